/*
 * Periodically pushes locally stored scans, signature images, real-name receive records and GPS
 * points to a server, and reports the device position. A Timer posts message 1 every configured
 * interval and message 2 every minute to a handler. Message 1 fills the pending lists from the
 * DAOs and calls doUpload, which sends scans and GPS points in single batches plus the first image
 * line and the first receive record. Message 2 compares the current location with the last report.
 * Responses reach OnTrigger by their stored request ids; it marks rows uploaded, sends the next
 * image or record, and clears the shared uploading flag that gates new rounds.
 */
package com.prisalin.ralvodex.base.service;

import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.prisalin.ralvodex.base.ServiceBase;
import com.prisalin.ralvodex.base.db.SettingsStore;
import com.prisalin.ralvodex.base.db.bean.GpsInfo;
import com.prisalin.ralvodex.base.db.bean.ReceiveInfo;
import com.prisalin.ralvodex.base.db.bean.ScanInfo;
import com.prisalin.ralvodex.base.db.bean.SignStreamInfo;
import com.prisalin.ralvodex.base.db.dao.CustomerAddressDao;
import com.prisalin.ralvodex.base.db.dao.DistributeDao;
import com.prisalin.ralvodex.base.db.dao.GpsDao;
import com.prisalin.ralvodex.base.db.dao.ReceiveInfoDao;
import com.prisalin.ralvodex.base.db.dao.ScanInfoDao;
import com.prisalin.ralvodex.base.db.dao.SignStreamDao;
import com.prisalin.ralvodex.base.event.TriggerEvent;
import com.prisalin.ralvodex.base.net.message.ResponseWrapper;
import com.prisalin.ralvodex.base.net.request.RequestCaller;
import com.prisalin.ralvodex.common.AddressHelper;
import com.prisalin.ralvodex.common.CommonUtils;
import com.prisalin.ralvodex.common.PrefsHelper;
import com.prisalin.ralvodex.event.EventHub;
import com.prisalin.ralvodex.io.RequestHeader;
import com.prisalin.ralvodex.io.account.GetGPSAddressInfoReq;
import com.prisalin.ralvodex.io.account.GetGPSAddressInfoRes;
import com.prisalin.ralvodex.io.account.GetRealNameLanReq;
import com.prisalin.ralvodex.io.account.GetRealNameLanRes;
import com.prisalin.ralvodex.io.account.UploadPosReq;
import com.prisalin.ralvodex.io.biz.BatchUploadScanInfoReq;
import com.prisalin.ralvodex.io.biz.BatchUploadScanInfoRes;
import com.prisalin.ralvodex.io.sign.GetBatchupLoadimgeinfoReq;
import com.prisalin.ralvodex.io.sign.GetBatchupLoadimgeinfoRes;
import com.prisalin.ralvodex.user.UserInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * @ClassName: UploadService
 * @Description: 上传扫描数据
 */
public class UploadService extends ServiceBase {
    /**
     * Rebuilt from the cached user at the start of each doUpload and used only by the scan batch
     * request; the image, real-name and GPS requests carry the user fields directly.
     */
    private RequestHeader requestHeader; //请求header

    private DistributeDao logDao;//物流日志表
    private ReceiveInfoDao receiveDao;//收件日志表
    private ScanInfoDao scanDao;    //扫描日志表
    private SignStreamDao signStreamDao; //签收图片表
    private GpsDao gpsDao; //Gps日志表
    private CustomerAddressDao cacheDao;

    /**
     * The four pending lists are refilled on each message-1 tick and read by doUpload; OnTrigger
     * also compares pendingScans and pendingGpsInfos with the counts the server reports.
     */
    private List<ScanInfo> pendingScans = new ArrayList<>();       //等待上传的扫描数据
    private List<ScanInfo> pendingScanImages = new ArrayList<>();  //等待上传的签收图片数据
    private List<ReceiveInfo> pendingReceives = new ArrayList<>(); //等待上传的收件数据
    private List<GpsInfo> pendingGpsInfos = new ArrayList<>();       //等待上传的Gps数据

    private Context appContext;
    /**
     * Mail number of the receive record whose upload is in flight; OnTrigger uses it to mark that
     * record as recorded once the server accepts it.
     */
    private String currentMailNo = "";
    private Timer uploadTimer;
    /**
     * Minutes between upload rounds, read from the uploadtime setting with a default of 3;
     * uploadIntervalMillis holds the same value in milliseconds, e.g. 3 becomes 180000.
     */
    private String uploadInterval;
    private int uploadIntervalMillis;
    private final IBinder localBinder = new LocalBinder();
    /**
     * Request ids returned by RequestCaller for the last call of each kind; OnTrigger compares a
     * response's id with them to choose the branch that handles it.
     */
    private int batchScanReqId; //上传扫描数据-Req
    private int gpsReqId; //获取位置地址信息

    private int signReqId;  //上传签收图片-Req
    private int realNameReqId; //上传收件数据-Req
    private int scanRetryCount = 0;
    private int receiveRetryCount = 0;

    /**
     * Pipe-separated lines built by doUpload. signUploadLines works as a queue whose head is sent
     * one at a time, and signRequestList is the single-element list actually placed in each image
     * request.
     */
    private List<String> scanUploadLines = new ArrayList<>();
    private List<String> signUploadLines = new ArrayList<>();
    private List<String> signRequestList = new ArrayList<>();
    private List<String> pendingLines = new ArrayList<>();
    private List<String> gpsUploadLines = new ArrayList<>();
    private UserInfo currentUser;
    /**
     * Ship id and scan type parsed from the image line in flight, so OnTrigger can mark the
     * matching scan's image as uploaded.
     */
    private String signShipId = "";
    private String signScanType = "";

    /**
     * Built with the no-argument constructor, so messages are handled on the looper of the thread
     * that constructs the service. The timer threads post here so that DAO queries, requests and
     * toasts run on that thread rather than on the timer's.
     */
    private Handler uiHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // A round starts only when auto upload is on and the uploading flag is clear,
                    // so a new round is not begun while the previous one is still marked as
                    // running.
                    if (CommonUtils.isEnableAutoUpload() && !CommonUtils.isUploading()) {
                        // GPS points are collected only while GPS_DISABLED is false; otherwise
                        // pendingGpsInfos keeps whatever it held before.
                        if (!SettingsStore.getInstance().getBooleanValue(SettingsStore.PrefKey.GPS_DISABLED, false)) {
                            pendingGpsInfos.clear();
                            List<GpsInfo> gpsInfos = gpsDao.queryScanGPSInfoWithoutUpload();
                            if (gpsInfos != null) {
                                pendingGpsInfos.addAll(gpsInfos);
                            }
                        }
                        // A round needs unsent scans or GPS points, and GPS must again be enabled,
                        // so turning GPS off also stops scan, image and receive uploads through
                        // this path.
                        if ((scanDao.queryScanNoUploadNum() != 0 || pendingGpsInfos.size() != 0) && !SettingsStore.getInstance().getBooleanValue(SettingsStore.PrefKey.GPS_DISABLED, false)) {
                            pendingScans.clear();
                            List<ScanInfo> scanListStatus = scanDao.queryScanUploadStatus(0);
                            if (scanListStatus != null) {
                                pendingScans.addAll(scanListStatus);
                            }
                            pendingScanImages.clear();
                            List<ScanInfo> scanListStatusImg = scanDao.queryScanUploadStatusImg();
                            if (scanListStatusImg != null) {
                                pendingScanImages.addAll(scanListStatusImg);
                            }

                            pendingReceives.clear();
                            List<ReceiveInfo> receiveList = receiveDao.queryRealReceiveListByOrderFromAndIsRecorded("real_name", 0);
                            if (receiveList != null) {
                                pendingReceives.addAll(receiveList);
                            }

                            // Set before doUpload sends anything; OnTrigger clears it when a
                            // response arrives, including responses whose id matches none of the
                            // stored ones.
                            CommonUtils.setIsUploading(true);//当前正在上传
                            doUpload();
                        }
                    }
                    break;
                // Message 2 arrives every minute and only decides whether to report the current
                // position; it ignores both the auto-upload flag and the uploading flag.
                case 2:
                    uploadGpsIfNeeded();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * @Title: doUpload
     * @Description: 上传扫描数据、签收图片数据、收件信息 其中签收图片上传成功后根据后台状态时时上传
     */
    private synchronized void doUpload() {
        // 创建请求头
        requestHeader = new RequestHeader("2.0", currentUser.getCompany(), currentUser.getEmpid(), currentUser.getPass(), currentUser.getDev1(),
                currentUser.getDev2());

        // The line lists are rebuilt from the pending lists on every round. Clearing them first
        // keeps the previous round's lines from being sent again and discards any image lines
        // still queued from that round.
        scanUploadLines.clear();
        signUploadLines.clear();
        pendingLines.clear();
        gpsUploadLines.clear();

        for (ScanInfo scanInfo : pendingScans) {
            scanUploadLines.add(scanInfo.toString());
        }

        for (GpsInfo gpsInfo : pendingGpsInfos) {
            gpsUploadLines.add(gpsInfo.toString());
        }
        // 上传签收图片
        for (ScanInfo scanInfo : pendingScanImages) {
            // A scan produces an image line only when it has a non-empty picture key and a stored
            // stream; any other scan is skipped and stays unsent in the database.
            String scan_pic = scanInfo.getScanPic();
            if (scan_pic != null && !"".equals(scan_pic)) {
                SignStreamInfo signStreamInfo = signStreamDao.querySignStreamInfo(scan_pic);
                if (signStreamInfo != null) {
                    String picStream = signStreamInfo.getPicStream();
                    // Both branches build twelve pipe-separated fields: batch, ship, two remark
                    // fields, scan site, next site, customer, employee, an empty field, scan type,
                    // scan time and the picture stream. Type 14 leaves the two remark fields
                    // empty. Line breaks are stripped so each record stays on one line.
                    if (14 == scanInfo.getScanType()) {
                        String mLine = (scanInfo.getBtchID() + "|" + scanInfo.getShipID() + "|" + "" + "|" + ""
                                + "|" + scanInfo.getScanSite() + "|" + scanInfo.getNxtScanSite() + "|"
                                + scanInfo.getCustName() + "|" + scanInfo.getScanEmp() + "|" + ""
                                + "|" + scanInfo.getScanType() + "|" + scanInfo.getScanTime() + "|" + picStream)
                                .replace("\n", "").replace("\r", "").replace("\r\n", "");

                        signUploadLines.add(mLine);
                    } else {
                        String mLine = (scanInfo.getBtchID() + "|" + scanInfo.getShipID() + "|"
                                + scanInfo.getRmkID() + "|" + scanInfo.getRmkInf() + "|" + scanInfo.getScanSite()
                                + "|" + scanInfo.getNxtScanSite() + "|" + scanInfo.getCustName() + "|" + scanInfo.getScanEmp()
                                + "|" + "" + "|" + scanInfo.getScanType() + "|" + scanInfo.getScanTime() + "|" + picStream)
                                .replace("\n", "").replace("\r", "").replace("\r\n", "");

                        signUploadLines.add(mLine);
                    }
                }

            }
        }
        // 上传扫描数据
        if (scanUploadLines.size() > 0) {
            // Every pending scan goes into one C037 request; OnTrigger accepts the result only
            // when the server's stored count equals the number of lines sent.
            BatchUploadScanInfoReq batchUploadScanInfoReq = new BatchUploadScanInfoReq();
            batchUploadScanInfoReq
                    .setData(new BatchUploadScanInfoReq.BatchUploadScanInfoRequest(requestHeader, scanUploadLines));
            batchScanReqId = RequestCaller.getCaller().call("C037", batchUploadScanInfoReq, true);
        }
        // Only the first image line and the first receive record are sent here. The rest follow
        // one per successful response in OnTrigger, whereas scans and GPS points go out as single
        // batches.
        uploadSignImage();

        // 上传寄件人、收件人信息
        uploadRealNameInfo();
        //上传当前位置
        if (pendingGpsInfos.size() > 0) {
            // Sends all collected GPS lines in one C119 request, built from the user fields rather
            // than from requestHeader.
            GetGPSAddressInfoReq getGPSAddressInfoReq = new GetGPSAddressInfoReq();
            getGPSAddressInfoReq.setData(new GetGPSAddressInfoReq.GetGPSAddressInfoRequest( //
                    "1.0",//
                    currentUser.getCompany(), //
                    currentUser.getEmpid(),//
                    currentUser.getPass(),//
                    currentUser.getDev1(),//
                    currentUser.getMobile(),//
                    gpsUploadLines//
            ));
            Log.i("GPS", currentUser.getCompany() + "...." + currentUser.getEmpid() + "...." + currentUser.getDev1() + "...." + currentUser.getMobile() + "...." + gpsUploadLines.get(0));

            gpsReqId = RequestCaller.getCaller().call("C119", getGPSAddressInfoReq, true);
        }
    }

    /**
     * Runs once a minute. The last reported position is kept in the gps setting as three
     * comma-separated parts, and the time of that report, in epoch milliseconds, is read through
     * PrefsHelper under the user's mobile.
     */
    private void uploadGpsIfNeeded() {
        String value = SettingsStore.getInstance().getValue("gps", "");
        String location = CommonUtils.getLocation(appContext);
        String uploadPosTime = PrefsHelper.readShaPre(CommonUtils.getCurrentUser().getMobile(), "key_upload_pos_time",
                appContext, "");
        // 尚无上次位置或上次上传时间时，直接上传当前位置
        if (("".equals(value) || "".equals(uploadPosTime)) && !"".equals(location)
                && location.split(",").length > 0) {
            // With no stored position or no stored time, the current location is sent at once.
            // When the stored position was empty, the local value stays empty, so the distance
            // check below is skipped for this tick.
            uploadPosition(location.split(","));
        }
        // Any exception during the comparison, such as an unparsable coordinate or stored time, is
        // caught and printed, which ends this tick's check.
        try {
            // 如果有 value(第一次上传一定是没有value值，因为还没存) 和location
            if (!"".equals(location) && location.split(",").length > 0 && !"".equals(value)
                    && value.split(",").length > 0) {
                // 旧位置
                String[] valueSplit = value.split(",");
                // 新位置
                String[] locationSplit = location.split(",");
                // 若两次位置距离大于10m
                if (10 < getDistance(// 新位置和旧位置
                        Double.parseDouble(locationSplit[1]), Double.parseDouble(locationSplit[0]),
                        Double.parseDouble(valueSplit[1]), Double.parseDouble(valueSplit[0]))) {
                    // 上传当前的位置和时间
                    uploadPosition(locationSplit);

                } else {
                    // 如果当前位置是10m以内，则判断上次上传时间时间是否超过半小时
                    if (1800000 <= (System.currentTimeMillis() - Long.parseLong(uploadPosTime))) {
                        // Within 10 m a report is still sent once at least 1,800,000 ms, i.e. 30
                        // minutes, have passed since the last one; e.g. a report made 31 minutes
                        // ago from the same spot triggers a new one.
                        uploadPosition(locationSplit);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }


    /**
     * Sends the three location parts in a C019 request, then stores the same parts and the current
     * time, which become the reference for the next minute's comparison. The request id is not
     * kept, and the array must hold at least three parts.
     */
    private void uploadPosition(String[] locatonSplit){
        UploadPosReq uploadPosReq = new UploadPosReq();
        uploadPosReq.setData(new UploadPosReq.UploadPosRequest(currentUser.getEmpid(),//
                currentUser.getCompany(),//
                currentUser.getMobile(),//
                locatonSplit[0],//
                locatonSplit[1],//
                locatonSplit[2]//
        ));
        RequestCaller.getCaller().call("C019", uploadPosReq, true);
        SettingsStore.getInstance().setValue("gps",
                locatonSplit[0] + "," + locatonSplit[1] + "," + locatonSplit[2]);
        PrefsHelper.writeShaPre(currentUser.getMobile(), "key_upload_pos_time",
                String.valueOf(System.currentTimeMillis()), appContext);
    }

    // 用户坐标系的单位是--度。
    // 本函数默认地球是一个正球体。lon是经度；lat是纬度；返回该经纬度上两点间的大地线距离，单位是--米。
    // 利用两点之间的大地线距离公式。
    // 注意东经取＋号，西经取－号，北纬取＋号，南纬取－号
    public static double getDistance(double lon1, double lat1, double lon2, double lat2) {
        // Haversine form: the central angle is 2·asin of the square root of the half-angle terms,
        // multiplied by the radius in meters and rounded to four decimals. E.g. equal first and
        // third arguments with the second and fourth 0.0001 degrees apart give 0.0001·π/180 ≈
        // 1.7453e-6 rad, about 11.1319 m, which is above the 10 m threshold.
        double EARTH_RADIUS = 6378137;
        lon1 = toRadians(lon1);
        lon2 = toRadians(lon2);
        lat1 = toRadians(lat1);
        lat2 = toRadians(lat2);
        double theta = lon1 - lon2;
        double dist = Math.asin(Math.sqrt(Math.pow(Math.sin((lat1 - lat2) / 2), 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.pow((Math.sin(theta / 2)), 2))) * 2;
        // 取四位小数
        return (Math.round(dist * EARTH_RADIUS * 10000)) / 10000.0;
    }

    private static double toRadians(double d) {
        return Math.PI * d / 180;
    }

    /**
     * @Title: uploadSignImage
     * @Description: 上传签收图片接口
     */
    private void uploadSignImage() {
        // Sends only the head of signUploadLines, wrapped in signRequestList, in a C100 request.
        // OnTrigger removes that head and calls back here, so the queue drains one image per
        // successful response.
        signRequestList.clear();
        if (signUploadLines.size() > 0) {
            signShipId = "";
            signScanType = "";
            // Ship id and scan type come from fields 1 and 9 of the line built in doUpload; a line
            // without a pipe leaves both empty, and then no scan is marked on success.
            String[] split = signUploadLines.get(0).split("\\|");
            if (1 < split.length) {
                signShipId = split[1];
                signScanType = split[9];
            }
            signRequestList.add(signUploadLines.get(0));
            GetBatchupLoadimgeinfoReq getBatchupLoadimgeinfoReq = new GetBatchupLoadimgeinfoReq();
            getBatchupLoadimgeinfoReq
                    .setData(new GetBatchupLoadimgeinfoReq.GetBatchupLoadimgeinfoRequest(//
                            currentUser.getCompany(),//
                            currentUser.getEmpid(),//
                            currentUser.getPass(),//
                            currentUser.getDev1(),//
                            currentUser.getMobile(),//
                            signRequestList//
                    ));
            signReqId = RequestCaller.getCaller().call("C100", getBatchupLoadimgeinfoReq, true);
        }
    }

    /**
     * @Title: uploadRealNameInfo
     * @Description: 上传寄件人、收件人信息
     */
    private void uploadRealNameInfo() {
        // Sends only the first pending receive record, and currentMailNo remembers it so the
        // response can mark the matching row. If AddressHelper returns null, a toast is shown and
        // nothing is sent, so the receive chain stops until the next round.
        if (pendingReceives.size() > 0) {
            currentMailNo = pendingReceives.get(0).getMailNo();
            // 创建对象
            GetRealNameLanReq.GetRealNameLanRequest getRealNameLanRequest = AddressHelper.uploadSenderInfoAndReceiverInfo(appContext,
                    currentMailNo);
            // 若没有收件信息
            if (getRealNameLanRequest == null) {
                Toast.makeText(appContext, "寄件人或收件人地址信息有误", Toast.LENGTH_LONG).show();
            } else {
                GetRealNameLanReq getRealNameLanReq = new GetRealNameLanReq();
                getRealNameLanReq.setData(getRealNameLanRequest);
                // 返回请求ID
                realNameReqId = RequestCaller.getCaller().call("C118", getRealNameLanReq, true);

            }

        }

    }

    /**
     * Every bind returns the same LocalBinder, through which clients in the same process reach
     * this instance.
     */
    @Override
    @Deprecated
    protected IBinder createBinder(Intent intent) {
        return localBinder;
    }

    @Override
    protected void onAfterCreate() {
        // The user is read once here; doUpload, uploadPosition and the image and receive uploads
        // take their request fields from this cached object.
        currentUser = CommonUtils.getCurrentUser();
        logDao = new DistributeDao(this); // 物流日志表
        receiveDao = new ReceiveInfoDao(this); // 收件日志表
        scanDao = new ScanInfoDao(this); // 扫描日志表
        signStreamDao = new SignStreamDao(this); // 签收图片表
        gpsDao = new GpsDao(this);
        cacheDao = new CustomerAddressDao(this);

        // The setting must be an integer string of minutes, because Integer.valueOf throws
        // otherwise. The timer is created before scheduleUploadTasks runs because that method
        // schedules on it.
        uploadInterval = SettingsStore.getInstance().getValue("uploadtime", "3");
        uploadIntervalMillis = Integer.valueOf(uploadInterval) * 60 * 1000;
        uploadTimer = new Timer();
        appContext = getApplicationContext();
        // 启动定时任务
        scheduleUploadTasks();
    }

    private void scheduleUploadTasks() {
        // Timer tasks run on the timer's own thread, so each one only posts a message and leaves
        // the work to uiHandler. The upload task first fires after one full interval, not
        // immediately, and then repeats at that interval.
        uploadTimer.schedule(new TimerTask() {
            public void run() {
                Message message = new Message();
                message.what = 1;
                Handler current = uiHandler;
                if (current != null) {
                    current.sendMessage(message);
                }
            }
        }, uploadIntervalMillis, uploadIntervalMillis);

        // The position task fires after 60 s and then every 60 s; both tasks share the one Timer
        // thread.
        uploadTimer.schedule(new TimerTask() {
            public void run() {
                Message message = new Message();
                message.what = 2;
                Handler current = uiHandler;
                if (current != null) {
                    current.sendMessage(message);
                }
            }
        }, 1000 * 60, 1000 * 60);
    }

    /**
     * Does not call the superclass, so a start command triggers no work here beyond what
     * onAfterCreate already scheduled.
     */
    @Override
    public void onStart(Intent intent, int startId) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops both periodic tasks; messages already queued on uiHandler are
        // not removed here.
        uploadTimer.cancel();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Drops queued upload and position messages, but the timer keeps running, so new ones
        // arrive at the next tick. Returning true makes the system call onRebind for later binds.
        uiHandler.removeCallbacksAndMessages(null);
        return true;
    }

    /**
     * Returns 0 for null or non-numeric input; the scan branch treats 0 as a failed upload because
     * it requires a positive count.
     */
    private int parseIntSafe(String input) {
        try {
            return Integer.parseInt(input);
        } catch (Exception ignored) {
        }
        return 0;
    }

    @Override
    public void OnTrigger(int what, TriggerEvent evt) {
        super.OnTrigger(what, evt);
        // Every event is cast to a ResponseWrapper. Its request id selects one branch, and each
        // branch ends by clearing the uploading flag.
        ResponseWrapper rw = (ResponseWrapper) evt.getObjParam();
        if (batchScanReqId == rw.getReqID()) {
            if (rw.getParam() != null && rw.getParam().isSuccess()) {
                BatchUploadScanInfoRes.BatchUploadScanInfoResponse batchUploadScanInfoResponse = (BatchUploadScanInfoRes.BatchUploadScanInfoResponse) rw.getParam()
                        .getBody();
                // Taken before anything changes pendingScans so it can be compared with the count
                // the server stored.
                int uploadCount = pendingScans.size();
                // 保存Web返回的数据
                if (batchUploadScanInfoResponse.getDta() != null) {
                    String tips = batchUploadScanInfoResponse.getDta().getErcode();
                    // 如果请求成功返回
                    if ("ok".equals(batchUploadScanInfoResponse.getDta().getSt())) {
                        // E.g. sending 5 lines and getting res 5 marks all 5; a res of 4, or one
                        // that cannot be parsed, shows the failure toast and leaves all 5
                        // unmarked, so they are reloaded in the next round.
                        int parseCount = parseIntSafe(batchUploadScanInfoResponse.getDta().getRes().toString());
                        //存储成功 存储成功数量 : 请求数据数量
                        if (parseCount > 0 && uploadCount == parseCount) {
                            // 是否进行删除操作
                            if (SettingsStore.getInstance().getBooleanValue("hascheck", false)) {
                                // With the hascheck setting on, accepted scans are deleted;
                                // otherwise they are kept and stamped as uploaded with the current
                                // local time in yyyy-MM-dd HH:mm:ss.
                                scanDao.deleteScanInfo(pendingScans);
                            } else {
                                Date curDate = new Date();
                                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                String curDateStr = format.format(curDate);
                                //更新本地状态为 上传成功
                                boolean updateSucc = scanDao.batchUpdateScanInfoAsUploadSuccessful(pendingScans, curDateStr);
                                if (!updateSucc) {
                                    Toast.makeText(appContext, "更新数据状态失败，稍后将重新上传", Toast.LENGTH_LONG).show();
                                }
                            }
                            // Posted after the local rows change so listeners can refresh; the
                            // image and receive branches post the same map.
                            Map eventData2 = new HashMap();
                            eventData2.put("from", "suitAdapter");
                            EventHub.getDefault().post(eventData2);
                        } else {
                            Toast.makeText(appContext, "数据上传失败", Toast.LENGTH_LONG).show();
                        }

                    } else { // 请求失败
                        // Code 1 asks the user to have the password reset, codes 9 to 13 ask the
                        // user to log in again, and any other code is shown in the message.
                        if (tips.equals("1")) {
                            Toast.makeText(appContext, "权限错误，请联系网点管理员重置您的业务员口令", Toast.LENGTH_LONG).show();
                        } else if (tips.equals("9") || tips.equals("10") || tips.equals("11") || tips.equals("12") || tips.equals("13")) {
                            Toast.makeText(appContext, "权限错误，请退出APP重新登录绑定您的设备", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(appContext, "操作失败，错误码是" + tips + "，请联系示例物流实施部进行处理", Toast.LENGTH_LONG).show();
                        }
                    }

                } else {
                    Toast.makeText(this, "上传失败,请求返回数据为空", Toast.LENGTH_LONG).show();
                }

            }
            // Reached whether the response succeeded or not, so a failed batch still lets the next
            // round start.
            CommonUtils.setIsUploading(false);// 上传停止
        } else if (signReqId == rw.getReqID()) {
            // 处理上传图片返回逻辑
            if (signUploadLines.size() > 0) {
                // The head is removed before the result is checked, so a failed image leaves this
                // round's queue and is retried only when a later round reloads it from the
                // database.
                signUploadLines.remove(0);
            }
            if (rw.getParam() != null && rw.getParam().isSuccess()) {
                GetBatchupLoadimgeinfoRes.GetBatchupLoadimgeinfoResBean getBatchupLoadimgeinfoResBean = (GetBatchupLoadimgeinfoRes.GetBatchupLoadimgeinfoResBean) rw
                        .getParam().getBody();
                if (getBatchupLoadimgeinfoResBean != null) {
                    boolean result = getBatchupLoadimgeinfoResBean.isResult();
                    String code = getBatchupLoadimgeinfoResBean.getCode();
                    if (result) {
                        // A res of 1 counts as stored. Only scan types 10 and 14 mark the image as
                        // uploaded, and after that the next queued line is sent.
                        if (1 == Integer.parseInt(getBatchupLoadimgeinfoResBean.getData().getRes())) {
                            if ("10".equals(signScanType)) {
                                scanDao.updateScanImageAsUploadSuccessful(signShipId, 10);
                            } else if ("14".equals(signScanType)) {
                                scanDao.updateScanImageAsUploadSuccessful(signShipId, 14);
                            }
                            uploadSignImage();
                            Map eventData2 = new HashMap();
                            eventData2.put("from", "suitAdapter");
                            EventHub.getDefault().post(eventData2);
                        } else {
                            Toast.makeText(appContext, "上传图片失败", Toast.LENGTH_LONG).show();
                        }

                    } else {//请求失败
                        // Uses the same mapping of error codes to messages as the scan branch.
                        if (code.equals("1")) {
                            Toast.makeText(appContext, "权限错误，请联系网点管理员重置您的业务员口令", Toast.LENGTH_LONG).show();
                        } else if (code.equals("9") || code.equals("10") || code.equals("11") || code.equals("12") || code.equals("13")) {
                            Toast.makeText(appContext, "权限错误，请退出APP重新登录绑定您的设备", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(appContext, "操作失败，错误码是" + code + "，请联系示例物流实施部进行处理", Toast.LENGTH_LONG).show();
                        }
                    }
                } else {
                    Toast.makeText(appContext, "上传图片失败，请求返回数据为空", Toast.LENGTH_LONG).show();
                }
            }
            // Cleared on every image response, including one that has just sent the next image
            // through uploadSignImage.
            CommonUtils.setIsUploading(false);// 上传停止

        } else if (realNameReqId == rw.getReqID()) {
            // 处理上传寄件人、收件人信息返回逻辑
            if (pendingReceives.size() > 0) {
                // As with images, the head record is removed whatever the outcome; currentMailNo
                // still names it for the update below.
                pendingReceives.remove(0);
            }
            if (rw.getParam() != null && rw.getParam().isSuccess()) {
                // Here the whole param is cast to the response type, and code, result and remark
                // are read from its body.
                GetRealNameLanRes getRealNameLanRes = (GetRealNameLanRes) rw.getParam();
                String code = getRealNameLanRes.getBody().getCode();
                boolean isResult = getRealNameLanRes.getBody().isResult();
                String remark = getRealNameLanRes.getBody().getRemark();
                if (isResult) {
                    // 上传成功
                    boolean updateShiMingInfo = receiveDao.updateShiMingReceiveInfoIsRecordedByMailNo(currentMailNo,
                            1);
                    // A failed local update only shows a toast; the chain still moves on and sends
                    // the next record, which overwrites currentMailNo.
                    if (!updateShiMingInfo) {
                        Toast.makeText(appContext, "上传寄件人、收件人信息失败！" + remark, Toast.LENGTH_LONG).show();
                    }
                    uploadRealNameInfo();
                    Map eventData2 = new HashMap();
                    eventData2.put("from", "suitAdapter");
                    EventHub.getDefault().post(eventData2);
                } else { // 如果请求失败
                    Toast.makeText(appContext, "上传寄件人、收件人信息失败！" + remark, Toast.LENGTH_LONG).show();
                }
            }
            CommonUtils.setIsUploading(false);
        } else if (gpsReqId == rw.getReqID()) {
            if (rw.getParam() != null && rw.getParam().isSuccess()) {
                // The GPS batch counts as done only when the server's count equals the number of
                // points sent. On a mismatch nothing is marked and no message is shown, so the
                // same points are reloaded in the next round.
                GetGPSAddressInfoRes getGPSAddressInfoRes = (GetGPSAddressInfoRes) rw.getParam();

                String code = getGPSAddressInfoRes.getBody().getCode();
                boolean result = getGPSAddressInfoRes.getBody().isResult();
                if (result) {
                    int modifyCount = getGPSAddressInfoRes.getBody().getData().getRes();
                    if (modifyCount == pendingGpsInfos.size()) {
                        Date curDate = new Date();
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String curDateStr = format.format(curDate);
                        //更新本地状态为 上传成功
                        boolean updateSucc = gpsDao.batchUpdateScanGPSInfoAsUploadSuccessful(pendingGpsInfos, curDateStr);
                        if (!updateSucc) {
                            Toast.makeText(appContext, "更新位置数据状态失败，稍后将重新上传", Toast.LENGTH_LONG).show();
                        }
                    }
                } else {
                    Toast.makeText(appContext, "上传当前位置数据失败！" + code, Toast.LENGTH_LONG).show();
                }
            }
            CommonUtils.setIsUploading(false);
        } else {
            // Responses that match none of the stored ids still clear the flag.
            CommonUtils.setIsUploading(false);
        }
    }


    /**
     * Lets a client bound in the same process call getService and use this instance directly.
     */
    public class LocalBinder extends Binder {
        public UploadService getService() {
            return UploadService.this;
        }
    }

}
