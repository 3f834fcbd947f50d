/*
 * Gives callers the nature wallpaper table through the shared database instance. The observed list
 * from getAllLive is built once and shared, and inserts and deletes are queued on
 * DrapesDatabase.executor. count, getLatestTimestamp (the DAO's getMaxTimestamp) and getAll (the
 * DAO's getOldest) run on the caller's thread.
 */
package com.symelor.drapes.repository;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.symelor.drapes.room.DrapesDatabase;
import com.symelor.drapes.room.dao.NatureDao;
import com.symelor.drapes.room.entity.NatureWallpaper;

import java.util.List;

public class NatureRepository {
    private final NatureDao dao;
    private final LiveData<List<NatureWallpaper>> photos;

    public NatureRepository(Application application) {
        DrapesDatabase db =
                DrapesDatabase.getInstance(application);
        dao = db.getNatureDao();
        photos = dao.getAllLive();
    }

    private void insert(List<NatureWallpaper> photos) {
        dao.insert(photos);
    }

    private void delete(List<NatureWallpaper> photos) {
        dao.delete(photos);
    }

    public int count() {
        return dao.count();
    }

    public void insertAsync(final List<NatureWallpaper> photos) {
        DrapesDatabase
                .executor
                .execute(() -> insert(photos));
    }

    public long getLatestTimestamp() {
        return dao.getMaxTimestamp();
    }

    public LiveData<List<NatureWallpaper>> getPhotos() {
        return photos;
    }

    public List<NatureWallpaper> getAll() {
        return dao.getOldest();
    }

    /**
     * Returns before the rows are removed, so a getAll made straight after can still list them.
     */
    public void deleteAsync(final List<NatureWallpaper> photos) {
        DrapesDatabase
                .executor
                .execute(() -> delete(photos));
    }
}
