/*
 * Holds one favourites repository for the life of this view model. The favourites LiveData is
 * taken once in the constructor, so every getFavourites call returns the same object. The add,
 * remove and lookup calls pass straight through, keeping the repository's split between local and
 * Firestore writes and its synchronous getFavourite.
 */
package com.symelor.drapes.repository;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.symelor.drapes.room.entity.FavouriteWallpaper;

import java.util.List;

public class FavouritesViewModel extends AndroidViewModel {
    private final FavouritesRepository repository;
    private final LiveData<List<FavouriteWallpaper>> favourites;

    public FavouritesViewModel(Application application) {
        super(application);
        repository = new FavouritesRepository(application);
        favourites = repository.getFavourites();
    }

    public void removeFavourite(String FUID, String id) {
        repository.removeFavourite(FUID, id);
    }

    public FavouriteWallpaper getFavourite(String id) {
        return repository.getFavourite(id);
    }

    public LiveData<List<FavouriteWallpaper>> getFavourites() {
        return favourites;
    }

    public void addFavourite(String FUID, FavouriteWallpaper favourite) {
        repository.addFavourite(FUID, favourite);
    }
}
