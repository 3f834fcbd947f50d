/*
 * Gson target for the search JSON. The hits array maps to hitsList, and each hit's keys map to
 * fields through SerializedName, so a field's name need not match its key.
 */
package com.symelor.drapes.api.pixabay;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PixabayResponse {

    /**
     * Stays null when the JSON has no hits key; extractFromJson checks for that.
     */
    @SerializedName("hits")
    List<Hits> hitsList;

    public List<Hits> getHitsList() {
        return hitsList;
    }

    public static class Hits {

        @SerializedName("largeImageURL")
        String regularImageUrl;
        @SerializedName("imageURL")
        String fullImageUrl;
        /**
         * Without an annotation Gson reads the key id, and a missing key leaves 0.
         */
        int id;
        @SerializedName("pageURL")
        String pageUrl;
        @SerializedName("user")
        String user;
        @SerializedName("userImageURL")
        String userImageUrl;

        public String getFullImageUrl() {
            return fullImageUrl;
        }

        public int getId() {
            return id;
        }

        public String getPageUrl() {
            return pageUrl;
        }

        public String getRegularImageUrl() {
            return regularImageUrl;
        }

        public String getUser() {
            return user;
        }

        public String getUserImageUrl() {
            return userImageUrl;
        }
    }

}
