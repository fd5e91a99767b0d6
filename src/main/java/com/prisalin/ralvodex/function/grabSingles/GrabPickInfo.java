/*
 * Holds the pick-up scan record for a grabbed pickup: scan time, waybill number, reward and
 * carriage code, all as strings. Each field is public and also has a plain getter and setter that
 * store the value unchanged.
 */
package com.prisalin.ralvodex.function.grabSingles;

/***
 * @desc:抢揽件时的揽件扫描信息
 */
public class GrabPickInfo {
    /** 揽件扫描时间 */
    public String pick_scan_time;

    /** 运单编号 */
    public String ship_id;

    /** 报酬 */
    public String reward;

    /** 所属车代码 */
    public String pick_carriage;

    public String getPick_scan_time() {
        return pick_scan_time;
    }

    public void setPick_scan_time(String pick_scan_time) {
        this.pick_scan_time = pick_scan_time;
    }

    public String getShip_id() {
        return ship_id;
    }

    public void setShip_id(String ship_id) {
        this.ship_id = ship_id;
    }

    /**
     * The reward is text, so a caller must parse it before doing any arithmetic.
     */
    public String getReward() {
        return reward;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }

    public String getPick_carriage() {
        return pick_carriage;
    }

    public void setPick_carriage(String pick_carriage) {
        this.pick_carriage = pick_carriage;
    }
}
