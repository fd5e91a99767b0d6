package com.milavan.wireless.cdss.module.db;

import android.database.Cursor;

/**
 * 查询结果，按行遍历
 */
public class DataSet {

    private final Cursor cursor;

    public DataSet(Cursor cursor) {
        this.cursor = cursor;
    }

    public boolean next() {
        return cursor.moveToNext();
    }

    public String getString(int columnIndex) {
        return cursor.getString(columnIndex);
    }

    public long getLong(int columnIndex) {
        return cursor.getLong(columnIndex);
    }

    public int getInt(int columnIndex) {
        return cursor.getInt(columnIndex);
    }

    public void close() {
        cursor.close();
    }
}
