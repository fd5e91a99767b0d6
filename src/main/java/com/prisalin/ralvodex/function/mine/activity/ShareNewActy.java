/*
 * Shows a QR code image fetched from the server, together with the app's version, and lets the
 * user share that image through the one-key share panel. initData runs after super.onCreate and
 * posts one request carrying a version code and an app id. The mShareTask callbacks store the
 * returned image address in picUrl and load it into iv_code. threeShare, started from the top-bar
 * share icon, reads picUrl. Until a successful response has set picUrl, tapping share only shows a
 * toast.
 */
package com.prisalin.ralvodex.function.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bonree.agent.android.engine.external.ActivityInfo;
import com.bonree.agent.android.engine.external.MethodInfo;
import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.PrisaLinRALVODEX;
import com.prisalin.ralvodex.common.app.config.ConfigReader;
import com.prisalin.ralvodex.common.app.constant.ToastTip;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.utils.AppInfoUtil;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.mine.net.NewShareRes;
import com.prisalin.ralvodex.function.mine.net.ShareReq;

/**
 * @类名: ShareNewActy.class
 * @描述: 分享二维码
 */
public class ShareNewActy extends BaseActivity {

    private UserInfo mUserInfo; // 当前登陆用户信息
    private int versionCode;
    /**
     * Set only by a successful response in onTrueMsg and null before that, which threeShare treats
     * as nothing to share.
     */
    private String picUrl; // 图片地址
    private TextView tv_version; // version
    private ImageView iv_code;
    /**
     * One of these two ids is sent as the app id in httpReq, chosen from ConfigReader.environment.
     */
    private static final String APP_ID_PRO = "YOUR_PRO_APP_ID"; //正式环境的app_id
    private static final String APP_ID_UAT = "YOUR_UAT_APP_ID"; //测试环境的app_id

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.share_new_acty);
        mUserInfo = CommonUtil.getCurrentUser();
        tv_version = (TextView) findViewById(R.id.tv_version);
        iv_code = (ImageView) findViewById(R.id.iv_code);
        StringBuilder mBuilderVersion = new StringBuilder("");
        // The label is the fixed prefix plus AppInfoUtil.GetVersion, so a version of "3.2.1" reads
        // "当前版本: V3.2.1"; the trailing empty append adds nothing.
        tv_version.setText(mBuilderVersion.append("当前版本: V").append(AppInfoUtil.GetVersion(mContext)).append(""));
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight("二维码分享");
        setTopRightImage(R.drawable.personalcenterqrcodeshare_share);
        // The click is wrapped by the monitoring agent's enter/end calls, and the analytics helper
        // records it after the share panel has been started.
        mTopRightImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, ShareNewActy.class);
                threeShare();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());

        super.onCreate(savedInstanceState);
        // Runs after super.onCreate returns and inside the activity trace window, so the request
        // is sent once each time the activity is created.
        initData();

        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    private void initData() {
        versionCode = CommonUtil.getVersionCode(this);
        // Asynchronous; the result arrives later in one of mShareTask's callbacks, not in this
        // call.
        httpReq();
    }

    private HttpTask mShareTask = new HttpTask<ShareReq, NewShareRes>(this) {

        @Override
        public void onTrueMsg(ShareReq req, NewShareRes res) {
            // All three checks must pass, and success must be exactly Boolean.TRUE, so a null
            // success flag counts as no data.
            if (CommonUtil.notNull(res) && CommonUtil.notNull(res.getBody()) && Boolean.TRUE.equals(res.getBody().isSuccess())) {
                picUrl = res.getBody().getData();
                // Uses the application context, and shows the error drawable if the image fails to
                // load.
                Glide.with(PrisaLinRALVODEX.getContext())
                        .load(picUrl)
                        .error(R.drawable.errow_camear_img)
                        .into(iv_code);

            } else {
                UIUtils.showToastSafe(ToastTip.SERVER_NO_DATA);
            }
        }

        @Override
        public void onFalseMsg(ShareReq req, NewShareRes res) {
            // Falls back to the generic request-error text when the server message is empty.
            UIUtils.showToastSafe(StringUtils.isEmpty(res.getMsg()) ? ToastTip.REQUEST_ERROR : res.getMsg());
        }

        @Override
        public void onErrorMsg(ShareReq req) {
            UIUtils.showToastSafe(ToastTip.SERVER_NO_DATA);
        }

        @Override
        public boolean isShowLoading() {
            return false;
        }
    };

    private void httpReq() {
        ShareReq shareReq = new ShareReq();
        shareReq.setData(new ShareReq.ShareReqBean(String.valueOf(CommonUtil.getVersionCode()), ConfigReader.environment == "PRO_ENVIRONMENT" ? APP_ID_PRO : APP_ID_UAT));
        // Posted as JSON under request code C352, with false as the final flag.
        mShareTask.sendPostJsonAsyncRequest("C352", shareReq, false);
    }


    /**
     * 分享
     */

    private void threeShare() {

        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // Without a loaded QR address nothing is configured or shown; the user only gets a toast.
        if (!CommonUtil.notNull(picUrl)) {
            UIUtils.showToastSafe("没有可分享的二维码");
            return;
        }
        oks.setTitle("快送助手APP");
        oks.setTitleUrl("");
        oks.setImageUrl(picUrl);
        oks.setUrl("");
        // 分享文本
        oks.setText("");
        //隐藏新浪微博分享
        oks.addHiddenPlatform(SinaWeibo.NAME);
        //隐藏微信朋友圈分享
        oks.addHiddenPlatform(WechatMoments.NAME);
        // 启动分享GUI
        oks.show(this);
    }

}
