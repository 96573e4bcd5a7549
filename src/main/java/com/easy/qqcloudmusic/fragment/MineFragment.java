/*
 * Settings screen: each row toggles a stored preference, clears the cache, or opens the about,
 * rating, sharing or feedback screens. onBegin routes clicks from the eight rows to onClick and
 * requests the declaration text through iPresenter. initData receives that reply on the main
 * thread and keeps its content in about, which the about row later hands to WebActivity. onLoad
 * fills the cache label and the three switches from the record SpUtil returns, and each toggle
 * writes back by fetching that record, changing one field and saving it.
 */
package com.easy.qqcloudmusic.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SwitchCompat;

import com.easy.qqcloudmusic.MusicApplication;
import com.easy.qqcloudmusic.R;
import com.easy.qqcloudmusic.activity.FeedBackActivity;
import com.easy.qqcloudmusic.activity.WebActivity;
import com.easy.qqcloudmusic.util.ShareUtil;
import com.easy.qqcloudmusic.util.SpUtil;
import com.easy.qqcloudmusic.util.UrlUtil;
import com.drarifen.customlibrary.entity.BaseBean;
import com.drarifen.customlibrary.record.ContactRecord;
import com.drarifen.customlibrary.util.OkHttpUtil;
import com.drarifen.customlibrary.util.PhoneUtil;
import com.drarifen.customlibrary.util.ToastUtil;
import com.drarifen.customlibrary.widget.BaseDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class MineFragment extends BaseFragment implements View.OnClickListener {
    private SwitchCompat swi,enable_locked_player,enable_night_mode;
    private LinearLayout swi_ll,locked_player_ll,night_mode_ll,cache_ll,about_ll,rate_ll,share_ll,feedback_ll;
    private TextView cache;
    private BaseDialog dialog;
    /**
     * Declaration text shown by the about row; it stays empty until initData parses a reply that
     * OkHttpUtil.vertify accepts, so tapping about before then opens the page with empty content.
     */
    private String about = "";

    @Override
    public void onBegin() {
        swi_ll.setOnClickListener(this);
        locked_player_ll.setOnClickListener(this);
        night_mode_ll.setOnClickListener(this);
        cache_ll.setOnClickListener(this);
        about_ll.setOnClickListener(this);
        rate_ll.setOnClickListener(this);
        share_ll.setOnClickListener(this);
        feedback_ll.setOnClickListener(this);
        getAbout();
    }

    /**
     * No request body is sent; the reply arrives through initData.
     */
    private void getAbout(){
        iPresenter.loadData(UrlUtil.declaration, false, null);
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void onLoad() {
        // The switches take their state from the stored record rather than from any field here, so
        // storage decides what they show.
        cache.setText(PhoneUtil.getCacheSize(MusicApplication.mContext));
        swi.setChecked(SpUtil.get().isOpen());
        enable_locked_player.setChecked(SpUtil.get().getEnableLockedPlayer());
        enable_night_mode.setChecked(SpUtil.get().getEnableNightMode());
    }

    @Override
    public void showLoading() {
        load.show();
    }

    @Override
    public void hideLoading() {
        load.dismiss();
    }

    @Override
    public void showErrorMsg(String msg) {
    }

    @Override
    public void initData(String httpUrl, String data) {
        // A parse exception is only printed and leaves bean null; about changes only when
        // OkHttpUtil.vertify accepts the parsed bean.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BaseBean<String> bean = null;
                try {
                    bean = new Gson()
                            .fromJson(data, new TypeToken<BaseBean<String>>() {
                            }.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (OkHttpUtil.vertify(bean)) {
                    about = bean.getContent();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // In each toggle the switch view is flipped first and its new state is saved, so the
        // stored flag matches what the switch shows after a tap.
        switch (v.getId()) {
            case R.id.swi_ll:
                swi.setChecked(!swi.isChecked());
                // A fresh record is fetched for each toggle, so the save keeps the other stored
                // fields as they currently are.
                ContactRecord sp = SpUtil.get();
                sp.setOpen(swi.isChecked());
                SpUtil.save(sp);
                break;
            case R.id.locked_player_ll:
                enable_locked_player.setChecked(!enable_locked_player.isChecked());
                ContactRecord splock = SpUtil.get();
                splock.setEnableLockedPlayer(enable_locked_player.isChecked());
                SpUtil.save(splock);
                break;
            case R.id.night_mode_ll:
                enable_night_mode.setChecked(!enable_night_mode.isChecked());
                ContactRecord spn = SpUtil.get();
                spn.setEnableNightMode(enable_night_mode.isChecked());
                SpUtil.save(spn);

                // The mode is read back from the record just saved: checked gives MODE_NIGHT_YES,
                // unchecked gives MODE_NIGHT_NO.
                AppCompatDelegate.setDefaultNightMode(SpUtil.get().getEnableNightMode()
                        ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);

                // Starting a new instance of the same activity class and finishing the current one
                // rebuilds the screen under the new night mode, with a fade instead of the default
                // transition.
                startActivity(new Intent(activity, activity.getClass()));
                activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                activity.finish();
                break;
            case R.id.cache_ll:
                // The size is read before clearing so the toast reports the amount removed; the
                // label is then set to the size measured after clearing.
                String size = PhoneUtil.getCacheSize(activity);
                PhoneUtil.clearCache(activity);
                cache.setText(PhoneUtil.getCacheSize(activity));
                ToastUtil.show("已清理" + size);
                break;
            case R.id.about_ll:
                startActivity(new Intent(activity, WebActivity.class)
                        .putExtra("title", "关于")
                        .putExtra("content", about));
                break;
            case R.id.rate_ll:
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The view intent is limited to the store app package, so this app's listing opens
                // there rather than through a chooser.
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName()));
                intent.setPackage("com.android.vending");
                startActivity(intent);
                break;
            case R.id.share_ll:
                // The shared text is the slogan resource followed by the store link built from
                // this app's package name.
                String shareText = getString(R.string.share_slogan) +" https://play.google.com/store/apps/details?id=" + activity.getPackageName();
                ShareUtil.shareText(MusicApplication.mContext,"酷云音乐",shareText);
                break;
            case R.id.feedback_ll:
                startActivity(FeedBackActivity.class);
                break;
        }
    }
}
