package com.easy.qqcloudmusic;

import android.content.Context;

import com.easy.qqcloudmusic.entity.SongBean;
import com.easy.qqcloudmusic.util.MusicPlayerUtil;
import com.easy.qqcloudmusic.util.MusicUtil;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.Arrays;
import java.util.List;

/** Shared by the playback tests: a fresh player and queue, netease songs from the catalogue. */
public abstract class PlaybackTestCase extends AppTestCase {
    protected final Context ctx = RuntimeEnvironment.getApplication();
    protected static final SongBean A = song("ne3001", "晚安城市", "陈夏", 1), B = song("ne3002", "雨后花园", "林小雨", 1),
            C = song("ne3003", "海边的信", "陈夏", 1), X = song("ne3004", "山间小路", "北岛乐队", 0);

    @Before
    public void resetPlayback() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        if (MusicApplication.mediaPlayer != null) MusicApplication.mediaPlayer.release();
        MusicApplication.mediaPlayer = null;
        MusicPlayerUtil.Companion.setMusicCallBack(null);
        MusicUtil.songBean = new SongBean();
        MusicUtil.song_ids = MusicUtil.lrc = "";
        MusicUtil.sche = MusicUtil.musicPosition = 0;
        MusicUtil.isNext = true;
    }

    protected static SongBean song(String id, String name, String singer, int canPlay) {
        SongBean s = new SongBean();
        s.setSite_id("netease");
        s.setSong_id(id);
        s.setSong_name(name);
        s.setSinger_name(singer);
        s.setCan_play(canPlay);
        return s;
    }

    /** Makes the songs the queue with the first one current, as a tapped list row does. */
    protected void queue(SongBean... songs) {
        List<SongBean> list = Arrays.asList(songs);
        MusicUtil.change(ctx, list);
        MusicUtil.songBean = MusicUtil.getSongs(ctx, songs[0]);
    }

    /** Plays the current song the way the playbar's play button does with no player loaded. */
    protected void startPlaying() {
        MusicPlayerUtil.Companion.initPlayer(ctx);
        MusicUtil.startMusic();
        waitFor(MusicPlayerUtil.Companion::isPlayerAvaliable);
    }

    protected static boolean playing() {
        return MusicPlayerUtil.Companion.isPlayerAvaliable();
    }
}
