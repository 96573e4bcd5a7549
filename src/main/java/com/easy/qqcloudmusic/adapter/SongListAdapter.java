package com.easy.qqcloudmusic.adapter;

import com.easy.qqcloudmusic.R;
import com.easy.qqcloudmusic.entity.SongListBean;

/**
 * The recommended song lists, shown as a grid; a tap opens a recommended list.
 */
public class SongListAdapter extends SongListsAdapter {

    @Override
    protected int getLayoutId() {
        return R.layout.item_songlist;
    }

    @Override
    protected void bindData(BaseViewHolder holder, SongListBean bean, int position) {
        bind(holder, bean, position, true);
    }
}
