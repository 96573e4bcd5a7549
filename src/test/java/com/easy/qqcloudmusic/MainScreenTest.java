/*
 * Drives MainActivity under Robolectric: the four tabs switched by click and by pager, with only
 * the current label highlighted; the seeded collection list "0"; Back sending the app home; the
 * prompt shown when notifications are off; and the playbar that appears only while a player plays.
 * MusicUtil.songBean and MusicApplication.mediaPlayer are static, so they are reset around each
 * test.
 */
package com.easy.qqcloudmusic;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.drarifen.customlibrary.db.dao.CollectUtil;
import com.drarifen.customlibrary.widget.HorizontalView;
import com.easy.qqcloudmusic.activity.MainActivity;
import com.easy.qqcloudmusic.entity.SongBean;
import com.easy.qqcloudmusic.fragment.PlaybarFragment;
import com.easy.qqcloudmusic.util.MusicUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The main screen. */
public class MainScreenTest extends AppTestCase {
    /**
     * Tab views in pager order: index i is page i.
     */
    private final int[] tabs = {R.id.home, R.id.songlist, R.id.collection, R.id.mine};

    /**
     * Clears the shared song and player so one test's playback can't produce a playbar in the
     * next.
     */
    @Before
    public void reset() {
        MusicUtil.songBean = new SongBean();
        MusicApplication.mediaPlayer = null;
    }

    @After
    public void release() {
        MusicApplication.mediaPlayer = null;
    }

    /**
     * Checks the pager page, then that child 1 of each tab, its label, has the accent colour only
     * on the current tab and the text colour elsewhere.
     */
    private void assertTab(MainActivity a, int current) {
        assertEquals(current, ((ViewPager) a.findViewById(R.id.vp)).getCurrentItem());
        for (int i = 0; i < 4; i++) {
            TextView label = (TextView) ((HorizontalView) a.findViewById(tabs[i])).getChildAt(1);
            int colour = i == current ? R.color.colorAccent : R.color.colorText;
            assertEquals("tab " + i, ContextCompat.getColor(a, colour), label.getCurrentTextColor());
        }
    }

    /**
     * Returns the "sure" button of a dialog still showing, or null, so it serves both to click the
     * prompt and to assert that none is open.
     */
    private static View sure() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.sure) != null) return d.findViewById(R.id.sure);
        }
        return null;
    }

    // Tabs switch by tap and swipe with one highlighted; list "0" seeded once; Back goes home.
    @Test
    public void tabsSeedAndBack() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTab(a, 0);
        a.findViewById(R.id.collection).performClick();
        assertTab(a, 2);
        ((ViewPager) a.findViewById(R.id.vp)).setCurrentItem(1);
        assertTab(a, 1);
        a.findViewById(R.id.mine).performClick();
        assertTab(a, 3);
        // A second launch must not seed list "0" again: it still has one row.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(1, CollectUtil.queryOne(a, "0").size());
        assertEquals("我喜欢的歌曲", CollectUtil.queryOne(a, "0").get(0).getName());
        // Back is consumed, finishes the activity and starts a home-category intent.
        assertTrue(a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(a.isFinishing());
        Intent home = shadowOf(a).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
    }

    // Notifications off: the dialog's "sure" opens the app's settings page; on: no dialog.
    @Test
    public void notificationsOffAsks() {
        MainActivity on = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(sure());
        // Turned off through the shadow, so the next launch shows the prompt that the launch above
        // did not.
        shadowOf((NotificationManager) on.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        sure().performClick();
        assertNull(sure());
        Intent settings = shadowOf(a).getNextStartedActivity();
        // The button opens this app's details settings page, by package URI, and closes the
        // dialog.
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals("package:" + a.getPackageName(), settings.getDataString());
    }

    // The playbar is attached while music plays, and not otherwise.
    @Test
    public void playbarWhilePlaying() throws Exception {
        MainActivity idle = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(idle.getSupportFragmentManager().findFragmentById(R.id.playbar));
        // Any data source reports 30000 ms, so prepare succeeds without a network.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(30000, 10));
        MediaPlayer mp = new MediaPlayer();
        mp.setDataSource("http://127.0.0.1/stream.wav");
        mp.prepare();
        mp.start();
        // The playing player is stored in the shared field before the second launch, which is what
        // makes the playbar attach.
        MusicApplication.mediaPlayer = mp;
        SongBean song = new SongBean();
        song.setSong_id("qq2001");
        song.setSite_id("qq");
        song.setSong_name("星河漫步");
        MusicUtil.songBean = MusicUtil.getSongs(idle, song);
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.playbar) instanceof PlaybarFragment);
    }
}
