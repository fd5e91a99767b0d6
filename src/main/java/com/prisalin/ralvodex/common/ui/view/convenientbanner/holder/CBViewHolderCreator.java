package com.prisalin.ralvodex.common.ui.view.convenientbanner.holder;

/**
 * 创建轮播页 Holder
 */
public interface CBViewHolderCreator<Holder> {
    Holder createHolder();
}
