/*
 * Drives a camera barcode scanner. It opens the camera on a SurfaceView, hands each preview frame
 * to a background DetectThread, decodes the frame with the engine chosen by scanSdkType, and
 * reports results to a ScanResultListener. Reporting goes through a Handler bound to the thread
 * that built the scanner. The host forwards its lifecycle calls and must call setSurfaceViewId
 * before onResume so initScanner can find the view; startCamera then begins preview. Decoders post
 * success, failure and refocus messages that ResultHandler turns into listener calls or delayed
 * autofocus. onPause stops the thread and releases the camera, and onDestroy also drops the
 * listener and frees the recognizer.
 */
package com.prisalin.ralvodex.function.distribution.rebuild.base;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.dtr.zbar.build.ZBarDecoder;
import com.evrovel.www.fastscanlibrary.manager.HSMDecoderManager;
import com.honeywell.barcode.HSMDecodeResult;
import com.honeywell.barcode.WindowMode;
import com.intsig.exp.sdk.ExpScannerCardUtil;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.scanner.ScanResultListener;
import com.prisalin.ralvodex.common.scanner.camera.CameraManager;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.function.distribution.rebuild.bean.RebuildResultBean;
import com.prisalin.sms_sdk.msg.util.ScreenUtil;

import java.util.concurrent.ArrayBlockingQueue;

public class RebuildZBarScanner implements Camera.PreviewCallback, SurfaceHolder.Callback {

    private static final String TAG = "yd_ybx";
    private BaseActivity mActivity;
    private ScanResultListener mListener;
    private Camera mCamera;
    private ZBarDecoder mZBarDecoder;
    private SurfaceHolder mSurfaceHolder;

    /**
     * Built in the constructor with the no-arg Handler constructor, so it delivers on the looper
     * of the constructing thread, which must have one.
     */
    private ResultHandler mResultHandler;
    /**
     * Scratch buffer for the rotated ZBar frame; a new array of the frame's length is allocated on
     * every ZBar decode.
     */
    private byte[] rotatedData;
    /**
     * Starts true and is set true again in surfaceDestroyed, so each onResume reruns initScanner.
     */
    private boolean needInit = true;
    /**
     * Selects the crop branch in getPositionWithArea and whether decodeByHehe demands a two-line
     * result.
     */
    private boolean boolTg = false;
    /**
     * Created in onCreate and released in onDestroy; decodeByHehe uses it, so onCreate must run
     * before frames arrive with scanSdkType 0.
     */
    private ExpScannerCardUtil expScannerCardUtil = null;

    private CameraManager mCameraManager;
    private boolean isFull = true;
    private boolean isPreviewing;//是否在预览
    private SurfaceView mSurfaceView;
    private int mSurfaceViewId;
    /**
     * Set by surfaceCreated and cleared by surfaceDestroyed, so surfaceCreated opens the camera
     * only once per surface.
     */
    private boolean hasSurface;
    /**
     * The first initScanner only arms this flag; later calls find it set and make the view visible
     * again after onPause or surfaceDestroyed hid it.
     */
    private boolean needSetVisible;
    private int scanSdkType = 0;//控制调用的扫码sdk，0-合合，1-zbar，2-霍尼韦尔

    public RebuildZBarScanner(BaseActivity activity, ScanResultListener listener) {
        this.mActivity = activity;
        this.mListener = listener;
        mResultHandler = new ResultHandler();
    }

    public void onCreate() {
        expScannerCardUtil = new ExpScannerCardUtil();
    }

    public void onStart() {
    }

    public void onResume() {
        if (needInit) {
            initScanner();
        }
    }

    public void onPause() {
        // Hiding a SurfaceView releases its surface, which brings surfaceDestroyed and resets the
        // flags that let onResume rebuild the scanner.
        if (mSurfaceView != null) {
            mSurfaceView.setVisibility(View.INVISIBLE);
            needSetVisible = true;
        }
        // The detect thread is stopped before the release so no decode loop keeps running against
        // a released camera.
        if (null != mDetectThread) {
            mDetectThread.stopRun();
            mDetectThread = null;
        }
        releaseCamera();
    }

    public void initScanner() {
        LogUtils.i(TAG, "init scanner");
        // Looked up again on each call because releaseCamera clears mSurfaceView.
        mSurfaceView = (SurfaceView) mActivity.findViewById(mSurfaceViewId);
        if (mSurfaceView != null) {
            if (needSetVisible) {
                mSurfaceView.setVisibility(View.VISIBLE);
            } else {
                needSetVisible = true;
            }
            mSurfaceHolder = mSurfaceView.getHolder();
            mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            mSurfaceHolder.addCallback(this);
        }
        // initCamera runs if a surface already exists or a holder was obtained; otherwise the
        // camera opens only once surfaceCreated fires.
        if (hasSurface) {
            initCamera();
        } else {
            if (mSurfaceHolder != null) {
                initCamera();
            }
        }
    }

    public void onStop() {

    }

    public void onDestroy() {
        // Clearing the listener and handler makes late decode results get dropped, since the
        // decoders and ResultHandler check them for null; releasing the camera is left to onPause.
        mActivity = null;
        mResultHandler = null;
        mListener = null;
        mZBarDecoder = null;
        if (null != expScannerCardUtil) {
            expScannerCardUtil.releaseRecognizer();
        }
        if (null != mDetectThread) {
            mDetectThread.stopRun();
            mDetectThread = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        LogUtils.i(TAG, "surface created");
        try {
            // Only the first creation after a destroy opens the camera; either way the current
            // holder is attached and the display turned 90 degrees for portrait.
            if (!hasSurface) {
                hasSurface = true;
                initCamera();
            }
            if (mCamera != null) {
                mCamera.setPreviewDisplay(holder);
                mCamera.setDisplayOrientation(90);
            }
        } catch (Exception e) {
            LogUtils.i(TAG, "surface created error");
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        LogUtils.i(TAG, "surface changed");
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        LogUtils.i(TAG, "surface destroyed");
        if (mSurfaceView != null) {
            mSurfaceView.setVisibility(View.INVISIBLE);
        }
        hasSurface = false;
        needInit = true;
        needSetVisible = true;
        isPreviewing = false;
    }

    public CameraManager getCameraManager() {
        return mCameraManager;
    }

    /**
     * Static, so all instances share it. It is set to 1 when a success is posted and reset to 0
     * when ResultHandler delivers any result, so later frames that decode before delivery post
     * nothing. Error paths also reset it.
     */
    public static int mCount =0;

    //相机初始化的方法
    public void initCamera() {
        try {
            // Opens only when no camera is held, so repeat calls from initScanner and
            // surfaceCreated do nothing. The autofocus Handler is rebuilt here because
            // releaseCamera nulls it.
            if (mCamera == null) {
                LogUtils.i(TAG, "init camera");
                //实例化一个Handler
                autoFocusHandler = new Handler();
                mCameraManager = new CameraManager(mActivity);
                mCameraManager.openDriver();
                mCamera = mCameraManager.getCamera();
                mCamera.setPreviewDisplay(mSurfaceHolder);
            }
        } catch (Exception e) {
            LogUtils.i(TAG, "init camera error");
            mCount =0;
        }
    }

    public void closeCamera() {
        // Stops preview but keeps the camera open for a later startCamera. It also stops the
        // detect thread and removes pending result and focus messages, so nothing from the old
        // session reaches the listener.
        if (mCamera != null && isPreviewing()) {
            LogUtils.i(TAG, "close camera");
            try {
                mCamera.setPreviewCallback(null);
                mCamera.stopPreview();
                isPreviewing = false;
                if (null != mDetectThread) {
                    mDetectThread.stopRun();
                    mDetectThread = null;
                }
                if (autoFocusHandler != null) {
                    autoFocusHandler.removeCallbacks(doAutoFocus);
                }

                if (mResultHandler != null) {
                    mResultHandler.removeMessages(MESSAGE_DECODE_SUCCESS);
                    mResultHandler.removeMessages(MESSAGE_DECODE_FAILED);
                    mResultHandler.removeMessages(MESSAGE_SHOULD_FOCUS);
                }
                mZBarDecoder = null;
            } catch (Exception e) {
                e.printStackTrace();
                mCount =0;
            }
        }
    }

    public void startCamera() {
        if (mCamera != null && !isPreviewing()) {
            LogUtils.i(TAG, "start camera");
            // Clearing mCount lets the first success of the new session be reported.
            mCount = 0;
            try {
                // The Honeywell window is set once per start, so setIsFull or setScanType must
                // come before startCamera to affect it; failures here are ignored and preview
                // still starts.
                if (scanSdkType == 2) {
                    HSMDecoderManager.getInstance().setWindowMode(WindowMode.WINDOWING);
                    if (isFull) {
                        HSMDecoderManager.getInstance().setWindow(10, 100, 0, 100);//设置全屏扫描区域
                    } else {
                        HSMDecoderManager.getInstance().setWindow(5, 30, 0, 100);//设置扫描区域
                    }
                }
            } catch (Exception e) {

            }

            try {
                // A repeating callback, so every frame goes to onPreviewFrame.
                mCamera.setPreviewCallback(this);
                //开始预览
                mCamera.startPreview();
            } catch (Exception e) {
                e.printStackTrace();
                // If preview cannot start, the host activity is finished and isPreviewing stays
                // false.
                mActivity.finish();
                return;
            }
            isPreviewing = true;
        }
    }

    public void releaseCamera() {
        // Unlike closeCamera, this frees the camera. It clears mSurfaceView so the next
        // initScanner looks it up again, and autoFocusHandler so initCamera builds a new one;
        // isPreviewing is reset by surfaceDestroyed, not here.
        if (mCamera != null) {
            LogUtils.i(TAG, "release camera");
            mSurfaceView = null;
            try {
                mCamera.setPreviewCallback(null);
                mCamera.stopPreview();
                mCamera.release();
                mCamera = null;
                autoFocusHandler = null;
            } catch (Exception e) {

            }
        }
    }

    //自动聚焦
    private Runnable doAutoFocus = new Runnable() {
        // Runs FOCUS_INTERVAL ms after being posted, so it checks again that the camera is still
        // previewing.
        public void run() {
            try {
                if (mCamera != null && isPreviewing()) {
                    mCamera.autoFocus(autoFocusCallback);
                }
            } catch (Exception e) {
                e.printStackTrace();
                mCount =0;
            }

        }
    };
    private Handler autoFocusHandler;

    private Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {
        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            LogUtils.i(TAG, "onAutoFocus1: " + success);
            camera.autoFocus(null);
        }
    };

    public void setIsFull(boolean isFull) {
        this.isFull = isFull;
    }

    public Camera getCamera() {
        return mCamera;
    }

    public boolean isPreviewing() {
        return isPreviewing;
    }

    public void setSurfaceViewId(int id) {
        mSurfaceViewId = id;
    }

    /**
     * Writes the same field as setIsFull; getPositionWithArea reads it on every frame to pick the
     * crop height.
     */
    public void setScanType(boolean isFull) {
        this.isFull = isFull;
    }

    public void setScanSdkType(int type) {
        this.scanSdkType = type;
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {

        if (camera == null) {
            return;
        }

        try {
            // Parameters are read on every frame to get the preview size, since the frame bytes
            // carry no dimensions.
            if (!CommonUtil.notNull(camera.getParameters())) {
                return;
            }
            Camera.Size size = camera.getParameters().getPreviewSize();
            if (!CommonUtil.notNull(size)) {
                return;
            }
            // The thread starts lazily on the first frame and again after any stop nulls it.
            if (null == mDetectThread) {
                mDetectThread = new DetectThread();
                mDetectThread.start();
            }
            mDetectThread.addDetect(data, size.width, size.height);//添加要识别的data

        } catch (Exception e) {
            // Any failure drops this frame and resets mCount.
            LogUtils.d("工业机垃圾,反应不过来会崩溃");
            mCount =0;
        }
    }

    /**
     * 重新启动相机的识别回调,继续识别下一帧
     */
    private void resumePreviewCallback() {
        if (mCamera != null) {
            // A one-shot callback fires for a single frame, queueing the next frame for the detect
            // loop.
            mCamera.setOneShotPreviewCallback(this);
        }
    }

    int[] borderLeftAndRight = new int[4];// top ,left bottom, right

    /**
     * 新增裁剪区域
     *
     * @param screenWidth  width of the screen
     * @param screenHeight height of the screen
     * @param scaleX       scale of x axis
     * @param scaleY       scale of y axis
     */
    public void getPositionWithArea(int screenWidth, int screenHeight, float scaleX, float scaleY) {
        // Traced from run with a 1920x1080 preview, screenWidth=1080 and screenHeight=1920. If
        // dp2px(60) gives 180 and the screen is 2000 px high with isFull, then topX=180,
        // bottomX=180+2000=2180, capped to 1920, leftY=0 and rightY=1080.
        float topX = ScreenUtil.dp2px(mActivity, 60);

        float leftY = 0.0f;
        float bottomX =
                isFull ? ScreenUtil.getScreenHeight(mActivity) : ScreenUtil.dp2px(mActivity, 160);
        float rightY = screenWidth;
        // This branch skips the cap, so its bottom edge may exceed screenHeight.
        if (boolTg) {// 大面单通过滑轮输入框触发的识别时
            topX = topX * scaleY;
            bottomX = topX + bottomX;
        } else {
            leftY = leftY - 0;// 预览宽度被切掉头部的宽度
            rightY = rightY - leftY;
            topX = topX * scaleY;
            bottomX = topX + bottomX;
            bottomX = bottomX > screenHeight ? screenHeight : bottomX;// 有些机器偏移后会超出排除区域
        }
        Log.d("ExpScanner", "top:" + topX + ",left:" + leftY + ",bottom: " + bottomX + ",right: " + rightY);
        // The shared array that run passes straight to decodeByHehe; both steps run on the detect
        // thread, one frame at a time.
        borderLeftAndRight[0] = (int) topX;
        borderLeftAndRight[1] = (int) leftY;
        borderLeftAndRight[2] = (int) bottomX;
        borderLeftAndRight[3] = (int) rightY;
    }

    private DetectThread mDetectThread;
    private static final long FOCUS_INTERVAL = 500;
    private RebuildResultBean rebuildResultBean;

    /**
     * A single consumer fed by onPreviewFrame. With a capacity of 1 and addDetect dropping older
     * frames, only the newest frame waits, so decoding never falls behind the preview.
     */
    private class DetectThread extends Thread {

        private ArrayBlockingQueue<byte[]> mPreviewQueue = new ArrayBlockingQueue<>(1);
        private int width;
        private int height;

        /**
         * The queue is cleared first so the one-byte sentinel, sent with -1 sizes, is the next
         * item taken; run exits on it after its current decode.
         */
        public void stopRun() {
            mPreviewQueue.clear();
            // 约定 当长度为1时，即停止
            addDetect(new byte[]{0x0}, -1, -1);
        }

        @Override
        public void run() {
            try {
                while (true) {
                    byte[] data = mPreviewQueue.take();
                    if (data.length <= 1) {// 停止
                        return;
                    }
                    // Width and height are swapped because preview frames are landscape while the
                    // crop is computed for a portrait view.
                    int drawY = height;//竖屏扫码
                    int drawX = width;

                    getPositionWithArea(drawY, drawX, 1.0f, 1.0f);
                    int result = 0;
                    Log.d("ExpScanner", "调用sdk:" + scanSdkType);
                    if (scanSdkType == 0) {
                        result = decodeByHehe(data, width, height, borderLeftAndRight, boolTg);//传入相机的角度
                    } else if (scanSdkType == 2) {
                        result = decodeByHoney(data, width, height);
                    } else if (scanSdkType == 1) {
                        result = decodeByZbarAndReport(data, width, height);
                    }

                    // A non-zero result ends the thread. decodeByHehe and decodeByHoney return 0
                    // on every path, so the loop runs until stopRun.
                    if (result != 0) {// 解码成功
                        return;
                    }
                    resumePreviewCallback();// 识别失败,重新预览
                }
            } catch (Exception e) {
                mCount =0;
                e.printStackTrace();
            }
        }

        public void addDetect(byte[] detect, int width, int height) {
            // 当阻塞队列未空,清空(丢弃旧帧),后添加;
            int size = mPreviewQueue.size();
            if (size >= 1) {
                mPreviewQueue.clear();// 清空队列,确保识别有效
            }
            this.width = width;
            this.height = height;
            mPreviewQueue.add(detect);
        }
    }

    /**
     * 老版金指针
     */
    public int decodeByHehe(byte[] detect, int width, int height, int[] border, boolean pairRequired) {
        try {
            // The border holds top, left, bottom and right from getPositionWithArea.
            String string = expScannerCardUtil.commonRecognizeExpBox(detect, width, height, border);
            if (!StringUtils.isEmpty(string)) {
                String barCode = "";
                int type = expScannerCardUtil.getRecognizeType();
                String[] pairs = string.split("\n");
                if (!pairRequired) {
                    // Type 0 uses the whole trimmed text. Type 2 expects two lines and keeps the
                    // first, so "A1\nB2" gives "A1"; other types leave barCode empty.
                    if (type == 0) {
                        barCode = string.trim();
                    } else if (type == 2) {
                        Log.d("ExpScanner", "2bar:" + pairs[0] + ",phone:" + pairs[1]);
                        barCode = pairs[0].trim();
                    }
                } else {
                    // When a pair is required, exactly two lines must come back, whatever the
                    // type.
                    if (pairs.length == 2) {
                        Log.d("ExpScanner", "bar:" + pairs[0] + ",phone:" + pairs[1]);
                        barCode = pairs[0].trim();
                    }
                }
                Log.d("ExpScanner", "barcode:" + barCode);
                if (StringUtils.isEmpty(barCode)) {
                    // Falls back to ZBar on the same frame before treating it as a failure.
                    barCode = decodeByZbar(detect, width, height);// 尝试用zbar 解码
                    barCode = StringUtils.isEmpty(barCode) ? barCode : barCode.trim();
                    Log.d("ExpScanner", "调用zbar1:" + barCode);
                }
                reportBarcode(barCode, detect, width, height);
            } else {
                // 检测焦距
                mResultHandler.obtainMessage(MESSAGE_SHOULD_FOCUS, null).sendToTarget();
            }
        } catch (Exception e) {
        }
        // Success, failure and errors all return 0; outcomes travel only as messages.
        return 0;
    }

    private int decodeByHoney(byte[] data, int width, int height) {
        String barCode = "";//霍尼可
        try {
            HSMDecodeResult[] result =
                    HSMDecoderManager.getInstance().decodeImage(data, width, height);
            // When the decoder finds several codes, only the first is used.
            if (null != result && result.length != 0) {
                barCode = result[0].getBarcodeData();
            }
            if (!StringUtils.isEmpty(barCode)) {
                barCode = barCode.trim();
            }
            reportBarcode(barCode, data, width, height);
        } catch (Exception e) {
        }


        return 0;
    }

    private String decodeByZbar(byte[] detect, int width, int height) {
        String results = "";
        try {
            rotatedData = new byte[detect.length];
            if (null == mZBarDecoder) {
                mZBarDecoder = new ZBarDecoder();
            }
            // 横屏时 1920x1080 -> 1080x1920
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Pixel (x,y) of a row-major frame width pixels wide moves to row x, column
                    // height-1-y of an image height pixels wide, a clockwise quarter turn. For
                    // width=4 and height=2, (0,0) goes to index 1 and (3,1) to index 6. Only the
                    // first width*height bytes are moved, and the rest of the buffer stays zero.
                    int origin_y = y * width + x;
                    if (x * height + height - y - 1 >= detect.length) {
                        continue;
                    }
                    if (origin_y >= detect.length) {
                        continue;
                    }
                    rotatedData[x * height + height - y - 1] = detect[origin_y]; // 顺时针旋转
                }
            }

            // The rotated image is height pixels wide and width high, hence the swapped arguments.
            results = mZBarDecoder.decodeRaw(rotatedData, height, width);


        } catch (Exception e2) {
            // Any decoder failure yields an empty string, which callers treat as no barcode.
            results = "";
        }
        return results;
    }

    private int decodeByZbarAndReport(byte[] data, int width, int height) {
        String barCode = decodeByZbar(data, width, height);
        reportBarcode(StringUtils.isEmpty(barCode) ? barCode : barCode.trim(), data, width, height);
        return 0;
    }

    private void reportBarcode(String barCode, byte[] data, int width, int height) {
        // A failure sends both a failure result and a focus request.
        if (StringUtils.isEmpty(barCode)) {  //二维码失败
            if (null != mResultHandler) {
                // 检测识别失败
                rebuildResultBean = new RebuildResultBean();
                rebuildResultBean.setBarcode(barCode);
                rebuildResultBean.setData(null);
                mResultHandler.obtainMessage(MESSAGE_DECODE_FAILED, rebuildResultBean).sendToTarget();
                // 检测焦距
                mResultHandler.obtainMessage(MESSAGE_SHOULD_FOCUS, null).sendToTarget();
            }
        } else {
            // Reports only if no success is already waiting for delivery.
            if (mCount != 1) {
                mCount = 1;
                if (null != mResultHandler) {
                    // 识别成功
                    rebuildResultBean = new RebuildResultBean();
                    rebuildResultBean.setBarcode(barCode);
                    rebuildResultBean.setData(data);
                    rebuildResultBean.setType("pt");
                    rebuildResultBean.setRect(new int[]{width, height});
                    mResultHandler.obtainMessage(MESSAGE_DECODE_SUCCESS, rebuildResultBean).sendToTarget();
                }
            }
        }
    }

    private static final int MESSAGE_DECODE_SUCCESS = 2;
    private static final int MESSAGE_DECODE_FAILED = 3;
    private static final int MESSAGE_SHOULD_FOCUS = 4;

    private class ResultHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Success and failure reset mCount before notifying the listener, which lets the next
            // success be posted. A focus request schedules doAutoFocus FOCUS_INTERVAL ms later,
            // and only when the camera's focus mode is auto.
            switch (msg.what) {
                case MESSAGE_DECODE_SUCCESS:
                    if (mListener != null) {
                        mCount =0;
                        mListener.scanResult(true, (RebuildResultBean) msg.obj);
                    }
                    break;
                case MESSAGE_DECODE_FAILED:
                    if (mListener != null) {
                        mCount =0;
                        mListener.scanResult(false, (RebuildResultBean) msg.obj);
                    }
                    break;
                case MESSAGE_SHOULD_FOCUS:
                    // 防止程序崩溃
                    try {
                        if (mCamera != null && mCamera.getParameters() != null
                                && Camera.Parameters.FOCUS_MODE_AUTO.equals(mCamera.getParameters().getFocusMode())) {
                            if (autoFocusHandler != null) {
                                autoFocusHandler.postDelayed(doAutoFocus, FOCUS_INTERVAL);
                            }
                        }
                    } catch (Exception e) {
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
