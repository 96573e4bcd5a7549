/*
 * When the Back key is released on the SSL error dialog, this cancels the error, dismisses the
 * dialog and consumes the event. Every other key event is left to the dialog.
 */
package com.easy.qqcloudmusic.activity

import android.content.DialogInterface
import android.view.KeyEvent
import android.webkit.SslErrorHandler

internal class SslKeyListener(private val handler: SslErrorHandler): DialogInterface.OnKeyListener {
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        if (event!!.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK){
            handler.cancel()
            dialog!!.dismiss()
            return true
        }
        return false
    }
}
