/*
 * Holds the fields of one wallpaper record as plain strings and numbers, exposed both as public
 * fields and through accessors, and is Serializable so an instance can be written to a stream or
 * passed where serialized objects are required.
 */
package com.symelor.drapes.pojo;

import java.io.Serializable;

public class Wallpaper implements Serializable {

    public String blurHash;
    public String pageUrl;
    public String fullImageUrl;
    public String regularImageUrl;
    public String id;
    public String user;
    /**
     * timestamp and serial have setters only, so code that reads them uses the public fields; as
     * primitives they stay 0 until set, unlike the String fields, which start as null.
     */
    public long timestamp;
    public String userImageUrl;
    public int serial;

    public String getBlurHash() {
        return blurHash;
    }

    public void setBlurHash(String blurHash) {
        this.blurHash = blurHash;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public String getFullImageUrl() {
        return fullImageUrl;
    }

    public void setFullImageUrl(String fullImageUrl) {
        this.fullImageUrl = fullImageUrl;
    }

    public String getRegularImageUrl() {
        return regularImageUrl;
    }

    public void setRegularImageUrl(String regularImageUrl) {
        this.regularImageUrl = regularImageUrl;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getUserImageUrl() {
        return userImageUrl;
    }

    public void setUserImageUrl(String userImageUrl) {
        this.userImageUrl = userImageUrl;
    }

    public void setSerial(int serial) {
        this.serial = serial;
    }
}
