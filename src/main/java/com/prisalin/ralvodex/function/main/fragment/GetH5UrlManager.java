/*
 * Fetches an H5 page address for the logged-in user and hands it to a listener. The constructor
 * prepares one reusable HTTP task and takes a snapshot of the current user. Each getH5Url call
 * fills a request from that user's company, employee id, mobile and device fields and posts it
 * asynchronously under interface code C495. Only a successful response with a true result and
 * non-null data reaches getH5UrlSuccess. Every other outcome shows a toast, using the server's
 * remark when one is present.
 */
package com.prisalin.ralvodex.function.main.fragment;

import android.content.Context;

import com.prisalin.ralvodex.common.app.constant.ToastTip;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.weixin.net.GethtmlurlReq;
import com.prisalin.ralvodex.function.weixin.net.RebuildGetHtmlUrlRes;
import com.prisalin.ralvodex.function.weixin.net.RebuildGetHtmlUrlRes.GetHtmlUrlResponse.DataDTO;

public class GetH5UrlManager {
    /**
     * One task is reused by every getH5Url call, and its callbacks read h5UrlListener only when a
     * response arrives.
     */
    private HttpTask htmlTask;
    private Context mContext;
    private UserInfo mUserInfo;
    private getH5UrlListener h5UrlListener;
    public GetH5UrlManager(Context context,getH5UrlListener h5Url) {
        // mContext is still unset here, so the task receives the constructor's context directly
        htmlTask=new HttpTask<GethtmlurlReq, RebuildGetHtmlUrlRes>(context) {

            @Override
            public void onTrueMsg(GethtmlurlReq req, RebuildGetHtmlUrlRes rebuildGetHtmlUrlRes) {
                // The success path needs all four checks to pass: a non-null response, the success
                // flag, a non-null body and a true result.
                if (CommonUtil.notNull(rebuildGetHtmlUrlRes) && rebuildGetHtmlUrlRes.isSuccess()
                        && CommonUtil.notNull(rebuildGetHtmlUrlRes.getBody())
                        && rebuildGetHtmlUrlRes.getBody().isResult()) {
                    DataDTO mData = rebuildGetHtmlUrlRes.getBody().getData();
                    if(CommonUtil.notNull(mData)){
                        h5UrlListener.getH5UrlSuccess(mData);
                    }else {
                        // If the result passed but the data is empty, the body's remark is shown,
                        // or the generic request-error tip when the remark is empty.
                        UIUtils.showToastSafe(StringUtils.isEmpty(rebuildGetHtmlUrlRes.getBody().getRemark()) ? ToastTip.REQUEST_ERROR : rebuildGetHtmlUrlRes.getBody().getRemark());
                    }
                } else if (CommonUtil.notNull(rebuildGetHtmlUrlRes) && CommonUtil.notNull(rebuildGetHtmlUrlRes.getBody())) {
                    UIUtils.showToastSafe(StringUtils.isEmpty(rebuildGetHtmlUrlRes.getBody().getRemark()) ? ToastTip.REQUEST_ERROR : rebuildGetHtmlUrlRes.getBody().getRemark());
                } else {
                    // With neither a response nor a body to read a message from, a fixed failure
                    // text is shown.
                    UIUtils.showToastSafe("请求数据失败");
                }
            }

            @Override
            public void onFalseMsg(GethtmlurlReq req, RebuildGetHtmlUrlRes rebuildGetHtmlUrlRes) {
                if (CommonUtil.notNull(rebuildGetHtmlUrlRes) && CommonUtil.notNull(rebuildGetHtmlUrlRes.getBody())) {
                    UIUtils.showToastSafe(StringUtils.isEmpty(rebuildGetHtmlUrlRes.getBody().getRemark()) ? ToastTip.REQUEST_ERROR : rebuildGetHtmlUrlRes.getBody().getRemark());
                } else {
                    UIUtils.showToastSafe("请求数据失败");
                }
            }

            @Override
            public void onErrorMsg(GethtmlurlReq req) {
                // No response arrived, so only the network-error tip is shown.
                UIUtils.showToastSafe(ToastTip.NETWORK_ERROR);
            }

            @Override
            public boolean isShowLoading() {
                return false;
            }
        };
        // The user is read once here, so getH5Url never sees a later change of login, and it
        // dereferences this value without a null check.
        mUserInfo = CommonUtil.getCurrentUser();
        mContext=context;
        h5UrlListener=h5Url;
    }

    /**
     * 获取h5的url
     */
    public void getH5Url(){
        GethtmlurlReq h5Req=new GethtmlurlReq();
        GethtmlurlReq.GethtmlurlReqBean mBean=new GethtmlurlReq.GethtmlurlReqBean();
        mBean.setCompanyNo(mUserInfo.getCompany());//公司
        mBean.setUserNo(mUserInfo.getEmpid());//工号
        mBean.setMobile(mUserInfo.getMobile());//手机号
        mBean.setDeviceNo(mUserInfo.getDev1());//设备号
        h5Req.setData(mBean);
        htmlTask.sendPostJsonAsyncRequest("C495",h5Req,true);
    }

    public interface getH5UrlListener{
        void getH5UrlSuccess(DataDTO mData);
        void getH5UrlFail();
    }
}
