/*
 * Opens MainActivity as a returning user for tests and helps them wait on asynchronous work. The
 * constructor stores the first-run and pro preferences, builds the activity and runs pending
 * main-thread tasks. openTab and grid reach into the live screen, and waitFor alternates sleeping
 * and idling until a condition holds. close tears down the activity and the database singleton,
 * and tests call it through try-with-resources.
 */
package com.symelor.drapes.activities;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.symelor.drapes.R;
import com.symelor.drapes.room.DrapesDatabase;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The main screen of a later run, as a user opens it; close() also drops the database singleton. */
public class MainScreen implements AutoCloseable {
    public final ActivityController<MainActivity> controller;
    public final MainActivity activity;

    public MainScreen(boolean pro) {
        // Committed before the activity is built, so creation sees a later run and does not open
        // onboarding.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("pref_is_first_run", false).putBoolean("pref_pro", pro).commit();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
    }

    public void openTab(int id) {
        ((BottomNavigationView) activity.findViewById(R.id.nav_view)).setSelectedItemId(id);
        // Past the tabs' fade-through transitions (500 ms), so only the new tab's views remain.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * findViewById returns the first matching view, which after openTab belongs to the newly shown
     * tab.
     */
    public RecyclerView grid() {
        return activity.findViewById(R.id.recycler_view);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets database work and the main thread run until the condition holds (10 s at most). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 1000 rounds of 10 ms. Sleeping lets background threads progress, and idling then
        // delivers what they posted to the main thread.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        // Fails the test if the condition still does not hold after the last round.
        assertTrue(condition.getAsBoolean());
    }

    @Override
    public void close() {
        controller.destroy();
        // Assumes the activity created the database singleton. If instance is null, this line
        // throws NullPointerException.
        DrapesDatabase.instance.close();
        DrapesDatabase.instance = null;
    }
}
