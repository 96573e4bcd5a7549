/*
 * Binds singer rows into the same item_sing layout as AlbumAdapter, but draws the picture with
 * GlideUtil.showCircle instead of a corner radius. A tap goes to the click listener when one is
 * set, else opens SongsActivity with type 1 and the SingBean as "bean".
 */
package com.easy.qqcloudmusic.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarifen.customlibrary.adapter.BaseRecycleAdapter;
import com.drarifen.customlibrary.util.GlideUtil;
import com.easy.qqcloudmusic.R;
import com.easy.qqcloudmusic.activity.SongsActivity;
import com.easy.qqcloudmusic.entity.SingBean;

public class SingAdapter extends BaseRecycleAdapter<SingBean> {

    @Override
    protected int getLayoutId() {
        return R.layout.item_sing;
    }

    @Override
    protected void bindData(BaseViewHolder holder, final SingBean bean, final int position) {
        ((TextView) holder.getView(R.id.name)).setText(bean.getName());
        GlideUtil.showCircle(context, bean.getPic_url(), (ImageView) holder.getView(R.id.img));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onAdapterClickListener != null) {
                    onAdapterClickListener.setOnItemClick(bean, position);
                } else {
                    // Type 1 here, against 2 in AlbumAdapter, goes with a SingBean extra.
                    SongAdapter.open(context, new Intent(context, SongsActivity.class).putExtra("type", 1).putExtra("bean", bean));
                }
            }
        });
    }
}
