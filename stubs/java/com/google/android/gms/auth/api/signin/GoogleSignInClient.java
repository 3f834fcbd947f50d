// Stand-in for Google sign-in's GoogleSignInClient (play-services-auth is a client of Google's
// sign-in service, which can't run here).
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public class GoogleSignInClient {
    GoogleSignInClient() {
    }

    /** Nothing here answers this intent, so no account comes back (see GoogleSignIn). */
    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
    }
}
