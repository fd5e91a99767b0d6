/*
 * Stores and looks up sorting-scan rows for the current account, keyed by waybill number, batch
 * number and scan time. Every query adds the current user's mobile as loginAccount. Errors are
 * printed and turned into null, 0 or an empty list instead of being thrown.
 */
package com.prisalin.ralvodex.function.sign.db;

import com.j256.ormlite.stmt.QueryBuilder;
import com.prisalin.ralvodex.common.db.BaseDao;
import com.prisalin.ralvodex.common.utils.CommonUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**   
 * @Description: (分拣扫描表数据库操作类)
 */
public class HandoverSheetDao extends BaseDao<HandoverSheetModel> {
    /**
     * 根据运单号和批次号和扫描时间查找数据
     * 
     * @param mailNo 运单号
     * @param batchNo 批次号
     * @param time 扫描时间
     * @return HandoverSheetModel 实体
     */
    public HandoverSheetModel find(String mailNo, String batchNo, String time) {
        try {
            QueryBuilder<HandoverSheetModel, Integer> builder = mDao.queryBuilder();
            // All four conditions must match, so a waybill scanned in another batch, at another
            // time or by another account is not returned. queryForFirst gives null when nothing
            // matches.
            builder.where().eq("mailNo", mailNo).and().eq("batchNo", batchNo).and().eq("scanTime", time).and()
                    .eq("loginAccount", CommonUtil.getCurrentUser().getMobile());
            return builder.queryForFirst();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 新增分拣扫描表数据
     * 
     * @param model 对应实体
     * @return 影响条件
     */
    public int addHandoverSheet(HandoverSheetModel model) {
        try {
            // Returns ORMLite's created-row count, which is 1 for a normal insert; 0 means the
            // insert threw.
            return mDao.create(model);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 获取根据当前批次和时间查找对应的单号
     * 
     * @param batchNo 批次号
     * @param time 扫描时间
     */
    public List<HandoverSheetModel> getList(String batchNo, String time) {
        try {
            QueryBuilder<HandoverSheetModel, Integer> builder = mDao.queryBuilder();
            // Collects every waybill of one batch and scan time for this account. The result is
            // never null, even when the query fails.
            builder.where().eq("batchNo", batchNo).and().eq("scanTime", time).and()
                    .eq("loginAccount", CommonUtil.getCurrentUser().getMobile());
            return builder.query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }
}
