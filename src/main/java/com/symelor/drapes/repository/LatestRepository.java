/*
 * Wraps LatestDao for callers: reads run on the calling thread, while inserts and deletes are
 * posted to DrapesDatabase.executor and return at once. The observable list is taken from the DAO
 * in the constructor and handed out unchanged.
 */
package com.symelor.drapes.repository;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.symelor.drapes.room.DrapesDatabase;
import com.symelor.drapes.room.dao.LatestDao;
import com.symelor.drapes.room.entity.LatestWallpaper;

import java.util.List;

/**
 * photos is fetched once in the constructor, so every caller of getPhotos shares the same
 * LiveData.
 */
public class LatestRepository {
    private final LatestDao dao;
    private final LiveData<List<LatestWallpaper>> photos;

    public LatestRepository(Application application) {
        DrapesDatabase database =
                DrapesDatabase.getInstance(application);
        dao = database.getLatestDao();
        photos = dao.observeAll();
    }

    /**
     * Reached only through insertAsync, so the DAO insert runs on an executor thread.
     */
    private void insert(List<LatestWallpaper> photos) {
        dao.insertAll(photos);
    }

    /**
     * Reached only through deleteAsync, on the executor.
     */
    private void delete(List<LatestWallpaper> photos) {
        dao.deleteAll(photos);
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
    public void insertAsync(final List<LatestWallpaper> photos) {
        DrapesDatabase
                .executor
                .execute(() -> insert(photos));
    }

    public LiveData<List<LatestWallpaper>> getPhotos() {
        return photos;
    }

    public long getLatestTimestamp() {
        return dao.getLatestTimestamp();
    }

    public List<LatestWallpaper> getAll() {
        // Fills its result from the DAO's getOldest query, not from LatestDao.getAll, so its rows
        // and order are those of that query.
        return dao.getOldest();
    }

    public void deleteAsync(final List<LatestWallpaper> photos) {
        // Like insertAsync, returns before the delete runs and captures the list reference without
        // copying it.
        DrapesDatabase
                .executor
                .execute(() -> delete(photos));
    }
}
