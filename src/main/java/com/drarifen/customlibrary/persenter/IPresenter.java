/*
 * Connects an IView to DataModel. loadData shows loading on the main thread when asked, fetches
 * the URL, then hides loading and passes either an error message or the response text to the view.
 */
package com.drarifen.customlibrary.persenter;

import android.os.Handler;
import android.os.Looper;

import com.drarifen.customlibrary.interfaces.IView;
import com.drarifen.customlibrary.model.DataModel;

import okhttp3.RequestBody;

public class IPresenter {
    private final IView view;
    private final DataModel dataModel = new DataModel();

    public IPresenter(IView view) {
        this.view = view;
    }

    public void loadData(String url, boolean showLoading, RequestBody body) {
        if (showLoading) {
            if (Looper.myLooper() == Looper.getMainLooper()) view.showLoading();
            else new Handler(Looper.getMainLooper()).post(view::showLoading);
        }
        dataModel.getData(url, body, result -> {
            // These calls run on DataModel's callback thread; unlike showLoading, they are not
            // posted to the main thread.
            view.hideLoading();
            if (result == null) view.showErrorMsg("网络连接失败");
            else view.initData(url, result);
        });
    }
}
