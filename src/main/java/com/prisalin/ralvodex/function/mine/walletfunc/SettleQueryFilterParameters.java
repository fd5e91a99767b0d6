/*
 * Maps the Chinese filter labels of the settlement query screen to the values sent as request
 * parameters. Business types start with only the "all" entry and are added at run time through
 * addBusinessType. Time range, remittance status and settlement method labels are fixed in one
 * shared map. Each "all" label maps to an empty string and an unknown label returns null, so
 * callers can tell "no filter" apart from a label that is not listed. Keys must match the label
 * constants exactly.
 */
package com.prisalin.ralvodex.function.mine.walletfunc;

import java.util.HashMap;

public class SettleQueryFilterParameters
{

    public static final String      BUSINESS_TYPE_ALL              = "全部业务";

    public static final String      BUSINESS_TIME_ALL              = "全部时间";

    public static final String      BUSINESS_TIME_CURRENT_MONTH    = "当月";

    public static final String      BUSINESS_TIME_SEVEN_DAYS       = "近7天";

    public static final String      BUSINESS_TIME_THIRTY_DAYS      = "近30天";

    public static final String      BUSINESS_TIME_NINETY_DAYS      = "90天";

    public static final String      BUSINESS_STATUS_ALL            = "全部状态";

    public static final String      BUSINESS_STATUS_REMITTANCE_DOING   = "打款中";

    public static final String      BUSINESS_STATUS_REMITTANCE_SUCCESS = "打款成功";

    public static final String      BUSINESS_STATUS_REMITTANCE_FAIL    = "打款失败";

    public static final String      BUSINESS_SETTLE_WAYS_ALL           = "全部方式";

    public static final String      BUSINESS_SETTLE_WAYS_WEBANK = "微众钱包";

    public static final String      BUSINESS_SETTLE_WAYS_EAST_ASIA     = "东亚钱包";

    public static final String      BUSINESS_SETTLE_WAYS_CHINA_BANK    = "中行钱包";

    public static final String      BUSINESS_SETTLE_WAYS_DIRECT = "直接结算";

    /**
     * Initial capacity 6; the map grows as callers add more types.
     */
    private HashMap<String, String> businessType                   = new HashMap<>(6);

    /**
     * All three groups share one map because their labels differ; a label reused across groups
     * would overwrite the earlier value.
     */
    private HashMap<String, String> businessOther;                                        // 除去业务分类

    public SettleQueryFilterParameters (){
        businessType.put(BUSINESS_TYPE_ALL, "");
        businessOther = new HashMap<>(15);
        businessOther.put(BUSINESS_TIME_ALL, "");
        // Time labels map to the codes "1" to "4" in the order listed, and the all-time label maps
        // to an empty string.
        businessOther.put(BUSINESS_TIME_CURRENT_MONTH, "1");
        businessOther.put(BUSINESS_TIME_SEVEN_DAYS, "2");
        businessOther.put(BUSINESS_TIME_THIRTY_DAYS, "3");
        businessOther.put(BUSINESS_TIME_NINETY_DAYS, "4");
        businessOther.put(BUSINESS_STATUS_ALL, "");
        businessOther.put(BUSINESS_STATUS_REMITTANCE_DOING, "PENDING");
        businessOther.put(BUSINESS_STATUS_REMITTANCE_SUCCESS, "SUCCESS");
        businessOther.put(BUSINESS_STATUS_REMITTANCE_FAIL, "FAIL");
        businessOther.put(BUSINESS_SETTLE_WAYS_ALL, "");
        businessOther.put(BUSINESS_SETTLE_WAYS_WEBANK, "WeBank");
        businessOther.put(BUSINESS_SETTLE_WAYS_EAST_ASIA, "BEA");
        businessOther.put(BUSINESS_SETTLE_WAYS_CHINA_BANK, "BOC");
        businessOther.put(BUSINESS_SETTLE_WAYS_DIRECT, "DirectBank");
    }

    /**
     * A repeated key replaces the earlier value, and that includes the preset "all" entry.
     */
    public void addBusinessType (String key, String vaule) {
        businessType.put(key, vaule);
    }

    /**
     * Returns null for a label that was never added; a key stored with a null value also returns
     * null.
     */
    public String getCurrentBusinessType (String key) {
        if (businessType.containsKey(key)) {
            return businessType.get(key);
        }
        return null;
    }

    public String getCurrentOtherType (String key) {
        if (businessOther.containsKey(key)) {
            return businessOther.get(key);
        }
        return null;
    }
}
