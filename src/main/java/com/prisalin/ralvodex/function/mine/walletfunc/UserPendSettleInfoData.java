/*
 * Holds the pending-settlement summary for one business: the title, rate, transfer reminder,
 * settling and unsettled amounts, type and account id. Every value is a String stored exactly as
 * set, with no parsing or formatting.
 */
package com.prisalin.ralvodex.function.mine.walletfunc;

public class UserPendSettleInfoData
{
    private String businessTitle;

    private String businessRate;

    private String businessTransferReminder;

    /**
     * The amounts are kept as text, so any number formatting or arithmetic falls to the code that
     * reads them.
     */
    private String settlingAmount;

    private String unsettledAmount;

    private String businessType;

    /**
     * Stored as given and starts null until it is set.
     */
    private String businessVrAccountId;

    public UserPendSettleInfoData (){
    }

    public String getBusinessTitle () {
        return businessTitle;
    }

    public String getBusinessRate () {
        return businessRate;
    }

    public String getBusinessTransferReminder () {
        return businessTransferReminder;
    }

    public String getSettlingAmount () {
        return settlingAmount;
    }

    public String getUnsettledAmount () {
        return unsettledAmount;
    }

    public String getBusinessType () {
        return businessType;
    }

    public String getBusinessVrAccountId () {
        return businessVrAccountId;
    }

    public void setBusinessTitle (String title) {
        businessTitle = title;
    }

    public void setBusinessRate (String rate) {
        businessRate = rate;
    }

    public void setBusinessTransferReminder (String reminder) {
        businessTransferReminder = reminder;
    }

    public void setSettlingAmount (String amount) {
        settlingAmount = amount;
    }

    public void setUnsettledAmount (String amount) {
        unsettledAmount = amount;
    }

    public void setBusinessType (String type) {
        businessType = type;
    }

    public void setBusinessVrAccountId (String id) {
        businessVrAccountId = id;
    }

}
