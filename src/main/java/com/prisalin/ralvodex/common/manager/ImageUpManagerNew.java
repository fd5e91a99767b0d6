/*
 * Uploads queued images one at a time, resuming the chain after each upload. doImageUp takes one
 * pending record from ImgStreamModelDao, and upImgToOurNet builds a signed descriptor and posts
 * the image on a new thread. The result is handled on the main thread and the record's isUpload
 * status is stored as 1, 2 or 3. After a configurable delay, next() re-enters doImageUp, and this
 * repeats until no record is left or the upload key or URL is missing; then the optional callback
 * fires. A waybill's scan record is marked complete, and an EventBus event is posted, only once
 * all its images are uploaded.
 */
package com.prisalin.ralvodex.common.manager;

import com.alibaba.fastjson.JSON;
import com.bonree.agent.android.engine.external.OkHttp3Instrumentation;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.bean.model.ImgStreamModel;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.event.TitledContent;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.JsonUtils;
import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.common.utils.MD5Utils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.base.scan.ScanModelDao;
import com.prisalin.ralvodex.function.main.net.ImageUpToScanPlatformRes;
import com.prisalin.ralvodex.function.main.net.ImageUploadDto;
import com.prisalin.ralvodex.function.sign.rebuild.dao.ImgStreamModelDao;
import com.prisalin.ralvodex.function.sign.rebuild.utils.ImageProcessUtils;
import com.prisalin.ralvodex.receiveModule.db.prenster.ReceiveScanModelDaoUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 图片上传管理类
 */
public class ImageUpManagerNew {


    private ScanModelDao mScanModelDao;
    private ImgStreamModelDao imgStreamModelDao;
    //收件扫描图片上传成功后用于更新ReceiveScanModel数据库
    private ReceiveScanModelDaoUtils receiveScanModelDaoUtils;
    /**
     * Read once in the constructor from preferences, so later preference changes are not seen by
     * this instance; an empty value ends every pass immediately.
     */
    private String secretKey;
    private String url;
    private UserInfo userInfo;
    /**
     * Shared by every upload this instance makes; timeouts are 10 seconds each for connect, read
     * and write.
     */
    private final OkHttpClient client;

    public ImageUpManagerNew() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .connectTimeout(10, TimeUnit.SECONDS);

        client =!(builder instanceof OkHttpClient.Builder)? builder.build():
                OkHttp3Instrumentation.builderInit(builder);
        imgStreamModelDao = new ImgStreamModelDao();
        mScanModelDao = new ScanModelDao();
        receiveScanModelDaoUtils = ReceiveScanModelDaoUtils.getInstance();
        userInfo = CommonUtil.getCurrentUser();
        // Defaults to an empty string, which doImageUp treats as "not configured".
        secretKey = SPController.getInstance().getValue("clientImageuploadkey", "");
        url = SPController.getInstance().getValue("clientImageuploadurl", "");

    }

    /**
     * Starts a chain; it keeps running by itself through delayed next() calls, so calling this
     * again while a chain runs starts a second, parallel chain.
     */
    public void upImageScan() {
        doImageUp();
    }

    private void doImageUp() {
        ImgStreamModel imgModel = imgStreamModelDao.getImgOne();//获得一个需要上传的数据模型

        //判空
        boolean nullabilityEmpty = !CommonUtil.notNull(imgModel);
        // No pending record left: the chain ends here and the callback is told.
        if (nullabilityEmpty) {
            if (mCallBack != null) {
                mCallBack.uploadImgFinish();
            }
            LogUtils.d("没有图片需要上传了");
            return;
        }
        // Checked after fetching a record, so a missing key or URL ends the chain without touching
        // the record.
        boolean isEmptySomEmpty = StringUtils.isEmpty(secretKey) || StringUtils.isEmpty(url);
        if (isEmptySomEmpty) {
            if (mCallBack != null) {
                mCallBack.uploadImgFinish();
            }
            return;
        }
        realUpImg(imgModel);
    }

    private void realUpImg(ImgStreamModel model) {
        upImgToOurNet(model, userInfo);
    }

    /**
     * Optional and may be null; it is only invoked when a chain stops, never per image.
     */
    PicUpCallBack mCallBack;

    public void setCallBack(PicUpCallBack callBack) {
        this.mCallBack = callBack;
    }

    public interface PicUpCallBack {
        void uploadImgFinish();
    }

    /**
     * 上传一张图片,结束后延迟处理下一张
     *
     * @param imgStreamModel
     * @param info
     */
    public void upImgToOurNet(final ImgStreamModel imgStreamModel, UserInfo info) {
        // The descriptor sent in the request header, not in the body; the image bytes go
        // separately as multipart.
        final ImageUploadDto imageUploadDto = new ImageUploadDto();
        imageUploadDto.setOutletsCode(info.getCompany());
        imageUploadDto.setWaybill(imgStreamModel.getWaybill());
        imageUploadDto.setScanTime(imgStreamModel.getScanTime());
        imageUploadDto.setType(imgStreamModel.getType());
        imageUploadDto.setTpSource("ybx");
        // Image number is stored as a string but sent as an int, so a value like "01" becomes 1
        // both in the JSON and in the digest.
        int imgNO = Integer.parseInt(imgStreamModel.getImageNumber());
        imageUploadDto.setImageNumber(imgNO);
        // 32-char MD5 of the six fields joined in this exact order with no separator; changing the
        // order or the number formatting changes the digest.
        String digest = CommonUtil.doMD5X32Encrypt(imageUploadDto.getOutletsCode() + imageUploadDto.getWaybill() + imageUploadDto.getScanTime() + imageUploadDto.getType() + imageUploadDto.getTpSource() + imageUploadDto.getImageNumber());
        imageUploadDto.setDigest(digest);
        try {

            // The subscribe body runs on a fresh thread (see subscribeOn below), because post()
            // blocks on a synchronous HTTP call.
            Observable<String> o = Observable.create(new ObservableOnSubscribe<String>() {
                @Override
                public void subscribe(ObservableEmitter<String> e) throws Exception {
                    try {
                        // Header value derived from the secret key and the descriptor JSON; the
                        // digest is already set, so it is part of the serialized JSON.
                        String param = MD5Utils.encodeHexString(secretKey, JSON.toJSONString(imageUploadDto));
                        // A record with no image path is deleted and the chain moves straight on
                        // via the main thread, with no delay and nothing emitted, so the
                        // observer below is never called for it.
                        if (StringUtils.isEmpty(imgStreamModel.getImageCode())) {
                            imgStreamModelDao.delete(imgStreamModel);
                            UIUtils.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    next();
                                }
                            }, 0);
                        } else {
                            byte[] bytes = ImageProcessUtils.fileToBitmapBase64_50(imgStreamModel.getImageCode());
                            // A non-2xx reply throws IOException inside post(), which lands in the
                            // catch below.
                            String s = post(url, param, bytes);
                            e.onNext(s);
                        }
                    } catch (IOException throwable) {
                        // Other exceptions thrown from subscribe also reach onError, because
                        // Observable.create routes them there.
                        e.onError(throwable);
                    }
                }

            });
            DisposableObserver<String> disposableObserver = new DisposableObserver<String>() {
                @Override
                public void onNext(String s) {
                    // Runs on the main thread (observeOn), so the DAO writes and the EventBus post
                    // below happen there.
                    LogUtils.d("图片上传结果:" + s);
                    boolean flag = true;
                    try {
                        ImageUpToScanPlatformRes imageUpResponse = JsonUtils.parseJson(s, ImageUpToScanPlatformRes.class);
                        // Success requires both the success flag and code 101; any other reply
                        // marks the record as failed (2).
                        if (imageUpResponse.isSuccess() && imageUpResponse.getCode() == 101) {
                            imgStreamModel.setId(imgStreamModel.getId());
                            imgStreamModel.setIsUpload(1);
                            imgStreamModelDao.createOrUpdate(imgStreamModel);
                            // Both per-waybill status lists are checked; the waybill counts as
                            // fully uploaded only if every value in both is 1, and empty lists
                            // leave flag true.
                            List<Integer> uuf = imgStreamModelDao.queryUDF(imgStreamModel.getWaybill());
                            List<Integer> data = imgStreamModelDao.queryData(imgStreamModel.getWaybill());
                            for (Integer i : uuf) {
                                if (i != 1) {
                                    flag = false;
                                    break;
                                }
                            }
                            for (Integer i : data) {
                                if (i != 1) {
                                    flag = false;
                                    break;
                                }
                            }
                            if (flag) {
                                // "collect" scans live in the receive-module table; every other
                                // type is updated through ScanModelDao by type and waybill.
                                if (imgStreamModel.getType().equals("collect")) {
                                    receiveScanModelDaoUtils.updateScanImageUploadSuccessful(imgStreamModel.getWaybill());
                                } else {
                                    mScanModelDao.updateScanImageUploadSuccessful(imgStreamModel.getType(), imgStreamModel.getWaybill());
                                }
                                EventBus.getDefault().post(new TitledContent<>("uploadImgFinish", "uploadImgFinish"));
                            }
                            // Delay is the "uploadPhotoSeparatetime" preference in seconds times
                            // 1000; with the default 5 the next record starts after 5000 ms.
                            UIUtils.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    next();
                                }
                            }, SPController.getInstance().getValueint("uploadPhotoSeparatetime", 5) * 1000);
                        } else {
                            updateNum(imgStreamModel);
                        }
                    } catch (Exception e) {
                        // A malformed reply or a DB error while handling success ends up here and
                        // marks the record as an exception (3).
                        e.printStackTrace();
                        updateNumException(imgStreamModel);
                    }
                }

                @Override
                public void onError(Throwable exception) {
                    LogUtils.d("图片上传失败了" + exception.getMessage());
                    // Network, non-2xx and encoding failures all become status 3 and the chain
                    // still continues after the delay.
                    updateNumException(imgStreamModel);
                }

                @Override
                public void onComplete() {
                }
            };
            // Work runs on a new thread and results are delivered on the main thread; the returned
            // subscription is not kept, so the upload cannot be cancelled.
            o.subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(disposableObserver);
        } catch (Exception e1) {
            // Catches failures while setting up the stream; the record is marked 3 and the chain
            // goes on.
            e1.printStackTrace();
            updateNumException(imgStreamModel);
        }

    }

    /**
     * The only way the chain advances; every outcome path ends by calling it, directly or after a
     * delay.
     */
    private void next() {
        doImageUp();
    }

    /**
     * <pre>
     *     标记为上传失败(2),延迟后处理下一张
     * </pre>
     *
     * @param model
     */
    private void updateNum(ImgStreamModel model) {
        // Status 2 means the server answered but rejected the image; writing it moves the record
        // out of the pending set, so the chain does not retry the same one endlessly, assuming
        // getImgOne skips non-pending statuses.
        model.setIsUpload(2);
        model.setId(model.getId());
        imgStreamModelDao.createOrUpdate(model);
        UIUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                next();
            }
        }, SPController.getInstance().getValueint("uploadPhotoSeparatetime", 5) * 1000);
    }

    /**
     * <pre>
     *     标记为上传异常(3),延迟后处理下一张
     * </pre>
     * @param model
     */
    private void updateNumException(ImgStreamModel model) {
        // Same as updateNum, but status 3 records an exception or transport failure rather than a
        // rejected reply.
        model.setIsUpload(3);
        model.setId(model.getId());
        imgStreamModelDao.createOrUpdate(model);
        UIUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                next();
            }
        }, SPController.getInstance().getValueint("uploadPhotoSeparatetime", 5) * 1000);
    }

    /**
     * Blocking call; it must run off the main thread, which upImgToOurNet ensures.
     */
    private String post(String url, String param, byte[] str) throws Exception {

        RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpg"), str);

        // Single form part "multipartFile" with a fixed file name; the param header carries the
        // metadata.
        MultipartBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("multipartFile", "head_image", requestBody)
                .build();

        //创建一个新的请求对象
        //post
        Request request = new Request.Builder()
                .url(url)
                .addHeader("param", param)//添加请求头
                .post(body)
                .build();

        //同步执行请求
        Call call =  !(client instanceof OkHttpClient)?client.newCall(request): OkHttp3Instrumentation.newCall(client,request);
        Response response = call.execute();
        // Any non-2xx status is turned into IOException so callers see one failure path.
        if (!response.isSuccessful()) {
            response.close();
            throw new IOException("Unexpected code " + response);
        }
        return response.body().string();
    }
}
