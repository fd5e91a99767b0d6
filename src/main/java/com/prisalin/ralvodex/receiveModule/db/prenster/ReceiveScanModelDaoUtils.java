/*
 * Stores and queries pickup scan records and their linked pickup orders in a local greenDAO
 * database, through one lazily created instance shared by all callers. The constructor captures
 * the logged-in user, takes a reference on the database and fetches the two DAOs once, and every
 * later call works through them. Saving a scan also records GPS info for the waybill and either
 * updates or creates the matching order row with status "got". Upload flows read unsent records by
 * user and then mark them sent with the batch update methods, while the delete methods keep the
 * order row and the scan row in step. Most methods are synchronized on the single instance, so
 * calls made through it run one at a time.
 */
package com.prisalin.ralvodex.receiveModule.db.prenster;

import android.database.sqlite.SQLiteDatabase;

import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.function.upload.db.service.ScanGPSInfoService;
import com.prisalin.ralvodex.receiveModule.db.greendao.gen.ReceiveModelDao;
import com.prisalin.ralvodex.receiveModule.db.greendao.gen.ReceiveScanModelDao;
import com.prisalin.ralvodex.receiveModule.db.util.DataBaseUtils;
import com.prisalin.ralvodex.receiveModule.order.db.ReceiveModel;
import com.prisalin.ralvodex.receiveModule.order.db.ReceiveScanModel;
import com.prisalin.ralvodex.receiveModule.utils.DateFormatUtils;
import com.prisalin.ralvodex.receiveModule.utils.UIUtils;
import com.prisalin.ralvodex.receivescan.net.request.ReceiveOrderScanReq;

import java.util.Calendar;
import java.util.List;

/**
 * Description :数据库操作类
 */

public class ReceiveScanModelDaoUtils implements GreenDaoChargeRecordImpl<ReceiveScanModel> {
    /**
     * Volatile so a thread that skips the lock in getInstance still sees a fully built instance.
     */
    private static volatile ReceiveScanModelDaoUtils mScanModelDaoUtils;
    /**
     * Captured once when the singleton is built. Methods read the user's mobile from
     * CommonUtil.getCurrentUser() on every call.
     */
    private UserInfo mUserInfo;
    private ReceiveScanModelDao scanModelDao;
    private ReceiveModelDao mReceiveModelDao;

    /**
     * 上传经纬度
     */
    private ScanGPSInfoService mScanGPSInfoService;

    /**
     * Double-checked locking: the outer null test avoids taking the class lock after the first
     * call, and the inner test stops two racing threads from each building an instance.
     */
    public static ReceiveScanModelDaoUtils getInstance() {
        if (mScanModelDaoUtils == null) {
            synchronized (ReceiveScanModelDaoUtils.class) {
                if (mScanModelDaoUtils == null) {
                    mScanModelDaoUtils = new ReceiveScanModelDaoUtils();
                }
            }
        }
        return mScanModelDaoUtils;
    }

    /**
     * 初始化
     */
    private ReceiveScanModelDaoUtils() {
        //登录帐号
        mUserInfo = CommonUtil.getCurrentUser();
        DataBaseUtils.getInstance().getDaoSession();
        // Adds a reference to the SQLiteDatabase, so a close by another holder does not close it
        // while this singleton still uses it.
        DataBaseUtils.getInstance().getDb().acquireReference();
        // Both DAOs come from the same session, so scan and order writes go to the same database.
        scanModelDao = DataBaseUtils.getInstance().getDaoSession().getReceiveScanModelDao();
        mReceiveModelDao = DataBaseUtils.getInstance().getDaoSession().getReceiveModelDao();
        mScanGPSInfoService = new ScanGPSInfoService();
    }

    /**
     * 添加一条数据
     */
    @Override
    public synchronized long insertOrReReplace(ReceiveScanModel receiveScanModel) {
        // GPS info is only recorded for a non-null model, but insertOrReplace below still runs
        // either way.
        if (CommonUtil.notNull(receiveScanModel)) {
            mScanGPSInfoService.addScanGPSInfo(receiveScanModel.getShipID(), "14");
        }
        // Returns the row id that greenDAO reports for the inserted or replaced scan.
        return scanModelDao.insertOrReplace(receiveScanModel);
    }

    /**
     * 添加
     *
     * @param receiveScanModel
     * @param receiveModel
     */
    public synchronized void insertOrReplaceInfo(ReceiveScanModel receiveScanModel, ReceiveModel receiveModel) {
        //先保存常规订单
        if (CommonUtil.notNull(receiveScanModel)) {
            //判断是否已经存在该订单
            if (CommonUtil.notNull(receiveScanModel.getReceiveOrderId())) {
                // An order id on the scan means the order already exists, so the passed
                // receiveModel must be non-null and already stored for update to work. It is
                // marked "got", takes the scan's create time as both got time and create time, has
                // its upload flag set to "1", and has its order source and remark cleared.
                receiveModel.setStatus("got");
                receiveModel.setGotTime(receiveScanModel.getCreateTime());
                receiveModel.setCreateTime(receiveScanModel.getCreateTime());
                receiveModel.setIsUpload("1");
                receiveModel.setOrderFrom("");
                receiveModel.setRemarkId("");
                mReceiveModelDao.update(receiveModel);
            } else {
                // Without an order id, a new order row is built from the scan and keyed by its
                // waybill number.
                mReceiveModelDao.insertOrReplace(getReceiveModel(receiveScanModel));
            }
            // transFromData fills in the caller's object and returns that same object, so the
            // caller sees the defaults as well.
            ReceiveScanModel insertModel = transFromData(receiveScanModel);
            // Writes the single scan inside a transaction, replacing any row with the same key.
            scanModelDao.insertOrReplaceInTx(insertModel);
            // The GPS entry is added only after the scan row is written, using the ShipID that was
            // normalised to "" when empty.
            mScanGPSInfoService.addScanGPSInfo(insertModel.getShipID(), "14");
        }
    }

    /**
     * ReceiveScanModel数据转换
     *
     * @param receiveScanModel
     * @return
     */
    private ReceiveScanModel transFromData(ReceiveScanModel receiveScanModel) {

        // Each text field is left as it is when non-empty and otherwise set to "", so null values
        // never reach the columns; a few fields get user-based defaults instead of "".
        receiveScanModel.setBtchID(StringUtils.isEmpty(receiveScanModel.getBtchID()) ? "" : receiveScanModel.getBtchID());
        receiveScanModel.setShipID(StringUtils.isEmpty(receiveScanModel.getShipID()) ? "" : receiveScanModel.getShipID());
        receiveScanModel.setGRPShipID(StringUtils.isEmpty(receiveScanModel.getGRPShipID()) ? "" : receiveScanModel.getGRPShipID());
        receiveScanModel.setSubShipID(StringUtils.isEmpty(receiveScanModel.getSubShipID()) ? "" : receiveScanModel.getSubShipID());
        receiveScanModel.setTransShipID(StringUtils.isEmpty(receiveScanModel.getTransShipID()) ? "" : receiveScanModel.getTransShipID());
        receiveScanModel.setFrgtTyp(StringUtils.isEmpty(receiveScanModel.getFrgtTyp()) ? "" : receiveScanModel.getFrgtTyp());
        receiveScanModel.setFrgtWgtRngCD(StringUtils.isEmpty(receiveScanModel.getFrgtWgtRngCD()) ? "" : receiveScanModel.getFrgtWgtRngCD());
        receiveScanModel.setFrgtWgt(StringUtils.isEmpty(receiveScanModel.getFrgtWgt()) ? "" : receiveScanModel.getFrgtWgt());
        receiveScanModel.setFrgtLen(StringUtils.isEmpty(receiveScanModel.getFrgtLen()) ? "" : receiveScanModel.getFrgtLen());
        receiveScanModel.setFrgtWid(StringUtils.isEmpty(receiveScanModel.getFrgtWid()) ? "" : receiveScanModel.getFrgtWid());
        receiveScanModel.setFrgtHei(StringUtils.isEmpty(receiveScanModel.getFrgtHei()) ? "" : receiveScanModel.getFrgtHei());
        receiveScanModel.setFrgtVolRngCD(StringUtils.isEmpty(receiveScanModel.getFrgtVolRngCD()) ? "" : receiveScanModel.getFrgtVolRngCD());
        receiveScanModel.setFrgtVol(StringUtils.isEmpty(receiveScanModel.getFrgtVol()) ? "" : receiveScanModel.getFrgtVol());
        receiveScanModel.setTransTyp(StringUtils.isEmpty(receiveScanModel.getTransTyp()) ? "" : receiveScanModel.getTransTyp());
        receiveScanModel.setSealID(StringUtils.isEmpty(receiveScanModel.getSealID()) ? "" : receiveScanModel.getSealID());
        receiveScanModel.setCarLicID(StringUtils.isEmpty(receiveScanModel.getCarLicID()) ? "" : receiveScanModel.getCarLicID());
        receiveScanModel.setCarLnCD(StringUtils.isEmpty(receiveScanModel.getCarLnCD()) ? "" : receiveScanModel.getCarLnCD());
        receiveScanModel.setSMSNtfyMbl(StringUtils.isEmpty(receiveScanModel.getSMSNtfyMbl()) ? "" : receiveScanModel.getSMSNtfyMbl());
        receiveScanModel.setSMSNtfyTyp(StringUtils.isEmpty(receiveScanModel.getSMSNtfyTyp()) ? "" : receiveScanModel.getSMSNtfyTyp());
        receiveScanModel.setExpProdType(StringUtils.isEmpty(receiveScanModel.getExpProdType()) ? "" : receiveScanModel.getExpProdType());
        receiveScanModel.setRmkID(StringUtils.isEmpty(receiveScanModel.getRmkID()) ? "" : receiveScanModel.getRmkID());
        receiveScanModel.setRmkInf(StringUtils.isEmpty(receiveScanModel.getRmkInf()) ? "" : receiveScanModel.getRmkInf());
        receiveScanModel.setScanSite(StringUtils.isEmpty(receiveScanModel.getScanSite()) ? CommonUtil.getCurrentUser().getCompany() : receiveScanModel.getScanSite());
        receiveScanModel.setFstScanSit(StringUtils.isEmpty(receiveScanModel.getFstScanSit()) ? "" : receiveScanModel.getFstScanSit());
        receiveScanModel.setPreScanSite(StringUtils.isEmpty(receiveScanModel.getPreScanSite()) ? "" : receiveScanModel.getPreScanSite());
        receiveScanModel.setNxtScanSite(StringUtils.isEmpty(receiveScanModel.getNxtScanSite()) ? "" : receiveScanModel.getNxtScanSite());
        receiveScanModel.setNxtScanProv(StringUtils.isEmpty(receiveScanModel.getNxtScanProv()) ? "" : receiveScanModel.getNxtScanProv());
        receiveScanModel.setDestSite(StringUtils.isEmpty(receiveScanModel.getDestSite()) ? "" : receiveScanModel.getDestSite());
        receiveScanModel.setDestSiteAdmnDist(StringUtils.isEmpty(receiveScanModel.getDestSiteAdmnDist()) ? "" : receiveScanModel.getDestSiteAdmnDist());
        receiveScanModel.setCustName(StringUtils.isEmpty(receiveScanModel.getCustName()) ? "" : receiveScanModel.getCustName());
        receiveScanModel.setDelvEmp(StringUtils.isEmpty(receiveScanModel.getDelvEmp()) ? "" : receiveScanModel.getDelvEmp());
        receiveScanModel.setWorkEmp(StringUtils.isEmpty(receiveScanModel.getWorkEmp()) ? "" : receiveScanModel.getWorkEmp());
        // An empty scan employee defaults to the current user's employee id, so a scan saved
        // without one is credited to whoever is logged in.
        receiveScanModel.setScanEmp(StringUtils.isEmpty(receiveScanModel.getScanEmp()) ? CommonUtil.getCurrentUser().getEmpid() : receiveScanModel.getScanEmp());
        receiveScanModel.setWorkGrpCD(StringUtils.isEmpty(receiveScanModel.getWorkGrpCD()) ? "" : receiveScanModel.getWorkGrpCD());
        receiveScanModel.setScanTime(StringUtils.isEmpty(receiveScanModel.getScanTime()) ? "" : receiveScanModel.getScanTime());
        receiveScanModel.setScanTime(StringUtils.isEmpty(receiveScanModel.getScanTime()) ? "" : receiveScanModel.getScanTime());


        // The user-defined fields get the same empty-to-"" rule.
        receiveScanModel.setUDF1(StringUtils.isEmpty(receiveScanModel.getUDF1()) ? "" : receiveScanModel.getUDF1());
        receiveScanModel.setUDF2(StringUtils.isEmpty(receiveScanModel.getUDF2()) ? "" : receiveScanModel.getUDF2());
        receiveScanModel.setUDF3(StringUtils.isEmpty(receiveScanModel.getUDF3()) ? "" : receiveScanModel.getUDF3());
        receiveScanModel.setUDF4(StringUtils.isEmpty(receiveScanModel.getUDF4()) ? "" : receiveScanModel.getUDF4());
        receiveScanModel.setUDF5(StringUtils.isEmpty(receiveScanModel.getUDF5()) ? "" : receiveScanModel.getUDF5());
        receiveScanModel.setUDF6(StringUtils.isEmpty(receiveScanModel.getUDF6()) ? "" : receiveScanModel.getUDF6());
        receiveScanModel.setUDF7(StringUtils.isEmpty(receiveScanModel.getUDF7()) ? "" : receiveScanModel.getUDF7());
        receiveScanModel.setUDF8(StringUtils.isEmpty(receiveScanModel.getUDF8()) ? "" : receiveScanModel.getUDF8());

        return receiveScanModel;
    }

    /**
     * 获取ReceiveModel
     *
     * @param receiveScanModel
     * @return
     */
    private synchronized ReceiveModel getReceiveModel(ReceiveScanModel receiveScanModel) {
        // The waybill number serves as both ReceiveOrderId and MailNo, and the address and
        // time-window fields start as "". The mobile, company and employee code are read from the
        // current user at call time.
        ReceiveModel receiveModel = new ReceiveModel();
        receiveModel.setReceiveOrderId(receiveScanModel.getShipID());
        receiveModel.setSenderCity("");
        receiveModel.setSenderAddress("");
        receiveModel.setReceiverCity("");
        receiveModel.setReceiverAddress("");
        receiveModel.setSendStartTime("");
        receiveModel.setSendEndTime("");
        receiveModel.setGotTime(receiveScanModel.getCreateTime());
        receiveModel.setCreateTime(receiveScanModel.getCreateTime());
        receiveModel.setMobile(CommonUtil.getCurrentUser().getMobile());
        receiveModel.setMailNo(receiveScanModel.getShipID());
        receiveModel.setStatus("got");
        receiveModel.setIsUpload("1");
        receiveModel.setEmpCompanyCode(CommonUtil.getCurrentUser().getCompany());
        receiveModel.setEmpCode(CommonUtil.getCurrentUser().getEmpid());
        return receiveModel;
    }

    /**
     * 批量插入数据
     *
     * @param receiveScanModelList
     */
    @Override
    public synchronized void batchInsert(List<ReceiveScanModel> receiveScanModelList) {
        // Inserts or replaces the whole list in one transaction without GPS recording or field
        // normalisation, so the entries must already be complete.
        scanModelDao.insertOrReplaceInTx(receiveScanModelList);
    }

    @Override
    public synchronized void update(ReceiveScanModel receiveScanModel) {
        // Looks the row up by ShipID and writes back the stored entity itself, so values on the
        // argument serve only as the lookup key. greenDAO's unique() throws when more than one row
        // matches.
        ReceiveScanModel unique = scanModelDao.queryBuilder().where(ReceiveScanModelDao.Properties.ShipID.eq(receiveScanModel.getShipID())).build().unique();
        if (unique != null) {
            scanModelDao.update(unique);
        }
    }

    public synchronized boolean batchUpdate(List<ReceiveScanModel> receiveScanModelList) {
        // Stays true unless an exception occurs. There is no transaction, so rows updated before a
        // failure stay updated and the rest are skipped.
        boolean flag = true;
        try {
            // One timestamp is taken for the whole batch, so every record updated in this call
            // gets the same upload time.
            String uploadTime = DateFormatUtils.getCurrentDate(DateFormatUtils.dateFormatYMDHMS);
            for (ReceiveScanModel receiveScanModel : receiveScanModelList) {
                ReceiveScanModel unique = scanModelDao.queryBuilder().where(ReceiveScanModelDao.Properties.ShipID.eq(receiveScanModel.getShipID())).build().unique();
                //回执上传
                if (unique != null) {
                    // The stored scan is marked uploaded (IsUploaded 1) with receive type "got".
                    unique.setUploadTime(uploadTime);
                    unique.setReceiveType("got");
                    unique.setIsUploaded(1);
                    scanModelDao.update(unique);
                }
                // Only an order already in status "got" for this waybill is marked uploaded. An
                // order in any other status is left alone.
                ReceiveModel receiveModel = mReceiveModelDao.queryBuilder()
                        .where(ReceiveModelDao.Properties.MailNo.eq(receiveScanModel.getShipID()))
                        .where(ReceiveModelDao.Properties.Status.eq("got"))
                        .build().unique();
                if (receiveModel != null) {
                    receiveModel.setIsUpload("1");
                    mReceiveModelDao.update(receiveModel);
                }

            }
        } catch (Exception e) {
            UIUtils.showToastDebug(e.toString());
            flag = false;
        }
        return flag;
    }

    /**
     * 更新揽收数据上传状态
     *
     * @param receiveScanModelList
     */
    public synchronized boolean batchUpdateReceivedUploadStatus(List<ReceiveOrderScanReq.OrdersBean> receiveScanModelList) {
        // Set to true only after every entry has been processed, so any exception makes the method
        // return false.
        boolean flag = false;
        try {
            for (ReceiveOrderScanReq.OrdersBean receiveScanModel : receiveScanModelList) {
                // Entries are matched by the request's mail number against the scan's ShipID.
                ReceiveScanModel unique = scanModelDao.queryBuilder().where(ReceiveScanModelDao.Properties.ShipID.eq(receiveScanModel.getMailNo())).build().unique();
                //回执上传
                if (unique != null) {
                    unique.setReceiveType("got");
                    // Sets the pickup-order upload flag, not IsUploaded, so
                    // selectNotUploadDataByUser still returns the row until batchUpdate marks it.
                    unique.setReceiveScanIsUploaded(1);
                    scanModelDao.update(unique);
                    // Clears greenDAO's identity scope so later queries reload rows from the
                    // database instead of returning cached objects.
                    scanModelDao.detachAll();
                }
            }
            flag = true;
        } catch (Exception e) {
            UIUtils.showToastDebug(e.toString());
        }
        return flag;
    }

    @Override
    public synchronized void deleteAll() {
        // Removes every scan row for all accounts; order rows are not touched.
        scanModelDao.deleteAll();
    }

    /**
     * 根据运单号删除数据
     *
     * @param mailno
     */
    public synchronized void deleteDataByMailno(String mailno) {
        // Only a scan not yet uploaded by either flag is found here. If such a scan exists and its
        // receive type is not "0", the order is kept and its status reverts to that receive type
        // with the upload flag cleared. Otherwise the order row for this waybill and user's mobile
        // is deleted.
        ReceiveScanModel receiveScanModel = selectScanInfoByShipID(mailno);
        if (CommonUtil.notNull(receiveScanModel) && !"0".equals(receiveScanModel.getReceiveType())) {
            ReceiveModel receiveModel = mReceiveModelDao.queryBuilder().where(ReceiveModelDao.Properties.MailNo.eq(mailno)).build().unique();
            if (receiveModel != null) {
                receiveModel.setStatus(receiveScanModel.getReceiveType());
                receiveModel.setIsUpload("");
                mReceiveModelDao.update(receiveModel);
            }
        } else {
            mReceiveModelDao.queryBuilder()
                    .where(ReceiveModelDao.Properties.MailNo.eq(mailno))
                    .where(ReceiveModelDao.Properties.Mobile.eq(CommonUtil.getCurrentUser().getMobile()))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
        }
        // The scan row is deleted in both cases. Deleting without detaching leaves any
        // already-loaded entities in greenDAO's cache.
        scanModelDao.queryBuilder()
                .where(ReceiveScanModelDao.Properties.ShipID.eq(mailno))
                .where(ReceiveScanModelDao.Properties.LoginAccount.eq(CommonUtil.getCurrentUser().getMobile()))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * 删除揽件和回执的数据
     *
     * @param mailno
     */
    public synchronized void deleteReceiveAndScanByMailNo(String mailno) {

        // Looks up the user's scan regardless of upload state and returns early when there is
        // none.
        ReceiveScanModel receiveScanModel = selectScanInfoByMailno(mailno);
        if (!CommonUtil.notNull(receiveScanModel)) return;
        boolean isUpload = "0".equals(String.valueOf(receiveScanModel.getIsUploaded()));  //回执是否上传
        if (isUpload) {
            // The scan row and its order row are removed only when the scan's IsUploaded value
            // equals 0.
            scanModelDao.delete(receiveScanModel);
            //删除常规订单
            ReceiveModel receiveModel = mReceiveModelDao.queryBuilder().where(ReceiveModelDao.Properties.MailNo.eq(mailno))
                    .build().unique();
            // The order row is matched by mail number only, without a user filter.
            if (CommonUtil.notNull(receiveModel)) mReceiveModelDao.delete(receiveModel);
        }
    }

    /**
     * 查询所有数据，无数据时返回null
     *
     * @return
     */
    public synchronized List<ReceiveScanModel> selectAll() {
        // An empty table yields null rather than an empty list, so callers must check for null
        // before iterating.
        List<ReceiveScanModel> receiveScanModels = scanModelDao.loadAll();
        if (receiveScanModels != null && receiveScanModels.size() > 0) {
            return receiveScanModels;
        }
        return null;
    }


    /**
     * 根据运单号,查询扫描数据
     *
     * @param shipID
     * @return
     */
    public synchronized ReceiveScanModel selectScanInfoByShipID(String shipID) {
        // Matches the waybill for the current user and excludes rows where either upload flag
        // equals "1". unique() returns null when nothing matches.
        return scanModelDao.queryBuilder()
                .where(ReceiveScanModelDao.Properties.ShipID.eq(shipID))
                .where(ReceiveScanModelDao.Properties.LoginAccount.eq(CommonUtil.getCurrentUser().getMobile()))
                .where(ReceiveScanModelDao.Properties.IsUploaded.notEq("1"))
                .where(ReceiveScanModelDao.Properties.ReceiveScanIsUploaded.notEq("1"))
                .build().unique();
    }

    /**
     * 根据运单号,查询扫描数据
     *
     * @param mailNo
     * @return
     */
    public synchronized ReceiveScanModel selectScanInfoByMailno(String mailNo) {
        // Same lookup as selectScanInfoByShipID but with no upload-state filter.
        return scanModelDao.queryBuilder()
                .where(ReceiveScanModelDao.Properties.ShipID.eq(mailNo))
                .where(ReceiveScanModelDao.Properties.LoginAccount.eq(CommonUtil.getCurrentUser().getMobile()))
                .build().unique();
    }

    /**
     * 根据运单号查询未上传的数据
     *
     * @param mailno
     * @return
     */
    public synchronized ReceiveScanModel selectScanNotUploadByMailno(String mailno) {
        // An empty or null waybill returns null without querying.
        if (StringUtils.isEmpty(mailno)) return null;
        if (CommonUtil.notNull(scanModelDao)) {
            // Excludes only rows with IsUploaded "1", so a row whose pickup-order flag is already
            // set can still be returned.
            ReceiveScanModel unique = scanModelDao.queryBuilder()
                    .where(ReceiveScanModelDao.Properties.ShipID.eq(mailno))
                    .where(ReceiveScanModelDao.Properties.IsUploaded.notEq("1"))
                    .where(ReceiveScanModelDao.Properties.LoginAccount.eq(CommonUtil.getCurrentUser().getMobile()))
                    .build().unique();
            return unique;
        }
        return null;
    }

    /**
     * 查询更新时间早于8小时前的数据
     *
     * @param mailno
     * @return
     */
    public synchronized ReceiveScanModel selectDataByShipIDAndIsUploaded(String mailno) {
        // The cutoff is eight hours before now, as produced by DateFormatUtils. The record is
        // returned only if its UpdateTime compares below that cutoff.
        String currentTime = DateFormatUtils.getPreviousTime(Calendar.HOUR_OF_DAY, 8);
        ReceiveScanModel unique = scanModelDao.queryBuilder()
                .where(ReceiveScanModelDao.Properties.ShipID.eq(mailno))
                .where(ReceiveScanModelDao.Properties.UpdateTime.lt(currentTime))
                .build()
                .unique();
        return unique;
    }

    /**
     * 查询已经上传的回执
     *
     * @return
     */
    public synchronized List<ReceiveScanModel> selectHasUploadedData() {
        // Returns uploaded rows for all accounts, not just the current user.
        return scanModelDao.queryBuilder()
                .where(ReceiveScanModelDao.Properties.IsUploaded.eq("1"))
                .build().list();
    }


    /**
     * 通过用户帐号,查询数据条数
     *
     * @return
     */
    public synchronized long selectNotUploadCountByUser() {
        // Fetches the database only for the diagnostic output below; the count itself goes through
        // the DAO.
        SQLiteDatabase db = DataBaseUtils.getInstance().getDb();
        System.out.println("Thread, ScanModelDaoUtils=isOpen==" + db.isOpen());
        System.out.println("Thread , ScanModelDaoUtils===" + Thread.currentThread());

        // count() runs a SQL COUNT, so no entities are loaded.
        long count = scanModelDao.queryBuilder()
                .where(ReceiveScanModelDao.Properties.LoginAccount.eq(CommonUtil.getCurrentUser().getMobile()))
                .where(ReceiveScanModelDao.Properties.IsUploaded.eq(0))


                .count();
        return count;
    }


    /**
     * 通过用户帐号,查询所有未上传的数据
     *
     * @return
     */
    public synchronized List<ReceiveScanModel> selectNotUploadDataByUser() {
        return scanModelDao.queryBuilder()
                .where(ReceiveScanModelDao.Properties.LoginAccount.eq(CommonUtil.getCurrentUser().getMobile()))
                .where(ReceiveScanModelDao.Properties.IsUploaded.eq(0))
                .build()
                .list();

    }
    /**
     * Same as selectNotUploadDataByUser, but additionally drops rows whose UDF10 equals 1.
     */
    public List<ReceiveScanModel> selectNotUploadDataByUserKy() {
        return scanModelDao.queryBuilder()
                .where(ReceiveScanModelDao.Properties.LoginAccount.eq(CommonUtil.getCurrentUser().getMobile()))
                .where(ReceiveScanModelDao.Properties.IsUploaded.eq(0))
                .where(ReceiveScanModelDao.Properties.UDF10.notEq(1))
                .build()
                .list();
    }
    /**
     * 通过用户帐号,查询所有未上传的数据
     *
     * @param pageSize
     * @return
     */
    public synchronized List<ReceiveScanModel> selectNotUploadDataByUser(int pageSize) {
        // Detaching first makes the returned entities fresh copies from the database. limit caps
        // the result, so a pageSize of 50 returns at most 50 rows.
        scanModelDao.detachAll();
        return scanModelDao.queryBuilder()
                .where(ReceiveScanModelDao.Properties.LoginAccount.eq(CommonUtil.getCurrentUser().getMobile()))
                .where(ReceiveScanModelDao.Properties.IsUploaded.eq(0))
                .limit(pageSize)
                .build()
                .list();
    }

    /**
     * 查询未上传的揽收订单
     * @return
     */
    public synchronized List<ReceiveScanModel> selectNotUploadOrderDataByUser() {
        return scanModelDao.queryBuilder()
                .where(ReceiveScanModelDao.Properties.LoginAccount.eq(CommonUtil.getCurrentUser().getMobile()))
                .where(ReceiveScanModelDao.Properties.ReceiveScanIsUploaded.eq(0))
                .build()
                .list();
    }

    /**
     * 查询未上传的揽收订单
     * @return
     */
    public synchronized List<ReceiveScanModel> selectNotUploadOrderDataByUser(int pageSize) {
        // Returns up to pageSize rows for the current user with the pickup-order upload flag at 0.
        return scanModelDao.queryBuilder()
                .where(ReceiveScanModelDao.Properties.LoginAccount.eq(CommonUtil.getCurrentUser().getMobile()))
                .where(ReceiveScanModelDao.Properties.ReceiveScanIsUploaded.eq(0))
                .limit(pageSize)
                .build()
                .list();
    }


    /**
     * 根据运单号,查询未上传的数据
     *
     * @param mailno
     * @return
     */
    public synchronized ReceiveScanModel selectNotUploadReceived(String mailno) {
        // Matches any account, unlike the user-scoped lookups above.
        return scanModelDao.queryBuilder()
                .where(ReceiveScanModelDao.Properties.IsUploaded.eq(0))
                .where(ReceiveScanModelDao.Properties.ShipID.eq(mailno))
                .build()
                .unique();

    }

    /**
     * 通过用户帐号和运单号,查询已上传的数据
     *
     * @param mailno
     * @return
     */
    public synchronized ReceiveScanModel checkIsUpload(String mailno) {
        // Returns the current user's row for the waybill only if IsUploaded is 1, and null when it
        // is not yet uploaded or does not exist.
        return scanModelDao.queryBuilder()
                .where(ReceiveScanModelDao.Properties.LoginAccount.eq(CommonUtil.getCurrentUser().getMobile()))
                .where(ReceiveScanModelDao.Properties.ShipID.eq(mailno))
                .where(ReceiveScanModelDao.Properties.IsUploaded.eq(1))
                .build()
                .unique();
    }

    /**
     * 通过用户帐号,查询未上传的数据条数
     *
     * @return
     */
    public synchronized long selectNotUploadReceivedCountByUser() {
        // Gives the same count as selectNotUploadCountByUser, without the diagnostic output.
        return scanModelDao.queryBuilder()
                .where(ReceiveScanModelDao.Properties.LoginAccount.eq(CommonUtil.getCurrentUser().getMobile()))
                .where(ReceiveScanModelDao.Properties.IsUploaded.eq(0))
                .count();

    }

    /**
     * Requires a row for the current user and waybill s to exist, since the result is used without
     * a null check.
     */
    public void updateScanImageUploadSuccessful(String s) {
        ReceiveScanModel scanModel = scanModelDao.queryBuilder().where(ReceiveScanModelDao.Properties
                .LoginAccount.eq(CommonUtil.getCurrentUser().getMobile())).
                where(ReceiveScanModelDao.Properties.ShipID.eq(s)).build().unique();
        // Sets the picture upload flag and leaves both record upload flags as they were.
        scanModel.setIsPicUploaded(1);
        scanModelDao.update(scanModel);
    }
}
