package com.milavan.pickview.city;

import com.milavan.pickview.adapter.PickerItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮上的一个地区；id 为它在上级列表中的下标
 */
public class AreaItemWrapper implements PickerItem {

    private final int id;

    private final AreaItem item;

    private List<AreaItemWrapper> children;

    public AreaItemWrapper(int id, AreaItem item) {
        this.id = id;
        this.item = item;
    }

    public int getId() {
        return id;
    }

    public AreaItem getItem() {
        return item;
    }

    public String getCode() {
        return item == null ? null : item.getKey();
    }

    @Override
    public String getDisplayText() {
        return item == null || item.getName() == null ? "" : item.getName();
    }

    /**
     * 下级地区，按需生成后保留
     */
    public List<AreaItemWrapper> getChildren() {
        if (children == null) {
            children = new ArrayList<AreaItemWrapper>();
            if (item != null) {
                List<AreaItem> list = item.getChildren();
                for (int i = 0; i < list.size(); i++) {
                    children.add(new AreaItemWrapper(i, list.get(i)));
                }
            }
        }
        return children;
    }
}
