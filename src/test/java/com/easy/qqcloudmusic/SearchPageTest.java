/*
 * Tests the search results page, whose ViewPager holds the four tab fragments listed in TABS by
 * index: songs, song lists, singers and albums. Helpers open the page with an "input" extra, find
 * a tab's list by fragment class, join the site names of the TipsBean groups its adapter holds,
 * submit a query through the search box's IME action and simulate a vertical drag. Results arrive
 * asynchronously, so the assertions wait with waitFor. The tests cover loading and reloading the
 * songs tab, one load per tab per query, the paged "more" screen, and SerachPageMoreActivity
 * choosing its fragment from "type".
 */
package com.easy.qqcloudmusic;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.drarifen.customlibrary.adapter.BaseRecycleAdapter;
import com.drarifen.customlibrary.db.dao.HistoryUtil;
import com.drarifen.customlibrary.persenter.IPresenter;
import com.easy.qqcloudmusic.activity.SerachMoreActivity;
import com.easy.qqcloudmusic.activity.SerachPageActivity;
import com.easy.qqcloudmusic.activity.SerachPageMoreActivity;
import com.easy.qqcloudmusic.entity.TipsBean;
import com.easy.qqcloudmusic.fragment.*;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import okhttp3.RequestBody;

/** Search results. */
public class SearchPageTest extends AppTestCase {
    /**
     * The order matters: the tab index passed to rv and tips, and the counter slots in
     * eachTabLoadsOncePerQuery, are positions in this list.
     */
    private static final List<Class<?>> TABS = Arrays.asList(SearchSongFragment.class, SearchSongListFragment.class, SearchSingerFragment.class, SearchAlbumFragment.class);

    private static SerachPageActivity open(String input) {
        return Robolectric.buildActivity(SerachPageActivity.class, new Intent().putExtra("input", input)).setup().get();
    }

    /**
     * Matches by exact class rather than instanceof. Throws an AssertionError when the ViewPager
     * has not yet created that tab's fragment.
     */
    private static RecyclerView rv(FragmentActivity a, int tab) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f.getClass() != TABS.get(tab)) continue;
            RecyclerView rv = f.getView().findViewById(R.id.rv);
            // The layout makes the list bind view holders for callers that read rows.
            rv.measure(0, 0);
            rv.layout(0, 0, 1000, 3000);
            return rv;
        }
        throw new AssertionError("no tab " + tab);
    }

    @SuppressWarnings("unchecked")
    private static BaseRecycleAdapter<TipsBean> tips(FragmentActivity a, int tab) {
        return (BaseRecycleAdapter<TipsBean>) rv(a, tab).getAdapter();
    }

    /**
     * Joins site names in adapter order. For example, three groups give "咪咕音乐,QQ音乐,网易云音乐", and an
     * empty adapter gives an empty string.
     */
    private static String sites(BaseRecycleAdapter<TipsBean> adapter) {
        return adapter.dataSource.stream().map(TipsBean::getSite_name).collect(Collectors.joining(","));
    }

    private static void search(SerachPageActivity a, String text) {
        TextView search = a.findViewById(R.id.search);
        search.setText(text);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static void pull(View v, float dy) {
        // Each pair is a touch action and a multiplier for dy, all at x 100. DOWN is at y 400, and
        // the two MOVEs and the UP are at 400 + dy, so dy -200 drags up to 200 and dy 200 drags
        // down to 600.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 1}, {MotionEvent.ACTION_MOVE, 1}, {MotionEvent.ACTION_UP, 1}}) {
            v.dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], 100, 400 + e[1] * dy, 0));
        }
    }

    // The songs tab shows per-site results for "input"; a new query (empty: toast) reloads it.
    @Test
    public void songsTabLoadsAndReloads() {
        SerachPageActivity a = open("城市");
        BaseRecycleAdapter<TipsBean> songs = tips(a, 0);
        // This query is expected to give three site groups.
        waitFor(() -> songs.getItemCount() == 3);
        assertEquals("咪咕音乐,QQ音乐,网易云音乐", sites(songs));
        assertEquals("晚安城市", songs.getItem(0).getSongs().get(0).getSong_name());
        assertEquals("咪咕音乐", ((TextView) rv(a, 0).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tips_name)).getText());
        // An empty query only shows a toast. The next search replaces the groups inside the same
        // adapter, which is why songs is reused and not looked up again.
        search(a, "");
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        search(a, "练习");
        waitFor(() -> "酷狗音乐".equals(sites(songs)));
        assertEquals(10, songs.getItem(0).getSongs().size());
        // The submitted query is also written to search history, and it is read back as the first
        // entry.
        assertEquals("练习", HistoryUtil.queryAll(a).get(0).getContent());
    }

    // Rule: each tab loads once per query; a new query makes every tab load again when shown.
    @Test
    public void eachTabLoadsOncePerQuery() {
        SerachPageActivity a = open("城市");
        int[] n = new int[4];
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            int k = TABS.indexOf(f.getClass());
            // The presenter is replaced by one that counts loadData calls by tab index before
            // delegating, so the real loading still happens.
            if (k >= 0) ((BaseFragment) f).iPresenter = new IPresenter((BaseFragment) f) {
                @Override
                public void loadData(String url, boolean showLoading, RequestBody body) {
                    n[k]++;
                    super.loadData(url, showLoading, body);
                }
            };
        }
        ViewPager vp = a.findViewById(R.id.vp);
        // Visiting tabs 1, 0, 1, 3, 1 gives {0,1,0,1}. Tab 0 already loaded during setup, before
        // the counter was installed. Tab 1 counts one load despite three visits, tab 3 counts one,
        // and tab 2 is never shown.
        for (int tab : new int[]{1, 0, 1, 3, 1}) vp.setCurrentItem(tab);
        assertArrayEquals(new int[]{0, 1, 0, 1}, n);
        // Waits for the song lists tab's first result before searching again.
        waitFor(() -> "网易云音乐".equals(sites(tips(a, 1))));
        search(a, "练习");
        // After the new query, tabs 0 and 1 each load once more when shown, giving {1,2,0,1}. Tab
        // 3 is not shown again, so it stays at 1.
        for (int tab : new int[]{0, 1, 0, 1}) vp.setCurrentItem(tab);
        assertArrayEquals(new int[]{1, 2, 0, 1}, n);
        waitFor(() -> "酷狗音乐".equals(sites(tips(a, 1))) && "酷狗音乐".equals(sites(tips(a, 0))));
    }

    // A site's "more" opens SerachMoreActivity, paged by footer/header pulls; "type" picks the fragment.
    @Test
    public void moreIsPaged() {
        SerachPageActivity a = open("练习");
        BaseRecycleAdapter<TipsBean> songs = tips(a, 0);
        // This query gives a single site group, whose row shows the more link.
        waitFor(() -> songs.getItemCount() == 1);
        View more = rv(a, 0).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tips_more);
        assertEquals(View.VISIBLE, more.getVisibility());
        more.performClick();
        Intent intent = shadowOf(a).getNextStartedActivity();
        // The "bean" extra carries the tab title and the query to the more screen.
        TipsBean bean = (TipsBean) intent.getSerializableExtra("bean");
        assertEquals("歌曲", bean.getM_titles());
        assertEquals("练习", bean.getM_input());
        SerachMoreActivity m = Robolectric.buildActivity(SerachMoreActivity.class, intent).setup().get();
        RecyclerView list = m.findViewById(R.id.rv);
        // The more screen first loads a page of 10.
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("酷狗音乐", ((TextView) m.findViewById(R.id.tips_name)).getText().toString());
        // At the bottom of the list an upward drag acts as a footer pull, and the count grows from
        // 10 to 11. Back at the top, a downward drag acts as a header pull that reloads the first
        // 10.
        list.scrollBy(0, 10000);
        pull(m.findViewById(R.id.pull), -200);
        waitFor(() -> list.getAdapter().getItemCount() == 11);
        list.scrollBy(0, -10000);
        pull(m.findViewById(R.id.pull), 200);
        waitFor(() -> list.getAdapter().getItemCount() == 10);

        // "type" 2 opens SearchSingerFragment, which matches index 2 in TABS. "type" 1 opens a
        // list expected to load one item.
        SerachPageMoreActivity p = Robolectric.buildActivity(SerachPageMoreActivity.class, new Intent().putExtra("type", 2)).setup().get();
        assertTrue(p.getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof SearchSingerFragment);
        SerachPageMoreActivity lists = Robolectric.buildActivity(SerachPageMoreActivity.class, new Intent().putExtra("type", 1)).setup().get();
        waitFor(() -> ((RecyclerView) lists.findViewById(R.id.rv)).getAdapter().getItemCount() == 1);
    }
}
