// Stand-in for Google Mobile Ads' AdRequest (play-services-ads is a client of the AdMob service,
// which can't run here). The callers set nothing on it.
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
