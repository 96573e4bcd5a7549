/*
 * Base RecyclerView adapter that holds a list of items plus an optional header view at position 0.
 * Subclasses supply one item layout and bind each item. When a header exists every adapter
 * position is shifted by one, so adapter position 1 maps to dataSource index 0. The mutators
 * change the list and then refresh the whole view.
 */
package com.drarifen.customlibrary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drarifen.customlibrary.interfaces.OnAdapterClickListener;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecycleAdapter<T> extends RecyclerView.Adapter<BaseRecycleAdapter.BaseViewHolder> {
    /**
     * View type for the header; every other row uses type 0, so subclasses get a single item
     * layout.
     */
    private static final int TYPE_HEAD = -1;
    /**
     * Public so other code, such as the drag and swipe callback, can reorder it; whoever changes
     * it directly must notify the adapter.
     */
    public List<T> dataSource = new ArrayList<>();
    protected Context context;
    protected OnAdapterClickListener<T> onAdapterClickListener;
    private View headView;

    protected abstract int getLayoutId();

    protected abstract void bindData(BaseViewHolder holder, T bean, int position);

    public void setOnAdapterClickListener(OnAdapterClickListener<T> onAdapterClickListener) {
        this.onAdapterClickListener = onAdapterClickListener;
    }

    public void setHeadView(View headView) {
        this.headView = headView;
        // Full-width, wrap-height params are given only when the caller set none, so
        // caller-supplied params stand.
        if (headView.getLayoutParams() == null) {
            headView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        notifyDataSetChanged();
    }

    public void clear() {
        dataSource.clear();
        notifyDataSetChanged();
    }

    public void addDataAll(List<T> list) {
        if (list == null) return;
        dataSource.addAll(list);
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return dataSource.get(position);
    }

    @Override
    public int getItemCount() {
        return dataSource.size() + (headView == null ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        return headView != null && position == 0 ? TYPE_HEAD : 0;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The context is captured here, so it stays null until the first holder is created.
        context = parent.getContext();
        // The same header view instance backs the header holder.
        if (viewType == TYPE_HEAD) return new BaseViewHolder(headView);
        return new BaseViewHolder(LayoutInflater.from(context).inflate(getLayoutId(), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_HEAD) return;
        // Example: with a header, adapter position 3 binds dataSource index 2, and bindData
        // receives 2, not 3.
        int p = headView == null ? position : position - 1;
        bindData(holder, dataSource.get(p), p);
    }

    public static class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V getView(int id) {
            return (V) itemView.findViewById(id);
        }
    }
}
