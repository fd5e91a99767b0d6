/*
 * Records the outcome of signing a parcel. A sign scan record with scan type 10 is created or
 * refreshed through ScanModelNewDao, and the matching distribution rows get a new status or doubt
 * value through an ORMLite UpdateBuilder on mDistributeDao. Every lookup and update is limited to
 * the current user's mobile as loginAccount. The constructor must obtain mDistributeDao before the
 * update methods can run, and initScanModel leaves the record it builds in mScanModel for
 * getScanModel.
 */
package com.prisalin.ralvodex.function.sign.db;

import android.content.Context;
import android.text.TextUtils;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.bean.model.DistributeModel;
import com.prisalin.ralvodex.common.bean.model.ScanModel;
import com.prisalin.ralvodex.common.db.DatabaseHelper;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.base.scan.ScanModelNewDao;
import com.prisalin.ralvodex.function.distribution.db.DistributeModelNewDao;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：数据业务层
 */
public class SignService {
    private ScanModel mScanModel;
    private ScanModelNewDao mScanModelDao = new ScanModelNewDao();// 扫描数据库操作
    private DistributeModelNewDao mDistributeModelDao = new DistributeModelNewDao();//分发模型数据库操作
    /**
     * Holds the UserInfo obtained when the service was built; every account filter in this class
     * reads its mobile.
     */
    private UserInfo mUserInfo = CommonUtil.getCurrentUser();
    private DatabaseHelper databaseHelper = DatabaseHelper.getHelper();
    private SignListServer mSignListServer = new SignListServer();
    private SignListDao mSignListDao = new SignListDao();
    /**
     * Raw ORMLite DAO used only for UpdateBuilder statements. It stays null if getDao throws in
     * the constructor.
     */
    private Dao mDistributeDao;

    /**
     * 兼容传入 Context 的调用，数据库取自 DatabaseHelper
     */
    public SignService(Context context) {
        this();
    }

    public SignService() {
        try {
            mDistributeDao = databaseHelper.getDao(DistributeModel.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新签收相关信息
     */
    public boolean addOrUpdateSignScanModel(String shipID, String btchID,
                                            String custName, String scanPicData, String rmkId, String rmkInf,
                                            String udf1, String udf3) {
        // 数据异常直接返回
        if (TextUtils.isEmpty(shipID))
            return false;

        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Sign records use scan type 10. initScanModel writes the same value, so a record created
        // here is found by this lookup the next time.
        List<ScanModel> mScanListModel = getScanListByMailNoAndType(shipID, 10);

        // 获取当前签收列表，如果为空添加，反之更新
        if (null != mScanListModel && mScanListModel.size() != 0) {
            // Only the first match is refreshed; any further records with the same shipID and type
            // are left as they are.
            ScanModel scanModel = mScanListModel.get(0);
            scanModel.setBtchID(btchID);
            scanModel.setCustName(custName);
            scanModel.setScanPic(scanPicData);
            scanModel.setRmkID(rmkId);
            //系统代签收使用特殊键存
            if (rmkInf.startsWith("MD")) {
                scanModel.setUDF4(rmkInf);
                scanModel.setRmkInf("");
            } else {
                scanModel.setRmkInf(rmkInf);
                scanModel.setUDF4("");
            }
            scanModel.setUDF1(udf1);
            // isUploaded goes back to 0, the same value a newly built record starts with, and the
            // scan time is set to now.
            scanModel.setIsUploaded(0);
            scanModel.setScanSite(CommonUtil.getCurrentUser().getCompany());
            scanModel.setScanEmp(CommonUtil.getCurrentUser().getEmpid());
            scanModel.setScanTime(sf.format(System.currentTimeMillis()));
            scanModel.setUpdateTime(sf.format(System.currentTimeMillis()));

            if (!mScanModelDao.update(scanModel)) {
                UIUtils.showToastDebug("更新扫描数据失败");
                return false;
            }
        } else {
            // 无签收扫描记录，新建
            ScanModel scanModel = initScanModel(shipID, btchID, custName,
                    scanPicData, rmkId, rmkInf, udf1, "", udf3);
            if (!mScanModelDao.create(scanModel)) {
                UIUtils.showToastDebug("添加扫描数据失败");
                return false;
            }

        }
        return true;
    }

    /**
     * 签收成功后更新分发表状态
     */
    public boolean updateDistriByMailNo(String mailNo, int status) {
        // 数据异常直接返回
        if (TextUtils.isEmpty(mailNo) || getDistributeListByMailNo(mailNo).size() <= 0) {
            // An empty mailNo, or no row for this account, counts as success with nothing written.
            return true;
        }
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        try {
            UpdateBuilder mBuilder = mDistributeDao.updateBuilder();
            // Sets updateTime to now and status to the given value on every row with this mailNo
            // under the current account. ref is the number of rows changed.
            mBuilder.updateColumnValue(SignModelConst.UPDATE_TIME, sf.format(System.currentTimeMillis()));
            mBuilder.updateColumnValue(SignModelConst.STATUS, status).where()
                    .eq(SignModelConst.MAIL_NO, mailNo).and().eq(SignModelConst.LOGIN_ACCOUNT, mUserInfo.getMobile());
            int ref = mBuilder.update();

            // The row existed when checked just above, so zero affected rows is reported as
            // failure.
            if (ref <= 0) {
                UIUtils.showToastDebug("数据分发添加失败");
                return false;
            }
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Runs the same update as the two-argument form. Here ref == 0 returns false, and an
     * SQLException is printed and the method also returns false.
     */
    public boolean updateDistriByMailNo(String mailNo, int status,
                                        DatabaseHelper helper) {
        // 数据异常直接返回
        if (TextUtils.isEmpty(mailNo)) {
            return true;
        }
        if (getDistributeListByMailNo(mailNo).size() > 0) {
            SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                UpdateBuilder mBuilder = mDistributeDao.updateBuilder();
                mBuilder.updateColumnValue(SignModelConst.UPDATE_TIME, sf.format(System.currentTimeMillis()));
                mBuilder.updateColumnValue(SignModelConst.STATUS, status).where()
                        .eq(SignModelConst.MAIL_NO, mailNo).and().eq(SignModelConst.LOGIN_ACCOUNT, mUserInfo.getMobile());
                int ref = mBuilder.update();

                if (ref == 0) {
                    UIUtils.showToastDebug("数据分发添加失败");
                    return false;
                }
            } catch (SQLException e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }

    /**
     * clearTable receives only the model class, so the whole distribution table is emptied, not
     * just rows with status 0 or rows of this account.
     */
    public boolean deleteNotSignInfos() {
        // 清空分发表
        if (!mDistributeModelDao.clearTable(DistributeModel.class)) {
            UIUtils.showToastDebug("数据分发删除失败");
            return false;
        }
        return true;
    }

    /**
     * 获取当前用户未签收的分发数据列表
     *
     * @return List<DistributeModel>
     */
    public List<DistributeModel> getDistributeListByStatus() {
        // 0 is the unsigned status, so this returns the current account's parcels that are still
        // waiting to be signed.
        Map<String, Object> map = new HashMap<>();
        map.put(SignModelConst.STATUS, 0);
        map.put(SignModelConst.LOGIN_ACCOUNT, mUserInfo.getMobile());
        return mDistributeModelDao.queryByParams(map);
    }

    /**
     * 根据单号和扫描类型获取签收扫描数据列表
     *
     * @return List<ScanModel>
     */
    public List<ScanModel> getScanListByMailNoAndType(String shipID, int scanType) {
        Map<String, Object> map = new HashMap<>();
        // All three entries must match: parcel number, scan type and current account.
        map.put("shipID", shipID);
        map.put("scanType", scanType);
        map.put("loginAccount", mUserInfo.getMobile());
        return mScanModelDao.queryByParams(map);
    }

    /**
     * 根据单号获取分发数据列表
     *
     * @return List<DistributeModel>
     */
    public List<DistributeModel> getDistributeListByMailNo(String mailNo) {
        Map<String, Object> map = new HashMap<>();
        map.put(SignModelConst.MAIL_NO, mailNo);
        map.put(SignModelConst.LOGIN_ACCOUNT, mUserInfo.getMobile());
        return mDistributeModelDao.queryByParams(map);
    }

    /**
     * 初始化扫描信息model
     *
     * @return ScanModel
     */
    private ScanModel initScanModel(String shipID, String btchID,
                                    String custName, String scanPicData, String rmkId, String rmkInf,
                                    String udf1, String udf2, String udf3) {
        // Builds a fresh sign record. scanType 10 and transTyp "12" are fixed, the current user
        // supplies the site and both employee fields, and all four timestamps are formatted from
        // the current time.
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        ScanModel mScanModel = new ScanModel();
        mScanModel.setShipID(shipID);
        mScanModel.setIsPicUploaded(3);
        mScanModel.setBtchID(btchID);
        mScanModel.setLoginAccount(mUserInfo.getMobile());
        mScanModel.setIsUploaded(0);
        mScanModel.setScanType(10);
        mScanModel.setTransTyp("12");// 签收默认为派件
        mScanModel.setRmkID(rmkId);
        //系统代签收使用特殊键存
        if (rmkInf.startsWith("MD")) {
            mScanModel.setUDF4(rmkInf);
            mScanModel.setRmkInf("");
        } else {
            mScanModel.setRmkInf(rmkInf);
            mScanModel.setUDF4("");
        }
        mScanModel.setUDF1(udf1);
        mScanModel.setScanSite(mUserInfo.getCompany());//记录签收网点
        mScanModel.setScanEmp(mUserInfo.getEmpid());
        mScanModel.setDelvEmp(mUserInfo.getEmpid());
        mScanModel.setUpdateTime(sf.format(System.currentTimeMillis()));
        mScanModel.setUploadTime(sf.format(System.currentTimeMillis()));
        mScanModel.setCreateTime(sf.format(System.currentTimeMillis()));
        mScanModel.setScanTime(sf.format(System.currentTimeMillis()));
        mScanModel.setCustName(custName);
        mScanModel.setScanPic(scanPicData);
        mScanModel.setUDF2(udf2);
        mScanModel.setUDF3(udf3);
        // Stores the new record so getScanModel can return it after addOrUpdateSignScanModel
        // creates one; the update path leaves mScanModel unchanged.
        setScanModel(mScanModel);
        return mScanModel;
    }

    /**
     * 初始化分发信息model
     *
     * @return DistributeModel
     */
    private DistributeModel initSignModel(String mailNo, int status) {
        // Builds a DistributeModel for the current account with the given status, updateTime set
        // to now and orderType "pt".
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        DistributeModel distributeModel = new DistributeModel();
        distributeModel.setMailNo(mailNo);
        distributeModel.setLoginAccount(mUserInfo.getMobile());
        distributeModel.setStatus(status);
        distributeModel.setUpdateTime(sf.format(System.currentTimeMillis()));
        distributeModel.setOrderType("pt");// 设置默认类型
        return distributeModel;
    }

    public void setScanModel(ScanModel mScanModel) {
        this.mScanModel = mScanModel;
    }

    public ScanModel getScanModel() {
        return this.mScanModel;
    }


    /**
     * Uses the same lookup and failure rules as the two-argument updateDistriByMailNo, but writes
     * doubt instead of status.
     */
    public boolean updateToSuspicious(String mailNo, String doubt) {
        // 数据异常直接返回
        if (TextUtils.isEmpty(mailNo) || getDistributeListByMailNo(mailNo).size() <= 0) {
            return true;
        }
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        try {
            UpdateBuilder mBuilder = mDistributeDao.updateBuilder();
            mBuilder.updateColumnValue(SignModelConst.UPDATE_TIME, sf.format(System.currentTimeMillis()));
            mBuilder.updateColumnValue(SignModelConst.DOUBT, doubt).where()
                    .eq(SignModelConst.MAIL_NO, mailNo).and()
                    .eq(SignModelConst.LOGIN_ACCOUNT, mUserInfo.getMobile());
            int ref = mBuilder.update();
            if (ref <= 0) {
                UIUtils.showToastDebug("数据分发添加失败");
                return false;
            }
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public List<DistributeModel> querySignListByStatusAndDoubt(int status, String doubt) {
        // Delegates to SignListDao with the current account, which passes the allocTime ordering
        // arguments on to its query.
        return mSignListDao.findSignListByStatusAndUserAndDoubt(status, mUserInfo.getMobile(), doubt);
    }


    /**
     * 更新签收相关信息（无自定义字段3）
     */
    public boolean addOrUpdateSignScanModel(String shipID, String btchID,
                                            String custName, String scanPicData, String rmkId, String rmkInf,
                                            String udf1) {
        return addOrUpdateSignScanModel(shipID, btchID, custName, scanPicData, rmkId, rmkInf, udf1, null);
    }

    /**
     * 批量签收：逐单新增或更新签收扫描记录（本人签收），并把分发表状态改为已签收
     *
     * @param signList   选中要签收的派件
     * @param clickCount 签收弹框中"继续签收"的点击次数，含特殊件时为确认后的第二次点击
     * @return 全部签收成功返回true，遇到第一单失败即返回false
     */
    public boolean batchAddOrUpdateScanAndDistriByList(List<DistributeModel> signList, int clickCount) {
        for (DistributeModel model : signList) {
            String mailNo = model.getMailNo();
            if (!addOrUpdateSignScanModel(mailNo, CommonUtil.getBatchID(mailNo), "本人", null, "1", "", "")
                    || !updateDistriByMailNo(mailNo, 1)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 删除该运单的签收照片流
     */
    public boolean deleteSignStreamModel(String mailNo) {
        return new SignStreamModelDao(null).deleteSignStreamModel(mailNo);
    }
}
