/*
 * Shows a banner of featured song lists above a paged list of recommended song lists, with
 * pull-to-refresh at both ends. onLoad requests the banner and the current recommend page. Both
 * replies come to initData, which runs on the main thread and tells them apart by URL. The
 * inherited page counter is shared by the request and reply sides: a header refresh sets it to 1,
 * each non-empty reply advances it, and a reply for page 1 clears the adapter before adding rows.
 * Tapping a banner item opens the detail screen with a SongListBean built from that item.
 */
package com.easy.qqcloudmusic.fragment;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.easy.qqcloudmusic.R;
import com.easy.qqcloudmusic.activity.SongListDatailesActivity;
import com.easy.qqcloudmusic.adapter.SongListAdapter;
import com.easy.qqcloudmusic.adapter.musicBannerAdapter;
import com.easy.qqcloudmusic.entity.BannerBean;
import com.easy.qqcloudmusic.entity.SongListBean;
import com.easy.qqcloudmusic.model.BodyUtil;
import com.easy.qqcloudmusic.util.UrlUtil;
import com.drarifen.customlibrary.entity.BaseBean;
import com.drarifen.customlibrary.entity.CarouselBean;
import com.drarifen.customlibrary.util.DialogUtil;
import com.drarifen.customlibrary.util.OkHttpUtil;
import com.drarifen.customlibrary.util.VertifyUtil;
import com.drarifen.customlibrary.util.ViewUtil;
import com.drarifen.customlibrary.widget.PullToRefreshView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

public class SongListFragment extends BaseFragment implements PullToRefreshView.OnFooterRefreshListener
        , PullToRefreshView.OnHeaderRefreshListener {

    private PullToRefreshView pull;
    private RecyclerView rv;
    /**
     * Layout view holding the banner widget that initData looks up.
     */
    private View b_rl;
    private SongListAdapter adapter;

    @Override
    public void onBegin() {
        rv.setFocusable(false);
        adapter = new SongListAdapter();
        ViewUtil.setRecycleTwo(activity, rv, adapter);
        pull.setOnFooterRefreshListener(this);
        pull.setOnHeaderRefreshListener(this);
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_songlist;
    }

    @Override
    public void onLoad() {
        iPresenter.loadData(UrlUtil.songlist_banner, false, null);
        getRecommend();
    }

    private void getRecommend() {
        // Requests the page held in page; the counter only moves forward in initData, so calling
        // this again before a non-empty reply repeats the same page.
        RequestBody body = BodyUtil.songlistRecommens(page);
        iPresenter.loadData(UrlUtil.songlist_recommend, false, body);
    }

    @Override
    public void showLoading() {
        // Both loading calls are skipped once the activity is null or destroyed, so no dialog work
        // is done for a window that is gone.
        if (activity != null && !activity.isDestroyed())
            load = DialogUtil.showProgress(activity, load, "");
    }

    @Override
    public void hideLoading() {
        if (activity != null && !activity.isDestroyed())
            load.dismiss();
    }

    @Override
    public void showErrorMsg(String msg) {
    }

    @Override
    public void initData(final String httpUrl, final String data) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only the banner URL is matched; every other reply is parsed as a recommend page.
                if (httpUrl.equals(UrlUtil.songlist_banner)) {
                    List<CarouselBean> list = new ArrayList<>();
                    // bean starts as an empty instance instead of null; if parsing throws, that
                    // empty instance is what the check below sees.
                    BaseBean<List<BannerBean>> bean = new BaseBean<List<BannerBean>>();
                    try {
                        bean = new Gson()
                                .fromJson(data, new TypeToken<BaseBean<List<BannerBean>>>() {
                                }.getType());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Each banner item adds only its image URL to the carousel list, in the same
                    // order, so a click position indexes straight back into bean's content.
                    if (OkHttpUtil.vertify(bean) && !VertifyUtil.isEmpty(bean.getContent())) {
                        for (int i = 0; i < bean.getContent().size(); i++) {
                            list.add(new CarouselBean(bean.getContent().get(i).getImg_url()));
                        }

                        Banner mBanner = b_rl.findViewById(R.id.banner);
                        mBanner.setIndicator(new CircleIndicator(activity));
                        musicBannerAdapter mBannerAdapter = new musicBannerAdapter(getActivity(), list);
                        mBanner.addBannerLifecycleObserver(getActivity())//添加生命周期观察者
                                .setAdapter(mBannerAdapter);

                        // bean is reassigned above and so is not effectively final; this copy lets
                        // the anonymous listener capture it.
                        BaseBean<List<BannerBean>> finalList = bean;
                        mBanner.setOnBannerListener(new OnBannerListener() {
                            @Override
                            public void OnBannerClick(Object data, int position) {
                                // A banner item becomes a recommended song list of type 1; its id
                                // fills both songlist_id and id, and song_count is turned into a
                                // string.
                                SongListBean songListBean = new SongListBean();
                                songListBean.setType(1);
                                songListBean.setRecomment(true);
                                songListBean.setSonglist_id(finalList.getContent().get(position).getId());
                                songListBean.setId(finalList.getContent().get(position).getId());
                                songListBean.setSong_count("" + finalList.getContent().get(position).getSong_count());
                                songListBean.setIntroduction(finalList.getContent().get(position).getIntroduction());
                                songListBean.setName(finalList.getContent().get(position).getName());
                                songListBean.setImg_url(finalList.getContent().get(position).getImg_url());
                                startActivity(new Intent(activity, SongListDatailesActivity.class)
                                        .putExtra("bean", songListBean));
                            }
                        });
                    }
                } else {
                    BaseBean<List<SongListBean>> bean = null;
                    try {
                        bean = new Gson()
                                .fromJson(data, new TypeToken<BaseBean<List<SongListBean>>>() {
                                }.getType());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Page 1 means a first load or header refresh, so old rows are cleared first.
                    // page advances only on a non-empty reply: after page 1 returns rows page is
                    // 2, and a footer pull that gets an empty page 2 leaves it at 2 for the next
                    // try.
                    if (OkHttpUtil.vertify(bean)) {
                        if (page == 1)
                            adapter.clear();
                        if (!VertifyUtil.isEmpty(bean.getContent())) {//数据不为空
                            adapter.addDataAll(bean.getContent());
                            page++;
                        }
                    }
                    // Both refresh indicators are ended on every recommend reply, whatever its
                    // content, so neither pull is left spinning.
                    pull.onHeaderRefreshComplete();
                    pull.onFooterRefreshComplete();
                }
            }
        });
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        getRecommend();
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Resetting to 1 makes the reply path clear the adapter before adding the new first page.
        page = 1;
        getRecommend();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
