/*
 * Pushes a queue of orders, one at a time, through a mail number request and, for immediate
 * printing, a print-status report and a print. Callers fill mOrderDataBeans through
 * saveBeforePrintOrPrint or printFailOrder. initData sends the head to applyMailnoHttp, and each
 * response ends in successToNext or failToNext. Those pop the head and call initData again, so the
 * async callbacks form the loop until the queue is empty. comeFrom, operate and innerCheckPhoto
 * are shared for the whole run and pick the request path and the end-of-run events. A separate
 * quick-print path (the public printer overload plus feedBackPrintStatus) prints a server response
 * directly and only posts a QuickPrint event.
 */
package com.prisalin.ralvodex.receiveModule.rebuild.manager;

import android.content.Intent;
import android.text.Html;

import com.ralvodex.print.info.OrderPrintInfo;
import com.ralvodex.print.info.PrintDeviceInfo;
import com.ralvodex.print.manager.BluetoothManager;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.ToastTip;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.helper.ShaPreHelper;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.printer.printer.manager.CommonModel;
import com.prisalin.ralvodex.common.printer.printer.manager.PrintModelManager;
import com.prisalin.ralvodex.common.printer.printer.manager.PrinterConnectManager;
import com.prisalin.ralvodex.common.printer.printer.manager.PrinterManager;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.NetWorkUtil;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.WeakDataHolder;
import com.prisalin.ralvodex.function.distribution.rebuild.utils.MaterialDialogUtils;
import com.prisalin.ralvodex.function.distribution.rebuild.utils.RebuildDialogUtils;
import com.prisalin.ralvodex.function.print.activity.PrinterListActivity;
import com.prisalin.ralvodex.receiveModule.EventCenter;
import com.prisalin.ralvodex.receiveModule.db.prenster.PhotographModelNewDaoUtils;
import com.prisalin.ralvodex.receiveModule.order.db.PhotographModelNew;
import com.prisalin.ralvodex.receiveModule.rebuild.Utils.CommonUtilRebuild;
import com.prisalin.ralvodex.receiveModule.rebuild.net.OrderDataBean;
import com.prisalin.ralvodex.receiveModule.rebuild.net.PrintInfoResBean;
import com.prisalin.ralvodex.receiveModule.rebuild.net.QuickPrintRes;
import com.prisalin.ralvodex.receiveModule.rebuild.net.RebuildApplyMailnoReq;
import com.prisalin.ralvodex.receiveModule.rebuild.net.RebuildApplyMailnoRes;
import com.prisalin.ralvodex.receiveModule.rebuild.net.RebuildFeedBackPrintStatusReq;
import com.prisalin.ralvodex.receiveModule.rebuild.net.RebuildFeedBackPrintStatusRes;
import com.prisalin.ralvodex.receiveModule.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Instances hold state: both lists, comeFrom, operate and innerCheckPhoto belong to the current
 * run, and each start call resets them.
 */
public class ApplyMailnoManager {
    /**
     * 立即打印
     */
    public static final int NOW_PRINT = 2;
    /**
     * 录入运单号
     */
    public static final int MAIL_NUM_PRINT = 1;

    /**
     * 快捷模式打印
     */
    public static final int QUICK_PRINT = 3;

    /**
     * Hosting activity: it shows and hides the progress dialog, starts PrinterListActivity, is
     * finished on some completions and is the context for every HttpTask.
     */
    private BaseActivity mContext;

    private final int SAVEBEFOREPRINT = 1;
    private final int PRINT = 2;
    /**
     * The user is read once at construction. Its company, dev1, empid and mobile go into every
     * request, and mobile also keys the COD contract preference.
     */
    private final UserInfo mUserInfo;
    /**
     * Work queue; index 0 is always the order currently in flight, and only successToNext and
     * failToNext remove it.
     */
    private ArrayList<OrderDataBean> mOrderDataBeans = new ArrayList<>();
    /**
     * Orders that failed in this run, in processing order; a new run clears it and printFailOrder
     * moves it back into the queue.
     */
    private ArrayList<OrderDataBean> mFailDataBeans = new ArrayList<>();
    /**
     * Caller-supplied origin code; this class reacts to -999, -2, -3 and 0 when choosing the
     * request path, the extra print copy and the events posted at the end.
     */
    private int comeFrom;
    /**
     * Either MAIL_NUM_PRINT, where success ends once a mail number is issued, or NOW_PRINT, which
     * goes on to feedback and printing.
     */
    private int operate;
    private final PhotographModelNewDaoUtils mPhotographModelNewDaoUtils;
    /**
     * Set only by the single-order overload; the batch overload leaves any earlier value in place.
     * A null or empty value is sent as "0".
     */
    private String innerCheckPhoto;
    private OnPrinterListener onRemotePrinterListener;

    public ApplyMailnoManager(BaseActivity context) {
        this.mContext = context;
        this.mUserInfo = CommonUtil.getCurrentUser();
        this.mPhotographModelNewDaoUtils = new PhotographModelNewDaoUtils();
    }

    /**
     * The listener is called in checkBluetooth to auto-connect a known printer, and in
     * applyMailnoHttp to hand orders to a remote printer.
     */
    public void setRemotePrinterListener(OnPrinterListener listener) {
        this.onRemotePrinterListener = listener;
    }

    /**
     * Single-order entry: stores the photo flag, wraps the order in a one-element list and runs it
     * with comeFrom -999. That value later allows the extra "sendleague" copy in printer.
     */
    public void saveBeforePrintOrPrint(int operate, OrderDataBean orderDataBean, String innerCheckPhoto) {
        this.innerCheckPhoto = innerCheckPhoto;
        ArrayList<OrderDataBean> list = new ArrayList<>();
        list.add(orderDataBean);
        saveBeforePrintOrPrint(-999, operate, list);
    }

    /**
     * Batch entry. If checkBluetooth blocks, it returns before any state changes, so a previous
     * run's failure list survives. The caller's list is copied rather than kept.
     */
    public void saveBeforePrintOrPrint(int comeFrom, int operate, ArrayList<OrderDataBean> list) {
        if (checkBluetooth(operate, 2)) return;

        this.comeFrom = comeFrom;
        this.operate = operate;

        // Clearing failures before queuing means the end-of-run summary counts only this run's
        // orders.
        mFailDataBeans.clear();
        mOrderDataBeans.clear();
        mOrderDataBeans.addAll(list);


        // initData hides this dialog when the queue drains or when the COD dialog replaces it.
        mContext.showDialog("正在处理");
        initData();
    }

    /**
     * Retries the previous run's failures without running checkBluetooth again. For example, if 3
     * of 10 orders failed, the queue becomes those 3 and the failure list starts empty for the
     * retry.
     */
    public void printFailOrder(int comeFrom, int operate) {
        this.comeFrom = comeFrom;
        this.operate = operate;
        mOrderDataBeans.clear();
        mOrderDataBeans.addAll(mFailDataBeans);
        mFailDataBeans.clear();
        mContext.showDialog("正在处理");
        initData();
    }

    /**
     * A return of true means "stop". The checks run in order: network, then a repeat click within
     * 2500 ms under the key "lv_find", then printer readiness, which applies only to NOW_PRINT.
     */
    public boolean checkBluetooth(int operate, int printType) {
        if (!NetWorkUtil.isNetworkConnected(mContext)) {
            UIUtils.showToastSafe("网络不可用，请稍后重试");
            return true;
        }

        if (CommonUtil.isFastDoubleClick(2500, "lv_find")) {
            com.prisalin.ralvodex.common.utils.UIUtils.showToastSafe(ToastTip.FAST_DOUBLE_CLICK);
            return true;
        }

        if (NOW_PRINT == operate && !StringUtils.equals("UAT_ENVIRONMENT", "DEV_ENVIRONMENT")) {
            if (!PrinterConnectManager.getInstance().isPrinterConnected()) {
                // With no recorded printer address the user is sent to the printer list; otherwise
                // the listener is asked to auto-connect with printType. Either way this request
                // stops and must be started again.
                if (StringUtils.isEmpty(PrinterConnectManager.getInstance().getLastRecordPrinterAddress())) {
                    UIUtils.showToastSafe("打印机未连接,请先连接打印机");
                    Intent intent = new Intent(mContext, PrinterListActivity.class);
                    mContext.startActivity(intent);
                } else {
                    onRemotePrinterListener.onAutoConnectBluetoothPrinter(printType);
                }
                return true;
            } else {
                // A connected printer with no device or no device name blocks silently, without a
                // toast.
                if (PrinterConnectManager.getInstance() == null) {
                    return true;
                }
                if (PrinterConnectManager.getInstance().getConnectedDevice() == null) {
                    return true;
                }
                if (StringUtils.isEmpty(PrinterConnectManager.getInstance().getConnectedDevice().getName())) {
                    return true;
                }

                // A Bluetooth printer combined with checkRingScanner returning true also blocks,
                // and the printer list opens.
                if (PrinterConnectManager.getInstance().isBluetoothPrinter() && (BluetoothManager.getInstance().checkRingScanner())) {
                    UIUtils.showToastSafe("请连接蓝牙打印设备");
                    Intent intent = new Intent(mContext, PrinterListActivity.class);
                    mContext.startActivity(intent);
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Dispatcher called after every order. An empty queue runs the end-of-run handling; otherwise
     * the COD gate is checked and only the head order is sent.
     */
    private void initData() {
        if (ListUtils.isEmpty(mOrderDataBeans)) {
            mContext.hideDialog();
            // When failures exist, MAIL_NUM_PRINT shows a count toast, for example "2单失败，请重试！".
            // NOW_PRINT instead offers a dialog whose confirm runs printFailOrder and whose cancel
            // runs cancelPrint.
            if (!ListUtils.isEmpty(mFailDataBeans)) {
                if (MAIL_NUM_PRINT == operate) {
                    com.prisalin.ralvodex.common.utils.UIUtils.showToastSafe(mFailDataBeans.size() + "单失败，请重试！");
                } else if (NOW_PRINT == operate) {
                    MaterialDialogUtils dialog = RebuildDialogUtils.creatDialog(mContext, "温馨提示", Html.fromHtml("<font color='#111111'>打印失败</font><font color='#FD8904'>共" + mFailDataBeans.size() + "单</font>"), "继续打印", "取消", view -> {
                        printFailOrder(comeFrom, NOW_PRINT);
                    }, view -> {
                        cancelPrint();
                    });
                    if (dialog != null) {
                        dialog.show();
                    }
                }
                // For comeFrom -2, the failure list is stored in WeakDataHolder under
                // "mFailDataBeans" before RefreshBatchOrder is posted, so the receiver can read
                // it.
                if (-2 == comeFrom) {
                    WeakDataHolder.getInstance().saveData("mFailDataBeans", mFailDataBeans);
                    EventCenter<String> event = new EventCenter<>("RefreshBatchOrder", "RefreshBatchOrder");
                    EventBus.getDefault().post(event);
                }
            } else {
                // When all orders succeeded: comeFrom 0 with MAIL_NUM_PRINT finishes the activity
                // and posts RefreshNotReceiveList. Then -2 posts RefreshBatchOrder and every other
                // origin, 0 included, posts RefreshRelationOrder.
                if (0 == comeFrom) {
                    if (MAIL_NUM_PRINT == operate) {
                        mContext.finish();
                        EventCenter<String> event = new EventCenter<>("RefreshNotReceiveList", "RefreshNotReceiveList");
                        EventBus.getDefault().post(event);
                    }
                }
                if (-2 == comeFrom) {
                    EventCenter<String> event = new EventCenter<>("RefreshBatchOrder", "RefreshBatchOrder");
                    EventBus.getDefault().post(event);
                } else {
                    EventCenter<String> event = new EventCenter<>("RefreshRelationOrder", "RefreshRelationOrder");
                    EventBus.getDefault().post(event);
                }
            }
            return;
        }

        // The COD contract flag is stored per user mobile, and "0" (also the default) is treated
        // as not yet agreed.
        String codStatus = ShaPreHelper.readShaPre(mUserInfo.getMobile(), "cod_contract_status", "0");

        // The whole remaining queue is scanned, not just the head. If any order is marked COD, the
        // progress dialog is hidden, the contract dialog stores "1" or "0" for the answer, and
        // this call returns without sending anything, leaving the queue as it is.
        if (NOW_PRINT == operate && "0".equals(codStatus)) {//签署过就不签署了
            boolean isEontainCod = false;
            for (OrderDataBean dataBean : mOrderDataBeans) {
                if (CommonUtil.notNull(dataBean.getMarkingTypes()) && dataBean.getMarkingTypes().contains("COD")) {
                    isEontainCod = true;
                    break;
                }
            }
            if (isEontainCod) {
                mContext.hideDialog();
                RebuildDialogUtils.showCodContractDialog(mContext, "同意", "不同意", (window, view) -> {
                    switch (view.getId()) {
                        case R.id.btn_ok:
                            ShaPreHelper.writeShaPre(mUserInfo.getMobile(), "cod_contract_status", "1");
                            window.dismiss();
                            break;
                        case R.id.tv_cancel:
                            ShaPreHelper.writeShaPre(mUserInfo.getMobile(), "cod_contract_status", "0");
                            window.dismiss();
                            break;
                    }
                });
                return;
            }
        }
        applyMailnoHttp(mOrderDataBeans.get(0));
    }

    /**
     * For comeFrom 0 or -3, the failure list is handed over through WeakDataHolder with a
     * RefreshRelationOrderFailDataBeans event; other origins only get a plain refresh.
     */
    private void cancelPrint() {
        if (0 == comeFrom || -3 == comeFrom) {
            WeakDataHolder.getInstance().saveData("RefreshRelationOrderFailDataBeans", mFailDataBeans);
            EventCenter<String> event1 = new EventCenter<>("RefreshRelationOrderFailDataBeans", "RefreshRelationOrderFailDataBeans");
            EventBus.getDefault().post(event1);
        } else {
            EventCenter<String> event = new EventCenter<>("RefreshRelationOrder", "RefreshRelationOrder");
            EventBus.getDefault().post(event);
        }
    }

    /**
     * comeFrom picks both the request path and the payload. -2 sends the full order contents, with
     * the goods name defaulting to "其他类". -3 and all other origins send only receiveOrderId, each
     * to its own path.
     */
    private void applyMailnoHttp(final OrderDataBean dataBean) {
        RebuildApplyMailnoReq req = new RebuildApplyMailnoReq();
        RebuildApplyMailnoReq.RebuildApplyMailnoRequest data = new RebuildApplyMailnoReq.RebuildApplyMailnoRequest();
        data.setCompanyNo(mUserInfo.getCompany());
        data.setDeviceNo(mUserInfo.getDev1());
        data.setUserNo(mUserInfo.getEmpid());
        data.setMobile(mUserInfo.getMobile());
        if (StringUtils.isEmpty(innerCheckPhoto)) {
            data.setInnerCheckPhoto("0");
        } else {
            data.setInnerCheckPhoto(innerCheckPhoto);
        }

        String path = "";
        if (-2 == comeFrom) {
            path = "C434";
            data.setFreight(dataBean.getFreight());
            data.setMarkingInfos(dataBean.getMarkingInfos());
            data.setMarkingTypes(dataBean.getMarkingTypes());
            data.setPayType(dataBean.getPayType());
            data.setProdType(dataBean.getProdType());
            data.setGoodsName(StringUtils.isEmpty(dataBean.getGoodsName()) ? "其他类" : dataBean.getGoodsName());
            data.setWeight(dataBean.getWeight());
            data.setReceiver(getReceiverInfo(dataBean));
            data.setSender(getSenderInfo(dataBean));
            data.setExtraRequirement(dataBean.getExtraRequirement());
            data.setEnterpriseId("");
            data.setProductType(dataBean.getProductType());
        } else if (-3 == comeFrom) {
            path = "C529";
            data.setReceiveOrderId(String.valueOf(dataBean.getReceiveOrderId()));
        } else {
            path = "C455";
            data.setReceiveOrderId(String.valueOf(dataBean.getReceiveOrderId()));
        }
        // Sheet type and the hide_freight setting (default "0") are added on every path.
        data.setSheetType(PrintModelManager.getPrintModelType());
        data.setHideFreight(SPController.getInstance().getValue("hide_freight", "0"));
        req.setData(data);

        new HttpTask<RebuildApplyMailnoReq, RebuildApplyMailnoRes>(mContext) {
            @Override
            public void onTrueMsg(RebuildApplyMailnoReq request, RebuildApplyMailnoRes response) {
                // Success needs a response, a body, a true result, data and printInfoRes all
                // present; anything less falls to the failure branch below.
                if (CommonUtil.notNull(response) && CommonUtil.notNull(response.getBody()) && response.getBody().isResult() && CommonUtil.notNull(response.getBody().getData()) && CommonUtil.notNull(response.getBody().getData().getPrintInfoRes())) {
                    RebuildApplyMailnoRes.RebuildApplyMailnoResponse.DataBean orderNewListResponse = response.getBody().getData();
                    // The server's receiveOrderId replaces the local one, so the photo lookup,
                    // status feedback and remote print all use the issued id.
                    dataBean.setReceiveOrderId(orderNewListResponse.getReceiveOrderId());

                    // Photos already stored for this order are inserted again together with the
                    // new mail number, and only when both the photos and the number exist.
                    List<PhotographModelNew> photographModelNew = mPhotographModelNewDaoUtils.getPhotographModelNew(dataBean.getReceiveOrderId());
                    if (!ListUtils.isEmpty(photographModelNew) && CommonUtil.notNull(orderNewListResponse.getPrintInfoRes().getMailno())) {
                        mPhotographModelNewDaoUtils.batchInsert(photographModelNew, orderNewListResponse.getPrintInfoRes().getMailno(), dataBean.getReceiveOrderId());
                    }

                    if (MAIL_NUM_PRINT == operate) {
                        successToNext();
                    } else if (NOW_PRINT == operate) {
                        // A remote printer with a listener takes over the order. The queue does
                        // not advance here and moves only when successToNext or failToNext is
                        // called later.
                        if (PrinterConnectManager.getInstance().isRemotePrinter() && onRemotePrinterListener != null) {
                            onRemotePrinterListener.onStartRemotePrint(orderNewListResponse.getReceiveOrderId(), dataBean);
                            return;
                        }

                        feedBackPrintStatusHttp(dataBean, orderNewListResponse);
                    }
                } else {
                    if (CommonUtil.notNull(response) && CommonUtil.notNull(response.getBody())) {
                        com.prisalin.ralvodex.common.utils.UIUtils.showToastSafe(response.getBody().getRemark());
                        String returnCode = response.getBody().getCode();
                        // When innerCheckPhoto is "0" and the return code is "20000287", the run
                        // stops and an innerCheckPhoto event is posted. The order stays at the
                        // head and is not recorded as failed.
                        if (StringUtils.equals("0", innerCheckPhoto) && StringUtils.equals("20000287", returnCode)) {
                            mContext.hideDialog();
                            EventCenter<String> event = new EventCenter<>("innerCheckPhoto", "innerCheckPhoto");
                            EventBus.getDefault().post(event);
                            return;
                        }
                    }
                    // For orders that checkInternational accepts, a failed response hides the
                    // dialog and halts the run instead of recording a failure and moving on.
                    if (CommonUtilRebuild.checkInternational(dataBean)) {
                        mContext.hideDialog();
                    } else {
                        failToNext(dataBean);
                    }
                }
            }

            @Override
            public void onErrorMsg(RebuildApplyMailnoReq request) {
                // Same split as the failure branch above, except international orders also get a
                // "打印失败" toast, because a transport error carries no server remark.
                if (CommonUtilRebuild.checkInternational(dataBean)) {
                    com.prisalin.ralvodex.common.utils.UIUtils.showToastSafe("打印失败");
                    mContext.hideDialog();
                } else {
                    failToNext(dataBean);
                }
            }

            @Override
            public void onFalseMsg(RebuildApplyMailnoReq request, RebuildApplyMailnoRes response) {
                // The server remark is shown for every order, then the international check decides
                // between halting and recording a failure.
                if (CommonUtil.notNull(response) && CommonUtil.notNull(response.getBody())) {
                    com.prisalin.ralvodex.common.utils.UIUtils.showToastSafe(response.getBody().getRemark());
                }
                if (CommonUtilRebuild.checkInternational(dataBean)) {
                    mContext.hideDialog();
                } else {
                    failToNext(dataBean);
                }
            }
        }.sendPostJsonAsyncRequest(path, req, true);
    }

    /**
     * Copies sender fields, including real name and identity card data, into the request; only the
     * comeFrom -2 path uses it.
     */
    private RebuildApplyMailnoReq.RebuildApplyMailnoRequest.SenderBean getSenderInfo(OrderDataBean dataBean) {
        RebuildApplyMailnoReq.RebuildApplyMailnoRequest.SenderBean senderBean = new RebuildApplyMailnoReq.RebuildApplyMailnoRequest.SenderBean();
        senderBean.setName(dataBean.getSenderName());
        senderBean.setMobile(dataBean.getSenderMobile());
        senderBean.setPhone(dataBean.getSenderPhone());
        senderBean.setCity(dataBean.getSenderCity());
        senderBean.setAddress(dataBean.getSenderAddress());
        senderBean.setSenderRealname(dataBean.getSenderRealname());
        senderBean.setIdCard(dataBean.getIdCard());
        senderBean.setIdCardType(dataBean.getIdCardType());
        return senderBean;
    }

    /**
     * Receiver counterpart of getSenderInfo, with contact and address fields only; also used only
     * on the -2 path.
     */
    private RebuildApplyMailnoReq.RebuildApplyMailnoRequest.ReceiverBean getReceiverInfo(OrderDataBean dataBean) {
        RebuildApplyMailnoReq.RebuildApplyMailnoRequest.ReceiverBean receiverBean = new RebuildApplyMailnoReq.RebuildApplyMailnoRequest.ReceiverBean();
        receiverBean.setName(dataBean.getReceiverName());
        receiverBean.setMobile(dataBean.getReceiverMobile());
        receiverBean.setPhone(dataBean.getReceiverPhone());
        receiverBean.setCity(dataBean.getReceiverCity());
        receiverBean.setAddress(dataBean.getReceiverAddress());
        return receiverBean;
    }

    /**
     * Reports the order as printed (path C456) before the physical print. printer runs only if the
     * first returned entry has result true; every other outcome records a failure.
     */
    private void feedBackPrintStatusHttp(final OrderDataBean dataBean, final RebuildApplyMailnoRes.RebuildApplyMailnoResponse.DataBean applyMailnoRes) {
        RebuildFeedBackPrintStatusReq req = new RebuildFeedBackPrintStatusReq();
        RebuildFeedBackPrintStatusReq.Request data = new RebuildFeedBackPrintStatusReq.Request();
        data.setCompanyNo(mUserInfo.getCompany());
        data.setDeviceNo(mUserInfo.getDev1());
        data.setUserNo(mUserInfo.getEmpid());
        data.setMobile(mUserInfo.getMobile());
        PrintDeviceInfo deviceInfo = PrinterConnectManager.getInstance().getConnectedDevice();
        // The device name is sent only when a connected device is known. The print address comes
        // from the saved location, defaulting to "".
        if (deviceInfo != null) {
            data.setPrintDevice(deviceInfo.getName());
        }
        data.setPrintAddress(SPController.getInstance().getValue("gps_location_address_bai_du", ""));
        List<String> list = new ArrayList<>();
        list.add(String.valueOf(dataBean.getReceiveOrderId()));
        data.setReceiveOrderIds(list);
        req.setData(data);
        new HttpTask<RebuildFeedBackPrintStatusReq, RebuildFeedBackPrintStatusRes>(mContext) {
            @Override
            public void onTrueMsg(RebuildFeedBackPrintStatusReq request, RebuildFeedBackPrintStatusRes response) {
                if (CommonUtil.notNull(response) && CommonUtil.notNull(response.getBody()) && response.getBody().isResult() && !ListUtils.isEmpty(response.getBody().getData())) {
                    // Only the first entry is checked, because exactly one order id is sent.
                    RebuildFeedBackPrintStatusRes.Response.DataBean printStatusBean = response.getBody().getData().get(0);
                    if (CommonUtil.notNull(printStatusBean) && printStatusBean.isResult() && !StringUtils.equals("UAT_ENVIRONMENT", "DEV_ENVIRONMENT")) {
                        printer(dataBean, applyMailnoRes, printStatusBean);
                    } else {
                        failToNext(dataBean);
                    }
                } else {
                    failToNext(dataBean);
                }
            }

            @Override
            public void onErrorMsg(RebuildFeedBackPrintStatusReq request) {
                failToNext(dataBean);
            }

            @Override
            public void onFalseMsg(RebuildFeedBackPrintStatusReq request, RebuildFeedBackPrintStatusRes response) {
                failToNext(dataBean);
            }
        }.sendPostJsonAsyncRequest("C456", req, true);
    }


    /**
     * Builds OrderPrintInfo from the server's print info and adds the order's yzd discount and the
     * print template. An empty mail number shows a toast and records a failure.
     */
    private void printer(OrderDataBean dataBean, RebuildApplyMailnoRes.RebuildApplyMailnoResponse.DataBean applyMailnoRes, RebuildFeedBackPrintStatusRes.Response.DataBean printStatusBean) {
        try {
            PrintInfoResBean printInfoResBean = applyMailnoRes.getPrintInfoRes();
            if (StringUtils.isEmpty(printInfoResBean.getMailno())) {
                com.prisalin.ralvodex.common.utils.UIUtils.showToastSafe(ToastTip.TIP_MAIL_NO_ERROR4);
                failToNext(dataBean);
                return;
            }

            OrderPrintInfo orderPrintInfo = new CommonModel().getPrintModel(printInfoResBean);
            orderPrintInfo.setYzdDiscount(dataBean.getYzdDiscount());
            if (applyMailnoRes.getPrintInfoRes() != null) {
                orderPrintInfo.setPrintTempRes(applyMailnoRes.getPrintInfoRes().getPrintTempRes());
            }

            if (!CommonUtil.notNull(orderPrintInfo)) {
                failToNext(dataBean);
                return;
            }

            // Success is reported only after the printOrder calls return. The "sendleague" copy is
            // printed only for single-order runs (-999) with is_open_freed_order enabled.
            if (PrinterManager.getInstance().getPrinter() != null) {
                PrinterManager.getInstance().getPrinter().printOrder(orderPrintInfo, "common");
                if (-999 == comeFrom
                        && SPController.getInstance().getBooleanValue("is_open_freed_order", false)) {
                    PrinterManager.getInstance().getPrinter().printOrder(orderPrintInfo, "sendleague");
                }

                EventCenter<String> event = new EventCenter<>("setPrintInfo", "setPrintInfo");
                EventBus.getDefault().post(event);
                successToNext();
            } else {
                failToNext(dataBean);
            }
        } catch (Exception e) {
            failToNext(dataBean);
        }
    }

    /**
     * Quick-print entry, outside the queue: the status feedback is sent first, whatever happens
     * next. Failures here only show hintMessage, and the sendleague copy depends only on the
     * preference, not on comeFrom.
     */
    public void printer(QuickPrintRes.QuickPrintResponse.DataBean applyMailnoRes, String hintMessage) {
        feedBackPrintStatus(applyMailnoRes.getReceiveOrderId());
        try {
            PrintInfoResBean printInfoResBean = applyMailnoRes.getPrintInfoRes();
            if (StringUtils.isEmpty(printInfoResBean.getMailno())) {
                com.prisalin.ralvodex.common.utils.UIUtils.showToastSafe(hintMessage);
                return;
            }

            OrderPrintInfo orderPrintInfo = new CommonModel().getPrintModel(printInfoResBean);
            if (applyMailnoRes.getPrintInfoRes() != null) {
                orderPrintInfo.setPrintTempRes(applyMailnoRes.getPrintInfoRes().getPrintTempRes());
            }

            if (!CommonUtil.notNull(orderPrintInfo)) {
                com.prisalin.ralvodex.common.utils.UIUtils.showToastSafe(hintMessage);
                return;
            }

            if (PrinterManager.getInstance().getPrinter() != null) {
                PrinterManager.getInstance().getPrinter().printOrder(orderPrintInfo, "common");
                if (SPController.getInstance().getBooleanValue("is_open_freed_order", false)) {
                    PrinterManager.getInstance().getPrinter().printOrder(orderPrintInfo, "sendleague");
                }
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * Builds the same C456 request as feedBackPrintStatusHttp, but for a raw id string. It posts
     * QuickPrint on success, error and false responses alike, so listeners refresh whatever the
     * result.
     */
    private void feedBackPrintStatus(String receiveOrderId) {
        RebuildFeedBackPrintStatusReq req = new RebuildFeedBackPrintStatusReq();
        RebuildFeedBackPrintStatusReq.Request data = new RebuildFeedBackPrintStatusReq.Request();
        data.setCompanyNo(mUserInfo.getCompany());
        data.setDeviceNo(mUserInfo.getDev1());
        data.setUserNo(mUserInfo.getEmpid());
        data.setMobile(mUserInfo.getMobile());
        PrintDeviceInfo deviceInfo = PrinterConnectManager.getInstance().getConnectedDevice();
        if (deviceInfo != null) {
            data.setPrintDevice(deviceInfo.getName());
        }
        data.setPrintAddress(SPController.getInstance().getValue("gps_location_address_bai_du", ""));
        List<String> list = new ArrayList<>();
        list.add(receiveOrderId);
        data.setReceiveOrderIds(list);
        req.setData(data);
        new HttpTask<RebuildFeedBackPrintStatusReq, RebuildFeedBackPrintStatusRes>(mContext) {
            @Override
            public void onTrueMsg(RebuildFeedBackPrintStatusReq request, RebuildFeedBackPrintStatusRes response) {
                EventCenter<String> event = new EventCenter<>("QuickPrint", "QuickPrint");
                EventBus.getDefault().post(event);
            }

            @Override
            public void onErrorMsg(RebuildFeedBackPrintStatusReq request) {
                EventCenter<String> event = new EventCenter<>("QuickPrint", "QuickPrint");
                EventBus.getDefault().post(event);
            }

            @Override
            public void onFalseMsg(RebuildFeedBackPrintStatusReq request, RebuildFeedBackPrintStatusRes response) {
                EventCenter<String> event = new EventCenter<>("QuickPrint", "QuickPrint");
                EventBus.getDefault().post(event);
            }
        }.sendPostJsonAsyncRequest("C456", req, true);
    }

    /**
     * Public so that code outside this class, such as a remote print flow, can resume the queue.
     * On an empty queue nothing is removed and initData runs the end-of-run handling.
     */
    public void successToNext() {
        if (!ListUtils.isEmpty(mOrderDataBeans)) {
            mOrderDataBeans.remove(0);
        }
        initData();
    }

    /**
     * Records the order, then pops the head. For example, with queue [A, B], a failure of A gives
     * failures [A] and queue [B], and B is sent next.
     */
    public void failToNext(OrderDataBean dataBean) {
        mFailDataBeans.add(dataBean);
        if (!ListUtils.isEmpty(mOrderDataBeans)) {
            mOrderDataBeans.remove(0);
        }
        initData();
    }

    /**
     * onStartRemotePrint receives the server-issued id and the order.
     * onAutoConnectBluetoothPrinter receives the printType passed to checkBluetooth, which is 2 on
     * the batch path.
     */
    public interface OnPrinterListener {
        void onStartRemotePrint(String receiveOrderId, OrderDataBean dataBean);

        void onAutoConnectBluetoothPrinter(int printType);
    }
}
