/*
 * Checks a sender or receiver address against a remote service and reports the outcome through one
 * registered OnResultBack listener. checkAddressIsOut turns its flags into the "1"/"0" switches
 * that checkAddress uses to build a comma-separated list of check names. checkAddress then fills
 * the request with the address, mobile and current user fields and posts it asynchronously.
 * checksCod asks only whether a receiver address supports cash on delivery. Both kinds of check
 * report to the same listener, so register it with setOnCheckAddressLister before starting a
 * check.
 */
package com.prisalin.ralvodex.function.address;

import android.content.Context;
import android.widget.ImageView;

import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.address.info.CustomerAddressInfo;
import com.prisalin.ralvodex.receiveModule.order.request.CheckAddressReq;
import com.prisalin.ralvodex.receiveModule.order.request.CheckCodReq;
import com.prisalin.ralvodex.receiveModule.order.response.CheckAddressRes;
import com.prisalin.ralvodex.receiveModule.order.response.CheckCodRes;

public class CheckAddressManager {

    /**
     * Shared between the two address methods: checkAddressIsOut stores it and checkAddress reads
     * it. A direct call to checkAddress therefore uses the last stored value, which is false on a
     * new instance and adds the address_correct check.
     */
    private boolean mCheckAddressIsTrue;
    private final Context mContext;
    private OnResultBack onResultBack;

    public CheckAddressManager(Context context) {
        this.mContext = context;
    }

    /**
     * 校验地址是否异常
     *
     * @param checkAddressIsTrue 标准地址校验是否通过
     * @param type               类型（寄件人，收件人）
     * @param isCod              是否校验代收货款
     * @param isCheckBlock       是否校验黑名单与超区
     * @param address            地址
     * @param mobile             手机号
     * @param singleCheck        X图标
     */
    public void checkAddressIsOut(boolean checkAddressIsTrue, String type, boolean isCod, boolean isCheckBlock, String address, String mobile, CustomerAddressInfo bean, ImageView singleCheck) {
        this.mCheckAddressIsTrue = checkAddressIsTrue;
        // Block checking gates cash-on-delivery checking. With isCheckBlock true and isCod false
        // the switches are "1","0". With isCheckBlock false they are "0","0", whatever isCod says.
        if (isCheckBlock) {
            if (isCod) {
                checkAddress(type, address, mobile, bean, "1", "1", singleCheck);
            } else {
                checkAddress(type, address, mobile, bean, "1", "0", singleCheck);
            }
        } else {
            checkAddress(type, address, mobile, bean, "0", "0", singleCheck);
        }
    }

    /**
     * type 地址类型：寄件人，收件人
     */
    public void checkAddress(String type, String address, String mobile, final CustomerAddressInfo bean, String checkBlock, String checkCod, final ImageView singleCheck) {
        CheckAddressReq reqBean = new CheckAddressReq();
        CheckAddressReq.CheckAddressRequest req = new CheckAddressReq.CheckAddressRequest();
        // Each check name is followed by a comma. For example, checkBlock "1", checkCod "1" and
        // mCheckAddressIsTrue false give "over_zone,black_list,cod,address_correct,". With every
        // switch off and the address already marked correct, the list is an empty string.
        StringBuffer buffer = new StringBuffer();
        if (StringUtils.equals("1", checkBlock)) {
            buffer.append("over_zone" + ",");
            buffer.append("black_list" + ",");
        }
        if (StringUtils.equals("1", checkCod)) {
            buffer.append("cod" + ",");
        }
        if (!mCheckAddressIsTrue) {
            buffer.append("address_correct" + ",");
        }
        // Only "type_receiver" and "type_sender" fill the address, mobile and check list. Any
        // other type still sends a request, but it carries only the user fields below.
        if (StringUtils.equals(type, "type_receiver")) {
            req.setReceiverAddress(address);
            req.setReceiverMobile(mobile);
            req.setReceiverCheck(buffer.toString());
        } else if (StringUtils.equals(type, "type_sender")) {
            req.setSenderAddress(address);
            req.setSenderMobile(mobile);
            req.setSenderCheck(buffer.toString());
        }
        // The current user is read again for each field at call time.
        req.setCompanyNo(CommonUtil.getCurrentUser().getCompany());
        req.setUserNo(CommonUtil.getCurrentUser().getEmpid());
        req.setDeviceNo(CommonUtil.getCurrentUser().getDev1());
        req.setMobile(CommonUtil.getCurrentUser().getMobile());
        reqBean.setData(req);
        // Exactly one of the three callbacks handles each request. Each callback hands bean back
        // to the listener so the caller can tell which address the answer belongs to.
        new HttpTask<CheckAddressReq, CheckAddressRes>(mContext) {
            @Override
            public void onTrueMsg(CheckAddressReq request, CheckAddressRes result) {
                // Success needs a non-null result, a body whose result flag is true, and data.
                // Only then does the listener get the real blockStatus, msg and the original
                // singleCheck view. Every other path shows a toast and reports empty strings with
                // a null view.
                if (CommonUtil.notNull(result) && CommonUtil.notNull(result.getBody())) {
                    if (result.getBody().isResult()) {
                        if (CommonUtil.notNull(result.getBody().getData())) {
                            String blockStatus = result.getBody().getData().getBlockStatus();
                            String msg = result.getBody().getData().getMsg();
                            if (onResultBack != null) {
                                onResultBack.resultBack(bean, blockStatus, msg, singleCheck);
                            }
                        } else {
                            String remark = result.getBody().getRemark();
                            // The server's remark is preferred, and the generic failure text is
                            // used only when the remark is empty.
                            UIUtils.showToastSafe(StringUtils.isEmpty(remark) ? "地址校验失败" : remark);
                            onResultBack.resultBack(bean, "", "", null);
                        }
                    } else {
                        String remark = result.getBody().getRemark();
                        UIUtils.showToastSafe(StringUtils.isEmpty(remark) ? "地址校验失败" : remark);
                        onResultBack.resultBack(bean, "", "", null);
                    }
                } else {
                    // 无响应体，没有可显示的备注
                    UIUtils.showToastSafe("地址校验失败");
                    onResultBack.resultBack(bean, "", "", null);
                }

            }

            @Override
            public void onFalseMsg(CheckAddressReq request, CheckAddressRes result) {
                // The base handling runs before the toast and the failure callback.
                super.onFalseMsg(request, result);
                UIUtils.showToastSafe("地址校验失败");
                onResultBack.resultBack(bean, "", "", null);
            }

            @Override
            public void onErrorMsg(CheckAddressReq request) {
                super.onErrorMsg(request);
                UIUtils.showToastSafe("地址校验失败");
                onResultBack.resultBack(bean, "", "", null);
            }
        }.sendPostJsonAsyncRequest("C429", reqBean, true);
    }

    /**
     * 校验收件地址是否支持代收货款
     */
    public void checksCod(final String address) {
        // Cold-chain checking is switched off and cash-on-delivery checking is switched on. Only
        // the receiver address and the user fields are sent.
        CheckCodReq reqBean = new CheckCodReq();
        CheckCodReq.CheckCodRequest req = new CheckCodReq.CheckCodRequest();
        req.setCheckColdChain("0");
        req.setCheckCod("1");
        req.setReceiverAddress(address);
        req.setCompanyNo(CommonUtil.getCurrentUser().getCompany());
        req.setUserNo(CommonUtil.getCurrentUser().getEmpid());
        req.setDeviceNo(CommonUtil.getCurrentUser().getDev1());
        req.setMobile(CommonUtil.getCurrentUser().getMobile());
        reqBean.setData(req);
        new HttpTask<CheckCodReq, CheckCodRes>(mContext) {
            @Override
            public void onTrueMsg(CheckCodReq request, CheckCodRes result) {
                // Without data, the supportStatus reported is "-1". The network failure callbacks
                // below use the same value, so a listener can treat "-1" as "could not determine".
                if (CommonUtil.notNull(result) && CommonUtil.notNull(result.getBody()) && CommonUtil.notNull(result.getBody().getData())) {
                    String supportStatus = result.getBody().getData().getSupportStatus();
                    String msg = result.getBody().getData().getMsg();
                    if (onResultBack != null) {
                        // bean and the view are always null for this check, which sets its results
                        // apart from checkAddress results on the shared listener.
                        onResultBack.resultBack(null, supportStatus, msg, null);
                    }
                } else {
                    if (onResultBack != null) {
                        onResultBack.resultBack(null, "-1", "", null);
                    }
                }
            }

            @Override
            public void onFalseMsg(CheckCodReq request, CheckCodRes result) {
                super.onFalseMsg(request, result);
                if (onResultBack != null) {
                    onResultBack.resultBack(null, "-1", "", null);
                }
            }

            @Override
            public void onErrorMsg(CheckCodReq request) {
                super.onErrorMsg(request);
                if (onResultBack != null) {
                    onResultBack.resultBack(null, "-1", "", null);
                }
            }
        }.sendPostJsonAsyncRequest("C430", reqBean, true);
    }


    /**
     * Replaces any earlier listener, because a manager holds only one.
     */
    public void setOnCheckAddressLister(OnResultBack onResultBack) {
        this.onResultBack = onResultBack;
    }

    /**
     * blockStatus carries either the address block status or the cash-on-delivery support status,
     * depending on which check produced it.
     */
    public interface OnResultBack {
        void resultBack(CustomerAddressInfo bean, String blockStatus, String msg, ImageView singleCheck);
    }
}
