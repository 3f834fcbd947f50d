package com.symelor.drapes.repository;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.symelor.drapes.room.DrapesDatabase;
import com.symelor.drapes.room.dao.TechnologyDao;
import com.symelor.drapes.room.entity.TechnologyRecordCopyE;

import java.util.List;

/**
 * photos is fetched once in the constructor, so every caller of getPhotos shares the same
 * LiveData.
 */
public class TechnologyRepository {
    private final TechnologyDao dao;
    private final LiveData<List<TechnologyRecordCopyE>> photos;

    public TechnologyRepository(Application application) {
        DrapesDatabase db =
                DrapesDatabase.getInstance(application);
        dao = db.getTechnologyDao();
        photos = dao.getAllLive();
    }

    private void insert(List<TechnologyRecordCopyE> photos) {
        dao.insert(photos);
    }

    private void delete(List<TechnologyRecordCopyE> photos) {
        dao.delete(photos);
    }

    /**
     * Unlike the Async methods, count, getLatestTimestamp and getAll run their query on the
     * caller's thread.
     */
    public int count() {
        return dao.count();
    }

    /**
     * The list reference is captured as is, not copied, so changes the caller makes before the
     * executor task runs are seen by it.
     */
    public void insertAsync(final List<TechnologyRecordCopyE> photos) {
        DrapesDatabase
                .executor
                .execute(() -> insert(photos));
    }

    public long getLatestTimestamp() {
        return dao.getMaxTimestamp();
    }

    public List<TechnologyRecordCopyE> getAll() {
        return dao.getOldest();
    }

    public LiveData<List<TechnologyRecordCopyE>> getPhotos() {
        return photos;
    }

    public void deleteAsync(final List<TechnologyRecordCopyE> photos) {
        DrapesDatabase
                .executor
                .execute(() -> delete(photos));
    }
}
