package com.prisalin.ralvodex.base.model;

import java.io.Serializable;

/**
 * <p>Type: Model</p>
 * <p>Description: 区县信息</p>
 * <p/>
 */
public class IntentCountyModel implements Serializable {
    public String provinceName; //	省份名称
    public String provinceId; //	省份编码
    public String cityName; //	城市名称
    public String cityId; //	城市编码
    public String countyName; //	区县名称
    public String countyId; //	区县编码
    /**
     * Compared as text: "1", "2" or "3".
     */
    public String type; //type:1:省；2:市；3:区县
}
