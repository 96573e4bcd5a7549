/*
 * Opens the home screen, switches its ViewPager to page 1 and finds the SongListFragment there to
 * check its banner and list. The fragment's page field follows paging: it is 2 after the first
 * load and stays 2 after a footer pull that adds nothing. A header pull sets it to 1, and it
 * returns to 2 after the reload. Tapping a list opens SongListDatailesActivity with that list's
 * bean.
 */
package com.easy.qqcloudmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.drarifen.customlibrary.widget.PullToRefreshView;
import com.easy.qqcloudmusic.activity.MainActivity;
import com.easy.qqcloudmusic.activity.SongListDatailesActivity;
import com.easy.qqcloudmusic.entity.SongListBean;
import com.easy.qqcloudmusic.fragment.SongListFragment;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SongListTest extends AppTestCase {
    // The song lists tab shows banner and recommended lists; pulls reload; a tap opens the details.
    @Test
    public void songListsTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.vp)).setCurrentItem(1);
        SongListFragment f = null;
        for (Fragment x : main.getSupportFragmentManager().getFragments()) if (x instanceof SongListFragment) f = (SongListFragment) x;
        // Copied to a local that is effectively final so the waitFor lambdas can read it.
        SongListFragment fragment = f;
        View root = f.getView();
        Banner<?, ?> banner = root.findViewById(R.id.banner);
        RecyclerView rv = root.findViewById(R.id.rv);
        PullToRefreshView pull = root.findViewById(R.id.pull);
        // The first load must fill the banner with 3 items and the list with 5, and move page to
        // 2.
        waitFor(() -> banner.getAdapter() != null && rv.getAdapter().getItemCount() == 5 && fragment.page == 2);
        assertEquals(3, banner.getRealCount());

        f.onFooterRefresh(pull);
        // Waiting on time alone gives background work 500 ms to run, so the checks below fail if
        // the footer pull adds items or changes page.
        long end = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > end);
        assertEquals(5, rv.getAdapter().getItemCount());
        assertEquals(2, f.page);
        f.onHeaderRefresh(pull);
        // The header pull resets page to 1 at once, before the reload brings it back to 2.
        assertEquals(1, f.page);
        waitFor(() -> fragment.page == 2);
        assertEquals(5, rv.getAdapter().getItemCount());

        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 3000);
        // The item at position 1 carries list 90002, with type 1 and marked as recommended.
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SongListDatailesActivity.class.getName(), next.getComponent().getClassName());
        SongListBean bean = (SongListBean) next.getSerializableExtra("bean");
        assertEquals("90002", bean.getId());
        assertEquals(1, bean.getType());
        assertTrue(bean.isRecomment());
    }
}
