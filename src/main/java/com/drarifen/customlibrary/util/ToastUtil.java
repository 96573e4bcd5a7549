/*
 * Shows a short toast using the context stored in CustomLibrary. A call from a background thread
 * is posted to the main looper; a call already on the main thread runs at once.
 */
package com.drarifen.customlibrary.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.drarifen.customlibrary.CustomLibrary;

public class ToastUtil {
    public static void show(String msg) {
        Runnable r = () -> Toast.makeText(CustomLibrary.context, msg, Toast.LENGTH_SHORT).show();
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else new Handler(Looper.getMainLooper()).post(r);
    }
}
