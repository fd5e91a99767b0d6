/*
 * Groups waybills that share one delivery address into a selectable grid entry. It carries the
 * address, a distance, the waybill list, a selection flag and a special-item count that is set
 * separately.
 */
package com.prisalin.ralvodex.function.newsign.bean;

import com.prisalin.ralvodex.function.sign.net.BigDistributeModel;

import java.util.ArrayList;
import java.util.List;

public class GridSign {
    private String orderAddress;//地址
    /**
     * Starts at -1 until a distance is set, which keeps an unset distance apart from a real zero.
     */
    private double distanceExpress = -1;//距离
    private List<BigDistributeModel> expresses = new ArrayList<>();//运单列表
    private boolean isSelected;//选中
    private int specialChildCount;

    private String updateTime;

    public String getOrderAddress() {
        return orderAddress;
    }

    public void setOrderAddress(String orderAddress) {
        this.orderAddress = orderAddress;
    }

    public double getDistanceExpress() {
        return distanceExpress;
    }

    public void setDistanceExpress(double distanceExpress) {
        this.distanceExpress = distanceExpress;
    }

    public List<BigDistributeModel> getExpresses() {
        return expresses;
    }

    public void setExpresses(List<BigDistributeModel> expresses) {
        this.expresses = expresses;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Derived from the current waybill list rather than stored, so it follows items as they are
     * added; setting the list to null makes this call throw.
     */
    public int getChildrenCount() {
        return expresses.size();
    }

    public void changeChecked() {
        isSelected = !isSelected;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Not derived from expresses; it keeps whatever value was last set, and is zero by default.
     */
    public int getSpecialChildCount() {
        return specialChildCount;
    }

    public void setSpecialChildCount(int specialChildCount) {
        this.specialChildCount = specialChildCount;
    }

}
