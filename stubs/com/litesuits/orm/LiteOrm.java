// Stand-in for LiteOrm: stores objects in an SQLite table per class. The table is named by @k
// (else the class name), each non-static field is a column named by @c (else the field name),
// and the @j field is the primary key.
package com.litesuits.orm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.litesuits.orm.db.DataBaseConfig;
import com.litesuits.orm.db.a.c;
import com.litesuits.orm.db.a.j;
import com.litesuits.orm.db.a.k;
import com.litesuits.orm.db.assit.d;
import com.litesuits.orm.db.enums.AssignType;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LiteOrm {

    private static final String TAG = "LiteOrm";

    private final SQLiteOpenHelper helper;
    private final Set<Class<?>> createdTables = new HashSet<>();
    private boolean debugged;

    protected LiteOrm(DataBaseConfig config) {
        helper = new SQLiteOpenHelper(config.context, config.dbName, null, config.dbVersion) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static LiteOrm newSingleInstance(Context context, String dbName) {
        return newSingleInstance(new DataBaseConfig(context, dbName));
    }

    public static LiteOrm newSingleInstance(DataBaseConfig config) {
        return new LiteOrm(config);
    }

    public void setDebugged(boolean debugged) {
        this.debugged = debugged;
    }

    /** The new row id; an auto-increment key is written back into the entity. */
    public long insert(Object entity) {
        SQLiteDatabase db = table(entity.getClass());
        ContentValues values = new ContentValues();
        Field key = null;
        try {
            for (Field f : fields(entity.getClass())) {
                j pk = f.getAnnotation(j.class);
                Object value = f.get(entity);
                if (pk != null) {
                    key = f;
                    if (pk.value() == AssignType.AUTO_INCREMENT && (value == null || ((Number) value).longValue() <= 0)) {
                        continue;
                    }
                }
                put(values, column(f), value);
            }
            long id = db.insert(tableName(entity.getClass()), null, values);
            log("insert " + values + " -> " + id);
            if (id != -1 && key != null && key.getAnnotation(j.class).value() == AssignType.AUTO_INCREMENT) {
                Class<?> t = key.getType();
                key.set(entity, t == int.class || t == Integer.class ? Integer.valueOf((int) id) : Long.valueOf(id));
            }
            return id;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Deletes the rows of these entities by primary key; the number deleted. */
    public int delete(Collection<?> collection) {
        int count = 0;
        if (collection == null || collection.isEmpty()) {
            return count;
        }
        Class<?> claxx = collection.iterator().next().getClass();
        SQLiteDatabase db = table(claxx);
        Field key = primaryKey(claxx);
        db.beginTransaction();
        try {
            for (Object entity : collection) {
                Object id = key.get(entity);
                if (id != null) {
                    count += db.delete(tableName(claxx), column(key) + "=?", new String[]{String.valueOf(id)});
                }
            }
            db.setTransactionSuccessful();
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } finally {
            db.endTransaction();
        }
        log("delete " + count + " of " + collection.size());
        return count;
    }

    /** Deletes rows start (inclusive) to end (exclusive) in ascending order of the column. */
    public <T> int delete(Class<T> claxx, long start, long end, String orderAscColumn) {
        String table = tableName(claxx);
        return table(claxx).delete(table, "rowid IN (SELECT rowid FROM " + table + " ORDER BY " + orderAscColumn
                + " ASC LIMIT " + start + "," + (end - start) + ")", null);
    }

    public <T> ArrayList<T> query(Class<T> claxx) {
        return query(d.create(claxx));
    }

    public <T> ArrayList<T> query(d<T> qb) {
        Class<T> claxx = qb.getQueryClass();
        ArrayList<T> list = new ArrayList<>();
        Cursor cursor = table(claxx).query(tableName(claxx), null, null, null, null, null, qb.getOrderBy(), qb.getLimit());
        try {
            List<Field> fields = fields(claxx);
            while (cursor.moveToNext()) {
                T entity = newInstance(claxx);
                for (Field f : fields) {
                    int index = cursor.getColumnIndex(column(f));
                    if (index >= 0 && !cursor.isNull(index)) {
                        f.set(entity, read(cursor, index, f.getType()));
                    }
                }
                list.add(entity);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            cursor.close();
        }
        log("query " + claxx.getSimpleName() + " -> " + list.size());
        return list;
    }

    public long queryCount(Class<?> claxx) {
        Cursor cursor = table(claxx).rawQuery("SELECT COUNT(*) FROM " + tableName(claxx), null);
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } finally {
            cursor.close();
        }
    }

    public synchronized void close() {
        helper.close();
        createdTables.clear();
    }

    private void log(String msg) {
        if (debugged) {
            Log.d(TAG, msg);
        }
    }

    /** The writable database, with the class's table created on first use. */
    private synchronized SQLiteDatabase table(Class<?> claxx) {
        SQLiteDatabase db = helper.getWritableDatabase();
        if (createdTables.add(claxx)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName(claxx)).append(" (");
            String sep = "";
            for (Field f : fields(claxx)) {
                sql.append(sep).append(column(f)).append(' ').append(sqlType(f.getType()));
                j pk = f.getAnnotation(j.class);
                if (pk != null) {
                    sql.append(pk.value() == AssignType.AUTO_INCREMENT ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
                }
                sep = ", ";
            }
            db.execSQL(sql.append(')').toString());
            log(sql.toString());
        }
        return db;
    }

    private static String tableName(Class<?> claxx) {
        k table = claxx.getAnnotation(k.class);
        return table != null ? table.value() : claxx.getName().replace('.', '_').replace('$', '_');
    }

    private static String column(Field f) {
        c col = f.getAnnotation(c.class);
        return col != null ? col.value() : f.getName();
    }

    private static List<Field> fields(Class<?> claxx) {
        List<Field> list = new ArrayList<>();
        for (Class<?> z = claxx; z != null && z != Object.class; z = z.getSuperclass()) {
            for (Field f : z.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers()) && !f.isSynthetic()) {
                    f.setAccessible(true);
                    list.add(f);
                }
            }
        }
        return list;
    }

    private static Field primaryKey(Class<?> claxx) {
        for (Field f : fields(claxx)) {
            if (f.isAnnotationPresent(j.class)) {
                return f;
            }
        }
        throw new IllegalArgumentException(claxx + " has no primary key");
    }

    private static String sqlType(Class<?> t) {
        if (t == double.class || t == Double.class || t == float.class || t == Float.class) {
            return "REAL";
        }
        if (t == String.class) {
            return "TEXT";
        }
        return "INTEGER";
    }

    private static void put(ContentValues values, String column, Object value) {
        if (value == null) {
            values.putNull(column);
        } else if (value instanceof Boolean) {
            values.put(column, (Boolean) value ? 1 : 0);
        } else if (value instanceof Date) {
            values.put(column, ((Date) value).getTime());
        } else if (value instanceof Double || value instanceof Float) {
            values.put(column, ((Number) value).doubleValue());
        } else if (value instanceof Number) {
            values.put(column, ((Number) value).longValue());
        } else {
            values.put(column, value.toString());
        }
    }

    private static Object read(Cursor cursor, int index, Class<?> t) {
        if (t == String.class) {
            return cursor.getString(index);
        } else if (t == boolean.class || t == Boolean.class) {
            return cursor.getInt(index) != 0;
        } else if (t == int.class || t == Integer.class) {
            return cursor.getInt(index);
        } else if (t == long.class || t == Long.class) {
            return cursor.getLong(index);
        } else if (t == double.class || t == Double.class) {
            return cursor.getDouble(index);
        } else if (t == float.class || t == Float.class) {
            return cursor.getFloat(index);
        } else if (t == Date.class) {
            return new Date(cursor.getLong(index));
        }
        throw new IllegalArgumentException("unsupported field type " + t);
    }

    private static <T> T newInstance(Class<T> claxx) throws ReflectiveOperationException {
        java.lang.reflect.Constructor<T> constructor = claxx.getDeclaredConstructor();
        constructor.setAccessible(true);
        return constructor.newInstance();
    }
}
