/*
 * Builds and shows two kinds of dialog. showDialog always creates a new confirm dialog from a
 * layout, while showProgress reuses the progress dialog passed in. Both return the dialog so the
 * caller can keep it and pass it back next time.
 */
package com.drarifen.customlibrary.util;

import android.content.Context;
import android.widget.TextView;

import com.drarifen.customlibrary.R;
import com.drarifen.customlibrary.interfaces.OnDialogClickListener;
import com.drarifen.customlibrary.widget.BaseDialog;
import com.drarifen.customlibrary.widget.CustomProgressDialog;

public class DialogUtil {
    public static BaseDialog showDialog(Context context, BaseDialog old, int layoutId, final OnDialogClickListener listener, final String message) {
        // A still-visible earlier dialog is closed first, so only one confirm dialog is open at a
        // time.
        if (old != null && old.isShowing()) old.dismiss();
        final BaseDialog dialog = new BaseDialog(context, layoutId);
        // Any of the three ids may be missing from the layout; each null view is simply skipped
        // below.
        TextView msg = dialog.findViewById(R.id.msg), sure = dialog.findViewById(R.id.sure), cancel = dialog.findViewById(R.id.cancel);
        if (msg != null) msg.setText(message);
        // The confirm button passes 0, the message and 0 to the listener and does not close the
        // dialog; the listener must dismiss it if needed.
        if (sure != null) sure.setOnClickListener(v -> listener.onClick(0, message, 0));
        if (cancel != null) cancel.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
        return dialog;
    }

    public static CustomProgressDialog showProgress(Context context, CustomProgressDialog old, String msg) {
        // Reusing old means setMessage updates the same window instead of stacking a second one.
        CustomProgressDialog dialog = old == null ? new CustomProgressDialog(context) : old;
        dialog.setMessage(msg);
        dialog.show();
        return dialog;
    }
}
