/*
 * Tests the sleep timer while a song plays. The test creates MediaNotificationService from the
 * intent the app started, opens PlayerTimerActivity and clicks its timer options. After each step
 * it advances main-looper time and reads the countdown text. Broadcasts on the updatetimer action
 * set or clear the shown time directly. A one-minute custom timer must leave playback running at
 * 30 seconds and paused after 61.
 */
package com.easy.qqcloudmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import android.widget.TimePicker;

import com.easy.qqcloudmusic.activity.PlayerTimerActivity;
import com.easy.qqcloudmusic.util.MediaNotificationService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

public class TimerTest extends PlaybackTestCase {
    /**
     * Set once the activity is built; shows() reads it, so it must not be called before.
     */
    private TextView tip;

    /**
     * Advances simulated main-looper time by the given seconds, then compares the tip text; 0 runs
     * only the tasks already due.
     */
    private void shows(String text, long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        assertEquals(text, tip.getText().toString());
    }

    // The timer's choices start or stop the service's countdown, the time left shows, playback pauses at the end.
    @Test
    public void sleepTimerPausesPlayback() {
        queue(A);
        startPlaying();
        MediaNotificationService.updateService1(ctx);
        // updateService1 only gets the service started by intent, which Robolectric just records,
        // so the test builds and creates the service from that recorded intent.
        Robolectric.buildService(MediaNotificationService.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create();
        PlayerTimerActivity a = Robolectric.buildActivity(PlayerTimerActivity.class).setup().get();
        tip = a.findViewById(R.id.timertip);
        a.findViewById(R.id.timer90).performClick();
        // 90 minutes less the one idled second: 5400 − 1 = 5399 s = 1 h 29 m 59 s.
        shows("1小时29分59秒后停止播放", 1);
        // 5025000 ms = 5025 s; 5025 − 3600 = 1425 = 23 × 60 + 45, giving 1 h 23 m 45 s.
        ctx.sendBroadcast(new Intent("com.easy.qqcloudmusic.updatetimer").putExtra("time", 5025000L));
        shows("1小时23分45秒后停止播放", 0);
        // A broadcast with no "time" extra must bring back the "off" text.
        ctx.sendBroadcast(new Intent("com.easy.qqcloudmusic.updatetimer"));
        shows("未开启定时关闭", 0);
        a.findViewById(R.id.timer15).performClick();
        shows("0小时15分0秒后停止播放", 0);
        a.findViewById(R.id.notopen).performClick();
        // Five idled seconds check that the text still reads "off" once any pending tick has run.
        shows("未开启定时关闭", 5);
        a.findViewById(R.id.timercustom).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((TimePicker) d.findViewById(R.id.timepicker)).setCurrentMinute(1);
        d.findViewById(R.id.confirm).performClick();
        shows("0小时0分30秒后停止播放", 30);
        assertTrue(playing());
        // 31 more seconds pass the 60-second mark, so the timer has fired: the tip is reset and
        // playback is paused.
        shows("未开启定时关闭", 31);
        assertFalse(playing());
    }
}
