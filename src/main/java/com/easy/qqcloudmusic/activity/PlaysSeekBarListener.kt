/*
 * Seeks the player only when the user lifts their finger, passing the bar's progress directly to
 * MusicPlayerUtil.seekTo.
 */
package com.easy.qqcloudmusic.activity

import android.widget.SeekBar

import com.easy.qqcloudmusic.util.MusicPlayerUtil

class PlaysSeekBarListener : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        MusicPlayerUtil.seekTo(seekBar.progress)
    }
}
