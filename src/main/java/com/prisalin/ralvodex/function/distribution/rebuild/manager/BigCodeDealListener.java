/*
 * Receives the result of a big-package code lookup: a waybill list on success, or a failure flag.
 */
package com.prisalin.ralvodex.function.distribution.rebuild.manager;

import java.util.List;

//扫的是大包号
public interface BigCodeDealListener {

    void bigCodeDealSuccess(List<String> colates, String bigCode);

    //flag true 该大包没有数据 ； flag false 执行错误
    void bigCodeDealfail(boolean flag);
}
