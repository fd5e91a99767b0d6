/*
 * Keeps per-account rows of how often a waybill's picture was viewed, in the ORMLite table
 * picLookCountList. The current user is read once at construction. Every lookup, update and save
 * then filters or stamps rows with that user's mobile number, so one instance serves only the
 * account that was logged in when it was built. addOrUpdateList depends on findByMailNoAndUser to
 * reuse an existing row id. deleteOneDayData prunes old rows by comparing updateTime as text.
 */
package com.prisalin.ralvodex.function.mytools.db;

import android.database.sqlite.SQLiteDatabase;

import com.bonree.agent.android.engine.external.SQLiteInstrumentation;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.db.BaseDao;
import com.prisalin.ralvodex.common.db.DatabaseHelper;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.DateUtil;
import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.List;

public class PicLookCountDao extends BaseDao<PicLookModel> {

    /**
     * Read once in the constructor, so an existing instance does not see a later account switch.
     */
    private final UserInfo userInfo;
    /**
     * The pattern is fixed-width, so values written with it sort chronologically when compared as
     * strings.
     */
    private SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public PicLookCountDao() {
        userInfo = CommonUtil.getCurrentUser();
    }

    public boolean addOrUpdateList(List<PicLookModel> receiveTaskModels, String time) {
        for (PicLookModel model : receiveTaskModels) {
            // Copying the id of the existing row for this mail number and account makes
            // createOrUpdate change that row instead of adding a second row for the same
            // mailNo/loginAccount pair.
            PicLookModel picLookModel = findByMailNoAndUser(model.getMailNo());
            if (CommonUtil.notNull(picLookModel)) {
                model.setId(picLookModel.getId());
                model.setUpdateTime(time);
                model.setLoginAccount(userInfo.getMobile());
            } else {
                model.setLoginAccount(userInfo.getMobile());
                model.setUpdateTime(time);
            }
            createOrUpdate(model, true);
        }
        // Always true; a failure inside the loop is not reflected in the result.
        return true;
    }

    public PicLookModel findByMailNoAndUser(String mailNo) {
        try {
            QueryBuilder<PicLookModel, Integer> queryBuilder = this.mDao.queryBuilder();
            queryBuilder.where().eq("mailNo", mailNo).and().eq("loginAccount", userInfo.getMobile());
            // Returns null when no row matches or when the query throws.
            return queryBuilder.queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Counts the current account's rows by loading them into a list; returns 0 on SQLException.
     */
    public int findByMailNoSize() {
        int size = 0;
        try {
            QueryBuilder<PicLookModel, Integer> queryBuilder = this.mDao.queryBuilder();
            queryBuilder.where().eq("loginAccount", userInfo.getMobile());
            queryBuilder.query();
            size = queryBuilder.query().size();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return size;
    }

    public int updateDistribute(String message, int status) {
        try {
            UpdateBuilder<PicLookModel, Integer> updateBuilder = this.mDao.updateBuilder();
            // Stamps every matching row with the current time and the given status; returns the
            // number of rows changed, or 0 on SQLException.
            updateBuilder.updateColumnValue("updateTime", df.format(System.currentTimeMillis()));
            updateBuilder.updateColumnValue("status", status)
                    .where()
                    .eq("mailNo", message)
                    .and()
                    .eq("loginAccount", userInfo.getMobile());
            return updateBuilder.update();
        } catch (SQLException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 清除day天前的图片查看次数记录
     *
     * @param day 超多少天
     */
    public void deleteOneDayData(int day) {
        try {
            SQLiteDatabase database = DatabaseHelper.getHelper().getReadableDatabase();
            // A row is deleted when its updateTime text sorts before this cutoff, so the test is a
            // string comparison, not a date comparison.
            String oneDay = DateUtil.getBeforeTimeDay(day) + " 23:59:59";
            LogUtils.d("picLookCountList-----message", oneDay);
            String sql = "delete from picLookCountList where updateTime < '" + oneDay + "'";
            SQLiteInstrumentation.execSQL(database, sql);
        } catch (Exception e) {
            // Any failure only shows a debug toast; nothing is rethrown to the caller.
            UIUtils.showToastDebug(e.toString());
        }
    }
}
