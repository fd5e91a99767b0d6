/*
 * Static helpers for picking app storage folders and for copying, writing and reading files on
 * Android. The folder helpers use external storage when it is mounted and the app's internal cache
 * otherwise; getStorageDir also creates the folder and returns null if it cannot. Most file
 * helpers catch exceptions, log them through LogUtils2, and report the outcome as a boolean or a
 * fallback value, closing their streams through IoUtils in finally blocks. The Properties helpers
 * load the whole key-value file, change it in memory and store it back whole. dataPath is static
 * state shared by several methods, and initDataPath must run before getAddrDBFilePath or
 * getSystemDataPath return a usable path.
 */
package com.prisalin.ralvodex.common.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * 文件读写(保存对象,保存属性)
 */
public class FileUtils2 {

    /**
     * 判断SDCard是否存在
     */
    public static boolean isSDCardAvailable() {
        // Only the MEDIA_MOUNTED state counts, so storage mounted read-only or absent makes every
        // SD-first helper fall back to internal storage.
        String sdState = android.os.Environment.getExternalStorageState();
        return (android.os.Environment.MEDIA_MOUNTED.equals(sdState));
    }

    /**
     * Parent folder of the app's files folder. It stays null until initDataPath has run.
     */
    private static String dataPath;

    /**
     * 获取缓存的目录，有SD卡且isSDTop为true时为外部缓存目录，否则为手机内存中的缓存目录
     *
     * @param context 上下文
     * @param parent  挂载目录
     * @param isSDTop 是否优先使用SD卡上的缓存目录
     * @return 外部缓存目录/parent 或者 /data/data/project_name/cache/parent
     */
    public static String getCacheDir(Context context, String parent, boolean isSDTop) {
        String cacheDir;
        // Both conditions must hold, so isSDTop true with no mounted card still falls back to
        // internal storage. For example, parent "img" gives the chosen cache folder followed by
        // "/img". Unlike getStorageDir, the folder is not created here.
        if (isSDCardAvailable() && isSDTop) {
            cacheDir = context.getExternalCacheDir() + "/" + parent;
        } else {
            cacheDir = context.getCacheDir() + "/" + parent;
        }

        return cacheDir;
    }

    /**
     * 获取下载目录根目录，eg: /mnt/sdcard/o2o/download/或/data/data/<package_name>/cache/download/<br>
     * 目录无法创建则返回null
     */
    public static String getDownloadDir() {
        // Returns null when the folder cannot be created, so callers must check before using the
        // path.
        return getStorageDir("download");
    }

    /**
     * 获取应用缓存目录，eg: /mnt/sdcard/o2o/cache/<br>
     * sdcard不存在则返回/data/data/<package_name>/cache/cache/
     */
    public static String getCacheDir() {
        return getStorageDir("cache");
    }

    /**
     * 获取图标存储目录，eg: /mnt/sdcard/o2o/icon/</br>
     * sdcard不存在则返回/data/data/<package_name>/cache/icon/
     */
    public static String getIconDir() {
        return getStorageDir("icon");
    }

    /**
     * 返回指定名称的存储目录路径
     *
     * @param name 指定名称
     * @return 目录路径 如果sd卡不存在，则返回/data/data...，否则返回/mnt/sdcard...；目录无法创建则返回null
     */
    private static String getStorageDir(String name) {
        // Example: with storage mounted and name "icon", this builds the external storage root +
        // "/o2o/icon/". Without it, the result is the internal cache path + "icon/".
        StringBuilder sb = new StringBuilder();
        if (isSDCardAvailable()) {
            sb.append(getSdCardBaseDir());
        } else {
            sb.append(getInternalCacheBase());
        }
        sb.append(name).append(File.separator);
        String path = sb.toString();
        // The returned path always ends with a separator when it is not null.
        if (!createDirIfAbsent(path)) {
            path = null;
        }
        return path;
    }

    /**
     * 获取SD卡下指定文件夹的绝对路径
     */
    private static String getSdCardBaseDir() {
        // The trailing separator lets getStorageDir append the folder name directly.
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "o2o" + File.separator;
    }

    /**
     * 获取当前应用在系统内部的缓存目录，eg：/data/data/<package_name>/cache/
     */
    private static String getInternalCacheBase() {
        // Relies on ToastUtils already holding a context. The trailing "/" below plays the same
        // role as the separator in getSdCardBaseDir.
        Context mContext = ToastUtils.getContext();
        File cacheDir = mContext.getCacheDir();
        String path = null;
        if (cacheDir != null) {
            path = cacheDir.getAbsolutePath() + "/";
        }
        return path;
    }

    /**
     * 如果相应目录不存在，则创建目录
     *
     * @param path 目录的绝对路径
     */
    private static boolean createDirIfAbsent(String path) {
        File dir = new File(path);
        boolean status = false;
        // A plain file at this path fails the isDirectory check, so mkdirs is called and returns
        // false, and getStorageDir then returns null.
        if (dir.exists() && dir.isDirectory()) {
            status = true;
        } else {
            status = dir.mkdirs();
        }

        return status;
    }

    /**
     * 拷贝文件
     *
     * @param srcFileName  源文件
     * @param destFileName 目标文件
     * @param canRemove    拷贝后是否删除
     * @return true or false
     */
    public static boolean copyFile(String srcFileName, String destFileName, boolean canRemove) {
        // Wraps the paths in File objects and delegates. canRemove deletes the source after a full
        // copy.
        File file = new File(srcFileName);
        File copyFile = new File(destFileName);
        return copyFileContent(file, copyFile, canRemove);
    }

    /**
     * 拷贝文件中的内容
     *
     * @param srcFile    源文件
     * @param desFile    目标文件
     * @param removeFlag 是否删除
     */
    private static boolean copyFileContent(File srcFile, File desFile, boolean removeFlag) {
        boolean isSucess = false;
        InputStream in = null;
        OutputStream out = null;
        try {
            // A missing source, or a directory, returns false without creating or touching the
            // destination.
            if (srcFile.exists() && srcFile.isFile()) {
                in = new FileInputStream(srcFile);
                // Opening the destination truncates any existing file, so its old contents are
                // lost even if the copy later fails.
                out = new FileOutputStream(desFile);

                byte[] buffer = new byte[1024];
                int read;
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                    out.flush();
                }

                if (removeFlag) {
                    // The result of delete is not checked, so a successful copy reports true even
                    // if the source remains.
                    srcFile.delete();
                }
                isSucess = true;
            }
        } catch (Exception e) {
            LogUtils2.e(e);
        } finally {
            IoUtils.close(out);
            IoUtils.close(in);
        }
        return isSucess;
    }

    /**
     * 判断文件是否可写
     *
     * @param path 文件路径
     * @return true or false
     */
    public static boolean isWriteable(String path) {
        // Returns true only for a non-empty path that already exists and passes canWrite. A
        // missing file gives false even if its folder is writable.
        boolean flag = false;
        try {
            if (StringUtils2.isEmpty(path)) {
                return false;
            }
            File file = new File(path);
            if (file.exists()) {
                if (file.canWrite()) {
                    flag = true;
                }
            }
        } catch (Exception e) {
            LogUtils2.e(e);
        }

        return flag;
    }

    /**
     * 给文件加权限
     *
     * @param path  文件路径
     * @param chmod 权限
     */
    public static void chmod(String path, String chmod) {
        try {
            // The command is plain concatenation. For example, chmod "777" and path "/x" produce
            // "chmod 777 /x". exec starts the process without waiting for it or checking its exit
            // code.
            String command = "chmod " + chmod + " " + path;
            Runtime.getRuntime().exec(command);
        } catch (Exception e) {
            LogUtils2.e(e);
        }
    }

    /**
     * 将数据写入文件，结束后关闭数据源流
     *
     * @param srcStream 数据源流
     * @param filePath  路径
     * @param overwrite 是否覆盖文件
     * @return true or false
     **/
    public static boolean writeFile(InputStream srcStream, String filePath, boolean overwrite) {
        boolean flag = false;
        File dstFile = new File(filePath);
        FileOutputStream stream = null;
        try {
            // With overwrite false, an existing file makes the method return false without
            // writing. A null srcStream also returns false.
            if (overwrite && dstFile.exists()) {
                dstFile.delete();
            }
            if (dstFile.exists()) {
                flag = false;
            } else {
                if (srcStream != null) {
                    // The result of mkdirs is ignored. If the parent still does not exist, the
                    // FileOutputStream constructor throws, and the exception is logged.
                    new File(dstFile.getParent()).mkdirs();

                    int byteread = 0;
                    byte[] buffer = new byte[1024];
                    stream = new FileOutputStream(dstFile);

                    while ((byteread = srcStream.read(buffer)) != -1) {
                        stream.write(buffer, 0, byteread);
                    }
                    flag = true;
                }
            }
        } catch (Exception e) {
            LogUtils2.e(e);
        } finally {
            IoUtils.close(stream);
            // The caller's stream is closed here in every case, even when nothing was written.
            IoUtils.close(srcStream);
        }

        return flag;
    }

    /**
     * 把列表 写入文件
     *
     * @param list      列表
     * @param filePath  路径
     * @param overwrite 是否覆盖文件
     */
    public static boolean writeListToFile(List list, String filePath, boolean overwrite) {
        File dstFile = new File(filePath);
        boolean flag = false;
        ObjectOutputStream objectOutputStream = null;
        FileOutputStream stream = null;
        try {
            if (overwrite && dstFile.exists()) {
                dstFile.delete();
            }
            // A null list or a file that survives the overwrite step returns false, and no file is
            // created.
            if (dstFile.exists() || list == null) {
                flag = false;
            } else {
                new File(dstFile.getParent()).mkdirs();

                stream = new FileOutputStream(dstFile);

                objectOutputStream = new ObjectOutputStream(stream);
                // Every element must be Serializable. Otherwise writeObject throws, the error is
                // logged and false is returned, which can leave a partial file.
                objectOutputStream.writeObject(list);
                flag = true;
                IoUtils.close(objectOutputStream);
            }
        } catch (Exception e) {
            LogUtils2.e(e);
        } finally {
            // IO流关闭操作
            IoUtils.close(stream);
        }

        return flag;
    }

    /**
     * 从文件中读取列表
     *
     * @param filePath 路径
     *
     * @return 列表
     */
    public static List readListFromFile(String filePath) {
        File dstFile = new File(filePath);
        // This empty list is returned on any failure (missing file, unreadable data, wrong type),
        // so callers cannot tell an error from an empty stored list.
        List list = new ArrayList();
        FileInputStream fileInputStream = null;
        ObjectInputStream objectInputStream = null;
        try {
            fileInputStream = new FileInputStream(dstFile);
            objectInputStream = new ObjectInputStream(fileInputStream);

            // The stored object must be an ArrayList. Any other type throws ClassCastException,
            // which is caught, and the empty default is returned.
            list = (ArrayList) objectInputStream.readObject();
            IoUtils.close(objectInputStream);
        } catch (Exception e) {
            LogUtils2.e(e);
        } finally {
            // IO流关闭操作
            IoUtils.close(fileInputStream);
        }
        return list;
    }

    /**
     * 将数据写入文件
     *
     * @param src      need to save object
     * @param filePath 数据存储路经
     * @param append   是否追加
     * @return true or false
     **/
    private static boolean writeBytes(byte[] src, String filePath, boolean append) {

        File dstFile = new File(filePath);
        RandomAccessFile raFile = null;
        boolean flag = false;
        try {
            // With append false, an existing file is deleted and recreated empty. A missing file
            // is created in either mode.
            if (dstFile.exists()) {
                if (!append) {
                    dstFile.delete();
                    dstFile.createNewFile();
                }
            } else {
                dstFile.createNewFile();
            }
            if (!dstFile.canWrite()) {
                return false;
            }
            raFile = new RandomAccessFile(dstFile, "rw");
            // Writing always starts at the current end of the file. Example: for an existing
            // 10-byte file with append true, src lands at offset 10; with append false the file
            // was recreated, so its length is 0 and src starts at offset 0.
            raFile.seek(raFile.length());
            raFile.write(src);
            flag = true;
        } catch (Exception ex) {
            LogUtils2.e(ex);
            flag = false;
        } finally {
            IoUtils.close(raFile);
        }
        return flag;
    }

    /**
     * 将数据写入文件
     *
     * @param content  need to save string
     * @param filePath 数据存储路经
     * @param append   是否追加
     * @return true or false
     **/
    public static boolean writeFile(String content, String filePath, boolean append) {
        // content must not be null, because getBytes runs outside writeBytes' try block. It
        // encodes with the platform default charset.
        return writeBytes(content.getBytes(), filePath, append);
    }

    /**
     * 把单个键值对写入到配置文件中
     */
    public static void writeProperties(String filePath, String key, String value, String comments) {
        /**
         * 判断key是否存在， 如果存在则进行更新， 否则进行添加
         */
        if (StringUtils2.isEmpty(key) || StringUtils2.isEmpty(filePath)) {
            // An empty key or path makes the call do nothing, and no file is created.
            return;
        }

        File file = new File(filePath);
        FileInputStream inputFile = null;
        FileOutputStream outputFile = null;
        try {
            if (!file.exists() || !file.isFile()) {
                // Creating an empty file first lets load succeed on the first write to a new path.
                file.createNewFile();
            }

            inputFile = new FileInputStream(file);
            Properties pro = new Properties();
            pro.load(inputFile);

            // A null value makes Properties throw. The error is logged and the file is left as it
            // was.
            pro.setProperty(key, value);
            // Opening the output truncates the file, which is why all existing entries are loaded
            // into pro first. store then rewrites every entry together with the comments line.
            outputFile = new FileOutputStream(file);
            pro.store(outputFile, comments);
        } catch (Exception e) {
            LogUtils2.e(e);
        } finally {
            // 释放IO流
            IoUtils.close(inputFile);
            IoUtils.close(outputFile);
        }
    }

    /**
     * 根据key从配置文件读取value
     */
    public static String readProperties(String filePath, String key, String defValue) {
        String result = null;
        if (StringUtils2.isEmpty(key) || StringUtils2.isEmpty(filePath)) {
            // For an empty key or path this returns null, not defValue.
            return result;
        }

        File file = new File(filePath);
        FileInputStream inputFile = null;
        try {
            if (!file.exists() || !file.isFile()) {
                // Reading a missing path creates an empty file as a side effect, and defValue is
                // then returned.
                file.createNewFile();
            }

            inputFile = new FileInputStream(file);
            Properties pro = new Properties();
            pro.load(inputFile);

            // getProperty returns defValue only when the key is absent.
            result = pro.getProperty(key, defValue);
        } catch (IOException e) {
            LogUtils2.e(e);
        } finally {
            // 释放IO流
            IoUtils.close(inputFile);
        }

        return result;
    }

    /**
     * 从hashMap中读取key-value存入配置文件
     */
    public static void writeMap(String filePath, Map<String, String> map, boolean isAppend, String comments) {

        // A null or empty map returns before the file is created or changed.
        if (map == null || map.size() == 0) {
            return;
        }

        if (StringUtils2.isEmpty(filePath)) {
            return;
        }

        File file = new File(filePath);
        FileInputStream inFile = null;
        FileOutputStream outFile = null;
        try {
            if (!file.exists() || !file.isFile()) {
                file.createNewFile();
            }

            Properties pro = new Properties();
            // Example: the file holds a=1 and the map is {b=2}. With isAppend true the file
            // becomes a=1,b=2; with isAppend false it holds only b=2.
            if (isAppend) {
                inFile = new FileInputStream(file);
                pro.load(inFile);
            }

            // Map entries replace loaded entries that have the same key. A null key or value in
            // the map throws, and the error is logged.
            pro.putAll(map);
            outFile = new FileOutputStream(file);
            pro.store(outFile, comments);
        } catch (Exception e) {
            LogUtils2.e(e);
        } finally {
            // 释放IO流
            IoUtils.close(inFile);
            IoUtils.close(outFile);
        }
    }

    /**
     * 把配置文件读取到hashMap中，出错时返回null
     */
    public static Map<String, String> readMap(String filePath, String comments) {

        Map<String, String> map = null;
        if (StringUtils2.isEmpty(filePath)) {
            return map;
        }

        File file = new File(filePath);
        FileInputStream inFile = null;
        try {
            if (!file.exists() || !file.isFile()) {
                // A missing file is created, so the result is an empty map, not null. null comes
                // back only for an empty path or an exception.
                file.createNewFile();
            }

            inFile = new FileInputStream(file);
            Properties pro = new Properties();
            pro.load(inFile);

            // The entries are copied into a new HashMap, so later changes to the map do not reach
            // the file.
            map = new HashMap<String, String>((Map) pro);
        } catch (Exception e) {
            LogUtils2.e(e);
            map = null;
        } finally {
            // 释放IO流
            IoUtils.close(inFile);
        }

        return map;
    }

    /**
     * 文件拷贝
     *
     * @param fromPath 文件
     * @param toPath   要拷贝的目录
     * @param isDelete 是否删除
     */
    public static boolean copy(String fromPath, String toPath, boolean isDelete) {

        boolean isSucess = false;
        FileInputStream fis = null;
        FileOutputStream fos = null;
        File fromFile = new File(fromPath);
        // A missing source returns false before any stream is opened or any destination is
        // created.
        if (!fromFile.exists()) {
            return isSucess;
        }
        try {
            File toFile = new File(toPath);
            fis = new FileInputStream(fromFile);
            // toPath is opened as the destination file itself, and any existing file there is
            // truncated.
            fos = new FileOutputStream(toFile);
            byte[] buff = new byte[1024];
            int len = 0;

            while ((len = fis.read(buff)) != -1) {
                fos.write(buff, 0, len);
                fos.flush();
            }

            isSucess = true;
        } catch (Exception e) {
            LogUtils2.e(e);
        } finally {
            // IO流关闭操作
            IoUtils.close(fis);
            IoUtils.close(fos);
        }
        // 流关闭后再删除源文件
        if (isSucess && isDelete) {
            fromFile.delete();
        }
        return isSucess;
    }

    /**
     * 获取省地结构数据库路径
     */
    public static String getAddrDBFilePath() {
        // Concatenates onto dataPath, so initDataPath must have run first.
        return dataPath + "/databases/chinaprovincecityzone.db";
    }

    /**
     * 获取应用程序数据目录路径
     *
     * @return 数据目录路径
     */
    public static String getSystemDataPath() {
        return dataPath;
    }

    /**
     * 初始化应用程序数据目录路径
     */
    public static void initDataPath(Context context) {
        // Example: a files folder of /data/data/<package>/files gives /data/data/<package>.
        dataPath = context.getFilesDir().getParent();
    }

    public static void copyDBToSDcrad() {
        String filePath = "data/data/com.prisalin.ralvodex/databases/" + "ydbmapp.db";
        // The copy lands in the app's own external files folder as ydbmapp.db.
        String desPath = ToastUtils.getContext().getExternalFilesDir(null) + File.separator + "ydbmapp.db";
        // Uses the two-argument copyFile, which returns nothing and prints errors instead of
        // logging them.
        copyFile(filePath, desPath);
    }

    public static void copyFile(String filePath, String desFilePath) {
        try {
            int bytesum = 0;
            int byteread = 0;
            File oldfile = new File(filePath);
            File desfile = new File(desFilePath);
            // The destination is created before the source is checked, so a missing source leaves
            // an empty destination file.
            if (!desfile.exists()) {
                desfile.createNewFile();
            }
            if (oldfile.exists()) { // 文件存在时
                InputStream inStream = new FileInputStream(filePath); // 读入原文件
                FileOutputStream fs = null;
                try {
                    // Opening the output truncates the destination that was created or already
                    // existed. The buffer size only sets the chunk length of each read.
                    fs = new FileOutputStream(desFilePath);
                    byte[] buffer = new byte[1444];
                    while ((byteread = inStream.read(buffer)) != -1) {
                        bytesum += byteread; // 字节数 文件大小
                        fs.write(buffer, 0, byteread);
                    }
                } finally {
                    IoUtils.close(fs);
                    IoUtils.close(inStream);
                }
            }
        } catch (Exception e) {
            // Errors go to standard output, not LogUtils2, and the caller gets no result.
            System.out.println("复制单个文件操作出错");
            e.printStackTrace();

        }
    }

    public static boolean deleteFileFromCache(final Context context, String cacheTime, String cacheFolder) {
        // cacheTime must be a decimal long. Otherwise parseLong throws NumberFormatException,
        // which is not caught here.
        long offectDay = DateUtils.getOffectDay(System.currentTimeMillis(), Long.parseLong(cacheTime));
        if (offectDay == 0) {// 如果间隔时间在一天内
            return false;
        }
        // isSDTop is false, so this always targets the app's internal cache folder.
        String filePath = FileUtils2.getCacheDir(context, cacheFolder, false);// 内部缓存目录下的路径
        File file = new File(filePath);
        if (file.exists()) {// 如果该路径存在就删除
            // The folder's contents are removed first, then the folder. The result of the final
            // delete is returned.
            return deleteRecursively(file);
        }
        return false;
    }

    /**
     * listFiles returns null for a plain file, which is then deleted directly. The results of
     * child deletes are ignored; if any child remains, the final delete of the folder returns
     * false.
     */
    private static boolean deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        return file.delete();
    }
}
