/*
 * Collects locally stored pickup data and pushes it to the server in batches of at most 50 over
 * asynchronous HTTP calls. doUpload starts three independent uploads: scan records through
 * uploadScanInfo, uploadNormalData and upLoadScanModelData, weight records through
 * uploadWeightSet, and inspection pieces through InspectionPieceManager. Each successful response
 * starts the next batch by querying the database again, so the chain stops only when nothing is
 * left, when nothing is due, or when a request fails. Global busy flags in CommonUtil stop a
 * second upload of the same kind from starting while one is in flight, and UploadFinishListener
 * may be called once per finished scan batch and again when the weight data is drained.
 */
package com.prisalin.ralvodex.function.upload.activity;

import android.content.Context;

import com.prisalin.ralvodex.common.app.PrisaLinRALVODEX;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.net.io.biz.BatchUploadScanInfoReq;
import com.prisalin.ralvodex.common.net.io.biz.BatchUploadScanInfoRes;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.DateFormatUtils;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.order.net.request.WeightSetReq;
import com.prisalin.ralvodex.function.order.net.response.WeightSetRes;
import com.prisalin.ralvodex.function.upload.UploadFinishListener;
import com.prisalin.ralvodex.function.user.service.UploadDataLimitService;
import com.prisalin.ralvodex.receiveModule.db.prenster.PhotographModelNewDaoUtils;
import com.prisalin.ralvodex.receiveModule.db.prenster.ReceiveScanModelDaoUtils;
import com.prisalin.ralvodex.receiveModule.db.prenster.WeightSetModelDaoUtils;
import com.prisalin.ralvodex.receiveModule.order.commonlogic.InspectionPieceManager;
import com.prisalin.ralvodex.receiveModule.order.db.PhotographModelNew;
import com.prisalin.ralvodex.receiveModule.order.db.ReceiveRealNamePush;
import com.prisalin.ralvodex.receiveModule.order.db.ReceiveScanModel;
import com.prisalin.ralvodex.receiveModule.order.db.WeightSetModel;
import com.prisalin.ralvodex.receiveModule.order.request.InspectInteriorReq;
import com.prisalin.ralvodex.receiveModule.order.response.InspectInteriorRes;
import com.prisalin.ralvodex.receivescan.net.request.ReceiveOrderScanReq;

import java.util.ArrayList;
import java.util.List;

/**
 * One instance keeps its batch lists and type fields between a request and its callback, so calls
 * on one instance rely on the busy flags to keep batches from overlapping.
 */
public class UploadReceiveData {

    /**
     * Created once and reused for every weight batch; its callback deletes the rows it sent and
     * calls uploadWeightSet again, which drives the batching loop.
     */
    private final HttpTask weightDataPushTask;//提交重量数据
    private List<ReceiveRealNamePush> receiveRealNamePusheList; //提交实名制数据集合
    private List<PhotographModelNew> photographModelList = new ArrayList<>();//提交拍照数据集合
    private List<ReceiveScanModel> mReceiveScanModels = new ArrayList<>();//提交包裹扫描数据集合
    private List<BatchUploadScanInfoReq.ScanData> mScanModeldata = new ArrayList<>();//提交包裹扫描数据集合
    /**
     * Rows of the current weight batch, reloaded from the database by uploadWeightSet; the
     * callback uses its size to tell whether the batch held every remaining row.
     */
    private List<WeightSetModel> weightData; //提交重量数据集合
    /**
     * Mail numbers sent in the weight request in flight; the callback deletes exactly these rows.
     */
    private final List<String> sentMailNos = new ArrayList<>();
    private Context mContext;
    private List<ReceiveScanModel> receiveScanModels = new ArrayList<>(); //提交日志扫描数据集合
    private final UserInfo mUserInfo;
    private PhotographModelNewDaoUtils mPhotographModelDaoUtils;
    private ReceiveScanModelDaoUtils mScanModelDaoUtils;
    private WeightSetModelDaoUtils weightSetModelDaoUtils;
    private InspectionPieceManager mInspectionPieceManager;   //验视件
    private UploadFinishListener mListener;    //上传完成监听
    private List<ReceiveOrderScanReq.OrdersBean> scanDataList = new ArrayList<>(); //提交日志扫描数据集合
    /**
     * Type of the scan upload in progress: 3 means a timed upload, which sends only records older
     * than the saved interval and shows no success or remark toasts.
     */
    private int mType;
    private int flag;
    /**
     * Type of the last weight upload, kept so the response callback can start the next batch with
     * the same type.
     */
    private int flagWeight;
    public UploadReceiveData() {
        weightDataPushTask = new HttpTask<WeightSetReq, WeightSetRes>(mContext) {
            @Override
            public void onTrueMsg(WeightSetReq request, WeightSetRes response) {
                // The busy flag is cleared first so every early return below still allows a later
                // weight upload.
                CommonUtil.setIsUploadWeightSetData(false);
                if (!CommonUtil.notNull(response)){
                    return;
                }
                if (!CommonUtil.notNull(response.getBody())){
                    return;
                }
                if (response.getBody().isResult()){
                    UIUtils.showToastDebug(response.getBody().getRemark());
                    // A non-empty list means more than 50 rows were loaded and only the first 50
                    // were sent; for example, 120 rows: delete those 50 mail numbers, clear, then
                    // reload the remaining 70 and send the next 50.
                    if (!ListUtils.isEmpty(weightData)){
                        for (String mailNo : sentMailNos){
                            weightSetModelDaoUtils.deleteMailNo(mailNo);
                        }
                        weightData.clear();
                        uploadWeightSet(flagWeight);
                    }else {
                        // An empty list means uploadWeightSet cleared it because all rows fit into
                        // one request, so the rows that were sent are deleted and the listener is
                        // told that the weight upload is done.
                        for (String mailNo : sentMailNos){
                            weightSetModelDaoUtils.deleteMailNo(mailNo);
                        }
                        weightData = weightSetModelDaoUtils.selectAll();
                        CommonUtil.setIsUploadWeightSetData(false);
                        if (mListener != null) {
                            mListener.uploadFinish();
                        }
                    }
                }
            }

            @Override
            public void onFalseMsg(WeightSetReq request, WeightSetRes response) {
                CommonUtil.setIsUploadWeightSetData(false);
            }

            @Override
            public void onErrorMsg(WeightSetReq request) {
                CommonUtil.setIsUploadWeightSetData(false);
            }
        };
        // The application context and DAO helpers are set up after the task is built; the callback
        // reads them only when a response arrives.
        mContext = PrisaLinRALVODEX.getContext();
        mPhotographModelDaoUtils = new PhotographModelNewDaoUtils();
        mScanModelDaoUtils = ReceiveScanModelDaoUtils.getInstance();
        weightSetModelDaoUtils = new WeightSetModelDaoUtils();
        mInspectionPieceManager = new InspectionPieceManager(mContext);
        mUserInfo=CommonUtil.getCurrentUser();
    }

    public UploadReceiveData addFinishListener(UploadFinishListener listener) {
        this.mListener = listener;
        return this;
    }

    /**
     * The three uploads run side by side with no ordering between them; type 0 shows debug toasts
     * when an upload is already running, and type 3 marks a timed run.
     */
    public void doUpload(int type) {
        uploadScanInfo(type);   //上传包裹扫描信息
        uploadWeightSet(type);
        mInspectionPieceManager.uploadInspecPieceInfo();
    }
    //上传重量设置
    private void uploadWeightSet(int flag){
        // flag is stored so the callback can call this method again with the same value; each call
        // reloads all weight rows rather than reusing a previous list.
        this.flagWeight = flag;
        weightData = weightSetModelDaoUtils.selectAll();
        if (ListUtils.isEmpty(weightData))
            return;
        if (weightData.size() > 0) {
            // Another weight request is still running, so this call does nothing; its callback
            // will continue the batching.
            if (CommonUtil.isIsUploadWeightSetData()) {
                if (flag == 0) {
                    UIUtils.showToastDebug("揽收重量数据上传中");
                }
                return;
            }
            WeightSetReq request = new WeightSetReq();
            WeightSetReq.WeightSetRequest body = new WeightSetReq.WeightSetRequest();
            body.setCompanyNo(mUserInfo.getCompany());
            body.setUserNo(mUserInfo.getEmpid());
            body.setMobile(mUserInfo.getMobile());
            body.setDeviceNo(mUserInfo.getDev1());
            List<WeightSetReq.WeightSetRequest.DatasBean> list = new ArrayList<>();
            sentMailNos.clear();
            // With 50 rows or fewer all of them are sent and the list is cleared, which tells the
            // callback that no rows are left; otherwise only indexes 0 to 49 are sent and the
            // list is kept.
            if (weightData.size() <= 50) {
                for (WeightSetModel model : weightData) {
                    sentMailNos.add(model.getMailNo());
                    WeightSetReq.WeightSetRequest.DatasBean bean = new WeightSetReq.WeightSetRequest.DatasBean();
                    bean.setMailNo(model.getMailNo());
                    bean.setWeight(model.getWeight());
                    list.add(bean);
                }
                weightData.clear();
            } else {
                for (int i = 0; i < 50; i++) {  //最多上传50条
                    WeightSetModel model = weightData.get(i);
                    sentMailNos.add(model.getMailNo());
                    WeightSetReq.WeightSetRequest.DatasBean bean = new WeightSetReq.WeightSetRequest.DatasBean();
                    bean.setMailNo(model.getMailNo());
                    bean.setWeight(model.getWeight());
                    list.add(bean);
                }
            }
            body.setDatas(list);
            request.setData(body);
            // The flag is set just before sending and is cleared in the task's callbacks.
            CommonUtil.setIsUploadWeightSetData(true);
            weightDataPushTask.sendPostJsonAsyncRequest("C316", request, true);
        }
    }



    /**
     * @description 功能：上传验视内件图片
     */
    private void ReceiveUploadInspectInterior(final List<PhotographModelNew> photographModelList) {
        // Uploads inspection images one at a time: each call sends only the head of the list and
        // calls itself again after a success, and an empty list ends the chain.
        if (ListUtils.isEmpty(photographModelList)) return;
        final UserInfo currenUserInfo = CommonUtil.getCurrentUser();
        // The list is changed in place: the callback removes index 0 only after the server accepts
        // this item.
        final PhotographModelNew photographModel = photographModelList.get(0);
        String currentDate = DateFormatUtils.getCurrentDate(DateFormatUtils.dateFormatYMDHMS);
        InspectInteriorReq inspectInteriorReq = new InspectInteriorReq();
        InspectInteriorReq.InspectInteriorReqBean inspectInteriorReqBean = new InspectInteriorReq.InspectInteriorReqBean();
        inspectInteriorReqBean.setEmpCode(currenUserInfo.getEmpid());
        inspectInteriorReqBean.setCompanyCode(currenUserInfo.getCompany());
        inspectInteriorReqBean.setMobile(currenUserInfo.getMobile());
        inspectInteriorReqBean.setPass(currenUserInfo.getPass());
        inspectInteriorReqBean.setDevsn(currenUserInfo.getDev1());
        List<InspectInteriorReq.InspectInteriorReqBean.ImagesBean> imagesBeanList = new ArrayList<>();
        InspectInteriorReq.InspectInteriorReqBean.ImagesBean imagesBean = new InspectInteriorReq.InspectInteriorReqBean.ImagesBean();
        imagesBean.setMailNo(photographModel.getMailNo());
        imagesBean.setCurrentTime(currentDate);
        imagesBean.setInspectInterior(photographModel.getInspectInterior());
        imagesBeanList.add(imagesBean);
        inspectInteriorReqBean.setImages(imagesBeanList);
        inspectInteriorReq.setData(inspectInteriorReqBean);
        HttpTask<InspectInteriorReq, InspectInteriorRes> inspectInteriorHttpTask = new HttpTask<InspectInteriorReq, InspectInteriorRes>(mContext) {
            @Override
            public void onTrueMsg(InspectInteriorReq request, InspectInteriorRes response) {
                if (!CommonUtil.notNull(response) || !CommonUtil.notNull(response.getBody()))
                    return;
                // On success the record is marked with isUpload "1" and saved before being
                // removed, so a later run does not select it again.
                if (response.getBody().isResult()) {
                    photographModel.setIsUpload("1");
                    mPhotographModelDaoUtils.update(photographModel);
                    photographModelList.remove(0);
                    ReceiveUploadInspectInterior(photographModelList);
                    LogUtils.d("", "上传验视内件图片成功！");
                } else {
                    LogUtils.d("", "上传验视内件图片失败！");
                }
            }
        };
        //上传验视内件图片
        inspectInteriorHttpTask.sendPostJsonAsyncRequest("C258", inspectInteriorReq, true);
    }
    /**
     * @description 功能：上传包裹扫描信息
     */
    private void uploadScanInfo(int type) {
        // Stored for use by uploadNormalData and by the response callback, which both read mType
        // rather than a parameter.
        this.mType = type;
        // While a scan request is in flight a new call is dropped; the callback's recursion will
        // pick up any rows that are still pending.
        if(CommonUtil.isIsUploadReceiveScanData()){
            if(type == 0){
                UIUtils.showToastDebug("揽件数据正在上传中，请稍后...");
            }
            return;
        }
        uploadNormalData(); //进行原有普通数据的上传
    }
    /**
     *description 功能：自动上传揽收正常数据 一次最多50条
     */
    private void uploadNormalData(){
        // Both lists are rebuilt for every batch; mReceiveScanModels must stay aligned with
        // mScanModeldata because the callback marks exactly these models as uploaded.
        mScanModeldata.clear();
        mReceiveScanModels.clear();
        // At most 50 records that are not yet uploaded for the current user; an empty result ends
        // the recursion started from the callback.
        List<ReceiveScanModel> result = mScanModelDaoUtils.selectNotUploadDataByUser(50);
        if (!ListUtils.isEmpty(result)) {
            if(3 == mType){ //定时上传
                // Reads the interval saved by the settings screen, default "10"; a value that is
                // not numeric makes parseInt throw NumberFormatException.
                int uploadTime = Integer.parseInt(SPController.getInstance().getValue("uploadtimenew", "10"));
                for (ReceiveScanModel model : result) {  //揽收的扫描信息都是4.0
                    // Only records whose distance from scan time to now is greater than the saved
                    // interval are sent; records that are not due stay unuploaded for a later run.
                    if (DateFormatUtils.getDistanceTimesByData(model.getScanTime(), DateFormatUtils.getCurrentTime()) > uploadTime) {
                        BatchUploadScanInfoReq.ScanData data = new BatchUploadScanInfoReq.ScanData();
                        data.setScanData(model.toString());
                        data.setTicketId(model.getShipID());
                        // UDF10 equal to "1" marks the ticket type as KY; otherwise no ticket type
                        // is set.
                        if (StringUtils.equals("1", model.getUDF10())) {
                            data.setTicketType("KY");
                        }
                        // Scan type codes map as 10 to sign, 14 to pick and 24 to distribute; any
                        // other code leaves the scan type unset.
                        int scanType = model.getScanType();
                        if (10 == scanType) {
                            data.setScanType("sign");
                        } else if (14 == scanType) {
                            data.setScanType("pick");
                        } else if (24 == scanType) {
                            data.setScanType("distribute");
                        }
                        mScanModeldata.add(data);
                        mReceiveScanModels.add(model);
                    }
                }
            }else{//其他上传
                for (ReceiveScanModel model : result) {  //揽收的扫描信息都是4.0
                    BatchUploadScanInfoReq.ScanData data = new BatchUploadScanInfoReq.ScanData();
                    data.setScanData(model.toString());
                    data.setTicketId(model.getShipID());
                    if (StringUtils.equals("1", model.getUDF10())) {
                        data.setTicketType("KY");
                    }
                    int scanType = model.getScanType();
                    if (10 == scanType) {
                        data.setScanType("sign");
                    } else if (14 == scanType) {
                        data.setScanType("pick");
                    } else if (24 == scanType) {
                        data.setScanType("distribute");
                    }
                    mScanModeldata.add(data);
                    mReceiveScanModels.add(model);
                }
            }
            // In a timed run every record may still be too recent, and then no request is sent and
            // the busy flag stays unset.
            if (ListUtils.isEmpty(mScanModeldata)){ //如果都没有到上传时间，直接返回
                return;
            }
            upLoadScanModelData();//上传扫描数据
        }
    }


    /**
     * 上传扫描数据
     */
    private void upLoadScanModelData(){
        BatchUploadScanInfoReq request = new BatchUploadScanInfoReq();
        BatchUploadScanInfoReq.BatchUploadScanInfoRequest body = new BatchUploadScanInfoReq.BatchUploadScanInfoRequest();
        body.setCompanyNo(mUserInfo.getCompany());
        body.setDeviceNo(mUserInfo.getDev1());
        // Prefers the mobile number saved at login when CommonUtil.notNull accepts it, and falls
        // back to the current user's mobile.
        String loginMobileNo = SPController.getInstance().getValue("login_input_mobile", "");
        body.setMobile(CommonUtil.notNull(loginMobileNo) ? loginMobileNo : mUserInfo.getMobile());
        body.setPass(mUserInfo.getPass());
        body.setUserNo(mUserInfo.getEmpid());
        body.setDatas(mScanModeldata);
        body.setVer("4.0");
        request.setData(body);
        // Set before the request is sent; each of the three callbacks below clears it so later
        // uploads are not blocked.
        CommonUtil.setIsUploadReceiveScanData(true);
        HttpTask<BatchUploadScanInfoReq, BatchUploadScanInfoRes> uploadScanHttpTask = new HttpTask<BatchUploadScanInfoReq, BatchUploadScanInfoRes>(mContext) {
            @Override
            public void onTrueMsg(BatchUploadScanInfoReq request, BatchUploadScanInfoRes response) {
                CommonUtil.setIsUploadReceiveScanData(false);   //上传完成，可以进行下次上传
                if (!CommonUtil.notNull(response)) {
                    UIUtils.showToastSafe("数据上传失败，请稍后在【首页-待上传】 重试");
                    return;
                }
                BatchUploadScanInfoRes.BatchUploadScanInfoResponse body = response.getBody();
                if (!CommonUtil.notNull(body)) {
                    UIUtils.showToastSafe(response.getMsg());
                    return;
                }
                // On success the sent models are marked with isUploaded 1 and written back with
                // batchInsert, so the next selectNotUploadDataByUser call skips them.
                if (body.isResult()) {   //上传成功，数据库中标记已上传
                    for (ReceiveScanModel scanModel : mReceiveScanModels) {
                        scanModel.setIsUploaded(1);  //标记已上传
                    }
                    mScanModelDaoUtils.batchInsert(mReceiveScanModels);

                    if(3 != mType){  //非定时上传
                        UIUtils.showToastSafe("数据上传成功");
                    }
                    // Fetches the next batch of up to 50 records, so the listener may be notified
                    // once for every batch sent.
                    uploadNormalData();//递归，一次最多50条
                    if (mListener != null)
                        mListener.uploadFinish();

                } else { //上传失败，处理失败原因
                    // These server codes trigger a single refresh of upload permission per
                    // instance, guarded by the one field, so repeated failures do not start the
                    // service again.
                    if(CommonUtil.notNull(body.getCode())){
                        if( "1".equals(body.getCode()) ||
                                "9".equals(body.getCode()) ||
                                "10".equals(body.getCode()) ||
                                "11".equals(body.getCode()) ||
                                "12".equals(body.getCode()) ||
                                "13".equals(body.getCode()) ||
                                "2001".equals(body.getCode()) ||
                                "2009".equals(body.getCode()) ||
                                "2010".equals(body.getCode()) ||
                                "2011".equals(body.getCode()) ||
                                "2013".equals(body.getCode()) ||
                                "2014".equals(body.getCode()) ||
                                "3001".equals(body.getCode())){

                            if(one){
                                UploadDataLimitService uploadDataLimitService = new UploadDataLimitService(mContext);
                                uploadDataLimitService.getUploadPurview(false);
                                one = false;
                            }
                        }
                    }
                    // A failed timed upload stays quiet; other upload types show the server
                    // remark.
                    if(3 != mType){  //非定时上传
                        UIUtils.showToastSafe(body.getRemark());
                    }
                }
            }

            @Override
            public void onFalseMsg(BatchUploadScanInfoReq request, BatchUploadScanInfoRes response) {
                // Failure and network error both leave the records unmarked, so they remain
                // pending for a retry, and both clear the busy flag.
                UIUtils.showToastSafe("数据上传失败，请稍后在【首页-待上传】 重试");
                CommonUtil.setIsUploadReceiveScanData(false);   //上传完成，可以进行下次上传
            }

            @Override
            public void onErrorMsg(BatchUploadScanInfoReq request) {
                UIUtils.showToastSafe("数据上传失败，请稍后在【首页-待上传】 重试");
                CommonUtil.setIsUploadReceiveScanData(false);   //上传完成，可以进行下次上传
            }
        };
        uploadScanHttpTask.sendPostJsonAsyncRequest("C023", request, true);
    }
    /**
     * True until the first permission refresh on this instance; once it is false, later failure
     * codes do not start UploadDataLimitService.
     */
    private boolean one = true;
}
