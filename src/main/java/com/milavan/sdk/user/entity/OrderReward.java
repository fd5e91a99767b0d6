package com.milavan.sdk.user.entity;

/**
 * The reward paid for an order.
 */
public class OrderReward {

    private String reward;
    private String description;

    public String getReward() {
        return reward;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

}
