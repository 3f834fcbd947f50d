package com.symelor.drapes.fragments;

import android.view.View;

import b.h.s.c0;
import b.h.s.p;

/**
 * Passes insets to the collections fragment and returns them unchanged, ignoring its result.
 */
public final class CollectionsInsetsListener implements p {
    public final CollectionsFragment fragment;


    public CollectionsInsetsListener(CollectionsFragment collectionsFragment) {
        this.fragment = collectionsFragment;
    }

    // Forwards window insets to the fragment
    @Override
    public final c0 a(View view, c0 insets) {
        fragment.applyWindowInsets(view, insets);
        return insets;
    }
}
