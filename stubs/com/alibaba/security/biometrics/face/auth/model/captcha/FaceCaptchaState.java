// Stand-in for the Alibaba face liveness SDK's captcha progress.
package com.alibaba.security.biometrics.face.auth.model.captcha;

public class FaceCaptchaState {

    public static final int PHASE_INIT = 0;
    public static final int PHASE_FINISH = 2;

    private int currentPhase = PHASE_INIT;

    public int getCurrentPhase() {
        return currentPhase;
    }

    public void setCurrentPhase(int currentPhase) {
        this.currentPhase = currentPhase;
    }
}
