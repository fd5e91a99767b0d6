/*
 * Holds one group of BigDistributeModel orders that share the key in orderAddress, with a
 * distance, a selection flag and counters, and serves those orders as children to
 * BaseExpandableRecyclerViewAdapter. OrderSorter sorts lists of these groups by this key or by
 * distance.
 */
package com.prisalin.ralvodex.function.sign.bean;

import com.prisalin.ralvodex.function.newsign.adapter.BaseExpandableRecyclerViewAdapter;
import com.prisalin.ralvodex.function.sign.net.BigDistributeModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址分组与实体对象
 */
public class GridSign implements BaseExpandableRecyclerViewAdapter.BaseGroupBean<BigDistributeModel> {
    /**
     * Group key: an address or the 未分组 fallback, or, for byTimeGroupedF, a whole-number frequency
     * string or 无频次.
     */
    private String orderAddress;  //根据地址分组

    public String getOrderAddress() {
        return orderAddress;
    }

    public void setOrderAddress(String orderAddress) {
        this.orderAddress = orderAddress;
    }

    /**
     * -1 means no distance; byDistanceGrouped places such groups after all measured ones.
     */
    private double distanceExpress = -1; //地理围栏距离
    //地址对应的多个订单
    public List<BigDistributeModel> expresses = new ArrayList<>();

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

    private boolean isSelected; // 是否选中（全部修改）


    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public int getChildrenCount() {
        return expresses.size();
    }

    public void changeChecked() {
        isSelected = !isSelected;
    }

    private String updateTime;
    private int specialChildCount;


    /**
     * A group with no orders cannot be expanded.
     */
    @Override
    public boolean isExpandable() {
        return getChildCount() > 0;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public int getSpecialChildCount() {
        return specialChildCount;
    }

    public void setSpecialChildCount(int specialChildCount) {
        this.specialChildCount = specialChildCount;
    }

    @Override
    public int getChildCount() {
        return expresses.size();
    }

    /**
     * An index at or past the end returns null instead of throwing; a negative index still reaches
     * List.get.
     */
    @Override
    public BigDistributeModel getChildAt(int index) {
        return expresses.size() <= index ? null : expresses.get(index);
    }
}
