package com.prisalin.yysmsnewsdk.imp;

import android.content.Context;

import com.prisalin.yysmsnewsdk.bean.CallInfoBean;
import com.prisalin.yysmsnewsdk.function.SipCaller;
import com.prisalin.yysmsnewsdk.interfaze.CallPhoneDelegate;
import com.prisalin.yysmsnewsdk.interfaze.YYCallStateCallback;

/**
 * 通道 3/7：SIP 呼叫（SipCaller）
 */
public class SipPhoneCallDelegate implements CallPhoneDelegate {

    private final SipCaller mCaller;

    public SipPhoneCallDelegate(Context context, CallInfoBean callInfoBean) {
        mCaller = new SipCaller(context, callInfoBean);
    }

    @Override
    public void doDirectTask(Context context, String receiveMobile, YYCallStateCallback callStateCallback) {
        mCaller.doCallTask(receiveMobile, callStateCallback);
    }

    @Override
    public void hangUp() {
        mCaller.hangUp();
    }

    @Override
    public void loadSpeakerSwitch() {
        mCaller.loadSpeakerSwitch();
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
        mCaller.sendDtmf(dtmf);
    }

    @Override
    public void uploadSdkLog() {
        mCaller.uploadSdkLog();
    }
}
