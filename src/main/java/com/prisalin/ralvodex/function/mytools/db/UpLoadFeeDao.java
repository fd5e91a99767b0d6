/*
 * Static helpers over the tmsUploadFee table. Every query, delete and update first fetches the
 * shared DAO, which also refreshes the static loginAccount from the current user. Each call then
 * filters by that account together with a mailing number or tag, so it sees only the logged-in
 * account's rows.
 */
package com.prisalin.ralvodex.function.mytools.db;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.prisalin.ralvodex.common.db.BaseDao;
import com.prisalin.ralvodex.common.db.DatabaseHelper;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.LogUtils2;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 保价轨迹数据库查询操作工具类
 */
public class UpLoadFeeDao extends BaseDao<UpLoadFeeModel> {

    /**
     * Shared by all callers. loginAccount filters every query. It is refreshed each time the DAO
     * is fetched and by QuryAllInfoByTag.
     */
    private static Dao<UpLoadFeeModel, Integer> dao;
    private static String                       loginAccount;

    /**
     * 获取单条数据数据库DAO实例
     */
    public static Dao<UpLoadFeeModel, Integer> getUpLoadFeeDaoIstance() {
        // Created once and shared; if getDao throws, dao stays null and the next call tries again.
        if (dao == null) {
            DatabaseHelper databaseHelper = DatabaseHelper.getHelper();// 获取数据库实例对象
            try {
                dao = databaseHelper.getDao(UpLoadFeeModel.class);// 获取获单条数据数据库实例对象
                loginAccount = CommonUtils2.getCurrentUser().getMobile();
                LogUtils2.i("USER", "getUpLoadFeeDaoIstance" + "-" + loginAccount);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            // Runs on every call, even after dao exists, so a change of user changes the filter
            // without recreating the DAO; if it fails, the previous account is kept.
            loginAccount = CommonUtils2.getCurrentUser().getMobile();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return dao;
    }

    /**
     * 根据单号来查询一条数据数据
     */
    public static UpLoadFeeModel QuryFirstInfoByMailno(String mailno) {

        // Must come before the where clause, because this call refreshes loginAccount, which the
        // clause reads.
        QueryBuilder<UpLoadFeeModel, Integer> queryBuilder = getUpLoadFeeDaoIstance().queryBuilder();
        UpLoadFeeModel upLoadFeeModel = null;
        try {
            queryBuilder.where().eq("mailNo", mailno).and().eq("loginAccount", loginAccount);
            // Returns the first match, or null when none match or the query fails.
            upLoadFeeModel = queryBuilder.queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return upLoadFeeModel;

    }

    /**
     * 根据标签查询单号数据，最多50条
     */
    public static List<UpLoadFeeModel> QuryAllInfoByTag(String tag) {
        List<UpLoadFeeModel> upLoadedFeeInfos = new ArrayList<>();
        QueryBuilder<UpLoadFeeModel, Integer> queryBuilder = getUpLoadFeeDaoIstance().queryBuilder();
        loginAccount = CommonUtils2.getCurrentUser().getMobile();
        LogUtils2.i("USER", "getUpLoadFeeDaoIstance" + "-" + loginAccount);

        try {
            LogUtils2.i("USER", "QuryAllInfoByTag" + "-" + loginAccount);

            // At most 50 rows with no ordering, so when more match, which 50 come back is up to
            // the database.
            queryBuilder.limit(50).where().eq("tag", tag).and().eq("loginAccount", loginAccount);

            // The empty list is replaced only on success, so an SQLException returns it empty.
            upLoadedFeeInfos = queryBuilder.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return upLoadedFeeInfos;

    }

    /**
     * 根据单号来删除一条数据
     */
    public static void DeleteInfoByMailNo(String mailNo) {
        DeleteBuilder<UpLoadFeeModel, Integer> deleteBuilder = getUpLoadFeeDaoIstance().deleteBuilder();
        try {
            deleteBuilder.where().eq("mailNo", mailNo).and().eq("loginAccount", loginAccount);
            // Deletes the rows with this mailNo owned by the current account; nothing is deleted
            // when the number belongs to another account.
            deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据单号来更新标签
     */
    public static void UpdateInfoByMailNo(String mailNo, String tag) {
        UpdateBuilder<UpLoadFeeModel, Integer> updateBuilder = getUpLoadFeeDaoIstance().updateBuilder();
        try {
            // Only the tag column changes; rows are matched by mailNo and the current account, so
            // an unknown number updates nothing.
            updateBuilder.updateColumnValue("tag", tag).where().eq("mailNo", mailNo).and().eq("loginAccount", loginAccount);
            updateBuilder.update();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

}
