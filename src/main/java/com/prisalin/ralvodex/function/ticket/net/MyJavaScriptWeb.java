/*
 * Bridge object whose annotated methods are called from page JavaScript in a WebView to take or
 * pick a photo, download or install a package, close the screen, or save a screenshot or
 * downloaded image to the gallery. The context must be an Activity, since most methods cast it to
 * start activities for a result or read its window. Request codes CAMERA, PHOTO, DOWNLOAD and
 * INSTALL let the host's onActivityResult tell the results apart. Image saving writes a
 * quality-100 JPEG named by the current millisecond, then broadcasts so the gallery indexes it.
 */
package com.prisalin.ralvodex.function.ticket.net;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.webkit.JavascriptInterface;

import com.bonree.agent.android.engine.external.BitmapFactoryInstrumentation;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.YDToastUtils;
import com.prisalin.ralvodex.function.sign.activity.PhotographForSignActivity;
import com.prisalin.ralvodex.function.weixin.activity.DownLoadActivity;
import com.prisalin.ralvodex.function.weixin.activity.InstallActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.json.JSONObject;

public class MyJavaScriptWeb {
    private Context mContext;
    public static final int CAMERA = 1;
    public static final int PHOTO = 3;
    public static final int ALI = 5;
    public static final int DOWNLOAD = 6;
    public static final int GET_DEV = 7;
    public static final int INSTALL = 8;
    public static final int LOGIN = 9;

    public MyJavaScriptWeb(Context context) {
        mContext = context;
    }

    @JavascriptInterface
    public void yd_takePhoto() {
        Intent intent = new Intent(mContext, PhotographForSignActivity.class);
        // The string extra "photo" goes to the camera activity, and its result comes back with
        // request code CAMERA (1).
        intent.putExtra("photo", "photo");
        ((Activity) mContext).startActivityForResult(intent, CAMERA);
    }

    @JavascriptInterface
    public void yd_selectPhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        ((Activity) mContext).startActivityForResult(intent, PHOTO);
    }

    @JavascriptInterface
    public void yd_downloadapk(String url) {
        Intent intent = new Intent(mContext, DownLoadActivity.class);
        intent.putExtra("url", url);
        ((Activity) mContext).startActivityForResult(intent, DOWNLOAD);
    }

    @JavascriptInterface
    public void yd_goToyunbiaoxia() {
        ((Activity) mContext).finish();

    }

    @JavascriptInterface
    public void yd_installapk() {
        Intent intent = new Intent(mContext, InstallActivity.class);
        ((Activity) mContext).startActivityForResult(intent, INSTALL);
    }

    @JavascriptInterface
    public void savePic() {
        // A null path means the JPEG write failed; a failed gallery insert still returns the path
        // and counts as success.
        String path = saveImageToGallery(mContext, captureScreenWindow());
        if (CommonUtil.notNull(path)) {
            YDToastUtils.showShort("保存成功");
        } else {
            YDToastUtils.showShort("保存失败");
        }

    }

    /***
     * 根据参数拍照或从相册选择图片
     *
     * @param imageUri
     */
    @JavascriptInterface
    public void yd_optionCamera(String imageUri) {
        // Only the two exact strings act and any other value is ignored; a null argument makes the
        // String switch throw a NullPointerException.
        switch (imageUri) {
            case "takePhoto":
                yd_takePhoto();
                break;
            case "selectPhoto":
                yd_selectPhoto();
                break;
            default:
                break;
        }

    }

    /**
     * 截图
     *
     * @return
     */
    public Bitmap captureScreenWindow() {
//        获取当前窗口快照，相当于截屏
        //1.构建Bitmap
        ((Activity) mContext).getWindow().getDecorView().setDrawingCacheEnabled(true);
        // Enabling the drawing cache above lets getDrawingCache render the decor view, the whole
        // window including the web content, into a bitmap held by that view; the cache stays
        // enabled afterwards.
        return ((Activity) mContext).getWindow().getDecorView().getDrawingCache();

    }

    /**
     * 保存
     *
     * @param context
     * @param bmp
     * @return
     */
    public String saveImageToGallery(Context context, Bitmap bmp) {
        // 首先保存图片
        String fileName = System.currentTimeMillis() + ".jpg";
        // The file goes into this app's own external DCIM directory, resolved through mContext,
        // while the gallery insert below uses the context argument.
        File file = new File(mContext.getExternalFilesDir(Environment.DIRECTORY_DCIM).getPath(), fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            //通过io流的方式来压缩保存图片
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        try {
            // insertImage adds a copy to the shared media store; if the file cannot be opened this
            // is only logged and the path is still returned.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        // The scan broadcast asks the media scanner to index the saved file itself.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getAbsolutePath())));

        return file.getAbsolutePath();
    }

    @JavascriptInterface
    public void downloadImage(final String url) {
        try {
            // The argument is a JSON object rather than a URL, and the image address is read from
            // its "imgurl" key; bad JSON or a missing key ends in the catch with no toast.
            JSONObject jsonObject = new JSONObject(url);
            final String downLoadurl = jsonObject.getString("imgurl");
            new Thread() {
                @Override
                public void run() {
                    // The network fetch runs on a new thread; prepare gives it a Looper before the
                    // toast helpers are called, and the loop at the end keeps that thread's queue
                    // running and does not return unless the looper is quit.
                    Looper.prepare();
                    Bitmap myBitmap = getHttpBitmap(downLoadurl);
                    if (myBitmap != null) {
                        boolean isSuccess = savePicture(myBitmap);
                        if (isSuccess) {
                            YDToastUtils.showShort("图片下载成功");
                        } else {
                            YDToastUtils.showShort("图片下载失败");
                        }
                    } else {
                        YDToastUtils.showShort("图片下载失败");
                    }
                    Looper.loop();
                }
            }.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void yd_goToShare(String url) {

    }

    /**
     * 根据网络url获取图片
     *
     * @param url
     * @return
     */
    public Bitmap getHttpBitmap(String url) {
        URL myFileUrl = null;
        Bitmap bitmap = null;
        try {
            myFileUrl = new URL(url);
            String protocol = myFileUrl.getProtocol();
            // Only http and https are fetched, and any other scheme returns null without opening a
            // stream; a malformed URL throws MalformedURLException, an IOException, so it also
            // ends as null.
            if (!"http".equalsIgnoreCase(protocol) && !"https".equalsIgnoreCase(protocol)) {
                return null;
            }
            InputStream is = myFileUrl.openStream();
            // A null result here, from data that cannot be decoded, is reported by downloadImage
            // as a failed download.
            bitmap = BitmapFactoryInstrumentation.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public boolean savePicture(Bitmap bmp) {
        try {
            // mkdir creates only the last directory of this fixed camera folder, so its parent
            // must already exist.
            File tmpdir = new File("/mnt/sdcard/DCIM/Camera/");
            if (!tmpdir.exists()) {
                tmpdir.mkdir();
            }
            String fileName = System.currentTimeMillis() + ".jpg";
            File img = new File(tmpdir, fileName);
            FileOutputStream fos = new FileOutputStream(img);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            // Build.VERSION.SDK is the API level as a string and is parsed here; from API 19
            // (KITKAT) the single file is scanned, and on older releases a media-mounted broadcast
            // rescans the whole folder.
            if (Build.VERSION_CODES.KITKAT <= Integer.valueOf(Build.VERSION.SDK)) {
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(img);
                intent.setData(uri);
                mContext.sendBroadcast(intent);  //这个广播的目的就是更新图库，发了这个广播进入相册就可以找到你保存的图片了！，记得要传你更新的file哦
            } else {
                mContext.sendBroadcast(new Intent(
                        Intent.ACTION_MEDIA_MOUNTED,
                        Uri.parse("file://"
                                + "/mnt/sdcard/DCIM/Camera/")));
            }
            // True only after the file is written and the broadcast sent; file errors return
            // false.
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

}
