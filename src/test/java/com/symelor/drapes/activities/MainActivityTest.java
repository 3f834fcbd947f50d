/*
 * Tests MainActivity's two kinds of start. With fresh preferences, it must open onboarding and
 * finish. On a later run, through MainScreen, it shows four bottom tabs with Explore selected. It
 * shows the search button according to remote config defaults, and the purchase check clears a
 * stored pro flag.
 */
package com.symelor.drapes.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.preference.PreferenceManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.symelor.drapes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void firstRunOpensOnboarding() {
        // No first-run flag is stored, so the activity sends the user to onboarding and finishes
        // itself.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OnboardingActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void laterRunShowsFourTabsWithExploreChecksPurchasesAndReadsRemoteConfig() {
        // The static flag is forced off first, so a visible search button can only come from the
        // remote config value being read.
        MainActivity._isSearchEnabled = false;
        // try-with-resources destroys the activity and drops the database singleton even when an
        // assertion fails.
        try (MainScreen screen = new MainScreen(true)) {
            BottomNavigationView tabs = screen.activity.findViewById(R.id.nav_view);
            assertEquals(4, tabs.getMenu().size());
            assertEquals(R.id.fragment_explore, tabs.getSelectedItemId());
            // remote_config_defaults.xml says search_enabled is true: the search button shows.
            assertEquals(View.VISIBLE, screen.activity.findViewById(R.id.fab_search).getVisibility());
            // The billing stand-in finds no purchase, so the stored pro flag is cleared.
            assertFalse(PreferenceManager.getDefaultSharedPreferences(screen.activity).getBoolean("pref_pro", true));
        }
    }
}
