/*
 * Uploads locally stored scan records that are not yet uploaded, split into sign records (scan
 * type 10) and all others. These are sent as POST batches of at most 50 records each.
 * doUploadSignData picks the records through initData, groups them, turns each one into a ScanData
 * with dealModel, and sends each batch through upLoadSignScanData. A successful response marks
 * exactly that batch uploaded and fires the optional UploadFinishListener. Type 3 only sends
 * records older than the configured interval and shows no per-batch toasts. The shared upload flag
 * in CommonUtil is set while requests are sent and cleared on failure and after dispatch.
 */
package com.prisalin.ralvodex.function.upload.activity;

import android.content.Context;

import com.prisalin.ralvodex.common.app.PrisaLinRALVODEX;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.bean.model.ScanModel;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.net.io.biz.BatchUploadScanInfoReq;
import com.prisalin.ralvodex.common.net.io.biz.BatchUploadScanInfoRes;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.DateFormatUtils;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.base.scan.ScanModelDao;
import com.prisalin.ralvodex.function.upload.UploadFinishListener;
import com.prisalin.ralvodex.function.user.service.UploadDataLimitService;

import java.util.ArrayList;
import java.util.List;

public class SignUpload {
    private Context mContext;
    private UserInfo userInfo;
    private List<ScanModel> mScanInfoWithoutUploadedList;
    private ScanModelDao mScanModelDao;
    private int mType;
    private UploadFinishListener mListener;
    /**
     * Lets only the first rejected batch with a listed response code refresh the upload
     * permission; it is reset on each doUploadSignData call.
     */
    private boolean one = true;
    private List<ScanModel> dis;//派件
    private List<ScanModel> sign;//签收

    public SignUpload addFinishListener(UploadFinishListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * 初始化
     */
    public SignUpload() {
        // Context and user are captured once here; every later request uses this userInfo.
        mContext = PrisaLinRALVODEX.getContext();
        userInfo = CommonUtil.getCurrentUser();
    }

    /**
     * 签收上传方法.
     */
    public void doUploadSignData(int type) {
        mType = type;
        if (null == mScanModelDao) {
            mScanModelDao = new ScanModelDao();
        }
        if (null == mScanInfoWithoutUploadedList) {
            mScanInfoWithoutUploadedList = new ArrayList<ScanModel>();
        }
        if (dis == null) {
            dis = new ArrayList<>();
        }
        if (sign == null) {
            sign = new ArrayList<>();
        }
        // one is reset after initData has only queued the asynchronous requests, so their
        // callbacks see the fresh value.
        initData();
        one = true;

    }

    private void initData() {

        mScanInfoWithoutUploadedList.clear();
        dis.clear();
        sign.clear();
        // Integer.parseInt throws if the saved interval is not numeric; the default is "10".
        int value = Integer.parseInt(SPController.getInstance().getValue("uploadtimenew", "10"));
        List<ScanModel> list = null;
        // With sign scanning on and type 3, the eliminate variant of the status-0 query is used;
        // every other case uses the plain status-0 query.
        if (CommonUtil.isSignScan() && 3 == mType) {
            list = mScanModelDao.queryScanUploadStatusEliminate(0);
        } else {
            list = mScanModelDao.queryScanUploadStatus(0);
        }
        if (null != list) {
            mScanInfoWithoutUploadedList.addAll(list);
        }
        // Returns with no request sent and without touching the upload flag.
        if (ListUtils.isEmpty(this.mScanInfoWithoutUploadedList)) {
            return;
        }


        if (3 != mType) {
            for (ScanModel scanInfo : this.mScanInfoWithoutUploadedList) {

                if (10 == scanInfo.getScanType()) {
                    sign.add(scanInfo);
                } else {
                    dis.add(scanInfo);
                }
            }

        } else {
            // Type 3 keeps only records whose distance from scanTime to now exceeds value. For
            // example, with value 10, a distance of 12 is sent and a distance of 10 is skipped.
            List<ScanModel> dif = new ArrayList<>();

            for (ScanModel scanInfo : this.mScanInfoWithoutUploadedList) {
                //判断时间戳
                long distanceTimesByData = DateFormatUtils.getDistanceTimesByData(scanInfo.getScanTime(), DateFormatUtils.getCurrentTime());
                if (distanceTimesByData > value) {
                    dif.add(scanInfo);
                }
            }
            for (ScanModel scanInfo : dif) {

                if (10 == scanInfo.getScanType()) {
                    sign.add(scanInfo);
                } else {
                    dis.add(scanInfo);
                }
            }
        }


        // Non-sign batches are sent first, then sign batches, each batch as a separate request.
        List<List<ScanModel>> lists1 = sublistList(dis, 50);
        for (List<ScanModel> list1 : lists1
        ) {
            List<BatchUploadScanInfoReq.ScanData> datas = new ArrayList<>();
            List<ScanModel> needDealModel = new ArrayList<>();
            for (ScanModel s :
                    list1) {
                BatchUploadScanInfoReq.ScanData scanData = dealModel(s);
                datas.add(scanData);
                // needDealModel is a new list, so the callback keeps its batch even after the next
                // initData clears dis and sign.
                needDealModel.add(s);
            }
             upLoadSignScanData(datas, needDealModel);

        }

        List<List<ScanModel>> lists = sublistList(sign, 50);
        for (List<ScanModel> list2 : lists
        ) {
            List<BatchUploadScanInfoReq.ScanData> datas = new ArrayList<>();
            List<ScanModel> needDealModel = new ArrayList<>();
            for (ScanModel s :
                    list2) {
                BatchUploadScanInfoReq.ScanData scanData = dealModel(s);
                datas.add(scanData);
                needDealModel.add(s);
            }
            upLoadSignScanData(datas, needDealModel);

        }


        // Cleared right after all batches are dispatched, while their responses are still
        // outstanding.
        CommonUtil.setIsUpSignData(false);
    }

    /**
     * Splits into consecutive chunks of targetSize. For example, 120 items with 50 gives arrSize 2
     * and chunks 0–50, 50–100 and 100–120; 100 items gives 0–50 and 50–100, plus an empty last
     * chunk that is dropped. The chunks are subList views of sourceList.
     */
    public <T> List<List<T>> sublistList(List<T> sourceList, int targetSize) {
        List<List<T>> listGroup = new ArrayList<List<T>>();
        // 获取被拆分的数组个数
        int arrSize = sourceList.size() / targetSize;
        for (int i = 0; i <= arrSize; i++) {

            // 从源list中获取若干对象组成新的list
            List<T> newList;
            int start = i * targetSize;
            int limit = start + targetSize;
            // The last index takes whatever remains, which may be fewer than targetSize or none.
            if (i == arrSize) {
                newList = sourceList.subList(start, sourceList.size());
            } else {
                newList = sourceList.subList(start, limit);
            }
            if (newList.size() > 0) {
                listGroup.add(newList);
            }

        }
        return listGroup;
    }


    /**
     * 上传提交签收数据.
     */
    private void upLoadSignScanData(List<BatchUploadScanInfoReq.ScanData> data, final List<ScanModel> needDealModel) {
        BatchUploadScanInfoReq batchUploadRequest = new BatchUploadScanInfoReq();
        BatchUploadScanInfoReq.BatchUploadScanInfoRequest batchUploadScanInfoRequest = new BatchUploadScanInfoReq.BatchUploadScanInfoRequest();
        batchUploadScanInfoRequest.setCompanyNo(userInfo.getCompany());
        batchUploadScanInfoRequest.setDeviceNo(userInfo.getDev1());
        // The mobile number saved at login input is preferred; the user's stored mobile is used
        // when that value is empty.
        batchUploadScanInfoRequest.setMobile(CommonUtil.notNull(SPController.getInstance().getValue("login_input_mobile", "")) ? SPController.getInstance().getValue("login_input_mobile", "") : userInfo.getMobile());
        batchUploadScanInfoRequest.setPass(userInfo.getPass());
        batchUploadScanInfoRequest.setUserNo(userInfo.getEmpid());
        batchUploadScanInfoRequest.setDatas(data);
        batchUploadScanInfoRequest.setVer("4.0");
        batchUploadRequest.setData(batchUploadScanInfoRequest);
        // Set for every batch sent.
        CommonUtil.setIsUpSignData(true);

        new HttpTask<BatchUploadScanInfoReq, BatchUploadScanInfoRes>(mContext) {
            @Override
            public void onTrueMsg(BatchUploadScanInfoReq req, BatchUploadScanInfoRes res) {

                if (!CommonUtil.notNull(res)) {
                    CommonUtil.setIsUpSignData(false);
                    UIUtils.showToastSafe("数据上传失败，请稍后在【首页-待上传】 重试");
                    return;
                }
                BatchUploadScanInfoRes.BatchUploadScanInfoResponse body = res.getBody();
                if (!CommonUtil.notNull(body)) {
                    CommonUtil.setIsUpSignData(false);
                    UIUtils.showToastSafe(res.getMsg());
                    return;
                }
                // 更新上传成功的数据状态
                if (res.isSuccess() && CommonUtil.notNull(body)) {

                    // Only this batch's records are marked uploaded, all stamped with the same
                    // current time.
                    if (body.isResult() && mScanModelDao != null && !ListUtils.isEmpty(needDealModel)) {
                        String uploadSuccessTime = DateFormatUtils.getCurrentDate(DateFormatUtils.dateFormatYMDHMS);
                        if (mType != 3) {
                            UIUtils.showToastSafe("数据上传成功");
                        }
                        mScanModelDao.batchUpdateScanInfoAsUploadSuccessful(needDealModel, uploadSuccessTime);
                        // Called once per successful batch, so a run with several batches notifies
                        // several times.
                        if (mListener != null) {
                            mListener.uploadFinish();
                        }

                    } else {
                        // A listed response code triggers a single permission refresh per run,
                        // guarded by one.
                        if (("1".equals(body.getCode()) || "9".equals(body.getCode()) || "10".equals(body.getCode()) || "11".equals(body.getCode()) || "12".equals(body.getCode()) || "13".equals(body.getCode()) || "2001".equals(body.getCode()) || "2009".equals(body.getCode()) || "2010".equals(body.getCode()) || "2011".equals(body.getCode()) || "2013".equals(body.getCode()) || "2014".equals(body.getCode()) || "3001".equals(body.getCode())) && one) {
                            UploadDataLimitService uploadDataLimitService = new UploadDataLimitService(mContext);
                            uploadDataLimitService.getUploadPurview(false);
                            one = false;
                        }
                        // Type 3 suppresses the server remark; the transport failure toasts below
                        // show for every type.
                        if (mType != 3) {
                            UIUtils.showToastSafe(body.getRemark());
                        }

                        CommonUtil.setIsUpSignData(false);
                    }
                } else {
                    if (mType != 3) {
                        UIUtils.showToastSafe(res.getMsg());
                    }

                    CommonUtil.setIsUpSignData(false);

                }
            }

            @Override
            public void onFalseMsg(BatchUploadScanInfoReq req, BatchUploadScanInfoRes res) {
                super.onFalseMsg(req, res);
                UIUtils.showToastSafe("数据上传失败，请稍后在【首页-待上传】 重试");
                CommonUtil.setIsUpSignData(false);
            }

            @Override
            public void onErrorMsg(BatchUploadScanInfoReq req) {
                super.onErrorMsg(req);
                UIUtils.showToastSafe("数据上传失败，请稍后在【首页-待上传】 重试");
                CommonUtil.setIsUpSignData(false);
            }
        }.sendPostJsonAsyncRequestUpload("C023", batchUploadRequest, true);
    }

    /**
     * 数据处理.
     */
    private BatchUploadScanInfoReq.ScanData dealModel(ScanModel scanInfo) {
        BatchUploadScanInfoReq.ScanData scanData = new BatchUploadScanInfoReq.ScanData();
        // The whole record is sent as its toString text, together with the shipment id as the
        // ticket id.
        scanData.setScanData(scanInfo.toString());
        scanData.setTicketId(scanInfo.getShipID());
        // UDF10 equal to "1" marks the ticket type "KY".
        if (StringUtils.equals("1", scanInfo.getUDF10())) {
            scanData.setTicketType("KY");
        }
        int type = scanInfo.getScanType();
        // 10, 14 and 24 map to "sign", "pick" and "distribute"; any other scan type leaves the
        // scan type unset.
        if (10 == type) {
            scanData.setScanType("sign");
        } else if (14 == type) {
            scanData.setScanType("pick");
        } else if (24 == type) {
            scanData.setScanType("distribute");
        }
        return scanData;
    }
}
