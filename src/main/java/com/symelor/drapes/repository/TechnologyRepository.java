/*
 * Gives callers the technology wallpaper table through the shared database instance. The LiveData
 * from getAllLive is built once in the constructor and shared by every getPhotos caller. Writes
 * run later on DrapesDatabase.executor, while count, getLatestTimestamp (the DAO's
 * getMaxTimestamp) and getAll (the DAO's getOldest) query on the caller's thread.
 */
package com.symelor.drapes.repository;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.symelor.drapes.room.DrapesDatabase;
import com.symelor.drapes.room.dao.TechnologyDao;
import com.symelor.drapes.room.entity.TechnologyWallpaper;

import java.util.List;

public class TechnologyRepository {
    private final TechnologyDao dao;
    private final LiveData<List<TechnologyWallpaper>> photos;

    public TechnologyRepository(Application application) {
        DrapesDatabase db =
                DrapesDatabase.getInstance(application);
        dao = db.getTechnologyDao();
        photos = dao.getAllLive();
    }

    private void insert(List<TechnologyWallpaper> photos) {
        dao.insert(photos);
    }

    private void delete(List<TechnologyWallpaper> photos) {
        dao.delete(photos);
    }

    public int count() {
        return dao.count();
    }

    /**
     * Returns before the insert runs, so an immediate getLatestTimestamp may not reflect these
     * rows.
     */
    public void insertAsync(final List<TechnologyWallpaper> photos) {
        DrapesDatabase
                .executor
                .execute(() -> insert(photos));
    }

    public long getLatestTimestamp() {
        return dao.getMaxTimestamp();
    }

    public List<TechnologyWallpaper> getAll() {
        return dao.getOldest();
    }

    public LiveData<List<TechnologyWallpaper>> getPhotos() {
        return photos;
    }

    public void deleteAsync(final List<TechnologyWallpaper> photos) {
        DrapesDatabase
                .executor
                .execute(() -> delete(photos));
    }
}
