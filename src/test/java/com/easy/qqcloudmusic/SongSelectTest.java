/*
 * Tests the song selection screen, which receives SongBeans in a "list" extra. Only songs that
 * can't play are listed: a single playable song leaves the list empty, and out of three songs only
 * the one with can_play 0 appears. The title bar's right button toggles select all, and its label
 * switches between "取消全选" and "全选". The light button submits the checked songs while a loading
 * dialog shows.
 */
package com.easy.qqcloudmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.easy.qqcloudmusic.activity.SongSelectActivity;
import com.easy.qqcloudmusic.entity.SongBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

public class SongSelectTest extends AppTestCase {
    /**
     * canPlay 0 marks the song as unable to play, and pay is its pay mode string.
     */
    private static SongBean song(String site, String id, String name, String singer, int canPlay, String pay) {
        SongBean s = new SongBean();
        s.setSite_id(site);
        s.setSong_id(id);
        s.setSong_name(name);
        s.setSinger_name(singer);
        s.setCan_play(canPlay);
        s.setPay_play(pay);
        return s;
    }

    private static SongSelectActivity open(SongBean... songs) {
        return Robolectric.buildActivity(SongSelectActivity.class, new Intent(RuntimeEnvironment.getApplication(), SongSelectActivity.class)
                .putExtra("list", new ArrayList<>(Arrays.asList(songs)))).setup().get();
    }

    /**
     * Lays out the list so every row binds, then checks that each row's checkbox matches checked.
     */
    private static void assertChecked(RecyclerView rv, boolean checked) {
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 3000);
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            assertEquals(checked, ((CheckBox) rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.cb)).isChecked());
        }
    }

    // The list shows only when a song can't play; select all / none; light submits the selection.
    @Test
    public void selectAndLighten() {
        SongSelectActivity free = open(song("qq", "qq2003", "远方的灯", "周行云", 1, "vip"));
        assertEquals(0, ((RecyclerView) free.findViewById(R.id.rv)).getAdapter().getItemCount());
        SongSelectActivity a = open(song("qq", "qq2002", "海边的信", "陈夏", 0, "vip"),
                song("migu", "mg1003", "晚安城市", "陈夏", 1, "vip"), song("qq", "qq2003", "远方的灯", "周行云", 1, "free"));
        RecyclerView rv = a.findViewById(R.id.rv);
        assertEquals(1, rv.getAdapter().getItemCount());
        // Nothing is checked yet, so light only shows a toast. Resetting the toasts afterwards
        // makes the later null check meaningful.
        a.findViewById(R.id.light).performClick();
        waitFor(() -> "没有需要点亮的歌曲".equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();

        // Select all checks every listed row and changes the label to "取消全选".
        a.base_right.performClick();
        assertEquals("取消全选", a.base_right.getText().toString());
        assertChecked(rv, true);
        a.findViewById(R.id.light).performClick();
        // The loading dialog shows at once. The wait needs both the dialog to close and at least 1
        // s to pass, and a successful submit shows no toast.
        assertTrue(a.load.isShowing());
        long end = System.currentTimeMillis() + 1000;
        waitFor(() -> !a.load.isShowing() && System.currentTimeMillis() > end);
        assertNull(ShadowToast.getTextOfLatestToast());
        // A second click unchecks every row and restores the label "全选".
        a.base_right.performClick();
        assertEquals("全选", a.base_right.getText().toString());
        assertChecked(rv, false);
    }
}
