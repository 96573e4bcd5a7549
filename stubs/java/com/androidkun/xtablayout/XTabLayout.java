// Stand-in for XTabLayout (com.androidkun:XTabLayout): a row of text tabs tied to a ViewPager.
package com.androidkun.xtablayout;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/** Each tab is an equal-width TextView; the selected one is bold, opaque and selected. */
public class XTabLayout extends LinearLayout {
    private ViewPager viewPager;

    /**
     * attrs go only to LinearLayout, so any tab attributes in XML are ignored, unlike the real
     * XTabLayout, which reads them and scrolls as a HorizontalScrollView.
     */
    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public Tab newTab() {
        return new Tab(new TextView(getContext()));
    }

    public void addTab(Tab tab) {
        final int position = getChildCount();
        tab.view.setGravity(Gravity.CENTER);
        tab.view.setPadding(0, 24, 0, 24);
        tab.view.setOnClickListener(v -> select(position));
        addView(tab.view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        highlight(viewPager == null ? 0 : viewPager.getCurrentItem());
    }

    /** Replaces the tabs with the pager's page titles and keeps tabs and pages in step. */
    public void setupWithViewPager(ViewPager pager) {
        viewPager = pager;
        removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            addTab(newTab().setText(adapter.getPageTitle(i)));
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                highlight(position);
            }
        });
    }

    private void select(int position) {
        if (viewPager != null) {
            viewPager.setCurrentItem(position);
        }
        highlight(position);
    }

    private void highlight(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView view = (TextView) getChildAt(i);
            view.setSelected(i == position);
            view.setTypeface(null, i == position ? Typeface.BOLD : Typeface.NORMAL);
            view.setAlpha(i == position ? 1f : 0.6f);
        }
    }

    public static class Tab {
        private final TextView view;

        Tab(TextView view) {
            this.view = view;
        }

        public Tab setText(CharSequence text) {
            view.setText(text);
            return this;
        }
    }
}
