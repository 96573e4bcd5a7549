/*
 * Sends HistoryBean storage to DaoHelper for the history table.
 */
package com.drarifen.customlibrary.db.dao;

import android.content.Context;

import java.util.List;

public class HistoryUtil {
    private static final String TABLE = "history";

    public static void insert(Context context, HistoryBean bean) {
        DaoHelper.insert(context, TABLE, bean);
    }

    public static void update(Context context, HistoryBean bean) {
        DaoHelper.update(context, TABLE, bean);
    }

    public static void deleteAll(Context context) {
        // With no where clause, every history row is removed.
        DaoHelper.delete(context, TABLE, null);
    }

    public static List<HistoryBean> queryAll(Context context) {
        // A null selection returns all rows, lowest id first.
        return DaoHelper.query(context, HistoryBean.class, TABLE, null);
    }
}
