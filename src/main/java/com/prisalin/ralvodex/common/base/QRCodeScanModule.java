/*
 * Bridges calls from an H5 page to native features: QR scanning, camera and gallery images, ID
 * card and real-name scans, Alipay and WeChat mini-program payments, logistics and problem-order
 * lookups, sharing and daily-task pages. Each bridge method stores the page's callback, then
 * starts an activity, SDK call or network request. The reply comes back later through
 * onActivityResult, the EventBus onEvent, payHandler or onResp, and that path completes the stored
 * callback. mHandler and ydCompletionHandler each hold one callback, so a newer call replaces the
 * pending one. The module registers with EventBus when built and unregisters in onActivityDestroy.
 */
package com.prisalin.ralvodex.common.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import cn.aiqy.util.InitialEnv;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.bonree.agent.android.engine.external.BitmapFactoryInstrumentation;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.prisalin.ralvodex.common.app.constant.ToastTip;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.helper.CheckHelper;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.ui.PostCameraActivity;
import com.prisalin.ralvodex.common.ui.RealNameMessage;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.common.utils.PictureUtils;
import com.prisalin.ralvodex.common.utils.ShareUtil;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.camera.activity.CaptureNewActivity;
import com.prisalin.ralvodex.function.main.activity.ScanForHomeActivity;
import com.prisalin.ralvodex.function.main.manager.ResUtils;
import com.prisalin.ralvodex.function.mine.activity.RebuildPublicHtmlActivity;
import com.prisalin.ralvodex.function.mytools.activity.RebuildGoodTrackActivity;
import com.prisalin.ralvodex.function.mytools.net.GoodTrackReq;
import com.prisalin.ralvodex.function.mytools.net.GoodTrackRes;
import com.prisalin.ralvodex.function.problemOrder.activity.ProblemOrderInfoActy;
import com.prisalin.ralvodex.function.sign.activity.PhotographForSignActivity;
import com.prisalin.ralvodex.receiveModule.EventCenter;
import com.prisalin.sms_sdk.msg.RhAiCallManager;
import com.prisalin.sms_sdk.msg.SmsResultListenner;
import com.prisalin.sms_sdk.msg.net.PreRechargeReq;
import com.prisalin.sms_sdk.msg.net.PreRechargeRes;
import com.prisalin.ydx5webview.jsbridge.callback.YdCompletionHandler;
import com.prisalin.ydx5webview.jsbridge.module.BaseH5Module;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

/**
 * 功能描述：扫一扫、实名认证
 **/
public class QRCodeScanModule extends BaseH5Module implements IWXAPIEventHandler {
    /**
     * Request code shared by callQRCodeScan and openCamera, so onActivityResult tells their
     * results apart by the intent extras they carry, not by the code.
     */
    public static final int CAMERA = 0x01;// 表示打开相机   拍照
    /**
     * Request code for the gallery pick started by openPhoto.
     */
    private static final int PHOTO = 0x02;// 表示打开相册   相册
    /**
     * Created again by each barcodeWxPay call for the host activity.
     */
    private IWXAPI api;
    /**
     * Tags the Message that carries the Alipay result to payHandler.
     */
    private static final int SDK_PAY_FLAG = 9000;
    /**
     * Callback for the scan, camera, gallery, real-name and ID card calls; each of those calls
     * overwrites it, so only the latest caller receives a result.
     */
    private YdCompletionHandler<String> mHandler;
    /**
     * Callback for both payment calls, completed by payHandler for Alipay or onResp for WeChat.
     */
    private YdCompletionHandler<String> ydCompletionHandler;
    /**
     * Payment result fields returned as JSON; created lazily and cleared at the start of each
     * payment, so keys from an earlier payment are not sent again.
     */
    private HashMap<String, String> hashMap;
    /**
     * Runs the blocking Alipay call; payHandler interrupts it once the result has been delivered.
     */
    private Thread thread;
    /**
     * Card type label that onEvent maps to type code "01"; any other label maps to "10".
     */
    private final String ID_CARD_NAME = "大陆居民身份证";

    /**
     * Registration lets the sticky RealNameMessage reach onEvent; it pairs with the unregister in
     * onActivityDestroy.
     */
    public QRCodeScanModule() {
        EventBus.getDefault().register(this);
    }

    // 扫一扫
    @JavascriptInterface
    public void callQRCodeScan(Object params, final YdCompletionHandler<String> handler) {
        // Must be stored before launch because the scan text arrives later in onActivityResult
        // under CAMERA, extra "scan_result".
        this.mHandler = handler;
        Activity context = (Activity) getContext();
        Intent intent = new Intent(context, CaptureNewActivity.class);
        context.startActivityForResult(intent, CAMERA);
    }

    /**
     * 功能描述：预充值请求
     *
     * @param params
     * @param handler
     */
    @JavascriptInterface
    public void upgradeSmsOrPhone(Object params, final YdCompletionHandler<String> handler) {
        // Any parse or field error is only printed, and the page's handler is then never
        // completed.
        try {
            JSONObject jsonObject = JSONObject.parseObject(String.valueOf(params));
            String type = jsonObject.getString("type");//类型1：短信 2：电话
            String userGrade = jsonObject.getString("userGrade");//用户等级
            String gradeExpireTime = jsonObject.getString("gradeExpireTime");//预充值日期

            PreRechargeReq req = new PreRechargeReq();
            req.setUserGrade(userGrade);
            req.setGradeExpireTime(gradeExpireTime);
            // Type "2" sends a call count and "1" sends an SMS count; any other type sends only
            // the grade and expiry date.
            if (StringUtils.equals("2", type)) {
                String callCount = jsonObject.getString("callCount");//电话次数
                req.setCallCount(callCount);
            } else if (StringUtils.equals("1", type)) {
                String smsCount = jsonObject.getString("smsCount");//短信次数
                req.setSmsCount(smsCount);
            }

            // Each outcome completes the handler once: success and failure with the serialized
            // response, error with the raw message text.
            RhAiCallManager.getInstance().presentRecharge(getContext(), req, new SmsResultListenner<PreRechargeRes>() {
                @Override
                public void onSuccess(PreRechargeRes data) {
                    handler.complete(JSON.toJSONString(data));
                }

                @Override
                public void onFalse(PreRechargeRes data) {
                    handler.complete(JSON.toJSONString(data));
                }

                @Override
                public void onError(String msg) {
                    handler.complete(msg);
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 物流查询
     *
     * @param params
     */
    @JavascriptInterface
    public void queryLogisticDetail(Object params) {
        try {
            // Search validates the number before any request is sent.
            String shipId = JSONObject.parseObject(params.toString()).getString("shipId");
            Search(shipId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 问题件详情
     *
     * @param params
     */
    @JavascriptInterface
    public void queryProblemDetail(Object params) {
        try {
            // Opens the problem-order screen with the shipId under "form_data_id"; nothing is
            // returned to the page.
            String shipId = JSONObject.parseObject(params.toString()).getString("shipId");
            Intent intent = new Intent(getContext(), ProblemOrderInfoActy.class);
            intent.putExtra("form_data_id", shipId);
            UIUtils.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 支付宝扫码支付
     *
     * @param params
     */
    @JavascriptInterface
    public void barcodeAliPay(Object params, final YdCompletionHandler<String> handler) {
        this.ydCompletionHandler = handler;
        // Reset before each payment so the result holds only this payment's status and msg.
        if (CommonUtil.notNull(hashMap)) {
            hashMap.clear();
        } else {
            hashMap = new HashMap<>();
        }
        try {
            // PayTask.pay waits for the payment outcome, so it runs on a new thread and hands its
            // result to payHandler as a message.
            String payInfo = JSONObject.parseObject(params.toString()).getString("payInfo");
            thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // 构造PayTask 对象
                    PayTask alipay = new PayTask((Activity) getContext());
                    // 调用支付接口，获取支付结果
                    Message msg = Message.obtain();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = alipay.pay(payInfo, true);
                    payHandler.sendMessage(msg);
                }
            });
            thread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 微信扫码原生支付
     *
     * @param params
     */
    @JavascriptInterface
    public void barcodeWxPay(Object params, final YdCompletionHandler<String> handler) {
        this.ydCompletionHandler = handler;
        if (CommonUtil.notNull(hashMap)) {
            hashMap.clear();
        } else {
            hashMap = new HashMap<>();
        }
        try {
            String billNo = JSONObject.parseObject(params.toString()).getString("billNo");//运单号

            // handleIntent passes the host activity's intent with this module as the event
            // handler, so WeChat responses reach onReq and onResp.
            api = WXAPIFactory.createWXAPI((Activity) getContext(), "YOUR_WX_APP_ID");
            api.handleIntent(((Activity) getContext()).getIntent(), this);

            // When WeChat is missing, only a toast is shown and the page's handler is not
            // completed.
            if (api.isWXAppInstalled()) {
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = "gh_your_mini_program_id";//小程序原始ID
                // For billNo "123" the path is "pages/index/index?billNo=123"; a null or empty
                // billNo gives "pages/index/index?billNo=".
                req.path = "pages/index/index?billNo=" + (StringUtils.isEmpty(billNo) ? "" : billNo);//拉起小程序页面的可带参路径
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 正式版
                api.sendReq(req);
            } else {
                UIUtils.showToastSafe("微信未安装，无法使用");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Built without a Looper argument, so it uses the looper of the thread that constructs the
     * module, and handleMessage runs there rather than on the pay thread.
     */
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            thread.interrupt();
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    String result = msg.obj.toString();
                    // A result that is empty or lacks "resultStatus" is reported as status "500"
                    // with the failure message.
                    if (!StringUtils.isEmpty(result) && result.contains("resultStatus")) {
                        // 结果以 "resultStatus={" 开头，取花括号内的状态码
                        String status = result.substring(14, result.indexOf("}"));
                        // "9000" or an empty code gives "200"; every other code gives "500", and
                        // codes not listed below get the same msg as "6001".
                        if (TextUtils.equals(status, "9000") || StringUtils.isEmpty(status)) {
                            hashMap.put("status", "200");
                        } else {
                            hashMap.put("status", "500");
                            if (TextUtils.equals(status, "8000") || TextUtils.equals(status, "6004")) {
                                hashMap.put("msg", "正在处理中...");
                            } else if (TextUtils.equals(status, "4000")) {
                                hashMap.put("msg", "支付失败");
                            } else if (TextUtils.equals(status, "5000")) {
                                hashMap.put("msg", "支付重复");
                            } else if (TextUtils.equals(status, "6001")) {
                                hashMap.put("msg", "支付取消");
                            } else if (TextUtils.equals(status, "6002")) {
                                hashMap.put("msg", "网络连接错误");
                            } else {
                                hashMap.put("msg", "支付取消");
                            }
                        }
                        // Only the status key, and msg when set, are serialized to the page.
                        ydCompletionHandler.complete(JSON.toJSONString(hashMap));
                    } else {
                        hashMap.put("status", "500");
                        hashMap.put("msg", "支付失败");
                        ydCompletionHandler.complete(JSON.toJSONString(hashMap));
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };


    /**
     * Rejects the number with a toast when checkIsExpOrder returns true or checkBarCode returns
     * false; otherwise it posts an async query built from the current user, and the track screen
     * opens on a good reply.
     */
    public void Search(String content) {
        // 物流查询
        if (CheckHelper.checkIsExpOrder(content)) {
            UIUtils.showToastSafe("单号不正确");

        } else {
            // 校验单号的格式
            if (!CheckHelper.checkBarCode(content)) {
                UIUtils.showToastSafe(ToastTip.TIP_MAIL_NO_ERROR);
            } else {
                List<List<String>> dataList = new ArrayList<>();
                // The request carries the signed-in user's company, employee number, mobile and
                // device fields with the mail number.
                final UserInfo user = CommonUtil.getCurrentUser();
                GoodTrackReq req = new GoodTrackReq();
                GoodTrackReq.GoodTrackRequest data = new GoodTrackReq.GoodTrackRequest();
                data.setCompanyNo(user.getCompany());//公司号
                data.setUserNo(user.getEmpid());//员工编号
                data.setMobile(user.getMobile());//手机号
                data.setDeviceNo(user.getDev1());//设备号
                data.setMailNo(content);//单号
                req.setData(data);
                String line = "C471";
                HttpTask<GoodTrackReq, GoodTrackRes> goodTraceTask = new HttpTask<GoodTrackReq, GoodTrackRes>(getContext()) {
                    @Override
                    public boolean isShowLoading() {
                        // No loading view is shown while the query runs.
                        return false;
                    }

                    @Override
                    public void onTrueMsg(GoodTrackReq req, GoodTrackRes res) {
                        // The track screen opens only when the body exists, its result flag is
                        // true and its data is present; anything else shows the no-record toast.
                        if (CommonUtil.notNull(res.getBody()) && res.getBody().isResult() && CommonUtil.notNull(res.getBody().getData())) {
                            GoodTrackRes.GoodTrackResponse.DataDTO response = res.getBody().getData();
                            Intent intent = new Intent(QRCodeScanModule.this.getContext(), RebuildGoodTrackActivity.class);
                            intent.putExtra("orderStatus", response.getOrderStatus());
                            // The list is cast to Serializable to fit putExtra, so its runtime
                            // class must implement Serializable or the cast throws.
                            intent.putExtra("traceList", (Serializable) response.getTraceList());
                            intent.putExtra("mailNo", response.getMailNo());
                            intent.putExtra("hasPermission", response.isHasPermission());
                            intent.putExtra("orderInfo", response.getOrderInfo());
                            UIUtils.startActivity(intent);
                        } else
                            UIUtils.showToastSafe("查询物流信息无记录！");
                    }

                    @Override
                    public void onFalseMsg(GoodTrackReq req, GoodTrackRes res) {
                        // The server's message is shown when it is non-empty, otherwise the
                        // default no-record text.
                        UIUtils.showToastSafe(StringUtils.isEmpty(res.getMsg()) ? "查询物流信息无记录！" : res.getMsg());
                    }

                    @Override
                    public void onErrorMsg(GoodTrackReq req) {
                        UIUtils.showToastSafe("查询物流信息无记录！");
                    }
                };
                goodTraceTask.sendPostJsonAsyncRequest(line, req, true);

            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A null intent ends the handling for every request code with a toast; resultCode itself
        // is never checked.
        if (intent == null) {
            UIUtils.showToastSafe("获取图片失败，请重试");
            return;
        }
        if (CAMERA == requestCode) {//扫描结果回调
            String result = intent.getStringExtra("scan_result");
            LogUtils.d("扫描结果" + result);
            // An empty scan result completes nothing, so the page gets no reply.
            if (!StringUtils.isEmpty(result)) {
                mHandler.complete(result);
            }
        }
        //拍照回调结果
        if (CAMERA == requestCode) {
            String picPath = intent.getStringExtra("photoPathss");
            if (CommonUtil.notNull(picPath)) {
                // 拿到路径下的图片并转为base64
                Bitmap bitmap = BitmapFactoryInstrumentation.decodeFile(ResUtils.getString(picPath));
                mHandler.complete(PictureUtils.bitmapToBase64(bitmap));
            }
        }

        if (PHOTO == requestCode) {// 相册回调结果
            Uri selectedImage = intent.getData();
            // An unresolved path gets a toast, and the handler is left pending.
            String path = PictureUtils.getPath_above19(getContext(), selectedImage);
            if (path == null) {
                UIUtils.showToastSafe("图片路径出错！，不支持上传");
            } else {
                // Decoding is done only on API 19 or higher; older devices get a toast instead.
                if (Build.VERSION_CODES.KITKAT <= Build.VERSION.SDK_INT) {
                    Bitmap bitmap = BitmapFactoryInstrumentation.decodeFile(path);
                    mHandler.complete(PictureUtils.bitmapToBase64(bitmap));
                } else {
                    UIUtils.showToastSafe("手机版本过低！不支持上传图片");
                }
            }
        }
    }

    /**
     * Required by IWXAPIEventHandler; incoming WeChat requests are ignored.
     */
    @Override
    public void onReq(BaseReq baseReq) {

    }

    // 微信支付回调
    @Override
    public void onResp(BaseResp baseResp) {
        LogUtils.d("微信回调" + baseResp.getType());
        // Only pay-type responses are answered; other response types just log.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // ERR_OK gives status "200" with an empty msg, ERR_COMM and ERR_USER_CANCEL give "500"
            // with their messages, and other codes send the map as cleared by barcodeWxPay.
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_COMM:
                    hashMap.put("status", "500");
                    hashMap.put("msg", "支付取消");
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    hashMap.put("status", "500");
                    hashMap.put("msg", "支付失败");
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    hashMap.put("status", "200");
                    hashMap.put("msg", "");
                    break;
                default:
                    break;
            }
            ydCompletionHandler.complete(JSON.toJSONString(hashMap));
        }
    }

    /*关闭每日任务页面*/
    @JavascriptInterface
    public void closeNaireModel(Object param, final YdCompletionHandler<String> handler) {
        // Posts the "dayTaskClose" event for whichever subscriber handles it; the page's handler
        // is not completed.
        EventBus.getDefault().post(new EventCenter<>("dayTaskClose", "dayTaskClose"));
    }

    // 每日任务跳转APP页面
    @JavascriptInterface
    public void routeToCollege(Object params, final YdCompletionHandler<String> handler) {
        try {
            JSONObject jsonObject = JSONObject.parseObject(params.toString());
            String htmlUrl = jsonObject.getString("url");//下个页面的地址

            LogUtils.d("fffffffffffffff", htmlUrl);
            Intent intent = new Intent(getContext(), RebuildPublicHtmlActivity.class);
            // Without a non-empty url nothing is started.
            if (!StringUtils.isEmpty(htmlUrl)) {
                intent.putExtra("htmlUrl", htmlUrl);
                UIUtils.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // H5触发显示每日任务
    @JavascriptInterface
    public void openHomePop(Object object) {
        // The page's argument is ignored; the task is always started with the same three values.
        CommonUtil.startDayTask("ybx-projects-h5", "from", "taskManage");
    }

    @JavascriptInterface
    public void openCamera(Object param, final YdCompletionHandler<String> handler) {
        // Shares the CAMERA code with scanning; this screen's result returns the photo path in
        // "photoPathss".
        this.mHandler = handler;
        Activity context = (Activity) getContext();
        Intent intent = new Intent(context, PhotographForSignActivity.class);
        intent.putExtra("photo", "photo");
        context.startActivityForResult(intent, CAMERA);
    }

    //调用系统相册
    @JavascriptInterface
    public void openPhoto(Object param, final YdCompletionHandler<String> handler) {
        this.mHandler = handler;
        Activity context = (Activity) getContext();
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        context.startActivityForResult(intent, PHOTO);
    }

    /**
     * 实名实报扫二维码
     *
     * @param params
     * @param handler
     */
    @JavascriptInterface
    public void realNameScan(Object params, final YdCompletionHandler<String> handler) {
        // No activity result is requested here; the reply to mHandler comes from onEvent when a
        // RealNameMessage is posted.
        this.mHandler = handler;
        Activity context = (Activity) getContext();
        Intent intent = new Intent(context, ScanForHomeActivity.class);
        intent.putExtra("isShow", "0");//隐藏添加生僻字
        intent.putExtra("HomeFragment", "event_bus");
        context.startActivity(intent);
    }


    /**
     * 实名实报扫身份证
     *
     * @param params
     * @param handler
     */
    @JavascriptInterface
    public void idCardScan(Object params, final YdCompletionHandler<String> handler) {
        this.mHandler = handler;
        Activity context = (Activity) getContext();
        // An empty return is treated as success; any other text is appended to the failure toast.
        String isSuccess = InitialEnv.initialEnv(context.getApplication());
        // 初始化成功
        if ("".equals(isSuccess)) {
            // The camera screen opens only when a camera can be used; its scan data also reaches
            // the page through onEvent.
            if (CommonUtil.isCameraCanUse()) {
                Intent intent = new Intent(context, PostCameraActivity.class);
                context.startActivity(intent);
            } else {
                UIUtils.showToastSafe("没有相机摄像头权限,请再设置里面手动打开");
            }
        } else {
            UIUtils.showToastSafe("插件初始化失败:" + isSuccess);
        }
    }


    // h5调用 原生分享
    // 微信好友：WeChat
    //朋友圈 ：Moments
    //QQ好友：QQ
    //微博：WeiBo
    @JavascriptInterface
    public void shareToOtherApp(Object params, final YdCompletionHandler<String> handler) {
        // Null params do nothing; flag and url must both be non-empty, and missing keys fall back
        // to empty strings.
        if (params != null) {
            try {
                org.json.JSONObject jsonObject = new org.json.JSONObject(params.toString());
                String flag = jsonObject.has("flag") ? jsonObject.getString("flag") : "";//分享类型
                String url = jsonObject.has("url") ? jsonObject.getString("url") : "";//分享连接
                String title = jsonObject.has("title") ? jsonObject.getString("title") : "";//分享标题
                if (!TextUtils.isEmpty(flag) && !TextUtils.isEmpty(url)) {
                    Platform.ShareParams shareParams = new Platform.ShareParams();
                    // Defaults to WeChat friends, so an unrecognised flag shares there with only
                    // the title set.
                    String name = Wechat.NAME;
                    if (!TextUtils.isEmpty(title)) {
                        shareParams.setTitle(title);
                    }
                    // WeChat friends and QQ get a default title and fixed text; Moments shares a
                    // web page URL, and WeiBo passes the URL as an image URL.
                    if (StringUtils.equals("WeChat", flag)) {//微信好友
                        name = Wechat.NAME;
                        if (TextUtils.isEmpty(shareParams.getTitle())) {
                            shareParams.setTitle("韵达快递员揽派");
                        }
                        shareParams.setText("资讯信息");
                        shareParams.setShareType(Platform.SHARE_WEBPAGE);
                        shareParams.setUrl(url);
                    } else if (StringUtils.equals("Moments", flag)) {//微信朋友圈
                        name = WechatMoments.NAME;
                        shareParams.setShareType(Platform.SHARE_WEBPAGE);
                        shareParams.setUrl(url);
                    } else if (StringUtils.equals("WeiBo", flag)) {//微博
                        name = SinaWeibo.NAME;
                        shareParams.setImageUrl(url);
                    } else if (StringUtils.equals("QQ", flag)) {//QQ
                        name = QQ.NAME;
                        if (TextUtils.isEmpty(shareParams.getTitle())) {
                            shareParams.setTitle("韵达快递员揽派");
                        }
                        shareParams.setText("资讯信息");
                        shareParams.setTitleUrl(url);
                    }

                    // Success and failure only show toasts, cancel is ignored, and the page's
                    // handler is never completed.
                    ShareUtil.singlePlatform(name, shareParams, new PlatformActionListener() {
                        @Override
                        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                            UIUtils.showToastSafe("分享成功");
                        }

                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {
                            LogUtils.d(platform.toString() + "平台对象" + throwable.toString());
                            UIUtils.showToastSafe("分享失败");
                        }

                        @Override
                        public void onCancel(Platform platform, int i) {

                        }
                    });

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Sticky and on the main thread, so a RealNameMessage posted before registration is still
     * delivered when the module registers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(RealNameMessage msg) {
        if (CommonUtil.notNull(msg)) {
            try {
                org.json.JSONObject object = new org.json.JSONObject();
                // A card type equal to ID_CARD_NAME sends "01"; any other label, even one that
                // differs only by spacing, sends "10".
                String idCardType = msg.getCardType().equals(ID_CARD_NAME) ? "01" : "10";
                object.put("idCardNo", msg.getIdCard());
                object.put("idCardName", msg.getUserName());
                object.put("idCardType", idCardType);
                // Replies with idCardNo, idCardName and idCardType as a JSON string to the latest
                // mHandler caller.
                mHandler.complete(object.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        // Stops EventBus deliveries once the host activity is gone.
        EventBus.getDefault().unregister(this);
    }
}
