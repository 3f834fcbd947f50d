/*
 * Carries one wallpaper record: an id, a blur hash, page and image URLs, user fields, a timestamp
 * and a serial number. Public fields plus matching getters and setters let code read and write it
 * either way, and setId alone checks its argument. It implements Serializable without a declared
 * serialVersionUID, so Java serialization derives one from the class shape, and changing the
 * fields makes earlier serialized copies fail to deserialize.
 */
package com.symelor.drapes.room.entity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.Objects;

/**
 * Holds one row with the same fields TechnologyDaoImpl maps for TechnologyWallpaper. All fields
 * are public, so callers may bypass the setters.
 */
public class CuratedWallpaper implements Serializable {

    /**
     * Non-null by contract only. A direct field write can still store null, and only setId
     * enforces the rule.
     */
    @NonNull
    public String id;
    @Nullable
    public String blurHash;
    @Nullable
    public String pageUrl;
    @Nullable
    public String regularImageUrl;
    @Nullable
    public String fullImageUrl;
    @Nullable
    public String user;
    @Nullable
    public String userImageUrl;
    /**
     * Timestamp and serial are primitives, so they are 0 until set and can never be null.
     */
    @NonNull
    public long timestamp;
    @NonNull
    public int serial;

    /**
     * The no-argument constructor leaves every field at its default so a mapper can fill them one
     * by one.
     */
    public CuratedWallpaper() {
    }

    @NonNull
    public String getId() {
        // Returns null when neither setId nor a direct field write has run, since the constructor
        // leaves id unset.
        return id;
    }

    @Nullable
    public String getBlurHash() {
        return blurHash;
    }

    @Nullable
    public String getPageUrl() {
        return pageUrl;
    }

    @Nullable
    public String getRegularImageUrl() {
        return regularImageUrl;
    }

    @Nullable
    public String getFullImageUrl() {
        return fullImageUrl;
    }

    @Nullable
    public String getUser() {
        return user;
    }

    @Nullable
    public String getUserImageUrl() {
        return userImageUrl;
    }

    @NonNull
    public long getTimestamp() {
        return timestamp;
    }

    @NonNull
    public int getSerial() {
        return serial;
    }

    /**
     * Throws NullPointerException with this message before the field changes, so a failed call
     * leaves the old id in place.
     */
    public void setId(@NonNull String id) {
        Objects.requireNonNull(id, "id is marked non-null but is null");
        this.id = id;
    }

    /**
     * This setter and the other nullable setters store null as given, with no check.
     */
    public void setBlurHash(@Nullable String blurHash) {
        this.blurHash = blurHash;
    }

    public void setPageUrl(@Nullable String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public void setRegularImageUrl(@Nullable String regularImageUrl) {
        this.regularImageUrl = regularImageUrl;
    }

    public void setFullImageUrl(@Nullable String fullImageUrl) {
        this.fullImageUrl = fullImageUrl;
    }

    public void setUser(@Nullable String user) {
        this.user = user;
    }

    public void setUserImageUrl(@Nullable String userImageUrl) {
        this.userImageUrl = userImageUrl;
    }

    /**
     * Any long is accepted, including 0 and negatives.
     */
    public void setTimestamp(@NonNull long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Any int is stored as given; nothing here keeps serials unique or ordered.
     */
    public void setSerial(@NonNull int serial) {
        this.serial = serial;
    }
}
