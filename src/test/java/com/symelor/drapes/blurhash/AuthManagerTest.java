/*
 * Tests AuthManager's handling of a sign-in result. The result is delivered to a fragment that
 * implements AuthCallback and records the outcome in a CompletableFuture. An intent without an
 * account must report failure and leave no uid. An intent carrying a googleSignInAccount extra
 * must report a uid, and getUid must return that same uid.
 */
package com.symelor.drapes.blurhash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AuthManagerTest {
    /** Stands where FavouritesFragment does: the fragment that gets the outcome. */
    public static class AuthFragment extends Fragment implements AuthManager.AuthCallback {
        /** The uid on success, null on failure. */
        final CompletableFuture<String> outcome = new CompletableFuture<>();

        @Override
        public void onAuthSuccess(String uid) {
            // Completing the future lets the test wait for a success that may arrive
            // asynchronously.
            outcome.complete(uid);
        }

        @Override
        public void onAuthFailure() {
            outcome.complete(null);
        }
    }

    @Test
    public void cancelledSignInReportsFailure() {
        AuthFragment fragment = new AuthFragment();
        AuthManager authManager = new AuthManager(fragment);
        // An empty intent carries no account, as when the sign-in is cancelled.
        authManager.handleSignInResult(new Intent());
        // getNow returns "no outcome" if no callback has run yet. A null result therefore means
        // onAuthFailure ran before handleSignInResult returned.
        assertNull(fragment.outcome.getNow("no outcome"));
        assertNull(authManager.getUid());
    }

    @Test
    public void signInWithAGoogleAccountReportsTheUsersUid() throws Exception {
        AuthFragment fragment = new AuthFragment();
        AuthManager authManager = new AuthManager(fragment);
        // The result intent of a Google sign-in that chose an account (see the GoogleSignIn stand-in).
        authManager.handleSignInResult(new Intent().putExtra("googleSignInAccount", "id-token-of-account-1"));
        // Success may arrive later, so the test waits up to five seconds for the uid.
        String uid = fragment.outcome.get(5, TimeUnit.SECONDS);
        assertNotNull(uid);
        assertEquals(uid, authManager.getUid());
    }
}
