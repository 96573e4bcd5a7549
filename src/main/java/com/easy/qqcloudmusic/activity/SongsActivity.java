/*
 * Lists the songs of one playlist, singer or album, with pull-to-refresh paging. The intent's
 * "type" (0 playlist, 1 singer, 2 album) decides which bean is read from "bean", which title and
 * header are shown, and which endpoint getSongs calls with that bean's site id, id and the
 * inherited page. The response callback clears the list on page 1, refreshes the header from the
 * first song, fills missing song ids, appends the songs and advances page. Header pulls restart at
 * page 1; footer pulls request the next page.
 */
package com.easy.qqcloudmusic.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.easy.qqcloudmusic.R;
import com.easy.qqcloudmusic.adapter.SongAdapter;
import com.easy.qqcloudmusic.entity.AlbumBean;
import com.easy.qqcloudmusic.entity.SingBean;
import com.easy.qqcloudmusic.entity.SongBean;
import com.easy.qqcloudmusic.entity.SongListBean;
import com.easy.qqcloudmusic.model.BodyUtil;
import com.easy.qqcloudmusic.util.UrlUtil;
import com.drarifen.customlibrary.entity.BaseBean;
import com.drarifen.customlibrary.util.GlideUtil;
import com.drarifen.customlibrary.util.OkHttpUtil;
import com.drarifen.customlibrary.util.VertifyUtil;
import com.drarifen.customlibrary.util.ViewUtil;
import com.drarifen.customlibrary.widget.PullToRefreshView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class SongsActivity extends BaseActivity implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

    /**
     * Only the bean field matching type is set in onCreate and read by getSongs; the other two
     * stay null.
     */
    private int type;
    private SongListBean songListBean;
    private SingBean singBean;
    private AlbumBean albumBean;
    private RecyclerView rv;
    private SongAdapter songAdapter;
    private PullToRefreshView pull;
    private ImageView tips_img;
    private TextView tips_input, tips_more, tips_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutId(R.layout.activity_songs);
        type = getIntent().getIntExtra("type", 0);
        // The header always shows the source's name and hides the more link.
        tips_input.setVisibility(View.VISIBLE);
        tips_more.setVisibility(View.GONE);
        switch (type){
            case 0 :
                setBaseTitle(R.string.songlist);
                songListBean = (SongListBean) getIntent().getSerializableExtra("bean");
                tips_input.setText(songListBean.getName());
                tips_name.setText(songListBean.getSite_name());
                GlideUtil.showCircle(activity, songListBean.getSite_pic_url(), tips_img);
                break;
            case 1 :
                setBaseTitle(R.string.singer);
                singBean = (SingBean) getIntent().getSerializableExtra("bean");
                tips_input.setText(singBean.getName());
                tips_name.setText(singBean.getSite_name());
                GlideUtil.showCircle(activity, singBean.getSite_pic_url(), tips_img);
                break;
            case 2 :
                setBaseTitle(R.string.album);
                albumBean = (AlbumBean) getIntent().getSerializableExtra("bean");
                tips_input.setText(albumBean.getName());
                tips_name.setText(albumBean.getSite_name());
                GlideUtil.showCircle(activity, albumBean.getSite_pic_url(), tips_img);
                break;
            default:
                break;
        }
        // The flags (false, true) differ from those used for the search result list, which are
        // (false, false).
        songAdapter = new SongAdapter();
        songAdapter.setInfo(false, true);
        ViewUtil.setRecycle(activity, rv, songAdapter);
        pull.setOnHeaderRefreshListener(this);
        pull.setOnFooterRefreshListener(this);
        // Shown here by hand for the first page, before the request goes out.
        load.show();
        getSongs();
    }

    /**
     * Each branch reads the bean matching type, and the same page value drives the first load,
     * refreshes and paging.
     */
    private void getSongs() {
        switch (type){
            case 0 :
                iPresenter.loadData(UrlUtil.songlist_song, false, BodyUtil.songlistSongs(songListBean.getSite_id(),songListBean.getId(),page));
                break;
            case 1 :
                iPresenter.loadData(UrlUtil.sing_song, false, BodyUtil.singSongs(singBean.getSite_id(),singBean.getId(),page));
                break;
            case 2 :
                iPresenter.loadData(UrlUtil.album_song, false, BodyUtil.albumSongs(albumBean.getSite_id(),albumBean.getId(),page));
                break;
            default:
                break;
        }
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
        // Parsing, adapter changes and header changes all run on the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BaseBean<List<SongBean>> bean = null;
                try {
                    // A parse failure is only logged and leaves bean null for vertify to judge.
                    bean = new Gson().fromJson(data, new TypeToken<BaseBean<List<SongBean>>>(){}.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (OkHttpUtil.vertify(bean)){
                    // Page 1 is a first load or a header refresh, so earlier rows are removed.
                    if (page==1){
                        songAdapter.clear();
                    }
                    if (!VertifyUtil.isEmpty(bean.getContent())){
                        // On the first page, the header's site name and picture are replaced with
                        // those of the first song, overriding what onCreate set from the intent
                        // bean.
                        if (page==1){
                            tips_name.setText(bean.getContent().get(0).getSite_name());
                            GlideUtil.showCircle(activity, bean.getContent().get(0).getSite_pic_url(), tips_img);
                        }
                        // Use id as song_id when song_id is missing
                        for (int i = 0; i < bean.getContent().size(); i++) {
                            // For example, a song with song_id null or "" and id "42" gets song_id
                            // "42"; if id is also empty, song_id is left as it was.
                            if ((bean.getContent().get(i).getSong_id() == null|| bean.getContent().get(i).getSong_id().equals(""))&&
                                    (bean.getContent().get(i).getId()!=null&& !bean.getContent().get(i).getId().equals(""))){
                                bean.getContent().get(i).setSong_id(bean.getContent().get(i).getId());
                            }
                        }
                        songAdapter.addDataAll(bean.getContent());
                        // page advances only when songs arrived: after pages 1 and 2 it is 3, and
                        // an empty page 3 leaves it at 3, so the next footer pull retries page 3.
                        page++;
                    }
                }
                // Both indicators are reset on every response, including one that fails
                // verification.
                pull.onFooterRefreshComplete();
                pull.onHeaderRefreshComplete();
            }
        });
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Restarts from page 1, and the response then clears the list.
        page = 1;
        getSongs();
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Requests the current page, which has already moved past the last page that returned
        // songs.
        getSongs();
    }
}
