/*
 * Builds a plain-text send intent and opens it through a system chooser, so the user picks which
 * app receives the text.
 */
package com.drarifen.customlibrary.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

public class ShareUtil {
    //跳转到分享页面
    public static void shareText(Context context, String title,String text) {
        Intent share_intent = new Intent();
        share_intent.setAction(Intent.ACTION_SEND);
        share_intent.setType("text/plain");
        if (null != title && !TextUtils.isEmpty(title)) {
            share_intent.putExtra(Intent.EXTRA_TITLE,title);
        }
        // Nothing starts when text is null or empty, even if a title was given.
        if (null != text && !TextUtils.isEmpty(text)) {
            share_intent.putExtra(Intent.EXTRA_TEXT,text);
            share_intent = Intent.createChooser(share_intent, "分享到：");
            // NEW_TASK lets a non-activity context, such as the application context, start the
            // chooser.
            share_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(share_intent);
        }
    }
}
