/*
 * Dialog button listener that cancels the pending SSL error, so the WebView does not load the
 * page.
 */
package com.easy.qqcloudmusic.activity

import android.content.DialogInterface
import android.webkit.SslErrorHandler

internal class SslCancelListener(private val handler: SslErrorHandler): DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        handler.cancel()
    }
}
