/*
 * DAO for stored scan GPS records, built on BaseDao. It deletes records by group number, location
 * and mobile together, and moves all records from one login mobile to another.
 */
package com.prisalin.ralvodex.function.upload.db.dao;

import com.j256.ormlite.stmt.UpdateBuilder;
import com.prisalin.ralvodex.common.db.BaseDao;
import com.prisalin.ralvodex.function.upload.db.model.ScanGPSInfoModel;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

public class ScanGPSInfoDao extends BaseDao<ScanGPSInfoModel> {

    /**
     * 删除制定GPS信息,适用于批量删除
     *
     * @param groupNo
     * @param mobile
     */
    public boolean deleteGpsModels(String groupNo, String location, String mobile) {
        // The three values are handed to deleteByParams as one map, and its boolean result is
        // returned as is.
        Map<String, Object> params = new HashMap<>();
        params.put("groupNo", groupNo);
        params.put("location", location);
        params.put("mobile", mobile);
        return deleteByParams(params);
    }

    /**
     * 更新登录用户，对于ScanGPSInfoModel，只需要更新其mobile字段
     *
     * @param oldMobile 原登录用户mobile
     * @param newMobile 新登录用户mobile
     * @return 修改的条目数
     */
    @Override
    public int updateLoginAccount(String oldMobile, String newMobile) {
        int count = 0;
        try {
            UpdateBuilder<ScanGPSInfoModel, Integer> updateBuilder = mDao.updateBuilder();
            updateBuilder.where().eq("mobile", oldMobile);
            updateBuilder.updateColumnValue("mobile", newMobile);
            // Returns the number of rows whose mobile changed. On SQLException the trace is
            // printed and 0 is returned, the same as when no row matched.
            count = updateBuilder.update();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return count;
    }
}
