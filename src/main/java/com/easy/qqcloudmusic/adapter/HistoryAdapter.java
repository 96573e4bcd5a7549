/*
 * Shows each search history entry's content text in item_history; a tap only reports the entry and
 * its position to the click listener, and does nothing when none is set.
 */
package com.easy.qqcloudmusic.adapter;

import android.view.View;
import android.widget.TextView;

import com.drarifen.customlibrary.adapter.BaseRecycleAdapter;
import com.drarifen.customlibrary.db.dao.HistoryBean;
import com.easy.qqcloudmusic.R;

public class HistoryAdapter extends BaseRecycleAdapter<HistoryBean> {

    @Override
    protected int getLayoutId() {
        return R.layout.item_history;
    }

    @Override
    protected void bindData(BaseViewHolder holder, final HistoryBean bean, final int position) {
        ((TextView) holder.getView(R.id.content)).setText(bean.getContent());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onAdapterClickListener != null) onAdapterClickListener.setOnItemClick(bean, position);
            }
        });
    }
}
