/*
 * Inflates a layout with no parent, so the root's layout_ attributes from the XML are not applied.
 */
package com.drarifen.customlibrary.other.banner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public class ViewFactory {
    public static View getView(Context context, int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, null);
    }
}
