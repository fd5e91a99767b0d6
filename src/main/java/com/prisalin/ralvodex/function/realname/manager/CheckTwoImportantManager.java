/*
 * Checks a person's name against an ID number through the "C424" service and reports the outcome
 * to a CheckTwoImpotantListener; it also offers a local format check of ID numbers by card type.
 * checkTwoImportantValue builds the request from the ID data and the operator's UserInfo, then
 * posts it asynchronously. On the reply it calls at most one listener method: checkSuccess for
 * code "1000", jumpCheck or reToCheck from the showDialog choice for any other code, and reToCheck
 * plus a toast for every failure. The listener may be null; every call is guarded, so the toasts
 * still appear.
 */
package com.prisalin.ralvodex.function.realname.manager;

import android.content.Context;
import android.view.View;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.helper.CheckHelper;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.DialogUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.mytools.dialog.CenterWindow;
import com.prisalin.ralvodex.function.realname.net.request.TwoImportantReq;
import com.prisalin.ralvodex.function.realname.net.response.TwoImportantRes;
import com.prisalin.ralvodex.receiveModule.rebuild.CardType;

/**
 * 统一的校验两要素方法
 */

public class CheckTwoImportantManager {
    public void checkTwoImportantValue(final Context context,
                                       UserInfo userInfo,
                                       final String idCard,
                                       final String name,
                                       final String cardType,
                                       final CheckTwoImpotantListener listener) {
        // The operator fields (mobile, company, device and employee number) are read straight from
        // userInfo, so userInfo must be non-null.
        TwoImportantReq request = new TwoImportantReq();
        TwoImportantReq.Request req = new TwoImportantReq.Request();
        req.setIdCard(idCard);
        req.setName(name);
        req.setIdCradType(cardType);
        req.setMobile(userInfo.getMobile());
        req.setCompanyNo(userInfo.getCompany());
        req.setDeviceNo(userInfo.getDev1());
        req.setUserNo(userInfo.getEmpid());

        request.setData(req);

        new HttpTask<TwoImportantReq, TwoImportantRes>(context) {
            @Override
            public void onTrueMsg(TwoImportantReq twoImportantReq, TwoImportantRes response) {
                // A missing response, an unsuccessful envelope or an empty body is handled like a
                // network failure: the caller is sent back to editing and sees the generic
                // message.
                if (response == null || !response.isSuccess() || response.getBody() == null) {
                    if (listener != null) {
                        listener.reToCheck();
                    }
                    UIUtils.showToastSafe("网络异常");
                    return;
                }

                // Only when result is true is the data code inspected. If result is false, or data
                // is absent, the server's remark text is shown and the caller is sent back to
                // editing.
                if (response.getBody().isResult()) {
                    if (CommonUtil.notNull(response.getBody().getData())) {
                        String code = response.getBody().getData().getCode();
                        String message = response.getBody().getData().getMsg();
                        // Only "1000" counts as a match. Any other code, including null or empty,
                        // leads to the mismatch dialog, where the user chooses between retrying
                        // and skipping.
                        if ("1000".equals(code)) {
                            if (listener != null) {
                                listener.checkSuccess();
                            }
                        } else {
                            CheckTwoImportantManager.this.showDialog(context, code, message, listener);
                        }
                    } else {
                        if (listener != null) {
                            listener.reToCheck();
                        }
                        UIUtils.showToastSafe(response.getBody().getRemark());
                    }
                } else {
                    if (listener != null) {
                        listener.reToCheck();
                    }
                    UIUtils.showToastSafe(response.getBody().getRemark());
                }
            }

            @Override
            public void onErrorMsg(TwoImportantReq twoImportantReq) {
                super.onErrorMsg(twoImportantReq);
                if (listener != null) {
                    listener.reToCheck();
                }
                UIUtils.showToastSafe("网络异常");
            }

            @Override
            public void onFalseMsg(TwoImportantReq twoImportantReq, TwoImportantRes response) {
                // The base handling runs first, then the listener is sent back to editing. The
                // server's remark is shown only when the envelope itself succeeded and has a body;
                // otherwise the generic message appears.
                super.onFalseMsg(twoImportantReq, response);
                if (listener != null) {
                    listener.reToCheck();
                }
                if (response != null && response.isSuccess() && response.getBody() != null) {
                    UIUtils.showToastSafe(response.getBody().getRemark());
                } else {
                    UIUtils.showToastSafe("网络异常");
                }
            }
        }.sendPostJsonAsyncRequest("C424", request, true);
    }

    private void showDialog(Context context, String code, String msg, final CheckTwoImpotantListener listener) {
        // Empty values are replaced before display. For example, code "" and msg "" produce "错误编码:
        // 500" followed by the timeout text.
        String mCode = StringUtils.isEmpty(code) ? "500" : code;
        String mMsg = StringUtils.isEmpty(msg) ? "请求超时，请稍后再试" : msg;

        // The message is HTML: two line breaks separate the policy text from the code and
        // description, and the code and description are wrapped in a red font tag.
        DialogUtils.showTwoImportantDialog(
                context,
                "姓名与身份证号码不符",
                "为落实国家实名寄递政策，请确保实名姓名与身份证号码一致，避免产生法律纠纷" +
                        "<br>" + "<br>" + " <font color='#FF0000'>"
                        + "错误编码: " + mCode + "<br>"
                        + "错误描述: " + mMsg + "</font>",
                "重新认证",
                "暂不认证",
                new CenterWindow.OnCenterItemClickListener() {
                    @Override
                    public void OnCenterItemClick(CenterWindow dialog, View view) {
                        final int mId = view.getId();
                        // The cancel id skips verification through jumpCheck, and the ok id
                        // returns to editing through reToCheck. In both cases the dialog is
                        // dismissed before the listener runs.
                        if (mId == R.id.btn_cancel) {//取消
                            dialog.dismiss();
                            if (listener != null) {
                                listener.jumpCheck();
                            }
                        } else if (mId == R.id.btn_ok) {//确定
                            dialog.dismiss();
                            if (listener != null) {
                                listener.reToCheck();
                            }
                        }
                    }
                }
        );
    }

    /**
     * Returns true when idCard passes a local format check for its card type; cardType must be
     * non-null because its type is read directly. A CheckHelper validator counts as passing only
     * when it returns an empty string. Null numbers and masked numbers (containing any "*") always
     * fail, and card types other than ID card and HK residence always pass without a check.
     */
    public boolean toCheckCardType(String idCard, CardType cardType) {
        if (!CommonUtil.notNull(idCard) || idCard.contains("*")) {
            return false;
        } else {
            String checkResult = "";
            String cardTypeName = cardType.getType();
            if (CardType.ID_CARD.getType().equals(cardTypeName)) {
                checkResult = CheckHelper.isIDCardValidate(idCard);
            } else if (CardType.HK_RESIDENCE.getType().equals(cardTypeName)) {
                // HK residence numbers must start with 81, 82 or 83 before the validator runs. For
                // example, "81..." is validated, while "44..." gets the non-empty marker "null"
                // and therefore fails.
                if (idCard.startsWith("81") ||
                        idCard.startsWith("82") ||
                        idCard.startsWith("83")) {
                    checkResult = CheckHelper.isGATIDCardValidate(idCard);
                } else {
                    checkResult = "null";
                }
            } else {
                return true;
            }
            if (!"".equals(checkResult)) {
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * Description: 检验两要素接口监听类
     */
    public interface CheckTwoImpotantListener {
        /**
         * 校验成功
         */
        void checkSuccess();

        /**
         * 校验失败,重新编辑
         */
        void reToCheck();

        /**
         * 暂不认证,跳过校验
         */
        void jumpCheck();
    }
}
