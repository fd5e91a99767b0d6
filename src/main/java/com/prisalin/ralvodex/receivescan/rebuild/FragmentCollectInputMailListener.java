/*
 * Callback for handing typed or scanned mail numbers back to the host, as one string or a list.
 */
package com.prisalin.ralvodex.receivescan.rebuild;

import com.prisalin.ralvodex.receiveModule.order.db.ReceiveScanModel;

import java.util.List;

public interface FragmentCollectInputMailListener {
    /**
     * 根据输入的运单字符串处理结果
     */
    void fragmentInputResultByStr(String inputMailnoStr);

    /**
     * 根据输入的运单列表处理
     */
    void fragmentInputMailnoByList(List<ReceiveScanModel> mailNoList);
}
