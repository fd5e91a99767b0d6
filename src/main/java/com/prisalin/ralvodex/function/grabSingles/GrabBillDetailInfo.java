/*
 * Plain data holder for a grab-order detail record: four public string fields with matching
 * getters and setters, so callers can use either form.
 */
package com.prisalin.ralvodex.function.grabSingles;

public class GrabBillDetailInfo {

    /**
     * Every value is kept as a string, reward and the scan time included; nothing is parsed or
     * checked here.
     */
    public String pick_carriage;
    public String pick_scan_time;
    public String reward;
    public String ship_id;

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
