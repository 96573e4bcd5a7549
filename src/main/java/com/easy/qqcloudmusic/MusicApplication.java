/*
 * Application entry point. onCreate stores the application context, starts CustomLibrary, gets the
 * Firebase Remote Config instance, applies the saved night-mode setting and creates the
 * AppOpenManager, all before any activity is created. The results stay in static fields for the
 * rest of the app.
 */
package com.easy.qqcloudmusic;

import android.app.Application;
import android.content.Context;
import android.media.MediaPlayer;

import androidx.appcompat.app.AppCompatDelegate;

import com.drarifen.customlibrary.CustomLibrary;
import com.easy.qqcloudmusic.ads.AppOpenManager;
import com.easy.qqcloudmusic.util.SpUtil;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public class MusicApplication extends Application {
    public static Context mContext;
    public static MediaPlayer mediaPlayer;
    public static FirebaseRemoteConfig mFirebaseRemoteConfig;
    public static AppOpenManager appOpenManager;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        // The library is started right after the context is stored and before the other setup
        // steps run.
        CustomLibrary.init(mContext);
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // Night mode is set before any activity exists, so screens are created directly in the
        // saved mode.
        AppCompatDelegate.setDefaultNightMode(SpUtil.get().getEnableNightMode()
                ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
        // The manager gets the application itself.
        appOpenManager = new AppOpenManager(this);
    }
}
