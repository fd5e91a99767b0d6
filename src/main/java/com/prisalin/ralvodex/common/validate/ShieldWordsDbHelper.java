/*
 * Serves a list of blocked words from an SQLite database shipped in the app's assets. On
 * construction the asset is copied into the app's database directory if no file is there yet, then
 * a readable handle is opened and kept. isExists loads all words once through queryAll and tests
 * whether a text contains any of them. Queries go through the NBS instrumentation wrapper, and
 * onCreate and onUpgrade do nothing, so the table must come from the copied file.
 */
package com.prisalin.ralvodex.common.validate;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 屏蔽字数据库Helper
 */
@NBSInstrumented
public class ShieldWordsDbHelper extends SQLiteOpenHelper {

    /**
     * File name inside the database directory that the copy writes to; defaultDatabaseName is the
     * asset read from, with the same value.
     */
    private static String databaseName = "ShieldWords.db";
    private static String defaultDatabaseName = "ShieldWords.db";
    private SQLiteDatabase database = null;
    /**
     * This is static and set from databaseName, not from name. Any instance overwrites it, and
     * copyDataBase copies the asset to it.
     */
    private static String dbPath;
    private final Context context;
    /**
     * ”屏蔽字“词库
     */
    private List<String> shieldWords;

    /**
     * 创建一个包含指定数据库配置信息的数据库Helper实例.
     *
     * @param context Application的Context实例.
     * @param name    数据库的名字.
     * @param factory 未使用，始终以null传给父类.
     * @param version 当前的数据库版本.
     */
    public ShieldWordsDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        // The factory argument is dropped; null is always passed on.
        super(context, name, null, version);
        this.context = context;

        File file1 = this.context.getDatabasePath(databaseName);
        dbPath = file1.getPath();
        // 词库随安装包放在assets中，首次使用前复制到数据库目录
        if (!file1.exists()) {
            // The handle returned by the copy is closed here because getReadableDatabase below
            // opens its own.
            SQLiteDatabase copied = copyDataBase();
            if (copied != null) {
                copied.close();
            }
        }

        // Opens the database eagerly, so queryAll can use this handle. onCreate and onUpgrade are
        // empty: the shieldwords table comes with the copied asset.
        this.database = this.getReadableDatabase();
    }

    /**
     * 创建一个包含指定数据库配置信息的数据库Helper实例.
     *
     * @param context Application的Context实例.
     * @param name    数据库的名字.
     * @param version 当前的数据库版本.
     */
    public ShieldWordsDbHelper(Context context, String name, int version) {
        this(context, name, null, version);
    }

    /**
     * 创建一个包含指定数据库配置信息的数据库Helper实例，版本号为8
     *
     * @param context Application的Context实例.
     * @param name    数据库的名字.
     */
    public ShieldWordsDbHelper(Context context, String name) {
        // Because onUpgrade is empty, this version number does not change the table contents.
        this(context, name, 8);
    }

    /**
     * 创建一个数据库Helper实例，打开数据库目录下的屏蔽字库
     *
     * @param context Application的Context实例.
     */
    public ShieldWordsDbHelper(Context context) {
        // The full path of the database file is passed on as the helper's name.
        this(context, context.getDatabasePath(databaseName).getPath());

    }

    @Override
    public synchronized void close() {
        if (database != null) {
            this.database.close();
        }
        super.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Nothing is created: the table must already exist in the copied asset file.
        return;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        return;
    }

    /**
     * 复制数据库<br>
     * 复制到： /data/data/包名/databases/
     * <br> 返回数据库SQLiteDatabase对象
     */
    public SQLiteDatabase copyDataBase() {
        // This local shadows the field, so copyDataBase never replaces the handle the constructor
        // keeps.
        SQLiteDatabase database = null;
        String filePath = dbPath;
        System.out.println("filePath:" + filePath);
        File dbFile = new File(filePath);
        if (dbFile.exists()) {
            //打开数据库
            database = SQLiteDatabase.openOrCreateDatabase(dbFile, null);
        } else {
            File pathStr = new File(dbPath).getParentFile();
            Log.i("test", "pathStr=" + pathStr);

            // mkdir creates only the last directory level and also returns false when it already
            // exists; the copy goes ahead either way.
            if (pathStr.mkdir()) {
                Log.i("test", "创建成功");
            } else {
                Log.i("test", "创建失败");
            }

            try {
                //1.以输入流形式读取asset中的 数据库文件
                InputStream in = this.context.getAssets().open(defaultDatabaseName);
                //2.以输出流形式将得到的数据库文件输入到dbFile文件中
                FileOutputStream fos = new FileOutputStream(dbFile);
                // Copies in 1024-byte chunks until read returns no more bytes.
                byte[] buffer = new byte[1024];
                int count = 0;
                //3.循环写入
                while ((count = in.read(buffer)) > 0) {
                    fos.write(buffer, 0, count);
                }
                //4.关闭
                fos.flush();
                fos.close();
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
                // On a copy failure null is returned, since no database was opened.
                return database;
            }
            // 复制完成后重新打开
            database = copyDataBase();
        }

        return database;
    }

    /**
     * 判断字符串中是否存在屏蔽字
     *
     * @param content 待验证的字符串
     * @return 是否存在
     */
    public boolean isExists(String content) {
        if (null == shieldWords) {
            shieldWords = queryAll();
        }

        // Returns true at the first non-empty word found as a substring; empty words are skipped
        // because every string contains "". Example: with words "ab" and "cd", "xaby" gives true
        // and "xy" gives false.
        for (String shiledWord : shieldWords) {
            if (!TextUtils.isEmpty(shiledWord) && content.contains(shiledWord)) {
                return true;
            }
        }

        return false;
    }


    public List<String> queryAll() {
        List<String> shieldWords = new ArrayList<>();
        // The instanceof test is true for any non-null handle, so the query runs through
        // NBSSQLiteInstrumentation.query: distinct rows of all columns from table shieldwords.
        Cursor cursor = !(this.database instanceof SQLiteDatabase) ? this.database.query(true, "shieldwords", null, null, null, null, null, null, null)
                : NBSSQLiteInstrumentation.query(
                this.database, true, "shieldwords", null, null, null, null, null, null, null);
        while (cursor.moveToNext()) {
            // Only the shield_word column is kept; the column index is looked up again for each
            // row.
            shieldWords.add(cursor.getString(cursor.getColumnIndex("shield_word")));
        }
        cursor.close();
        return shieldWords;
    }
}
