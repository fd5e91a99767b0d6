/*
 * Callback that delivers a private-item signing result as a message and an identifying id.
 */
package com.prisalin.ralvodex.function.newsign.rebuild;

public interface PrivateResultsCallBack {
    /**
     * 获取可私件签收结果集
     * @param msg msg提示
     * @param id 标识id
     * */
    void privateResultsCallBack(String msg, String id);
}
