/*
 * Holds one grab-order entry as string fields: the shipping window, sender and receiver addresses,
 * remark, freight, reward, order id and coordinates, plus two parallel fee schedules, a cross-area
 * switch and a flag saying whether the entry may be grabbed. It has no logic. Every field has a
 * getter and setter that store and return the value unchanged. The first ten fields are also
 * public, so callers can bypass the accessors and reach the same storage. Numbers such as
 * coordinates and fee amounts are kept as text, so the caller must parse them and handle null or
 * malformed values.
 */
package com.prisalin.ralvodex.function.grabSingles;

/**
 * @desc:抢单信息
 */
public class GrabBillInfo {
    /** 托运开始时间 */
    public String sendstarttime;

    /** 托运结束时间 */
    public String sendendtime;

    /** 收件地址 */
    public String receiver_address;

    /** 寄件地址 */
    public  String sender_address;

    /** 备注信息 */
    public String remark;

    /** 邮费信息 */
    public String freight;

    /** 抢单赏金 */
    public  String grabbill_reward;

    /** 运单编号 */
    public String order_id;

    /** 经度 */
    public String longitude;

    /** 纬度 */
    public String latitude;

    /** 首公里距离数 */
    private  String first_km;

    /** 首公里运费数额 */
    private  String first_amount;

    /** 续公里运费数额 */
    private  String addtional_amount;

    /** 跨区首公里距离数 */
    private  String first_km_accross;

    /** 跨区首公里运费数额 */
    private  String first_amount_accross;

    /** 跨区续公里运费数额 */
    private  String addtional_amount_accross;

    /** 抢单跨区开关 */
    private  String grabbill_cross_org;

    /** 是否允许抢单 */
    private boolean allowGrab;

    /**
     * The shipping window is stored as two independent strings; nothing here checks their format
     * or that the start comes before the end.
     */
    public String getSendstarttime() {
        return sendstarttime;
    }

    public void setSendstarttime(String sendstarttime) {
        this.sendstarttime = sendstarttime;
    }

    public String getSendendtime() {
        return sendendtime;
    }

    public void setSendendtime(String sendendtime) {
        this.sendendtime = sendendtime;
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

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getFreight() {
        return freight;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    /**
     * The reward is held as text beside freight, with no link between the two values.
     */
    public String getGrabbill_reward() {
        return grabbill_reward;
    }

    public void setGrabbill_reward(String grabbill_reward) {
        this.grabbill_reward = grabbill_reward;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    /**
     * Longitude and latitude are separate strings, so a caller must parse both before using them
     * as a position.
     */
    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    /**
     * The fields from here on are private and reachable only through these accessors, unlike the
     * public fields above.
     */
    public String getFirst_km() {
        return first_km;
    }

    public void setFirst_km(String first_km) {
        this.first_km = first_km;
    }

    public String getFirst_amount() {
        return first_amount;
    }

    public void setFirst_amount(String first_amount) {
        this.first_amount = first_amount;
    }

    public String getAddtional_amount() {
        return addtional_amount;
    }

    public void setAddtional_amount(String addtional_amount) {
        this.addtional_amount = addtional_amount;
    }

    /**
     * These three cross-area values mirror first_km, first_amount and addtional_amount one for
     * one, and their accessors keep the same spelling.
     */
    public String getFirst_km_accross() {
        return first_km_accross;
    }

    public void setFirst_km_accross(String first_km_accross) {
        this.first_km_accross = first_km_accross;
    }

    public String getFirst_amount_accross() {
        return first_amount_accross;
    }

    public void setFirst_amount_accross(String first_amount_accross) {
        this.first_amount_accross = first_amount_accross;
    }

    public String getAddtional_amount_accross() {
        return addtional_amount_accross;
    }

    public void setAddtional_amount_accross(String addtional_amount_accross) {
        this.addtional_amount_accross = addtional_amount_accross;
    }

    /**
     * The switch is stored as a String rather than a boolean; this class does not interpret its
     * values.
     */
    public String getGrabbill_cross_org() {
        return grabbill_cross_org;
    }

    public void setGrabbill_cross_org(String grabbill_cross_org) {
        this.grabbill_cross_org = grabbill_cross_org;
    }

    /**
     * A primitive boolean, so it reads false until setAllowGrab is called.
     */
    public boolean isAllowGrab() {
        return allowGrab;
    }

    public void setAllowGrab(boolean allowGrab) {
        this.allowGrab = allowGrab;
    }
}
