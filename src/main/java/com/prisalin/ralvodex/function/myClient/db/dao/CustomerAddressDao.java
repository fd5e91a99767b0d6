/*
 * ORMLite queries on CustomerAddressModel rows, each scoped to a login account and run through the
 * mDao and queryByParams that BaseDao provides. Plain equality filters pass a column-to-value map
 * to queryByParams. Limited, ordered, negated or LIKE searches build a QueryBuilder. On SQL errors
 * these methods print or log the error and return an empty list or false instead of throwing. The
 * sender and receiver lists differ only in which status value they leave out, and they take the
 * account from CommonUtil.getCurrentUser() rather than from a parameter.
 */
package com.prisalin.ralvodex.function.myClient.db.dao;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.prisalin.ralvodex.common.db.BaseDao;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.function.myClient.db.model.CustomerAddressModel;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomerAddressDao extends BaseDao<CustomerAddressModel> {

    /**
     * 根据用户删除addressModel
     */
    public boolean deleteAddressModelByUser(String loginAccount) {
        // Returns true only when at least one row was removed; no matching rows or a SQLException
        // give false.
        DeleteBuilder<CustomerAddressModel, Integer> deleteBuilder = mDao.deleteBuilder();
        try {
            deleteBuilder.where().eq("loginAccount", loginAccount);
            return deleteBuilder.delete() > 0;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    public List<CustomerAddressModel> queryAddressModelByAddressIdAndUser(String addressId, String loginAccount) {
        // Map keys are column names; both the address id and the account must match.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("addrID", addressId);
        params.put("loginAccount", loginAccount);
        return queryByParams(params);
    }

    /**
     * 查询所有的发件人
     */
    public List<CustomerAddressModel> queryAllSenderInfo() {
        // Starts as an empty list, so a failed query returns empty rather than null.
        List<CustomerAddressModel> addressModelList = new ArrayList<CustomerAddressModel>();

        try {
            QueryBuilder<CustomerAddressModel, Integer> queryBuilder = mDao.queryBuilder();
            Where<CustomerAddressModel, Integer> where = queryBuilder.where();
            where.eq("loginAccount", CommonUtil.getCurrentUser().getMobile()).and().ne("status", 1);
            addressModelList = queryBuilder.query();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return addressModelList;
    }

    /**
     * 查询所有的收件人
     */
    public List<CustomerAddressModel> queryAllReceiverInfo() {
        List<CustomerAddressModel> addressModelList = new ArrayList<CustomerAddressModel>();

        try {
            QueryBuilder<CustomerAddressModel, Integer> queryBuilder = mDao.queryBuilder();
            Where<CustomerAddressModel, Integer> where = queryBuilder.where();
            where.eq("loginAccount", CommonUtil.getCurrentUser().getMobile()).and()
                    .ne("status", 0);
            addressModelList = queryBuilder.query();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return addressModelList;
    }

    /**
     * 根据用户获取addressModel
     */
    public List<CustomerAddressModel> queryAddressModelAllUser(String loginAccount) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("loginAccount", loginAccount);
        return queryByParams(params);
    }

    /**
     * 根据用户和是否记录获取addressModel
     */
    public List<CustomerAddressModel> queryAddressModelByMobileAndIsRecorded
    (String loginAccount, String isRecord) {
        List<CustomerAddressModel> addressModelList = new ArrayList<CustomerAddressModel>();

        try {
            QueryBuilder<CustomerAddressModel, Integer> queryBuilder = mDao.queryBuilder();
            Where<CustomerAddressModel, Integer> where = queryBuilder.where();
            where.eq("loginAccount", loginAccount).and().eq("isRecorded", isRecord);

            // Caps the result at 10 rows; with no ordering, the database decides which 10 come
            // back.
            queryBuilder.limit(10);

            addressModelList = queryBuilder.query();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return addressModelList;
    }

    /**
     * 根据isRecord状态，operationState状态和用户获取addressModel
     */
    public List<CustomerAddressModel> findAddressModelByStatusAndOperateAndUser
    (String isRecord, String operateState, String loginAccount) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("isRecorded", isRecord);
        params.put("operationState", operateState);
        params.put("loginAccount", loginAccount);
        return queryByParams(params);
    }

    /**
     * 根据searchContent ，isRecord状态和用户 获取addressModel
     */
    public List<CustomerAddressModel> findAddressModelBySearchContentAndIsRecordAndUser(String searchContent, int status, String loginAccount) {
        List<CustomerAddressModel> addressModelList = new ArrayList<CustomerAddressModel>();
        try {
            // Wrapping the text in % makes a substring match, e.g. "138" finds any phone, name,
            // address or city containing 138.
            String searchStr = "%" + searchContent + "%";
            QueryBuilder<CustomerAddressModel, Integer> queryBuilder = mDao.queryBuilder();
            Where<CustomerAddressModel, Integer> where = queryBuilder.where();
            where.like("name", searchStr).or().like("address", searchStr).
                    or().like("city", searchStr).or().like("phone", searchStr)
                    .and().ne("status", status).and().eq("loginAccount", loginAccount);
            // Newest first by createTime.
            queryBuilder.orderBy("createTime", false);
            // Logs the generated SQL to help check how the chained conditions were combined.
            LogUtils.i(TAG, queryBuilder.prepareStatementString());
            addressModelList = queryBuilder.query();
        } catch (SQLException e) {
            LogUtils.e(TAG, "sql error", e);
        }

        return addressModelList;
    }

    /**
     * 根据searchContent和用户获取addressModel，并按照createTime降序排列
     */
    public List<CustomerAddressModel> findAddressModelBySearchNameAndPhone(String searchContent, String loginAccount) {
        List<CustomerAddressModel> addressModelList = new ArrayList<CustomerAddressModel>();
        try {
            String searchStr = "%" + searchContent + "%";
            QueryBuilder<CustomerAddressModel, Integer> queryBuilder = mDao.queryBuilder();
            Where<CustomerAddressModel, Integer> where = queryBuilder.where();
            where.like("name", searchStr).or().like("phone", searchStr)
                    .and().eq("loginAccount", loginAccount);
            queryBuilder.orderBy("createTime", false);
            LogUtils.i(TAG, queryBuilder.prepareStatementString());
            addressModelList = queryBuilder.query();
        } catch (SQLException e) {
            LogUtils.e(TAG, "sql error", e);
        }

        return addressModelList;
    }
}
