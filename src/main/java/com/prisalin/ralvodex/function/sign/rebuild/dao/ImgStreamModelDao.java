/*
 * ORMLite and raw-SQL access to stored ImgStreamModel image records. Almost every query is limited
 * to rows whose loginAccount equals the current user's mobile, so one user never sees another's
 * rows. Lookups are by waybill, optionally with scanTime or with isUpload not equal to 1. The
 * update helpers set isUpload back to 0 on selected rows so they are picked up again, and
 * deleteThreeDayData purges rows by updateTime. Errors are printed and swallowed: list getters
 * then return an empty list, while single-row lookups and findByFail/findByThree return null.
 */
package com.prisalin.ralvodex.function.sign.rebuild.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.bonree.agent.android.engine.external.SQLiteInstrumentation;
import com.j256.ormlite.stmt.QueryBuilder;
import com.prisalin.ralvodex.common.bean.model.ImgStreamModel;
import com.prisalin.ralvodex.common.db.BaseDao;
import com.prisalin.ralvodex.common.db.DatabaseHelper;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @description : ImgStreamModelDao操作类
 */
public class ImgStreamModelDao extends BaseDao<ImgStreamModel> {

    /**
     * Kept for the raw SQL queries, which bypass mDao and read the database directly.
     */
    private DatabaseHelper databaseHelper;

    public ImgStreamModelDao() {
        super();
        databaseHelper = DatabaseHelper.getHelper();
    }

    public List<ImgStreamModel> getImg(String waybill, String scanTime) {
        List<ImgStreamModel> imageStream = new ArrayList<ImgStreamModel>();
        try {
            QueryBuilder<ImgStreamModel, Integer> queryBuilder = mDao.queryBuilder();
            // Filters on waybill, scanTime and the current account. If the query throws, the empty
            // list created above is returned instead.
            queryBuilder.where().eq("waybill", waybill).and().eq("scanTime", scanTime).and().eq("loginAccount", CommonUtil.getCurrentUser().getMobile());
            imageStream = queryBuilder.query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imageStream;
    }

    public List<ImgStreamModel> getImgNe(String waybill, String scanTime) {
        List<ImgStreamModel> imageStream = new ArrayList<ImgStreamModel>();
        try {
            QueryBuilder<ImgStreamModel, Integer> queryBuilder = mDao.queryBuilder();
            // Same as getImg, but also excludes rows whose isUpload is 1.
            queryBuilder.where().eq("waybill", waybill).and().eq("scanTime", scanTime).and().ne("isUpload", 1).and().eq("loginAccount", CommonUtil.getCurrentUser().getMobile());
            imageStream = queryBuilder.query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imageStream;
    }

    public List<ImgStreamModel> getImgByWaybill(String waybill) {
        List<ImgStreamModel> imageStream = new ArrayList<ImgStreamModel>();
        try {
            QueryBuilder<ImgStreamModel, Integer> queryBuilder = mDao.queryBuilder();
            queryBuilder.where().eq("waybill", waybill).and().eq("loginAccount", CommonUtil.getCurrentUser().getMobile());
            imageStream = queryBuilder.query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imageStream;
    }

    public List<ImgStreamModel> getImgByWaybillNe(String waybill) {
        List<ImgStreamModel> imageStream = new ArrayList<ImgStreamModel>();
        try {
            QueryBuilder<ImgStreamModel, Integer> queryBuilder = mDao.queryBuilder();
            // Unlike getImgByWaybill, rows with isUpload 1 are excluded.
            queryBuilder.where().eq("waybill", waybill).and().ne("isUpload", 1).and().eq("loginAccount", CommonUtil.getCurrentUser().getMobile());
            imageStream = queryBuilder.query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imageStream;
    }

    public ImgStreamModel find(String waybill, String scanTime) {
        ImgStreamModel model = null;
        try {
            QueryBuilder<ImgStreamModel, Integer> builder = mDao.queryBuilder();
            builder.where().eq("waybill", waybill).and().eq("scanTime", scanTime).and().eq("loginAccount", CommonUtil.getCurrentUser().getMobile());
            // queryForFirst yields null when nothing matches, and so does an exception, so callers
            // must null-check.
            model = builder.queryForFirst();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return model;
    }

    public ImgStreamModel find(String waybill) {
        ImgStreamModel model = null;
        try {
            QueryBuilder<ImgStreamModel, Integer> builder = mDao.queryBuilder();
            builder.where().eq("waybill", waybill).and().eq("loginAccount", CommonUtil.getCurrentUser().getMobile());
            model = builder.queryForFirst();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return model;
    }

    /**
     * UDF查询是否入库成功
     */
    public List<Integer> queryUDF(String waybill) {
        List<Integer> isUploadUDF = new ArrayList<>();
        // The inner select joins on UDF6 and returns a shipID. In SQLite, "=" with a subquery uses
        // only its first row, so the outer query returns isUpload for rows whose waybill equals
        // that single shipID.
        String sql = "select isUpload from ImgStreamModel where waybill = (select tmsScanList.shipID from tmsScanList, ImgStreamModel where tmsScanList.UDF6 = ImgStreamModel.waybill and tmsScanList.UDF6 = ?)";

        Cursor cursor = null;
        try {
            SQLiteDatabase instance = databaseHelper.getReadableDatabase();
            // The input is bound as a parameter rather than concatenated into the SQL text.
            cursor = SQLiteInstrumentation.rawQuery(instance, sql, new String[]{String.valueOf(waybill)});
            while (cursor.moveToNext()) {
                int isUpload = cursor.getInt(cursor.getColumnIndex("isUpload"));
                isUploadUDF.add(isUpload);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return isUploadUDF;
    }

    /**
     * 查询是否入库成功
     */
    public List<Integer> queryData(String waybill) {
        List<Integer> isUploadData = new ArrayList<>();
        // Same shape as queryUDF, but the match is on shipID instead of UDF6.
        String sql = "select isUpload from ImgStreamModel where waybill = (select tmsScanList.shipID from tmsScanList, ImgStreamModel where tmsScanList.shipID = ImgStreamModel.waybill and tmsScanList.shipID = ?)";

        Cursor cursor = null;
        try {
            SQLiteDatabase instance = databaseHelper.getReadableDatabase();
            cursor = SQLiteInstrumentation.rawQuery(instance, sql, new String[]{String.valueOf(waybill)});
            while (cursor.moveToNext()) {
                int isUpload = cursor.getInt(cursor.getColumnIndex("isUpload"));
                isUploadData.add(isUpload);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return isUploadData;
    }

    public List<ImgStreamModel> findByFail() {
        // This starts as null, not an empty list, so a failed query returns null to callers.
        List<ImgStreamModel> models = null;
        try {
            QueryBuilder<ImgStreamModel, Integer> builder = mDao.queryBuilder();
            // Selects rows by isUpload values 2 and 3 together with the current account, for
            // updateUpload to reset.
            builder.where().eq("isUpload", 2).or().eq("isUpload", 3).and().eq("loginAccount", CommonUtil.getCurrentUser().getMobile());
            models = builder.query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return models;
    }

    public List<ImgStreamModel> findByThree() {
        List<ImgStreamModel> models = null;
        try {
            QueryBuilder<ImgStreamModel, Integer> builder = mDao.queryBuilder();
            builder.where().eq("isUpload",3).and().eq("loginAccount", CommonUtil.getCurrentUser().getMobile());
            models = builder.query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return models;
    }

    public ImgStreamModel getImgOne() {
        ImgStreamModel model = null;
        try {
            QueryBuilder<ImgStreamModel, Integer> builder = mDao.queryBuilder();
            // queryForFirst returns one arbitrary matching row with isUpload 0 for this account,
            // or null if there is none.
            builder.where().eq("isUpload", 0).and().eq("loginAccount", CommonUtil.getCurrentUser().getMobile());
            model = builder.queryForFirst();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return model;
    }

    public void updateUpload() {

        try {
            // If findByFail returned null, the for-each throws a NullPointerException, which the
            // catch below absorbs, so nothing is updated.
            List<ImgStreamModel> models = findByFail();

            for (ImgStreamModel model : models) {
                if (CommonUtil.notNull(model)) {
                    model.setIsUpload(0);
                    // Each row is written back individually with isUpload 0, so a failure part-way
                    // leaves earlier rows already changed.
                    update(model);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void changeUpload(){

        try {
            // Same reset as updateUpload, but only for rows returned by findByThree.
            List<ImgStreamModel> models = findByThree();
            for (ImgStreamModel model : models) {
                if (CommonUtil.notNull(model)) {
                    model.setIsUpload(0);
                    update(model);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 功能描述：删除 updateTime 早于 DateUtil.getBeforeTime(currentTime) 的图片数据
     *
     */
    public void deleteThreeDayData(long currentTime) {
        SQLiteDatabase instance = DatabaseHelper.getHelper().getReadableDatabase();
        Log.e("deleteThreeDayData", DateUtil.getBeforeTime(currentTime));
        // The comparison is between updateTime and the string from DateUtil.getBeforeTime as SQL
        // text values. This delete runs for all accounts, not only the current one.
        String delSql = "delete from ImgStreamModel where updateTime < '" + DateUtil.getBeforeTime(currentTime) + "'";
        // Unlike the other methods here, an exception from execSQL is not caught and reaches the
        // caller.
        SQLiteInstrumentation.execSQL(instance, delSql);
    }

}
