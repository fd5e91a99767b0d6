package com.prisalin.yysmsnewsdk.imp;

import android.content.Context;
import android.text.TextUtils;

import com.prisalin.yysmsnewsdk.bean.CallInfoBean;
import com.prisalin.yysmsnewsdk.function.CnCaller;
import com.prisalin.yysmsnewsdk.interfaze.CallPhoneDelegate;
import com.prisalin.yysmsnewsdk.interfaze.YYCallStateCallback;

/**
 * 通道 6：网络直拨（CnCaller），拨打服务端下发的 xmail，未下发时拨收件号码
 */
public class CnPhoneCallDelegate implements CallPhoneDelegate {

    private final CnCaller mCaller;
    private final CallInfoBean mCallInfoBean;

    public CnPhoneCallDelegate(Context context, CallInfoBean callInfoBean) {
        mCaller = new CnCaller(context, callInfoBean);
        mCallInfoBean = callInfoBean;
    }

    @Override
    public void doDirectTask(Context context, String receiveMobile, YYCallStateCallback callStateCallback) {
        mCaller.doCallTask(TextUtils.isEmpty(mCallInfoBean.getXmail()) ? receiveMobile : mCallInfoBean.getXmail(), callStateCallback);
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
