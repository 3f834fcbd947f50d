/*
 * Passes insets dispatched to the favourites app bar on to FavouritesFragment.applyWindowInsets,
 * which sets the toolbar's top margin from them.
 */
package com.symelor.drapes.fragments;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class FavouritesInsetsListener implements OnApplyWindowInsetsListener {
    public final FavouritesFragment fragment;


    public FavouritesInsetsListener(FavouritesFragment favouritesFragment) {
        this.fragment = favouritesFragment;
    }

    // Forwards window insets to the fragment
    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // The insets go back to the caller unchanged, whatever the fragment returns.
        fragment.applyWindowInsets(view, insets);
        return insets;
    }
}
