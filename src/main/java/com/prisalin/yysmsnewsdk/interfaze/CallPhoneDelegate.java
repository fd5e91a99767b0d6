package com.prisalin.yysmsnewsdk.interfaze;

import android.content.Context;

/**
 * 一个呼叫通道的实现：拨号与通话中的控制。
 */
public interface CallPhoneDelegate {

    void doDirectTask(Context context, String receiveMobile, YYCallStateCallback callStateCallback);

    void hangUp();

    void loadSpeakerSwitch();

    boolean muteSwitch();

    void onDestroy();

    void sendDtmf(int dtmf);

    void uploadSdkLog();
}
