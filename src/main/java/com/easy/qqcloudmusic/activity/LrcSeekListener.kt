package com.easy.qqcloudmusic.activity

import com.hw.lrcviewlib.ILrcViewSeekListener
import com.hw.lrcviewlib.LrcRow

internal class LrcSeekListener(private val activity: PlaysActivity) : ILrcViewSeekListener{

    /**
     * Clears isLrcMove, then restarts a 4 s countdown on resetIsLrcMoveHandler. The countdown is
     * created on the first seek and reused afterwards.
     */
    override fun onSeek(row: LrcRow, position: Long) {
        activity.isLrcMove = false
        if (activity.resetLrcMoveTimeCountDown!=null){
            activity.resetLrcMoveTimeCountDown?.cancel()
        }else{
            activity.resetLrcMoveTimeCountDown = LrcMoveCountDown(this
                ,4000,1000,activity.resetIsLrcMoveHandler)
        }
        activity.resetLrcMoveTimeCountDown?.start()
    }
}
