/*
 * Logs each JavaScript dialog request. Alerts and prompts are cancelled and returned as handled,
 * so no dialog appears, while confirms fall through to the default WebChromeClient behaviour.
 */
package com.easy.qqcloudmusic.activity

import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebView

import com.drarifen.customlibrary.util.LogUtil

class PlaysWebChromeClient : WebChromeClient() {

    override fun onJsAlert(view: WebView, url: String, message: String, result: JsResult): Boolean {
        LogUtil.log("web","onJsAlert")
        // Cancelling lets the page's script continue as if the user had dismissed the alert.
        result.cancel()
        return true
    }

    override fun onJsPrompt(
        view: WebView,
        url: String,
        message: String,
        defaultValue: String,
        result: JsPromptResult
    ): Boolean {
        LogUtil.log("web","onJsPrompt")
        result.cancel()
        return true

    }

    override fun onJsConfirm(view: WebView, url: String, message: String, result: JsResult): Boolean {
        LogUtil.log("web","onJsConfirm")
        return super.onJsConfirm(view, url, message, result)
    }
}
