package com.symelor.drapes.room.dao;

import androidx.lifecycle.LiveData;

import com.symelor.drapes.room.entity.NatureWallpaper;

import java.util.List;

/**
 * NatureDaoImpl returns rows newest first, with ties broken by serial ascending.
 */
public interface NatureDao {
    List<NatureWallpaper> getAll();

    /**
     * This list re-emits whenever Table_Nature changes through this database.
     */
    LiveData<List<NatureWallpaper>> getAllLive();

    /**
     * Returns 0 when the table is empty.
     */
    int count();

    /**
     * @return The most recent timestamp of any entry currently in Table_Nature.
     */
    long getMaxTimestamp();

    /**
     * Insert a list of NatureWallpapers in the database. If a NatureWallpaper already exists, replace it.
     * @param data List of NatureWallpapers to be inserted.
     */
    void insert(List<NatureWallpaper> data);

    /**
     * @return The 100 oldest entries in Table_Nature sorted by timestamp from least to
     * most recent
     */
    List<NatureWallpaper> getOldest();

    /**
     * Delete a list of NatureWallpapers in the database.
     * @param data List of NatureWallpapers to be deleted.
     */
    void delete(List<NatureWallpaper> data);
}
