/*
 * Walks MusicUtil's stepping rules over a four-song queue A, B, C, d in each play mode: next and
 * previous wrap around, peeks leave musicPosition alone, mode 1 never repeats the current song,
 * mode 2 repeats only on completion, and error skips follow isNext.
 */
package com.easy.qqcloudmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import com.drarifen.customlibrary.db.dao.SongHistoryUtil;
import com.easy.qqcloudmusic.entity.SongBean;
import com.easy.qqcloudmusic.util.MusicUtil;

import org.junit.Test;

public class PlayModeTest extends PlaybackTestCase {
    private final SongBean d = song("ne9", "D", "d", 1);

    private String step(SongBean from, boolean next) {
        return MusicUtil.getSong(ctx, from, next).getSong_id();
    }

    // Rule: the play modes' order (0 cycle, 1 random other, 2 one song), error skips, removal and peeks.
    @Test
    public void modesStepThroughTheQueue() {
        queue(A, B, C, d);
        assertEquals("ne3002", step(A, true));
        assertEquals("ne9", step(C, true));
        assertEquals("ne3001", step(d, true));
        // Previous from the first song wraps to the last and sets musicPosition to 3.
        assertEquals("ne9", step(A, false));
        assertEquals(3, MusicUtil.musicPosition);
        assertEquals("ne3003", MusicUtil.getNext(B).getSong_id());
        assertEquals("ne9", MusicUtil.getBefore(A).getSong_id());
        assertEquals(3, MusicUtil.musicPosition);
        assertEquals("ne3002", MusicUtil.getComplateSong(ctx, A, true).getSong_id());
        MusicUtil.sche = 1;
        // Twenty random steps, in both directions, never return B itself.
        for (int i = 0; i < 20; i++) assertNotEquals("ne3002", step(B, i % 2 == 0));
        MusicUtil.sche = 2;
        assertEquals("ne3003", step(B, true));
        assertEquals("ne3002", MusicUtil.getComplateSong(ctx, B, true).getSong_id());
        MusicUtil.sche = 0;
        // With isNext false the error skip goes backwards, wrapping from A to d; from C none is
        // returned.
        MusicUtil.isNext = false;
        assertEquals("ne3001", MusicUtil.getErrorNextSong(ctx, B).getSong_id());
        assertEquals("ne9", MusicUtil.getErrorNextSong(ctx, A).getSong_id());
        assertEquals("ne3003", MusicUtil.getErrorNextSong(ctx, d).getSong_id());
        assertNull(MusicUtil.getErrorNextSong(ctx, C));
        assertEquals("ne3003", MusicUtil.getSong(ctx, "ne3002").getSong_id());
        // Removing B from history shifts the position to C's new index, 1.
        SongHistoryUtil.deleteOne(ctx, "ne3002");
        assertEquals(1, MusicUtil.musicPosition);
        assertEquals("ne3001", MusicUtil.getSong(ctx, "ne9").getSong_id());
        assertEquals(0, MusicUtil.musicPosition);
    }
}
