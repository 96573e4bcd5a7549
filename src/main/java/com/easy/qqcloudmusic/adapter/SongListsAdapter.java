/*
 * Binds song list rows into item_songlists; SongListAdapter reuses bind with its own layout and
 * recommend set to true. With no listener, a tap marks the bean as type 1, records recommend, and
 * opens SongListDatailesActivity with the bean.
 */
package com.easy.qqcloudmusic.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarifen.customlibrary.adapter.BaseRecycleAdapter;
import com.drarifen.customlibrary.util.DisplayUtil;
import com.drarifen.customlibrary.util.GlideUtil;
import com.easy.qqcloudmusic.R;
import com.easy.qqcloudmusic.activity.SongListDatailesActivity;
import com.easy.qqcloudmusic.entity.SongListBean;

/**
 * Song list rows of the search results.
 */
public class SongListsAdapter extends BaseRecycleAdapter<SongListBean> {

    @Override
    protected int getLayoutId() {
        return R.layout.item_songlists;
    }

    @Override
    protected void bindData(BaseViewHolder holder, SongListBean bean, int position) {
        bind(holder, bean, position, false);
    }

    void bind(BaseViewHolder holder, final SongListBean bean, final int position, final boolean recommend) {
        ((TextView) holder.getView(R.id.name)).setText(bean.getName());
        TextView num = holder.getView(R.id.num);
        // A null or empty song_count leaves the count text empty instead of formatting
        // s_song_count with it.
        boolean hasCount = bean.getSong_count() != null && !bean.getSong_count().isEmpty();
        num.setText(hasCount ? context.getString(R.string.s_song_count, bean.getSong_count()) : "");
        GlideUtil.showArc(context, bean.getImg_url(), (ImageView) holder.getView(R.id.img), DisplayUtil.dp2px(context, 4));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onAdapterClickListener != null) {
                    onAdapterClickListener.setOnItemClick(bean, position);
                    return;
                }
                // The bean itself is changed before it is sent, so the list item keeps type 1 and
                // the recommend flag after the tap.
                bean.setType(1);
                bean.setRecomment(recommend);
                // A null img_url is replaced by an empty string, as CollectSongListAdapter does
                // for its pictures, so the details screen never receives a null URL from here.
                if (bean.getImg_url() == null) bean.setImg_url("");
                SongAdapter.open(context, new Intent(context, SongListDatailesActivity.class).putExtra("bean", bean));
            }
        });
    }
}
