// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads): no ad is ever served.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
