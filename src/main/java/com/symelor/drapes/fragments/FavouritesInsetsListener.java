package com.symelor.drapes.fragments;

import android.view.View;

import b.h.s.c0;
import b.h.s.p;

/**
 * Passes insets to the favourites fragment and returns them unchanged, ignoring its result.
 */
public final class FavouritesInsetsListener implements p {
    public final FavouritesFragment fragment;


    public FavouritesInsetsListener(FavouritesFragment favouritesFragment) {
        this.fragment = favouritesFragment;
    }

    // Forwards window insets to the fragment
    @Override
    public final c0 a(View view, c0 insets) {
        fragment.applyWindowInsets(view, insets);
        return insets;
    }
}
