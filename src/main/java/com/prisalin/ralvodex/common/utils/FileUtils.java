/*
 * Static helpers that locate app storage folders and copy, write and read files, serialized lists
 * and properties files. The folder getters use a fixed root folder on external storage when it is
 * mounted, or the app cache otherwise, then create the folder and return its path or null. Most
 * stream helpers read through fixed-size buffers, close streams in finally blocks and log failures
 * instead of throwing, reporting the outcome through a boolean, null or default return. The
 * database path getters share the static dataPath, which initDataPath must set first. The
 * properties helpers create an empty file when none exists, so that loading can proceed.
 */
package com.prisalin.ralvodex.common.utils;

import android.content.Context;
import android.os.Environment;

import com.prisalin.ralvodex.common.app.PrisaLinRALVODEX;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * 文件相关的工具类
 */
public class FileUtils {
    /**
     * Root folder placed under external storage by getExternalStoragePath; the three names below
     * are the subfolders getDir appends to either base path.
     */
    private static final String ROOT_DIR = "o2o";
    private static final String DOWNLOAD_DIR = "download";
    private static final String CACHE_DIR = "cache";
    private static final String ICON_DIR = "icon";
    
    /**
     * 方法名：   isSDCardAvailable
     * 描述：   判断SDCard是否有用
     * 返回：   Boolean值
     */
    public static boolean isSDCardAvailable(){
        // Only MEDIA_MOUNTED counts, so a read-only mount (MEDIA_MOUNTED_READ_ONLY) returns false
        // and callers fall back to internal storage.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
    
    
    /**
     * 方法名：   getCacheDir
     * 描述：   获得缓存文件夹路径
     * 参数：   Context ：上下文
     * 参数：   String ：缓存路径
     * 参数：   boolean ：是否存在SDcard上
     * 返回：   String 缓存文件夹路径
     */
    public static String getCacheDir(Context context, String type, boolean isSdCard) {
        // External cache is used only when storage is mounted and the caller asked for it.
        // Concatenation turns the chosen File into its path string, and the folder is not created
        // here, unlike getDir. Example: type "img" with isSdCard false gives "<cacheDir>/img".
        return (isSDCardAvailable() && isSdCard ? context.getExternalCacheDir() : context.getCacheDir()) + "/" + type;
    }
    
    /**
     * 方法名：   getDownloadDir
     * 描述：   获取下载路径
     * 返回：   String
     */
    public static String getDownloadDir() {
        // Returns null when the folder cannot be created, so callers must check the result before
        // appending a file name.
        return getDir(DOWNLOAD_DIR);
    }

    /**
     * 方法名：   getCacheDir
     * 描述：   获取缓存路径
     * 返回：   String
     */
    public static String getCacheDir() {
    	
        return getDir(CACHE_DIR);
    }
    /**
     * 方法名：   getIconDir
     * 描述：   获取图标路径
     * 返回：   String
     */
    public static String getIconDir(){
    	return getDir(ICON_DIR);
    }

    /**
     * 方法名：   getDir
     * 描述：   获取路径
     * 参数：   type
     * 返回：   String
     */
    private static String getDir(String type) {
        // Builds base + type + separator. When mounted this gives "<external>/o2o/download/" for
        // type "download"; otherwise it gives "<cacheDir>/download/".
        StringBuilder sb = new StringBuilder();
        if (isSDCardAvailable()) {
            sb.append(getExternalStoragePath());
        } else {
            sb.append(getCachePath());
        }
        sb.append(type).append(File.separator);
        // The path is returned only if the folder exists or was just made. Its trailing separator
        // lets callers append a file name directly.
        if (createDirs(sb.toString())) {
            return sb.toString();
        }
        return null;
    }

    /**
     * 方法名：   getExternalStoragePath
     * 描述：   获取外部存储路径
     * 返回：   String
     */
    private static String getExternalStoragePath() {
        // SDCard/o2o/
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + ROOT_DIR + File.separator;
    }

    /**
     * 方法名：   getCachePath
     * 描述：   获取缓存路径
     * 返回：   String
     */
    private static String getCachePath() {
        File f = UIUtils.getContext().getCacheDir();
        // Guards the getCacheDir result before its path is read.
        if (null == f) {
            return null;
        }
        return f.getAbsolutePath() + "/";
    }

    /**
     * 方法名：   createDirs
     * 描述：   创建文件夹
     * 参数：   uri
     * 返回：   boolean
     */
    private static boolean createDirs(String uri) {
        File file = new File(uri);
        // An existing directory counts as success and is left alone. Otherwise mkdirs also creates
        // missing parents. A regular file already at the path makes both tests fail, so the result
        // is false.
        return (file.exists() && file.isDirectory()) || file.mkdirs();
    }

    /**
     * 方法名：   copyFile
     * 描述：   拷贝文件
     * 参数：   oldFilePath
     * 参数：   newFilePath
     * 参数：   deleteOldFile
     * 返回：   boolean
     */
    public static boolean copyFile(String oldFilePath, String newFilePath, boolean deleteOldFile) {
        File oldFile = new File(oldFilePath);
        File newFile = new File(newFilePath);
        return copyFile(oldFile, newFile, deleteOldFile);
    }

    /**
     * 方法名：   copyFile
     * 描述：   拷贝文件
     * 参数：   oldFile
     * 参数：   newFile
     * 参数：   deleteOldFile
     * 返回：   boolean
     */
    private static boolean copyFile(File oldFile, File newFile, boolean deleteOldFile) {
        // A missing path or a directory is rejected before any stream is opened, so the target is
        // not created or truncated in that case.
        if (!oldFile.exists() || !oldFile.isFile())
            return false;
        boolean success = true;
        FileInputStream in = null;
        FileOutputStream out = null;
        try {
            in = new FileInputStream(oldFile);
            // Opening the output truncates any existing target file.
            out = new FileOutputStream(newFile);
            byte[] buff = new byte[1024];
            int len = -1;
            // The loop ends on the -1 that read returns at end of file. Each chunk is flushed as
            // soon as it is written.
            while ((len = in.read(buff)) > 0) {
                out.write(buff, 0, len);
                out.flush();
            }
            // The source is deleted only after the whole copy ran without an exception. The result
            // of delete is ignored, so success stays true even if the source remains.
            if (deleteOldFile) {
                oldFile.delete();
            }
        } catch (Exception e) {
            success = false;
            LogUtils.e(e);
        } finally {
            IOUtils.close(out);
            IOUtils.close(in);
        }
        return success;
    }

    /**
     * 方法名：   isWriteable
     * 描述：   文件是否可写
     * 参数：   localFilePath
     * 返回：   boolean
     */
    public static boolean isWriteable(String localFilePath) {
        try {
            // An empty path returns false at once. Exceptions such as a SecurityException from
            // canWrite are logged and also give false.
            if (StringUtils.isEmpty(localFilePath))
                return false;
            File file = new File(localFilePath);
            return file.exists() && file.canWrite();
        } catch (Exception e) {
            LogUtils.e(e);
        }
        return false;
    }


    /**
     * 方法名：   chmod
     * 描述：   改变文件权限
     * 参数：   path
     * 参数：   mode
     * 返回：   void
     */
    public static void chmod(String path, String mode) {

        try {
            // exec splits this single string on whitespace into arguments. The method does not
            // wait for the process or read its result, so it can return before the mode has
            // changed.
            String command = "chmod " + mode + " " + path;
            Runtime runtime = Runtime.getRuntime();
            runtime.exec(command);
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * 方法名：   writeFile
     * 描述：   写文件
     * 参数：   in
     * 参数：   path
     * 参数：   recreate
     * 返回：   boolean
     */
    public static boolean writeFile(InputStream in, String path, boolean recreate) {
        FileOutputStream out = null;
        boolean suc = false;
        try {
            File file = new File(path);
            // With recreate false, an existing file is left untouched and the method returns false
            // without writing. With recreate true, the file is deleted first and rewritten.
            if (recreate && file.exists()) {
                file.delete();
            }
            if (!file.exists() && in != null) {
                // Missing parent folders are created. A path with no parent component makes
                // getParent null; the resulting exception is logged and false is returned.
                new File(file.getParent()).mkdirs();
                out = new FileOutputStream(file);
                int n = -1;
                byte[] buffer = new byte[1024];
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                // Set only after the whole input has been copied.
                suc = true;
            }
        } catch (Exception e) {
            LogUtils.e(e);
        } finally {
            IOUtils.close(out);
            // The caller's stream is closed on every path, even when nothing was written, so
            // callers must not reuse it.
            IOUtils.close(in);
        }
        return suc;
    }

    /**
     * 方法名：   writeListToFile
     * 描述：   写列表内容到文件
     * 参数：   list
     * 参数：   path
     * 参数：   recreate
     * 返回：   boolean
     */
    public static boolean writeListToFile(List list,
                                          String path,
                                          boolean recreate) {
        //使用list来存贮
        FileOutputStream fos = null;
        boolean suc = false;
        try {
            File file = new File(path);
            // Same recreate rule as writeFile(InputStream, ...): an existing file is kept, and
            // false returned, unless recreate is true.
            if (recreate && file.exists()) {
                file.delete();
            }
            if (!file.exists() && list != null) {
                new File(file.getParent()).mkdirs();

                fos = new FileOutputStream(file);
                // Uses Java serialization. An element that is not Serializable makes writeObject
                // throw, which is logged and gives false.
                ObjectOutputStream out = new ObjectOutputStream(fos);
                out.writeObject(list);
                suc = true;
                // Closing the object stream also closes fos; the finally block then closes fos a
                // second time.
                IOUtils.close(out);
            }
        } catch (Exception e) {
            LogUtils.e(e);
        } finally {
            IOUtils.close(fos);
        }
        return suc;
    }

    /**
     * 方法名：   readListFromFile
     * 描述：   从文件读取列表
     * 参数：   path
     * 返回：   List
     */
    public static List readListFromFile(String path) {
        File file = new File(path);
        // This empty list is the result whenever the file is missing, unreadable or holds
        // something else.
        List list = new ArrayList();
        ObjectInputStream in = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            in = new ObjectInputStream(fis);
            // The cast requires an ArrayList. Any other stored type throws, is logged, and the
            // empty default is returned.
            list = (ArrayList) in.readObject();
            IOUtils.close(in);
        } catch (Exception e) {
            LogUtils.e(e);
        } finally {
            IOUtils.close(fis);
        }
        return list;
    }


    /**
     * 方法名：   writeFile
     * 描述：   写文件，不追加时重新创建文件
     * 参数：   buffer
     * 参数：   path
     * 参数：   append
     * 返回：   Boolean值
     */
    private static boolean writeFile(byte[] buffer, String path, boolean append) {
        RandomAccessFile file = null;
        boolean suc = false;
        try {
            File tmp = new File(path);
            // With append false, an existing file is deleted and recreated empty. A missing file
            // is always created, so both paths reach the write with a file present.
            if (tmp.exists()) {
                if (!append) {
                    tmp.delete();
                    tmp.createNewFile();
                }
            } else {
                tmp.createNewFile();
            }

            if (tmp.canWrite()) {
                file = new RandomAccessFile(tmp, "rw");
                // The write always starts at the current end. Example: an existing 10-byte file
                // with append true gets 4 new bytes at offsets 10 to 13, making its length 14.
                // With append false the length is 0, so the same bytes land at offset 0.
                file.seek(file.length());
                file.write(buffer);
                suc = true;
            }
        } catch (Exception e) {
            LogUtils.e(e);
        } finally {
            IOUtils.close(file);
        }
        return suc;
    }

    /**
     * 方法名：   writeFile
     * 描述：   写文件
     * 参数：   content
     * 参数：   path
     * 参数：   append
     * 返回：   Boolean值
     */
    public static boolean writeFile(String content, String path, boolean append) {
        // getBytes uses the platform default charset, which is UTF-8 on Android. It runs outside
        // any try block, so a null content throws to the caller.
        return writeFile(content.getBytes(), path, append);
    }

    /**
     * 方法名：   writeProperties
     * 描述：   写properties文件
     * 参数：   path
     * 参数：   key
     * 参数：   value
     * 参数：   comment
     * 返回：   void
     */
    public static void writeProperties(String path, String key,
                                 String value, String comment) {

        // An empty key or path returns without creating or changing the file.
        if (StringUtils.isEmpty(key) || StringUtils.isEmpty(path)) return;

        File file = new File(path);
        FileInputStream in = null;
        FileOutputStream out = null;
        try {
            if (!file.exists() || !file.isFile()) {
                file.createNewFile();
            }
            in = new FileInputStream(file);
            Properties pro = new Properties();
            // Existing entries are loaded first so that store rewrites all of them along with the
            // new key. This is what keeps the other keys in the file.
            pro.load(in);
            // Properties rejects a null value with a NullPointerException, which is caught and
            // logged; the file is then left as it was.
            pro.setProperty(key, value);
            // Opening the output truncates the file. This is safe only because the contents were
            // already loaded into pro.
            out = new FileOutputStream(file);
            pro.store(out, comment);
        } catch (Exception e) {
            LogUtils.e(e);
        } finally {
            IOUtils.close(in);
            IOUtils.close(out);
        }
    }

    /**
     * 方法名：   readProperties
     * 描述：   读properties文件
     * 参数：   path
     * 参数：   key
     * 参数：   defaultValue
     * 返回：   String
     */
    public static String readProperties(String path, String key, String defaultValue) {

        // An empty key or path returns null, not defaultValue.
        if (StringUtils.isEmpty(key) || StringUtils.isEmpty(path)) return null;

        File file = new File(path);
        String value = null;
        FileInputStream in = null;

        try {
            // Reading creates an empty file as a side effect when none exists.
            if (!file.exists() || !file.isFile()) {
                file.createNewFile();
            }
            in = new FileInputStream(file);
            Properties pro = new Properties();
            pro.load(in);
            // defaultValue is returned when the key is absent. The value stays null if an
            // IOException occurs. Only IOException is caught, so an IllegalArgumentException from
            // a malformed escape in load reaches the caller.
            value = pro.getProperty(key, defaultValue);
        } catch (IOException e) {
            LogUtils.e(e);
        } finally {
            IOUtils.close(in);
        }
        return value;
    }


    /**
     * 方法名：   writeMap
     * 描述：   写map到properties文件
     * 参数：   path
     * 参数：   map
     * 参数：   append 是否保留文件中原有的内容
     * 参数：   comment
     * 返回：   void
     */
    public static void writeMap(String path, Map<String, String> map,
                          boolean append, String comment) {

        // A null or empty map returns before the file is created or touched.
        if (StringUtils.isEmpty(path) || map == null || map.size() == 0) return;

        File file = new File(path);
        FileInputStream in = null;
        FileOutputStream out = null;
        try {
            Properties pro;
            if (!file.exists() || !file.isFile()) {
                file.createNewFile();
            }
            pro = new Properties();
            // Old entries are kept only when append is true, because pro starts empty and the
            // output truncates the file. Example: file a=1 and map {b=2} give a=1,b=2 with append
            // and only b=2 without it.
            if (append) {
                in = new FileInputStream(file);
                pro.load(in);
            }
            // A null key or value in the map makes putAll throw; this is caught and logged before
            // the file is reopened, so the file is left as it was.
            pro.putAll(map);
            out = new FileOutputStream(file);
            // store writes the comment, a timestamp comment line, and then every entry.
            pro.store(out, comment);
        } catch (Exception e) {
            LogUtils.e(e);
        } finally {
            IOUtils.close(in);
            IOUtils.close(out);
        }
    }

    /**
     * 方法名：   readMap
     * 描述：   读properties文件为map
     * 参数：   path
     * 参数：   comment
     * 返回：   Map
     */
    public static Map<String, String> readMap(String path, String comment) {

        if (StringUtils.isEmpty(path)) return null;

        File file = new File(path);
        Map<String, String> map = null;
        FileInputStream in = null;

        try {
            // Creates an empty file if none exists, so an absent file yields an empty map, not
            // null.
            if (!file.exists() || !file.isFile()) {
                file.createNewFile();
            }
            in = new FileInputStream(file);
            Properties pro = new Properties();
            pro.load(in);
            // Copies the entries into a new HashMap. All entries added by load are strings, so the
            // raw cast holds. The result is null only when an exception occurred.
            map = new HashMap<String, String>((Map) pro);
        } catch (Exception e) {
            LogUtils.e(e);
        } finally {
            IOUtils.close(in);
        }
        return map;
    }

    /**
     * 方法名：   copy
     * 描述：   拷贝文件
     * 参数：   from
     * 参数：   to
     * 参数：   clear
     * 返回：   boolean
     */
    public static boolean copy(String from, String to, boolean clear) {
        File fromFile = new File(from);
        // Only existence is checked. A directory source makes FileInputStream throw, which is
        // logged and returns false.
        if (!fromFile.exists())
            return false;

        File toFile = new File(to);
        FileInputStream in = null;
        FileOutputStream out = null;
        try {
            in = new FileInputStream(fromFile);
            out = new FileOutputStream(toFile);
            byte[] buff = new byte[1024];
            int len = -1;
            while ((len = in.read(buff)) != -1) {
                out.write(buff, 0, len);
                out.flush();
            }
        } catch (Exception e) {
            LogUtils.e(e);
            // The finally block still closes both streams before this false is returned.
            return false;
        } finally {
            IOUtils.close(in);
            IOUtils.close(out);
        }
        // The source is deleted only after a complete copy with both streams closed. The result of
        // delete is ignored.
        if (clear) {
            fromFile.delete();
        }
        return true;
    }


    /**
     * Set only by initDataPath. Until then getSystemDataPath returns null.
     */
    private static String dataPath;

    /**
     * 方法名：   getAddrDBFilePath
     * 描述：   获取省市区数据库路径
     * 返回：   String
     */
    public static String getAddrDBFilePath() {
        return dataPath + "/databases/chinaprovincecityzone.db";
    }

    /**
     * 方法名：   getSystemDataPath
     * 描述：   获取系统数据路径
     * 返回：   String
     */
    public static String getSystemDataPath() {
        return dataPath;
    }

    /**
     * 方法名：   initDataPath
     * 描述：   初始化数据路径
     * 参数：   context
     * 返回：   void
     */
    public static void initDataPath(Context context) {
        // The parent of the files folder is the app's private data folder. Example:
        // "/data/user/0/<pkg>/files" gives "/data/user/0/<pkg>".
        dataPath = context.getFilesDir().getParent();
    }

    /**
     * 方法名：   copyDBToSDcrad
     * 描述：   将手机"data/data/"+app包名+"/databases"下的名为"数据库名称"的数据库拷贝到应用的外部文件目录下
     */
    public static void copyDBToSDcrad() {
        String dbName = "data/data/com.prisalin.ralvodex/databases/" + "ydbmapp.db";
        String sdCradPath = PrisaLinRALVODEX.getContext().getExternalFilesDir(null) + File.separator + "ydbmapp.db";
        // Uses the two-argument copyFile, which returns nothing and only prints errors, so the
        // caller cannot tell whether the copy happened.
        copyFile(dbName, sdCradPath);
    }
    
    /**
     * 方法名：   copyDBToSDcradNew
     * 描述：   将应用files目录下当前用户手机号目录中的greendao数据库拷贝到应用的外部文件目录下
     */
    public static void copyDBToSDcradNew() {
        // The source folder is named after the current user's mobile value, so a different file is
        // read for each signed-in user.
        String dbName=PrisaLinRALVODEX.getContext().getFilesDir().getAbsolutePath()+"/"+CommonUtil.getCurrentUser().getMobile()+"/"  + "greendao.db"; 
        String sdCradPath = PrisaLinRALVODEX.getContext().getExternalFilesDir(null) + File.separator + "greendao.db";
        LogUtils.d("dbName111111",dbName);
        copyFile(dbName, sdCradPath);
    }
    
    /**
     * 方法名：   copyDBFromSDcrad
     * 描述：   将应用的外部文件目录下的数据库拷贝到手机"data/data/"+app包名+"/databases"下
     */
    public static void copyDBFromSDcrad() {
        String sdCradPath = PrisaLinRALVODEX.getContext().getExternalFilesDir(null) + File.separator + "ydbmapp.db";
        String dbName = "data/data/com.prisalin.ralvodex/databases/" + "ydbmapp.db";
        // Same copy in the reverse direction, overwriting the internal database file.
        copyFile(sdCradPath, dbName);
    }

    /**
     * 方法名：   copyFile
     * 描述：   从输入流中读取字节，写入到输出流
     * 参数：   path1
     * 参数：   path2
     * 返回：   void
     */
    public static void copyFile(String path1, String path2) {
        try {
            File file1 = new File(path1);
            File file2 = new File(path2);
            // The target is created before the source is checked, so a missing source leaves an
            // empty file at path2 and reports nothing. A missing parent folder makes createNewFile
            // throw, which goes to the outer catch.
            if (!file2.exists()) {
                file2.createNewFile();
            }

            if (file1.exists()) {
                InputStream inStream = new FileInputStream(path1); //读入原文件
                FileOutputStream fs = null;
                // The inner finally closes both streams even when a read or write fails. The outer
                // catch then prints the error.
                try {
                    fs = new FileOutputStream(path2);
                    byte[] buffer = new byte[1444];
                    int len;
                    while ((len = inStream.read(buffer)) != -1) {
                        fs.write(buffer, 0, len);
                    }
                } finally {
                    IOUtils.close(inStream);
                    IOUtils.close(fs);
                }
            }

        } catch (Exception e) {
            System.out.println("复制单个文件操作出错");
            e.printStackTrace();
        }
    }

    /**
     * 方法名：   deleteFileFromCache
     * 描述：   根据存储时间，是否大于一天，删除缓存中的文件
     * 参数：   context
     * 参数：   timeStr
     * 参数：   fileName
     * 返回：   boolean
     */
    public static boolean deleteFileFromCache(Context context, String timeStr, String fileName) {
        long nowMillis = System.currentTimeMillis();
        // parseLong sits outside any try block, so a timeStr that is not a number throws
        // NumberFormatException to the caller.
        long saveMillis = Long.parseLong(timeStr);
        int deltDays = DateFormatUtils.getOffectDay(nowMillis, saveMillis);
        // Any nonzero day offset from DateFormatUtils.getOffectDay leads to deletion, whatever its
        // sign.
        if (deltDays != 0) {
            // Passing false always resolves fileName under the internal cache folder.
            String base = getCacheDir(context, fileName, false);
            File f = new File(base);
            if (f.exists()) {
                // true is returned whenever the path existed, even if delete fails, as it does for
                // a non-empty directory.
                f.delete();
                return true;
            }
        }
        return false;
    }

    /**
     * 以 UTF-8 读出 res/raw 中的整个文件
     */
    public static String readFileFromRaw(Context context, int rawId) throws IOException {
        // openRawResource throws Resources.NotFoundException for an unknown id.
        InputStream in = context.getResources().openRawResource(rawId);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // Decoding happens once all bytes are collected, so a multibyte character split across
            // two buffer reads still decodes correctly.
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    /**
     * Reads a whole file into memory. The result is null for a missing path or any IOException,
     * including a directory path, so null does not tell an absent file from a failed read. An
     * empty existing file gives an empty array.
     */
    public static byte[] readFileBytes(String fileName) {
        File file = new File(fileName);
        if (!file.exists()) {
            return null;
        }

        FileInputStream bis = null;
        ByteArrayOutputStream outStream = null;
        byte[] buffer = new byte[1024];
        int len = -1;
        try {
            bis = new FileInputStream(file);
            outStream = new ByteArrayOutputStream(1024);
            while((len = bis.read(buffer)) != -1){
                outStream.write(buffer, 0, len);
            }
            // The finally block still closes both streams before this array is returned.
            return outStream.toByteArray();
        } catch(IOException e){
            e.printStackTrace();
        } finally {
            if(bis != null){
                try {
                    bis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if(outStream != null){
                try {
                    outStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
        return null;
    }

}
