/*
 * Downloads an image from a URL on a background thread and shares it as a picture to a WeChat
 * friend or to WeChat Moments through ShareSDK. The two entry points store the context, URL and
 * optional share type in static fields, show a blocking progress dialog, and then start
 * saveFileRunnable. That Runnable decodes the bitmap, triggers the share, and posts to
 * messageHandler, which closes the dialog and shows the status message. Every call shares the same
 * static state, so overlapping calls overwrite each other's inputs.
 */
package com.prisalin.ralvodex.common.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bonree.agent.android.engine.external.BitmapFactoryInstrumentation;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;

public class DonwloadImgShareFriends {

	private static final String TAG = "PictureActivity";

	/**
	 * Created by the entry points and closed by messageHandler; it must exist before the Runnable
	 * finishes.
	 */
	private static ProgressDialog mSaveDialog;

	private static String mSaveMessage = "失败";
	private static Bitmap mBitmap;
	private static Context context;
	private static String shareType;

	private static String filePath;

	private static Runnable saveFileRunnable = new Runnable() {
		@Override
		public void run() {
			try {
				// With an empty URL, the bitmap decoded by an earlier call (null the first time)
				// is shared again.
				if (!TextUtils.isEmpty(filePath)) {
					URL url = new URL(filePath);

					InputStream is = url.openStream();
					mBitmap = BitmapFactoryInstrumentation.decodeStream(is);
					is.close();
				}
				shareToWeChatMoments(mBitmap);
				mSaveMessage = "图片保存成功！";
			} catch (IOException e) {
				mSaveMessage = "图片保存失败！";
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// A message is always posted, even when the share fails, so the dialog always closes;
			// an exception other than IOException keeps the previous mSaveMessage.
			messageHandler.sendMessage(messageHandler.obtainMessage());
		}
	};

	/**
	 * Handler() binds to the Looper of the thread that initializes this class, and that is where
	 * the dialog is dismissed.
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
	 * 朋友圈分享
	 * 
	 * @param context
	 * @param filePath_
	 */
	public static void donwloadImgShareFriends(Context context, String filePath_) {
		DonwloadImgShareFriends.context = context.getApplicationContext();
		filePath = filePath_;
		// This overload is the Moments share, so it sets the Moments type instead of keeping the
		// one a previous three-argument call left.
		shareType = "Friends";
		mSaveDialog = ProgressDialog.show(context, "保存图片", "图片正在保存中，请稍等...", true);
		new Thread(saveFileRunnable).start();
	}

	/**
	 * 朋友圈分享，微信分享
	 * 
	 * @param filePath_
	 */
	public static void donwloadImgShareFriends(Context context, String filePath_, String share) {
		DonwloadImgShareFriends.context = context.getApplicationContext();
		filePath = filePath_;
		shareType = share;
		mSaveDialog = ProgressDialog.show(context, "保存图片", "图片正在保存中，请稍等...", true);
		new Thread(saveFileRunnable).start();
	}

	/**
	 * 微信朋友圈分享接口
	 * 
	 * @param bm
	 */
	private static void shareToWeChatMoments(Bitmap bm) {
		String plat = Wechat.NAME;
		Platform.ShareParams wc = new Platform.ShareParams();
		wc.setShareType(2);// 图片分享
		wc.setImageData(bm);

		// An empty type or "Wechat" picks a single friend and "Friends" picks Moments; any other
		// value keeps the Wechat default set above.
		if (StringUtils.isEmpty(shareType))
			plat = Wechat.NAME;
		else if (StringUtils.equals("Wechat", shareType))
			plat = Wechat.NAME;
		else if (StringUtils.equals("Friends", shareType))
			plat = WechatMoments.NAME;

		ShareUtil.singlePlatform(plat, wc, new PlatformActionListener() {

			@Override
			public void onCancel(Platform platform, int i) {
			}

			@Override
			public void onComplete(Platform platform, int i, HashMap map) {
				UIUtils.showToastSafe("分享成功");
			}

			@Override
			public void onError(Platform platform, int i, Throwable throwable) {
				LogUtils.d(platform.toString() + "平台对象" + throwable.toString());
				UIUtils.showToastSafe("分享失败");
			}
		});
	}

}
