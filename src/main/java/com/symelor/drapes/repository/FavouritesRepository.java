/*
 * Stores favourites in the local table and, when a user id is given, mirrors each change to the
 * Firestore path Users/<FUID>/Favourites/<wallpaper id>. Local writes are queued on
 * DrapesDatabase.executor and Firestore writes start straight away. Both methods therefore return
 * before either store is updated, and the two writes finish in no fixed order. Reads go only to
 * the local table, and getFavourites returns the LiveData built once in the constructor.
 */
package com.symelor.drapes.repository;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.symelor.drapes.room.DrapesDatabase;
import com.symelor.drapes.room.dao.FavoriteDao;
import com.symelor.drapes.room.entity.FavouriteWallpaper;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FavouritesRepository {

    private final FavoriteDao dao;
    private final LiveData<List<FavouriteWallpaper>> favourites;

    public FavouritesRepository(Application application) {
        DrapesDatabase database =
                DrapesDatabase.getInstance(application);
        dao = database.getFavoriteDao();
        favourites = dao.observeAll();
    }

    private void deleteLocal(String id) {
        dao.deleteById(id);
    }

    private void insertLocal(FavouriteWallpaper favourite) {
        dao.insert(favourite);
    }

    /**
     * The remote document is addressed by the id, so it goes even when the local row is already
     * gone. With a null FUID only the local row is removed.
     */
    public void removeFavourite(String FUID, String id) {
        // The local delete is queued, while the Firestore delete below starts at once, so the two
        // may complete in either order.
        DrapesDatabase
                .executor
                .execute(() -> deleteLocal(id));
        // Signed-in users also keep their favourites in Firestore
        if (FUID != null)
            FirebaseFirestore.getInstance()
                    .collection("Users")
                    .document(FUID)
                    .collection("Favourites")
                    .document(id)
                    .delete();
    }

    /**
     * Reads only the local table, on the caller's thread; Firestore is not consulted.
     */
    public FavouriteWallpaper getFavourite(String id) {
        return dao.getById(id);
    }

    public LiveData<List<FavouriteWallpaper>> getFavourites() {
        return favourites;
    }

    public void addFavourite(String FUID, FavouriteWallpaper favourite) {
        DrapesDatabase
                .executor
                .execute(() -> insertLocal(favourite));
        if (FUID != null) {
            // The document holds the favourite's fields under snake_case keys and is stored under
            // the favourite's id. Adding the same id twice replaces the earlier document, because
            // set overwrites by default.
            Map<String, Object> favouriteMap = new HashMap<>();
            favouriteMap.put("id", favourite.getId());
            favouriteMap.put("blur_hash", favourite.getBlurHash());
            favouriteMap.put("page_url", favourite.getPageUrl());
            favouriteMap.put("regular_image_url", favourite.getRegularImageUrl());
            favouriteMap.put("full_image_url", favourite.getFullImageUrl());
            favouriteMap.put("user", favourite.getUser());
            favouriteMap.put("user_image_url", favourite.getUserImageUrl());
            favouriteMap.put("timestamp", favourite.getTimestamp());
            FirebaseFirestore.getInstance()
                    .collection("Users")
                    .document(FUID)
                    .collection("Favourites")
                    .document(favourite.getId())
                    .set(favouriteMap);
        }
    }

}
