package com.prisalin.ralvodex.function.myClient.bean;

public class TagInfo {
    private String id;
    private String tagName;
    private String tag;
    private String tagId;

    public TagInfo() {
    }

    public TagInfo(String tag, String tagId) {
        this.tag = tag;
        this.tagId = tagId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }
}
