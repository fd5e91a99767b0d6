package com.prisalin.ralvodex.common.ui;

import com.prisalin.ralvodex.function.main.info.PostOfficeInfo;

/**
 * 把扫码得到的实名信息转为 RealNameMessage
 */
public class RealNameTransFrom {

    /**
     * 证件号以 81、82、83 开头的为港澳台居民居住证，其余为大陆居民身份证
     */
    public static RealNameMessage getRealName(PostOfficeInfo info) {
        RealNameMessage message = new RealNameMessage();
        String idCard = info.getSid();
        message.setIdCard(idCard);
        if (idCard != null && (idCard.startsWith("81") || idCard.startsWith("82") || idCard.startsWith("83"))) {
            message.setCardType("港澳台居民居住证");
        } else {
            message.setCardType("大陆居民身份证");
        }
        message.setUserName(info.getName());
        message.setInputType("scan");
        return message;
    }
}
