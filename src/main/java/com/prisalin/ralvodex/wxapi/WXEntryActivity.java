/*
 * Launches a WeChat mini program from extras passed in the starting intent, or falls back to a QR
 * code page when WeChat is missing. onCreate reads wxID, wxPath and the optional qrUrl, registers
 * this activity as the SDK event handler, records whether WeChat is installed, and then calls
 * startWeBankMinProgram. That method either finishes the screen at once or sends the launch
 * request and leaves the activity open. When the user later comes back to this screen, onRestart
 * returns result 101 to the caller and closes it.
 */
package com.prisalin.ralvodex.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.bonree.agent.android.engine.external.ActivityInfo;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.config.ConfigReader;
import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.function.mine.walletfunc.activity.WalletBaseActivity;
import com.prisalin.ralvodex.function.mine.walletfunc.activity.WalletQRCodeActivity;
import com.prisalin.ralvodex.receiveModule.utils.UIUtils;

/**
 * 拉起微信小程序，并接收微信的回调
 * 微信未安装时显示二维码页面，之后关闭界面
 */

public class WXEntryActivity extends WalletBaseActivity implements IWXAPIEventHandler {
    /**
     * Mini program id from the "wxID" extra, copied into req.userName when the launch request is
     * built.
     */
    private String wxID;
    private String wxPath;
    private String wxQrUrl;//二维码url
    private IWXAPI api;
    private static final String AppID = "YOUR_WECHAT_APP_ID";//微信AppID
    /**
     * Set once in onCreate from api.isWXAppInstalled() before startWeBankMinProgram reads it; it
     * stays false if the required extras were missing.
     */
    private boolean isInstallWxApp = false;
    private boolean isSendReqSuccess = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // Both the wxID and wxPath extras are required; if either is absent the activity finishes
        // without creating api or starting anything.
        if (getIntent() != null && getIntent().hasExtra("wxID") && getIntent().hasExtra("wxPath")) {
            wxPath = getIntent().getStringExtra("wxPath");
            wxID = getIntent().getStringExtra("wxID");
            if (getIntent().hasExtra("qrUrl")) {
                wxQrUrl = getIntent().getStringExtra("qrUrl");
            }
            api = WXAPIFactory.createWXAPI(this, AppID);
            // The launching intent is handed to the SDK so that any WeChat callback it carries
            // reaches onReq or onResp on this activity.
            api.handleIntent(getIntent(), this);
            isInstallWxApp = api.isWXAppInstalled();
            //检测是否安装微信应用   true 安装了 false 未安装
            startWeBankMinProgram(wxPath, wxID, wxQrUrl);
        } else {
            finish();
        }
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // A later intent delivered to this running activity, such as a WeChat reply, is passed to
        // the SDK in the same way as the first one.
        api.handleIntent(intent, this);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
    }

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_wx_entry);
    }

    @Override
    protected void initView() {
        super.initView();
        setCenterTitle("钱包");
        setRightBtnText("设置");
    }

    @Override
    protected void onRestart() {
        ActivityInfo.onReStartTrace(this.getClass().getName());
        super.onRestart();
        LogUtils.d(TAG, "onRestart: ");
        // Runs when the activity comes back after being stopped, for example after WeChat was
        // opened. The caller gets result code 101 with extra updateWeStatus set to "true", and
        // this screen closes.
        Intent intent = new Intent();
        intent.putExtra("updateWeStatus", "true");
        setResult(101, intent);
        finish();
        ActivityInfo.endReStartTrace(this.getClass().getName());
    }

    @Override
    public void onReq(BaseReq baseReq) {
        LogUtils.d(TAG, "onReq: " + baseReq.getType());
    }

    @Override
    public void onResp(BaseResp baseResp) {
        LogUtils.d(TAG, "onResp: " + baseResp.getType());
        // Only a mini program launch response is handled here; the type check guarantees that the
        // cast on the next line matches the object.
        if (baseResp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {//拉起小程序类型
            WXLaunchMiniProgram.Resp launchMiniProgramResp = (WXLaunchMiniProgram.Resp) baseResp;
            // extMsg holds the data sent back by the mini program; here it is only logged.
            String extraData = launchMiniProgramResp.extMsg;
            LogUtils.d(TAG, "onResp extraData : " + extraData);
        }
    }

    /**
     * 拉起微信小程序
     *
     * @param path   路径
     * @param wxID   微信id
     * @param qrCode 二维码url
     */
    private void startWeBankMinProgram(String path, String wxID, String qrCode) {
        LogUtils.d(TAG, "startWeBankMinProgram: " + path);
        // Without WeChat, the QR page is opened when a qrUrl was passed and a toast is shown
        // otherwise; the screen finishes in both cases.
        if (!isInstallWxApp) {//微信无安装，无法跳转
            //微信不存在的时候，显示二维码
            if (StringUtils.isEmpty(qrCode)) {
                UIUtils.showToastSafe("微信未安装，无法使用");
            } else {
                Intent intent = new Intent();
                intent.putExtra("qrUrl", qrCode);
                intent.setClass(this, WalletQRCodeActivity.class);
                startActivity(intent);
            }
            finish();
            return;
        }

        if (StringUtils.isEmpty(path)) {
            UIUtils.showToastSafe("请求路径异常，请重试");
            finish();
            return;
        }
        if (StringUtils.isEmpty(path, wxID)) {
            UIUtils.showToastSafe("请求路径异常，请重试");
            finish();
            return;
        }
        //微信小程序启动参数
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = wxID;//这里设置成小程序ID 拉小程序
        req.path = path;//这里设置拉起小程序的所需要拉起的路径和需要传递的参数
        //小程序发布状态 0 正式版  1 测试版  2 体验版
        int miniprogramType = "UAT_ENVIRONMENT".equals(ConfigReader.environment) ? 2 : 0;
        req.miniprogramType = miniprogramType;
        // sendReq reports whether the request was handed to WeChat. On success the activity stays
        // open so that onRestart can report back when the user returns.
        isSendReqSuccess = api.sendReq(req);
        if (!isSendReqSuccess) {//发送失败
            UIUtils.showToastSafe("请求发送失败，请重试");
            finish();
        }
    }
}
