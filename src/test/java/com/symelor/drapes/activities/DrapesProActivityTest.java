/*
 * Tests DrapesProActivity's buy, restore and pro-state views using the app's default preferences.
 * start ends the shared billing connection before building the activity. Buying shows a wait sheet
 * that closes with no purchase recorded. Restore clears a stored pro flag and returns to
 * MainActivity. A stored pro flag hides both buttons and shows the active label.
 */
package com.symelor.drapes.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;

import androidx.preference.PreferenceManager;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.symelor.drapes.R;
import com.symelor.drapes.billing.BillingManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DrapesProActivityTest {
    /**
     * Both tests read and write pref_pro in this application's default preferences.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    private DrapesProActivity start() {
        // The billing manager is a singleton: drop the one of an earlier test's application.
        BillingManager.getInstance(app).endConnection();
        return Robolectric.buildActivity(DrapesProActivity.class).setup().get();
    }

    @Test
    public void buyFailsThenRestoreFindsNoPurchaseAndReturnsToMain() {
        DrapesProActivity pro = start();
        // The click shows a bottom-sheet wait dialog. Idling the main looper lets the purchase
        // attempt finish, and the sheet must close with pref_pro still false.
        pro.findViewById(R.id.fab_pro).performClick();
        BottomSheetDialog wait = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(wait.isShowing());
        assertFalse(prefs.getBoolean("pref_pro", false));

        // The flag is set to true first so that restore clearing it can be seen.
        prefs.edit().putBoolean("pref_pro", true).commit();
        pro.findViewById(R.id.btn_restore).performClick();
        // Advances the main looper clock by 3 s so any task restore posted with a delay up to that
        // long has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(prefs.getBoolean("pref_pro", true));
        assertEquals(MainActivity.class.getName(),
                shadowOf(pro).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void proUserSeesTheActiveLabelInsteadOfTheButtons() {
        // Written before the activity is built, so its creation already reads the pro state.
        prefs.edit().putBoolean("pref_pro", true).commit();
        DrapesProActivity pro = start();
        assertEquals(View.VISIBLE, pro.findViewById(R.id.tv_pro_active).getVisibility());
        assertEquals(View.GONE, pro.findViewById(R.id.fab_pro).getVisibility());
        assertEquals(View.GONE, pro.findViewById(R.id.btn_restore).getVisibility());
    }
}
