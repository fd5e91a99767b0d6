/*
 * Bridges JavaScript in a web page to native Android screens: each annotated launcher builds an
 * Intent and calls startActivityForResult on the hosting activity, tagged with one of the
 * request-code constants so results return to that activity. yd_optionCamera routes one string to
 * four of those launchers. downloadImage reads an image URL from JSON, fetches it on a new thread
 * through getHttpBitmap, and hands any bitmap to savePicture, which writes a JPEG and records it
 * in picturefile.
 */
package com.prisalin.ralvodex.function.ticket.net;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.webkit.JavascriptInterface;

import com.minovel.sidcarddemo.IdCardRecogniActivity;
import com.minovel.waybillidentify.WaybillIdentifyActivity;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.prisalin.ralvodex.common.louiscustomcamerademo.CameraActivity;
import com.prisalin.ralvodex.function.main.activity.HomeActivity;
import com.prisalin.ralvodex.function.ticket.activity.DevActivity;
import com.prisalin.ralvodex.function.weixin.activity.AliPayActivity;
import com.prisalin.ralvodex.function.weixin.activity.DownLoadActivity;
import com.prisalin.ralvodex.function.weixin.activity.InstallActivity;

import org.json.JSONObject;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

@NBSInstrumented
public class MyJavaScript {
    /**
     * Every launcher casts this to Activity to call startActivityForResult.
     */
    private Context mContext;
    private final HomeActivity myHomeActivity;


    /**
     * The cast throws ClassCastException unless the context is a HomeActivity.
     */
    public MyJavaScript(Context context) {
        mContext = context;
        myHomeActivity = (HomeActivity) mContext;

    }

    @JavascriptInterface
    public void yd_scanIDCard() {
        // Uses request code SCANMANO (4), so results from this scan arrive tagged 4.
        Intent intent = new Intent(mContext, IdCardRecogniActivity.class);
        ((Activity) this.mContext).startActivityForResult(intent, SCANMANO);

    }

    /**
     * Request codes for startActivityForResult; each launcher uses a distinct value so the hosting
     * activity can tell which screen returned.
     */
    public static final int CAMERA = 1;
    public static final int WAYBILL = 2;
    public static final int PHOTO = 3;
    public static final int SCANMANO = 4;
    public static final int ALI = 5;
    public static final int DOWNLOAD = 6;
    public static final int GET_DEV = 7;
    public static final int INSTALL = 8;


    @JavascriptInterface
    public void yd_scanBarcode() {
        Intent intent = new Intent(mContext, WaybillIdentifyActivity.class);
        ((Activity) this.mContext).startActivityForResult(intent, WAYBILL);
    }

    @JavascriptInterface
    public void yd_takePhoto() {
        Intent intent = new Intent(mContext, CameraActivity.class);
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
    public void yd_getBindAlipayInfo() {
        Intent intent = new Intent(mContext, AliPayActivity.class);
        ((Activity) mContext).startActivityForResult(intent, ALI);
    }

    @JavascriptInterface
    public void yd_getdevsn() {
        Intent intent = new Intent(mContext, DevActivity.class);
        ((Activity) mContext).startActivityForResult(intent, GET_DEV);
    }

    @JavascriptInterface
    public void yd_downloadapk(String url) {
        Intent intent = new Intent(mContext, DownLoadActivity.class);
        intent.putExtra("url", url);
        ((Activity) mContext).startActivityForResult(intent, DOWNLOAD);
    }

    @JavascriptInterface
    public void yd_installapk() {
        Intent intent = new Intent(mContext, InstallActivity.class);
        ((Activity) mContext).startActivityForResult(intent, INSTALL);
    }


    @JavascriptInterface
    public void yd_optionCamera(String str) {
        // Any string other than the four cases does nothing; a null str throws
        // NullPointerException from the string switch.
        switch (str) {
            case "scanIDCard":
                this.yd_scanIDCard();
                break;
            case "scanBarcode":
                this.yd_scanBarcode();
                break;
            case "takePhoto":
                this.yd_takePhoto();
                break;
            case "selectPhoto":
                this.yd_selectPhoto();
                break;
        }
    }

    /**
     * Holds the file from the latest savePicture call and is overwritten on each save.
     */
    private File picturefile;

    /**
     * 下载图片
     */
    @JavascriptInterface
    public void downloadImage(String str) {
        JSONObject json;
        try {
            // Unparseable JSON or a missing imgurl key is caught below, and nothing is downloaded.
            json = NBSJSONObjectInstrumentation.init(str);
            final String downLoadurl = json.getString("imgurl");
            // The fetch and save run on a new thread, so this method returns to the page before
            // the image is written.
            new Thread() {
                @Override
                public void run() {
                    Bitmap bitmap = getHttpBitmap(downLoadurl);
                    // getHttpBitmap returns null on a bad URL or an IO failure, and nothing is
                    // saved then.
                    if (bitmap != null) {
                        savePicture(bitmap);
                    }
                }
            }.start();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 根据传入的URL打开一个输入流，并且转换成bitmap
     */
    public Bitmap getHttpBitmap(String url) {
        URL myFileUrl = null;
        Bitmap bitmap = null;

        try {
            // A malformed URL or failed stream is printed and leaves bitmap null rather than
            // throwing to the caller.
            myFileUrl = new URL(url);
            InputStream is = myFileUrl.openStream();
            bitmap = NBSBitmapFactoryInstrumentation.decodeStream(is);
            is.close();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 保存图片
     *
     * @param bitmap 需要保存的图片
     * @return true成功，false失败
     */
    public boolean savePicture(Bitmap bitmap) {
        boolean isSuccess = false;
        try {
            // mkdir creates only the last path level, so the parent directories must already
            // exist.
            File file = new File("/mnt/sdcard/DCIM/Camera/");
            if (!file.exists())
                file.mkdir();
            // Names the file by the current millisecond, e.g. time 1234 gives 1234.jpg.
            String fileName = System.currentTimeMillis() + ".jpg";
            picturefile = new File(file, fileName);
            FileOutputStream fos = new FileOutputStream(picturefile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            // Set only after the stream is flushed and closed; any earlier exception leaves the
            // result false.
            isSuccess = true;

        } catch (FileNotFoundException e) {
            e.printStackTrace();

        } catch (IOException e) {
            e.printStackTrace();
        }
        return isSuccess;
    }


}
