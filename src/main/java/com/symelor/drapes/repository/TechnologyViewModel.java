/*
 * Holds a technology repository for the life of this view model and exposes its data to the UI.
 * The photos LiveData is taken once in the constructor, so every getPhotos call returns that same
 * object. The remaining methods forward to the repository unchanged: insertAsync and deleteAsync
 * return before the database changes, and the three reads run synchronously on the caller's
 * thread.
 */
package com.symelor.drapes.repository;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.symelor.drapes.room.entity.TechnologyWallpaper;

import java.util.List;

public class TechnologyViewModel extends AndroidViewModel {

    private final TechnologyRepository repository;
    private final LiveData<List<TechnologyWallpaper>> photos;

    public TechnologyViewModel(Application application) {
        super(application);
        repository = new TechnologyRepository(application);
        photos = repository.getPhotos();
    }

    public int count() {
        return repository.count();
    }

    public void insertAsync(List<TechnologyWallpaper> photos) {
        repository.insertAsync(photos);
    }

    public long getLatestTimestamp() {
        return repository.getLatestTimestamp();
    }

    public List<TechnologyWallpaper> getAll() {
        return repository.getAll();
    }

    public LiveData<List<TechnologyWallpaper>> getPhotos() {
        return photos;
    }

    public void deleteAsync(List<TechnologyWallpaper> list) {
        repository.deleteAsync(list);
    }
}
