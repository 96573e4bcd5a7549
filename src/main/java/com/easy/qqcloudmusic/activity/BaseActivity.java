/*
 * Base for the app's screens. onCreate registers the activity with ActivityCollector, creates its
 * IPresenter and a hidden progress dialog. A subclass then calls setLayoutId, which binds fields
 * by view id name and wires the back arrow if present, before it uses the title or right-button
 * helpers. onDestroy dismisses the dialog and unregisters the activity.
 */
package com.easy.qqcloudmusic.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.drarifen.customlibrary.interfaces.IView;
import com.drarifen.customlibrary.persenter.IPresenter;
import com.drarifen.customlibrary.util.ActivityCollector;
import com.drarifen.customlibrary.util.DialogUtil;
import com.drarifen.customlibrary.util.ViewBindUtil;
import com.drarifen.customlibrary.widget.CustomProgressDialog;

/**
 * Screens bind their views by field name in setLayoutId and are tracked by ActivityCollector.
 */
public abstract class BaseActivity extends AppCompatActivity implements IView {
    /**
     * The screen that started the last one through startActivity(Class) or startActivitys.
     */
    public static Activity activityBefore;
    public Activity activity;
    public CustomProgressDialog load;
    public IPresenter iPresenter;
    /**
     * Starts at 1 for screens that page their data.
     */
    public int page = 1;
    /**
     * Filled only by setLayoutId when the layout has views with these exact ids; otherwise they
     * stay null.
     */
    public TextView base_title, base_right;
    public ImageView base_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        ActivityCollector.addActivity(this);
        iPresenter = new IPresenter(this);
        // Creating and at once hiding the dialog means load is never null when a subclass later
        // shows or hides it.
        load = DialogUtil.showProgress(this, load, "");
        load.dismiss();
    }

    public void setLayoutId(int layoutId) {
        setContentView(layoutId);
        // Binding runs after setContentView because the views must exist; it also fills private
        // fields of subclasses.
        ViewBindUtil.bindViews(this, getWindow().getDecorView());
        // The back arrow is optional, so layouts without base_back still work.
        if (base_back != null) {
            base_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    public void setBaseTitle(String title) {
        // Needs a layout that has a base_title view.
        base_title.setText(title);
    }

    /**
     * The int is a string resource id.
     */
    public void setBaseTitle(int title) {
        base_title.setText(title);
    }

    /**
     * The right button is hidden until this call makes it visible; text is a string resource id.
     */
    public void setBaseRight(int text, View.OnClickListener listener) {
        base_right.setVisibility(View.VISIBLE);
        base_right.setText(text);
        base_right.setOnClickListener(listener);
    }

    public void startActivity(Class<?> cls) {
        // Going through startActivitys keeps activityBefore up to date.
        startActivitys(new Intent(this, cls));
    }

    public void startActivitys(Intent intent) {
        // activityBefore is set before the new screen starts, so that screen can read it from its
        // onCreate.
        activityBefore = this;
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // The dialog is closed here because a dialog still showing when its activity is destroyed
        // leaks its window.
        if (load != null) {
            load.dismiss();
        }
        ActivityCollector.removeActivity(this);
        super.onDestroy();
    }
}
