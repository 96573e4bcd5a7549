/*
 * Exposes click to JavaScript running in a WebView through @JavascriptInterface. Calling it only
 * writes a log entry.
 */
package com.easy.qqcloudmusic.entity;

import android.webkit.JavascriptInterface;

import com.drarifen.customlibrary.util.LogUtil;

public class MusicJsBean {

    /**
     * 测试Js调用Java
     */
    @JavascriptInterface
    public void click ()
    {
        LogUtil.log("JS","click");
    }

}
