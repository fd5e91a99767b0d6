/*
 * Holds one group for an expandable list: a list of DistributeModel children plus display fields
 * such as destination, distance, update time and a selection flag. The child count, child lookup
 * and expandability that BaseGroupBean requires all come from the expresses list, so a group with
 * no children reports itself as not expandable.
 */
package com.prisalin.ralvodex.function.newsign.rebuild.bean;

import com.prisalin.ralvodex.common.bean.model.DistributeModel;
import com.prisalin.ralvodex.function.newsign.adapter.BaseExpandableRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class GridSignRebuild implements BaseExpandableRecyclerViewAdapter.BaseGroupBean<DistributeModel> {

    private boolean isSpecial;
    private String orderAddress; // 目的地→ 全网件详情
    /**
     * Stays -1 until setDistanceExpress is called, which keeps an unset distance apart from a real
     * distance of zero.
     */
    private double distanceExpress = -1; // 距离快递员距离 全网件详情
    private String updateTime; // 更新时间 签收搜索界面全网件详情
    private int specialChildCount; // 特殊件进行补拍或修改照片的数量

    public boolean isSpecial() {
        return isSpecial;
    }

    public void setSpecial(boolean special) {
        isSpecial = special;
    }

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

    /**
     * On null this returns a new empty list that is not stored in the field, so adding to it
     * leaves the group unchanged.
     */
    public List<DistributeModel> getExpresses() {
        if (expresses == null){
            return new ArrayList<>();
        }
        return expresses;
    }

    public void setExpresses(List<DistributeModel> expresses) {
        this.expresses = expresses;
    }

    public List<DistributeModel> expresses = new ArrayList<>(); // 全网件详情

    private boolean isSelected; // 当前组件是否选中

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public int getChildrenCount(){
        return expresses.size();
    }

    /**
     * Inverts isSelected, so two calls restore the starting value.
     */
    public void changeChecked() {
        isSelected = !isSelected;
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

    @Override
    public DistributeModel getChildAt(int position) {
        // Returns null instead of throwing at or past the end: with 3 children, position 3 gives
        // null. The position must not be negative.
        return expresses.size() <= position ? null : expresses.get(position);
    }

    @Override
    public boolean isExpandable() {
        return getChildCount() > 0;
    }
}
