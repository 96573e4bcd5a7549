/*
 * Click callback that receives the clicked item and its position.
 */
package com.drarifen.customlibrary.interfaces;

public interface OnAdapterClickListener<T> {
    void setOnItemClick(T bean, int position);
}
