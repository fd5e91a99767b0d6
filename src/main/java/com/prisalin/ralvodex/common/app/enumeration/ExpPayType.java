/*
 * Names the payment methods of a logistics order with int codes 0 to 2 and display texts. The code
 * lookups scan values(). getType has a default constant and getDes returns the empty string when
 * nothing matches.
 */
package com.prisalin.ralvodex.common.app.enumeration;

/**
 * 物流订单支付方式
 * @ClassName: ExpPayType
 */
public enum ExpPayType
{
    CashPayment(0, "现付"), DeliveryPayment(1, "到付"), MonthPayment(2, "月结");

    private String mDes = "";
    private int mCode;

    ExpPayType(int code, String des)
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
    public static ExpPayType getType(int code)
    {
        // Falls back to DeliveryPayment (code 1), not to the first constant, so getType(7) returns
        // DeliveryPayment.
        for (ExpPayType type : ExpPayType.values())
        {
            if (code == type.getCode())
            {
                return type;
            }
        }
        return DeliveryPayment;
    }

    /**
     * 功能描述:获取描述
     * @param code
     * @return mDes
     */
    public static String getDes(int code)
    {
        // An unlisted code such as 7 gives the empty string here, even though getType would map it
        // to DeliveryPayment.
        for (ExpPayType type : ExpPayType.values())
        {
            if (code == type.getCode())
            {
                return type.getDes();
            }
        }
        return "";
    }
}
