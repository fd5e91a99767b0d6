/*
 * Records and updates local pickup records for the current user across three DAO-backed stores:
 * ScanModel rows through ScanModelDao, ReceiveModel rows through ReceiveInfoNewDao, and
 * PolicyReceiveModel rows through InsuranceReceiveDao. Most lookups use the mail number plus the
 * mobile of the UserInfo read at construction, and a method that gets a list acts on its first
 * element. A typical pickup creates or refreshes a ScanModel row first. Then, if a pending receive
 * or policy row exists for the same mail number, that row is marked status 1. Each outcome is
 * returned as a boolean or void and also reported through ToastUtils.showToastDebug.
 */
package com.prisalin.ralvodex.function.receive.db;

import android.content.Context;
import android.text.TextUtils;

import com.prisalin.ralvodex.common.app.enumeration.OrderStatus;
import com.prisalin.ralvodex.common.app.enumeration.OrderType;
import com.prisalin.ralvodex.common.app.enumeration.ScanType;
import com.prisalin.ralvodex.common.app.enumeration.UploadStatus;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.bean.model.ScanModel;
import com.prisalin.ralvodex.common.validate.BarCodeChecker;
import com.prisalin.ralvodex.common.util.StringUtils;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.common.util.CommonUtils;
import com.prisalin.ralvodex.common.util.DateUtils;
import com.prisalin.ralvodex.common.util.ListUtils;
import com.prisalin.ralvodex.common.net.io.biz.GetMailNoReq;
import com.prisalin.ralvodex.common.net.io.biz.GetMailNoRes;
import com.prisalin.ralvodex.function.scan.db.ScanModelDao;
import com.prisalin.ralvodex.function.guarantee.receive.db.dao.InsuranceReceiveDao;
import com.prisalin.ralvodex.function.guarantee.receive.db.model.PolicyReceiveModel;
import com.prisalin.ralvodex.function.order.net.biz.ItemsEntity;
import com.prisalin.ralvodex.function.order.net.request.OrderSpotorderReq;
import com.prisalin.ralvodex.function.order.net.response.OrderSpotorderRes;
import com.prisalin.ralvodex.function.upload.db.service.ScanGPSInfoService;

import java.util.List;

/***
 * 新的斌码操作服务类
 */
public class ReceiveScanService {
    public Context mContext;
    private ScanModelDao mScanModelDao;
    private ReceiveInfoNewDao mReceiveModelDao;// 斌码客户信息实体dao,主要是条形码信息
    /**
     * Read once in the constructor. It supplies the mobile used as the per-user key in queries and
     * the company and employee id stamped on scan rows, so a different logged-in user needs a new
     * instance.
     */
    private UserInfo mUserInfo;
    /**
     * Shared state between the two Add...ScanInfo methods and createNormalReceiveScanModel: each
     * Add method sets it before building the scan model, and the builder reads it to pick the scan
     * type. It keeps the last value between calls.
     */
    private boolean isGuarantee;//判断是否是保单

    /**
     * Only policy-order lookups and updates go through this DAO. Those queries are keyed by mail
     * number without the user's mobile.
     */
    private final InsuranceReceiveDao mInsuranceReceiveDao;

    /**
     * Exposes the scan DAO to callers for queries this service does not wrap.
     */
    public ScanModelDao getScanModelDao(){ return mScanModelDao;}
    public ReceiveInfoNewDao getReceiveModelDao(){ return mReceiveModelDao;};



    /**
     * Builds all three DAOs and captures the current user. Nearly every method calls mUserInfo
     * getters without a null check, so a user must be available when this runs.
     */
    public ReceiveScanService(Context context) {
        mContext = context;
        mScanModelDao = new ScanModelDao();
        mReceiveModelDao = new ReceiveInfoNewDao();
        mUserInfo = CommonUtils.getCurrentUser();
        mInsuranceReceiveDao = new InsuranceReceiveDao();

    }

    /**
     * 普通揽收时更新斌码信息到斌码表中和斌码扫描表中
     *
     * @param mailNo   运单号
     * @param batchID  批次号
     * @param scanTime 扫描时间
     */
    public boolean AddNormalReceiveScanInfo(String mailNo, String batchID, String scanTime) {
        // Clearing the flag makes createNormalReceiveScanModel use ScanType.ReceiveScan rather
        // than the policy scan type.
        isGuarantee = false;
        // An empty mail number skips all writes, yet the method still returns true.
        if (!StringUtils.isEmpty(mailNo)) {
            // 先查询斌码给件人表中有没有相同的订单号,有就更新,否则新增
            List<ReceiveModel> receiveModelList = mReceiveModelDao.findNotReceiveByMailNo(mailNo, 0, mUserInfo.getMobile());
            // No pending receive row for this mail number and user: only a scan row is written.
            // Its order ID is passed as "", so the builder leaves OrderID at the ScanModel
            // default.
            if (ListUtils.isEmpty(receiveModelList)) {
                ScanModel receiveScanModel = createNormalReceiveScanModel(mailNo, batchID, scanTime, "");
                if (!mScanModelDao.create(receiveScanModel)) {
                    ToastUtils.showToastDebug("添加扫描数据失败");
                    return false;
                }
            } else {
                // 如果能查询到已经存在，继续往下执行，之后进行斌码插入
                ReceiveModel receiveModel = receiveModelList.get(0);
                // A pending row exists, so the new scan row carries that row's order ID. Only the
                // first row of the query result is used.
                ScanModel receiveScanModel = createNormalReceiveScanModel(mailNo, batchID, scanTime, receiveModel.getOrderID());
                if (!mScanModelDao.create(receiveScanModel)) {
                    ToastUtils.showToastDebug("添加扫描数据失败");
                    return false;
                } else {
                    // 大于0, 去更新实名揽收待揽件表中状态
                    String updateTime = DateUtils.getCurrentDate(DateUtils.DATE_TIME_FORMAT);// 获取更新时间
                    // The receive row is marked status 1 only after the scan row was created. If
                    // this update fails, the method returns false, but the scan row created just
                    // before is kept.
                    receiveModel.setStatus(1);
                    receiveModel.setUpdateTime(updateTime);
                    if (!mReceiveModelDao.update(receiveModel)) {
                        ToastUtils.showToastDebug("本地待揽件更新成已揽件失败");
                        return false;
                    } else {
                        ToastUtils.showToastDebug("本地待揽件更新成已揽件成功");
                    }
                }
            }

            // Reached from both branches once every write in that branch succeeded.
            ToastUtils.showToastDebug("普通揽件数据添加成功");
        }

        return true;
    }



    /**
     * 保单普通揽收时更新斌码信息到斌码表中和斌码扫描表中
     *
     * @param mailNo   运单号
     * @param batchID  批次号
     * @param scanTime 扫描时间
     */
    public boolean AddGuatanteeNormalReceiveScanInfo(String mailNo, String batchID, String scanTime) {
        // Setting the flag makes the builder assign scan type 8014 instead of the normal pickup
        // type.
        isGuarantee= true;
        if (!StringUtils.isEmpty(mailNo)) {
            // 先查询斌码给件人表中有没有相同的订单号,有就更新,否则新增
            List<PolicyReceiveModel> receiveModelList = mInsuranceReceiveDao.queryReceiveByMailNo(mailNo);
            // The policy lookup is by mail number alone, so a policy row of any user can supply
            // the order ID and be marked collected.
            if (ListUtils.isEmpty(receiveModelList)) {

                ScanModel receiveScanModel = createNormalReceiveScanModel(mailNo, batchID, scanTime, "");
                if (!mScanModelDao.create(receiveScanModel)) {
                    ToastUtils.showToastDebug("添加扫描数据失败");
                    return false;
                }
            } else {
                // 如果能查询到已经存在，继续往下执行，之后进行斌码插入
                PolicyReceiveModel receiveModel = receiveModelList.get(0);
                ScanModel receiveScanModel = createNormalReceiveScanModel(mailNo, batchID, scanTime, receiveModel.getOrderID());
                if (!mScanModelDao.create(receiveScanModel)) {
                    ToastUtils.showToastDebug("添加扫描数据失败");
                    return false;
                } else {
                    // 大于0, 去更新实名揽收待揽件表中状态
                    String updateTime = DateUtils.getCurrentDate(DateUtils.DATE_TIME_FORMAT);// 获取更新时间
                    // Policy status is stored as the string "1". The pickup time goes into
                    // Pick_scan_time rather than an update-time field.
                    receiveModel.setOrder_status("1");
                    receiveModel.setPick_scan_time(updateTime);
                    if (!mInsuranceReceiveDao.update(receiveModel)) {
                        ToastUtils.showToastDebug("本地保单待揽件更新成已揽件失败");
                        return false;
                    } else {
                        ToastUtils.showToastDebug("本地保单待揽件更新成已揽件成功");
                    }
                }
            }

            ToastUtils.showToastDebug("保单普通揽件数据添加成功");
        }

        return true;
    }

    /**
     * 实名登记时添加斌码表信息
     */
    public boolean addRealNameReceiveModel(ScanModel receiveScanModel) {
        boolean isUpdateSucc = true;
        // The caller's ScanModel is stored as built, with no duplicate check here. checkRepeatScan
        // can be called first to detect an existing row of the same type.
        if (!mScanModelDao.create(receiveScanModel)) {
            ToastUtils.showToastDebug("添加揽件数据失败");
            isUpdateSucc = false;
        } else {
            ToastUtils.showToastDebug("普通揽件数据添加成功");
        }
        return isUpdateSucc;

    }

    /**
     * 通过运单号和扫描类型更新数据
     *
     * @param shipID   运单号
     * @param batchID  扫描批次号
     * @param scanType 扫描类型
     * @param curTime  当前时间
     */
    public void updateScanTimeByMailNoAndType(String shipID, String batchID, int scanType, String curTime) {
        // 添加gps信息更新
        new ScanGPSInfoService(ToastUtils.getContext()).addScanGPSInfo(shipID, "14");

        // The GPS entry added just above is written before any lookup, so it exists even when
        // nothing below is found. A policy row found for this mail number with the "0" argument
        // decides which branch runs.
        PolicyReceiveModel policyReceiveModel = mInsuranceReceiveDao.queryModelByMailNo(shipID,"0");
        // Policy path. The scan row is rebuilt from the policy row and the current user, and the
        // policy row is marked collected.
        if(CommonUtils.notNull(policyReceiveModel)){
            //保单

            List<ScanModel> scanModels = mScanModelDao.findByMailNoAndTypeAndUser(shipID, scanType, mUserInfo.getMobile());

            // No existing scan row of this type means nothing is changed. Because the method is
            // void, callers only see the toast.
            if (!ListUtils.isEmpty(scanModels)) {
                // Resets the existing row to a fresh pickup state. IsUploaded and IsPicUploaded go
                // to 0 so the row is sent again, the photo and remarks are blanked, and the order
                // ID comes from the policy row.
                ScanModel scanModel = scanModels.get(0);
                scanModel.setShipID(shipID);
                scanModel.setLoginAccount(mUserInfo.getMobile());
                scanModel.setScanType(scanType);
                scanModel.setIsUploaded(0);
                scanModel.setScanPic("");
                scanModel.setIsPicUploaded(0);
                scanModel.setOrderID(policyReceiveModel.getOrderID());
                scanModel.setBtchID(batchID);
                scanModel.setFrgtWgt("");
                scanModel.setRmkID("");
                scanModel.setRmkInf("");
                scanModel.setScanSite(mUserInfo.getCompany()); // 设置网点名称
                scanModel.setNxtScanSite("");
                scanModel.setCustName("");
                scanModel.setScanEmp(mUserInfo.getEmpid());
                scanModel.setScanTime(curTime);
                scanModel.setUploadTime("");
                scanModel.setUpdateTime(curTime);
                scanModel.setTransTyp("");

                // A UDF1 of "SHIMING" marks a repeated real-name submission and survives the
                // reset. Any other value is cleared.
                if (!TextUtils.equals(scanModel.getUDF1(),"SHIMING")) { //判断是否是重复实名如果是则不清空UDF1，否则还原
                    scanModel.setUDF1("");
                }
                scanModel.setUDF2("");
                if (!mScanModelDao.update(scanModel)) {
                    ToastUtils.showToastDebug("更新重复扫描数据失败");
                } else {
                    // 更新实名登记成功
                    policyReceiveModel.setOrder_status("1");
                    if (!mInsuranceReceiveDao.update(policyReceiveModel)) {
                        ToastUtils.showToastDebug("本地保单待揽件更新成已揽件失败");
                    } else {
                        ToastUtils.showToastDebug("本地保单待揽件更新成已揽件成功");
                    }
                    ToastUtils.showToastDebug("更新重复扫描数据成功");
                }
            } else {
                ToastUtils.showToastDebug("查找不到, 更新失败");
            }

        } else {
            // 先查斌码给件人表中有无此数据
            List<ReceiveModel> receiveModelList = mReceiveModelDao.findNotReceiveByMailNo(shipID, 0, mUserInfo.getMobile());
            // No pending receive row: the existing scan row is refreshed but keeps its own photo,
            // order ID and user fields wherever they are already filled.
            if (ListUtils.isEmpty(receiveModelList)) {
                // 斌码给件人表中无此数据,查询斌码扫描表中是否有此数据,等于0的话就是没有此条数据
                List<ScanModel> scanModels = mScanModelDao.findByMailNoAndTypeAndUser(shipID, scanType, mUserInfo.getMobile());

                if (!ListUtils.isEmpty(scanModels)) {
                    ScanModel scanModel = scanModels.get(0);
                    scanModel.setShipID(shipID);
                    scanModel.setScanType(scanType);
                    scanModel.setIsUploaded(0);
                    scanModel.setUpdateTime(curTime);
                    scanModel.setScanTime(curTime);
                    scanModel.setBtchID(batchID);
                    // 检验照片是否为空
                    if (StringUtils.isEmpty(scanModel.getScanPic())) {
                        scanModel.setScanPic("");
                        scanModel.setIsPicUploaded(0);
                    }
                    // 检验是否有订单号
                    if (StringUtils.isEmpty(scanModel.getOrderID())) {
                        // An empty order ID is normalised to "" rather than taken from anywhere.
                        scanModel.setOrderID("");
                    }
                    // 检验登录帐号是否为空
                    if (StringUtils.isEmpty(scanModel.getLoginAccount())) {
                        scanModel.setLoginAccount(mUserInfo.getMobile());
                        scanModel.setFrgtWgt("");
                        scanModel.setRmkID("");
                        scanModel.setRmkInf("");
                        scanModel.setScanSite(mUserInfo.getCompany());
                        scanModel.setNxtScanSite("");
                        scanModel.setCustName("");
                        scanModel.setScanEmp(mUserInfo.getEmpid());
                        scanModel.setUploadTime("");
                        scanModel.setTransTyp("");
                        scanModel.setUDF1("");
                        scanModel.setUDF2("");
                    }
                    if (!mScanModelDao.update(scanModel)) {
                        ToastUtils.showToastDebug("更新重复扫描数据失败");
                    } else {
                        ToastUtils.showToastDebug("更新重复扫描数据成功");
                    }
                } else {
                    ToastUtils.showToastDebug("查找不到, 更新失败");
                }
            } else {
                // 如果能查询到已经存在，继续往下执行，之后进行斌码插入
                ReceiveModel receiveModel = receiveModelList.get(0);
                List<ScanModel> scanModels = mScanModelDao.findByMailNoAndTypeAndUser(shipID, scanType, mUserInfo.getMobile());

                if (!ListUtils.isEmpty(scanModels)) {
                    ScanModel scanModel = scanModels.get(0);
                    scanModel.setShipID(shipID);
                    scanModel.setLoginAccount(mUserInfo.getMobile());
                    scanModel.setScanType(scanType);
                    scanModel.setIsUploaded(0);
                    scanModel.setScanPic("");
                    scanModel.setIsPicUploaded(0);
                    scanModel.setOrderID(receiveModel.getOrderID());
                    scanModel.setBtchID(batchID);
                    scanModel.setFrgtWgt("");
                    scanModel.setRmkID("");
                    scanModel.setRmkInf("");
                    scanModel.setScanSite(mUserInfo.getCompany()); // 设置网点名称
                    scanModel.setNxtScanSite("");
                    scanModel.setCustName("");
                    scanModel.setScanEmp(mUserInfo.getEmpid());
                    scanModel.setScanTime(curTime);
                    scanModel.setUploadTime("");
                    scanModel.setUpdateTime(curTime);
                    scanModel.setTransTyp("");

                    if (!TextUtils.equals(scanModel.getUDF1(),"SHIMING")) { //判断是否是重复实名如果是则不清空UDF1，否则还原
                        scanModel.setUDF1("");
                    }
                    scanModel.setUDF2("");
                    if (!mScanModelDao.update(scanModel)) {
                        ToastUtils.showToastDebug("更新重复扫描数据失败");
                    } else {
                        // 更新实名登记成功
                        receiveModel.setStatus(1);
                        receiveModel.setUpdateTime(curTime);
                        if (!mReceiveModelDao.update(receiveModel)) {
                            ToastUtils.showToastDebug("本地待揽件更新成已揽件失败");
                        } else {
                            ToastUtils.showToastDebug("本地待揽件更新成已揽件成功");
                        }
                        ToastUtils.showToastDebug("更新重复扫描数据成功");
                    }
                } else {
                    ToastUtils.showToastDebug("查找不到, 更新失败");
                }
            }
        }

    }

    /**
     * 新增一条揽件数据或者修改
     * @param receiveModel
     */
    public boolean addOrUpdateReceiveModel(ReceiveModel receiveModel){
        // Starts true and becomes false only on a failed update loop or an exception.
        boolean isUpdateSucc = true;
        try {

            // The existence check uses findByMailNoAndUser, so any receive row for this mail
            // number and user counts. On the create path the DAO's return value is not checked, so
            // the result stays true unless create throws.
            if(!checkHasReceive(receiveModel.getMailNo())){
                mReceiveModelDao.create(receiveModel);
            }else {
                // Every row matching mail number and user is overwritten, not only the first.
                // Fields not copied, such as create time and IsPrinted, keep their stored values.
                List<ReceiveModel> existingModels = mReceiveModelDao.findByMailNoAndUser(receiveModel.getMailNo(), mUserInfo.getMobile());
                boolean updated = true;
                for (ReceiveModel existing : existingModels) {
                    existing.setSendName(receiveModel.getSendName());
                    existing.setOrderID(receiveModel.getOrderID());
                    existing.setSendCity(receiveModel.getSendCity());
                    existing.setSendPhone(receiveModel.getSendPhone());
                    existing.setSendMobile(receiveModel.getSendMobile());
                    existing.setSendStreet(receiveModel.getSendStreet());
                    existing.setRecName(receiveModel.getRecName());
                    existing.setRecCity(receiveModel.getRecCity());
                    existing.setRecPhone(receiveModel.getRecPhone());
                    existing.setRecMobile(receiveModel.getRecMobile());
                    existing.setRecStreet(receiveModel.getRecStreet());
                    existing.setAllocTime(receiveModel.getAllocTime());
                    existing.setsStartTime(receiveModel.getsStartTime());
                    existing.setsEndTime(receiveModel.getsEndTime());
                    existing.setUpdateTime(receiveModel.getUpdateTime());
                    existing.setCancel(receiveModel.getCancel());
                    existing.setOrderFrom(receiveModel.getOrderFrom());
                    existing.setIsRecorded(receiveModel.getIsRecorded());
                    existing.setPrintType(receiveModel.getPrintType());
                    existing.setWeight(receiveModel.getWeight());
                    existing.setStatus(receiveModel.getStatus());
                    existing.setObjectName(receiveModel.getObjectName());
                    // One failed update does not stop the loop. The remaining rows are still
                    // written, and the flag records that at least one failed.
                    if (!mReceiveModelDao.update(existing)) {
                        updated = false;
                    }
                }
                if(!updated){
                    isUpdateSucc=false;
                    ToastUtils.showToastDebug("更新重复扫描数据失败");
                }else {
                    ToastUtils.showToastDebug("更新重复扫描数据成功");
                }
            }

        }catch (Exception e){
            // Any exception, including one thrown by the DAO, turns the result into false.
            e.printStackTrace();
            isUpdateSucc = false;
        }


        return isUpdateSucc;
    }


    /**
     * 实名登记后更新斌码表信息
     *
     * @param orderId
     * @param batchID
     * @param scanPic
     * @param mailNo
     * @param custName
     * @param rmkInf
     */
    public boolean updateScanTableOfRealNameModel(String orderId, String batchID, String scanPic, String mailNo, String custName, String rmkInf,String udf1) {
        boolean isUpdateSucc = true;
        // The GPS entry is added outside the try, so it is written even when the scan update below
        // fails.
        new ScanGPSInfoService(ToastUtils.getContext()).addScanGPSInfo(mailNo, "14");
        try {
            String updateTime = DateUtils.getCurrentDate(DateUtils.DATE_TIME_FORMAT);// 获取更新时间
            // Always looks up scan type 14, whatever type the row was first stored with. An empty
            // result makes get(0) throw, and the catch turns that into a false return.
            List<ScanModel> listScan = mScanModelDao.findByMailNoAndTypeAndUser(mailNo, 14, mUserInfo.getMobile());
            ScanModel scanReceive = listScan.get(0);
            // The builder changes the found row in place. The update therefore writes back that
            // same row, with its id unchanged.
            ScanModel receiveScanModel = createRealNameReceiveModel(scanReceive, orderId, batchID, scanPic, rmkInf, custName,udf1, mailNo, updateTime);
            if (!mScanModelDao.update(receiveScanModel)) {
                ToastUtils.showToastDebug("更新重复扫描数据失败");
                isUpdateSucc = false;
            } else {
                ToastUtils.showToastDebug("更新重复扫描数据成功");
            }
        } catch (Exception ex) {
            isUpdateSucc = false;
            ex.printStackTrace();
        }
        return isUpdateSucc;
    }

    /**
     * 检验是否有重复单号
     *
     * @param mailNo
     * @param scanType
     */
    public boolean checkRepeatScan(String mailNo, int scanType) {
        // True when at least one scan row of this type exists for the mail number and the current
        // user.
        List<ScanModel> list = mScanModelDao.findByMailNoAndTypeAndUser(mailNo, scanType, mUserInfo.getMobile());
        return list.size() > 0 ? true : false;
    }

    /**
     * 检验是否揽收过
     *
     * @param mailNo
     */
    public boolean checkHasReceive(String mailNo) {
        boolean flag = false;
        // Counts receive rows of any kind for this mail number and user, through the same query
        // addOrUpdateReceiveModel uses for its update loop.
        List<ReceiveModel> list = mReceiveModelDao.findByMailNoAndUser(mailNo, mUserInfo.getMobile());
        if (list.size() > 0) {
            flag = true;
        }
        return flag;
    }


    /**
     * 创建普通揽收ScanModel
     *
     * @param mailNo
     * @param batchID
     * @param scanTime
     */
    private ScanModel createNormalReceiveScanModel(String mailNo, String batchID, String scanTime, String orderId) {
        ScanModel scanModel = new ScanModel();
        scanModel.setShipID(mailNo);
        scanModel.setBtchID(batchID);
        scanModel.setLoginAccount(mUserInfo.getMobile());
        scanModel.setIsUploaded(UploadStatus.UnUpload.getCode());
        // Depends on isGuarantee having been set by the calling Add method. 8014 is used for
        // policy pickups and ScanType.ReceiveScan for normal ones.
        if(isGuarantee){
            scanModel.setScanType(8014);//保单状态为8014
        }else {
            scanModel.setScanType(ScanType.ReceiveScan.getCode());
        }

        // Normal pickups always carry transfer type "12". The realname builder sets it to "".
        scanModel.setTransTyp("12");
        scanModel.setScanSite(mUserInfo.getCompany());
        scanModel.setScanEmp(mUserInfo.getEmpid());
        scanModel.setScanTime(scanTime);
        // Scan, create and update times all take the same scanTime, so a new row starts with
        // identical timestamps.
        scanModel.setCreateTime(scanTime);
        scanModel.setUpdateTime(scanTime);
        // Only a non-empty order ID is written. For example, the "" passed when no pending row
        // exists leaves the field at its default.
        if (!StringUtils.isEmpty(orderId)) {
            scanModel.setOrderID(orderId);
        }


        return scanModel;
    }

    /**
     * 实名登记斌码表插入的model
     *
     * @param mailNo
     * @param custName
     * @param rmkInf
     * @param scanPic
     * @param orderID
     */
    private ScanModel createRealNameReceiveModel(ScanModel scanReceive, String orderID, String batchID, String scanPic, String rmkInf, String custName, String udf1,String mailNo, String curTime) {
        // An alias, not a copy. Every setter below changes the ScanModel the caller passed in.
        ScanModel receiveModel = scanReceive;
        receiveModel.setShipID(mailNo);
        receiveModel.setLoginAccount(mUserInfo.getMobile());
        receiveModel.setScanType(14);
        receiveModel.setIsUploaded(0);
        receiveModel.setScanPic(scanPic);
        receiveModel.setIsPicUploaded(0);
        // An order ID already on the row is kept. The argument is used only when
        // CommonUtils.notNull reports the stored one absent.
        if (!CommonUtils.notNull(receiveModel.getOrderID())) {
            receiveModel.setOrderID(orderID);
        }
        receiveModel.setBtchID(batchID);
        receiveModel.setFrgtWgt(""); // 设置计费重量
        receiveModel.setRmkID(""); // 设置备注编号
        receiveModel.setRmkInf(rmkInf); // 设置备注信息
        receiveModel.setDelvEmp("");
        receiveModel.setScanSite(mUserInfo.getCompany()); // 设置网点名称
        receiveModel.setNxtScanSite("");
        receiveModel.setCustName(custName);
        receiveModel.setScanEmp(mUserInfo.getEmpid());
        receiveModel.setScanTime(curTime);
        // Upload time is stamped with the scan time here. The reset paths in
        // updateScanTimeByMailNoAndType blank it instead.
        receiveModel.setUploadTime(curTime);
        receiveModel.setUpdateTime(curTime);
        receiveModel.setTransTyp("");
        // The caller's udf1 is stored as given. updateScanTimeByMailNoAndType later keeps it only
        // when it equals "SHIMING".
        receiveModel.setUDF1(udf1); //判断是否是实名的重复提交
        // UDF2 is "lanjiejian" when BarCodeChecker.checkIsIntercept accepts the mail number, and
        // "" otherwise, so a stale mark is always overwritten.
        if (BarCodeChecker.checkIsIntercept(mailNo)) { // 拦截件
            receiveModel.setUDF2("lanjiejian");
        } else { // 非拦截件
            receiveModel.setUDF2("");
        }
        return receiveModel;
    }

    /**
     * 普通揽收创建ReceiveModel
     *
     * @param mailNo
     * @param updateTime
     */
    private ReceiveModel createNormalReceiveModel(String mailNo, String updateTime) {
        // Builds a receive row already in the OrderStatus.HasReceive state, with print type 1 and
        // the PuTong order type, stamped with the given update time.
        ReceiveModel model = new ReceiveModel();
        model.setMailNo(mailNo);
        model.setLoginAccount(mUserInfo.getMobile());
        model.setPrintType(1);
        model.setOrderType(OrderType.PuTong.getCode());
        model.setStatus(OrderStatus.HasReceive.getCode());
        model.setUpdateTime(updateTime);
        return model;
    }


    /**
     * 判断该运单号的该类型扫描数据是否已上传
     */
    public boolean checkIsUploadByMailNoAndType(String mailNo, int scanType) {
        // Only the first matching row is checked, and only an IsUploaded of exactly 1 counts. No
        // row, or any other value, gives false.
        boolean isUploaded = false;
        List<ScanModel> scanReceiveModelList = mScanModelDao.findByMailNoAndTypeAndUser(mailNo, scanType, mUserInfo.getMobile());
        if (!ListUtils.isEmpty(scanReceiveModelList)) {
            ScanModel scanModel = scanReceiveModelList.get(0);
            isUploaded = scanModel.getIsUploaded() == 1 ? true : false;
        }
        return isUploaded;
    }

    /**
     * 普通揽收删除,从斌码扫描表查询删除
     *
     * @param mailNo   运单号
     * @param scanType 扫描类型
     */
    public boolean normalReceiveDelete(String mailNo, int scanType) {
        boolean isDelete = false;
        // Only the first matching scan row is deleted. Any further rows with the same mail number,
        // type and user remain.
        List<ScanModel> scanModels = mScanModelDao.findByMailNoAndTypeAndUser(mailNo, scanType, mUserInfo.getMobile());
        if (!ListUtils.isEmpty(scanModels)) {

            if (mScanModelDao.delete(scanModels.get(0))) {
                ToastUtils.showToastDebug("普通揽件删除成功");
                isDelete = true;
            } else {
                ToastUtils.showToastDebug("普通揽件删除失败");
            }
        } else {
            ToastUtils.showToastDebug("此单不存在");
        }

        return isDelete;
    }
    /**
     * 添加揽件数据
     */
    public boolean AddSiteReceiveModelByOrder(OrderSpotorderReq.OrdersEntity entity, OrderSpotorderRes.DataEntity dataEntity,String mailno, String time, int objectType, String orderType,String isDispersedBill,String weight) {
        boolean isUpdateSucc = true;
        // If either entity is null, nothing is written and the method still returns true.
        if(entity!=null&&dataEntity!=null){
            // The mailno argument goes into the builder's orderCode parameter. The stored MailNo
            // comes from dataEntity instead.
            ReceiveModel receiveModel = createSiteReceiveModel(entity,dataEntity,mailno, time, objectType,orderType,isDispersedBill,weight);
            if (!mReceiveModelDao.create(receiveModel)) {
                ToastUtils.showToastDebug("添加现场下单揽件信息失败");
                isUpdateSucc = false;
            } else {
                ToastUtils.showToastDebug("添加现场下单揽件信息成功");
            }
        }
        return isUpdateSucc;
    }

    /**
     * 创建现场揽收ScanModel
     */
    private ScanModel createSiteReceiveScanModel(GetMailNoReq.MailOrder order, GetMailNoRes.ElecMail mail, String time, String orderId) {
        ScanModel scanModel = new ScanModel();
        scanModel.setShipID(mail.getMail_no());
        scanModel.setOrderID(orderId);
        // The batch ID is derived from the electronic mail number by CommonUtils.getBatchID rather
        // than passed in.
        scanModel.setBtchID(CommonUtils.getBatchID(mail.getMail_no()));
        scanModel.setLoginAccount(mUserInfo.getMobile());
        scanModel.setIsUploaded(UploadStatus.UnUpload.getCode());
        scanModel.setScanType(ScanType.ReceiveScan.getCode());
        scanModel.setTransTyp("12");
        scanModel.setFrgtWgt("");
        scanModel.setScanSite(mUserInfo.getCompany());
        scanModel.setScanEmp(mUserInfo.getEmpid());
        scanModel.setScanTime(time);
        scanModel.setCreateTime(time);
        scanModel.setUpdateTime(time);
        return scanModel;
    }
    /**
     * 创建一条揽件信息
     *
     * @param entity
     */
    private ReceiveModel createSiteReceiveModel(OrderSpotorderReq.OrdersEntity entity, OrderSpotorderRes.DataEntity dataEntity,String orderCode,String time,int objectType,String orderType,String isDispersedBill,String weight) {
        // Order ID, mail number and PDF info come from the server response. Sender, receiver,
        // items and weight come from the request entity.
        ReceiveModel receiveModel = new ReceiveModel();

        receiveModel.setOrderID(dataEntity.getOrder_id());
        receiveModel.setOrderCode(orderCode);
        receiveModel.setLoginAccount(mUserInfo.getMobile());
        receiveModel.setSendName(entity.getSender().getName());
        receiveModel.setSendCity(entity.getSender().getCity());
        receiveModel.setIsPrinted(1); // 是否已打印，默认为已打印
        receiveModel.setStatus(0);
        String sendMobile = entity.getSender().getMobile();
        // A number starting with "1" goes into SendMobile. Anything else, including an empty or
        // null value, goes into SendPhone, and the other field is set to "". For example, a value
        // beginning "0" ends up as the phone.
        if (!TextUtils.isEmpty(sendMobile) && "1".equals(sendMobile.substring(0, 1))) {
            receiveModel.setSendMobile(sendMobile);
            receiveModel.setSendPhone("");
        } else {
            receiveModel.setSendMobile("");
            receiveModel.setSendPhone(sendMobile);
        }
        receiveModel.setSendStreet(StringUtils.removerRepeatAddress(entity.getSender().getCity(), entity.getSender().getAddress()));
        receiveModel.setRecName(entity.getReceiver().getName());
        receiveModel.setRecCity(entity.getReceiver().getCity());
        String recMobile = entity.getReceiver().getMobile();
        // Same split for the receiver: a leading "1" fills RecMobile, and any other value fills
        // RecPhone.
        if (!TextUtils.isEmpty(recMobile) && "1".equals(recMobile.substring(0, 1))) {
            receiveModel.setRecPhone("");
            receiveModel.setRecMobile(recMobile);
        } else {
            receiveModel.setRecPhone(recMobile);
            receiveModel.setRecMobile("");
        }

        receiveModel.setRecStreet(StringUtils.removerRepeatAddress(entity.getReceiver().getCity(), entity.getReceiver().getAddress()));
        receiveModel.setPrintType(0);
        receiveModel.setOrderType(entity.getOrder_type());
        // Uses the first item's name, so the entity must carry at least one item. This builder and
        // its caller have no catch.
        receiveModel.setObjectName(entity.getItems().get(0).getName()); // 物品名称
        receiveModel.setAllocTime(time); // 操作时间
        receiveModel.setWeight(entity.getWeight()); // 设置重量

        receiveModel.setMailNo(dataEntity.getMail_no());
        receiveModel.setSpecialReq(0);
        receiveModel.setCreateTime(time);
        // Alloc, create, start, end, update and real-name times all receive the same time value.
        receiveModel.setsStartTime(time);
        receiveModel.setsEndTime(time); // 寄件结束时间
        receiveModel.setUpdateTime(time); // 运单更新日期
        receiveModel.setPdfInfo(dataEntity.getPdf_info());
        receiveModel.setOrderFrom("real_name");// 实名登记
        // New site rows start as recorded (1). updateShiMingReceiveInfoIsRecordedByMailNo can
        // later overwrite this.
        receiveModel.setIsRecorded(1); // 是否已录单，-1：未录单，1：已录单(上传成功)
        receiveModel.setObjectType(objectType);
        // Replaces the order type set from the entity earlier, so the orderType argument is the
        // value stored.
        receiveModel.setOrderType(orderType);
        receiveModel.setReal_name_time(time);
        receiveModel.setIsDispersedBill(isDispersedBill); // 是否是散单
        receiveModel.setCancel(0);
        receiveModel.setRePrintCount(1);
        // Price is filled from the weight argument, while Weight itself came from the entity.
        receiveModel.setPrice(weight);

        return receiveModel;
    }


    /**
     * 现场下单完成后更新 是否已录单，-1：未录单，1：已录单(实名登记)
     */
    public boolean updateShiMingReceiveInfoIsRecordedByMailNo(String mailNo, int isRecorded) {
        // With no matching rows the loop does nothing, updated stays true, and the method reports
        // success.
        boolean isUpdate = false;
        List<ReceiveModel> existingModels = mReceiveModelDao.findByMailNoAndUser(mailNo, mUserInfo.getMobile());
        boolean updated = true;
        for (ReceiveModel existing : existingModels) {
            // Every receive row for this mail number and user gets the new flag, and a failed
            // update does not stop the others.
            existing.setIsRecorded(isRecorded);
            if (!mReceiveModelDao.update(existing)) {
                updated = false;
            }
        }
        if(updated){
            ToastUtils.showToastDebug("更新实名揽件信息成功");
            isUpdate = true;
        }else{
            ToastUtils.showToastDebug("更新实名揽件信息失败");
        }
        return isUpdate;
    }

    /**
     * 更新快递状态
     */
    public boolean updateReceiveInfoByMailNo(String mailNo, int orderStatus,boolean isTip){
        boolean isUpdateSucc = true;
        // Only the first row returned for this mail number and user is updated.
        List<ReceiveModel> receiveModels = mReceiveModelDao.findByMailNo(mailNo,mUserInfo.getMobile());
        if(!ListUtils.isEmpty(receiveModels)){
            // 大于0, 去更新实名揽收待揽件表中状态
            String currentDate = DateUtils.getCurrentDate(DateUtils.DATE_TIME_FORMAT);// 获取更新时间
            ReceiveModel receiveModel =receiveModels.get(0);
            receiveModel.setStatus(orderStatus); //0未揽收 1已揽收  2无效
            receiveModel.setUpdateTime(currentDate);
            if (!mReceiveModelDao.update(receiveModel)) {
                isUpdateSucc = false;
                ToastUtils.showToastDebug("本地待揽件更新成已揽件失败");
            } else {
                ToastUtils.showToastDebug("本地待揽件更新成已揽件成功");
            }
        }else{
            isUpdateSucc =false;
            // isTip true silences the "no data" toast. The return value is false either way.
            if(!isTip){
                ToastUtils.showToastDebug("本地没有这个运单号的待揽件数据，无需更新");
            }
        }

        return  isUpdateSucc;
    }


    /**
     * 更新快递状态
     */
    public boolean updateGuarenteeReceiveInfoByMailNo(String mailNo, int orderStatus,boolean isTip){
        boolean isUpdateSucc = true;
        // The status is stored as its decimal string, e.g. 2 becomes "2". Unlike the receive-table
        // variant, no time field is touched.
        List<PolicyReceiveModel> policyOrderModels =   mInsuranceReceiveDao.queryModelByMailNoAndType(mailNo,"0");
        if(!ListUtils.isEmpty(policyOrderModels)){
            // 大于0, 去更新实名揽收待揽件表中状态
            PolicyReceiveModel policyOrderModel =   policyOrderModels.get(0);
            policyOrderModel.setOrder_status(""+ orderStatus);
            if (!mInsuranceReceiveDao.update(policyOrderModel)) {
                isUpdateSucc = false;
                ToastUtils.showToastDebug("本地保单待揽件更新成已揽件失败");
            } else {
                ToastUtils.showToastDebug("本地保单待揽件更新成已揽件成功");
            }
        }else{
            isUpdateSucc =false;
            if(!isTip){
                ToastUtils.showToastDebug("本地没有这个运单号的待揽件数据，无需更新");
            }
        }

        return  isUpdateSucc;
    }

    public ReceiveModel findByMailNo(String mailNo) {

        // Returns the first receive row for this mail number and user, or null when there is none.
        List<ReceiveModel> receiveModelList = mReceiveModelDao.findByMailNo(mailNo, mUserInfo.getMobile());
        if (!ListUtils.isEmpty(receiveModelList)) {
            return receiveModelList.get(0);
        } else {
            return null;
        }
    }

    //下单后修改快递信息
    public boolean updateReceiveInfo(ReceiveModel receiveModel) {
        ReceiveModel receiveModel1;
        boolean isSucess = false;
        // Starts from the first stored row for this mail number and user, or from a fresh
        // ReceiveModel when none exists.
        List<ReceiveModel> listReceive = mReceiveModelDao.findByMailNo(receiveModel.getMailNo(), mUserInfo.getMobile());
        if (!ListUtils.isEmpty(listReceive)) {
            receiveModel1 = listReceive.get(0);
        } else {
            receiveModel1 = new ReceiveModel();
        }
        // Fields not copied, such as LoginAccount, keep their stored values, or stay unset on a
        // fresh model.
        receiveModel1.setMailNo(receiveModel.getMailNo());
        receiveModel1.setOrderID(receiveModel.getOrderID());
        receiveModel1.setRecCity(receiveModel.getRecCity());
        receiveModel1.setReceiver_company(receiveModel.getReceiver_company());
        receiveModel1.setRecCity(receiveModel.getRecCity());
        receiveModel1.setRecMobile(receiveModel.getRecMobile());
        receiveModel1.setRecName(receiveModel.getRecName());
        receiveModel1.setRecStreet(receiveModel.getRecStreet());
        receiveModel1.setRecMobile(receiveModel.getRecMobile());
        receiveModel1.setRecPhone(receiveModel.getRecPhone());
        receiveModel1.setRecTel(receiveModel.getRecTel());
        receiveModel1.setSendName(receiveModel.getSendName());
        receiveModel1.setSendCity(receiveModel.getSendCity());
        receiveModel1.setSendPhone(receiveModel.getSendPhone());
        receiveModel1.setSender_company(receiveModel.getSender_company());
        receiveModel1.setSender_country(receiveModel.getSender_country());
        receiveModel1.setSendStreet(receiveModel.getSendStreet());
        receiveModel1.setSendMobile(receiveModel.getSendMobile());
        receiveModel1.setSendTel(receiveModel.getSendTel());
        receiveModel1.setStatus(receiveModel.getStatus());
        receiveModel1.setObjectName(receiveModel.getObjectName());
        receiveModel1.setAllocTime(receiveModel.getAllocTime());
        receiveModel1.setCreateTime(receiveModel.getCreateTime());
        receiveModel1.setCancel(receiveModel.getCancel());
        receiveModel1.setWeight(receiveModel.getWeight());
        receiveModel1.setIsDispersedBill(receiveModel.getIsDispersedBill());
        receiveModel1.setUpdateTime(receiveModel.getUpdateTime());
        receiveModel1.setSettleMentmodes(receiveModel.getSettleMentmodes());
        receiveModel1.setOrderCode(receiveModel.getOrderCode());
        receiveModel1.setOrderFrom(receiveModel.getOrderFrom());
        receiveModel1.setPdfInfo(receiveModel.getPdfInfo());
        receiveModel1.setPick_scan_time(receiveModel.getPick_scan_time());
        receiveModel1.setPick_upload_time(receiveModel.getPick_upload_time());
        receiveModel1.setsStartTime(receiveModel.getsStartTime());
        receiveModel1.setsEndTime(receiveModel.getsEndTime());
        receiveModel1.setIsRecorded(receiveModel.getIsRecorded());
        receiveModel1.setIsPrinted(receiveModel.getIsPrinted());
        // The id comes from the argument, so the row written carries the caller's id, not the id
        // of the row looked up.
        receiveModel1.setId(receiveModel.getId());
        receiveModel1.setHasten(receiveModel.getHasten());
        receiveModel1.setSmileOrderType(receiveModel.getSmileOrderType());
        receiveModel1.setIdcard(receiveModel.getIdcard());
        isSucess = mReceiveModelDao.createOrUpdate(receiveModel1);
        return  isSucess;
    }


    public boolean updateRecord(String mailno) {
        // findByMailNo returns null when no row exists, and it is dereferenced next, so a receive
        // row for this mail number and user must already exist.
        ReceiveModel model = findByMailNo(mailno);
        // Sets the same recorded flag, status and "real_name" origin that createSiteReceiveModel
        // gives rows created on site.
        model.setIsRecorded(1);
        model.setStatus(1);
        model.setOrderFrom("real_name");
        return mReceiveModelDao.update(model);
    }

    public boolean updateScanModel(ScanModel model) {
        ScanModel scanModel;
        // Lookup uses the argument's ship ID and scan type for the current user. If nothing is
        // found, a fresh ScanModel is filled instead.
        List<ScanModel> list = mScanModelDao.findByMailNoAndTypeAndUser(model.getShipID(), model.getScanType(), mUserInfo.getMobile());
        if (!ListUtils.isEmpty(list)) {
            scanModel = list.get(0);
        } else {
            scanModel = new ScanModel();
        }
        scanModel.setUDF1(model.getUDF1());
        scanModel.setScanSite(model.getScanSite());
        scanModel.setDelvEmp(model.getDelvEmp());
        scanModel.setOrderID(model.getOrderID());
        scanModel.setScanPic(model.getScanPic());
        scanModel.setScanTime(model.getScanTime());
        scanModel.setUpdateTime(model.getUpdateTime());
        scanModel.setShipID(model.getShipID());
        scanModel.setTransTyp(model.getTransTyp());
        scanModel.setScanType(model.getScanType());
        scanModel.setCreateTime(model.getCreateTime());
        scanModel.setCustName(model.getCustName());
        scanModel.setUploadTime(model.getUploadTime());
        scanModel.setLoginAccount(model.getLoginAccount());
        scanModel.setRmkID(model.getRmkID());
        scanModel.setRmkInf(model.getRmkInf());
        scanModel.setScanEmp(model.getScanEmp());
        scanModel.setIsPicUploaded(model.getIsPicUploaded());
        scanModel.setIsUploaded(model.getIsUploaded());
        // As in updateReceiveInfo, the argument's id is written. Fields not copied, such as
        // BtchID, UDF2 and FrgtWgt, keep their stored values.
        scanModel.setId(model.getId());
        return mScanModelDao.createOrUpdate(scanModel);
    }

    public ScanModel getScanModel(String mailno,int scanType) {
        // Unlike the other scan lookups, this returns the DAO's single-row result directly rather
        // than taking the first element of a list.
        return mScanModelDao.findFirstByMailNoAndTypeAndUser(mailno, scanType, mUserInfo.getMobile());

    }



}
