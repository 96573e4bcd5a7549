/*
 * Single callback method taking a position, a message string and an int type.
 */
package com.drarifen.customlibrary.interfaces;

public interface OnDialogClickListener {
    void onClick(int position, String message, int type);
}
