/*
 * Drives a camera-preview barcode scanner whose lifecycle methods are forwarded from an activity.
 * onResume finds the preview and scan-frame views by their set ids and opens the camera through
 * CameraManager; onPause releases it again. SurfaceHolder callbacks attach the preview and decide
 * whether to start it. startCamera registers this object for preview frames and starts an
 * autofocus loop driven by handler. Each frame goes to a pool task that rotates it 90 degrees,
 * crops it to the scan-frame rectangle and decodes it with ZBar, and the result reaches the
 * listener through ScanHandler; shared flags such as previewing, hasSurface and needInit
 * coordinate these callbacks.
 */
package com.prisalin.ralvodex.common.scan;

import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;

import com.dtr.zbar.build.ZBarDecoder;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.enumeration.ZBarScanType;
import com.prisalin.ralvodex.common.base.BaseScannerActivity;
import com.prisalin.ralvodex.common.db.SharedPrefs;
import com.prisalin.ralvodex.common.scan2.ScanResultListener;
import com.prisalin.ralvodex.common.scan.camera.CameraManager;
import com.prisalin.ralvodex.common.manager.ThreadPoolManager;
import com.prisalin.ralvodex.common.util.StringUtils2;
import com.prisalin.ralvodex.common.util.LogUtils2;

/**
 * 摄像头扫描类
 */
public class CameraScanner implements Camera.AutoFocusCallback, Camera.PreviewCallback, SurfaceHolder.Callback
{
    private static final String LOG_TAG = CameraScanner.class.getSimpleName();

    private SurfaceView surfaceView;
    private int surfaceViewId;

    private RelativeLayout scanView;
    private int scanViewId;

    private int scanX;
    private int scanY;
    private int scanWidth;
    private int scanHeight;

    private BaseScannerActivity activity;

    private CameraManager cameraManager;
    private Camera camera;
    private SurfaceHolder surfaceHolder;
    private Handler handler;
    private ScanResultListener scanListener;
    private ZBarScanType scanType;

    // 自动聚焦间隔时间
    private long focusInterval = 3000;

    private ZBarDecoder decoder;
    /**
     * Stays null until the first decoded frame; that null check is what makes initScanView run
     * only once, after which the stored scanX, scanY, scanWidth and scanHeight are reused.
     */
    private Rect scanRect;

    // 预览界面是否已创建
    private boolean hasSurface;
    /**
     * False only before the first initScanner call, so that call leaves the surface's visibility
     * as laid out; onPause and surfaceDestroyed hide the surface and set this so the next
     * initScanner shows it again.
     */
    private boolean needSetVisible;
    /**
     * In non-full scan modes the first surfaceChanged only starts a bare preview with no frame
     * callback, so nothing is decoded until startCamera runs.
     */
    private boolean first = true;

    // 是否需要初始化摄像头
    private boolean needInit = true;
    /**
     * Set when the surface goes away and not cleared in this class; only read through
     * isSurfaceDestroyed.
     */
    private boolean surfaceDestroyed;

    /**
     * True from a successful startCamera until closeCamera or surfaceDestroyed; startCamera and
     * closeCamera act only in the matching state, and the autofocus loop stops asking for focus
     * once it is false.
     */
    private boolean previewing;
    private ScanHandler resultHandler;

    private long startTime;
    private long scanTime;
    private long endTime;

    /**
     * Static, so every instance shares it; startCamera resets it to 0 and decodeFrame raises it on
     * the first success, so at most one success message is sent per start.
     */
    private static int scanCount = 0;

    /**
     * ScanHandler uses the no-argument Handler constructor, so it binds to the Looper of the
     * thread that builds this scanner and listener callbacks run there, not on the decode pool
     * thread. setSurfaceViewId, setScanViewId and setScanType must be called before onResume:
     * initScanner looks views up by those ids and surfaceChanged reads scanType without a null
     * check.
     */
    public CameraScanner(BaseScannerActivity activity, ScanResultListener scanListener)
    {
        this.activity = activity;
        this.scanListener = scanListener;

        // 初始化扫描结果处理类
        resultHandler = new ScanHandler();

        // 初始化解码器
        decoder = new ZBarDecoder();
    }

    public void onCreate(Bundle savedInstanceState)
    {
    }

    public void onStart()
    {

    }

    public void onResume()
    {
        // needInit starts true and surfaceDestroyed sets it back to true; in this class only
        // setNeedInit clears it, so by default every resume reinitialises.
        if (needInit)
        {
            initScanner();
        }
    }

    /**
     * 初始化扫描设备
     */
    public void initScanner()
    {
        LogUtils2.i(LOG_TAG, "init scanner");

        // Views are looked up again on each call because releaseCamera clears both references
        // during onPause.
        surfaceView = (SurfaceView) activity.findViewById(surfaceViewId);
        scanView = (RelativeLayout) activity.findViewById(scanViewId);

        // 设置扫描预览布局
        if (surfaceView != null)
        {
            LogUtils2.i(LOG_TAG, "hasSurface: " + String.valueOf(hasSurface));
            LogUtils2.i(LOG_TAG, "needSetVisible: " + String.valueOf(needSetVisible));

            if (needSetVisible)
            {
                surfaceView.setVisibility(View.VISIBLE);
            }
            else
            {
                needSetVisible = true;
            }

            surfaceHolder = surfaceView.getHolder();
            // Makes surfaceCreated, surfaceChanged and surfaceDestroyed on this object fire for
            // the holder; they attach the preview, start it and reset state.
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }

        // Both branches call initCamera once a holder exists, and initCamera opens nothing when a
        // camera is already open; with neither, the camera is opened later by surfaceCreated.
        if (hasSurface)
        {
            initCamera();
        }
        else
        {
            if (null != surfaceHolder)
            {
                initCamera();
            }
        }
    }

    public void onPause()
    {
        if (surfaceView != null)
        {
            // Hides the preview before the camera is released and marks it to be shown by the next
            // initScanner.
            surfaceView.setVisibility(View.INVISIBLE);
            needSetVisible = true;
        }

        // 释放相机资源
        releaseCamera();
    }

    public void onStop()
    {
    }

    public void onDestroy()
    {
        // Pending decode tasks and messages then find a null decoder, handler or listener and skip
        // their work; the camera is not released here, onPause does that.
        activity = null;
        decoder = null;
        resultHandler = null;
        scanListener = null;
    }

    /**
     * One step of the autofocus loop: focus is requested only while a camera is open and
     * previewing, so the loop ends by itself after closeCamera; an exception from autoFocus stops
     * the preview through closeCamera.
     */
    private Runnable autoFocusRunnable = new Runnable()
    {
        public void run()
        {
            try
            {
                if (camera != null && isPreviewing())
                {
                    camera.autoFocus(CameraScanner.this);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
                closeCamera();
            }

        }
    };

    /**
     * 自动聚焦回调
     */
    public void onAutoFocus(boolean success, Camera camera)
    {
        // Re-arms the loop after every focus attempt, whether it succeeded or not; releaseCamera
        // sets handler to null, which ends the loop. With the default 3000, focus is requested
        // roughly every three seconds plus the time focusing takes.
        if (handler != null)
        {
            handler.postDelayed(autoFocusRunnable, focusInterval);
        }
    }

    /**
     * 创建预览
     */
    public void surfaceCreated(SurfaceHolder holder)
    {
        LogUtils2.i(LOG_TAG, "surface created");

        try
        {
            // Opens the camera only on the first creation after construction or after
            // surfaceDestroyed cleared hasSurface.
            if (!hasSurface)
            {
                hasSurface = true;
                initCamera();
            }

            // The display is attached again here because initCamera may have run against a holder
            // whose surface did not exist yet; the 90-degree orientation matches the rotation
            // decodeFrame applies to frames.
            if (camera != null)
            {
                camera.setPreviewDisplay(holder);
                camera.setDisplayOrientation(90);
            }
        }
        catch (Exception e)
        {
            LogUtils2.i(LOG_TAG, "surface created error");
            e.printStackTrace();
        }
    }

    /**
     * 改变预览
     */
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
    {
        LogUtils2.i(LOG_TAG, "surface changed");

        // Does nothing without an open camera. Full mode restarts scanning on every change, and
        // startCamera itself does nothing while already previewing.
        if (camera != null)
        {
            // 如果扫描模式为全屏，重启摄像头
            if (scanType.isFull())
            {
                startCamera();
            }
            else
            {
                LogUtils2.i(LOG_TAG, "isFirst:   " + String.valueOf(first));
                if (first)
                {
                    first = false;
                    try
                    {
                        camera.startPreview();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                else
                {
                    // 是否开启连续扫描功能
                    boolean continuousScan = SharedPrefs.getInstance().getBooleanValue("is_open_cntinuous_scan", false);
                    // Read on each change with a default of false, so a later surface change
                    // restarts frame scanning only when continuous scan is switched on.
                    if (continuousScan)
                    {
                        startCamera();
                    }
                }
            }
        }
    }

    public void surfaceDestroyed(SurfaceHolder holder)
    {
        LogUtils2.i(LOG_TAG, "surface destroyed");
        if (surfaceView != null)
        {
            surfaceView.setVisibility(View.INVISIBLE);
        }
        // Resets state so the next onResume reinitialises and the next surfaceCreated opens the
        // camera again; the camera itself is released in onPause, not here.
        surfaceDestroyed = true;
        hasSurface = false;
        needInit = true;
        needSetVisible = true;
        previewing = false;
    }

    /**
     * 获取摄像头管理类
     */
    public CameraManager getCameraManager()
    {
        return cameraManager;
    }

    /**
     * 初始化摄像头
     */
    public void initCamera()
    {
        try
        {
            if (camera == null)
            {
                LogUtils2.i(LOG_TAG, "init camera");

                // A new Handler per opened camera, bound to the calling thread's Looper, drives
                // autofocus; releaseCamera drops it.
                handler = new Handler();
                cameraManager = new CameraManager(activity);
                cameraManager.openDriver();
                camera = cameraManager.getCamera();
                camera.setPreviewDisplay(surfaceHolder);
                camera.setDisplayOrientation(90);
            }
        }
        catch (Exception e)
        {
            // If openDriver or getCamera fails, camera stays null and later calls skip their work;
            // a failure after that leaves camera set.
            LogUtils2.i(LOG_TAG, "init camera error");
        }
    }

    /**
     * 关闭摄像头
     */
    public void closeCamera()
    {
        // Stops the preview and frame delivery but keeps the camera open, so startCamera can
        // resume without initCamera; does nothing unless previewing.
        if (camera != null && isPreviewing())
        {
            LogUtils2.i(LOG_TAG, "close camera");
            try
            {
                camera.cancelAutoFocus();
                camera.setPreviewCallback(null);
                camera.stopPreview();
                previewing = false;
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * 启动摄像头
     */
    public void startCamera()
    {
        if (camera != null && !isPreviewing())
        {
            LogUtils2.i(LOG_TAG, "start camera");
            // Reset before starting so this start can deliver one success result.
            scanCount = 0;
            try
            {
                camera.setPreviewCallback(this);
                camera.startPreview();
                camera.autoFocus(this);
            }
            catch (Exception e)
            {
                e.printStackTrace();
                // On failure previewing stays false, so a later call can try again.
                return;
            }
            previewing = true;
            // Start point of the interval decodeFrame reports as scanTime on success.
            startTime = System.currentTimeMillis();
        }
    }

    /**
     * 释放摄像头
     */
    public void releaseCamera()
    {
        if (camera != null)
        {
            LogUtils2.i(LOG_TAG, "release camera");

            // Views are dropped together with the camera; initScanner finds them again by id.
            surfaceView = null;
            scanView = null;

            camera.stopPreview();
            camera.setPreviewCallback(null);
            // camera and handler are nulled afterwards so initCamera opens a fresh camera and
            // onAutoFocus stops re-posting.
            camera.release();
            camera = null;
            handler = null;
        }
    }

    public Camera getCamera()
    {
        return camera;
    }

    /**
     * Overrides the flag directly; startCamera, closeCamera and the autofocus loop decide whether
     * to act from it.
     */
    public void setIsPreviewing(boolean isPreviewing)
    {
        this.previewing = isPreviewing;
    }

    /**
     * 预览帧回调，在线程池中解码
     */
    public void onPreviewFrame(byte[] data, Camera camera)
    {
        if (null == camera || null == camera.getParameters())
        {
            return;
        }


        // The size is read here and captured together with the frame buffer for the task handed to
        // the pool returned by getSinglePool.
        Camera.Size size = camera.getParameters().getPreviewSize();
        ThreadPoolManager.getSinglePool().execute(new Runnable()
        {
            @Override
            public void run()
            {
                decodeFrame(data, size.width, size.height);
            }
        });
    }

    /**
     * 初始化扫描区域
     */
    public void initScanView()
    {
        if (scanView != null)
        {
            // The axes are swapped because frames are rotated 90 degrees before decoding, so the
            // camera's y extent becomes the rotated frame's width.
            int srfWidth = cameraManager.getCameraResolution().y;
            int srfHeight = cameraManager.getCameraResolution().x;
            LogUtils2.i(LOG_TAG, "camera：width " + srfWidth + "    height " + srfHeight);

            int srfTotalWidth = surfaceView.getWidth();
            int srfTotalHeight = surfaceView.getHeight();

            int[] location = new int[2];
            surfaceView.getLocationInWindow(location);

            int srfX = location[0];
            int srfY = location[1];

            LogUtils2.i(LOG_TAG, "surface：width " + srfTotalWidth + "    height " + srfTotalHeight + "  x " + srfX + "  y " + srfY);

            int width = scanView.getWidth();
            int height = scanView.getHeight();

            int[] location1 = new int[2];
            scanView.getLocationInWindow(location1);

            int x = location1[0];
            int y = location1[1];

            LogUtils2.i(LOG_TAG, "scan：width " + width + "    height " + height + "  x " + x + "  y " + y);

            int titleHeight = activity.getResources().getDimensionPixelSize(R.dimen.height_action_bar);
            LogUtils2.i(LOG_TAG, "titleHeight " + titleHeight);


            // Maps view pixels to rotated-frame pixels by proportion, multiplying before dividing
            // to keep integer precision. Example: resolution 1920x1080 gives srfWidth 1080 and
            // srfHeight 1920; a 720x1280 surface at y 0 and a 400x400 scan view at (160, 400) give
            // scanX 160*1080/720 = 240, scanY 400*1920/1280 = 600, scanWidth 600 and scanHeight
            // 600.
            scanX = x * srfWidth / srfTotalWidth;
            scanY = (y - srfY) * srfHeight / srfTotalHeight;
            scanWidth = srfWidth * width / srfTotalWidth;
            scanHeight = height * srfHeight / srfTotalHeight;

            LogUtils2.i(LOG_TAG, "rect：width " + scanWidth + "    height " + scanHeight + "  scanX " + scanX + "  scanY " + scanY);

        }
    }

    /**
     * 解码扫描图像
     *
     * @param data   the frame to use for decoding
     * @param width  the width of the frame
     * @param height the height of the frame
     */
    private void decodeFrame(byte[] data, int width, int height)
    {
        try
        {
            if (data != null)
            {
                // 将预览帧旋转90度
                byte[] rawResult = new byte[data.length];

                // Rotates the luminance plane 90 degrees clockwise: pixel (x, y) of a
                // width-by-height frame lands at row x, column height-1-y of a height-wide image.
                // Example: width 4, height 3, pixel x 1, y 0 is read from index 1 and written to
                // 1*3+3-0-1 = 5. Only indices below width*height are written, so the rest of
                // rawResult stays zero.
                for (int y = 0; y < height; y++)
                {
                    for (int x = 0; x < width; x++)
                    {
                        // Guards against a buffer shorter than width*height by skipping those
                        // pixels instead of throwing.
                        if ((y * width + x) < data.length && (x * height + height - y - 1) < data.length)
                        {
                            rawResult[x * height + height - y - 1] = data[x + y * width];
                        }
                    }
                }

                if (null == scanRect)
                {
                    // 初始化扫描区域
                    initScanView();
                }

                // Rebuilt from the stored fields on every frame, in rotated-frame coordinates.
                scanRect = new Rect(scanX, scanY, scanX + scanWidth, scanY + scanHeight);

                if (decoder != null)
                {
                    // Height and width are passed in this order because rawResult is the rotated
                    // image, height pixels wide and width pixels tall.
                    String scanResult = decoder.decodeCrop(rawResult, height, width, scanRect.left, scanRect.top, scanRect.width(), scanRect.height());

                    // 如果扫描到结果
                    if (!StringUtils2.isEmpty(scanResult))
                    {
                        // 统计从开始扫描到进入回调的耗时
                        endTime = System.currentTimeMillis();

                        scanTime = endTime - startTime;
                        LogUtils2.i(LOG_TAG, "scan time : " + scanTime);

                        // Only the first success after startCamera is forwarded; later successes
                        // still update scanTime but send nothing until startCamera resets
                        // scanCount.
                        if (scanCount < 1)
                        {
                            scanCount++;

                            if (null != resultHandler)
                            {
                                resultHandler.obtainMessage(2, scanResult).sendToTarget();
                            }
                        }
                    }
                    else
                    {
                        if (null != resultHandler)
                        {
                            // Each frame without a result sends a failure message carrying
                            // scanResult, so the listener hears about every such frame.
                            resultHandler.obtainMessage(3, scanResult).sendToTarget();
                        }
                    }

                    ThreadPoolManager.getSinglePool().shutdown();
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // Any decoding error stops the preview but leaves the camera open.
            closeCamera();
        }
    }

    public SurfaceView getSurfaceView()
    {
        return surfaceView;
    }

    public RelativeLayout getScanView()
    {
        return scanView;
    }

    public void setSurfaceViewId(int surfaceViewId)
    {
        this.surfaceViewId = surfaceViewId;
    }

    public void setScanViewId(int scanViewId)
    {
        this.scanViewId = scanViewId;
    }

    public void setScanType(ZBarScanType scanType)
    {
        this.scanType = scanType;
    }

    public ZBarScanType getScanType()
    {
        return scanType;
    }

    public boolean isPreviewing()
    {
        return previewing;
    }

    public long getScanTime()
    {
        return scanTime;
    }

    /**
     * 扫描结果处理类
     */
    private class ScanHandler extends Handler
    {
        /**
         * Codes 2 and 3 match the what values sent from decodeFrame, and other codes are ignored;
         * once onDestroy has cleared scanListener, messages are dropped.
         */
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);

            switch (msg.what)
            {
                case 2: // 扫描成功
                    if (scanListener != null)
                    {
                        scanListener.scanResult(true, (String) msg.obj);
                    }
                    break;

                case 3: // 扫描失败
                    if (scanListener != null)
                    {
                        scanListener.scanResult(false, (String) msg.obj);
                    }

                    break;

                default:
                    break;
            }
        }
    }

    public void setFocusInterval(long interval)
    {
        this.focusInterval = interval;
    }

    public SurfaceHolder getSurfaceHolder()
    {
        return surfaceHolder;
    }

    public boolean isHasSurface()
    {
        return hasSurface;
    }

    public void setHasSurface(boolean hasSurface)
    {
        this.hasSurface = hasSurface;
    }

    public boolean isNeedSetVisible()
    {
        return needSetVisible;
    }

    public void setNeedSetVisible(boolean needSetVisible)
    {
        this.needSetVisible = needSetVisible;
    }

    public boolean isFirst()
    {
        return first;
    }

    public void setFirst(boolean first)
    {
        this.first = first;
    }

    public boolean isNeedInit()
    {
        return needInit;
    }

    public void setNeedInit(boolean needInit)
    {
        this.needInit = needInit;
    }

    public boolean isSurfaceDestroyed()
    {
        return surfaceDestroyed;
    }
}
