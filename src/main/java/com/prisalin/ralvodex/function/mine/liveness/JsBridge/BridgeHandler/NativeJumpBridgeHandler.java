/*
 * Handles a JSON request from a web page through the bridge and dispatches on its type field.
 * Depending on the type, it opens a web screen, starts WXEntryActivity, opens a bank web screen,
 * runs the Alipay account authorization, shares or saves an image, or checks whether a package is
 * installed. handler stores the callback it receives in a field, and every reply goes through
 * callHandlerH5Back, which posts it to the UI thread. Most types reply at once. The Alipay type
 * replies only when openAuthCallback or the bind request finishes, so a new handler call before
 * then replaces the stored callback that reply will use.
 */
package com.prisalin.ralvodex.function.mine.liveness.JsBridge.BridgeHandler;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Toast;

import com.alipay.sdk.app.OpenAuthTask;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.DonwloadImgShareFriends;
import com.prisalin.ralvodex.common.utils.DonwloadSaveImg;
import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.mine.liveness.JsBridge.JsBridgeUtils.BridgeHandler;
import com.prisalin.ralvodex.function.mine.liveness.JsBridge.JsBridgeUtils.CallBackFunction;
import com.prisalin.ralvodex.function.mine.liveness.JsBridge.JsBridgeUtils.WalletWebActivity;
import com.prisalin.ralvodex.function.mine.liveness.util.JsonUtil;
import com.prisalin.ralvodex.function.mine.walletfunc.GetUserWalletInfoManager;
import com.prisalin.ralvodex.function.mine.walletfunc.YDPayBaseInfoReq;
import com.prisalin.ralvodex.function.mine.walletfunc.YDPayHttpTask;
import com.prisalin.ralvodex.function.mine.walletfunc.activity.WalletALiPayUninstallActivity;
import com.prisalin.ralvodex.function.mine.walletfunc.activity.WalletH5Activity;
import com.prisalin.ralvodex.function.mine.walletfunc.activity.WalletWebLinkActivity;
import com.prisalin.ralvodex.function.mine.walletfunc.activity.bank.china.ChinaBankWebActivity;
import com.prisalin.ralvodex.wxapi.WXEntryActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc H5调起原生跳转
 */
public class NativeJumpBridgeHandler implements BridgeHandler {
    /**
     * Log tag for this class; the bind task callbacks log under the fixed tag "YDPayHttpTask"
     * instead.
     */
    private final String TAG = NativeJumpBridgeHandler.class.getSimpleName();
    /**
     * Set once in the constructor. It launches every screen, runs toasts and replies on the UI
     * thread, and supplies the package manager.
     */
    private Activity mActivity;
    /**
     * Callback from the latest handler call. Replies are sent through it, including those that
     * arrive later from the authorization and bind callbacks.
     */
    private CallBackFunction callBackFunction;
    //打开h5页面
    private final String JUMP_H5 = "URL";
    //支付宝授权
    private final String JUMP_ALI_PAY = "Alipay";
    //调起微信小程序
    private final String JUMP_APPLETS = "WECHAT";
    //东亚银行网页
    private final String JUMP_EAST_AISA = "BEA";
    //中国银行网页
    private final String JUMP_CHINA_BANK = "BOC";
    //微信好友
    private final String JUMP_WECHAT_FRIENDS = "FRIENDS";
    //微信朋友圈
    private final String JUMP_WECHAT_FRIENDS_CIRCLE = "FRIENDS_CIRCLE";
    //下载图片保存到手机
    private final String JUMP_NATIVE_DOWNLOAD = "DOWNLOAD";

    //本地应用安装
    private final String JUMP_APP_INSTALL = "InstallApp";

    /**
     * Only keeps the activity; nothing else is prepared until handler runs.
     */
    public NativeJumpBridgeHandler(Activity activity) {
        LogUtils.d(TAG, "construct");
        this.mActivity = activity;
    }

    @Override
    public void handler(String data, CallBackFunction callBackFunction) {
        LogUtils.d(TAG, "nativeJumpBridgeHandler handler data : " + data);
        // Saved before parsing so that the deferred Alipay replies reach the page that made this
        // request.
        this.callBackFunction = callBackFunction;
        // Null or empty data gets no reply at all, so the page's callback is never invoked.
        if (!StringUtils.isEmpty(data)) {
            try {
                // Malformed JSON throws JSONException here. It is caught at the bottom, and the
                // page then gets no reply.
                JSONObject jsonObject = new JSONObject(data);
                // Each optional field defaults to an empty string when absent, so later checks
                // treat a missing field and an empty one alike.
                String type = "";
                if (jsonObject.has("type")) {
                    type = jsonObject.getString("type");
                }
                String id = "";
                if (jsonObject.has("id")) {
                    id = jsonObject.getString("id");
                }
                String url = "";
                if (jsonObject.has("url")) {
                    url = jsonObject.getString("url");
                }
                // Only the InstallApp branch changes this, so an InstallApp request that skips
                // dispatch replies with installStatus "false".
                boolean isAppInstall = false;
                // Dispatch is guarded by StringUtils.isEmpty over both type and url. When it
                // skips, control still falls through to the reply below.
                if (!StringUtils.isEmpty(type, url)) {
                    // The URL type may also carry actionBarVisible and nativeInteraction; both are
                    // read as strings and later compared with "1".
                    if (JUMP_H5.equals(type)) {
                        String actionBarVisible = "";
                        if (jsonObject.has("actionBarVisible")) {
                            actionBarVisible = jsonObject.getString("actionBarVisible");
                        }
                        String nativeInteraction = "";
                        if (jsonObject.has("nativeInteraction")) {
                            nativeInteraction = jsonObject.getString("nativeInteraction");
                        }
                        transToH5EntranceScreen(url, actionBarVisible, nativeInteraction);
                    } else if (JUMP_APPLETS.equals(type)) {
                        String qrUrl = "";
                        if (jsonObject.has("qrUrl")) {
                            qrUrl = jsonObject.getString("qrUrl");
                        }
                        startWeBankMinProgram(url, id, qrUrl);
                    } else if (JUMP_EAST_AISA.equals(type)) {
                        Intent it = new Intent();
                        it.setClass(mActivity, WalletWebActivity.class);
                        it.putExtra("jump_url", url);
                        mActivity.startActivity(it);
                    } else if (JUMP_CHINA_BANK.equals(type)) {
                        String userName = "";
                        if (jsonObject.has("name")) {
                            userName = jsonObject.getString("name");
                        }
                        String creditNo = "";
                        if (jsonObject.has("cardNo")) {
                            creditNo = jsonObject.getString("cardNo");
                        }
                        String phoneNumber = "";
                        if (jsonObject.has("phoneNumber")) {
                            phoneNumber = jsonObject.getString("phoneNumber");
                        }
                        // Without a name no screen opens, but handler still replies success below.
                        if (!StringUtils.isEmpty(userName)) {
                            Intent intent = new Intent();
                            intent.setClass(mActivity, ChinaBankWebActivity.class);
                            intent.putExtra("jump_url", url);
                            intent.putExtra("user_name", userName);
                            intent.putExtra("id_card", id);
                            intent.putExtra("credit_no", creditNo);
                            intent.putExtra("phoneNumber", phoneNumber);
                            mActivity.startActivity(intent);
                        } else {
                            LogUtils.d(TAG, "name abnormal name: " + userName);
                        }
                    } else if (JUMP_ALI_PAY.equals(type)) {
                        startToAliPayAuthScheme(url);
                    } else if (JUMP_WECHAT_FRIENDS.equals(type)) {
                        shareWeChatImg(JUMP_WECHAT_FRIENDS, url);
                    } else if (JUMP_WECHAT_FRIENDS_CIRCLE.equals(type)) {
                        shareWeChatImg(JUMP_WECHAT_FRIENDS_CIRCLE, url);
                    } else if (JUMP_NATIVE_DOWNLOAD.equals(type)) {
                        savePhotoToAlbum(url);
                    } else if (JUMP_APP_INSTALL.equals(type)) {
                        // In this branch url carries a package name, not a web address.
                        isAppInstall = getAppIsInstall(url);
                    } else {
                        LogUtils.d(TAG, "name abnormal type: " + type);
                    }
                }
                // Skips Alipay because its answer comes later. For example,
                // {"type":"InstallApp","url":"com.example.app"} replies {"installStatus":"true"}
                // when that package is found. Any other type, known or not, replies
                // {"status":"success"}, even when the guard above skipped dispatch.
                if (!JUMP_ALI_PAY.equals(type)) {
                    JSONObject json = new JSONObject();
                    if (!JUMP_APP_INSTALL.equals(type)) {
                        JsonUtil.jsonPutString(json, "status", "success");
                    } else {
                        JsonUtil.jsonPutString(json, "installStatus", String.valueOf(isAppInstall));
                    }
                    callHandlerH5Back(json.toString());
                }
            } catch (JSONException e) {
                // JSON errors are only printed, and the page receives nothing.
                e.printStackTrace();
            }
        }
    }

    /**
     * 启动微信小程序
     *
     * @param path   微信 path
     * @param id     微信 id
     * @param qrCode 二维码url
     */
    private void startWeBankMinProgram(String path, String id, String qrCode) {
        // Starts WXEntryActivity for a result with request code 100. Any result comes back to
        // mActivity's onActivityResult, not to this handler.
        Intent it = new Intent();
        it.putExtra("wxPath", path);
        it.putExtra("wxID", id);
        it.putExtra("qrUrl", qrCode);
        it.setClass(mActivity, WXEntryActivity.class);
        mActivity.startActivityForResult(it, 100);
    }

    /**
     * @param url               跳转地址
     * @param actionBarVisible  标题栏可见开关
     * @param nativeInteraction 原生交互开关
     * @desc 跳转H5界面
     */
    private void transToH5EntranceScreen(String url, String actionBarVisible, String nativeInteraction) {
        LogUtils.d(TAG, "transToH5EntranceScreen url: " + url);
        // nativeInteraction "1" selects WalletH5Activity and ignores actionBarVisible. Any other
        // value, including empty, selects WalletWebLinkActivity.
        if (nativeInteraction.equals("1")) {
            Intent it = new Intent(mActivity, WalletH5Activity.class);
            it.putExtra("jump_url", url);
            mActivity.startActivity(it);
        } else {
            Intent it = new Intent(mActivity, WalletWebLinkActivity.class);
            it.putExtra("jump_url", url);
            if (actionBarVisible.equals("1")) {//actionBarVisible=1为true，显示标题栏，其余情况为false,不显示
                it.putExtra("actionbar_visible", "true");
            } else {
                it.putExtra("actionbar_visible", "false");
            }
            it.putExtra("jump_title", "");
            mActivity.startActivity(it);
        }
    }

    /**
     * 启动支付宝授权scheme
     *
     * @param url 授权地址
     */
    private void startToAliPayAuthScheme(String url) {
        LogUtils.d(TAG, "startToAliPayAuthScheme url: " + url);
        // The authorization url travels to the SDK in this map under the key "url".
        final Map<String, String> map = new HashMap<String, String>();
        map.put("url", url);
        final OpenAuthTask task = new OpenAuthTask(mActivity);
        // The task answers asynchronously in openAuthCallback, which either replies to the page
        // itself or hands off to startBindAliPayCard.
        task.execute("__alipayyundawallet__",
                OpenAuthTask.BizType.AccountAuth,
                map,
                openAuthCallback,
                false);
    }

    //支付宝授权结果回调
    final OpenAuthTask.Callback openAuthCallback = new OpenAuthTask.Callback() {
        @Override
        public void onResult(int statusCode, String result, Bundle extraData) {
            // 9000 with a non-empty code starts the bind request, and mBindAliPayCard sends the
            // reply. 9000 without a code, 5000 and every other code show a toast and reply with a
            // message. 4001 opens WalletALiPayUninstallActivity and replies with a message,
            // without a toast.
            String authCode = "";
            LogUtils.d(TAG, "openAuthCallback i: " + statusCode);
            //成功回调
            if (9000 == statusCode) {
                // parseAuthCode yields the text "null", not an empty string, when no auth code is
                // found.
                authCode = parseAuthCode(extraData);
                LogUtils.d(TAG, "openAuthCallback authCode: " + authCode);
                if (!StringUtils.isEmpty(authCode)) {
                    startBindAliPayCard(authCode);
                } else {
                    showCenterToast("授权失败");
                    callHandlerH5BackMessage("授权失败");
                }
            } else if (4001 == statusCode) {//未安装支付宝客户端
                Intent it = new Intent();
                it.setClass(mActivity, WalletALiPayUninstallActivity.class);
                mActivity.startActivity(it);
                callHandlerH5BackMessage("未安装支付宝客户端");
            } else if (5000 == statusCode) {//授权频繁点击
                NativeJumpBridgeHandler.this.showCenterToast("授权频繁点击，稍后重试即可");
                callHandlerH5BackMessage("授权频繁点击，稍后重试即可");
            } else {//授权异常
                NativeJumpBridgeHandler.this.showCenterToast("授权异常");
                callHandlerH5BackMessage("授权异常");
            }
        }
    };

    /**
     * Wraps text as {"message": text}, the same shape the bind success reply uses.
     */
    private void callHandlerH5BackMessage(String message) {
        JSONObject json = new JSONObject();
        JsonUtil.jsonPutString(json, "message", message);
        callHandlerH5Back(json.toString());
    }

    /**
     * 从extraData中解析出authCode
     */
    private static String parseAuthCode(Bundle extraData) {
        //外部返回的authCode
        String authCode = "null";
        // With no extras, the result is the four-letter text "null" set just above.
        if (extraData == null) {
            return authCode;
        }
        StringBuilder sb = new StringBuilder();
        // Returns at the first key equal to auth_code, taking its value's toString. If no key
        // matches, the initial "null" text is returned.
        for (String key : extraData.keySet()) {
            sb.append(key).append("=>").append(extraData.get(key)).append("\n");
            if ("auth_code".equals(key)) {
                authCode = extraData.get(key).toString();
                return authCode;
            }
        }
        return authCode;
    }


    /**
     * 发起绑定
     */
    private final YDPayHttpTask mBindAliPayCard = new YDPayHttpTask() {
        // parseBindAliPayCard turns the response into a message, which is both toasted and sent to
        // the page as {"message": result}.
        @Override
        public void onTrueResponse(String response) {
            String result = GetUserWalletInfoManager.getInstance().parseBindAliPayCard(response);
            LogUtils.d("YDPayHttpTask", "onTrueResponse mBindAliPayCard result: " + result);
            showCenterToast(result);
            JSONObject json = new JSONObject();
            JsonUtil.jsonPutString(json, "message", result);
            callHandlerH5Back(json.toString());
        }

        @Override
        public void onErrorMsg(String msg) {
            // The page receives "绑定失败： " followed by the error text, the same string as the toast.
            LogUtils.d("YDPayHttpTask", "onErrorMsg mBindAliPayCard msg: " + msg);
            showCenterToast("绑定失败： " + msg);
            callHandlerH5BackMessage("绑定失败： " + msg);
        }
    };

    /**
     * 获得authCode后调起绑卡接口
     */
    public void startBindAliPayCard(String authCode) {
        LogUtils.d(TAG, "startBindAliPayCard authCode: " + authCode);
        // Builds the bind request from the customer id held by GetUserWalletInfoManager, bind type
        // ali_bind and the auth code. newPostStringAsync sends it and answers through
        // mBindAliPayCard.
        YDPayBaseInfoReq req = new YDPayBaseInfoReq();
        req.setAppId("YOUR_APP_ID");
        req.setUserId(GetUserWalletInfoManager.getInstance().getCustId());
        req.setBindType("ali_bind");
        req.setAuthCode(authCode);
        req.setAction("ydAccountApi.account.bindCard");
        req.setVersion("V1.0");
        mBindAliPayCard.newPostStringAsync(req);
    }

    /**
     * 微信图片分享朋友圈
     *
     * @param shareType
     */
    private void shareWeChatImg(String shareType, String url) {
        // Maps the page type to the share target: FRIENDS becomes "Wechat" and FRIENDS_CIRCLE
        // becomes "Friends". DOWNLOAD saves the image instead, and other values do nothing.
        switch (shareType) {
            case JUMP_WECHAT_FRIENDS:
                shareToWechat("Wechat", url);
                break;
            case JUMP_WECHAT_FRIENDS_CIRCLE:
                shareToWechat("Friends", url);
                break;
            case JUMP_NATIVE_DOWNLOAD:
                savePhotoToAlbum(url);
                break;
            default:
        }
    }

    /**
     * 判断应用是否安装
     *
     * @param packageName
     * @return
     */
    private boolean getAppIsInstall(String packageName) {
        boolean hasInstalled = false;
        // A null or empty name returns false without querying the package manager.
        if (packageName == null || packageName.isEmpty()) {
            return hasInstalled;
        }
        // Walks the list from getInstalledPackages with flags 0 and stops at the first exact
        // package name match.
        List<PackageInfo> packageInfos = mActivity.getPackageManager().getInstalledPackages(0);
        for (PackageInfo packageInfo : packageInfos) {
            if (packageName.equals(packageInfo.packageName)) {
                hasInstalled = true;
                break;
            }
        }
        return hasInstalled;
    }

    /**
     * @desc 分享图片到朋友圈 To WeChat
     */
    private void shareToWechat(String shareType, String url) {
        LogUtils.d(TAG, "shareToWechat shareType: " + shareType);
        // Passes 5000 and this action's own key to isFastDoubleClick. When that reports a fast
        // repeat, only a toast appears and no download starts, though the page has already been
        // told success.
        if (CommonUtil.isFastDoubleClick(5000, "shareToWechat")) {
            UIUtils.showToastSafe("小哥，您点击过快了，请5秒后再试！");
            return;
        }
        DonwloadImgShareFriends.donwloadImgShareFriends(mActivity, url, shareType);
    }

    /**
     * @desc 保存图片到相册
     */
    private void savePhotoToAlbum(String url) {
        LogUtils.d(TAG, "savePhotoToAlbum");
        // Same 5000 guard as shareToWechat, under the key "savePhotoToAlbum"; a blocked call only
        // shows the toast.
        if (CommonUtil.isFastDoubleClick(5000, "savePhotoToAlbum")) {
            UIUtils.showToastSafe("小哥，您点击过快了，请5秒后再试！");
            return;
        }

        DonwloadSaveImg.donwloadImg(mActivity, url);
    }

    /**
     * @param text 显示文本
     * @desc Toast显示文本
     */
    public void showCenterToast(final String text) {
        // With a null activity the toast is dropped. Otherwise it is posted to the UI thread, so
        // the SDK and network callbacks can call this directly.
        if (null != mActivity) {
            mActivity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    Toast toast = Toast.makeText(mActivity, text, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            });
        }
    }

    /**
     * @param data 回传参数
     * @desc 通过Handler回传H5方法
     */
    public void callHandlerH5Back(final String data) {
        // Posts the reply to the UI thread using the callback stored by the latest handler call.
        // With a null activity the reply is dropped.
        if (null != mActivity) {
            mActivity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    callBackFunction.onCallBack(data);
                }
            });
        }
    }
}
