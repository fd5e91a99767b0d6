/*
 * Requests a business-card share link for the current user and opens it in
 * MyBusiCardSharpH5Activity. goToWeChatShare ignores repeat taps, builds a C310 request from the
 * UserInfo given to the constructor, and sends it asynchronously. When the user is missing, the
 * response lacks a URL or the request fails, it shows a toast and posts a
 * "closeTransparentActivity" event on EventBus for a listener to act on. The success path posts no
 * such event.
 */
package com.prisalin.ralvodex.function.main.manager;

import android.content.Context;
import android.content.Intent;

import com.prisalin.ralvodex.common.app.constant.ToastTip;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.main.net.GetQrCodeOrBusinessCardReq;
import com.prisalin.ralvodex.function.main.net.GetQrCodeOrBusinessCardRes;
import com.prisalin.ralvodex.function.namecard.activity.MyBusiCardSharpH5Activity;
import com.prisalin.ralvodex.common.event.MessageEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description  控制打开微信分享
 */

public class CardManager {

    /**
     * Used both as the HttpTask context and to start the share activity, so it must be able to
     * start activities.
     */
    private Context activity;
    private UserInfo userInfo;

    public CardManager(Context activity, UserInfo userInfo){
        this.activity = activity;
        this.userInfo = userInfo;
    }

    public void goToWeChatShare() {
        // Taps are grouped under the key "tv_wechat_share", and a second tap within 2000 ms is
        // ignored.
        if (CommonUtil.isFastDoubleClick(2000, "tv_wechat_share")) {
            return;
        }

        final GetQrCodeOrBusinessCardReq mQrCodeOrBusinessCardReq = new GetQrCodeOrBusinessCardReq();

        if (userInfo == null) {
            // No request is sent without a user; this path shows only a debug toast plus the close
            // event.
            UIUtils.showToastDebug("userInfo为空");
            //关闭特殊的透明的activity
            EventBus.getDefault().post(new MessageEvent<>("closeTransparentActivity", "closeTransparentActivity"));
            return;
        }

        // All identifying fields come from userInfo, while appId and version are fixed strings.
        GetQrCodeOrBusinessCardReq.GetQrCodeOrBusinessCardReqBean bodyBean = new GetQrCodeOrBusinessCardReq.GetQrCodeOrBusinessCardReqBean();
        bodyBean.setCompanyNo(userInfo.getCompany());
        bodyBean.setUserNo(userInfo.getEmpid());
        bodyBean.setDeviceNo(userInfo.getDev1());
        bodyBean.setMobile(userInfo.getMobile());
        bodyBean.setAppId("ralvodex");
        bodyBean.setVersion("1.0");
        bodyBean.setOpenId(userInfo.getOpenid());
        mQrCodeOrBusinessCardReq.setData(bodyBean);

        //请求名片二维码
        new HttpTask<GetQrCodeOrBusinessCardReq, GetQrCodeOrBusinessCardRes>(activity) {

            @Override
            public void onTrueMsg(GetQrCodeOrBusinessCardReq request,
                                  GetQrCodeOrBusinessCardRes response) {
                GetQrCodeOrBusinessCardRes.GetQrCodeOrBusinessCardResBean body = response.getBody();

                // The response counts as usable only when result is true and data, its type and
                // its URL are all non-null. Anything else takes the else branch below.
                if (CommonUtil.notNull(body) && body.isResult() && CommonUtil.notNull(body.getData())
                        && CommonUtil.notNull(body.getData().getType())
                        && CommonUtil.notNull(body.getData().getUrl())) {

                    // The H5 activity receives the link under the "url" extra.
                    Intent intent = new Intent(activity, MyBusiCardSharpH5Activity.class);
                    String url = body.getData().getUrl();
                    if (CommonUtil.notNull(url)) {
                        intent.putExtra("url", url);
                        activity.startActivity(intent);
                    } else {
                        //关闭特殊的透明的activity
                        EventBus.getDefault().post(new MessageEvent<>("closeTransparentActivity", "closeTransparentActivity"));
                        UIUtils.showToastSafe("获取链接失败.");
                    }
                }else {
                    //关闭特殊的透明的activity
                    EventBus.getDefault().post(new MessageEvent<>("closeTransparentActivity", "closeTransparentActivity"));
                    UIUtils.showToastSafe("获取链接失败.");
                }
            }

            @Override
            public boolean isShowLoading() {
                return false;
            }

            @Override
            public void onFalseMsg(GetQrCodeOrBusinessCardReq request,
                                   GetQrCodeOrBusinessCardRes response) {
                // Both failure callbacks show a toast and post the same close event as the
                // branches above.
                UIUtils.showToastSafe(ToastTip.TIP_BUSY_OR_ERROR);
                //关闭特殊的透明的activity
                EventBus.getDefault().post(new MessageEvent<>("closeTransparentActivity", "closeTransparentActivity"));
            }

            @Override
            public void onErrorMsg(GetQrCodeOrBusinessCardReq request) {
                UIUtils.showToastSafe(ToastTip.NETWORK_ERROR);
                //关闭特殊的透明的activity
                EventBus.getDefault().post(new MessageEvent<>("closeTransparentActivity", "closeTransparentActivity"));
            }
        }.sendPostJsonAsyncRequest("C310", mQrCodeOrBusinessCardReq, true);
    }
}
