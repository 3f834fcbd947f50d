package com.symelor.drapes.api.pixabay;

import com.google.gson.t.c_2;

import java.util.List;

public class PixabayResponse {

    @c_2("hits")
    List<Hits> hitsList;

    public List<Hits> getHitsList() {
        return hitsList;
    }

    public static class Hits {

        @c_2("largeImageURL")
        String regularImageUrl;
        @c_2("imageURL")
        String fullImageUrl;
        int id;
        @c_2("pageURL")
        String pageUrl;
        @c_2("user")
        String user;
        @c_2("userImageURL")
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
