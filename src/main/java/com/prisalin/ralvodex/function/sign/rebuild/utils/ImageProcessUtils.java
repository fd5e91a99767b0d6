/*
 * Turns camera frames and image files into JPEG data for upload, either as Base64 strings or raw
 * bytes, or writes a frame to a .jpg file named by the current time. The size-limited methods
 * encode once at quality 80. They then re-encode into the same reset buffer at lower quality until
 * the result fits a KiB limit or quality reaches its floor. The file writers encode once at
 * quality 80 with no limit. Each method catches its own exceptions and reports failure as an empty
 * string, empty array or null File instead of throwing, and no state is shared between calls.
 */
package com.prisalin.ralvodex.function.sign.rebuild.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.util.Base64;

import com.bonree.agent.android.engine.external.BitmapFactoryInstrumentation;
import com.prisalin.ralvodex.common.utils.LogUtils;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * @描述 图像处理工具类
 */
public class ImageProcessUtils {

    /**
     * 将byte图 转 压缩图 Base64
     *
     * @return 压缩图 Base64 字符串
     */
    public static String byteToBitmapBase64(byte[] frame) {
        byte[] compressData = {};
        try {
            // Copying gives a mutable ARGB_8888 bitmap to compress; if the bytes cannot be decoded
            // and the decoder returns null, the chained copy throws and the catch returns an empty
            // string.
            Bitmap bit = BitmapFactoryInstrumentation.decodeByteArray(frame, 0, frame.length).copy(Bitmap.Config.ARGB_8888, true);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int options = 80;
            bit.compress(Bitmap.CompressFormat.JPEG, options, baos); // 质量压缩方法
            // Integer division means the loop stops once the size is at most 103,423 bytes, below
            // 101 KiB. Quality steps 80, 70, ..., 10, then 5, then breaks, so at most nine
            // encodings are made and the last one can still be over the limit.
            while (baos.toByteArray().length / 1024 > 100) { // 循环判断如果压缩后图片是否大于100kb,大于继续压缩
                if (options > 10) {
                    options -= 10;// 每次都减少10
                } else if (options > 5) {
                    options -= 5;// 每次都减少5
                } else break;
                // Reset is needed because compress appends; without it the buffer would hold every
                // encoding and the measured size would only grow.
                baos.reset();// 重置baos即清空baos
                bit.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
                LogUtils.d("图片上传", "图片循环处理: " + baos.toByteArray().length);
            }
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
            compressData = baos.toByteArray();
            // Base64.DEFAULT inserts a line break every 76 characters, so the receiver has to
            // accept wrapped Base64.
            return Base64.encodeToString(compressData, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 将NV21帧 转 压缩图 Base64
     *
     * @return 压缩图 Base64 字符串
     */
    public static String byteToBitmapBase64(byte[] frame, int width, int height) {
        try {
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inJustDecodeBounds = true;//获取原始图片属性
            // The frame must be an NV21 buffer of width*height*3/2 bytes, for example 460,800
            // bytes for 640x480.
            YuvImage yuvImage = new YuvImage(frame, ImageFormat.NV21, width, height, null);
            int options = 80;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // The rectangle covers the whole frame, so nothing is cropped; the same quality
            // schedule as the byte[] overload follows.
            yuvImage.compressToJpeg(new Rect(0, 0, width, height), options, baos);//80--JPG图片的质量[0-100],100最高
            // 循环判断如果压缩后图片是否大于100kb,大于继续压缩
            while (baos.toByteArray().length / 1024 > 100) {
                if (options > 10) {
                    options -= 10;/* 每次都减少10*/
                } else if (options > 5) {
                    options -= 5;/* 每次都减少5*/
                } else break;
                baos.reset(); // 重置baos即清空baos
                yuvImage.compressToJpeg(new Rect(0, 0, width, height), options, baos);
                LogUtils.d("图片上传", "图片循环处理: " + baos.toByteArray().length);
            }

            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
            return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 将图片文件 转 压缩图 Base64
     *
     * @return 压缩图 Base64 字符串
     */
    public static String fileToBitmapBase64(String path) {
        byte[] compressData = {};
        String imageBase64Str = "";
        try {
            Bitmap bit = BitmapFactoryInstrumentation.decodeFile(path);
            // A missing or unreadable file gives a null bitmap and an immediate empty string,
            // before any buffer is allocated.
            if (bit == null) return "";
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int options = 80;
            bit.compress(Bitmap.CompressFormat.JPEG, options, baos); // 质量压缩方法
            while (baos.toByteArray().length / 1024 > 100) { // 循环判断如果压缩后图片是否大于100kb,大于继续压缩
                if (options > 10) {
                    options -= 10;// 每次都减少10
                } else if (options > 5) {
                    options -= 5;// 每次都减少5
                } else break;
                baos.reset();// 重置baos即清空baos
                bit.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
            }
            compressData = baos.toByteArray();
            if (compressData != null)
                imageBase64Str = Base64.encodeToString(compressData, Base64.DEFAULT);
            // The encoded bytes are already copied out of the stream, so the bitmap's pixel memory
            // can be freed here.
            bit.recycle();
            return imageBase64Str;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imageBase64Str;
    }

    /**
     * 将图片文件 转 压缩图 Base64
     *
     * @return 压缩图 Base64 字符串
     */
    public static String fileToBitmapBase64_500(String path) {
        byte[] compressData = {};
        String imageBase64Str = "";
        try {
            Bitmap bit = BitmapFactoryInstrumentation.decodeFile(path);
            if (bit == null) return "";
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int options = 80;
            bit.compress(Bitmap.CompressFormat.JPEG, options, baos); // 质量压缩方法
            // Same schedule as fileToBitmapBase64 but with a 500 KiB limit: the loop ends once the
            // JPEG is at most 513,023 bytes or quality reaches 5.
            while (baos.toByteArray().length / 1024 > 500) { // 循环判断如果压缩后图片是否大于500kb,大于继续压缩
                if (options > 10) {
                    options -= 10;// 每次都减少10
                } else if (options > 5) {
                    options -= 5;// 每次都减少5
                } else break;
                baos.reset();// 重置baos即清空baos
                bit.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
            }
            compressData = baos.toByteArray();
            if (compressData != null)
                imageBase64Str = Base64.encodeToString(compressData, Base64.DEFAULT);
            bit.recycle();
            return imageBase64Str;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imageBase64Str;
    }

    /**
     * Returns the raw JPEG bytes rather than Base64, limited to about 200 KiB (at most 205,823
     * bytes) by the same quality schedule; an empty array signals an undecodable file or any
     * failure.
     */
    public static byte[] fileToBitmapBase64_50(String path) {
        byte[] compressData = {};
        try {
            Bitmap bit = BitmapFactoryInstrumentation.decodeFile(path);
            if (bit == null) return compressData;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int options = 80;
            bit.compress(Bitmap.CompressFormat.JPEG, options, baos); // 质量压缩方法
            while (baos.toByteArray().length / 1024 > 200) { // 循环判断如果压缩后图片是否大于200kb,大于继续压缩
                if (options > 10) {
                    options -= 10;// 每次都减少10
                } else if (options > 5) {
                    options -= 5;// 每次都减少5
                } else break;
                baos.reset();// 重置baos即清空baos
                bit.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
            }
            compressData = baos.toByteArray();
            bit.recycle();
            return compressData;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return compressData;
    }

    public static File getFileFromBytesPt(byte[] frame, int width, int height) {
        // The name is the current time in milliseconds, so two frames saved within the same
        // millisecond go to the same file and the later one overwrites it.
        String fileName = "data/data/com.prisalin.ralvodex/app_img/" + System.currentTimeMillis() + ".jpg";
        File file = null;
        try {
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inJustDecodeBounds = true;//获取原始图片属性
            YuvImage yuvImage = new YuvImage(frame, ImageFormat.NV21, width, height, null);
            int options = 80;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Encoded once at quality 80 with no size loop, so the file can be larger than the
            // Base64 outputs.
            yuvImage.compressToJpeg(new Rect(0, 0, width, height), options, baos);//80--JPG图片的质量[0-100],100最高
            byte[] compressData = baos.toByteArray();
            file = new File(fileName);
            FileOutputStream fos1 = new FileOutputStream(file);
            try {
                BufferedOutputStream bos1 = new BufferedOutputStream(fos1);
                bos1.write(compressData);
                // Closing the buffered stream flushes its buffer into fos1; the finally closes
                // fos1 even if write throws, and a second close on an already closed stream has no
                // effect.
                bos1.close();
            } finally {
                fos1.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including one after the file was created, is reported as null; a partly
            // written file stays on disk.
            file = null;
        }
        return file;
    }

    public static File getFileFromBytesGyj(byte[] frame) {
        String fileName = "data/data/com.prisalin.ralvodex/app_img/" + System.currentTimeMillis() + ".jpg";
        File file = null;
        try {
            // Unlike getFileFromBytesPt, the input is an already encoded image, which is decoded
            // and re-encoded at quality 80.
            Bitmap bit = BitmapFactoryInstrumentation.decodeByteArray(frame, 0, frame.length).copy(Bitmap.Config.ARGB_8888, true);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int options = 80;
            bit.compress(Bitmap.CompressFormat.JPEG, options, baos); // 质量压缩方法
            byte[] compressData = baos.toByteArray();
            file = new File(fileName);
            FileOutputStream fos1 = new FileOutputStream(file);
            try {
                BufferedOutputStream bos1 = new BufferedOutputStream(fos1);
                bos1.write(compressData);
                bos1.close();
            } finally {
                fos1.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            file = null;
        }
        return file;
    }


}
