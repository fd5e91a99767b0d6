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
        phoneNum = field(items, 0);
        myPhoneNum = field(items, 1);
        expressNumber = field(items, 2);
        expressType = field(items, 3);
        try {
            startTime = items.length > 4 ? Long.parseLong(items[4]) : 0;
        } catch (NumberFormatException e) {
            startTime = 0;
        }
    }

    private static String field(String[] items, int i) {
        return items.length > i && !"null".equals(items[i]) ? items[i] : null;
    }

    @Override
    public String toString() {
        return phoneNum + "|" + myPhoneNum + "|" + expressNumber + "|" + expressType + "|" + startTime;
    }
}
