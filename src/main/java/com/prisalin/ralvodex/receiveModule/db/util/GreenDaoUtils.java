/*
 * Wraps the application context so that databases opened by name through it are stored in a
 * per-user folder under the app's files directory. getDatabasePath builds
 * filesDir/currentUserId/name, creating missing folders and an empty file along the way. Both
 * openOrCreateDatabase overrides open that path directly, so each user id gets its own database
 * file.
 */
package com.prisalin.ralvodex.receiveModule.db.util;

import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.prisalin.ralvodex.common.app.PrisaLinRALVODEX;
import com.prisalin.ralvodex.receiveModule.utils.LogUtils;

import java.io.File;
import java.io.IOException;

/**
 *
 * 用来替换原有的context 方便对于数据库进行不同用户数据库的区分
 */

public class GreenDaoUtils extends ContextWrapper {
    /**
     * Names the per-user subfolder; the same id always resolves to the same file.
     */
    private String currentUserId;

    public GreenDaoUtils(String currentUserId) {
        super(PrisaLinRALVODEX.getInstance());

        this.currentUserId = currentUserId;
    }


    @Override
    public File getDatabasePath(String name) {
        //获取本地存放路径
        String filePath = PrisaLinRALVODEX.getInstance().getFilesDir().getAbsolutePath();
        // An empty files-directory path returns null before any folder or file is made.
        if (TextUtils.isEmpty(filePath)) {
            Log.e("SD卡管理：", "SD卡不存在，请加载SD卡");
            return null;
        }
        // 获取数据库路径
        File dirFile = new File(filePath);

        // 判断目录是否存在，不存在则创建该目录
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }

        // 数据库文件是否创建成功
        boolean isFileCreateSuccess = false;
        // 拼接用户目录路径
        StringBuffer strBuffer = new StringBuffer();
        // For id "u1" and name "a.db", base becomes filesDir/u1 and dbName becomes
        // filesDir/u1/a.db.
        strBuffer.append(dirFile.getPath()).append(File.separator).append(currentUserId);
        // Base is read here because the next append changes this same buffer in place.
        String base = strBuffer.toString();

        // 拼接数据库路径
        StringBuffer data = strBuffer.append(File.separator).append(name);
        String dbName = data.toString();

        // 判断目录是否存在，不存在则创建该目录
        File dirs = new File(base);
        if (!dirs.exists()) {
            dirs.mkdirs();
        }

        LogUtils.d("dbName111", dbName);
        LogUtils.d("dbName111", getFilesDir().getAbsolutePath());

        // 数据库文件
        File dbFile = new File(dbName);
        // 判断文件是否存在，不存在则创建该文件
        if (!dbFile.exists())
            try {
                // If creation fails or throws, the method falls back to the wrapped context's
                // default path for the name.
                isFileCreateSuccess = dbFile.createNewFile();// 创建文件
            } catch (IOException e) {
                e.printStackTrace();
            }
        else {
            isFileCreateSuccess = true;
        }
        // 返回数据库文件对象
        if (isFileCreateSuccess)
            return dbFile;
        else
            return super.getDatabasePath(name);

    }


    /**
     * 重载这个方法，用来打开按用户区分路径的数据库。
     */
    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode,
                                               SQLiteDatabase.CursorFactory factory) {
        // The mode argument is not passed on; the file is opened at the per-user path from
        // getDatabasePath.
        SQLiteDatabase result = SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), factory);

        return result;
    }

    /**
     * 重载这个方法，用来打开按用户区分路径的数据库。
     */
    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode,
                                               SQLiteDatabase.CursorFactory factory,
                                               DatabaseErrorHandler errorHandler) {
        // Neither mode nor errorHandler is passed on; only the per-user path and factory are used.
        SQLiteDatabase result = SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), factory);

        return result;
    }


}
