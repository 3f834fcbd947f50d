// Stand-in for Google sign-in's GoogleSignIn (play-services-auth is served, but it is a client of
// Google's sign-in service, which can't run here). No sign-in screen answers: a result intent
// carries an account only when a test has put the account's ID token in its extra
// "googleSignInAccount"; any other result fails as cancelled.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        // Ignores context and options, unlike the real client, which builds its sign-in intent
        // from them.
        return new GoogleSignInClient();
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String idToken = data == null ? null : data.getStringExtra("googleSignInAccount");
        if (idToken == null) {
            // 12501 is GoogleSignInStatusCodes.SIGN_IN_CANCELLED.
            return Tasks.forException(new ApiException(new Status(12501, "Sign in cancelled")));
        }
        return Tasks.forResult(new GoogleSignInAccount(idToken));
    }
}
