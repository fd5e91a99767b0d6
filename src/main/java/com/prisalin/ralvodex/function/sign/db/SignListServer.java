/*
 * Merges parcel lists and sign scan records into the local database for the current user, whose
 * mobile is the loginAccount value in every lookup. Each incoming distribution model is first
 * matched to a stored row by mailNo, and the stored id is copied so the later createOrUpdate
 * overwrites the row instead of adding a duplicate. The whole list is then written on one thread
 * connection. Scan records are matched by shipID and scan type and are either updated or created,
 * with a debug toast reporting the outcome.
 */
package com.prisalin.ralvodex.function.sign.db;

import java.util.ArrayList;
import android.content.Context;
import com.j256.ormlite.support.DatabaseConnection;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.bean.model.DistributeModel;
import com.prisalin.ralvodex.common.bean.model.ScanModel;
import com.prisalin.ralvodex.common.db.InterceptInfoDao;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.base.scan.ScanModelDao;
import com.prisalin.ralvodex.function.base.scan.ScanModelNewDao;

import java.sql.SQLException;
import java.sql.Savepoint;
import java.util.List;

/**
 * 描述：签收列表业务
 */
public class SignListServer {
    private final SignListDao mSignListDao = new SignListDao();// 签收列表数据访问对象
    private final ScanModelNewDao mScanModelNewDao = new ScanModelNewDao();// 扫描数据访问对象
    private UserInfo mUserInfo = CommonUtil.getCurrentUser();
    private ScanModelDao mScanModelDaoOld = new ScanModelDao();

    /**
     * 兼容传入 Context 的调用，数据库取自 DatabaseHelper
     */
    public SignListServer(Context context) {
        this();
    }

    public SignListServer() {
        this.mUserInfo = CommonUtil.getCurrentUser();
    }

    /**
     * 添加或更新待签收列表
     */
    public boolean addOrUpdateSignModel(List<DistributeModel> signModels,
                                        String optTime) {
        for (DistributeModel signModel : signModels) {
            // Runs one query per incoming model. A match means the row already exists for this
            // account, and the id of the first hit becomes the key for the update.
            List<DistributeModel> models = mSignListDao.findByMailNoAndUser(signModel.getMailNo(), mUserInfo.getMobile());
            if (!ListUtils.isEmpty(models)) {
                signModel.setId(models.get(0).getId());
                if (!StringUtils.isEmpty(models.get(0).getRecTel()) && StringUtils.isEmpty(signModel.getRecTel())) {
                    // 当服务器返回的电话号码为空时，使用现有的电话号码
                    signModel.setRecTel(models.get(0).getRecTel());
                }
                // Both times are set to optTime on the update path too, so a refreshed row's
                // createTime moves to the latest sync.
                signModel.setCreateTime(optTime);
                signModel.setUpdateTime(optTime);

            } else {
                signModel.setCreateTime(optTime);
                signModel.setUpdateTime(optTime);
                // New rows are stamped with the current account so that later findByMailNoAndUser
                // calls can find them.
                signModel.setLoginAccount(mUserInfo.getMobile());
            }
        }
        // 数据库批量添加待签收信息
        addSignList(signModels);
        // Returns true once addSignList finishes; failures inside it are only printed.
        return true;
    }

    /**
     * 添加或更新签收扫描信息
     */
    public boolean addOrUpdateScanModel(ScanModel scanModel, String optTime) {
        // shipID holds the parcel number here. A hit copies the stored id so that update targets
        // that existing row.
        List<ScanModel> models = mScanModelNewDao.findByMailNoAndTypeAndUser(scanModel.getShipID(), scanModel.getScanType(), mUserInfo.getMobile());
        if (!ListUtils.isEmpty(models)) {
            scanModel.setId(models.get(0).getId());
            scanModel.setUpdateTime(optTime);
            if (!mScanModelNewDao.update(scanModel)) {
                UIUtils.showToastDebug("更新签收信息失败");
                return false;
            } else {
                UIUtils.showToastDebug("更新签收信息成功");
                return true;
            }
        } else {
            scanModel.setCreateTime(optTime);
            scanModel.setUpdateTime(optTime);
            scanModel.setLoginAccount(mUserInfo.getMobile());
            return addScanModel(scanModel);
        }
    }

    /**
     * 添加签收扫描信息
     */
    public boolean addScanModel(ScanModel scanModel) {
        if (!mScanModelNewDao.create(scanModel)) {
            UIUtils.showToastDebug("签收表信息添加失败");
            return false;
        } else {
            UIUtils.showToastDebug("签收表信息添加成功");
            return true;
        }
    }


    /**
     * 批量添加待签收信息
     */
    private void addSignList(final List<DistributeModel> signModels) {
        DatabaseConnection conn = null;
        Savepoint point = null;
        try {
            // startThreadConnection gives this thread a dedicated connection. The savepoint opened
            // on it groups all createOrUpdate calls until commit(point), and endThreadConnection
            // releases the connection afterwards.
            conn = mSignListDao.mDao.startThreadConnection();
            point = conn.setSavePoint(null);
            for (DistributeModel model : signModels) {
                mSignListDao.createOrUpdate(model, false);
            }
            conn.commit(point);
            point = null;
            mSignListDao.mDao.endThreadConnection(conn);
        } catch (Exception e) {
            e.printStackTrace();
            if (point != null) {
                try {
                    conn.rollback(point);
                } catch (SQLException ex) {
                    ex.printStackTrace();
                }
            }
            if (conn != null) {
                try {
                    mSignListDao.mDao.endThreadConnection(conn);
                } catch (SQLException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }


    /**
     * 按状态查询当前账号的签收列表
     */
    public List<DistributeModel> querySignListByStatus(int status) {
        return mSignListDao.findSignListByStatusAndUser(status, mUserInfo.getMobile());
    }

    /**
     * 查询该账号下未签收且不是拦截件的快件
     */
    public List<DistributeModel> findSignNotIntercept(String loginAccount) {
        List<DistributeModel> result = new ArrayList<>();
        InterceptInfoDao interceptInfoDao = new InterceptInfoDao();
        for (DistributeModel model : mSignListDao.findSignListByStatusAndUser(0, loginAccount)) {
            if (ListUtils.isEmpty(interceptInfoDao.findIntercepForNotSignList(model.getMailNo()))) {
                result.add(model);
            }
        }
        return result;
    }

    /**
     * 添加或更新一条待签收信息
     */
    public boolean addOrUpdateSignModel(DistributeModel signModel, String optTime) {
        List<DistributeModel> signModels = new ArrayList<>();
        signModels.add(signModel);
        return addOrUpdateSignModel(signModels, optTime);
    }

    /**
     * 查询当前账号下该运单号的未签收信息，没有则返回 null
     */
    public DistributeModel eqNotSignByMailNo(String mailNo) {
        List<DistributeModel> models = mSignListDao.findByMailNoAndUserAndNotSign(mailNo, mUserInfo.getMobile());
        return ListUtils.isEmpty(models) ? null : models.get(0);
    }

    /**
     * 保存运单地址解析出的经纬度
     */
    public boolean updateSignModelByGps(String mailNo, String latitude, String longitude) {
        List<DistributeModel> models = mSignListDao.findByMailNoAndUser(mailNo, mUserInfo.getMobile());
        boolean result = false;
        if (!ListUtils.isEmpty(models)) {
            for (DistributeModel model : models) {
                model.setLatitude(latitude);
                model.setLongitude(longitude);
                result = mSignListDao.update(model) || result;
            }
        }
        return result;
    }
}
