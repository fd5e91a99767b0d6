package com.prisalin.ralvodex.function.scan.db;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
import com.prisalin.ralvodex.common.bean.model.ScanModel;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.DateUtil;
import com.prisalin.ralvodex.function.base.scan.ScanModelConst;
import com.prisalin.ralvodex.function.base.scan.ScanModelDao;
import com.prisalin.ralvodex.function.sign.db.ConfirmSignModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 扫描记录（ScanModel，表 tmsScanList）的操作，均限当前登录用户；签收类型为 10，备注 ID "1" 为正常签收，
 * 其他为异常签收；UDF2 为 "lanjiejian" 表示拦截件。通用的查询与删除交给 function.base.scan.ScanModelDao
 */
public class ScanInfoDao {
    private static final int SIGN_TYPE = 10;
    private static final String NORMAL_SIGN_RMK = "1";
    private static final String INTERCEPT_TAG = "lanjiejian";
    private final ScanModelDao mScanModelDao = new ScanModelDao();
    private final Dao<ScanModel, Integer> mDao = mScanModelDao.mDao;

    public ScanInfoDao(Context context) {
    }

    private String user() {
        return CommonUtil.getCurrentUser().getMobile();
    }

    public ScanModel queryScanInfo(String shipID, int scanType) {
        return mScanModelDao.queryScanInfo(shipID, scanType);
    }

    public ScanModel queryScanModel(String shipID, int scanType) {
        return mScanModelDao.queryScanModel(shipID, scanType);
    }

    public List<ScanModel> queryNormalSigned() {
        return mScanModelDao.queryNormalSigned();
    }

    public List<ScanModel> queryAbnormalSigned() {
        return mScanModelDao.queryAbnormalSigned();
    }

    public List<ScanModel> queryScanUploadStatus(int status) {
        return mScanModelDao.queryScanUploadStatus(status);
    }

    public int queryScanNoUploadNum() {
        return mScanModelDao.queryScanNoUploadNum();
    }

    public void deleteScanInfo(String shipID, int scanType) {
        mScanModelDao.deleteScanInfo(shipID, scanType);
    }

    public void deleteScanInfo(List<ScanModel> list) {
        mScanModelDao.deleteList(list);
    }

    public boolean batchUpdateScanInfoAsUploadSuccessful(List<ScanModel> list, String uploadTime) {
        return mScanModelDao.batchUpdateScanInfoAsUploadSuccessful(list, uploadTime);
    }

    /**
     * 删除创建时间早于 time 毫秒之前的记录
     */
    public void delete7daydata(long time) {
        mScanModelDao.deleteThreeDayData(time);
    }

    public void addScanInfo(ScanModel scanModel) {
        mScanModelDao.createOrUpdate(scanModel);
    }

    /**
     * 按运单号查当前用户的正常签收记录
     */
    public List<ScanModel> queryNormalSignedByNum(String shipID) {
        return querySignedByNum(shipID, true);
    }

    /**
     * 按运单号查当前用户的异常签收记录
     */
    public List<ScanModel> queryAbnormalSignedByNum(String shipID) {
        return querySignedByNum(shipID, false);
    }

    private List<ScanModel> querySignedByNum(String shipID, boolean normal) {
        try {
            QueryBuilder<ScanModel, Integer> builder = mDao.queryBuilder();
            Where<ScanModel, Integer> where = builder.where();
            where.eq(ScanModelConst.SHIP_ID, shipID).and().eq(ScanModelConst.SCAN_TYPE, SIGN_TYPE)
                    .and().eq(ScanModelConst.LOGIN_ACCOUNT, user());
            if (normal) {
                where.and().eq("rmkID", NORMAL_SIGN_RMK);
            } else {
                where.and().ne("rmkID", NORMAL_SIGN_RMK);
            }
            return builder.query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * 按运单号模糊查询某扫描类型的记录，按扫描时间倒序
     */
    public List<ScanModel> queryHasRecScanModellike(String shipID, int scanType) {
        try {
            QueryBuilder<ScanModel, Integer> builder = mDao.queryBuilder();
            builder.where().like(ScanModelConst.SHIP_ID, "%" + shipID + "%")
                    .and().eq(ScanModelConst.SCAN_TYPE, scanType)
                    .and().eq(ScanModelConst.LOGIN_ACCOUNT, user());
            return builder.orderBy(ScanModelConst.SCAN_TIME, false).query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * 图片上传状态为 status 且带图片的记录
     */
    public List<ScanModel> queryScanUploadStatusImg(int status) {
        try {
            QueryBuilder<ScanModel, Integer> builder = mDao.queryBuilder();
            builder.where().eq(ScanModelConst.IS_PIC_UPLOADED, status)
                    .and().isNotNull("scanPic").and().ne("scanPic", "")
                    .and().eq(ScanModelConst.LOGIN_ACCOUNT, user());
            return builder.query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * 某运单某扫描类型的图片已上传
     */
    public void updateScanImageAsUploadSuccessful(String shipID, int scanType) {
        try {
            UpdateBuilder<ScanModel, Integer> builder = mDao.updateBuilder();
            builder.where().eq(ScanModelConst.SHIP_ID, shipID).and().eq(ScanModelConst.SCAN_TYPE, scanType)
                    .and().eq(ScanModelConst.LOGIN_ACCOUNT, user());
            builder.updateColumnValue(ScanModelConst.IS_PIC_UPLOADED, 1);
            builder.update();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 把运单的扫描记录标为拦截件
     */
    public void updateInterceptInfo(String shipID) {
        try {
            UpdateBuilder<ScanModel, Integer> builder = mDao.updateBuilder();
            builder.where().eq(ScanModelConst.SHIP_ID, shipID).and().eq(ScanModelConst.LOGIN_ACCOUNT, user());
            builder.updateColumnValue("UDF2", INTERCEPT_TAG);
            builder.update();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 带某标记（UDF2）的某扫描类型记录，如拦截件
     */
    public List<ScanModel> findInterceptBySearchAndAndStatus(String tag, int scanType) {
        try {
            QueryBuilder<ScanModel, Integer> builder = mDao.queryBuilder();
            builder.where().eq("UDF2", tag).and().eq(ScanModelConst.SCAN_TYPE, scanType)
                    .and().eq(ScanModelConst.LOGIN_ACCOUNT, user());
            return builder.orderBy(ScanModelConst.SCAN_TIME, false).query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * 重新保存一条已有的扫描记录：改为待上传，更新扫描时间与派送码
     */
    public void resetScanInfo(String shipID, int scanType, String time, String code) {
        try {
            UpdateBuilder<ScanModel, Integer> builder = mDao.updateBuilder();
            builder.where().eq(ScanModelConst.SHIP_ID, shipID).and().eq(ScanModelConst.SCAN_TYPE, scanType)
                    .and().eq(ScanModelConst.LOGIN_ACCOUNT, user());
            builder.updateColumnValue(ScanModelConst.IS_UPLOADED, 0);
            builder.updateColumnValue(ScanModelConst.SCAN_TIME, time);
            builder.updateColumnValue(ScanModelConst.UPDATE_TIME, time);
            builder.updateColumnValue(ScanModelConst.UPLOAD_TIME, "");
            builder.updateColumnValue("rmkInf", code);
            builder.update();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新分发扫描（类型 24）的下一站网点、派件员和批次
     */
    public void resetDistributionInfo(String shipID, String siteId, String userId, String batchId) {
        try {
            UpdateBuilder<ScanModel, Integer> builder = mDao.updateBuilder();
            builder.where().eq(ScanModelConst.SHIP_ID, shipID).and().eq(ScanModelConst.SCAN_TYPE, 24)
                    .and().eq(ScanModelConst.LOGIN_ACCOUNT, user());
            builder.updateColumnValue("nxtScanSite", siteId == null ? "" : siteId);
            builder.updateColumnValue("delvEmp", userId == null ? "" : userId);
            builder.updateColumnValue(ScanModelConst.BTCH_ID, batchId);
            builder.update();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 确认签收：每条确认信息生成一条待上传的正常签收记录
     */
    public void addConfirmInfo(List<ConfirmSignModel> list) {
        if (list == null) {
            return;
        }
        for (ConfirmSignModel model : list) {
            ScanModel scanModel = newSignModel(model.getMailNo());
            scanModel.setOrderID(model.getOrderID());
            scanModel.setCustName(model.getRecName());
            mScanModelDao.createOrUpdate(scanModel);
        }
    }

    /**
     * 保价件签收：生成一条待上传的正常签收记录
     */
    public void addInsuranceModel(String shipID) {
        mScanModelDao.createOrUpdate(newSignModel(shipID));
    }

    private ScanModel newSignModel(String shipID) {
        String time = DateUtil.getCurrentTime();
        ScanModel scanModel = new ScanModel();
        scanModel.setShipID(shipID);
        scanModel.setLoginAccount(user());
        scanModel.setScanType(SIGN_TYPE);
        scanModel.setRmkID(NORMAL_SIGN_RMK);
        scanModel.setIsUploaded(0);
        scanModel.setScanEmp(CommonUtil.getCurrentUser().getEmpid());
        scanModel.setScanSite(CommonUtil.getCurrentUser().getCompany());
        scanModel.setScanTime(time);
        scanModel.setCreateTime(time);
        scanModel.setUpdateTime(time);
        scanModel.setUploadTime("");
        return scanModel;
    }
}
