/*
 * Gives callers the curated wallpaper table through the shared database instance. One observed
 * list is built in the constructor and returned by every getPhotos call. insertAsync and
 * deleteAsync queue their work on DrapesDatabase.executor and return at once, while count,
 * getLatestTimestamp and getAll query the DAO on the caller's thread.
 */
package com.symelor.drapes.repository;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.symelor.drapes.room.DrapesDatabase;
import com.symelor.drapes.room.dao.CuratedDao;
import com.symelor.drapes.room.entity.CuratedWallpaper;

import java.util.List;

public class CuratedRepository {
    private final CuratedDao dao;
    private final LiveData<List<CuratedWallpaper>> photos;

    public CuratedRepository(Application application) {
        DrapesDatabase database =
                DrapesDatabase.getInstance(application);
        dao = database.getCuratedDao();
        photos = dao.observeAll();
    }

    private void insert(List<CuratedWallpaper> photos) {
        dao.insertAll(photos);
    }

    private void delete(List<CuratedWallpaper> photos) {
        dao.deleteAll(photos);
    }

    public int count() {
        return dao.count();
    }

    /**
     * The write happens later on the executor, so a count() made right after this returns may not
     * include the new rows.
     */
    public void insertAsync(final List<CuratedWallpaper> photos) {
        DrapesDatabase
                .executor
                .execute(() -> insert(photos));
    }

    public LiveData<List<CuratedWallpaper>> getPhotos() {
        return photos;
    }

    public long getLatestTimestamp() {
        return dao.getLatestTimestamp();
    }

    public List<CuratedWallpaper> getAll() {
        return dao.getOldest();
    }

    public void deleteAsync(final List<CuratedWallpaper> photos) {
        DrapesDatabase
                .executor
                .execute(() -> delete(photos));
    }
}
