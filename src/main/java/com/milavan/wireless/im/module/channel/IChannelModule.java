package com.milavan.wireless.im.module.channel;

import java.util.Map;

/**
 * IM 的数据通道模块
 */
public interface IChannelModule {
    boolean initialize(Map<String, Object> params);

    void initTopics();

    void recycle();
}
