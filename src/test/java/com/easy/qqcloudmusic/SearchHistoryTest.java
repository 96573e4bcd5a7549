/*
 * Drives the search history screen under Robolectric and checks how queries are stored and
 * searched. Helpers lay out its list, read a row's text, put entries into the history store, and
 * check that a search hands the query to the results page and closes the screen. The first test
 * enters from the home search box, then checks that a blank query is rejected and a real one is
 * stored and searched. The second test adds three timestamped entries, then checks their order,
 * searching again by tapping an entry, and clearing. History is kept in the database that
 * HistoryUtil reaches, so each test reads it back to confirm the writes.
 */
package com.easy.qqcloudmusic;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarifen.customlibrary.db.dao.HistoryBean;
import com.drarifen.customlibrary.db.dao.HistoryUtil;
import com.easy.qqcloudmusic.activity.MainActivity;
import com.easy.qqcloudmusic.activity.SerachHistoryActivity;
import com.easy.qqcloudmusic.activity.SerachPageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Search history. */
public class SearchHistoryTest extends AppTestCase {
    /**
     * Measuring the RecyclerView and laying it out in a 1000 by 3000 box makes it bind its view
     * holders. Without this, findViewHolderForAdapterPosition returns null and the row lookups
     * fail.
     */
    private static RecyclerView rows(SerachHistoryActivity a) {
        RecyclerView rv = a.findViewById(R.id.rv);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 3000);
        return rv;
    }

    /**
     * Reads the content TextView of the bound row at adapter position i, so the list must first
     * have been laid out through rows.
     */
    private static String row(RecyclerView rv, int i) {
        return ((TextView) rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.content)).getText().toString();
    }

    /**
     * Takes the next started activity off the queue, so each launch can be checked only once. It
     * checks the target screen, the "input" extra and that the history screen finishes itself.
     */
    private static void assertSearch(SerachHistoryActivity a, String input) {
        Intent page = shadowOf(a).getNextStartedActivity();
        assertEquals(SerachPageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(input, page.getStringExtra("input"));
        assertTrue(a.isFinishing());
    }

    /**
     * Time is a string of epoch milliseconds, and a larger value means a newer entry.
     */
    private static void add(String content, String time) {
        HistoryBean b = new HistoryBean();
        b.setContent(content);
        b.setTime(time);
        HistoryUtil.insert(MusicApplication.mContext, b);
    }

    // The home search box opens history; a blank query toasts; a query is stored and searched.
    @Test
    public void queryIsStoredAndSearched() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.serach_view).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(SerachHistoryActivity.class.getName(), open.getComponent().getClassName());
        SerachHistoryActivity a = Robolectric.buildActivity(SerachHistoryActivity.class, open).setup().get();
        TextView search = a.findViewById(R.id.search);
        // A query of only spaces counts as blank: it shows the toast, starts nothing and stores no
        // entry.
        search.setText("  ");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertTrue(HistoryUtil.queryAll(a).isEmpty());
        search.setText("晚安");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertSearch(a, "晚安");
        assertEquals("晚安", HistoryUtil.queryAll(a).get(0).getContent());
    }

    // Rule: newest first; a tapped entry searches again and moves to the top; "clear" empties all.
    @Test
    public void newestFirstTapAndClear() {
        // Entries are added oldest first with times 1000000000000 < 1100000000000 < 1200000000000,
        // so the expected display order is 星河, 海边, 旧时光.
        add("旧时光", "1000000000000");
        add("海边", "1100000000000");
        add("星河", "1200000000000");
        SerachHistoryActivity a = Robolectric.buildActivity(SerachHistoryActivity.class).setup().get();
        RecyclerView rv = rows(a);
        assertEquals(3, rv.getAdapter().getItemCount());
        assertEquals("星河", row(rv, 0));
        assertEquals("海边", row(rv, 1));
        assertEquals("旧时光", row(rv, 2));
        // Tapping the oldest entry, at position 2, must search it and also refresh its time, so it
        // is listed first the next time the screen opens.
        rv.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertSearch(a, "旧时光");
        // A new activity is built because the last one finished after its search. The count is
        // still 3, so the entry searched again was moved, not added twice.
        a = Robolectric.buildActivity(SerachHistoryActivity.class).setup().get();
        rv = rows(a);
        assertEquals(3, rv.getAdapter().getItemCount());
        assertEquals("旧时光", row(rv, 0));
        assertEquals("星河", row(rv, 1));
        a.findViewById(R.id.clear).performClick();
        // The same rv is checked without a new layout, which shows that clear empties the adapter
        // in place as well as the database.
        assertEquals(0, rv.getAdapter().getItemCount());
        assertTrue(HistoryUtil.queryAll(a).isEmpty());
    }
}
