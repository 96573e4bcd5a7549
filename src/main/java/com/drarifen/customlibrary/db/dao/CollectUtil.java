/*
 * Typed wrappers that send CollectBean inserts, updates, deletes and lookups to DaoHelper against
 * the collect table; each query returns its matches ordered by id.
 */
package com.drarifen.customlibrary.db.dao;

import android.content.Context;

import java.util.List;

public class CollectUtil {
    private static final String TABLE = "collect";

    public static void insert(Context context, CollectBean bean) {
        DaoHelper.insert(context, TABLE, bean);
    }

    public static void update(Context context, CollectBean bean) {
        DaoHelper.update(context, TABLE, bean);
    }

    public static void delete(Context context, CollectBean bean) {
        // Deletes by primary key only, so a bean that was never inserted, whose id is null,
        // matches no row.
        DaoHelper.delete(context, TABLE, "id = ?", String.valueOf(bean.getId()));
    }

    public static List<CollectBean> query(Context context, int type) {
        return DaoHelper.query(context, CollectBean.class, TABLE, "type = ?", String.valueOf(type));
    }

    public static List<CollectBean> queryOne(Context context, String playlist_id) {
        return DaoHelper.query(context, CollectBean.class, TABLE, "playlist_id = ?", playlist_id);
    }

    /**
     * mine_id is an INTEGER column, but the text argument still matches because SQLite applies the
     * column's numeric affinity, so "5" matches 5.
     */
    public static List<CollectBean> queryTwo(Context context, String mine_id) {
        return DaoHelper.query(context, CollectBean.class, TABLE, "mine_id = ?", mine_id);
    }
}
