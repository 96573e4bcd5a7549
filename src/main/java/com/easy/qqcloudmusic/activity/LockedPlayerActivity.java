/*
 * A player screen that can show over the lock screen. While resumed, a one-second loop redraws the
 * current song from MusicUtil.songBean and the play button from MusicPlayerUtil; the play button
 * calls MusicBind, updates the media notification and redraws at once.
 */
package com.easy.qqcloudmusic.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarifen.customlibrary.util.GlideUtil;
import com.easy.qqcloudmusic.R;
import com.easy.qqcloudmusic.entity.SongBean;
import com.easy.qqcloudmusic.util.MediaNotificationService;
import com.easy.qqcloudmusic.util.MusicBind;
import com.easy.qqcloudmusic.util.MusicPlayerUtil;
import com.easy.qqcloudmusic.util.MusicUtil;

/**
 * 锁屏播放器
 */
public class LockedPlayerActivity extends BaseActivity {
    public static boolean isLoadLrc, isIsLoadMusic;
    private ImageView img, start;
    private TextView song, sing;
    /**
     * Song id last drawn, so title, singer and image are set only when the song changes, not every
     * second.
     */
    private String shown;
    private final Handler handler = new Handler();
    /**
     * Posts itself again after 1000ms, so it keeps running until onPause removes it.
     */
    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            show();
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // API 27 and newer use setShowWhenLocked; older versions use the window flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) setShowWhenLocked(true);
        else getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        setLayoutId(R.layout.activity_locked_player);
        start.setOnClickListener(v -> {
            new MusicBind().play();
            MediaNotificationService.updateService1(this);
            // Redraws at once instead of waiting up to a second for the next tick.
            show();
        });
    }

    private void show() {
        SongBean bean = MusicUtil.songBean;
        // TextUtils.equals treats two nulls as equal and a null against a value as different.
        if (bean != null && !TextUtils.equals(shown, bean.getSong_id())) {
            shown = bean.getSong_id();
            song.setText(bean.getSong_name());
            sing.setText(bean.getSinger_name());
            GlideUtil.show(this, bean.getPic_url(), img);
        }
        // The stop image shows while MusicPlayerUtil reports isPlayerAvaliable, the start image
        // otherwise.
        start.setImageResource(MusicPlayerUtil.Companion.isPlayerAvaliable() ? R.drawable.stop : R.drawable.start);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the loop; it runs only between onResume and onPause.
        handler.post(refresh);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removing the runnable ends the loop, so no redraw runs while the screen is paused.
        handler.removeCallbacks(refresh);
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showErrorMsg(String msg) {
    }

    @Override
    public void initData(String httpUrl, String data) {
    }
}
