/*
 * Downloads an image on a background thread and shares a WeChat mini-program card for the courier
 * through ShareSDK, using the image as the card picture. The entry points store their inputs in
 * static fields, show a blocking progress dialog and start saveFileRunnable. That Runnable decodes
 * the bitmap, calls shareToWeChat, and then posts to messageHandler to close the dialog and show
 * the status toast. The mini-program path is filled in from the stored UserInfo, so a user must be
 * supplied before the share runs.
 */
package com.prisalin.ralvodex.common.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.wechat.friends.Wechat;

import com.bonree.agent.android.engine.external.BitmapFactoryInstrumentation;
import com.prisalin.ralvodex.common.app.config.ConfigReader;
import com.prisalin.ralvodex.common.bean.info.UserInfo;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;

/**
 * 微信分享
 */
public class DonwloadImgShareWeixin {

    private static final String TAG = "PictureActivity";

    private static ProgressDialog mSaveDialog;

    private static String mSaveMessage = "失败";
    private static Bitmap mBitmap;
    private static Context context;
    private static String filePath;
    /**
     * Format string for the mini-program page; it must contain %s, since String.format ignores
     * extra arguments, so a path without %s drops the courier code.
     */
    private static String mPath;
    /**
     * Mini-program user name that is sent with the share; when it is empty, the built-in default
     * is used.
     */
    private static String mAppKey;
    private static UserInfo mUserInfo;
    private static View cardView;

    private static Runnable saveFileRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // An empty URL reuses the bitmap from a previous call; the URL also serves as the
                // card's fallback web link.
                if (!TextUtils.isEmpty(filePath)) {
                    URL url = new URL(filePath);
                    InputStream is = url.openStream();
                    mBitmap = BitmapFactoryInstrumentation.decodeStream(is);
                    is.close();
                }
                shareToWeChat(mBitmap);
                mSaveMessage = "图片保存成功！";
            } catch (IOException e) {
                mSaveMessage = "图片保存失败！";
                e.printStackTrace();
            } catch (Exception e) {
                mSaveMessage = "图片保存失败！";
                e.printStackTrace();
            }
            // Posted on every outcome so that the dialog always closes; any exception sets the
            // failure message text.
            messageHandler.sendMessage(messageHandler.obtainMessage());
        }
    };

    /**
     * Handler() uses the Looper of the thread that initializes this class.
     */
    private static Handler messageHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (mSaveDialog != null) {
                mSaveDialog.dismiss();
                mSaveDialog = null;
            }
            Log.d(TAG, mSaveMessage);
            UIUtils.showToastDebug(mSaveMessage);
        }

    };

    /**
     * @param context Context
     * @param filePath_ String
     * @Description: 微信分享
     */
    public static void donwloadImgShareWeixin(Context context, String filePath_, UserInfo userInfo) {
        // This overload clears mPath and mAppKey, so the built-in mini-program and page are used
        // rather than those of an earlier five-argument call.
        DonwloadImgShareWeixin.context = context.getApplicationContext();
        mUserInfo = userInfo;
        filePath = filePath_;
        mPath = null;
        mAppKey = null;
        mSaveDialog = ProgressDialog.show(context, "保存图片", "图片正在保存中，请稍等...", true);
        new Thread(saveFileRunnable).start();
    }

    /**
     * 微信好友分享
     *
     * @param context Context
     * @param filePath_ String
     * @param path_ String
     * @param appKey_ String
     */
    public static void donwloadImgShareWeixin(Context context, String filePath_, String path_, String appKey_, UserInfo userInfo) {
        DonwloadImgShareWeixin.context = context.getApplicationContext();
        mUserInfo = userInfo;
        filePath = filePath_;
        mPath = path_;
        mAppKey = appKey_;
        mSaveDialog = ProgressDialog.show(context, "保存图片", "图片正在保存中，请稍等...", true);
        new Thread(saveFileRunnable).start();
    }

    /**
     * 微信分享
     *
     * @param bm Bitmap
     */
    private static void shareToWeChat(Bitmap bm) {
        Platform.ShareParams wc = new Platform.ShareParams();

        // 以下为小程序分享代码
        wc.setShareType(11);//非常重要：一定要设置分享属性（小程序分享）

        wc.setTitle("快递员名片，点击下单>>");
        wc.setText("安途快递员");
        wc.setWxUserName(StringUtils.isEmpty(mAppKey) ? "YOUR_WX_MINI_PROGRAM_ID" : mAppKey);//小程序原始ID

        // Clients that cannot open the mini-program fall back to this web page.
        wc.setUrl(StringUtils.isEmpty(filePath) ? "http://www.baidu.com" : filePath);// 兜底分享
        // The image is optional; without a bitmap the card is sent with no picture data, and
        // drawWXMiniBitmap is given a 300 by 240 target.
        if (CommonUtil.notNull(bm)) {
            wc.setImageData(CommonUtil.drawWXMiniBitmap(bm, 300, 240));
        }
        // In the UAT build configuration, mini-program type 2 is requested; every other
        // environment sends 0.
        if (ConfigReader.environment.equals("UAT_ENVIRONMENT")) {
            wc.setWxMiniProgramType(2);
        } else {
            wc.setWxMiniProgramType(0);
        }
        // The courier code is the employee id followed by the company value, both taken from the
        // UserInfo, so it has to be non-null at this point.
        wc.setWxPath(String.format(StringUtils.isEmpty(mPath) ? "pages/scan-courier/scan-courier?courierCode=%s" : mPath, mUserInfo.getEmpid() + mUserInfo.getCompany()));

        // The share always goes to a single WeChat friend; the callbacks only show a success or
        // failure toast, and a cancel does nothing.
        ShareUtil.singlePlatform(Wechat.NAME, wc, new PlatformActionListener() {

            @Override
            public void onCancel(Platform platform, int i) {
            }

            @Override
            public void onComplete(Platform platform, int i, HashMap map) {
                UIUtils.showToastSafe("分享成功");
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                UIUtils.showToastSafe("分享失败");
            }
        });
    }

}
