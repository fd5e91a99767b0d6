/*
 * Reads barcodes from the camera preview with ZBar and reports each outcome to a listener on the
 * thread that built the scanner. onStart registers this object as the SurfaceView holder's
 * callback. surfaceCreated then opens the camera through CameraManager and binds the preview
 * display, and startCamera starts preview, subscribes to frames and begins a focus loop in which
 * each onAutoFocus reposts a focus request. Every frame goes to a single-thread pool, is rotated
 * to portrait, cropped to the scan box mapped into camera pixels, and decoded, and the outcome
 * returns as a message to ResultHandler. The flags isPreviewing, hasSurface and needInit are
 * shared by the lifecycle and surface callbacks and decide whether each step runs again.
 */
package com.prisalin.sms_sdk.msg.base.scan.scanner.zbar;

import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;

import com.dtr.zbar.build.ZBarDecoder;
import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.base.scan.BaseScannerActivity;
import com.prisalin.sms_sdk.msg.base.scan.ThreadManager;
import com.prisalin.sms_sdk.msg.base.scan.scanner.ScanResultListener;
import com.prisalin.ralvodex.common.app.enumeration.ZBarScanType;
import com.prisalin.ralvodex.common.scan.camera.CameraManager;
import com.prisalin.sms_sdk.msg.util.LogUtils;
import com.prisalin.sms_sdk.msg.util.StringUtils;

/**
 * ZBar实现的扫描器
 */
public class ZBarScanner implements Camera.PreviewCallback, Camera.AutoFocusCallback, SurfaceHolder.Callback {

    private final static String TAG = "yd_sms";// 日志的tag
    /**
     * Static, so the count is shared by every instance. startCamera resets it to 0 and decode
     * raises it to 1 on the first success, which lets only one success through per preview start.
     */
    private static int mCount = 0;// 成功结果已回调的次数

    /**
     * Milliseconds to wait after one focus completes before the next focus request is posted.
     */
    private static final long FOCUS_INTERVAL = 3000;// 自动对焦循环间隔时间

    private static final int MESSAGE_DECODING = 0x01;// 扫码中
    private static final int MESSAGE_DECODE_SUCCESS = 0x02;// 扫码成功
    private static final int MESSAGE_DECODE_FAILED = 0x03;// 扫码失败

    private BaseScannerActivity mActivity;// 调用扫描器的Activity
    private ScanResultListener mListener;// 扫描结果回调
    private ResultHandler mResultHandler;// 扫描结果回调Handler
    private ZBarDecoder mZBarDecoder;// 底层解码器

    private Camera mCamera;
    private SurfaceHolder mSurfaceHolder;
    private CameraManager mCameraManager;// 相机帮助类
    private Handler autoFocusHandler;// 自动对焦Handler

    private SurfaceView mSurfaceView;// 扫描使用的SurfaceView
    private RelativeLayout mScanView;//扫描用布局

    private boolean isSurfaceDestroyed;// surface被销毁
    /**
     * Built once, on the first decoded frame, from scanX, scanY, rectWidth and rectHeight. It is
     * not rebuilt later, so the crop region stays fixed for the life of this instance.
     */
    private Rect mRect;// 扫描框的判断矩形
    /**
     * These four values are in pixels of the rotated portrait camera image, not screen pixels, and
     * are filled by initScanView.
     */
    private int scanX;// 扫描框的起始x
    private int scanY;// 扫描框的起始y
    private int rectWidth;// 扫描框的宽度
    private int rectHeight;// 扫描框的高度
    private long mFocusInterval = FOCUS_INTERVAL;// 自动对焦循环间隔时间

    /**
     * Set only after startPreview succeeds, and cleared by closeCamera and surfaceDestroyed. The
     * focus loop and closeCamera check it so that they act only on a running preview.
     */
    private boolean isPreviewing;// 相机启动标志
    private boolean isFirst = true;// 第一次初始化扫描器标志
    /**
     * Starts true and is set again by surfaceDestroyed, so onStart looks up the views and
     * re-registers the holder callback.
     */
    private boolean needInit = true;// 扫描器需要初始化标志位
    /**
     * Keeps initCamera to one call per surface lifetime; surfaceDestroyed clears it.
     */
    private boolean hasSurface;// surface创建成功
    private boolean needSetVisible;// surface是否需要重新显示

    private long mStartTime;// 调用扫描的时间点
    private long mEndTime;// 扫描成功后的时间点
    /**
     * Set on a successful decode as mEndTime minus mStartTime, e.g. a start at 1000 and a success
     * at 1850 gives 850 ms, which is only logged.
     */
    private long mScanTime;// 扫描本身耗时（通过这两个点）

    private int mSurfaceViewId;// SurfaceView的ID
    private int mScanViewId;// ScanView的ID
    private ZBarScanType mScanType;// 扫描器格式

    public ZBarScanner(BaseScannerActivity activity, ScanResultListener listener) {
        this.mActivity = activity;
        this.mListener = listener;
        // Created with no Looper argument, so it is bound to the constructing thread's Looper;
        // decode runs on the pool and posts here, so listener calls land on that thread.
        mResultHandler = new ResultHandler();
        mZBarDecoder = new ZBarDecoder();
    }

    public void onStart() {
        if (needInit) {
            initScanner();
        }
    }

    /**
     * 初始化ZBar扫描器surfaceView
     */
    private void initScanner() {
        LogUtils.i(TAG, "init scanner");

        mSurfaceView = (SurfaceView) mActivity.findViewById(mSurfaceViewId);
        mScanView = (RelativeLayout) mActivity.findViewById(mScanViewId);
        if (mSurfaceView != null) {
            mSurfaceHolder = mSurfaceView.getHolder();
            // Older Android versions require this buffer type for a camera preview surface; newer
            // ones set it automatically.
            mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);//设置缓冲类型
            if (needSetVisible) {
                mSurfaceView.setVisibility(View.VISIBLE);
                needSetVisible = false;
            }
            // From here on the camera is opened and bound in surfaceCreated, not in onStart.
            mSurfaceHolder.addCallback(this);//设置回调
        }
    }

    public void onPause() {
        if (mSurfaceView != null) {
            mSurfaceView.setVisibility(View.INVISIBLE);
            needSetVisible = true;
        }

        // releaseCamera also drops the view references, so the next start has to look them up
        // again through initScanner.
        releaseCamera();
    }

    public void onStop() {
    }

    /**
     * Dropping these references lets later frames exit early, because decode checks mZBarDecoder
     * and mResultHandler for null before using them.
     */
    public void onDestroy() {
        mActivity = null;
        mZBarDecoder = null;
        mResultHandler = null;
        mListener = null;
    }

    /**
     * 自动对焦循环
     */
    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        // Each finished focus schedules the next one, forming a loop. The loop ends when
        // releaseCamera nulls autoFocusHandler or when preview has stopped, which doAutoFocus
        // checks.
        if (autoFocusHandler != null)
            autoFocusHandler.postDelayed(doAutoFocus, mFocusInterval);
    }

    /**
     * 自动对焦循环线程
     */
    private Runnable doAutoFocus = new Runnable() {
        public void run() {
            try {
                if (mCamera != null && isPreviewing()) {
                    mCamera.autoFocus(ZBarScanner.this);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A failing focus request stops preview, which also stops the focus loop because
                // isPreviewing becomes false.
                closeCamera();
            }
        }
    };

    /********************************** surface **********************************/

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        LogUtils.i(TAG, "surface created");

        try {
            // Only the first creation per surface lifetime opens the camera; later calls just
            // rebind the display.
            if (!hasSurface) {
                hasSurface = true;
                initCamera();//初始化相机
            }
            if (mCamera != null) {
                // Binds the holder passed to this callback and rotates the preview 90 degrees for
                // portrait. This repeats what initCamera did with mSurfaceHolder.
                mCamera.setPreviewDisplay(surfaceHolder);
                mCamera.setDisplayOrientation(90);
            }
        } catch (Exception e) {
            LogUtils.i(TAG, "surface created error");
            e.printStackTrace();
        }
    }

    /**
     * surface需要重新设置尺寸时回调
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        LogUtils.i(TAG, "surface changed");
    }

    /**
     * surface销毁时回调
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        LogUtils.i(TAG, "surface destroyed");

        if (mSurfaceView != null) {
            mSurfaceView.setVisibility(View.INVISIBLE);
        }

        // Resetting these flags makes the next onStart and surfaceCreated redo the holder callback
        // and camera setup.
        isSurfaceDestroyed = true;
        hasSurface = false;
        needInit = true;//扫描器需要初始化
        needSetVisible = true;//surface需要重新显示
        isPreviewing = false;
    }

    /********************************** camera **********************************/

    public CameraManager getCameraManager() {
        return mCameraManager;
    }

    /**
     * init camera
     */
    public void initCamera() {
        try {
            // A camera that is already open is reused. If opening throws before mCamera is
            // assigned, it stays null and startCamera then does nothing.
            if (mCamera == null) {
                LogUtils.i(TAG, "init camera");

                // Bound to the calling thread's Looper, so doAutoFocus runs on that thread.
                autoFocusHandler = new Handler();

                mCameraManager = new CameraManager(mActivity);
                mCameraManager.openDriver();//打开相机
                mCamera = mCameraManager.getCamera();
                mCamera.setPreviewDisplay(mSurfaceHolder);
                mCamera.setDisplayOrientation(90);
            }
        } catch (Exception e) {
            LogUtils.i(TAG, "init camera error");
        }
    }

    /**
     * 关闭相机
     */
    public void closeCamera() {
        // Does nothing unless a preview is running, so repeated calls are harmless.
        if (mCamera != null && isPreviewing()) {
            LogUtils.i(TAG, "close camera");

            try {
                mCamera.cancelAutoFocus();
                // The frame callback is cleared before stopping so that no further frames are
                // queued for decoding.
                mCamera.setPreviewCallback(null);//停止预览回调，不再继续解码
                mCamera.stopPreview();
                isPreviewing = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 打开相机
     */
    public void startCamera() {
        if (mCamera != null && !isPreviewing()) {
            LogUtils.i(TAG, "start camera");

            mCount = 0;

            try {
                mCamera.setPreviewCallback(this);//回调
                mCamera.startPreview();//开启相机
                mCamera.autoFocus(this);
            } catch (Exception e) {
                e.printStackTrace();
                // Returning here leaves isPreviewing false, so a later startCamera tries again.
                return;
            }

            isPreviewing = true;
            // Start point for mScanTime.
            mStartTime = System.currentTimeMillis();
        }
    }

    /**
     * 释放摄像头资源
     */
    public void releaseCamera() {
        ThreadManager.getSinglePool().shutdown();

        if (mCamera != null) {
            LogUtils.i(TAG, "release camera");

            mSurfaceView = null;
            mScanView = null;
            // The camera must not be used after release, so the field is nulled. Nulling
            // autoFocusHandler also keeps onAutoFocus from rescheduling.
            mCamera.stopPreview();
            mCamera.setPreviewCallback(null);
            mCamera.release();
            mCamera = null;
            autoFocusHandler = null;
        }
    }

    private boolean isPreviewing() {
        return isPreviewing;
    }

    public ZBarScanType getScanType() {
        return mScanType;
    }

    /********************************** 底层扫码 **********************************/

    /**
     * 底层扫码用的回调方法，每一帧交给线程池解码
     */
    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {
        if (camera == null || camera.getParameters() == null)
            return;

        // The size is read here and captured, so the pool task never touches the camera itself.
        final Camera.Size size = camera.getParameters().getPreviewSize();
        ThreadManager.getSinglePool().execute(new Runnable() {
            @Override
            public void run() {
                decode(data, size.width, size.height);
            }
        });
    }

    /**
     * 初始化扫描框（需要先初始化surfaceView大小，相机大小）
     */
    public void initScanView() {
        if (mScanView != null) {
            // The frame is rotated to portrait before decoding, so resolution x and y swap:
            // 1920x1080 gives cameraWidth 1080 and cameraHeight 1920.
            int cameraWidth = mCameraManager.getCameraResolution().y;//竖屏显示，相机分辨率宽高互换
            int cameraHeight = mCameraManager.getCameraResolution().x;
            LogUtils.i(TAG, "camera：width " + cameraWidth + "    height " + cameraHeight);

            int surfaceWidth = mSurfaceView.getWidth();
            int surfaceHeight = mSurfaceView.getHeight();
            int[] surfaceLocations = new int[2];
            mSurfaceView.getLocationInWindow(surfaceLocations);
            int surfaceX = surfaceLocations[0];
            int surfaceY = surfaceLocations[1];
            LogUtils.i(TAG, "surface：width " + surfaceWidth + "    height " + surfaceHeight + "  x " + surfaceX + "  y " + surfaceY);

            int scanWidth = mScanView.getWidth();
            int scanHeight = mScanView.getHeight();
            int[] scanLocations = new int[2];
            mScanView.getLocationInWindow(scanLocations);
            int scanX = scanLocations[0];
            int scanY = scanLocations[1];
            LogUtils.i(TAG, "scan：width " + scanWidth + "    height " + scanHeight + "  x " + scanX + "  y " + scanY);

            int titleHeight = mActivity.getResources().getDimensionPixelSize(R.dimen.height_action_bar);
            LogUtils.i(TAG, "titleHeight " + titleHeight);

            // 将扫描框在屏幕上的位置换算到相机图像坐标
            this.scanX = scanX * cameraWidth / surfaceWidth;
            // Only y is offset by the surface top; x is scaled directly. Example: camera
            // 1080x1920, surface 540x960 at y 100, box at (90,300) sized 360x360 gives scanX 180,
            // scanY 400, and a 720x720 rect. Multiplying before dividing keeps integer precision.
            this.scanY = (scanY - surfaceY) * cameraHeight / surfaceHeight;
            rectWidth = scanWidth * cameraWidth / surfaceWidth;
            rectHeight = scanHeight * cameraHeight / surfaceHeight;
            LogUtils.i(TAG, "rect：width " + rectWidth + "    height " + rectHeight + "  scanX " + this.scanX + "  scanY " + this.scanY);
        }
    }

    /**
     * 旋转预览帧数据后在扫描框范围内解码，并把结果交给handler
     */
    private void decode(byte[] data, int width, int height) {
        if (data == null) {
            return;
        }
        try {
            // Rotates 90 degrees clockwise: pixel (x,y) of the width×height frame moves to index
            // x*height+height-y-1. With width 4 and height 2, (0,0) goes to 1 and (3,1) goes to 6.
            // Only the first width*height bytes, one per pixel, are moved, so the rest of
            // rotatedData stays zero.
            byte[] rotatedData = new byte[data.length];// 回调中的图像数据为横向，需要旋转90度
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    int dataIndex = y * width + x;
                    if (dataIndex < data.length) {
                        int newIndex = x * height + height - y - 1;
                        if (newIndex < data.length) {
                            rotatedData[newIndex] = data[dataIndex];
                        }
                    }
                }
            }

            // Computed on the pool thread from the first frame, because view sizes and camera
            // resolution are only needed once.
            if (mRect == null) {//初始化一次
                initScanView();
                mRect = new Rect(scanX, scanY, scanX + rectWidth, scanY + rectHeight);
            }

            if (mZBarDecoder == null) {
                return;
            }

            // Width and height are passed swapped because the rotated image is height wide and
            // width tall.
            String result = mZBarDecoder.decodeCrop(rotatedData, height, width, mRect.left, mRect.top, mRect.width(), mRect.height());
            if (!StringUtils.isEmpty(result)) {
                mEndTime = System.currentTimeMillis();
                mScanTime = mEndTime - mStartTime;
                LogUtils.i(TAG, "scan time : " + mScanTime);
                // Further successes in the same preview are dropped until startCamera resets
                // mCount.
                if (mCount < 1) {// 每次启动相机只回调一次成功结果
                    mCount++;
                    if (mResultHandler != null) {// 抛码给handler，返回前端
                        mResultHandler.obtainMessage(MESSAGE_DECODE_SUCCESS, result).sendToTarget();
                    }
                }
            } else {// 扫码失败，回调失败结果
                if (mResultHandler != null) {
                    // Here result is null or empty and is passed on as it is.
                    mResultHandler.obtainMessage(MESSAGE_DECODE_FAILED, result).sendToTarget();
                }
            }

        } catch (Exception e) {
            // Any decode error stops preview and shuts down the shared pool, so no further frames
            // are decoded.
            closeCamera();
            ThreadManager.getSinglePool().shutdown();
        }
    }

    /****************************************扫码结果Handler****************************************/

    private class ResultHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Runs on the Looper the handler was bound to; msg.obj holds the decode string, which
            // is null or empty on failure.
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
                case MESSAGE_DECODING:
                    break;
            }
        }
    }
}
