// Stand-in for Google Mobile Ads' MobileAds (play-services-ads is served, but it is a client of the
// AdMob service, which can't run here).
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    private MobileAds() {
    }

    /** Nothing to start: there is no ad service. */
    public static void initialize(Context context) {
    }
}
