/*
 * A dialog with no title bar that shows the given layout. requestWindowFeature has to run before
 * setContentView, which is why both happen in this order in the constructor.
 */
package com.drarifen.customlibrary.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

public class BaseDialog extends Dialog {
    public BaseDialog(Context context, int layoutId) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutId);
    }
}
