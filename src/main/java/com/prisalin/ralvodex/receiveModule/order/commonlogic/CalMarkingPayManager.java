/*
 * Requests the insured-value and COD fees from the server through one process-wide instance. Both
 * query methods build the same GetPremiumReq from their arguments and from the user captured when
 * the instance was created, then post it asynchronously. getCalMarkingPay reports only success, to
 * lister, and shows a toast otherwise. getCalMarkingPayDetail reports every outcome to
 * listerDetail, passing null on any failure, including network error and false messages. The
 * listeners are fields on the shared instance, so the last one set serves all callers and must be
 * in place before the response arrives.
 */
package com.prisalin.ralvodex.receiveModule.order.commonlogic;

import android.app.Activity;
import android.content.Context;

import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.receiveModule.order.request.GetPremiumReq;
import com.prisalin.ralvodex.receiveModule.order.response.GetPremiumRes;
import com.prisalin.ralvodex.receiveModule.utils.ObjectType;
import com.prisalin.ralvodex.receiveModule.utils.UIUtils;

import java.lang.ref.WeakReference;

/**
 * 功能描述：获取当前需要的保价和代收货款的费用
 */

public class CalMarkingPayManager {

    /**
     * volatile makes the double-checked lock in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile CalMarkingPayManager singleton;
    private OnGetCalMarkingPayLister lister;
    private OnGetCalMarkingPayListerDetail listerDetail;
    private final Context mContext;
    private final UserInfo mUserInfo;
    private WeakReference mWeakReference;

    /**
     * Only the first caller's Activity is used. Later calls return the same instance and ignore
     * their argument.
     */
    public static CalMarkingPayManager getInstance(Activity context) {
        if (singleton == null) {
            synchronized (CalMarkingPayManager.class) {
                if (singleton == null) {
                    singleton = new CalMarkingPayManager(context);
                }
            }
        }
        return singleton;
    }

    private CalMarkingPayManager(final Context context) {
        if (mWeakReference == null) {
            mWeakReference = new WeakReference(context);
        }
        mContext = (Context) mWeakReference.get();
        // The user is read once; every later request reuses these company, device, mobile and
        // employee values.
        mUserInfo = CommonUtil.getCurrentUser();
    }

    /**
     * @param partnerId         合作方编号
     * @param codValue          代收货款值
     * @param selectReturn      是否选择返回服务
     * @param insuredValue      保价金额
     * @param insuredGoodsName  商品类型
     */
    public void getCalMarkingPay(String partnerId, final String codValue, boolean selectReturn, final String insuredValue, String insuredGoodsName) {
        GetPremiumReq mGetPremiumReq = new GetPremiumReq();
        GetPremiumReq.GetPremiumRequest data = new GetPremiumReq.GetPremiumRequest();
        // An empty value sends null rather than 0. Text that is not a number makes Double.valueOf
        // throw NumberFormatException before any request is sent.
        data.setCodValue(CommonUtil.notNull(codValue) ? Double.valueOf(codValue) : null);
        data.setSelectReturn(selectReturn);
        data.setCompanyNo(mUserInfo.getCompany());
        data.setDeviceNo(mUserInfo.getDev1());
        data.setInsuredValue(CommonUtil.notNull(insuredValue) ? Double.valueOf(insuredValue) : null);
        // The goods name is passed through ObjectType.getDes before it is sent.
        data.setInsuredGoodsName(ObjectType.getDes(insuredGoodsName));
        // A missing partner id is replaced by a fixed default id.
        data.setPartnerId(!CommonUtil.notNull(partnerId) ? "ywy_app" : partnerId);
        data.setMobile(mUserInfo.getMobile());
        data.setUserNo(mUserInfo.getEmpid());
        mGetPremiumReq.setData(data);

        new HttpTask<GetPremiumReq, GetPremiumRes>(mContext) {

            @Override
            public void onTrueMsg(GetPremiumReq request, GetPremiumRes response) {
                // A null response or body shows a toast and does not call the listener.
                if (!CommonUtil.notNull(response)) {
                    UIUtils.showToastSafe("获取信息失败");
                    return;
                }
                GetPremiumRes.GetPremiumResponse body = response.getBody();
                if (!CommonUtil.notNull(body)) {
                    UIUtils.showToastSafe("获取信息失败");
                    return;
                }
                // Success needs both a true result and non-null data. Otherwise the server's
                // remark is shown.
                if (body.isResult() && CommonUtil.notNull(body.getData())) {
                    if (lister != null)
                        lister.onGetCalMarkingPaySuccess(body.getData());
                } else {
                    UIUtils.showToastSafe(body.getRemark());
                }

            }

        }.sendPostJsonAsyncRequest("C371", mGetPremiumReq, true);

    }

    /**
     * @param partnerId              合作方编号
     * @param codValue               代收货款值
     * @param selectReturn           是否选择返回服务
     * @param insuredValue           保价金额
     * @param insuredGoodsName       商品类型
     */
    public void getCalMarkingPayDetail(String partnerId, final String codValue, boolean selectReturn, final String insuredValue, String insuredGoodsName) {
        GetPremiumReq mGetPremiumReq = new GetPremiumReq();
        GetPremiumReq.GetPremiumRequest data = new GetPremiumReq.GetPremiumRequest();
        data.setCodValue(CommonUtil.notNull(codValue) ? Double.valueOf(codValue) : null);
        data.setSelectReturn(selectReturn);
        data.setCompanyNo(mUserInfo.getCompany());
        data.setDeviceNo(mUserInfo.getDev1());
        data.setInsuredValue(CommonUtil.notNull(insuredValue) ? Double.valueOf(insuredValue) : null);
        data.setInsuredGoodsName(ObjectType.getDes(insuredGoodsName));
        data.setPartnerId(!CommonUtil.notNull(partnerId) ? "ywy_app" : partnerId);
        data.setMobile(mUserInfo.getMobile());
        data.setUserNo(mUserInfo.getEmpid());
        mGetPremiumReq.setData(data);

        new HttpTask<GetPremiumReq, GetPremiumRes>(mContext) {

            @Override
            public void onTrueMsg(GetPremiumReq request, GetPremiumRes response) {
                // This variant always calls listerDetail, with null on failure, so the caller
                // always hears back.
                if (!CommonUtil.notNull(response)) {
                    UIUtils.showToastSafe("修改失败,请重试");
                    if (listerDetail != null)
                        listerDetail.onGetCalMarkingPaySuccessDetail(null);
                    return;
                }
                GetPremiumRes.GetPremiumResponse body = response.getBody();
                if (!CommonUtil.notNull(body)) {
                    UIUtils.showToastSafe("修改失败,请重试");
                    if (listerDetail != null)
                        listerDetail.onGetCalMarkingPaySuccessDetail(null);
                    return;
                }
                if (body.isResult() && CommonUtil.notNull(body.getData())) {
                    if (listerDetail != null)
                        listerDetail.onGetCalMarkingPaySuccessDetail(body.getData());
                } else {
                    UIUtils.showToastSafe(body.getRemark());
                    if (listerDetail != null)
                        listerDetail.onGetCalMarkingPaySuccessDetail(null);
                }

            }

            @Override
            public void onErrorMsg(GetPremiumReq request) {
                // Reports null after the default error handling, as does the false-message path
                // below.
                super.onErrorMsg(request);
                if (listerDetail != null)
                    listerDetail.onGetCalMarkingPaySuccessDetail(null);
            }

            @Override
            public void onFalseMsg(GetPremiumReq request, GetPremiumRes response) {
                super.onFalseMsg(request, response);
                if (listerDetail != null)
                    listerDetail.onGetCalMarkingPaySuccessDetail(null);
            }
        }.sendPostJsonAsyncRequest("C371", mGetPremiumReq, true);

    }

    /**
     * 功能： 设置接口
     *
     * @param lister 订单类型的接口对象
     */

    public void setModifyOrderTypeLister(OnGetCalMarkingPayLister lister) {
        // Replaces the single success listener on the shared instance.
        this.lister = lister;
    }

    /**
     * Replaces the single detail listener on the shared instance.
     */
    public void setModifyOrderTypeListerDetail(OnGetCalMarkingPayListerDetail listerDetail) {
        this.listerDetail = listerDetail;
    }

    /**
     * Called only with data from a successful response.
     */
    public interface OnGetCalMarkingPayLister {
        void onGetCalMarkingPaySuccess(GetPremiumRes.GetPremiumResponse.DataBean response);
    }

    /**
     * Called with data on success or with null on any failure.
     */
    public interface OnGetCalMarkingPayListerDetail {
        void onGetCalMarkingPaySuccessDetail(GetPremiumRes.GetPremiumResponse.DataBean response);
    }


}
