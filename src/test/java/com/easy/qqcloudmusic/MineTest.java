/*
 * Runs one long pass over the mine tab inside MainActivity: cache size and clearing, two switches
 * saved through SpUtil, the about page, the store rating link, the share chooser, feedback checks
 * and upload, and the night-mode switch. Every step shares the same activity and fragment, so the
 * night-mode step, which finishes the activity, comes last.
 */
package com.easy.qqcloudmusic;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.*;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;

import com.easy.qqcloudmusic.activity.*;
import com.easy.qqcloudmusic.fragment.MineFragment;
import com.easy.qqcloudmusic.util.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

import java.io.*;

/** The mine tab's switches, cache, about, rate, share and feedback. */
public class MineTest extends AppTestCase {
    @Test
    public void mineTab() throws Exception {
        File junk = new File(MusicApplication.mContext.getCacheDir(), "junk");
        try (FileOutputStream out = new FileOutputStream(junk)) {
            // 3 × 1024 × 1024 bytes, shown as "3.0MB", so a MB here is 1024 × 1024 bytes.
            out.write(new byte[3 * 1024 * 1024]);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs pending main-thread work so the pager's fragments exist before the search below.
        ShadowLooper.idleMainLooper();
        Fragment m = main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof MineFragment).findFirst().get();
        View v = m.getView();
        assertEquals("3.0MB", ((TextView) v.findViewById(R.id.cache)).getText().toString());
        // Clearing deletes the file, toasts the freed size and resets the label so it no longer
        // ends in MB.
        v.findViewById(R.id.cache_ll).performClick();
        assertFalse(junk.exists());
        assertEquals("已清理3.0MB", ShadowToast.getTextOfLatestToast());
        assertFalse(((TextView) v.findViewById(R.id.cache)).getText().toString().endsWith("MB"));

        // Tapping each row turns its switch on from off; both choices are read back from SpUtil.
        v.findViewById(R.id.swi_ll).performClick();
        v.findViewById(R.id.locked_player_ll).performClick();
        assertTrue(((CompoundButton) v.findViewById(R.id.swi)).isChecked());
        assertTrue(SpUtil.get().isOpen());
        assertTrue(SpUtil.get().getEnableLockedPlayer());

        // Waits, by reflection, until the fragment's private about field is no longer empty, then
        // checks the page the row opens.
        waitFor(() -> !"".equals(ReflectionHelpers.getField(m, "about")));
        v.findViewById(R.id.about_ll).performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        WebActivity w = Robolectric.buildActivity(WebActivity.class, web).setup().get();
        assertEquals("关于", w.base_title.getText().toString());
        assertTrue(((TextView) w.findViewById(R.id.content)).getText().toString().startsWith("免责声明"));

        v.findViewById(R.id.rate_ll).performClick();
        Intent rate = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("com.android.vending", rate.getPackage());
        assertEquals("https://play.google.com/store/apps/details?id=com.easy.qqcloudmusic", rate.getDataString());

        v.findViewById(R.id.share_ll).performClick();
        // Sharing starts from the application context, so the application's shadow, not the
        // activity's, holds the chooser.
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text is the slogan, a space and the same store link as the rating intent.
        assertEquals(main.getString(R.string.share_slogan) + " " + rate.getDataString(), send.getStringExtra(Intent.EXTRA_TEXT));

        v.findViewById(R.id.feedback_ll).performClick();
        Intent fb = shadowOf(main).getNextStartedActivity();
        FeedBackActivity f = Robolectric.buildActivity(FeedBackActivity.class, fb).setup().get();
        // Empty input is refused with a toast; real text is sent, the screen finishes and the
        // server field records it.
        f.findViewById(R.id.submit).performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        ((EditText) f.findViewById(R.id.edit)).setText("希望增加歌词翻译");
        f.findViewById(R.id.submit).performClick();
        waitFor(f::isFinishing);
        assertEquals("反馈成功，感谢您的建议", ShadowToast.getTextOfLatestToast());
        assertTrue(server.feedbacks.contains("希望增加歌词翻译"));

        // Night mode starts on; turning it off saves the choice, sets MODE_NIGHT_NO and restarts
        // MainActivity.
        assertTrue(((CompoundButton) v.findViewById(R.id.enable_night_mode)).isChecked());
        v.findViewById(R.id.night_mode_ll).performClick();
        assertFalse(SpUtil.get().getEnableNightMode());
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
        assertTrue(main.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
