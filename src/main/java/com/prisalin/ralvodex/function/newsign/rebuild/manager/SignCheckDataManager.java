/*
 * Signs lists of waybills by writing local records. Each public method runs its database work on
 * an RxJava io thread and delivers the result on the Android main thread. doSign reuses or creates
 * a scan record per waybill, fills it in through the remark-aware initModel, saves it and marks
 * the distribute entry with status 1. The two handover-sheet methods stamp every item with one
 * shared batch number and scan time. They also add a HandoverSheetModel row per item and return
 * "batchNo,scanTime" to the HandoverSheetCallBack. The two private initModel overloads set
 * different remark, picture and time fields, so picking the wrong one changes what gets stored.
 */
package com.prisalin.ralvodex.function.newsign.rebuild.manager;

import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.bean.model.DistributeModel;
import com.prisalin.ralvodex.common.bean.model.ScanModel;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.DateFormatUtils;
import com.prisalin.ralvodex.common.utils.DateUtil;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.function.newsign.rebuild.HandoverSheetCallBack;
import com.prisalin.ralvodex.function.newsign.rebuild.IBatchSignCallBack;
import com.prisalin.ralvodex.function.newsign.rebuild.db.DistributeModelNewDao;
import com.prisalin.ralvodex.function.newsign.rebuild.db.ScanNewDao;
import com.prisalin.ralvodex.function.sign.db.HandoverSheetDao;
import com.prisalin.ralvodex.function.sign.db.HandoverSheetModel;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 类描述：用于处理数据库中的数据
 *
 */

public class SignCheckDataManager {

    /**
     * 多运单签收处理业务逻辑
     *
     * @param disModelList
     */
    public void doSign(List<DistributeModel> disModelList, String remark, String custName, DistributeModelNewDao dao,
                       ScanNewDao scanDao, UserInfo userInfo, final IBatchSignCallBack iBatchSignCallBack) {
        // The whole loop runs inside one emitter on Schedulers.io(), so every DAO call below is
        // off the main thread. A failure on any waybill stops the loop, and waybills already
        // written stay written.
        Observable.<String>create(emitter -> {
            try {
                for (DistributeModel distributeModel : disModelList) {
                    // Reuses any scan record of type 10 already stored for this waybill. initModel
                    // then keeps that record's existing createTime instead of stamping a new one.
                    ScanModel newScan = scanDao.queryScanInfo(
                            distributeModel.getMailNo(),
                            10);

                    if (!CommonUtil.notNull(newScan)) {
                        newScan = new ScanModel();
                    }
                    // Uses the five-argument overload, which reads the current time itself and
                    // applies the remark and custName rules.
                    initModel(newScan, distributeModel.getMailNo(), userInfo, remark, custName);
                    scanDao.createOrUpdate(newScan);
                    // initModel has just set shipID to the mail number, so this updates the
                    // distribute row of the same waybill.
                    dao.updateDistribute(newScan.getShipID(), 1);
                }

                // The emitted value carries no data and onNext ignores it. Only completion matters
                // to the caller.
                emitter.onNext("");
            } catch (Exception e) {
                emitter.onError(e);
            } finally {
                // The create emitter ignores terminal events once onError has been delivered. On a
                // failure onComplete is therefore never observed, and batchSignFinish runs only
                // when every waybill was written.
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    Disposable mDisposable;

                    @Override
                    public void onSubscribe(Disposable d) {
                        this.mDisposable = d;
                    }

                    @Override
                    public void onNext(String s) {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        // Disposes the subscription before telling the caller the batch is done.
                        // This runs on the main thread because of observeOn.
                        mDisposable.dispose();
                        iBatchSignCallBack.batchSignFinish();
                    }
                });
    }

    /**
     * 批量签收
     *
     * @param disatributes
     */
    public void doSignSheetSign(String customName, List<ScanModel> disatributes, String picPath, String namePic, ScanNewDao dao
            , HandoverSheetDao handoverSheetDao, UserInfo userInfo, HandoverSheetCallBack iBatchSignCallBack) {
        Observable.<String>create(emitter -> {
            try {

                // The batch number is company + empid + the time as HHmmss. For example, company
                // "100", employee "2002" and 09:30:15 give "1002002093015". Two batches by one
                // employee in the same second get the same number.
                String batchTime = DateFormatUtils.getCurrentDate("HHmmss");
                String signTime = DateFormatUtils.getCurrentDate("yyyy-MM-dd");
                String batchNo = String.format("%s%s%s", userInfo.getCompany(), userInfo.getEmpid(),
                        batchTime);
                // One scan time is taken before the loop, so every item and sheet row in the batch
                // shares it.
                String scanTime = DateFormatUtils.getCurrentTime();

                for (ScanModel model : disatributes) {
                    // The serial number is copied into UDF3, and the batch number goes into both
                    // UDF6 and ScanPic. This ties each scan record to the handover sheet rows
                    // created below.
                    model.setUDF3(model.getSerialNumber());
                    model.setUDF6(batchNo);
                    model.setScanPic(batchNo);
                    model.setSealID("TP");
                    model.setIsPicUploaded(0);
                    // The sheet row's mail number is the scan record's shipID, and its address
                    // falls back to a placeholder when the street is empty.
                    handoverSheetDao.addHandoverSheet(
                            initHandoverSheetModel(customName,
                                    model.getShipID(), userInfo,
                                    scanTime, batchNo,
                                    signTime, model.getSerialNumber(),
                                    picPath, namePic,
                                    model.getRecStreet()));
                    dao.update(model);
                }

                // Packs both values into one comma-joined string. onNext splits it back, with
                // index 0 as the batch number and index 1 as the scan time.
                emitter.onNext(batchNo + "," + scanTime);
            } catch (Exception e) {
                e.printStackTrace();
                emitter.onError(e);
            } finally {
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    Disposable mDisposable;

                    @Override
                    public void onSubscribe(Disposable d) {
                        this.mDisposable = d;
                    }

                    @Override
                    public void onNext(String s) {
                        String[] strings = s.split(",");
                        iBatchSignCallBack.batchSignFinish(strings[0], strings[1]);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        mDisposable.dispose();
                    }
                });
    }


    /**
     * Works like doSignSheetSign but starts from distribute entries. It also updates their status
     * the way doSign does, so it needs the distribute DAO as well.
     */
    public void doHandoverSheetSign(String customName, List<DistributeModel> disatributes,
                                    String picPath, String namePic, DistributeModelNewDao dao, ScanNewDao scanDao, HandoverSheetDao handoverSheetDao,
                                    UserInfo userInfo, HandoverSheetCallBack iBatchSignCallBack) {
        Observable.<String>create(emitter -> {
            try {

                String batchTime = DateFormatUtils.getCurrentDate("HHmmss");
                String signTime = DateFormatUtils.getCurrentDate("yyyy-MM-dd");
                String batchNo = String.format("%s%s%s", userInfo.getCompany(), userInfo.getEmpid(),
                        batchTime);
                String scanTime = DateFormatUtils.getCurrentTime();

                for (DistributeModel distributeModel : disatributes) {
                    ScanModel scan = scanDao.queryScanInfo(
                            distributeModel.getMailNo(),
                            10);

                    if (!CommonUtil.notNull(scan)) {
                        scan = new ScanModel();
                    }

                    // These fields are set before initModel. The four-argument overload never
                    // touches UDF3, UDF6 or ScanPic, so they survive. The five-argument overload
                    // would clear UDF3 and ScanPic.
                    scan.setUDF3(distributeModel.getSerialNumber());
                    scan.setUDF6(batchNo);
                    scan.setScanPic(batchNo);

                    // Passes the shared batch scanTime so that the scan record, the sheet row and
                    // the callback all carry the same time.
                    initModel(scan, distributeModel.getMailNo(), userInfo, scanTime);

                    handoverSheetDao.addHandoverSheet(
                            initHandoverSheetModel(customName,
                                    distributeModel.getMailNo(), userInfo,
                                    scanTime, batchNo,
                                    signTime, distributeModel.getSerialNumber(),
                                    picPath, namePic,
                                    distributeModel.getRecStreet()));

                    // For each item the sheet row is written first, then the scan record, then the
                    // distribute status. A failure between them leaves the earlier writes in
                    // place.
                    scanDao.createOrUpdate(scan);
                    dao.updateDistribute(scan.getShipID(), 1);
                }

                emitter.onNext(batchNo + "," + scanTime);
            } catch (Exception e) {
                e.printStackTrace();
                emitter.onError(e);
            } finally {
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    Disposable mDisposable;

                    @Override
                    public void onSubscribe(Disposable d) {
                        this.mDisposable = d;
                    }

                    @Override
                    public void onNext(String s) {
                        String[] strings = s.split(",");
                        iBatchSignCallBack.batchSignFinish(strings[0], strings[1]);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        mDisposable.dispose();
                    }
                });
    }


    /**
     * Builds one handover sheet row. LoginAccount is the user's mobile number, UpdateTime equals
     * the scan time, and Type and udf1–udf5 are always blank.
     */
    private HandoverSheetModel initHandoverSheetModel(String customName, String mailno, UserInfo userInfo, String scanTime, String batchNo,
                                                      String signTime, String numId, String picPath, String namePic, String address) {
        HandoverSheetModel info = new HandoverSheetModel();
        info.setLoginAccount(userInfo.getMobile());
        info.setMailNo(mailno);
        info.setScanTime(scanTime);
        info.setBatchNo(batchNo);
        info.setSignTime(signTime);
        info.setNumID(numId);
        info.setCustomName(customName);
        info.setNamePic(namePic);
        // An empty or null address is replaced by a fixed placeholder text, so the stored address
        // is never empty.
        if (!CommonUtil.notNull(address)) {
            address = "暂无地址";
        }
        info.setAddress(address);
        info.setType("");
        info.setUpdateTime(scanTime);
        info.setPicPath(picPath);
        info.setUdf1("");
        info.setUdf2("");
        info.setUdf3("");
        info.setUdf4("");
        info.setUdf5("");

        return info;
    }


    /**
     * Fills in a scan record for the handover-sheet flow using the caller's time, so a whole batch
     * shares one timestamp. CreateTime is set only when the record has none, which keeps the
     * original value on reused records.
     */
    private void initModel(ScanModel model, String number, UserInfo userInfo, String currentTime) {
        model.setShipID(number);
        model.setUDF2("");
        model.setUDF1("");
        model.setUDF4("");
        model.setTransShipID("");
        model.setRmkInf("");
        model.setRmkID("");
        model.setCustName("");

        model.setLoginAccount(userInfo.getMobile());

        model.setIsUploaded(0);
        model.setScanType(10);

        model.setScanSite(userInfo.getCompany());
        model.setScanEmp(userInfo.getEmpid());
        model.setUpdateTime(currentTime);
        model.setScanTime(currentTime);
        if (StringUtils.isEmpty(model.getCreateTime())) {
            model.setCreateTime(currentTime);
        }
        model.setIsPicUploaded(0);
        model.setSealID("TP");
        model.setDelvEmp(userInfo.getEmpid());
        model.setTransTyp("12");

        // This overrides the blank RmkID and RmkInf set above, so every record from this path
        // carries remark ID "49" and the fixed remark text.
        model.setRmkID("49");
        model.setRmkInf("退回商家/发件人");
    }

    /**
     * Fills in a scan record for doSign. It reads DateUtil's current time on each call, so every
     * waybill gets its own timestamp, and it marks picture upload as 3 with an empty ScanPic.
     */
    private void initModel(ScanModel scan, String shipmentID, UserInfo userInfo, String remark, String custName) {

        scan.setShipID(shipmentID);
        scan.setUDF4("");
        scan.setUDF3("");
        scan.setUDF2("");
        scan.setUDF1("");
        scan.setUDF4("");
        scan.setTransShipID("");
        scan.setRmkInf("");
        scan.setRmkID("");
        scan.setCustName("");

        scan.setLoginAccount(userInfo.getMobile());

        scan.setIsUploaded(0);
        scan.setScanType(10);

        scan.setScanSite(userInfo.getCompany());
        scan.setScanEmp(userInfo.getEmpid());
        String currentTime = DateUtil.getCurrentTime();
        scan.setUpdateTime(currentTime);
        scan.setScanTime(currentTime);
        if (StringUtils.isEmpty(scan.getCreateTime())) {
            scan.setCreateTime(currentTime);
        }
        scan.setDelvEmp(userInfo.getEmpid());
        scan.setScanPic("");
        scan.setTransTyp("12");
        scan.setIsPicUploaded(3);

        // A remark starting with "MD" goes into UDF4, and any other remark goes into RmkInf. For
        // example, "MD123" sets UDF4="MD123" and RmkInf="". Either way a non-empty remark sets
        // UDF1 "DSQS" and the caller's custName. An empty remark instead stores the fixed signed
        // text as the name. Both branches set RmkID "1".
        if (!StringUtils.isEmpty(remark)) {
            if (remark.startsWith("MD")) {
                scan.setUDF4(remark);
                scan.setRmkInf("");
            } else {
                scan.setUDF4("");
                scan.setRmkInf(remark);
            }
            scan.setUDF1("DSQS");
            scan.setCustName(custName);
            scan.setRmkID("1");
        } else {
            scan.setCustName("已签收");
            scan.setRmkID("1");
            scan.setRmkInf("");
            scan.setUDF1("");
        }
    }
}
