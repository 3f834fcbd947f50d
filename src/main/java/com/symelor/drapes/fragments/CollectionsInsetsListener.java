/*
 * Adapts CollectionsFragment to the AndroidX OnApplyWindowInsetsListener interface by passing each
 * insets dispatch to the fragment's onApplyWindowInsets.
 */
package com.symelor.drapes.fragments;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class CollectionsInsetsListener implements OnApplyWindowInsetsListener {
    public final CollectionsFragment fragment;


    public CollectionsInsetsListener(CollectionsFragment collectionsFragment) {
        this.fragment = collectionsFragment;
    }

    // Forwards window insets to the fragment
    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // Whatever the fragment returns is dropped, and the received insets are passed on
        // unchanged, so nothing is consumed here.
        fragment.onApplyWindowInsets(view, insets);
        return insets;
    }
}
