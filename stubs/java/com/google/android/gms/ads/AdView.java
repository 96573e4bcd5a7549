// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads): no ad is ever served.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** A banner that stays empty: loadAd reports "no fill" to its listener. */
public class AdView extends View {
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        if (adListener != null) {
            adListener.onAdFailedToLoad(new LoadAdError("No fill."));
        }
    }
}
