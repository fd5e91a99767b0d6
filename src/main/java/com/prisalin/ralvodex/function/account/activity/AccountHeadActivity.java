/*
 * Shows the signed-in user's avatar and lets the user replace it with a new photo or a gallery
 * image, or save the shown avatar to the gallery. The top-bar icon opens a full-screen popup whose
 * items start a camera screen, launch an image picker, or save the picture. A camera result comes
 * back as a local broadcast and a picker result through onActivityResult. Both paths compress the
 * file when needed, decode it, show it in headImage and hand the bitmap to uploadAvatar. The
 * upload callback then records compressedFile's path as the user's head URL, so each path must set
 * compressedFile before it uploads.
 */
package com.prisalin.ralvodex.function.account.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.PrisaLinRALVODEX;
import com.prisalin.ralvodex.common.app.constant.UiMessages;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.base.BaseApplication;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.louiscustomcamerademo.BitmapUtils2;
import com.prisalin.ralvodex.common.louiscustomcamerademo.CameraActivity;
import com.prisalin.ralvodex.common.net.request.HttpTask2;
import com.prisalin.ralvodex.common.util.ImageUtils;
import com.prisalin.ralvodex.common.util.StringUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.LogUtils2;
import com.prisalin.ralvodex.common.util.FileUtils;
import com.prisalin.ralvodex.function.mine.net.UploadHeadPortraitReq;
import com.prisalin.ralvodex.function.mine.net.UploadHeadPortraitRes;
import com.prisalin.ralvodex.function.sign.activity.PhotographForSignActivity;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * 账户头像界面
 */
@NBSInstrumented
public class AccountHeadActivity extends BaseActivity {
    private ImageView headImage;//头像
    private PopupWindow popupWindow;
    private TextView selectFromAlbumText;//从相册中选择
    private TextView savePhotoText;//保存图片
    private Button cancelButton;//取消按钮
    /**
     * Set by both image paths just before uploading and read by onTrueMsg, so it holds the file of
     * the most recent upload attempt.
     */
    private File compressedFile;//压缩后的文件
    private UserInfo userInfo;
    /**
     * Last image path received from the camera broadcast.
     */
    private String photoPath;
    /**
     * Read by startCamera to choose which camera screen to open.
     */
    private String deviceModel;

    /**
     * The userInfo cached here is read by initViews, uploadAvatar and the upload success callback.
     */
    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_account_head);
        deviceModel = android.os.Build.MODEL;
        userInfo = CommonUtils2.getCurrentUser();
    }

    @Override
    protected void initTopBar() {
        super.initTopBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight("账户头像");
        setTopRightImage(R.drawable.signlistnavibar_more);
        // The top-right icon is the only way into the popup menu.
        mTopRightImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every click handler in this class wraps its body in the same enter/exit tracing
                // pair; keep new handler code between the two calls.
                NBSEventTraceEngine.onClickEventEnter(v, this);
                showPopupWindow();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    @Override
    protected void initViews() {
        super.initViews();
        headImage = (ImageView) findViewById(R.id.iv_headportrait);
        // After a successful upload the head URL is a local file path, so this may load either a
        // remote URL or a file; the placeholder shows until loading ends.
        Glide.with(PrisaLinRALVODEX.getContext())
                .load(userInfo.getHeadUrl())
                .placeholder(com.prisalin.ralvodex.R.drawable.personalcenter_default)
                .into(headImage);
    }

    private final HttpTask2<UploadHeadPortraitReq, UploadHeadPortraitRes> uploadRequest = new HttpTask2<UploadHeadPortraitReq, UploadHeadPortraitRes>(this) {
        @Override
        public void onTrueMsg(UploadHeadPortraitReq req, UploadHeadPortraitRes res) {
            // A null body and a body whose result is false both end in an error toast; only a true
            // result changes the stored user.
            UploadHeadPortraitRes.UploadHeadPortraitResponseBean body = res.getBody();
            if (CommonUtils2.notNull(body)) {
                boolean result = body.isResult();
                // On success the head URL is replaced by the local compressed file's path, not a
                // server address, and the user is then saved.
                if (result) {
                    //URL缓存地址
                    userInfo.setHeadUrl(compressedFile.getAbsolutePath());
                    //更新用户数据
                    CommonUtils2.setCurrentUser(userInfo);
                    CommonUtils2.saveCurrentUser();
                    ToastUtils.showToastSafe("图片上传成功");
                } else {
                    // The server's remark is shown when present; otherwise a generic upload-error
                    // text is used.
                    String msg = body.getRemark();
                    ToastUtils.showToastSafe(StringUtils2.isEmpty(msg) ? "图片上传错误" : msg);
                }
            } else {
                ToastUtils.showToastSafe("图片上传错误");
            }
        }

        @Override
        public void onFalseMsg(UploadHeadPortraitReq req, UploadHeadPortraitRes res) {
            // Request-level failure: the response message is shown, or a generic failure text when
            // it is empty.
            String msg = res.getMsg();
            ToastUtils.showToastSafe(StringUtils2.isEmpty(msg) ? UiMessages.requestDataFailed : msg);
        }

        @Override
        public void onErrorMsg(UploadHeadPortraitReq req) {
            ToastUtils.showToastSafe(UiMessages.networkError);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registering in onCreate lets camera results be received while the camera activity is in
        // front. onDestroy unregisters the same receiver.
        registerPhotoReceiver();
    }

    /**
     * 设置窗口透明度方法,-透明度
     *
     * @param bgAlpha
     */
    @Override
    public void backgroundAlpha(float bgAlpha) {
        // Dims the whole window. It is set to 0.8 while the popup shows and back to 1 in the
        // popup's dismiss listener.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        this.getWindow().setAttributes(lp);
    }

    /**
     * 展示PopupWindow
     */
    private void showPopupWindow() {
        View view = null;
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.pop_window_choose_headportrait, null);
        // The popup fills the screen, so taps outside the menu land on its root view, which the
        // listener at the end of this method handles.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // A background drawable is set so that outside touches and the back key can dismiss the
        // focusable popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        backgroundAlpha(0.8F);
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        popupWindow.showAtLocation((View) findViewById(R.id.ll_image), Gravity.BOTTOM, 0, 0);
        // The listener restores the alpha whatever closes the popup, including the broadcast
        // receiver, which dismisses it without clearing the field.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

        //拍照
        TextView photograph = (TextView) view.findViewById(R.id.tv_photograph);
        //从相册中选择
        selectFromAlbumText = (TextView) view.findViewById(R.id.tv_select_from_album);
        //保存相册
        savePhotoText = (TextView) view.findViewById(R.id.tv_save_photo);
        //取消按钮
        cancelButton = (Button) view.findViewById(R.id.cancel);

        photograph.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                startCamera();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        selectFromAlbumText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // The recolor only lasts for this popup instance, because each showPopupWindow
                // call inflates a fresh layout.
                selectFromAlbumText.setTextColor(getResources().getColor(R.color.prisalin_text_new));
                pickImageFromAlbum();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        //保存照片
        savePhotoText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                savePhotoText.setTextColor(getResources().getColor(R.color.prisalin_text_new));
                saveAvatarToGallery();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                // Cancel and the background tap both dismiss and clear the field, so the next open
                // builds a new popup.
                if (CommonUtils2.notNull(popupWindow) && popupWindow.isShowing()) {
                    cancelButton.setTextColor(getResources().getColor(R.color.prisalin_text_new));
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                if (CommonUtils2.notNull(popupWindow) && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    /**
     * 启动拍照
     */
    private void startCamera() {
        // Devices whose model string contains "MX" get PhotographForSignActivity and all others
        // get CameraActivity. Either way it is started without a result, so the photo path comes
        // back through the broadcast. The popup stays open until that broadcast dismisses it.
        Intent intent = deviceModel.contains("MX") ? new Intent(context, PhotographForSignActivity.class) : new Intent(context,CameraActivity.class);

        startActivity(intent);
    }


    /**
     * 注册广播接收器
     */
    BroadcastReceiver photoReceiver;

    private void registerPhotoReceiver() {
        photoReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The popup is dismissed first, because the camera path leaves it open.
                if (CommonUtils2.notNull(popupWindow) && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                // Only this action is processed; it is also the only action in the filter
                // registered below.
                if (intent.getAction().equals("com.prisalin.IS_PHOTOGRAPH_FINISHED")) {
                    String result = intent.getStringExtra("is_photograph_finish");

                    // The photo is accepted only when the flag is exactly "TRUE"; a missing or
                    // other value asks the user to retake.
                    if ("TRUE".equals(result)) {
                        photoPath = intent.getStringExtra("photoPathss");
                        // The path must be non-empty and point to an existing file, otherwise a
                        // load-failure toast is shown.
                        if (!TextUtils.isEmpty(photoPath) && new File(photoPath).exists()) {
                            File imageFile = new File(photoPath);
                            // Camera photos are always compressed, whatever their size: max width
                            // 320, max height 240, JPEG quality 75, written into the public
                            // Pictures directory.
                            compressedFile =new Compressor.Builder(AccountHeadActivity.this.context)
                                    .setMaxWidth(320)
                                    .setMaxHeight(240)
                                    .setQuality(75)
                                    .setCompressFormat(Bitmap.CompressFormat.JPEG)
                                    .setDestinationDirectoryPath(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath())
                                    .build()
                                    .compressToFile(imageFile);

                            Bitmap bitmap = decodeBitmapFromFile(compressedFile);
                            //显示图像
                            headImage.setImageBitmap(bitmap);
                            //base64上传到服务端
                            uploadAvatar(bitmap);
                        } else {
                            ToastUtils.showToastSafe("图片加载失败");
                        }
                    } else {
                        ToastUtils.showToastSafe("请重新拍照!");
                    }
                }
            }
        };

        IntentFilter filter = new IntentFilter("com.prisalin.IS_PHOTOGRAPH_FINISHED");
        // The receiver is registered through LocalBroadcastManager with the application context,
        // so only broadcasts sent inside this process reach it.
        LocalBroadcastManager.getInstance(BaseApplication.getApplication()).registerReceiver(photoReceiver, filter);
    }

    /**
     * 上传头像
     *
     * @param bitmap
     */
    private void uploadAvatar(Bitmap bitmap) {
        // A null bitmap means decoding failed, so the method stops before any request is built.
        if (bitmap == null) {
            ToastUtils.showToastSafe("图片加载失败");
            return;
        }
        // The bitmap is sent as base64 together with the user's company, mobile and empid fields;
        // the result arrives in uploadRequest's callbacks.
        String base64 = BitmapUtils2.bitmapToBase64(bitmap);
        UploadHeadPortraitReq req = new UploadHeadPortraitReq();
        UploadHeadPortraitReq.UploadHeadPortraitReqBean data = new UploadHeadPortraitReq.UploadHeadPortraitReqBean();
        data.setCompany(userInfo.getCompany());
        data.setMobile(userInfo.getMobile());
        data.setEmpid(userInfo.getEmpid());
        data.setHead_pic(base64);
        req.setData(data);
        uploadRequest.sendPostStringAsyncRequest("C192", req, true);
    }

    /**
     * 从相册中获取图片
     */
    private void pickImageFromAlbum() {
        Intent albumIntent = new Intent(Intent.ACTION_PICK, null);
        albumIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*");
      albumIntent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(albumIntent, 2);
        //关闭PopUpWindow
        if (CommonUtils2.notNull(popupWindow) && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    /**
     * 保存头像到相册
     */
    private void saveAvatarToGallery() {
        // Saving only runs while the popup is showing; otherwise the click does nothing.
        if (CommonUtils2.notNull(popupWindow) && popupWindow.isShowing()) {
            try {
                // The bitmap is rendered from the view, so whatever is on screen is saved, even
                // the placeholder. The file is named after the current milliseconds plus ".jpg".
                Bitmap bitmap = CommonUtils2.convertViewToBitmap(headImage);
                CommonUtils2.saveImageToGallery(AccountHeadActivity.this, bitmap, System.currentTimeMillis() + ".jpg");
                ToastUtils.showToastSafe("保存成功");
            } catch (Exception e) {
                ToastUtils.showToastSafe("保存失败");
            }
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils2.i("--", "===AccountHeadActivity:data: " + data);
        // Only a non-null result with request code 2, RESULT_OK and a non-null URI is handled. A
        // cancelled pick falls through without a message.
        if (CommonUtils2.notNull(data)) {
            Uri uri = data.getData();
            if (2 == requestCode && RESULT_OK == resultCode && CommonUtils2.notNull(uri)) {
                //解析ulr
                String path = ImageUtils.getPath_above19(AccountHeadActivity.this, uri);
                if (CommonUtils2.notNull(path)) {
                    File imageFile = new File(path);
                    // 大于20KB的图片先压缩
                    if (CommonUtils2.notNull(FileUtils.readFileBytes(path)) && 20480 < FileUtils.readFileBytes(path).length) {
                        compressedFile =new Compressor.Builder(context)
                                .setMaxWidth(320)
                                .setMaxHeight(240)
                                .setQuality(75)
                                .setCompressFormat(Bitmap.CompressFormat.JPEG)
                                .setDestinationDirectoryPath(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath())
                                .build()
                                .compressToFile(imageFile);
                        Bitmap bitmap = decodeBitmapFromFile(compressedFile);
                        LogUtils2.i("--", "---bitmap:" + bitmap);
                        //显示图像
                        headImage.setImageBitmap(bitmap);
                        //上传头像
                        uploadAvatar(bitmap);
                    } else if (CommonUtils2.notNull(FileUtils.readFileBytes(path)) && 0 == FileUtils.readFileBytes(path).length) {
                        // A zero-length file is rejected with a toast and nothing is uploaded.
                        ToastUtils.showToastSafe("图片大小为0,图片不可用,请重新选择");
                    } else {
                        // A small file is uploaded as is, so compressedFile points at the user's
                        // original file and onTrueMsg stores that path.
                        compressedFile = imageFile;
                        Bitmap bitmap = decodeBitmapFromFile(compressedFile);
                        LogUtils2.i("--", "---bitmap:" + bitmap);
                        //显示图像
                        headImage.setImageBitmap(bitmap);
                        //上传头像
                        uploadAvatar(bitmap);
                    }
                }
                LogUtils2.i("--", "---path:" + path);
            }
        }
    }

    /**
     * Decode bitmap from file.
     *
     * @param imageFile the image file
     * @return the bitmap
     */
    private Bitmap decodeBitmapFromFile(File imageFile) {

        Bitmap bmp = null;

        // inJustDecodeBounds false with inSampleSize 1 decodes the full pixel data at full
        // resolution.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;
        //压缩比(数值越大,图片尺寸越小)
        options.inSampleSize = 1;

        FileInputStream fis = null;
        try {
            fis = new FileInputStream(imageFile);
            if (fis != null) {
                // Decoding through the stream's file descriptor leaves bmp null when the file is
                // not a decodable image.
                bmp = NBSBitmapFactoryInstrumentation.decodeFileDescriptor(fis.getFD(), null, options);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The stream is closed in finally, so it is released on both success and failure.
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return bmp;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing the popup and dropping the reference lets it and its views be collected
        // along with the activity.
        if (CommonUtils2.notNull(popupWindow) && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        popupWindow = null;
        // The receiver is unregistered here, pairing with registerPhotoReceiver in onCreate.
        LocalBroadcastManager.getInstance(BaseApplication.getApplication()).unregisterReceiver(photoReceiver);
    }
}
