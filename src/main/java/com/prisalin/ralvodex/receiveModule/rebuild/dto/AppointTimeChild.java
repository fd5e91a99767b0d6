package com.prisalin.ralvodex.receiveModule.rebuild.dto;

public class AppointTimeChild {
    private boolean selected;
    private String time;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
