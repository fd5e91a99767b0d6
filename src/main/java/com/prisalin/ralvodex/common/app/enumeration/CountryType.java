/*
 * Lists country and region codes with Chinese names. The accessors are private, so callers reach
 * the data only through the two static methods.
 */
package com.prisalin.ralvodex.common.app.enumeration;

import com.prisalin.ralvodex.common.utils.CommonUtil;

import java.util.ArrayList;

/**
 * 国家类型 Title: CountryType
 */
public enum CountryType
{
    /**
     * CT and TW share the description "中国台湾", so a search by description text always reaches CT
     * first.
     */
    CN("CN", "中国"), CT("CT", "中国台湾"), TW("TW", "中国台湾"), HK("HK", "中国香港"), MO("MO", "中国澳门");

    private String mCode = "";
    private String mDes = "";

    CountryType(String code, String des)
    {
        this.mCode = code;
        this.mDes = des;
    }

    /**
     * 功能描述:获取code码
     * 
     * @return mCode
     */
    private String getCode()
    {
        return mCode;
    }

    /**
     * 功能描述:获取描述
     * 
     * @return mDes
     */
    private String getDes()
    {
        return mDes;
    }

    /**
     * 功能描述:获取code数组
     * 
     * @return
     */
    public static ArrayList< String > getCountryDesList()
    {
        ArrayList< String > countryList = new ArrayList< String >();
        CountryType[] countryStatuses = CountryType.values();
        for (CountryType country : countryStatuses)
        {
            countryList.add(country.getCode());
        }
        return countryList;
    }

    /**
     * 功能描述:获取第一个包含该文字的描述
     * 
     * @return
     */
    public static String getCountryList(String country)
    {
        // A null or empty argument is filtered out here and returns the empty string without
        // scanning.
        if (CommonUtil.notNull(country))
        {
            CountryType[] countryStatuses = CountryType.values();
            for (CountryType countryType : countryStatuses)
            {
                // Uses a substring test, not equality: "香港" returns "中国香港", while "中国" returns
                // "中国" from CN because CN is declared first.
                if (countryType.getDes().contains(country))
                {
                    return countryType.getDes();
                }
            }
        }
        return "";
    }
}
