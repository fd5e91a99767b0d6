/*
 * Checks whether a sender's phone number is registered under a real name. It strips punctuation,
 * symbols and line breaks from the number, posts it with the current user's identity fields, and
 * reports through one listener. Only a successful response with a body, data and a true result
 * reaches isRealName. Every other outcome, including transport errors and false responses, reaches
 * notRealName.
 */
package com.prisalin.ralvodex.receivescan.rebuild.utils;

import android.content.Context;

import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.address.info.CustomerAddressInfo;
import com.prisalin.ralvodex.receivescan.rebuild.rebuildNetWorkRequest.RealNameQueryReq;
import com.prisalin.ralvodex.receivescan.rebuild.rebuildNetWorkRequest.RealNameQueryRes;

public class RealNameManager {

    private final Context mContext;
    /**
     * Read once at construction and reused for every request.
     */
    private final UserInfo mUserInfo;
    private OnRealNameLister onRealNameLister;

    public RealNameManager(Context context) {
        this.mContext = context;
        this.mUserInfo = CommonUtil.getCurrentUser();
    }

    /**
     * customerAddressInfo must be non-null. An empty phone shows a toast and returns without a
     * request, so neither listener method is called.
     */
    public void verifyRealName(CustomerAddressInfo customerAddressInfo){
        String phone = customerAddressInfo.getPhone();

        if (StringUtils.isEmpty(phone)){
            UIUtils.showToastSafe("寄件人信息不能为空");
            return;
        }

        RealNameQueryReq req = new RealNameQueryReq();

        RealNameQueryReq.RealNameQueryRequest request = new RealNameQueryReq.RealNameQueryRequest();

        request.setCompanyNo(mUserInfo.getCompany());
        request.setUserNo(mUserInfo.getEmpid());
        request.setMobile(mUserInfo.getMobile());
        request.setDeviceNo(mUserInfo.getDev1());

        //手机号去除特殊字符及首尾空格
        String findNumberPattern = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……& amp;*（）＋－＊／（）——+|{}【】_‘；：”“’。，、？|-♠♥♣◆]|\n|\r|\t";
        String before = phone.replaceAll(findNumberPattern, "").trim();
        request.setUserMobile(before);

        req.setData(request);

        new HttpTask<RealNameQueryReq, RealNameQueryRes>(mContext) {

            @Override
            public void onTrueMsg(RealNameQueryReq realNameQueryReq, RealNameQueryRes realNameQueryRes) {
                // All five conditions must hold for isRealName; a null body or data, or a false
                // flag, falls through to notRealName.
                if (CommonUtil.notNull(realNameQueryRes) && realNameQueryRes.isSuccess() && CommonUtil.notNull(realNameQueryRes.getBody()) && CommonUtil.notNull(realNameQueryRes.getBody().getData()) && realNameQueryRes.getBody().isResult()) {
                    //判断是否是实名
                    RealNameQueryRes.RealNameQueryResponse.DataBean dataBean = realNameQueryRes.getBody().getData();
                    if (onRealNameLister!=null){
                        onRealNameLister.isRealName(dataBean);
                    }
                }else{
                    if (onRealNameLister!=null){
                        onRealNameLister.notRealName();
                    }
                }

            }

            @Override
            public void onErrorMsg(RealNameQueryReq realNameQueryReq) {
                // The super call keeps HttpTask's default error handling before the listener is
                // told the check failed.
                super.onErrorMsg(realNameQueryReq);
                if (onRealNameLister!=null){
                    onRealNameLister.notRealName();
                }
            }

            @Override
            public void onFalseMsg(RealNameQueryReq realNameQueryReq, RealNameQueryRes realNameQueryRes) {
                super.onFalseMsg(realNameQueryReq, realNameQueryRes);
                if (onRealNameLister!=null){
                    onRealNameLister.notRealName();
                }
            }
        }.sendPostJsonAsyncRequest("C432", req, true);
    }

    public interface  OnRealNameLister{
        void isRealName(RealNameQueryRes.RealNameQueryResponse.DataBean dataBean);
        void notRealName();
    }


    /**
     * Holds a single listener; a second call replaces the first.
     */
    public void setRealNameBack(OnRealNameLister lister){
         onRealNameLister = lister;
    }

}
