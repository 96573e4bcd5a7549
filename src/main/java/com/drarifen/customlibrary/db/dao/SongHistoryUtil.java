/*
 * Sends SongHistoryBean storage to DaoHelper for the song_history table.
 */
package com.drarifen.customlibrary.db.dao;

import android.content.Context;

import java.util.List;

public class SongHistoryUtil {
    private static final String TABLE = "song_history";

    public static void insert(Context context, SongHistoryBean bean) {
        DaoHelper.insert(context, TABLE, bean);
    }

    public static void insertList(Context context, List<SongHistoryBean> list) {
        // All rows go in one transaction, so a failure part way leaves none of them stored.
        DaoHelper.insertList(context, TABLE, list);
    }

    public static void deleteOne(Context context, String song_id) {
        // Removes every row with this song_id, whatever its site.
        DaoHelper.delete(context, TABLE, "song_id = ?", song_id);
    }

    public static void deleteAll(Context context) {
        DaoHelper.delete(context, TABLE, null);
    }

    public static List<SongHistoryBean> queryAll(Context context) {
        // Returns every row in id order.
        return DaoHelper.query(context, SongHistoryBean.class, TABLE, null);
    }
}
