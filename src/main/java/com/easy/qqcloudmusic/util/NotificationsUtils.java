/*
 * Reports whether the user allows this app's notifications, asking through
 * NotificationManagerCompat so that older Android versions are covered.
 */
package com.easy.qqcloudmusic.util;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

public class NotificationsUtils {

    public static boolean isOpen(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
