/*
 * Shows one search result fragment on its own screen, chosen by the intent's "type" extra: 0
 * songs, 1 playlists, 2 singers, 3 albums, the same order as the tabs of the tabbed search page.
 * The fragment is added to the R.id.fragment container in onCreate, and the presenter callbacks
 * are empty.
 */
package com.easy.qqcloudmusic.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.easy.qqcloudmusic.R;
import com.easy.qqcloudmusic.fragment.SearchAlbumFragment;
import com.easy.qqcloudmusic.fragment.SearchSingerFragment;
import com.easy.qqcloudmusic.fragment.SearchSongFragment;
import com.easy.qqcloudmusic.fragment.SearchSongListFragment;

public class SerachPageMoreActivity extends BaseActivity {

    private Fragment fragment;
    private int serach_type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutId(R.layout.activity_serach_page_more);
        // A missing extra defaults to 0, the song fragment.
        serach_type = getIntent().getIntExtra("type", 0);
        switch (serach_type){
            case 0 :
                fragment = new SearchSongFragment();
                break;
            case 1 :
                fragment = new SearchSongListFragment();
                break;
            case 2 :
                fragment = new SearchSingerFragment();
                break;
            case 3 :
                fragment = new SearchAlbumFragment();
                break;
            default:
                break;
        }
        // commit schedules the transaction rather than running it immediately.
        getSupportFragmentManager().beginTransaction().add(R.id.fragment, fragment).commit();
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
