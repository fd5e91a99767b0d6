/*
 * Reads and writes SignStreamModel rows through an ORMLite Dao taken from the shared
 * DatabaseHelper when the object is built. The methods are an upsert, a raw SQL update, lookups,
 * single-row and whole-table deletes and a full listing, all keyed on picID. Each method catches
 * SQLException, prints it and falls back to null, false or doing nothing, so callers see no
 * exception for database errors.
 */
package com.prisalin.ralvodex.function.sign.db;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.bean.model.SignStreamModel;
import com.prisalin.ralvodex.common.db.DatabaseHelper;
import com.prisalin.ralvodex.common.util.CommonUtils2;

import java.sql.SQLException;
import java.util.List;

/**
 * 签收照片流数据操作类
 **/
public class SignStreamModelDao {

    private UserInfo userInfo = CommonUtils2.getCurrentUser();
    private DatabaseHelper databaseHelper = DatabaseHelper.getHelper();
    private Dao<SignStreamModel, Integer> signstreamInfoDaoOpe;

    public SignStreamModelDao(Context context) {
        try {
            // If getDao throws, the field stays null, and every later method then throws
            // NullPointerException, which their SQLException handlers do not catch.
            signstreamInfoDaoOpe = databaseHelper.getDao(SignStreamModel.class);
        } catch (SQLException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * 添加 有则更新 无则创建一条新的照片流数据
     *
     */
    public void addSignStreamModel(SignStreamModel ssModel) {
        try {
            // The update-or-insert choice rests on this lookup: a null result means no row has
            // this picID yet, so the model is created, otherwise the existing row is updated.
            SignStreamModel photoInfo = querySignStreamModel(ssModel.getPicID());
            if (photoInfo == null) {
                signstreamInfoDaoOpe.create(ssModel);
            } else {
                // On the update path only picStream is written, so other fields of ssModel that
                // differ from the stored row are not saved.
                updateSignStreamInfo(ssModel);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新一条照片流数据
     *
     */
    private void updateSignStreamInfo(SignStreamModel ssModel) {
        try {

            String sql = "UPDATE pictureStream SET picStream=? WHERE picID =?";
            // The WHERE clause matches on picID, so every row sharing that picID gets the new
            // picStream, not only the first one the lookup found.
            signstreamInfoDaoOpe.executeRaw(sql, ssModel.getPicStream(), ssModel.getPicID());
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取所有照片流信息
     */

    public List<SignStreamModel> findAllSignStreamModel() {

        // Callers get null when the query fails and an empty list when the table simply has no
        // rows.
        List<SignStreamModel> ssslist = null;
        try {
            ssslist = signstreamInfoDaoOpe.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return ssslist;
    }

    /**
     * 删除数据库一条照片流数据
     */
    public boolean deleteSignStreamModel(String picID) {
        int number = 0;
        try {
            DeleteBuilder<SignStreamModel, Integer> deleteBuilder =
                    signstreamInfoDaoOpe.deleteBuilder();
            deleteBuilder.where().eq("picID", picID);

            // delete() returns the number of rows removed, and 0 is kept when an exception is
            // caught.
            number = deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // The result is true when at least one row was removed, and false both for no match and
        // for a database error.
        if (number > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 根据图片ID查找一条照片流信息
     */
    public SignStreamModel querySignStreamModel(String picID) {
        SignStreamModel photo = null;
        try {
            QueryBuilder<SignStreamModel, Integer> queryBuilder = this.signstreamInfoDaoOpe
                    .queryBuilder();
            queryBuilder.where().eq("picID", picID);
            // queryForFirst gives only the first matching row, or null if none match, so duplicate
            // picIDs beyond the first are not seen.
            photo = queryBuilder.queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return photo;

    }

    /**
     * 删除数据库的所有照片流
     */
    public void deleteAllSignStreamModel() {
        try {
            DeleteBuilder<SignStreamModel, Integer> deleteBuilder =
                    signstreamInfoDaoOpe.deleteBuilder();
            // With no where clause, this removes every row of the table.
            deleteBuilder.delete();

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询照片流信息
     */
    public SignStreamModel querySignStreamInfo(String picID) {
        SignStreamModel ssModel = null;
        try {
            QueryBuilder<SignStreamModel, Integer> queryBuilder =
                    this.signstreamInfoDaoOpe.queryBuilder();
            // Builds the same query as querySignStreamModel, so both methods return the same row
            // for a given picID.
            queryBuilder.where().eq("picID", picID);
            ssModel = queryBuilder.queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return ssModel;
    }

    /**
     * 删除数据库一条有特定picID的照片流数据
     */
    public void deleteSignStreamInfo(String mailNo) {

        try {
            DeleteBuilder<SignStreamModel, Integer> deleteBuilder =
                    signstreamInfoDaoOpe.deleteBuilder();
            // The mailNo argument is compared against the picID column.
            deleteBuilder.where().eq("picID", mailNo);

            deleteBuilder.delete();

        } catch (SQLException e) {
            e.printStackTrace();
        }

    }
}
