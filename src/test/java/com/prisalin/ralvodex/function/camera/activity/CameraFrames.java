package com.prisalin.ralvodex.function.camera.activity;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;

import java.util.ArrayList;
import java.util.Arrays;

import org.robolectric.shadows.ShadowSurfaceView;

/** The phone's camera in front of a parcel: the preview surface comes up and the camera delivers a frame showing a barcode. */
public final class CameraFrames {
    private CameraFrames() {
    }

    /** The preview surface of a scan screen comes up, as the window shows it. */
    public static void surfaceUp(SurfaceView surface) {
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
            callback.surfaceChanged(holder, PixelFormat.RGBA_8888, surface.getWidth(), surface.getHeight());
        }
    }

    /** The camera's next preview frame shows the code as a CODE 128 barcode. */
    public static void show(Camera camera, String code) throws Exception {
        shadowOf(camera).invokePreviewCallback(frameShowing(camera, code));
    }

    /** An NV21 preview frame of the camera's size with the code's bars across it (turned a quarter, as the camera sees the upright parcel). */
    static byte[] frameShowing(Camera camera, String code) throws Exception {
        Camera.Size size = camera.getParameters().getPreviewSize();
        int width = size.width;
        int height = size.height;
        BitMatrix bars = new Code128Writer().encode(code, BarcodeFormat.CODE_128, height * 3 / 4, 1);
        byte[] frame = new byte[width * height * 3 / 2];
        Arrays.fill(frame, (byte) 0xF0);
        int left = (height - bars.getWidth()) / 2;
        for (int y = 0; y < height; y++) {
            int column = height - 1 - y - left;
            boolean dark = column >= 0 && column < bars.getWidth() && bars.get(column, 0);
            for (int x = 0; x < width; x++) {
                frame[y * width + x] = dark ? (byte) 0x10 : (byte) 0xF0;
            }
        }
        return frame;
    }
}
