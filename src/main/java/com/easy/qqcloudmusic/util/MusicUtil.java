/*
 * Keeps the play queue and the current song as static state. The queue is read fresh from the
 * SongHistoryUtil table on each call, songBean is the current song, and every index change goes
 * through setPosition, which also saves it through SpUtil. Navigation (step, getNext, getBefore
 * and getSong by id) finds a song by song_id through indexOf and wraps around the ends of the
 * queue. The play mode in sche selects the next song: 1 shuffles and 2 repeats on completion.
 * errors counts songs that failed in a row, so getErrorNextSong can stop after one full pass. The
 * remaining helpers copy fields between SongBean, SongHistoryBean and collected rows, and refresh
 * collect counts.
 */
package com.easy.qqcloudmusic.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.drarifen.customlibrary.db.dao.CollectBean;
import com.drarifen.customlibrary.db.dao.CollectUtil;
import com.drarifen.customlibrary.db.dao.SongHistoryBean;
import com.drarifen.customlibrary.db.dao.SongHistoryUtil;
import com.drarifen.customlibrary.db.dao.SongUtil;
import com.drarifen.customlibrary.record.ContactRecord;
import com.drarifen.customlibrary.util.ToastUtil;
import com.easy.qqcloudmusic.MusicApplication;
import com.easy.qqcloudmusic.entity.SongBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * 播放队列与当前歌曲：队列即 SongHistoryUtil 表（按存储顺序），musicPosition 为当前下标。
 */
public class MusicUtil {
    public static SongBean songBean = new SongBean();
    public static int musicPosition;
    /**
     * Play mode read by step and getComplateSong: 1 picks a random other song, 2 repeats the
     * current song on completion, and any other value plays in order.
     */
    public static int sche;
    public static String song_ids = "";
    public static String lrc = "";
    public static Boolean isFirst = false;
    /**
     * Direction of the last step. getErrorNextSong reuses it, so skipping broken songs keeps going
     * the way the user last moved.
     */
    public static boolean isNext = true;
    public static boolean canStart;
    /**
     * Reset by user picks and skips, and raised only by getErrorNextSong.
     */
    private static int errors;
    private static final Random random = new Random();

    public interface MusicCallBack {
        void musicLoad(int type);

        void musicPrepared();

        void musicUpdate(int percent);

        void musicError();

        void musicCompletion();
    }

    /**
     * Replaces the whole queue with list, then finds the current song again by song_id; if it is
     * not in the new list, the position falls back to 0.
     */
    public static void change(Context context, List<SongBean> list) {
        List<SongHistoryBean> queue = new ArrayList<>();
        for (SongBean bean : list) queue.add(getSongHistory(bean));
        SongHistoryUtil.deleteAll(context);
        SongHistoryUtil.insertList(context, queue);
        setPosition(Math.max(indexOf(queue, songBean), 0));
    }

    /**
     * Plays a song that may not be queued yet. A user pick starts a fresh run, so the error count
     * is cleared.
     */
    public static SongBean getSongs(Context context, SongBean bean) {
        errors = 0;
        List<SongHistoryBean> queue = SongHistoryUtil.queryAll(context);
        int i = indexOf(queue, bean);
        if (i < 0) {
            SongHistoryUtil.insert(context, getSongHistory(bean));
            // The queue was read before the insert, so the appended song's index is the old size:
            // a queue of 5 puts it at 5. This holds when insert adds after the existing rows.
            i = queue.size();
        }
        setPosition(i);
        return bean;
    }

    /**
     * Restores the saved song. A saved position outside 0..size-1, such as 7 with 3 rows, falls
     * back to 0; an empty queue gives an empty SongBean rather than null.
     */
    public static SongBean getSongs(Context context) {
        List<SongHistoryBean> queue = SongHistoryUtil.queryAll(context);
        if (queue.isEmpty()) return new SongBean();
        int p = SpUtil.get().getMusicPosition();
        musicPosition = p >= 0 && p < queue.size() ? p : 0;
        return toSong(queue.get(musicPosition));
    }

    /**
     * 已有当前歌曲时同步其在队列中的位置并返回它，否则取保存的当前歌曲。
     */
    public static SongBean getSongBean(Context context) {
        if (songBean == null || songBean.getSong_id() == null) return getSongs(context);
        // If the current song is no longer queued, musicPosition keeps its old value.
        int i = indexOf(SongHistoryUtil.queryAll(context), songBean);
        if (i >= 0) setPosition(i);
        return songBean;
    }

    public static List<SongBean> getSongBean(List<SongHistoryBean> list) {
        List<SongBean> songs = new ArrayList<>();
        for (SongHistoryBean bean : list) songs.add(toSong(bean));
        return songs;
    }

    /**
     * A user skip clears the error count before moving.
     */
    public static SongBean getSong(Context context, SongBean bean, boolean next) {
        errors = 0;
        return step(context, bean, next);
    }

    public static SongBean getComplateSong(Context context, SongBean bean, boolean next) {
        // On natural completion, repeat mode (sche 2) returns the same song; otherwise it moves as
        // a user skip would.
        if (sche == 2 && bean != null) return bean;
        return getSong(context, bean, next);
    }

    public static SongBean getErrorNextSong(Context context, SongBean bean) {
        // 整个队列都无法播放时停止，不再循环
        if (++errors >= SongHistoryUtil.queryAll(context).size()) {
            errors = 0;
            return null;
        }
        return step(context, bean, isNext);
    }

    /**
     * Returns the song after song_id, wrapping from the last song to the first, and null when
     * fewer than 2 songs are queued. If song_id is absent, i stays -1 and j is 0, the first song.
     */
    public static SongBean getSong(Context context, String song_id) {
        List<SongHistoryBean> queue = SongHistoryUtil.queryAll(context);
        int n = queue.size(), i = -1;
        // The loop stops at the first match, so duplicates resolve to the earliest row.
        for (int k = 0; k < n && i < 0; k++) if (TextUtils.equals(queue.get(k).getSong_id(), song_id)) i = k;
        if (n < 2) return null;
        int j = (i + 1) % n;
        setPosition(i >= 0 && j > i ? j - 1 : j);
        return toSong(queue.get(j));
    }

    /**
     * Only looks ahead and does not change musicPosition. An unqueued bean gives index -1, so (-1
     * + 1) % n picks the first song.
     */
    public static SongBean getNext(SongBean bean) {
        List<SongHistoryBean> queue = SongHistoryUtil.queryAll(MusicApplication.mContext);
        if (queue.isEmpty()) return null;
        return toSong(queue.get((indexOf(queue, bean) + 1) % queue.size()));
    }

    public static SongBean getBefore(SongBean bean) {
        List<SongHistoryBean> queue = SongHistoryUtil.queryAll(MusicApplication.mContext);
        if (queue.isEmpty()) return null;
        int n = queue.size();
        // An unqueued bean is treated as index 0 and so wraps to the last song. Adding n keeps the
        // modulo non-negative: index 0 of 4 gives (0 - 1 + 4) % 4 = 3. musicPosition is left
        // unchanged.
        return toSong(queue.get((Math.max(indexOf(queue, bean), 0) - 1 + n) % n));
    }

    public static boolean canPlay(SongBean bean) {
        // Needs both can_play 1 and a non-empty stream_url; pay_play is not checked here.
        return bean != null && bean.getCan_play() == 1 && !TextUtils.isEmpty(bean.getStream_url());
    }

    public static void setMusicError() {
        ToastUtil.show("该歌曲暂时无法播放");
        song_ids = "";
    }

    /**
     * stream_url and can_play are always overwritten, even when the fetched values are null or 0.
     * The other fields keep bean's old value wherever fetched has null, and a null fetched leaves
     * bean untouched.
     */
    public static void updateSongBean(SongBean fetched, SongBean bean) {
        if (fetched == null) return;
        bean.setStream_url(fetched.getStream_url());
        bean.setCan_play(fetched.getCan_play());
        bean.setPay_play(or(fetched.getPay_play(), bean.getPay_play()));
        bean.setSong_name(or(fetched.getSong_name(), bean.getSong_name()));
        bean.setSinger_name(or(fetched.getSinger_name(), bean.getSinger_name()));
        bean.setAlbum_name(or(fetched.getAlbum_name(), bean.getAlbum_name()));
        bean.setPic_url(or(fetched.getPic_url(), bean.getPic_url()));
        bean.setLink(or(fetched.getLink(), bean.getLink()));
        bean.setSite_name(or(fetched.getSite_name(), bean.getSite_name()));
        bean.setSite_pic_url(or(fetched.getSite_pic_url(), bean.getSite_pic_url()));
    }

    /**
     * 点亮过的歌曲按其数据库记录（id 即 ids）换成点亮后的歌源。
     */
    public static void getLight() {
        // A song without a local row id keeps its current source.
        if (songBean.getIds() == null) return;
        List<com.drarifen.customlibrary.db.dao.SongBean> rows = SongUtil.queryTwo(MusicApplication.mContext, songBean.getIds());
        // Only the first row is used, and only when it has a song_id; otherwise site and song ids
        // stay as they are.
        if (rows != null && !rows.isEmpty() && rows.get(0).getSong_id() != null) {
            songBean.setSite_id(rows.get(0).getSite_id());
            songBean.setSong_id(rows.get(0).getSong_id());
        }
    }

    public static void startMusic() {
        MusicPlayerUtil.Companion.getMusic();
    }

    public static void playEnd() {
        MusicPlayerUtil.Companion.cleanPlayer();
    }

    /**
     * Position and duration are both in milliseconds, and the seek bar's max is the duration, so
     * progress and the time labels share one unit.
     */
    public static void initMusicControl(TextView time, TextView time_all, SeekBar seek, View lrc, View pb, View starts) {
        int position = (int) MusicPlayerUtil.Companion.currentPosition();
        int duration = MusicPlayerUtil.Companion.duration();
        time.setText(format(position));
        time_all.setText(format(duration));
        seek.setMax(duration);
        seek.setProgress(position);
    }

    /**
     * Matches on song_id and site_id together, so the same id on another site is not a match; an
     * empty list means the song is not collected.
     */
    public static List<com.drarifen.customlibrary.db.dao.SongBean> getCollectStatus(Context context) {
        return SongUtil.queryOne(context, songBean.getSong_id(), songBean.getSite_id());
    }

    /**
     * Copies the current song into the caller's row, keeping the row's songlist_id, then inserts
     * it and recounts that list.
     */
    public static void addCollect(Context context, com.drarifen.customlibrary.db.dao.SongBean row) {
        row.setPic(songBean.getPic_url());
        row.setSing(songBean.getSinger_name());
        row.setSong(songBean.getSong_name());
        row.setSite_id(songBean.getSite_id());
        row.setSong_id(songBean.getSong_id());
        row.setTime(System.currentTimeMillis() + "");
        row.setCan_play(songBean.getCan_play());
        row.setPay_play(songBean.getPay_play());
        row.setStream_url(songBean.getStream_url());
        SongUtil.insert(context, row);
        getCollectSongNum(row.getSonglist_id(), "");
    }

    /**
     * Recounts the list's songs through SongUtil and writes that number to every CollectBean that
     * has this songlist_id.
     */
    public static void getCollectSongNum(String songlist_id, String type) {
        Context context = MusicApplication.mContext;
        for (CollectBean bean : CollectUtil.queryTwo(context, songlist_id)) {
            bean.setNum(SongUtil.querySongNum(context, songlist_id));
            CollectUtil.update(context, bean);
        }
    }

    public static SongHistoryBean getSongHistory(SongBean bean) {
        SongHistoryBean history = new SongHistoryBean();
        history.setSong_id(bean.getSong_id());
        history.setSite_id(bean.getSite_id());
        history.setSong_name(bean.getSong_name());
        history.setSinger_name(bean.getSinger_name());
        history.setPic_url(bean.getPic_url());
        history.setLink(bean.getLink());
        history.setSite_name(bean.getSite_name());
        history.setSite_pic_url(bean.getSite_pic_url());
        history.setStream_url(bean.getStream_url());
        history.setPay_play(bean.getPay_play());
        history.setSonglist_id(bean.getSonglist_id());
        history.setCan_play(bean.getCan_play());
        // Stamps the creation time in milliseconds as text.
        history.setTime(System.currentTimeMillis() + "");
        return history;
    }

    /**
     * Rebuilds a SongBean from only the fields getSongHistory stores, so fields such as ids stay
     * unset.
     */
    private static SongBean toSong(SongHistoryBean history) {
        SongBean bean = new SongBean();
        bean.setSong_id(history.getSong_id());
        bean.setSite_id(history.getSite_id());
        bean.setSong_name(history.getSong_name());
        bean.setSinger_name(history.getSinger_name());
        bean.setPic_url(history.getPic_url());
        bean.setLink(history.getLink());
        bean.setSite_name(history.getSite_name());
        bean.setSite_pic_url(history.getSite_pic_url());
        bean.setStream_url(history.getStream_url());
        bean.setPay_play(history.getPay_play());
        bean.setSonglist_id(history.getSonglist_id());
        bean.setCan_play(history.getCan_play());
        return bean;
    }

    private static SongBean step(Context context, SongBean bean, boolean next) {
        isNext = next;
        List<SongHistoryBean> queue = SongHistoryUtil.queryAll(context);
        int n = queue.size(), i = indexOf(queue, bean);
        if (n == 0) return null;
        // When bean is not queued, the saved musicPosition, clamped to 0..n-1, is used as the
        // current index.
        if (i < 0) i = Math.max(Math.min(musicPosition, n - 1), 0);
        // Shuffle adds 1 to n-1, so it never lands on the current index: i=2 with n=4 gives 3, 0
        // or 1. The n > 1 guard keeps nextInt's bound positive, and a single song falls through to
        // order mode. Order mode adds n-1 instead of subtracting 1 so that previous wraps: i=0
        // with n=4 gives 3.
        int j = sche == 1 && n > 1 ? (i + 1 + random.nextInt(n - 1)) % n : (i + (next ? 1 : n - 1)) % n;
        setPosition(j);
        return toSong(queue.get(j));
    }

    private static int indexOf(List<SongHistoryBean> queue, SongBean bean) {
        // Matches on song_id alone, ignoring site, and returns the first match; a null bean or
        // song_id gives -1.
        if (bean == null || bean.getSong_id() == null) return -1;
        for (int i = 0; i < queue.size(); i++) {
            if (bean.getSong_id().equals(queue.get(i).getSong_id())) return i;
        }
        return -1;
    }

    /**
     * Saving the record on every change is what lets getSongs(context) restore the position after
     * a restart.
     */
    private static void setPosition(int position) {
        musicPosition = position;
        ContactRecord record = SpUtil.get();
        record.setMusicPosition(position);
        SpUtil.save(record);
    }

    private static String or(String value, String old) {
        return value != null ? value : old;
    }

    private static String format(int ms) {
        // Minutes are not capped at 60, so 3725000 ms shows as 62:05.
        return String.format(Locale.getDefault(), "%02d:%02d", ms / 60000, ms / 1000 % 60);
    }
}
