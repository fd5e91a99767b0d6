package com.milavan.sdk.module;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;

/**
 * One sent SMS batch: its template, text, time and counts.
 */
public class SendRecord implements Parcelable {

    private long id;
    private String templateName;
    private String templateTitle;
    private int templateColor;
    private String context;
    private long createTime;
    private String timeDesc;
    private int totalNum;
    private int failedNum;
    private boolean section;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public String getTemplateTitle() {
        return templateTitle;
    }

    public void setTemplateTitle(String templateTitle) {
        this.templateTitle = templateTitle;
    }

    public int getTemplateColor() {
        return templateColor;
    }

    public void setTemplateColor(int templateColor) {
        this.templateColor = templateColor;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getTimeDesc() {
        return timeDesc;
    }

    public void setTimeDesc(String timeDesc) {
        this.timeDesc = timeDesc;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public int getFailedNum() {
        return failedNum;
    }

    public void setFailedNum(int failedNum) {
        this.failedNum = failedNum;
    }

    public boolean isSection() {
        return section;
    }

    @JSONField(name = "section")
    public void setIsSection(boolean section) {
        this.section = section;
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

    public static final Creator<SendRecord> CREATOR = new Creator<SendRecord>() {
        @Override
        public SendRecord createFromParcel(Parcel in) {
            return JSON.parseObject(in.readString(), SendRecord.class);
        }

        @Override
        public SendRecord[] newArray(int size) {
            return new SendRecord[size];
        }
    };
}
