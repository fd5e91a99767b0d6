// Stand-in for the Alibaba face liveness SDK's captcha service. The liveness algorithm is not to be
// had: starting a captcha finishes it and reports ERROR_ALGORITHM_UNAVAILABLE to the callback on
// the main thread; frames are ignored.
package com.alibaba.security.biometrics.face.auth.service.captcha;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.security.biometrics.face.auth.FaceDetect;
import com.alibaba.security.biometrics.face.auth.model.captcha.FaceCaptchaData;
import com.alibaba.security.biometrics.face.auth.model.captcha.FaceCaptchaState;

public class FaceCaptchaService {

    public interface FaceCaptchaServiceCallback {
        void onSuccess(FaceCaptchaData data);

        void onFailed(int errorCode, FaceCaptchaData data);

        void onMessage(int messageCode);

        void onError(int errorCode);
    }

    private final FaceCaptchaData data;
    private final FaceCaptchaState state;
    private FaceCaptchaServiceCallback callback;
    private Rect displayRect;

    public FaceCaptchaService(Context context, FaceCaptchaData data, FaceCaptchaState state) {
        this.data = data;
        this.state = state;
    }

    public void setCallback(FaceCaptchaServiceCallback callback) {
        this.callback = callback;
    }

    public void setDisplayRect(Rect displayRect) {
        this.displayRect = displayRect;
    }

    public void startCaptcha() {
        state.setCurrentPhase(FaceCaptchaState.PHASE_FINISH);
        final FaceCaptchaServiceCallback target = callback;
        if (target != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    target.onFailed(FaceDetect.ERROR_ALGORITHM_UNAVAILABLE, data);
                }
            });
        }
    }

    public void doDetect(byte[] frame, Camera camera) {
    }

    public void stopCaptcha() {
        if (state.getCurrentPhase() != FaceCaptchaState.PHASE_FINISH) {
            state.setCurrentPhase(FaceCaptchaState.PHASE_INIT);
        }
    }
}
