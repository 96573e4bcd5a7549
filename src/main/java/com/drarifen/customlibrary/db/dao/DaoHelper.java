/*
 * Lays the four bean classes onto SQLite tables by reflection and performs generic insert, update,
 * delete and query for the per-table utility classes. A shared helper, rebuilt when the
 * application context differs, opens music.db. onCreate builds each table from its bean's
 * non-static fields in TABLES/BEANS order. values turns a bean into ContentValues by field name
 * and query does the reverse, so column names, field names and the two parallel arrays must stay
 * in step.
 */
package com.drarifen.customlibrary.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

// One database for the four beans; each table has an id primary key and a column per bean field.
public class DaoHelper extends SQLiteOpenHelper {
    /**
     * Parallel to BEANS: index i names the table for BEANS[i].
     */
    private static final String[] TABLES = {"collect", "history", "song", "song_history"};
    private static final Class<?>[] BEANS = {CollectBean.class, HistoryBean.class, SongBean.class, SongHistoryBean.class};
    private static DaoHelper helper;
    private final Context context;

    private DaoHelper(Context context) {
        super(context, "music.db", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (int i = 0; i < TABLES.length; i++) {
            // id is declared here as the autoincrement key, so the field loop skips it.
            StringBuilder sql = new StringBuilder("CREATE TABLE " + TABLES[i] + " (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field f : fields(BEANS[i])) {
                // Only String maps to TEXT; Long, int and boolean fields all become INTEGER, e.g.
                // CollectBean gives content TEXT, num INTEGER and isRecommend INTEGER.
                if (!f.getName().equals("id")) sql.append(", ").append(f.getName()).append(f.getType() == String.class ? " TEXT" : " INTEGER");
            }
            db.execSQL(sql.append(")").toString());
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Always keyed on the application context, so an activity passed in is not kept; synchronized
     * so concurrent callers share one helper.
     */
    static synchronized SQLiteDatabase db(Context context) {
        Context app = context.getApplicationContext();
        if (helper == null || helper.context != app) helper = new DaoHelper(app);
        return helper.getWritableDatabase();
    }

    private static List<Field> fields(Class<?> cls) {
        List<Field> list = new ArrayList<>();
        for (Field f : cls.getDeclaredFields()) {
            if (Modifier.isStatic(f.getModifiers())) continue;
            // Lets the private bean fields be read and written by values, insert and query.
            f.setAccessible(true);
            list.add(f);
        }
        return list;
    }

    static void insert(Context context, String table, Object bean) {
        try {
            // With CONFLICT_REPLACE, a bean whose id already exists replaces that row; a null id
            // is left out of the values, so SQLite assigns a new key.
            long id = db(context).insertWithOnConflict(table, null, values(bean), SQLiteDatabase.CONFLICT_REPLACE);
            // -1 marks a failed insert, and the bean's id is then left unchanged.
            if (id == -1) return;
            Field f = bean.getClass().getDeclaredField("id");
            f.setAccessible(true);
            // Writes the new row id back, so later update or delete calls can address this row.
            f.set(bean, id);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    static void insertList(Context context, String table, List<?> beans) {
        SQLiteDatabase db = db(context);
        // insert reopens the database through db(), which returns the same database, so every row
        // joins this transaction; an exception skips setTransactionSuccessful and rolls all rows
        // back.
        db.beginTransaction();
        try {
            for (Object bean : beans) insert(context, table, bean);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    static void update(Context context, String table, Object bean) {
        ContentValues values = values(bean);
        // The row is matched on the bean's id; the values also rewrite the id column with that
        // same value.
        db(context).update(table, values, "id = ?", new String[]{values.getAsString("id")});
    }

    static void delete(Context context, String table, String where, String... args) {
        // A null where clause deletes every row, as the deleteAll methods rely on.
        db(context).delete(table, where, args);
    }

    static <T> List<T> query(Context context, Class<T> cls, String table, String where, String... args) {
        List<T> list = new ArrayList<>();
        // Rows come back in ascending id; try-with-resources closes the cursor even if reflection
        // fails.
        try (Cursor c = db(context).query(table, null, where, args, null, null, "id")) {
            List<Field> fields = fields(cls);
            while (c.moveToNext()) {
                // Every bean class needs a no-argument constructor.
                T bean = cls.getDeclaredConstructor().newInstance();
                for (Field f : fields) {
                    int i = c.getColumnIndex(f.getName());
                    // A column that is missing from the table or is NULL leaves the field at its
                    // default, e.g. null for a Long or 0 for an int.
                    if (i < 0 || c.isNull(i)) continue;
                    Class<?> t = f.getType();
                    // The type dispatch mirrors onCreate: booleans come back from nonzero
                    // integers, and every remaining type goes through getInt.
                    if (t == String.class) f.set(bean, c.getString(i));
                    else if (t == Long.class || t == long.class) f.set(bean, c.getLong(i));
                    else if (t == boolean.class || t == Boolean.class) f.set(bean, c.getInt(i) != 0);
                    else f.set(bean, c.getInt(i));
                }
                list.add(bean);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        return list;
    }

    private static ContentValues values(Object bean) {
        ContentValues values = new ContentValues();
        try {
            for (Field f : fields(bean.getClass())) {
                // Fields must be String, Long, Boolean or int; the last branch casts any other
                // value to Integer.
                Object v = f.get(bean);
                if (v == null) {
                    // A null id is left out so insert gets a fresh autoincrement key; any other
                    // null clears its column.
                    if (!f.getName().equals("id")) values.putNull(f.getName());
                } else if (v instanceof String) values.put(f.getName(), (String) v);
                else if (v instanceof Long) values.put(f.getName(), (Long) v);
                else if (v instanceof Boolean) values.put(f.getName(), (Boolean) v);
                else values.put(f.getName(), (Integer) v);
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return values;
    }
}
