// Stand-in for LrcView (com.hw.lrcviewlib): lyric rows by time in a scrolling view.
package com.hw.lrcviewlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws the rows centred on the row playing at the current time. A vertical drag shows a select
 * line; releasing it reports the row under the line and its time to the seek listener.
 */
public class LrcView extends View {
    private final LrcSetting setting = new LrcSetting();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<LrcRow> rows = new ArrayList<>();
    private ILrcViewSeekListener seekListener;
    private int current;
    private float downY, offset;
    private boolean dragging;

    public LrcView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LrcSetting getLrcSetting() {
        return setting;
    }

    public void commitLrcSettings() {
        invalidate();
    }

    public void setLrcViewSeekListener(ILrcViewSeekListener seekListener) {
        this.seekListener = seekListener;
    }

    public void setLrcData(List<LrcRow> rows) {
        this.rows = rows == null ? new ArrayList<>() : rows;
        current = 0;
        invalidate();
    }

    /** Highlights the last row that starts at or before time (ms); ignored during a drag. */
    public void seekLrcToTime(long time) {
        if (dragging) {
            return;
        }
        int row = 0;
        while (row + 1 < rows.size() && rows.get(row + 1).getTime() <= time) {
            row++;
        }
        if (row != current) {
            current = row;
            invalidate();
        }
    }

    private float rowHeight() {
        return Math.max(setting.normalRowTextSize, setting.heightLightRowTextSize) * 2f;
    }

    private int rowUnderLine() {
        return Math.max(0, Math.min(rows.size() - 1, current - Math.round(offset / rowHeight())));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        paint.setTextAlign(Paint.Align.CENTER);
        if (rows.isEmpty()) {
            paint.setColor(setting.messageColor);
            paint.setTextSize(setting.messagePaintTextSize);
            canvas.drawText("暂无歌词", cx, cy, paint);
            return;
        }
        int tried = dragging ? rowUnderLine() : -1;
        for (int i = 0; i < rows.size(); i++) {
            float y = cy + (i - current) * rowHeight() + offset;
            if (y < -rowHeight() || y > getHeight() + rowHeight()) {
                continue;
            }
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setColor(i == current ? setting.heightRowColor : i == tried ? setting.trySelectRowColor : setting.normalRowColor);
            paint.setTextSize(i == current ? setting.heightLightRowTextSize : i == tried ? setting.trySelectRowTextSize : setting.normalRowTextSize);
            canvas.drawText(rows.get(i).getContent(), cx, y, paint);
            if (setting.showTimeText) {
                paint.setTextAlign(Paint.Align.LEFT);
                paint.setColor(setting.timeTextColor);
                paint.setTextSize(setting.timeTextSize);
                canvas.drawText(rows.get(i).getTimeText(), 0, y, paint);
            }
        }
        if (dragging && setting.showSelectLine) {
            paint.setColor(setting.selectLineColor);
            float left = setting.showTriangle ? setting.selectLineTextSize : 0;
            canvas.drawLine(left, cy, getWidth(), cy, paint);
            if (setting.showTriangle) {
                Path triangle = new Path();
                triangle.moveTo(0, cy - left / 2);
                triangle.lineTo(left, cy);
                triangle.lineTo(0, cy + left / 2);
                triangle.close();
                canvas.drawPath(triangle, paint);
            }
            paint.setTextAlign(Paint.Align.RIGHT);
            paint.setTextSize(setting.selectLineTextSize);
            canvas.drawText(rows.get(tried).getTimeText(), getWidth(), cy - 4, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (rows.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                offset = event.getY() - downY;
                dragging = dragging || Math.abs(offset) > ViewConfiguration.get(getContext()).getScaledTouchSlop();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    current = rowUnderLine();
                    if (seekListener != null) {
                        seekListener.onSeek(rows.get(current), rows.get(current).getTime());
                    }
                }
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                offset = 0;
                invalidate();
                break;
        }
        return true;
    }
}
