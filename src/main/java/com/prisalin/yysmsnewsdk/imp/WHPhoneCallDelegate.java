package com.prisalin.yysmsnewsdk.imp;

import android.content.Context;

import com.prisalin.yysmsnewsdk.bean.CallInfoBean;
import com.prisalin.yysmsnewsdk.function.DirectCaller;
import com.prisalin.yysmsnewsdk.interfaze.CallPhoneDelegate;
import com.prisalin.yysmsnewsdk.interfaze.YYCallStateCallback;

/**
 * 通道 1：SIP 直拨（DirectCaller，pjsua2）
 */
public class WHPhoneCallDelegate implements CallPhoneDelegate {

    private final DirectCaller mCaller;

    public WHPhoneCallDelegate(Context context, CallInfoBean callInfoBean) {
        mCaller = new DirectCaller(context, callInfoBean);
    }

    @Override
    public void doDirectTask(Context context, String receiveMobile, YYCallStateCallback callStateCallback) {
        mCaller.doCallTask(receiveMobile, callStateCallback);
    }

    @Override
    public void hangUp() {
        mCaller.stopCallTask();
    }

    @Override
    public void loadSpeakerSwitch() {
        mCaller.loudspeakerSwitch();
    }

    @Override
    public boolean muteSwitch() {
        return mCaller.muteSwitch();
    }

    @Override
    public void onDestroy() {
        mCaller.onDestroy();
    }

    @Override
    public void sendDtmf(int dtmf) {
        mCaller.sendDtmf(String.valueOf(dtmf));
    }

    @Override
    public void uploadSdkLog() {
        mCaller.uploadSdkLog();
    }
}
