/*
 * Covers the song list details screen for server lists (type 1) and own lists (type 0). It tests
 * collecting and uncollecting through the header checkbox, playing a whole list, and lightening,
 * which replaces paid or blocked songs. Helpers build the SongListBean passed as "bean", put
 * collected lists and stored songs in the database, read the adapter's songs, lay out the header
 * row, and confirm the latest BaseDialog while returning its message. reset clears the current
 * song before each test, so a song set by playing the list can be detected.
 */
package com.easy.qqcloudmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarifen.customlibrary.db.dao.CollectBean;
import com.drarifen.customlibrary.db.dao.CollectUtil;
import com.drarifen.customlibrary.db.dao.SongHistoryBean;
import com.drarifen.customlibrary.db.dao.SongHistoryUtil;
import com.drarifen.customlibrary.db.dao.SongUtil;
import com.drarifen.customlibrary.widget.BaseDialog;
import com.easy.qqcloudmusic.activity.PlaysActivity;
import com.easy.qqcloudmusic.activity.SongListDatailesActivity;
import com.easy.qqcloudmusic.adapter.SongAdapter;
import com.easy.qqcloudmusic.entity.SongBean;
import com.easy.qqcloudmusic.entity.SongListBean;
import com.easy.qqcloudmusic.util.MusicUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class SongListDetailsTest extends AppTestCase {
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void reset() {
        MusicUtil.songBean = new SongBean();
    }

    /**
     * id is used as both id and songlist_id. mine is the own-list id, or null for a server list.
     * collected becomes the "isCollect" extra, which sets the checkbox's starting state.
     */
    private SongListDatailesActivity open(int type, String id, Long mine, boolean collected) {
        SongListBean b = new SongListBean();
        b.setType(type);
        b.setId(id);
        b.setSonglist_id(id);
        b.setSite_id("qq");
        b.setName("歌单");
        b.setImg_url("");
        b.setMine_id(mine);
        return Robolectric.buildActivity(SongListDatailesActivity.class, new Intent(ctx, SongListDatailesActivity.class)
                .putExtra("bean", b).putExtra("isCollect", collected)).setup().get();
    }

    private void collect(int type, String id, Long mine) {
        CollectBean c = new CollectBean();
        c.setType(type);
        c.setPlaylist_id(id);
        c.setMine_id(mine);
        c.setName("歌单");
        c.setNum(0L);
        CollectUtil.insert(ctx, c);
    }

    /**
     * Rows are stored under list "77", which the own-list test opens. canPlay 0 marks a song as
     * blocked, and pay is its pay mode string.
     */
    private void store(String site, String songId, String name, String singer, int canPlay, String pay) {
        com.drarifen.customlibrary.db.dao.SongBean s = new com.drarifen.customlibrary.db.dao.SongBean();
        s.setSonglist_id("77");
        s.setSite_id(site);
        s.setSong_id(songId);
        s.setSong(name);
        s.setSing(singer);
        s.setCan_play(canPlay);
        s.setPay_play(pay);
        SongUtil.insert(ctx, s);
    }

    private static List<SongBean> songs(Activity a) {
        return ((SongAdapter) ((RecyclerView) a.findViewById(R.id.rv)).getAdapter()).dataSource;
    }

    /**
     * Position 0 is the header row, which holds the checkbox, the play button, the hint and the
     * lighten control. Laying out the list makes that row bind.
     */
    private static <V extends View> V head(Activity a, int id) {
        RecyclerView rv = a.findViewById(R.id.rv);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 3000);
        return rv.findViewHolderForAdapterPosition(0).itemView.findViewById(id);
    }

    /**
     * Clicking sure runs the dialog's action. The message is returned so callers can check which
     * question was asked.
     */
    private static String dialogSure() {
        BaseDialog d = (BaseDialog) ShadowDialog.getLatestDialog();
        String msg = ((TextView) d.findViewById(R.id.msg)).getText().toString();
        d.findViewById(R.id.sure).performClick();
        return msg;
    }

    // A server list shows its songs; collect, uncollect after asking, play all makes the queue.
    @Test
    public void serverListCollectAndPlayAll() {
        SongListDatailesActivity a = open(1, "90001", null, false);
        waitFor(() -> songs(a).size() == 4);
        CheckBox cb = head(a, R.id.cb);
        // Collecting needs no confirmation. It stores one row with the list's type and leaves the
        // box checked.
        cb.performClick();
        assertEquals("已收藏", ShadowToast.getTextOfLatestToast());
        List<CollectBean> stored = CollectUtil.queryOne(ctx, "90001");
        assertEquals(1, stored.size());
        assertEquals(1, stored.get(0).getType());
        assertTrue(cb.isChecked());
        // Uncollecting asks first. Only after sure is the row removed, a toast shown and the box
        // unchecked.
        cb.performClick();
        assertEquals("是否确定取消收藏该歌单？", dialogSure());
        assertTrue(CollectUtil.queryOne(ctx, "90001").isEmpty());
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
        assertFalse(cb.isChecked());
        cb.performClick();
        assertEquals(1, CollectUtil.queryOne(ctx, "90001").size());

        // Play all writes the 4 songs to the history queue in list order, makes the first song
        // current, opens PlaysActivity and finishes this screen.
        head(a, R.id.player).performClick();
        List<SongHistoryBean> queue = SongHistoryUtil.queryAll(ctx);
        assertEquals(4, queue.size());
        assertEquals("qq2001", queue.get(0).getSong_id());
        assertEquals("qq2001", MusicUtil.songBean.getSong_id());
        assertEquals(PlaysActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    // An own list loads from the database, its hint counts paid and blocked songs, and lighten stores the lit songs.
    @Test
    public void ownListLoadsCountsAndLightens() {
        collect(0, "77", 77L);
        // With these three rows, the hint reports 2 paid songs and 1 blocked song, and lightening
        // reports 2 tried with 2 successes.
        store("qq", "qq2003", "远方的灯", "周行云", 1, "free");
        store("qq", "qq2002", "海边的信", "陈夏", 0, null);
        store("migu", "mg1003", "晚安城市", "陈夏", 1, "vip");
        SongListDatailesActivity a = open(0, "77", 77L, true);
        assertEquals(3, songs(a).size());
        assertEquals("歌单里有2首歌曲收费,1首应版权要求无法播放,是否尝试点亮他们?", ((TextView) head(a, R.id.lighthint)).getText().toString());
        head(a, R.id.select).performClick();
        dialogSure();
        waitFor(() -> "共尝试点亮2首歌曲，成功2首，失败0首".equals(ShadowToast.getTextOfLatestToast()));
        // Lightening keeps the order. The displayed third song becomes ne3001, and the stored rows
        // become qq2003, ne3003 and a third row whose pay mode is "free".
        waitFor(() -> "ne3001".equals(songs(a).get(2).getSong_id()));
        List<com.drarifen.customlibrary.db.dao.SongBean> rows = SongUtil.query(ctx, "77");
        assertEquals(3, rows.size());
        assertEquals("qq2003", rows.get(0).getSong_id());
        assertEquals("ne3003", rows.get(1).getSong_id());
        assertEquals("free", rows.get(2).getPay_play());
    }

    // Lightening a collected list first moves it into an own list.
    @Test
    public void collectedListMovesIntoOwnListToLighten() {
        // The list is collected as a server list, so lightening must first turn it into an own
        // list, and the dialog message says so.
        collect(1, "90001", null);
        SongListDatailesActivity a = open(1, "90001", null, true);
        waitFor(() -> songs(a).size() == 4);
        head(a, R.id.select).performClick();
        assertTrue(dialogSure().startsWith("该歌单属于“收藏歌单”"));
        // Waits for any toast and then checks its text, so a wrong message fails the test instead
        // of timing out.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("共尝试点亮2首歌曲，成功2首，失败0首", ShadowToast.getTextOfLatestToast());
        // The type 1 collect row is replaced by a type 0 row with the same playlist id and a new
        // mine_id. The 4 lightened songs are stored under that mine_id.
        assertTrue(CollectUtil.query(ctx, 1).isEmpty());
        List<CollectBean> own = CollectUtil.query(ctx, 0);
        assertEquals(1, own.size());
        assertEquals("90001", own.get(0).getPlaylist_id());
        String mine = String.valueOf(own.get(0).getMine_id());
        waitFor(() -> "ne3001".equals(songs(a).get(3).getSong_id()));
        List<com.drarifen.customlibrary.db.dao.SongBean> rows = SongUtil.query(ctx, mine);
        assertEquals(4, rows.size());
        assertEquals("ne3003", rows.get(1).getSong_id());
    }

    // Rule: list "0" can be neither collected nor uncollected.
    @Test
    public void likeListKeepsItsState() {
        // List "0" with mine 0: clicking an unchecked box leaves it unchecked and stores nothing.
        CheckBox cb = head(open(0, "0", 0L, false), R.id.cb);
        cb.performClick();
        assertFalse(cb.isChecked());
        assertTrue(CollectUtil.queryOne(ctx, "0").isEmpty());
        collect(0, "0", 0L);
        cb = head(open(0, "0", 0L, true), R.id.cb);
        assertTrue(cb.isChecked());
        // When the list is already collected, a click keeps the box checked. The dialog shown has
        // no sure button, the row stays and no toast appears.
        cb.performClick();
        assertTrue(cb.isChecked());
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.sure));
        assertEquals(1, CollectUtil.queryOne(ctx, "0").size());
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
