/*
 * Drives background uploads for the current user: the current position, pending sign and
 * receive-scan data, and a batch of locally stored scan GPS records. uploadUserGpsInfo compares
 * the latest stored fix with the last uploaded one. It sends a position when the user moved far
 * enough or enough time passed, and keeps its bookkeeping in preferences. doUpload starts the data
 * uploaders chosen by type and then the GPS batch; a global busy flag in CommonUtil keeps that
 * batch to one request at a time. When an uploader finishes, uploadFinish recounts unsent records
 * off the main thread and broadcasts refresh events.
 */
package com.prisalin.ralvodex.function.upload.activity;

import android.content.Context;
import android.text.TextUtils;

import com.prisalin.ralvodex.common.app.PrisaLinRALVODEX;
import com.prisalin.ralvodex.common.app.constant.ToastTip;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.bean.model.ScanModel;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.event.MessageEvent;
import com.prisalin.ralvodex.common.helper.ShaPreHelper;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.DateUtil;
import com.prisalin.ralvodex.common.utils.GetLocationUtil;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.base.scan.ScanModelDao;
import com.prisalin.ralvodex.function.order.db.OrderReceiveService;
import com.prisalin.ralvodex.function.receive.db.ReceiveModel;
import com.prisalin.ralvodex.function.upload.UploadFinishListener;
import com.prisalin.ralvodex.function.upload.db.model.ScanGPSInfoModel;
import com.prisalin.ralvodex.function.upload.db.service.ScanGPSInfoService;
import com.prisalin.ralvodex.function.upload.net.GetGPSAddressInfoReq;
import com.prisalin.ralvodex.function.upload.net.GetGPSAddressInfoRes;
import com.prisalin.ralvodex.function.upload.net.UploadPosReq;
import com.prisalin.ralvodex.function.upload.net.UploadPosRes;
import com.prisalin.ralvodex.receiveModule.EventCenter;
import com.prisalin.ralvodex.receiveModule.db.prenster.ReceiveScanModelDaoUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UploadDataRealNew implements UploadFinishListener {
    private Context mContext;
    private UserInfo userInfo;
    private OrderReceiveService mReceiveService;
    private ScanModelDao mScanModelDao;
    private ScanGPSInfoService mScanGPSInfoService;
    /**
     * Records of the GPS batch now in flight. The C070 success callback deletes exactly these from
     * the local store, so the list must stay unchanged until the reply arrives.
     */
    private List<ScanGPSInfoModel> mScanGPSInfoWithoutUploadedList = new ArrayList<ScanGPSInfoModel>();
    /**
     * String form of each record in mScanGPSInfoWithoutUploadedList, in the same order, sent as
     * the request datas.
     */
    private List<String> scanGPSInfoWithoutUploadData = new ArrayList<String>();
    private HttpTask uploadWithoutScanGPSInfoHttp;
    private HttpTask uploadPosReqInfoHttp;
    private ReceiveScanModelDaoUtils mScanModelDaoUtils;

    public UploadDataRealNew() {
        // The reply to a position upload is ignored. The last position and time are saved when the
        // request is sent, not when it succeeds.
        uploadPosReqInfoHttp = new HttpTask<UploadPosReq, UploadPosRes>(mContext) {
            @Override
            public boolean isShowLoading() {
                return false;
            }

            @Override
            public void onTrueMsg(UploadPosReq req, UploadPosRes res) {
            }
        };
        // Every outcome of the batch request clears the busy flag set before sending, so a later
        // doUpload can start a new batch.
        uploadWithoutScanGPSInfoHttp = new HttpTask<GetGPSAddressInfoReq, GetGPSAddressInfoRes>(mContext) {
            @Override
            public void onTrueMsg(GetGPSAddressInfoReq req, GetGPSAddressInfoRes res) {
                if (res.isSuccess() && CommonUtil.notNull(res.getBody())) {
                    // Only a successful reply with a true result deletes records. On any other
                    // reply they stay stored and are queried again for the next batch.
                    if (res.getBody().isResult()) {
                        // remove the uploaded records from the local store
                        for (ScanGPSInfoModel model : mScanGPSInfoWithoutUploadedList) {
                            // Records are removed by group number plus location, so any stored row
                            // sharing both values with a sent record is deleted too.
                            mScanGPSInfoService.deleteScanGpsInfoModels(model.getGroupNo(), model.getLocation());
                        }
                    } else {
                        LogUtils.d("上传当前位置数据失败");
                    }
                }
                CommonUtil.setIsUploadGpsLocation(false);
            }

            @Override
            public void onErrorMsg(GetGPSAddressInfoReq req) {
                UIUtils.showToastSafe(ToastTip.TIP_BUSY_OR_ERROR);
                CommonUtil.setIsUploadGpsLocation(false);
            }

            @Override
            public void onFalseMsg(GetGPSAddressInfoReq req, GetGPSAddressInfoRes res) {
                super.onFalseMsg(req, res);
                CommonUtil.setIsUploadGpsLocation(false);
            }

            @Override
            public boolean isShowLoading() {
                return false;
            }
        };
        // The user is captured once here, and later requests from this instance carry this user's
        // company, employee number, mobile and device.
        userInfo = CommonUtil.getCurrentUser();
        this.mContext = PrisaLinRALVODEX.getContext();

        mScanModelDao = new ScanModelDao();
        mReceiveService = new OrderReceiveService();
        mScanGPSInfoService = new ScanGPSInfoService();
        mScanModelDaoUtils = ReceiveScanModelDaoUtils.getInstance();
    }

    public void uploadUserGpsInfo() {
        // Last uploaded position as "lat,lon,height", written by UploadPosReqInfo; empty means
        // nothing has been sent yet.
        String lastGPSInfoLatitudeAndLongitude = SPController.getInstance().getValue("gps", "");
        int displacementOfLocationServiceConfig = SPController.getInstance().getValueint("displacement", 50);
        // Interval in seconds, default 1800, converted to milliseconds in the time check below.
        int afterWorkTimeConfig = SPController.getInstance().getValueint("afterWorkTime", 30 * 60);
        // Latest fix as pipe-separated fields, starting with latitude, longitude and height. The
        // default splits into four parts whose first is "0.0", which UploadPosReqInfo rejects, so
        // a missing fix sends nothing.
        String latitudeAndLongitude = SPController.getInstance().getValue("gps_location_baidu", "0.0|0.0|0.0| ");
        String locationServiceLastTime = ShaPreHelper.readShaPre(CommonUtil.getCurrentUser().getMobile(), "key_upload_pos_time", "");
        // With no previous position or no previous upload time, the fix is sent at once as type
        // "1", and the checks below are skipped for this call.
        if (!StringUtils.isEmpty(latitudeAndLongitude) && latitudeAndLongitude.split("\\|").length > 0 && ("".equals(lastGPSInfoLatitudeAndLongitude) || "".equals(locationServiceLastTime))) {
            UploadPosReqInfo(latitudeAndLongitude.split("\\|"), "1");
            return;
        }

        try {
            if (!StringUtils.isEmpty(latitudeAndLongitude) && latitudeAndLongitude.split("\\|").length > 0) {
                if (!StringUtils.isEmpty(lastGPSInfoLatitudeAndLongitude) && lastGPSInfoLatitudeAndLongitude.split(",").length > 0) {
                    String[] split = latitudeAndLongitude.split("\\|");
                    String[] lastPositionRe = lastGPSInfoLatitudeAndLongitude.split(",");
                    // Example: with the default threshold 50, a distance of 80 from the last sent
                    // point sends type "1", while a distance of 10 falls through to the time
                    // check.
                    double displacement = GetLocationUtil.getDistance(Double.parseDouble(split[1]), Double.parseDouble(split[0]), Double.parseDouble(lastPositionRe[1]), Double.parseDouble(lastPositionRe[0]));
                    double displacementThreshold = Double.parseDouble(String.valueOf(displacementOfLocationServiceConfig));
                    // type "1": moved beyond the threshold, type "2": interval elapsed
                    if (displacementThreshold < displacement) {
                        UploadPosReqInfo(split, "1");
                    } else {
                        // Example: with the default 1800 seconds, a check 1,900,000 ms after the
                        // last upload sends type "2". An empty or non-numeric stored time makes
                        // parseLong throw, and the catch below absorbs it with no upload.
                        if ((afterWorkTimeConfig * 1000 <= (System.currentTimeMillis() - Long.parseLong(locationServiceLastTime)))) {
                            UploadPosReqInfo(split, "2");
                        }
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

    }


    public void UploadPosReqInfo(String[] coordinate, String locationServiceType) {
        // Requires at least three parts (latitude, longitude, height) and rejects an empty, "0" or
        // "0.0" latitude or longitude. For example, ["0.0","0.0","0.0"," "] returns here.
        if (!CommonUtil.notNull(coordinate) || 2 >= coordinate.length || TextUtils.isEmpty(coordinate[0]) || "0.0".equals(coordinate[0]) || TextUtils.isEmpty(coordinate[1]) || "0.0".equals(coordinate[1]) || "0".equals(coordinate[0]) || "0".equals(coordinate[1])) {
            return;
        }
        UploadPosReq uploadPosReq = new UploadPosReq();
        UploadPosReq.UploadPosRequest requset = new UploadPosReq.UploadPosRequest();
        requset.setCompanyNo(userInfo.getCompany());
        requset.setLatitude(coordinate[0]);
        requset.setLongitude(coordinate[1]);
        requset.setHeight(coordinate[2]);
        requset.setUserNo(userInfo.getEmpid());
        requset.setMobile(userInfo.getMobile());
        requset.setLocationCreateTime(DateUtil.getCurrentTime());
        requset.setUserName(userInfo.getName());
        requset.setDeviceNo(userInfo.getDev1());
        requset.setType(locationServiceType);
        uploadPosReq.setData(requset);
        LogUtils.i("GPS", userInfo.getEmpid() + "...." + userInfo.getCompany() + "...." + userInfo.getMobile() + "...." + coordinate[0] + "...." + coordinate[1] + "...." + coordinate[2]);
        // The request is asynchronous and the next two lines run immediately, so the saved
        // position and time mark the attempt whether or not the server accepts it.
        uploadPosReqInfoHttp.sendPostJsonAsyncRequest("C012", uploadPosReq, true);
        // Stored comma-separated, the format uploadUserGpsInfo splits on "," to measure
        // displacement.
        SPController.getInstance().setValue("gps", coordinate[0] + "," + coordinate[1] + "," + coordinate[2]);
        ShaPreHelper.writeShaPre(userInfo.getMobile(), "key_upload_pos_time", String.valueOf(System.currentTimeMillis()));
    }

    /**
     * Type 0 uploads receive and sign data with a progress toast, 1 only sign data, 2 only receive
     * data, and 3 both without the toast. Any other value uploads no business data, and every type
     * then tries the GPS batch.
     */
    public void doUpload(int type) {
        switch (type) {
            case 0: {
                String info = "";
                boolean isIsUpSignData = CommonUtil.isIsUpSignData();
                if (isIsUpSignData) {
                    info = info + "签收数据 ";
                }
                boolean isUploadOrderData = CommonUtil.isIsUploadReceiveScanData();
                if (isUploadOrderData) {
                    info = info + "揽收扫描数据 ";
                }

                if (!TextUtils.isEmpty(info)) {
                    // The toast only reports uploads already running; the receive uploader below
                    // is started regardless.
                    UIUtils.showToastSafe(info + "正在上传中...");
                }
                new UploadReceiveData().addFinishListener(this).doUpload(type);
                boolean mIsUpSignData = !CommonUtil.isIsUpSignData();
                if (mIsUpSignData) {
                    // A sign upload is started only when the sign flag shows none running.
                    new SignUpload().addFinishListener(this).doUploadSignData(type);
                }
                break;
            }
            case 1: {
                boolean isUpSignData = CommonUtil.isIsUpSignData();
                if (isUpSignData) {
                    // In type 1 a running sign upload means only this toast is shown and no new
                    // upload starts.
                    UIUtils.showToastSafe("签收数据正在上传中...");
                } else {
                    new SignUpload().addFinishListener(this).doUploadSignData(type);
                }
                break;
            }
            case 2: {
                if (CommonUtil.isIsUploadReceiveScanData()) {
                    UIUtils.showToastSafe("揽收数据正在上传中...");
                }
                new UploadReceiveData().addFinishListener(this).doUpload(type);
                break;
            }
            case 3: {
                new UploadReceiveData().addFinishListener(this).doUpload(type);
                boolean mIsUpSignData = !CommonUtil.isIsUpSignData();
                if (mIsUpSignData) {
                    new SignUpload().addFinishListener(this).doUploadSignData(type);
                }
                break;
            }
            default: {
                break;
            }
        }

        // The batch is skipped while the flag shows a previous C070 request still unanswered.
        boolean mIsUploadGpsLocation = CommonUtil.isIsUploadGpsLocation();
        if (!mIsUploadGpsLocation) {
            uploadGpsLocation(type);
        }

    }

    /**
     * Rebuilds both shared batch lists from the store of unsent GPS records. If any exist and no
     * batch is in flight, it sends them in one request.
     */
    private void uploadGpsLocation(int type) {
        if (mScanGPSInfoWithoutUploadedList == null) {
            mScanGPSInfoWithoutUploadedList = new ArrayList<ScanGPSInfoModel>();
        }
        mScanGPSInfoWithoutUploadedList.clear();

        List<ScanGPSInfoModel> list = mScanGPSInfoService.queryScanGPSInfoWithoutUpload();
        if (!ListUtils.isEmpty(list)) {
            mScanGPSInfoWithoutUploadedList.addAll(list);
        }
        if (scanGPSInfoWithoutUploadData == null) {
            scanGPSInfoWithoutUploadData = new ArrayList<String>();
        }
        scanGPSInfoWithoutUploadData.clear();
        // Each record is serialized with toString, in the same order as the model list used for
        // deletion on success.
        for (ScanGPSInfoModel model : mScanGPSInfoWithoutUploadedList) {
            scanGPSInfoWithoutUploadData.add(model.toString());
        }
        if (!ListUtils.isEmpty(mScanGPSInfoWithoutUploadedList) && !ListUtils.isEmpty(scanGPSInfoWithoutUploadData)) {

            boolean mIsUploadGpsLocation = CommonUtil.isIsUploadGpsLocation();
            if (mIsUploadGpsLocation) {
                // The busy toast is shown only for type 1, and only through showToastDebug.
                if (type == 1) {
                    UIUtils.showToastDebug("正在上传位置信息，请稍后...");
                }
            } else {
                GetGPSAddressInfoReq req = new GetGPSAddressInfoReq();
                GetGPSAddressInfoReq.GetGPSAddressInfoRequest requset = new GetGPSAddressInfoReq.GetGPSAddressInfoRequest();
                requset.setVer("1.0");
                requset.setCompanyNo(userInfo.getCompany());
                requset.setUserNo(userInfo.getEmpid());
                requset.setPassword(userInfo.getPass());
                requset.setMobile(userInfo.getMobile());
                requset.setDeviceNo(userInfo.getDev1());
                requset.setDatas(scanGPSInfoWithoutUploadData);
                req.setData(requset);

                // The flag is set before sending; the callbacks reset it on true, false and error
                // replies.
                CommonUtil.setIsUploadGpsLocation(true);
                uploadWithoutScanGPSInfoHttp.sendPostJsonAsyncRequest("C070", req, true);
            }
        }

    }

    @Override
    public void uploadFinish() {
        Observable<Integer> observable = Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> observableEmitter) throws Exception {
                try {
                    int task = dealCountTask();
                    observableEmitter.onNext(task);
                } catch (Exception e) {
                    observableEmitter.onError(e);
                } finally {
                    // After onError this onComplete is dropped, since RxJava's create emitter
                    // ignores events after the first terminal one.
                    observableEmitter.onComplete();
                }
            }
        });
        DisposableObserver<Integer> consumer = new DisposableObserver<Integer>() {
            @Override
            public void onNext(Integer integer) {
                EventBus.getDefault().post(new MessageEvent<>("from", "suitAdapter"));
                EventBus.getDefault().post(new EventCenter<>("needRefreshListNumnber", "refreshHasReceiveNumber"));
                EventBus.getDefault().post(new EventCenter<>("refreshProtoActivity", "refreshProtoActivity"));
            }

            @Override
            public void onError(Throwable throwable) {
                LogUtils.d("uploadDataRealNew", "uploadFinish时处理数量出错了");
            }

            @Override
            public void onComplete() {
            }
        };
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(consumer);
    }

    /**
     * Total unsent items: scans with upload status 0, receive records with feedback "0", and the
     * per-user count from ReceiveScanModelDaoUtils. For example, 3 + 2 + 1 gives 6.
     */
    private int dealCountTask() {
        LogUtils.i("GlobalConstant.NOTUPLOADCOUNT....", "refreshNumberOfScanInfoWithoutUploaded");
        // The DAO and service are recreated if null so the count can still run.
        if (mScanModelDao == null) {
            mScanModelDao = new ScanModelDao();
        }
        if (mReceiveService == null) {
            mReceiveService = new OrderReceiveService();
        }
        List<ScanModel> list = mScanModelDao.queryScanUploadStatus(0);
        List<ReceiveModel> feedbacklist = mReceiveService.queryReceiveByFeedback("0");
        long countByFinish = mScanModelDaoUtils.selectNotUploadCountByUser();
        if (ListUtils.isEmpty(list) && ListUtils.isEmpty(feedbacklist) && 0 == countByFinish) {
            return 0;
        } else {
            // The long per-user count is cast to int before summing.
            int i = list.size() + feedbacklist.size() + (int) countByFinish;
            return i;
        }
    }
}
