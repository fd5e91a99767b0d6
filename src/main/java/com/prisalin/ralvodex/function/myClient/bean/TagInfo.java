package com.prisalin.ralvodex.function.myClient.bean;

import java.util.Objects;

/**
 * 标签：名称与 id；名称与 id 都相同的为同一个标签（标签选择时按此查找、去掉已选的）
 */
public class TagInfo {
    private String id;
    private String tagName;

    public TagInfo() {
    }

    public TagInfo(String tagName, String id) {
        this.tagName = tagName;
        this.id = id;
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

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TagInfo)) {
            return false;
        }
        TagInfo other = (TagInfo) o;
        return Objects.equals(id, other.id) && Objects.equals(tagName, other.tagName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, tagName);
    }
}
