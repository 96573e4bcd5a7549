/*
 * Checks under Robolectric that the ad paths show nothing and start no extra screen. The app-open
 * manager reports no ad, the welcome screen moves on to MainActivity after its delay, and a banner
 * container ends up hidden with a single AdView child. A second test queues one playable song and
 * adds 19 collected rows. It then opens the player under each ad_type from 1 to 3, collects the
 * song through CollectActivity's result, and expects 20 rows, a "已收藏" toast and no further
 * activity.
 */
package com.easy.qqcloudmusic;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import com.drarifen.customlibrary.db.dao.SongUtil;
import com.easy.qqcloudmusic.activity.*;
import com.easy.qqcloudmusic.ads.AdsUtil;
import com.easy.qqcloudmusic.ads.AppOpenManager;
import com.easy.qqcloudmusic.entity.SongBean;
import com.easy.qqcloudmusic.util.MusicUtil;
import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;

import java.util.Collections;

/** Ads and the review prompt run against the stand-ins, which have no ad and no review. */
public class AdsTest extends AppTestCase {
    @Before
    public void reset() {
        // MusicUtil and MusicApplication keep player state in static fields, so it is cleared here
        // to stop earlier tests from leaking in. Every data source then reports a 30000 ms
        // duration and prepares after a 10 ms delay.
        MusicApplication.mediaPlayer = null;
        MusicUtil.songBean = new SongBean();
        MusicUtil.song_ids = "";
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(30000, 10));
    }

    @After
    public void clearConfig() {
        // Resets the remote-config default so the ad_type set in the loop below does not carry
        // into other tests.
        MusicApplication.mFirebaseRemoteConfig.setDefaultsAsync(Collections.singletonMap("ad_type", ""));
    }

    @Test
    public void appOpenAndBannerShowNoAd() {
        AppOpenManager m = MusicApplication.appOpenManager;
        WelcomeActivity w = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        m.fetchAd();
        assertFalse(m.isAdAvailable());
        m.showAdIfAvailable();
        m.welcomeShowAdIfAvailable();
        // Before the looper runs, nothing has been started.
        assertNull(shadowOf(w).getNextStartedActivity());
        // Advancing the main looper by 3 seconds lets the welcome screen's delayed step run and
        // open MainActivity.
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(w.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(w).getNextStartedActivity().getComponent().getClassName());

        FrameLayout box = new FrameLayout(w);
        box.addView(new View(w));
        AdsUtil ads = new AdsUtil();
        // The container's prior child is swapped for one AdView, and the box is hidden because no
        // ad loads.
        ads.initBannerAds(w, box, 1);
        assertEquals(View.GONE, box.getVisibility());
        assertEquals(1, box.getChildCount());
        assertTrue(box.getChildAt(0) instanceof AdView);
        // A null container must not throw.
        ads.initBannerAds(w, null, 1);
        assertFalse(ads.initRewardedAds(w, true).isLoaded());
        ads.initInterstitialAds(w, true);
        assertNull(shadowOf(w).getNextStartedActivity());
    }

    @Test
    public void playerAdsAndReviewAfterTwentySongs() {
        SongBean song = new SongBean();
        song.setSong_id("qq2001");
        song.setSite_id("qq");
        song.setSong_name("星河漫步");
        song.setSinger_name("林小雨");
        song.setCan_play(1);
        song.setPay_play("free");
        // getSongs appends the song to the queue and returns it, making it the current song.
        MusicUtil.songBean = MusicUtil.getSongs(RuntimeEnvironment.getApplication(), song);
        // 19 rows in list "0" plus the song collected below give the 20 asserted later.
        for (int i = 0; i < 19; i++) {
            com.drarifen.customlibrary.db.dao.SongBean row = new com.drarifen.customlibrary.db.dao.SongBean();
            row.setSonglist_id("0");
            row.setSong_id("s" + i);
            SongUtil.insert(MusicApplication.mContext, row);
        }
        PlaysActivity plays = null;
        // Each ad_type builds a fresh player and waits until the song's stream URL arrives from
        // the server.
        for (String type : new String[]{"1", "2", "3"}) {
            MusicApplication.mFirebaseRemoteConfig.setDefaultsAsync(Collections.singletonMap("ad_type", type));
            plays = Robolectric.buildActivity(PlaysActivity.class).setup().get();
            waitFor(() -> MusicUtil.songBean.getStream_url() != null);
            ShadowLooper.idleMainLooper();
        }
        Activity a = plays;
        plays.findViewById(R.id.collects).performClick();
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals(CollectActivity.class.getName(), pick.getComponent().getClassName());
        // Answers the picker with list id 0, as if the user had chosen it.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("id", 0L));
        assertEquals(20, SongUtil.querySongNum(a, null));
        assertEquals(1, SongUtil.queryOne(a, "qq2001", "qq").size());
        assertEquals("已收藏", ShadowToast.getTextOfLatestToast());
        // Nothing else starts after the picker, and the player stays open.
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(a.isFinishing());
    }
}
