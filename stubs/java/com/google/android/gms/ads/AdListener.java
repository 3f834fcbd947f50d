// Stand-in for Google Mobile Ads' AdListener (play-services-ads is a client of the AdMob service,
// which can't run here).
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError adError) {
    }
}
