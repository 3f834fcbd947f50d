/*
 * Declares storage for favourite wallpapers: full and observed listings, a row count, single
 * insert, and lookup or removal by id.
 */
package com.symelor.drapes.room.dao;

import androidx.lifecycle.LiveData;

import com.symelor.drapes.room.entity.FavouriteWallpaper;

import java.util.List;

public interface FavoriteDao {

	List<FavouriteWallpaper> getAll();

	LiveData<List<FavouriteWallpaper>> observeAll();

	int count();

	void insert(FavouriteWallpaper favorite);

	void deleteById(String id);

	FavouriteWallpaper getById(String id);
}
