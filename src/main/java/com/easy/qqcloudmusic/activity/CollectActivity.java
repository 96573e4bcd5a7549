/*
 * Lets the user pick one of their own song lists. The list shows CollectUtil rows of type 0, and
 * tapping one returns its mine_id as a result and closes the screen.
 */
package com.easy.qqcloudmusic.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.drarifen.customlibrary.db.dao.CollectBean;
import com.drarifen.customlibrary.db.dao.CollectUtil;
import com.drarifen.customlibrary.util.ViewUtil;
import com.easy.qqcloudmusic.R;
import com.easy.qqcloudmusic.adapter.CollectSongListAdapter;

/**
 * 选择收藏到的自建歌单，返回其 mine_id
 */
public class CollectActivity extends BaseActivity {
    /**
     * Filled by setLayoutId through field-name binding, so it must be used only after that call.
     */
    private RecyclerView rv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutId(R.layout.activity_collect);
        setBaseTitle(R.string.p_collect_title);
        // The adapter is extended inline to add a click handler to each row built by the base
        // adapter.
        CollectSongListAdapter adapter = new CollectSongListAdapter() {
            @Override
            protected void bindData(BaseViewHolder holder, CollectBean bean, int position) {
                super.bindData(holder, bean, position);
                holder.itemView.setOnClickListener(v -> {
                    // The id is cast to long, so the result extra holds a long value under the key
                    // "id".
                    setResult(RESULT_OK, new Intent().putExtra("id", (long) bean.getMine_id()));
                    finish();
                });
            }
        };
        ViewUtil.setRecycle(this, rv, adapter);
        // Type 0 is the type ImportSongListActivity gives the lists it creates.
        adapter.addDataAll(CollectUtil.query(this, 0));
    }

    /**
     * This screen loads from the local database only, so the presenter callbacks do nothing.
     */
    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showErrorMsg(String msg) {
    }

    @Override
    public void initData(String httpUrl, String data) {
    }
}
