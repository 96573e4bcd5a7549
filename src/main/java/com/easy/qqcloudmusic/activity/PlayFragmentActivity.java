package com.easy.qqcloudmusic.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.easy.qqcloudmusic.R;
import com.easy.qqcloudmusic.fragment.PlaybarFragment;
import com.easy.qqcloudmusic.fragment.WebFragment;
import com.easy.qqcloudmusic.util.SpUtil;

/**
 * Holds PlaybarFragment and WebFragment in one container and switches between them by show/hide,
 * never by replace.
 */
public class PlayFragmentActivity extends BaseActivity {
    /**
     * These fields are static and shared across instances. Each activity creates its own
     * fragments, and the static methods act on those of the most recently created activity.
     */
    private static FragmentManager fragmentManager;
    private static Fragment[] fragments = new Fragment[]{new PlaybarFragment(), new WebFragment()};
    private static boolean isFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutId(R.layout.activity_players);
        fragments = new Fragment[]{new PlaybarFragment(), new WebFragment()};
        // When SpUtil reports open, the web fragment is shown first.
        isFirst = SpUtil.get().isOpen();
        fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction()
                .add(R.id.fragment, fragments[0]).add(R.id.fragment, fragments[1])
                .hide(fragments[1]).show(fragments[0]).commit();
        if (isFirst) {
            fragmentManager.beginTransaction().show(fragments[1]).hide(fragments[0]).commit();
        }


    }

    public static void loadWeb() {
        ((WebFragment) fragments[1]).onLoad();
    }


    /**
     * Position 1 shows the web fragment. Any other value shows the player and clears isFirst.
     */
    public static void showFragment(int position) {
        if (position == 1) {
            fragmentManager.beginTransaction().show(fragments[1]).hide(fragments[0]).commit();
        } else {
            isFirst = false;
            fragmentManager.beginTransaction().show(fragments[0]).hide(fragments[1]).commit();
        }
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
