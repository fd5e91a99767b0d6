/*
 * Holds the two integer prices of a freight rule, the first-weight price and the continued-weight
 * price, through plain getters and setters with no checks, so both stay zero until set.
 */
package com.prisalin.ralvodex.receiveModule.order.activity.onLinePay;

/**
 * 运费规则
 *
 */
public class FreightRuleBean {

    /**
     * 首重价格
     */
    private int firstFreightPrice;

    /**
     * 续重价格
     */
    private int continueFreightPrice;

    public int getFirstFreightPrice() {
        return firstFreightPrice;
    }

    public void setFirstFreightPrice(int firstFreightPrice) {
        this.firstFreightPrice = firstFreightPrice;
    }

    public int getContinueFreightPrice() {
        return continueFreightPrice;
    }

    public void setContinueFreightPrice(int continueFreightPrice) {
        this.continueFreightPrice = continueFreightPrice;
    }
}
