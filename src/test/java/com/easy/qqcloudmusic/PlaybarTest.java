/*
 * Starts playback of A, B, C, opens MainActivity and works its playbar: the label reads
 * name-singer, play toggles the player, next and previous move the label, the mode button cycles
 * 1, 2, 0 into both SpUtil and MusicUtil.sche, and collect adds and removes the song in list "0"
 * with its count.
 */
package com.easy.qqcloudmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.drarifen.customlibrary.db.dao.CollectUtil;
import com.drarifen.customlibrary.db.dao.SongUtil;
import com.easy.qqcloudmusic.activity.MainActivity;
import com.easy.qqcloudmusic.util.MusicUtil;
import com.easy.qqcloudmusic.util.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class PlaybarTest extends PlaybackTestCase {
    // The main screen's playbar shows the song, plays/pauses, steps, switches mode and collects into list "0".
    @Test
    public void playbarControlsPlayback() {
        queue(A, B, C);
        startPlaying();
        View bar = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.playbar);
        // The song view may not exist yet when the activity returns, so the test waits for it.
        waitFor(() -> bar.findViewById(R.id.song) != null);
        TextView song = bar.findViewById(R.id.song);
        assertEquals("晚安城市-陈夏", song.getText().toString());
        bar.findViewById(R.id.start).performClick();
        assertFalse(playing());
        bar.findViewById(R.id.start).performClick();
        assertTrue(playing());
        bar.findViewById(R.id.next).performClick();
        assertEquals("雨后花园-林小雨", song.getText().toString());
        // Waits until B is really playing so that previous steps back from B, not from A.
        waitFor(() -> playing() && "ne3002".equals(MusicUtil.songBean.getSong_id()));
        bar.findViewById(R.id.before).performClick();
        assertEquals("晚安城市-陈夏", song.getText().toString());
        for (int mode : new int[]{1, 2, 0}) {
            bar.findViewById(R.id.sche).performClick();
            assertEquals(mode, SpUtil.get().getMusicType());
            assertEquals(mode, MusicUtil.sche);
        }
        bar.findViewById(R.id.collect).performClick();
        assertEquals("已收藏", ShadowToast.getTextOfLatestToast());
        assertEquals("ne3001", SongUtil.query(ctx, "0").get(0).getSong_id());
        // Collecting also keeps list "0"'s stored count in step: 1 after adding, 0 after removing.
        assertEquals(1L, (long) CollectUtil.queryTwo(ctx, "0").get(0).getNum());
        bar.findViewById(R.id.collect).performClick();
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
        assertEquals(0, SongUtil.query(ctx, "0").size());
        assertEquals(0L, (long) CollectUtil.queryTwo(ctx, "0").get(0).getNum());
    }
}
