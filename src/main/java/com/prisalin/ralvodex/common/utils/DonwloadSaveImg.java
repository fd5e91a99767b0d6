package com.prisalin.ralvodex.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * 下载图片保存到相册、下载文件到下载目录；在子线程下载，完成后提示结果
 */
public class DonwloadSaveImg {

    /**
     * 下载图片并保存到相册
     */
    public static void donwloadImg(final Context context, final String url) {
        ThreadUtils.runOnSubThread(new Runnable() {
            @Override
            public void run() {
                String message;
                try {
                    InputStream is = new URL(url).openStream();
                    Bitmap bitmap = BitmapFactory.decodeStream(is);
                    IOUtils.close(is);
                    boolean saved = bitmap != null
                            && CommonUtil.saveImageToGallery(context, bitmap, System.currentTimeMillis() + ".jpg");
                    message = saved ? "图片保存成功！" : "图片保存失败！";
                } catch (Exception e) {
                    e.printStackTrace();
                    message = "图片保存失败！";
                }
                UIUtils.showToastSafe(message);
            }
        });
    }

    /**
     * 下载文件到下载目录
     */
    public static void downLoadFile(final Context context, final String url) {
        ThreadUtils.runOnSubThread(new Runnable() {
            @Override
            public void run() {
                String message;
                InputStream is = null;
                OutputStream os = null;
                try {
                    File dir = new File(FileUtils.getDownloadDir());
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    String name = Uri.parse(url).getLastPathSegment();
                    File file = new File(dir, name == null ? String.valueOf(System.currentTimeMillis()) : name);
                    is = new URL(url).openStream();
                    os = new FileOutputStream(file);
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = is.read(buffer)) > 0) {
                        os.write(buffer, 0, len);
                    }
                    message = "文件已保存到" + file.getAbsolutePath();
                } catch (Exception e) {
                    e.printStackTrace();
                    message = "文件下载失败！";
                } finally {
                    IOUtils.close(is);
                    IOUtils.close(os);
                }
                UIUtils.showToastSafe(message);
            }
        });
    }
}
