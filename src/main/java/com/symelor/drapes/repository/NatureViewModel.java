/*
 * Holds a nature repository for the life of this view model and exposes its data to the UI. The
 * photos LiveData is fetched once in the constructor, so getPhotos always returns the same object.
 * The other methods delegate directly: inserts and deletes are queued and return early, while
 * count, getLatestTimestamp and getAll run on the calling thread.
 */
package com.symelor.drapes.repository;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.symelor.drapes.room.entity.NatureWallpaper;

import java.util.List;

public class NatureViewModel extends AndroidViewModel {

    private final NatureRepository repository;
    private final LiveData<List<NatureWallpaper>> photos;

    public NatureViewModel(Application application) {
        super(application);
        repository = new NatureRepository(application);
        photos = repository.getPhotos();
    }

    public int count() {
        return repository.count();
    }

    public void insertAsync(List<NatureWallpaper> photos) {
        repository.insertAsync(photos);
    }

    public long getLatestTimestamp() {
        return repository.getLatestTimestamp();
    }

    public LiveData<List<NatureWallpaper>> getPhotos() {
        return photos;
    }

    public List<NatureWallpaper> getAll() {
        return repository.getAll();
    }

    public void deleteAsync(List<NatureWallpaper> photos) {
        repository.deleteAsync(photos);
    }
}
