package com.prisalin.sms_sdk.msg.base.scan;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.dtr.zbar.build.ZBarDecoder;
import com.intsig.exp.sdk.ExpScannerCardUtil;
import com.prisalin.sms_sdk.msg.base.scan.scanner.ScanResultListener;
import com.prisalin.sms_sdk.msg.util.LogUtils;

import java.io.IOException;
import java.util.List;

/**
 * 相机扫描视图：竖屏预览加扫描框（ScanBoxView），逐帧识别扫描框内的内容。
 * 条码模式用 ZBar 解码，ocr 模式用识别库读取手机号。识别到与上次不同的结果后停止识别并回调
 * ScanResultListener，继续识别需调用 startSpot；clearPreResult 后同一结果可再次回调。
 */
public class ZBarScanView extends FrameLayout implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private static final String TAG = "ZBarScanView";

    private final SurfaceView mSurfaceView;
    private final ScanBoxView mScanBoxView;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final ZBarDecoder mZBarDecoder = new ZBarDecoder();
    private ExpScannerCardUtil mOcrUtil;// ocr识别库，首次ocr识别时初始化
    private boolean mOcrReady;

    private ScanResultListener mDelegate;
    private Camera mCamera;
    private HandlerThread mDecodeThread;
    private Handler mDecodeHandler;
    private boolean mSurfaceReady;
    private boolean mSpotting;// 是否在识别
    private boolean mIsOcr;// ocr识别手机号
    private String mPreResult = "";// 上次识别结果，相同结果不重复回调

    public ZBarScanView(Context context) {
        super(context);
        mSurfaceView = new SurfaceView(context);
        mSurfaceView.getHolder().addCallback(this);
        addView(mSurfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mScanBoxView = new ScanBoxView(context);
        addView(mScanBoxView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setDelegate(ScanResultListener delegate) {
        mDelegate = delegate;
    }

    public ScanBoxView getScanBoxView() {
        return mScanBoxView;
    }

    /**
     * true：ocr识别手机号；false：识别条码
     */
    public void setIsOcr(boolean isOcr) {
        mIsOcr = isOcr;
    }

    /**
     * 打开后置相机，surface可用时开始预览
     */
    public void startCamera() {
        if (mCamera != null) {
            return;
        }
        try {
            mCamera = Camera.open();
        } catch (RuntimeException e) {
            LogUtils.e(TAG, "open camera fail", e);
            return;
        }
        if (mCamera == null) {
            return;
        }
        mDecodeThread = new HandlerThread("scan-decode");
        mDecodeThread.start();
        mDecodeHandler = new Handler(mDecodeThread.getLooper());
        if (mSurfaceReady) {
            startPreview();
        }
    }

    public void stopCamera() {
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
        if (mDecodeThread != null) {
            mDecodeThread.quit();
            mDecodeThread = null;
            mDecodeHandler = null;
        }
    }

    /**
     * 开始识别
     */
    public void startSpot() {
        mSpotting = true;
        requestFrame();
    }

    public void stopSpot() {
        mSpotting = false;
    }

    public void clearPreResult() {
        mPreResult = "";
    }

    public void openFlashlight() {
        setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
    }

    public void closeFlashlight() {
        setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
    }

    public void onDestroy() {
        stopCamera();
        mDelegate = null;
        synchronized (this) {
            if (mOcrUtil != null) {
                mOcrUtil.releaseRecognizer();
                mOcrReady = false;
            }
        }
    }

    private void setFlashMode(String mode) {
        if (mCamera == null) {
            return;
        }
        try {
            Camera.Parameters parameters = mCamera.getParameters();
            List<String> modes = parameters.getSupportedFlashModes();
            if (modes != null && modes.contains(mode)) {
                parameters.setFlashMode(mode);
                mCamera.setParameters(parameters);
            }
        } catch (RuntimeException e) {
            LogUtils.e(TAG, "set flash mode fail", e);
        }
    }

    private void startPreview() {
        try {
            mCamera.setPreviewDisplay(mSurfaceView.getHolder());
            mCamera.setDisplayOrientation(90);// 页面固定竖屏
            Camera.Parameters parameters = mCamera.getParameters();
            List<String> focusModes = parameters.getSupportedFocusModes();
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                mCamera.setParameters(parameters);
            }
            mCamera.startPreview();
            requestFrame();
        } catch (IOException | RuntimeException e) {
            LogUtils.e(TAG, "start preview fail", e);
        }
    }

    private void requestFrame() {
        if (mCamera != null && mSurfaceReady && mSpotting) {
            mCamera.setOneShotPreviewCallback(this);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceReady = true;
        if (mCamera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mSurfaceReady = false;
        if (mCamera != null) {
            mCamera.stopPreview();
        }
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {
        if (!mSpotting || mDecodeHandler == null || data == null) {
            return;
        }
        final Camera.Size size;
        try {
            size = camera.getParameters().getPreviewSize();
        } catch (RuntimeException e) {
            return;
        }
        final Rect box = new Rect(mScanBoxView.getFramingRect());
        final int viewWidth = mScanBoxView.getWidth();
        final int viewHeight = mScanBoxView.getHeight();
        final boolean isOcr = mIsOcr;
        mDecodeHandler.post(new Runnable() {
            @Override
            public void run() {
                final String result = decode(data, size.width, size.height, box, viewWidth, viewHeight, isOcr);
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onDecoded(result);
                    }
                });
            }
        });
    }

    private void onDecoded(String result) {
        if (mSpotting && !TextUtils.isEmpty(result) && !result.equals(mPreResult)) {
            mSpotting = false;
            mPreResult = result;
            if (mDelegate != null) {
                mDelegate.scanResult(true, result);
            }
        } else {
            requestFrame();
        }
    }

    /**
     * 识别一帧：预览帧为横向，扫描框按竖屏坐标换算到帧上（帧宽对应视图高）
     */
    private String decode(byte[] data, int width, int height, Rect box, int viewWidth, int viewHeight, boolean isOcr) {
        if (viewWidth == 0 || viewHeight == 0 || data.length < width * height) {
            return null;
        }
        // 竖屏帧宽为 height、高为 width
        int left = box.left * height / viewWidth;
        int top = box.top * width / viewHeight;
        int right = box.right * height / viewWidth;
        int bottom = box.bottom * width / viewHeight;
        if (isOcr) {
            return recognizePhone(data, width, height, new int[]{top, left, bottom, right});
        }
        // 亮度平面顺时针旋转 90 度后在扫描框内解码
        byte[] rotated = new byte[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                rotated[x * height + height - y - 1] = data[y * width + x];
            }
        }
        return mZBarDecoder.decodeCrop(rotated, height, width, left, top, right - left, bottom - top);
    }

    /**
     * ocr 识别手机号：结果类型 1 为手机号，类型 2 第二行为手机号
     */
    private synchronized String recognizePhone(byte[] data, int width, int height, int[] border) {
        if (mOcrUtil == null) {
            mOcrUtil = new ExpScannerCardUtil();
            int code = mOcrUtil.initRecognizer(getContext().getApplicationContext(), "YOUR_APP_KEY");
            mOcrReady = code == 0;
            if (!mOcrReady) {
                LogUtils.e(TAG, "ocr init fail, code " + code);
            }
        }
        if (!mOcrReady) {
            return null;
        }
        String result = mOcrUtil.commonRecognizeExpBox(data, width, height, border);
        if (result == null) {
            return null;
        }
        String[] lines = result.split("\n");
        int type = mOcrUtil.getRecognizeType();
        if (type == 1) {
            return result.replaceAll("\\s*", "");
        } else if (type == 2 && lines.length > 1) {
            return lines[1].replaceAll("\\s*", "");
        }
        return null;
    }
}
