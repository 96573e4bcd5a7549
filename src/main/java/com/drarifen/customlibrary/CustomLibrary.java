/*
 * Keeps the app context and screen height in static fields; call init before either is read.
 */
package com.drarifen.customlibrary;

import android.content.Context;

import com.drarifen.customlibrary.util.DisplayUtil;

public class CustomLibrary {
    public static Context context;

    public static void init(Context app) {
        context = app;
        DisplayUtil.heightPixels = app.getResources().getDisplayMetrics().heightPixels;
    }
}
