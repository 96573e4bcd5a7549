/*
 * Wraps Context.getSharedPreferences in private mode; getsharedPreferencesEditor opens the same
 * named file and returns a new editor, whose changes are kept only after apply or commit.
 */
package com.drarifen.customlibrary.record;

import android.content.Context;
import android.content.SharedPreferences;

public class DateRecord {
    public static SharedPreferences getsharedPreferences(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SharedPreferences.Editor getsharedPreferencesEditor(Context context, String name) {
        return getsharedPreferences(context, name).edit();
    }
}
