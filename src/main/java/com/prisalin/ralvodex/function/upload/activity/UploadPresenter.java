/*
 * Collects locally stored records that have not yet reached the server and sends them, using one
 * HttpTask2 client per kind of data: scans, signature images, real-name data, interior-inspection
 * images, GPS points, freight fees, print feedback, tags and customer addresses. doUpload loads
 * the pending records into in-memory lists and starts each upload method. Most queues then drain
 * by alternating request and callback: a success callback updates the local DAO and calls its
 * upload method again for the next batch or item. The CommonUtils2 uploading flags are set before
 * sending and cleared in callbacks. refreshNotUploadCount recomputes the pending count and posts
 * it on EventBus.
 */
package com.prisalin.ralvodex.function.upload.activity;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.prisalin.ralvodex.common.app.constant.AppConstants;
import com.prisalin.ralvodex.common.app.constant.UiMessages;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.bean.model.ScanModel;
import com.prisalin.ralvodex.common.bean.model.SignStreamModel;
import com.prisalin.ralvodex.common.db.SharedPrefs;
import com.prisalin.ralvodex.common.event.TitledContent;
import com.prisalin.ralvodex.common.net.io.DTA;
import com.prisalin.ralvodex.common.net.io.RequestHeader;
import com.prisalin.ralvodex.common.net.io.biz.BatchUploadScanInfoReq;
import com.prisalin.ralvodex.common.net.io.biz.BatchUploadScanInfoRes;
import com.prisalin.ralvodex.common.net.io.sign.GetBatchupLoadimgeinfoReq;
import com.prisalin.ralvodex.common.net.io.sign.GetBatchupLoadimgeinfoRes;
import com.prisalin.ralvodex.common.net.io.tool.UploadFeeinfoReq;
import com.prisalin.ralvodex.common.net.io.tool.UploadFeeinfoRes;
import com.prisalin.ralvodex.common.net.request.HttpTask2;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.CoordinateUtil;
import com.prisalin.ralvodex.common.util.DateUtils;
import com.prisalin.ralvodex.common.util.ListUtils2;
import com.prisalin.ralvodex.common.util.LogUtils2;
import com.prisalin.ralvodex.common.util.StringUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.common.validate.PreferenceUtils;
import com.prisalin.ralvodex.function.scan.db.ScanInfoDao;
import com.prisalin.ralvodex.function.address.db.service.CustomerAddressService;
import com.prisalin.ralvodex.function.myClient.db.dao.TagDao;
import com.prisalin.ralvodex.function.myClient.db.dao.UserAndTagRelationDao;
import com.prisalin.ralvodex.function.myClient.db.model.CustomerAddressModel;
import com.prisalin.ralvodex.function.myClient.db.model.TagModel;
import com.prisalin.ralvodex.function.myClient.db.model.UserAndTagRelationModel;
import com.prisalin.ralvodex.function.mytools.db.UpLoadFeeDao;
import com.prisalin.ralvodex.function.mytools.db.UpLoadFeeModel;
import com.prisalin.ralvodex.function.order.db.OrderReceiveService;
import com.prisalin.ralvodex.function.order.net.request.NewFeedBackPrintReq;
import com.prisalin.ralvodex.function.order.net.response.NewFeedBackPrintRes;
import com.prisalin.ralvodex.function.realname.db.dao.RealNameOrderDataDao;
import com.prisalin.ralvodex.function.realname.db.model.RealNameOrderDataModel;
import com.prisalin.ralvodex.function.realname.net.request.UploadRealNameOrderDataReq;
import com.prisalin.ralvodex.function.realname.net.response.UploadRealNameOrderDataRes;
import com.prisalin.ralvodex.function.receive.db.InspectInteriorTempDao;
import com.prisalin.ralvodex.function.receive.db.InspectInteriorTempInfo;
import com.prisalin.ralvodex.function.receive.db.RealNameDao;
import com.prisalin.ralvodex.function.receive.db.RealNameModel;
import com.prisalin.ralvodex.function.receive.db.ReceiveInfoNewDao;
import com.prisalin.ralvodex.function.receive.db.ReceiveModel;
import com.prisalin.ralvodex.function.receive.db.ReceiveScanService;
import com.prisalin.ralvodex.function.receive.net.UploadOldRealNameReq;
import com.prisalin.ralvodex.function.receive.net.UploadOldRealNameRes;
import com.prisalin.ralvodex.function.receive.net.UploadRealNameImageReq;
import com.prisalin.ralvodex.function.receive.net.UploadRealNameImageRes;
import com.prisalin.ralvodex.function.receive.net.UploadRealNameReq;
import com.prisalin.ralvodex.function.receive.net.UploadRealNameRes;
import com.prisalin.ralvodex.function.sign.db.SignListServer;
import com.prisalin.ralvodex.function.sign.db.SignStreamModelDao;
import com.prisalin.ralvodex.function.upload.db.model.ScanGPSInfoModel;
import com.prisalin.ralvodex.function.upload.db.service.ScanGPSInfoService;
import com.prisalin.ralvodex.function.upload.net.BatchUploadAddressInfoReq;
import com.prisalin.ralvodex.function.upload.net.BatchUploadAddressInfoRes;
import com.prisalin.ralvodex.function.upload.net.BatchUploadTagInfoReq;
import com.prisalin.ralvodex.function.upload.net.BatchUploadTagInfoRes;
import com.prisalin.ralvodex.function.upload.net.GetGPSAddressInfoReq;
import com.prisalin.ralvodex.function.upload.net.GetGPSAddressInfoRes;
import com.prisalin.ralvodex.function.upload.net.GetRealNameLanReq;
import com.prisalin.ralvodex.function.upload.net.GetRealNameLanRes;
import com.prisalin.ralvodex.function.upload.net.UploadPosReq;
import com.prisalin.ralvodex.function.upload.net.UploadPosRes;

import org.greenrobot.eventbus.EventBus;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class UploadPresenter {
    /**
     * Preference key for the last position that UploadPosReqInfo reported, stored comma-joined as
     * "first,second,third". uploadUserGpsInfo compares it against the latest fix to decide whether
     * to report again.
     */
    private static final String gps = "gps";
    /**
     * Per-user preference key, read and written through PreferenceUtils under the user's mobile.
     * It holds the epoch milliseconds of the last position report as a decimal string, which
     * uploadUserGpsInfo parses with Long.parseLong.
     */
    private static final String gpsUpdateTime = "key_upload_pos_time";
    /**
     * Static, so every instance shares it, and each constructor call overwrites it with
     * CommonUtils2.getCurrentUser(); every request body reads company, employee id, mobile, pass
     * and device values from it.
     */
    private static UserInfo currentUser;
    private boolean uploadFlag = false;
    private HttpTask2 posClient;
    private final HttpTask2 feedbackClient;
    private final HttpTask2 tagClient;
    private final HttpTask2 addressClient;
    private HttpTask2 oldRealNameClient;
    private HttpTask2 feeClient;
    private Context context;
    private ReceiveScanService receiveScanService;
    private ScanGPSInfoService scanGpsService;
    private ReceiveInfoNewDao receiveInfoDao;
    private RealNameDao realNameDao;
    private final InspectInteriorTempDao interiorTempDao;
    private final CustomerAddressService addressService;
    private ScanInfoDao scanInfoDao;
    private List<TagModel> tagModels;
    /**
     * Reused request list for the tag upload; uploadTags clears it before filling, so only the
     * tags of the latest call are sent.
     */
    ArrayList<BatchUploadTagInfoReq.BatchUploadTagInfoRequest.DataBean> tagBeans = new ArrayList<>();
    private RequestHeader header;
    private List<String> scanInfos = new ArrayList<>();
    private List<String> scanStrings = new ArrayList<>();
    private List<String> imageScanStrings = new ArrayList<>();
    private List<String> gpsStrings = new ArrayList<>();
    private List<ScanGPSInfoModel> gpsModels = new ArrayList<>();
    private List<ScanModel> scanModels = new ArrayList<>();
    private List<ScanModel> imageScanModels = new ArrayList<>();
    private HttpTask2 scanClient;
    private HttpTask2 imageClient;
    /**
     * Ship id of the image string most recently sent by uploadScanImage, taken from field 1 of
     * that pipe-separated string; the image callback passes it to
     * updateScanImageAsUploadSuccessful.
     */
    private String curShipId = "";
    /**
     * Field 9 of the image string most recently sent. In both string formats built by doUpload,
     * index 9 is the scan type, and the image callback parses it with Integer.parseInt. Empty when
     * the string has ten fields or fewer, which makes the callback skip the status update.
     */
    private String curImageMailNo = "";
    private List<ReceiveModel> receiveModels = new ArrayList<>();
    private HttpTask2 realNameLanClient;
    private HttpTask2 realNameClient;
    private HttpTask2 singleRealNameClient;
    private HttpTask2 interiorImageClient;
    private SignStreamModelDao signStreamDao;
    /**
     * Id of the record in flight in a single-item chain; real-name callbacks use it to set state 1
     * or -1 on exactly that row.
     */
    private int singleRealNameId;
    /**
     * True while the single real-name chain is running; the batch callback checks it so that a
     * failed batch does not start a second single chain alongside the first.
     */
    private boolean singleRealNameRunning;
    private List<RealNameModel> realNameModels = new ArrayList<>();
    private List<RealNameModel> singleRealNameModels = new ArrayList<>();
    private List<RealNameModel> oldRealNameModels = new ArrayList<>();
    private List<InspectInteriorTempInfo> interiorTempInfos = new ArrayList<>();
    /**
     * Mail number of the interior-inspection image in flight; its record is removed from
     * interiorTempInfos at send time, so this field is the only link the callback has to mark it
     * uploaded.
     */
    private String interiorMailNo;
    private HttpTask2 gpsAddressClient;
    private RealNameOrderDataDao realNameOrderDao;
    private HttpTask2 realNameOrderClient;
    private HttpTask2 singleRealNameOrderClient;
    private List<RealNameOrderDataModel> realNameOrderModels = new ArrayList<>();
    /**
     * Mail number of the receive record currently being turned into a request bean inside
     * uploadRealNameLan.
     */
    private String currentMailNo = "";
    private List<String> shipIds = new ArrayList<>();
    /**
     * Ids of the real-name records in the batch in flight; on a fully accepted batch
     * realNameDao.updateState marks all of them, and callbacks clear it before the next batch is
     * built.
     */
    private List<Integer> uploadedRealNameIds = new ArrayList<>();
    /**
     * Models of the real-name order batch in flight, kept so a rejected batch can be put back at
     * the head of realNameOrderModels.
     */
    private List<RealNameOrderDataModel> uploadedOrderModels = new ArrayList<>();
    /**
     * Id of the old-style real-name record in flight; the callback sets its state to 1 when the
     * server result is true.
     */
    private int realNameId;
    /**
     * Fee records with tag "0"; doUpload replaces the list with a fresh query, and the fee
     * callback compares its size with the server's success count.
     */
    private List<UpLoadFeeModel> feeModels = new ArrayList<>();
    private SignListServer signListServer;
    private OrderReceiveService orderReceiveService;

    /**
     * Builds every HttpTask2 client with its callbacks first and assigns context, user, DAOs and
     * services afterwards. The callbacks only run after a request is sent, and they read those
     * fields at that time, so they see the values set at the end of the constructor.
     */
    public UploadPresenter(final Context context) {
        // The position report needs nothing from the reply, so onTrueMsg is left empty;
        // UploadPosReqInfo records the sent position and time itself.
        posClient = new HttpTask2<UploadPosReq, UploadPosRes>(this.context) {

            @Override
            public void onTrueMsg(UploadPosReq req, UploadPosRes res) {

            }

            @Override
            public boolean isShowLoading() {
                return false;
            }

        };
        // Sends one order per request, so a reply whose body result and first data result are both
        // "true" refers to that single order. The callback then sets is_feedback to "1" on the
        // local receive record, which removes it from the next findByIsFeedback(mobile, "0")
        // query.
        feedbackClient = new HttpTask2<NewFeedBackPrintReq, NewFeedBackPrintRes>(this.context) {

            @Override
            public void onTrueMsg(NewFeedBackPrintReq req, NewFeedBackPrintRes res) {

                NewFeedBackPrintRes.NewFeedBackPrintResponse data = res.getBody();
                if (CommonUtils2.notNull(data)) {
                    String result = data.getResult();
                    if ("true".equals(result)) {
                        List<NewFeedBackPrintRes.DataEntity> datas = data.getData();
                        if (!ListUtils2.isEmpty(datas)) {
                            String resu = datas.get(0).getResult();
                            if ("true".equals(resu)) {
                                // The order id comes from the request, not the reply;
                                // sendFeedbackPrint always puts exactly one order in the list, so
                                // index 0 is the order just confirmed.
                                String orderId = req.getData().getOrders().get(0).getOrder_id();
                                List<ReceiveModel> feedbackModels = receiveInfoDao.findByOrderId(orderId, currentUser.getMobile());
                                ReceiveModel feedbackModel = feedbackModels.get(0);
                                feedbackModel.setIs_feedback("1");
                                if (CommonUtils2.notNull(feedbackModel)) {
                                    receiveInfoDao.updateReceiveModel(feedbackModel);

                                }
                            } else {
                                LogUtils2.i("feedBackPrintStatus", "反馈打印状失败0");
                            }
                        } else {
                            LogUtils2.i("feedBackPrintStatus", "返回结果为空");
                        }

                    } else {
                        LogUtils2.i("feedBackPrintStatus", "返回结果为空");
                    }
                } else {
                    LogUtils2.i("feedBackPrintStatus", "接口错误");
                }


            }

            // Shows the server's message when present, otherwise the generic request-failed text;
            // the record stays at is_feedback "0" and is sent again by the next
            // uploadFeedbackPrints.
            @Override
            public void onFalseMsg(NewFeedBackPrintReq req, NewFeedBackPrintRes res) {

                ToastUtils.showToastSafe(StringUtils2.isEmpty(res.getMsg()) ? UiMessages.requestDataFailed : res.getMsg());
                LogUtils2.i("feedBackPrintStatus", "反馈打印状态失败1");
            }

            @Override
            public void onErrorMsg(NewFeedBackPrintReq req) {
                super.onErrorMsg(req);
                LogUtils2.i("feedBackPrintStatus", "反馈打印状态失败2");
            }
        };
        // On a true result, marks every tag in the tagModels field as recorded "1" and updates its
        // rows in the user-tag relation table. tagModels is the list uploadTags last loaded, so it
        // matches the request as long as no second uploadTags call replaced it before the reply
        // arrived.
        tagClient = new HttpTask2<BatchUploadTagInfoReq, BatchUploadTagInfoRes>(this.context) {
            @Override
            public void onTrueMsg(BatchUploadTagInfoReq req, BatchUploadTagInfoRes res) {
                if (CommonUtils2.notNull(res) && CommonUtils2.notNull(res.getBody())) {
                    BatchUploadTagInfoRes.BatchUploadTagInfoResponse response = res.getBody();
                    if (response.isResult()) {
                        ToastUtils.showToastSafe("标签信息上传成功");
                        // Each tag gets two writes: the tag row itself, then the relation rows
                        // found by its tag id, both tagged with the current user's mobile.
                        for (TagModel model : tagModels) {
                            TagDao.getInstance().updateTagModel(model.getTag(), model.getTagId(), "1", currentUser.getMobile());
                            //通过tagID查找到中间表中对应的数据
                            List<UserAndTagRelationModel> updateTagInfos = UserAndTagRelationDao.getInstance().findInfoByTagId(model.getTagId(), currentUser.getMobile());
                            // 并更新
                            UserAndTagRelationDao.getInstance().updateAndAddUserTagRelationByTagId(updateTagInfos, model.getTagId(), "1", currentUser.getMobile());
                        }

                    } else {
                        ToastUtils.showToastSafe("标签信息上传失败");
                    }

                }
            }

            @Override
            public void onErrorMsg(BatchUploadTagInfoReq req) {
                ToastUtils.showToastSafe("网络异常");
            }

            @Override
            public void onFalseMsg(BatchUploadTagInfoReq req, BatchUploadTagInfoRes res) {
                ToastUtils.showToastSafe("标签信息上传失败");
            }
        };
        // On a true result, marks each sent address as recorded "1" unless the server listed its
        // id in failedIds; failed ones keep "0" and are picked up by the next uploadAddresses.
        // Example: ids A, B and C sent, failedIds [B], so only A and C are updated.
        addressClient = new HttpTask2<BatchUploadAddressInfoReq, BatchUploadAddressInfoRes>(this.context) {
            @Override
            public void onTrueMsg(BatchUploadAddressInfoReq req, BatchUploadAddressInfoRes res) {
                if (CommonUtils2.notNull(res) && CommonUtils2.notNull(res.getBody())) {
                    BatchUploadAddressInfoRes.BatchUploadAddressInfoResponse atressRes = res.getBody();
                    if (atressRes.isResult()) {
                        // ListUtils2.isEmpty is checked below, so an empty or missing failure list
                        // means the whole batch is treated as accepted.
                        List<String> failureIds = atressRes.getData().getFailedIds();

                        ToastUtils.showToastSafe("客户信息上传成功");
                        BatchUploadAddressInfoReq.BatchUploadAddressInfoRequest datas = req.getData();
                        if (CommonUtils2.notNull(datas)) {
                            List<BatchUploadAddressInfoReq.BatchUploadAddressInfoRequest.DataBean> beans = datas.getData();
                            for (BatchUploadAddressInfoReq.BatchUploadAddressInfoRequest.DataBean bean : beans) {
                                if (ListUtils2.isEmpty(failureIds)) {
                                    addressService.updateAddressUploadStatusByAddressId(bean.getId(), "", "1");
                                } else {
                                    if (!failureIds.contains(bean.getId())) {
                                        addressService.updateAddressUploadStatusByAddressId(bean.getId(), "", "1");
                                    }
                                }
                            }
                        }
                    } else {
                        ToastUtils.showToastSafe("客户信息上传失败");
                    }
                }
            }

            @Override
            public void onErrorMsg(BatchUploadAddressInfoReq req) {
                ToastUtils.showToastSafe("网络异常");
            }

            @Override
            public void onFalseMsg(BatchUploadAddressInfoReq req, BatchUploadAddressInfoRes res) {
                ToastUtils.showToastSafe("客户信息上传失败");
            }
        };

        // Drives the old-style real-name chain, one record per request. A successful reply with a
        // body continues to the next record; false or error replies clear the uploading flag and
        // send nothing more, so the remaining records wait for the next doUpload.
        oldRealNameClient = new HttpTask2<UploadOldRealNameReq, UploadOldRealNameRes>(this.context) {
            @Override
            public boolean isShowLoading() {
                return false;
            }

            @Override
            public void onTrueMsg(UploadOldRealNameReq req, UploadOldRealNameRes res) {
                // The head is removed before the result is checked, so a record the server rejects
                // is not retried in this run; its database state stays unchanged and the next
                // doUpload loads it again.
                if (oldRealNameModels.size() > 0) {
                    oldRealNameModels.remove(0);
                }
                if (res.isSuccess() && CommonUtils2.notNull(res.getBody())) {
                    UploadOldRealNameRes.UploadOldRealNameResBean body = res.getBody();
                    if (body != null && body.isResult()) {
                        if (realNameDao.updateState(realNameId, 1)) {
                            LogUtils2.d("real_name", "上传实名数据成功！");
                        } else {
                            LogUtils2.d("real_name", "上传实名数据失败！");
                        }
                    } else {
                        LogUtils2.d("real_name", "上传实名数据失败！");
                    }
                }

                CommonUtils2.setIsUploading(false);
                // After a successful response the chain continues with the next old-style record.
                if (res.isSuccess() && CommonUtils2.notNull(res.getBody())) {
                    uploadOldRealName();
                }
            }

            @Override
            public void onFalseMsg(UploadOldRealNameReq req, UploadOldRealNameRes res) {
                CommonUtils2.setIsUploading(false);
                LogUtils2.d("real_name", "上传实名数据False！");
            }

            @Override
            public void onErrorMsg(UploadOldRealNameReq req) {
                super.onErrorMsg(req);
                CommonUtils2.setIsUploading(false);
                LogUtils2.d("real_name", "上传实名数据Eroor！");
            }
        };
        // The body's res is how many fees the server accepted. 0 means failure and returns early
        // after clearing the flag. Equal to feeModels.size() means all are accepted and get tag
        // "1". Any other count updates only the mail numbers listed in successMailno. Example:
        // three fees sent, res 2, successMailno "m1|m2", so m1 and m2 are updated.
        feeClient = new HttpTask2<UploadFeeinfoReq, UploadFeeinfoRes>(this.context) {
            @Override
            public boolean isShowLoading() {
                return false;
            }

            @Override
            public void onTrueMsg(UploadFeeinfoReq req, UploadFeeinfoRes res) {
                if (res.isSuccess() && CommonUtils2.notNull(res.getBody())) {
                    UploadFeeinfoRes.UploadFeeinfoResBean body = res.getBody();
                    if (body.isResult()) {
                        int res2 = body.getRes();
                        if (0 == res2) {
                            ToastUtils.showToastDebug("上传运费失败");
                            CommonUtils2.setIsUploading(false);
                            // Returning here skips refreshNotUploadCount, since nothing changed
                            // locally.
                            return;
                        } else if (res2 == feeModels.size()) {
                            for (UpLoadFeeModel upLoadFeeModel : feeModels) {
                                upLoadFeeModel.setTag("1");
                                try {
                                    UpLoadFeeDao.getUpLoadFeeDaoIstance().update(upLoadFeeModel);
                                } catch (SQLException e) {
                                    e.printStackTrace();
                                }
                            }
                            // Clearing the list after a full success leaves nothing for a later
                            // size comparison.
                            feeModels.clear();
                        } else {
                            String mailNos = body.getSuccessMailno();
                            if (StringUtils2.strNotNull(mailNos)) {
                                // The pipe is escaped because String.split takes a regular
                                // expression, in which a bare | is alternation and would split
                                // between every character.
                                String[] numList = mailNos.split("\\|");
                                for (String mailNo : numList) {
                                    UpLoadFeeDao.UpdateInfoByMailNo(mailNo, "1");
                                    feeModels.remove(mailNo);
                                }
                            }
                        }
                        refreshNotUploadCount();
                    } else {
                        ToastUtils.showToastDebug("上传运费失败");
                    }
                    CommonUtils2.setIsUploading(false);
                } else {
                    ToastUtils.showToastDebug("上传运费失败");
                    CommonUtils2.setIsUploading(false);
                }
            }

            @Override
            public void onFalseMsg(UploadFeeinfoReq req, UploadFeeinfoRes res) {
                ToastUtils.showToastDebug("上传运费失败");
                CommonUtils2.setIsUploading(false);
            }

            @Override
            public void onErrorMsg(UploadFeeinfoReq req) {
                ToastUtils.showToastDebug("上传运费失败");
                CommonUtils2.setIsUploading(false);
            }
        };
        // Handles one scan batch. The batch counts as uploaded only if dta.st is "ok" and dta.res
        // equals the batch size and is above zero; a partial count leaves every row at status 0
        // for the next doUpload. Each outcome, including false and error replies, calls
        // uploadScanBatch, so the chain moves on until scanOffset reaches the end of scanInfos.
        scanClient = new HttpTask2<BatchUploadScanInfoReq, BatchUploadScanInfoRes>(this.context) {
            @Override
            public boolean isShowLoading() {
                return false;
            }

            @Override
            public void onTrueMsg(BatchUploadScanInfoReq req, BatchUploadScanInfoRes res) {
                if (res.isSuccess() && CommonUtils2.notNull(res.getBody())) {
                    BatchUploadScanInfoRes.BatchUploadScanInfoResponse body = res.getBody();
                    // Without scanModels the batch indexes cannot be mapped back to rows, so the
                    // chain ends here: the flag is cleared and the offset is reset for the next
                    // doUpload.
                    if (scanModels == null) {
                        CommonUtils2.setIsUploadingScanModel(false);
                        scanOffset = 0;
                    } else {
                        int batchSize = batchScanIndexes.size();
                        DTA dta = body.getDta();
                        if (CommonUtils2.notNull(dta)) {
                            String ercode = dta.getErcode();
                            if (!StringUtils2.isEmpty(dta.getSt()) && "ok".equals(dta.getSt())) {
                                // Example: a batch of 50 with res "50" succeeds; res "49" or "0"
                                // shows the failure toast and the 50 rows stay unsent.
                                int successCount = StringUtils2.stringToint(dta.getRes());
                                if (successCount > 0 && batchSize == successCount) {
                                    ArrayList<ScanModel> successUploadItems = new ArrayList<>();
                                    collectUploadedScans(successUploadItems);
                                    // With the "hascheck" preference set, accepted rows are
                                    // deleted; otherwise they are kept and stamped with the
                                    // current date as uploaded.
                                    if (SharedPrefs.getInstance().getBooleanValue("hascheck", false)) {
                                        scanInfoDao.deleteScanInfo(successUploadItems);
                                    } else {
                                        String currentDate = DateUtils.getCurrentDate(DateUtils.DEFAULT_PATTERN);
                                        if (!scanInfoDao.batchUpdateScanInfoAsUploadSuccessful(successUploadItems, currentDate)) {
                                            ToastUtils.showToastSafe("更新数据状态失败，请重新上传");
                                        }
                                    }
                                    ToastUtils.showToastSafe("数据上传成功");
                                    refreshNotUploadCount();
                                } else {
                                    ToastUtils.showToastSafe("数据上传失败");
                                }
                            } else {
                                // A null ercode is mapped to "" because a switch on a null String
                                // throws NullPointerException; "" then falls to the default
                                // message.
                                switch (ercode == null ? "" : ercode) {
                                    case "1":
                                        ToastUtils.showToastSafe("权限错误，请联系网点管理员重置您的业务员口令");
                                        break;
                                    case "9":
                                    case "10":
                                    case "11":
                                    case "12":
                                    case "13":
                                        ToastUtils.showToastSafe("权限错误，请退出APP重新登录绑定您的设备("
                                                + ercode + ")");
                                        break;
                                    default:
                                        ToastUtils.showToastSafe("上传失败，请稍后重试");
                                        break;
                                }
                            }
                        } else {
                            ToastUtils.showToastSafe("上传失败,请求返回数据为空");
                        }
                        // The next batch is requested whether this one succeeded or not, so a
                        // rejected batch does not stop the later ones.
                        uploadScanBatch();
                    }
                }
            }

            @Override
            public void onFalseMsg(BatchUploadScanInfoReq req, BatchUploadScanInfoRes res) {
                ToastUtils.showToastSafe("上传失败");
                uploadScanBatch();
            }

            @Override
            public void onErrorMsg(BatchUploadScanInfoReq req) {
                ToastUtils.showToastSafe("上传失败");
                uploadScanBatch();
            }
        };
        // Handles one signature-image string. A successful reply with data.res equal to 1 marks
        // that scan's image as uploaded, refreshes the count and continues with uploadScanImage.
        // Any other res returns early. A false or error reply only clears the flag. In both cases
        // the chain stops and the rest of scanStrings waits for the next doUpload.
        imageClient = new HttpTask2<GetBatchupLoadimgeinfoReq, GetBatchupLoadimgeinfoRes>(this.context) {
            @Override
            public boolean isShowLoading() {
                return false;
            }

            @Override
            public void onTrueMsg(GetBatchupLoadimgeinfoReq req, GetBatchupLoadimgeinfoRes res) {
                if (res.isSuccess() && CommonUtils2.notNull(res.getBody())) {
                    GetBatchupLoadimgeinfoRes.GetBatchupLoadimgeinfoResBean body = res.getBody();
                    String code = body.getCode();
                    if (body.isResult() && CommonUtils2.notNull(body.getData())) {
                        if (1 != body.getData().getRes()) {
                            ToastUtils.showToastDebug("上传图片失败");
                            CommonUtils2.setIsUploading(false);
                            return;
                        }
                        ToastUtils.showToastDebug("上传图片成功 (\" + mCurUploadImageMailNo + \")");
                        if (!StringUtils2.isEmpty(curImageMailNo)) {
                            // The update needs both the ship id and the field-9 value; getScanType
                            // is compared as an int in doUpload, so that field is numeric and
                            // parseInt accepts it.
                            scanInfoDao.updateScanImageAsUploadSuccessful(curShipId, Integer.parseInt(curImageMailNo));
                        }
                        refreshNotUploadCount();
                    } else {
                        switch (code) {
                            case "1":
                                ToastUtils.showToastDebug("权限错误，请联系网点管理员重置您的业务员口令");
                                break;
                            case "9":
                            case "10":
                            case "11":
                            case "12":
                            case "13":
                                ToastUtils.showToastDebug("权限错误，请退出APP重新登录绑定您的设备("
                                        + code + ")");
                                break;
                            default:
                                ToastUtils.showToastDebug("上传失败，请稍后重试");
                                break;
                        }
                    }
                } else {
                    ToastUtils.showToastDebug("上传图片失败");
                }
                CommonUtils2.setIsUploading(false);
                // Reached after a successful reply, whether or not the server accepted the image;
                // the string was already removed at send time, so the chain moves to the next one.
                uploadScanImage();
            }

            @Override
            public void onErrorMsg(GetBatchupLoadimgeinfoReq req) {
                ToastUtils.showToastSafe(UiMessages.networkRequestError);
                CommonUtils2.setIsUploading(false);
            }

            @Override
            public void onFalseMsg(GetBatchupLoadimgeinfoReq req, GetBatchupLoadimgeinfoRes res) {
                super.onFalseMsg(req, res);
                CommonUtils2.setIsUploading(false);
            }
        };
        // For each order sent, sets the local receive record of that mail number as recorded 1.
        // Every outcome calls uploadRealNameLan again, which sends more only when the previous
        // call left records behind (more than 10000 were pending).
        realNameLanClient = new HttpTask2<GetRealNameLanReq, GetRealNameLanRes>(this.context) {
            @Override
            public boolean isShowLoading() {
                return false;
            }

            @Override
            public void onTrueMsg(GetRealNameLanReq req, GetRealNameLanRes res) {
                if (res.isSuccess() && CommonUtils2.notNull(res.getBody())) {
                    if (res.getBody().isResult()) {
                        for (GetRealNameLanReq.GetRealNameLanRequest.OrdersBean bean : req.getData().getOrders()) {
                            if (receiveScanService.updateShiMingReceiveInfoIsRecordedByMailNo(bean.getMailno(), 1)) {
                                ToastUtils.showToastDebug("上传寄件人、收件人信息成功！");
                                continue;
                            }
                            ToastUtils.showToastDebug("上传寄件人、收件人信息失败！");
                        }
                    } else {
                        ToastUtils.showToastDebug("上传寄件人、收件人信息失败！");
                    }
                }
                uploadRealNameLan();
                CommonUtils2.setIsUploading(false);
            }

            @Override
            public void onErrorMsg(GetRealNameLanReq req) {
                ToastUtils.showToastSafe(UiMessages.networkRequestError);
                CommonUtils2.setIsUploading(false);
                uploadRealNameLan();
            }

            @Override
            public void onFalseMsg(GetRealNameLanReq req, GetRealNameLanRes res) {
                super.onFalseMsg(req, res);
                CommonUtils2.setIsUploading(false);
                uploadRealNameLan();
            }
        };
        // A batch counts as accepted when res equals the total number of receivers across all
        // orders in the request and is not zero. Example: two orders with 3 and 2 receivers need
        // res 5. Then every id in uploadedRealNameIds is marked. Otherwise the single-record chain
        // starts, unless it is already running.
        realNameClient = new HttpTask2<UploadRealNameReq, UploadRealNameRes>(this.context) {
            @Override
            public boolean isShowLoading() {
                return false;
            }

            @Override
            public void onTrueMsg(UploadRealNameReq req, UploadRealNameRes res) {
                if (res.isSuccess() && CommonUtils2.notNull(res.getBody())) {
                    UploadRealNameRes.UploadRealNameResBean body = res.getBody();
                    if (body != null && body.isResult() && body.getData() != null) {
                        int receiverCount = 0;
                        for (UploadRealNameReq.UploadRealNameReqBean.OrdersBean bean : req.getData().getOrders()) {
                            receiverCount = bean.getReceiver().size() + receiverCount;
                        }
                        if (body.getData().getRes() == receiverCount && body.getData().getRes() != 0) {
                            realNameDao.updateState(uploadedRealNameIds);
                            refreshNotUploadCount();
                            LogUtils2.d("real_name", "上传实名数据成功！");
                        } else {
                            if (!singleRealNameRunning) {
                                // The fallback walks singleRealNameModels, which doUpload filled
                                // with the same records as realNameModels. Each one is then sent
                                // alone and gets its own state, 1 or -1.
                                uploadSingleRealName();
                            }
                            LogUtils2.d("real_name", "上传实名数据失败！");
                        }
                    } else {
                        LogUtils2.d("real_name", "上传实名数据失败！");
                    }
                }
                CommonUtils2.setIsUploading(false);
                // Every outcome continues with the next batch of up to 50 while realNameModels
                // still holds records; ids are cleared first so the next success marks only that
                // batch.
                if (realNameModels.size() > 0) {
                    uploadedRealNameIds.clear();
                    uploadRealNames();
                }
            }

            @Override
            public void onFalseMsg(UploadRealNameReq req, UploadRealNameRes res) {
                CommonUtils2.setIsUploading(false);
                if (realNameModels.size() > 0) {
                    uploadedRealNameIds.clear();
                    uploadRealNames();
                }
                LogUtils2.d("real_name", "上传实名数据False！");
            }

            @Override
            public void onErrorMsg(UploadRealNameReq req) {
                super.onErrorMsg(req);
                CommonUtils2.setIsUploading(false);
                if (realNameModels.size() > 0) {
                    uploadedRealNameIds.clear();
                    uploadRealNames();
                }
                LogUtils2.d("real_name", "上传实名数据Eroor！");
            }
        };
        // Sends singleRealNameModels one record at a time, setting state 1 when res equals the
        // receiver count and is not zero, and -1 otherwise. The head is removed only here, after
        // the reply. A false or error reply stops the chain with running set to false, so a later
        // batch failure can restart it from the same head record.
        singleRealNameClient = new HttpTask2<UploadRealNameReq, UploadRealNameRes>(this.context) {
            @Override
            public boolean isShowLoading() {
                return false;
            }

            @Override
            public void onTrueMsg(UploadRealNameReq req, UploadRealNameRes res) {
                if (res.isSuccess() && CommonUtils2.notNull(res.getBody())) {
                    UploadRealNameRes.UploadRealNameResBean body = res.getBody();
                    if (body != null && body.isResult() && body.getData() != null) {
                        int successCount = body.getData().getRes();
                        int receiverCount = 0;
                        for (UploadRealNameReq.UploadRealNameReqBean.OrdersBean bean : req.getData().getOrders()) {
                            receiverCount = bean.getReceiver().size() + receiverCount;
                        }
                        if (receiverCount == successCount && successCount != 0) {
                            realNameDao.updateState(singleRealNameId, 1);
                        } else {
                            realNameDao.updateState(singleRealNameId, -1);
                        }
                        refreshNotUploadCount();
                    }
                }
                if (singleRealNameModels.size() > 0) {
                    singleRealNameModels.remove(0);
                    singleRealNameId = 0;
                    uploadSingleRealName();
                }
                // Checked after the recursive send, so the flag is cleared only once the last
                // record has been removed and no request is outstanding from this chain.
                if (singleRealNameModels.isEmpty()) {
                    singleRealNameRunning = false;
                    CommonUtils2.setIsUploading(false);
                }
            }

            @Override
            public void onFalseMsg(UploadRealNameReq req, UploadRealNameRes res) {
                singleRealNameRunning = false;
                CommonUtils2.setIsUploading(false);
                LogUtils2.d("signle_real_name", "上传实名数据False！");
            }

            @Override
            public void onErrorMsg(UploadRealNameReq req) {
                super.onErrorMsg(req);
                singleRealNameRunning = false;
                CommonUtils2.setIsUploading(false);
                LogUtils2.d("signle_real_name", "上传实名数据Eroor！");
            }
        };
        // On a true result, marks the record with the in-flight mail number as uploaded, then
        // sends the next image while any remain. The head was removed at send time, so a rejected
        // image is not retried in this run.
        interiorImageClient = new HttpTask2<UploadRealNameImageReq, UploadRealNameImageRes>(this.context) {
            @Override
            public void onTrueMsg(UploadRealNameImageReq req, UploadRealNameImageRes res) {
                if (res.isSuccess() && CommonUtils2.notNull(res.getBody())) {
                    UploadRealNameImageRes.UploadRealNameImageResBean body = res.getBody();
                    if (body != null && body.isResult()) {
                        interiorTempDao.upDateUploadState(interiorMailNo);
                        LogUtils2.d("real_name", "上传验视内件图片成功！");
                    } else {
                        LogUtils2.d("real_name", "上传验视内件图片失败！");
                    }
                }
                if (interiorTempInfos.size() > 0) {
                    uploadInteriorImage();
                }
                CommonUtils2.setIsUploading(false);
            }

            @Override
            public void onFalseMsg(UploadRealNameImageReq req, UploadRealNameImageRes res) {
                super.onFalseMsg(req, res);
                CommonUtils2.setIsUploading(false);
                LogUtils2.d("real_name", "上传验视内件图片false！");
            }

            @Override
            public void onErrorMsg(UploadRealNameImageReq req) {
                super.onErrorMsg(req);
                CommonUtils2.setIsUploading(false);
                LogUtils2.d("real_name", "上传验视内件图片error！");
            }
        };
        // All GPS strings go in one request. When the body result is true, rows are stamped with
        // the current date only if res equals gpsModels.size(), and deleteScanGpsInfoModels runs
        // afterwards in either case.
        gpsAddressClient = new HttpTask2<GetGPSAddressInfoReq, GetGPSAddressInfoRes>(this.context) {
            @Override
            public boolean isShowLoading() {
                return false;
            }

            @Override
            public void onTrueMsg(GetGPSAddressInfoReq req, GetGPSAddressInfoRes res) {
                if (res.isSuccess() && CommonUtils2.notNull(res.getBody())) {
                    GetGPSAddressInfoRes.GetGPSAddressInfoResponse body = res.getBody();
                    if (body.isResult() && CommonUtils2.notNull(body.getData())) {
                        if (body.getData().getRes() == gpsModels.size()) {
                            String currentDate = DateUtils.getCurrentDate(DateUtils.DEFAULT_PATTERN);
                            if (scanGpsService.batchUpdateScanGPSInfoAsUploadSuccessful(gpsModels, currentDate)) {
                                ToastUtils.showToastDebug("上传当前位置数据成功！");
                            } else {
                                ToastUtils.showToastDebug("更新位置数据状态失败，稍后将重新上传");
                            }
                        }
                        scanGpsService.deleteScanGpsInfoModels();
                    } else {
                        ToastUtils.showToastDebug("上传当前位置数据失败！");
                    }
                }
                CommonUtils2.setIsUploading(false);
            }

            @Override
            public void onErrorMsg(GetGPSAddressInfoReq req) {
                ToastUtils.showToastSafe(UiMessages.networkRequestError);
                CommonUtils2.setIsUploading(false);
            }

            @Override
            public void onFalseMsg(GetGPSAddressInfoReq req, GetGPSAddressInfoRes res) {
                super.onFalseMsg(req, res);
                CommonUtils2.setIsUploading(false);
            }
        };
        realNameOrderClient = new HttpTask2<UploadRealNameOrderDataReq, UploadRealNameOrderDataRes>(this.context) {
            @Override
            public boolean isShowLoading() {
                return false;
            }

            @Override
            public void onTrueMsg(UploadRealNameOrderDataReq req, UploadRealNameOrderDataRes res) {
                // Stays false when the reply is unsuccessful or has no body, so that case moves on
                // to the next batch instead of switching to single-record mode.
                boolean rejected = false;
                if (res.isSuccess() && CommonUtils2.notNull(res.getBody())) {
                    UploadRealNameOrderDataRes.UploadRealNameOrderDataResponse body = res.getBody();
                    if (body != null && body.isResult()) {
                        List<UploadRealNameOrderDataReq.UploadRealNameOrderDataRequest.OrdersBean> orders = req.getData().getOrders();
                        // Every order in the request is marked uploaded. On a false result the
                        // batch is put back at the head of realNameOrderModels, and the remaining
                        // records are then sent one by one instead of in batches.
                        realNameOrderDao.updateIsUploadedByMailno(orders, 1);
                        refreshNotUploadCount();
                        LogUtils2.d("real_name", "上传实名订单数据成功！");
                    } else {
                        LogUtils2.d("real_name", "上传实名订单数据失败！");
                        rejected = true;
                    }
                }
                CommonUtils2.setIsUploading(false);
                if (rejected) {
                    // addAll at index 0 puts the rejected batch back in its original order ahead
                    // of the unsent records. Example: a rejected batch of 50 with 30 left gives 80
                    // records, which the single chain then walks one by one.
                    realNameOrderModels.addAll(0, uploadedOrderModels);
                    uploadSingleRealNameOrder();
                } else if (realNameOrderModels.size() > 0) {
                    uploadedOrderModels.clear();
                    uploadRealNameOrders();
                }
            }
        };
        // Marks the mail numbers of the single order sent as uploaded 1, or -1 on a false result,
        // then removes the head and sends the next. False and error replies only log, which ends
        // the chain with the head still queued.
        singleRealNameOrderClient = new HttpTask2<UploadRealNameOrderDataReq, UploadRealNameOrderDataRes>(this.context) {
            @Override
            public boolean isShowLoading() {
                return false;
            }

            @Override
            public void onTrueMsg(UploadRealNameOrderDataReq req, UploadRealNameOrderDataRes res) {
                if (res.isSuccess() && CommonUtils2.notNull(res.getBody())) {
                    UploadRealNameOrderDataRes.UploadRealNameOrderDataResponse body = res.getBody();
                    List<UploadRealNameOrderDataReq.UploadRealNameOrderDataRequest.OrdersBean> orders = req.getData().getOrders();
                    if (body != null && body.isResult()) {
                        realNameOrderDao.updateIsUploadedByMailno(orders, 1);
                        refreshNotUploadCount();
                    } else {
                        realNameOrderDao.updateIsUploadedByMailno(orders, -1);
                    }
                }
                if (realNameOrderModels.size() > 0) {
                    // The head is removed only now, because uploadSingleRealNameOrder reads it
                    // without removing it.
                    realNameOrderModels.remove(0);
                    singleRealNameId = 0;
                    uploadSingleRealNameOrder();
                }
            }

            @Override
            public void onFalseMsg(UploadRealNameOrderDataReq req, UploadRealNameOrderDataRes res) {
                LogUtils2.d("signle_real_name", "上传实名数据False！");
            }

            @Override
            public void onErrorMsg(UploadRealNameOrderDataReq req) {
                super.onErrorMsg(req);
                LogUtils2.d("signle_real_name", "上传实名数据Eroor！");
            }
        };
        this.context = context;
        currentUser = CommonUtils2.getCurrentUser();
        signStreamDao = new SignStreamModelDao(context);
        scanInfoDao = new ScanInfoDao(context);
        receiveScanService = new ReceiveScanService(this.context);
        scanGpsService = new ScanGPSInfoService(this.context);
        receiveInfoDao = new ReceiveInfoNewDao();
        realNameOrderDao = new RealNameOrderDataDao();
        realNameDao = new RealNameDao();
        interiorTempDao = new InspectInteriorTempDao();
        addressService = new CustomerAddressService(this.context);
        signListServer = new SignListServer(this.context);
        orderReceiveService = new OrderReceiveService(context);

    }

    /**
     * Reports the device position when it has changed or gone stale. The latest fix is read from a
     * preference as pipe-separated values, with default "0.0|0.0|0.0| ". If no position or time
     * was recorded yet, it reports at once. Otherwise it reports when CoordinateUtil.getDistance
     * exceeds 10.0 or 1,800,000 ms (30 minutes) have passed. Example: last report 31 minutes ago,
     * distance 5, so the time rule reports.
     */
    public void uploadUserGpsInfo() {
        String gpsNow = SharedPrefs.getInstance().getValue(gps, "");
        String gpsBeforeValue = SharedPrefs.getInstance().getValue("gps_location_baidu", "0.0|0.0|0.0| ");
        String gpsBeforeTime = PreferenceUtils.readShaPre(CommonUtils2.getCurrentUser().getMobile(), gpsUpdateTime, "");
        if (!StringUtils2.isEmpty(gpsBeforeValue)) {
            // Covers the first run for this user: with no recorded position or time there is
            // nothing to compare, so the latest fix is sent directly.
            if (gpsBeforeValue.split("\\|").length > 0 && ("".equals(gpsNow) || "".equals(gpsBeforeTime))) {
                UploadPosReqInfo(gpsBeforeValue.split("\\|"));
            }
            // Parsing failures, from non-numeric coordinates or an empty time string reaching
            // Long.parseLong, are caught here, so the method never throws to its caller.
            try {
                if (!StringUtils2.isEmpty(gpsBeforeValue) && gpsBeforeValue.split("\\|").length > 0 && !StringUtils2.isEmpty(gpsNow) && gpsNow.split(",").length > 0) {
                    String[] gpsBeforeValues = gpsBeforeValue.split("\\|");
                    String[] gpsNows = gpsNow.split(",");
                    if (10.0 < CoordinateUtil.getDistance(Double.parseDouble(gpsBeforeValues[0]), Double.parseDouble(gpsBeforeValues[1]),
                            Double.parseDouble(gpsNows[0]), Double.parseDouble(gpsNows[1]))) {
                        UploadPosReqInfo(gpsBeforeValues);
                    } else if (1800000L <= System.currentTimeMillis() - Long.parseLong(gpsBeforeTime)) {
                        UploadPosReqInfo(gpsBeforeValues);
                    }

                    // Uses the same distance with a larger threshold; beyond 500 an "upMap500"
                    // event is posted on EventBus for subscribers, independently of the report
                    // decision.
                    if (500 < CoordinateUtil.getDistance(Double.parseDouble(gpsBeforeValues[0]), Double.parseDouble(gpsBeforeValues[1]),
                            Double.parseDouble(gpsNows[0]), Double.parseDouble(gpsNows[1]))) {
                        TitledContent titledContent = new TitledContent("upMap500", "");
                        EventBus.getDefault().post(titledContent);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Needs at least three fields and sends the first three. The sent position and the current
     * time are stored right after the asynchronous send, before any reply, so a failed request
     * still counts as the last report for the next distance and time checks.
     */
    public void UploadPosReqInfo(String[] gpsBeforeValues) {
        if (CommonUtils2.notNull(gpsBeforeValues) && 2 < gpsBeforeValues.length) {
            UploadPosReq req = new UploadPosReq();
            req.setData(new UploadPosReq.UploadPosRequest(currentUser.getEmpid(), currentUser.getCompany(), currentUser.getMobile(), gpsBeforeValues[0], gpsBeforeValues[1], gpsBeforeValues[2]));
            LogUtils2.i("GPS", currentUser.getEmpid() + "...." + currentUser.getCompany() + "...." + currentUser.getMobile() + "...." + gpsBeforeValues[0] + "...." + gpsBeforeValues[1] + "...." + gpsBeforeValues[2]);
            posClient.sendPostStringAsyncRequest("C019", req, true);
            SharedPrefs.getInstance().setValue(gps, gpsBeforeValues[0] + "," + gpsBeforeValues[1] + "," + gpsBeforeValues[2]);
            PreferenceUtils.writeShaPre(currentUser.getMobile(), gpsUpdateTime, String.valueOf(System.currentTimeMillis()));

        }
    }

    /**
     * Function: 查询并上传所有未上传的数据
     */

    public void doUpload() {

        // Set first so that other code sees a scan upload in progress; it is cleared on the early
        // return below or when uploadScanBatch runs out of batches.
        CommonUtils2.setIsUploadingScanModel(true);
        // With the isPhoto preference set, GPS points, scans, images, real-name data and interior
        // images are not reloaded, and those lists keep whatever an earlier call left in them.
        if (!SharedPrefs.getInstance().getBooleanValue(SharedPrefs.PrefKeys.isPhoto, false)) {
            if (gpsModels == null) {
                gpsModels = new ArrayList<>();
            }
            gpsModels.clear();
            List<ScanGPSInfoModel> scanGPSInfoModels = scanGpsService.queryScanGPSInfoWithoutUpload();
            if (scanGPSInfoModels != null) {
                gpsModels.addAll(scanGPSInfoModels);
            }

        }

        if (realNameDao == null) {
            realNameDao = new RealNameDao();
        }

        if (scanInfoDao == null) {
            scanInfoDao = new ScanInfoDao(context);
        }
        if (receiveInfoDao == null) {
            receiveInfoDao = new ReceiveInfoNewDao();
        }

        // These two queries serve only the emptiness test below; the real-name queues are refilled
        // separately further down.
        List<RealNameOrderDataModel> uploadOrderModels = realNameOrderDao.selectAllNotUploadRealNameData();
        List<RealNameModel> allNotUploadModels = realNameDao.getAllNotUploadModel();
        if (gpsModels == null) {
            gpsModels = new ArrayList<>();
        }
        feeModels.clear();
        // The list is replaced by a new query result, so clear() only empties the list from the
        // previous call.
        feeModels = UpLoadFeeDao.QuryAllInfoByTag("0");
        // Returns early only when scans, GPS points, real-name records, real-name orders and fees
        // are all empty; pending receive, interior-image and feedback records are not part of this
        // test.
        if (scanInfoDao.queryScanNoUploadNum() == 0 && gpsModels.size() == 0 && allNotUploadModels.size() == 0 && uploadOrderModels.size() == 0 && feeModels.size() == 0) {
            CommonUtils2.setIsUploadingScanModel(false);
            return;
        } else {
            if (scanModels == null) {
                scanModels = new ArrayList<>();
            }
            if (imageScanModels == null) {
                imageScanModels = new ArrayList<>();
            }
            if (receiveModels == null) {
                receiveModels = new ArrayList<>();
            }
            if (realNameOrderModels == null) {
                realNameOrderModels = new ArrayList<>();
            }

            if (realNameModels == null) {
                realNameModels = new ArrayList<>();
            }

            if (interiorTempInfos == null) {
                interiorTempInfos = new ArrayList<>();
            }

            if (!SharedPrefs.getInstance().getBooleanValue(SharedPrefs.PrefKeys.isPhoto, false)) {
                scanModels.clear();
                List<ScanModel> scanModels1 = scanInfoDao.queryScanUploadStatus(0);
                if (scanModels1 != null) {
                    scanModels.addAll(scanModels1);
                }
                imageScanModels.clear();
                List<ScanModel> scanModels2 = scanInfoDao.queryScanUploadStatusImg(1);
                if (scanModels2 != null) {
                    imageScanModels.addAll(scanModels2);
                }


                receiveModels.clear();
                List<ReceiveModel> receiveModels1 = receiveInfoDao.queryRealReceiveListByOrderFromAndIsRecorded("real_name", 0, currentUser.getMobile());
                if (receiveModels1 != null) {
                    receiveModels.addAll(receiveModels1);
                }

                realNameOrderModels.clear();
                List<RealNameOrderDataModel> uploadOrderModels1 = realNameOrderDao.queryModelByIsUploaded(0);

                if (uploadOrderModels1 != null) {
                    realNameOrderModels.addAll(uploadOrderModels1);
                }


                realNameModels.clear();
                singleRealNameModels.clear();
                oldRealNameModels.clear();
                // Sorts pending records three ways: incomplete ones are deleted, ones with a check
                // method go to both the batch and single queues, and ones without go to the
                // old-style queue.
                List<RealNameModel> notUploadRealNames = realNameDao.getAllNotUploadModel();
                if (notUploadRealNames != null) {
                    //用户名、手机号、身份证号、收件人、运单号字段不可为空
                    for (RealNameModel model : notUploadRealNames) {
                        if (isIncompleteRealName(model)) {
                            realNameDao.delete(model);
                            ToastUtils.showToastDebug("存在空的字段");
                        } else {
                            if (model.getCheck_method() != null) {
                                realNameModels.add(model);
                                singleRealNameModels.add(model);
                            } else {
                                oldRealNameModels.add(model);
                            }
                        }
                    }
                }


                interiorTempInfos.clear();
                List<InspectInteriorTempInfo> notUploadInteriorInfos = interiorTempDao.getAllNotUploadModel();
                if (notUploadInteriorInfos != null) {
                    interiorTempInfos.addAll(notUploadInteriorInfos);
                }
            }

            // Built once per doUpload and reused by every scan batch in the chain, so all batches
            // carry the same user credentials.
            header = new RequestHeader("4.0", currentUser.getCompany(), currentUser.getEmpid(),
                    currentUser.getPass(), currentUser.getDev1(),
                    currentUser.getDev2());

            if (scanInfos == null) {
                scanInfos = new ArrayList<>();
            }

            if (scanStrings == null) {
                scanStrings = new ArrayList<>();
            }

            if (gpsStrings == null) {
                gpsStrings = new ArrayList<>();
            }
            scanInfos.clear();
            scanStrings.clear();
            gpsStrings.clear();
            for (ScanGPSInfoModel uploadGPSInfo : gpsModels) {
                gpsStrings.add(uploadGPSInfo.toString());
            }

            // scanInfos is filled in scanModels order, so position i in scanInfos is
            // scanModels.get(i); collectUploadedScans depends on this to map accepted batch
            // positions back to rows.
            for (ScanModel uploadInfo : scanModels) {
                scanInfos.add(uploadInfo.toString());
                shipIds.add(uploadInfo.getShipID());
            }
            SignStreamModel uploadImgInfo;

            // An image string is built only when the model has a picture, a ship id and a stored
            // sign-stream row; others are skipped and remain pending.
            for (ScanModel uploadInfo : imageScanModels) {
                if (uploadInfo != null && !StringUtils2.isEmpty(uploadInfo.getScanPic()) && !StringUtils2.isEmpty(uploadInfo.getShipID())) {
                    uploadImgInfo = signStreamDao.querySignStreamInfo(uploadInfo.getShipID());
                    if (uploadImgInfo != null) {
                        String picStream = uploadImgInfo.getPicStream();
                        String IDcardStream = uploadImgInfo.getIDcardStream();
                        // 去掉字段中的分隔符 |
                        if (null != uploadInfo) {
                            // Pipes are stripped from free-text fields because the pipe separates
                            // fields in the image string and uploadScanImage splits on it; a stray
                            // pipe would shift field 9.
                            if (null != uploadInfo.getRmkInf() && uploadInfo.getRmkInf().contains("|")) {
                                uploadInfo.setRmkInf(uploadInfo.getRmkInf().replaceAll("\\|", ""));
                            }
                            if (null != uploadInfo.getCustName() && uploadInfo.getCustName().contains("|")) {
                                uploadInfo.setCustName(uploadInfo.getCustName().replaceAll("\\|", ""));
                            }
                            if (null != uploadInfo.getUDF1() && uploadInfo.getUDF1().contains("|")) {
                                uploadInfo.setUDF1(uploadInfo.getUDF1().replaceAll("\\|", ""));
                            }
                        }
                        // 实名扫描--
                        if (14 == uploadInfo.getScanType() && "SHIMING".equalsIgnoreCase(uploadInfo.getUDF1())) {
                            String scanInfos = uploadInfo.getBtchID() + "|"
                                    + uploadInfo.getShipID() + "|||"
                                    + uploadInfo.getScanSite() + "|"
                                    + uploadInfo.getNxtScanSite() + "|"
                                    + uploadInfo.getCustName() + "|"
                                    + uploadInfo.getScanEmp() + "||"
                                    + uploadInfo.getScanType() + "|"
                                    + uploadInfo.getScanTime() + "|"
                                    + picStream + "|"
                                    + IDcardStream;

                            // Line breaks are removed so each record stays a single line inside
                            // the request.
                            String scanInfosReplace = scanInfos.replace("\n", "");
                            scanInfos = scanInfosReplace.replace("\r", "");
                            scanInfos = scanInfos.replace("\r\n", "");
                            scanStrings.add(scanInfos);//实名扫描 --
                        }else{
                            String scanInfos = uploadInfo.getBtchID() + "|"
                                    + uploadInfo.getShipID() + "|"
                                    + uploadInfo.getRmkID() + "|"
                                    + uploadInfo.getRmkInf() + "|"
                                    + uploadInfo.getScanSite() + "|"
                                    + uploadInfo.getNxtScanSite() + "|"
                                    + uploadInfo.getCustName() + "|"
                                    + uploadInfo.getScanEmp() + "||"
                                    + uploadInfo.getScanType() + "|"
                                    + uploadInfo.getScanTime() + "|"
                                    + picStream + "|"
                                    + IDcardStream;

                            String scanInfosReplace = scanInfos.replace("\n", "");
                            scanInfos = scanInfosReplace.replace("\r", "");
                            scanInfos = scanInfos.replace("\r\n", "");
                            scanStrings.add(scanInfos);
                        }
                    }
                }
            }

            // 执行批量上传任务
            uploadScanBatch();
            // Each call sends only the first request of its queue; the rest go out from the client
            // callbacks, so doUpload returns without waiting for any reply.
            uploadScanImage();
            uploadRealNameLan();
            uploadRealNames();
            uploadOldRealName();
            uploadInteriorImage();
            uploadGpsAddress();
            uploadFees(feeModels);
            uploadFeedbackPrints();
            uploadRealNameOrders();
        }

    }

    /**
     * Separate from doUpload: sends customer addresses and then tags, each as a single request
     * without a follow-up chain.
     */
    public void uploadTagAndCusInfo() {
        uploadAddresses();
        uploadTags();
    }

    /**
     * Function: 上传反馈打印信息
     */

    private void uploadFeedbackPrints() {
        // One request per record with feedback "0", each with type "0"; the feedback callback
        // flips each record to "1" when the server confirms it.
        List<ReceiveModel> modelList = receiveInfoDao.findByIsFeedback(currentUser.getMobile(), "0");
        if (!ListUtils2.isEmpty(modelList)) {
            for (int i = 0; i < modelList.size(); i++) {
                sendFeedbackPrint(modelList.get(i).getOrderID(), modelList.get(i).getMailNo(), "0");
            }

        }
    }

    /**
     * Records without an order id are skipped and stay pending; the print time is the moment of
     * sending, not of printing.
     */
    private void sendFeedbackPrint(String orderid, String mailNo, String type) {
        LogUtils2.i("feedBackPrintStatus", orderid);
        if (!StringUtils2.isEmpty(orderid)) {
            String createTime = DateUtils.getCurrentDate(DateUtils.DEFAULT_PATTERN);
            NewFeedBackPrintReq.OrdersEntity ordersEntity = new NewFeedBackPrintReq.OrdersEntity();
            ordersEntity.setOrder_id(orderid);
            ordersEntity.setMailno(mailNo);
            ordersEntity.setType(type);
            ordersEntity.setPrint_time(createTime);
            List<NewFeedBackPrintReq.OrdersEntity> orders = new ArrayList<>();
            orders.add(ordersEntity);
            NewFeedBackPrintReq newFeedBackPrintReq = new NewFeedBackPrintReq();
            newFeedBackPrintReq.setData(new NewFeedBackPrintReq.NewFeedBackPrintRequest(orders));
            feedbackClient.sendPostStringAsyncRequest("C282", newFeedBackPrintReq, true);
        }
    }

    /**
     * Function: 上传标签信息
     */

    private void uploadTags() {
        // Each tag is sent with its id, text and the address ids of its linked customers, all in
        // one request; the callback uses tagModels to mark them.
        tagModels = TagDao.getInstance().findTagModelByIsRecorded(currentUser.getMobile(), "0");
        if (!ListUtils2.isEmpty(tagModels)) {
            tagBeans.clear();
            for (TagModel tagModel : tagModels) {
                BatchUploadTagInfoReq.BatchUploadTagInfoRequest.DataBean uploadTagBean = new BatchUploadTagInfoReq.BatchUploadTagInfoRequest.DataBean();
                uploadTagBean.setCompany(currentUser.getCompany());
                uploadTagBean.setId(tagModel.getTagId());
                uploadTagBean.setMobile(currentUser.getMobile());
                uploadTagBean.setTag(tagModel.getTag());
                List<CustomerAddressModel> customers = UserAndTagRelationDao.getInstance().findCustomerListByTagId(tagModel.getTagId(), currentUser.getMobile());
                uploadTagBean.setCustomer(buildCustomerBeans(customers));
                tagBeans.add(uploadTagBean);
            }

            BatchUploadTagInfoReq tagInfoReq = new BatchUploadTagInfoReq();
            BatchUploadTagInfoReq.BatchUploadTagInfoRequest tagInfoRequest = new BatchUploadTagInfoReq.BatchUploadTagInfoRequest();
            tagInfoRequest.setData(tagBeans);
            tagInfoReq.setData(tagInfoRequest);
            tagClient.sendPostStringAsyncRequest("C275", tagInfoReq, true);
        }
    }

    /**
     * Maps each customer's address id to custid; an empty list gives an empty customer list for
     * the tag.
     */
    private List<BatchUploadTagInfoReq.BatchUploadTagInfoRequest.DataBean.CustomerBean> buildCustomerBeans(List<CustomerAddressModel> cusModels) {
        List<BatchUploadTagInfoReq.BatchUploadTagInfoRequest.DataBean.CustomerBean> customerBeans = new ArrayList<>();
        customerBeans.clear();
        for (CustomerAddressModel customerAddressModel : cusModels) {
            BatchUploadTagInfoReq.BatchUploadTagInfoRequest.DataBean.CustomerBean customerBean = new BatchUploadTagInfoReq.BatchUploadTagInfoRequest.DataBean.CustomerBean();
            customerBean.setCustid(customerAddressModel.getAddrID());
            customerBeans.add(customerBean);
        }
        return customerBeans;
    }

    /**
     * Reused request list for the address upload, cleared by uploadAddresses before each build.
     */
    List<BatchUploadAddressInfoReq.BatchUploadAddressInfoRequest.DataBean> addressBeans = new ArrayList<>();

    /**
     * Function: 上传客户地址
     */
    private void uploadAddresses() {
        // Sends all addresses with recorded status "0" in one request; status and user fields
        // become addressType and user in the request.
        List<CustomerAddressModel> addressModels = addressService.findAddModelByIsRecorded("0");
        if (!ListUtils2.isEmpty(addressModels)) {
            addressBeans.clear();
            for (CustomerAddressModel customerAddressModel : addressModels) {
                BatchUploadAddressInfoReq.BatchUploadAddressInfoRequest.DataBean dataBean = new BatchUploadAddressInfoReq.BatchUploadAddressInfoRequest.DataBean();
                dataBean.setId(customerAddressModel.getAddrID());
                dataBean.setMobile(currentUser.getMobile());
                dataBean.setCompany(currentUser.getCompany());
                dataBean.setUser(currentUser.getEmpid());
                dataBean.setAddressType(customerAddressModel.getStatus());
                dataBean.setName(customerAddressModel.getName());
                dataBean.setPhone(customerAddressModel.getPhone());
                dataBean.setCity(customerAddressModel.getCity());
                dataBean.setAddress(customerAddressModel.getAddress());
                dataBean.setCompanyName(customerAddressModel.getCompanyName());
                dataBean.setSex(customerAddressModel.getSex());
                dataBean.setHeadColor(customerAddressModel.getHeadColor());
                addressBeans.add(dataBean);
            }

            BatchUploadAddressInfoReq addressInfoReq = new BatchUploadAddressInfoReq();
            BatchUploadAddressInfoReq.BatchUploadAddressInfoRequest addressInfoRequest = new BatchUploadAddressInfoReq.BatchUploadAddressInfoRequest();
            addressInfoRequest.setData(addressBeans);
            addressInfoReq.setData(addressInfoRequest);
            addressClient.sendPostStringAsyncRequest("C274", addressInfoReq, true);
        }
    }

    /**
     * Sends the head of the old-style queue. If any required field, including the user's pass and
     * device value, is empty, the record is deleted without sending; no callback follows, so the
     * rest of the queue waits for the next doUpload.
     */
    private void uploadOldRealName() {
        if (!ListUtils2.isEmpty(oldRealNameModels)) {
            RealNameModel model = oldRealNameModels.get(0);
            if (StringUtils2.isEmpty(model.getId_card(),
                    model.getLoginAccount(),
                    model.getSex(),
                    model.getBirthday(),
                    model.getUser(),
                    model.getCompany(),
                    CommonUtils2.getCurrentUser().getPass(),
                    CommonUtils2.getCurrentUser().getDev1(),
                    model.getScan_time(),
                    model.getName(),
                    model.getMailnos())) {
                realNameDao.delete(model);
                ToastUtils.showToastDebug("存在空的字段");
            } else {
                CommonUtils2.setIsUploading(true);
                // Stored so the callback updates the row that was actually sent.
                realNameId = model.getId();
                UploadOldRealNameReq req = new UploadOldRealNameReq();
                UploadOldRealNameReq.UploadOldRealNameReqBean bean = realNameDao.initOldReqBean(model);
                req.setData(bean);
                oldRealNameClient.sendPostStringAsyncRequest("C281", req, true);
            }

        }
    }

    /**
     * Sends every pending fee in one request, built by fastjson from the list's toString text. The
     * uploading flag is set after the send, and the fee callbacks clear it.
     */
    private void uploadFees(List<UpLoadFeeModel> feeModels) {
        if (!ListUtils2.isEmpty(feeModels)) {
            List<String> orders = JSON.parseArray(feeModels.toString(), String.class);
            UploadFeeinfoReq req = new UploadFeeinfoReq();
            UploadFeeinfoReq.UploadFeeinfoRequest feeBean = new UploadFeeinfoReq.UploadFeeinfoRequest("2.0",
                    currentUser.getCompany(),
                    currentUser.getEmpid(),
                    currentUser.getMobile(),
                    currentUser.getDev1(), orders

            );
            LogUtils2.i("uploadfee....", orders.get(0));
            req.setData(feeBean);
            feeClient.sendPostStringAsyncRequest("C252", req, true);
            CommonUtils2.setIsUploading(true);
        }
    }

    /**
     * Function: 上传运单实名信息lan
     */
    private void uploadRealNameLan() {
        // Sends at most 10000 receive records per request. With 10000 or fewer, all are processed
        // and the list is cleared. Otherwise the first 10000 are removed and the rest wait for the
        // callback. Example: 25000 pending gives requests of 10000, 10000 and 5000.
        if (!ListUtils2.isEmpty(receiveModels)) {
            GetRealNameLanReq lanreq = new GetRealNameLanReq();
            GetRealNameLanReq.GetRealNameLanRequest realNameRequest = new GetRealNameLanReq.GetRealNameLanRequest();
            realNameRequest.setMobile(CommonUtils2.getCurrentUser().getMobile());
            realNameRequest.setEntry_company(CommonUtils2.getCurrentUser().getCompany());
            realNameRequest.setEntry_man(CommonUtils2.getCurrentUser().getEmpid());
            List<GetRealNameLanReq.GetRealNameLanRequest.OrdersBean> ordersBeans = new ArrayList<>();
            if (receiveModels.size() <= 10000) {
                for (ReceiveModel uploadRelNameInfo : receiveModels) {
                    currentMailNo = uploadRelNameInfo.getMailNo();
                    // A record without a mail number is deleted from the database, and the toast
                    // shows the delete result; records whose bean cannot be built are reported and
                    // left out of the request.
                    if (StringUtils2.isEmpty(currentMailNo)) {
                        ToastUtils.showToastDebug("运单号为空" + receiveInfoDao.delete(uploadRelNameInfo));
                    } else {
                        GetRealNameLanReq.GetRealNameLanRequest.OrdersBean bean = RealNameInfoBuilder.uploadSenderInfoAndReceiverInfo(context, receiveInfoDao, currentMailNo, currentUser.getMobile());
                        if (bean == null) {
                            ToastUtils.showToastSafe(uploadRelNameInfo.getMailNo() + "寄件人或收件人地址信息有误");
                        } else {
                            ordersBeans.add(bean);
                        }
                    }
                }
                receiveModels.clear();
            } else {
                int i = 0;
                for (i = 0; i < 10000; i++) {
                    ReceiveModel uploadRelNameInfo = receiveModels.remove(0);
                    currentMailNo = uploadRelNameInfo.getMailNo();
                    if (StringUtils2.isEmpty(currentMailNo)) {
                        ToastUtils.showToastDebug("运单号为空" + receiveInfoDao.delete(uploadRelNameInfo));
                    } else {
                        GetRealNameLanReq.GetRealNameLanRequest.OrdersBean bean = RealNameInfoBuilder.uploadSenderInfoAndReceiverInfo(context, receiveInfoDao, currentMailNo, currentUser.getMobile());
                        if (bean == null) {
                            ToastUtils.showToastSafe(uploadRelNameInfo.getMailNo() + "寄件人或收件人地址信息有误");
                        } else {
                            ordersBeans.add(bean);
                        }
                    }
                }
            }
            realNameRequest.setOrders(ordersBeans);
            lanreq.setData(realNameRequest);
            CommonUtils2.setIsUploading(true);
            realNameLanClient.sendPostStringAsyncRequest("C257", lanreq, true);

        }
    }

    /**
     * Position in scanInfos of the next string to send; advanced by fillScanBatch and reset to 0
     * when the chain ends.
     */
    private int scanOffset = 0;
    /**
     * Strings of the batch in flight, and their positions in scanInfos (and therefore in
     * scanModels), used by the scan callback.
     */
    private List<String> batchScanInfos = new ArrayList<>();
    private List<Integer> batchScanIndexes = new ArrayList<>();

    /**
     * Function: 上传批量信息
     */
    private void uploadScanBatch() {
        // Sends the next batch while unsent strings remain; otherwise ends the chain by clearing
        // the scan-uploading flag and resetting the offset.
        if (scanOffset < scanInfos.size()) {
            fillScanBatch();
            BatchUploadScanInfoReq scanReq = new BatchUploadScanInfoReq();
            scanReq.setData(new BatchUploadScanInfoReq.BatchUploadScanInfoRequest(header, batchScanInfos));
            scanClient.sendPostStringAsyncRequest("C037", scanReq, true);
        } else {
            CommonUtils2.setIsUploadingScanModel(false);
            scanOffset = 0;
        }
    }

    /**
     * 填充一批扫描信息待上传
     */
    private void fillScanBatch() {
        // Takes up to 50 strings from scanOffset on, recording each position. Example: 120 strings
        // give batches at positions 0–49, 50–99 and 100–119.
        batchScanInfos.clear();
        batchScanIndexes.clear();
        if (scanInfos.size() - scanOffset > 50) {
            for (int i = 0; i < 50; i++) {
                batchScanInfos.add(scanInfos.get(scanOffset));
                batchScanIndexes.add(scanOffset);
                scanOffset++;
            }
        } else {
            while (scanOffset < scanInfos.size()) {
                batchScanInfos.add(scanInfos.get(scanOffset));
                batchScanIndexes.add(scanOffset);
                scanOffset++;
            }
        }
    }

    /**
     * Rebuilds the rows of the batch in flight from the recorded positions; relies on scanInfos
     * and scanModels being in the same order.
     */
    private void collectUploadedScans(List<ScanModel> successUploadItems) {
        for (Integer index : batchScanIndexes) {
            successUploadItems.add(scanModels.get(index));
        }
    }

    /**
     * Function: 上传扫描签收图片
     */
    private void uploadScanImage() {
        // Sends the first image string alone. Field 1 and field 9 are parsed first so the callback
        // knows which scan to mark. The string is removed from scanStrings right after sending, so
        // each string is attempted once per run.
        if (imageScanStrings == null) {
            imageScanStrings = new ArrayList<>();
        }
        imageScanStrings.clear();
        if (!ListUtils2.isEmpty(scanStrings)) {
            curShipId = "";
            curImageMailNo = "";
            String scanInfosSingle = scanStrings.get(0);
            String[] scanInfoSplits = scanInfosSingle.split("\\|");
            // Index 9 exists only when the split yields at least ten fields; with fewer, both
            // current values stay "" and the callback skips the status update.
            if (9 < scanInfoSplits.length) {
                curShipId = scanInfoSplits[1];
                curImageMailNo = scanInfoSplits[9];
                LogUtils2.i("upload...", curImageMailNo);
            }
            imageScanStrings.add(scanInfosSingle);
            GetBatchupLoadimgeinfoReq imagereq = new GetBatchupLoadimgeinfoReq();
            GetBatchupLoadimgeinfoReq.GetBatchupLoadimgeinfoRequest scanBatchRequest = new GetBatchupLoadimgeinfoReq.GetBatchupLoadimgeinfoRequest(
                    currentUser.getCompany(),
                    currentUser.getEmpid(),
                    currentUser.getPass(),
                    currentUser.getDev1(),
                    currentUser.getMobile(),
                    imageScanStrings
            );
            LogUtils2.i("upload....", scanInfosSingle);
            imagereq.setData(scanBatchRequest);
            imageClient.sendPostStringAsyncRequest("C100", imagereq, true);

            // 移除已发送的这条数据
            if (scanStrings.size() > 0) {
                scanStrings.remove(0);
            }
            CommonUtils2.setIsUploading(true);
        }
    }

    /**
     * Function: 上传实名信息
     */
    private void uploadRealNames() {
        // Sends up to 50 real-name records per request, removing them from the queue and recording
        // their ids. Example: 120 pending gives batches of 50, 50 and 20, each started from the
        // previous callback.
        if (!ListUtils2.isEmpty(realNameModels)) {
            UploadRealNameReq uploadRealNameReq = new UploadRealNameReq();
            UploadRealNameReq.UploadRealNameReqBean reqBean = new UploadRealNameReq.UploadRealNameReqBean();
            reqBean.setCompany(currentUser.getCompany());
            reqBean.setDevsn(currentUser.getDev1());
            reqBean.setMobile(currentUser.getMobile());
            reqBean.setPass(currentUser.getPass());
            reqBean.setUser(currentUser.getEmpid());
            List<UploadRealNameReq.UploadRealNameReqBean.OrdersBean> ordersBeans = new ArrayList<>();
            if (realNameModels.size() <= 50) {
                for (RealNameModel model : realNameModels) {
                    uploadedRealNameIds.add(model.getId());
                    ordersBeans.add(realNameDao.initReqBean(model));
                }
                realNameModels.clear();
            } else {
                for (int i = 0; i < 50; i++) {
                    RealNameModel model = realNameModels.get(0);
                    ordersBeans.add(realNameDao.initReqBean(model));
                    uploadedRealNameIds.add(model.getId());
                    realNameModels.remove(0);
                }
            }
            reqBean.setOrders(ordersBeans);
            uploadRealNameReq.setData(reqBean);
            CommonUtils2.setIsUploading(true);
            realNameClient.sendPostStringAsyncRequest("C239", uploadRealNameReq, true);
        }
    }

    /**
     * Passes the five fields that doUpload requires to StringUtils2.isEmpty; doUpload deletes the
     * record when this returns true.
     */
    private boolean isIncompleteRealName(RealNameModel model) {
        return StringUtils2.isEmpty(model.getId_card(),
                model.getLoginAccount(),
                model.getUser(),
                model.getName(),
                model.getMailnos());
    }

    /**
     * Function: 上传单个实名信息
     */
    private void uploadSingleRealName() {
        // Sends the head record without removing it; singleRealNameClient removes it after the
        // reply. Sets the running flag so batch failures do not start a second chain.
        if (!ListUtils2.isEmpty(singleRealNameModels)) {
            UploadRealNameReq uploadRealNameReq = new UploadRealNameReq();
            UploadRealNameReq.UploadRealNameReqBean reqBean = new UploadRealNameReq.UploadRealNameReqBean();
            reqBean.setCompany(currentUser.getCompany());
            reqBean.setDevsn(currentUser.getDev1());
            reqBean.setMobile(currentUser.getMobile());
            reqBean.setPass(currentUser.getPass());
            reqBean.setUser(currentUser.getEmpid());
            List<UploadRealNameReq.UploadRealNameReqBean.OrdersBean> ordersBeans = new ArrayList<>();
            RealNameModel model = singleRealNameModels.get(0);
            // 传入数据库的数据，存入实体类中
            ordersBeans.add(realNameDao.initReqBean(model));
            singleRealNameId = model.getId();
            singleRealNameRunning = true;
            reqBean.setOrders(ordersBeans);
            uploadRealNameReq.setData(reqBean);
            CommonUtils2.setIsUploading(true);
            singleRealNameClient.sendPostStringAsyncRequest("C239", uploadRealNameReq, true);
        }
    }

    /**
     * Function: 上传验视内件信息
     */
    private void uploadInteriorImage() {
        // Sends one interior-inspection image per request. The head is removed before sending, and
        // its mail number is kept in interiorMailNo for the callback.
        if (!ListUtils2.isEmpty(interiorTempInfos)) {
            UploadRealNameImageReq uploadInteriorReq = new UploadRealNameImageReq();
            UploadRealNameImageReq.UploadRealNameImageReqBean reqBean = new UploadRealNameImageReq.UploadRealNameImageReqBean();
            reqBean.setCompany(currentUser.getCompany());
            reqBean.setDevsn(currentUser.getDev1());
            reqBean.setMobile(currentUser.getMobile());
            reqBean.setPass(currentUser.getPass());
            reqBean.setUser(currentUser.getEmpid());
            List<UploadRealNameImageReq.UploadRealNameImageReqBean.ImagesBean> imagesBeans = new ArrayList<>();
            InspectInteriorTempInfo model = interiorTempInfos.get(0);
            UploadRealNameImageReq.UploadRealNameImageReqBean.ImagesBean imgBean = new UploadRealNameImageReq.UploadRealNameImageReqBean.ImagesBean();
            interiorMailNo = model.getMailNo();
            imgBean.setInspect_interior(model.getInspect_interior());
            imgBean.setMailno(interiorMailNo);
            imgBean.setRealname_time(model.getRealname_time());
            imagesBeans.add(imgBean);
            // 移除已发送的这条数据
            interiorTempInfos.remove(0);

            reqBean.setImages(imagesBeans);
            uploadInteriorReq.setData(reqBean);
            CommonUtils2.setIsUploading(true);
            interiorImageClient.sendPostStringAsyncRequest("C254", uploadInteriorReq, true);
        }
    }

    /**
     * Function: 上传GPS信息
     */
    private void uploadGpsAddress() {
        // Sends all GPS strings that doUpload built from gpsModels in one request; gpsStrings is
        // non-empty here because it was filled from the same non-empty list.
        if (!ListUtils2.isEmpty(gpsModels)) {
            GetGPSAddressInfoReq req = new GetGPSAddressInfoReq();
            req.setData(new GetGPSAddressInfoReq.GetGPSAddressInfoRequest("1.0", currentUser.getCompany(), currentUser.getEmpid(), currentUser.getPass(), currentUser.getDev1(), currentUser.getMobile(), gpsStrings));
            LogUtils2.i("GPS", currentUser.getCompany() + "...." + currentUser.getEmpid() + "...." + currentUser.getDev1() + "...." + currentUser.getMobile() + "...." + gpsStrings.get(0));
            CommonUtils2.setIsUploading(true);
            gpsAddressClient.sendPostStringAsyncRequest("C149", req, true);
        }

    }

    /**
     * Function: 上传电子运单实名信息
     */
    private void uploadRealNameOrders() {
        if (!ListUtils2.isEmpty(realNameOrderModels)) {
            UploadRealNameOrderDataReq uploadRealNameReq = new UploadRealNameOrderDataReq();
            UploadRealNameOrderDataReq.UploadRealNameOrderDataRequest reqBean = new UploadRealNameOrderDataReq.UploadRealNameOrderDataRequest();
            reqBean.setCompany(currentUser.getCompany());
            reqBean.setDevsn(currentUser.getDev1());
            reqBean.setMobile(currentUser.getMobile());
            reqBean.setPass(currentUser.getPass());
            reqBean.setUser(currentUser.getEmpid());
            List<UploadRealNameOrderDataReq.UploadRealNameOrderDataRequest.OrdersBean> ordersBeans = new ArrayList<>();
            // Batches hold at most 50 records. The models of the batch in flight are kept in
            // uploadedOrderModels.
            uploadedOrderModels.clear();
            // Example: 80 pending records give a first batch of 50, leaving 30 for the next call
            // from the callback.
            if (realNameOrderModels.size() <= 50) {
                for (RealNameOrderDataModel model : realNameOrderModels) {
                    uploadedOrderModels.add(model);
                    ordersBeans.add(realNameOrderDao.initReqBean(model));
                }
                realNameOrderModels.clear();
            } else {
                for (int i = 0; i < 50; i++) {
                    RealNameOrderDataModel model = realNameOrderModels.get(0);
                    ordersBeans.add(realNameOrderDao.initReqBean(model));
                    uploadedOrderModels.add(model);
                    realNameOrderModels.remove(0);
                }
            }
            reqBean.setOrders(ordersBeans);
            uploadRealNameReq.setData(reqBean);
            CommonUtils2.setIsUploading(true);
            realNameOrderClient.sendPostStringAsyncRequest("C293", uploadRealNameReq, true);
        }
    }

    /**
     * Function: 上传单个电子运单实名信息
     */
    private void uploadSingleRealNameOrder() {
        // Reads the head without removing it; the single-order callback removes it after the reply
        // and sends the next, under service code "C239".
        if (!ListUtils2.isEmpty(realNameOrderModels)) {
            UploadRealNameOrderDataReq uploadRealNameReq = new UploadRealNameOrderDataReq();
            UploadRealNameOrderDataReq.UploadRealNameOrderDataRequest reqBean = new UploadRealNameOrderDataReq.UploadRealNameOrderDataRequest();
            reqBean.setCompany(currentUser.getCompany());
            reqBean.setDevsn(currentUser.getDev1());
            reqBean.setMobile(currentUser.getMobile());
            reqBean.setPass(currentUser.getPass());
            reqBean.setUser(currentUser.getEmpid());
            List<UploadRealNameOrderDataReq.UploadRealNameOrderDataRequest.OrdersBean> ordersBeans = new ArrayList<>();
            RealNameOrderDataModel model = realNameOrderModels.get(0);
            // 传入数据库的数据，存入实体类中
            ordersBeans.add(realNameOrderDao.initReqBean(model));
            singleRealNameId = model.getId();
            reqBean.setOrders(ordersBeans);
            uploadRealNameReq.setData(reqBean);
            CommonUtils2.setIsUploading(true);
            singleRealNameOrderClient.sendPostStringAsyncRequest("C239", uploadRealNameReq, true);
        }
    }

    /**
     * Recomputes the pending total as the sum of scans with status 0, fees tagged "0", receive
     * records with feedback "0", not-uploaded plus failed real-name records, and real-name orders
     * not uploaded. Example: 3, 0, 1, 2 and 4 give 10. The total is stored in AppConstants.status
     * and posted in three EventBus events.
     */
    private void refreshNotUploadCount() {
        LogUtils2.i("GlobalConstant.NOTUPLOADCOUNT....", "refreshNumberOfScanInfoWithoutUploaded");

        // The DAOs are recreated when missing, because callbacks can call this method.
        if (null == scanInfoDao) {
            scanInfoDao = new ScanInfoDao(context);
        }
        if (null == orderReceiveService) {
            orderReceiveService = new OrderReceiveService(context);
        }
        if (realNameDao == null) {
            realNameDao = new RealNameDao();
        }

        // 待上传的扫描信息
        List<ScanModel> scanStatusModels = scanInfoDao.queryScanUploadStatus(0);
        List<UpLoadFeeModel> feeStatusModels = UpLoadFeeDao.QuryAllInfoByTag("0");
        List<ReceiveModel> feedbackModels = orderReceiveService.queryReceiveByFeedback("0");
        List<RealNameModel> notUploadRealNames = realNameDao.getAllNotUploadModel();
        // Failed records are added to the same returned list, so records with state -1 still count
        // as pending.
        notUploadRealNames.addAll(realNameDao.getAllFailureUploadModel());
        int epaperList = realNameOrderDao.selectCountByIsUploaded(0);
        if (ListUtils2.isEmpty(scanStatusModels) && ListUtils2.isEmpty(feeStatusModels) && ListUtils2.isEmpty(feedbackModels) && ListUtils2.isEmpty(notUploadRealNames) && epaperList == 0) {
            AppConstants.status = 0;
        } else {
            AppConstants.status = scanStatusModels.size() + feeStatusModels.size() + feedbackModels.size() + notUploadRealNames.size() + epaperList;
            LogUtils2.i("GlobalConstant.NOTUPLOADCOUNT....", AppConstants.status + "");
        }
        EventBus.getDefault().post(new TitledContent("notUploadCount", AppConstants.status));
        EventBus.getDefault().post(new TitledContent("refreshNumberOfHome", AppConstants.status));
        EventBus.getDefault().post(new TitledContent("from", "suitAdapter"));


    }
}
