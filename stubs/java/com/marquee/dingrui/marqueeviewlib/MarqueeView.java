// Stand-in for MarqueeView (com.dingrui:marqueeviewlib): one line of text that scrolls sideways.
package com.marquee.dingrui.marqueeviewlib;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

public class MarqueeView extends TextView {
    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine();
        setMarqueeRepeatLimit(-1);
        continueRoll();
    }

    public void setContent(String content) {
        setText(content);
    }

    public void stopRoll() {
        setEllipsize(TextUtils.TruncateAt.END);
    }

    public void continueRoll() {
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setSelected(true);
    }
}
