package com.prisalin.clddst.function.wallet.bean;

/**
 * 收支记录类型：type 为名称，code 为查询代码
 */
public class YDPTypeBean {
    private String type;
    private String code;
    private boolean selected;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
