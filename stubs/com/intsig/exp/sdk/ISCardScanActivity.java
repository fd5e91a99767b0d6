// Stand-in for the IntSig scan screen (com.intsig.exp.sdk). Scanning needs the recognizer, whose
// licence (EXTRA_KEY_APP_KEY) is always refused here (see ExpScannerCardUtil): the screen hands
// its layout to the listener, then reports the refusal through resultErrorCallBack.
package com.intsig.exp.sdk;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Bundle;
import android.widget.RelativeLayout;

import java.util.List;

@SuppressWarnings("deprecation")
public class ISCardScanActivity extends Activity {
    public interface OnCardResultListener {
        void updatePreviewUICallBack(Activity activity, RelativeLayout previewLayout, Camera camera);

        void resultSuccessCallback(String result, String image);

        void resultSuccessKeepPreviewCallback(String result, String image, int reason);

        void resultErrorCallBack(int errorCode);
    }

    private static OnCardResultListener listener;

    public static void setListener(OnCardResultListener l) {
        listener = l;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RelativeLayout layout = new RelativeLayout(this);
        setContentView(layout);
        int code = new ExpScannerCardUtil().initRecognizer(this, getIntent().getStringExtra("EXTRA_KEY_APP_KEY"));
        if (listener != null) {
            listener.updatePreviewUICallBack(this, layout, null);
            listener.resultErrorCallBack(code);
        } else {
            finish();
        }
    }

    public static void turnLightOn(Camera camera) {
        setFlash(camera, Camera.Parameters.FLASH_MODE_TORCH);
    }

    public static void turnLightOff(Camera camera) {
        setFlash(camera, Camera.Parameters.FLASH_MODE_OFF);
    }

    private static void setFlash(Camera camera, String mode) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        List<String> modes = parameters.getSupportedFlashModes();
        if (modes != null && modes.contains(mode)) {
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
        }
    }
}
