/*
 * Shows the full, pageable result list for one category of a search result. onCreate reads a
 * TipsBean from the intent and fills the header from it; initData then picks an adapter and an
 * endpoint from its title, and getData posts the query, site id and current page. The response
 * callback parses a list of TipsBean and passes the first one to addData, which appends the list
 * for the category and advances page. Header pulls reset the inherited page counter to 1, and
 * footer pulls fetch the next page.
 */
package com.easy.qqcloudmusic.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.easy.qqcloudmusic.R;
import com.easy.qqcloudmusic.adapter.AlbumAdapter;
import com.easy.qqcloudmusic.adapter.SingAdapter;
import com.easy.qqcloudmusic.adapter.SongAdapter;
import com.easy.qqcloudmusic.adapter.SongListsAdapter;
import com.easy.qqcloudmusic.entity.AlbumBean;
import com.easy.qqcloudmusic.entity.SingBean;
import com.easy.qqcloudmusic.entity.SongBean;
import com.easy.qqcloudmusic.entity.SongListBean;
import com.easy.qqcloudmusic.entity.TipsBean;
import com.easy.qqcloudmusic.model.BodyUtil;
import com.easy.qqcloudmusic.util.UrlUtil;
import com.drarifen.customlibrary.adapter.BaseRecycleAdapter;
import com.drarifen.customlibrary.entity.BaseBean;
import com.drarifen.customlibrary.util.GlideUtil;
import com.drarifen.customlibrary.util.OkHttpUtil;
import com.drarifen.customlibrary.util.VertifyUtil;
import com.drarifen.customlibrary.util.ViewUtil;
import com.drarifen.customlibrary.widget.PullToRefreshView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import okhttp3.RequestBody;

public class SerachMoreActivity extends BaseActivity implements PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener {

    private ImageView tips_img;
    private TextView tips_name, tips_input, tips_more;
    /**
     * TipsBean from the intent; its title decides the category, and its input and site id go into
     * every request and onto every appended item.
     */
    private TipsBean bean;
    private PullToRefreshView pull;
    /**
     * Endpoint chosen by initData from the title; it stays empty if the title matches none of the
     * four categories.
     */
    private String url = "";
    private RecyclerView rv;
    private BaseRecycleAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutId(R.layout.activity_serach_more);
        // The intent must carry a TipsBean under "bean", since every later step reads it.
        bean = (TipsBean) getIntent().getSerializableExtra("bean");
        setBaseTitle(bean.getM_titles());
        tips_input.setText(bean.getM_input());
        tips_input.setVisibility(View.VISIBLE);
        tips_more.setVisibility(View.GONE);
        tips_name.setText(bean.getSite_name());
        GlideUtil.showCircle(activity, bean.getSite_pic_url(), tips_img);
        // Must run before getData so url is set for the first request and adapter exists when its
        // response arrives.
        initData(bean.getM_titles());
        pull.setOnFooterRefreshListener(this);
        pull.setOnHeaderRefreshListener(this);
        // Shown here by hand for the first page, before any request goes out.
        load.show();
        getData();
    }

    private void getData() {
        // All four categories use the same body builder and differ only in url, so query text,
        // site id and page travel the same way for each.
        RequestBody body = BodyUtil.serachSongMore(bean.getM_input(), bean.getSite_id(), page);
        iPresenter.loadData(url, false, body);
    }

    /**
     * Maps the category title to an adapter and endpoint pair: song, singer, playlist or album,
     * with the song adapter configured by setInfo(false, false).
     */
    private void initData(String m_titles) {
        if (m_titles.equals("歌曲")){
            adapter = new SongAdapter();
            ((SongAdapter)adapter).setInfo(false, false);
            url = UrlUtil.serach_songmore;
        }else if (m_titles.equals("歌手")){
            adapter = new SingAdapter();
            url = UrlUtil.serach_singmore;
        }else if (m_titles.equals("歌单")){
            adapter = new SongListsAdapter();
            url = UrlUtil.serach_songlistmore;
        }else if (m_titles.equals("专辑")){
            adapter = new AlbumAdapter();
            url = UrlUtil.serach_albumsmore;
        }
        ViewUtil.setRecycle(activity, rv, adapter);
    }

    @Override
    public void showLoading() {
        load.show();
    }

    @Override
    public void hideLoading() {
        load.dismiss();
    }

    @Override
    public void showErrorMsg(String msg) {

    }

    @Override
    public void initData(String httpUrl, final String data) {
        // Parsing and adapter changes run on the UI thread, whatever thread delivers the response.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // This local bean shadows the TipsBean field, and addData below reads the field,
                // which is the intent's bean, not this response.
                BaseBean<List<TipsBean>> bean = null;
                try {
                    // A parse failure is only logged and leaves bean null, which is then handed to
                    // OkHttpUtil.vertify.
                    bean = new Gson().fromJson(data, new TypeToken<BaseBean<List<TipsBean>>>(){}.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (OkHttpUtil.vertify(bean)){
                    // Page 1 means a first load or a header refresh, so old rows are dropped
                    // before the new page is appended.
                    if (page==1){
                        adapter.clear();
                    }
                    if (!VertifyUtil.isEmpty(bean.getContent())){
                        // Only the first TipsBean of the response is used.
                        addData(bean.getContent().get(0));
                    }
                }
                // Both indicators are reset whatever the gesture and even when verification fails,
                // so the pull view leaves its refreshing state after every response.
                pull.onFooterRefreshComplete();
                pull.onHeaderRefreshComplete();
            }
        });
    }

    /**
     * Picks the list matching the category title, stamps the intent's site id on each item and
     * appends the items. page advances only for a non-empty list: after pages 1 and 2 return items
     * page is 3, and an empty page 3 leaves it at 3, so the next footer pull asks for page 3
     * again.
     */
    private void addData(TipsBean tipsBean) {
        if (bean.getM_titles().equals("歌曲")){
            if (!VertifyUtil.isEmpty(tipsBean.getSongs())){
                for (int i = 0; i < tipsBean.getSongs().size(); i++) {
                    // Each item takes the site id of the intent's TipsBean, overwriting any value
                    // the response gave it.
                    tipsBean.getSongs().get(i).setSite_id(bean.getSite_id());
                }
                adapter.addDataAll(tipsBean.getSongs());
                this.page++;
            }
        }else if (bean.getM_titles().equals("歌手")){
            if (!VertifyUtil.isEmpty(tipsBean.getArtists())){
                for (int i = 0; i < tipsBean.getArtists().size(); i++) {
                    tipsBean.getArtists().get(i).setSite_id(bean.getSite_id());
                }
                adapter.addDataAll(tipsBean.getArtists());
                this.page++;
            }
        }else if (bean.getM_titles().equals("歌单")){
            if (!VertifyUtil.isEmpty(tipsBean.getPlaylists())){
                for (int i = 0; i < tipsBean.getPlaylists().size(); i++) {
                    tipsBean.getPlaylists().get(i).setSite_id(bean.getSite_id());
                }
                adapter.addDataAll(tipsBean.getPlaylists());
                this.page++;
            }
        }else if (bean.getM_titles().equals("专辑")){
            if (!VertifyUtil.isEmpty(tipsBean.getAlbums())){
                for (int i = 0; i < tipsBean.getAlbums().size(); i++) {
                    tipsBean.getAlbums().get(i).setSite_id(bean.getSite_id());
                }
                adapter.addDataAll(tipsBean.getAlbums());
                this.page++;
            }
        }
    }

    /**
     * Requests the current page, which addData has already moved past the last page that returned
     * items.
     */
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        getData();
    }

    /**
     * Restarts from page 1, and the response then clears the list before appending.
     */
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        page = 1;
        getData();
    }
}
