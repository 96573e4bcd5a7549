package com.easy.qqcloudmusic.activity

import com.easy.qqcloudmusic.util.MusicPlayerUtil
import com.hw.lrcviewlib.ILrcViewSeekListener
import com.hw.lrcviewlib.LrcRow

internal class LrcSeekListener(private val activity: PlaysActivity) : ILrcViewSeekListener{

    /**
     * Seeks the player to the released row's time, clears isLrcMove, then restarts a 4 s countdown
     * on resetIsLrcMoveHandler. The countdown is created on the first seek and reused afterwards.
     */
    override fun onSeek(row: LrcRow, position: Long) {
        MusicPlayerUtil.seekTo(position.toInt())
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
