package com.prisalin.hybrid.callback;

import java.util.Map;

/**
 * H5加载接口，支持3种H5加载方式
 *
 */
public interface H5LoadContact {

    /**
     * 通过路由加载H5
     *
     * @param bundlePath          bundle 地址
     * @param ydxOption           自定义H5页面配置
     * @param h5LoadCallback      加载结果回调
     */
    public void loadH5ByRouterPush(String bundlePath, Map<String, Object> ydxOption, final H5LoadCallback h5LoadCallback);

    /**
     * 直接打开H5加载指定bundle
     *
     * @param bundleIOS           bundle 包名
     * @param bundleVersion       bundle 版本
     * @param ydxOption           自定义H5页面配置
     * @param h5LoadCallback      加载结果回调
     */
    public void loadLocal(String bundleIOS, String bundleVersion, Map<String, Object> ydxOption,final H5LoadCallback h5LoadCallback);

    /**
     * 打开H5指定url
     *
     * @param url                   H5 地址
     * @param isLocalBundle         是否本地bundle
     * @param ydxOption             自定义H5页面配置
     * @param h5LoadCallback        加载结果回调
     */
    public void loadH5ByDirectPush(String url, boolean isLocalBundle, Map<String, Object> ydxOption, final H5LoadCallback h5LoadCallback);

}
