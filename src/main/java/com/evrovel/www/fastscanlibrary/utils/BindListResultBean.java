package com.evrovel.www.fastscanlibrary.utils;

import java.util.List;

/**
 * 账号已绑定的设备列表
 */
public class BindListResultBean {
    private String code;
    private String msg;
    // 已绑定设备的设备号
    private List<String> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}
