/*
 * Receives BatchPrintTask's outcomes: printFail on each failed order, and getMailNo with the
 * collected real-name records once the queue empties.
 */
package com.prisalin.ralvodex.function.receive;

import com.prisalin.ralvodex.function.realname.db.model.RealNameOrderDataModel;

import java.util.List;

public interface PrintCallback {

    /**
     * 将生成的实名订单对象传入，只在反馈打印状态时调用
     */
    void getMailNo(List<RealNameOrderDataModel> list);

    /**
     * 打印失败时回调
     */
    void printFail();

}
