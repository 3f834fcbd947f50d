package com.symelor.drapes.room.dao;

import androidx.lifecycle.LiveData;

import com.symelor.drapes.room.entity.TechnologyRecord;

import java.util.List;

/**
 * Reads and writes Table_Curated rows as TechnologyRecord. Rows are ordered by timestamp, trimmed
 * oldest first, and replaced by id.
 */
public interface CuratedDao {

	List<TechnologyRecord> getAll();

	LiveData<List<TechnologyRecord>> observeAll();

	int count();

	long getLatestTimestamp();

	void insertAll(List<TechnologyRecord> technologyRecords);

	List<TechnologyRecord> getOldest();

	void deleteAll(List<TechnologyRecord> technologyRecords);
}
