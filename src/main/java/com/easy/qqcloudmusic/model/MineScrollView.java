/*
 * Adds nothing to ScrollView. Each of its three constructors only forwards to the matching super
 * constructor, so it inflates from XML and behaves as a plain ScrollView.
 */
package com.easy.qqcloudmusic.model;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The player's vertical container.
 */
public class MineScrollView extends ScrollView {

    public MineScrollView(Context context) {
        super(context);
    }

    public MineScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MineScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
