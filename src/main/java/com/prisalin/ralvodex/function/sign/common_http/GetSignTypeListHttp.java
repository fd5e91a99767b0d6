/*
 * Fetches the sign-type list from the server through the C088 interface and replaces the local
 * list with the result. The caller builds the object with a context, the current user and a toast
 * flag, then calls doGetCollectionTypeHttp. The request is sent asynchronously, and the reply
 * arrives in one of the HttpTask callbacks on mGetCollectionTypeHttp. A successful reply is turned
 * into models by SignTypeListService and handed back to that same service; a failed one only shows
 * a toast.
 */
package com.prisalin.ralvodex.function.sign.common_http;

import android.content.Context;

import com.prisalin.ralvodex.common.app.constant.ToastTip;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.sign.db.SignTypeListService;
import com.prisalin.ralvodex.function.sign.net.GetCollectTypeReq;
import com.prisalin.ralvodex.function.sign.net.GetCollectTypeRes;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 获取签收类型列表
 */
public class GetSignTypeListHttp {
    private boolean mIsShowToast = false;
    private UserInfo mUserInfo;
    private Context mContext;
    private SignTypeListService signTypeListService;
    public GetSignTypeListHttp(Context context, UserInfo userInfo, boolean isShowToast) {
        this.mContext = context;
        this.mUserInfo = userInfo;
        this.mIsShowToast = isShowToast;
        // This one service instance is also used by the success callback, both to build the models
        // and to store them.
        signTypeListService = new SignTypeListService(context);
        mGetCollectionTypeHttp = createCollectionTypeHttp();
    }

    public void doGetCollectionTypeHttp() {
        // Without a user or a company nothing is sent and no callback runs, so the stored list
        // stays as it is.
        if (CommonUtil.notNull(mUserInfo) && CommonUtil.notNull(mUserInfo.getCompany())) {
            GetCollectTypeReq getCollectTypeReq = new GetCollectTypeReq();
            getCollectTypeReq.setData(new GetCollectTypeReq.GetCollectTypeRequest(mUserInfo.getCompany(), mUserInfo.getEmpid(), "collect_type",mUserInfo.getDev1(),mUserInfo.getMobile()));
            /**
             C088 获取签收类型
             */
            mGetCollectionTypeHttp.sendPostJsonAsyncRequest("C088", getCollectTypeReq, true);
        }
    }

    private final HttpTask mGetCollectionTypeHttp;

    private HttpTask createCollectionTypeHttp() {
        return new HttpTask<GetCollectTypeReq, GetCollectTypeRes>(mContext) {
        @Override
        public void onTrueMsg(GetCollectTypeReq req, GetCollectTypeRes res) {
            String tipStr = "";
            // Success needs a non-null body whose result flag is true. Any other reply, including
            // a null response, sets the query-fail tip.
            if (CommonUtil.notNull(res) && CommonUtil.notNull(res.getBody()) && CommonUtil.notNull(res.getBody().isResult()) && res.getBody().isResult()) {
                List<GetCollectTypeRes.GetCollectTypeResBean.DataBean> data = res.getBody().getData();
                if (CommonUtil.notNull(data)) {
                    List signTypeListModels = new ArrayList<>();
                    for (GetCollectTypeRes.GetCollectTypeResBean.DataBean bean : data) {
                        signTypeListModels.add(signTypeListService.initSignTypeList(bean.getCode(), bean.getName(), 1));
                    }
                    signTypeListService.clear(signTypeListModels);
                } else if (CommonUtil.notNull(res.getBody().getRemark())) {
                    tipStr = res.getBody().getRemark();
                }
            } else {
                tipStr = ToastTip.QUERY_FAIL;
            }
            if (mIsShowToast) {
                UIUtils.showToastDebug(tipStr);
            } else {
                UIUtils.showToastDebug(tipStr);
            }
        }

        @Override
        public void onFalseMsg(GetCollectTypeReq req, GetCollectTypeRes res) {
            UIUtils.showToastSafe(ToastTip.QUERY_FAIL);
        }

        @Override
        public void onErrorMsg(GetCollectTypeReq req) {
            UIUtils.showToastSafe(ToastTip.TIP_QUERY_FAIL);
        }

        @Override
        public boolean isShowLoading() {
            return false;
        }
    };
    }
}
