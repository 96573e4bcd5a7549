/*
 * Shows one song list's header and tracks, and lets the user play the list, collect or uncollect
 * it, and "light" its songs by asking the server for playable alternatives. onCreate binds the
 * header, then reload reads the collect state from the local database and loads the songs. Type 0
 * lists come from local song rows keyed by mine_id; other lists are requested through iPresenter,
 * and the replies arrive in initData. Lighting a non-local list first copies it into a new local
 * list on a worker thread (moveCollect), after which mHandler reloads and lights it. Lit results
 * are written by saveSongs, whose handler reloads the tracks. The fields bean, collectBean and
 * isCollect are shared across these steps and are also changed from worker threads.
 */
package com.easy.qqcloudmusic.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.easy.qqcloudmusic.MusicApplication;
import com.easy.qqcloudmusic.R;
import com.easy.qqcloudmusic.adapter.SongAdapter;
import com.easy.qqcloudmusic.ads.AdsUtil;
import com.easy.qqcloudmusic.entity.LightBean;
import com.easy.qqcloudmusic.entity.SongBean;
import com.easy.qqcloudmusic.entity.SongListBean;
import com.easy.qqcloudmusic.model.BodyUtil;
import com.easy.qqcloudmusic.util.MusicUtil;
import com.easy.qqcloudmusic.util.UrlUtil;
import com.drarifen.customlibrary.db.dao.CollectBean;
import com.drarifen.customlibrary.db.dao.CollectUtil;
import com.drarifen.customlibrary.db.dao.SongUtil;
import com.drarifen.customlibrary.entity.BaseBean;
import com.drarifen.customlibrary.interfaces.OnDialogClickListener;
import com.drarifen.customlibrary.util.ActivityCollector;
import com.drarifen.customlibrary.util.DialogUtil;
import com.drarifen.customlibrary.util.DisplayUtil;
import com.drarifen.customlibrary.util.GlideUtil;
import com.drarifen.customlibrary.util.LogUtil;
import com.drarifen.customlibrary.util.OkHttpUtil;
import com.drarifen.customlibrary.util.ToastUtil;
import com.drarifen.customlibrary.util.ViewUtil;
import com.drarifen.customlibrary.widget.BaseDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

/**
 * Handles header clicks itself; setHeadView registers this listener on the select, hint, checkbox
 * and play controls.
 */
public class SongListDatailesActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The list being shown, read from the "bean" extra. A type of 0 means a local list read by
     * mine_id; any other type is fetched from the server. moveCollect rewrites this object in
     * place.
     */
    private SongListBean bean;
    /**
     * Created lazily by getSongs and refilled on each load with the same songs that are added to
     * the adapter.
     */
    private List<SongBean> songBeanList;
    private SongAdapter adapter;
    private CheckBox cb;
    private RecyclerView rv;
    /**
     * Taken from the intent. It decides whether the lighting row is shown and, for type 0 lists,
     * whether songs can be deleted. moveCollect sets it to true.
     */
    private boolean isCollect;
    private ImageView img;
    private TextView name, desc;
    /**
     * The local collect record for this list. getCollect loads it, collect inserts or deletes it,
     * and moveCollect replaces it. Its mine_id tags the song rows written by saveSongs.
     */
    private CollectBean collectBean;
    /**
     * One dialog field is reused by every prompt; DialogUtil.showDialog receives the current one
     * and returns the one to keep.
     */
    private BaseDialog dialog;
    private LinearLayout aLayout;
    private TextView select;
    private ImageView selecthint, player;
    private LinearLayout select_view;
    private boolean isSelflist;
    /**
     * Made visible when a local list has no rows or when the adapter reports it is empty.
     */
    private TextView nomusictext;
    /**
     * Filled by getNum with the paid and blocked counts.
     */
    private TextView lighthint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutId(R.layout.activity_song_list_datailes);
        setBaseTitle(R.string.songlist);
        isSelflist = getIntent().getBooleanExtra("isSelflist", false);
        isCollect = getIntent().getBooleanExtra("isCollect", false);
        // bean must be read before setHeadView, which reads its name, introduction and image.
        bean = (SongListBean) getIntent().getSerializableExtra("bean");
        View headview = LayoutInflater.from(this).inflate(R.layout.header_slide_shape, null);
        // The adapter must exist before setHeadView runs, because setHeadView registers the empty
        // listener on it.
        adapter = new SongAdapter();
        setHeadView(headview);
        adapter.setHeadView(headview);
        ViewUtil.setRecycle(this, rv, adapter);

        // A banner ad is loaded into adViewcontainer only when the remote config value "ad_type"
        // is "0".
        if (MusicApplication.mFirebaseRemoteConfig.getString("ad_type").equals("0")){
            AdsUtil adsUtil=new AdsUtil();
            adsUtil.initBannerAds(this,findViewById(R.id.adViewcontainer),3);
        }
        reload();
    }

    /**
     * Resets the adapter flags and the checkbox from stored state, then reloads the songs.
     * mHandler also runs it after moveCollect, when bean has become a local list.
     */
    private void reload() {
        adapter.setInfo(isCollect,false);
        // Deleting is enabled only for collected local lists; getCollect may change this again
        // from the database.
        adapter.setDelete(isCollect && bean.getType() == 0);
        getCollect(false);
        getSongs();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.player:
                // Guards getItem(0) below, which needs at least one song.
                if (adapter.dataSource == null || adapter.dataSource.isEmpty()) {
                    ToastUtil.show("歌单中没有歌曲");
                    return;
                }
                // Playback starts at the first track and uses the whole shown list as the queue.
                // Any open PlaysActivity is finished first so that only a fresh one with this
                // queue remains, and this screen closes.
                MusicUtil.songBean = adapter.getItem(0);
                MusicUtil.musicPosition = 0;
                MusicUtil.change(this, adapter.dataSource);
                ActivityCollector.finishActivity(PlaysActivity.class);
                startActivity(PlaysActivity.class);
                finish();
                break;
            case R.id.selecthint:
                // Shows an info dialog explaining song lighting; any button only dismisses it.
                dialog = DialogUtil.showDialog(this, dialog, R.layout.dialog_one, new OnDialogClickListener() {
                    @Override
                    public void onClick(int position, String message, int type) {
                        dialog.dismiss();
                    }
                }, "每首歌曲都所属的音乐平台，但是可能由于版权原因，当前平台无法播放这个歌曲或者需要付费播放，小简为您提供了“点亮歌曲”的功能，可以尝试在其他音乐平台搜索具有版权且能够免费播放的替代歌源。");
                break;
            case R.id.select:
                String content = "";
                // The confirmation text for local lists warns only that some songs may fail. For
                // other lists it also says the list will first be moved into a self-built list.
                if (bean.getType() == 0) {
                    content = "由于小简的智能程度还不足，某些歌曲可能会点亮失败，小简会努力进步的，请谅解哦。";
                } else {
                    content = "该歌单属于“收藏歌单”，点亮前会自动移动至“自建歌单”，然后执行点亮歌曲。提示：由于小简的智能程度还不足，某些歌曲可能会点亮失败，小简会努力进步的，请谅解哦。";
                }
                dialog = DialogUtil.showDialog(this, dialog, R.layout.dialog_one, new OnDialogClickListener() {
                    @Override
                    public void onClick(int position, String message, int type) {
                        dialog.dismiss();

                        // Local lists are lit straight away. Other lists are copied into a new
                        // local list first, and moveCollect's handler then lights them.
                        if (bean.getType() == 0) {
                            lightSongs();
                        } else {
                            moveMine();
                        }
                    }
                }, content);
                break;
            case R.id.cb:
                // A CheckBox has already toggled itself before the click listener runs, so this
                // restores the previous state. isChecked below therefore means "currently
                // collected", and getCollect sets the final state after the database changes.
                cb.setChecked(!cb.isChecked());
                // The list with songlist_id "0" cannot be collected or uncollected here; the box
                // simply keeps its state.
                if (bean.getSonglist_id() != null && bean.getSonglist_id().equals("0")) {
                    return;
                }
                // Uncollecting asks for confirmation, but collecting happens at once.
                // getCollect(true) then re-reads the database to set the box and show a toast.
                if (cb.isChecked()) {
                    dialog = DialogUtil.showDialog(activity, dialog, R.layout.dialog_one, new OnDialogClickListener() {
                        @Override
                        public void onClick(int position, String message, int type) {
                            dialog.dismiss();
                            LogUtil.log("delcollect", new Gson().toJson(collectBean));
                            collect(false);
                            getCollect(true);
                        }
                    }, "是否确定取消收藏该歌单？");
                } else {
                    collect(true);
                    getCollect(true);
                }
                break;

        }
    }

    private void moveMine() {
        moveCollect();
    }

    /**
     * Created on the main thread, so handleMessage runs there. saveSongs posts to it from its
     * worker thread so that getSongs changes the adapter on the UI thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            getSongs();
        }
    };

    /**
     * Writes the lit songs, on a worker thread, into the local list named by collectBean's
     * mine_id, then signals handler to reload. Nothing is posted when data is null or empty, so no
     * reload follows in that case.
     */
    private void saveSongs(List<SongBean> data) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (data != null && !data.isEmpty()) {
                    List<com.drarifen.customlibrary.db.dao.SongBean> list = new ArrayList<com.drarifen.customlibrary.db.dao.SongBean>();
                    for (int i = 0; i < data.size(); i++) {
                        // The server's id string is parsed into a Long and used as the local row
                        // key.
                        data.get(i).setIds(Long.valueOf(data.get(i).getId()));
                        List<com.drarifen.customlibrary.db.dao.SongBean> lists = SongUtil.queryTwo(MusicApplication.mContext, data.get(i).getIds());
                        com.drarifen.customlibrary.db.dao.SongBean song = new com.drarifen.customlibrary.db.dao.SongBean();
                        song.setId(data.get(i).getIds());
                        // If a row with that key already exists, that row is reused, so its other
                        // fields stay and only the fields set below are overwritten.
                        if (lists != null && !lists.isEmpty() && lists.get(0) != null) {
                            song = lists.get(0);
                        }
                        song.setSonglist_id(collectBean.getMine_id() + "");
                        song.setPic(data.get(i).getPic_url());
                        song.setSing(data.get(i).getSinger_name());
                        song.setSong(data.get(i).getSong_name());
                        song.setSite_id(data.get(i).getSite_id());
                        song.setSong_id(data.get(i).getSong_id());
                        song.setTime(System.currentTimeMillis() + "");
                        song.setCan_play(data.get(i).getCan_play());
                        song.setPay_play(data.get(i).getPay_play());
                        song.setStream_url(data.get(i).getStream_url());
                        list.add(song);
                    }
                    SongUtil.insertList(MusicApplication.mContext, list);
                    handler.sendMessage(new Message());
                }
            }
        }).start();
    }

    /**
     * The main-thread continuation of moveCollect. reload now reads the new local list through
     * loadMine, and lightSongs then sends those songs.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            reload();
            lightSongs();
        }
    };

    private void moveCollect() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The old collect record is removed before the local one is inserted, so the list
                // is not recorded twice.
                CollectUtil.delete(MusicApplication.mContext, collectBean);
                collectBean = new CollectBean();
                collectBean.setContent("");
                collectBean.setName(bean.getName());
                collectBean.setPic(bean.getImg_url());
                // The song count comes from the songs currently shown in the adapter.
                collectBean.setNum((long) adapter.dataSource.size());
                collectBean.setPlaylist_id(bean.getId());
                collectBean.setSitetype_id("mine");
                collectBean.setType(0);
                // The current time in milliseconds becomes the new mine_id, which keys both the
                // collect record and every copied song row.
                collectBean.setMine_id(System.currentTimeMillis());
                collectBean.setTime(System.currentTimeMillis() + "");
                LogUtil.log("insertcollect", new Gson().toJson(collectBean));
                CollectUtil.insert(MusicApplication.mContext, collectBean);

                if (adapter.dataSource != null && !adapter.dataSource.isEmpty()) {
                    List<com.drarifen.customlibrary.db.dao.SongBean> list = new ArrayList<com.drarifen.customlibrary.db.dao.SongBean>();
                    // Copies every shown song into a new row tagged with the new mine_id.
                    for (int i = 0; i < adapter.dataSource.size(); i++) {
                        com.drarifen.customlibrary.db.dao.SongBean song = new com.drarifen.customlibrary.db.dao.SongBean();
                        song.setSonglist_id(collectBean.getMine_id() + "");
                        song.setPic(adapter.dataSource.get(i).getPic_url());
                        song.setSing(adapter.dataSource.get(i).getSinger_name());
                        song.setSong(adapter.dataSource.get(i).getSong_name());
                        song.setSite_id(adapter.dataSource.get(i).getSite_id());
                        song.setSong_id(adapter.dataSource.get(i).getSong_id());
                        song.setTime(System.currentTimeMillis() + "");
                        song.setCan_play(adapter.dataSource.get(i).getCan_play());
                        song.setPay_play(adapter.dataSource.get(i).getPay_play());
                        song.setStream_url(adapter.dataSource.get(i).getStream_url());
                        list.add(song);
                    }
                    SongUtil.insertList(MusicApplication.mContext, list);
                }
                // bean is changed on the worker thread before posting, so that reload treats it as
                // a local list (type 0) with the new mine_id.
                bean.setRecomment(false);
                bean.setType(0);
                bean.setMine_id(collectBean.getMine_id());
                isCollect = true;
                mHandler.sendMessage(new Message());
            }
        }).start();
    }

    /**
     * Reads the rows synchronously on the caller's thread and turns them back into SongBean
     * objects, keeping the row key in ids. When there are no rows, it shows nomusictext and the
     * adapter stays empty.
     */
    private void loadMine() {
        songBeanList.clear();
        List<com.drarifen.customlibrary.db.dao.SongBean> lists = SongUtil.query(MusicApplication.mContext, String.valueOf(bean.getMine_id()));
        if (lists != null && !lists.isEmpty()) {
            for (int i = 0; i < lists.size(); i++) {
                SongBean song = new SongBean();
                song.setIds(lists.get(i).getId());
                song.setSong_id(lists.get(i).getSong_id());
                song.setPic_url(lists.get(i).getPic());
                song.setSong_name(lists.get(i).getSong());
                song.setSinger_name(lists.get(i).getSing());
                song.setSite_id(lists.get(i).getSite_id());
                song.setSonglist_id(lists.get(i).getSonglist_id());
                song.setCan_play(lists.get(i).getCan_play());
                song.setPay_play(lists.get(i).getPay_play());
                songBeanList.add(song);
            }
            if (songBeanList != null && !songBeanList.isEmpty()) {
                adapter.addDataAll(songBeanList);
            }
        } else {
            if (nomusictext != null) {
                nomusictext.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * BodyUtil builds the request from the shown songs; a null body means there is nothing to
     * send. The reply is handled by the light_song branch of initData.
     */
    private void lightSongs() {
        RequestBody lightbody = BodyUtil.lightBody(adapter.dataSource);
        if (lightbody != null) {
            iPresenter.loadData(UrlUtil.light_song, true, lightbody);
        } else {
            ToastUtil.show("暂无可点亮歌曲");
        }
    }

    /**
     * Type 1 lists are looked up by bean id and all other types by mine_id. The first match
     * becomes collectBean and marks the list as collected.
     */
    private void getCollect(boolean istoast) {
        List<CollectBean> lists = new ArrayList<CollectBean>();
        if (bean.getType() == 1) {
            lists = CollectUtil.queryOne(this, bean.getId());
        } else {
            List<CollectBean> lists1 = CollectUtil.queryTwo(this, String.valueOf(bean.getMine_id()));
            if (lists1 != null && !lists1.isEmpty()) {
                lists.addAll(lists1);
            }
        }
        if (lists != null && !lists.isEmpty()) {
            cb.setChecked(true);
            collectBean = lists.get(0);
            // The stored count replaces the list's song_count only when it is positive. For
            // example, num 0 keeps the count that came with the list.
            if (collectBean.getNum() > 0) {
                bean.setSong_count(collectBean.getNum() + "");
            }
            // Only local lists change their delete flag here.
            if (bean.getType() == 0) {
                adapter.setDelete(true);
            }
            if (istoast) {
                ToastUtil.show("已收藏");
            }
        } else {
            cb.setChecked(false);
            if (bean.getType() == 0) {
                adapter.setDelete(false);
            }
            if (istoast) {
                ToastUtil.show("已取消收藏");
            }
        }
    }

    private void collect(boolean iscollect) {
        if (iscollect) {
            if (collectBean == null) {
                collectBean = new CollectBean();
            }
            collectBean.setIsRecommend(bean.isRecomment());
            collectBean.setContent(bean.getIntroduction());
            collectBean.setName(bean.getName());
            collectBean.setPic(bean.getImg_url());
            // A null or empty song_count is stored as 0; for example, "25" is stored as 25.
            collectBean.setNum(Long.valueOf(bean.getSong_count() != null && !bean.getSong_count().equals("") ? bean.getSong_count() : "0"));
            // The playlist key prefers songlist_id and falls back to id when songlist_id is null
            // or empty.
            if (bean.getSonglist_id() == null || bean.getSonglist_id().equals("")) {
                collectBean.setPlaylist_id(bean.getId());
            } else {
                collectBean.setPlaylist_id(bean.getSonglist_id());
            }
            collectBean.setSitetype_id(bean.getSite_id());
            collectBean.setType(bean.getType());
            collectBean.setMine_id(bean.getMine_id());
            collectBean.setTime(System.currentTimeMillis() + "");
            LogUtil.log("insertcollect", new Gson().toJson(collectBean));

            CollectUtil.insert(this, collectBean);
        } else {
            // Deleting uses the record that getCollect loaded earlier.
            LogUtil.log("delcollect", new Gson().toJson(collectBean));
            CollectUtil.delete(this, collectBean);
        }
    }

    private void setHeadView(View headview) {
        name = headview.findViewById(R.id.name);
        desc = headview.findViewById(R.id.desc);
        img = headview.findViewById(com.drarifen.customlibrary.R.id.img);
        cb = headview.findViewById(R.id.cb);
        select = headview.findViewById(R.id.select);
        selecthint = headview.findViewById(R.id.selecthint);
        player = headview.findViewById(R.id.player);
        select_view = headview.findViewById(R.id.select_view);
        aLayout = headview.findViewById(R.id.a);
        lighthint = headview.findViewById(R.id.lighthint);
        nomusictext = headview.findViewById(R.id.nomusictext);
        name.setText(bean.getName());
        desc.setText(bean.getIntroduction());
        // The message is shown whatever value isEmpty carries.
        adapter.setOnemptyListener(new SongAdapter.onListempty() {
            @Override
            public void onEmpty(boolean isEmpty) {
                if (nomusictext != null) {
                    nomusictext.setVisibility(View.VISIBLE);
                }
            }
        });
        // Only an empty URL on list "0" gets the bundled liked-list picture; every other case
        // passes the URL to GlideUtil as it is.
        if (bean.getImg_url().equals("")) {
            if (bean.getSonglist_id() != null && bean.getSonglist_id().equals("0")) {
                GlideUtil.showArc(activity, R.mipmap.songlist_like, img, DisplayUtil.dp2px(activity, 1));
            } else {
                GlideUtil.showArc(activity, bean.getImg_url(), img, DisplayUtil.dp2px(activity, 1));
            }
        } else {
            GlideUtil.showArc(activity, bean.getImg_url(), img, DisplayUtil.dp2px(activity, 1));
        }
        selecthint.setOnClickListener(this);
        select.setOnClickListener(this);
        cb.setOnClickListener(this);
        player.setOnClickListener(this);

        // The lighting row is shown only for collected lists.
        if (isCollect) {
            select_view.setVisibility(View.VISIBLE);
        } else {
            select_view.setVisibility(View.GONE);
        }
    }

    /**
     * Clears the adapter and the list first so that repeated loads don't duplicate songs.
     */
    private void getSongs() {
        adapter.clear();
        if (songBeanList == null) {
            songBeanList = new ArrayList<SongBean>();
        }
        songBeanList.clear();
        // The local read is synchronous, so getNum can count at once. Remote lists call getNum
        // from initData after the reply arrives.
        if (bean.getType() == 0) {
            loadMine();
            getNum();
        } else {
            // Recommended lists use songlist_songmine and others use songlist_song. Both send the
            // site id, the list id and the inherited page.
            if (bean.isRecomment()) {
                RequestBody body = BodyUtil.songlistSongs(bean.getSite_id(), bean.getId(), page);
                iPresenter.loadData(UrlUtil.songlist_songmine, true, body);
            } else {
                RequestBody body = BodyUtil.songlistSongs(bean.getSite_id(), bean.getId(), page);
                iPresenter.loadData(UrlUtil.songlist_song, true, body);
            }
        }
    }

    /**
     * Counts over the adapter's songs, and a song can count in both totals. For example, can_play
     * 0 with pay_play "free" adds 1 to blocked only, while can_play 1 with a null pay_play adds 1
     * to paid only.
     */
    private void getNum() {
        LogUtil.log("num", new Gson().toJson(adapter.dataSource));
        int blocked = 0;
        int paid = 0;
        if (adapter.dataSource != null && !adapter.dataSource.isEmpty()) {
            for (int i = 0; i < adapter.dataSource.size(); i++) {
                if (adapter.dataSource.get(i).getCan_play() != 1) {
                    blocked++;
                }
                if (adapter.dataSource.get(i).getPay_play() == null || !adapter.dataSource.get(i).getPay_play().equals("free")) {
                    paid++;
                }
            }
        }
        lighthint.setText("歌单里有" + paid + "首歌曲收费," + blocked + "首应版权要求无法播放,是否尝试点亮他们?");
    }

    @Override
    public void showLoading() {
        // Reuses the inherited load dialog, which hideLoading later dismisses.
        load = DialogUtil.showProgress(this, load, "");
    }

    @Override
    public void hideLoading() {
        load.dismiss();
    }

    /**
     * A presenter callback. Its work moves to the UI thread because it touches views and the
     * adapter.
     */
    @Override
    public void initData(String httpUrl, String data) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (httpUrl.equals(UrlUtil.light_song)) {
                    BaseBean<LightBean> msg = null;
                    // A parse failure leaves msg null, and that null is then passed to vertify.
                    try {
                        msg = new Gson().fromJson(data, new TypeToken<BaseBean<LightBean>>() {
                        }.getType());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (OkHttpUtil.vertify(msg)) {
                        if (msg.getContent() != null) {
                            // The lit songs are saved to the local list, then handler reloads it;
                            // the toast reports the total, success and failure counts from the
                            // reply.
                            saveSongs(msg.getContent().getData());
                            ToastUtil.show("共尝试点亮" + msg.getContent().getTotal_count() + "首歌曲，" + "成功" + msg.getContent().getSuccess_count() + "首，失败" + msg.getContent().getFailed_count() + "首");
                        } else {
                            ToastUtil.show("歌曲点亮失败,稍后可以重新尝试");
                        }
                    }
                } else {
                    // Any URL other than light_song is treated as a page of list songs.
                    BaseBean<List<SongBean>> msg = null;
                    try {
                        msg = new Gson().fromJson(data, new TypeToken<BaseBean<List<SongBean>>>() {
                        }.getType());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (OkHttpUtil.vertify(msg)) {
                        if (msg.getContent() != null && !msg.getContent().isEmpty()) {
                            songBeanList.addAll(msg.getContent());
                            // Fall back to the song's id when the server returns no song_id
                            for (int i = 0; i < msg.getContent().size(); i++) {
                                if (msg.getContent().get(i).getSong_id() == null || msg.getContent().get(i).getSong_id().equals("")) {
                                    if (msg.getContent().get(i).getId() != null && !msg.getContent().get(i).getId().equals("")) {
                                        msg.getContent().get(i).setSong_id(msg.getContent().get(i).getId());
                                    }
                                }
                            }
                            adapter.addDataAll(msg.getContent());
                        }
                        // getNum runs even when the content is empty, so the hint then shows zero
                        // for both counts.
                        getNum();
                    }
                }
            }
        });
    }

    @Override
    public void showErrorMsg(String errorMsg) {

    }

}
