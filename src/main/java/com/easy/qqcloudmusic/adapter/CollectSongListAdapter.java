/*
 * Binds stored song lists (CollectBean rows) into item_songlists: name, song count and cover. The
 * row whose playlist id is "0" is the liked list; it falls back to a bundled image when it has no
 * picture and never shows the delete button. A row tap rebuilds a SongListBean from the
 * CollectBean and opens SongListDatailesActivity with isCollect true and the isSelfList flag.
 * setSelfList and setCollect do not refresh the rows, so they must be called before binding.
 */
package com.easy.qqcloudmusic.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarifen.customlibrary.adapter.BaseRecycleAdapter;
import com.drarifen.customlibrary.db.dao.CollectBean;
import com.drarifen.customlibrary.util.DisplayUtil;
import com.drarifen.customlibrary.util.GlideUtil;
import com.easy.qqcloudmusic.R;
import com.easy.qqcloudmusic.activity.SongListDatailesActivity;
import com.easy.qqcloudmusic.entity.SongListBean;

/**
 * Stored song lists. A row opens its details; with isCollect the delete button calls the listener.
 */
public class CollectSongListAdapter extends BaseRecycleAdapter<CollectBean> {

    /**
     * Both start false; isSelfList only travels to the details screen as "isSelflist", and
     * isCollect only gates the delete button.
     */
    private boolean isSelfList, isCollect;

    public void setSelfList(boolean selfList) {
        isSelfList = selfList;
    }

    public void setCollect(boolean collect) {
        isCollect = collect;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_songlists;
    }

    @Override
    protected void bindData(BaseViewHolder holder, final CollectBean bean, final int position) {
        ((TextView) holder.getView(R.id.name)).setText(bean.getName());
        ((TextView) holder.getView(R.id.num)).setText(context.getString(R.string.s_song_count, String.valueOf(bean.getNum())));
        ImageView img = holder.getView(R.id.img);
        boolean like = "0".equals(bean.getPlaylist_id());
        // A liked list with a null or empty pic shows R.mipmap.songlist_like; any other row,
        // whether a liked list with a pic or a normal list, loads bean.getPic() as it is.
        if (like && (bean.getPic() == null || bean.getPic().isEmpty())) {
            GlideUtil.showArc(context, R.mipmap.songlist_like, img, DisplayUtil.dp2px(context, 4));
        } else {
            GlideUtil.showArc(context, bean.getPic(), img, DisplayUtil.dp2px(context, 4));
        }
        View del = holder.getView(R.id.del);
        del.setVisibility(isCollect && !like ? View.VISIBLE : View.GONE);
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the delete button does nothing.
                if (onAdapterClickListener != null) onAdapterClickListener.setOnItemClick(bean, position);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SongListBean list = new SongListBean();
                list.setType(bean.getType());
                list.setName(bean.getName());
                list.setImg_url(bean.getPic() == null ? "" : bean.getPic());
                list.setId(bean.getPlaylist_id());
                list.setSonglist_id(bean.getPlaylist_id());
                list.setMine_id(bean.getMine_id());
                // SongListBean keeps the count as a String, the form SongListsAdapter reads
                // through getSong_count(), so the int is turned into text here.
                list.setSong_count(String.valueOf(bean.getNum()));
                list.setIntroduction(bean.getContent());
                list.setSite_id(bean.getSitetype_id());
                list.setRecomment(bean.getIsRecommend());
                SongAdapter.open(context, new Intent(context, SongListDatailesActivity.class).putExtra("bean", list)
                        .putExtra("isCollect", true).putExtra("isSelflist", isSelfList));
            }
        });
    }
}
