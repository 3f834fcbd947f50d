/*
 * Checks that OnboardingActivity's slider holds four children and that the "let's go" button
 * clears the first-run flag, starts MainActivity and finishes onboarding.
 */
package com.symelor.drapes.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.preference.PreferenceManager;

import com.glide.slider.library.SliderLayout;
import com.symelor.drapes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OnboardingActivityTest {
    @Test
    public void letsGoClearsFirstRunAndOpensMainScreen() {
        OnboardingActivity activity = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        SliderLayout slider = activity.findViewById(R.id.slider);
        assertEquals(4, slider.getChildCount());

        activity.findViewById(R.id.btn_lets_go).performClick();
        // The default here is true, so only a stored false passes; a missing key fails.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("pref_is_first_run", true));
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
