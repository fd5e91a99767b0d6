package com.milavan.wireless.zbar;

import android.content.Context;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * 扫码视图：相机预览加取景框，逐帧识别条码。识别到后停止扫描并回调 ResultHandler，
 * 继续扫描需调用 startScan
 */
public class ZBarScannerView extends FrameLayout implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private static final String TAG = "ZBarScannerView";

    public interface ResultHandler {
        void handleResult(Result rawResult);
    }

    private final SurfaceView surfaceView;

    private final ViewFinderView viewFinderView;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final MultiFormatReader reader = new MultiFormatReader();

    private Camera camera;

    private HandlerThread decodeThread;

    private Handler decodeHandler;

    private ResultHandler resultHandler;

    private boolean surfaceReady;

    private boolean scanning = true;

    private boolean flash;

    private boolean autoFocus = true;

    public ZBarScannerView(Context context) {
        this(context, null);
    }

    public ZBarScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewFinderView = new ViewFinderView(context);
        addView(viewFinderView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setFormats(BarcodeFormat.ALL_FORMATS);
    }

    public void setResultHandler(ResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

    public void setFormats(List<BarcodeFormat> formats) {
        List<com.google.zxing.BarcodeFormat> possible = new ArrayList<>();
        for (BarcodeFormat format : formats) {
            possible.add(format.getFormat());
        }
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, possible);
        reader.setHints(hints);
    }

    public void startCamera() {
        if (camera != null) {
            return;
        }
        try {
            camera = Camera.open();
        } catch (RuntimeException e) {
            Log.e(TAG, "open camera fail", e);
            return;
        }
        if (camera == null) {
            return;
        }
        decodeThread = new HandlerThread("zbar-decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper());
        if (surfaceReady) {
            startPreview();
        }
    }

    public void stopCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        if (decodeThread != null) {
            decodeThread.quit();
            decodeThread = null;
            decodeHandler = null;
        }
    }

    public void startScan() {
        scanning = true;
        requestFrame();
    }

    public void stopScan() {
        scanning = false;
    }

    public void setFlash(boolean flash) {
        this.flash = flash;
        applyParameters();
    }

    public void setAutoFocus(boolean autoFocus) {
        this.autoFocus = autoFocus;
        applyParameters();
    }

    public void removeResultHandler() {
        this.resultHandler = null;
    }

    private void applyParameters() {
        if (camera == null) {
            return;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            List<String> flashModes = parameters.getSupportedFlashModes();
            String flashMode = flash ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
            if (flashModes != null && flashModes.contains(flashMode)) {
                parameters.setFlashMode(flashMode);
            }
            List<String> focusModes = parameters.getSupportedFocusModes();
            String focusMode = autoFocus ? Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE : Camera.Parameters.FOCUS_MODE_FIXED;
            if (focusModes != null && focusModes.contains(focusMode)) {
                parameters.setFocusMode(focusMode);
            }
            camera.setParameters(parameters);
        } catch (RuntimeException e) {
            Log.e(TAG, "set camera parameters fail", e);
        }
    }

    private boolean isPortrait() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    private void startPreview() {
        try {
            camera.setPreviewDisplay(surfaceView.getHolder());
            camera.setDisplayOrientation(isPortrait() ? 90 : 0);
            applyParameters();
            camera.startPreview();
            requestFrame();
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "start preview fail", e);
        }
    }

    private void requestFrame() {
        if (camera != null && surfaceReady && scanning) {
            camera.setOneShotPreviewCallback(this);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        if (camera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        if (camera != null) {
            camera.stopPreview();
        }
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {
        if (!scanning || decodeHandler == null) {
            return;
        }
        final Camera.Size size = camera.getParameters().getPreviewSize();
        final boolean portrait = isPortrait();
        decodeHandler.post(new Runnable() {
            @Override
            public void run() {
                final Result result = decode(data, size.width, size.height, portrait);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null && scanning && resultHandler != null) {
                            scanning = false;
                            resultHandler.handleResult(result);
                        } else {
                            requestFrame();
                        }
                    }
                });
            }
        });
    }

    private Result decode(byte[] data, int width, int height, boolean portrait) {
        if (portrait) {
            // 竖屏时预览帧是横向的，把亮度平面顺时针转 90 度
            byte[] rotated = new byte[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    rotated[x * height + height - y - 1] = data[x + y * width];
                }
            }
            data = rotated;
            int tmp = width;
            width = height;
            height = tmp;
        }
        try {
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            com.google.zxing.Result raw = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            return new Result(raw.getText(), BarcodeFormat.of(raw.getBarcodeFormat()));
        } catch (ReaderException | IllegalArgumentException e) {
            return null;
        } finally {
            reader.reset();
        }
    }
}
