/*
 * Holds one chosen province, city and county by ID and name, plus a type string.
 */
package com.prisalin.ralvodex.common.bean.info;

import java.io.Serializable;

public class IntentCountyInfo implements Serializable
{

    public String type;

    public String provinceId;

    public String provinceName;

    public String cityId;

    public String cityName;

    public String countyId;

    public String countyName;

}
