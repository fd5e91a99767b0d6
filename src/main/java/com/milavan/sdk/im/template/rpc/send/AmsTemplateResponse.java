package com.milavan.sdk.im.template.rpc.send;

import com.milavan.sdk.top.model.ApiModel;

/**
 * The texts of a filled message template.
 */
public class AmsTemplateResponse implements ApiModel {

    private String[] list;

    public String[] getList() {
        return list;
    }

    public void setList(String[] list) {
        this.list = list;
    }

}
