/*
 * Base for the app's fragments. It inflates the layout from setLayoutId and hands the root view to
 * ViewBindUtil.bindViews. Once the host activity exists, it stores it, prepares a dismissed
 * progress dialog and an IPresenter, and then calls the subclass hooks. onBegin always runs before
 * onLoad, and onLoad runs only while isVisible is true, so subclasses set up views in onBegin and
 * fetch data in onLoad.
 */
package com.easy.qqcloudmusic.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.easy.qqcloudmusic.activity.BaseActivity;
import com.drarifen.customlibrary.interfaces.IView;
import com.drarifen.customlibrary.persenter.IPresenter;
import com.drarifen.customlibrary.util.DialogUtil;
import com.drarifen.customlibrary.util.ViewBindUtil;
import com.drarifen.customlibrary.widget.CustomProgressDialog;

public abstract class BaseFragment extends Fragment implements IView {
    /**
     * 当前fragment依附的activity
     */
    public Activity activity;
    /**
     * iPresenter实例化
     */
    public IPresenter iPresenter;
    /**
     * loading dialog
     */
    public CustomProgressDialog load;
    /**
     * 页码
     */
    public int page = 1;
    /**
     * 说明当前页面可见，不可见的时候不调用onLoad加载数据
     */
    public boolean isVisible = true;

    /**
     * setLayoutId设置布局id
     */
    public abstract int setLayoutId();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(setLayoutId(), container, false);
        ViewBindUtil.bindViews(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        // The dialog is created and then dismissed at once, so load is non-null and ready for
        // subclasses to show later.
        load = DialogUtil.showProgress(activity, load, "");
        load.dismiss();
        // The presenter receives this fragment as its IView, so its results come back through the
        // IView methods subclasses implement.
        iPresenter = new IPresenter(this);
        onBegin();
        // A subclass that sets isVisible to false before this point skips the initial onLoad.
        // onBegin still runs.
        if(isVisible){
            onLoad();
        }
    }

    /**
     * onBegin初始化数据
     */
    public abstract void onBegin();

    /**
     * onLoad加载数据
     */
    public abstract void onLoad();

    /**
     * startActivity
     */
    public void startActivity(final Class<?> cls) {
        // Unlike Fragment.startActivity(Intent), this overload records the current activity in
        // BaseActivity.activityBefore and starts cls with FLAG_ACTIVITY_NEW_TASK.
        BaseActivity.activityBefore = activity;
        startActivity(new Intent(activity,cls).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
