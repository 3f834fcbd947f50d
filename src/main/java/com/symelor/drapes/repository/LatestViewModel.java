/*
 * Exposes the latest-wallpaper data to UI code by forwarding each call to a LatestRepository it
 * creates, so reads block the caller and writes go to the database executor.
 */
package com.symelor.drapes.repository;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.symelor.drapes.room.entity.LatestWallpaper;

import java.util.List;

/**
 * Each ViewModel owns its own repository. photos is cached here, so observers keep the same
 * LiveData for as long as the ViewModel lives.
 */
public class LatestViewModel extends AndroidViewModel {

    private final LatestRepository repository;
    private final LiveData<List<LatestWallpaper>> photos;

    public LatestViewModel(Application application) {
        super(application);
        // Creates a new repository per ViewModel, whose constructor also starts the single
        // observeAll query.
        repository = new LatestRepository(application);
        photos = repository.getPhotos();
    }

    /**
     * count, getLatestTimestamp and getAll block the caller's thread until the DAO returns, unlike
     * the two Async calls.
     */
    public int count() {
        return repository.count();
    }

    public void insertAsync(List<LatestWallpaper> photos) {
        // Returns at once; the insert runs later on DrapesDatabase.executor.
        repository.insertAsync(photos);
    }

    public LiveData<List<LatestWallpaper>> getPhotos() {
        return photos;
    }

    public long getLatestTimestamp() {
        return repository.getLatestTimestamp();
    }

    public List<LatestWallpaper> getAll() {
        return repository.getAll();
    }

    public void deleteAsync(List<LatestWallpaper> photos) {
        // Also returns before the rows are removed, so an immediate read may still see them.
        repository.deleteAsync(photos);
    }
}
