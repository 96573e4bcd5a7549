/*
 * Checks how ShareUtil builds a song's share text and how a shared link leads back into playback.
 * The first test fixes the text as "singer - name : link", where the song id and a site code are
 * joined by "||", which is URL-encoded as %7C%7C. The second test sends the share from
 * CollectActivity, opens the resulting link in SharedSongActivity, and waits for it to load the
 * song, record it in history and start PlaysActivity.
 */
package com.easy.qqcloudmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.drarifen.customlibrary.db.dao.SongHistoryUtil;
import com.easy.qqcloudmusic.activity.CollectActivity;
import com.easy.qqcloudmusic.activity.PlaysActivity;
import com.easy.qqcloudmusic.activity.SharedSongActivity;
import com.easy.qqcloudmusic.entity.SongBean;
import com.easy.qqcloudmusic.util.MusicUtil;
import com.easy.qqcloudmusic.util.ShareUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ShareLinkTest extends PlaybackTestCase {
    // Rule: the share link carries "id||site code", a site not in the table stays as it is.
    @Test
    public void buildsSiteCodes() throws Exception {
        SongBean s = song("123", "晚安城市", "陈夏", 1);
        // The song's first site maps to code 2 and "qq" maps to 1. A site with no mapping, such as
        // "xiami", is passed through unchanged.
        assertEquals("陈夏 - 晚安城市 : http://www.music-service.example/sharesong.html?song=123%7C%7C2", ShareUtil.buildSongShareLink(s));
        s.setSite_id("qq");
        assertTrue(ShareUtil.buildSongShareLink(s).endsWith("?song=123%7C%7C1"));
        s.setSite_id("xiami");
        assertTrue(ShareUtil.buildSongShareLink(s).endsWith("?song=123%7C%7Cxiami"));
    }

    // The shared short link opens the song: loaded from the server, stored in the history, played.
    @Test
    public void sharedLinkOpensThePlayer() throws Exception {
        // The share describes whatever song MusicUtil.songBean holds when it is sent.
        MusicUtil.songBean = C;
        CollectActivity from = Robolectric.buildActivity(CollectActivity.class).setup().get();
        ShareUtil.sendSongShareLink(from);
        Intent chooser = shadowOf(from).getNextStartedActivity();
        // The share goes through a chooser, so the text is inside the wrapped EXTRA_INTENT.
        String link = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(link, link.startsWith("https://share-links.example/app?link="));
        // Resetting the current song shows that the opened link, not state left over, supplies the
        // song name asserted below.
        MusicUtil.songBean = new SongBean();
        SharedSongActivity a = Robolectric.buildActivity(SharedSongActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
        // Loading is asynchronous. Peeking waits without taking the started intent off the queue,
        // so the next line can read it.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent play = shadowOf(a).getNextStartedActivity();
        assertEquals(PlaysActivity.class.getName(), play.getComponent().getClassName());
        assertTrue(play.getBooleanExtra("shared", false));
        assertEquals("海边的信", MusicUtil.songBean.getSong_name());
        assertEquals("ne3003", SongHistoryUtil.queryAll(ctx).get(0).getSong_id());
        assertEquals("陈夏", SongHistoryUtil.queryAll(ctx).get(0).getSinger_name());
        assertTrue(a.isFinishing());
        // A full link whose pair names the site as "netease" is also accepted, and it loads song
        // ne3001.
        SharedSongActivity b = Robolectric.buildActivity(SharedSongActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://www.music-service.example/sharesong.html?song=ne3001%7C%7Cnetease"))).setup().get();
        waitFor(() -> shadowOf(b).peekNextStartedActivity() != null);
        assertEquals("晚安城市", MusicUtil.songBean.getSong_name());
    }
}
