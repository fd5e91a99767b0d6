// Stand-in for the Honeywell SwiftDecoder SDK (com.honeywell): the decoder facade the app drives.
// Decoding and decoder properties go to the licensed native decoder through DecodeManager; where
// its native library is missing (as here) nothing is decoded and properties are not set. The
// licence is never bypassed. Camera calls act on Camera_1_Manager. The SDK's own scan screen
// (sound, aimer, overlay text) is not rebuilt, so its settings are only kept.
package com.honeywell.barcode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.Camera;

import com.honeywell.camera1.Camera_1_Manager;
import com.honeywell.misc.HSMLog;
import com.honeywell.plugins.PluginManager;
import com.honeywell.plugins.SwiftPlugin;
import com.honeywell.plugins.decode.DecodeResultListener;

@SuppressWarnings("deprecation")
public class HSMDecoder {
    private static HSMDecoder instance;

    private final Context context;
    private final Camera_1_Manager camera;
    private boolean flashOnDecode;
    private boolean sound;
    private boolean aimer;
    private int aimerColor;
    private String overlayText;
    private int overlayTextColor;
    private WindowMode windowMode;
    private final Rect window = new Rect();

    private HSMDecoder(Context context) {
        this.context = context;
        camera = Camera_1_Manager.getInstance(context);
    }

    public static synchronized HSMDecoder getInstance(Context context) {
        if (instance == null) {
            instance = new HSMDecoder(context);
        }
        return instance;
    }

    public static synchronized void disposeInstance() {
        if (instance != null) {
            instance.camera.closeCamera();
            instance = null;
        }
    }

    /** The native decoder, or null when its library cannot be loaded. */
    private DecodeManager decoder() {
        try {
            return DecodeManager.getInstance(context);
        } catch (UnsatisfiedLinkError e) {
            HSMLog.e(e);
            return null;
        }
    }

    public HSMDecodeResult[] decodeImage(byte[] image, int width, int height, int stride) {
        DecodeManager decoder = decoder();
        if (decoder == null) {
            return new HSMDecodeResult[0];
        }
        HSMDecodeResult[] results = decoder.decode(image, width, height, stride);
        if (results.length > 0) {
            camera.setLastDecodedImage(image, width, height, stride);
        }
        return results;
    }

    public void setDecoderProperty(int property, int value) {
        DecodeManager decoder = decoder();
        if (decoder != null) {
            decoder.SetProperty(property, value);
        }
    }

    public void enableSymbology(int symbology) {
        setDecoderProperty(symbology, 1);
    }

    public void enableSymbology(int[] symbologies) {
        for (int symbology : symbologies) {
            setDecoderProperty(symbology, 1);
        }
    }

    public void disableSymbology(int symbology) {
        setDecoderProperty(symbology, 0);
    }

    public void disableSymbology(int[] symbologies) {
        for (int symbology : symbologies) {
            setDecoderProperty(symbology, 0);
        }
    }

    public boolean initCameraConnection() {
        try {
            camera.openCamera();
            return true;
        } catch (RuntimeException e) {
            HSMLog.e(e);
            return false;
        }
    }

    public boolean releaseCameraConnection() {
        camera.closeCamera();
        return true;
    }

    public void keepCameraInitialized(boolean keep) {
        camera.keepCameraInitialized = keep;
    }

    public void setActiveCamera(ActiveCamera activeCamera) {
        camera.setCameraFacing(activeCamera == ActiveCamera.FRONT_FACING
                ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK);
    }

    public void setAutofocus(String focusMode) {
        camera.setFocusMode(focusMode);
    }

    public void toggleFlash(boolean on) {
        camera.setTorch(on);
    }

    public void setWindowMode(WindowMode mode) {
        windowMode = mode;
    }

    public void setWindow(int left, int top, int width, int height) {
        window.set(left, top, left + width, top + height);
    }

    public void enableFlashOnDecode(boolean enable) {
        flashOnDecode = enable;
    }

    public void enableSound(boolean enable) {
        sound = enable;
    }

    public void enableAimer(boolean enable) {
        aimer = enable;
    }

    public void setAimerColor(int color) {
        aimerColor = color;
    }

    public void setOverlayText(String text) {
        overlayText = text;
    }

    public void setOverlayTextColor(int color) {
        overlayTextColor = color;
    }

    public void addResultListener(DecodeResultListener listener) {
        PluginManager.addResultListener(listener);
    }

    public void removeResultListener(DecodeResultListener listener) {
        PluginManager.removeResultListener(listener);
    }

    public void registerPlugin(SwiftPlugin plugin) {
        PluginManager.registerPlugin(plugin);
    }

    public void unRegisterPlugin(SwiftPlugin plugin) {
        PluginManager.unRegisterPlugin(plugin);
    }

    /** Would open the SDK's scan screen, which is not rebuilt: does nothing. */
    public void scanBarcode() {
        HSMLog.d("scanBarcode: the SDK scan screen is not available");
    }

    public Bitmap getLastDecodedImage() {
        return camera.getLastDecodedImage();
    }

    /** The part of the last decoded frame inside the bounds, or null before the first decode. */
    public Bitmap getLastBarcodeImage(BarcodeBounds bounds) {
        Bitmap image = camera.getLastDecodedImage();
        if (image == null) {
            return null;
        }
        Rect r = bounds.getBoundingRect();
        return Bitmap.createBitmap(image, r.left, r.top, Math.max(1, r.width()), Math.max(1, r.height()));
    }
}
