package com.prisalin.ralvodex.receiveModule.db.util;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.prisalin.ralvodex.receiveModule.db.greendao.gen.DaoMaster;

import org.greenrobot.greendao.database.Database;

import java.util.ArrayList;
import java.util.List;

/**
 * 揽件模块数据库（按用户目录存放，见 GreenDaoUtils）的打开与升级；升级时保留各表中新旧结构共有的列的数据
 */
public class Helper extends DaoMaster.OpenHelper {
    private static final String DB_NAME = "receive_module.db";
    private static final String TEMP_SUFFIX = "_TEMP";

    public Helper(Context context) {
        super(context, DB_NAME);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " keeping data");
        List<String> tables = new ArrayList<>();
        Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name NOT LIKE 'android_%' AND name NOT LIKE 'sqlite_%'", null);
        try {
            while (cursor.moveToNext()) {
                tables.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        for (String table : tables) {
            db.execSQL("ALTER TABLE \"" + table + "\" RENAME TO \"" + table + TEMP_SUFFIX + "\"");
        }
        DaoMaster.createAllTables(db, true);
        for (String table : tables) {
            List<String> newColumns = columnsOf(db, table);
            if (!newColumns.isEmpty()) {
                List<String> common = new ArrayList<>();
                for (String column : columnsOf(db, table + TEMP_SUFFIX)) {
                    if (newColumns.contains(column)) {
                        common.add("\"" + column + "\"");
                    }
                }
                if (!common.isEmpty()) {
                    String cols = android.text.TextUtils.join(",", common);
                    try {
                        db.execSQL("INSERT INTO \"" + table + "\" (" + cols + ") SELECT " + cols + " FROM \"" + table + TEMP_SUFFIX + "\"");
                    } catch (Exception e) {
                        // 新结构有旧表没有的非空列时无法带过数据，该表从空表开始
                        Log.e("greenDAO", "copy " + table + " failed", e);
                    }
                }
            }
            db.execSQL("DROP TABLE \"" + table + TEMP_SUFFIX + "\"");
        }
    }

    private static List<String> columnsOf(Database db, String table) {
        List<String> columns = new ArrayList<>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(\"" + table + "\")", null);
        try {
            while (cursor.moveToNext()) {
                columns.add(cursor.getString(cursor.getColumnIndex("name")));
            }
        } finally {
            cursor.close();
        }
        return columns;
    }
}
