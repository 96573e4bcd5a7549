/*
 * A CountDownTimer that turns each tick into an empty message with what 1 and the end of the
 * countdown into what 0, both sent to the given Handler. The receiving handler decides what each
 * message does on its own thread.
 */
package com.drarifen.customlibrary.util;

import android.os.CountDownTimer;
import android.os.Handler;

public class TimeCountDown extends CountDownTimer {
    private final Handler handler;

    public TimeCountDown(long millisInFuture, long countDownInterval, Handler handler) {
        super(millisInFuture, countDownInterval);
        this.handler = handler;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        handler.sendEmptyMessage(1);
    }

    @Override
    public void onFinish() {
        handler.sendEmptyMessage(0);
    }
}
