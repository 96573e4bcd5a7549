/*
 * Lists past search queries newest first and starts a search from typed input or from a tapped
 * history row. Each search is recorded in the history table, then SerachPageActivity opens with
 * the text in the "input" extra and this screen closes. On every resume the screen clears the
 * field, reloads the list from the database and asks for the soft keyboard. A clear button wipes
 * both the table and the adapter, and a delete icon, shown only while the field has text, empties
 * the field.
 */
package com.easy.qqcloudmusic.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;

import com.easy.qqcloudmusic.MusicApplication;
import com.easy.qqcloudmusic.R;
import com.easy.qqcloudmusic.adapter.HistoryAdapter;
import com.easy.qqcloudmusic.ads.AdsUtil;
import com.drarifen.customlibrary.db.dao.HistoryBean;
import com.drarifen.customlibrary.db.dao.HistoryUtil;
import com.drarifen.customlibrary.interfaces.OnAdapterClickListener;
import com.drarifen.customlibrary.util.LogUtil;
import com.drarifen.customlibrary.util.ToastUtil;
import com.drarifen.customlibrary.util.ViewUtil;
import com.drarifen.customlibrary.widget.LimitEditView;
import com.google.gson.Gson;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SerachHistoryActivity extends BaseActivity implements OnAdapterClickListener<HistoryBean> {
    private TextView cancle;
    private TextView clear;
    private LimitEditView search;
    private ImageView del;
    private RecyclerView rv;
    private HistoryAdapter historyAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutId(R.layout.activity_serach_history);
        AdsUtil adsUtil = new AdsUtil();
        adsUtil.initBannerAds(this, findViewById(R.id.adViewcontainer), 2);
        historyAdapter = new HistoryAdapter();
        historyAdapter.setOnAdapterClickListener(this);
        ViewUtil.setRecycle(this, rv, historyAdapter);
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored rows and the adapter's list are cleared together, so the screen
                // matches the table without a reload.
                HistoryUtil.deleteAll(MusicApplication.mContext);
                historyAdapter.clear();
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search.setText("");
            }
        });
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The delete icon shows whenever the field holds any text, spaces included.
                if (!search.getText().toString().equals("")) {
                    del.setVisibility(View.VISIBLE);
                } else {
                    del.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled; returning false for any other
                // action leaves it to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Input that is empty after trimming shows a toast and is consumed without
                    // saving or searching; other input is stored and sent untrimmed.
                    if (search.getText().toString().trim().equals("")) {
                        ToastUtil.show("请输入搜索内容");
                        return true;
                    }
                    HistoryBean historyBean = new HistoryBean();
                    historyBean.setContent(search.getText().toString());
                    // The time is stored as a string of epoch milliseconds, which is the value
                    // getData sorts on.
                    historyBean.setTime(System.currentTimeMillis() + "");
                    HistoryUtil.insert(MusicApplication.mContext, historyBean);
                    Intent intent = new Intent(SerachHistoryActivity.this, SerachPageActivity.class);
                    intent.putExtra("input", historyBean.getContent());
                    startActivitys(intent);
                    // Finishing removes this screen, so going back from the search page does not
                    // return here.
                    finish();
                    return true;
                }
                return false;
            }
        });

    }

    /**
     * Requests focus on the field and sets the window's soft input mode to always visible, so the
     * keyboard opens with the screen.
     */
    void showSoftInputFromWindow(AppCompatEditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the field on every resume also hides the delete icon through the text watcher.
        if (search != null) {
            search.setText("");
        }
        getData();
        showSoftInputFromWindow(search);
    }

    private void getData() {
        // The adapter is emptied first, so each resume shows the table's rows once instead of
        // adding them to the old list.
        historyAdapter.clear();
        List<HistoryBean> list = HistoryUtil.queryAll(MusicApplication.mContext);
        LogUtil.log("history", new Gson().toJson(list));
        // Sorting is skipped for a null list or a list with a single entry.
        if (list != null && !list.isEmpty() && list.size() > 1) {
            // newest first
            Collections.sort(list, new Comparator<HistoryBean>() {
                @Override
                public int compare(HistoryBean o1, HistoryBean o2) {
                    // Times are compared as strings in reverse order. This matches newest-first
                    // numeric order while both are millisecond strings of the same length, so
                    // "1700000000500" sorts before "1700000000100". A null time counts as "0" and
                    // so sorts after digit strings that start with 1 to 9.
                    String str1 = o1.getTime() == null ? "0" : o1.getTime();
                    String str2 = o2.getTime() == null ? "0" : o2.getTime();
                    return str2.compareTo(str1);
                }
            });
        }
        historyAdapter.addDataAll(list);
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

    @Override
    public void setOnItemClick(HistoryBean historyBean, int position) {
        // Refreshing the entry's time moves it to the top the next time history loads; the row is
        // updated rather than inserted again, so no duplicate appears.
        historyBean.setTime(System.currentTimeMillis() + "");
        HistoryUtil.update(MusicApplication.mContext, historyBean);
        Intent intent = new Intent(SerachHistoryActivity.this, SerachPageActivity.class);
        intent.putExtra("input", historyBean.getContent());
        startActivitys(intent);
        finish();
    }


}
