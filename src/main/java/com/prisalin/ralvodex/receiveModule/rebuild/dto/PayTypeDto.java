/*
 * Serializable holder for one payment option as shown in a selectable list, combining an English
 * code, Chinese label, description and tip text with two independent flags, whether it is selected
 * and whether it may be selected.
 */
package com.prisalin.ralvodex.receiveModule.rebuild.dto;

import java.io.Serializable;

/**
 * 支付方式
 */
public class PayTypeDto implements Serializable {
    /**
     * The getter is isSelect() and the setter setSelect(), so the boolean accessor names do not
     * mirror the field name.
     */
    private boolean isSelect;//是否选中
    /**
     * Kept apart from isSelect; nothing here stops an option from being selected while canBeSelect
     * is false.
     */
    private boolean canBeSelect;
    private String paytypeEn;
    private String paytypeCn;
    private String paytypeDes;//描述
    private String paytypeTips;//提示

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getPaytypeEn() {
        return paytypeEn;
    }

    public void setPaytypeEn(String paytypeEn) {
        this.paytypeEn = paytypeEn;
    }

    public String getPaytypeCn() {
        return paytypeCn;
    }

    public void setPaytypeCn(String paytypeCn) {
        this.paytypeCn = paytypeCn;
    }

    public String getPaytypeDes() {
        return paytypeDes;
    }

    public void setPaytypeDes(String paytypeDes) {
        this.paytypeDes = paytypeDes;
    }

    public String getPaytypeTips() {
        return paytypeTips;
    }

    public void setPaytypeTips(String paytypeTips) {
        this.paytypeTips = paytypeTips;
    }

    public boolean isCanBeSelect() {
        return canBeSelect;
    }

    public void setCanBeSelect(boolean canBeSelect) {
        this.canBeSelect = canBeSelect;
    }
}
