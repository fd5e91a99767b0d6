/*
 * Shows a full-screen landscape camera preview, runs a waybill recognition engine on each preview
 * frame, and returns the recognized number and code to the calling activity. onCreate copies the
 * license from assets to external storage and initializes the engine with it. surfaceCreated opens
 * the camera, calls configureCamera and schedules periodic autofocus. configureCamera picks a
 * preview size, maps a screen band to a preview-space region of interest, and starts the preview
 * with this activity as frame callback. On a successful onPreviewFrame the frame is vibrated on,
 * converted to a bitmap, saved as a JPEG and returned with result code 2; surfaceDestroyed,
 * back-key handling and onStop release the camera, engine and timers.
 */
package com.minovel.waybillidentify;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.minovel.yundan.YundanAPI;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.AppMessages;
import com.prisalin.ralvodex.common.util.LogUtils;
import com.prisalin.ralvodex.common.util.ToastUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

//SurfaceView为用户提供了底层画布，然后 Callback则可以控制实现实时监控
/**
 * SurfaceView：这个类主要用来想用户呈现直接像素数据，是一个基于 View 的基本类。这个类有双缓冲的特性。提供了负责制作画面的 Surface,
 * 图像数据从 Camera 到 SurfaceView 的流程是这样的：Camera -> SurfaceHolder -> SurfaceView
 *
 */

//SurfaceHolder为SurfaceView提供了Callback接口，通过Callback接口中的方法，系统会通知我们 Surface 什么时候创建、改变或者销毁。

/**
 * SurfaceHolder：是 SurfaceView 的帮助类，同来处理 SurfaceView 的事件，包括能够对画面进行裁剪，改变大小，监视像素变化时间等。可以
 * 通过 SurfaceView 的 getHolder() 获得这个类的实例，之后我们就可以对 SurfaceView 进行操作，设置事件，获取 Canvas 等。
 * SurfaceHolder 有一个非常重要的类型 Callback ，这个接口主要有下面 3 个回调方法，实现了这个接口，SurfaceView
 * 就可以实时监听到，图像数据是否已经穿送过来了，以及数据有没有发生变化。
 * 　 1.void surfaceCreated(SurfaceHolder holder)  当 Surface 第一次创建后会立即调用该函数。 通过该方法获取数据
 * 　　2. void surfaceChanged(SurfaceHolder holder, int format, int width, int height)  当 Surface
 * 的状态（大小和格式）发生变化的时候会调用改函数，在 surfaceCreated 调用后该函数至少会被调用一次。
 *
 * 　　3. surfaceDestroyed(SurfaceHolder holder)  当 Surface 被摧毁前会调用该函数，该函数被调用后就不能继续使用 Surface 了，
 * 一般在该函数中来清理使用的资源。
 */
public class WaybillIdentifyActivity extends Activity implements Camera.PreviewCallback, SurfaceHolder.Callback {
    // 图片保存目录
    private static final String cameraDirectory = Environment.getExternalStorageDirectory().toString() + "/DCIM/Camera/";
    /**
     * Parent layout that configureCamera adds the overlay view to.
     */
    private RelativeLayout rootLayout; // 摄像头预览界面
    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    /**
     * Screen pixel width, read in initViews; used to choose the preview size and to map the
     * recognition region from screen to preview coordinates.
     */
    private int screenWidth;
    private int screenHeight;
    private Camera camera;
    /**
     * The frame most recently passed to onPreviewFrame; this is the frame converted to a bitmap
     * when recognition succeeds.
     */
    private byte[] previewData;
    /**
     * Bitmap of the recognized frame; recycled in onRestart and onStop to free its pixel memory.
     */
    private Bitmap lastBitmap;
    private PreviewOverlayView overlayView;
    /**
     * Created once in surfaceCreated and cleared in onStop, so that a later surfaceCreated builds
     * a fresh task, because java.util.Timer rejects a task that was cancelled or already
     * scheduled.
     */
    private TimerTask focusTask;
    /**
     * Milliseconds taken by the recognition call that succeeded.
     */
    private long recognizeTime;
    private Vibrator vibrator; // 振动提示
    private YundanAPI yundanApi = null; // 运单识别算法库调用接口
    private int previewWidth = 0; // 摄像头预览界面宽度
    private int previewHeight = 0; // 摄像头预览界面高度
    /**
     * Set in initViews when width*3 equals height*4, e.g. 1024x768 gives 3072 on both sides.
     */
    private boolean isAspect4to3 = false; // 屏幕是否为4:3比例
    /**
     * True only after ETInitYDKernal returned 0; the teardown paths call ETUnIniYDKernal only when
     * it is set.
     */
    private boolean kernelInitialized = false; // 引擎是否初始化
    /**
     * Set once configureCamera has passed a region of interest to the engine.
     */
    private boolean roiConfigured = false;
    /**
     * While this dialog is showing, onPreviewFrame skips recognition; it is created lazily in
     * onCreate and surfaceCreated.
     */
    AlertDialog dialog = null;
    Toast toast;
    private Timer timer;
    /**
     * External-storage path of the copied license, passed to engine initialization.
     */
    String licensePath = ""; // 授权文件地址路径
    /**
     * Plays a short beep on the system stream at minimum volume, creating the ToneGenerator on
     * first use; exceptions are only printed so a sound failure cannot break a capture.
     */
    private Camera.ShutterCallback shutterCallback = new Camera.ShutterCallback() {
        @Override
        public void onShutter() {
            try {
                if (toneGenerator == null) {
                    toneGenerator = new ToneGenerator(AudioManager.STREAM_SYSTEM,
                            ToneGenerator.MIN_VOLUME);
                }
                toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Deletes any existing copy first, then streams the asset in 1024-byte chunks, so the external
     * file matches the bundled asset. Failures inside the try are only printed, so onCreate
     * continues to engine initialization either way.
     */
    public void copyDataBase() throws IOException { // 将授权文件从assets复制到SD卡根目录
        String path = Environment.getExternalStorageDirectory().toString()
                + "/26FF2483EE7FDB6331B3.lic";
        File file = new File(path);
        if (file.exists()) file.delete();
        try {
            InputStream myInput;
            myInput = getAssets().open("26FF2483EE7FDB6331B3.lic");
            OutputStream myOutput = new FileOutputStream(path);
            byte[] buffer = new byte[1024];
            int length;
            while ((length = myInput.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);
            }
            myOutput.flush();
            myOutput.close();
            myInput.close();

        } catch (Exception e) {
            System.out.println("26FF2483EE7FDB6331B3.licis not found");
        }
    }

    /**
     * Static reference to the most recently created activity; onPreviewFrame finishes through it.
     */
    static WaybillIdentifyActivity instance;

    private int reserved1 = 0, reserved2 = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        instance = this;

        try {
            copyDataBase();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Forces landscape; the preview-size choice and region mapping assume the wider screen
        // side is the width.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); // 横向
        int mOrientation = getResources().getConfiguration().orientation;
        if (dialog == null) dialog = new AlertDialog.Builder(this).create();

        // Orientation value 2 is landscape. The engine is initialized here only if the
        // configuration already reports landscape; otherwise surfaceCreated can do it.
        if (mOrientation == 2 && !kernelInitialized) {
            if (yundanApi == null) yundanApi = new YundanAPI();
            licensePath = Environment.getExternalStorageDirectory()
                    .toString() + "/26FF2483EE7FDB6331B3.lic";
            TelephonyManager tm = (TelephonyManager) this
                    .getSystemService(TELEPHONY_SERVICE);
            // 授权引擎
            int nRet = yundanApi.ETInitYDKernal("", licensePath,
                    "26FF2483EE7FDB6331B3", 2, tm, this);
            // A return value of 0 means the license was accepted; any other value leaves the
            // engine marked uninitialized and shows an error toast.
            if (nRet != 0) {
                ToastUtils.showToastSafe(AppMessages.KERNEL_INIT_FAILED); // 初始化错误
                System.out.print("nRet="+nRet);
                kernelInitialized = false;
            } else {
                System.out.print("nRet="+nRet);
                kernelInitialized = true;
            }
        }
        // Window features must be requested before setContentView, which is why this and the flags
        // come before the layout is inflated.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE); // 全屏设置，隐藏窗口所有装饰
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_waybillidentify);
        // Must run after setContentView so the preview views can be found.
        initViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);

        return true;
    }

    @Override
    protected void onRestart() { // 重启时
        // Frees the previous result bitmap before the activity becomes visible again.
        if (lastBitmap != null) {
            lastBitmap.recycle();
            lastBitmap = null;
        }
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initViews() { // 获取界面控件信息
        surfaceView = (SurfaceView) findViewById(R.id.surfaceViwe);
        rootLayout = (RelativeLayout) findViewById(R.id.re_c);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        // Compared by cross-multiplication so no floating-point rounding is involved.
        if (screenWidth * 3 == screenHeight * 4) {
            isAspect4to3 = true;
        }
        surfaceHolder = surfaceView.getHolder();
        // Registering the callback makes surfaceCreated, surfaceChanged and surfaceDestroyed drive
        // the camera lifecycle.
        surfaceHolder.addCallback(this);
        // Push-buffer type is what older Android versions need for a camera preview surface; newer
        // versions set it automatically.
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

        // 打开摄像头
        if (camera == null) {
            try {
                // If the camera cannot be opened, the method returns after a toast, skipping
                // configuration, the focus timer and engine initialization.
                camera = Camera.open();
            } catch (Exception e) { // 相机不可用
                e.printStackTrace();
                ToastUtils.showToastSafe(AppMessages.CAMERA_OPEN_FAILED); // 相机不可用
                return;
            }
        }
        try {
            camera.setPreviewDisplay(holder); // 设置摄像头预览
            configureCamera(holder); // 配置摄像头
            // A new Timer is created on each surfaceCreated; the task first fires after 500 ms and
            // then every 1000 ms, requesting autofocus with an empty callback. Errors such as
            // autofocus while preview is stopped are only printed.
            Timer timerFocus = new Timer();
            if (focusTask == null) {
                focusTask = new TimerTask() {
                    @Override
                    public void run() {

                        if (camera != null) {
                            try {
                                camera.autoFocus(new Camera.AutoFocusCallback() {
                                    @Override
                                    public void onAutoFocus(boolean arg0, Camera arg1) {

                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                };
            }
            timerFocus.schedule(focusTask, 500, 1000);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Initializes the engine the same way as onCreate when no API instance exists at this
        // point.
        if (yundanApi == null) {
            int nRet;
            licensePath = Environment.getExternalStorageDirectory().toString() + "/26FF2483EE7FDB6331B3.lic";
            TelephonyManager tm = (TelephonyManager) this.getSystemService(TELEPHONY_SERVICE);
            if (yundanApi == null)
                yundanApi = new YundanAPI(); // 实例化运单识别算法库调用接口
            // 授权引擎
            nRet = yundanApi.ETInitYDKernal("", licensePath,
                    "26FF2483EE7FDB6331B3", 2, tm, this);
            if (nRet != 0) {
                ToastUtils.showToastSafe(AppMessages.KERNEL_INIT_FAILED); // 初始化错误
                System.out.print("nRet="+nRet);
                kernelInitialized = false;
            } else {
                System.out.print("nRet="+nRet);
                kernelInitialized = true;
            }
        }

        if (dialog == null) dialog = new AlertDialog.Builder(this).create();
    }

    @Override
    public void surfaceChanged(final SurfaceHolder holder, int format, int width,
                               int height) {
        if (camera != null) {
            // Reconfigures only after a successful focus; configureCamera runs on a new thread so
            // the focus callback returns at once.
            camera.autoFocus(new Camera.AutoFocusCallback() {
                @Override
                public void onAutoFocus(boolean success, Camera camera) {
                    if (success) {
                        synchronized (camera) {
                            Thread th = new Thread() {
                                @Override
                                public void run() {
                                    configureCamera(holder);
                                    super.run();
                                }
                            };
                            th.start();
                        }
                    }
                }
            });
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) { // 停止预览
        try {
            if (null != camera) {
                // The frame callback is cleared before stopping, so no further frames reach
                // onPreviewFrame once the camera is released.
                camera.setPreviewCallback(null);
                camera.stopPreview();
                camera.release();
                // Setting camera to null makes the next surfaceCreated open the camera again.
                camera = null;
            }

        } catch (Exception e) {
        }
        // The engine is released only if initialization succeeded; nulling the API makes a later
        // surfaceCreated initialize it again.
        if (kernelInitialized) {
            yundanApi.ETUnIniYDKernal();
            kernelInitialized = false;
            yundanApi = null;
        }
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (dialog != null) {
            dialog.dismiss();
            dialog.cancel();
            dialog = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On back, releases camera and engine in the same order as surfaceDestroyed, then
        // finishes; super.onKeyDown still runs for the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                if (null != camera) {
                    camera.setPreviewCallback(null);
                    camera.stopPreview();
                    camera.release();
                    camera = null;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            if (kernelInitialized) {
                yundanApi.ETUnIniYDKernal();
                kernelInitialized = false;
                yundanApi = null;
            }
            finish();
            if (toast != null) {
                toast.cancel();
                toast = null;
            }
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            if (dialog != null) {
                dialog.cancel();
                dialog = null;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Chooses a preview size, passes the recognition region to the engine, adds the overlay and
     * starts preview with frames delivered to onPreviewFrame.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private void configureCamera(SurfaceHolder holder) {
        // get camera parameters
        Camera.Parameters parameters = camera.getParameters();

        List<Camera.Size> localSizes = parameters.getSupportedPreviewSizes();
        int size = localSizes.size();
        Camera.Size caSize = localSizes.get(0);
        int ss1 = caSize.width, ss2 = caSize.height;
        // Base size closest to the screen; the branch below may replace it with a smaller size of
        // exactly the same aspect ratio.
        Camera.Size previewSize = findClosestPreviewSize(localSizes, screenWidth, screenHeight);
        // get preview parameters
        int smallestWidth = previewSize.width, smallestHeight = previewSize.height;

        /*
         * 如果只有一个选择（即默认的分辨率），采用默认的
         */
        if (size == 1) {
            previewWidth = smallestWidth;
            previewHeight = smallestHeight;
        } else {

            int prSize1 = smallestHeight;
            int prSize2 = smallestWidth;
            for (int size_n = 0; size_n < size; size_n++) {

                caSize = localSizes.get(size_n);
                int height = caSize.height;
                int width = caSize.width;

                // Among sizes taller than 700 px with exactly the base ratio, the one with the
                // smallest height wins. With base 1920x1080, 1280x720 is chosen since 1280*1080
                // equals 720*1920, while 960x540 is skipped as 540 is not above 700; if none
                // qualifies the base size is kept.
                if (height <= 700) // 只考虑高度大于700的分辨率
                    continue;
                if (width * smallestHeight == height * smallestWidth) { // 选择同样比例的宽和高，取其中高度最小的
                    if (height < prSize1) {
                        prSize1 = height;
                        prSize2 = width;
                    }
                }
            }
            previewWidth = prSize2;
            previewHeight = prSize1;
        }

        // 识别区域：左、上、右、下（屏幕坐标）
        int roiA = 0, roiB = 1 * screenHeight / 5, roiC = screenWidth - 1, roiD = screenHeight / 2;

        // 如果需要动态设置感兴趣区域，调用该方法
        double dWidthRatio = (double) screenWidth / previewWidth;
        // Ratios map screen coordinates to preview coordinates: screen 1920x1080 with preview
        // 1280x720 gives 1.5 on both axes, turning (0,216,1919,540) into (0,144,1279,360).
        double dHeightRatio = (double) screenHeight / previewHeight;

        int[] roiRect = {(int) (roiA / dWidthRatio),
                (int) (roiB / dHeightRatio), (int) (roiC / dWidthRatio),
                (int) (roiD / dHeightRatio)}; // 设置识别区域

        if (yundanApi == null) yundanApi = new YundanAPI(); // 实例化运单识别算法库调用接口
        yundanApi.ETSetROI(roiRect); // 动态设置感兴趣区域
        roiConfigured = true; // 感兴趣区域有效

        // 初始化这个覆盖布局
        if (isAspect4to3)
            overlayView = new PreviewOverlayView(this, screenWidth, screenHeight, isAspect4to3);
        else overlayView = new PreviewOverlayView(this, screenWidth, screenHeight);
        // The overlay is added each time this method runs.
        rootLayout.addView(overlayView);

        // 设置摄像头参数
        parameters.setPictureFormat(ImageFormat.JPEG);
        parameters.setPreviewSize(previewWidth, previewHeight);

        // 设置摄像头自动聚焦
        if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_AUTOFOCUS)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        }

        // The frame callback is installed before the parameters are applied and preview starts, so
        // every preview frame reaches onPreviewFrame.
        camera.setPreviewCallback(this); // 设置预览回调函数
        camera.setParameters(parameters); // 设置摄像头参数
        try {
            camera.setPreviewDisplay(holder); // 设置摄像头预览界面
        } catch (IOException e) {

            e.printStackTrace();
        }
        camera.startPreview(); // 相机开始预览
    }

    /**
     * Returns null only for a null list. The first pass keeps sizes whose width/height ratio lies
     * within 0.1 of the screen ratio and picks the height nearest the screen height; on ties the
     * earlier size stays because the comparison is strict. If no size passes the ratio test, the
     * second pass picks the nearest height regardless of ratio. For a 1920x1080 screen, 640x480
     * (ratio 1.33) is skipped and 1920x1080 beats 1280x720.
     */
    private Camera.Size findClosestPreviewSize(List<Camera.Size> list, int screenWidth, int screenHeight) {
        Camera.Size optimalSize = null;

        final double ASPECT_TOLERANCE = 0.1;  // 宽高比允许的误差
        double targetRatio = (double) screenWidth / screenHeight;

        if (list == null) return null;
        double minDiff = Double.MAX_VALUE;
        for (Camera.Size size : list) {  // 选择与屏幕同样比例的宽和高
            double ratio = (double) size.width / size.height;
            if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE) continue;
            if (Math.abs(size.height - screenHeight) < minDiff) {
                optimalSize = size;
                minDiff = Math.abs(size.height - screenHeight);
            }
        }

        if (optimalSize == null) {
            minDiff = Double.MAX_VALUE;
            for (Camera.Size size : list) {
                if (Math.abs(size.height - screenHeight) < minDiff) {
                    optimalSize = size;
                    minDiff = Math.abs(size.height - screenHeight);
                }
            }
        }
        return optimalSize;
    }

    public String savePicture(Bitmap bitmap, String prefix) { // 保存Bitmap至SD卡
        // File name is the prefix, "_yundan_" and a timestamp; an existing file with the same name
        // is deleted and replaced.
        String cySpath = cameraDirectory + prefix + "_yundan_" + pictureName() + ".jpg"; // 图片保存路径

        File cyFile = new File(cameraDirectory);
        if (!cyFile.exists()) cyFile.mkdirs();
        File cyNFile = new File(cySpath);
        if (cyNFile.exists()) cyNFile.delete();
        try {
            cyNFile.createNewFile();
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(cyNFile));

            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);

            bos.flush();
            bos.close();

        } catch (IOException e) {
            // On a write failure two toasts are shown, and the path is still returned even though
            // no file was written.
            ToastUtils.showToastSafe("图片存储失败,请检查SD卡");
            ToastUtils.showToastSafe(AppMessages.PICTURE_SAVE_FAILED); // 图片未保存至SD中
        }

        return cySpath;
    }

    /**
     * Builds a timestamp as a four-digit year, two-digit month and day, an underscore, then
     * two-digit hour, minute and second, padding single digits with a leading zero.
     */
    public String pictureName() { // 获取当前时间
        Time time0 = new Time();
        time0.setToNow();
        int year = time0.year;
        // Time.month counts from 0, so 1 is added to get the calendar month.
        int month = time0.month + 1; // 月 012...11
        int monthday = time0.monthDay;
        int hour = time0.hour;
        int minute = time0.minute;
        int second = time0.second;
        String time;
        if (month < 10) time = String.valueOf(year) + "0" + String.valueOf(month);
        else time = String.valueOf(year) + String.valueOf(month);
        // monthday + "_" is string concatenation, so the day and the underscore are appended
        // together after the optional zero, e.g. day 5 gives "05_".
        if (monthday < 10) time += "0" + String.valueOf(monthday + "_");
        else time += String.valueOf(monthday + "_");
        if (hour < 10) time += "0" + String.valueOf(hour);
        else time += String.valueOf(hour);
        if (minute < 10) time += "0" + String.valueOf(minute);
        else time += String.valueOf(minute);
        if (second < 10) time += "0" + String.valueOf(second);
        else time += String.valueOf(second);
        return time;
    }

    /**
     * Created lazily by shutterCallback on the first shutter event.
     */
    private ToneGenerator toneGenerator;

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) { // 实现PreviewCallback类的回调函数
        previewData = data;
        Camera.Parameters p = camera.getParameters(); // 获取摄像头参数，主要是获取宽和高
        // The engine writes its result into this 256-character buffer.
        char[] string = new char[256];
        Date startDate = new Date();
        Long startTime = System.currentTimeMillis(); // 获取单号识别开始时间
        // Recognition is skipped while the dialog is showing, so frames pass through without work.
        if (!dialog.isShowing()) {
            // Width and height come from the current camera parameters, so they match the frame
            // layout configureCamera selected.
            int nRet = yundanApi.ETRecognizeNV21(data, p.getPreviewSize().width, p.getPreviewSize().height, string, 256); // 识别

            LogUtils.i("WaybillIdentify", "Recog" + nRet);
            Long endTime = System.currentTimeMillis(); // 获取单号识别结束时间

            // nRet 为 0 表示识别成功
            if (nRet == 0) {
                recognizeTime = endTime - startTime;

                // On success, vibrates for 50 ms before converting and saving the frame.
                vibrator = (Vibrator) getApplication().getSystemService(Service.VIBRATOR_SERVICE); // 手机振动
                vibrator.vibrate(50); // 震动50毫秒
                int[] re = convertYUV420_NV21toARGB8888(previewData, p.getPreviewSize().width, p.getPreviewSize().height);
                BitmapFactory.Options b_O = new BitmapFactory.Options();
                b_O.inInputShareable = true;
                b_O.inPurgeable = true;
                lastBitmap = Bitmap.createBitmap(re, p.getPreviewSize().width, p.getPreviewSize().height, Bitmap.Config.ARGB_8888);
                savePicture(lastBitmap,"M");

                // The first 13 characters are taken as the waybill number; the code runs from
                // index 14 up to index 254 because the end index of substring is exclusive, so
                // index 13 and the last buffer slot are left out.
                String waybillNumber = String.valueOf(string).substring(0, 13);
                String barCode= String.valueOf(string).substring(14, string.length - 1);

                //识别成功后，返回运单号给调用界面
                Intent intent = new Intent();
                intent.putExtra("str",waybillNumber);
                intent.putExtra("code", barCode);
                // Result code 2 with extras "str" and "code" is what the calling activity
                // receives.
                WaybillIdentifyActivity.this.setResult(2, intent);
                instance.finish();
            }
        }
    }

    @Override
    protected void onStop() {

        // Cancelling the focus task, timers and dialog and releasing the camera here means a later
        // surfaceCreated starts from a clean state with a fresh focus task.
        super.onStop();

        if (focusTask != null) {
            focusTask.cancel();
            focusTask = null;
        }

        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (dialog != null) {
            dialog.cancel();
            dialog.dismiss();
        }

        if (lastBitmap != null) {
            lastBitmap.recycle();
            lastBitmap = null;
        }
        try {
            if (null != camera) {
                camera.setPreviewCallback(null);
                camera.stopPreview();
                camera.release();
                camera = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Converts an NV21 frame, a full-size Y plane followed by interleaved V and U bytes at half
     * resolution, into ARGB pixels, one 2x2 block per step. Width and height must be even. i
     * indexes the top-left pixel of each block and k the V/U pair shared by its four pixels. At
     * the end of each row pair, i jumps over the lower row already written: with width 4, i=0
     * writes pixels 0,1,4,5, then i=2 writes 2,3,6,7 and becomes 6+2=8 while k reaches 4.
     */
    @SuppressWarnings("unused")
    public int[] convertYUV420_NV21toARGB8888(byte[] data, int width,
                                              int height) {

        int size = width * height;
        int offset = size;
        int[] pixels = new int[size];
        int u, v, y1, y2, y3, y4;

        // i percorre os Y and the final pixels
        // k percorre os pixles U e V
        for (int i = 0, k = 0; i < size; i += 2, k += 2) {
            y1 = data[i] & 0xff;
            y2 = data[i + 1] & 0xff;
            y3 = data[width + i] & 0xff;
            y4 = data[width + i + 1] & 0xff;

            v = data[offset + k] & 0xff;
            u = data[offset + k + 1] & 0xff;
            // Chroma is stored with 128 as zero, so it is recentred to a signed range before
            // conversion.
            u = u - 128;
            v = v - 128;

            pixels[i] = convertARGB8888(y1, u, v);
            pixels[i + 1] = convertARGB8888(y2, u, v);
            pixels[width + i] = convertARGB8888(y3, u, v);
            pixels[width + i + 1] = convertARGB8888(y4, u, v);

            if (i != 0 && (i + 2) % width == 0)
                i += width;
        }

        return pixels;
    }

    /**
     * Applies standard YUV-to-RGB coefficients, clamps each channel to 0..255 and sets full alpha;
     * y=128 with u=v=0 gives 0xff808080.
     */
    private int convertARGB8888(int y, int u, int v) {

        int r, g, b;

        r = y + (int) (1.402f * v);
        g = y - (int) (0.344f * u + 0.714f * v);
        b = y + (int) (1.772f * u);
        r = r > 255 ? 255 : r < 0 ? 0 : r;
        g = g > 255 ? 255 : g < 0 ? 0 : g;
        b = b > 255 ? 255 : b < 0 ? 0 : b;
        return 0xff000000 | (r << 16) | (g << 8) | b;
    }

}
