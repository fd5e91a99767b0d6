/*
 * Builds equality filters for scan-record queries on top of the generic base DAO. Each finder puts
 * column-name keys from the shared constants into a map and passes it to queryByParams, so all
 * conditions in one map apply together.
 */
package com.prisalin.clddst.function.db;

import com.prisalin.clddst.common.db.YDPBaseDao;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YDPYdpScanListDao extends YDPBaseDao<YdpScanModel> {

    /**
     * 通过MailNo发件单号查询
     */
    public List<YdpScanModel> findByMailNo(String orderID, String loginAccount) {
        Map<String, Object> filter = new HashMap<>();
        // The orderID parameter is matched against the waybill column, not the order-ID column.
        filter.put(YDPReceiveModelConst.SHOP_ID, orderID);
        filter.put(YDPReceiveModelConst.LOGIN_ACCOUNT, loginAccount);
        return queryByParams(filter);
    }

    /**
     * 通过上传状态查询
     */
    public List<YdpScanModel> findByUploadStatus(int uploadStatus, String loginAccount) {
        Map<String, Object> filter = new HashMap<>();
        filter.put(YDPReceiveModelConst.STATUS, uploadStatus);
        filter.put(YDPReceiveModelConst.LOGIN_ACCOUNT, loginAccount);
        return queryByParams(filter);
    }

    /**
     * 根据账号查找所有的快递
     */
    public List<YdpScanModel> findByAcount(String loginAccount) {
        Map<String, Object> filter = new HashMap<>();
        filter.put(YDPReceiveModelConst.LOGIN_ACCOUNT, loginAccount);
        return queryByParams(filter);
    }
}
