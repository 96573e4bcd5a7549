/*
 * Sends user feedback to the server. A tap on submit sends non-empty text through the presenter,
 * which drives showLoading and hideLoading; the reply arrives in initData and closes the screen
 * when OkHttpUtil.vertify accepts it.
 */
package com.easy.qqcloudmusic.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.drarifen.customlibrary.entity.BaseBean;
import com.drarifen.customlibrary.util.DialogUtil;
import com.drarifen.customlibrary.util.OkHttpUtil;
import com.drarifen.customlibrary.util.ToastUtil;
import com.easy.qqcloudmusic.R;
import com.easy.qqcloudmusic.model.BodyUtil;
import com.easy.qqcloudmusic.util.UrlUtil;
import com.google.gson.Gson;

public class FeedBackActivity extends BaseActivity {

    private EditText edit;
    private TextView submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutId(R.layout.activity_feed_back);
        setBaseTitle(R.string.s_feedback_title);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming means text of only spaces counts as empty and is rejected.
                String text = edit.getText().toString().trim();
                if (text.isEmpty()) {
                    ToastUtil.show(getString(R.string.s_feedback_hint));
                    return;
                }
                // The request body comes from BodyUtil.feedback; the reply comes back through
                // initData.
                iPresenter.loadData(UrlUtil.feedback, true, BodyUtil.feedback(text));
            }
        });
    }

    @Override
    public void showLoading() {
        // The same dialog created in BaseActivity is shown again instead of a new one.
        load = DialogUtil.showProgress(this, load, "");
    }

    @Override
    public void hideLoading() {
        // load is set in BaseActivity.onCreate, so it is never null here.
        load.dismiss();
    }

    @Override
    public void showErrorMsg(String msg) {
        if (msg != null) ToastUtil.show(msg);
    }

    @Override
    public void initData(String httpUrl, final String data) {
        // Parsing and the toast run on the main thread whichever thread delivered the reply.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BaseBean<?> bean = null;
                try {
                    // Bad JSON leaves bean null, and vertify then returns false without a toast.
                    bean = new Gson().fromJson(data, BaseBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // On failure vertify has already shown the server's message, so only success is
                // handled here.
                if (OkHttpUtil.vertify(bean)) {
                    ToastUtil.show("反馈成功，感谢您的建议");
                    finish();
                }
            }
        });
    }
}
