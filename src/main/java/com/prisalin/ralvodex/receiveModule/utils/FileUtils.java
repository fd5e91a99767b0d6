/*
 * Static file helpers for the app's storage. They resolve working folders on external storage or
 * in the app cache, copy files and write them from streams, bytes or strings, store a List with
 * Java object streams, and read and write properties files as single keys or whole maps. getDir
 * uses external storage when it is mounted, otherwise the internal cache, and creates the folder
 * before returning its path. Most methods catch every exception, log it, and report failure
 * through a false, empty or null result rather than throwing. The only shared state is data_path,
 * which stays null until initDataPath is called with a Context.
 */
package com.prisalin.ralvodex.receiveModule.utils;

import android.content.Context;
import android.os.Environment;

import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.StringUtils;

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

public class FileUtils {
    /**
     * 根目录名称:o2o
     */
    private static final String ROOT_DIR = "o2o";

    /**
     * Subfolder names that getDir appends to the base path; every path getDir returns ends with a
     * separator.
     */
    private static final String DOWNLOAD_DIR = "download";

    private static final String ICON_DIR = "icon";

    private static final String CACHE_DIR = "cache";



    /**
     * 判断SDCard是否可用
     *
     * @return
     */
    public static boolean isSDCardAvailable() {
        // True only when the external storage state is exactly MEDIA_MOUNTED, so a read-only mount
        // counts as unavailable.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 获取缓存目录
     *
     * @param dir
     * @param ifExternal
     * @return 缓存目录地址
     */
    public static String getCacheDir(Context context, String dir, boolean ifExternal) {
        String path = "";
        // The external cache is used only when the caller asks for it and storage is mounted;
        // otherwise the internal cache is used. The folder is not created here, e.g. dir "img"
        // gives "<cacheDir>/img".
        if (isSDCardAvailable() && ifExternal)
            path = context.getExternalCacheDir() + "/" + dir;
        else
            path = context.getCacheDir() + "/" + dir;
        return path;
    }

    /**
     * 获得下载目录
     */
    public static String getDownloadDir() {
        return getDir(DOWNLOAD_DIR);
    }

    /**
     * 获得缓存目录
     */
    public static String getCacheDir() {
        return getDir(CACHE_DIR);
    }


    /**
     * 获取icon目录
     */
    public static String getIconDir() {
        return getDir(ICON_DIR);
    }


    /**
     * 根据目录名称，获取绝对目录地址
     */
    private static String getDir(String type) {
        // Builds base + type + separator, e.g. with storage mounted, "download" becomes
        // "<external>/o2o/download/"; without it the base comes from getCachePath.
        StringBuilder path = new StringBuilder();

        if (isSDCardAvailable()) {
            path.append(getExternalStoragePath());
        } else {
            path.append(getCachePath());
        }

        path.append(type).append(File.separator);

        // Returns null if the folder neither exists nor can be created, so callers of
        // getDownloadDir, getCacheDir and getIconDir must check for null.
        if (createDirs(path.toString())) {
            return path.toString();
        }
        return null;
    }

    /**
     * 判断/创建目录
     */
    private static boolean createDirs(String dirPath) {
        File file = new File(dirPath);
        // Succeeds if the folder already exists, or if mkdirs creates it together with any missing
        // parents; a plain file at that path makes this false.
        if ((file.exists() && file.isDirectory()) || file.mkdirs()) {
            return true;
        }
        return false;
    }

    /**
     * 获取SDcard绝对路径，如：/mnt/sdcard/{@link #ROOT_DIR}/
     */
    private static String getExternalStoragePath() {
        // The trailing separator lets getDir append the subfolder name directly.
        return Environment.getExternalStorageDirectory()
                .getAbsolutePath() + File.separator + ROOT_DIR + File.separator;
    }

    /**
     * 获取/data/data/packageName下的cache目录
     */
    private static String getCachePath() {
        // Takes its context from UIUtils.getContext rather than from a parameter; a null cache dir
        // gives null.
        File file = UIUtils.getContext().getCacheDir();
        if (file == null) {
            return null;
        }
        return file.getAbsolutePath() + "/";
    }

    /**
     * 检查source文件是否存在 存在：调用copyFile方法，参数为source文件，目标destPath(包括文件名)，是否删除原始文件 不存在：返回false
     *
     * @param sourcePath 原始文件
     * @param destPath   目标流文件
     * @param delOrigin  是否删除原始文件
     */
    public static boolean copyFile(String sourcePath, String destPath, boolean delOrigin) {
        return copyFile(new File(sourcePath), new File(destPath), delOrigin);
    }

    /**
     * 复制文件
     *
     * @param source     原始文件
     * @param dest       目标流文件(带文件名)
     * @param delSource  是否删除原始文件
     * @return
     */
    private static boolean copyFile(File source, File dest, boolean delSource) {
        InputStream is = null;
        FileOutputStream os = null;

        // Only regular files are copied; a missing source or a directory returns false without
        // touching dest.
        if (source.exists() && source.isFile()) {
            try {
                is = new FileInputStream(source);
                // Opening dest truncates any existing file, and its parent folder must already
                // exist, otherwise this throws and the method returns false.
                os = new FileOutputStream(dest);

                byte[] bty = new byte[1024];
                int len = 0;

                // Copies in 1 KB chunks and flushes after each write; the loop stops when read
                // returns 0 or -1.
                while ((len = is.read(bty)) > 0) {
                    os.write(bty, 0, len);
                    os.flush();
                }

                // The source is deleted only after the whole loop has finished without an
                // exception, so a failed copy keeps the original; the result of delete is ignored.
                if (delSource) {
                    source.delete();
                }
            } catch (Exception e) {
                LogUtils.e(e);
                return false;
            } finally {
                IOUtils.close(os);
                IOUtils.close(is);
            }
        } else {
            return false;
        }
        return true;
    }


    /**
     * 文件写权限
     */
    public static boolean isWriteable(String filePath) {
        try {
            // An empty path and a file that does not exist both give false; canWrite is only asked
            // of an existing file.
            if (StringUtils.isEmpty(filePath)) {
                return false;
            }

            File file = new File(filePath);
            if (file.exists() && file.canWrite()) {
                return true;
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
        return false;
    }


    /**
     * 更改文件权限
     */
    public static void chmod(String filePath, String permission) {
        try {
            // Passes the command as separate arguments, such as "chmod", "777" and the path. The
            // started process is not waited on, so the change may not be done when this returns.
            Runtime runtime = Runtime.getRuntime();
            runtime.exec(new String[]{"chmod", permission, filePath});
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }


    /**
     * @param input
     * @param filePath
     * @param delOldFile
     */
    public static boolean writeFile(InputStream input, String filePath, boolean delOldFile) {
        FileOutputStream fos = null;
        boolean flag = false;
        File file = new File(filePath);

        try {
            // With delOldFile false, an existing file is kept and the method returns false without
            // reading input.
            if (delOldFile && file.exists()) {
                file.delete();
            }

            if (!file.exists()) {
                if (input != null) {
                    // Creates missing parent folders before the output is opened.
                    new File(file.getParent()).mkdirs();
                    byte[] bty = new byte[1024];
                    fos = new FileOutputStream(file);
                    int len = 0;

                    while ((len = input.read(bty)) != -1) {
                        fos.write(bty, 0, len);
                    }

                    // flag is set only after input has been read to its end. input is closed in
                    // finally in every case, even when nothing was written, so callers must not
                    // reuse it.
                    flag = true;
                }
            }
        } catch (Exception e) {
            LogUtils.e(e);
        } finally {
            IOUtils.close(fos);
            IOUtils.close(input);
        }
        return flag;
    }


    /**
     * lisy写入文件
     *
     * @param list
     * @param filePath
     * @param delFlag
     * @return
     */
    public static boolean writeListToFile(List list, String filePath, boolean delFlag) {
        FileOutputStream fileOut = null;
        ObjectOutputStream objOut = null;
        boolean flag = false;
        File file = new File(filePath);

        try {
            // Same rule as writeFile: an existing file is kept unless delFlag is set, and then the
            // result is false.
            if (delFlag && file.exists()) {
                file.delete();
            }

            if (!file.exists()) {
                if (list != null) {
                    new File(file.getParent()).mkdirs();
                    fileOut = new FileOutputStream(file);
                    objOut = new ObjectOutputStream(fileOut);
                    // The whole list is written as one serialized object, so every element must be
                    // Serializable; otherwise writeObject throws and flag stays false.
                    objOut.writeObject(list);
                    flag = true;
                    // Closing the object stream writes out its buffered bytes and closes fileOut;
                    // the close in finally covers the failure path.
                    IOUtils.close(objOut);
                }
            }
        } catch (Exception e) {
            LogUtils.e(e);
        } finally {
            IOUtils.close(fileOut);
        }

        return flag;
    }


    /**
     * 从文件读取List对象
     *
     * @param filePath
     * @return
     */
    public static List readListFromFile(String filePath) {
        File file = new File(filePath);
        // An empty list is returned when the file is missing or unreadable, or when it holds no
        // ArrayList, so callers cannot tell a failure from an empty stored list.
        List list = new ArrayList();
        FileInputStream fileIn = null;

        try {
            fileIn = new FileInputStream(file);
            ObjectInputStream objIn = new ObjectInputStream(fileIn);
            // Reads back the single object written by writeListToFile; any other type causes a
            // ClassCastException, which is logged.
            list = (ArrayList) objIn.readObject();
            IOUtils.close(objIn);
        } catch (Exception e) {
            LogUtils.e(e);
        } finally {
            IOUtils.close(fileIn);
        }
        return list;
    }

    /**
     * 从文件读取字符串内容
     *
     * @param filePath
     * @return
     */
    public static String readListFromFileNew(String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            return "";
        }

        // Missing and zero-length files both return an empty string without opening a stream.
        if (file.length() == 0) {
            return "";
        }

        StringBuilder sb = new StringBuilder("");
        FileInputStream fileIn = null;

        try {
            fileIn = new FileInputStream(file);
            byte[] bty = new byte[1024];
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            int len = fileIn.read(bty);
            while (len > 0) {
                // Chunks are collected and decoded together with the platform default charset.
                bos.write(bty, 0, len);
                len = fileIn.read(bty);
            }
            sb.append(new String(bos.toByteArray()));
            // Closed here on the normal path; the close in finally covers the exception path.
            fileIn.close();
        } catch (Exception e) {
            LogUtils.e(e);
        } finally {
            IOUtils.close(fileIn);
        }
        return sb.toString();
    }


    /**
     * 以字节为单位写入文件
     *
     * @param data
     * @param filePath
     * @param append 为false时删除旧文件重新写入，为true时追加到文件末尾
     * @return
     */
    private static boolean writeFile(byte[] data, String filePath, boolean append) {
        boolean flag = false;
        File file = new File(filePath);
        RandomAccessFile randAccessFile = null;

        try {
            // With append false, an existing file is deleted and recreated empty; a missing file
            // is created in either mode.
            if (file.exists()) {
                if (!append) {
                    file.delete();
                    file.createNewFile();
                }
            } else {
                file.createNewFile();
            }

            // The write always seeks to the current end, which is 0 for a recreated file, so
            // overwrite and append share one path; e.g. with append true, a 10-byte file gets data
            // starting at offset 10.
            if (file.canWrite()) {
                randAccessFile = new RandomAccessFile(file, "rw");
                long pos = randAccessFile.length();
                randAccessFile.seek(pos);
                randAccessFile.write(data); // 开始写文件
                flag = true;
            }
        } catch (Exception e) {
            LogUtils.e(e);
        } finally {
            IOUtils.close(randAccessFile);
        }
        return flag;
    }

    /**
     * 以字符为单位向文件内写入内容
     *
     * @param content
     * @param filePath
     * @param append 为false时删除旧文件重新写入，为true时追加到文件末尾
     * @return
     */
    public static boolean writeFile(String content, String filePath, boolean append) {
        // Encodes with the platform default charset before delegating; a null content throws
        // NullPointerException here, outside the try of the byte version.
        return writeFile(content.getBytes(), filePath, append);
    }

    // ---------配置文件读取-------//

    /**
     * @param filePath properties file
     * @param key      key value
     * @param val      value
     * @param desc     选填
     */
    public static void writeProperties(String filePath, String key, String val, String desc) {
        // An empty key or path makes this a silent no-op.
        if (StringUtils.isEmpty(key) || StringUtils.isEmpty(filePath)) {
            return;
        }
        File file = new File(filePath);
        Properties prop = new Properties();
        FileInputStream fileIn = null;
        FileOutputStream fileOut = null;

        try {
            // Creates an empty file when none exists, so load has something to read; the parent
            // folder must already exist.
            if (!file.exists() || !file.isFile()) {
                file.createNewFile();
            }
            fileIn = new FileInputStream(file);
            // Existing entries are loaded first so that only key changes; the file is then
            // rewritten in full, with desc as the header comment.
            prop.load(fileIn);
            prop.setProperty(key, val);

            // The output is opened only after loading, because opening it truncates the file.
            fileOut = new FileOutputStream(file);
            prop.store(fileOut, desc);
        } catch (Exception e) {
            LogUtils.e(e);
        } finally {
            IOUtils.close(fileIn);
            IOUtils.close(fileOut);
        }
    }

    /**
     * 从properties文件读取键对应的值
     */
    public static String readProperties(String filePath, String key, String defaultVal) {
        // Returns null, not defaultVal, for an empty key or path, and null when an IOException
        // occurs; defaultVal is returned only for a key that is absent.
        if (StringUtils.isEmpty(key) || StringUtils.isEmpty(filePath))
            return null;
        String val = null;
        File file = new File(filePath);
        FileInputStream fileIn = null;
        Properties prop = null;

        try {
            // Reading has the side effect of creating an empty file at filePath when none exists.
            if (!file.exists() || !file.isFile()) {
                file.createNewFile();
            }

            fileIn = new FileInputStream(file);
            prop = new Properties();

            prop.load(fileIn);
            val = prop.getProperty(key, defaultVal);
        } catch (IOException e) {
            LogUtils.e(e);
        } finally {
            IOUtils.close(fileIn);
        }
        return val;
    }

    /**
     * 向properties文件中写入HashMap对象
     */
    @SuppressWarnings("unchecked")
    public static void writeMap(String filePath, Map<String, String> map, boolean append, String comments) {
        // A null or empty map, or an empty path, writes nothing.
        if (map == null || map.size() == 0 || StringUtils.isEmpty(filePath))
            return;
        File file = new File(filePath);
        FileInputStream fileIn = null;
        FileOutputStream fileOut = null;
        Properties prop = null;

        try {
            if (!file.exists() || !file.isFile()) {
                file.createNewFile();
            }
            prop = new Properties();

            // With append true, the current entries are loaded and the map overrides matching
            // keys; with append false, the file ends up holding only the map's entries.
            if (append) {
                fileIn = new FileInputStream(file);
                prop.load(fileIn);
            }

            prop.putAll(map);
            fileOut = new FileOutputStream(file);
            prop.store(fileOut, comments);
        } catch (Exception e) {
            LogUtils.e(e);
        } finally {
            IOUtils.close(fileIn);
            IOUtils.close(fileOut);
        }
    }

    /**
     * 读取properties文件中的全部键值对
     */
    public static Map<String, String> readMap(String filePath, String key) {
        // An empty path returns null, and a read failure also leaves map null.
        if (StringUtils.isEmpty(filePath))
            return null;
        Map<String, String> map = null;
        File file = new File(filePath);
        FileInputStream fileIn = null;
        Properties prop = null;

        try {
            if (!file.exists() || !file.isFile()) {
                file.createNewFile();
            }
            fileIn = new FileInputStream(file);
            prop = new Properties();

            prop.load(fileIn);
            // Copies the loaded entries into a new HashMap through a raw cast, so later changes to
            // the returned map do not affect prop.
            map = new HashMap<String, String>((Map) prop);
        } catch (Exception e) {
            LogUtils.e(e);
        } finally {
            IOUtils.close(fileIn);
        }
        return map;
    }

    /**
     * Checks only that originPath exists, not that it is a regular file; opening a directory
     * throws and the method returns false. The origin is deleted only after the copy loop ends
     * without an exception.
     */
    public static boolean copy(String originPath, String destPath, boolean del) {
        File file = new File(originPath);
        if (!file.exists()) {
            return false;
        }

        File otherFile = new File(destPath);
        FileInputStream fileIn = null;
        FileOutputStream fileOut = null;

        try {
            fileIn = new FileInputStream(file);
            fileOut = new FileOutputStream(otherFile);

            byte[] bty = new byte[1024];
            int len = 0;

            // Copies until end of stream (-1) and flushes after every chunk.
            while ((len = fileIn.read(bty)) != -1) {
                fileOut.write(bty, 0, len);
                fileOut.flush();
            }
        } catch (Exception e) {
            LogUtils.e(e);
            return false;
        } finally {
            IOUtils.close(fileIn);
            IOUtils.close(fileOut);
        }

        // 是否删除复当前的文件
        if (del) {
            file.delete();
        }
        return true;
    }

    /**
     * Parent folder of the app's files directory; null until initDataPath runs.
     */
    private static String data_path;

    public static String getSystemDataPath() {
        return data_path;
    }

    public static void initDataPath(Context context) {
        // Stores the parent of getFilesDir, the app's private data folder, for later
        // getSystemDataPath calls.
        FileUtils.data_path = context.getFilesDir().getParent();
    }


    public static void copyDBToSDcrad(){
        // Returns without copying when the external files folder is unavailable.
        File externalFilesDir = UIUtils.getContext().getExternalFilesDir(null);
        if (externalFilesDir == null) {
            return;
        }
        // Copies the current user's greendao.db, kept under a folder named by their mobile number,
        // into the external files folder; CommonUtil.getCurrentUser must return a user, since
        // getMobile is called on the result.
        copyFile("data/data/com.prisalin.bmappl/files/"+ CommonUtil.getCurrentUser().getMobile()+"/greendao.db",externalFilesDir.getAbsolutePath()+ File.separator+"greendao.db");

    }

    /**
     * 复制单个文件
     * @param oldPath
     * @param newPath
     */
    public static void copyFile(String oldPath, String newPath) {
        InputStream inStream = null;
        FileOutputStream fs = null;
        try {
            int byteread = 0;
            File oldfile = new File(oldPath);
            File newfile = new File(newPath);
            // The destination is created before the source is checked, so a missing source leaves
            // an empty new file.
            if (!newfile.exists()){//检测文件是否存在
                newfile.createNewFile();
            }
            if (oldfile.exists()) { //文件存在时
                inStream = new FileInputStream(oldPath); //读入原文件
                fs = new FileOutputStream(newPath);
                byte[] buffer = new byte[1444];
                // Copies in 1444-byte chunks until read returns -1.
                while ( (byteread = inStream.read(buffer)) != -1) {
                    fs.write(buffer, 0, byteread);
                }
                inStream.close();
                fs.close();
            }
        }
        catch (Exception e) {
            // Errors are printed rather than returned, so callers get no success or failure
            // signal.
            System.out.println("复制单个文件操作出错");
            e.printStackTrace();
        }
        finally {
            IOUtils.close(inStream);
            IOUtils.close(fs);
        }
    }



}
