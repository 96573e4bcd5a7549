/*
 * Checks app start-up end to end. The application's static context and remote config must already
 * be set. WelcomeActivity must finish after 3 seconds of main-looper time and ask to start
 * MainActivity. A MainActivity built from that captured intent must show a 4-page ViewPager, a
 * playbar view and four visible views.
 */
package com.easy.qqcloudmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.easy.qqcloudmusic.activity.MainActivity;
import com.easy.qqcloudmusic.activity.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The launcher counts down and opens the main screen; the README's start command runs this test. */
public class StartTest extends AppTestCase {
    @Test
    public void welcomeOpensMainScreen() {
        // These statics are checked before any activity is built, so the application's own
        // start-up has to fill them, not an activity.
        assertNotNull(MusicApplication.mContext);
        assertNotNull(MusicApplication.mFirebaseRemoteConfig);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // idleFor runs the main looper's tasks that fall due within 3 seconds of simulated time;
        // the welcome countdown only advances this way.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(welcome.isFinishing());
        // Robolectric records the intent passed to startActivity without launching it, so the test
        // launches MainActivity itself.
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        System.out.println("started " + welcome.getClass().getSimpleName() + " -> " + next.getComponent().getShortClassName());

        // Building from the captured intent keeps any extras WelcomeActivity put in it.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        ViewPager vp = main.get().findViewById(R.id.vp);
        assertEquals(4, vp.getAdapter().getCount());
        assertNotNull(main.get().findViewById(R.id.playbar));
        for (int id : new int[]{R.id.home, R.id.songlist, R.id.collection, R.id.mine}) {
            assertEquals(View.VISIBLE, main.get().findViewById(id).getVisibility());
        }
        System.out.println("main screen: " + vp.getAdapter().getCount() + " tabs, playbar container present");
    }
}
