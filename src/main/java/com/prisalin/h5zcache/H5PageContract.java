package com.prisalin.h5zcache;

import android.app.Application;

/**
 * 离线 H5 页面地址解析的约定
 */
public interface H5PageContract {

    interface IRenderPresenter {
        /**
         * 返回模块 moduleName 的 version 版本中 mainPage 页面的本地绝对路径，不存在时返回 null
         */
        String getRenderLocalUrl(Application application, String moduleName, String version, String mainPage);

        /**
         * 从 url 中解析模块名与版本并返回本地页面路径，url 中没有模块信息时原样返回
         */
        String getRenderMixUrl(Application application, String url);
    }
}
