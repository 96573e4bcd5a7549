/*
 * Shows the bottom play bar for the current track and routes its five buttons to the shared player
 * state. That state lives in MusicUtil and MusicPlayerUtil: current song, play-mode index and
 * collect status. A TimeCountDown repeatedly posts messages to the handler. On each message the
 * handler refreshes the play icon, and it reloads the song display when LockedPlayerActivity has
 * raised its load flag. getSong() redraws the collect icon, mode icon, cover and scrolling title.
 * Button handlers change the shared state first and then call getSong() or music(), so the view
 * always reflects MusicUtil.songBean.
 */
package com.easy.qqcloudmusic.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.fragment.app.Fragment

import com.easy.qqcloudmusic.MusicApplication
import com.easy.qqcloudmusic.R
import com.easy.qqcloudmusic.activity.LockedPlayerActivity
import com.easy.qqcloudmusic.util.MediaNotificationService
import com.easy.qqcloudmusic.util.MusicPlayerUtil
import com.easy.qqcloudmusic.util.MusicUtil
import com.easy.qqcloudmusic.util.SpUtil
import com.drarifen.customlibrary.db.dao.SongBean
import com.drarifen.customlibrary.db.dao.SongUtil
import com.drarifen.customlibrary.record.ContactRecord
import com.drarifen.customlibrary.util.GlideUtil
import com.drarifen.customlibrary.util.TimeCountDown
import com.drarifen.customlibrary.util.ToastUtil
import com.drarifen.customlibrary.util.ViewBindUtil
import com.marquee.dingrui.marqueeviewlib.MarqueeView

/**
 * 播放器
 */
class PlaybarFragment : Fragment(), View.OnClickListener {
    /**
     * Collection record matching the current song, or null when the song is not collected; the
     * collect button deletes it when set and creates a new one when null.
     */
    private var collectSongBean: SongBean? = null
    /**
     * Timer that drives the handler; it is replaced by restart() and cancelled in onDestroy.
     */
    private var timeCountDown: TimeCountDown? = null
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_playbar, container, false)
        ViewBindUtil.bindViews(this, view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<ImageView>(R.id.start)!!.setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.before)!!.setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.next)!!.setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.collect)!!.setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.sche)!!.setOnClickListener(this)
        getSong()
        // Built with 600 * 10000L = 6,000,000 and 500, and posts its messages to handler.
        timeCountDown = TimeCountDown(600 * 10000L, 500, handler)
        timeCountDown!!.start()
    }

    /**
     * Shows the stop drawable while MusicPlayerUtil.isPlayerAvaliable() is true and the start
     * drawable otherwise.
     */
    private fun updatePlayStatus() {
        if (requireView().findViewById<ImageView?>(R.id.start) == null) return
        if (MusicPlayerUtil.isPlayerAvaliable()) {
            requireView().findViewById<ImageView?>(R.id.start)!!.setImageResource(R.drawable.stop)
        } else {
            requireView().findViewById<ImageView?>(R.id.start)!!.setImageResource(R.drawable.start)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (timeCountDown != null) {
            // Cancelled and cleared so no further messages reach the handler after the fragment is
            // gone.
            timeCountDown!!.cancel()
            timeCountDown = null
        }
    }

    /**
     * Cancels any running timer before building a new one, so only one countdown feeds the handler
     * at a time.
     */
    private fun restart() {
        if (timeCountDown != null) {
            timeCountDown!!.cancel()
        }
        timeCountDown = TimeCountDown(600 * 10000L, 500, handler)
        timeCountDown!!.start()
    }

    /**
     * A message with what 0 restarts the countdown. Every message then checks the
     * LockedPlayerActivity load flag, clearing it and redrawing the song once, and updates the
     * play icon.
     */
    private val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == 0) {
                restart()
            }
            if (LockedPlayerActivity.isIsLoadMusic) {
                LockedPlayerActivity.isIsLoadMusic = false
                getSong()
            }
            updatePlayStatus()
        }
    }

    /**
     * Redraws the collect icon without a toast and the mode icon, then loads the cover from
     * pic_url. The title is shown as song_name + "-" + singer_name, e.g. "A-B".
     */
    fun getSong() {
        getCollect(false)
        updateSche()
        GlideUtil.showBlue(
            MusicApplication.mContext,
            MusicUtil.songBean.pic_url,
            requireView().findViewById(R.id.img)
        )
        if (requireView().findViewById<MarqueeView?>(R.id.song) != null && MusicUtil.songBean != null) {
            requireView().findViewById<MarqueeView?>(R.id.song)!!
                .setContent(MusicUtil.songBean.song_name + "-" + MusicUtil.songBean.singer_name)
        }
    }

    private fun updateSche() {
        if (requireView().findViewById<ImageView?>(R.id.sche) == null) return
        // Mode index 0 maps to cycle, 1 to random and any other value to songone.
        when (MusicUtil.sche) {
            0 -> {
                requireView().findViewById<ImageView?>(R.id.sche)!!.setImageResource(R.mipmap.cycle)
            }

            1 -> {
                requireView().findViewById<ImageView?>(R.id.sche)!!.setImageResource(R.mipmap.random)
            }

            else -> {
                requireView().findViewById<ImageView?>(R.id.sche)!!.setImageResource(R.mipmap.songone)
            }
        }
    }

    /**
     * Reads the collection list and sets collectSongBean and the collect icon. A toast appears
     * only when isShow is true. An empty or null list means not collected.
     */
    private fun getCollect(isShow: Boolean) {
        val songBeans = MusicUtil.getCollectStatus(activity)
        if (songBeans == null || songBeans.size == 0) {
            collectSongBean = null
            if (requireView().findViewById<ImageView?>(R.id.collect) != null) requireView().findViewById<ImageView?>(
                R.id.collect
            )!!.setImageResource(R.mipmap.collect_slide)
            if (isShow) ToastUtil.show("已取消收藏")
            return
        }
        val size = songBeans.size
        for (i in 0 until size) {
            if (songBeans[i].songlist_id == MusicUtil.songBean.songlist_id) {
                collectSongBean = songBeans[i]
                break
            }
            // When the last entry is reached without a match, the first entry is used and its
            // songlist_id is copied onto the current song.
            if (i == songBeans.size - 1) {
                collectSongBean = songBeans[0]
                MusicUtil.songBean.songlist_id = collectSongBean!!.songlist_id
            }
        }
        if (requireView().findViewById<ImageView?>(R.id.collect) != null) requireView().findViewById<ImageView?>(
            R.id.collect
        )!!.setImageResource(R.mipmap.collect_full)
        if (isShow) ToastUtil.show("已收藏")
    }

    override fun onResume() {
        super.onResume()
        getCollect(false)
    }

    override fun onClick(v: View) {
        var record: ContactRecord
        when (v.id) {
            R.id.before -> {
                // Clears isNext before requesting the previous song; getSong is called with false
                // here and with true for next.
                MusicUtil.isNext = false
                MusicUtil.songBean = MusicUtil.getSong(MusicApplication.mContext, MusicUtil.songBean, false)
                music()
            }

            R.id.collect -> {
                // With no record a new SongBean with songlist_id "0" is added. Otherwise the
                // record is deleted and getCollectSongNum is called with its id. getCollect(true)
                // then re-reads the store and shows the matching toast.
                if (collectSongBean == null) {
                    collectSongBean = SongBean()
                    collectSongBean!!.songlist_id = "0"
                    save()
                } else {
                    SongUtil.delete(activity, collectSongBean)
                    MusicUtil.getCollectSongNum(collectSongBean!!.songlist_id, "")
                }
                getCollect(true)
            }

            R.id.next -> {
                MusicUtil.songBean = MusicUtil.getSong(MusicApplication.mContext, MusicUtil.songBean, true)
                music()
            }

            R.id.sche -> {
                record = SpUtil.get()
                // Advances the mode 0 → 1 → 2 → 0 and sets the matching icon, storing the new
                // value as musicType.
                if (MusicUtil.sche == 0) {
                    record.musicType = 1
                    requireView().findViewById<ImageView?>(R.id.sche)!!.setImageResource(R.mipmap.random)
                } else if (MusicUtil.sche == 1) {
                    record.musicType = 2
                    requireView().findViewById<ImageView?>(R.id.sche)!!.setImageResource(R.mipmap.songone)
                } else {
                    record.musicType = 0
                    requireView().findViewById<ImageView?>(R.id.sche)!!.setImageResource(R.mipmap.cycle)
                }
                SpUtil.save(record)
                // Reads the record back after saving, so MusicUtil.sche holds the stored value.
                record = SpUtil.get()
                MusicUtil.sche = record.musicType
            }

            R.id.start -> {
                // Pauses and stops the title scroll when the player is available. Otherwise it
                // starts playback, resumes the scroll, and calls startMusic when
                // isPlayAvaliablenotplay() is true but nothing is playing.
                if (MusicPlayerUtil.isPlayerAvaliable()) {
                    MusicPlayerUtil.pause()
                    requireView().findViewById<MarqueeView?>(R.id.song)!!.stopRoll()
                } else {
                    MusicPlayerUtil.start()
                    requireView().findViewById<MarqueeView?>(R.id.song)!!.continueRoll()
                    if (MusicPlayerUtil.isPlayAvaliablenotplay()) {
                        if (!MusicPlayerUtil.isplaying()) MusicUtil.startMusic()
                    }
                }
                // The icon is chosen by querying the player again after the toggle, not from the
                // branch taken.
                if (MusicPlayerUtil.isPlayerAvaliable()) {
                    requireView().findViewById<ImageView?>(R.id.start)!!.setImageResource(R.drawable.stop)
                } else {
                    requireView().findViewById<ImageView?>(R.id.start)!!.setImageResource(R.drawable.start)
                }
                if (activity != null) {
                    // Only updates the media notification while the fragment is attached to an
                    // activity.
                    MediaNotificationService.updateService1(activity!!)
                }
            }

            else -> {}
        }
    }

    private fun save() {
        MusicUtil.addCollect(activity, collectSongBean)
    }

    /**
     * A null current song ends playback; otherwise the bar is redrawn before
     * MusicPlayerUtil.getMusic() is called.
     */
    private fun music() {
        if (MusicUtil.songBean == null) {
            MusicUtil.playEnd()
        } else {
            getSong()
            MusicPlayerUtil.getMusic()
        }
    }
}
