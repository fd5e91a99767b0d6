package com.prisalin.sms_sdk.msg.db;

/**
 * 通讯录联系人
 */
public class MyContacts {

    public String name;
    public String phone;
}
