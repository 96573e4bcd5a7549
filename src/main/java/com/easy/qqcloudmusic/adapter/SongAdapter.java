/*
 * Binds song rows into item_song and drives playback and deletion from them. Row state comes from
 * the flags set by setInfo and setDelete, which redraw every row, and from the global
 * MusicUtil.songBean. With no listener, a row tap hands the whole list to MusicUtil.change, makes
 * the tapped song current and opens PlaysActivity. A delete tap removes the song from the database
 * and the list. The static showTag and open are used by other adapters in the package.
 */
package com.easy.qqcloudmusic.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.drarifen.customlibrary.adapter.BaseRecycleAdapter;
import com.drarifen.customlibrary.db.dao.SongUtil;
import com.easy.qqcloudmusic.R;
import com.easy.qqcloudmusic.activity.PlaysActivity;
import com.easy.qqcloudmusic.entity.SongBean;
import com.easy.qqcloudmusic.util.MusicUtil;

/**
 * Song rows. isPlaying marks the song now playing, isNum numbers the rows, isDelete shows a delete
 * button (with no listener it removes the song from its own list).
 */
public class SongAdapter extends BaseRecycleAdapter<SongBean> {

    private boolean isPlaying, isNum, isDelete;
    private onListempty onemptyListener;

    /**
     * This adapter calls it only with true, after a delete leaves the list empty.
     */
    public interface onListempty {
        void onEmpty(boolean isEmpty);
    }

    public void setInfo(boolean isPlaying, boolean isNum) {
        this.isPlaying = isPlaying;
        this.isNum = isNum;
        notifyDataSetChanged();
    }

    public void setDelete(boolean isDelete) {
        this.isDelete = isDelete;
        notifyDataSetChanged();
    }

    public void setOnemptyListener(onListempty onemptyListener) {
        this.onemptyListener = onemptyListener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_song;
    }

    @Override
    protected void bindData(BaseViewHolder holder, final SongBean bean, final int position) {
        TextView name = holder.getView(R.id.name);
        TextView num = holder.getView(R.id.num);
        name.setText(bean.getSong_name());
        ((TextView) holder.getView(R.id.singer)).setText(bean.getSinger_name());
        // A null song_id never matches, so a song without one is never drawn as playing.
        boolean playing = isPlaying && MusicUtil.songBean != null && bean.getSong_id() != null
                && bean.getSong_id().equals(MusicUtil.songBean.getSong_id());
        name.setTextColor(ContextCompat.getColor(context, playing ? R.color.colorAccent : R.color.colorText));
        num.setVisibility(isNum ? View.VISIBLE : View.GONE);
        // Numbering starts at 1, so position 0 shows "1"; the text is set even when the number is
        // hidden.
        num.setText(String.valueOf(position + 1));
        showTag((TextView) holder.getView(R.id.tag), bean);
        View del = holder.getView(R.id.del);
        del.setVisibility(isDelete ? View.VISIBLE : View.GONE);
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag tells a listener which view was tapped: true from this button, false
                // from the row itself.
                bean.setDelete(true);
                if (onAdapterClickListener != null) {
                    onAdapterClickListener.setOnItemClick(bean, position);
                } else {
                    delete(bean, position);
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bean.setDelete(false);
                if (onAdapterClickListener != null) {
                    onAdapterClickListener.setOnItemClick(bean, position);
                } else {
                    MusicUtil.change(context, dataSource);
                    MusicUtil.songBean = MusicUtil.getSongs(context, bean);
                    open(context, new Intent(context, PlaysActivity.class));
                }
            }
        });
    }

    private void delete(SongBean bean, int position) {
        com.drarifen.customlibrary.db.dao.SongBean row = new com.drarifen.customlibrary.db.dao.SongBean();
        // The local row is matched by ids, the database id, not by the server's id.
        row.setId(bean.getIds());
        SongUtil.delete(context, row);
        MusicUtil.getCollectSongNum(bean.getSonglist_id(), "");
        // The position was captured at bind time; notifyDataSetChanged rebinds every row, so later
        // clicks see the shifted positions.
        dataSource.remove(position);
        notifyDataSetChanged();
        if (dataSource.isEmpty() && onemptyListener != null) {
            onemptyListener.onEmpty(true);
        }
    }

    static void showTag(TextView tag, SongBean bean) {
        // can_play other than 1 shows s_noplay. A playable song whose pay_play is not "free" shows
        // s_pay, and a playable free song hides the tag; for example, can_play 1 with pay_play
        // "vip" shows s_pay.
        tag.setText(bean.getCan_play() != 1 ? R.string.s_noplay : R.string.s_pay);
        tag.setVisibility(bean.getCan_play() != 1 || !"free".equals(bean.getPay_play()) ? View.VISIBLE : View.GONE);
    }

    static void open(Context context, Intent intent) {
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK; an
        // Activity context starts it in its own task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
