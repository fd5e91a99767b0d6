package com.milavan.wireless.cdss;

/**
 * 下传数据处理器
 */
public interface DownwardDataProcessor {

    /**
     * @return true 表示已处理；false 时数据存库，下次注册处理器时重放
     */
    boolean processData(DownwardDataEntity dataEntity);
}
