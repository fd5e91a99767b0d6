/*
 * Stores and reads waybill print records in a local ORMLite table, scoped to the logged-in
 * account. The constructor fetches the DAO and the current user once, and every query and write
 * then uses that user's mobile number as loginAccount, so an instance keeps the account it was
 * built with. addOrUpdateModel finds an existing row by waybill number and account, copies a
 * PrintInfoBean into it and saves it inside a savepoint. deleteData prunes old rows by update
 * time.
 */
package com.prisalin.ralvodex.common.db;

import android.database.sqlite.SQLiteDatabase;

import com.bonree.agent.android.engine.external.SQLiteInstrumentation;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.DatabaseConnection;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.bean.model.SignPrintModel;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.DateFormatUtils;
import com.prisalin.ralvodex.common.utils.DateUtil;
import com.prisalin.ralvodex.function.newsign.bean.PrintInfoBean;

import java.sql.SQLException;
import java.sql.Savepoint;
import java.util.ArrayList;
import java.util.List;

/**
 * 运单打印信息数据库操作
 */
public class SignPrintDao {
    /**
     * Stays null if getDao fails, because the exception is only printed.
     */
    private Dao<SignPrintModel, Integer> orderSignPrintDao;
    private UserInfo userInfo;

    public SignPrintDao() {
        DatabaseHelper databaseHelper = DatabaseHelper.getHelper();
        userInfo = CommonUtil.getCurrentUser();
        //获取实体的Dao
        try {
            orderSignPrintDao = databaseHelper.getDao(SignPrintModel.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the first row that matches both the waybill number and the current account, or null
     * when nothing matches or the query throws.
     */
    public SignPrintModel getSignInfo(String mailNo) {
        SignPrintModel orderGoods = null;
        try {
            // 生成QueryBuilder对象,并为该对象指定所要查询的数据表
            QueryBuilder<SignPrintModel, Integer> queryBuilder = orderSignPrintDao.queryBuilder();
            queryBuilder.where().eq("mailNo", mailNo).and().eq("loginAccount", userInfo.getMobile());
            // 调用QueryBuilder的queryForFirst()方法生成查询语句，并开始执行查询
            orderGoods = queryBuilder.queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return orderGoods;
    }

    /**
     * Reusing the found row keeps its id, so createOrUpdate updates that row instead of adding a
     * second one for the same waybill and account. A new model is made only when nothing is found.
     */
    public void addOrUpdateModel(PrintInfoBean item) {
        SignPrintModel signInfo = getSignInfo(item.getMailNo());
        if (!CommonUtil.notNull(signInfo)) {
            signInfo = new SignPrintModel();
        }
        signInfo.setMailNo(item.getMailNo());               //运单号
        signInfo.setSimpleName(item.getSimpleName());
        signInfo.setOttCode(item.getOttCode());             //大客户操作码
        signInfo.setEnd_address(item.getEndAddress());      //面单上客户地址
        signInfo.setEnd_nm(item.getEndNm());                //面单上客户名字
        signInfo.setEnd_tel(item.getEndTel());              //面单上客户手机号
        signInfo.setOperation_branch(item.getOperationBranch());
        signInfo.setOrder_no(item.getOrderNo());            //订单号
        signInfo.setStore_code(item.getStoreCode());        //仓库编号
        signInfo.setFlag(item.getFlag());                   //大客户标识
        signInfo.setCustomer_name(item.getCustomerName());  //客户名字
        signInfo.setReprint_time(item.getReprintTime());
        signInfo.setReprint_frequency(item.getReprintFrequency());
        signInfo.setSalesman_code(item.getCustomerEmployeeCode());

        // Account and timestamp are set here rather than taken from the bean, and updateTime is
        // the value deleteData later compares against.
        signInfo.setLoginAccount(userInfo.getMobile());
        signInfo.setUpdateTime(DateFormatUtils.getCurrentDate(DateFormatUtils.dateFormatYMDHMS));

        addPrintInfo(signInfo);
    }

    /***
     * 添加打印信息
     */
    private void addPrintInfo(final SignPrintModel printModel) {
        // Runs the save on a thread connection inside a savepoint and commits it. Any exception is
        // printed, and the record is then not saved.
        DatabaseConnection conn = null;
        Savepoint savePoint = null;
        try {
            conn = orderSignPrintDao.startThreadConnection();
            savePoint = conn.setSavePoint(null);
            orderSignPrintDao.createOrUpdate(printModel);
            conn.commit(savePoint);
            savePoint = null;
        } catch (Exception e) {
            e.printStackTrace();
            if (conn != null && savePoint != null) {
                try {
                    conn.rollback(savePoint);
                } catch (SQLException ex) {
                    ex.printStackTrace();
                }
            }
        } finally {
            if (conn != null) {
                try {
                    orderSignPrintDao.endThreadConnection(conn);
                } catch (SQLException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * 查询当前账号的所有数据
     */
    public List<SignPrintModel> queryList() {
        // Starts as an empty list, so callers get an empty list rather than null when the query
        // fails.
        List<SignPrintModel> orderGoods = new ArrayList<>();
        try {
            QueryBuilder<SignPrintModel, Integer> queryBuilder = orderSignPrintDao.queryBuilder();
            queryBuilder.where().eq("loginAccount", userInfo.getMobile());
            orderGoods = queryBuilder.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return orderGoods;
    }

    /**
     * 返回当前账号的记录总条数
     */
    public Long queryCount() {
        // Stays 0 when the count fails.
        Long rowNum = 0l;
        try {
            QueryBuilder<SignPrintModel, Integer> queryBuilder = orderSignPrintDao.queryBuilder();
            queryBuilder.where().eq("loginAccount", userInfo.getMobile());
            rowNum = queryBuilder.countOf();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return rowNum;
    }

    /**
     * Deletes rows of every account, not just the current one, whose updateTime is before the
     * cutoff from DateUtil.getBeforeTime(period). The comparison is between SQL text values, so it
     * relies on both strings sharing a format whose text order follows time order.
     */
    public void deleteData(long period) {
        SQLiteDatabase db = DatabaseHelper.getHelper().getReadableDatabase();
        String createTimeLimit = DateUtil.getBeforeTime(period);
        String sql = new StringBuilder()
                .append("delete from tmsSignPrintList where  ")
                .append("updateTime")
                .append(" < '").append(createTimeLimit).append("'").toString();
        if (db instanceof SQLiteDatabase) {
            SQLiteInstrumentation.execSQL(db, sql);
        } else {
            db.execSQL(sql);
        }
    }
}
