// Stand-in for LrcView (com.hw.lrcviewlib): lyric rows by time in a scrolling view.
package com.hw.lrcviewlib;

import android.graphics.Color;

/** Colours (ARGB) and sizes (px) LrcView draws with; each setter returns this for chaining. */
public class LrcSetting {
    int normalRowColor = Color.GRAY, heightRowColor = Color.WHITE, trySelectRowColor = Color.LTGRAY;
    int timeTextColor = Color.GRAY, selectLineColor = Color.GRAY, messageColor = Color.GRAY;
    int normalRowTextSize = 40, heightLightRowTextSize = 44, trySelectRowTextSize = 40;
    int timeTextSize = 28, selectLineTextSize = 28, messagePaintTextSize = 40;
    boolean showSelectLine = true, showTimeText = false, showTriangle = true;

    public LrcSetting setNormalRowColor(int color) {
        normalRowColor = color;
        return this;
    }

    public LrcSetting setHeightRowColor(int color) {
        heightRowColor = color;
        return this;
    }

    public LrcSetting setTrySelectRowColor(int color) {
        trySelectRowColor = color;
        return this;
    }

    public LrcSetting setTimeTextColor(int color) {
        timeTextColor = color;
        return this;
    }

    public LrcSetting setSelectLineColor(int color) {
        selectLineColor = color;
        return this;
    }

    public LrcSetting setMessageColor(int color) {
        messageColor = color;
        return this;
    }

    public LrcSetting setNormalRowTextSize(int size) {
        normalRowTextSize = size;
        return this;
    }

    public LrcSetting setHeightLightRowTextSize(int size) {
        heightLightRowTextSize = size;
        return this;
    }

    public LrcSetting setTrySelectRowTextSize(int size) {
        trySelectRowTextSize = size;
        return this;
    }

    public LrcSetting setTimeTextSize(int size) {
        timeTextSize = size;
        return this;
    }

    public LrcSetting setSelectLineTextSize(int size) {
        selectLineTextSize = size;
        return this;
    }

    public LrcSetting setMessagePaintTextSize(int size) {
        messagePaintTextSize = size;
        return this;
    }

    public LrcSetting setShowSelectLine(boolean show) {
        showSelectLine = show;
        return this;
    }

    public LrcSetting setShowTimeText(boolean show) {
        showTimeText = show;
        return this;
    }

    public LrcSetting setShowTriangle(boolean show) {
        showTriangle = show;
        return this;
    }
}
