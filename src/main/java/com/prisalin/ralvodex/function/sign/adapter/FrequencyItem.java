/*
 * Holds a frequency's display name and its order count as a plain mutable pair with getters and
 * setters.
 */
package com.prisalin.ralvodex.function.sign.adapter;

public class FrequencyItem {
    private String frequencyName;
    /**
     * No range is enforced; the value is whatever the constructor or setter receives.
     */
    private int orderCount;

    public FrequencyItem(String frequencyName, int orderCount) {
        this.frequencyName = frequencyName;
        this.orderCount = orderCount;
    }

    public String getFrequencyName() {
        return frequencyName;
    }

    public void setFrequencyName(String frequencyName) {
        this.frequencyName = frequencyName;
    }

    public int getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(int orderCount) {
        this.orderCount = orderCount;
    }
}
