/*
 * Holds one search result as a Serializable value: its id, page and image URLs, and the uploader's
 * name and picture. PixabayAPI fills it from a parsed hit.
 */
package com.symelor.drapes.api.pixabay;

import java.io.Serializable;

public class PixabayPhoto implements Serializable {

    /**
     * Filled from the hit's largeImageURL, while fullImageUrl comes from imageURL.
     */
    public String regularImageUrl;
    public String fullImageUrl;
    /**
     * Kept as text, because PixabayAPI converts the numeric hit id with String.valueOf.
     */
    public String id;
    public String pageUrl;
    public String user;
    public String userImageUrl;

    public String getFullImageUrl() {
        return fullImageUrl;}

    public String getId() {
        return id;}

    public String getPageUrl() {
        return pageUrl;}

    public String getRegularImageUrl() {
        return regularImageUrl;}

    public String getUser() {
        return user;}

    public String getUserImageUrl() {
        return userImageUrl;}

    public void setFullImageUrl(String fullImageUrl) {
        this.fullImageUrl = fullImageUrl;}

    public void setId(String id) {
        this.id = id;}

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;}

    public void setRegularImageUrl(String regularImageUrl) {
        this.regularImageUrl = regularImageUrl;}

    public void setUser(String user) {
        this.user = user;}

    public void setUserImageUrl(String userImageUrl) {
        this.userImageUrl = userImageUrl;}
}
