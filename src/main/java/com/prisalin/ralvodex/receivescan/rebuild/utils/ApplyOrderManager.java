/*
 * Places a receive order and reports its print status for a BaseActivity. applyOrderHttp builds an
 * ImmediateOrderReq from the current user, the given fields and the sender and receiver. It sends
 * the request as C435 when comeFrom is "paperSheet" and as C434 otherwise, checks the response and
 * passes the data to the listener. feedBackPrintStatus posts C456 for one order id and calls
 * either feedBackPrintSuccess or feedBackPrintFail. Call setApplyOrderBack before either request,
 * because a null listener drops the outcome without notice.
 */
package com.prisalin.ralvodex.receivescan.rebuild.utils;

import com.ralvodex.print.info.PrintDeviceInfo;
import com.google.gson.Gson;
import com.prisalin.ralvodex.common.app.constant.ToastTip;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.printer.printer.manager.PrintModelManager;
import com.prisalin.ralvodex.common.printer.printer.manager.PrinterConnectManager;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.address.info.CustomerAddressInfo;
import com.prisalin.ralvodex.receiveModule.EventCenter;
import com.prisalin.ralvodex.receiveModule.TypeTag;
import com.prisalin.ralvodex.receiveModule.TypeTagHelper;
import com.prisalin.ralvodex.receiveModule.rebuild.net.RebuildFeedBackPrintStatusReq;
import com.prisalin.ralvodex.receiveModule.rebuild.net.RebuildFeedBackPrintStatusRes;
import com.prisalin.ralvodex.receivescan.rebuild.rebuildNetWorkRequest.ImmediateOrderReq;
import com.prisalin.ralvodex.receivescan.rebuild.rebuildNetWorkRequest.ImmediateOrderRes;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ApplyOrderManager {

    /**
     * Host activity, used both to show and hide the progress dialog and as the context for each
     * HttpTask.
     */
    private final BaseActivity mContext;
    private CustomerAddressInfo mSenderInfo;
    private CustomerAddressInfo mReceiverInfo;
    /**
     * Read once in the constructor, so a user change after construction is not seen by later
     * requests.
     */
    private final UserInfo mUserInfo;
    private OnApplyOrderLister onApplyOrderLister;

    public ApplyOrderManager(BaseActivity context) {
        this.mContext = context;
        mUserInfo = CommonUtil.getCurrentUser();
    }

    public void applyOrderHttp(String productType, String innerCheckPhoto, String comeFrom,
                               String payType, String weight, String enterpriseId, TypeTag typeTag,
                               String freight, String markingTypes, String markingInfos,
                               CustomerAddressInfo sender, CustomerAddressInfo receiver, String mailNo,
                               String remark) {

        // Stored before the request is built because getSenderInfo and getReceiverInfo read these
        // fields, not the parameters; a null sender or receiver throws NullPointerException there.
        mSenderInfo = sender;
        mReceiverInfo = receiver;

        ImmediateOrderReq immediateOrderReq = new ImmediateOrderReq();
        ImmediateOrderReq.ImmediateOrderRequest orderRequest = new ImmediateOrderReq.ImmediateOrderRequest();
        orderRequest.setCompanyNo(mUserInfo.getCompany());
        orderRequest.setDeviceNo(mUserInfo.getDev1());
        orderRequest.setFreight(freight);
        orderRequest.setMarkingInfos(markingInfos);
        orderRequest.setMarkingTypes(markingTypes);
        orderRequest.setMobile(mUserInfo.getMobile());
        orderRequest.setPayType(payType);
        // Without a typeTag the product type is empty and the goods name falls back to the fixed
        // text.
        orderRequest.setProdType(CommonUtil.notNull(typeTag) ? typeTag.getType() : "");
        orderRequest.setGoodsName(CommonUtil.notNull(typeTag) ? TypeTagHelper.getExpressTitle(typeTag.getType()) : "其他类");
        orderRequest.setUserNo(mUserInfo.getEmpid());
        // A weight that CommonUtil.notNull rejects becomes 0. Any other value must parse, e.g.
        // "1.5" becomes 1.5, or Double.valueOf throws NumberFormatException before the request is
        // sent.
        orderRequest.setWeight(CommonUtil.notNull(weight) ? Double.valueOf(weight) : 0);
        orderRequest.setReceiver(getReceiverInfo());
        orderRequest.setSender(getSenderInfo());
        orderRequest.setProductType(productType);
        orderRequest.setInnerCheckPhoto(innerCheckPhoto);
        orderRequest.setSheetType(PrintModelManager.getPrintModelType());
        // Falls back to "0" when the hide_freight preference was never stored.
        orderRequest.setHideFreight(SPController.getInstance().getValue("hide_freight", "0"));
        // The extra requirement is only set when a remark is given; otherwise it stays unset.
        if (CommonUtil.notNull(remark)) {
            orderRequest.setExtraRequirement(remark);
        }
        // setData runs before mailNo or enterpriseId are filled; this works because the same
        // orderRequest object is changed afterwards.
        immediateOrderReq.setData(orderRequest);
        String requestCode;
        // comeFrom picks both the request code and the extra field. A paper sheet sends the
        // caller's mailNo; any other source sends enterpriseId instead.
        if ("paperSheet".equals(comeFrom)) {
            orderRequest.setMailNo(mailNo);
            requestCode = "C435";
        } else {
            orderRequest.setEnterpriseId(enterpriseId);
            requestCode = "C434";
        }
        // Every callback below hides this dialog, and isShowLoading returns false, so this dialog
        // is the progress this method shows.
        mContext.showDialog("打单中...");
        LogUtils.d("applyorder", "list->" + new Gson().toJson(immediateOrderReq));
        new HttpTask<ImmediateOrderReq, ImmediateOrderRes>(mContext) {
            @Override
            public void onTrueMsg(ImmediateOrderReq req, ImmediateOrderRes res) {
                mContext.hideDialog();
                // A missing body reports the generic error through showToast.
                if (!CommonUtil.notNull(res.getBody())) {
                    showToast(res, ToastTip.TIP_MAIL_NO_ERROR3);
                    return;
                }

                String code = res.getBody().getCode();
                // When innerCheckPhoto is "0" and the code matches this literal, a
                // sceneInnerCheckPhoto event is posted. Processing then continues, so an order
                // with data still reaches the listener.
                if (StringUtils.equals("0", innerCheckPhoto) && StringUtils.equals("20000287", code)) {
                    EventBus.getDefault().post(new EventCenter<String>("sceneInnerCheckPhoto",
                            "sceneInnerCheckPhoto"));
                }

                ImmediateOrderRes.ImmediateOrderResponse.DataBean dataBean = res.getBody().getData();
                if (!CommonUtil.notNull(dataBean)) {//判断单号和pdf是否为空，这两样是打印必要数据,否则toast提示
                    showToast(res, ToastTip.TIP_MAIL_NO_ERROR3);
                    return;
                }
                // A paper-sheet reply needs only a mail number. Any other source must also return
                // pdfInfo, so a reply without a PDF is rejected with a toast.
                if ("paperSheet".equals(comeFrom)) {
                    if (StringUtils.isEmpty(dataBean.getMailNo())) {
                        showToast(res, ToastTip.TIP_MAIL_NO_ERROR1);
                        return;
                    }
                } else {
                    if (StringUtils.isEmpty(dataBean.getMailNo()) || StringUtils.isEmpty(dataBean.getPdfInfo())) {
                        showToast(res, ToastTip.TIP_MAIL_NO_ERROR1);
                        return;
                    }
                }

                // Only a reply that passed every check reaches the listener; each failure above
                // returns after a toast.
                if (onApplyOrderLister != null) {
                    onApplyOrderLister.applyOrder(res, dataBean);
                }
            }

            @Override
            public void onFalseMsg(ImmediateOrderReq req, ImmediateOrderRes res) {
                super.onFalseMsg(req, res);
                mContext.hideDialog();
                showToast(res, ToastTip.TIP_MAIL_NO_ERROR3);
                LogUtils.i("getMailNoPrintInfoTask1", "接口失败");
            }

            @Override
            public void onErrorMsg(ImmediateOrderReq req) {
                mContext.hideDialog();
                UIUtils.showToastSafe(ToastTip.TIP_MAIL_NO_ERROR3);
                LogUtils.i("getMailNoPrintInfoTask1", "接口失败");
            }

            @Override
            public boolean isShowLoading() {
                return false;
            }

        }.sendPostJsonAsyncRequest(requestCode, immediateOrderReq, true);
    }

    /**
     * Chooses the toast text. For code "r444" the given message is always used. For other codes
     * the server's remark is used when present: remark "busy" shows "busy", and a null remark
     * shows the message. A null response or body also shows the message.
     */
    public void showToast(ImmediateOrderRes res, String message) {
        if (CommonUtil.notNull(res) && CommonUtil.notNull(res.getBody())) {
            if ("r444".equals(res.getBody().getCode())) {
                UIUtils.showToastSafe(message);
            } else {
                UIUtils.showToastSafe(CommonUtil.notNull(res.getBody().getRemark()) ? res.getBody().getRemark() : message);
            }
        } else {
            UIUtils.showToastSafe(message);
        }
    }

    /**
     * Reports the print result of a single order. This method does not show a dialog itself, but
     * each callback calls hideDialog.
     */
    public void feedBackPrintStatus(String printOrderId) {
        RebuildFeedBackPrintStatusReq printStatusReq = new RebuildFeedBackPrintStatusReq();
        RebuildFeedBackPrintStatusReq.Request statusRequest = new RebuildFeedBackPrintStatusReq.Request();
        statusRequest.setCompanyNo(mUserInfo.getCompany());
        statusRequest.setDeviceNo(mUserInfo.getDev1());
        statusRequest.setUserNo(mUserInfo.getEmpid());
        statusRequest.setMobile(mUserInfo.getMobile());
        List<String> orderIds = new ArrayList<>();
        orderIds.add(printOrderId);
        statusRequest.setReceiveOrderIds(orderIds);
        // The print device is only set when a printer is connected; otherwise it stays unset.
        PrintDeviceInfo connectedDevice = PrinterConnectManager.getInstance().getConnectedDevice();
        if (connectedDevice != null) {
            statusRequest.setPrintDevice(connectedDevice.getName());
        }
        // The print address comes from the stored location preference and falls back to an empty
        // string.
        statusRequest.setPrintAddress(SPController.getInstance().getValue("gps_location_address_bai_du", ""));
        printStatusReq.setData(statusRequest);
        new HttpTask<RebuildFeedBackPrintStatusReq, RebuildFeedBackPrintStatusRes>(mContext) {
            @Override
            public void onTrueMsg(RebuildFeedBackPrintStatusReq req, RebuildFeedBackPrintStatusRes res) {
                mContext.hideDialog();
                if (CommonUtil.notNull(res) && CommonUtil.notNull(res.getBody())) {
                    // Success needs a body whose result is true and whose data list is non-empty.
                    // Only the first entry is checked, and its own result must also be true; any
                    // other reply falls through to feedBackPrintFail.
                    if (res.getBody().isResult() && !ListUtils.isEmpty(res.getBody().getData())) {
                        RebuildFeedBackPrintStatusRes.Response.DataBean data = res.getBody().getData().get(0);
                        if (CommonUtil.notNull(data) && data.isResult()) {
                            if (!StringUtils.equals("UAT_ENVIRONMENT", "DEV_ENVIRONMENT")) {
                                if (onApplyOrderLister != null) {
                                    onApplyOrderLister.feedBackPrintSuccess(data);
                                }
                                return;
                            }
                        }
                    }
                }
                if (onApplyOrderLister != null) {
                    onApplyOrderLister.feedBackPrintFail();
                }
            }

            @Override
            public void onFalseMsg(RebuildFeedBackPrintStatusReq req, RebuildFeedBackPrintStatusRes res) {
                super.onFalseMsg(req, res);
                mContext.hideDialog();
                LogUtils.i("feedBackPrintStatus", "反馈打印状态失败1");
                if (onApplyOrderLister != null) {
                    onApplyOrderLister.feedBackPrintFail();
                }
            }

            @Override
            public void onErrorMsg(RebuildFeedBackPrintStatusReq req) {
                super.onErrorMsg(req);
                mContext.hideDialog();
                LogUtils.i("feedBackPrintStatus", "反馈打印状态失败2");
                if (onApplyOrderLister != null) {
                    onApplyOrderLister.feedBackPrintFail();
                }
            }
        }.sendPostJsonAsyncRequest("C456", printStatusReq, true);
    }

    /**
     * The one phone value fills both mobile and phone. The address becomes city and the detail
     * address becomes address. Unlike the receiver, the sender also carries the real name and ID
     * card fields.
     */
    private ImmediateOrderReq.ImmediateOrderRequest.SenderBean getSenderInfo() {
        ImmediateOrderReq.ImmediateOrderRequest.SenderBean senderBean = new ImmediateOrderReq.ImmediateOrderRequest.SenderBean();
        senderBean.setName(mSenderInfo.getName());//寄件人姓名
        senderBean.setMobile(mSenderInfo.getPhone());
        senderBean.setPhone(mSenderInfo.getPhone());//寄件人电话
        senderBean.setCity(mSenderInfo.getAddress());
        senderBean.setAddress(mSenderInfo.getDetailAddress());//寄件详细地址
        senderBean.setSenderRealname(mSenderInfo.getSenderRealname());
        senderBean.setIdCard(mSenderInfo.getIdCard());
        senderBean.setIdCardType(mSenderInfo.getIdCardType());
        return senderBean;
    }

    /**
     * Maps the receiver in the same way as the sender, but without the identity fields.
     */
    private ImmediateOrderReq.ImmediateOrderRequest.ReceiverBean getReceiverInfo() {
        ImmediateOrderReq.ImmediateOrderRequest.ReceiverBean receiverBean = new ImmediateOrderReq.ImmediateOrderRequest.ReceiverBean();
        receiverBean.setName(mReceiverInfo.getName());
        receiverBean.setMobile(mReceiverInfo.getPhone());
        receiverBean.setPhone(mReceiverInfo.getPhone());
        receiverBean.setCity(mReceiverInfo.getAddress());
        receiverBean.setAddress(mReceiverInfo.getDetailAddress());
        return receiverBean;
    }

    public void setApplyOrderBack(OnApplyOrderLister applyOrderBack) {
        this.onApplyOrderLister = applyOrderBack;
    }

    /**
     * Callback for both requests: applyOrder runs only for a validated order reply, and each C456
     * outcome calls exactly one of the other two methods.
     */
    public interface OnApplyOrderLister {
        void applyOrder(ImmediateOrderRes response, ImmediateOrderRes.ImmediateOrderResponse.DataBean dataBean);

        void feedBackPrintFail();

        void feedBackPrintSuccess(RebuildFeedBackPrintStatusRes.Response.DataBean data);
    }
}
