/*
 * Hosts a search screen with an input box and four result fragments (songs, playlists, singers,
 * albums) in tabs over a ViewPager. The query comes from the intent's "input" extra and is kept in
 * the static input field. Submitting from the keyboard saves the query to history, updates input
 * and marks every tab as not loaded. getData then asks only the visible tab's fragment to load,
 * and each other tab loads the first time it is selected, as tracked by the load flags. The
 * remaining presenter callbacks are empty.
 */
package com.easy.qqcloudmusic.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.easy.qqcloudmusic.MusicApplication;
import com.easy.qqcloudmusic.R;
import com.easy.qqcloudmusic.ads.AdsUtil;
import com.easy.qqcloudmusic.fragment.SearchAlbumFragment;
import com.easy.qqcloudmusic.fragment.SearchSingerFragment;
import com.easy.qqcloudmusic.fragment.SearchSongFragment;
import com.easy.qqcloudmusic.fragment.SearchSongListFragment;
import com.drarifen.customlibrary.adapter.BaseFragmentPagerAdapter;
import com.drarifen.customlibrary.db.dao.HistoryBean;
import com.drarifen.customlibrary.db.dao.HistoryUtil;
import com.drarifen.customlibrary.util.ToastUtil;
import com.drarifen.customlibrary.widget.LimitEditView;

public class SerachPageActivity extends BaseActivity{

    /**
     * Current query text. Because it is static, it is shared by every instance and outlives this
     * one; it is set from the intent in onCreate and again on each search submit.
     */
    public static String input = "";
    private ViewPager vp;
    private XTabLayout tab;
    private LimitEditView search;
    private TextView cancle;
    private TextView search_tv;
    private ImageView del;

    /**
     * This order fixes tab positions 0 to 3 and must match the order of titles and the casts in
     * getData.
     */
    private Fragment[] fragments = {new SearchSongFragment(), new SearchSongListFragment(), new SearchSingerFragment(), new SearchAlbumFragment()};
    private String[] titles = null;

    private FragmentPagerAdapter fragmentPagerAdapter;

    /**
     * One flag per tab. True means that tab's fragment has already been told to load for the
     * current query, so getData skips it.
     */
    private boolean[] load = {true,false,false,false};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutId(R.layout.activity_serach_page);
        new AdsUtil().initBannerAds(this, findViewById(R.id.adViewcontainer),0);
        // Tab 0 starts marked as loaded, so opening the screen never calls onLoad on it through
        // getData; tabs 1 to 3 load on their first selection.
        load = new boolean[]{true,false,false,false};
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
                // The clear button is visible only while the box holds text.
                if (!search.getText().toString().equals("")){
                    del.setVisibility(View.VISIBLE);
                }else{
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
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // An empty query shows a prompt and still returns true, so the key event is
                    // consumed without a search.
                    if (search.getText().toString().equals("")){
                        ToastUtil.show("请输入搜索内容");
                        return true;
                    }
                    HistoryBean historyBean = new HistoryBean();
                    historyBean.setContent(search.getText().toString());
                    // Time is stored as the millisecond count in string form.
                    historyBean.setTime(System.currentTimeMillis()+"");
                    HistoryUtil.insert(MusicApplication.mContext, historyBean);
                    input = search.getText().toString();
                    // A new query invalidates every tab, tab 0 included. getData loads the visible
                    // tab right away; for example, if tab 2 is shown only SearchSingerFragment
                    // loads now, and tab 0 loads when the user swipes to it.
                    load = new boolean[]{false,false,false,false};
                    getData();
                    return true;
                }
                // Other editor actions return false, so default handling still runs.
                return false;
            }
        });

        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // A missing extra becomes "", so setText and the static field always get a string.
        input = getIntent().getStringExtra("input");
        if (input == null){
            input = "";
        }
        search.setText(input);
        ((SearchSongFragment)fragments[0]).setTips(true);
        ((SearchSongListFragment)fragments[1]).setTips(true);
        ((SearchSingerFragment)fragments[2]).setTips(true);
        ((SearchAlbumFragment)fragments[3]).setTips(true);
        // One tab per title, added in the same order as fragments.
        titles = new String[]{getResources().getString(R.string.song), getResources().getString(R.string.songlist), getResources().getString(R.string.singer), getResources().getString(R.string.album)};
        for (int i = 0; i < titles.length; i++) {
            XTabLayout.Tab tab = this.tab.newTab();
            tab.setText(titles[i]);
            this.tab.addTab(tab);
        }
        fragmentPagerAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), fragments, titles);
        vp.setAdapter(fragmentPagerAdapter);
        // A limit equal to the fragment count keeps all four pages alive, so a tab's loaded
        // results survive swiping away and back.
        vp.setOffscreenPageLimit(fragments.length);
        tab.setupWithViewPager(vp);
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Selecting a tab triggers a load only if its flag is still false.
                getData();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Loads the visible tab at most once per query: it returns at once if the tab's flag is set,
     * otherwise it calls onLoad on that fragment and sets the flag. For example, after a search
     * while tab 1 is shown the flags are [false, true, false, false], and selecting tab 3 then
     * loads albums and sets flag 3.
     */
    private void getData() {
        if (load[vp.getCurrentItem()]){
            return;
        }
        switch (vp.getCurrentItem()){
            case 0 :
                ((SearchSongFragment)fragments[0]).onLoad();
                break;
            case 1 :
                ((SearchSongListFragment)fragments[1]).onLoad();
                break;
            case 2 :
                ((SearchSingerFragment)fragments[2]).onLoad();
                break;
            case 3 :
                ((SearchAlbumFragment)fragments[3]).onLoad();
                break;
            default:
                break;
        }
        load[vp.getCurrentItem()] = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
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
