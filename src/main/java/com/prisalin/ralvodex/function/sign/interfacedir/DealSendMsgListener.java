/*
 * Callbacks through which an implementer refreshes its list, sends a message with item and
 * recipient details, and receives a finished model.
 */
package com.prisalin.ralvodex.function.sign.interfacedir;

import com.prisalin.ralvodex.function.sign.db.AllCollectionInfoModel;

public interface DealSendMsgListener {
    /***
     * 刷新界面信息
     */
    void refreshList();

    void sendMsg(String mailNo, String phone, String name, String address, String content);

    void finishBack(AllCollectionInfoModel allCollectionInfoModel);
}
