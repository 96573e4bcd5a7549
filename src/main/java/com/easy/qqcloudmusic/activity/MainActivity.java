/*
 * Hosts the app's main screen: a four-page ViewPager of home, song list, collection and mine
 * fragments, kept in step with four tab views, plus a playbar container. The container gets a
 * PlaybarFragment whenever MusicPlayerUtil reports a player. onCreate restores the stored song,
 * makes sure a default collection row exists, and wires the pager and tabs. It then selects the
 * tab for current and asks for notification permission if it is off. Tab clicks and page swipes
 * both end in onClick, which owns the highlight and the current index, so the tabs and the pager
 * always agree. The playbar fragment and its transaction live in fields shared by onCreate,
 * onResume and onDestroy.
 */
package com.easy.qqcloudmusic.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.easy.qqcloudmusic.MusicApplication;
import com.easy.qqcloudmusic.R;
import com.easy.qqcloudmusic.fragment.CollectionFragment;
import com.easy.qqcloudmusic.fragment.HomeFragment;
import com.easy.qqcloudmusic.fragment.MineFragment;
import com.easy.qqcloudmusic.fragment.PlaybarFragment;
import com.easy.qqcloudmusic.fragment.SongListFragment;
import com.easy.qqcloudmusic.util.MusicPlayerUtil;
import com.easy.qqcloudmusic.util.MusicUtil;
import com.easy.qqcloudmusic.util.NotificationsUtils;
import com.easy.qqcloudmusic.util.SpUtil;
import com.drarifen.customlibrary.adapter.BaseFragmentPagerAdapter;
import com.drarifen.customlibrary.db.dao.CollectBean;
import com.drarifen.customlibrary.db.dao.CollectUtil;
import com.drarifen.customlibrary.db.dao.SongHistoryUtil;
import com.drarifen.customlibrary.interfaces.OnDialogClickListener;
import com.drarifen.customlibrary.util.ActivityCollector;
import com.drarifen.customlibrary.util.DialogUtil;
import com.drarifen.customlibrary.util.LogUtil;
import com.drarifen.customlibrary.util.ToastUtil;
import com.drarifen.customlibrary.widget.BaseDialog;
import com.drarifen.customlibrary.widget.HorizontalView;

import java.util.List;

public class MainActivity extends BaseActivity implements
        ViewPager.OnPageChangeListener, View.OnClickListener {

    private HorizontalView home, songlist, collection, mine;
    private FrameLayout playbar;
    private ViewPager vp;
    /**
     * The page order here fixes the indexes used by current and onClick: 0 is home, 1 song list, 2
     * collection, 3 mine.
     */
    private Fragment[] fragments = new Fragment[]{new HomeFragment(), new SongListFragment(), new CollectionFragment(), new MineFragment()};
    private BaseFragmentPagerAdapter fragmentPagerAdapter;
    /**
     * Holds four null titles, one per page, which are passed to the pager adapter.
     */
    private String[] titles = new String[4];
    private FragmentManager fragmentManager;
    /**
     * Created lazily by initplaybar or removePlaybar and then reused, so the instance that was
     * added is the same one that is later removed.
     */
    Fragment playbarFragment;
    /**
     * Set only by initplaybar; removePlaybar treats a non-null value as the sign that a playbar
     * was added.
     */
    FragmentTransaction transaction;
    /**
     * Time in milliseconds of the last back press counted by exit; it starts at 0, so the first
     * press always shows the prompt.
     */
    private long exitTime;
    /**
     * Index of the selected tab and page, from 0 to 3; only onClick and onPageSelected write it.
     */
    private int current = 0;
    private BaseDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutId(R.layout.activity_main);
        playbar = findViewById(R.id.playbar);
        fragmentManager = getSupportFragmentManager();
        MusicUtil.songBean = MusicUtil.getSongBean(this);
        insert();
        fragmentPagerAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), fragments, titles);
        vp.setAdapter(fragmentPagerAdapter);
        // With four pages, a limit of 4 keeps every page alive, so switching tabs does not tear
        // down page views.
        vp.setOffscreenPageLimit(fragments.length);
        vp.addOnPageChangeListener(this);
        home.setOnClickListener(this);
        collection.setOnClickListener(this);
        songlist.setOnClickListener(this);
        mine.setOnClickListener(this);
        // The playbar is attached only when a player exists; onResume repeats this check, so a
        // player started elsewhere shows its bar on return.
        if (MusicPlayerUtil.Companion.isPlayerAvaliable()) {
            initplaybar();
        }
        // Selects the tab for current (0 on first launch) through onClick, which highlights that
        // tab and moves the pager.
        initView();
        playbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any open PlaysActivity is finished through ActivityCollector before a new one
                // starts, so tapping the bar does not stack a second player screen.
                ActivityCollector.finishActivity(PlaysActivity.class);
                Intent intent = new Intent(MainActivity.this, PlaysActivity.class);
                startActivity(intent);
            }
        });
        showMusic();
        show();
        // Fetches and activates Firebase Remote Config values each time this screen is created;
        // the returned task is not awaited.
        MusicApplication.mFirebaseRemoteConfig.fetchAndActivate();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // The dialog is dismissed here only while the activity is not finishing; in the finishing
        // case onDestroy dismisses it.
        if (dialog != null) {
            if (!isFinishing()) {
                dialog.dismiss();
            }
        }
    }

    private void initplaybar() {
        if (playbarFragment == null) {
            playbarFragment = new PlaybarFragment();
        }
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        // A FragmentTransaction can be committed only once, and this field keeps it after commit.
        // The isEmpty check therefore lets only the first call add and commit the replace, and
        // later calls from onResume do nothing.
        if (transaction.isEmpty()) {
            transaction.replace(R.id.playbar, playbarFragment);
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }

    public void removePlaybar() {
        if (playbarFragment == null) {
            playbarFragment = new PlaybarFragment();
        }
        // A null transaction means initplaybar never ran, so there is nothing to remove.
        // commitAllowingStateLoss lets this run from onDestroy, after state has been saved.
        if (transaction != null) {
            fragmentManager.beginTransaction().remove(playbarFragment).commitAllowingStateLoss();
        }
    }


    private void show() {
        boolean permission = NotificationsUtils.isOpen(this);
        // When notification permission is off, a one-button dialog explains the check. Its click
        // closes the dialog and opens this app's system settings page. The dialog is kept in a
        // field so onPause and onDestroy can dismiss it.
        if (!permission) {
            dialog = DialogUtil.showDialog(this, dialog, R.layout.dialog_one, new OnDialogClickListener() {
                @Override
                public void onClick(int position, String message, int type) {
                    dialog.dismiss();
                    OpenNitify();
                }
            }, getString(R.string.permissioncheck));

        }

    }

    private void OpenNitify() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package" URI with this app's package name makes the settings screen open on this
        // app's own details page.
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivity(intent);
    }

    private void showMusic() {
        // The song-history query runs on create, on resume and each time the window gains focus.
        SongHistoryUtil.queryAll(this);
    }

    /**
     * Makes sure the collection table holds the default playlist with id "0". The table is queried
     * first, and a row is inserted only when none comes back, so repeated launches add no
     * duplicate. A new row gets the current epoch milliseconds as a string for its time and a
     * count of 0.
     */
    private void insert() {
        List<CollectBean> list = CollectUtil.queryOne(this, "0");
        if (list == null || list.isEmpty()) {
            CollectBean bean = new CollectBean();
            bean.setContent("");
            bean.setName("我喜欢的歌曲");
            bean.setPic("");
            bean.setNum(0L);
            bean.setPlaylist_id("0");
            bean.setSitetype_id("mine");
            bean.setMine_id(0L);
            bean.setTime(String.valueOf(System.currentTimeMillis()));
            bean.setType(0);
            CollectUtil.insert(this, bean);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (MusicPlayerUtil.Companion.isPlayerAvaliable()) {
            initplaybar();
        }
        showMusic();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    private void initView() {
        // Goes through onClick so tab highlighting and pager position are handled in one place; a
        // value outside 0 to 3 matches no case and does nothing.
        switch (current) {
            case 0:
                onClick(home);
                break;
            case 1:
                onClick(songlist);
                break;
            case 2:
                onClick(collection);
                break;
            case 3:
                onClick(mine);
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Example: swiping to page 2 sets current to 2, and initView calls onClick(collection),
        // which highlights that tab. The pager already shows page 2, so onClick does not set it
        // again.
        current = position;
        initView();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    @Override
    public void onClick(View v) {
        // Every tab is first reset to the normal color and icon, so at most one tab is highlighted
        // once the switch has run.
        home.setColor(R.color.colorText, R.drawable.home);
        songlist.setColor(R.color.colorText, R.drawable.songlist);
        collection.setColor(R.color.colorText, R.drawable.collection);
        mine.setColor(R.color.colorText, R.drawable.mine);
        switch (v.getId()) {
            case R.id.home:
                home.setColor(R.color.colorAccent, R.mipmap.home_focus);
                current = 0;
                break;
            case R.id.songlist:
                songlist.setColor(R.color.colorAccent, R.mipmap.songlist_focus);
                current = 1;
                break;
            case R.id.collection:
                collection.setColor(R.color.colorAccent, R.mipmap.collection_focus);
                current = 2;
                break;
            case R.id.mine:
                mine.setColor(R.color.colorAccent, R.mipmap.mine_focus);
                current = 3;
                break;

        }
        // The guard keeps a call that came from a swipe from setting the pager to the page it
        // already shows.
        if (vp.getCurrentItem() != current) {
            vp.setCurrentItem(current);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int mOrientation = getResources().getConfiguration().orientation;
        if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
        } else if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the playbar fragment and closes any open dialog, so neither outlives this
        // activity.
        removePlaybar();
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back does not return to a previous screen. All tracked activities are finished, the home
        // screen is brought up in a new task, and the event is reported as handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ActivityCollector.finishAll();
            Intent home = new Intent(Intent.ACTION_MAIN);
            home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            home.addCategory(Intent.CATEGORY_HOME);
            startActivity(home);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void exit() {
        // Double-press exit: a press more than 2000 ms after the last counted one shows a prompt
        // and restarts the window, while a press within it ends the process. Example: presses at
        // 10000 and 11500 ms are 1500 ms apart, so the second finishes all activities and calls
        // System.exit(0).
        if (System.currentTimeMillis() - exitTime > 2000) {
            ToastUtil.show("再按一次退出应用");
            exitTime = System.currentTimeMillis();
        } else {
            // Logs the stored music position just before the process ends.
            LogUtil.log("exist", SpUtil.get().getMusicPosition() + "***");
            ActivityCollector.finishAll();
            System.exit(0);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs only when focus is gained, for example after a dialog or another window closes over
        // this one.
        if (hasFocus) {
            showMusic();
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
