package com.prisalin.ralvodex.function.main.info;

import java.io.Serializable;

/**
 * 会员订单二维码绑定结果，data 为提示信息，为空表示绑定成功
 */
public class flexoInfo implements Serializable {

    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
