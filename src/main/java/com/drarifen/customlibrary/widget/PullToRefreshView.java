/*
 * The view watches vertical drags over its first child. Once a drag passes the touch slop while
 * that child cannot scroll further in that direction, mode is set, the gesture is taken from the
 * child, and the child follows the finger at a third of the distance. On release the matching
 * listener runs and refreshing is set, which blocks new pulls until the caller reports completion.
 */
package com.drarifen.customlibrary.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/** 包住一个列表：列表到顶时下拉触发头部刷新，到底时上拉触发底部加载 */
public class PullToRefreshView extends LinearLayout {
    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(PullToRefreshView view);
    }

    public interface OnFooterRefreshListener {
        void onFooterRefresh(PullToRefreshView view);
    }

    private OnHeaderRefreshListener headerListener;
    private OnFooterRefreshListener footerListener;
    /**
     * Distance in pixels a finger must move before a drag counts, taken from the system settings.
     */
    private final int slop;
    private float startY;
    /**
     * 0 means no pull, 1 a header pull downward, -1 a footer pull upward.
     */
    private int mode;
    /**
     * Stays true from the listener call until one of the complete methods runs.
     */
    private boolean refreshing;

    public PullToRefreshView(Context context) {
        this(context, null);
    }

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener l) {
        headerListener = l;
    }

    public void setOnFooterRefreshListener(OnFooterRefreshListener l) {
        footerListener = l;
    }

    private void check(float dy) {
        // Only the first child is checked and moved; with no child nothing can start.
        if (refreshing || getChildCount() == 0) return;
        // With a 16px slop, a 20px drag down while the child is at its top sets header mode; the
        // footer case needs a drag beyond -16px while the child is at its bottom. A pull needs its
        // listener to be set.
        if (dy > slop && headerListener != null && !getChildAt(0).canScrollVertically(-1)) mode = 1;
        else if (dy < -slop && footerListener != null && !getChildAt(0).canScrollVertically(1)) mode = -1;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Each new gesture records its start and clears any earlier mode.
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startY = e.getY();
            mode = 0;
        } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE && mode == 0) {
            check(e.getY() - startY);
        }
        // Returning true once a mode is set takes the rest of the gesture away from the child and
        // sends it to onTouchEvent.
        return mode != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // dy is measured from the last ACTION_DOWN; for a down event it is replaced below.
        float dy = e.getY() - startY;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startY = e.getY();
                mode = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // A gesture that reaches here without a mode, for example when no child takes it,
                // can still start a pull.
                if (mode == 0) check(dy);
                // The child moves a third of the finger distance: a 90px drag shifts it 30px.
                if (mode != 0) getChildAt(0).setTranslationY(dy / 3);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The child always springs back on release or cancel.
                if (getChildCount() > 0) getChildAt(0).setTranslationY(0);
                // Only a real release starts a refresh; a cancelled gesture does not.
                if (mode != 0 && e.getActionMasked() == MotionEvent.ACTION_UP) {
                    refreshing = true;
                    // Mode 1 is set only when headerListener is non-null, and -1 only when
                    // footerListener is, so the called listener is set.
                    if (mode == 1) headerListener.onHeaderRefresh(this);
                    else footerListener.onFooterRefresh(this);
                }
                mode = 0;
                break;
        }
        // Taking every event keeps the rest of the gesture coming to this view.
        return true;
    }

    /**
     * Both complete methods clear the same flag, so either one allows the next pull in both
     * directions.
     */
    public void onHeaderRefreshComplete() {
        refreshing = false;
    }

    public void onFooterRefreshComplete() {
        refreshing = false;
    }
}
