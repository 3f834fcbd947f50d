/*
 * Holds a curated repository for the life of this view model and exposes its data to the UI. The
 * observed list is fetched once in the constructor, so repeated getPhotos calls hand back the same
 * LiveData. Every other method passes straight through, so the repository's threading applies:
 * writes are queued, while count, getLatestTimestamp and getAll run on the caller's thread.
 */
package com.symelor.drapes.repository;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.symelor.drapes.room.entity.CuratedWallpaper;

import java.util.List;

public class CuratedViewModel extends AndroidViewModel {

    private final CuratedRepository repository;
    private final LiveData<List<CuratedWallpaper>> photos;

    public CuratedViewModel(Application application) {
        super(application);
        repository = new CuratedRepository(application);
        photos = repository.getPhotos();
    }

    public int count() {
        return repository.count();
    }

    public void insertAsync(List<CuratedWallpaper> photos) {
        repository.insertAsync(photos);
    }

    public LiveData<List<CuratedWallpaper>> getPhotos() {
        return photos;
    }

    public long getLatestTimestamp() {
        return repository.getLatestTimestamp();
    }

    public List<CuratedWallpaper> getAll() {
        return repository.getAll();
    }

    public void deleteAsync(List<CuratedWallpaper> photos) {
        repository.deleteAsync(photos);
    }
}
