/*
 * Launcher screen. It shows a two-second countdown whose finish message opens MainActivity through
 * BaseActivity.startActivity and closes this screen.
 */
package com.easy.qqcloudmusic.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.easy.qqcloudmusic.R;
import com.drarifen.customlibrary.util.TimeCountDown;

/**
 * Launcher: counts down, then opens MainActivity. AppOpenManager cancels the countdown while its
 * ad shows and moves on itself when the ad closes.
 */
public class WelcomeActivity extends BaseActivity {
    public TimeCountDown timeCountDown;

    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Tick messages with what 1 are ignored; only the finish message acts, and not once
            // the screen is already finishing.
            if (msg.what == 0 && !isFinishing()) {
                startActivity(MainActivity.class);
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutId(R.layout.activity_welcome);
        // 2000ms with a 1000ms interval gives tick messages, then the finish message after about
        // two seconds.
        timeCountDown = new TimeCountDown(2000, 1000, handler);
        timeCountDown.start();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops a pending finish message from opening MainActivity after this screen is
        // gone.
        timeCountDown.cancel();
        super.onDestroy();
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
