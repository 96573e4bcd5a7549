/*
 * Shows song-list search results for SerachPageActivity.input, or suggestion tips when
 * setTips(true) is called before onBegin. onBegin creates only the adapter for that mode and also
 * prepares the presenter. onLoad reuses the presenter to request the song-list search URL.
 * initData parses the reply on the UI thread as BaseBean<List<TipsBean>> and adds either tips or
 * each entry's playlists.
 */
package com.easy.qqcloudmusic.fragment

import androidx.recyclerview.widget.RecyclerView

import com.easy.qqcloudmusic.R
import com.easy.qqcloudmusic.activity.SerachPageActivity
import com.easy.qqcloudmusic.adapter.SongListsAdapter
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

class SearchSongListFragment : BaseFragment(){
    private var rv : RecyclerView?= null
    private var songListsAdapter : SongListsAdapter?= null
    private var tipsAdapter : TipsAdapter ?= null
    private var isTips : Boolean= false

    fun setTips(tips : Boolean){
        isTips= tips
    }

    override fun setLayoutId(): Int {
        return R.layout.fragment_searchsonglist
    }

    override fun onBegin() {
        if(isTips){
            // Tips mode hides this fragment, unlike the song fragment, which sets itself visible.
            isVisible = false
            tipsAdapter= TipsAdapter()
            tipsAdapter!!.setInfo(0, SerachPageActivity.input)
            //设置布局
            ViewUtil.setRecycle(activity,rv,tipsAdapter)
        }else{
            songListsAdapter= SongListsAdapter()
            //设置布局
            ViewUtil.setRecycle(activity,rv,songListsAdapter)
        }
        // The presenter is created here, so the check in onLoad only matters if onLoad runs first.
        if(iPresenter==null) iPresenter = IPresenter(this)
    }

    override fun onLoad() {
        // Passes the current input to the tips adapter before each request, keeping it in step
        // with the search box.
        if(isTips && tipsAdapter!=null)tipsAdapter!!.setInfo(0, SerachPageActivity.input)
        if(iPresenter==null) iPresenter = IPresenter(this)
        // The body comes from the same serachSong builder as the other searches, and only the URL
        // selects song lists.
        iPresenter.loadData(
            UrlUtil.serach_songlist,
            true,
            BodyUtil.serachSong(SerachPageActivity.input)
        )
    }

    override fun showLoading() {
        load=DialogUtil.showProgress(activity, load,"")
    }

    override fun hideLoading() {
        load?.dismiss()
    }

    override fun initData(httpUrl: String, data: String) {
        // If the activity field is unset, it falls back to getActivity() before the UI-thread
        // post; if that is also null, the reply is dropped.
        if(activity == null) {
            activity = getActivity()
        }
        activity?.runOnUiThread {
            var bean : BaseBean<List<TipsBean>> ?= null
            try {
                // A parse failure prints the stack trace and leaves bean null.
                bean = Gson().fromJson(data, object : TypeToken<BaseBean<List<TipsBean>>>() {}.type)
            }catch (e : Exception){
                e.printStackTrace()
            }
            //清空listbean
            if(tipsAdapter!=null) tipsAdapter!!.clear()
            // Tips are shown only in tips mode and only when content is non-empty; otherwise every
            // site's song lists are listed.
            if(isTips && OkHttpUtil.vertify(bean)){
                if(!VertifyUtil.isEmpty(bean!!.content)){
                    tipsAdapter!!.addDataAll(bean.content)
                }
            }
            // Every content entry appends its playlists, so two entries add both lists one after
            // the other.
            if(!isTips && OkHttpUtil.vertify(bean)) bean!!.content?.forEach { songListsAdapter!!.addDataAll(it.playlists) }
        }
    }

    override fun showErrorMsg(errorMsg: String) {

    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
