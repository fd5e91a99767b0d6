package com.prisalin.ralvodex.function.grabSingles;

public class GrabSinglesInfo {
    private String first_km_cost;
    private String first_km_cost_accross;
    private String first_km;
    private String first_km_accross;
    private String freight;
    private String latitude;
    private String longitude;
    private String remark;
    private String sendendtime;
    private String add_km_cost;
    private String add_km_cost_accross;
    private String grabbill_cross_org;
    private String grabbill_range;
    private String order_id;
    private String receiver_address;
    private String sender_address;
    private boolean allowGrab;
    private String grabbill_reward;
    private String sendstarttime;

    public String getFirst_km_cost() {
        return first_km_cost;
    }

    public void setFirst_km_cost(String first_km_cost) {
        this.first_km_cost = first_km_cost;
    }

    public String getFirst_km_cost_accross() {
        return first_km_cost_accross;
    }

    public void setFirst_km_cost_accross(String first_km_cost_accross) {
        this.first_km_cost_accross = first_km_cost_accross;
    }

    public String getFirst_km() {
        return first_km;
    }

    public void setFirst_km(String first_km) {
        this.first_km = first_km;
    }

    public String getFirst_km_accross() {
        return first_km_accross;
    }

    public void setFirst_km_accross(String first_km_accross) {
        this.first_km_accross = first_km_accross;
    }

    public String getFreight() {
        return freight;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getSendendtime() {
        return sendendtime;
    }

    public void setSendendtime(String sendendtime) {
        this.sendendtime = sendendtime;
    }

    public String getAdd_km_cost() {
        return add_km_cost;
    }

    public void setAdd_km_cost(String add_km_cost) {
        this.add_km_cost = add_km_cost;
    }

    public String getAdd_km_cost_accross() {
        return add_km_cost_accross;
    }

    public void setAdd_km_cost_accross(String add_km_cost_accross) {
        this.add_km_cost_accross = add_km_cost_accross;
    }

    public String getGrabbill_cross_org() {
        return grabbill_cross_org;
    }

    public void setGrabbill_cross_org(String grabbill_cross_org) {
        this.grabbill_cross_org = grabbill_cross_org;
    }

    public String getGrabbill_range() {
        return grabbill_range;
    }

    public void setGrabbill_range(String grabbill_range) {
        this.grabbill_range = grabbill_range;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getReceiver_address() {
        return receiver_address;
    }

    public void setReceiver_address(String receiver_address) {
        this.receiver_address = receiver_address;
    }

    public String getSender_address() {
        return sender_address;
    }

    public void setSender_address(String sender_address) {
        this.sender_address = sender_address;
    }

    public boolean isAllowGrab() {
        return allowGrab;
    }

    public void setAllowGrab(boolean allowGrab) {
        this.allowGrab = allowGrab;
    }

    public String getGrabbill_reward() {
        return grabbill_reward;
    }

    public void setGrabbill_reward(String grabbill_reward) {
        this.grabbill_reward = grabbill_reward;
    }

    public String getSendstarttime() {
        return sendstarttime;
    }

    public void setSendstarttime(String sendstarttime) {
        this.sendstarttime = sendstarttime;
    }
}
