/*
 * Serves lookups, counts, deletes and an account rename on the ReceiveModel table. Each one is
 * scoped by a loginAccount value the caller passes in, not one read from the current user. Simple
 * equality lookups put column names and values into a map and hand it to the inherited BaseDao
 * helpers. Queries that need ordering, inequality or a specific mix of conditions use a separate
 * ORMLite Dao held here. Failures in the builder-based methods are printed and swallowed, leaving
 * an empty list or 0 as the result.
 */
package com.prisalin.ralvodex.function.receive.db;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.prisalin.ralvodex.common.db.BaseDao;
import com.prisalin.ralvodex.common.db.DatabaseHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * <p>
 * 新的收寄列表的数据访问对象 针对手机号还有用户登录名
 * 
 */
public class ReceiveInfoNewDao extends BaseDao<ReceiveModel> {
    private final DatabaseHelper helper = DatabaseHelper.getHelper();
    /**
     * Raw-typed Dao used only by the builder-based methods below. It is held apart from the
     * map-based calls that go through the BaseDao parent.
     */
    private Dao dao;

    public ReceiveInfoNewDao() {
        try {
            // If getDao fails, dao stays null. The builder methods then throw NullPointerException
            // at dao.queryBuilder(), which sits outside their try blocks.
            dao = helper.getDao(ReceiveModel.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 
     * @Description: 根据运单号、 用户登录名查找一个指定的收寄列表项
     * @param mailNo
     *            运单号
     * @param user
     *            手机号
     * @return ReceiveModel
     */
    public ReceiveModel findFirstByMailNoAndUser(String mailNo, String user) {

        // Returns one row even when several rows share this waybill number for the account;
        // findByMailNoAndUser returns them all.
        Map<String, Object> params = new HashMap<>();
        params.put("mailNo", mailNo);
        params.put("loginAccount", user);
        return queryFristByParams(params);
    }

    /**
     * 
     * @Description:根据运单号、 用户登录名查找指定的收寄列表的列表
     * @param mailNo
     *            运单号
     * @param user
     *            手机号
     * @return List<ReceiveModel>
     */
    public List<ReceiveModel> findByMailNoAndUser(String mailNo, String user) {
        Map<String, Object> params = new HashMap<>();
        params.put("mailNo", mailNo);
        params.put("loginAccount", user);
        // Returns every row with this waybill number for the account, so a waybill booked more
        // than once yields several entries.
        return queryByParams(params);
    }

    /**
     * 
     * @Description:根据订单编号、收寄状态、 用户登录名查找指定的收寄列表项
     * @param orderId
     *            订单编号
     * @param status
     *            收寄状态
     * @param user
     *            手机号
     * @return List<ReceiveModel>
     */
    public List<ReceiveModel> findByMailNoAndOrderIdAndUser(String orderId, int status, String user) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderID", orderId);
        params.put("status", status);
        params.put("loginAccount", user);
        // Matches rows on orderID, status and account; no waybill number takes part.
        return queryByParams(params);
    }

    /**
     * 
     * @Description:根据用户登录名和收寄状态查找运单信息，按updateTime降序
     * @param status
     *            收寄状态
     * @param user
     *            手机号
     * @return List<ReceiveModel>
     */
    public List<ReceiveModel> findReceiveListByStatusAndUser(int status, String user) {
        Map<String, Object> params = new HashMap<>();
        params.put("status", status);
        params.put("loginAccount", user);
        return queryByParams(params, "updateTime", false);
    }

    /**
     * 
     * @Description:根据用户登录名和收寄状态查找运单信息的数量
     * @param status
     *            收寄状态
     * @param user
     *            手机号
     * @return long
     */
    public long findReceiveListCountByStatusAndUser(int status, String user) {
        Map<String, Object> params = new HashMap<>();
        params.put("status", status);
        params.put("loginAccount", user);
        // Builds the same status and account map as findReceiveListByStatusAndUser, but asks the
        // parent for a count instead of rows.
        return getCount(params);
    }

    /**
     * 
     * @Description: 根据用户登录账号、状态来获取列表接单信息
     * @param status
     *            收寄状态
     * @param userName
     *            已登录用户手机号
     * @return List<ReceiveModel> 当前收寄列表
     */
    public List<ReceiveModel> findNotReceiveListByStatusAndUser(int status, String userName) {
        // Starts as an empty list, so a failed query returns an empty list rather than null; the
        // builder methods below follow the same pattern.
        List<ReceiveModel> list = new ArrayList<>();
        QueryBuilder<ReceiveModel, Integer> queryBuilder = dao.queryBuilder();
        try {
            queryBuilder.where().eq("status", status).and().eq("loginAccount", userName);
            // 先按是否已打印升序，再按sEndTime降序排列
            queryBuilder.orderBy("isPrinted", true).orderBy("sEndTime", false);
            list = queryBuilder.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 
     * @Description: 根据用户登录账号、状态来获取isPay不为空的列表接单信息
     * @param status
     *            收寄状态
     * @param userName
     *            已登录用户手机号
     * @return List<ReceiveModel> 当前收寄列表
     */
    public List<ReceiveModel> findHuoLalLaByStatusAndUser(int status, String userName) {
        List<ReceiveModel> list = new ArrayList<>();
        QueryBuilder<ReceiveModel, Integer> queryBuilder = dao.queryBuilder();
        try {
            // Comparing with ne against an empty string also drops rows whose isPay is NULL,
            // because SQL never treats NULL <> '' as true. Only rows with a non-empty value
            // remain.
            queryBuilder.where().eq("status", status).and().eq("loginAccount", userName).and().ne("isPay", "");
            list = queryBuilder.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 
     * @Description: 根据工单的状态、登录账户和结算方式获取列表接单信息
     * @return List<ReceiveModel> 当前收寄列表
     */
    public List<ReceiveModel> findFreeOfChangeByStatusAndUser(int status, String userName, String settleMentmodes) {
        List<ReceiveModel> list = new ArrayList<>();
        QueryBuilder<ReceiveModel, Integer> queryBuilder = dao.queryBuilder();
        try {
            // settleMentmodes is compared with plain equality, so the caller must pass the exact
            // stored value.
            queryBuilder.where().eq("status", status).and().eq("loginAccount", userName).and().eq("settleMentmodes", settleMentmodes);
            list = queryBuilder.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 
     * @Description: 根据状态、登录账户来获取运单号为空的列表接单信息
     * @return List<ReceiveModel> 当前收寄列表
     */
    public List<ReceiveModel> findNotReceiveAndIsPrintedByStatusAndUser(int status, int isPrinted, String userName) {
        List<ReceiveModel> list = new ArrayList<>();
        QueryBuilder<ReceiveModel, Integer> queryBuilder = dao.queryBuilder();

        try {
            // Equality with an empty string matches only stored empty strings; rows whose mailNo
            // is NULL are not returned.
            queryBuilder.where().eq("status", status).and().eq("loginAccount", userName).and().eq("mailNo", "");
            list = queryBuilder.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     *
     * @Description: 根据状态、登录账户来获取运单号不为空的列表接单信息
     * @return List<ReceiveModel> 当前收寄列表
     */
    public List<ReceiveModel> findNotReceiveAndIsPrintedByStatusAndUser(int status, String userName) {
        List<ReceiveModel> list = new ArrayList<>();
        QueryBuilder<ReceiveModel, Integer> queryBuilder = dao.queryBuilder();

        try {
            // The counterpart of the three-argument overload. ne excludes empty strings and, by
            // SQL NULL rules, NULL values too, so rows with a NULL mailNo appear in neither
            // overload's result.
            queryBuilder.where().eq("status", status).and().eq("loginAccount", userName).and().ne("mailNo", "");
            list = queryBuilder.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 
     * @Description: 根据状态、订单类型、登录账户来获取列表接单信息
     * @return List<ReceiveModel> 当前收寄列表
     */
    public List<ReceiveModel> findNotReceiveAndDispersedScanTypeByStatusAndUser(int status, int smileOrderType, String userName) {
        Map<String, Object> params = new HashMap<>();
        params.put("status", status);
        params.put("smileOrderType", smileOrderType);
        params.put("loginAccount", userName);
        // The true flag sorts by sEndTime ascending, the opposite of
        // findNotReceiveListByStatusAndUser, which puts the latest sEndTime first.
        return queryByParams(params, "sEndTime", true);
    }

    /**
     * 
     * @Description: 根据登录用户手机号查询列表信息
     * @param loginAccount
     *            登录用户手机号
     * @return List<ReceiveModel>
     */
    public List<ReceiveModel> findNotReceiveListByUser(String loginAccount) {
        Map<String, Object> params = new HashMap<>();
        params.put("loginAccount", loginAccount);
        // Filters on the account alone, so rows in every status are returned.
        return queryByParams(params, "sEndTime", true);
    }

    /**
     * 
     * @Description:根据订单编号和登录用户查找第一个收寄列表项
     * @param orderId
     *            订单编号
     * @return ReceiveModel
     */
    public ReceiveModel findFirstByOrderId(String orderId, String loginAccount) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderID", orderId);
        params.put("loginAccount", loginAccount);
        return queryFristByParams(params);
    }

    /**
     * 
     * @Description: 根据orderCode、 登录人手机号、 和 接单状态 查找一个指定的收寄列表项
     * @param orderCode
     *            订单编码
     * @param loginAccount
     *            手机号
     * @param status
     *            接单状态
     * @return ReceiveModel
     */
    public ReceiveModel findFirstByOrderCode(String orderCode, String loginAccount, int status) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderCode", orderCode);
        params.put("loginAccount", loginAccount);
        params.put("status", status);
        // status is part of the key, so the same orderCode in another status is not matched.
        return queryFristByParams(params);
    }

    /**
     * 
     * @Description:根据运单号搜索收寄列表项
     * @param mailNo
     *            运单号
     * @return ReceiveModel
     */
    public ReceiveModel findFirstByMailNo(String mailNo, String loginAccount) {
        Map<String, Object> params = new HashMap<>();
        params.put("mailNo", mailNo);
        params.put("loginAccount", loginAccount);
        return queryFristByParams(params);
    }

    /**
     * 
     * @Description:根据订单编号搜索收寄列表项
     * @param orderId
     *            订单编号
     * @return List<ReceiveModel>
     */
    public List<ReceiveModel> findByOrderId(String orderId, String loginAccount) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderID", orderId);
        params.put("loginAccount", loginAccount);
        return queryByParams(params);
    }

    /**
     * 
     * @Description: 根据运单号搜索收寄列表项
     * @param mailNo
     *            运单号
     * @return List<ReceiveModel>
     */
    public List<ReceiveModel> findByMailNo(String mailNo, String loginAccount) {
        Map<String, Object> params = new HashMap<>();
        params.put("mailNo", mailNo);
        params.put("loginAccount", loginAccount);
        return queryByParams(params);
    }

    /**
     * 
     * @Description:根据反馈标记和登录用户，查找已打印的列表项
     * @return List<ReceiveModel>
     */
    public List<ReceiveModel> findByIsFeedback(String loginAccount, String isFeedback) {
        Map<String, Object> params = new HashMap<>();
        params.put("is_feedback", isFeedback);
        params.put("loginAccount", loginAccount);
        // isPrinted is fixed at 1, so only printed rows are considered. The feedback column is
        // spelled is_feedback, with an underscore, unlike the other column names here.
        params.put("isPrinted", 1);
        return queryByParams(params);
    }

    /**
     * 
     * @Description:根据订单来源以及是否已经录入明单，查找列表项
     * @return List<ReceiveModel>
     */
    public List<ReceiveModel> queryRealReceiveListByOrderFromAndIsRecorded(String orderFrom, int isRecorded, String loginAccount) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderFrom", orderFrom);
        params.put("isRecorded", isRecorded);
        params.put("loginAccount", loginAccount);
        return queryByParams(params);
    }

    /**
     * 
     * @Description:查询此用户的实名制列表信息
     * @param mailNo
     *            运单号
     * @param loginAccount
     *            登录用户手机号
     * @return ReceiveModel
     */
    public ReceiveModel queryShiMingReceiveInfo(String mailNo, String loginAccount) {
        ReceiveModel result = null;
        Map<String, Object> params = new HashMap<>();
        params.put("mailNo", mailNo);
        // orderFrom is fixed to real_name, so ordinary orders with the same waybill number are
        // ignored.
        params.put("orderFrom", "real_name");
        params.put("loginAccount", loginAccount);
        List<ReceiveModel> list = queryByParams(params);
        if (list.size() > 0) {
            result = list.get(0);
        } else {
            // With no match the method returns a new, empty ReceiveModel rather than null. Callers
            // cannot test for null to detect a miss and must check its fields instead.
            result = new ReceiveModel();
        }
        return result;
    }

    /**
     * 
     * @Description:此方法查询status为1且未取消的列表项
     * @param user
     *            登录用户手机号
     * @return List<ReceiveModel>
     */
    public List<ReceiveModel> queryReceiveListByUser(String user) {
        Map<String, Object> params = new HashMap<>();
        params.put("loginAccount", user);
        // cancel 0 and status 1 are fixed filters, so the caller only chooses the account.
        params.put("cancel", 0);
        params.put("status", 1);
        return queryByParams(params);
    }

    /**
     * 
     * @Description: 根据订单编号和登录人手机号删除指定的列表项
     * @param orderId
     *            订单编号
     * @param user
     *            登录人手机号
     * @return boolean 是否删除成功
     */
    public boolean deleteReceiveInfoByOrderId(String orderId, String user) {
        Map<String, Object> params = new HashMap<>();
        params.put("loginAccount", user);
        params.put("orderID", orderId);
        // Unlike ReceiveInfoDao.deleteReceiveInfoByOrderId, this delete is limited to the given
        // account.
        return deleteByParams(params);
    }

    /**
     * 
     * @Description:根据运单号和状态查询此用户的列表项
     * @param mailNo
     *            运单号
     * @param status
     *            接单状态
     * @param loginAccount
     *            登录用户手机号
     * @return List<ReceiveModel>
     */
    public List<ReceiveModel> findNotReceiveByMailNo(String mailNo, int status, String loginAccount) {
        Map<String, Object> params = new HashMap<>();
        params.put("mailNo", mailNo);
        params.put("status", status);
        params.put("loginAccount", loginAccount);
        return queryByParams(params);
    }

    /**
     * 
     * @Description: 更新收寄列表项
     * @param receiveModel
     *            更新的收寄列表项实体
     */
    public void updateReceiveModel(ReceiveModel receiveModel) {
        update(receiveModel);
    }

    /**
     * 
     * @Description:删除指定status的列表项
     * @param status
     *            接单状态
     * @param user
     *            登录人手机号
     * @return boolean
     */
    public boolean deleteReceiveInfoByType(int status, String user) {
        Map<String, Object> params = new HashMap<>();
        params.put("loginAccount", user);
        params.put("status", status);
        // Removes every row in that status for the account, whatever its waybill or order.
        return deleteByParams(params);
    }

    /**
     * 
     * @Description: 查询指定status的列表项的数量
     * @param status
     *            接单状态
     * @param user
     *            登录人手机号
     * @return long
     */
    public long findReceiveCount(int status, String user) {
        Map<String, Object> params = new HashMap<>();
        params.put("loginAccount", user);
        params.put("status", status);
        return getCount(params);
    }

    /**
     * Moves all rows from the old account to the new one in a single UPDATE and returns the number
     * of rows changed. The result is 0 when the update fails or when no rows sit under
     * oldLoginAccount.
     */
    @Override
    public int updateLoginAccount(String oldLoginAccount, String loginAccount) {
        int statu = 0;
        try {
            UpdateBuilder updateBuilder = dao.updateBuilder();
            // Without this where clause the new account value would be written to every row in the
            // table.
            updateBuilder.where().eq("loginAccount", oldLoginAccount);
            updateBuilder.updateColumnValue("loginAccount", loginAccount);
            statu = updateBuilder.update();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return statu;
    }
}
