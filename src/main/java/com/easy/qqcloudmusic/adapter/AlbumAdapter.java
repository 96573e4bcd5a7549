/*
 * Binds album rows into the item_sing layout: the album name, and the picture through
 * GlideUtil.showArc with 4 dp converted to pixels as the last argument. A tap goes to the click
 * listener when one is set. Otherwise it opens SongsActivity with type 2 and the album as the
 * "bean" extra, through SongAdapter.open so that a non-Activity context can still start it.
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
import com.easy.qqcloudmusic.activity.SongsActivity;
import com.easy.qqcloudmusic.entity.AlbumBean;

public class AlbumAdapter extends BaseRecycleAdapter<AlbumBean> {

    @Override
    protected int getLayoutId() {
        return R.layout.item_sing;
    }

    @Override
    protected void bindData(BaseViewHolder holder, final AlbumBean bean, final int position) {
        ((TextView) holder.getView(R.id.name)).setText(bean.getName());
        GlideUtil.showArc(context, bean.getPic_url(), (ImageView) holder.getView(R.id.img), DisplayUtil.dp2px(context, 4));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onAdapterClickListener != null) {
                    onAdapterClickListener.setOnItemClick(bean, position);
                } else {
                    // Type 2 goes with an AlbumBean here, where SingAdapter sends type 1 with a
                    // SingBean; AlbumBean is Serializable, which lets putExtra carry it.
                    SongAdapter.open(context, new Intent(context, SongsActivity.class).putExtra("type", 2).putExtra("bean", bean));
                }
            }
        });
    }
}
