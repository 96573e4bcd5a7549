/*
 * Broadcast listener that logs each received action and pauses the shared player whenever
 * isPlayerAvaliable reports true. It does not check the action, so any broadcast routed to it has
 * this effect. getInternet reads mobile and Wi-Fi state from the application context and shows a
 * toast when there is no connection.
 */
package com.easy.qqcloudmusic.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.easy.qqcloudmusic.MusicApplication;
import com.drarifen.customlibrary.util.LogUtil;
import com.drarifen.customlibrary.util.ToastUtil;

/**
* 监听响应
*/
public class MusicReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.log("music-receiver", intent.getAction());
        if (MusicPlayerUtil.Companion.isPlayerAvaliable()) {
            MusicPlayerUtil.Companion.pause();
        }
    }

    private void getInternet() {
        ConnectivityManager connectivityManager = (ConnectivityManager) MusicApplication.mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // The toast appears only when both mobile and Wi-Fi report not connected. One live network
        // keeps it silent.
        if (!mobNetInfo.isConnected() && !wifiNetInfo.isConnected()) {
            ToastUtil.show("没有网络连接");
        }
    }
}
