/*
 * Result of an appointment-time check: show a titled dialog, or upload a time for a mail number.
 */
package com.prisalin.ralvodex.receiveModule.rebuild.manager;

/**
 * 预约时间监听
 */
public interface ICheckAppointTimeListener {
    void showDialog( String title, String msg);
    void doUpload( String mailNo, String time);
}
