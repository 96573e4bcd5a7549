/*
 * ItemTouchHelper callback that reorders a BaseRecycleAdapter's dataSource on vertical drags and
 * removes items on horizontal swipes. Adapter positions are shifted back by the header count
 * before the list is touched, and the header's own data can be neither moved nor removed.
 */
package com.drarifen.customlibrary.help;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.drarifen.customlibrary.adapter.BaseRecycleAdapter;

import java.util.Collections;

public class MoveAndSwipeHelpCallBack extends ItemTouchHelper.Callback {
    private final BaseRecycleAdapter<?> adapter;

    public MoveAndSwipeHelpCallBack(BaseRecycleAdapter<?> adapter) {
        this.adapter = adapter;
    }

    private int head() {
        // 1 when the adapter has a header view, else 0, worked out as item count minus list size.
        return adapter.getItemCount() - adapter.dataSource.size();
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView rv, @NonNull RecyclerView.ViewHolder holder) {
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.START | ItemTouchHelper.END);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView rv, @NonNull RecyclerView.ViewHolder from, @NonNull RecyclerView.ViewHolder to) {
        int f = from.getAdapterPosition(), t = to.getAdapterPosition();
        // Refuses moves from or onto the header; e.g. with a header, moving from 3 to 1 swaps list
        // indices 2 and 0.
        if (f < head() || t < head()) return false;
        Collections.swap(adapter.dataSource, f - head(), t - head());
        adapter.notifyItemMoved(f, t);
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder holder, int direction) {
        int p = holder.getAdapterPosition();
        // A swiped header changes no data.
        if (p < head()) return;
        adapter.dataSource.remove(p - head());
        adapter.notifyItemRemoved(p);
    }
}
