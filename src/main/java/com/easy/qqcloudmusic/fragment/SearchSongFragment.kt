/*
 * Shows song search results for SerachPageActivity.input, or suggestion tips when setTips(true) is
 * called before onBegin. onBegin creates and attaches only the adapter for that mode. onLoad
 * requests the song search URL through IPresenter. initData parses the reply on the UI thread and
 * fills that adapter. The loading dialog cannot be cancelled and is closed on destroy.
 */
package com.easy.qqcloudmusic.fragment

import androidx.recyclerview.widget.RecyclerView

import com.easy.qqcloudmusic.R
import com.easy.qqcloudmusic.activity.SerachPageActivity
import com.easy.qqcloudmusic.adapter.SongAdapter
import com.easy.qqcloudmusic.adapter.TipsAdapter
import com.easy.qqcloudmusic.entity.TipsBean
import com.easy.qqcloudmusic.model.BodyUtil
import com.easy.qqcloudmusic.util.UrlUtil
import com.drarifen.customlibrary.entity.BaseBean
import com.drarifen.customlibrary.persenter.IPresenter
import com.drarifen.customlibrary.util.DialogUtil
import com.drarifen.customlibrary.util.OkHttpUtil
import com.drarifen.customlibrary.util.VertifyUtil
import com.drarifen.customlibrary.util.ViewUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class SearchSongFragment : BaseFragment(){
    private var songAdapter : SongAdapter?= null
    private var rv : RecyclerView?= null
    private var tipsAdapter : TipsAdapter ?= null
    private var isTips : Boolean= false

    fun setTips(tips : Boolean){
        isTips= tips
    }

    override fun setLayoutId(): Int {
        return R.layout.fragment_searchsong
    }

    override fun onBegin() {
        if(isTips){
            // In tips mode this fragment sets itself visible, while the singer and song-list
            // fragments hide theirs.
            isVisible= true
            tipsAdapter = TipsAdapter()
            tipsAdapter!!.setInfo(0, SerachPageActivity.input)
            //设置布局
            ViewUtil.setRecycle(activity,rv,tipsAdapter)
        }else{
            songAdapter= SongAdapter()
            //设置布局
            ViewUtil.setRecycle(activity,rv,songAdapter)
        }
    }

    override fun onLoad() {
        // Gives the tips adapter the current input on each load, because the search text may have
        // changed since onBegin.
        if(isTips && tipsAdapter!=null) tipsAdapter!!.setInfo(0, SerachPageActivity.input)
        val body = BodyUtil.serachSong(SerachPageActivity.input)
        // The presenter is created lazily, so repeated loads reuse one instance.
        if(iPresenter==null) iPresenter = IPresenter(this)
        iPresenter.loadData(
            UrlUtil.serach_song,
            true,
            body
        )
    }

    override fun showLoading() {
        load=DialogUtil.showProgress(activity, load,"")
        // Making the dialog non-cancellable keeps it on screen until hideLoading runs.
        load?.setCancelable(false)
    }

    override fun hideLoading() {
        // Dismisses the dialog only when one exists and is still showing.
        if(load!=null && load.isShowing) load.dismiss()
    }

    override fun initData(httpUrl: String, data: String) {
        // When the fragment has no activity, the whole reply is dropped, including parsing.
        activity?.runOnUiThread {
            var bean : BaseBean<List<TipsBean>> ?= null
            try {
                // A malformed reply prints its stack trace and leaves bean null.
                bean = Gson().fromJson(data, object : TypeToken<BaseBean<List<TipsBean>>>() {}.type)
            }catch (e : Exception){
                e.printStackTrace()
            }
            //清空listbean
            if(tipsAdapter!=null) tipsAdapter!!.clear()
            if(isTips && OkHttpUtil.vertify(bean)){
                if(!VertifyUtil.isEmpty(bean!!.content)){
                    tipsAdapter!!.addDataAll(bean.content)
                }
            }
            // Each content entry appends its songs list in order.
            if(!isTips && OkHttpUtil.vertify(bean)) bean!!.content?.forEach { songAdapter!!.addDataAll(it.songs) }
        }
    }

    override fun showErrorMsg(errorMsg: String) {

    }

    override fun onDestroy() {
        // Closes the dialog before the fragment is destroyed so it does not outlive the screen.
        hideLoading()
        super.onDestroy()
    }
}
