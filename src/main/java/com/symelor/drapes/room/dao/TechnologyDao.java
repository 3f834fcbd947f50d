/*
 * Declares reads and batch writes over TechnologyWallpaper rows: plain and LiveData list reads, a
 * row count, the maximum timestamp, the oldest rows, and batch insert and delete.
 */
package com.symelor.drapes.room.dao;

import androidx.lifecycle.LiveData;

import com.symelor.drapes.room.entity.TechnologyWallpaper;

import java.util.List;

/**
 * Offers the same operations as NatureDao, over TechnologyWallpaper rows.
 */
public interface TechnologyDao {
    List<TechnologyWallpaper> getAll();

    LiveData<List<TechnologyWallpaper>> getAllLive();

    int count();

    long getMaxTimestamp();

    void insert(List<TechnologyWallpaper> data);

    List<TechnologyWallpaper> getOldest();

    void delete(List<TechnologyWallpaper> data);
}
