/*
 * Fragment that shows caller-built views in a ViewPager under a row of indicator dots, one dot per
 * CarouselBean. In cycle mode the caller's views carry a copy at each end. Once scrolling stops,
 * settle jumps off a copy without animation, and real maps any pager index back to a data index
 * for dots and clicks. setData may run before or after onCreateView, because apply waits for the
 * pager and runs again when the view is built. Each landing on a new page index sends message 0 to
 * an optional handler.
 */
package com.drarifen.customlibrary.other.banner;

import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.drarifen.customlibrary.R;
import com.drarifen.customlibrary.entity.CarouselBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 循环ViewPager：views 为 [末项副本, 项1..项N, 首项副本]，停在两端时跳到对应的真实页。
 */
public class CycleViewPagerView extends Fragment {
    public interface OnItemClickListener {
        void onItemClick(CarouselBean bean, int position, View view);
    }

    private ViewPager pager;
    private LinearLayout indicator;
    /**
     * Pager pages in order, including the end copies in cycle mode.
     */
    private final List<View> views = new ArrayList<>();
    /**
     * Data for clicks and dots; in cycle mode its size is views.size() - 2.
     */
    private final List<CarouselBean> infos = new ArrayList<>();
    /**
     * When scrollable is false the touch listener consumes events so the pager cannot be dragged;
     * center is kept until the indicator exists.
     */
    private boolean cycle, scrollable = true, center;
    /**
     * lastItem is the last settled pager index, used to detect real page changes; state holds the
     * current ViewPager scroll state.
     */
    private int selectedRes, unselectedRes, lastItem, state = ViewPager.SCROLL_STATE_IDLE;
    private Handler handler;
    private View.OnTouchListener touchListener;
    private OnItemClickListener listener;

    private final PagerAdapter adapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View v = views.get(position);
            // A view can have only one parent, so it is detached from any earlier container before
            // being added.
            if (v.getParent() != null) ((ViewGroup) v.getParent()).removeView(v);
            container.addView(v);
            return v;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    };

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.view_cycle_banner, container, false);
        pager = root.findViewById(R.id.l2_pager);
        indicator = root.findViewById(R.id.l2_indicator);
        // An external touch listener that consumes the event wins; otherwise the event is consumed
        // only when scrolling is disabled.
        pager.setOnTouchListener((v, e) -> (touchListener != null && touchListener.onTouch(v, e)) || !scrollable);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator();
                // A selection made while idle, as from a non-animated setCurrentItem, gets no
                // later state change, so it settles here.
                if (state == ViewPager.SCROLL_STATE_IDLE) settle();
            }

            @Override
            public void onPageScrollStateChanged(int s) {
                state = s;
                // After a swipe, the jump off an end copy waits until scrolling stops so the swipe
                // animation is not cut short.
                if (s == ViewPager.SCROLL_STATE_IDLE) settle();
            }
        });
        // Applies any centering choice made before the view existed.
        setIndicatorCenter(center);
        apply();
        return root;
    }

    public void setData(List<View> views, List<CarouselBean> list, OnItemClickListener listener) {
        this.views.clear();
        if (views != null) this.views.addAll(views);
        infos.clear();
        if (list != null) infos.addAll(list);
        this.listener = listener;
        apply();
    }

    private void apply() {
        // Before onCreateView there is no pager to fill; onCreateView calls apply again.
        if (pager == null) return;
        for (int i = 0; i < views.size(); i++) {
            final int p = i;
            // Click listeners map the pager index to a data index at click time; with no listener,
            // the views keep whatever click handlers they had.
            if (listener != null) views.get(i).setOnClickListener(v -> {
                int r = real(p);
                // A click with no matching bean passes null, e.g. when infos is shorter than the
                // real page count.
                listener.onItemClick(r < infos.size() ? infos.get(r) : null, r, v);
            });
        }
        indicator.removeAllViews();
        // 4dp of padding around each dot, converted to pixels.
        int pad = (int) (4 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < infos.size(); i++) {
            ImageView dot = new ImageView(pager.getContext());
            dot.setPadding(pad, pad, pad, pad);
            indicator.addView(dot);
        }
        pager.setAdapter(adapter);
        // Cycle mode starts on index 1, the first real page, because index 0 is the copy of the
        // last one.
        lastItem = cycle && views.size() > 2 ? 1 : 0;
        pager.setCurrentItem(lastItem, false);
        updateIndicator();
    }

    private int real(int p) {
        int n = views.size();
        // Without cycle mode, or with two views or fewer, there are no copies and pager indices
        // are data indices.
        if (!cycle || n <= 2) return p;
        // Example: 5 views for 3 items; index 0 maps to 2, index 4 maps to 0, and indices 1 to 3
        // map to 0 to 2.
        return p == 0 ? n - 3 : p == n - 1 ? 0 : p - 1;
    }

    private void settle() {
        int n = views.size(), p = pager.getCurrentItem();
        // Example with 5 views: resting on 0 jumps to 3, the real last page, and resting on 4
        // jumps to 1.
        if (cycle && n > 2 && (p == 0 || p == n - 1)) pager.setCurrentItem(p == 0 ? n - 2 : 1, false);
        p = pager.getCurrentItem();
        // The handler is told only when the settled index differs from the last one, so landing on
        // the same page again sends nothing.
        if (p != lastItem) {
            lastItem = p;
            if (handler != null) handler.sendEmptyMessage(0);
        }
    }

    private void updateIndicator() {
        if (indicator == null) return;
        // Dots are indexed by data position, so an end copy lights the same dot as the page it
        // copies.
        int r = real(pager.getCurrentItem());
        for (int i = 0; i < indicator.getChildCount(); i++) {
            ((ImageView) indicator.getChildAt(i)).setImageResource(i == r ? selectedRes : unselectedRes);
        }
    }

    private void setIndicatorCenter(boolean center) {
        this.center = center;
        if (indicator == null) return;
        // The layout must place the indicator directly in a FrameLayout, or this cast fails.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) indicator.getLayoutParams();
        // Always on the bottom edge, and either centered horizontally or aligned to the end.
        lp.gravity = Gravity.BOTTOM | (center ? Gravity.CENTER_HORIZONTAL : Gravity.END);
        indicator.setLayoutParams(lp);
    }

    public void setIndicatorCenter() {
        setIndicatorCenter(true);
    }

    public void setIndicatorDrawable(int selected, int unselected) {
        selectedRes = selected;
        unselectedRes = unselected;
        // The resource ids apply at once to existing dots and to dots created later by apply.
        updateIndicator();
    }

    public boolean isCycle() {
        return cycle;
    }

    public void setCycle(boolean cycle) {
        // real and settle read this directly, but the starting page only changes at the next
        // apply.
        this.cycle = cycle;
    }

    public boolean isScrollable() {
        return scrollable;
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    public void setOnTouchListener(View.OnTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    public void setCurHandle(Handler handler) {
        // The handler receives an empty message 0 each time the settled page changes.
        this.handler = handler;
    }

    public int getCurrentPostion() {
        // Returns the raw pager index, which counts the leading copy in cycle mode, or 0 before
        // the view exists.
        return pager == null ? 0 : pager.getCurrentItem();
    }
}
