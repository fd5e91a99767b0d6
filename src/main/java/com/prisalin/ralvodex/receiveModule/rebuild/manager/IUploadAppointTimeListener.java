/*
 * Reports whether changing an appointment time succeeded, or failed with a message.
 */
package com.prisalin.ralvodex.receiveModule.rebuild.manager;

/**
 * 修改预约时间
 */
public interface IUploadAppointTimeListener {
    void uploadSuccess();
    void uploadFails(String msg);
}
