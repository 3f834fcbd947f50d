/*
 * Builds AboutActivity under Robolectric and checks its screen. The version label must end with
 * the current year. Clicking each card must start the expected intent: rate, share, feedback or
 * the website link. A second test turns on activity resolution so the rate link finds no handler,
 * and expects the error toast.
 */
package com.symelor.drapes.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.symelor.drapes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {
    @Test
    public void cardsStartTheirIntentsAndTheVersionEndsWithTheYear() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        TextView version = about.findViewById(R.id.version);
        // The leading space makes the year count only when it stands as a separate word at the
        // end.
        assertTrue(version.getText().toString().endsWith(" " + Calendar.getInstance().get(Calendar.YEAR)));

        about.findViewById(R.id.cardRate).performClick();
        // getNextStartedActivity removes the intent it returns, so each click's intent is read in
        // the order the cards were clicked.
        Intent rate = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(Uri.parse(about.getString(R.string.app_link)), rate.getData());
        // Masking with the flag checks that NEW_TASK is set while ignoring any other flags.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, rate.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);

        about.findViewById(R.id.cardShare).performClick();
        // Share and feedback go through a chooser, so the intent being checked is the one carried
        // in EXTRA_INTENT.
        Intent share = shadowOf(about).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(about.getString(R.string.share_body), share.getStringExtra(Intent.EXTRA_TEXT));

        about.findViewById(R.id.cardFeedback).performClick();
        Intent feedback = shadowOf(about).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The message/rfc822 type makes the feedback intent one that email apps accept.
        assertEquals("message/rfc822", feedback.getType());
        assertArrayEquals(new String[]{about.getString(R.string.email)}, feedback.getStringArrayExtra(Intent.EXTRA_EMAIL));

        about.findViewById(R.id.cardCodeSwitch).performClick();
        assertEquals(Uri.parse(about.getString(R.string.website)), shadowOf(about).getNextStartedActivity().getData());
    }

    @Test
    public void rateWithNoAppForTheLinkSaysSomethingWentWrong() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // With checkActivities on, starting an intent nothing resolves throws. Nothing handles the
        // app link here, so the click must fall into the activity's error path.
        shadowOf(about.getApplication()).checkActivities(true);
        about.findViewById(R.id.cardRate).performClick();
        assertEquals(about.getString(R.string.something_wrong), ShadowToast.getTextOfLatestToast());
    }
}
