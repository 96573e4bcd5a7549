/*
 * Shows the web page linked to the current song in a WebView and coordinates it with music
 * playback. onLoad loads MusicUtil.songBean's link and sets the source title. When a page finishes
 * loading, playback is paused if the player is available, and the close button switches
 * PlayFragmentActivity back to fragment 0 and may resume playback. initLinkView sets up the
 * WebView settings and a client that handles page completion, SSL errors and navigation. The
 * presenter callbacks are empty since this screen makes no requests of its own.
 */
package com.easy.qqcloudmusic.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.http.SslError;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.easy.qqcloudmusic.R;
import com.easy.qqcloudmusic.activity.PlayFragmentActivity;
import com.easy.qqcloudmusic.util.MusicPlayerUtil;
import com.easy.qqcloudmusic.util.MusicUtil;

public class WebFragment extends BaseFragment {
    private WebView link_web;
    private TextView link_title;
    private ImageView link_close;
    private View link_view;

    @Override
    public void onBegin() {
        // initLinkView also installs a close listener; the one set here comes afterwards and
        // replaces it, because a View keeps a single click listener.
        initLinkView();
        link_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlayFragmentActivity.showFragment(0);
                // Switching back to fragment 0 comes first; playback then resumes only if
                // isPlayAvaliablenotplay returns true.
                if (MusicPlayerUtil.Companion.isPlayAvaliablenotplay())
                    MusicPlayerUtil.Companion.start();
            }
        });
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_web;
    }

    @Override
    public void onLoad() {
        // Link and site name are checked separately; a null link leaves the WebView empty while
        // the title can still be set.
        if (MusicUtil.songBean.getLink() != null)
            link_web.loadUrl(MusicUtil.songBean.getLink());

        if (MusicUtil.songBean.getSite_name() != null)
            link_title.setText("来自" + MusicUtil.songBean.getSite_name());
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

    private void initLinkView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and later, a secure page is not allowed to load insecure subresources.
            link_web.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        link_web.getSettings().setJavaScriptEnabled(true);
        link_web.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        link_web.getSettings().setDomStorageEnabled(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Lets page media start without a tap; the call is guarded at API 17.
            link_web.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }

        //设置此属性，可任意比例缩放
        link_web.getSettings().setUseWideViewPort(true);
        // Together with the wide viewport, the page is laid out at its own viewport width and
        // zoomed out to fit the screen.
        link_web.getSettings().setLoadWithOverviewMode(true);

        link_web.getSettings().setSupportZoom(true);
        link_web.setFocusable(true);

        // Text zoom is fixed at 100 percent so the system font-size setting does not rescale page
        // text.
        link_web.getSettings().setTextZoom(100);
        link_web.requestFocus();

        link_web.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The title is set again after each finished page, including navigations inside
                // the WebView, so it follows the current songBean.
                link_title.setText("来自" + MusicUtil.songBean.getSite_name());

                // Music is paused after every finished page load while the player is available.
                if (MusicPlayerUtil.Companion.isPlayerAvaliable())
                    MusicPlayerUtil.Companion.pause();
            }

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler mHandler, SslError error) {
                // The failed load waits on the user: continue calls proceed, while cancel and the
                // back key call cancel.
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage("ssl证书验证失败");
                //点击继续
                builder.setPositiveButton("继续", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mHandler.proceed();
                    }
                });
                //取消访问
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mHandler.cancel();
                    }
                });
                // 返回键取消访问并关闭对话框
                builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // Only the key release counts, so one back press cancels once; the dialog
                        // is dismissed here because returning true consumes the event.
                        if (event.getAction() == KeyEvent.ACTION_UP
                                && keyCode == KeyEvent.KEYCODE_BACK) {
                            mHandler.cancel();
                            dialog.dismiss();
                            return true;
                        }
                        return false;
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Returning false lets this WebView load every navigation itself instead of
                // passing the URL to another app.
                return false;
            }

        });

        link_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MusicPlayerUtil.Companion.isPlayAvaliablenotplay())
                    MusicPlayerUtil.Companion.start();
            }
        });

    }

}
