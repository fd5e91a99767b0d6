package com.milavan.wireless.im.message.creator;

import java.util.Map;

/**
 * 导航卡片消息内容：flag 为卡片类型，bizData 为卡片数据，navUrl 为点击打开的页面
 */
public class NavMessageContent {

    private String flag;

    private String navUrl;

    private Map<String, String> bizData;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getNavUrl() {
        return navUrl;
    }

    public void setNavUrl(String navUrl) {
        this.navUrl = navUrl;
    }

    public Map<String, String> getBizData() {
        return bizData;
    }

    public void setBizData(Map<String, String> bizData) {
        this.bizData = bizData;
    }
}
