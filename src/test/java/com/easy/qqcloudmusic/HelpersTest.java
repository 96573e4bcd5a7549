/*
 * Checks small helpers in isolation under Robolectric: the lyric line parser, DES encrypt and
 * decrypt, both shareText helpers, the reply check that toasts a failure message, and the SQLite
 * helpers for collections, songs and play history. The database test reads back only rows it
 * inserts itself.
 */
package com.easy.qqcloudmusic;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.drarifen.customlibrary.db.dao.*;
import com.drarifen.customlibrary.entity.BaseBean;
import com.drarifen.customlibrary.util.OkHttpUtil;
import com.easy.qqcloudmusic.util.*;
import com.hw.lrcviewlib.LrcRow;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** Helpers and their rules: lyric parsing, DES and sharing, reply checks, the SQLite helpers. */
public class HelpersTest extends AppTestCase {
    @Test
    public void lrcParse() {
        DefaultLrcRowsParser p = new DefaultLrcRowsParser();
        // Time is minutes, seconds and hundredths: [01:02.50] gives 60000 + 2000 + 50 × 10 = 62500
        // ms, and without the fraction it is 62000.
        assertEquals(62500, p.parse("[01:02.50]晚风").get(0).getTime());
        assertEquals(62000, p.parse("[01:02]晚风").get(0).getTime());
        // Two time tags on one line give two rows with the same text, the second at 5000 ms.
        List<LrcRow> rows = p.parse("[00:01.00][00:05.00]副歌");
        assertEquals(2, rows.size());
        assertEquals(5000, rows.get(1).getTime());
        assertEquals("副歌", rows.get(1).getContent());
        // A tag with no time returns null, while a line with no tag returns an empty list, so
        // callers must handle both.
        assertNull(p.parse("[ti:标题]"));
        assertTrue(p.parse("没有时间的一行").isEmpty());
    }

    @Test
    public void desAndShareText() throws Exception {
        byte[] key = ShareUtil.initKey();
        byte[] data = "歌曲分享".getBytes("UTF-8");
        byte[] secret = ShareUtil.encrypt(data, key);
        // The ciphertext must differ from the input and decrypt back to it with the same key.
        assertFalse(Arrays.equals(data, secret));
        assertArrayEquals(data, ShareUtil.decrypt(secret, key));
        Application app = RuntimeEnvironment.getApplication();
        ShareUtil.shareText(app, "标题", "链接");
        com.drarifen.customlibrary.util.ShareUtil.shareText(app, "标题", "链接");
        // Each helper starts one chooser, read back in start order, wrapping an ACTION_SEND with
        // the link as text and the title as title.
        for (int i = 0; i < 2; i++) {
            Intent chooser = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals("链接", send.getStringExtra(Intent.EXTRA_TEXT));
            assertEquals("标题", send.getStringExtra(Intent.EXTRA_TITLE));
        }
        // An empty or null link starts nothing.
        ShareUtil.shareText(app, "标题", "");
        com.drarifen.customlibrary.util.ShareUtil.shareText(app, "标题", null);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void vertify() {
        BaseBean<String> bean = new BaseBean<>();
        bean.setCode("1");
        // Code "1" passes with no toast; code "0" fails and toasts the message; null fails.
        assertTrue(OkHttpUtil.vertify(bean));
        assertNull(ShadowToast.getTextOfLatestToast());
        bean.setCode("0");
        bean.setMsg("歌单不存在");
        assertFalse(OkHttpUtil.vertify(bean));
        assertEquals("歌单不存在", ShadowToast.getTextOfLatestToast());
        assertFalse(OkHttpUtil.vertify(null));
    }

    @Test
    public void databaseQueries() {
        Application c = RuntimeEnvironment.getApplication();
        for (int i = 0; i < 3; i++) {
            CollectBean b = new CollectBean();
            b.setPlaylist_id("p" + i);
            b.setMine_id(100L + i);
            // Types run 0, 0, 1 and mine ids 100 to 102, so type 0 matches two rows and mine id
            // "101" matches p1.
            b.setType(i == 2 ? 1 : 0);
            CollectUtil.insert(c, b);
            assertNotNull(b.getId());
        }
        assertEquals(2, CollectUtil.query(c, 0).size());
        assertEquals("p2", CollectUtil.query(c, 1).get(0).getPlaylist_id());
        assertEquals("p1", CollectUtil.queryTwo(c, "101").get(0).getPlaylist_id());
        assertEquals(100L, (long) CollectUtil.queryOne(c, "p0").get(0).getMine_id());

        for (String list : new String[]{"100", "100", "101"}) {
            SongBean s = new SongBean();
            s.setSonglist_id(list);
            SongUtil.insert(c, s);
        }
        // Counts songs by list id; a null id counts every row.
        assertEquals(2, SongUtil.querySongNum(c, "100"));
        assertEquals(0, SongUtil.querySongNum(c, "102"));
        assertEquals(3, SongUtil.querySongNum(c, null));

        for (String id : new String[]{"b", "a", "c"}) {
            SongHistoryBean h = new SongHistoryBean();
            h.setSong_id(id);
            SongHistoryUtil.insert(c, h);
        }
        // After "a" is deleted, the rest come back in insertion order.
        SongHistoryUtil.deleteOne(c, "a");
        List<SongHistoryBean> q = SongHistoryUtil.queryAll(c);
        assertEquals(2, q.size());
        assertEquals("b", q.get(0).getSong_id());
        assertEquals("c", q.get(1).getSong_id());
    }
}
