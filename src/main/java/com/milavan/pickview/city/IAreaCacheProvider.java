package com.milavan.pickview.city;

import java.util.List;

public interface IAreaCacheProvider {

    /**
     * @param jsonPath 地区数据：文件路径或 assets 中的文件名
     */
    void loadData(String jsonPath);

    List<AreaItem> getProvinceList();

    AreaItem getAreaByCode(String code);
}
