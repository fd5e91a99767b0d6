/*
 * Camera helpers for a scanning screen: picking a preview size from the sizes a camera reports,
 * turning NV21 preview bytes into ARGB pixels, and writing a Bitmap as a JPEG under
 * SCAN_DIRECTORY. savePicture names its file from a caller prefix plus the timestamp from
 * pictureName, so two saves with the same prefix in the same second share one path and the later
 * replaces the earlier. convertYUV420_NV21toARGB8888 sends each 2x2 pixel block through
 * yuvToArgbPixel. All methods are static and share no mutable state.
 */
package com.minovel.scandemoV;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Environment;
import android.text.format.Time;

import com.prisalin.ralvodex.common.util.ToastUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * 类名: CameraImageUtils
 * 功能: Camera的工具类
 */
public class CameraImageUtils {

    // 扫描图片存储的位置
    public static final String SCAN_DIRECTORY = Environment.getExternalStorageDirectory().toString() + "/alpha/ETScan/";



    /**
     * 获取适应的预览尺寸
     *
     * @param sizes :相机预览尺寸集合
     * @param width :目标宽度
     * @param height :目标高度
     * @return 最佳的相机预览尺寸
     */
    public static Camera.Size getOptimalPreviewSize(List<Camera.Size> sizes, int width, int height) {
        // Ratios are compared by absolute difference, so for a 1920x1080 target (about 1.778) a
        // 1280x720 size (1.778) passes while 1024x768 (1.333) is rejected.
        final double ASPECT_TOLERANCE = 0.1;// 设置预览界面允许的尺寸误差
        double targetRatio = (double) width / height;// 设置预览界面最佳的宽高比例
        // A null list gives null; an empty list gets through all three passes and also ends as
        // null.
        if (sizes == null) {
            return null;
        }

        Camera.Size optimalSize = null;
        // Smallest height gap seen so far; the strict less-than below keeps the first size with a
        // given gap in this pass, while the later passes break ties by width.
        double minDiffHeight = Double.MAX_VALUE;

        int targetHeight = height;// 目标高度
        // Try to find an size match aspect ratio and size
        // 先寻找高度不小于700、宽高比在误差范围内且高度最接近目标高度的尺寸
        for (Camera.Size size : sizes) {
            double ratio = (double) size.width / size.height;// 计算比例
            // 如果比例在允许的误差范围内，查找最佳预览界面
            if (size.height < 700) {// 如果预览尺寸的高度小于700像素，则不对比在范围内
                continue;
            }
            if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE) {// 如果预览尺寸的宽高比不在允许的范围内，则不对比
                continue;
            }
            // 高度差值更小则更新
            if (Math.abs(size.height - targetHeight) < minDiffHeight) {
                // Example: target height 1080 with matching-ratio sizes 1920x1080 and 1280x720
                // picks 1920x1080 (gap 0 against 360).
                optimalSize = size;
                minDiffHeight = Math.abs(size.height - targetHeight);// 更新最佳差值
            }

        }

        // Cannot find the one match the aspect ratio, ignore the requirement
        // 如果之前没有找到与设置条件符合的，那么就在高度不小于700的尺寸中查找与高度差值最小的
        if (optimalSize == null) {
            // Second pass drops the ratio test but keeps the 700 floor; e.g. target 1000x1000 with
            // 1280x720 (gap 280) and 1600x1200 (gap 200) picks 1600x1200.
            minDiffHeight = Double.MAX_VALUE;
            for (Camera.Size size : sizes) {
                if (size.height < 700) {// 如果预览尺寸的高度小于700像素，则不对比在范围内
                    continue;
                }

                if (Math.abs(size.height - targetHeight) < minDiffHeight) {
                    optimalSize = size;
                    minDiffHeight = Math.abs(size.height - targetHeight);
                } else if (Math.abs(size.height - targetHeight) == minDiffHeight) {// 如果多次高度都接近，取较宽的
                    if (size.width > optimalSize.width) {
                        optimalSize = size;
                    }
                }
            }
        }

        // 如果还是没找到，直接找一个差值最小的
        if (optimalSize == null) {
            // Reached only when no size is at least 700 high; e.g. target height 1080 with 640x480
            // and 320x240 picks 640x480.
            minDiffHeight = Double.MAX_VALUE;

            for (Camera.Size size : sizes) {

                if (Math.abs(size.height - targetHeight) < minDiffHeight) {
                    optimalSize = size;
                    minDiffHeight = Math.abs(size.height - targetHeight);
                } else if (Math.abs(size.height - targetHeight) == minDiffHeight) {// 如果多次高度都接近，取较宽的
                    if (size.width > optimalSize.width) {
                        optimalSize = size;
                    }
                }
            }
        }

        return optimalSize;
    }

    /**
     * 获取像素点
     * @param y 亮度分量
     * @param v 减去128后的V分量
     * @param u 减去128后的U分量
     * @return ARGB像素值
     */
    private static int yuvToArgbPixel(int y, int v, int u) {
        // Standard full-range YCbCr-to-RGB coefficients; v and u arrive already centred on zero,
        // so v=0 and u=0 give a grey of value y.
        int r = y + (int) (1.402F * v);
        int g = y - (int) (0.344F * u + 0.714F * v);
        int b = y + (int) (1.772F * u);
        // The sums can leave 0..255 and must be clamped. For example, y=250 and v=100 give r=390,
        // which is clamped to 255.
        r = r > 255 ? 255 : r < 0 ? 0 : r;
        g = g > 255 ? 255 : g < 0 ? 0 : g;
        b = b > 255 ? 255 : b < 0 ? 0 : b;
        // Packs opaque alpha with the clamped channels, e.g. r=255, g=0, b=0 gives 0xffff0000.
        return 0xff000000 | (r << 16) | (g << 8) | b;
    }

    /**
     * 保存图片
     * @param bitmap 要保存的图片
     * @param code 文件名前缀
     * @return String类型路径
     */
    public static String savePicture(Bitmap bitmap, String code) {
        // A prefix "A" gives SCAN_DIRECTORY followed by "A_Scan_" plus the pictureName stamp and
        // ".jpg".
        String fileName = SCAN_DIRECTORY + code + "_Scan_" + pictureName() + ".jpg";
        File dirFile = new File(SCAN_DIRECTORY);
        // Creates the whole directory chain on first use so the FileOutputStream below has a
        // parent to open in.
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }

        File scanFile = new File(fileName);
        // 已经存在，删除
        if (scanFile.exists()) {
            // Removing an existing file with the same name makes the new image replace it rather
            // than fail.
            scanFile.delete();
        }

        try {
            scanFile.createNewFile();
            BufferedOutputStream bos =
                    new BufferedOutputStream(new FileOutputStream(scanFile));
            // The inner finally closes the stream even when compress or flush throws; quality 100
            // is the highest JPEG setting.
            try {
                // 存储进去
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                bos.flush();
            } finally {
                bos.close();
            }
        } catch (IOException e) {
            // An IOException only shows a toast; the path is still returned below whether or not
            // the file was written.
            ToastUtils.showToastSafe("图像存储失败");
        }
        return fileName;
    }

    /**
     * 根据时间，定义图片的名字
     *
     * @return 形如yyyyMMdd_HHmmss的名字
     */
    public static String pictureName() {
        String str = "";
        Time t = new Time();
        t.setToNow();
        int year = t.year;
        // android.text.format.Time counts months from 0, so 1 is added to get 1 to 12.
        int month = t.month + 1;
        int monthDay = t.monthDay;
        int hour = t.hour;
        int minute = t.minute;
        int second = t.second;

        // Each field under 10 gets a leading zero, so the result is always yyyyMMdd_HHmmss; month
        // 3, day 7 and time 9:05:02 give the tail 0307_090502.
        if (month < 10) {
            str = String.valueOf(year) + "0" + String.valueOf(month);
        } else {
            str = String.valueOf(year) + String.valueOf(month);
        }

        if (monthDay < 10) {
            // monthDay + "_" is string concatenation, so day 7 becomes "07_" and puts the
            // underscore between the date and the time.
            str = str + "0" + String.valueOf(monthDay + "_");
        } else {
            str = str + String.valueOf(monthDay + "_");
        }

        if (hour < 10) {
            str = str + "0" + String.valueOf(hour);
        } else {
            str = str + String.valueOf(hour);
        }

        if (minute < 10) {
            str = str + "0" + String.valueOf(minute);
        } else {
            str = str + String.valueOf(minute);
        }

        if (second < 10) {
            str = str + "0" + String.valueOf(second);
        } else {
            str = str + String.valueOf(second);
        }
        return str;
    }


    /**
     * 根据NV21格式的byte数组，生成ARGB8888像素数组
     *
     * @param data
     *            the NV21 byte array (cannot be null)
     * @param width
     *            图像宽度
     * @param height
     *            图像高度
     * @return ARGB8888像素数组
     */
    public static int[] convertYUV420_NV21toARGB8888(byte[] data, int width,
                                                     int height) {
        // NV21 holds width*height luma bytes followed by interleaved V,U pairs at a quarter of the
        // resolution, so data needs at least width*height*3/2 bytes and width and height should be
        // even.
        int size = width * height;
        int u, v, y1, y2, y3, y4;

        int[] vel = new int[size];

        // 每次处理相邻两行中的2x2像素块
        for (int i = 0, k = 0; i < size; i += 2, k += 2) {
            // i is the top-left pixel of a 2x2 block on an even row and width+i the pixel below
            // it; after a block that ends a row pair, i also jumps one extra row, e.g. width 4
            // runs blocks at i=0 and 2, then i becomes 2+4+2=8.
            y1 = data[i] & 0xff;
            y2 = data[i + 1] & 0xff;
            y3 = data[width + i] & 0xff;
            y4 = data[width + i + 1] & 0xff;

            // k walks the VU plane one pair per block; a chroma row of width bytes covers two luma
            // rows, so k needs no extra jump when i does. V comes before U in NV21.
            v = data[size + k] & 0xff;
            u = data[size + k + 1] & 0xff;
            u = u - 128;
            v = v - 128;


            // All four pixels of a block share one chroma pair.
            vel[i] = yuvToArgbPixel(y1, v, u);
            vel[i + 1] = yuvToArgbPixel(y2, v, u);
            vel[width + i] = yuvToArgbPixel(y3, v, u);
            vel[width + i + 1] = yuvToArgbPixel(y4, v, u);

            // 跳过已经处理过的下一行
            if (i != 0 && (i + 2) % width == 0)
                i += width;
        }
        // Row-major ARGB pixels, width*height entries, suitable for building a Bitmap of the same
        // size.
        return vel;

    }


}
