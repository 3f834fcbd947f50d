// Stand-in for Google Mobile Ads' LoadAdError (play-services-ads is a client of the AdMob service,
// which can't run here).
package com.google.android.gms.ads;

public class LoadAdError {
    private final String message;

    LoadAdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
