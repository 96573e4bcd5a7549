/*
 * Runs as a started foreground service that keeps one media notification with previous, play/pause
 * and next buttons. Those buttons send PendingIntents back to this same service, and
 * onStartCommand acts on the action and then redraws the notification through showNotification. A
 * receiver registered in onCreate handles two broadcasts. Screen-off may open the lock-screen
 * player. The sleep-timer broadcast carries a "timer" extra in milliseconds and starts a countdown
 * that reports the time left by broadcast and pauses playback at the end. onDestroy cancels the
 * timer and unregisters the receiver.
 */
package com.easy.qqcloudmusic.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.easy.qqcloudmusic.R;
import com.easy.qqcloudmusic.activity.LockedPlayerActivity;
import com.easy.qqcloudmusic.entity.SongBean;

/**
 * 通知栏播放控制、睡眠定时与锁屏播放器
 */
public class MediaNotificationService extends Service {
    private static final String UPDATE = "com.easy.qqcloudmusic.notify.update";
    private static final String PLAY = "com.easy.qqcloudmusic.notify.play";
    private static final String BEFORE = "com.easy.qqcloudmusic.notify.before";
    private static final String NEXT = "com.easy.qqcloudmusic.notify.next";
    private CountDownTimer timer;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Screen-off opens the locked player only when playback is available and the setting
            // allows it. It returns before the timer code, so turning the screen off never cancels
            // a running countdown.
            if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                if (MusicPlayerUtil.Companion.isPlayerAvaliable() && SpUtil.get().getEnableLockedPlayer()) {
                    startActivity(new Intent(context, LockedPlayerActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
                return;
            }
            // Any earlier countdown is cancelled first, so a new timer broadcast replaces it
            // rather than running beside it. A missing or negative "timer" extra (default -1) only
            // cancels and leaves timer null.
            if (timer != null) timer.cancel();
            int time = intent.getIntExtra("timer", -1);
            // Ticks every 1000 ms with the milliseconds left, and each tick is rebroadcast through
            // sendTime.
            timer = time < 0 ? null : new CountDownTimer(time, 1000) {
                @Override
                public void onTick(long left) {
                    sendTime(left);
                }

                @Override
                public void onFinish() {
                    // Sends 0 so listeners see the end, then pauses and redraws so the middle
                    // button shows the paused state.
                    sendTime(0);
                    MusicPlayerUtil.Companion.pause();
                    showNotification();
                }
            }.start();
        }
    };

    /**
     * UPDATE matches none of the branches in onStartCommand, so this start only redraws the
     * notification.
     */
    public static void updateService1(Context context) {
        context.startService(new Intent(context, MediaNotificationService.class).setAction(UPDATE));
    }

    /**
     * Same effect as updateService1.
     */
    public static void updateService2(Context context) {
        updateService1(context);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter filter = new IntentFilter("com.easy.qqcloudmusic.songtimer");
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        // The flag overload exists from API 33. Marking the receiver not exported keeps other
        // apps' broadcasts out, while the system's screen-off broadcast still arrives.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) registerReceiver(receiver, filter, RECEIVER_NOT_EXPORTED);
        else registerReceiver(receiver, filter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent.getAction();
        if (PLAY.equals(action)) {
            new MusicBind().play();
        } else if (BEFORE.equals(action) || NEXT.equals(action)) {
            // Previous and next share one call, with true meaning next. A null result (an empty
            // queue) leaves the current song as it is, and the notification is only redrawn.
            SongBean bean = MusicUtil.getSong(this, MusicUtil.songBean, NEXT.equals(action));
            if (bean != null) {
                MusicUtil.songBean = bean;
                MusicPlayerUtil.Companion.getMusic();
            }
        }
        // Runs after every action, UPDATE included, so the notification follows the current song
        // and play state.
        showNotification();
        // If the system kills the service, it is not recreated until a new start intent arrives.
        return START_NOT_STICKY;
    }

    private void showNotification() {
        // Notification channels exist from Android O. Creating a channel whose id already exists
        // does not add a second one, so doing it on each redraw is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(
                    new NotificationChannel(MusicPlayerUtil.CHANNEL_ID_STRING, getString(R.string.appname), NotificationManager.IMPORTANCE_LOW));
        }
        boolean playing = MusicPlayerUtil.Companion.isPlayerAvaliable();
        // The fixed id 1 makes each call replace the same notification, and setOnlyAlertOnce keeps
        // those updates silent. Title and text fall back to "" when there is no current song.
        startForeground(1, new NotificationCompat.Builder(this, MusicPlayerUtil.CHANNEL_ID_STRING)
                .setSmallIcon(R.mipmap.ic_launcher_logo)
                .setContentTitle(MusicUtil.songBean == null ? "" : MusicUtil.songBean.getSong_name())
                .setContentText(MusicUtil.songBean == null ? "" : MusicUtil.songBean.getSinger_name())
                .setOnlyAlertOnce(true)
                .addAction(R.drawable.back, "上一首", action(BEFORE))
                .addAction(playing ? R.drawable.stop : R.drawable.start, playing ? "暂停" : "播放", action(PLAY))
                .addAction(R.drawable.more, "下一首", action(NEXT))
                .build());
    }

    private PendingIntent action(String action) {
        // The action's hashCode serves as the request code, so the three buttons get separate
        // PendingIntents; FLAG_IMMUTABLE is needed on newer Android versions.
        return PendingIntent.getService(this, action.hashCode(), new Intent(this, MediaNotificationService.class).setAction(action),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private void sendTime(long left) {
        // setPackage limits the timer broadcast to this app's own receivers.
        sendBroadcast(new Intent("com.easy.qqcloudmusic.updatetimer").putExtra("time", left).setPackage(getPackageName()));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new MusicBind();
    }

    @Override
    public void onDestroy() {
        // The countdown is cancelled before the service goes away, so no tick or pause fires after
        // destroy.
        if (timer != null) timer.cancel();
        unregisterReceiver(receiver);
        super.onDestroy();
    }
}
