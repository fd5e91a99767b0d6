/*
 * Runs three waybill lookups, each of which ends by opening a screen or showing a toast: a chat
 * link request, a logistics picture request and a direct image download. getH5Url and
 * getPictureData build request bodies from the current user and their arguments, then hand them to
 * the HttpTask fields. Those callbacks open ImChatHtmlActivity or PictureActivity, or toast the
 * server remark or a fixed failure text. downloadPictureData instead signs an ImageUploadDto,
 * posts it with its own OkHttpClient on a new thread, and opens DownPictureActivity on the main
 * thread. Scan details are parked in fields so that the later callback can copy them into the
 * Intent.
 */
package com.prisalin.ralvodex.function.mytools.activity;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.bonree.agent.android.engine.external.OkHttp3Instrumentation;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.JsonUtils;
import com.prisalin.ralvodex.common.utils.MD5Utils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.main.net.DownloadImgRes;
import com.prisalin.ralvodex.function.main.net.ImageUploadDto;
import com.prisalin.ralvodex.function.mine.activity.ImChatHtmlActivity;
import com.prisalin.ralvodex.function.mytools.BigDataIntent;
import com.prisalin.ralvodex.function.mytools.net.ImH5UrlReq;
import com.prisalin.ralvodex.function.mytools.net.ImH5UrlRes;
import com.prisalin.ralvodex.function.mytools.net.PictureDataReq;
import com.prisalin.ralvodex.function.mytools.net.PictureDataRes;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * <p>
 * Manager物流图管理类
 */
public class GoodTrackManager {
    /**
     * Used as the Intent context when a callback opens the next screen.
     */
    private Context mContext;
    /**
     * Used only by get() for the image download; the HttpTask requests do not use it.
     */
    private final OkHttpClient client;
    /**
     * Read once in the constructor from preferences and used as the key when encoding the download
     * header.
     */
    private String secretKey;
    /**
     * Download endpoint, read once in the constructor; an unset preference leaves it empty.
     */
    private String url;
    /**
     * Captured at construction, so a user change after that is not seen by later requests.
     */
    private final UserInfo userInfo;
    /**
     * The scan fields below are overwritten by every getPictureData or downloadPictureData call
     * and read later in the async callbacks. A second call made before the first answer arrives
     * changes what the first callback puts into its Intent.
     */
    private String scanType;
    private String gunId;
    private String scanTime;
    private int scanSite;
    private String scanEmpId;
    private String waybill;
    private String deliveryReceiptCode;

    /**
     * Reads the user and the download settings once; preference keys that are missing fall back to
     * the empty string.
     */
    public GoodTrackManager(Context mContext) {
        this.mContext = mContext;
        userInfo = CommonUtil.getCurrentUser();
        // Read, write and connect timeouts are all 10 seconds, so a stalled download ends in an
        // IOException from get() instead of hanging the worker thread.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .readTimeout(10, TimeUnit.SECONDS).writeTimeout(10, TimeUnit.SECONDS)
                .connectTimeout(10, TimeUnit.SECONDS);
        // The builder goes through OkHttp3Instrumentation.builderInit, which produces the client
        // used for downloads.
        client = !(builder instanceof OkHttpClient.Builder) ? builder.build() : OkHttp3Instrumentation.builderInit(builder);
        secretKey = SPController.getInstance().getValue("clientImagedownloadkey", "");
        url = SPController.getInstance().getValue("clientImagedownloadurl", "");
    }

    /**
     * Callbacks for the C472 request sent by getH5Url. Only a full success opens the chat page;
     * every other outcome shows a toast.
     */
    private HttpTask<ImH5UrlReq, ImH5UrlRes> getImChatUrl = new HttpTask<ImH5UrlReq, ImH5UrlRes>(mContext) {
        @Override
        public void onTrueMsg(ImH5UrlReq imH5UrlReq, ImH5UrlRes imH5UrlRes) {
            // All three checks must pass: a body exists, its result flag is true and it carries
            // data. Otherwise the else branch shows the body's remark, or the fixed text when
            // there is no body.
            if (CommonUtil.notNull(imH5UrlRes.getBody()) && imH5UrlRes.getBody().isResult() && CommonUtil.notNull(imH5UrlRes.getBody().getData())) {
                String contactKefuUrl = imH5UrlRes.getBody().getData().getContactKefuUrl();
                // A success that carries no URL is still treated as a failure, so an empty page is
                // never opened.
                if (StringUtils.isEmpty(contactKefuUrl)) {
                    UIUtils.showToastSafe("获取聊天信息失败");
                    return;
                }
                Intent intent = new Intent(GoodTrackManager.this.mContext, ImChatHtmlActivity.class);
                // The URL and the title text travel as the extras H5Url and H5Flag.
                intent.putExtra("H5Url", contactKefuUrl);
                intent.putExtra("H5Flag", "详情");
                UIUtils.startActivity(intent);
            } else {
                if (CommonUtil.notNull(imH5UrlRes.getBody())) {
                    UIUtils.showToastSafe(imH5UrlRes.getBody().getRemark());
                } else {
                    UIUtils.showToastSafe("获取聊天信息失败");
                }
            }

        }

        @Override
        public void onFalseMsg(ImH5UrlReq imH5UrlReq, ImH5UrlRes imH5UrlRes) {
            if (CommonUtil.notNull(imH5UrlRes.getBody())) {
                UIUtils.showToastSafe(imH5UrlRes.getBody().getRemark());
            } else {
                UIUtils.showToastSafe("获取聊天信息失败");
            }
        }

        @Override
        public void onErrorMsg(ImH5UrlReq imH5UrlReq) {
            UIUtils.showToastSafe("获取聊天信息失败");
        }

    };


    /**
     * 获取H5的链接地址
     *
     * @param mailNo            运单号
     * @param collectCompanyNo  收件公司号码 （查询前3位开头的） 字符串
     * @param deliveryCompanyNo 派件公司号码（查询前3位开头的） 字符串
     * @param queryCompanyNo    查询公司号码 （查询前3位开头的） 字符串
     */
    public void getH5Url(String mailNo, int collectCompanyNo, int deliveryCompanyNo, int queryCompanyNo) {
        // The answer arrives asynchronously in getImChatUrl; this method returns before it does.
        ImH5UrlReq req = new ImH5UrlReq();
        ImH5UrlReq.ImH5UrlRequest requestBody = new ImH5UrlReq.ImH5UrlRequest();
        // The ints are turned into strings by concatenation, so 123 becomes "123" and leading
        // zeros cannot be carried.
        requestBody.setCollectCompanyNo("" + collectCompanyNo);//收件公司号码 （查询前3位开头的） 字符串
        requestBody.setDeliveryCompanyNo("" + deliveryCompanyNo);//派件公司号码（查询前3位开头的） 字符串
        requestBody.setQueryCompanyNo("" + queryCompanyNo);//查询公司号码 （查询前3位开头的） 字符串

        // Identity fields come from the user captured at construction.
        requestBody.setCompanyNo(userInfo.getCompany());
        requestBody.setUserNo(userInfo.getEmpid());
        requestBody.setMobile(userInfo.getMobile());
        requestBody.setDeviceNo(userInfo.getDev1());
        requestBody.setToken(userInfo.getToken());

        requestBody.setMailNo(mailNo);//运单号
        requestBody.setNeedAddOperator(true);//添加客户判断
        req.setData(requestBody);
        getImChatUrl.sendPostJsonAsyncRequest("C472", req, true);
    }

    /**
     * Callbacks for the C480 request sent by getPictureData. They read the scan fields that
     * getPictureData saved before sending.
     */
    private HttpTask<PictureDataReq, PictureDataRes> getPicture = new HttpTask<PictureDataReq, PictureDataRes>(mContext) {
        @Override
        public void onTrueMsg(PictureDataReq req, PictureDataRes res) {
            if (CommonUtil.notNull(res.getBody()) && res.getBody().isResult() && CommonUtil.notNull(res.getBody().getData())) {
                PictureDataRes.PictureDataResponse.DataBean data = res.getBody().getData();
                // The picture data goes into BigDataIntent under "pictureData" instead of into the
                // Intent; PictureActivity reads it back from there by that key.
                BigDataIntent.getInstance().setData("pictureData", data);
                Intent intent = new Intent(GoodTrackManager.this.mContext, PictureActivity.class);
                // These extras are the values stored by the most recent getPictureData call.
                intent.putExtra("scanType", scanType);
                intent.putExtra("gunId", gunId);
                intent.putExtra("scanTime", scanTime);
                intent.putExtra("scanSite", scanSite);
                intent.putExtra("scanEmpId", scanEmpId);
                intent.putExtra("waybill", waybill);
                intent.putExtra("deliveryReceiptCode", deliveryReceiptCode);

                UIUtils.startActivity(intent);
            } else {
                if (CommonUtil.notNull(res.getBody())) {
                    UIUtils.showToastSafe(res.getBody().getRemark());
                } else {
                    UIUtils.showToastSafe("获取物流图片失败");
                }
            }
        }

        @Override
        public void onFalseMsg(PictureDataReq req, PictureDataRes res) {
            if (CommonUtil.notNull(res.getBody())) {
                UIUtils.showToastSafe(res.getBody().getRemark());
            } else {
                UIUtils.showToastSafe("获取物流图片失败");
            }
        }

        @Override
        public void onErrorMsg(PictureDataReq req) {
            UIUtils.showToastSafe("获取物流图片失败");
        }

    };

    /**
     * 获取物流图
     *
     * @param waybill              运单号
     * @param scanSite             网点ID
     * @param deliveryReceiptCode  交接单号
     * @param scanType             扫描类型
     * @param bagId                袋子号
     */
    public void getPictureData(String waybill, String scanTime, int scanSite, String scanEmpId, String scanType, String gunId, String deliveryReceiptCode, String bagId) {
        // Saved before sending because the request returns at once and the success callback reads
        // these fields to build its Intent.
        this.scanTime = scanTime;
        this.gunId = gunId;
        this.scanType = scanType;
        this.scanEmpId = scanEmpId;
        this.waybill = waybill;
        this.scanSite = scanSite;
        this.deliveryReceiptCode = deliveryReceiptCode;
        PictureDataReq req = new PictureDataReq();
        PictureDataReq.PictureDataResponse requestBody = new PictureDataReq.PictureDataResponse();
        /** 设置公共参数 */
        requestBody.setCompanyNo(userInfo.getCompany());
        requestBody.setUserNo(userInfo.getEmpid());
        requestBody.setMobile(userInfo.getMobile());
        requestBody.setDeviceNo(userInfo.getDev1());
        requestBody.setMailNo(waybill);
        requestBody.setScanTime(scanTime);
        // The site id is sent as text, e.g. 0 becomes "0".
        requestBody.setScanSite("" + scanSite);
        requestBody.setScanEmpId(scanEmpId);
        requestBody.setScanType(scanType);
        requestBody.setDeliveryReceiptCode(deliveryReceiptCode);
        // bagId is sent only in the request; it is not stored and never reaches PictureActivity.
        requestBody.setBagId(bagId);

        req.setData(requestBody);
        getPicture.sendPostJsonAsyncRequest("C480", req, true);
    }

    /**
     * 下载三段图片
     *
     * @param waybill              运单号
     * @param scanSite             网点ID
     * @param deliveryReceiptCode  交接单号
     * @param scanType             扫描类型
     */
    public void downloadPictureData(String waybill, String scanTime, int scanSite, String scanEmpId, String scanType, String gunId, String deliveryReceiptCode) {
        // Saved for the Intent that onNext builds after the download finishes.
        this.scanTime = scanTime;
        this.gunId = gunId;
        this.scanType = scanType;
        this.scanEmpId = scanEmpId;
        this.waybill = waybill;
        this.deliveryReceiptCode = deliveryReceiptCode;
        final ImageUploadDto imageUploadDto = new ImageUploadDto();
        imageUploadDto.setOutletsCode(String.valueOf(scanSite));
        // A null receipt code is sent as "0", so neither the digest nor the JSON carries null for
        // it.
        imageUploadDto.setJjdtpCode(CommonUtil.notNull(deliveryReceiptCode) ? deliveryReceiptCode : "0");
        imageUploadDto.setWaybill(waybill);
        imageUploadDto.setScanTime(scanTime);
        // Maps scan type codes to image types: "10" gives qstp, "14" gives collect and "24" gives
        // fftp. Any other code leaves the type unset.
        switch (scanType) {
            case "10":
                imageUploadDto.setType("qstp");
                break;
            case "14":
                imageUploadDto.setType("collect");
                break;
            case "24":
                imageUploadDto.setType("fftp");
                break;
        }
        imageUploadDto.setTpSource("ybx");
        imageUploadDto.setImageNumber(1);
        // The digest is built from the fields joined in a fixed order: outlets code, waybill, scan
        // time, type, source, image number, receipt code. For example, site 100, waybill W1, time
        // T, type collect and no receipt code give "100W1Tcollectybx10". Changing the order
        // changes the hash.
        String digestStr = imageUploadDto.getOutletsCode() + imageUploadDto.getWaybill() + imageUploadDto.getScanTime() + imageUploadDto.getType() +
                imageUploadDto.getTpSource() + imageUploadDto.getImageNumber() + imageUploadDto.getJjdtpCode();
        String str = CommonUtil.doMD5X32Encrypt(digestStr);
        // The digest is set before serialization so it is part of the JSON encoded below.
        imageUploadDto.setDigest(str);
        try {
            // The work in subscribe runs on the thread chosen by subscribeOn below, which keeps
            // the blocking HTTP call off the main thread.
            Observable<String> observable = Observable.create(new ObservableOnSubscribe<String>() {
                @Override
                public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                    try {
                        // The whole DTO, digest included, is serialized to JSON and encoded with
                        // secretKey to form the header value.
                        String encodeHexString = MD5Utils.encodeHexString(secretKey, JSON.toJSONString(imageUploadDto));
                        String response = get(url, encodeHexString);
                        emitter.onNext(response);
                    } catch (IOException e) {
                        emitter.onError(e);
                    }
                }
            });
            DisposableObserver<String> subscriber = new DisposableObserver<String>() {
                @Override
                public void onNext(String json) {
                    try {
                        // A parse failure is caught and printed, and the failure toast is shown.
                        DownloadImgRes imgRes = JsonUtils.parseJson(json, DownloadImgRes.class);
                        // Only code 200 stores the result under "DownPicture" and opens
                        // DownPictureActivity; any other code shows the failure toast.
                        if (imgRes.getCode() == 200) {
                            BigDataIntent.getInstance().setData("DownPicture", imgRes);
                            Intent intent = new Intent(mContext, DownPictureActivity.class);
                            intent.putExtra("scanType", scanType);
                            intent.putExtra("gunId", gunId);
                            intent.putExtra("scanSite", scanSite);
                            intent.putExtra("scanTime", scanTime);
                            intent.putExtra("scanEmpId", scanEmpId);
                            intent.putExtra("waybill", waybill);
                            UIUtils.startActivity(intent);
                        } else {
                            UIUtils.showToastSafe("获取物流图片失败");
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                        UIUtils.showToastSafe("获取物流图片失败");
                    }
                }

                @Override
                public void onError(Throwable e) {
                    UIUtils.showToastSafe("获取物流图片失败");
                }

                @Override
                public void onComplete() {
                }
            };
            // Subscribes on a new thread and observes on the main thread, so the toast and
            // startActivity in onNext and onError run on the UI thread.
            observable.subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs a blocking POST with an empty JSON body and carries the encoded parameter in the
     * "param" header. It returns the body text, or throws IOException for any status outside
     * 200–299.
     */
    private String get(String url, String param) throws Exception {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), "");
        Request request = new Request.Builder()
                .url(url)
                .addHeader("param", param)
                .post(requestBody)
                .build();
        // execute() blocks until the response arrives, so this method must only be called off the
        // main thread, as the Observable above does.
        Response response = (!(client instanceof OkHttpClient) ? client.newCall(request) : OkHttp3Instrumentation.newCall(client, request)).execute();
        if (!response.isSuccessful()) {
            response.close();
            throw new IOException("Unexpected code " + response);
        }
        return response.body().string();
    }

}
