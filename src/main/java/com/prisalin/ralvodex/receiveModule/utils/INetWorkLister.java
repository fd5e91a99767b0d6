package com.prisalin.ralvodex.receiveModule.utils;

/**
 * Title: 内网监听接口<p>
 */
public interface INetWorkLister {
    /**
     * 内网可用
     */
    public void netSuccess();

    /**
     * 内网不可用
     */
    public void netFail();
}
