/*
 * Stores and reads push messages through the shared BaseDao, identifying each message by its msgID
 * and grouping rows by loginAccount. Most lookups build a column-to-value map and pass it to
 * queryByParams, or to queryByParams2 when createtime ordering is wanted. The two system-message
 * queries instead build an ORMLite where clause directly on mDao, because they need "not equal"
 * conditions. Insertion checks msgID first, so a message synced twice is stored once. Lookup,
 * delete and read-marking all act on the first row that matches a msgID.
 */
package com.prisalin.ralvodex.function.getui.db;

import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.prisalin.ralvodex.common.db.BaseDao;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.UIUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * description：推送消息数据库操作
 */
public class PushInformationDao extends BaseDao<PushModel> {
    /**
     * 通过登录账号查询推送消息列表并按照时间排序
     *
     * @param loginAccount
     * @return
     */
    public List<PushModel> findByLoginAccount(String loginAccount) {
        // Only the account filter is set, so every category and read state for that account comes
        // back. The createtime/false pair is the same ordering the system queries pass to ORMLite
        // orderBy, where false means descending.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("loginAccount", loginAccount);
        return queryByParams2(map, "createtime", false);

    }

    /**
     * 增加消息：添加前需根据msgId判断消息是否已经存在  根据msgID判断消息是否存在
     *
     * @param model
     * @return true为添加数据   false为未添加数据
     */
    public boolean addPushInfoMation(PushModel model) {
        // Deduplication by msgID: if any row already carries this id, the model is not written and
        // false is returned. This lets callers tell a repeated push from a new one.
        if (!queryByMagId(model.getMsgID())) {
            return this.create(model);
        } else {
            return false;
        }

    }

    /**
     * 根据msgid判断消息是否存在   用于判断同步的推送消息是否存在于数据库
     *
     * @param msgId msgid
     * @return true 存在
     */
    public boolean queryByMagId(String msgId) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("msgID", msgId);
        // True only when the query returns a list that is non-null and non-empty; a null result
        // counts as not found.
        return queryByParams(map) != null && queryByParams(map).size() != 0;
    }

    /**
     * 根据消息ID查询出具体某条消息
     *
     * @param msgId
     * @return
     */
    public PushModel queryByMsgIdOne(String msgId) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("msgID", msgId);
        // When several rows share a msgID, only the first row the query returns is used; no match
        // gives null.
        if (queryByParams(map) != null && queryByParams(map).size() != 0) {
            return queryByParams(map).get(0);
        } else {
            return null;
        }

    }


    /**
     * 根据消息ID删除某条消息
     *
     * @param msgId
     * @return
     */
    public boolean delectPushInfo(String msgId) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("msgID", msgId);
        // Returns false without touching the table when no row matches. Otherwise it deletes just
        // the first match and reports delete's result.
        if (queryByParams(map) == null || queryByParams(map).size() == 0) {
            return false;
        } else {
            return delete(queryByParams(map).get(0));
        }

    }


    /**
     * 更新消息的读取状态 0 为未读 1已读
     *
     * @param msgId
     */
    public boolean upIsRead(String msgId) {
        PushModel model = queryByMsgIdOne(msgId);
        // Read state is an int flag, 0 for unread and 1 for read, matching the isread filters used
        // by the unread queries below.
        model.setIsread(1);
        if (update(model)) {
            return true;
        } else {
            UIUtils.showToastDebug("标记失败");
            return false;
        }

    }
    /**
     * 查询指定账号的未读推送消息
     */
    public List<PushModel> queryByNotRead(String loginAccount) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("loginAccount", loginAccount);
        // The map entries are combined as conditions on the same query, so only this account's
        // rows still at isread 0 are returned.
        map.put("isread", 0);
        return queryByParams2(map, "createtime", false);

    }

    /**
     * 通过 url地址 和 账号查询是否存在该消息
     *
     * @return
     */
    public List<PushModel> queryByUrlAndLoginAccount(String url, String loginAccount) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("loginAccount", loginAccount);
        map.put("url", url);
        // No ordering is requested here, unlike the createtime-sorted lookups.
        return queryByParams(map);
    }

    /**
     * 通过账号查询消息
     *
     * @return
     */
    public List<PushModel> queryByNotifyTimeAndLoginAccount(String loginAccount) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("loginAccount", loginAccount);
        return queryByParams(map);
    }
    /**
     * 查询指定定类型的推送消息
     */
    public List<PushModel> queryByType(String loginAccount, String primaryCategory) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("loginAccount", loginAccount);
        map.put("primaryCategory", primaryCategory);
        return queryByParams2(map, "createtime", false);

    }
    /**
     * 查询指定定类型的未读推送消息
     */
    public int queryPushInfoCount(String loginAccount, String primaryCategory) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("loginAccount", loginAccount);
        map.put("primaryCategory", primaryCategory);
        map.put("isread", 0);
        List<PushModel> list = queryByParams2(map, "createtime", false);
        int count = 0;
        // When CommonUtil.notNull rejects the list, the count stays 0.
        if (CommonUtil.notNull(list)) {
            count = list.size();
        } else {
            count = 0;
        }
        return count;
    }


    /**
     * 查询除收件和派件之外的系统消息
     */
    public List<PushModel> querySysPushInfo(String loginAccount) {
        List<PushModel> data = new ArrayList<>();
        QueryBuilder<PushModel, Integer> queryBuilder;
        try {
            queryBuilder = mDao.queryBuilder();
            // Builds loginAccount = ? AND (primaryCategory <> 'REC' AND primaryCategory <>
            // 'DISPATCH'). SQL treats a comparison with NULL as unknown, so rows with no
            // primaryCategory are left out as well.
            Where<PushModel, Integer> where = queryBuilder.where();
            where.and(
                    where.eq("loginAccount", loginAccount),
                    where.and(
                            where.ne("primaryCategory", "REC"),
                            where.ne("primaryCategory", "DISPATCH")
                    )
            );
            queryBuilder.setWhere(where);
            return queryBuilder.orderBy("createtime", false).query();

        } catch (SQLException e) {
            e.printStackTrace();
            // On a database error, callers get an empty list rather than an exception.
            return data;
        }
    }

    /**
     * 查询除收件和派件之外的未读系统消息数量
     */
    public int querySysPushInfoCount(String loginAccount) {
        List<PushModel> data = new ArrayList<>();
        QueryBuilder<PushModel, Integer> queryBuilder;
        try {
            queryBuilder = mDao.queryBuilder();
            // Same clause as querySysPushInfo plus isread = 0, so only unread system messages for
            // the account are counted. Every matching row is loaded and counted in memory.
            Where<PushModel, Integer> where = queryBuilder.where();
            where.and(
                    where.eq("loginAccount", loginAccount),
                    where.eq("isread", 0),
                    where.and(
                            where.ne("primaryCategory", "REC"),
                            where.ne("primaryCategory", "DISPATCH")
                    )

            );
            queryBuilder.setWhere(where);
            List<PushModel> list = queryBuilder.orderBy("createtime", false).query();

            return CommonUtil.notNull(list) ? list.size() : 0;

        } catch (SQLException e) {
            e.printStackTrace();
            // A database error is reported as zero unread messages.
            return 0;
        }
    }

}
