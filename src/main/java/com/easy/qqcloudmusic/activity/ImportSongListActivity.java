/*
 * Imports a shared song list. The entered text goes to UrlUtil.import_songlist through the
 * presenter; a reply that OkHttpUtil.vertify accepts and that has content is parsed as an
 * ImportBean, then save writes one CollectBean for the new list and one database song row per
 * song. The list and its rows are linked by the same time-based id.
 */
package com.easy.qqcloudmusic.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.drarifen.customlibrary.db.dao.CollectBean;
import com.drarifen.customlibrary.db.dao.CollectUtil;
import com.drarifen.customlibrary.db.dao.SongUtil;
import com.drarifen.customlibrary.entity.BaseBean;
import com.drarifen.customlibrary.util.DialogUtil;
import com.drarifen.customlibrary.util.OkHttpUtil;
import com.drarifen.customlibrary.util.ToastUtil;
import com.easy.qqcloudmusic.R;
import com.easy.qqcloudmusic.entity.ImportBean;
import com.easy.qqcloudmusic.entity.SongBean;
import com.easy.qqcloudmusic.model.BodyUtil;
import com.easy.qqcloudmusic.util.UrlUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Imports a song list shared from a music site into a new own list.
 */
public class ImportSongListActivity extends BaseActivity {

    private EditText edit;
    private TextView submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutId(R.layout.activity_import_song_list);
        setBaseTitle(R.string.s_import_title);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = edit.getText().toString().trim();
                if (text.isEmpty()) {
                    ToastUtil.show(getString(R.string.s_import_hint));
                    return;
                }
                // The reply is handled in initData, on the main thread.
                iPresenter.loadData(UrlUtil.import_songlist, true, BodyUtil.importSongList(text));
            }
        });
    }

    /**
     * Writes the list first and its songs second, both through the library's database helpers.
     */
    private void save(ImportBean data) {
        // A reply without songs still creates the list, with a count of 0.
        List<SongBean> songs = data.getSongs() == null ? new ArrayList<SongBean>() : data.getSongs();
        // This one timestamp is the list's mine_id, playlist_id and time, and each song row's
        // songlist_id, which links the rows to the list.
        long mineId = System.currentTimeMillis();
        CollectBean collect = new CollectBean();
        // Type 0 is the type CollectActivity queries, so the new list appears there.
        collect.setType(0);
        collect.setSitetype_id("mine");
        collect.setMine_id(mineId);
        collect.setPlaylist_id(String.valueOf(mineId));
        collect.setName(data.getPlaylist_name());
        collect.setPic(data.getPlaylist_pic_url());
        collect.setContent("");
        collect.setNum((long) songs.size());
        collect.setTime(String.valueOf(mineId));
        CollectUtil.insert(this, collect);
        // These are database rows from the library package, different from the network SongBean
        // read in the loop.
        List<com.drarifen.customlibrary.db.dao.SongBean> rows = new ArrayList<>();
        for (SongBean song : songs) {
            com.drarifen.customlibrary.db.dao.SongBean row = new com.drarifen.customlibrary.db.dao.SongBean();
            row.setSonglist_id(String.valueOf(mineId));
            // An empty or null song_id falls back to the song's id field.
            row.setSong_id(song.getSong_id() == null || song.getSong_id().isEmpty() ? song.getId() : song.getSong_id());
            row.setSite_id(song.getSite_id());
            row.setSong(song.getSong_name());
            row.setSing(song.getSinger_name());
            row.setPic(song.getPic_url());
            row.setCan_play(song.getCan_play());
            row.setPay_play(song.getPay_play());
            row.setStream_url(song.getStream_url());
            // Each row gets its own current time, so rows in one import may differ by a few
            // milliseconds.
            row.setTime(String.valueOf(System.currentTimeMillis()));
            rows.add(row);
        }
        // Nothing is inserted when there are no songs.
        if (!rows.isEmpty()) SongUtil.insertList(this, rows);
    }

    @Override
    public void showLoading() {
        load = DialogUtil.showProgress(this, load, "");
    }

    @Override
    public void hideLoading() {
        load.dismiss();
    }

    @Override
    public void showErrorMsg(String msg) {
        if (msg != null) ToastUtil.show(msg);
    }

    @Override
    public void initData(String httpUrl, final String data) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BaseBean<ImportBean> bean = null;
                try {
                    // The TypeToken keeps the ImportBean type so getContent returns a parsed
                    // ImportBean.
                    bean = new Gson().fromJson(data, new TypeToken<BaseBean<ImportBean>>() {
                    }.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A successful code with no content does nothing, so the screen stays open.
                if (OkHttpUtil.vertify(bean) && bean.getContent() != null) {
                    // The data is saved before the toast and finish, so the list exists when the
                    // previous screen resumes.
                    save(bean.getContent());
                    ToastUtil.show("导入成功");
                    finish();
                }
            }
        });
    }
}
