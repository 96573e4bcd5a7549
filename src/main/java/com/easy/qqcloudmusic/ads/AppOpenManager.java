/*
 * Shows a full-screen app-open ad each time the app process comes to the foreground, and on the
 * welcome screen as soon as a fresh ad finishes loading. The constructor registers the object
 * twice: as an activity lifecycle listener that keeps currentActivity pointing at the latest
 * started or resumed activity, and as a process lifecycle observer whose ON_START calls
 * showAdIfAvailable. Loading and showing run as a loop. A show attempt with no usable ad calls
 * fetchAd, a loaded ad is stored with its load time, and dismissing a shown ad clears it and
 * fetches the next one. An ad counts as usable only for four hours after loading.
 */
package com.easy.qqcloudmusic.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.easy.qqcloudmusic.MusicApplication;
import com.easy.qqcloudmusic.activity.MainActivity;
import com.easy.qqcloudmusic.activity.WelcomeActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

/**
 * 打开屏幕重新加载广告
 */
public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    private static final String LOG_TAG = "AppOpenManager";
    /**
     * Static final, so the ad unit id is read from AdsUtil once, when this class is initialised.
     */
    private static final String AD_UNIT_ID = AdsUtil.Companion.getOpenscreenAdsid();

    /**
     * Holds the last loaded ad. It is null until a load succeeds and again after each dismissal,
     * which is what lets fetchAd request a replacement.
     */
    private AppOpenAd appOpenAd = null;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;

    private final MusicApplication myApplication;
    private Activity currentActivity;

    /**
     * Static, so every instance shares it. It is set when an ad reports it is on screen and
     * cleared on dismissal, and it stops a second show while one is visible.
     */
    private static boolean isShowingAd = false;
    /**
     * Epoch milliseconds of the last successful load, or 0 before any load.
     */
    private long loadTime = 0;

    public AppOpenManager(MusicApplication myApplication) {
        this.myApplication = myApplication;
        this.myApplication.registerActivityLifecycleCallbacks(this);
        // ProcessLifecycleOwner sends ON_START for the process as a whole, not for each activity,
        // so onStart runs on launch and on each return from the background.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /**
     * 当回到app页面的时候显示广告
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        showAdIfAvailable();
        Log.d(LOG_TAG, "onStart");
    }

    /**
     * 广告重新加载
     */
    public void fetchAd() {
        // Have unused ad, no need to fetch another.
        if (isAdAvailable()) {
            return;
        }

        loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAppOpenAdLoaded(AppOpenAd ad) {
                appOpenAd = ad;
                // This timestamp is what isAdAvailable measures its four-hour limit against.
                loadTime = (new Date()).getTime();
                // On the welcome screen the ad is shown as soon as it loads. Elsewhere it waits
                // for the next foreground ON_START.
                if (currentActivity instanceof WelcomeActivity) {
                    welcomeShowAdIfAvailable();
                }
            }

        };
        AdRequest request = getAdRequest();
        // The callback is also kept in a field. Portrait orientation is requested for every ad.
        AppOpenAd.load(
                myApplication, AD_UNIT_ID, request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }

    /**
     * 广告请求方法
     */
    private AdRequest getAdRequest() {
        return new AdRequest.Builder().build();
    }



    /**
     * 广告加载时间是否在numHours小时以内
     */
    private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
        // For example, an ad loaded 3.5 hours ago gives 12,600,000 ms, below 4 × 3,600,000 =
        // 14,400,000, so it is still valid. At exactly four hours the strict comparison makes it
        // expired.
        long dateDifference = (new Date()).getTime() - this.loadTime;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }

    /**
     * 广告是否有效
     */
    public boolean isAdAvailable() {
        // An ad older than four hours is treated as absent, so fetchAd will load a replacement
        // even though appOpenAd is not null.
        return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4);
    }

    /**
     * 如果广告有效直接显示广告
     */
    public void welcomeShowAdIfAvailable() {
        // Welcome-screen variant. Unlike showAdIfAvailable, closing the ad here navigates onward.
        if (!isShowingAd && isAdAvailable()) {
            Log.d(LOG_TAG, "Will show ad.");

            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // After the ad closes, the welcome screen opens MainActivity and
                            // finishes itself, so back navigation does not return to it.
                            currentActivity.startActivity(new Intent(currentActivity, MainActivity.class));
                            currentActivity.finish();
                            // Each AppOpenAd is shown once. Clearing it makes isAdAvailable false,
                            // so the following fetchAd actually starts a load.
                            appOpenAd = null;
                            isShowingAd = false;
                            fetchAd();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            isShowingAd = true;
                            // Cancels WelcomeActivity's timeCountDown once the ad is visible,
                            // leaving the move to MainActivity to the dismissal callback.
                            if (currentActivity instanceof WelcomeActivity) {
                                ((WelcomeActivity) currentActivity).timeCountDown.cancel();
                            }
                        }
                    };
            appOpenAd.show(currentActivity, fullScreenContentCallback);

        } else {
            Log.d(LOG_TAG, "Can not show ad.");
            // If only isShowingAd blocked the show, fetchAd returns at once because the current ad
            // still counts as available.
            fetchAd();
        }
    }


    /**
     * 如果广告有效直接显示广告
     */
    public void showAdIfAvailable() {
        // Same flow as welcomeShowAdIfAvailable, except that the current activity stays in place
        // after dismissal.
        if (!isShowingAd && isAdAvailable()) {
            Log.d(LOG_TAG, "Will show ad.");

            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            appOpenAd = null;
                            isShowingAd = false;
                            fetchAd();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            isShowingAd = true;
                        }
                    };
            // currentActivity is whichever activity last started or resumed.
            appOpenAd.show(currentActivity, fullScreenContentCallback);

        } else {
            Log.d(LOG_TAG, "Can not show ad.");
            fetchAd();
        }
    }



    /**
     * ActivityLifecycleCallback methods.
     */

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Tracking started and resumed activities gives the ad its host activity and lets the load
        // callback detect the welcome screen.
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared whenever any activity is destroyed, even one that is not current, so no
        // reference to it is held afterwards.
        currentActivity = null;
    }
}
