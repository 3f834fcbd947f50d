package com.symelor.drapes.room.dao;

import androidx.lifecycle.LiveData;

import com.symelor.drapes.room.entity.TechnologyRecordCopyD;

import java.util.List;

/**
 * NatureDaoImpl returns rows newest first, with ties broken by serial ascending.
 */
public interface NatureDao {
    List<TechnologyRecordCopyD> getAll();

    /**
     * This list re-emits whenever Table_Nature changes through this database.
     */
    LiveData<List<TechnologyRecordCopyD>> getAllLive();

    /**
     * Returns 0 when the table is empty.
     */
    int count();

    /**
     * @return The most recent timestamp of any entry currently in Table_Nature.
     */
    long getMaxTimestamp();

    /**
     * Insert a list of TechnologyRecordCopyDs in the database. If a TechnologyRecordCopyD already exists, replace it.
     * @param data List of TechnologyRecordCopyDs to be inserted.
     */
    void insert(List<TechnologyRecordCopyD> data);

    /**
     * @return The 100 oldest entries in Table_Nature sorted by timestamp from least to
     * most recent
     */
    List<TechnologyRecordCopyD> getOldest();

    /**
     * Delete a list of TechnologyRecordCopyDs in the database.
     * @param data List of TechnologyRecordCopyDs to be deleted.
     */
    void delete(List<TechnologyRecordCopyD> data);
}
