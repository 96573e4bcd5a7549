/*
 * Lets the user pick songs from a list passed in the intent and send the picks in one request.
 * onCreate keeps only songs whose can_play is 0, shows them in a SongSelectAdapter and wires a
 * header button that toggles select-all. The light button posts the adapter's current selection to
 * UrlUtil.light_song, and the reply is parsed and passed to OkHttpUtil.vertify without changing
 * the list.
 */
package com.easy.qqcloudmusic.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.easy.qqcloudmusic.R;
import com.easy.qqcloudmusic.adapter.SongSelectAdapter;
import com.easy.qqcloudmusic.entity.SongBean;
import com.easy.qqcloudmusic.model.BodyUtil;
import com.easy.qqcloudmusic.util.UrlUtil;
import com.drarifen.customlibrary.entity.BaseBean;
import com.drarifen.customlibrary.util.DialogUtil;
import com.drarifen.customlibrary.util.OkHttpUtil;
import com.drarifen.customlibrary.util.ViewUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

public class SongSelectActivity extends BaseActivity {

    private SongSelectAdapter adapter;
    private RecyclerView rv;
    private TextView light;
    /**
     * Select-all state for the header button; only that button's click handler changes it.
     */
    private boolean isAll = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutId(R.layout.activity_song_select);
        setBaseTitle(R.string.lighten_song);
        setBaseRight(R.string.select_all, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each press flips isAll, applies the new value to every row through checkAll and
                // swaps the button text between select all and cancel.
                if (isAll){
                    isAll = false;
                    adapter.checkAll(false, null);
                    base_right.setText(R.string.select_all);
                }else{
                    isAll = true;
                    adapter.checkAll(true, null);
                    base_right.setText(R.string.select_all_cancel);
                }
            }
        });
        adapter = new SongSelectAdapter();
        ViewUtil.setRecycle(this, rv, adapter);
        // The intent must carry the song list under "list".
        List<SongBean> list = (List<SongBean>) getIntent().getSerializableExtra("list");
        List<SongBean> lights = new ArrayList<>();
        // lights collects songs with can_play == 0, and only those are offered for lighting.
        for (SongBean bean : list) {
            if (bean.getCan_play() == 0){
                lights.add(bean);
            }
        }
        // With no matching songs the adapter gets nothing and the list stays empty.
        if (!lights.isEmpty()){
            adapter.addDataAll(lights);
        }
        light.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lightSong();
            }
        });
    }

    private void lightSong(){
        // The body is built from whatever is selected at the moment of the press.
        RequestBody body = BodyUtil.lightBody(adapter.getSelect());
        iPresenter.loadData(UrlUtil.light_song, true, body);
    }

    @Override
    public void showLoading() {
        // The result of showProgress replaces load, and hideLoading dismisses whatever load then
        // holds.
        load = DialogUtil.showProgress(this, load, "");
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
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BaseBean<List<SongBean>> bean = null;
                try {
                    bean = new Gson().fromJson(data, new TypeToken<BaseBean<List<SongBean>>>(){}.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The verification result is not used, and the list and selection stay as they
                // were.
                OkHttpUtil.vertify(bean);
            }
        });
    }
}
