package com.symelor.drapes.room.dao;

import androidx.lifecycle.LiveData;

import com.symelor.drapes.room.entity.TechnologyRecordWithoutSerial;

import java.util.List;

/**
 * Favorites keyed by id. Re-inserting a stored id keeps the first row, and getById returns null
 * when absent.
 */
public interface FavoriteDao {

	List<TechnologyRecordWithoutSerial> getAll();

	LiveData<List<TechnologyRecordWithoutSerial>> observeAll();

	int count();

	void insert(TechnologyRecordWithoutSerial favorite);

	void deleteById(String id);

	TechnologyRecordWithoutSerial getById(String id);
}
