// Stand-in for Google sign-in's GoogleSignInAccount (play-services-auth is a client of Google's
// sign-in service, which can't run here).
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    private final String idToken;

    GoogleSignInAccount(String idToken) {
        this.idToken = idToken;
    }

    public String getIdToken() {
        return idToken;
    }
}
