/*
 * Declares the LatestWallpaper queries LatestRepository calls: synchronous reads, a LiveData of
 * all rows, a count, the newest timestamp, and batch insert and delete.
 */
package com.symelor.drapes.room.dao;

import androidx.lifecycle.LiveData;

import com.symelor.drapes.room.entity.LatestWallpaper;

import java.util.List;

/**
 * Offers the same operations as CuratedDao, with LatestWallpaper in place of
 * CuratedWallpaper.
 */
public interface LatestDao {

	List<LatestWallpaper> getAll();

	LiveData<List<LatestWallpaper>> observeAll();

	int count();

	long getLatestTimestamp();

	void insertAll(List<LatestWallpaper> wallpapers);

	List<LatestWallpaper> getOldest();

	void deleteAll(List<LatestWallpaper> wallpapers);
}
