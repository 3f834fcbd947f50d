/*
 * Signs a user in to Firebase with a Google account. getGoogleClient builds a Google sign-in
 * client that asks for an ID token and the email. The caller runs that client's sign-in flow and
 * passes the returned intent to handleSignInResult, which takes the account's ID token and
 * exchanges it for a Firebase credential. The Firebase result is handed to the AuthCallback on a
 * pooled executor thread, not the main thread, and with the no-argument constructor no callback is
 * made. getUid reads the current Firebase user, apart from this flow.
 */
package com.symelor.drapes.blurhash;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.symelor.drapes.R;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AuthManager {

    /**
     * Volatile so the double-checked locking in getInstance never exposes a half-built instance to
     * another thread.
     */
    public static volatile AuthManager instance;

    /**
     * One pool for every sign-in result, so no idle threads are left behind per exchange.
     */
    private static final ExecutorService executor = Executors.newFixedThreadPool(2);

    private final AuthCallback callback;

    private GoogleSignInClient googleClient;

    public AuthManager() {
        callback = null;
    }

    public AuthManager(Fragment authFragment) {
        // The fragment must implement AuthCallback, or this cast throws ClassCastException.
        callback = (AuthCallback) authFragment;
    }

    private void signInWithFirebaseToken(String token) {
        // The Google ID token goes in the first argument; no access token is supplied.
        AuthCredential credential = GoogleAuthProvider.getCredential(token, null);
        FirebaseAuth mAuth = FirebaseAuth.getInstance();

        mAuth.signInWithCredential(credential).addOnCompleteListener(executor, this::onFirebaseSignInComplete);
    }

    /**
     * Only the first call's fragment becomes the callback; every later call returns that same
     * instance whatever fragment it passes.
     */
    public static AuthManager getInstance(Fragment authFragment) {
        if (instance == null) {
            synchronized (AuthManager.class) {
                if (instance == null) {
                    instance = new AuthManager(authFragment);
                }
            }
        }
        return instance;
    }

    private void onFirebaseSignInComplete(Task<AuthResult> task) {
        if (task.isSuccessful()) {
            if (callback != null) {
                // Reports the Firebase user id of the account that just signed in.
                callback.onAuthSuccess(task.getResult().getUser().getUid());
            }
        } else {
            if (callback != null) {
                callback.onAuthFailure();
            }
        }
    }


    public void handleSignInResult(Intent data) {
        Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
        try {
            // Throws ApiException when the Google sign-in failed or was cancelled, which is then
            // reported as an auth failure.
            GoogleSignInAccount account = task.getResult(ApiException.class);
            signInWithFirebaseToken(account.getIdToken());
        } catch (ApiException e) {
            Log.i("debug", e.getMessage());
            if (callback != null) {
                callback.onAuthFailure();
            }
        }
    }

    public GoogleSignInClient getGoogleClient(Context context) {
        // Built once per instance, so a later call's context is ignored.
        if (googleClient == null) {
            GoogleSignInOptions options = new GoogleSignInOptions
                    .Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken(context.getString(R.string.google_server_web_client_key))
                    .requestEmail()
                    .build();

            googleClient = GoogleSignIn.getClient(context, options);
        }
        return googleClient;
    }

    public String getUid() {
        // Null when no Firebase user is signed in.
        return FirebaseAuth.getInstance().getCurrentUser() != null ? FirebaseAuth.getInstance().getCurrentUser().getUid() : null;
    }

    public interface AuthCallback {
        void onAuthSuccess(String uid);
        void onAuthFailure();
    }

}
