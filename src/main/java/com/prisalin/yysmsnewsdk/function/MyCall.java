package com.prisalin.yysmsnewsdk.function;

import org.pjsip.pjsua2.Call;
import org.pjsip.pjsua2.OnCallStateParam;

/**
 * SIP 通话：状态变化转给 MyApp.observer
 */
public class MyCall extends Call {

    public MyCall(MyAccount acc, int callId) {
        super(acc, callId);
    }

    @Override
    public void onCallState(OnCallStateParam prm) {
        if (MyApp.observer != null) {
            MyApp.observer.notifyCallState(this);
        }
    }
}
