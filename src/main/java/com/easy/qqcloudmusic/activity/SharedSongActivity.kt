/*
 * Opens a song shared through a Firebase Dynamic Link and hands it to the player screen. The
 * link's "song" query parameter carries a song id and, optionally, a site. These are turned into a
 * request body, and the song details come back through an asynchronous callback. Those details are
 * merged into a local SongBean, which is published through MusicUtil and written to song history.
 * Only after that is PlaysActivity restarted and this activity finished, so the player finds the
 * bean already set when it starts.
 */
package com.easy.qqcloudmusic.activity

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.easy.qqcloudmusic.MusicApplication
import com.easy.qqcloudmusic.R
import com.easy.qqcloudmusic.entity.SongBean
import com.easy.qqcloudmusic.model.BodyUtil
import com.easy.qqcloudmusic.util.MusicUtil
import com.easy.qqcloudmusic.util.ShareUtil
import com.easy.qqcloudmusic.util.UrlUtil
import com.drarifen.customlibrary.db.dao.SongHistoryUtil
import com.drarifen.customlibrary.entity.BaseBean
import com.drarifen.customlibrary.interfaces.OnDataLoadListener
import com.drarifen.customlibrary.model.DataModel
import com.drarifen.customlibrary.util.ActivityCollector
import com.drarifen.customlibrary.util.LogUtil
import com.drarifen.customlibrary.util.OkHttpUtil
import com.drarifen.customlibrary.util.PhoneUtil
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.net.URLDecoder

class SharedSongActivity : BaseActivity() {

    private var version: TextView? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setLayoutId(R.layout.activity_shared_song)

        version?.text = "版本：" + PhoneUtil.getVersion(this)

        playSharedSong()
    }

    /**
     * 播放分享的歌曲
     */
    private fun playSharedSong() {
        // The link is resolved from the launching intent asynchronously. Both listeners are
        // registered against this activity, so they are tied to its lifecycle rather than
        // outliving it.
        FirebaseDynamicLinks.getInstance().getDynamicLink(intent)
                .addOnSuccessListener(this) { pendingDynamicLinkData ->
                    // Get deep link from result (may be null if no link is found)
                    var deepLink: String?
                    if (pendingDynamicLinkData != null) {
                        // If there is no link, or the parameter is missing or empty, nothing else
                        // runs: no request is made, no message is shown and this activity stays
                        // open.
                        deepLink = pendingDynamicLinkData.link?.getQueryParameter("song")
                        // song=歌曲ID||site_id
                        if (deepLink != null && deepLink.isNotEmpty()) {
                            MusicUtil.canStart = true
                            var songBean = SongBean()
                            deepLink = URLDecoder.decode(deepLink, "UTF-8")
                            // Kotlin splits on the literal "||", not a regex. For example,
                            // "123||2" gives song id "123" and site code "2", which indexes
                            // SiteNameCodeMap; any other site part is the site id.
                            val strings = deepLink.split("||")
                            // 歌曲ID
                            songBean.song_id = strings[0]

                            // site_id
                            val site = strings.getOrNull(1)
                            // If the site part parses as an integer but lies outside
                            // SiteNameCodeMap, getOrNull gives null and the raw text is kept. For
                            // example, "123||99" leaves site_id "99". Without any "||", the site
                            // part is null, so site_id is null too.
                            songBean.site_id = site?.toIntOrNull()?.let { ShareUtil.SiteNameCodeMap.getOrNull(it) } ?: site

                            val body = BodyUtil.song(songBean.site_id, songBean.song_id)

                            DataModel().getData(UrlUtil.song, body, object : OnDataLoadListener {
                                override fun onFinish(result: String?) {
                                    // The reply is first parsed as an untyped envelope only to
                                    // check it. Malformed JSON is logged and becomes null rather
                                    // than crashing the callback.
                                    val baseBean: BaseBean<*>? = try {
                                        Gson().fromJson(result, object : TypeToken<BaseBean<*>?>() {}.type)
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                        null
                                    }
                                    // When the check fails, the callback simply returns and the
                                    // screen stays as it is.
                                    if (!OkHttpUtil.vertify(baseBean)) return
                                    // The non-null assertion throws if vertify let a null envelope
                                    // through. Any code other than "1" ends the flow silently.
                                    if (baseBean!!.code == "1") {
                                        val data = OkHttpUtil.getResult(result)
                                        // A second parse, this time typed to SongBean, is made on
                                        // the text that OkHttpUtil.getResult returns.
                                        val songBaseBean: BaseBean<SongBean>? = try {
                                            Gson().fromJson(data, object : TypeToken<BaseBean<SongBean>?>() {}.type)
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                            null
                                        }
                                        // Fields are copied onto the bean built from the link
                                        // rather than replacing it, so song_id and site_id from
                                        // the link are kept. If content is null, the bean still
                                        // goes to the player holding only its id and site.
                                        songBaseBean?.let { it ->
                                            it.content?.let {
                                                songBean.can_play = it.can_play
                                                songBean.pay_play = it.pay_play
                                                songBean.song_name = it.song_name
                                                songBean.singer_name = it.singer_name
                                                songBean.link = it.link
                                                songBean.pic_url = it.pic_url
                                                songBean.stream_url = it.stream_url
                                                songBean.site_name = it.site_name
                                                songBean.site_pic_url = it.site_pic_url
                                            }
                                        }

                                        // Both values must be set before PlaysActivity is
                                        // launched, because it is expected to read the song from
                                        // MusicUtil.
                                        MusicUtil.canStart = true
                                        MusicUtil.songBean = songBean
                                        // 插入历史
                                        SongHistoryUtil.insert(MusicApplication.mContext, MusicUtil.getSongHistory(songBean))
                                        LogUtil.log("shared-song", Gson().toJson(songBean))
                                        // 启动音乐播放界面
                                        ActivityCollector.finishActivity(PlaysActivity::class.java)
                                        val startIntent = Intent(activity, PlaysActivity::class.java)
                                        // CLEAR_TASK together with NEW_TASK clears the task, so
                                        // PlaysActivity becomes its root and Back does not return
                                        // to this screen.
                                        startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                        startIntent.putExtra("shared", true)
                                        activity.startActivity(startIntent)
                                        finish()
                                    }
                                }
                            })
                        }
                    }
                }
                .addOnFailureListener(this) { e -> LogUtil.log("share-failure", intent.data.toString()) }
    }
    override fun showErrorMsg(errorMsg: String?) {
        TODO("Not yet implemented")
    }

    override fun initData(httpUrl: String?, data: String?) {
        TODO("Not yet implemented")
    }

    override fun hideLoading() {
        TODO("Not yet implemented")
    }

    override fun showLoading() {
        TODO("Not yet implemented")
    }
}
