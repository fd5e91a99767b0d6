/*
 * Stores and updates DistributeModel delivery records in the local database, scoped to the login
 * account of the user captured when the DAO is created. addOrUpdateList upserts a batch by mail
 * number, using findByMailNoAndUser to find an existing row, and updateDistribute changes one
 * record's status and timestamp.
 */
package com.prisalin.ralvodex.function.newsign.rebuild.db;

import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.bean.model.DistributeModel;
import com.prisalin.ralvodex.common.db.BaseDao;
import com.prisalin.ralvodex.common.utils.CommonUtil;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.List;

public class DistributeModelNewDao extends BaseDao<DistributeModel> {
    private SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Read once in the constructor, so this instance keeps filtering by and stamping that mobile
     * number for its whole life.
     */
    private final UserInfo userInfo;

    public DistributeModelNewDao() {
        this.userInfo = CommonUtil.getCurrentUser();
    }

    public boolean addOrUpdateList(List<DistributeModel> models, String currentTime) {
        for (DistributeModel model : models) {
            // Records flagged as signed but not yet uploaded are skipped, so the batch never
            // overwrites them.
            if (model.isHasSignNoUpload())
                continue;
            DistributeModel modelTemp = findByMailNoAndUser(model.getMailNo());
            if (CommonUtil.notNull(modelTemp)) {
                // Copying the existing id makes createOrUpdate update that row rather than insert
                // a second row for the same mail number.
                model.setId(modelTemp.getId());
                model.setCreateTime(currentTime);
                model.setUpdateTime(currentTime);
                model.setLoginAccount(modelTemp.getLoginAccount());
            } else {
                model.setCreateTime(currentTime);
                model.setUpdateTime(currentTime);
                // The insert branch stamps the current login account; the update branch keeps
                // the account already stored on the existing row.
                model.setLoginAccount(userInfo.getMobile());
            }
            this.createOrUpdate(model);
        }
        return true;
    }

    /**
     * 根据运单号查询包裹
     *
     * @param mailNo 运单号
     */
    public DistributeModel findByMailNoAndUser(String mailNo) {
        try {
            QueryBuilder<DistributeModel, Integer> builder = mDao.queryBuilder();
            builder.where().eq("mailNo", mailNo).and().eq("loginAccount", userInfo.getMobile());
            return builder.queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 修改配送记录的状态
     *
     * @param mainNo 订单单号
     * @param status 配送状态
     */
    public int updateDistribute(String mainNo, int status) {

        UpdateBuilder<DistributeModel, Integer> builder = null;
        try {
            builder = mDao.updateBuilder();
            // The returned count is the number of rows changed; 0 also covers an SQL error.
            builder.updateColumnValue("updateTime", df.format(System.currentTimeMillis()));
            builder.updateColumnValue("status", status).where()
                    .eq("mailNo", mainNo)
                    .and()
                    .eq("loginAccount", userInfo.getMobile());
            int updateRes = builder.update();
            return updateRes;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return 0;
    }
}
