/*
 * Queries pickup records stored as ExpReceiveModel, each method building a map from
 * ExpReceiveModelConst column names to values and handing it to the inherited
 * BaseDao.queryByParams. Every lookup puts the login account into the filter map. The list queries
 * differ in which columns they filter and which time column they pass for ordering, while the
 * order-id and main-ship lookups pass no ordering at all.
 */
package com.prisalin.ralvodex.function.express.exp_receive.db;

import com.j256.ormlite.dao.Dao;
import com.prisalin.ralvodex.common.db.BaseDao;
import com.prisalin.ralvodex.common.db.DatabaseHelper;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p/>类描述：快递揽件信息数据表示层接口
 */
public class ExpReceiveInfoDao extends BaseDao<ExpReceiveModel> {
    private Dao mDao;
    private DatabaseHelper mHelper;

    /**
     * The constructor also obtains a raw ORMLite Dao for ExpReceiveModel from the shared
     * DatabaseHelper; the query methods below call queryByParams.
     */
    public ExpReceiveInfoDao() {
        mHelper = DatabaseHelper.getHelper();
        try {
            mDao = mHelper.getDao(ExpReceiveModel.class);
        } catch (SQLException e) {
            // A SQLException here is only printed, so construction still succeeds and mDao keeps
            // its default null.
            e.printStackTrace();
        }

    }

    /**
     * 根据订单状态和登录用户获取揽件信息列表
     *
     * @param orderState   订单状态
     * @param loginAccount 登录用户
     * @return 揽件信息列表
     */
    public List<ExpReceiveModel> findReceiveListByStatusAndUser(int orderState, String loginAccount) {
        Map<String, Object> args = new HashMap<>();
        args.put(ExpReceiveModelConst.ORDER_STATE, orderState);
        args.put(ExpReceiveModelConst.LOGIN_ACCOUNT, loginAccount);
        // The ordering column settlementTime is a literal with no entry in ExpReceiveModelConst,
        // passed with false as queryByParams' ordering arguments.
        return queryByParams(args, "settlementTime", false);
    }

    /**
     * 根据订单状态和登录用户获取揽件信息列表
     *
     * @param orderState   订单状态
     * @param loginAccount 登录用户
     * @return 揽件信息列表
     */
    public List<ExpReceiveModel> findWaitGoodsListByStatusAndUser(int orderState, String loginAccount) {
        Map<String, Object> args = new HashMap<>();
        args.put(ExpReceiveModelConst.ORDER_STATE, orderState);
        args.put(ExpReceiveModelConst.LOGIN_ACCOUNT, loginAccount);
        // Same filter as findReceiveListByStatusAndUser, but ordered on printTime.
        return queryByParams(args, "printTime", false);
    }

    /**
     * 根据订单状态和登录用户获取揽件信息列表
     *
     * @param orderState   订单状态
     * @param loginAccount 登录用户
     * @return 揽件信息列表
     */
    public List<ExpReceiveModel> findSignedGoodsListByStatusAndUser(int orderState, String loginAccount) {
        Map<String, Object> args = new HashMap<>();
        args.put(ExpReceiveModelConst.ORDER_STATE, orderState);
        args.put(ExpReceiveModelConst.LOGIN_ACCOUNT, loginAccount);
        // Same filter again, ordered on signedTime.
        return queryByParams(args, "signedTime", false);
    }

    /**
     * 订单状态，&件信息未提交，登录用户
     * @param orderState
     * @param notifyState
     * @param loginAccount
     * @return
     */
    public List<ExpReceiveModel> findReceiveListByStatusAndUser(int orderState, int notifyState, String loginAccount) {
        Map<String, Object> args = new HashMap<>();
        args.put(ExpReceiveModelConst.ORDER_STATE, orderState);
        // notifyState narrows the two-argument overload's filter; the settlementTime ordering is
        // the same.
        args.put(ExpReceiveModelConst.NOTIFY_STATE, notifyState);
        args.put(ExpReceiveModelConst.LOGIN_ACCOUNT, loginAccount);
        return queryByParams(args, "settlementTime", false);
    }

    /**
     * 获取派件列表
     * @param orderState
     * @param loginAccount
     * @return 
     */
    public List<ExpReceiveModel> findNotDeliveryList(int orderState, String loginAccount) {
        Map<String, Object> args = new HashMap<>();
        args.put(ExpReceiveModelConst.ORDER_STATE, orderState);
        args.put(ExpReceiveModelConst.LOGIN_ACCOUNT, loginAccount);
        // Filter and ordering are identical to the two-argument findReceiveListByStatusAndUser.
        return queryByParams(args, "settlementTime", false);
    }


    /**
     * 根据订单id和登录用户获取揽件信息
     *
     * @param orderId      订单id
     * @param loginAccount 登录用户
     * @return 揽件信息列表
     */
    public List<ExpReceiveModel> findByOrderId(String orderId, String loginAccount) {
        Map<String, Object> args = new HashMap<>();
        args.put(ExpReceiveModelConst.ORDER_ID, orderId);
        args.put(ExpReceiveModelConst.LOGIN_ACCOUNT, loginAccount);
        // Returns a list although one order is looked up; no ordering argument is passed, so row
        // order is whatever queryByParams gives.
        return queryByParams(args);
    }


    /**
     * 根据主运单和登录用户获取揽件信息
     *
     * @param mainShipNo   主运单
     * @param loginAccount 登录用户
     * @return 揽件信息
     */
    public List<ExpReceiveModel> findByMainShipNo(String mainShipNo, String loginAccount) {
        Map<String, Object> args = new HashMap<>();
        args.put(ExpReceiveModelConst.MAIN_SHIPID, mainShipNo);
        args.put(ExpReceiveModelConst.LOGIN_ACCOUNT, loginAccount);
        // Matches the mainShipID column and, like findByOrderId, returns every matching row rather
        // than one model.
        return queryByParams(args);
    }
}
