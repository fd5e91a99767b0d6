/*
 * Fetches the list of abnormal sign types from the server and stores it in the local sign-type
 * store. downLoadData builds a request from the user's credentials and posts it asynchronously
 * through mUpdateAbsignTask. The task's callbacks either convert and batch-save every returned
 * code and name, or show a toast when the call fails or errors. The SignTypeListService created in
 * the constructor is used by the success callback both to build entries and to save them.
 */
package com.prisalin.ralvodex.function.sign.rebuild;

import android.content.Context;

import com.prisalin.ralvodex.common.app.constant.ToastTip;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.sign.db.SignTypeListService;
import com.prisalin.ralvodex.function.user.net.GetCodeKeyReq;
import com.prisalin.ralvodex.function.user.net.GetCodeKeyRes;

import java.util.ArrayList;
import java.util.List;

public class DownloadAbSignTypeManager {

    private UserInfo userInfo;

    private Context context;

    private SignTypeListService signTypeListService;


    public DownloadAbSignTypeManager(Context context,UserInfo userInfo) {
        this.context = context;
        this.userInfo = userInfo;
        signTypeListService = new SignTypeListService();
    }

    private HttpTask mUpdateAbsignTask = new HttpTask<GetCodeKeyReq, GetCodeKeyRes>(context) {
        @Override
        public void onTrueMsg(GetCodeKeyReq req, GetCodeKeyRes result) {
            // Proceeds only when the result exists and its success flag is present and true;
            // otherwise nothing is saved and no message is shown.
            if (CommonUtil.notNull(result) && CommonUtil.notNull(result.isSuccess()) && result.isSuccess()) {
                if (CommonUtil.notNull(result.getBody())) {
                    List<GetCodeKeyRes.GetCodeKeyResponse.AbsignType> signlist = result.getBody().getData();
                    if (CommonUtil.notNull(signlist)) {
                        List trustedList = new ArrayList<>();
                        for (GetCodeKeyRes.GetCodeKeyResponse.AbsignType signType : signlist) {
                            // Each entry is built with the fixed third argument 2 and collected,
                            // so the whole list is written in one addSignTypeList call.
                            trustedList.add(signTypeListService.initSignTypeList(signType.getCode(), signType.getName(), 2));
                        }
                        signTypeListService.addSignTypeList(trustedList);
                    }else {
                        // A null data list is not treated as a failure: the body's remark, if any,
                        // is shown instead.
                        if (CommonUtil.notNull(result.getBody().getRemark())) {
                            UIUtils.showToastSafe(result.getBody().getRemark());
                        }
                    }
                }
            }
        }

        @Override
        public void onFalseMsg(GetCodeKeyReq req, GetCodeKeyRes result) {
            // Falls back to a fixed message when the server sends no text.
            UIUtils.showToastSafe(StringUtils.isEmpty(result.getMsg()) ? "异常签收类型失败" : result.getMsg());
        }

        @Override
        public void onErrorMsg(GetCodeKeyReq req) {
            UIUtils.showToastSafe(ToastTip.TIP_QUERY_FAIL);
        }

        @Override
        public boolean isShowLoading() {
            return false;
        }
    };

    public void downLoadData() {
        GetCodeKeyReq key = new GetCodeKeyReq();
        // The request carries the company, employee id, password, getDev1 value and mobile number
        // from userInfo, so userInfo must be non-null before this is called.
        key.setData(new GetCodeKeyReq.GetCodeKeyRequest(userInfo.getCompany(), userInfo.getEmpid(),
                userInfo.getPass(), userInfo.getDev1(), userInfo.getMobile()));

        mUpdateAbsignTask.sendPostJsonAsyncRequest("C017", key, true);
    }
}
