/*
 * Hosts two CollectSongListFragment pages in a ViewPager with matching tabs, plus a button that
 * opens ImportSongListActivity and an optional banner ad. onBegin configures both children before
 * handing them to the pager adapter, builds one tab per title, and then links the tab layout to
 * the pager. Each resume jumps back to the first page.
 */
package com.easy.qqcloudmusic.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.easy.qqcloudmusic.MusicApplication;
import com.easy.qqcloudmusic.R;
import com.easy.qqcloudmusic.activity.ImportSongListActivity;
import com.easy.qqcloudmusic.ads.AdsUtil;
import com.drarifen.customlibrary.adapter.BaseFragmentPagerAdapter;

/**
 * Two tabs: selfListFragment lists own playlists (type 0, self list) and collectListFragment lists
 * collected ones (type 1).
 */
public class CollectionFragment extends BaseFragment{
    private ViewPager vp;
    /**
     * Both children are created along with this fragment, so the flags set in onBegin are in place
     * before the pager creates their views.
     */
    private CollectSongListFragment selfListFragment = new CollectSongListFragment();
    private CollectSongListFragment collectListFragment = new CollectSongListFragment();
    private Fragment[] fragments;
    private LinearLayout imports;
    private XTabLayout tab;
    private FragmentPagerAdapter fragmentPagerAdapter;
    private String[] titles=null;
    private FrameLayout adViewcontainer;

    @Override
    public int setLayoutId() {
        return R.layout.fragment_collection;
    }

    @Override
    public void onBegin() {
        // Must be set before the pager attaches this child, because the child's onBegin reads the
        // flag only once.
        selfListFragment.setSelfList(true);
        fragments = new Fragment[]{selfListFragment, collectListFragment};

        selfListFragment.setType(0);
        collectListFragment.setType(1);

        // The same titles array feeds the tabs and the pager adapter, so tab i is labelled with
        // page i's title.
        titles = new String[]{getResources().getString(R.string.minesonglist), getResources().getString(R.string.collectsonglist)};
        for (int i = 0; i < titles.length; i++) {
            XTabLayout.Tab tab1 = tab.newTab();
            tab1.setText(titles[i]);
            tab.addTab(tab1);
        }

        fragmentPagerAdapter = new BaseFragmentPagerAdapter(getChildFragmentManager(), fragments, titles);
        vp.setAdapter(fragmentPagerAdapter);
        // With only two pages, this keeps both children's views alive while switching tabs, so
        // neither is torn down and rebuilt.
        vp.setOffscreenPageLimit(2);
        tab.setupWithViewPager(vp);

        imports.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses Fragment.startActivity(Intent) rather than BaseFragment's class overload,
                // so activityBefore is not recorded and no NEW_TASK flag is set.
                startActivity(new Intent(activity, ImportSongListActivity.class));
            }
        });
        // The banner is initialised only when the remote config value ad_type equals "0". For any
        // other value no banner is set up here.
        if(MusicApplication.mFirebaseRemoteConfig.getString("ad_type").equals("0")){
            new AdsUtil().initBannerAds(activity, adViewcontainer, 1);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume returns to the first page, the own-playlist list.
        vp.setCurrentItem(0);
    }

    @Override
    public void onLoad() {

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
