/*
 * Loads Google Mobile Ads for the screens: a banner placed into a given container, a rewarded ad
 * and an interstitial ad. Each call builds a fresh AdRequest, and the class keeps no state between
 * calls; the unit ids are fixed in the companion object. Loads are asynchronous, so the banner's
 * visibility and any showing happen later in the callbacks, and failures are only logged under the
 * "ads" tag.
 */
package com.easy.qqcloudmusic.ads

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.drarifen.customlibrary.util.LogUtil
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdCallback
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

/** Banner, rewarded and interstitial ads (Google's test unit ids). */
class AdsUtil {
    companion object {
        val openscreenAdsid = "ca-app-pub-3940256099942544/3419835294"
        val bannerAdsid = "ca-app-pub-3940256099942544/6300978111"
        val rewardedAdsid = "ca-app-pub-3940256099942544/5224354917"
        val interstitialAdsid = "ca-app-pub-3940256099942544/1033173712"
    }

    /** index names the screen (0 search, 1 collection, 2 history, 3 song list); no ad hides the container. */
    fun initBannerAds(activity: Activity, container: FrameLayout?, index: Int) {
        // A null container makes the call do nothing, so screens without an ad slot can still call
        // it.
        if (container == null) return
        val adView = AdView(activity)
        adView.setAdSize(AdSize.BANNER)
        adView.setAdUnitId(bannerAdsid)
        adView.setAdListener(object : AdListener() {
            override fun onAdLoaded() {
                // The container becomes visible only once an ad has loaded.
                container.visibility = View.VISIBLE
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                LogUtil.log("ads", "banner $index: no ad")
                container.visibility = View.GONE
            }
        })
        // Old views are removed first, so calling again for the same container replaces the banner
        // instead of stacking a second one.
        container.removeAllViews()
        container.addView(adView)
        adView.loadAd(AdRequest.Builder().build())
    }

    /** Loads a rewarded ad, shown at once when show is true; the caller may show it later. */
    fun initRewardedAds(activity: Activity, show: Boolean): RewardedAd? {
        val rewardedAd = RewardedAd(activity, rewardedAdsid)
        rewardedAd.loadAd(AdRequest.Builder().build(), object : RewardedAdLoadCallback() {
            override fun onRewardedAdLoaded() {
                if (show) rewardedAd.show(activity, object : RewardedAdCallback() {
                    override fun onUserEarnedReward(reward: RewardItem) {}
                })
            }

            override fun onRewardedAdFailedToLoad(error: LoadAdError) {
                LogUtil.log("ads", "rewarded: no ad")
            }
        })
        // The object is returned before loading finishes, so a caller that shows it later must
        // wait for the load.
        return rewardedAd
    }

    /** Loads an interstitial ad and shows it when show is true and the context is an Activity. */
    fun initInterstitialAds(context: Context, show: Boolean) {
        InterstitialAd.load(context, interstitialAdsid, AdRequest.Builder().build(), object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(ad: InterstitialAd) {
                // A non-Activity context can still load the ad, but the ad is then never shown.
                if (show && context is Activity) ad.show(context)
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                LogUtil.log("ads", "interstitial: no ad")
            }
        })
    }
}
