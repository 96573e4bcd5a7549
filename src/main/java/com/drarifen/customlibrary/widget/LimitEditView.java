/*
 * An AppCompatEditText subclass that only forwards the three standard view constructors, so it can
 * be built in code or inflated from XML with or without a default style attribute.
 */
package com.drarifen.customlibrary.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class LimitEditView extends AppCompatEditText {
    public LimitEditView(Context context) {
        super(context);
    }

    public LimitEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LimitEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
