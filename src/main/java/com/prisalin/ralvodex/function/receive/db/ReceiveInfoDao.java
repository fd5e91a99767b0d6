/*
 * Runs ORMLite queries and deletes against the ReceiveModel table, mostly limited to rows whose
 * loginAccount equals the mobile of the user who was logged in when this object was built. The
 * constructor fetches the shared helper, the current user and the Dao once, and every method then
 * builds a where clause on that Dao. SQL errors are printed and swallowed, so callers get null, an
 * empty list or false instead of an exception. Old rows are removed with raw SQL on the helper's
 * database rather than through the Dao.
 */
package com.prisalin.ralvodex.function.receive.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.bonree.agent.android.engine.external.SQLiteInstrumentation;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.db.DatabaseHelper;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.DateUtil;
import com.prisalin.ralvodex.common.utils.LogUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * <p>
 * 表结构的数据访问对象
 * 
 */
public class ReceiveInfoDao {
    /** 数据库辅助类实例 */
    private DatabaseHelper databaseHelper;
    /** 数据访问对象 */
    private Dao<ReceiveModel, Integer> receiveInfoDaoOpe;
    /** 当前登陆的用户 */
    private UserInfo userInfo;

    /**
     * 兼容传入 Context 的调用，数据库取自 DatabaseHelper
     */
    public ReceiveInfoDao(Context context) {
        this();
    }

    /**
     * 构造函数
     */
    public ReceiveInfoDao() {
        // 获取单例数据库辅助类
        databaseHelper = DatabaseHelper.getHelper();
        // 获取当前登陆的用户
        userInfo = CommonUtil.getCurrentUser();
        // The user is read only once above, so an instance kept across a change of login keeps
        // filtering by the old mobile. If getDao throws, receiveInfoDaoOpe stays null, and later
        // calls raise NullPointerException, which no method here catches.
        try {
            // 获取DAO实例
            receiveInfoDaoOpe = databaseHelper.getDao(ReceiveModel.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据Id删除
     * 
     * @param orderId
     *            : 订单Id
     * 
     */
    public void deleteReceiveInfoByOrderId(String orderId) {
        // No loginAccount condition is added, so rows with this orderID are removed for every
        // account on the device.
        try {
            // 创建删除语句构造器
            DeleteBuilder<ReceiveModel, Integer> deleteBuild = receiveInfoDaoOpe.deleteBuilder();
            // 创建查询条件
            deleteBuild.where().eq("orderID", orderId);
            // 执行删除
            deleteBuild.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    /**
     * 根据子单号查询接收列表实体表的数据
     * 
     * @param tagCode
     *            : 子单号
     * @return ReceiveModel : 查询到的接收列表的实体
     * 
     */
    public ReceiveModel queryReceiveInfoByTagCode(String tagCode) {
        ReceiveModel model = null;
        try {
            // 创建查询语句构造器
            QueryBuilder<ReceiveModel, Integer> queryOneItem = receiveInfoDaoOpe.queryBuilder();
            // 创建查询的条件
            queryOneItem.where().eq("tagCode", tagCode).and().eq("loginAccount", userInfo.getMobile());
            // Returns the first match or null; a failed query also leaves null.
            model = queryOneItem.queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return model;
    }

    /**
     * 根据运单号和接单状态来查询接单列表实体表的数据
     * 
     * @param mailno
     *            : 运单号
     * @param orderStatus
     *            : 接单状态
     * @return ReceiveModel : 查询到的接收列表的实体
     * 
     */
    public ReceiveModel queryReceiveInfoByMailnoAndStatu(String mailno, int orderStatus) {
        ReceiveModel model = null;
        try {
            // 创建查询语句构造器
            QueryBuilder<ReceiveModel, Integer> queryOneItem = receiveInfoDaoOpe.queryBuilder();
            // 创建查询的条件
            queryOneItem.where().eq("mailNo", mailno).and().eq("status", orderStatus).and().eq("loginAccount", userInfo.getMobile());
            // The three conditions are joined with AND, so a row must match the waybill, the
            // status and the account. With no match the method returns null.
            model = queryOneItem.queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return model;
    }

    /**
     * 查询接收列表中所有数据项
     * 
     * @return List<ReceiveModel> : 所有接收列表实体list
     * 
     */
    public List<ReceiveModel> listReceiveInfo() {
        List<ReceiveModel> listReceiveModels = new ArrayList<ReceiveModel>();
        try {
            // 获取查询语句构造器
            QueryBuilder<ReceiveModel, Integer> queryAllItem = receiveInfoDaoOpe.queryBuilder();
            // Reads every row without any account filter. On failure the empty list created above
            // is returned.
            listReceiveModels = queryAllItem.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return listReceiveModels;
    }

    /**
     * 根据mailno删除receiveModel表中的数据
     * 
     * @param mailNo
     *            : 运单号
     * @return boolean : 删除未出错返回true 出错返回false
     * 
     */
    @SuppressWarnings("rawtypes")
    public boolean deleteReceiveInfoByMailno(String mailNo) {
        boolean df = false;
        try {
            // 创建删除语句构造器
            DeleteBuilder delBuilder = receiveInfoDaoOpe.deleteBuilder();
            // 创建删除语句的删除条件
            delBuilder.where().eq("mailno", mailNo).and().eq("loginAccount", userInfo.getMobile());
            // 删除数据并记录删除条数
            LogUtils.i("task", "dele_7-succeed-i=" + delBuilder.delete());
            // true only means no SQLException was thrown. Zero deleted rows still count as
            // success, and the count is only written to the log.
            df = true;
        } catch (SQLException e) {
            e.printStackTrace();
            LogUtils.i("task", "dele_7-failed");
            df = false;
        }
        return df;
    }

    /**
     * 根据几个条件查询接收列表
     * 
     * @param orderFrom
     *            : 工单来源
     * @param isRecorded
     *            : 是否明单登记
     * @return List<ReceiveModel> : 此方法查询到的接收列表的list
     * 
     */
    public List<ReceiveModel> queryRealReceiveListByOrderFromAndIsRecorded(String orderFrom, int isRecorded) {
        // Starts as null, so a failed query returns null here, while the other list methods return
        // an empty list.
        List<ReceiveModel> orderFromAndRecordedList = null;
        try {
            QueryBuilder<ReceiveModel, Integer> queryByOrderFromBuilder = receiveInfoDaoOpe.queryBuilder();
            queryByOrderFromBuilder.where().eq("orderFrom", orderFrom).and().eq("isRecorded", isRecorded).and().eq("loginAccount", userInfo.getMobile());
            // 执行查询操作
            orderFromAndRecordedList = queryByOrderFromBuilder.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return orderFromAndRecordedList;
    }

    /**
     * 根据输入框中的内容查询还未接的订单在receive表之中
     * 
     * @param inputText
     *            : 姓名 城市 街道 手机 电话
     * @param orderStatus
     *            : 接单状态
     * @return List<ReceiveModel>
     * 
     */
    public List<ReceiveModel> queryNotReceiveOrderByInput(String inputText, int orderStatus) {
        List<ReceiveModel> receiveModelList = new ArrayList<ReceiveModel>();
        // 否组查询条件
        String querySql = "%" + inputText + "%";
        // The input is wrapped in % on both sides, so 138 becomes %138% and matches any of the
        // five columns containing 138. A null input becomes %null%, and % or _ typed by the user
        // act as LIKE wildcards. The builder is created outside the try, so only the where and
        // query steps fall under the catch.
        QueryBuilder<ReceiveModel, Integer> query = receiveInfoDaoOpe.queryBuilder();
        try {
            // 通过Where的like方法进行模糊查询
            query.where().like("sendName", querySql).or().like("sendCity", querySql).or().like("sendStreet", querySql).or().like("sendMobile", querySql).or()
                    .like("sendPhone", querySql).and().eq("status", orderStatus).and().eq("loginAccount", userInfo.getMobile());
            // 将未接收的工单按照接单时间降序排列
            query.orderBy("allocTime", false);
            receiveModelList = query.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return receiveModelList;
    }


    /**
     * 删除指定时间之前创建的数据
     */
    public void deleteThreeDayData(long time) {

        // Deletes straight from tmsReceiveList through the helper's SQLiteDatabase, bypassing the
        // Dao and ignoring the account. createTime is compared with the quoted value
        // DateUtil.getBeforeTime(time) produces, so it must be stored in the same format for
        // less-than to pick out the older rows.
        SQLiteDatabase sqliteDb = DatabaseHelper.getHelper().getReadableDatabase();
        String sql = "delete from tmsReceiveList where createTime < '" + DateUtil.getBeforeTime(time) + "'";
        if (sqliteDb instanceof SQLiteDatabase) {
            SQLiteInstrumentation.execSQL(sqliteDb, sql);
        } else {
            sqliteDb.execSQL(sql);
        }
    }

}
