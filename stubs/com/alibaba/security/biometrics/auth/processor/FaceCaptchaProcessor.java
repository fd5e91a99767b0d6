// Stand-in for the Alibaba face liveness SDK's captcha flow processor (held by the captcha screen).
package com.alibaba.security.biometrics.auth.processor;

public class FaceCaptchaProcessor {
}
