/*
 * Shows a title from the "title" extra and a body from the "content" extra. Content with a "<" is
 * parsed as HTML, for example "<b>Hi</b>" shows Hi in bold; anything else is shown as plain text.
 */
package com.easy.qqcloudmusic.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import com.easy.qqcloudmusic.R;

/**
 * Shows the "title" extra in the title bar and the "content" extra (text or HTML).
 */
public class WebActivity extends BaseActivity {

    /**
     * Filled by setLayoutId through field-name binding.
     */
    private TextView content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutId(R.layout.activity_web);
        setBaseTitle(getIntent().getStringExtra("title"));
        String text = getIntent().getStringExtra("content");
        if (text != null && text.contains("<")) {
            content.setText(HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY));
        } else {
            // A missing content extra is null here, which leaves the text view empty.
            content.setText(text);
        }
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showErrorMsg(String msg) {
    }

    @Override
    public void initData(String httpUrl, String data) {
    }
}
