// Stand-in for the Alibaba face liveness SDK's liveness screen: the captcha screen's flow.
package com.alibaba.security.biometrics.face.auth;

public class FaceLivenessActivity extends FaceCaptchaActivity {
}
