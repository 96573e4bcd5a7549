/*
 * Shows search results for the text in SerachPageActivity.input, either as a list of singers or,
 * when setTips(true) was called, as suggestion tips. onBegin builds only the adapter for the
 * current mode and attaches it to rv. onLoad sends the search request through IPresenter. initData
 * then parses the reply on the UI thread as BaseBean<List<TipsBean>> and fills whichever adapter
 * onBegin created.
 */
package com.easy.qqcloudmusic.fragment

import androidx.recyclerview.widget.RecyclerView

import com.easy.qqcloudmusic.R
import com.easy.qqcloudmusic.activity.SerachPageActivity
import com.easy.qqcloudmusic.adapter.SingAdapter
import com.easy.qqcloudmusic.adapter.TipsAdapter
import com.easy.qqcloudmusic.entity.TipsBean
import com.easy.qqcloudmusic.model.BodyUtil
import com.easy.qqcloudmusic.util.UrlUtil
import com.drarifen.customlibrary.entity.BaseBean
import com.drarifen.customlibrary.persenter.IPresenter
import com.drarifen.customlibrary.util.DialogUtil
import com.drarifen.customlibrary.util.LogUtil
import com.drarifen.customlibrary.util.OkHttpUtil
import com.drarifen.customlibrary.util.VertifyUtil
import com.drarifen.customlibrary.util.ViewUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class SearchSingerFragment : BaseFragment(){
    private var rv : RecyclerView ?= null
    private var singAdapter : SingAdapter?= null
    private var tipsAdapter : TipsAdapter?= null
    /**
     * Must be set before onBegin, because onBegin creates only one adapter and initData
     * dereferences that adapter with !!.
     */
    private var isTips : Boolean= false

    fun setTips(tips : Boolean){
        isTips= tips
    }

    override fun setLayoutId(): Int {
        return R.layout.fragment_searchsinger
    }

    override fun onBegin() {
        // Tips mode hides this fragment and hands the current input to the tips adapter before it
        // is attached.
        if(isTips){
            isVisible= false
            tipsAdapter= TipsAdapter()
            tipsAdapter!!.setInfo(0, SerachPageActivity.input)
            //设置布局
            ViewUtil.setRecycle(activity,rv,tipsAdapter)
        }else{
            singAdapter= SingAdapter()
            ViewUtil.setRecycle(activity, rv, singAdapter)
        }
    }

    override fun onLoad() {
        LogUtil.log("*************","7")
        // Passes the latest input to the tips adapter on every load, since the text may have
        // changed since onBegin ran.
        if(isTips && tipsAdapter!=null)tipsAdapter!!.setInfo(0, SerachPageActivity.input)
        // The presenter is created once, on the first load, and is reused by later calls.
        if(iPresenter==null) iPresenter = IPresenter(this)
        // The body comes from the serachSong builder, and only the URL marks this as a singer
        // search.
        iPresenter.loadData(
            UrlUtil.serach_sing,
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
        // Parsing and adapter updates all run on the UI thread; if the fragment has no activity,
        // the reply is ignored.
        activity?.runOnUiThread {
            var bean : BaseBean<List<TipsBean>> ?= null
            // If parsing fails, the stack trace is printed and bean stays null before it reaches
            // OkHttpUtil.vertify.
            try {
                bean = Gson().fromJson(data, object : TypeToken<BaseBean<List<TipsBean>>>() {}.type)
            }catch (e : Exception){
                e.printStackTrace()
            }
            LogUtil.log("*************","6")
            //清空listbean
            if(tipsAdapter!=null) tipsAdapter!!.clear()
            LogUtil.log("*************","4")
            // Tips are added only in tips mode, and only when content is non-empty; otherwise every
            // site's singers are listed.
            if(isTips && OkHttpUtil.vertify(bean)){
                if(!VertifyUtil.isEmpty(bean!!.content)){
                    LogUtil.log("*************","1")
                    tipsAdapter!!.addDataAll(bean.content)
                    LogUtil.log("*************","2")
                }
            }
            // Each content entry appends its own artists list, so two entries add both lists in
            // order.
            if(!isTips && OkHttpUtil.vertify(bean)) bean!!.content?.forEach { singAdapter!!.addDataAll(it.artists) }
            LogUtil.log("*************","5")
        }
    }

    override fun showErrorMsg(errorMsg: String) {

    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
