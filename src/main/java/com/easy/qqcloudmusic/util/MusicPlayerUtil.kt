/*
 * Controls one shared MediaPlayer held in the application object: it creates the player, loads a
 * song's stream, reacts to audio focus changes and reports progress to a MusicCallBack. A song is
 * loaded in steps. getMusic resets the player and starts a background thread running getUrl.
 * getUrl fetches the song details, merges them with updateSongBean and, if the song is still
 * current, posts a what=0 message to the handler. The handler calls play, which either resumes the
 * loaded song or calls setMusic; setMusic prepares the player asynchronously, and the prepared
 * listener starts playback. The player, MusicUtil.songBean, musicCallBack, isError and isSmallLoss
 * are shared by all of these steps.
 */
package com.easy.qqcloudmusic.util

import android.app.ActivityManager
import android.app.KeyguardManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Build
import android.os.Handler
import android.os.Message

import com.easy.qqcloudmusic.MusicApplication.mContext
import com.easy.qqcloudmusic.MusicApplication.mediaPlayer
import com.easy.qqcloudmusic.R
import com.easy.qqcloudmusic.activity.LockedPlayerActivity
import com.easy.qqcloudmusic.entity.SongBean
import com.easy.qqcloudmusic.model.BodyUtil
import com.easy.qqcloudmusic.util.MusicUtil.canPlay
import com.easy.qqcloudmusic.util.MusicUtil.canStart
import com.easy.qqcloudmusic.util.MusicUtil.getErrorNextSong
import com.easy.qqcloudmusic.util.MusicUtil.getLight
import com.easy.qqcloudmusic.util.MusicUtil.getSongs
import com.easy.qqcloudmusic.util.MusicUtil.isFirst
import com.easy.qqcloudmusic.util.MusicUtil.musicPosition
import com.easy.qqcloudmusic.util.MusicUtil.sche
import com.easy.qqcloudmusic.util.MusicUtil.setMusicError
import com.easy.qqcloudmusic.util.MusicUtil.songBean
import com.easy.qqcloudmusic.util.MusicUtil.song_ids
import com.drarifen.customlibrary.entity.BaseBean
import com.drarifen.customlibrary.model.DataModel
import com.drarifen.customlibrary.util.LogUtil
import com.drarifen.customlibrary.util.OkHttpUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class MusicPlayerUtil {
    companion object {
        var url = ""

        fun isnotNull(): Boolean {
            return mediaPlayer != null
        }

        /**
         * Acts only when no player exists. It restores musicPosition, sche and isFirst from
         * SpUtil, loads songBean through getSongs and requests audio focus. A freshly created
         * player is idle, so canStart always becomes false here.
         */
        fun initPlayer(context: Context) {
            if (mediaPlayer == null) {
                mediaPlayer = MediaPlayer()
                canStart = mediaPlayer!!.isPlaying
                musicPosition = SpUtil.get()!!.musicPosition
                sche = SpUtil.get()!!.musicType
                isFirst = SpUtil.get()!!.isOpen
                LogUtil.log("appcontext", SpUtil.get().musicPosition.toString() + "***")
                songBean = getSongs(mContext)
                setAudio(context)
            }
        }


        fun seekTo(time: Int) {
            if (mediaPlayer != null)
                mediaPlayer!!.seekTo(time)
        }

        /**
         * Uses !! on the player, so it throws if the player is null; check isnotNull first.
         * duration and isplaying below follow the same rule.
         */
        fun currentPosition(): Long {
            return mediaPlayer!!.currentPosition.toLong()
        }

        fun duration(): Int {
            return mediaPlayer!!.duration
        }

        /**
         * stop followed by reset returns the player to the idle state, ready for a new data
         * source, but keeps the instance.
         */
        fun cleanPlayer() {
            if (mediaPlayer != null) {
                mediaPlayer!!.stop()
                mediaPlayer!!.reset()
            }
        }

        /**
         * release frees the player's native resources. Setting the field to null lets initPlayer
         * or play build a new player later.
         */
        fun destoryPlayer() {
            if (mediaPlayer != null) {
                mediaPlayer!!.release()
                mediaPlayer = null
            }
        }

        /**
         * True only when a player exists and is not playing; a null player gives false, so this is
         * not simply the negation of isPlayerAvaliable.
         */
        fun isPlayAvaliablenotplay(): Boolean {
            return if (mediaPlayer != null) {
                !mediaPlayer!!.isPlaying
            } else false
        }

        fun isPlayerAvaliable(): Boolean {
            return if (mediaPlayer != null && mediaPlayer!!.isPlaying) {
                true
            } else {
                false
            }
        }

        fun isplaying(): Boolean {
            return mediaPlayer!!.isPlaying
        }

        fun start() {
            if (mediaPlayer != null) {
                // Audio focus is requested again before every start, so the focus listener is
                // registered even after a permanent loss.
                setAudio(mContext)
                mediaPlayer!!.start()
            }
        }

        fun pause() {
            if (mediaPlayer != null)
                mediaPlayer!!.pause()
        }

        fun stop() {
            if (mediaPlayer != null)
                mediaPlayer!!.stop()
        }

        /**
         * Handles a song the user picked or the handler delivered. An unplayable song is only
         * skipped when it is the current MusicUtil.songBean; a playable song either resumes the
         * already loaded stream or loads its stream_url.
         */
        fun play(songBean: SongBean) {
            if (mediaPlayer == null) {
                mediaPlayer = MediaPlayer()
            }
            if (!canPlay(songBean)) {
                setMusicError()
                // The songBean parameter shadows the imported field, so the current song has to be
                // named through MusicUtil explicitly.
                if (songBean.song_id == MusicUtil.songBean.song_id) {
                    //切换至下一首
                    val nextSong = getErrorNextSong(mContext, MusicUtil.songBean)
                    if (nextSong != null) {
                        MusicUtil.songBean = nextSong
                        getMusic()
                    } else if (mediaPlayer != null) {
                        mediaPlayer!!.stop()
                        mediaPlayer!!.reset()
                    }
                }

            } else {
                // song_ids equal to this song's id means its stream is already loaded, so the song
                // is resumed rather than reloaded where possible.
                if (song_ids == songBean.song_id) {
                    if (!mediaPlayer!!.isPlaying) {
                        LogUtil.log("time**", mediaPlayer!!.duration.toString() + "***" + mediaPlayer!!.currentPosition)
                        //时长为0说明音频尚未加载，重新设置音频地址
                        if (mediaPlayer!!.duration == 0) {
                            setMusic(songBean.stream_url)
                        } else if (mediaPlayer!!.duration - mediaPlayer!!.currentPosition < 1000) {
                            //如果已暂停播放时在最后1秒暂停的，则重新播放
                            mediaPlayer!!.seekTo(0)
                            mediaPlayer!!.start()
                        }
                    }
                    if (musicCallBack != null) {
                        musicCallBack!!.musicLoad(0)
                    }
                } else {
                    setMusic(songBean.stream_url)
                    if (musicCallBack != null) {
                        musicCallBack!!.musicLoad(0)
                    }
                }
            }

            // Runs on every path, including the failure paths, so the notification always reflects
            // the latest attempt.
            MediaNotificationService.updateService2(mContext)
        }

        var audioManager: AudioManager? = null
        var musicCallBack: MusicUtil.MusicCallBack? = null
        /**
         * Set by the error listener and cleared by buffering and prepared events. While it is set,
         * the completion callback is suppressed.
         */
        var isError = false

        /**
         * Asks for full audio focus on the music stream; mOnAudioFocusChangeListener receives
         * every later change.
         */
        fun setAudio(context: Context) {
            audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            if (audioManager != null)
                audioManager!!.requestAudioFocus(mOnAudioFocusChangeListener, AudioManager.STREAM_MUSIC,
                        AudioManager.AUDIOFOCUS_GAIN) // 监听音频焦点
        }

        val mOnAudioFocusChangeListener = AudioManager.OnAudioFocusChangeListener { focusChange ->
            when (focusChange) {
                // Resumes only if isSmallLoss shows that a transient loss paused playback. A user
                // pause followed by a gain stays paused.
                AudioManager.AUDIOFOCUS_GAIN -> {
                    LogUtil.log("service-requestAudioFocus", "AUDIOFOCUS_GAIN")
                    if (mediaPlayer != null && !mediaPlayer!!.isPlaying) {
                        if (isSmallLoss) {
                            mediaPlayer!!.start()
                        }
                    }
                    updateNotifaction()
                    isSmallLoss = false
                }
                AudioManager.AUDIOFOCUS_LOSS -> {
                    LogUtil.log("service-requestAudioFocus", "AUDIOFOCUS_LOSS")
                    // After a permanent loss the flag is cleared, so a later gain never resumes
                    // playback on its own. The player pauses; start() asks for focus again.
                    isSmallLoss = false
                    if (mediaPlayer != null && mediaPlayer!!.isPlaying) {
                        mediaPlayer!!.pause()
                    }
                    updateNotifaction()
                }
                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                    // Records whether playback was running before the pause. Example: playing when
                    // a call arrives gives true, and the next gain restarts playback; already
                    // paused gives false, and playback stays paused.
                    isSmallLoss = mediaPlayer != null && mediaPlayer!!.isPlaying
                    LogUtil.log("service-requestAudioFocus", "AUDIOFOCUS_LOSS_TRANSIENT")
                    if (mediaPlayer != null && mediaPlayer!!.isPlaying) {
                        mediaPlayer!!.pause()  //暂停播放
                    }
                    updateNotifaction()

                }
                // Only logged; playback continues at unchanged volume.
                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> //这里是可混音的处理措施
                    LogUtil.log("service-requestAudioFocus", "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK")
                else -> {
                }
            }
        }

        /**
         * Brings the player back to idle before calling setDataSource, which the player accepts
         * only in the idle state. With a null or empty url, the player stays reset with no source
         * and no callback fires.
         */
        private fun setMusic(url: String?) {
            if (mediaPlayer != null) {
                mediaPlayer!!.reset()
            }
            // Listeners are attached again on every load, so they also work on a player just
            // created by play.
            setMusicListener()
            try {
                if (url != null && url != "") {
                    mediaPlayer!!.setAudioStreamType(AudioManager.STREAM_MUSIC)
                    //设置音频地址
                    mediaPlayer!!.setDataSource(url)
                    //准备音频
                    mediaPlayer!!.prepareAsync()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Failures from setDataSource or prepareAsync are reported to the callback instead
                // of being thrown to the caller.
                musicCallBack?.musicError()
            }

        }

        fun setMusicListener() {
            //初始化监听器
            mediaPlayer!!.setOnCompletionListener {
                //切换下一曲
                LogUtil.log("service-onCompletion", "****************" + songBean.song_name)
                // When onError returns false, the player also calls the completion listener. This
                // check stops that from being treated as the end of the song.
                if (!isError) {
                    if (musicCallBack != null) {
                        musicCallBack!!.musicCompletion()
                    }

                }
            }

            mediaPlayer!!.setOnBufferingUpdateListener { _, percent ->
                LogUtil.log("service-onBufferingUpdate", "****************" + songBean.song_name)
                isError = false
                if (musicCallBack != null) {
                    // percent is the buffered share of the stream (0 to 100), passed through
                    // unchanged.
                    musicCallBack!!.musicUpdate(percent)
                }
            }
            mediaPlayer!!.setOnPreparedListener {
                LogUtil.log("service-onPrepared", "****************" + songBean.song_name)
                isError = false
                if (mediaPlayer != null) {
                    // Playback starts automatically as soon as preparation finishes.
                    mediaPlayer!!.start()
                }
                if (musicCallBack != null) {
                    musicCallBack!!.musicPrepared()
                }
                updateNotifaction()
            }
            mediaPlayer!!.setOnErrorListener { _, _, _ ->
                LogUtil.log("service-onError", "****************" + songBean.song_name)
                isError = true
                musicCallBack?.musicError()
                // Returning false marks the error as unhandled, so the completion listener fires
                // next and the isError check above ignores it.
                false
            }

        }

        private fun updateNotifaction() {
            MediaNotificationService.updateService1(mContext)
        }

        /**
         * A Handler built with no argument binds to the looper of the thread that first touches
         * this companion object. Messages with what 1 report that lyrics are loaded; any other
         * what expects obj to be a SongBean to play.
         */
        var handler: Handler = object : Handler() {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                if (msg.what == 1) {
                    if (musicCallBack != null) {
                        musicCallBack!!.musicLoad(1)
                    }
                } else {
                    play(msg.obj as SongBean)
                }
            }
        }
        /**
         * True only between a transient loss that paused playback and the next gain or permanent
         * loss.
         */
        private var isSmallLoss = false

        /**
         * Resets the player and fetches the URL for MusicUtil.songBean on a new thread. interrupt
         * only sets a flag on the old thread, so getUrl checks again that the song is still
         * current before playing and drops late replies.
         */
        fun getMusic() {
            if (mediaPlayer != null)
                mediaPlayer!!.reset()
            LogUtil.log("songBean", Gson().toJson(songBean))
            getLight()
            if (getMusicThread != null) {
                getMusicThread!!.interrupt()
            }
            getMusicThread = Thread(Runnable { getUrl(songBean) })
            getMusicThread!!.start()
        }

        /**
         * Clears MusicUtil.lrc first, so any failure leaves empty lyrics. The reply is parsed as a
         * generic envelope, then as a String body. The what=1 message and isLoadLrc are set
         * whether or not parsing succeeded.
         */
        fun getLrc(songBean: SongBean) {
            val datas = BodyUtil.song(songBean.site_id, songBean.song_id)
            DataModel().getData(UrlUtil.lrc, datas) { result ->
                MusicUtil.lrc = ""
                var baseBean: BaseBean<String>? = null
                var envelope: BaseBean<*>? = null
                try {
                    envelope = Gson().fromJson<BaseBean<*>>(result, object : TypeToken<BaseBean<*>>() {

                    }.type)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // The untyped envelope is checked first, so a reply whose content is not a String
                // is only decoded after vertify accepts it.
                if (OkHttpUtil.vertify(envelope)) {
                    try {
                        baseBean = Gson().fromJson<BaseBean<String>>(result, object : TypeToken<BaseBean<String>>() {

                        }.type)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    if (OkHttpUtil.vertify(baseBean)) {
                        MusicUtil.lrc = baseBean!!.content?.toString()
                    }

                }
                val message = Message()
                message.what = 1
                handler.sendMessage(message)
                LockedPlayerActivity.isLoadLrc = true
            }
        }

        private var getMusicThread: Thread? = null
        /**
         * Needs vertify to pass and the code to equal "1". The content goes through
         * OkHttpUtil.getResult before the typed parse, and updateSongBean may receive null when
         * that parse fails.
         */
        private fun getUrl(songBean: SongBean) {
            val datas = BodyUtil.song(songBean.site_id, songBean.song_id)
            DataModel().getData(UrlUtil.song, datas) { result ->
                var baseBean: BaseBean<SongBean>? = null
                var envelope: BaseBean<*>? = null
                try {
                    envelope = Gson().fromJson<BaseBean<*>>(result, object : TypeToken<BaseBean<*>>() {

                    }.type)
                } catch (e: Exception) {
                    e.printStackTrace()

                }

                if (OkHttpUtil.vertify(envelope)) {
                    if (envelope!!.code == "1") {
                        val content = OkHttpUtil.getResult(result)
                        try {
                            baseBean = Gson().fromJson<BaseBean<SongBean>>(content, object : TypeToken<BaseBean<SongBean>>() {

                            }.type)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        MusicUtil.updateSongBean(baseBean?.content, songBean)
                        // The message carries the songBean passed in, not the parsed content, and
                        // is sent only when that song is still the current one.
                        if (songBean.song_id == MusicUtil.songBean.song_id) {
                            val message = Message()
                            message.what = 0
                            message.obj = songBean
                            handler.sendMessage(message)
                            LockedPlayerActivity.isIsLoadMusic = true
                        }
                    }
                }
            }

        }

        /**
         * Scans the running processes for this package at foreground importance; a null list gives
         * false.
         */
        fun isAppForeground(context: Context): Boolean {
            val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val appProcesses = am.runningAppProcesses
            if (appProcesses != null) {
                for (info in appProcesses) {
                    if (info.processName == context.packageName && info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) return true
                }
            }
            return false
        }

        const val CHANNEL_ID_STRING = "MusicService_01"
        var mKeyguardManager: KeyguardManager? = null
        /**
         * Does nothing below API 26. On API 26 and above it creates a low-importance channel and
         * posts a notification with the fixed id 200, so each call replaces the previous
         * notification. Creating a channel with an existing id does not add a duplicate channel.
         */
        fun setNotification(context: Context) {
            val USER_NOTIFATION_ID = 200
            val mNotificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // 主要是设置channelId
                mNotificationManager.createNotificationChannel(NotificationChannel(CHANNEL_ID_STRING, context.getString(R.string.appname), NotificationManager.IMPORTANCE_LOW))
                val notification = Notification.Builder(context, CHANNEL_ID_STRING)
                        .setSmallIcon(R.mipmap.ic_launcher_logo).build()
                mNotificationManager.notify(USER_NOTIFATION_ID, notification)
            }
        }
    }
}
