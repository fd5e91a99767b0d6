package com.milavan.sdk.common.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * A parameter of an SMS template: its name in the text, what the courier sees, its value and the
 * limits of a value the courier types.
 */
public class SmsTemplateAttribute implements Serializable, Cloneable {

    public static final String VALUETYPE_NUMBER = "NUMBER";

    @JSONField(name = "title")
    private String title;
    @JSONField(name = "desp")
    private String desp;
    @JSONField(name = "value")
    private String value;
    /**
     * "CLIENT_EDITABLE_PARAMETER" for a value the courier types.
     */
    @JSONField(name = "type")
    private String type;
    @JSONField(name = "value_type")
    private String valueType;
    @JSONField(name = "max")
    private int max;
    @JSONField(name = "min")
    private int min;
    @JSONField(name = "suffix")
    private String suffix;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesp() {
        return desp;
    }

    public void setDesp(String desp) {
        this.desp = desp;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValueType() {
        return valueType;
    }

    public void setValueType(String valueType) {
        this.valueType = valueType;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    @Override
    public SmsTemplateAttribute clone() {
        try {
            return (SmsTemplateAttribute) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
