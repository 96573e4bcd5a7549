/*
 * Callbacks a screen implements to show loading, an error message, and the loaded text for a
 * request URL.
 */
package com.drarifen.customlibrary.interfaces;

public interface IView {
    void showLoading();

    void hideLoading();

    void showErrorMsg(String msg);

    void initData(String httpUrl, String data);
}
