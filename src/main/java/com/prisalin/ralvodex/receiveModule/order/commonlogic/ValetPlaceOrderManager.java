/*
 * Runs the courier-assisted ordering flow. It fetches a content string for the order's mail
 * number, renders it as a QR code in a dialog, and, when the dialog's button is tapped, fetches a
 * share image for the order and sends it to WeChat as a picture. Each server call is wrapped in an
 * RxJava Observable whose emitter is fed from HttpTask callbacks. Data goes through onNext, while
 * every failure shows a toast and ends the stream with onComplete rather than onError. A loading
 * dialog on the hosting BaseActivity brackets the QR step.
 */
package com.prisalin.ralvodex.receiveModule.order.commonlogic;

import android.graphics.Bitmap;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.wechat.friends.Wechat;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.common.app.config.ConfigReader;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.DialogUtils;
import com.prisalin.ralvodex.common.utils.PictureUtils;
import com.prisalin.ralvodex.common.utils.ShareUtil;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.receiveModule.order.db.ReceiveModel;
import com.prisalin.ralvodex.receiveModule.order.request.GetDkQrCodeUrlReq;
import com.prisalin.ralvodex.receiveModule.order.request.GetDkShareImgReq;
import com.prisalin.ralvodex.receiveModule.order.response.GetDkQrCodeUrlRes;
import com.prisalin.ralvodex.receiveModule.order.response.GetDkShareImgRes;
import com.prisalin.ralvodex.receiveModule.utils.UIUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class ValetPlaceOrderManager {

    private BaseActivity mActivity;
    /**
     * Pattern used to turn punctuation, full-width symbols and control characters in city names
     * into spaces before the names are split into words.
     */
    private final String regEx;
    private final UserInfo mCurrentUser;

    public ValetPlaceOrderManager(BaseActivity activity) {
        mActivity = activity;

        mCurrentUser = CommonUtil.getCurrentUser();

        regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……& amp;*（）＋－＊／（）——+|{}【】_‘；：”“’。，、？|-♠♥♣◆]|" +
                "\n|" +
                "\r|" +
                "\t|" +
                "\b";
    }

    /**
     * 一键代揽
     */
    public void getDkQrCodeUrl(ReceiveModel receiveModel) {

        // No subscribeOn is applied, so subscribe, and with it showDialog and the request
        // dispatch, runs synchronously on the calling thread.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {

                mActivity.showDialog("获取数据中...");
                getDkQrCodeUrlHttp(emitter, receiveModel.getMailNo());
            }
        }).map(new Function<String, Bitmap>() {
            @Override
            public Bitmap apply(String content) throws Exception {
                // The map step runs on whichever thread calls the emitter. An exception from
                // createQRImage reaches onError, which also hides the dialog.
                Bitmap bitmap = CommonUtil.createQRImage(content);
                return bitmap;
            }
        }).subscribe(new Observer<Bitmap>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Bitmap bitmap) {

                // On success the emitter never completes after onNext, so the loading dialog is
                // hidden here before the share dialog opens.
                mActivity.hideDialog();
                toShowShareDialog(bitmap, receiveModel);
            }

            @Override
            public void onError(Throwable e) {

                mActivity.hideDialog();
            }

            @Override
            public void onComplete() {

                // Every failure ends the stream through onComplete, so this is where the loading
                // dialog closes when no QR code is shown.
                mActivity.hideDialog();
            }
        });
    }

    private void toShowShareDialog(Bitmap bitmap, ReceiveModel receiveModel) {

        DialogUtils.valetPlaceOrderDialog(mActivity, bitmap, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, ValetPlaceOrderManager.class);
                // Each tap starts a new share request, so repeated taps send repeated requests.
                getDkShareImg(receiveModel);
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        }).show();
    }

    /**
     * 获取代揽二维码
     */
    private void getDkQrCodeUrlHttp(final ObservableEmitter<String> emitter, String mailNo) {

        // The request identifies the courier from the user read at construction, plus the order's
        // mail number.
        GetDkQrCodeUrlReq req = new GetDkQrCodeUrlReq();
        GetDkQrCodeUrlReq.GetDkQrCodeUrlRequest request = new GetDkQrCodeUrlReq.GetDkQrCodeUrlRequest();
        request.setCompanyNo(mCurrentUser.getCompany());
        request.setUserNo(mCurrentUser.getEmpid());
        request.setDeviceNo(mCurrentUser.getDev1());
        request.setMailNo(mailNo);
        request.setMobile(mCurrentUser.getMobile());
        req.setData(request);
        new HttpTask<GetDkQrCodeUrlReq, GetDkQrCodeUrlRes>(mActivity) {
            @Override
            public void onTrueMsg(GetDkQrCodeUrlReq getDkQrCodeUrlReq, GetDkQrCodeUrlRes res) {

                try {
                    if (CommonUtil.notNull(res) && CommonUtil.notNull(res.getBody())) {

                        if (res.getBody().isResult() && CommonUtil.notNull(res.getBody().getData())) {

                            // The data string is emitted as the QR content, and no onComplete
                            // follows it.
                            emitter.onNext(res.getBody().getData());
                        } else {
                            UIUtils.showToastSafe(res.getBody().getRemark());
                            emitter.onComplete();
                        }
                    } else {
                        UIUtils.showToastSafe("接口调用失败");
                        emitter.onComplete();
                    }
                } catch (Exception e) {

                    UIUtils.showToastDebug(e.toString());
                    // Exceptions while reading the response become a debug toast and a normal
                    // completion, so the dialog still closes.
                    emitter.onComplete();
                }
            }

            @Override
            public void onFalseMsg(GetDkQrCodeUrlReq getDkQrCodeUrlReq, GetDkQrCodeUrlRes getDkQrCodeUrlRes) {
                UIUtils.showToastSafe(getDkQrCodeUrlRes.getMsg());
                emitter.onComplete();
            }

            @Override
            public void onErrorMsg(GetDkQrCodeUrlReq getDkQrCodeUrlReq) {
                UIUtils.showToastSafe("接口调用失败");
                // Transport errors also complete, so the observer's onError is reached only from
                // the map step.
                emitter.onComplete();
            }
        }.sendPostJsonAsyncRequest("C422", req, true);
    }

    /**
     * 获取分享图片并分享到微信
     */
    private void getDkShareImg(final ReceiveModel receiveModel) {

        Observable.create(new ObservableOnSubscribe<GetDkShareImgRes.GetDkQrCodeUrlResponse.DataBean>() {
            @Override
            public void subscribe(ObservableEmitter<GetDkShareImgRes.GetDkQrCodeUrlResponse.DataBean> emitter) throws Exception {

                // With subscribeOn(io) this dispatch happens on an IO thread.
                // observeOn(mainThread) then moves the resulting onNext to the UI thread before
                // sharing.
                getDkShareImgHttp(emitter, receiveModel);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<GetDkShareImgRes.GetDkQrCodeUrlResponse.DataBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(GetDkShareImgRes.GetDkQrCodeUrlResponse.DataBean bean) {

                // Only the HD image data is used. Errors and completions are ignored here because
                // getDkShareImgHttp has already shown toasts for them.
                shareToWechat(Wechat.NAME, bean.getHdImageData());
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Listener shared by image shares; a cancelled share shows nothing.
     */
    private PlatformActionListener shareListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            UIUtils.showToastSafe("分享成功");
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {

            UIUtils.showToastSafe("分享失败");
        }

        @Override
        public void onCancel(Platform platform, int i) {

        }
    };

    /**
     * 微信分享 仅包含图片
     */
    private void shareToWechat(String platform, String imageData) {

        // Decodes the image string returned by the server into a Bitmap and shares it as a single
        // image, with no title, text or link.
        Bitmap bitmap = PictureUtils.stringToBitmap(imageData);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_IMAGE);
        sp.setImageData(bitmap);
        ShareUtil.singlePlatform(platform, sp, shareListener);
    }

    private void getDkShareImgHttp(final ObservableEmitter<GetDkShareImgRes.GetDkQrCodeUrlResponse.DataBean> emitter, final ReceiveModel model) {

        GetDkShareImgReq req = new GetDkShareImgReq();
        GetDkShareImgReq.GetDkShareImgRequest request = new GetDkShareImgReq.GetDkShareImgRequest();
        request.setCompanyNo(mCurrentUser.getCompany());
        request.setUserNo(mCurrentUser.getEmpid());
        request.setDeviceNo(mCurrentUser.getDev1());
        request.setMailNo(model.getMailNo());
        request.setMobile(mCurrentUser.getMobile());
        // The order's creation time is passed through as stored.
        request.setCreateTime(model.getCreateTime());
        // The city name is cleaned and split on whitespace. With two or more words the second is
        // sent, otherwise the only one. For example, "广东省,深圳市" becomes "广东省 深圳市" and sends "深圳市".
        // A name made only of matched symbols trims to "" and sends an empty string.
        if (CommonUtil.notNull(model.getSenderCity())) {
            String senderCity = model.getSenderCity().replaceAll(regEx, " ").trim();
            String[] senderCityArr = senderCity.split("\\s+");
            if (senderCityArr.length >= 2) {
                String senderCityStr = senderCityArr[1];
                request.setSenderCity(senderCityStr);
            } else {
                request.setSenderCity(senderCityArr[0]);
            }
        }
        // Same rule for the receiver city; when notNull rejects the city, the field is simply left
        // unset.
        if (CommonUtil.notNull(model.getReceiverCity())) {
            String receiverCity = model.getReceiverCity().replaceAll(regEx, " ").trim();
            String[] receiverCityArr = receiverCity.split("\\s+");
            if (receiverCityArr.length >= 2) {
                String receiverCityStr = receiverCityArr[1];
                request.setReceiverCity(receiverCityStr);
            } else {
                request.setReceiverCity(receiverCityArr[0]);
            }
        }
        req.setData(request);
        new HttpTask<GetDkShareImgReq, GetDkShareImgRes>(mActivity) {
            @Override
            public void onTrueMsg(GetDkShareImgReq getDkQrCodeUrlReq, GetDkShareImgRes res) {

                try {
                    if (CommonUtil.notNull(res) && CommonUtil.notNull(res.getBody())) {

                        if (res.getBody().isResult() && CommonUtil.notNull(res.getBody().getData())) {

                            GetDkShareImgRes.GetDkQrCodeUrlResponse.DataBean bean = res.getBody().getData();
                            // Emits the whole data bean. As in the QR request, the success path
                            // never completes the emitter.
                            emitter.onNext(bean);

                        } else {
                            UIUtils.showToastSafe(res.getBody().getRemark());
                            emitter.onComplete();
                        }
                    } else {
                        UIUtils.showToastSafe("接口调用失败");
                        emitter.onComplete();
                    }
                } catch (Exception e) {

                    UIUtils.showToastDebug(e.toString());
                    emitter.onComplete();
                }
            }

            @Override
            public void onFalseMsg(GetDkShareImgReq getDkQrCodeUrlReq, GetDkShareImgRes getDkQrCodeUrlRes) {

                UIUtils.showToastSafe(getDkQrCodeUrlRes.getMsg());
                // On a business failure the server message is shown and the stream ends without an
                // error.
                emitter.onComplete();
            }

            @Override
            public void onErrorMsg(GetDkShareImgReq getDkQrCodeUrlReq) {

                UIUtils.showToastSafe("接口调用失败");
                emitter.onComplete();
            }
        }.sendPostJsonAsyncRequest("C423", req, true);
    }

    /**
     * 分享
     */
    private void shareToWechat(GetDkShareImgRes.GetDkQrCodeUrlResponse.DataBean bean) {

        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WXMINIPROGRAM);//分享小程序
        sp.setTitle("快递员名片，点击下单>>");
        sp.setText("示例快递员");
        sp.setWxUserName("YOUR_WX_MINI_PROGRAM_ID"); //小程序原始id
        // An empty path is sent as an empty string rather than null, both here and for the
        // mini-program path below.
        sp.setUrl(StringUtils.isEmpty(bean.getPath()) ? "" : bean.getPath());
        if (CommonUtil.notNull(bean.getHdImageData())) {
            Bitmap bitmap = PictureUtils.stringToBitmap(bean.getHdImageData());
            sp.setImageData(CommonUtil.drawWXMiniBitmap(bitmap, 300, 240));
            bitmap.recycle();
        }
        // 小程序版本类型：UAT 环境为 2，其余为 0
        if (ConfigReader.environment.equals("UAT_ENVIRONMENT")) {
            sp.setWxMiniProgramType(2);
        } else {
            sp.setWxMiniProgramType(0);
        }
        sp.setWxPath(StringUtils.isEmpty(bean.getPath()) ? "" : bean.getPath());
        // Uses its own listener with the same toasts as shareListener, but through the common
        // UIUtils.
        ShareUtil.singlePlatform(Wechat.NAME, sp, new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                com.prisalin.ralvodex.common.utils.UIUtils.showToastSafe("分享成功");
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                com.prisalin.ralvodex.common.utils.UIUtils.showToastSafe("分享失败");

            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
    }

}
