/*
 * Sets up RecyclerViews with a vertical list or a two-column grid, and resizes views through their
 * layout params.
 */
package com.drarifen.customlibrary.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ViewUtil {
    public static void setRecycle(Context context, RecyclerView rv, RecyclerView.Adapter adapter) {
        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.setAdapter(adapter);
    }

    public static void setRecycleTwo(Context context, RecyclerView rv, RecyclerView.Adapter adapter) {
        // The grid has two columns, so items fill left then right on each row.
        rv.setLayoutManager(new GridLayoutManager(context, 2));
        rv.setAdapter(adapter);
    }

    /** type 0: 宽高都设, 1: 只设高, 2: 只设宽 */
    public static void setViewWidthAndHeight(View view, int type, int width, int height) {
        // The view must already have layout params, as it does once inflated inside a parent.
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Any type other than 1 or 2 sets both sizes, so type 3 behaves like type 0.
        if (type != 1) lp.width = width;
        if (type != 2) lp.height = height;
        // Setting the params again makes the view request a new layout with the changed sizes.
        view.setLayoutParams(lp);
    }
}
