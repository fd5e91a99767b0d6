package com.milavan.sdk.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * An SMS template: its text with "${name}" placeholders and the parameters that fill them. A
 * template the courier saved with own values has its own private id.
 */
public class SmsTemplate implements Serializable, Cloneable, Parcelable {

    @JSONField(name = "template_id")
    private String templateId;
    @JSONField(name = "template_private_id")
    private String templatePrivateId;
    @JSONField(name = "template_name")
    private String templateName;
    @JSONField(name = "title")
    private String title;
    @JSONField(name = "content")
    private String content;
    @JSONField(name = "type")
    private String type;
    @JSONField(name = "color")
    private int color;
    @JSONField(name = "create_time")
    private long createTime;
    @JSONField(name = "parameters")
    private Parameters parameters = new Parameters();
    private boolean isSectionHeader;

    /**
     * The parameters of a template.
     */
    public static class Parameters implements Serializable {
        @JSONField(name = "parameter")
        private SmsTemplateAttribute[] parameters = new SmsTemplateAttribute[0];

        public SmsTemplateAttribute[] getParameters() {
            return parameters;
        }

        public void setParameters(SmsTemplateAttribute[] parameters) {
            this.parameters = parameters;
        }
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getTemplatePrivateId() {
        return templatePrivateId;
    }

    public void setTemplatePrivateId(String templatePrivateId) {
        this.templatePrivateId = templatePrivateId;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public Parameters getParameters() {
        return parameters;
    }

    public void setParameters(Parameters parameters) {
        this.parameters = parameters;
    }

    public boolean isSectionHeader() {
        return isSectionHeader;
    }

    public void setIsSectionHeader(boolean isSectionHeader) {
        this.isSectionHeader = isSectionHeader;
    }

    /**
     * The text with each "${name}" replaced by the value of the parameter of that name (its
     * description while it has no value).
     */
    public String getRealContent() {
        return fill(content, parameters == null ? null : parameters.getParameters());
    }

    public static String fill(String content, SmsTemplateAttribute[] attributes) {
        if (content == null || attributes == null) {
            return content;
        }
        String text = content;
        for (SmsTemplateAttribute attribute : attributes) {
            if (attribute == null || attribute.getTitle() == null) {
                continue;
            }
            String value = attribute.getValue() != null && attribute.getValue().length() > 0 ? attribute.getValue()
                    : (attribute.getDesp() != null ? attribute.getDesp() : "");
            text = text.replace("${" + attribute.getTitle() + "}", value);
        }
        return text;
    }

    /**
     * A copy whose parameters can be changed without changing this template.
     */
    @Override
    public Object clone() {
        try {
            SmsTemplate copy = (SmsTemplate) super.clone();
            if (parameters != null) {
                copy.parameters = new Parameters();
                SmsTemplateAttribute[] source = parameters.getParameters();
                SmsTemplateAttribute[] target = new SmsTemplateAttribute[source.length];
                for (int i = 0; i < source.length; i++) {
                    target[i] = source[i] == null ? null : source[i].clone();
                }
                copy.parameters.setParameters(target);
            }
            return copy;
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    // Parcelled as its JSON text, so every field the JSON carries survives.
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(JSON.toJSONString(this));
    }

    public static final Creator<SmsTemplate> CREATOR = new Creator<SmsTemplate>() {
        @Override
        public SmsTemplate createFromParcel(Parcel in) {
            return JSON.parseObject(in.readString(), SmsTemplate.class);
        }

        @Override
        public SmsTemplate[] newArray(int size) {
            return new SmsTemplate[size];
        }
    };
}
