/*
 * Timer that LrcSeekListener creates with a 4 s length and 1 s step; its per-tick callback does
 * nothing.
 */
package com.easy.qqcloudmusic.activity

import android.os.Handler

import com.drarifen.customlibrary.util.TimeCountDown

internal class LrcMoveCountDown(private val owner:LrcSeekListener, millisInFuture:Long, countDownInterval:Long, handler: Handler) : TimeCountDown(millisInFuture,countDownInterval,handler){
    override fun onTick(millisUntilFinished: Long) {

    }
}
