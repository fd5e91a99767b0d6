/*
 * Reads DistributeModel rows for the signing screens, always scoped by loginAccount so that
 * parcels of different accounts on one device stay apart. Plain equality filters go through
 * BaseDao.queryByParams or getCount with a column-to-value map. Filters that need <> or OR are
 * built directly on the inherited mDao query builder. The builder-based queries return an empty
 * list on any exception instead of propagating it.
 */
package com.prisalin.ralvodex.function.sign.db;

import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.prisalin.ralvodex.common.bean.model.DistributeModel;
import com.prisalin.ralvodex.common.db.BaseDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 待签收列表数据访问对象
 */
public class SignListDao extends BaseDao<DistributeModel> {
    /**
     * 根据status和登录账户获取待签收快件信息列表
     */
    public List<DistributeModel> findSignListByStatusAndUser(int status, String userId) {
        // Map keys are column names and every entry must match. allocTime and false are passed on
        // as ordering arguments to queryByParams.
        Map<String, Object> where = new HashMap<>();
        where.put("status", status);
        where.put("loginAccount", userId);
        return queryByParams(where, "allocTime", false);
    }

    /**
     * 根据status和登录账户获取待签收快件信息列表（天猫订单）
     */
    public List<DistributeModel> queryTMallByStatusAndUser(int status, String userId) {
        List<DistributeModel> list = new ArrayList<>();
        try {
            QueryBuilder<DistributeModel, Integer> queryBuilder = mDao.queryBuilder();
            // The chained calls give status = ? AND loginAccount = ? AND tmallTag <> ''. A NULL
            // tmallTag does not satisfy <> in SQL, so only rows with a non-empty tag are returned.
            Where<DistributeModel, Integer> where = queryBuilder.where();
            where
                    .eq("status", status)
                    .and()
                    .eq("loginAccount", userId)
                    .and()
                    .ne("tmallTag", "");
            list = queryBuilder.query();
        } catch (Exception e) {
            // Unlike queryTKByStatusAndUser, the exception is dropped without printing a trace.
            return new ArrayList<>();
        }
        return list;
    }

    /**
     * 根据status和登录账户获取待签收快件信息列表（tkjTag为1）
     */
    public List<DistributeModel> queryTKByStatusAndUser(int status, String userId) {
        List<DistributeModel> list = new ArrayList<>();
        try {
            QueryBuilder<DistributeModel, Integer> queryBuilder = mDao.queryBuilder();
            // Same shape as the TMall query, but tkjTag must equal the string "1" exactly.
            Where<DistributeModel, Integer> where = queryBuilder.where();
            where
                    .eq("status", status)
                    .and()
                    .eq("loginAccount", userId)
                    .and()
                    .eq("tkjTag", "1");
            list = queryBuilder.query();
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
        return list;
    }

    /**
     * 根据status、登录账户和可疑标识获取待签收快件信息列表
     */
    public List<DistributeModel> findSignListByStatusAndUserAndDoubt(int status, String userId, String doubt) {
        Map<String, Object> where = new HashMap<>();
        where.put("status", status);
        where.put("loginAccount", userId);
        where.put("doubt", doubt);
        return queryByParams(where, "allocTime", false);
    }

    /**
     * 根据status和登录账户获取待签收快件信息列表（intax类型或带ydd标识）
     */
    public List<DistributeModel> queryYddByStatusAndUser(int status, String userId) {
        List<DistributeModel> list = new ArrayList<>();
        try {
            QueryBuilder<DistributeModel, Integer> queryBuilder = mDao.queryBuilder();
            // and(...) and or(...) each consume the clauses built inside their arguments, giving
            // status = ? AND loginAccount = ? AND (bondtype = 'intax' OR yddBSTag <> '' OR
            // yddWYTag <> ''). For example, a row with the given status and account and only
            // yddWYTag set matches.
            Where<DistributeModel, Integer> where = queryBuilder.where();
            where.and(where.eq("status", status), where.eq("loginAccount", userId),
                    where.or(where.eq("bondtype", "intax"), where.ne("yddBSTag", ""), where.ne("yddWYTag", "")));
            // Re-attaches the combined where so that query runs with the grouped clause.
            queryBuilder.setWhere(where);
            list = queryBuilder.query();
        } catch (Exception e) {
            return new ArrayList<>();
        }
        return list;
    }

    /**
     * 根据mailNo和登录账户获取快件信息列表
     */
    public List<DistributeModel> findByMailNoAndUser(String mailNo, String userId) {
        Map<String, Object> where = new HashMap<>();
        where.put("mailNo", mailNo);
        where.put("loginAccount", userId);
        return queryByParams(where);
    }

    /**
     * 根据userId和登录账户获取快件信息列表
     */
    public List<DistributeModel> findByUserId(String mailNo, String userId) {
        // The first argument is matched against the userId column and the second against
        // loginAccount.
        Map<String, Object> where = new HashMap<>();
        where.put("userId", mailNo);
        where.put("loginAccount", userId);
        return queryByParams(where);
    }

    /**
     * Fixes status at 0, the unsigned state, so only unsigned parcels with this mailNo for this
     * account come back.
     */
    public List<DistributeModel> findByMailNoAndUserAndNotSign(String mailNo,
                                                               String userId) {
        Map<String, Object> where = new HashMap<>();
        where.put("status", 0);
        where.put("mailNo", mailNo);
        where.put("loginAccount", userId);
        return queryByParams(where);
    }

    /**
     * 待签收数量
     */
    public long getNotSignListCount(int status, String userId) {
        // Counts with the same two filters as findSignListByStatusAndUser, so status 0 gives the
        // size of the unsigned list without loading any rows.
        Map<String, Object> where = new HashMap<>();
        where.put("status", status);
        where.put("loginAccount", userId);
        return getCount(where);
    }

}
