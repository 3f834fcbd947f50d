package com.symelor.drapes.room.dao;

import androidx.lifecycle.LiveData;

import com.symelor.drapes.room.entity.TechnologyRecordCopyE;

import java.util.List;

/**
 * Offers the same operations as NatureDao, over TechnologyRecordCopyE rows.
 */
public interface TechnologyDao {
    List<TechnologyRecordCopyE> getAll();

    LiveData<List<TechnologyRecordCopyE>> getAllLive();

    int count();

    long getMaxTimestamp();

    void insert(List<TechnologyRecordCopyE> data);

    List<TechnologyRecordCopyE> getOldest();

    void delete(List<TechnologyRecordCopyE> data);
}
