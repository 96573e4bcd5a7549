/*
 * Single-method callback that receives the RecyclerView holder whose drag should begin.
 */
package com.drarifen.customlibrary.help;

import androidx.recyclerview.widget.RecyclerView;

public interface DragStartListener {
    void startDrag(RecyclerView.ViewHolder viewHolder);
}
