// Stand-in for the Alibaba face liveness SDK's camera preview surface: a SurfaceView that reports
// its surface events to the listener. It opens no camera, so no preview starts and no frames come.
package com.alibaba.security.biometrics.face.auth.widget;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class CameraSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    public interface Listener {
        void surfaceCreated();

        void surfaceChanged();

        void surfaceDestroyed();

        void onStartPreviewed();

        void onPreviewFrame(byte[] data, Camera camera);

        void onSurfaceError(int errorCode);
    }

    private Listener listener;

    public CameraSurfaceView(Context context) {
        this(context, null);
    }

    public CameraSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void setSurfaceViewListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (listener != null) {
            listener.surfaceCreated();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (listener != null) {
            listener.surfaceChanged();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (listener != null) {
            listener.surfaceDestroyed();
        }
    }
}
