package com.milavan.pickview.city;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个行政区：六位区划码、名称、上级区划码和下级列表
 */
public class AreaItem {

    private final String key;

    private final String name;

    private String parentKey;

    private final List<AreaItem> children = new ArrayList<AreaItem>();

    public AreaItem(String key, String name) {
        this.key = key;
        this.name = name;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public AreaType getType() {
        return AreaType.judgeType(key);
    }

    public String getParentKey() {
        return parentKey;
    }

    public void setParentKey(String parentKey) {
        this.parentKey = parentKey;
    }

    public List<AreaItem> getChildren() {
        return children;
    }
}
