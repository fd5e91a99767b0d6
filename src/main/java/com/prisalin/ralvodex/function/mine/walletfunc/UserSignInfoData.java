/*
 * Plain holder for one entry of the signing list: name, date, detail jump URL and channel code,
 * each stored and returned unchanged.
 */
package com.prisalin.ralvodex.function.mine.walletfunc;

/**
 * @description: 用户签约列表信息
 */
public class UserSignInfoData {
    /**
     * 签约名字
     */
    private String signName;

    /**
     * 签约时间
     */
    private String signDate;

    /**
     * 签约详情跳转地址
     */
    private String signJumpUrl;

    /**
     * 签约通道标识
     */
    private String signChannelCode;

    public String getSignName() {
        return signName;
    }

    public String getSignDate() {
        return signDate;
    }

    public String getSignJumpUrl() {
        return signJumpUrl;
    }

    public String getSignChannelCode() {
        return signChannelCode;
    }

    public void setSignName(String signName) {
        this.signName = signName;
    }

    public void setSignDate(String signDate) {
        this.signDate = signDate;
    }

    public void setSignJumpUrl(String signJumpUrl) {
        this.signJumpUrl = signJumpUrl;
    }

    /**
     * No validation and no derived fields: every setter copies its argument as given, including
     * null.
     */
    public void setSignChannelCode(String signChannelCode) {
        this.signChannelCode = signChannelCode;
    }
}
