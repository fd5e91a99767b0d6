package com.prisalin.yysmsnewsdk.function;

import org.pjsip.pjsua2.Account;
import org.pjsip.pjsua2.AccountConfig;
import org.pjsip.pjsua2.OnIncomingCallParam;
import org.pjsip.pjsua2.OnRegStateParam;

/**
 * SIP 账号：注册状态和来电转给 MyApp.observer
 */
public class MyAccount extends Account {

    public AccountConfig cfg;

    public MyAccount(AccountConfig config) {
        super();
        cfg = config;
    }

    @Override
    public void onRegState(OnRegStateParam prm) {
        if (MyApp.observer != null) {
            MyApp.observer.notifyRegState(prm.getCode(), prm.getReason(), (int) prm.getExpiration());
        }
    }

    @Override
    public void onIncomingCall(OnIncomingCallParam prm) {
        MyCall call = new MyCall(this, prm.getCallId());
        if (MyApp.observer != null) {
            MyApp.observer.notifyIncomingCall(call);
        }
    }
}
