/*
 * A progress dialog built from the dialog_progress layout whose text can be changed with
 * setMessage. Touches outside do not close it.
 */
package com.drarifen.customlibrary.widget;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.drarifen.customlibrary.R;

public class CustomProgressDialog extends BaseDialog {
    public CustomProgressDialog(Context context) {
        super(context, R.layout.dialog_progress);
        setCanceledOnTouchOutside(false);
    }

    /**
     * A null or empty message shows the l2_loading string; the layout must contain the
     * l2_progress_msg view.
     */
    public void setMessage(String msg) {
        ((TextView) findViewById(R.id.l2_progress_msg)).setText(TextUtils.isEmpty(msg) ? getContext().getString(R.string.l2_loading) : msg);
    }
}
