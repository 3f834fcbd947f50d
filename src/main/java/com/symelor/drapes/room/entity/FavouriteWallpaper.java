/*
 * Carries one favourite wallpaper record: id, blur hash, page and image URLs, user fields and a
 * timestamp, each reachable both as a public field and through a getter and setter. Being
 * Serializable with no declared serialVersionUID, its stream version id is computed from the class
 * shape, so editing the fields breaks reading older serialized instances.
 */
package com.symelor.drapes.room.entity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.Objects;

/**
 * Carries the same fields as CuratedWallpaper except serial. All fields are public, so the
 * setters' checks can be bypassed.
 */
public class FavouriteWallpaper implements Serializable {
    /**
     * Non-null by contract only. A direct field write can still store null, and only setId rejects
     * it.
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
     * Timestamp is a primitive, 0 until set.
     */
    @NonNull
    public long timestamp;

    /**
     * Every field starts at its default: strings null, timestamp 0.
     */
    public FavouriteWallpaper() {
    }

    @NonNull
    public String getId() {
        // Returns null on a fresh object until an id is assigned.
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

    /**
     * Throws NullPointerException before assigning, so the previous id survives a rejected call.
     */
    public void setId(@NonNull String id) {
        // The message text matches CuratedWallpaper.setId, so both classes fail the same way on
        // null.
        Objects.requireNonNull(id, "id is marked non-null but is null");
        this.id = id;
    }

    /**
     * Null is stored as given, here and in the other nullable setters.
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
     * Any long is accepted, with no range check.
     */
    public void setTimestamp(@NonNull long timestamp) {
        this.timestamp = timestamp;
    }
}
