package com.prisalin.ralvodex.function.sign.helper;

import android.content.Context;

import com.prisalin.ralvodex.common.app.constant.UiMessages;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.net.request.HttpTask2;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.function.sign.db.SignTypeListService;
import com.prisalin.ralvodex.function.sign.net.GetCollectTypeReq;
import com.prisalin.ralvodex.function.sign.net.GetCollectTypeRes;

import java.util.ArrayList;
import java.util.List;

/**
 * 代收类型
 */

public class CollectTypeHelper {
    private Context context;
    /**
     * Chooses the toast call for the result message in onTrueMsg only; the failure callbacks
     * always use showToastSafe.
     */
    private boolean safeToast;//true：showToastSafe，false：showToastDebug
    private UserInfo userInfo;
    private SignTypeListService signTypeService;

    public CollectTypeHelper(Context context, UserInfo userInfo, boolean safeToast) {
        this.context = context;
        this.userInfo = userInfo;
        this.safeToast = safeToast;
        signTypeService = new SignTypeListService(this.context);
        request = createRequest();
    }

    /**
     * The loading dialog is turned off, so the fetch runs without blocking the screen.
     */
    private final HttpTask2 request;

    private HttpTask2 createRequest() {
        return new HttpTask2<GetCollectTypeReq, GetCollectTypeRes>(context) {
        @Override
        public boolean isShowLoading() {//屏蔽加载框
            return false;
        }

        @Override
        public void onTrueMsg(GetCollectTypeReq req, GetCollectTypeRes res) {
            String msg = "";
            // The body's result flag must be present and true; any other response shows the
            // generic retry message.
            if (CommonUtils2.notNull(res) && CommonUtils2.notNull(res.getBody()) && CommonUtils2.notNull(res.getBody().isResult()) &&
                    res.getBody().isResult()) {
                List<GetCollectTypeRes.GetCollectTypeResBean.DataBean> data = res.getBody().getData();
                if (CommonUtils2.notNull(data)) {
                    List temp = new ArrayList<>();
                    for (GetCollectTypeRes.GetCollectTypeResBean.DataBean bean : data) {
                        // Each returned code and name becomes one sign-type row with the fixed
                        // third argument 1, and all rows are stored in one batch.
                        temp.add(signTypeService.initSignTypeList(bean.getCode(), bean.getName(), 1));
                    }
                    if (signTypeService.addSignTypeList(temp)) {
                        msg = "获取代收类型成功";
                    } else {
                        msg = "获取代收类型失败";
                    }
                } else if (CommonUtils2.notNull(res.getBody().getRemark())) {
                    msg = res.getBody().getRemark();
                }
            } else {
                msg = UiMessages.queryFailedRetry;
            }
            if (safeToast) {
                ToastUtils.showToastSafe(msg);
            } else {
                ToastUtils.showToastDebug(msg);
            }

        }

        @Override
        public void onFalseMsg(GetCollectTypeReq req, GetCollectTypeRes res) {
            ToastUtils.showToastSafe(UiMessages.queryFailedRetry);
        }

        @Override
        public void onErrorMsg(GetCollectTypeReq req) {
            ToastUtils.showToastSafe(UiMessages.queryFailed);
        }
    };
    }

    /**
     * 获取所有代收类型
     */
    public void doGetCollectionTypeHttp() {
        // Without a user or a company nothing is sent and no message is shown.
        if (CommonUtils2.notNull(userInfo) && CommonUtils2.notNull(userInfo.getCompany())) {
            GetCollectTypeReq bean = new GetCollectTypeReq();
            bean.setData(new GetCollectTypeReq.GetCollectTypeRequest(userInfo.getCompany(), userInfo.getEmpid(), "", userInfo.getDev1(), userInfo.getMobile()));
            request.sendPostStringAsyncRequest("C181", bean, true);
        }
    }

}
