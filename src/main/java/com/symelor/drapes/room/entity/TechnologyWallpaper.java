/*
 * The row type for one technology wallpaper: an id, five optional strings (blur hash, page,
 * regular and full image, user and user image), a timestamp and a serial. A row becomes an
 * instance in two steps: the empty constructor runs, then each column value is written into its
 * public field. That makes the field layout, not the setters, the contract the DAO depends on.
 * Getters return fields unchanged, and only the id setter rejects a value.
 */
package com.symelor.drapes.room.entity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.Objects;

/**
 * The row type TechnologyDaoImpl reads and writes. Its field order matches the insert's column
 * list, and the DAO sets the public fields directly rather than through the setters.
 */
public class TechnologyWallpaper implements Serializable {
    /**
     * Non-null by contract only. The DAO assigns this field directly and sets it to null when the
     * column is NULL, so setId's check does not apply there.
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
     * Timestamp and serial are primitives, so a row always yields a number here and never null.
     */
    @NonNull
    public long timestamp;
    @NonNull
    public int serial;

    /**
     * The DAO creates an empty instance and then assigns each column's value.
     */
    public TechnologyWallpaper() {
        // Room
    }

    /**
     * Returns exactly what was stored, so a row read with a NULL id column gives null here even
     * though the method is marked non-null.
     */
    @NonNull
    public String getId() {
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

    /**
     * Returns 0 for a row never given a timestamp, because a primitive field has no null state.
     */
    @NonNull
    public long getTimestamp() {
        return timestamp;
    }

    @NonNull
    public int getSerial() {
        return serial;
    }

    /**
     * Throws NullPointerException before assigning, so the old id stays in place when null is
     * passed.
     */
    public void setId(@NonNull String id) {
        Objects.requireNonNull(id, "id is marked non-null but is null");
        this.id = id;
    }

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
     * Stores any long unchecked, so ordering by timestamp rests entirely on the values the caller
     * supplies.
     */
    public void setTimestamp(@NonNull long timestamp) {
        this.timestamp = timestamp;
    }

    public void setSerial(@NonNull int serial) {
        this.serial = serial;
    }
}
