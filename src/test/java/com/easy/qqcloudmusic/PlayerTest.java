/*
 * Drives PlaysActivity over a queue of test songs. Opening it starts the first song, loads its
 * lyrics and shows time and length; the test then seeks by dragging the lyrics, uses play, next,
 * previous and mode, deletes and taps queue rows, collects through CollectActivity's result, and
 * reopens the screen while music plays. Two smaller tests cover a song marked unplayable and a
 * stream the player fails to open, both reported with the same toast.
 */
package com.easy.qqcloudmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarifen.customlibrary.db.dao.SongHistoryUtil;
import com.drarifen.customlibrary.db.dao.SongUtil;
import com.easy.qqcloudmusic.activity.CollectActivity;
import com.easy.qqcloudmusic.activity.PlaysActivity;
import com.easy.qqcloudmusic.util.MusicPlayerUtil;
import com.easy.qqcloudmusic.util.MusicUtil;
import com.easy.qqcloudmusic.util.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.io.IOException;
import java.time.Duration;

public class PlayerTest extends PlaybackTestCase {
    /**
     * Activity under test, read by field() and text().
     */
    private PlaysActivity a;

    private void waitPlaying(String id) {
        // Done once the player runs and MusicUtil.song_ids equals the given id.
        waitFor(() -> playing() && id.equals(MusicUtil.song_ids));
    }

    private static View row(RecyclerView rv, int i) {
        // Lays the list out at 1000 × 3000 so the wanted row has a view holder; rows not laid out
        // give none.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 3000);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    private Object field(String name) throws Exception {
        // Reads a private field of the activity by reflection.
        Field f = PlaysActivity.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(a);
    }

    private String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    // Stream and lyrics, time and seek bar, play/pause, next/previous, mode, queue list, collect.
    @Test
    public void playsTheQueue() throws Exception {
        queue(A, B, C);
        a = Robolectric.buildActivity(PlaysActivity.class).setup().get();
        waitFor(() -> playing() && "ne3001".equals(MusicUtil.song_ids) && MusicUtil.lrc.startsWith("[00:00.00]晚安城市"));
        // Advancing the main-looper clock 2 s moves the shown time to 00:02; the length, 600000 ms
        // from the shared media info, shows as 10:00.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("晚安城市", text(R.id.song));
        assertEquals("00:02", text(R.id.time));
        assertEquals("10:00", text(R.id.time_all));
        SeekBar seek = a.findViewById(R.id.seek);
        assertEquals(600000, seek.getMax());
        assertEquals(2, seek.getProgress() / 1000);
        View lrc = (View) field("lrc");
        // Drags the lyric view up by 100000 px in down, move and up events; the test expects the
        // player to land at 25000 ms.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, -100000}, {MotionEvent.ACTION_UP, -100000}})
            lrc.dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], 10, e[1], 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(25000, MusicPlayerUtil.Companion.currentPosition());
        a.findViewById(R.id.starts).performClick();
        assertFalse(playing());
        a.findViewById(R.id.starts).performClick();
        assertTrue(playing());
        a.findViewById(R.id.after).performClick();
        waitPlaying("ne3002");
        assertEquals("雨后花园", text(R.id.song));
        a.findViewById(R.id.before).performClick();
        waitPlaying("ne3001");
        for (int mode : new int[]{1, 2, 0}) {
            a.findViewById(R.id.sche).performClick();
            assertEquals(mode, SpUtil.get().getMusicType());
            assertEquals(mode, MusicUtil.sche);
        }
        RecyclerView rv = a.findViewById(R.id.rv);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 3000);
        // Deleting the third row drops C from history and from the list, leaving two.
        rv.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.del).performClick();
        assertEquals(2, SongHistoryUtil.queryAll(ctx).size());
        assertEquals(2, rv.getAdapter().getItemCount());
        row(rv, 1).performClick();
        waitPlaying("ne3002");
        ((View) field("collects")).performClick();
        // Collect opens CollectActivity for a result; a returned id of 7 adds the current song to
        // list "7".
        Intent collect = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(CollectActivity.class.getName(), collect.getComponent().getClassName());
        shadowOf(a).receiveResult(collect, Activity.RESULT_OK, new Intent().putExtra("id", 7L));
        assertEquals("ne3002", SongUtil.query(ctx, "7").get(0).getSong_id());
        // 3 s, then 1 s more after reopening, give 00:04, so a new screen keeps the running song
        // rather than starting over.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        a = Robolectric.buildActivity(PlaysActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(playing());
        assertEquals("00:04", text(R.id.time));
    }

    // A song that can't play moves on to the next.
    @Test
    public void unplayableSongMovesOn() throws Exception {
        // X has can_play 0, so it is skipped with a toast and C plays.
        queue(X, C);
        a = Robolectric.buildActivity(PlaysActivity.class).setup().get();
        waitPlaying("ne3003");
        assertEquals("该歌曲暂时无法播放", ShadowToast.getTextOfLatestToast());
        assertEquals("海边的信", ((TextView) field("songs")).getText().toString());
        assertEquals("海边的信", text(R.id.song));
    }

    // Rule: a stream the player can't open is reported, not waited on.
    @Test
    public void unopenableStreamIsReported() {
        // Preparing A's stream address throws an IOException, so opening the screen must end in
        // the unplayable toast.
        ShadowMediaPlayer.addException(DataSource.toDataSource(System.getProperty("music.base.url") + "stream/netease/ne3001.wav"), new IOException("unreachable"));
        queue(A, B);
        a = Robolectric.buildActivity(PlaysActivity.class).setup().get();
        waitFor(() -> "该歌曲暂时无法播放".equals(ShadowToast.getTextOfLatestToast()));
    }
}
