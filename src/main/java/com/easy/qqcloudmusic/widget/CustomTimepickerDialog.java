/*
 * Shows a 24-hour TimePicker preset to 0:30. On confirm it passes the chosen hours and minutes to
 * the listener as milliseconds, then closes.
 */
package com.easy.qqcloudmusic.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TimePicker;

import com.easy.qqcloudmusic.R;

/**
 * 自定义定时时长（小时:分钟）
 */
public class CustomTimepickerDialog extends Dialog {
    private onSelectListener listener;

    public interface onSelectListener {
        void onSelect(long time);
    }

    public CustomTimepickerDialog(Context context) {
        super(context);
    }

    public void setConfirm(onSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_timepicker);
        TimePicker picker = findViewById(R.id.timepicker);
        picker.setIs24HourView(true);
        picker.setCurrentHour(0);
        picker.setCurrentMinute(30);
        findViewById(R.id.confirm).setOnClickListener(v -> {
            // For example, 1:15 gives 3600000 + 900000 = 4500000 ms; the L suffixes keep the
            // arithmetic in long.
            listener.onSelect(picker.getCurrentHour() * 3600000L + picker.getCurrentMinute() * 60000L);
            dismiss();
        });
    }
}
