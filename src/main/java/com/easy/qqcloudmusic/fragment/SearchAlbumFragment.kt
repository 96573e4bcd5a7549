/*
 * Search-page tab that lists either suggestion tips or album results for SerachPageActivity.input.
 * onBegin installs one of two adapters depending on isTips. onLoad sends the query to
 * UrlUtil.serach_album through the presenter. initData parses the JSON reply on the UI thread as
 * BaseBean<List<TipsBean>> and fills whichever adapter is active.
 */
package com.easy.qqcloudmusic.fragment

import androidx.recyclerview.widget.RecyclerView

import com.easy.qqcloudmusic.R
import com.easy.qqcloudmusic.activity.SerachPageActivity
import com.easy.qqcloudmusic.adapter.AlbumAdapter
import com.easy.qqcloudmusic.adapter.TipsAdapter
import com.easy.qqcloudmusic.entity.TipsBean
import com.easy.qqcloudmusic.model.BodyUtil
import com.easy.qqcloudmusic.util.UrlUtil
import com.drarifen.customlibrary.entity.BaseBean
import com.drarifen.customlibrary.util.DialogUtil
import com.drarifen.customlibrary.util.OkHttpUtil
import com.drarifen.customlibrary.util.VertifyUtil
import com.drarifen.customlibrary.util.ViewUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * 界面
 */
class SearchAlbumFragment : BaseFragment() {
    private var rv: RecyclerView? = null
    private var albumAdapter: AlbumAdapter? = null
    /**
     * Must be set before onBegin, because onBegin picks the adapter from this flag.
     */
    fun setTips(tips: Boolean) {
        isTips = tips
    }

    private var isTips = false
    public override fun onBegin() {
        if (isTips) {
            isVisible = false
            tipsAdapter = TipsAdapter()
            tipsAdapter!!.setInfo(0, SerachPageActivity.input)
            ViewUtil.setRecycle(activity, rv, tipsAdapter)
        } else {
            albumAdapter = AlbumAdapter()
            ViewUtil.setRecycle(activity, rv, albumAdapter)
        }
    }

    override fun onLoad() {
        // In tips mode the tips adapter is given the latest input before the request; the request
        // is sent in both modes.
        if (isTips) {
            if (tipsAdapter != null) {
                tipsAdapter!!.setInfo(0, SerachPageActivity.input)
            }
        }
        if (iPresenter != null) {
            iPresenter!!.loadData(
                UrlUtil.serach_album, true,
                BodyUtil.serachSong(SerachPageActivity.input)
            )
        }
    }

    private var tipsAdapter: TipsAdapter? = null
    override fun showLoading() {
        load = DialogUtil.showProgress(activity, load, "")
    }

    override fun hideLoading() {
        load.dismiss()
    }

    override fun showErrorMsg(errorMsg: String) {}
    /**
     * A parse error leaves bean null, so OkHttpUtil.vertify(bean) decides whether anything is
     * shown.
     */
    override fun initData(httpUrl: String, data: String) {
        activity.runOnUiThread(object : Runnable {
            override fun run() {
                var bean: BaseBean<List<TipsBean>?>? = null
                try {
                    bean = Gson().fromJson<BaseBean<List<TipsBean>?>>(
                        data,
                        object : TypeToken<BaseBean<List<TipsBean?>?>?>() {}.type
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                if (tipsAdapter != null) {
                    // The tips list is cleared on every reply, so an empty tips reply leaves it
                    // empty.
                    tipsAdapter!!.clear()
                }
                if (isTips) {
                    if (OkHttpUtil.vertify(bean)) {
                        if (VertifyUtil.isEmpty(bean!!.content)) {
                            return
                        }
                        tipsAdapter!!.addDataAll(bean.content)
                    }
                } else if (OkHttpUtil.vertify(bean)) {
                    // Albums from each TipsBean are appended to the album adapter without clearing
                    // it first.
                    bean!!.content?.forEach { albumAdapter!!.addDataAll(it.albums) }
                }
            }
        })
    }

    override fun setLayoutId(): Int {
        return R.layout.fragment_searchalbum
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
