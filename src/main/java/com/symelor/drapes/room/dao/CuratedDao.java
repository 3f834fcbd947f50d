package com.symelor.drapes.room.dao;

import androidx.lifecycle.LiveData;

import com.symelor.drapes.room.entity.CuratedWallpaper;

import java.util.List;

/**
 * Reads and writes Table_Curated rows as CuratedWallpaper. Rows are ordered by timestamp, trimmed
 * oldest first, and replaced by id.
 */
public interface CuratedDao {

	List<CuratedWallpaper> getAll();

	LiveData<List<CuratedWallpaper>> observeAll();

	int count();

	long getLatestTimestamp();

	void insertAll(List<CuratedWallpaper> wallpapers);

	List<CuratedWallpaper> getOldest();

	void deleteAll(List<CuratedWallpaper> wallpapers);
}
