/*
 * Checks that PlayFragmentActivity shows one of two fragments in its container, the player or the
 * source web page, and switches between them. Opening the page pauses playback once it finishes
 * loading, and closing it resumes; with the saved open flag set, a new launch starts on the page.
 */
package com.easy.qqcloudmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.drarifen.customlibrary.record.ContactRecord;
import com.easy.qqcloudmusic.activity.PlayFragmentActivity;
import com.easy.qqcloudmusic.fragment.PlaybarFragment;
import com.easy.qqcloudmusic.fragment.WebFragment;
import com.easy.qqcloudmusic.util.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class PlayFragmentTest extends PlaybackTestCase {
    /**
     * Current activity controller read by shown(); replaced when the test launches again.
     */
    private ActivityController<PlayFragmentActivity> c;

    /** The class of the one visible fragment. */
    private Class<?> shown() {
        // Idles the main looper so pending fragment transactions apply, then asserts that no more
        // than one fragment in the container is visible.
        shadowOf(Looper.getMainLooper()).idle();
        Class<?> visible = null;
        for (Fragment f : c.get().getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.fragment && !f.isHidden()) {
                assertEquals(null, visible);
                visible = f.getClass();
            }
        }
        return visible;
    }

    // The player and the source page switch; with "open the source page first" it starts on the page.
    @Test
    public void switchesPlayerAndSourcePage() {
        queue(A);
        startPlaying();
        c = Robolectric.buildActivity(PlayFragmentActivity.class).setup();
        assertEquals(PlaybarFragment.class, shown());
        PlayFragmentActivity.showFragment(1);
        assertEquals(WebFragment.class, shown());
        WebView web = c.get().findViewById(R.id.fragment).findViewById(R.id.link_web);
        // Finishing the page load, called on the client directly, pauses playback.
        shadowOf(web).getWebViewClient().onPageFinished(web, "http://127.0.0.1/page");
        assertFalse(playing());
        c.get().findViewById(R.id.fragment).findViewById(R.id.link_close).performClick();
        assertEquals(PlaybarFragment.class, shown());
        assertTrue(playing());
        ContactRecord record = SpUtil.get();
        record.setOpen(true);
        SpUtil.save(record);
        // The first activity is destroyed only after the second is up; closing the page on the
        // second must still bring back the player.
        ActivityController<PlayFragmentActivity> first = c;
        c = Robolectric.buildActivity(PlayFragmentActivity.class).setup();
        assertEquals(WebFragment.class, shown());
        first.pause().stop().destroy();
        c.get().findViewById(R.id.fragment).findViewById(R.id.link_close).performClick();
        assertEquals(PlaybarFragment.class, shown());
    }
}
