/*
 * Records the device's last stored GPS fix against a scanned group number and location, and tracks
 * whether each record has been uploaded. addScanGPSInfo builds a model through addScanGPSInfoModel
 * and either creates a row or updates the one found by queryScanGPSInfoWithoutGroupNo. Upload code
 * reads pending rows with queryScanGPSInfoWithoutUpload and marks sent ones with
 * batchUpdateScanGPSInfoAsUploadSuccessful. Every query and update is limited to the mobile of the
 * user captured in the constructor.
 */
package com.prisalin.ralvodex.function.upload.db.service;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.db.DatabaseHelper;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.DateUtil;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.upload.db.dao.ScanGPSInfoDao;
import com.prisalin.ralvodex.function.upload.db.model.ScanGPSInfoModel;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class ScanGPSInfoService {
    private ScanGPSInfoDao mScanGPSInfoDao;
    /**
     * Read once when the service is built, so if the login user changes afterwards this instance
     * keeps filtering by the old mobile.
     */
    private UserInfo mUserInfo;
    /**
     * Raw DAO taken from the DatabaseHelper passed to the helper overload; it is fetched on first
     * use and kept for later calls.
     */
    private Dao mScanGPSDao;

    public ScanGPSInfoService(Context context) {
        this();
    }

    public ScanGPSInfoService() {
        this.mScanGPSInfoDao = new ScanGPSInfoDao();
        mUserInfo = CommonUtil.getCurrentUser();
    }

    /**
     * 获取GPS数据库操作类
     */
    public ScanGPSInfoDao getAddressDao() {
        return mScanGPSInfoDao;
    }

    /**
     * 添加GPS位置信息
     *
     * @param groupNo 单号
     * @return 是否调用添加或修改成功(true:成功)
     */
    public boolean addScanGPSInfo(String groupNo, String location) {
        // Whether rows already exist for this group number, location and current mobile decides
        // between insert and update.
        List<ScanGPSInfoModel> scanGPSInfoModels = queryScanGPSInfoWithoutGroupNo(groupNo, location);
        if (ListUtils.isEmpty(scanGPSInfoModels)) {
            ScanGPSInfoModel scanGPSInfoModel = new ScanGPSInfoModel();
            ScanGPSInfoModel model = addScanGPSInfoModel(scanGPSInfoModel, groupNo, location);
            // Null means no usable fix was stored, so nothing is written.
            if (model == null) {//空对象
                return false;
            }
            if (!mScanGPSInfoDao.create(model)) {
                UIUtils.showToastDebug("添加GPS信息失败");
                return false;
            }
        } else {
            // Only the first match is refilled, so its recordTime, coordinates and user fields are
            // overwritten with current values and isUpload goes back to 0.
            ScanGPSInfoModel scanGPSInfoModel = scanGPSInfoModels.get(0);
            ScanGPSInfoModel model = addScanGPSInfoModel(scanGPSInfoModel, groupNo, location);
            if (model == null) {//空对象
                return false;
            }
            if (!mScanGPSInfoDao.update(model)) {
                UIUtils.showToastDebug("更新GPS信息失败");
                return false;
            }
        }
        return true;
    }

    /**
     * 添加GPS位置信息
     *
     * @param groupNo 单号
     * @return 是否调用添加或修改成功(true:成功)
     */
    public boolean addScanGPSInfo(String groupNo, String location, DatabaseHelper helper) {
        try {
            if (mScanGPSDao == null) {
                // Fetched lazily from the caller's helper, so the first call decides which helper
                // this service writes through.
                mScanGPSDao = helper.getDao(ScanGPSInfoModel.class);
            }
            List<ScanGPSInfoModel> scanGPSInfoModels = queryScanGPSInfoWithoutGroupNo(groupNo, location);
            if (ListUtils.isEmpty(scanGPSInfoModels)) {
                ScanGPSInfoModel scanGPSInfoModel = new ScanGPSInfoModel();
                ScanGPSInfoModel model = addScanGPSInfoModel(scanGPSInfoModel, groupNo, location);
                if (model == null) {//空对象
                    return false;
                }
                // The raw DAO returns the number of rows written, so 0 means the insert failed.
                if (mScanGPSDao.create(model) == 0) {
                    UIUtils.showToastDebug("添加GPS信息失败");
                    return false;
                }
            } else {
                ScanGPSInfoModel scanGPSInfoModel = scanGPSInfoModels.get(0);
                ScanGPSInfoModel model = addScanGPSInfoModel(scanGPSInfoModel, groupNo, location);
                if (model == null) {//空对象
                    return false;
                }
                if (mScanGPSDao.update(model) == 0) {
                    UIUtils.showToastDebug("更新GPS信息失败");
                    return false;
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
            UIUtils.showToastDebug("添加GPS信息失败===SQLException");
            return false;
        }
        return true;
    }

    /**
     * 根据单号查询GPS位置信息
     */
    public List<ScanGPSInfoModel> queryScanGPSInfoWithoutGroupNo(String groupNo,String location) {
        // Filters by group number, location and the current user's mobile through
        // BaseDao.queryByParams.
        Map<String, Object> params = new HashMap<>();
        params.put("groupNo", groupNo);
        params.put("location", location);
        params.put("mobile", mUserInfo.getMobile());
        return mScanGPSInfoDao.queryByParams(params);
    }

    public List<ScanGPSInfoModel> queryScanGPSInfoWithoutUpload() {
        Map<String, Object> params = new HashMap<>();
        // isUpload 0 marks records not yet sent; updateScanGPSInfoAsUploadSuccessful sets it to 1.
        params.put("isUpload", 0);
        params.put("mobile", mUserInfo.getMobile());
        return mScanGPSInfoDao.queryByParams(params);
    }

    /**
     * 批量更新扫描GPS信息
     *
     * @param scanGPSInfoUploadSuccessList
     */
    public boolean batchUpdateScanGPSInfoAsUploadSuccessful(final List<ScanGPSInfoModel> scanGPSInfoUploadSuccessList,
                                                            final String updateTime) {
        try {
            // All per-record updates run in one transaction on the shared helper's connection
            // source. Each per-record boolean result is ignored, so false is returned only when
            // the transaction call itself throws.
            TransactionManager.callInTransaction(DatabaseHelper.getHelper().getConnectionSource(),
                    new Callable<Void>() {
                        @Override
                        public Void call() {
                            for (ScanGPSInfoModel scanGPSInfoModel : scanGPSInfoUploadSuccessList) {
                                updateScanGPSInfoAsUploadSuccessful(scanGPSInfoModel, updateTime);
                            }
                            return null;
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 更新扫描GPS信息
     */
    private boolean updateScanGPSInfoAsUploadSuccessful(ScanGPSInfoModel scanGPSInfoUploadSuccess, String updateTime) {
        try {
            UpdateBuilder updateBuilder = DatabaseHelper.getHelper().getDao(ScanGPSInfoModel.class).updateBuilder();
            // Sets isUpload to 1 and stamps uploadTime on rows that match the record's recordTime
            // and location for the current mobile.
            updateBuilder.updateColumnValue("isUpload", 1);
            updateBuilder.updateColumnValue("uploadTime", updateTime);
            updateBuilder.where().eq("recordTime", scanGPSInfoUploadSuccess.getRecordTime())
                    .and().eq("location", scanGPSInfoUploadSuccess.getLocation())
                    .and().eq("mobile", mUserInfo.getMobile());
            // Zero matched rows counts as failure, for example when the row was deleted or the
            // current mobile differs from the one it was stored under.
            if (updateBuilder.update() > 0) {
                UIUtils.showToastDebug("更新GPS信息成功");
            } else {
                UIUtils.showToastDebug("更新GPS信息失败");
                return false;
            }
        } catch (SQLException e) {
            UIUtils.showToastDebug("更新GPS信息失败");
            return false;
        }
        return true;
    }

    /**
     * 实例化Model
     *
     * @param scanGPSInfoModel 原无内容的model
     * @param groupNo          更改单号
     */
    private ScanGPSInfoModel addScanGPSInfoModel(ScanGPSInfoModel scanGPSInfoModel, String groupNo, String location) {
        SPController spController = SPController.getInstance();
        // The fix is stored as a pipe-separated string of latitude, longitude and altitude, and
        // the default returned when nothing was saved has the same shape.
        String gpsInfo = spController.getValue("gps_location_baidu",
                "0.0|0.0|0.0| ");
        if (!"".equals(gpsInfo)) {
            // Splitting the default "0.0|0.0|0.0| " gives four parts, "0.0", "0.0", "0.0" and " ",
            // so indexes 0 to 2 exist for it.
            String[] gpsInfos = gpsInfo.split("\\|");
            // If any StringUtils check on latitude, longitude or altitude against "0.0", "0" or
            // blank succeeds, the fix is rejected and null tells the caller to write nothing.
            if (StringUtils.isEmpty("0.0", gpsInfos[0])
                    || StringUtils.isEmpty(gpsInfos[0])
                    || StringUtils.isEmpty("0", gpsInfos[0])
                    || StringUtils.isEmpty("0.0", gpsInfos[1])
                    || StringUtils.isEmpty(gpsInfos[1])
                    || StringUtils.isEmpty("0", gpsInfos[1])
                    || StringUtils.isEmpty("0.0", gpsInfos[2])
                    || StringUtils.isEmpty(gpsInfos[2])
                    || StringUtils.isEmpty("0", gpsInfos[2])) {
                return null;
            }
            // Fills the identity fields from the current user, then the three coordinates in order
            // and the current time as recordTime, and leaves the record pending upload.
            scanGPSInfoModel.setSiteID(mUserInfo.getCompany());
            scanGPSInfoModel.setUserID(mUserInfo.getEmpid());
            scanGPSInfoModel.setDevsn(mUserInfo.getDev1());
            scanGPSInfoModel.setMobile(mUserInfo.getMobile());
            scanGPSInfoModel.setLatitude(gpsInfos[0]);
            scanGPSInfoModel.setLongitude(gpsInfos[1]);
            scanGPSInfoModel.setAltitude(gpsInfos[2]);
            scanGPSInfoModel.setRecordTime(DateUtil.getCurrentTime());
            scanGPSInfoModel.setGroupNo(groupNo);
            scanGPSInfoModel.setLocation(location);
            scanGPSInfoModel.setIsUpload(0);
        } else {
            return null;
        }
        // Returns the same instance that was passed in, so the caller can reuse an existing row
        // object.
        return scanGPSInfoModel;
    }

    /**
     * 删除扫描GPS信息
     *
     * @param groupNo 单号
     * @return 是否调用删除成功
     */
    public boolean deleteScanGpsInfoModels(String groupNo,String location) {
        // Deletes every row for this group number and location that belongs to the current mobile,
        // passing on the DAO's boolean unchanged.
        if (mScanGPSInfoDao.deleteGpsModels(groupNo, location, mUserInfo.getMobile())) {
            return true;
        }
        return false;
    }

    /**
     * 删除当前用户已上传的扫描GPS信息
     */
    public boolean deleteScanGpsInfoModels() {
        Map<String, Object> params = new HashMap<>();
        params.put("isUpload", 1);
        params.put("mobile", mUserInfo.getMobile());
        return mScanGPSInfoDao.deleteByParams(params);
    }
}
