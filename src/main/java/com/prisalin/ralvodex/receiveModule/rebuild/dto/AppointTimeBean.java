package com.prisalin.ralvodex.receiveModule.rebuild.dto;

import java.util.List;

public class AppointTimeBean {
    private boolean selected;
    private List<AppointTimeChild> children;
    private String time;
    private boolean expand;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public List<AppointTimeChild> getChildren() {
        return children;
    }

    public void setChildren(List<AppointTimeChild> children) {
        this.children = children;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean getExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }
}
