/*
 * Drives a camera preview for barcode scanning and reports each result to a ScanResultListener
 * through a Handler. The host activity sets the view ids and scan type and forwards its lifecycle
 * calls. onResume then finds the views, registers this object as the surface callback and opens
 * the camera, and surfaceChanged starts the preview. Each frame reaches onPreviewFrame and goes
 * either straight to the ZBar crop decoder or, through a one-slot queue, to a background thread
 * running the ExpScannerCardUtil recognizer. Both paths post to ResultHandler; failures also
 * schedule an autofocus pass, and the static mCount lets only one success through per preview
 * start.
 */
package com.prisalin.ralvodex.common.scanner.zbar;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.ToneGenerator;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;

import com.dtr.zbar.build.ZBarDecoder;
import com.intsig.exp.sdk.ExpScannerCardUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.enumeration.ZBarScanType;
import com.prisalin.ralvodex.common.base.BaseApplication;
import com.prisalin.ralvodex.common.base.BaseScannerActivity;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.manager.ThreadManager;
import com.prisalin.ralvodex.common.scanner.ScanResultListener;
import com.prisalin.ralvodex.common.scanner.camera.CameraManager;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.YDUtils;
import com.prisalin.sms_sdk.msg.util.ScreenUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;

/**
 * Registered both as the surface holder callback and as the camera preview callback, so surface
 * events drive camera start-up and every delivered frame enters onPreviewFrame.
 */
public class ZBarScanner implements android.hardware.Camera.PreviewCallback, SurfaceHolder.Callback {

    private static final String TAG = "ZBarScanner";

    private BaseScannerActivity mActivity;

    private Camera mCamera;
    private CameraManager mCameraManager;
    private ScanResultListener mListener;
    private ResultHandler mResultHandler;

    private ZBarDecoder mZBarDecoder;

    private static final int MESSAGE_DECODING = 10;
    /**
     * Message codes handled by ResultHandler; the success and failure messages carry the decoded
     * string as obj.
     */
    private static final int MESSAGE_DECODE_SUCCESS = 20;
    private static final int MESSAGE_DECODE_FAILED = 30;
    private static final int MSG_AUTO_FOCUS = 100;
    /**
     * Default delay in milliseconds between a MSG_AUTO_FOCUS message and the autofocus call it schedules.
     */
    private static final long FOCUS_INTERVAL = 500;
    private SurfaceHolder mSurfaceHolder;
    private SurfaceView mSurfaceView;
    private RelativeLayout mScanView;
    private boolean isPreviewing;   //是否正在预览
    private long mStartTime;    //预览开始时间
    private long mEndTime;   //识别成功时间
    private ZBarScanType mScanType;
    /**
     * Crop rectangle in rotated-frame pixels, rebuilt in decode from scanX, scanY, rectWidth and
     * rectHeight.
     */
    private Rect mRect;
    private int mSurfaceViewId;
    private int mScanViewId;
    /**
     * Scan window position and size converted from view pixels to camera pixels by initScanView;
     * all zero until it runs with a scan view present.
     */
    private int scanX;
    private int scanY;
    private int rectWidth;
    private int rectHeight;
    private long mScanTime;

    private Handler autoFocusHandler;
    private long mFocusInterval = FOCUS_INTERVAL;
    /**
     * hasSurface keeps surfaceCreated from reopening the camera; isFirst makes the first non-full
     * surfaceChanged start only a plain preview; needInit lets onResume rerun initScanner, and
     * surfaceDestroyed sets it again.
     */
    private boolean hasSurface;
    private boolean isFirst = true;
    private boolean needInit = true;

    private DetectThread mDetectThread;
    /**
     * Set once the surface view has been set up or hidden; initScanner then makes the view visible
     * again instead of only setting the flag.
     */
    private boolean needSetVisible;
    private boolean isSurfaceDestroyed;
    /**
     * Static, so every instance shares it; startCamera resets it to zero, and each decode path
     * sends a success message only while it is below one.
     */
    public static int mCount = 0;//扫描计数，防止重复回调结果
    private boolean mBoolAutoFocus = false;
    /**
     * When true, the recognition strip spans the full frame width and recognizeCard accepts only
     * two-line results.
     */
    private boolean boolTg = false;
    /**
     * Selects the portrait branch of getPositionWithArea; no code here changes it.
     */
    boolean isVertical = true;
    /**
     * Chooses the frame path in onPreviewFrame: inline ZBar decoding when true, otherwise the
     * DetectThread recognizer.
     */
    private boolean isZBar = false;
    ToneGenerator tone;
    Vibrator vibrator;

    /**
     * Created and initialized in onCreate; recognizeCard and onDestroy use it, so onCreate must
     * run before frames arrive.
     */
    private ExpScannerCardUtil expScannerCardUtil = null;
    /**
     * Must be constructed on a thread with a Looper, because ResultHandler binds to it and
     * delivers listener callbacks there.
     */
    public ZBarScanner(BaseScannerActivity activity, ScanResultListener listener) {
        mActivity = activity;
        mListener = listener;
        mResultHandler = new ResultHandler();
        mZBarDecoder = new ZBarDecoder();

    }
    /**
     * Initializes the recognizer off the main thread. A nonzero return code shows a non-cancelable
     * dialog on the top activity; its OK button finishes the host activity and records the click
     * with the analytics helper.
     */
    public void onCreate(Bundle savedInstanceState) {
        expScannerCardUtil = new ExpScannerCardUtil();
        new AsyncTask<Void, Void, Integer>() {
            @Override
            protected Integer doInBackground(Void... voids) {
                return expScannerCardUtil.initRecognizer(BaseApplication.getApplication(), "YOUR_APP_KEY");
            }

            @Override
            protected void onPostExecute(Integer code) {
                if(code != 0){
                    new AlertDialog.Builder(YDUtils.getTopActivityOrApp()).setTitle("初始化失败")
                            .setMessage("识别库初始失败,请检查 app key是否正确\n,错误码:" +code).setCancelable(false)
                            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (mActivity != null) {
                                        mActivity.finish();
                                    }
                                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                }
                            }).create().show();
                }
            }
        }.execute();
    }


    public void onStart() {

    }


    /**
     * Runs initScanner only while needInit is set; it starts true and surfaceDestroyed sets it
     * again, so a resume after the surface went away sets everything up anew.
     */
    public void onResume() {
        if (mResultHandler == null) {
            mResultHandler = new ResultHandler();
        }
        if (needInit) {
            initScanner();
        }
    }


    /**
     * Hides the surface view and marks it to be shown on the next initScanner, then fully releases
     * the camera, which also stops the detect thread and drops the result handler.
     */
    public void onPause() {
        if (mSurfaceView != null) {
            mSurfaceView.setVisibility(View.INVISIBLE);
            needSetVisible = true;
        }
        releaseCamera();
    }


    public void onStop() {

    }


    /**
     * Drops the references that callbacks use, stops the detect thread with its end marker, frees
     * the recognizer and cancels any vibration; camera release is left to onPause.
     */
    public void onDestroy() {
        mActivity = null;
        mZBarDecoder = null;
        mListener = null;
        if (mDetectThread != null) {
            mDetectThread.stopRun();
            mDetectThread = null;
        }
        if (mResultHandler != null) {
            mResultHandler = null;
        }
        if(expScannerCardUtil != null){
            expScannerCardUtil.releaseRecognizer();
        }
        destroyVibrator();

    }


    /**
     * 初始化
     */
    public void initScanner() {
        // Requires setSurfaceViewId and setScanViewId first; an id that matches no view leaves
        // mSurfaceView null and skips the holder setup.
        LogUtils.i(TAG, "init scanner");
        mSurfaceView = (SurfaceView) mActivity.findViewById(mSurfaceViewId);
        mScanView = (RelativeLayout) mActivity.findViewById(mScanViewId);
        if (mSurfaceView != null) {
            LogUtils.i(TAG, "hasSurface: " + hasSurface);
            LogUtils.i(TAG, "needSetVisible: " + needSetVisible);
            // On the very first call the view is left as it is and only the flag is set; later
            // calls make a view hidden by onPause or surfaceDestroyed visible again.
            if (needSetVisible) {
                mSurfaceView.setVisibility(View.VISIBLE);
            } else {
                needSetVisible = true;
            }
            mSurfaceHolder = mSurfaceView.getHolder();
            mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            // Adding the callback is what later triggers surfaceCreated and surfaceChanged, which
            // attach the display and start the preview.
            mSurfaceHolder.addCallback(this);
        }
        // The camera is opened when the surface already exists or a holder was found; initCamera
        // does nothing if a camera is already open.
        if (hasSurface) {
            initCamera();
        } else {
            if (mSurfaceHolder != null) {
                initCamera();
            }
        }

    }


    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        LogUtils.i(TAG, "surface created");
        try {
            // Opens the camera the first time a surface appears, then attaches the holder. The
            // 90-degree display rotation is why decode and DetectThread swap frame width and
            // height.
            if (!hasSurface) {
                hasSurface = true;
                initCamera();
            }
            if (mCamera != null) {
                mCamera.setPreviewDisplay(holder);
                mCamera.setDisplayOrientation(90);// 预览界面旋转90度
            }
        } catch (Exception e) {
            LogUtils.i(TAG, "surface created error");
        }
    }

    public void setZBar(boolean isZBar){
        this.isZBar = isZBar;
    }
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        LogUtils.i(TAG, "surface changed");
        if(mCamera != null) {
            if (mScanType.isFull()) {
                startCamera();
            } else {
                LogUtils.i(TAG, "isFirst:   " + isFirst);
                if (isFirst) {
                    isFirst = false;
                    try {
                        mCamera.startPreview();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                } else if (
                        SPController.getInstance().getBooleanValue("is_open_cntinuous_scan", false)) {// 连续扫描
                        startCamera();
                }

            }
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        LogUtils.i(TAG, "surface destroyed");
        if (mSurfaceView != null) {
            mSurfaceView.setVisibility(View.INVISIBLE);
        }
        isSurfaceDestroyed = true;
        hasSurface = false;
        needInit = true;
        needSetVisible = true;
        isPreviewing = false;
    }


    public CameraManager getCameraManager() {
        return mCameraManager;
    }


    /**
     * Opens the camera only when none is open, so repeated calls from initScanner and
     * surfaceCreated are harmless; failures are only logged and may leave mCamera unset.
     */
    public void initCamera() {
        try {
            if (mCamera == null) {
                LogUtils.i(TAG, "init camera");
                // Created on the calling thread; doAutoFocus is posted to it.
                autoFocusHandler = new Handler();
                mCameraManager = new CameraManager(mActivity);
                mCameraManager.openDriver();
                mCamera = mCameraManager.getCamera();
                mCamera.setPreviewDisplay(mSurfaceHolder);
                mCamera.setDisplayOrientation(90);// 预览界面旋转90度
            }
        } catch (Exception e) {
            LogUtils.i(TAG, "init camera error");
        }
    }


    /**
     * Stops the preview but keeps the camera open so startCamera can resume it. It does nothing
     * unless previewing, and it removes queued results and pending autofocus so none arrive after
     * the stop.
     */
    public void closeCamera() {
        if (mCamera != null && isPreviewing()) {
            LogUtils.i(TAG, "close camera");
            try {
                mCamera.cancelAutoFocus();
                mCamera.setPreviewCallback(null);
                if (autoFocusHandler != null) {
                    autoFocusHandler.removeCallbacks(doAutoFocus);
                }
                if (mResultHandler != null) {
                    mResultHandler.removeMessages(MESSAGE_DECODE_SUCCESS);
                    mResultHandler.removeMessages(MESSAGE_DECODE_FAILED);
                    mResultHandler.removeMessages(MSG_AUTO_FOCUS);
                }

                mCamera.stopPreview();
                isPreviewing = false;
                LogUtils.d(TAG, "close camera: 结束");
            } catch (Exception e) {
                LogUtils.d(TAG, "close camera: " + e.getMessage());
                e.printStackTrace();
            }
        }

    }


    /**
     * Resets the success counter, registers this object for every preview frame and starts the
     * preview; isPreviewing and the start time are set only if both calls succeed, so a failed
     * start can be retried.
     */
    public void startCamera() {
        if (mCamera != null && !isPreviewing()) {
            LogUtils.i(TAG, "start camera");
            mCount = 0;
            try {
                mCamera.setPreviewCallback(this);
                mCamera.startPreview();
            }catch (Exception e){
                e.printStackTrace();
                return;
            }

            isPreviewing = true;
            mStartTime = System.currentTimeMillis();
        }
    }


    /**
     * Full teardown: ends the detect thread, drops the result handler and the view references, and
     * releases the camera, ignoring camera errors so the fields are still cleared.
     */
    public void releaseCamera() {
        if (mCamera != null) {
            LogUtils.i(TAG, "release camera");
            if (mDetectThread != null) {
                mDetectThread.stopRun();
                mDetectThread = null;
            }
            if (mResultHandler != null) {
                mResultHandler.removeMessages(MESSAGE_DECODE_SUCCESS);
                mResultHandler.removeMessages(MESSAGE_DECODE_FAILED);
                mResultHandler = null;
            }
            mSurfaceView = null;
            mScanView = null;
            try{
                mCamera.setPreviewCallback(null);
                mCamera.stopPreview();
                mCamera.release();
            }catch (Exception e) {

            }
            mCamera = null;
            isPreviewing = false;
            autoFocusHandler = null;
            LogUtils.d(TAG, "release camera: 结束");
        }
    }


    public Camera getCamera() {
        return mCamera;
    }

    /**
     * Overrides the flag that startCamera and closeCamera test, so a wrong value makes them skip
     * or repeat their work.
     */
    public void setIsPreviewing(boolean isPreviewing) {
        this.isPreviewing = isPreviewing;
    }

    public boolean isPreviewing() {
        return isPreviewing;
    }


    public void setSurfaceViewId(int id) {
        mSurfaceViewId = id;
    }


    public void setScanViewId(int id) {
        mScanViewId = id;
    }


    public void setScanType(ZBarScanType type) {
        mScanType = type;
    }


    public ZBarScanType getScanType() {
        return mScanType;
    }


    public SurfaceView getSurfaceView() {
        return mSurfaceView;
    }


    public RelativeLayout getScanView() {
        return mScanView;
    }


    /**
     * Milliseconds between the last preview start and the last ZBar success; the recognizer path
     * only logs this value and does not update it.
     */
    public long getScanTime() {
        return mScanTime;
    }


    public void setFocusInterval(long focusInterval) {
        mFocusInterval = focusInterval;
    }


    @Override
    public void onPreviewFrame(final byte[] data, final Camera camera) {
        if(camera == null){
            return;
        }
        try {
            if (!CommonUtil.notNull(camera.getParameters())) {
                return;
            }
            Camera.Size size = camera.getParameters().getPreviewSize();
            if (!CommonUtil.notNull(size)) {
                return;
            }
            if (isZBar) {//如果需要使用zbar只调用该方法
                decode(data, size.width, size.height);
            } else {// 识别条码、手机号
                // The thread is started by the first frame and started anew after releaseCamera or
                // onDestroy have set it to null.
                if (mDetectThread == null) {
                    mDetectThread = new DetectThread();
                    mDetectThread.start();
                }
                mDetectThread.addDetect(data, size.width, size.height);

            }
        }catch (Exception e){
            LogUtils.d("工业机反应卡顿，导致崩溃");
        }
    }


    /**
     * Consumer of a one-slot queue: onPreviewFrame offers the newest frame and run takes it, so a
     * slow recognizer sees only the latest frame instead of a backlog.
     */
    private class DetectThread extends Thread {
        private ArrayBlockingQueue<byte[]> mPreviewQueue = new ArrayBlockingQueue<byte[]>(1);
        private int width;
        private int height;

        public void stopRun() {
            // Enqueues a one-byte marker; run treats any array of length one or less as the end
            // and returns.
            addDetect(new byte[]{0}, -1, -1);
        }

        public void run() {
            byte[] data = null;
            int msg;
            try {
                while (true) {
                    // Blocks until a frame or the end marker arrives.
                    data = mPreviewQueue.take();
                    if (data.length <= 1) {
                        return;
                    }
                    int w;
                    int h;
                    synchronized (this) {
                        if (!mPreviewQueue.isEmpty()) {
                            continue;
                        }
                        w = width;
                        h = height;
                    }
                    // Fills borderLeftAndRight for this frame; the preview height is passed as the
                    // width because the display is rotated 90 degrees.
                    getPositionWithArea(h, w, 1, 1);

                    msg = recognizeCard(data, w, h, borderLeftAndRight, boolTg);

                    if (msg != 0) {
                        break;
                    }
                    // Asks the camera for one more frame after each attempt, so recognition goes
                    // on frame by frame.
                    resumePreviewCallback();
                }
            }catch (Exception e){
                e.printStackTrace();
                if (mDetectThread == this) {
                    mDetectThread = null;
                }
                resumePreviewCallback();
            }
        }

        public synchronized void addDetect(byte[] data, int width, int height) {
            // Empties a full queue before adding so the add finds room; width and height are
            // stored alongside for run to read.
            if(mPreviewQueue.size()==1){
                mPreviewQueue.clear();
            }
            mPreviewQueue.add(data);
            this.width = width;
            this.height = height;
        }
    }

    private void resumePreviewCallback() {
        if (mCamera != null) {
            mCamera.setOneShotPreviewCallback(this);
        }
    }

    /**
     * 初始化扫描区域
     */
    public void initScanView() {
        // Maps the scan view's window rectangle into camera pixels, swapping the resolution's x
        // and y for the portrait preview. Example: resolution 1920x1080, surface 720x1280 at y 0
        // and scan view 600x600 at (60, 300) give scanX 60*1080/720 = 90, scanY 300*1920/1280 =
        // 450 and a 900x900 rect. Multiplying before dividing keeps integer precision. It needs
        // initCamera and a laid-out view, since a zero surface size would divide by zero.
        if (mScanView != null) {
            int cameraW = mCameraManager.getCameraResolution().y;
            int cameraH = mCameraManager.getCameraResolution().x;
            LogUtils.i(TAG, "camera：" + "width " + cameraW + "    height " + cameraH);
            int surfaceW = mSurfaceView.getWidth();
            int surfaceH = mSurfaceView.getHeight();
            int[] surfaceXY = new int[2];
            mSurfaceView.getLocationInWindow(surfaceXY);
            int surfaceX = surfaceXY[0];
            int surfaceY = surfaceXY[1];
            LogUtils.i(TAG, "surface：" + "width " + surfaceW + "    height " + surfaceH + "  x " + surfaceX + "  y " + surfaceY);
            int scanW = mScanView.getWidth();
            int scanH = mScanView.getHeight();
            int[] scanXY = new int[2];
            mScanView.getLocationInWindow(scanXY);
            int scanX = scanXY[0];
            int scanY = scanXY[1];
            LogUtils.i(TAG, "scan：" + "width " + scanW + "    height " + scanH + "  x " + scanX + "  y " + scanY);
            int titleHeight = mActivity.getResources().getDimensionPixelSize(R.dimen.height_action_bar);
            LogUtils.i(TAG, "titleHeight " + titleHeight);
            this.scanX = scanX * cameraW / surfaceW;
            this.scanY = (scanY - surfaceY) * cameraH / surfaceH;
            this.rectWidth = scanW * cameraW / surfaceW;
            this.rectHeight = scanH * cameraH / surfaceH;
            LogUtils.i(TAG, "rect：" + "width " + rectWidth + "    height " + rectHeight + "  scanX " + this.scanX + "  scanY " + this.scanY);
        }
    }

    private Runnable doAutoFocus = new Runnable() {
        @Override
        public void run() {
            try {
                // Starts autofocus only while previewing; if the camera throws, the preview is
                // closed.
                if (mCamera != null && isPreviewing()) {
                    mCamera.autoFocus(autoFocusCallback);
                }
            }catch (Exception e){
                e.printStackTrace();
                closeCamera();
            }

        }
    };
    private Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {
        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            LogUtils.i(TAG, "onAutoFocus1: " + success);
                camera.autoFocus(null);
        }
    };
    String isRepeat = "";
    /**
     * Recognition rectangle as {top, left, bottom, right}, rewritten by getPositionWithArea for
     * every frame and passed to the recognizer.
     */
    int[] borderLeftAndRight = new int[4];
    /**
     * Sizes in dp: side padding, strip height, and the strip's offset from the top.
     */
    float padding_leftrightVar = 10;
    float borderHeightVar = 200;
    float borderHeightFromTop = 80;

    /**
     * 计算识别区域
     */
    public Map<String, Float> getPositionWithArea(int newWidth, int newHeight, float scale, float scaleH) {
        float focusRectSize = ScreenUtil.dp2px(mActivity, borderHeightVar) * scaleH;

        float leftPost;
        float topPost;
        float rightPost;
        float bottomPost;

        Map<String, Float> areaMap = new HashMap<>();

        if (isVertical) { //相机垂直
            int padding_left_right = ScreenUtil.dp2px(mActivity, this.padding_leftrightVar);
            int border_Height = ScreenUtil.dp2px(mActivity, this.borderHeightFromTop);

            if(boolTg){//全宽识别
                focusRectSize = ScreenUtil.dp2px(mActivity, 1) * scaleH;
                leftPost = 0;
                rightPost=newWidth;
            }else{
                leftPost=padding_left_right * scale;
                rightPost=newWidth - leftPost;

            }
            topPost = border_Height * scaleH;
            bottomPost = focusRectSize + topPost;

        }else{  //相机水平
            float borderWidth = ScreenUtil.dp2px(mActivity, borderHeightVar) * scale;
            leftPost = (newWidth - borderWidth) / 2;
            rightPost = newWidth - leftPost;
            topPost = (newHeight - (1000 * scaleH)) / 2;
            bottomPost = newHeight - topPost;
        }
        borderLeftAndRight[0] = (int) topPost;
        borderLeftAndRight[1] = (int) leftPost;
        borderLeftAndRight[2] = (int) bottomPost;
        borderLeftAndRight[3] = (int) rightPost;
        Log.e("preview", "newWidth:" + newWidth + "newHeight:" + newHeight + "scale:" + scale + ",scaleH:" + scaleH +
                ",border：" + Arrays.toString(borderLeftAndRight));
        areaMap.put("left", leftPost);
        areaMap.put("right", rightPost);
        areaMap.put("top", topPost);
        areaMap.put("bottom", bottomPost);
        return areaMap;
    }


    /**
     * 识别条码、手机号
     */
    public int recognizeCard(final byte[] data, final int width, final int height, final int[] rect, final boolean isBarOnly){
        String result = expScannerCardUtil.commonRecognizeExpBox(data, width, height, rect);
        String s = result;
        if(result != null){
            int recognizeType = expScannerCardUtil.getRecognizeType();
            String[] result_arr = result.split("\n");
            if(!isBarOnly){
                switch (recognizeType){
                    case 0:
                        break;
                    case 2:
                        s = result_arr[0].trim();
                        result_arr[1].trim();
                        if(result_arr.length > 2) {
                            result_arr[2].trim();
                        }
                        break;
                    default:
                        s = "";
                        break;
                }

            }else{
                if(result_arr.length==2){
                    Log.d("fox","bar:"+result_arr[0]+",phone:"+result_arr[1]);
                    result_arr[1].trim();
                    s=result_arr[0].trim();
                }else{
                    s="";
                }
            }

            if (!StringUtils.isEmpty(s)) {
                LogUtils.i(TAG, "scan time : " + this.mScanTime);
                if (mCount < 1) {
                    mCount++;
                    if (mResultHandler != null) {
                        mResultHandler.obtainMessage(MESSAGE_DECODE_SUCCESS, s).sendToTarget();
                    }
                }
            } else {
                if (mResultHandler != null) {
                    mResultHandler.obtainMessage(MESSAGE_DECODE_FAILED, s).sendToTarget();
                    mResultHandler.obtainMessage(MSG_AUTO_FOCUS, null).sendToTarget();
                }
            }
        }else{
            if (mResultHandler != null) {
                mResultHandler.obtainMessage(MSG_AUTO_FOCUS, null).sendToTarget();
            }
        }
        return 0;
    }

    /**
     * 震动初始化
     */
    public void changeUpdateUI(Context context){
        long[] pattern = {100, 400};   // 等待 震动
        // Vibrates once per call and keeps the Vibrator so destroyVibrator can cancel it.
        vibrator = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(pattern, -1);//-1不重复，非-1为从pattern的指定下标开始重复
    }

    /**
     * 震动销毁
     */
    public void destroyVibrator(){
        if(vibrator != null){
            vibrator.cancel();
        }
    }

    /**
     * Rotates the frame 90 degrees clockwise, then decodes the crop with ZBar using swapped width
     * and height. Pixel (x, y) moves to row x, column height-1-y: with width 4 and height 2,
     * source index 1 (x 1, y 0) goes to 1*2+2-0-1 = 3. Only the first width*height bytes are
     * copied, the rest of rotatedData stays zero, and out-of-range indices are skipped.
     */
    private void decode(byte[] data, int width, int height) {
        if (data == null) {
            return;
        }
        try {
            // 预览数据旋转90度
            byte[] rotatedData = new byte[data.length];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    int destPos = x * height + height - y - 1;
                    int srcPos = y * width + x;
                    if (srcPos >= data.length || destPos >= data.length) {
                        continue;
                    }
                    rotatedData[destPos] = data[srcPos];
                }
            }
            // The scan window is measured once, on the first frame; the rect is rebuilt from the
            // stored values for every frame.
            if (mRect == null) {
                initScanView();
            }
                mRect = new Rect(scanX, scanY,
                        scanX + rectWidth,
                        scanY + rectHeight);
            if (mZBarDecoder == null) {
                return;
            }
            String result = this.mZBarDecoder.decodeCrop(rotatedData, height, width, mRect.left,  mRect.top, mRect.width(), mRect.height());

            if (StringUtils.isEmpty(result)) {
                if(mResultHandler != null) {
                    mResultHandler.obtainMessage(MESSAGE_DECODE_FAILED, result).sendToTarget();
                }
            } else {
                mEndTime = System.currentTimeMillis();
                // Scan time runs from the last startCamera to this success.
                mScanTime = mEndTime - mStartTime;
                LogUtils.i(TAG, "scan time : " + mScanTime);
                if (mCount < 1) {
                    mCount++;
                    if (mResultHandler != null) {
                        mResultHandler.obtainMessage(MESSAGE_DECODE_SUCCESS, result).sendToTarget();
                    }
                }
            }
            ThreadManager.getSinglePool().shutdown();


        } catch (Exception e) {
            e.printStackTrace();
            // Any decoding error stops the preview.
            closeCamera();
        }
    }

    public SurfaceHolder getSurfaceHolder() {
        return mSurfaceHolder;
    }


    /**
     * Success and failure forward the string to the listener; on failure it may be empty or null.
     * MSG_AUTO_FOCUS posts doAutoFocus after mFocusInterval, only when the camera's focus mode is
     * auto.
     */
    private class ResultHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MESSAGE_DECODE_SUCCESS:
                    if (mListener != null) {
                        mListener.scanResult(true, (String) msg.obj);
                    }
                    break;
                case MESSAGE_DECODE_FAILED:
                    if (mListener != null) {
                        mListener.scanResult(false, (String) msg.obj);
                    }
                    break;
                case MSG_AUTO_FOCUS:
                    if(mCamera != null && mCamera.getParameters()!=null){
                        if (Camera.Parameters.FOCUS_MODE_AUTO.equals(mCamera.getParameters().getFocusMode())) {
                            if (autoFocusHandler != null) {
                                autoFocusHandler.postDelayed(doAutoFocus, mFocusInterval);
                            }
                        }
                    }

                default:
                    break;
            }
        }
    }

    public boolean isHasSurface() {
        return hasSurface;
    }


    public void setHasSurface(boolean hasSurface) {
        this.hasSurface = hasSurface;
    }


    public boolean isNeedSetVisible() {
        return needSetVisible;
    }


    public void setNeedSetVisible(boolean needSetVisible) {
        this.needSetVisible = needSetVisible;
    }


    public boolean isFirst() {
        return isFirst;
    }


    public void setFirst(boolean isFirst) {
        this.isFirst = isFirst;
    }


    public boolean isNeedInit() {
        return needInit;
    }


    /**
     * onResume reads this flag to decide whether to run initScanner again.
     */
    public void setNeedInit(boolean needInit) {
        this.needInit = needInit;
    }


    /**
     * Once surfaceDestroyed has run, this stays true for the life of the instance.
     */
    public boolean isSurfaceDestroyed() {
        return isSurfaceDestroyed;
    }
    private Set<String> setResultSet = new HashSet<String>();
    int countRecg = 0;

    boolean boolAllTimePrevie = true;

}
