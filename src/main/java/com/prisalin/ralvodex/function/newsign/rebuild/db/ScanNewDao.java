/*
 * Looks up and deletes ScanModel scan records by shipment id and scan type, restricted to the
 * mobile number of the current user, which is read fresh on every call.
 */
package com.prisalin.ralvodex.function.newsign.rebuild.db;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.prisalin.ralvodex.common.bean.model.ScanModel;
import com.prisalin.ralvodex.common.db.BaseDao;
import com.prisalin.ralvodex.common.utils.CommonUtil;

import java.sql.SQLException;

public class ScanNewDao extends BaseDao<ScanModel> {
    /**
     * 根据运单号、扫描类型和当前用户查询唯一的包裹
     *
     * @param type_code 运单号
     * @param scanType  扫描类型
     */
    public ScanModel queryScanInfo(String type_code, int scanType) {
        try {
            QueryBuilder<ScanModel, Integer> builder = mDao.queryBuilder();
            builder.where().eq("shipID", type_code)
                    .and().eq("scanType", scanType)
                    .and().eq("loginAccount", CommonUtil.getCurrentUser().getMobile());
            // Returns the first match, or null both when no row matches and when the query fails.
            return builder.queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 根据运单号、扫描类型和当前用户删除扫描记录
     *
     * @param type_code 运单号
     * @param scanType  扫描类型
     */
    public void deleteScanInfo(String type_code, int scanType) {
        try {
            DeleteBuilder<ScanModel, Integer> builder = mDao.deleteBuilder();
            builder.where().eq("shipID", type_code).and().eq("loginAccount", CommonUtil.getCurrentUser().getMobile()).and().eq("scanType", scanType);
            // Removes every matching row, not just one; SQL errors are only printed, so the caller
            // gets no sign of failure.
            builder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
