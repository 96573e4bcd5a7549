/*
 * A view that builds its own children, a 24dp icon above a 12sp label, centred in a vertical
 * LinearLayout. The icon and label start from android:src and android:text in the XML, and
 * setColor replaces both later from resource ids.
 */
package com.drarifen.customlibrary.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/** 图标 + 文字（读取 android:src 与 android:text） */
public class HorizontalView extends LinearLayout {
    /**
     * The icon and label are created in the constructor and never replaced, so setColor always
     * changes these same views.
     */
    private final ImageView icon;
    private final TextView label;

    public HorizontalView(Context context) {
        this(context, null);
    }

    public HorizontalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // 24dp becomes pixels for the square icon, for example 48px at density 2.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        icon = new ImageView(context);
        addView(icon, new LayoutParams(size, size));
        label = new TextView(context);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        addView(label);
        // The returned values follow the order of this array: index 0 holds src and index 1 holds
        // text.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.src, android.R.attr.text});
        // A missing attribute gives null here, which leaves the icon or label empty.
        icon.setImageDrawable(a.getDrawable(0));
        label.setText(a.getText(1));
        // The TypedArray is given back once the values are read, since it must not be used after
        // recycle.
        a.recycle();
    }

    /**
     * Both arguments are resource ids; the colour id is resolved through ContextCompat for the
     * current theme.
     */
    public void setColor(int colorRes, int drawableRes) {
        label.setTextColor(ContextCompat.getColor(getContext(), colorRes));
        icon.setImageResource(drawableRes);
    }
}
