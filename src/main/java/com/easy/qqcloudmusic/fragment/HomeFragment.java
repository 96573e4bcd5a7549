/*
 * Presents the home screen's search bar as a tappable text label instead of an editable field.
 * Tapping it opens SerachHistoryActivity through BaseFragment's class-based startActivity. move
 * animates the bar upward over 500 ms, and the remaining view hooks have empty bodies.
 */
package com.easy.qqcloudmusic.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easy.qqcloudmusic.MusicApplication;
import com.easy.qqcloudmusic.R;
import com.easy.qqcloudmusic.activity.SerachHistoryActivity;
import com.drarifen.customlibrary.util.DisplayUtil;
import com.drarifen.customlibrary.widget.LimitEditView;

public class HomeFragment extends BaseFragment {
    private LimitEditView search;
    private LinearLayout serach_view;
    private TextView search_tv;

    @Override
    public int setLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void onBegin() {
        // Hiding the LimitEditView and showing the TextView leaves the bar acting only as a
        // button.
        search.setVisibility(View.GONE);
        search_tv.setVisibility(View.VISIBLE);

        serach_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // BaseFragment's overload records activityBefore and adds FLAG_ACTIVITY_NEW_TASK.
                startActivity(SerachHistoryActivity.class);
            }
        });
    }

    /**
     * 移动搜索框
     */
    private void move(boolean show){
        float y = serach_view.getY();

        // Animates translationY from 0 to -y + 50dp, which moves the bar until its top sits 50dp
        // below its parent's top. For example, y = 400px with 50dp = 150px gives an end value of
        // -250px.
        ObjectAnimator animator = ObjectAnimator.ofFloat(serach_view, "translationY", 0, -y + DisplayUtil.dp2px(MusicApplication.mContext, 50));

        AnimatorSet as = new AnimatorSet();
        as.play(animator);
        as.setDuration(500);
        as.start();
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
