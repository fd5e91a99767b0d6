/*
 * Gives the rest of the SDK one place to reach the application context, its resources and the
 * main-thread Handler, all obtained from RhApplication, plus helpers built on them: dp/px
 * conversion, main-thread posting, toasts, an activity registry and bitmap utilities (saving to
 * the album, QR code generation). Toast calls check isRunInMainThread and either show the toast at
 * once or post it to the shared Handler, so callers may use them from any thread. Shared static
 * state is the activities list, filled by addActivity/removeActivity and walked by finishAll, and
 * a single Toast reused by notRepeatToast.
 */
package com.prisalin.sms_sdk.msg.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.base.RhApplication;
import com.prisalin.sms_sdk.msg.base.view.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 *
 * ui相关类
 * 包括获得全局context，及资源，定义一些全局方法及变量
 *
 */
public class UIUtils {

    /**
     * Registry of activities that registered themselves through addActivity; finishAll finishes
     * every entry still in it.
     */
    public static List<Activity> activities = new ArrayList<Activity>();
    /**
     * The one Toast instance notRepeatToast keeps reusing; it is created on first use with
     * the application context.
     */
    private static Toast toast = null;

    /**
     * 获取全局Context
     */
    public static Context getContext() {
        return RhApplication.getApplication();
    }

    /**
     * 获取全局主线程
     */
    public static Thread getMainThread() {
        return RhApplication.getMainThread();
    }

    /**
     * 获取全局主线程id
     */
    private static long getMainThreadId() {
        return RhApplication.getMainThreadId();
    }

    public static int dip2px(Context c, float dpValue) {
        // Without a context there is no density, so the dp value is returned unscaled.
        if (c == null) {
            return (int) dpValue;
        }
        float scale = c.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: with density 2.75, 10dp
        // gives 27.5 + 0.5 = 28px.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Same rounding in reverse: 28px at density 2.75 gives 10.18 + 0.5, truncated to 10dp.
        return (int) (pxValue / scale + 0.5f);
    }

    private static Handler getHandler() {
        return RhApplication.getMainThreadHandler();
    }

    /**
     * 保证消息队列执行runnable
     *
     * @param runnable
     * @param delay
     * @return
     */
    public static boolean postDelayed(Runnable runnable, long delay) {
        // Returns false instead of throwing when RhApplication has no main-thread Handler yet.
        if (getHandler() == null)
            return false;
        return getHandler().postDelayed(runnable, delay);
    }

    /**
     * 提交任务到MessageQueue，并执行
     *
     * @param runnable
     * @return
     */
    private static boolean post(Runnable runnable) {
        if (getHandler() == null)
            return false;
        return getHandler().post(runnable);
    }

    public static void removeCallbacks(Runnable runnable) {
        if (getHandler() != null)
            getHandler().removeCallbacks(runnable);
    }

    /**
     * 将一个资源xml文件转换成View
     */
    @SuppressWarnings("deprecation")
    public static View inflate(int resId) {
        // Inflating with a null root means the layout's root LayoutParams are not resolved against
        // any parent.
        return LayoutInflater.from(getContext()).inflate(resId, null);
    }

    /**
     * 将一个资源xml文件转换成View
     */
    @SuppressWarnings("deprecation")
    public static View inflate(Context context, int resId) {
        return LayoutInflater.from(context).inflate(resId, null);
    }

    private static Resources getResources() {
        // Null when the application context is not available; every resource getter below checks
        // this and falls back instead of throwing.
        return getContext() == null ? null : getContext().getResources();
    }

    public static String getString(int resId) {
        // An empty string is returned when resources are unavailable, so callers such as
        // StringUtils.getHtmlStyleString always get a non-null value.
        return getResources() == null ? "" : getResources().getString(resId);
    }

    public static String[] getStringArray(int resId) {
        return getResources() == null ? null
                : getResources().getStringArray(resId);
    }

    public static int getDimens(int resId) {
        return getResources() == null ? resId : getResources()
                .getDimensionPixelSize(resId);
    }

    @SuppressWarnings("deprecation")
    public static Drawable getDrawable(int resId) {
        return getResources() == null ? null : getResources().getDrawable(
                resId);
    }

    public static int getColor(int colorId) {
        return getResources() == null ? colorId : getResources().getColor(
                colorId);
    }

    public static ColorStateList getColorStateList(int colorId) {
        return getResources() == null ? null : getResources().getColorStateList(
                colorId);
    }

    /**
     * 判断当前是否在主线程执行
     */
    private static boolean isRunInMainThread() {
        // Compares the calling thread's kernel thread id with the id RhApplication reports for the
        // main thread.
        return android.os.Process.myTid() == getMainThreadId();
    }

    public static void runInMainThread(Runnable task) {
        if (isRunInMainThread()) {
            // Already on the main thread, so the task runs synchronously before this method
            // returns.
            task.run();
        } else {
            // The boolean from post is discarded; if there is no Handler the task is never run.
            post(task);
        }
    }

    /**
     * 方法功能说明：<br>在主线程弹出字符串资源对应的吐司
     */
    public static void showToastSafe(final int stringId) {
        showToastSafe(getString(stringId));
    }


    /**
     * 方法功能说明：<br>在主线程弹出吐司，内容为空时提示请求错误
     */
    public static void showToastSafe(final String str) {
        if (isRunInMainThread()) {
            // StringUtils.isEmpty also treats "null", "(null)" and "<null>" as empty, so those
            // strings show the generic error text too.
            if (StringUtils.isEmpty(str)) {
                showToast("请求错误");
            } else {
                showToast(str);
            }
        } else {
            // Off the main thread the same empty check and toast run later inside a Runnable
            // queued on the main Handler.
            post(new Runnable() {
                @Override
                public void run() {
                    if (StringUtils.isEmpty(str)) {
                        showToast("请求错误");
                    } else {
                        showToast(str);
                    }
                }
            });
        }
    }

    /**
     * 方法功能说明：<br>在主线程弹出吐司，内容为空时使用默认内容
     */
    public static void showToastSafe(final String str, final String defaultStr) {
        if (isRunInMainThread()) {
            if (StringUtils.isEmpty(str)) {
                // Delegates to the one-argument version, so an empty defaultStr still ends up
                // showing "请求错误".
                showToastSafe(defaultStr);
            } else {
                showToastSafe(str);
            }
        } else {
            // Posted from a worker thread, the Runnable re-enters showToastSafe on the main
            // thread, where the synchronous branch then applies.
            post(new Runnable() {
                public void run() {
                    if (StringUtils.isEmpty(str)) {
                        showToastSafe(defaultStr);
                    } else {
                        showToastSafe(str);
                    }
                }
            });
        }
    }

    public static void showToastDebug(final int stringId) {
    }

    public static void showToastDebug(final String str) {
    }

    public static void showToastDebug(final String str, final String defaultStr) {
    }

    /**
     * 弹吐司
     *
     * @param str
     */
    private static void showToast(final String str) {
        // Prefers the foreground activity as the toast's context and falls back to the application
        // context only when none is reported.
        Activity newestActivity = BaseActivity.getForegroundActivity();
        // Empty text (by StringUtils.isEmpty) shows nothing at all here; the error message
        // substitution happens only in showToastSafe.
        if (!StringUtils.isEmpty(str)) {
            if (newestActivity != null) {
                Toast.makeText(newestActivity, str, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getContext(), str, Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * 控制多次弹出Toast只弹出一次
     *
     * @param str
     */
    public static void notRepeatToast(final String str) {
        Context newestActivity = BaseActivity.getForegroundActivity();
        if (!StringUtils.isEmpty(str)) {

            newestActivity = newestActivity != null ? newestActivity : getContext();

            // Reusing the same Toast means rapid calls update the text and restart the short
            // duration instead of queueing several toasts.
            if (toast == null) {

                toast = Toast.makeText(newestActivity.getApplicationContext(), str, Toast.LENGTH_SHORT);

            } else {

                toast.setText(str);
                toast.setDuration(Toast.LENGTH_SHORT);

            }

            toast.show();
        }
    }


    /**
     * 添加activity中实现
     *
     * @param activity
     */

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    /**
     * 移除activity中实现
     *
     * @param activity
     */

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 全部退出app类
     */
    public static void finishAll() {
        // Only activities not already finishing get finish(); each entry stays in the list until
        // removeActivity is called for it.
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }


    /**
     * 根据资源id加载图片，高度按文字大小缩放
     *
     * @return ImageGetter对象
     */
    public static Html.ImageGetter getImageGetterInstance() {
        Html.ImageGetter imgGetter = new Html.ImageGetter() {
            @SuppressWarnings("deprecation")
            @Override
            public Drawable getDrawable(String source) {
                Drawable drawable;
                // Images are sized to 1.5 times the textSize_14 dimension so that inline icons
                // match the surrounding text height.
                int imgH = (int) (1.5 * UIUtils.getResources().getDimension(
                        R.dimen.textSize_14));
                // The img source attribute must be a decimal drawable resource id; anything else
                // makes parseInt throw a NumberFormatException.
                int imgR = Integer.parseInt(source);
                drawable = getResources().getDrawable(imgR);
                // The width-to-height ratio is multiplied by imgH before the int cast, so a 40x20
                // drawable gives 2 * imgH and a 30x40 one gives 0.75 * imgH.
                int hasScaleW = (int) ((float) drawable.getIntrinsicWidth() / drawable
                        .getIntrinsicHeight() * imgH);
                // A zero width from that truncation falls back to the drawable's intrinsic width.
                hasScaleW = hasScaleW == 0 ? drawable.getIntrinsicWidth()
                        : hasScaleW;
                drawable.setBounds(0, 0, hasScaleW, imgH);
                return drawable;
            }
        };
        return imgGetter;
    }

    /**
     * @param ctx 获取屏幕宽度
     * @return
     */
    public static int getScreenWidth(Context ctx) {
        return ctx.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * @param ctx 获取屏幕高度
     * @return
     */
    public static int getScreenHeight(Context ctx) {
        return ctx.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * save2Album:保存图片到手机相册. <br/>
     *
     * @param bmp
     * @param fileName
     */
    public static void save2Album(Context context, Bitmap bmp, String fileName) {
        // The file goes directly into the public DCIM directory under the given name, with no
        // subfolder.
        File dirPath = new File(Environment.getExternalStoragePublicDirectory(Environment
                .DIRECTORY_DCIM), fileName);

        FileOutputStream fos = null;
        try {
            // 获取FileOutputStream
            fos = new FileOutputStream(dirPath);
            // 将bitmap压缩成JPG文件，输出到FileOutputStream中
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            // 刷新缓冲区
            fos.flush();
            fos.close();
            // The media scanner broadcast makes the new file show up in gallery apps without
            // waiting for a rescan.
            Intent intentOne = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
                    .fromFile(dirPath));
            context.sendBroadcast(intentOne);
            showToastSafe("图片已保存至相册");
        } catch (Exception e) {
            showToastSafe("图片保存失败");
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * createQRCode:生成二维码的方法. <br/>
     *
     * @param content
     * @param widthPix
     * @param heightPix
     * @return
     */
    public static Bitmap createQRCode(String content, int widthPix, int heightPix) {
        try {
            Hashtable<EncodeHintType, Object> hst = new Hashtable<>();
            // content为二维码（字符串）
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // Level H lets roughly 30% of the code be damaged and still decode, and the margin
            // hint sets the quiet zone to one module.
            hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            hst.put(EncodeHintType.MARGIN, 1);
            BitMatrix bitMatrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, widthPix,

                    heightPix, hst);
            // Sizes are read back from the matrix rather than taken from the arguments, since the
            // encoder may return a matrix of a different size.
            int w = bitMatrix.getWidth(); // 获得二维码图片的宽高
            int h = bitMatrix.getHeight();

            int pixels[] = new int[w * h];// 通过像素数组生成bitmap

            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    if (bitMatrix.get(x, y)) {

                        // Pixels are stored row by row at y * w + x; set modules become opaque
                        // black, all others opaque white.
                        pixels[y * w + x] = 0xff000000;
                    } else {
                        pixels[y * w + x] = 0xffffffff;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, w, 0, 0, w, h);

            return bitmap;
        } catch (Exception e) {
            // Any encoding or bitmap failure is reported to the caller only as a null result.
            return null;
        }
    }


}
