/*
 * Forwards the toolbar's inset callbacks to WallpaperDetailsActivity.onApplyWindowInsets and
 * returns the insets unchanged, so none of them are consumed here.
 */
package com.symelor.drapes.activities;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class WindowInsetsListener implements OnApplyWindowInsetsListener {
        private final WallpaperDetailsActivity activity;

        public WindowInsetsListener(WallpaperDetailsActivity activity) {
            this.activity = activity;
        }

        @Override
        public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
            activity.onApplyWindowInsets(view, insets);
            return insets;
        }
    }
