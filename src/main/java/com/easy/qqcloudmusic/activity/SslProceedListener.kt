/*
 * Dialog button listener that lets the WebView continue loading despite the SSL error.
 */
package com.easy.qqcloudmusic.activity

import android.content.DialogInterface
import android.webkit.SslErrorHandler

internal class SslProceedListener(private val handler: SslErrorHandler) : DialogInterface.OnClickListener{
    override fun onClick(dialog: DialogInterface?, which: Int) {
        handler.proceed()
    }
}
