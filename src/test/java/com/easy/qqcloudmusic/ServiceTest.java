/*
 * Plays a queued song and drives the media notification service through its notification actions,
 * its MusicOperation binder, the screen-off broadcast and audio events. The steps run in order,
 * and each one starts from the playback state the last one left. The locked-screen player appears
 * only after its setting is saved through SpUtil. The service is built from the intent that
 * updateService1 started, and that intent is reused for every onBind.
 */
package com.easy.qqcloudmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.widget.TextView;

import com.drarifen.customlibrary.record.ContactRecord;
import com.easy.qqcloudmusic.activity.LockedPlayerActivity;
import com.easy.qqcloudmusic.util.MediaNotificationService;
import com.easy.qqcloudmusic.util.MusicOperation;
import com.easy.qqcloudmusic.util.MusicUtil;
import com.easy.qqcloudmusic.util.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.RuntimeEnvironment;

public class ServiceTest extends PlaybackTestCase {
    private final Application app = RuntimeEnvironment.getApplication();

    // Notification with working actions, the binder, the locked-screen player, noise pause.
    @Test
    public void notificationBinderLockScreenAndNoise() {
        queue(A, B);
        startPlaying();
        // Robolectric only records the requested service start, so the test takes that intent and
        // builds the service itself.
        MediaNotificationService.updateService1(ctx);
        Intent start = shadowOf(app).getNextStartedService();
        MediaNotificationService svc = Robolectric.buildService(MediaNotificationService.class, start).create().startCommand(0, 1).get();
        Notification n = shadowOf(svc).getLastForegroundNotification();
        assertEquals("晚安城市", n.extras.getString(Notification.EXTRA_TITLE));
        // Action 1 is the play and pause toggle, and its title follows the state: "暂停" while
        // playing, "播放" after pausing.
        assertEquals("暂停", n.actions[1].title.toString());
        // Actions run by passing the intents saved in their PendingIntents to onStartCommand, each
        // with a new start id.
        svc.onStartCommand(shadowOf(n.actions[1].actionIntent).getSavedIntent(), 0, 2);
        assertFalse(playing());
        n = shadowOf(svc).getLastForegroundNotification();
        assertEquals("播放", n.actions[1].title.toString());
        // Action 2 moves to the next song, "雨后花园", and playback resumes. Action 0 then goes back,
        // here to song ne3001.
        svc.onStartCommand(shadowOf(n.actions[2].actionIntent).getSavedIntent(), 0, 3);
        assertEquals("雨后花园", shadowOf(svc).getLastForegroundNotification().extras.getString(Notification.EXTRA_TITLE));
        waitFor(PlaybackTestCase::playing);
        svc.onStartCommand(shadowOf(n.actions[0].actionIntent).getSavedIntent(), 0, 4);
        assertEquals("ne3001", MusicUtil.songBean.getSong_id());
        waitFor(PlaybackTestCase::playing);
        ((MusicOperation) svc.onBind(start)).play();
        assertFalse(playing());
        ((MusicOperation) svc.onBind(start)).play();
        assertTrue(playing());
        // With the locked player setting off, screen-off starts no activity. Idling the main
        // looper delivers the broadcast before the check.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
        ContactRecord record = SpUtil.get();
        record.setEnableLockedPlayer(true);
        SpUtil.save(record);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        Intent locked = shadowOf(app).getNextStartedActivity();
        assertEquals(LockedPlayerActivity.class.getName(), locked.getComponent().getClassName());
        LockedPlayerActivity l = Robolectric.buildActivity(LockedPlayerActivity.class, locked).setup().get();
        assertEquals("晚安城市", ((TextView) l.findViewById(R.id.song)).getText().toString());
        l.findViewById(R.id.start).performClick();
        assertFalse(playing());
        l.findViewById(R.id.start).performClick();
        assertTrue(playing());
        // When audio becomes noisy, playback pauses.
        app.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(playing());
        ((MusicOperation) svc.onBind(start)).play();
        // Losing audio focus pauses playback. Playing again makes a new focus request, so the
        // latest request is a different object.
        ShadowAudioManager.AudioFocusRequest focus = shadowOf(app.getSystemService(AudioManager.class)).getLastAudioFocusRequest();
        focus.listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        assertFalse(playing());
        ((MusicOperation) svc.onBind(start)).play();
        assertNotSame(focus, shadowOf(app.getSystemService(AudioManager.class)).getLastAudioFocusRequest());
    }
}
