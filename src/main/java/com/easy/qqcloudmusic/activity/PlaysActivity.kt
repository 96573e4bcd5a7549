/*
 * Runs a full-screen song player. It takes the current song from MusicUtil, asks MusicPlayerUtil
 * to load or play it, and reacts through the MusicCallBack set in initControl, which updates
 * progress, lyrics, cover art and the source web page. The layout is three stacked pages of equal
 * height inside sv: touch handlers measure how far sv moved, scroll() snaps to page 1, 2 or 3, and
 * initView switches which panels are shown. A five-view cyclic banner shows the current song with
 * its neighbours; the neighbours are fetched on background threads and posted back through
 * moreBannerHandler, and swiping the banner changes song. MusicUtil.song_ids marks the song that
 * has already been prepared, and music() checks it to decide between playing directly and
 * reloading.
 */
package com.easy.qqcloudmusic.activity

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Intent
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.easy.qqcloudmusic.MusicApplication
import com.easy.qqcloudmusic.R
import com.easy.qqcloudmusic.adapter.SongAdapter
import com.easy.qqcloudmusic.ads.AdsUtil
import com.easy.qqcloudmusic.entity.MusicJsBean
import com.easy.qqcloudmusic.model.MineScrollView
import com.easy.qqcloudmusic.util.DefaultLrcRowsParser
import com.easy.qqcloudmusic.util.MediaNotificationService
import com.easy.qqcloudmusic.util.MusicPlayerUtil
import com.easy.qqcloudmusic.util.MusicUtil
import com.easy.qqcloudmusic.util.ShareUtil
import com.easy.qqcloudmusic.util.SpUtil
import com.drarifen.customlibrary.db.dao.SongBean
import com.drarifen.customlibrary.db.dao.SongHistoryBean
import com.drarifen.customlibrary.db.dao.SongHistoryUtil
import com.drarifen.customlibrary.db.dao.SongUtil
import com.drarifen.customlibrary.entity.CarouselBean
import com.drarifen.customlibrary.interfaces.OnAdapterClickListener
import com.drarifen.customlibrary.other.banner.CycleViewPagerView
import com.drarifen.customlibrary.other.banner.ViewFactory
import com.drarifen.customlibrary.record.ContactRecord
import com.drarifen.customlibrary.util.ActivityCollector
import com.drarifen.customlibrary.util.DisplayUtil
import com.drarifen.customlibrary.util.GlideUtil
import com.drarifen.customlibrary.util.LogUtil
import com.drarifen.customlibrary.util.TimeCountDown
import com.drarifen.customlibrary.util.ToastUtil
import com.drarifen.customlibrary.util.ViewUtil
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdCallback
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.gson.Gson
import com.hw.lrcviewlib.LrcDataBuilder
import com.hw.lrcviewlib.LrcView

import java.util.ArrayList

/**
 * Handles the play-control clicks itself through onClick. The companion's isShow flag is true only
 * between onStart and onStop.
 */
class PlaysActivity : BaseActivity(), View.OnClickListener {

    private var img: ImageView? = null
    private var song: TextView? = null
    private var sing: TextView? = null
    private var songs: TextView? = null
    private var sings: TextView? = null
    private var shares: ImageView? = null
    private var two: View? = null
    private var four: View? = null
    private var three: View? = null
    private var control: View? = null
    private var sv: MineScrollView? = null
    private var sv_view: View? = null
    private var time: TextView? = null
    private var time_all: TextView? = null
    private var seek: SeekBar? = null
    private var lrc: LrcView? = null
    private var before: ImageView? = null
    private var starts: ImageView? = null
    private var after: ImageView? = null
    private var sche: ImageView? = null
    private var sleeptimer: ImageView? = null
    /**
     * Assigned once and never read in this class.
     */
    private val loadSong_id: String = ""

    private var pb: ProgressBar? = null
    /**
     * Drives `handler` for periodic refresh of time, seek bar and lyrics; it is created lazily in
     * the callbacks and then reused, being cancelled before each restart.
     */
    private var timeCountDown: TimeCountDown? = null
    private var action: String? = null

    private var share: ImageView? = null
    private var rv: RecyclerView? = null
    private var collectSongListAdapter: SongAdapter? = null
    private var banner: CycleViewPagerView? = null
    private var link: ImageView? = null
    private var link_view: View? = null
    private var link_title: TextView? = null
    private var link_close: ImageView? = null
    private var link_web: WebView? = null
    private var add: TextView? = null
    private var collect: CheckBox? = null
    private var collectSongBean: SongBean? = null
    private var background: ImageView? = null
    private var bg: View? = null
    private var vp_view: View? = null
    /**
     * Only ever cancelled here, in music() and onDestroy; nothing in this class creates it, so the
     * safe-call form keeps those cancels harmless while it stays null.
     */
    private var loadTime: TimeCountDown? = null
    /**
     * Drives retryPlayHandler while a song that has not been prepared yet is loading. It is
     * created lazily with arguments 5000 and 1000.
     */
    private var prepareTimeCountDown: TimeCountDown? = null
    private var imgs: ImageView? = null


    private var base_back: ImageView? = null
    /**
     * Reset to 0 by loadHandle before a reload; it is not read anywhere in this class.
     */
    private var cur_time: Long = 0
    /**
     * Kept only when the remote config ad_type is "3". music() shows it on each song change, and
     * onRewardedAdClosed replaces it with a freshly requested ad.
     */
    private var rewardedAds: RewardedAd? = null
    private var collects: CheckBox? = null
    private var bg_view: View? = null

    /**
     * Two-stage retry flag for retryPlayHandler. The first stalled tick retries the same song, and
     * the second moves on to another song.
     */
    private var isRetry = false
    /**
     * Public and only cancelled in onDestroy; nothing in this class assigns it.
     */
    var resetLrcMoveTimeCountDown: TimeCountDown? = null

    @SuppressLint("HandlerLeak")
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Refreshes the on-screen controls on each tick only while a player object exists, so
            // ticks that arrive before initPlayer has finished do nothing.
            if (MusicPlayerUtil.isnotNull()) {
                MusicUtil.initMusicControl(time, time_all, seek, lrc, pb, starts)
                updatePlayStatus()
            }
            // The lyric view follows playback only while isLrcMove is true, so a user drag of the
            // lyrics is not overwritten by the next tick.
            if (MusicPlayerUtil.isPlayerAvaliable()&&isLrcMove) {
                lrc!!.seekLrcToTime(MusicPlayerUtil.currentPosition())
            }
        }
    }
    /**
     * Gates lyric auto-scrolling in `handler`. resetIsLrcMoveHandler turns it back on; no code in
     * this class turns it off.
     */
    var isLrcMove=true
    val resetIsLrcMoveHandler=object:Handler()
    {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Any message sent to this handler re-enables lyric following; the message's what and
            // obj are ignored.
            isLrcMove=true
        }
    }
    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    override fun showErrorMsg(errorMsg: String) {

    }

    override fun initData(httpUrl: String, data: String) {
    }

    /**
     * 准备播放默认没获取到资源重试播放handler
     */
    @SuppressLint("HandlerLeak")
    private var retryPlayHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // A what of 0 while the loading spinner pb is still visible means preparation has
            // stalled. The first such tick sets isRetry and replays the same song. The second
            // replaces the song via getComplateSong(..., true) and plays that one instead.
            // Example: ticks 1 and 2 arrive with pb visible, so tick 1 retries the same song and
            // tick 2 switches song.
            if (msg.what == 0) {
                if (pb!!.visibility == View.VISIBLE) {
                    if (isRetry) {
                        MusicUtil.songBean = MusicUtil.getComplateSong(this@PlaysActivity, MusicUtil.songBean, true)
                        isRetry = false
                    } else {
                        isRetry = true
                    }
                    music()
                }else
                {
                    isRetry=false
                    prepareTimeCountDown!!.cancel()
                }
            } else {
                if (pb!!.visibility == View.GONE) {
                    isRetry=false
                    prepareTimeCountDown!!.cancel()
                }
            }
        }
    }

    @SuppressLint("HandlerLeak")
    private val loadHandle = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Only what == 0 triggers a fresh MusicPlayerUtil.getMusic() load; other message codes
            // are ignored.
            if (msg.what == 0) {
                cur_time = 0
                MusicPlayerUtil.getMusic()
            }
        }
    }

    /**
     * oldY and newY are sv's scroll offsets at touch-down and touch-up. Their comparison tells
     * scroll() which way the user dragged.
     */
    private var oldY: Int = 0
    private var newY: Int = 0
    /**
     * Set by smoothMoveToPosition when the target row lies below the visible ones; nothing in this
     * class reads them back.
     */
    private var mToPosition: Int = 0
    private var mShouldScroll: Boolean = false
    /**
     * The height of one page (screen height minus 30dp), computed in setView. Page tops sit at 0,
     * height and height * 2.
     */
    private var height: Int = 0
    /**
     * Snap threshold in pixels (100dp). A drag must travel further than this past a page edge to
     * move to the neighbouring page; scroll() recomputes it on each call.
     */
    private var minY: Int = 0
    private var curY: Int = 0

    /**
     * Touch-down point and the resulting drag offset on the banner, used in initChange to detect
     * vertical swipes.
     */
    private var startX: Float = 0f
    private var startY: Float = 0f
    private var offsetX: Float = 0f
    private var offsetY: Float = 0f

    /**
     * The five banner views built in initChange. Indexes 1 to 3 are the real pages, and 0 and 4
     * are the wrap-around copies used by the cyclic pager.
     */
    private var views: ArrayList<View>? = null
    /**
     * Index in `views` of the page that shows the current song. It starts at 1, the first real
     * page, and is updated when the banner settles on a new page.
     */
    private var currentPosition: Int = 1
    private val moreBannerHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // what == 1 carries the result of MusicUtil.getNext and fills the page after
            // currentPosition; 4 wraps to 1. Any other what carries getBefore's result and fills
            // the page before it; 1 maps to 0. Example: with currentPosition 2, the next song goes
            // to view 3 and the previous song to view 1.
            if (msg.what == 1) {
                // A safe cast, so a null result or an object of another type leaves the
                // neighbouring page untouched.
                val songBean = msg.obj as? com.easy.qqcloudmusic.entity.SongBean
                if (songBean != null) {
                    morebanners(if (currentPosition == 4) 1 else currentPosition + 1, songBean)
                }
            } else {
                val songBean = msg.obj as? com.easy.qqcloudmusic.entity.SongBean
                if (songBean != null) {
                    morebanners(if (currentPosition == 1) 0 else currentPosition - 1, songBean)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads the stored isOpen preference into MusicUtil.isFirst before initControl, because
        // initLinkView uses it to decide whether the source page panel opens at start.
        setLayoutId(R.layout.activity_players)
        val sp = SpUtil.get()
        MusicUtil.isFirst = sp.isOpen

        base_back!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                finishView()
            }
        })

        // setView must run before initThree and scrollY(height), because it computes `height`; at
        // 0, those calls would scroll to the top page instead of page 2.
        setView()

        initThree()

        initTouch()

        // Starts on the middle page (page 2), showing the banner and the controls.
        scrollY(height)

        vp_view!!.visibility = View.VISIBLE
        bg_view!!.visibility = View.GONE
        // Steps after this are ordered: initControl installs musicCallBack, initChange builds
        // `views`, and only then does music() index the banner pages and start a load whose
        // results arrive through the callback.
        MusicUtil.getSongBean(this)
        initControl()
        initChange()
        MusicPlayerUtil.initPlayer(this)
        music()

        // Ads are set up only when the screen was not opened with the "shared" extra. ad_type "1"
        // and "2" go through AdsUtil with true; "3" stores a rewarded ad without showing it, and
        // music() shows it later.
        if (intent.getBooleanExtra("shared", false) == false) {
            var adsUtil = AdsUtil()
            var ad_type = MusicApplication.mFirebaseRemoteConfig.getString("ad_type")
            when (ad_type) {
                "1" -> {
                    adsUtil.initRewardedAds(this, true)
                }
                "2" -> {
                    adsUtil.initInterstitialAds(this, true)
                }
                "3" -> {
                    rewardedAds = adsUtil.initRewardedAds(this, false)
                }
            }
        }
    }

    /**
     * 关闭页面
     */
    private fun finishView() {
        // The WebView is reloaded, paused and destroyed before the activity finishes, so the
        // source page stops running when the player closes.
        link_web!!.reload()
        link_web!!.pauseTimers()
        link_web!!.onPause()
        link_web!!.destroy()
        finish()
        // When the player was opened from a shared link, any existing MainActivity is finished and
        // a new one is started, so back navigation lands on a fresh main screen.
        if (intent.getBooleanExtra("shared", false)) {
            ActivityCollector.finishActivity(MainActivity::class.java)
            val intent = Intent(activity, MainActivity::class.java)
            activity.startActivity(intent)
        }
    }

    /**
     * 准备播放
     */
    fun music() {
        // With no current song, playback is ended through MusicUtil.playEnd and no load is
        // started.
        if (MusicUtil.songBean == null) {
            ToastUtil.show("播放列表没有歌曲了")
            MusicUtil.playEnd()
        } else {
            // Resets the screen to its loading state (spinner shown, play button hidden, times and
            // seek at zero) and stops the refresh timer; the MusicCallBack methods undo this once
            // the load resolves.
            link_title!!.text = "来自第三方网站"
            pb!!.visibility = View.VISIBLE
            starts!!.visibility = View.GONE
            time!!.text = "00:00"
            time_all!!.text = "00:00"
            seek!!.progress = 0
            timeCountDown?.cancel()
            updatePlayStatus()
            loadTime?.cancel()
            setBanner()
            setBackground()
            // song_ids equals the current id only after musicPrepared has recorded it. A song
            // prepared earlier that canPlay accepts is therefore played directly with its lyrics;
            // any other song goes through a fresh initPlayer, pause and getMusic cycle whose
            // outcome arrives in musicLoad.
            if (MusicUtil.song_ids == MusicUtil.songBean.song_id && MusicUtil.canPlay(MusicUtil.songBean)) {
                MusicPlayerUtil.play(MusicUtil.songBean)
                MusicPlayerUtil.getLrc(MusicUtil.songBean)
            } else {
                try {
                    MusicPlayerUtil.initPlayer(this)
                    MusicPlayerUtil.pause()
                    pb!!.visibility = View.VISIBLE
                    starts!!.visibility = View.GONE
                    MusicPlayerUtil.getMusic()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }

            //激励广告
            var adsUtil = AdsUtil()
            var ad_type = MusicApplication.mFirebaseRemoteConfig.getString("ad_type")

            // With ad_type "3", a loaded rewarded ad is shown on every call, and so on every song
            // change. If no ad has loaded yet, the method simply returns, which is safe here
            // because this is its last step.
            when (ad_type) {
                "3" -> {
                    //激励广告
                    if (rewardedAds == null) {
                        return
                    }
                    if (rewardedAds!!.isLoaded) {
                        val adCallback = object : RewardedAdCallback() {
                            override fun onRewardedAdOpened() {
                                // Ad opened.
                            }

                            override fun onRewardedAdClosed() {
                                // Ad closed.
                                //下次的广告提前加载出来
                                rewardedAds = adsUtil.initRewardedAds(this@PlaysActivity.activity, false)
                            }

                            override fun onUserEarnedReward(reward: RewardItem) {
                                // User earned reward.
                            }

                            override fun onRewardedAdFailedToShow(adError: AdError) {
                                // Ad failed to display
                            }
                        }
                        rewardedAds!!.show(activity, adCallback)
                    }
                }
            }

        }
    }

    /**
     * Updates the page-1 header (cover with rounded corners of 10dp, song title and singer) from
     * the current song; with no song it leaves the previous values in place.
     */
    private fun setBackground() {
        if (MusicUtil.songBean == null) {
            return
        }
        GlideUtil.showArc(MusicApplication.mContext, MusicUtil.songBean.pic_url, img, DisplayUtil.dp2px(this, 10f))
        song!!.text = MusicUtil.songBean.song_name
        sing!!.text = MusicUtil.songBean.singer_name
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initChange() {

        // The banner is a fragment found by id. It runs cyclic and scrollable, with dot indicators
        // centred.
        banner = supportFragmentManager.findFragmentById(R.id.banner) as CycleViewPagerView
        banner!!.isCycle = true
        banner!!.isScrollable = true
        banner!!.setIndicatorDrawable(R.drawable.dot_w, R.drawable.dot_r)
        banner!!.setIndicatorCenter()
        // Builds five identical page views: one lead copy, three real pages and one tail copy. The
        // cyclic pager needs one extra view at each end, so views.size - 2 == 3 is the last real
        // page.
        views = ArrayList()
        views?.add(ViewFactory.getView(this, R.layout.include_playvp))
        for (i in 0..2) {
            views?.add(ViewFactory.getView(this, R.layout.include_playvp))
        }
        views?.add(ViewFactory.getView(this, R.layout.include_playvp))

        banner!!.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        startX = event.x
                        startY = event.y
                    }

                    MotionEvent.ACTION_UP -> {
                        offsetX = event.x - startX
                        offsetY = event.y - startY

                        // A vertical swipe longer than minY that is steeper than it is wide
                        // changes the outer page. Swiping up (offsetY < 0) goes to page 3, the
                        // history list; swiping down goes to page 1. Returning false lets the
                        // pager still handle horizontal drags.
                        if (Math.abs(offsetX) < Math.abs(offsetY) && Math.abs(offsetY) > minY) {
                            scrollY(if (offsetY < 0) height * 2 else 0)
                            initView(if (offsetY < 0) 3 else 1)
                        }
                    }
                }
                return false
            }
        })


        // Three placeholder carousel items, matching the three real pages in `views`.
        val list = ArrayList<CarouselBean>()
        list.add(CarouselBean(""))
        list.add(CarouselBean(""))
        list.add(CarouselBean(""))
        banner!!.setData(views, list, null)
        setBanner()

        banner!!.setCurHandle(object : Handler() {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                // Runs when the pager reports its current page. A move from 1 to 3 is a backward
                // wrap and counts as the previous song; a move from 3 to 1 is a forward wrap and
                // counts as the next song. Otherwise a higher index means next. Example:
                // currentPosition 2 and position 3 calls getSong(..., true) and then music().
                val position = banner!!.currentPostion
                if (position != currentPosition) {
                    if (position == views!!.size - 2 && currentPosition == 1) {
                        MusicUtil.isNext = false
                        MusicUtil.songBean = MusicUtil.getSong(this@PlaysActivity, MusicUtil.songBean, false)
                    } else if (position == 1 && currentPosition == views!!.size - 2) {
                        MusicUtil.songBean = MusicUtil.getSong(this@PlaysActivity, MusicUtil.songBean, true)
                    } else {
                        if (position > currentPosition) {
                            MusicUtil.songBean = MusicUtil.getSong(this@PlaysActivity, MusicUtil.songBean, true)
                        } else {
                            MusicUtil.isNext = false
                            MusicUtil.songBean = MusicUtil.getSong(this@PlaysActivity, MusicUtil.songBean, false)
                        }
                    }
                    LogUtil.log("viewpager", "$currentPosition**$position")
                    currentPosition = position
                    music()
                }
            }
        })
    }


    /**
     * Fills the current page synchronously, then starts the background fetch of its neighbours.
     */
    private fun setBanner() {
        setbanners(currentPosition)
        setMore()
    }

    private fun setMore() {
        // Two separate threads query the next and previous songs off the UI thread. Their results
        // are posted to moreBannerHandler with what 1 and 0, and the page updates happen there on
        // the main thread; the two results can arrive in either order.
        Thread(Runnable {
            val list = MusicUtil.getNext(MusicUtil.songBean)
            val msg = Message()
            msg.what = 1
            msg.obj = list
            moreBannerHandler.sendMessage(msg)
        }).start()

        Thread(Runnable {
            val list = MusicUtil.getBefore(MusicUtil.songBean)
            val msg = Message()
            msg.what = 0
            msg.obj = list
            moreBannerHandler.sendMessage(msg)
        }).start()
    }

    private fun morebanners(i: Int, songBean: com.easy.qqcloudmusic.entity.SongBean?) {
        if (songBean == null && MusicUtil.songBean == null) {
            return
        }
        // A null songBean falls back to the current song, so the page still shows something.
        val song = songBean ?: MusicUtil.songBean
        val view = views!![i]
        val songs = view.findViewById<TextView>(R.id.song)
        songs.text = song.song_name
        val sing = view.findViewById<TextView>(R.id.sing)
        sing.text = song.singer_name
        val img = view.findViewById<ImageView>(R.id.img)
        // Fills the title, singer and cover of banner page i; index i must be in 0..4 because
        // `views` holds five entries.
        GlideUtil.showArc(MusicApplication.mContext, song.pic_url, img, DisplayUtil.dp2px(MusicApplication.mContext, 10f))
    }

    /**
     * Binds banner page i to the current song. The fields collects, songs, sings, shares and imgs
     * are re-pointed at that page's widgets on each call, so later code acts on the page currently
     * shown.
     */
    private fun setbanners(i: Int) {
        if (MusicUtil.songBean == null) {
            return
        }
        val view = views!![i]
        collects = view.findViewById(R.id.collects)
        songs = view.findViewById(R.id.song)
        songs!!.text = MusicUtil.songBean.song_name
        sings = view.findViewById(R.id.sing)
        sings!!.text = MusicUtil.songBean.singer_name

        shares = view.findViewById(R.id.share)
        sings!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Searching by singer opens only for a non-empty singer name; the result comes
                // back under request code 7, which onActivityResult does not handle.
                if(MusicUtil.songBean.singer_name!=null&&MusicUtil.songBean.singer_name!="")
                {
                    val intent = Intent(this@PlaysActivity, SerachPageActivity::class.java)
                    intent.putExtra("input", MusicUtil.songBean.singer_name)
                    startActivityForResult(intent, 7)
                }
            }
        })
        shares!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                ShareUtil.shareText(activity, MusicUtil.songBean.song_name, ShareUtil.buildSongShareLink(MusicUtil.songBean))
            }
        })
        imgs = view.findViewById(R.id.img)
        GlideUtil.showArc(MusicApplication.mContext, MusicUtil.songBean.pic_url, imgs, DisplayUtil.dp2px(MusicApplication.mContext, 10f))

        setCb(collects, false)
        collects!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Android's CheckBox has already toggled itself before this listener runs, so
                // flipping it back restores the state from before the tap. Unchecked means the
                // song is not collected yet, and CollectActivity is opened to pick a list (result
                // code 1). Checked means it is collected, so it is removed and setCb reports the
                // new state.
                collects!!.isChecked = !collects!!.isChecked
                if (!collects!!.isChecked) {
                    val intent = Intent(this@PlaysActivity, CollectActivity::class.java)
                    startActivityForResult(intent, 1)
                } else {
                    SongUtil.delete(this@PlaysActivity, collectSongBean)
                    MusicUtil.getCollectSongNum(collectSongBean!!.songlist_id, "")
                    setCb(collects, true)
                }
            }
        })
    }

    private fun setCb(collects: CheckBox?, isShow: Boolean) {
        // Syncs both checkboxes (the banner's collects and the page's collect) with the collection
        // lists returned for the current song. With no lists, both boxes are cleared and
        // collectSongBean is set to null.
        val list = MusicUtil.getCollectStatus(this@PlaysActivity)
        if (list == null || list.isEmpty() || list.size == 0) {
            collects!!.isChecked = false
            collect!!.isChecked = false
            collectSongBean = null
            if (isShow) {
                ToastUtil.show("已取消收藏")
            }
        } else {
            collects!!.isChecked = true
            collect!!.isChecked = true
            val size = list.size
            var i = 0
            // Prefers the list whose songlist_id matches the current song. If none matches by the
            // last entry, the first list is taken and the song's songlist_id is rewritten to it.
            // Example: lists A, B, C and a song on D; at i = 2 the code picks A and sets the song
            // to A.
            while (i < size) {
                if (list[i].songlist_id == MusicUtil.songBean.songlist_id) {
                    collectSongBean = list[i]
                    break
                } else if (i == list.size - 1) {
                    collectSongBean = list[0]
                    MusicUtil.songBean.songlist_id = collectSongBean!!.songlist_id
                }
                i++
            }
            if (isShow) {
                ToastUtil.show("已收藏")
            }
        }
    }

    private fun updatePlayStatus() {
        // The icon shows "stop" whenever the player reports it is available, and "start"
        // otherwise.
        if (MusicPlayerUtil.isPlayerAvaliable()) {
            starts!!.setImageResource(R.drawable.stop)
        } else {
            starts!!.setImageResource(R.drawable.start)
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only request code 1 (the collect-list picker) returning RESULT_OK is handled. The chosen
        // list id falls back to 0 if the "id" extra is missing.
        if (resultCode == RESULT_OK) {//创建歌单返回
            if (requestCode == 1) {
                val list_id = data!!.getLongExtra("id", 0)
                /****
                 * 收藏歌曲
                 */
                if (collectSongBean == null) {
                    collectSongBean = SongBean()
                }
                collectSongBean!!.songlist_id = list_id.toString()
                save()

                //每收藏20首引导去评分
                if (SongUtil.querySongNum(MusicApplication.mContext, null) % 20 == 0L) {
                    //启动app评分
                    //1.创建一个评论管理着
                    val manager = ReviewManagerFactory.create(activity)
                    //2.发起请求
                    val requestReviewFlow = manager.requestReviewFlow()
                    requestReviewFlow.addOnCompleteListener { task ->
                        if (task.isSuccessful) {
                            //3.得到 回退的对象
                            val result = task.result
                            manager.launchReviewFlow(activity, result)
                        }
                    }
                }
            }
        }
    }

    private fun initTwo(lrcs: String?) {
        // Null or empty lyric text leaves the lyric view as it was; otherwise the text is parsed
        // into rows with DefaultLrcRowsParser.
        if (lrcs != null && lrcs != "") {
            val lrcRows = LrcDataBuilder().Build(lrcs, DefaultLrcRowsParser())
            lrc!!.setLrcData(lrcRows)
        }
    }


    private fun initThree() {

        // rv is made non-focusable so that it does not take focus inside sv.
        rv!!.isFocusable = false

        // The adapter and its click listener are created only once. Later calls, from onCreate and
        // from initView(3), just reload the data.
        if (collectSongListAdapter == null) {
            collectSongListAdapter = SongAdapter()
            collectSongListAdapter!!.setOnAdapterClickListener(object : OnAdapterClickListener<com.easy.qqcloudmusic.entity.SongBean?> {
                override fun setOnItemClick(bean: com.easy.qqcloudmusic.entity.SongBean?, position: Int) {
                    if (bean!!.isDelete) {
                        // Deleting is refused when one or no rows remain, so the history list
                        // never becomes empty through this path.
                        if (collectSongListAdapter!!.dataSource == null || collectSongListAdapter!!.dataSource.isEmpty() || collectSongListAdapter!!.dataSource.size == 1) {
                            return
                        }
                        // If the deleted row is the current song, the player first switches via
                        // getSong(id) and music(); the row is then removed from the history store
                        // and the adapter.
                        if (bean.song_id == MusicUtil.songBean.song_id) {
                            MusicUtil.songBean = MusicUtil.getSong(this@PlaysActivity, bean.song_id)
                            music()
                        }
                        SongHistoryUtil.deleteOne(activity, bean.song_id)
                        collectSongListAdapter!!.dataSource.removeAt(position)
                        collectSongListAdapter!!.notifyDataSetChanged()

                    } else {
                        // A normal tap plays the tapped song and snaps back to page 2, where the
                        // banner and the controls are.
                        MusicUtil.songBean = MusicUtil.getSongs(this@PlaysActivity, bean)
                        music()
                        scrollY(height)
                        initView(2)
                    }
                }
            })
            collectSongListAdapter!!.setInfo(true, false)
            collectSongListAdapter!!.setDelete(true)
            ViewUtil.setRecycle(this, rv, collectSongListAdapter)
        }
        // Reloads the play history on each call and scrolls the list to MusicUtil.musicPosition;
        // this requires rv's layout manager to be set, which ViewUtil.setRecycle does on the first
        // call.
        collectSongListAdapter!!.clear()
        val songs: List<SongHistoryBean>? = SongHistoryUtil.queryAll(this)
        LogUtil.log("playlist-two", Gson().toJson(songs))
        if (songs != null && !songs.isEmpty()) {
            collectSongListAdapter!!.addDataAll(MusicUtil.getSongBean(songs))
        }
        rv!!.layoutManager!!.scrollToPosition(MusicUtil.musicPosition)

    }

    private fun save() {
        // Saves the song into collectSongBean's list, then refreshes both checkboxes and shows the
        // "collected" toast.
        MusicUtil.addCollect(this, collectSongBean)
        setCb(collects, true)
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the play-mode icon and the collect state on each return to the screen, since
        // other activities may have changed them.
        updateSche()
        setCb(collects, false)
    }


    /**
     * Sets the panels for a page. 1 shows the controls only; 2 shows the controls and the banner;
     * 3 hides the controls, shows bg_view and reloads the history list. Any other value does
     * nothing.
     */
    private fun initView(i: Int) {
        when (i) {
            1 -> {
                control!!.visibility = View.VISIBLE
                bg_view!!.visibility = View.GONE
                vp_view!!.visibility = View.GONE
            }
            2 -> {
                bg_view!!.visibility = View.GONE
                control!!.visibility = View.VISIBLE
                vp_view!!.visibility = View.VISIBLE
            }
            3 -> {
                control!!.visibility = View.GONE
                bg_view!!.visibility = View.VISIBLE
                vp_view!!.visibility = View.GONE
                initThree()
            }
            else -> {
            }
        }
    }

    private fun scrollY(height: Int) {
        // The scroll is posted to sv rather than run at once, so it waits for sv's pending work
        // such as the first layout. In onCreate this is what lets the initial jump to page 2 land
        // after sv has been measured.
        sv!!.post(object : Runnable {
            override fun run() {
                sv!!.smoothScrollTo(0, height)
            }
        })
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initTouch() {
        sv!!.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(view: View, event: MotionEvent): Boolean {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        LogUtil.log("TOUCT-SV", "DOWN")
                        // Records the scroll offset at touch-down. On release, scroll() gets the
                        // final offset and whether the content moved up (newY < oldY) and snaps to
                        // a page.
                        oldY = sv!!.scrollY
                    }
                    MotionEvent.ACTION_UP -> {
                        LogUtil.log("TOUCT-SV", "UP")
                        newY = sv!!.scrollY
                        scroll(newY, newY < oldY, true)
                    }
                }
                return false
            }
        })
        lrc!!.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                when (event.action) {
                    MotionEvent.ACTION_MOVE ->{
                        // While the lyrics are dragged, sv is told not to intercept, so the drag
                        // scrolls the lyrics instead of the pages. Lifting the finger or
                        // cancelling returns to page 1.
                        sv!!.requestDisallowInterceptTouchEvent(true)
                    }
                    MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> scrollY(0)
                }
                return false
            }
        })

        rv!!.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(view: View, event: MotionEvent): Boolean {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        LogUtil.log("TOUCT-RV", "DOWN")
                        oldY = sv!!.scrollY
                    }
                    MotionEvent.ACTION_MOVE -> {
                        LogUtil.log("TOUCT-RV", "MOVE")
                        LogUtil.log("scrollY", "$newY----------->>rv--" + rv!!.canScrollVertically(-1))
                    }
                    MotionEvent.ACTION_UP -> {
                        LogUtil.log("TOUCT-RV", "UP")
                        newY = sv!!.scrollY
                        LogUtil.log("scrollY", "$newY----------->>rv--" + rv!!.canScrollVertically(-1))
                        // Only when the list is already at its top and sv itself moved up does the
                        // release snap pages; the event is then consumed. Otherwise rv keeps the
                        // gesture for normal list scrolling.
                        if (!rv!!.canScrollVertically(-1) && oldY > newY) {
                            scroll(newY, newY < oldY, true)
                            return true
                        }
                    }
                }
                return false
            }
        })
    }

    /**
     * Scrolls rv so that `position` comes into view, handling three cases: above the visible rows,
     * among them, or below them.
     */
    private fun smoothMoveToPosition(mRecyclerView: RecyclerView, position: Int) {
        // 第一个可见位置
        val firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0))

        // 最后一个可见位置
        val lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.childCount - 1))

        if (position < firstItem) {
            // 第一种可能:跳转位置在第一个可见位置之前
            mRecyclerView.smoothScrollToPosition(position)
        } else if (position <= lastItem) {
            // 第二种可能:跳转位置在第一个可见位置之后
            val movePosition = position - firstItem
            // For a visible target, scrolls by the child's top offset so that the row lands at the
            // top. Example: firstItem 5, position 7 scrolls by the top of child 2.
            if (movePosition >= 0 && movePosition < mRecyclerView.childCount) {
                val top = mRecyclerView.getChildAt(movePosition).getTop()
                mRecyclerView.smoothScrollBy(0, top)
            }
        } else {
            // 第三种可能:跳转位置在最后可见项之后
            mRecyclerView.smoothScrollToPosition(position)
            mToPosition = position
            mShouldScroll = true
        }
    }

    private fun scroll(i: Int, isTop: Boolean, isMinY: Boolean) {
        // minY is 100dp when isMinY is true and 0 otherwise, so passing false would snap on any
        // movement.
        minY = if (isMinY) DisplayUtil.dp2px(MusicApplication.mContext, 100F) else 0
        if (i > height + minY) {
            control!!.visibility = View.GONE
        }
        // Snaps the offset i to the nearest page in the drag direction, with minY as hysteresis.
        // Example: height 2000 and minY 300; dragging upward to i = 1500 leaves 2000 - 1500 = 500
        // > 300, so it snaps to 0 (page 1), while i = 1800 leaves 200 and snaps back to page 2.
        if (i > 0 && i < height) {
            if (isTop) {
                if (height - i > minY) {
                    curY = 0
                    scrollY(curY)
                    initView(1)
                } else {
                    curY = height
                    scrollY(curY)
                    initView(2)
                }
            } else {
                if (i > 0 + minY) {
                    curY = height
                    scrollY(curY)
                    initView(2)
                } else {
                    curY = 0
                    scrollY(curY)
                    initView(1)
                }
            }
        } else if (i > height && i < height * 2) {
            if (isTop) {
                if (height * 2 - i > minY) {
                    curY = height
                    scrollY(curY)
                    initView(2)
                } else {
                    curY = height * 2
                    scrollY(curY)
                    initView(3)
                }
            } else {
                if (i > height + minY) {
                    curY = height * 2
                    scrollY(curY)
                    initView(3)
                } else {
                    curY = height
                    scrollY(curY)
                    initView(2)
                }
            }
        } else if (i > height * 2) {
            if (isTop) {
                if (height * 3 - i > minY) {
                    curY = height
                    scrollY(curY)
                    initView(2)
                } else {
                    curY = height * 3
                    scrollY(curY)
                    initView(3)
                }
            } else {
                if (i > height * 2 + minY) {
                    curY = height * 3
                    scrollY(curY)
                    initView(3)
                } else {
                    curY = height
                    scrollY(curY)
                    initView(2)
                }
            }
        }

    }

    private fun setView() {
        // One page is the screen height minus 30dp. The three stacked pages two, four and three
        // are each given that height, so sv's page tops fall on multiples of `height`.
        height = DisplayUtil.heightPixels - DisplayUtil.dp2px(this, 30f)
        minY = DisplayUtil.dp2px(MusicApplication.mContext, 100F)
        ViewUtil.setViewWidthAndHeight(two, 1, 0, height)
        ViewUtil.setViewWidthAndHeight(four, 1, 0, height)
        ViewUtil.setViewWidthAndHeight(three, 1, 0, height)


    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {

        // Back goes through finishView, so the WebView teardown and the shared-link handling also
        // happen on the back key. Returning false stops further handling of the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishView()
            return false
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onStart() {
        super.onStart()
        isShow = true
    }

    override fun onStop() {
        super.onStop()
        isShow = false
    }

    private fun initControl() {
        initLinkView()

        updateSche()

        // The lyric settings are built up in one chain, and commitLrcSettings must follow for them
        // to take effect on the view.
        lrc!!.lrcSetting.setNormalRowColor(resources.getColor(R.color.colorTextTwo))
            .setTimeTextSize(30)
            .setSelectLineColor(resources.getColor(R.color.colorText))
            .setSelectLineTextSize(25)
            .setHeightRowColor(resources.getColor(R.color.colorAccent))
            .setNormalRowTextSize(DisplayUtil.sp2px(this, 17F))
            .setHeightLightRowTextSize(DisplayUtil.sp2px(this, 17F))
            .setTrySelectRowTextSize(DisplayUtil.sp2px(this, 17F))
            .setTimeTextColor(resources.getColor(R.color.colorTextTwo))
            .setShowSelectLine(true)
            .setShowTimeText(false)
            .setShowTriangle(true)
            .setMessageColor(resources.getColor(R.color.colorTextTwo))
            .setMessagePaintTextSize(DisplayUtil.sp2px(this, 17F))
            .setTrySelectRowColor(resources.getColor(R.color.colorTextTwo))
        lrc!!.commitLrcSettings()

        // Lyric seeking and seek-bar dragging are handled by LrcSeekListener and
        // PlaysSeekBarListener respectively.
        lrc!!.setLrcViewSeekListener(LrcSeekListener(this))

        starts!!.setOnClickListener(this)
        before!!.setOnClickListener(this)
        after!!.setOnClickListener(this)
        sche!!.setOnClickListener(this)
        sleeptimer!!.setOnClickListener(this)
        share!!.setOnClickListener(this)
        link!!.setOnClickListener(this)
        vp_view!!.setOnClickListener(this)
        // 拖动进度条结束后跳转到对应的播放位置
        seek!!.setOnSeekBarChangeListener(PlaysSeekBarListener())


        // musicCallBack is set on MusicPlayerUtil before music() first runs, so the results of the
        // first load reach this screen.
        MusicPlayerUtil.musicCallBack = object : MusicUtil.MusicCallBack {
            override fun musicLoad(type: Int) {
                // type 1 means the lyrics are ready. Any other type is a song load result: it
                // loads the source link, sets the site title, and then decides between showing the
                // play button, starting the refresh timer or starting the retry countdown.
                if (type == 1) {
                    initTwo(MusicUtil.lrc)
                } else {
                    if (MusicUtil.songBean == null) {
                        return
                    }
                    if (MusicUtil.songBean!!.link != null) {
                        link_web!!.loadUrl(MusicUtil.songBean!!.link)
                    }
                    if (MusicUtil.songBean!!.site_name != null && MusicUtil.songBean!!.site_name != "") {
                        link_title!!.text = "来自${MusicUtil.songBean!!.site_name}"
                    }
                    // An unplayable song clears song_ids, so the next music() call reloads it
                    // instead of playing directly.
                    if (!MusicUtil.canPlay(MusicUtil.songBean)) {
                        MusicUtil.song_ids = ""
                        pb!!.visibility = View.GONE
                        starts!!.visibility = View.VISIBLE
                        updatePlayStatus()
                    } else {
                        // A song that was already prepared restarts the refresh timer and resumes
                        // the seek bar at the current position. An unprepared one starts
                        // prepareTimeCountDown so that retryPlayHandler can retry if the load
                        // stalls.
                        if (MusicUtil.song_ids == MusicUtil.songBean.song_id) {
                            if (timeCountDown == null) {
                                timeCountDown = TimeCountDown(600000L, 500L, handler)
                            } else {
                                timeCountDown!!.cancel()
                            }
                            timeCountDown!!.start()
                            pb!!.visibility = View.GONE
                            starts!!.visibility = View.VISIBLE
                            updatePlayStatus()
                            seek!!.progress = MusicPlayerUtil.currentPosition().toInt()
                        } else {
                            if (prepareTimeCountDown == null) {
                                prepareTimeCountDown = TimeCountDown(5000, 1000, retryPlayHandler)
                            } else {
                                prepareTimeCountDown!!.cancel()
                            }
                            prepareTimeCountDown!!.start()
                        }

                    }
                }
            }

            override fun musicPrepared() {
                // When the source page panel is open, playback is paused right after preparation,
                // so audio does not run behind that panel.
                if (MusicPlayerUtil.isPlayerAvaliable()) {
                    if (link_view!!.visibility == View.VISIBLE) {
                        MusicPlayerUtil.pause()
                    }
                }
                MusicPlayerUtil.getLrc(MusicUtil.songBean)
                setBanner()
                setBackground()
                // Records the prepared song's id. music() compares against this to replay it
                // directly without reloading.
                MusicUtil.song_ids = MusicUtil.songBean.song_id
                pb!!.visibility = View.GONE
                starts!!.visibility = View.VISIBLE
                updatePlayStatus()
                if (timeCountDown == null) {
                    timeCountDown = TimeCountDown(600000L, 500L, handler)
                } else {
                    timeCountDown!!.cancel()
                }
                timeCountDown!!.start()
                // The history list is refreshed so that it reflects the newly playing song.
                if (collectSongListAdapter != null) {
                    collectSongListAdapter!!.notifyDataSetChanged()
                }
            }

            override fun musicUpdate(percent: Int) {
            }

            override fun musicError() {
                updatePlayStatus()
                MusicUtil.setMusicError()
            }

            override fun musicCompletion() {
                // When a song ends, the next one chosen by getComplateSong(..., true) is played
                // through the full music() path.
                MusicUtil.songBean = MusicUtil.getComplateSong(this@PlaysActivity, MusicUtil.songBean, true)
                music()
            }
        }
    }

    //初始化设置重要面板
    private fun initLinkView() {
        //android5.0以上设置WebView的混合内容模式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Android 5.0 on, mixed HTTP content inside HTTPS pages is blocked in the source
            // page view.
            link_web!!.settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        }
        // 版权声明内容
        findViewById<TextView>(R.id.copyrightcontent).visibility = View.GONE
        findViewById<TextView>(R.id.copyrightzoomin).setOnClickListener {
            if (findViewById<TextView>(R.id.copyrightcontent).visibility == View.VISIBLE) {
                findViewById<TextView>(R.id.copyrightcontent).visibility = View.GONE
                findViewById<TextView>(R.id.copyrightzoomin).setText(getString(R.string.copyrightzoom))
            } else {
                findViewById<TextView>(R.id.copyrightcontent).visibility = View.VISIBLE
                findViewById<TextView>(R.id.copyrightzoomin).setText(getString(R.string.copyrightin))
            }
        }


        link_web!!.settings.javaScriptEnabled = true// 设置网页支持JavaScript脚本
        link_web!!.settings.javaScriptCanOpenWindowsAutomatically = true// 允许JavaScript脚本在页面自动弹出新窗口
        link_web!!.settings.domStorageEnabled = true// 开启DOM存储
        link_web!!.settings.useWideViewPort = true//将图片调整到适合webview的大小
        link_web!!.settings.loadWithOverviewMode = true // 缩放至屏幕的大小
        link_web!!.settings.setSupportZoom(true) //support zoom
        link_web!!.isFocusable = true
        link_web!!.settings.textZoom = 100//设置文字大小
        link_web!!.requestFocus()
        // The page's scripts can reach a MusicJsBean instance under the name "musicJsBean".
        link_web!!.addJavascriptInterface(MusicJsBean(), "musicJsBean")
        link_web!!.resumeTimers() //恢复所有的WebView定时器
        link_web!!.onResume() //恢复被暂停的WebView

        //设置Web视图
        link_web!!.webViewClient = object : WebViewClient() {
            //当页面加载结束时触发
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                // Once a page finishes loading, the title is reset to the song's site name when it
                // has one.
                if (MusicUtil.songBean!!.site_name != null && MusicUtil.songBean!!.site_name != "") {
                    link_title!!.text = "来自${MusicUtil.songBean!!.site_name}"
                }
            }

            override fun shouldOverrideUrlLoading(link_web: WebView, s: String): Boolean {
                //在link_web显示网页
                LogUtil.log("link_webs", s)
                // Returning false lets the WebView follow links itself instead of handing them to
                // another app.
                return false // 这里返回true点链接就不跳转了
            }

            override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
                val builder: AlertDialog.Builder = AlertDialog.Builder(activity)
                builder.setMessage("ssl证书验证失败")
                builder.setPositiveButton("继续", SslProceedListener(handler))
                builder.setNegativeButton("取消", SslCancelListener(handler))
                builder.setOnKeyListener(SslKeyListener(handler))
                val dialog: AlertDialog = builder.create()
                dialog.show()
            }
        }

        link_web!!.setWebChromeClient(PlaysWebChromeClient())

        link_close!!.setOnClickListener(View.OnClickListener {
            // Closing the panel stores isOpen = false, so the panel no longer opens on its own
            // next time. It then reloads the page and resumes a player that is ready but not
            // playing.
            val sp: ContactRecord = SpUtil.get()
            MusicUtil.isFirst = false
            sp.isOpen = MusicUtil.isFirst!!
            link_view!!.visibility = View.GONE
            link_web!!.reload()
            if (MusicPlayerUtil.isPlayAvaliablenotplay()) {
                MusicPlayerUtil.start()
            }
        })

        // On first use the source panel opens at once and any available playback is paused until
        // the user closes it.
        if (MusicUtil.isFirst == true) {
            link_view!!.visibility = View.VISIBLE
            if (MusicPlayerUtil.isPlayerAvaliable()) {
                MusicPlayerUtil.pause()
            }
        }
    }

    private fun updateSche() {
        // Play mode 0 shows the cycle icon, 1 the random icon, and any other value the single-song
        // icon.
        if (MusicUtil.sche == 0) {
            sche!!.setImageResource(R.drawable.cycle)
        } else if (MusicUtil.sche == 1) {
            sche!!.setImageResource(R.drawable.random)
        } else {
            sche!!.setImageResource(R.drawable.songone)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.sleeptimer -> {
                val intent = Intent(this, PlayerTimerActivity::class.java)
                startActivityForResult(intent, 0)
            }
            R.id.sche -> {
                val sp: ContactRecord = SpUtil.get()
                // Cycles the stored play mode 0 → 1 → 2 → 0, saves it, reads it back into
                // MusicUtil.sche, and refetches the neighbouring banner pages under the new mode.
                if (MusicUtil.sche == 0) {
                    sp.musicType = 1
                    sche!!.setImageResource(R.drawable.random)
                } else if (MusicUtil.sche == 1) {
                    sp.musicType = 2
                    sche!!.setImageResource(R.drawable.songone)
                } else {
                    sp.musicType = 0
                    sche!!.setImageResource(R.drawable.cycle)
                }
                SpUtil.save(sp)
                MusicUtil.sche = SpUtil.get().musicType
                setMore()
            }
            R.id.after -> {
                MusicUtil.songBean = MusicUtil.getSong(this@PlaysActivity, MusicUtil.songBean, true)
                music()
            }

            R.id.before -> {
                // isNext is cleared before each backward step, here and in the banner handler; the
                // forward step does not set it.
                MusicUtil.isNext = false
                MusicUtil.songBean = MusicUtil.getSong(this@PlaysActivity, MusicUtil.songBean, false)
                music()
            }

            R.id.link -> {
                // Opening the source page pauses playback; playback resumes when the panel is
                // closed.
                if (MusicPlayerUtil.isPlayerAvaliable()) {
                    MusicPlayerUtil.pause()
                }
                link_web!!.requestFocus()
                link_view!!.visibility = View.VISIBLE
            }

            R.id.starts -> {
                // Toggles play and pause. If start() does not leave the player playing,
                // MusicUtil.startMusic() is tried as well. The icon and the media notification are
                // refreshed whether or not a player exists.
                if (MusicPlayerUtil.isnotNull()) {
                    if (MusicPlayerUtil.isplaying()) {
                        MusicPlayerUtil.pause()
                    } else {
                        MusicPlayerUtil.start()
                        if (!MusicPlayerUtil.isplaying()) {
                            MusicUtil.startMusic()
                        }
                    }
                }
                updatePlayStatus()


                MediaNotificationService.updateService1(activity)
            }

            R.id.share -> {
                // Shares the song name together with its raw link, unlike the banner's share,
                // which uses buildSongShareLink.
                ShareUtil.shareText(this@PlaysActivity, MusicUtil.songBean.song_name, MusicUtil.songBean!!.link)

            }


            R.id.vp_view -> {
                // Tapping the banner area returns to page 1.
                scrollY(0)
                initView(1)
            }

            else -> {
            }
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            // Re-syncs the collect checkboxes whenever the window regains focus, for example after
            // a dialog or another activity closes.
            setCb(collects, false)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops every countdown so that none of them keeps posting to this activity's handlers
        // after it is destroyed.
        timeCountDown?.cancel()
        loadTime?.cancel()
        prepareTimeCountDown?.cancel()
        resetLrcMoveTimeCountDown?.cancel()
    }

    companion object {
        var isShow = true
        /**
         * Declared but not read in this class.
         */
        private val MIN_OFFSET = 8f
    }
}
