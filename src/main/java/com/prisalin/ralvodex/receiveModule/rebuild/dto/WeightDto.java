/*
 * Serializable record of one weight choice: the weight text, the list position that was picked and
 * the receive order it belongs to, all set together by the only constructor.
 */
package com.prisalin.ralvodex.receiveModule.rebuild.dto;

import java.io.Serializable;

public class WeightDto implements Serializable {
   private String receiveOrderId;

    /**
     * Assigns fields declared further down; Java field order does not matter here. weight stays a
     * String, so no number parsing happens in this class.
     */
    public WeightDto(String weight, int pos, String receiveOrderId) {
        this.weight = weight;
        this.pos = pos;
        this.receiveOrderId = receiveOrderId;
    }

    public String getReceiveOrderId() {
        return receiveOrderId;
    }

    public void setReceiveOrderId(String receiveOrderId) {
        this.receiveOrderId = receiveOrderId;
    }

    private String weight;
    //记录选中的位置
    private int pos;

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }
}
