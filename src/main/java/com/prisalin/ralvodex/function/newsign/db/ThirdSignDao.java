/*
 * Stores and queries the locally cached list of third-party-brand waybills through an ORMLite DAO,
 * and limits most reads and writes to the login account captured when the DAO is built. A batch
 * save first looks each waybill up by number and account and copies an existing row's id onto the
 * incoming model. It then writes the whole list inside one savepoint, so known waybills are
 * updated and new ones inserted. Other methods count rows overall or per brand code, update a
 * phone number, and purge or clear the table.
 */
package com.prisalin.ralvodex.function.newsign.db;

import android.database.sqlite.SQLiteDatabase;

import com.bonree.agent.android.engine.external.SQLiteInstrumentation;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.DatabaseConnection;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.bean.model.ThirdSignModel;
import com.prisalin.ralvodex.common.db.BaseDao;
import com.prisalin.ralvodex.common.db.DatabaseHelper;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.DateUtil;
import com.prisalin.ralvodex.common.utils.ListUtils;

import java.sql.SQLException;
import java.sql.Savepoint;
import java.util.ArrayList;
import java.util.List;

/**
 * 智橙网的单据列表
 *
 */
public class ThirdSignDao extends BaseDao<ThirdSignModel> {
    private Dao<ThirdSignModel, Integer> mDao;
    private DatabaseHelper databaseHelper;
    /**
     * Read once at construction, and the account filters use its mobile, so a DAO built before a
     * user switch keeps querying the earlier account.
     */
    private UserInfo userInfo;

    //将所有智橙网的  对应字段选择出来，放置到List中
    public List<ThirdSignModel> getThirdType() {
        List<ThirdSignModel> list = new ArrayList<>();
        try {
            // Selects only the distinct thirdBrandCode values, across all accounts, so each
            // returned model has just that column filled and its other fields left at their
            // defaults.
            list = mDao.queryBuilder()
                    .selectColumns("thirdBrandCode").distinct()
                    .query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    public ThirdSignDao() {
        databaseHelper = DatabaseHelper.getHelper();
        userInfo = CommonUtil.getCurrentUser();
        try {
            mDao = databaseHelper.getDao(ThirdSignModel.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public List<ThirdSignModel> getThirdListByType(int dataType) {
        List<ThirdSignModel> thirdSignModels = new ArrayList<>();
        try {
            QueryBuilder<ThirdSignModel, Integer> thirdQB = mDao.queryBuilder();
            Where<ThirdSignModel, Integer> where = thirdQB.where();
            where.eq("statusCode", dataType).and().eq("loginAccount", userInfo.getMobile());
            thirdQB.orderBy("putTime", true);
            thirdSignModels = thirdQB.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return thirdSignModels;
    }

    public boolean addThirdModel(ThirdSignModel model) {
        try {
            // Inserts without checking for an existing mailNo, and returns false only when the
            // insert throws SQLException.
            mDao.create(model);
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 新增或者更新一单
     *
     * @param list
     */
    public boolean addOrUpdateSignModel(List<ThirdSignModel> list, String time) {
        for (ThirdSignModel temp : list) {
            List<ThirdSignModel> beans = queryThirdModel(temp.getMailNo());
            if (ListUtils.isEmpty(beans)) {
                temp.setCreateTime(time);
                temp.setUpdateTime(time);
            } else {
                // The first match supplies the id, so createOrUpdate later updates that row
                // instead of inserting a duplicate; any further matches are left untouched.
                ThirdSignModel updateModel = beans.get(0);
                //赋值id返回
                temp.setId(updateModel.getId());
                // Both branches stamp createTime and updateTime with the same time, so an updated
                // row's createTime is replaced too, which moves that row later for deleteData.
                temp.setCreateTime(time);
                temp.setUpdateTime(time);
            }
        }
        addSignList(list);
        // Always returns true, because failures inside addSignList are only printed.
        return true;
    }

    /**
     * 批量添加签收单
     *
     * @param payments
     */
    private void addSignList(List<ThirdSignModel> payments) {
        DatabaseConnection conn = null;
        Savepoint savepoint = null;
        try {
            conn = mDao.startThreadConnection();
            // All writes for the list go through one thread connection and are committed together
            // at this savepoint.
            savepoint = conn.setSavePoint(null);
            for (ThirdSignModel signModel : payments) {
                createOrUpdate(signModel, false);
            }
            conn.commit(savepoint);
            savepoint = null;
            mDao.endThreadConnection(conn);
        } catch (Exception e) {
            e.printStackTrace();
            if (savepoint != null) {
                try {
                    conn.rollback(savepoint);
                } catch (SQLException ex) {
                    ex.printStackTrace();
                }
            }
            if (conn != null) {
                try {
                    mDao.endThreadConnection(conn);
                } catch (SQLException ex) {
                    ex.printStackTrace();
                }
            }
        }

    }

    /**
     * 查询是否已经存在单
     *
     * @param mailNo
     * @return
     */
    public List<ThirdSignModel> queryThirdModel(String mailNo) {
        List<ThirdSignModel> thirdSignModels = new ArrayList<>();
        try {
            QueryBuilder<ThirdSignModel, Integer> thirdQB = mDao.queryBuilder();
            Where<ThirdSignModel, Integer> where = thirdQB.where();
            where.eq("mailNo", mailNo).and().eq("loginAccount", userInfo.getMobile());
            thirdSignModels = thirdQB.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return thirdSignModels;
    }

    //清空旧有数据
    public void deleteData(long time) {
        // Deletes rows by comparing createTime to the cutoff as text, across all accounts, so
        // stored times must use a format whose string order matches time order.
        SQLiteDatabase database = DatabaseHelper.getHelper().getReadableDatabase();
        String beforeTime = DateUtil.getBeforeTime(time);
        String executeSql = "delete from tmsThirdSignList where createTime < '" + beforeTime + "'";
        SQLiteInstrumentation.execSQL(database, executeSql);
    }

    /**
     * 查询全部数量
     *
     * @return 历史记录所有数量
     */
    public long queryThirdModelAllCount() {
        long count = 0;
        try {
            QueryBuilder<ThirdSignModel, Integer> thirdQB = mDao.queryBuilder();
            thirdQB.where().eq("loginAccount", userInfo.getMobile());
            // Counts every row that belongs to the current account, whatever its status or brand.
            count = thirdQB.countOf();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return count;
    }

    //查询指定数量
    public long queryThirdModelByCode(String code) {
        long count = 0;
        try {
            QueryBuilder<ThirdSignModel, Integer> thirdQB = mDao.queryBuilder();
            Where<ThirdSignModel, Integer> where = thirdQB.where();
            where.eq("loginAccount", userInfo.getMobile()).and().eq("thirdBrandCode", code);
            count = thirdQB.countOf();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return count;
    }

    public void clearTable() {
        clearTable(ThirdSignModel.class);
    }

    //更新电话
    public void addPhoneByMailNO(String mailNumber, String phoneValue) {
        try {
            List<ThirdSignModel> thirdSignModels = queryThirdModel(mailNumber);
            if (null != thirdSignModels) {
                UpdateBuilder<ThirdSignModel, Integer> updateBuilder = mDao.updateBuilder();
                // Only recTel changes, and only on rows that match both the waybill number and the
                // current account; other accounts' copies keep their phone.
                updateBuilder.updateColumnValue("recTel", phoneValue).where().eq("mailNo", mailNumber)
                        .and().eq("loginAccount", userInfo.getMobile());
                updateBuilder.update();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


}
