/*
 * Stores CustomCollectPointModel entries per login account and serves four lookups: an account's
 * entries with the newest first, a substring search ranked by frequency, an exact match on account
 * and text, and removal of entries older than a period. Queries go through a Dao this class
 * fetches from DatabaseHelper for the same entity, alongside the mDao and *ByParams helpers it
 * inherits from BaseDao. Errors are printed and become an empty list, null or no action.
 */
package com.prisalin.ralvodex.common.db;

import android.database.sqlite.SQLiteDatabase;

import com.bonree.agent.android.engine.external.SQLiteInstrumentation;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.prisalin.ralvodex.common.bean.model.CustomCollectPointModel;
import com.prisalin.ralvodex.common.utils.DateUtil;
import com.prisalin.ralvodex.common.utils.StringUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 自定义收件揽件 Dao
 */
public class CustomCollectPointModelDao extends BaseDao<CustomCollectPointModel> {

    /**
     * A second Dao for the same entity as the inherited mDao. If the lookup fails it stays null,
     * and every method that uses it then fails inside its try.
     */
    private Dao<CustomCollectPointModel, Integer> collectPointModelDao;

    public CustomCollectPointModelDao() {
        try {
            collectPointModelDao = DatabaseHelper.getHelper().getDao(CustomCollectPointModel.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void addCustomCollectPoint(CustomCollectPointModel customCollectPointModel) {
        try {
            // Both the insert count and any error are discarded, so the caller can't learn whether
            // the row was added.
            collectPointModelDao.create(customCollectPointModel);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public List<CustomCollectPointModel> queryByAccount(String loginAccount) {
        List<CustomCollectPointModel> result = new ArrayList<>();
        try {
            QueryBuilder<CustomCollectPointModel, Integer> queryBuilder = collectPointModelDao.queryBuilder();
            Where<CustomCollectPointModel, Integer> where = queryBuilder.where();
            where.eq("loginAccount", loginAccount);
            //根据更新时间排序
            queryBuilder.orderBy("updateTime", false);
            // updateTime is ordered descending (false), so the most recently updated entry comes
            // first. An error leaves the empty list.
            result = queryBuilder.query();
            return result;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    public List<CustomCollectPointModel> queryLikeByAccount(String loginAccount, String definewords) {
        List<CustomCollectPointModel> result = new ArrayList<>();
        try {
            QueryBuilder<CustomCollectPointModel, Integer> queryBuilder = collectPointModelDao.queryBuilder();
            Where<CustomCollectPointModel, Integer> where = queryBuilder.where();
            where.eq("loginAccount", loginAccount).and().like("definewords", "%" + definewords + "%");
            //根据使用频率排序
            queryBuilder.orderBy("frequency", false);
            // definewords is wrapped as %text% so it matches anywhere in the stored text; for
            // example, box matches big box. Results come with the highest frequency first. A null
            // definewords becomes the pattern %null% through string concatenation.
            result = queryBuilder.query();
            return result;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 查询是否存在符合条件的自定义揽件
     *
     * @param loginAccount 登录账号
     * @param definewords  自定义揽件内容
     * @return
     */
    public CustomCollectPointModel queryByAccountAndContent(String loginAccount, String definewords) {
        // When StringUtils.isEmpty reports the account empty, null is returned without querying.
        if (StringUtils.isEmpty(loginAccount)) {
            return null;
        }

        CustomCollectPointModel customCollectPointModel = null;
        try {
            QueryBuilder<CustomCollectPointModel, Integer> queryBuilder = collectPointModelDao.queryBuilder();
            Where<CustomCollectPointModel, Integer> where = queryBuilder.where();
            where.eq("loginAccount", loginAccount).and().eq("definewords", definewords);
            // Exact match on both columns. The result is null both when no such entry exists and
            // when the query fails.
            customCollectPointModel = queryBuilder.queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return customCollectPointModel;
    }

    /**
     * 根据周期删除自定义揽件数据
     *
     * @param period 周期
     */
    public void deleteData(long period) {
        SQLiteDatabase db = DatabaseHelper.getHelper().getReadableDatabase();
        // The table and column names are written out here rather than taken from the Dao. The
        // cutoff from DateUtil.getBeforeTimeCollectPoint(period) is embedded as a quoted literal
        // in the SQL text, and rows whose updateTime compares below it are removed.
        String sql = "delete from customCollectPointList where updateTime < '" + DateUtil.getBeforeTimeCollectPoint(period) + "'";
        if (db instanceof SQLiteDatabase) {
            SQLiteInstrumentation.execSQL(db, sql);
        } else {
            db.execSQL(sql);
        }
    }
}
