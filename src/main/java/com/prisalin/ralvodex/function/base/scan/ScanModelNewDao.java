/*
 * Builds equality filters over ScanModel records from the ScanModelConst keys and hands them to
 * the query, count and update methods inherited from BaseDao. Every lookup adds subShipID set to
 * an empty string, so records that carry a sub ship ID are left out. Because of that, the single,
 * list and count queries for the same type and account all filter on the same rows.
 */
package com.prisalin.ralvodex.function.base.scan;

import com.prisalin.ralvodex.common.bean.model.ScanModel;
import com.prisalin.ralvodex.common.db.BaseDao;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScanModelNewDao extends BaseDao<ScanModel> {

    /**
     * 根据扫描类型,用户,运单号查询改运单号的扫描记录
     */
    public ScanModel findFirstByMailNoAndTypeAndUser(String mailNo, int scanType, String user) {
        Map<String, Object> whereMap = new HashMap<String, Object>();
        whereMap.put(ScanModelConst.SHIP_ID, mailNo);
        whereMap.put(ScanModelConst.SCAN_TYPE, scanType);
        whereMap.put(ScanModelConst.LOGIN_ACCOUNT, user);
        // With these same four filters, findByMailNoAndTypeAndUser returns all matching rows,
        // while this method takes only the first one.
        whereMap.put(ScanModelConst.SUB_SHIP_ID, "");
        return queryFristByParams(whereMap);
    }

    /**
     * 根据扫描类型,用户查询该类型的扫描记录
     */
    public List<ScanModel> findReceiveListByScanTypeAndUser(int scanType, String user) {
        Map<String, Object> whereMap = new HashMap<String, Object>();
        whereMap.put(ScanModelConst.SCAN_TYPE, scanType);
        whereMap.put(ScanModelConst.LOGIN_ACCOUNT, user);
        whereMap.put(ScanModelConst.SUB_SHIP_ID, "");
        // The result is ordered by scanTime, and the false flag is passed to BaseDao, which uses
        // it to choose the sort direction.
        return queryByParams(whereMap, ScanModelConst.SCAN_TIME, false);
    }

    /**
     * 根据扫描类型,用户查询该类型的扫描记录总数
     */
    public long findReceiveListCountOfByScanTypeAndUser(int scanType, String user) {
        Map<String, Object> whereMap = new HashMap<String, Object>();
        whereMap.put(ScanModelConst.SCAN_TYPE, scanType);
        whereMap.put(ScanModelConst.LOGIN_ACCOUNT, user);
        whereMap.put(ScanModelConst.SUB_SHIP_ID, "");
        // Uses exactly the filters of findReceiveListByScanTypeAndUser, so for the same type and
        // user the count equals the size of that list.
        return getCount(whereMap);
    }

    /**
     * 更新
     */
    public boolean upDateScanModelOrderByMailNo(ScanModel orderModel) {
        // Nothing is filtered here: the whole model is passed to BaseDao.update and its boolean
        // result is returned unchanged.
        return update(orderModel);
    }

    /**
     * 根据扫描类型,用户运单号查询该改扫描记录
     */
    public List<ScanModel> findByMailNoAndTypeAndUser(String mailNo, int scanType, String user) {
        Map<String, Object> whereMap = new HashMap<String, Object>();
        whereMap.put(ScanModelConst.SHIP_ID, mailNo);
        whereMap.put(ScanModelConst.SCAN_TYPE, scanType);
        whereMap.put(ScanModelConst.LOGIN_ACCOUNT, user);
        whereMap.put(ScanModelConst.SUB_SHIP_ID, "");
        return queryByParams(whereMap);
    }

}
