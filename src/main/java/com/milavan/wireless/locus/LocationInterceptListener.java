package com.milavan.wireless.locus;

/**
 * 位置信息回调监听器
 */
public interface LocationInterceptListener {
    /**
     * 位置保存前回调，可修改 params 中的自定义参数
     *
     * @return true 表示拦截，该位置不再保存
     */
    boolean onLocationChangedWithParams(SimpleLocation location, LocationInterceptParams params);

    /**
     * 上报失败
     */
    void onReportError(String topic, String param);
}
