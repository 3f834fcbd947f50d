package com.symelor.drapes.room.dao;

import androidx.lifecycle.LiveData;

import com.symelor.drapes.room.entity.TechnologyRecordCopyC;

import java.util.List;

/**
 * Offers the same operations as CuratedDao, with TechnologyRecordCopyC in place of
 * TechnologyRecord.
 */
public interface LatestDao {

	List<TechnologyRecordCopyC> getAll();

	LiveData<List<TechnologyRecordCopyC>> observeAll();

	int count();

	long getLatestTimestamp();

	void insertAll(List<TechnologyRecordCopyC> technologyRecords);

	List<TechnologyRecordCopyC> getOldest();

	void deleteAll(List<TechnologyRecordCopyC> technologyRecords);
}
