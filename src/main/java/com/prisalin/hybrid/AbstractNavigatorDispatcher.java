package com.prisalin.hybrid;

import android.app.Activity;

/**
 * 宿主自定义的页面跳转分发，设置到 HybridInit 后先于路由处理 navigator.push
 */
public abstract class AbstractNavigatorDispatcher {

    /**
     * @param params push 的参数 JSON 文本
     * @return true 表示已处理，不再走默认路由
     */
    public abstract boolean pushDispatcher(String params, Activity activity);
}
