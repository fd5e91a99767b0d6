/*
 * Integer status codes for speech recognition, used as Handler message what values and as the
 * stored status in SpeechTool.
 */
package com.prisalin.ralvodex.receiveModule.order.baidu;

/**
 * 语音识别的状态常量
 */
public interface IStatus {

    int STATUS_NONE = 2;   // 初始状态
    int STATUS_WAITING_READY = 8001;   // 识别准备状态
    int WHAT_MESSAGE_STATUS = 9001;
    int STATUS_WAKEUP_SUCCESS = 7001;   // 唤醒成功状态
    int STATUS_WAKEUP_EXIT = 7003;   // 唤醒结束状态
    int STATUS_READY = 3;
    int STATUS_SPEAKING = 4;            //检测到说话
    int STATUS_RECOGNITION = 5;
    /**
     * SpeechTool checks for 6 to deliver results.
     */
    int STATUS_FINISHED = 6;            // 语音结束
    int STATUS_LONG_SPEECH_FINISHED = 7;
    int STATUS_STOPPED = 10;

}
