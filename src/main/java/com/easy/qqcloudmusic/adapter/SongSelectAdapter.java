/*
 * Binds songs with a check box into item_song_select and keeps the checked songs in a set that
 * outlives rebinding. checkAll changes many rows at once and redraws them all, while a row tap
 * toggles one song and updates only that row's box. getSelect returns the checked songs in list
 * order.
 */
package com.easy.qqcloudmusic.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.drarifen.customlibrary.adapter.BaseRecycleAdapter;
import com.easy.qqcloudmusic.R;
import com.easy.qqcloudmusic.entity.SongBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Song rows with a check box; a tap toggles the row.
 */
public class SongSelectAdapter extends BaseRecycleAdapter<SongBean> {

    /**
     * SongBean does not override equals or hashCode, so membership is by object identity: another
     * SongBean object for the same song counts as unchecked.
     */
    private final Set<SongBean> selects = new HashSet<>();

    /**
     * Checks or unchecks the given songs, or every row when songs is null.
     */
    public void checkAll(boolean check, List<SongBean> songs) {
        for (SongBean bean : songs == null ? dataSource : songs) {
            if (check) selects.add(bean);
            else selects.remove(bean);
        }
        notifyDataSetChanged();
    }

    public List<SongBean> getSelect() {
        List<SongBean> list = new ArrayList<>();
        // Walking dataSource instead of the set keeps the result in list order and leaves out
        // checked songs no longer in the list.
        for (SongBean bean : dataSource) {
            if (selects.contains(bean)) list.add(bean);
        }
        return list;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_song_select;
    }

    @Override
    protected void bindData(BaseViewHolder holder, final SongBean bean, int position) {
        ((TextView) holder.getView(R.id.name)).setText(bean.getSong_name());
        ((TextView) holder.getView(R.id.singer)).setText(bean.getSinger_name());
        SongAdapter.showTag((TextView) holder.getView(R.id.tag), bean);
        final CheckBox cb = holder.getView(R.id.cb);
        cb.setChecked(selects.contains(bean));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // remove returns false for an unchecked song, which is then added; for a checked
                // song the remove itself unchecks it.
                if (!selects.remove(bean)) selects.add(bean);
                cb.setChecked(selects.contains(bean));
            }
        });
    }
}
