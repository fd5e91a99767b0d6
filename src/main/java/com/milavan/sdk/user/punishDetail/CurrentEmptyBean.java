package com.milavan.sdk.user.punishDetail;

import com.milavan.sdk.common.base.MTSimpleAdapter.bean.IItemBean;

/**
 * The row shown when no punishment is in force.
 */
public class CurrentEmptyBean implements IItemBean {

    private String desc;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

}
