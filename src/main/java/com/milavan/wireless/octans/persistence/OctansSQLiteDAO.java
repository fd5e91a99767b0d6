/*
 * Stores trail points in the SQLite table defined by OctansSQLiteOpenHelper and reads them back.
 * It is a lazily built singleton whose helper is made with the context held in TrailContext. Each
 * of the four data methods is synchronized on the instance, opens the writable database, and
 * closes the helper in finally, so no connection stays open between calls. Saving checks each
 * point, packs subtype fields into a JSON feature string, and inserts with replace-on-conflict,
 * and buildTrailInfoDTO reverses this on read. Failures are logged and reported through return
 * values, not exceptions.
 */
package com.milavan.wireless.octans.persistence;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.milavan.wireless.locus.util.LogUtil;
import com.milavan.wireless.octans.trail.TrailContext;
import com.milavan.wireless.octans.trail.dto.OrderDispatchTrailInfoDTO;
import com.milavan.wireless.octans.trail.dto.TrailInfoDTO;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Octans的SQLite存储
 */
@NBSInstrumented
public class OctansSQLiteDAO implements OctansDAO {
    private OctansSQLiteOpenHelper octansSQLiteOpenHelper;
    /**
     * This is typed as the interface and stays null until getInstance first runs.
     */
    private static OctansDAO instance = null;

    /**
     * TrailContext must already hold a context at this point. Building the helper does not open
     * the database yet.
     */
    private OctansSQLiteDAO() {
        Context context = TrailContext.getInstance().getContext();
        octansSQLiteOpenHelper = new OctansSQLiteOpenHelper(context);
    }

    /**
     * This is synchronized on the class, so threads that race here still build only one instance.
     */
    public static synchronized OctansDAO getInstance() {
        if (null == instance) {
            instance = new OctansSQLiteDAO();
        }
        return instance;
    }

    /**
     * A point is valid only if it is non-null, timestamp > 0, userId > 0, and bizKey and uuid are
     * non-null. lon and lat are not checked, so a point at 0.0, 0.0 passes, while one with userId
     * 0 is rejected.
     */
    private boolean checkTrailInfoDTO(TrailInfoDTO trailInfoDTO) {
        return trailInfoDTO != null && trailInfoDTO.timestamp > 0 && trailInfoDTO.bizKey != null && trailInfoDTO.userId > 0 && trailInfoDTO.uuid != null;
    }

    /**
     * Only trail_orderdispatch adds senderDistance, and every other type stores "{}". If a plain
     * TrailInfoDTO comes with that bizType, the cast throws. The error is caught and logged, and
     * "{}" is stored.
     */
    private String buildFeature(String bizType, TrailInfoDTO trailInfoDTO) {
        JSONObject jsonObject = new JSONObject();
        try {
            if ("trail_orderdispatch".equals(bizType)) {
                jsonObject.put("senderDistance", ((OrderDispatchTrailInfoDTO) trailInfoDTO).senderDistance);
            }
        } catch (Exception e) {
            LogUtil.e("cdss-octans", "OctansSQLiteDAO.buildFeature fail, bizType=" + bizType + ", trailInfoDTO=" + trailInfoDTO, e);
        }
        return jsonObject.toString();
    }

    @Override
    public synchronized long saveTrailInfo(String bizType, TrailInfoDTO trailInfoDTO) {
        LogUtil.i("cdss-octans", "OctansSQLiteDAO.saveTrailInfo() enter bizType=" + bizType + ", trailInfoDTO=" + trailInfoDTO);
        // -1 means empty bizType, an invalid point, a null database, or a failed insert. Otherwise
        // this holds the new row id.
        long ret = -1;
        if (!TextUtils.isEmpty(bizType) && checkTrailInfoDTO(trailInfoDTO)) {
            try {
                SQLiteDatabase db = octansSQLiteOpenHelper.getWritableDatabase();
                if (db != null) {
                    ContentValues values = new ContentValues();
                    values.put(OctansSQLiteOpenHelper.KEY_BIZ_TYPE, bizType);
                    values.put(OctansSQLiteOpenHelper.KEY_USER_ID, trailInfoDTO.userId);
                    values.put(OctansSQLiteOpenHelper.KEY_BIZ_KEY, trailInfoDTO.bizKey);
                    values.put(OctansSQLiteOpenHelper.KEY_TIMESTAMP, trailInfoDTO.timestamp);
                    values.put(OctansSQLiteOpenHelper.KEY_LON, trailInfoDTO.lon);
                    values.put(OctansSQLiteOpenHelper.KEY_LAT, trailInfoDTO.lat);
                    values.put(OctansSQLiteOpenHelper.KEY_UUID, trailInfoDTO.uuid);
                    values.put(OctansSQLiteOpenHelper.KEY_FEATURE, buildFeature(bizType, trailInfoDTO));
                    // uuid is UNIQUE, so CONFLICT_REPLACE deletes any earlier row with the same
                    // uuid and inserts this one under a new _id.
                    ret = db.insertWithOnConflict(OctansSQLiteOpenHelper.TABLE_NAME, "", values, SQLiteDatabase.CONFLICT_REPLACE);
                } else {
                    LogUtil.w("cdss-octans", "OctansSQLiteDAO.saveTrailInfo db=null, bizType=" + bizType + ", trailInfoDTO=" + trailInfoDTO);
                }
            } catch (Throwable e) {
                LogUtil.e("cdss-octans", "OctansSQLiteDAO.saveTrailInfo fail, bizType=" + bizType + ", trailInfoDTO=" + trailInfoDTO, e);
            } finally {
                // Closing the helper here means the next call opens the database again.
                octansSQLiteOpenHelper.close();
            }
        }
        return ret;
    }

    @Override
    public synchronized boolean saveTrailInfoList(String bizType, List<TrailInfoDTO> trailInfoDTOList) {
        LogUtil.i("cdss-octans", "OctansSQLiteDAO.saveTrailInfoList() enter bizType=" + bizType + ", trailInfoDTOList=" + trailInfoDTOList);
        boolean ret = false;
        if (!TextUtils.isEmpty(bizType) && trailInfoDTOList != null && !trailInfoDTOList.isEmpty()) {
            SQLiteDatabase db = null;
            try {
                db = octansSQLiteOpenHelper.getWritableDatabase();
                if (db != null) {
                    // All inserts share one transaction, so they are written together when
                    // endTransaction commits.
                    db.beginTransaction();
                    for (TrailInfoDTO trailInfoDTO : trailInfoDTOList) {
                        if (checkTrailInfoDTO(trailInfoDTO)) {
                            ContentValues values = new ContentValues();
                            values.put(OctansSQLiteOpenHelper.KEY_BIZ_TYPE, bizType);
                            values.put(OctansSQLiteOpenHelper.KEY_USER_ID, trailInfoDTO.userId);
                            values.put(OctansSQLiteOpenHelper.KEY_BIZ_KEY, trailInfoDTO.bizKey);
                            values.put(OctansSQLiteOpenHelper.KEY_TIMESTAMP, trailInfoDTO.timestamp);
                            values.put(OctansSQLiteOpenHelper.KEY_LON, trailInfoDTO.lon);
                            values.put(OctansSQLiteOpenHelper.KEY_LAT, trailInfoDTO.lat);
                            values.put(OctansSQLiteOpenHelper.KEY_UUID, trailInfoDTO.uuid);
                            values.put(OctansSQLiteOpenHelper.KEY_FEATURE, buildFeature(bizType, trailInfoDTO));
                            long id = db.insertWithOnConflict(OctansSQLiteOpenHelper.TABLE_NAME, "", values, SQLiteDatabase.CONFLICT_REPLACE);
                            // A failed row is only logged. The loop goes on, and the rows before
                            // it are kept.
                            if (id == -1) {
                                LogUtil.w("cdss-octans", "OctansSQLiteDAO.saveTrailInfoList, insert fail, bizType=" + bizType + ", trailInfoDTO=" + trailInfoDTO);
                            }
                        }
                    }
                    // This is true once the loop ends, even if every item was skipped; a list of
                    // three invalid points gives true and writes no rows.
                    ret = true;
                } else {
                    LogUtil.w("cdss-octans", "OctansSQLiteDAO.saveTrailInfoList db=null, bizType=" + bizType + ", trailInfoDTOList=" + trailInfoDTOList);
                }
            } catch (Throwable e) {
                LogUtil.e("cdss-octans", "OctansSQLiteDAO.saveTrailInfoList fail, bizType=" + bizType + ", trailInfoDTOList=" + trailInfoDTOList, e);
                // 已写入的数据仍会在finally中提交
                ret = true;
            } finally {
                // setTransactionSuccessful is called on every path, so endTransaction commits and
                // does not roll back. Each call has its own try, so a failure in one still lets
                // the other and the close run.
                if (db != null) {
                    try {
                        db.setTransactionSuccessful();
                    } catch (Throwable t) {
                    }
                    try {
                        db.endTransaction();
                    } catch (Throwable t) {}
                }
                octansSQLiteOpenHelper.close();
            }
        }
        return ret;
    }

    @Override
    public synchronized List<TrailInfoDTO> queryTrailInfos(TrailInfoOption trailInfoOption) {
        LogUtil.i("cdss-octans", "OctansSQLiteDAO.queryTrailInfos() enter trailInfoOption=" + trailInfoOption);
        List<TrailInfoDTO> trailInfoDTOS = new ArrayList<>();
        // bizType and a positive userId are required. bizKey is an optional extra filter.
        if (trailInfoOption != null
                && trailInfoOption.bizType != null
                && trailInfoOption.userId > 0) {
            Cursor cursor = null;
            try {
                SQLiteDatabase db = octansSQLiteOpenHelper.getWritableDatabase();
                // Placeholders and args must be added in the same order. With bizKey "k1" and
                // userId 42 this gives "bizType=? and userId=? and bizKey=?" with args [bizType,
                // "42", "k1"].
                StringBuilder whereCase = new StringBuilder();
                whereCase.append(OctansSQLiteOpenHelper.KEY_BIZ_TYPE).append("=? and ");
                whereCase.append(OctansSQLiteOpenHelper.KEY_USER_ID).append("=?");
                if (trailInfoOption.bizKey != null) {
                    whereCase.append(" and ").append(OctansSQLiteOpenHelper.KEY_BIZ_KEY).append("=?");
                }
                List<String> args = new ArrayList<>();
                args.add(trailInfoOption.bizType);
                args.add(String.valueOf(trailInfoOption.userId));
                if (trailInfoOption.bizKey != null) {
                    args.add(trailInfoOption.bizKey);
                }
                // All columns are fetched, newest timestamp first, and at most 1000 rows are
                // returned.
                cursor = db.query(OctansSQLiteOpenHelper.TABLE_NAME, null, whereCase.toString(),
                        args.toArray(new String[args.size()]), null, null,
                        OctansSQLiteOpenHelper.KEY_TIMESTAMP + " desc ", " 1000");
                while (cursor != null && cursor.moveToNext()) {
                    TrailInfoDTO trailInfoDTO = buildTrailInfoDTO(cursor);
                    // Rows that fail to convert come back as null and are dropped.
                    if (trailInfoDTO != null) {
                        trailInfoDTOS.add(trailInfoDTO);
                    }
                }
            } catch (Throwable e) {
                LogUtil.e("cdss-octans", "OctansSQLiteDAO.queryTrailInfos fail, trailInfoOption=" + trailInfoOption, e);
            } finally {
                // The cursor is closed before the helper closes the database under it.
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Throwable t) {}
                }
                octansSQLiteOpenHelper.close();
            }
        }
        // The list is empty for an invalid option or an early failure. If reading fails partway,
        // it holds the rows read so far.
        return trailInfoDTOS;
    }

    private TrailInfoDTO buildTrailInfoDTO(Cursor cursor) {
        // Returns null on any read error, and the caller drops that row. For trail_orderdispatch,
        // a stored feature without senderDistance, such as "{}", leaves senderDistance unset.
        TrailInfoDTO trailInfoDTO = new TrailInfoDTO();
        try {
            String bizType = cursor.getString(cursor.getColumnIndex(OctansSQLiteOpenHelper.KEY_BIZ_TYPE));
            // The subtype is chosen from the stored bizType, so the shared fields below land on
            // the right object.
            if ("trail_orderdispatch".equals(bizType)) {
                trailInfoDTO = new OrderDispatchTrailInfoDTO();
                String feature = cursor.getString(cursor.getColumnIndex(OctansSQLiteOpenHelper.KEY_FEATURE));
                if (!TextUtils.isEmpty(feature)) {
                    JSONObject jsonObject = NBSJSONObjectInstrumentation.init(feature);
                    if (jsonObject.has("senderDistance")) {
                        ((OrderDispatchTrailInfoDTO) trailInfoDTO).senderDistance=  jsonObject.getDouble("senderDistance");
                    }
                }
            }
            trailInfoDTO.userId = cursor.getLong(cursor.getColumnIndex(OctansSQLiteOpenHelper.KEY_USER_ID));
            trailInfoDTO.bizKey = cursor.getString(cursor.getColumnIndex(OctansSQLiteOpenHelper.KEY_BIZ_KEY));
            trailInfoDTO.timestamp = cursor.getLong(cursor.getColumnIndex(OctansSQLiteOpenHelper.KEY_TIMESTAMP));
            trailInfoDTO.lon = cursor.getDouble(cursor.getColumnIndex(OctansSQLiteOpenHelper.KEY_LON));
            trailInfoDTO.lat = cursor.getDouble(cursor.getColumnIndex(OctansSQLiteOpenHelper.KEY_LAT));
            trailInfoDTO.uuid = cursor.getString(cursor.getColumnIndex(OctansSQLiteOpenHelper.KEY_UUID));
        } catch (Exception e) {
            LogUtil.e("cdss-octans", "OctansSQLiteDAO.buildTrailInfoDTO fail, ", e);
            trailInfoDTO = null;
        }
        return trailInfoDTO;
    }

    @Override
    public synchronized boolean clearTrailInfos(String bizType) {
        LogUtil.i("cdss-octans", "OctansSQLiteDAO.clearTrailInfos() enter");
        boolean ret = false;
        if (bizType != null) {
            SQLiteDatabase db = null;
            try {
                db = octansSQLiteOpenHelper.getWritableDatabase();
                if (db != null) {
                    db.delete(OctansSQLiteOpenHelper.TABLE_NAME,
                            " " + OctansSQLiteOpenHelper.KEY_BIZ_TYPE + "=?",
                            new String[]{bizType});
                    ret = true;
                }
            } catch (Throwable e) {
                LogUtil.e("cdss-octans", "OctansSQLiteDAO.clearTrailInfos fail ", e);
            } finally {
                octansSQLiteOpenHelper.close();
            }
        }
        return ret;
    }
}
