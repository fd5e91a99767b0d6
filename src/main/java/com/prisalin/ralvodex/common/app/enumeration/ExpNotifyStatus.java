/*
 * Gives the two notification states of a logistics order an int code and a display text. Both
 * lookups scan values(); they differ only in what they return for an unknown code.
 */
package com.prisalin.ralvodex.common.app.enumeration;

/**
 * 物流通知状态
 */
public enum ExpNotifyStatus
{
    NotNotify(0, "待通知"), HasNotify(1, "已通知");

    private String mDes = "";
    private int mCode;

    ExpNotifyStatus(int code, String des)
    {
        this.mCode = code;
        this.mDes = des;
    }

    /**
     * 功能描述:获取code码
     * @return mCode
     */
    public int getCode()
    {
        return mCode;
    }

    /**
     * 功能描述:获取描述
     * @return mDes
     */
    public String getDes()
    {
        return mDes;
    }

    /**
     * 功能描述:获取类型
     * @param code
     * @return
     */
    public static ExpNotifyStatus getType(int code)
    {
        // Any code other than 0 or 1, for example 5, falls back to NotNotify.
        for (ExpNotifyStatus type : ExpNotifyStatus.values())
        {
            if (code == type.getCode())
            {
                return type;
            }
        }
        return NotNotify;
    }

    /**
     * 功能描述:获取描述
     * @param code
     * @return mDes
     */
    public static String getDes(int code)
    {
        // Unlike getType, returns the empty string for an unknown code.
        for (ExpNotifyStatus type : ExpNotifyStatus.values())
        {
            if (code == type.getCode())
            {
                return type.getDes();
            }
        }
        return "";
    }
}
