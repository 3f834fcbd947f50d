package com.symelor.drapes.activities;

import android.view.View;

import b.h.s.c0;
import b.h.s.p;

/**
 * Forwards window insets for the toolbar to the activity.
 */
public final class WindowInsetsListener implements p {
        private final WallpaperDetailsActivity activity;

        public WindowInsetsListener(WallpaperDetailsActivity activity) {
            this.activity = activity;
        }

        @Override
        public final c0 a(View view, c0 insets) {
            activity.onApplyWindowInsets(view, insets);
            // The insets are handed back unchanged.
            return insets;
        }
    }
