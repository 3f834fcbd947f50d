/*
 * Callback that receives a search's photos together with the context the search was started from.
 */
package com.symelor.drapes.callback;

import android.content.Context;

import com.symelor.drapes.api.pixabay.PixabayPhoto;

import java.util.List;

public interface SearchResultListener {
    void onSearchResults(Context context, List<PixabayPhoto> photosList, boolean fromCache);
}
