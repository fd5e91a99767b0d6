/*
 * Keeps sub-waybill rows from a sign-detail response in the local ORMLite table and reads them
 * back. initData turns one response entry into one model per sub-waybill id, and addList upserts
 * those models. The finders query by main id, order id, dispatch number or sub id.
 * updateSubShipListScanState writes scan flags back onto rows already loaded. Every query except
 * findByOrderIdAndSubShipId adds the current user's mobile as loginAccount, so rows saved under
 * another account stay hidden. SQL errors are printed and swallowed, so a failing finder returns
 * an empty list.
 */
package com.prisalin.ralvodex.function.express.exp_sign.db;

import com.j256.ormlite.stmt.QueryBuilder;
import com.prisalin.ralvodex.common.db.BaseDao;
import com.prisalin.ralvodex.common.db.DatabaseHelper;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.function.express.exp_sign.net.SignDetailInfoRes;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubShipDao extends BaseDao<SubShipModel> {

    /**
     * Shared database helper; the DAO for SubShipModel is taken from it once, in the constructor.
     */
    private DatabaseHelper mHelper;

    public SubShipDao() {
        this.mHelper = DatabaseHelper.getHelper();
        try {
            // mDao is the inherited DAO that every query and write below uses; if getDao throws,
            // the exception is only printed.
            mDao = mHelper.getDao(SubShipModel.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 将分运单信息存数据库
     * @param dataBean
     */
    public void addList(SignDetailInfoRes.SignDetailInfoResponse.DataBean dataBean) {
        List<SubShipModel> subShipModelList = initData(dataBean);
        // Each row is upserted on its own, keyed by subShipID, which is the table's id column. A
        // failing row is printed and skipped while the rest are still written, and saving the same
        // response again overwrites rows instead of duplicating them.
        for (int i = 0; i < subShipModelList.size(); i++) {
            try {
                mDao.createOrUpdate(subShipModelList.get(i));
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 主运单id查子表功能实现
     *
     * @param mainShipID
     * @return
     */
    public List<SubShipModel> findSubShipListByMainID(String mainShipID) {
        List<SubShipModel> subShipModelList = new ArrayList<SubShipModel>();
        QueryBuilder<SubShipModel, Integer> qb = mDao.queryBuilder();
        try {
            // Both conditions must match, and the result is sorted ascending by subShipID; on
            // SQLException the empty list created above is returned.
            qb.where().eq("mainShipID", mainShipID).and().eq("loginAccount", CommonUtils2.getCurrentUser().getMobile());
            qb.orderBy("subShipID", true);
            subShipModelList = qb.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return subShipModelList;
    }

    /**
     * 主运单id查列表功能实现
     *
     * @param mainShipID
     * @return
     */
    public List<SubShipModel> findSubShipListByMainID(String mainShipID, String orderID, int isSignList) {
        List<SubShipModel> subShipModelList = new ArrayList<SubShipModel>();
        QueryBuilder<SubShipModel, Integer> qb = mDao.queryBuilder();
        try {
            // Narrower than the one-argument overload: it also requires the order id and the
            // isSignList flag, for example isSignList 1 for rows that initData placed in the sign
            // list.
            qb.where().eq("mainShipID", mainShipID).and().eq("orderID", orderID).and().eq("loginAccount", CommonUtils2.getCurrentUser().getMobile()).and().eq("isSignList",isSignList);
            qb.orderBy("subShipID", true);
            subShipModelList = qb.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return subShipModelList;
    }

    /**
     * 按照扫描结果更新子运单的扫描状态
     * @param subShipModelList
     * @param arr
     */
    public void updateSubShipListScanState(List<SubShipModel> subShipModelList, int[] arr) {
        // arr is read by index alongside the list, so it needs at least as many entries as the
        // list. Any nonzero value counts as scanned, so arr {0, 2} sets isScanned to 0 and then 1.
        // Each row is saved right away through the inherited createOrUpdate.
        for ( int i = 0; i < subShipModelList.size(); i++ ){
            SubShipModel temp = subShipModelList.get(i);
            if (arr[i] == 0){
                temp.setIsScanned(0);
            }else {
                temp.setIsScanned(1);
            }
            createOrUpdate(temp);
        }
    }

    /**
     * 构造子运单对象列表
     *
     * @return
     */
    public List<SubShipModel> initData(SignDetailInfoRes.SignDetailInfoResponse.DataBean dataBean) {
        List<SubShipModel> subShipModelList = new ArrayList<SubShipModel>();
        List<String> subShipList = dataBean.getGoods_info().getSubShipIds();
        // A null or empty id list yields an empty result, so addList then writes nothing.
        if (subShipList != null && subShipList.size() != 0) {
            for (String subShipID : subShipList) {
                SubShipModel subShipModel = new SubShipModel();
                // Every sub-waybill copies the same main-level and goods fields from dataBean;
                // only subShipID differs between the models built here.
                subShipModel.setLoginAccount(CommonUtils2.getCurrentUser().getMobile());
                subShipModel.setSubShipID(subShipID);
                subShipModel.setMainShipID(dataBean.getMainShipID());
                subShipModel.setDispatchNO(dataBean.getDispatchNo());
                subShipModel.setGoodsName(dataBean.getGoods_info().getGoodsName());
                subShipModel.setGoodsAmount(dataBean.getGoods_info().getGoodsTotalAmount());
                subShipModel.setGoodsSize(dataBean.getGoods_info().getGoodsTotalSize());
                //放架列表中子运单
                subShipModel.setIsSignList(1);
                // isScanned starts at 0, so saving a response again through addList resets the
                // scan state of those rows.
                subShipModel.setIsScanned(0);
                subShipModelList.add(subShipModel);
            }
        }
        return subShipModelList;
    }

    /**
     * 按运单id,订单id,签收单列表查询
     *
     * @return
     */
    public List<SubShipModel> findByOrderIdAndSubShipId(String orderID, String loginAccount, String subShipID, int isSignList) {
        // Collects four equality filters by column name and hands them to the inherited
        // queryByParams; unlike the other finders, the account is passed in rather than read from
        // the current user.
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("orderID", orderID);
        parameters.put("loginAccount", loginAccount);
        parameters.put("subShipID", subShipID);
        parameters.put("isSignList", isSignList);
        return queryByParams(parameters);
    }

    /**
     * 按照运单号查询子运单号
     * @param dispatchNO
     * @return
     */
    public List<SubShipModel> findSubShipListByDispatchNO(String dispatchNO) {
        List<SubShipModel> subShipModelList = new ArrayList<SubShipModel>();
        QueryBuilder<SubShipModel, Integer> qb = mDao.queryBuilder();
        try {
            // No ordering is applied here, unlike the main-id finders.
            qb.where().eq("dispatchNo", dispatchNO).and().eq("loginAccount", CommonUtils2.getCurrentUser().getMobile());
            subShipModelList = qb.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return subShipModelList;
    }



    /**
     * Inserts two fixed rows for the current user under one main ship id, with isSignList 0, using
     * create rather than createOrUpdate.
     */
    public void makeModel() {
        SubShipModel subShipModel = new SubShipModel();
        subShipModel.setLoginAccount(CommonUtils2.getCurrentUser().getMobile());
        subShipModel.setMainShipID("100000000010");
        subShipModel.setSubShipID("100000000010001");
        subShipModel.setIsSignList(0);
        create(subShipModel);

        SubShipModel subShipModel2 = new SubShipModel();
        subShipModel2.setLoginAccount(CommonUtils2.getCurrentUser().getMobile());
        subShipModel2.setMainShipID("100000000010");
        subShipModel2.setSubShipID("100000000010003");
        subShipModel2.setIsSignList(0);
        create(subShipModel2);
    }


}
