package com.dortanex.core;

/**
 * 待同步到服务端的本地呼叫。toString 与 VIPCallInfo(String) 互为存取格式：各字段以 | 分隔。
 */
class VIPCallInfo {
    String phoneNum;
    String myPhoneNum;
    String expressNumber;
    String expressType;
    long startTime;

    VIPCallInfo(String info) {
        String[] items = info.split("\\|", -1);
        phoneNum = items.length > 0 ? items[0] : null;
        myPhoneNum = items.length > 1 ? items[1] : null;
        expressNumber = items.length > 2 ? items[2] : null;
        expressType = items.length > 3 ? items[3] : null;
        try {
            startTime = items.length > 4 ? Long.parseLong(items[4]) : 0;
        } catch (NumberFormatException e) {
            startTime = 0;
        }
    }

    @Override
    public String toString() {
        return phoneNum + "|" + myPhoneNum + "|" + expressNumber + "|" + expressType + "|" + startTime;
    }
}
