/*
 * Shows a bank wallet web page in a WebView and gives it the user's name, ID number, credit number
 * and phone number, read from the launching Intent. These values reach the page through a
 * JavaScript bridge that stays attached only while pages come from the starting URL's host. When
 * the page asks for a file, the chrome client stores the page's callback in filePathsCallback and
 * opens a camera-or-gallery dialog. onActivityResult then shrinks the chosen image to a JPEG in
 * the capture folder and returns its URI through that callback. Location permission is requested
 * before the first load, and its denied callback closes the screen.
 */
package com.prisalin.ralvodex.function.mine.walletfunc.activity.bank.china;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.bonree.agent.android.engine.external.ActivityInfo;
import com.bonree.agent.android.engine.external.BitmapFactoryInstrumentation;
import com.bonree.agent.android.engine.external.MethodInfo;
import com.bonree.agent.android.engine.external.WebViewInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.louiscustomcamerademo.Utils;
import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.YDToastUtils;
import com.prisalin.ralvodex.function.mine.walletfunc.activity.WalletBaseActivity;
import com.prisalin.ralvodex.receiveModule.utils.UIUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ChinaBankWebActivity extends WalletBaseActivity {
    /**
     * init fills these from Intent extras, and any of them can stay null. webUrl's host also
     * decides which later pages keep the bridge.
     */
    private String webUrl, userName, idCard, creditNo, phoneNumber;
    /**
     * Holds the callback from the latest requestPermissions call; each call replaces it.
     */
    private RequestPermissionCallBack mRequestPermissionCallBack;

    /**
     * These request codes let onActivityResult tell camera, gallery and video results apart.
     */
    private final int CODE_CAMERA_REQUEST = 1;
    private final int CODE_ALBUM_REQUEST = 2;
    private final int CODE_VIDEO_REQUEST = 3;
    /**
     * Folder on shared external storage that receives both the raw camera shot and every
     * compressed copy.
     */
    private final String FILES_IMAGE_PATH = Environment.getExternalStorageDirectory().getPath() + "/CaptureImage/";
    private final String FILE_IMAGE_EXTENSION = ".jpeg";
    /**
     * This must match the authority declared for the app's FileProvider, or getUriForFile throws
     * IllegalArgumentException.
     */
    private final String FILE_PROVIDER_AUTHORITY = "com.prisalin.ralvodex.fileprovider";

    /**
     * fileName holds the raw camera output path and is later overwritten by a video result's path;
     * compressfileName is the shrunk copy; uri is the last URI built.
     */
    private String fileName;
    private String folderName;
    private String compressfileName;
    private Uri uri;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The trace calls wrap super.onCreate so that the base class's setup falls inside the
        // traced span.
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_china_bank_web);
        // Each extra is read only when its key is present, so a missing key leaves its field null
        // instead of overwriting it.
        if (getIntent() != null && getIntent().hasExtra("jump_url")) {
            webUrl = getIntent().getStringExtra("jump_url");
        }
        if (getIntent() != null && getIntent().hasExtra("user_name")) {
            userName = getIntent().getStringExtra("user_name");
        }
        if (getIntent() != null && getIntent().hasExtra("id_card")) {
            idCard = getIntent().getStringExtra("id_card");
        }
        if (getIntent() != null && getIntent().hasExtra("credit_no")) {
            creditNo = getIntent().getStringExtra("credit_no");
        }
        if (getIntent() != null && getIntent().hasExtra("phoneNumber")) {
            phoneNumber = getIntent().getStringExtra("phoneNumber");
        }
    }

    private WebView view;


    @Override
    protected void initView() {
        super.initView();
        setCenterTitle("中行钱包");
        view = findViewById(R.id.web_view);
        // The bridge is attached before the first load so pages from webUrl can call fixedinfo as
        // window.BocBridge.
        view.addJavascriptInterface(new BocJSInterface(), "BocBridge");
        initWebSettings(view);
        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //处理简单的JS调用
                if (url.contains("window.androidcard.htmlback")) {
                    // A URL containing this marker is a signal from the page to close the screen,
                    // not a page to load, so nothing is loaded.
                    finish();
                    return true;
                } else {
                    // 只有打开时的域名可调用 BocBridge
                    String host = Uri.parse(url).getHost();
                    // Hosts are compared without case, against the host of the URL the screen
                    // opened with. For example, a link to another host removes the bridge, so that
                    // page cannot call fixedinfo. Bridge changes take effect with the next page
                    // load, which the loadUrl below starts.
                    if (host != null && host.equalsIgnoreCase(Uri.parse(webUrl).getHost())) {
                        view.addJavascriptInterface(new BocJSInterface(), "BocBridge");
                    } else {
                        view.removeJavascriptInterface("BocBridge");
                    }
                    // Loading in the same view and returning true keeps every navigation inside
                    // this WebView rather than handing it to another app.
                    view.loadUrl(url);
                    SensorsDataAutoTrackHelper.loadUrl2(view, url);
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView webView, String description) {
                WebViewInstrumentation.webViewPageFinished(webView, description);
                super.onPageFinished(webView, description);
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                WebViewInstrumentation.onReceivedSslError(webView, sslErrorHandler, sslError);
                // Cancelling means a page whose certificate fails is not loaded at all.
                sslErrorHandler.cancel();
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                super.onReceivedError(webView, i, s, s1);
                WebViewInstrumentation.onReceivedError(webView, i, s, s1);
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                WebViewInstrumentation.onReceivedError(webView, webResourceRequest, webResourceError);
            }

            @Override
            public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
                super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
                WebViewInstrumentation.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
            }
        };
        if (!(view instanceof WebView)) {
            view.setWebViewClient(webViewClient);
        } else {
            com.bonree.agent.android.engine.external.WebViewInstrumentation.setsetWebViewClient(view, webViewClient);
        }
        view.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // The file-chooser callback exists only from API 21 on, so older versions fall
                // through and just return true.
                if (Build.VERSION.SDK_INT >= 21) {
                    if (fileChooserParams != null) {
                        String[] acceptTypes = fileChooserParams.getAcceptTypes();
                        // The callback is stored before the dialog opens, because the answer comes
                        // later from onActivityResult. WebView expects one onReceiveValue per
                        // request before it will open another chooser.
                        filePathsCallback = filePathCallback;
                        if (acceptTypes[0].contains("image")) {
                            showSelectPhotoDialog();
                        } else if (acceptTypes[0].contains("video")) {
                            YDToastUtils.showShort("未授权App获取摄像头权限或者手机系统版本过低，暂时无法支持此功能，授权或更新版本后使用！");
                            filePathsCallback.onReceiveValue(null);
                        }
                    }
                }
                // Returning true tells WebView the app handles the chooser itself.
                return true;
            }

            @Override
            public void onProgressChanged(WebView webView, int i) {
                WebViewInstrumentation.setProgressChanged(webView, i);
                super.onProgressChanged(webView, i);
            }

            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // Grants location to every origin, and the retain flag true means WebView won't
                // ask again for that origin.
                callback.invoke(origin, true, true);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            @Override
            public void onPermissionRequest(PermissionRequest permissionRequest) {
                // 赋予视频播放权限
                // 当WebView请求授权给PermissionRequest访问其资源的时候调用此方法
                if (Build.VERSION.SDK_INT >= 21) {
                    // Grants every resource the page requests, for example camera and microphone
                    // for capture.
                    permissionRequest.grant(permissionRequest.getResources());
                    permissionRequest.getOrigin();
                }
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // Confirming at once and returning true suppresses the alert dialog and lets the
                // script continue immediately.
                result.confirm();
                return true;

            }

        });
        // Location permission is requested before the page loads; the denied callback finishes the
        // activity.
        getLocPermission();
        LogUtils.d(TAG, "webUrl: " + webUrl);
        LogUtils.d(TAG, "userName: " + userName);
        LogUtils.d(TAG, "idCard: " + idCard);
        LogUtils.d(TAG, "creditNo: " + creditNo);
        LogUtils.d(TAG, "phoneNumber: " + phoneNumber);
        // The first load runs with the bridge already attached, since the page's host is webUrl's
        // own host.
        view.loadUrl(webUrl);
        SensorsDataAutoTrackHelper.loadUrl2(view, webUrl);
    }


    /**
     * Returns true when any accept type, lowercased, contains type. For example, ["IMAGE/PNG"]
     * with "image" gives true. A null or empty array or an empty type gives false, and type itself
     * is not lowercased.
     */
    private boolean isContainsAcceptType(String[] acceptTypes, String type) {
        if (acceptTypes != null && acceptTypes.length > 0 && !StringUtils.isEmpty(type)) {
            for (String acceptType : acceptTypes) {
                if (acceptType.toLowerCase().contains(type)) {
                    return true;
                }
            }
        }

        return false;
    }


    private void initWebSettings(WebView view) {
        if (null == view) {
            return;
        }
        WebSettings webSettings = view.getSettings();
        webSettings.setUseWideViewPort(true);
        //工程界面显示不全问题
        webSettings.setLoadWithOverviewMode(true);
        // JavaScript must be on for the page to reach BocBridge.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // 设置可以访问文件
        webSettings.setAllowFileAccess(true);
        webSettings.setDatabaseEnabled(true);

        // 设置可以访问地理位置
        webSettings.setGeolocationEnabled(true);


        webSettings.setSupportZoom(true);
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        // This call comes last, so compatibility mode is the setting that takes effect.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }

    public class BocJSInterface {
        /**
         * 获取相关的个人信息
         */
        @JavascriptInterface
        public String fixedinfo() {

            // Builds the JSON by string concatenation, with fixed values: f_phone_canedit is
            // always "1" and f_occupationid is always "40". A null field becomes the text null,
            // for example "f_name":"null".
            String user_info = "{\"f_name\":\"" + userName + "\",\"f_creditno\":\"" + creditNo + "\",\"f_phone\":\"" + phoneNumber + "\",\"f_phone_canedit\":\"1\",\"f_occupationid\":\"40\",\"f_idno\":\"" + idCard + "\"}";
            LogUtils.d(TAG, "fixedinfo user_info: " + user_info);
            return user_info;
        }

        @JavascriptInterface
        public void getResult(String result) {
            // The page reports its outcome here; the result is only logged.
            LogUtils.d(TAG, "getResult result: " + result);
        }

    }

    /**
     * The picker's result comes back under CODE_ALBUM_REQUEST, with the image URI in
     * data.getData().
     */
    private void openImageChooserActivity() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "select image"), CODE_ALBUM_REQUEST);

    }


    private void openTakePictureActivity() {
        // The name is a 17-digit millisecond timestamp plus .jpeg, placed in the capture folder.
        fileName = FILES_IMAGE_PATH + getCurrentTime() + FILE_IMAGE_EXTENSION;
        folderName = FILES_IMAGE_PATH;
        File folder = new File(folderName);
        // The camera app writes straight into this folder, so the folder must exist first.
        if (!folder.exists()) {
            folder.mkdirs();
        }
        File file = new File(fileName);
        // Removes any leftover file with the same name before the camera writes.
        if (file.exists()) {
            file.delete();
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            uri = FileProvider.getUriForFile(this, FILE_PROVIDER_AUTHORITY, file);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // resolveActivity returns null when no camera app can handle the intent, so a toast is
        // shown instead of starting it.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, CODE_CAMERA_REQUEST);
        } else {
            UIUtils.showToastSafe("未检测到系统相机，拍照失败");
        }
    }

    private void openRecordVideoActivity() {
        LogUtils.d(TAG, "openRecordVideoActivity");
        // The in-app recorder returns its output path in the "fileName" extra, which
        // onActivityResult reads.
        Intent intent = new Intent(this, ChinaBankRecordVideoActivity.class);
        startActivityForResult(intent, CODE_VIDEO_REQUEST);
    }


    private String getCurrentTime() {
        Date date = new Date();
        // Millisecond precision keeps the raw shot and its compressed copy, made moments apart,
        // from sharing a name.
        @SuppressLint("SimpleDateFormat") SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        return dateFormat.format(date);
    }

    private Uri filePathToUri(String path) {
        Uri uri;
        File file = new File(path);
        // Uses the same rule as openTakePictureActivity, where 24 is Android N: content URI from
        // then on, file URI before.
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(this, FILE_PROVIDER_AUTHORITY, file);
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }

    /**
     * Decodes the file at full size, since inSampleSize is 1. It then scales each side to a
     * quarter and writes a quality-20 JPEG. For example, 4000×3000 becomes 1000×750, which is one
     * sixteenth of the pixels.
     */
    public void bilinearSamplingCompress(String sourcePath, String destPath) {
        BitmapFactory.Options option = new BitmapFactory.Options();
        option.inJustDecodeBounds = false;
        //需要压缩的倍数
        option.inSampleSize = 1;
        try {
            //得到生成的位图
            Bitmap bmp = BitmapFactoryInstrumentation.decodeFile(sourcePath, option);
            // A null bitmap means the file could not be decoded, and no destination file is
            // written.
            if (bmp == null) {
                //不存在
                LogUtils.d(TAG, "bilinearSamplingCompress fail, file is not exist");
                return;
            }

            Matrix matrix = new Matrix();
            matrix.setScale(0.25f, 0.25f);
            //得到缩放后的位图
            Bitmap bitmap = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 20, baos);
            FileOutputStream fos = new FileOutputStream(new File(destPath));
            fos.write(baos.toByteArray());
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }


    }

    /**
     * Works like bilinearSamplingCompress, but reads the bitmap through the content resolver, so
     * it accepts gallery content URIs.
     */
    public void bilinearSamplingCompressUri(Uri originalUri, String destPath) {
        try {
            //得到生成的位图
            Bitmap bmp = MediaStore.Images.Media.getBitmap(getContentResolver(), originalUri);
            if (bmp == null) {
                //不存在
                LogUtils.d(TAG, "bilinearSamplingCompress fail, file is not exist");
                return;
            }
            Matrix matrix = new Matrix();
            matrix.setScale(0.25f, 0.25f);
            //得到缩放后的位图
            Bitmap bitmap = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 20, baos);
            FileOutputStream fos = new FileOutputStream(new File(destPath));
            fos.write(baos.toByteArray());
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.d(TAG, "onActivityResult resultCode: " + resultCode + " requestCode: " + requestCode);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CODE_CAMERA_REQUEST:
                    // A camera result with no pending page callback has nowhere to go, so it is
                    // dropped.
                    if (filePathsCallback == null) {
                        return;
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // 压缩照片质量
                        compressfileName = FILES_IMAGE_PATH + getCurrentTime() + FILE_IMAGE_EXTENSION;
                        // Reads the raw shot at the fileName set by openTakePictureActivity and
                        // writes a smaller copy. The raw file is left in place.
                        bilinearSamplingCompress(fileName, compressfileName);
                        uri = filePathToUri(compressfileName);
                        filePathsCallback.onReceiveValue(new Uri[]{uri});
                    }

                    break;
                case CODE_ALBUM_REQUEST:
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // A one-slot array; if data is null, the page receives [null].
                        Uri[] uris = new Uri[1];
                        if (data != null) {
                            // 压缩图片质量
                            Uri originalUri = data.getData();
                            compressfileName = FILES_IMAGE_PATH + getCurrentTime() + FILE_IMAGE_EXTENSION;
                            bilinearSamplingCompressUri(originalUri, compressfileName);
                            uri = filePathToUri(compressfileName);
                            uris[0] = uri;

                        }
                        filePathsCallback.onReceiveValue(uris);
                    }
                    break;
                case CODE_VIDEO_REQUEST:
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        Uri[] uris = new Uri[1];
                        if (data != null) {
                            // The video path comes back as a plain path and is passed on without
                            // compression.
                            fileName = data.getStringExtra("fileName");
                            LogUtils.d(TAG, "video back fileName: " + fileName);
                            uri = filePathToUri(fileName);
                            uris[0] = uri;

                        }
                        filePathsCallback.onReceiveValue(uris);
                    }
                    break;
                default:
            }
        } else if (resultCode == RESULT_CANCELED) {
            if (filePathsCallback == null) {
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // 相机返回取消
                Uri[] results = WebChromeClient.FileChooserParams.parseResult(resultCode, data);
                filePathsCallback.onReceiveValue(results);
            }
        }
    }

    /**
     * Set in onShowFileChooser, then answered in onActivityResult or in the video branch of the
     * chooser.
     */
    private ValueCallback<Uri[]> filePathsCallback;

    private void showSelectPhotoDialog() {
        // The dialog is 280 by 120 dp, converted to pixels for the window size.
        int dialogWidth = Utils.dip2px(ChinaBankWebActivity.this, 280);
        int dialogHeight = Utils.dip2px(ChinaBankWebActivity.this, 120);
        // 创建AlertDialog
        final AlertDialog mAlertDialog = new AlertDialog.Builder(this).create();

        // LayoutParams
        mAlertDialog.show();
        // The window size, gravity and content are applied after show(), once the dialog's window
        // has been set up.
        WindowManager.LayoutParams layoutParams = mAlertDialog.getWindow().getAttributes();
        layoutParams.width = dialogWidth;
        layoutParams.height = dialogHeight;
        mAlertDialog.getWindow().setAttributes(layoutParams);
        mAlertDialog.getWindow().setGravity(Gravity.CENTER);
        // With both flags off, back and outside taps do nothing, so the user has to pick camera or
        // gallery.
        mAlertDialog.setCancelable(false);
        mAlertDialog.setCanceledOnTouchOutside(false);
        // Window
        Window window = mAlertDialog.getWindow();
        // 透明背景
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The custom layout replaces the dialog's content, so its views are found through the
        // window's decor view.
        mAlertDialog.setContentView(R.layout.dialog_select_picture);
        ConstraintLayout mLinearLayout = window.getDecorView().findViewById(R.id.dialog_root);
        TextView select_photo = mLinearLayout.findViewById(R.id.select_photo);
        TextView photo_gallery = mLinearLayout.findViewById(R.id.photo_gallery);
        // 拍照
        select_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, ChinaBankWebActivity.class);
                openTakePictureActivity();
                // The dialog is dismissed after the next activity is started; the result arrives
                // in onActivityResult.
                mAlertDialog.dismiss();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // 相册
        photo_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, ChinaBankWebActivity.class);
                openImageChooserActivity();
                mAlertDialog.dismiss();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    private void getLocPermission() {
        // Asks for both coarse and fine location together.
        requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, new RequestPermissionCallBack() {

            @Override
            public void granted() {

            }

            @Override
            public void denied() {
                // Tells the user location is unavailable and closes the page, since the wallet
                // page runs with location on.
                YDToastUtils.showShort("无法获取定位权限");
                finish();
            }
        });

    }

    /**
     * Receives the outcome of requestPermissions; only granted() is invoked from this class.
     */
    interface RequestPermissionCallBack {
        void granted();

        void denied();
    }


    /**
     * 6.0危险权限申请，回调;
     */
    public void requestPermissions(final Context context, String[] permissions, RequestPermissionCallBack requestPermissionCallBack) {
        // Stores the callback and stops at the first permission not yet held. It then asks the
        // system for the whole array with request code 200 and skips granted(). For example, with
        // coarse held and fine missing, both are requested again. context must be an Activity
        // because of the casts below.
        mRequestPermissionCallBack = requestPermissionCallBack;
        boolean isGranted = true;
        for (String str : permissions) {
            // Reads as "permission is already granted", in which case the loop moves on to the
            // next one.
            if (!(ContextCompat.checkSelfPermission(context, str) != PackageManager.PERMISSION_GRANTED)) {
                continue;
            }
            isGranted = false;
            if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, str)) {

                ActivityCompat.requestPermissions((Activity) context, permissions, 200);
            } else {

                ActivityCompat.requestPermissions((Activity) context, permissions, 200);
            }
            break;
        }

        // granted() fires right away only when every permission was already held.
        if (isGranted) {
            mRequestPermissionCallBack.granted();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (view != null) {
            ViewParent parent = view.getParent();
            // The view is torn down only while it still has a parent. It is detached from the
            // layout before destroy() is called.
            if (parent != null) {
                ((ViewGroup) parent).removeView(view);
                view.stopLoading();
                WebSettings settings = view.getSettings();
                // JavaScript is turned off before destroy so page scripts stop running.
                settings.setJavaScriptEnabled(false);
                view.clearHistory();
                view.removeAllViews();
                view.destroy();

            }
        }

    }

}
