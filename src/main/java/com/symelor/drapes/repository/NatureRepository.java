package com.symelor.drapes.repository;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.symelor.drapes.room.DrapesDatabase;
import com.symelor.drapes.room.dao.NatureDao;
import com.symelor.drapes.room.entity.TechnologyRecordCopyD;

import java.util.List;

/**
 * photos is fetched once in the constructor, so every caller of getPhotos shares the same
 * LiveData.
 */
public class NatureRepository {
    private final NatureDao dao;
    private final LiveData<List<TechnologyRecordCopyD>> photos;

    public NatureRepository(Application application) {
        DrapesDatabase db =
                DrapesDatabase.getInstance(application);
        dao = db.getNatureDao();
        photos = dao.getAllLive();
    }

    private void insert(List<TechnologyRecordCopyD> photos) {
        dao.insert(photos);
    }

    private void delete(List<TechnologyRecordCopyD> photos) {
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
    public void insertAsync(final List<TechnologyRecordCopyD> photos) {
        DrapesDatabase
                .executor
                .execute(() -> insert(photos));
    }

    public long getLatestTimestamp() {
        return dao.getMaxTimestamp();
    }

    public LiveData<List<TechnologyRecordCopyD>> getPhotos() {
        return photos;
    }

    public List<TechnologyRecordCopyD> getAll() {
        return dao.getOldest();
    }

    public void deleteAsync(final List<TechnologyRecordCopyD> photos) {
        DrapesDatabase
                .executor
                .execute(() -> delete(photos));
    }
}
