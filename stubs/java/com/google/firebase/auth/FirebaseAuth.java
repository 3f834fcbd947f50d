// Stand-in for Firebase Auth's FirebaseAuth (com.google.firebase:firebase-auth, not served here).
// There is no auth server: a credential from a Google account signs in a user whose uid is derived
// from the account's ID token, so one account always gets the same uid.
package com.google.firebase.auth;

import android.app.ActivityThread;
import android.app.Application;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class FirebaseAuth {
    private static FirebaseAuth instance;
    private static Application instanceOwner;

    private FirebaseUser currentUser;

    /** One per application, so each new application (each test) starts signed out. */
    public static synchronized FirebaseAuth getInstance() {
        Application application = ActivityThread.currentApplication();
        if (instance == null || instanceOwner != application) {
            instance = new FirebaseAuth();
            instanceOwner = application;
        }
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        FirebaseUser user = new FirebaseUser(
                UUID.nameUUIDFromBytes(credential.idToken.getBytes(StandardCharsets.UTF_8)).toString());
        // The user is signed in before the task is returned, unlike Firebase Auth, which completes
        // sign-in asynchronously after asking its server.
        currentUser = user;
        return Tasks.forResult(() -> user);
    }

    public void signOut() {
        currentUser = null;
    }
}
