/*
 * Typed access to the song table through DaoHelper, plus row counts taken directly with
 * DatabaseUtils on the shared database.
 */
package com.drarifen.customlibrary.db.dao;

import android.content.Context;
import android.database.DatabaseUtils;

import java.util.List;

public class SongUtil {
    private static final String TABLE = "song";

    public static void insert(Context context, SongBean bean) {
        DaoHelper.insert(context, TABLE, bean);
    }

    public static void insertList(Context context, List<SongBean> list) {
        // The whole list is written in one transaction.
        DaoHelper.insertList(context, TABLE, list);
    }

    public static void delete(Context context, SongBean bean) {
        // Deletes by primary key only; rows for the same song in other lists remain.
        DaoHelper.delete(context, TABLE, "id = ?", String.valueOf(bean.getId()));
    }

    public static List<SongBean> query(Context context, String songlist_id) {
        // songlist_id is TEXT, so the argument must match exactly, e.g. "0" but not "00".
        return DaoHelper.query(context, SongBean.class, TABLE, "songlist_id = ?", songlist_id);
    }

    public static List<SongBean> queryTwo(Context context, Long id) {
        // Lookup by primary key, so the list holds at most one bean.
        return DaoHelper.query(context, SongBean.class, TABLE, "id = ?", String.valueOf(id));
    }

    public static List<SongBean> queryOne(Context context, String song_id, String site_id) {
        // Both values must match for a row to be returned.
        return DaoHelper.query(context, SongBean.class, TABLE, "song_id = ? AND site_id = ?", song_id, site_id);
    }

    // songlist_id null counts every collected song
    public static long querySongNum(Context context, String songlist_id) {
        if (songlist_id == null) return DatabaseUtils.queryNumEntries(DaoHelper.db(context), TABLE);
        // Otherwise only rows of that list are counted, e.g. "0" counts the songs stored under
        // list 0.
        return DatabaseUtils.queryNumEntries(DaoHelper.db(context), TABLE, "songlist_id = ?", new String[]{songlist_id});
    }
}
