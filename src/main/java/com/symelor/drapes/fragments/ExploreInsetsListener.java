/*
 * Relays window insets received by a view to ExploreFragment.applyWindowInsets, so the fragment
 * can react while the insets themselves pass through.
 */
package com.symelor.drapes.fragments;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class ExploreInsetsListener implements OnApplyWindowInsetsListener {
    public final ExploreFragment fragment;


    public ExploreInsetsListener(ExploreFragment exploreFragment) {
        this.fragment = exploreFragment;
    }

    // Forwards window insets to the fragment
    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // The fragment's return value is ignored, and the original insets are returned unconsumed.
        fragment.applyWindowInsets(view, insets);
        return insets;
    }
}
