/*
 * Keeps per-user search history. add inserts a keyword or overwrites the existing row for the same
 * keyword and mobile, findList returns the user's latest entries, and clear empties the whole
 * table.
 */
package com.prisalin.ralvodex.function.newsign.rebuild.db;

import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.table.TableUtils;
import com.prisalin.ralvodex.common.db.BaseDao;
import com.prisalin.ralvodex.common.db.DatabaseHelper;
import com.prisalin.ralvodex.common.utils.CommonUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述：<签收加强版搜索记录>
 */

public class SearchHistoryDao extends BaseDao<SignSearchHistoryModel> {

    /**
     * 根据登录用户查询搜索记录
     */
    public List<SignSearchHistoryModel> findList(String mobile) {
        List<SignSearchHistoryModel> list = new ArrayList<>();
        QueryBuilder<SignSearchHistoryModel, Integer> builder = mDao.queryBuilder();
        try {
            // Sorted newest first by updateTime and capped at 30 rows; on an SQL error the empty
            // list is returned. updateTime is a string column, so the order is textual.
            list = builder.orderBy("updateTime", false).limit(30).where().eq("mobile", mobile).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 根据输入关键字和当前登录用户查询单个唯一记录
     */
    public SignSearchHistoryModel find(String keyWord, String mobile) {
        QueryBuilder<SignSearchHistoryModel, Integer> builder = mDao.queryBuilder();
        try {
            return builder.where().eq("keyWord", keyWord).and().eq("mobile", mobile).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 添加本条记录
     *
     * @param model
     */
    public void add(SignSearchHistoryModel model) {
        try {
            // Upserts by keyword and mobile: copying the found id lets update overwrite that row,
            // so a repeated search leaves one entry carrying the caller's updateTime.
            SignSearchHistoryModel tempModel = find(model.getKeyWord(), model.getMobile());
            if (CommonUtil.notNull(tempModel)) {
                model.setId(tempModel.getId());
                mDao.update(model);
            } else {
                mDao.create(model);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    /**
     * 清空
     */
    public void clear() {
        try {
            // Clears the rows of all users, not only those of the current mobile.
            TableUtils.clearTable(DatabaseHelper.getHelper().getConnectionSource(), SignSearchHistoryModel.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
