/*
 * Reads tmsGroup rows as ExpGroupModel through the inherited BaseDao.queryByParams, passing a map
 * from column name to required value.
 */
package com.prisalin.ralvodex.function.express.exp_receive.db;

import com.prisalin.ralvodex.common.db.BaseDao;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分组Dao
 */
public class ExpGoodsGroupsModelDao extends BaseDao<ExpGroupModel>{

    /**
     * 根据订单ID 账号查询订单所有信息列表
     * @param orderId
     * @param loginAccount
     * @return
     */
    public List<ExpGroupModel> findGoodsListByOrderId(String orderId,String loginAccount) {
        // The account goes into the map with the order, so one account's groups for an order are
        // kept apart from another account's rows for that order.
        Map<String, Object> args=new HashMap<String, Object>();
        args.put(ExpGoodsGroupsConst.ORDER_ID,orderId);
        args.put(ExpGoodsGroupsConst.LOGIN_ACCOUNT, loginAccount);
        return     queryByParams(args);
    }

    /**
     * 根据订单orderId和分组ID获取分组信息
     * @param orderId
     * @param groupId
     * @param loginAccount
     * @return
     */
    public List<ExpGroupModel> findGoodsByGroupId(String orderId,String groupId, String loginAccount) {
        // These three keys are the model's uniqueCombo columns; ExpGoodGroupsService takes the
        // first match as the row to overwrite.
        Map<String, Object> args=new HashMap<String, Object>();
        args.put(ExpGoodsGroupsConst.ORDER_ID, orderId);
        args.put(ExpGoodsGroupsConst.GROUP_ID,groupId);
        args.put(ExpGoodsGroupsConst.LOGIN_ACCOUNT, loginAccount);
        return     queryByParams(args);
    }



}
