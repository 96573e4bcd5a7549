package com.easy.qqcloudmusic.activity

import android.content.DialogInterface
import android.view.KeyEvent
import android.webkit.SslErrorHandler

internal class SslKeyListener(private val handler: SslErrorHandler): DialogInterface.OnKeyListener {
    override fun onKey(p0: DialogInterface?, p1: Int, p2: KeyEvent?): Boolean {
        // Only releasing Back cancels the load and dismisses the dialog. Other keys fall through
        // to default handling.
        if (p2!!.action == KeyEvent.ACTION_UP && p1 == KeyEvent.KEYCODE_BACK){
            handler.cancel()
            p0!!.dismiss()
            return true
        }
        return false
    }
}
