package com.prisalin.clddst.basecommon.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.prisalin.clddst.basecommon.utils.YDPStringUtils;
import com.prisalin.clddst.basecommon.utils.YDPUIUtils;

/**
 * 调用系统功能：拨号、拍照、相册、裁剪。拍照、相册、裁剪的结果在 onActivityResult 中按请求码返回
 */
public class YDPSystemFunctionManager {
    /*拍照*/
    public static final int REQUEST_CODE_CAMERA = 11;
    /*相册*/
    public static final int REQUEST_CODE_ALBUM = 12;
    /*裁剪*/
    public static final int REQUEST_CODE_PHOTO_CUT = 13;

    private final Context mContext;

    public YDPSystemFunctionManager(Context context) {
        this.mContext = context;
    }

    /**
     * 打开拨号界面
     */
    public void callPhone(String phone) {
        if (YDPStringUtils.isEmpty(phone)) {
            YDPUIUtils.showToastSafe("电话号码为空");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * 拍照，结果在 extras 的 "data" 中返回缩略图
     */
    public void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startForResult(intent, REQUEST_CODE_CAMERA);
    }

    /**
     * 从相册选图
     */
    public void openAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startForResult(intent, REQUEST_CODE_ALBUM);
    }

    /**
     * 按 size 裁剪为正方形，结果在 extras 的 "data" 中返回
     */
    public void openPhotoCut(Uri uri, int size) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", size);
        intent.putExtra("outputY", size);
        intent.putExtra("return-data", true);
        startForResult(intent, REQUEST_CODE_PHOTO_CUT);
    }

    private void startForResult(Intent intent, int requestCode) {
        if (intent.resolveActivity(mContext.getPackageManager()) == null) {
            YDPUIUtils.showToastSafe("没有可用的应用");
            return;
        }
        if (mContext instanceof Activity) {
            ((Activity) mContext).startActivityForResult(intent, requestCode);
        }
    }
}
