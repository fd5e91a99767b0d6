package com.prisalin.ralvodex.function.mine.liveness.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import java.io.IOException;

/**
 * 相机预览控件：内含一个 SurfaceView，Surface 可用且已调用 start 时开始预览。
 */
public class SenseCameraPreview extends ViewGroup {

    private static final String TAG = "SenseCameraPreview";
    private final SurfaceView mSurfaceView;
    private boolean mSurfaceAvailable;
    private SenseCamera mCamera;

    public SenseCameraPreview(Context context) {
        this(context, null);
    }

    public SenseCameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSurfaceView = new SurfaceView(context);
        mSurfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                mSurfaceAvailable = true;
                startIfReady();
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                mSurfaceAvailable = false;
            }
        });
        addView(mSurfaceView);
    }

    public void start(SenseCamera camera) {
        mCamera = camera;
        startIfReady();
    }

    private void startIfReady() {
        if (mSurfaceAvailable && mCamera != null) {
            try {
                mCamera.start(mSurfaceView.getHolder());
            } catch (IOException | RuntimeException e) {
                Log.e(TAG, "start camera failed", e);
            }
        }
    }

    public void stop() {
        if (mCamera != null) {
            mCamera.stop();
        }
    }

    public void release() {
        stop();
        mCamera = null;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        mSurfaceView.layout(0, 0, right - left, bottom - top);
    }
}
