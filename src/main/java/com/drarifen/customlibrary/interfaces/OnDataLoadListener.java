package com.drarifen.customlibrary.interfaces;

public interface OnDataLoadListener {
    // result is null when the request failed
    void onFinish(String result);
}
