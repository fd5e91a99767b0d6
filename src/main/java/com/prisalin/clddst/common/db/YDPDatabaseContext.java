/*
 * Redirects database file lookup and opening to a directory on external storage. getDatabasePath
 * builds the path, creating the folder and an empty file when missing, and both
 * openOrCreateDatabase overrides open that file through requireDatabasePath. A SQLiteOpenHelper
 * given this context opens its database through these overrides.
 */
package com.prisalin.clddst.common.db;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteCantOpenDatabaseException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.prisalin.clddst.basecommon.utils.YDPFileUtils;
import com.prisalin.clddst.basecommon.utils.YDPLogUtils;

import java.io.File;
import java.io.IOException;

/**
 * 重构数据库环境类
 */
public class YDPDatabaseContext extends ContextWrapper {

    private static final String TAG = YDPDatabaseContext.class.getSimpleName();
    private String mDir;

    public YDPDatabaseContext(Context context, String databaseDirectory) {
        super(context);
        // No separator is inserted between the storage path and databaseDirectory.
        mDir = YDPFileUtils.getExternalStoragePath() + databaseDirectory;
    }

    @Override
    public File getDatabasePath(String name) {
        //判断sd卡是否存在
        if (!YDPFileUtils.isSDCardAvailable()) {
            Log.e("Database error", "SD卡不存在");
            // Returning null here is turned into SQLiteCantOpenDatabaseException by
            // requireDatabasePath.
            return null;
        }
        //获取数据库路径
        File fileDir = new File(mDir);
        //判断文件夹是否存在,不存在就新建一个
        if (!fileDir.exists()) {
            // The mkdirs result is not checked. If the folder still cannot be made, createNewFile
            // below throws IOException and the method returns null.
            fileDir.mkdirs();
        }
        String dbName = mDir + File.separator
                + name;
        boolean isFileCreateSuccess = false;
        YDPLogUtils.i(TAG, "get data base path : " + dbName);
        File dbFile = new File(dbName);
        if (!dbFile.exists()) {
            try {
                isFileCreateSuccess = dbFile.createNewFile();// 文件不存在，新建一个
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            isFileCreateSuccess = true;
        }

        //表示以上步骤获得的dbFile是可用的
        if (isFileCreateSuccess) {
            return dbFile;
        } else {
            return null;
        }
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode,
                                               SQLiteDatabase.CursorFactory factory) {
        // mode and factory are ignored; the file is opened with a null cursor factory, which means
        // the default one.
        return SQLiteDatabase.openOrCreateDatabase(requireDatabasePath(name), null);
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode,
                                               SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler) {

        // The errorHandler argument is dropped as well, so corruption is handled by SQLite's
        // default error handler.
        return SQLiteDatabase.openOrCreateDatabase(requireDatabasePath(name), null);
    }

    private File requireDatabasePath(String name) {
        File dbFile = getDatabasePath(name);
        if (dbFile == null) {
            throw new SQLiteCantOpenDatabaseException("Unable to open database file: " + name);
        }
        return dbFile;
    }
}
