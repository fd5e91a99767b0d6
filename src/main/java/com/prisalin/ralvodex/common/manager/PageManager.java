package com.prisalin.ralvodex.common.manager;

/**
 * 与 LoadManager 为同一个页面状态管理类，供以此名引用的调用方使用
 */
public class PageManager extends LoadManager {

    public PageManager(android.view.ViewGroup rootView) {
        super(rootView);
    }
}
