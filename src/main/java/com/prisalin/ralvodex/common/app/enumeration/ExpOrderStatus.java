/*
 * Names the three receiving states of a logistics order with int codes 0 to 2 and display texts.
 * Lookup by code scans values(). getType falls back to a default constant and getDes falls back to
 * the empty string.
 */
package com.prisalin.ralvodex.common.app.enumeration;

/**
 * 物流订单状态
 * 
 */
public enum ExpOrderStatus
{
    NotReceive(0, "待通知"), NotGoods(1, "待收货"), HasGoods(2, "已收货");

    private String mDes = "";
    private int mCode;

    ExpOrderStatus(int code, String des)
    {
        this.mCode = code;
        this.mDes = des;
    }

    /**
     * 功能描述:获取code码
     * 
     * @return mCode
     */
    public int getCode()
    {
        return mCode;
    }

    /**
     * 功能描述:获取描述
     * 
     * @return mDes
     */
    public String getDes()
    {
        return mDes;
    }

    /**
     * 功能描述:获取类型
     * 
     * @param code
     * @return
     * 
     */
    public static ExpOrderStatus getType(int code)
    {
        // A code outside 0 to 2, for example -1, returns NotReceive, the same result as code 0.
        for (ExpOrderStatus type : ExpOrderStatus.values())
        {
            if (code == type.getCode())
            {
                return type;
            }
        }
        return NotReceive;
    }

    /**
     * 功能描述:获取描述
     * 
     * @param code
     * @return mDes
     */
    public static String getDes(int code)
    {
        // Returns the empty string rather than a default description when the code is not 0, 1 or
        // 2.
        for (ExpOrderStatus type : ExpOrderStatus.values())
        {
            if (code == type.getCode())
            {
                return type.getDes();
            }
        }
        return "";
    }
}
