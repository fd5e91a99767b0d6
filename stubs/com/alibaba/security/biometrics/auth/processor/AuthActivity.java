// Stand-in for the Alibaba face liveness SDK's screen base: its verification context (with the
// intent extras among the parameters), and the result handed back to the caller as the activity
// result: RESULT_OK with the response on success, RESULT_CANCELED with the error code otherwise.
package com.alibaba.security.biometrics.auth.processor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.security.biometrics.AuthContext;

public class AuthActivity extends Activity {

    public static final String KEY_ERROR_CODE = "errorCode";

    protected AuthContext authContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        authContext = AuthActivityProcessor.getAuthContext(getClass().getName());
        if (getIntent() != null && getIntent().getExtras() != null) {
            authContext.getAuthParams().putAll(getIntent().getExtras());
        }
    }

    public Bundle getAuthParams() {
        return authContext.getAuthParams();
    }

    protected void sendResponseSuccess(Bundle response) {
        Intent data = new Intent();
        if (response != null) {
            data.putExtras(response);
        }
        setResult(RESULT_OK, data);
    }

    protected void sendResponseError(int errorCode, Bundle response) {
        Intent data = new Intent();
        if (response != null) {
            data.putExtras(response);
        }
        data.putExtra(KEY_ERROR_CODE, errorCode);
        setResult(RESULT_CANCELED, data);
    }
}
