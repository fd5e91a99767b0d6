/*
 * Runs a batch print over a list of received orders, one order at a time. setData stores the list
 * and checks the Bluetooth printer, then processNextItem takes the head of the list and chooses a
 * path. It either prints from data already held, or first requests, binds or fetches an electronic
 * waybill over the network. The list, currentModel, mailNo, pdfInfo and hasGrabTime are shared by
 * the methods and the HttpTask2 callbacks, so only one order is handled at a time. The batch moves
 * on only when a successful print removes the current order and calls processNextItem again; a
 * failed request shows a toast and stops there. Along the way it writes print and waybill state to
 * the local order table, stores real-name records and starts their upload, and it posts a refresh
 * event once the list is empty.
 */
package com.prisalin.ralvodex.function.order.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.content.LocalBroadcastManager;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.UiMessages;
import com.prisalin.ralvodex.common.app.enumeration.ObjectType;
import com.prisalin.ralvodex.common.base.BaseApplication;
import com.prisalin.ralvodex.common.bean.info.OrderInfo;
import com.ralvodex.print.info.OrderPrintInfo;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.db.SharedPrefs;
import com.prisalin.ralvodex.common.event.TitledContent;
import com.prisalin.ralvodex.common.manager.BluetoothManager;
import com.prisalin.ralvodex.common.manager.PrinterManager;
import com.prisalin.ralvodex.common.net.io.biz.Customer;
import com.prisalin.ralvodex.common.net.io.biz.GetMailNoReq;
import com.prisalin.ralvodex.common.net.io.biz.GetMailNoRes;
import com.prisalin.ralvodex.common.net.io.biz.Item;
import com.prisalin.ralvodex.common.net.io.biz.OrderBindHwbReq;
import com.prisalin.ralvodex.common.net.io.biz.OrderBindHwbRes;
import com.prisalin.ralvodex.common.net.request.HttpTask2;
import com.prisalin.ralvodex.common.printer.label.WaybillPrinter;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.CryptoUtils;
import com.prisalin.ralvodex.common.util.DateUtils;
import com.prisalin.ralvodex.common.util.IdCardEncryptor;
import com.prisalin.ralvodex.common.util.ListUtils2;
import com.prisalin.ralvodex.common.util.LogUtils2;
import com.prisalin.ralvodex.common.util.NetworkUtils;
import com.prisalin.ralvodex.common.util.StringUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.common.validate.BarCodeChecker;
import com.prisalin.ralvodex.function.order.OrderMailNoPrinter;
import com.prisalin.ralvodex.function.order.db.OrderReceiveService;
import com.prisalin.ralvodex.function.order.net.request.FeedBackPrintStatusReq;
import com.prisalin.ralvodex.function.order.net.request.GetMailwithnoReq;
import com.prisalin.ralvodex.function.order.net.request.NewFeedBackPrintReq;
import com.prisalin.ralvodex.function.order.net.response.FeedBackPrintStatusRes;
import com.prisalin.ralvodex.function.order.net.response.GetMailwithnoRes;
import com.prisalin.ralvodex.function.order.net.response.NewFeedBackPrintRes;
import com.prisalin.ralvodex.function.order.print.OrderPrintHelper;
import com.prisalin.ralvodex.function.print.activity.PrinterListActivity;
import com.prisalin.ralvodex.function.realname.db.dao.RealNameSaveDao;
import com.prisalin.ralvodex.function.realname.db.model.RealNameSaveModel;
import com.prisalin.ralvodex.function.receive.db.RealNameDao;
import com.prisalin.ralvodex.function.receive.db.RealNameModel;
import com.prisalin.ralvodex.function.receive.db.RealNameReceiveInfoDao;
import com.prisalin.ralvodex.function.receive.db.RealNameReceiveInfoModel;
import com.prisalin.ralvodex.function.receive.db.ReceiveModel;
import com.prisalin.ralvodex.function.upload.realname.RealNameUploader;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 批量打印功能类
 * */
@NBSInstrumented
class ReceiveOrderPrinter {
    /**
     * Set for each order in processNextItem and used there to choose the route. It is true when
     * the stored print flag is 1, or when the mail number passes the barcode check and all three
     * locker fields are empty. True goes to printReceivedItem and false to printOrFetchMailNo.
     */
    private boolean isPrinted;
    /**
     * Boxed flag assigned only on the bind path of saveMailNoData. saveElectronicFace unboxes it,
     * so it must hold a value before that call. True leads to grabSinglePrinted and false to
     * printSingleOrder.
     */
    private Boolean hasGrabTime;
    /**
     * Work queue for the batch. Index 0 is the order being handled. Each successful print removes
     * it, by index or by the currentModel reference, before processNextItem runs again.
     */
    private List<ReceiveModel> receiveList;
    private Activity activity;
    private UserInfo currentUser;
    private RealNameSaveDao realNameSaveDao;
    /**
     * The order being handled, taken from the head of receiveList. Every callback reads it, so it
     * must not change while a request for it is still pending.
     */
    private ReceiveModel currentModel;
    private OrderReceiveService orderReceiveService;//订单数据库操作
    private final RealNameDao realNameDao;//实名建模
    private final RealNameReceiveInfoDao realNameReceiveInfoDao;//收件人信息建模
    private final RealNameUploader uploadManager;//实名上传
    /**
     * Mail number from the latest new-waybill response. It can differ from
     * currentModel.getMailNo() until the database row is updated, and it is what gets bound, saved
     * and printed on the new-waybill path.
     */
    private String mailNo;//电子面单号
    /**
     * Raw waybill print data from the server, stored with the new mail number. The parsing code
     * here expects a nested JSON array whose first inner array starts with the page object.
     */
    private String pdfInfo;//电子面单打印数据
    /**
     * Chooses the international request layout in requestMailNo. It is set to true when the
     * order's international flag is "1".
     */
    private boolean interParts = false;//国际
    /**
     * Decrypted ID number of the last order passed to saveRealNameInfo. It is reset to empty when
     * that order has no ID data. buildRealNameSave uses its own local variable with this name
     * instead.
     */
    private String idCardNo;//身份证号码
    /**
     * Created in printLocalPdf just before fetchElectronicFace can run. requestMailwithno and
     * requestMailNoByOrder use it to build their request bodies, so they depend on printLocalPdf
     * having run first for the current order.
     */
    private OrderMailNoPrinter orderPrinter;//单票打印

    ReceiveOrderPrinter(Activity activity) {
        this.activity = activity;
        // The user is read once here. Every request built later uses this user's empid and
        // company, and the real-name records use its mobile number as the login account.
        currentUser = CommonUtils2.getCurrentUser();
        realNameSaveDao = new RealNameSaveDao();
        orderReceiveService = new OrderReceiveService(activity);
        realNameDao = new RealNameDao();
        realNameReceiveInfoDao = new RealNameReceiveInfoDao();
        uploadManager = new RealNameUploader();
    }

    //重新请求电子面单的方法
    private final HttpTask2<GetMailNoReq, GetMailNoRes> mailNoRequest = new HttpTask2<GetMailNoReq, GetMailNoRes>(activity) {

        // Callback for requestMailNo. A response counts as usable only if every nested level from
        // response to ElecMail is present and the status is "1". A missing level shows the
        // no-waybill toast. A non-"1" status shows the server's own message. Either way the batch
        // stops at this order.
        @Override
        public void onTrueMsg(GetMailNoReq request, GetMailNoRes response) {
            if (!CommonUtils2.notNull(response)
                    || !CommonUtils2.notNull(response.getBody())
                    || !CommonUtils2.notNull(response.getBody().getRes())
                    || !CommonUtils2.notNull(response.getBody().getRes().getResponse())) {
                ToastUtils.showToastSafe(UiMessages.noEWaybillInfo);
                return;
            }
            GetMailNoRes.ElecMail mResponse = response.getBody().getRes().getResponse();
            if (!StringUtils2.equals("1", mResponse.getStatus())) {
                ToastUtils.showToastSafe(response.getBody().getRes().getResponse().getMsg());
                return;
            }
            // 保存电子面单
            saveMailNoData(request, response);
        }

        @Override
        public void onFalseMsg(GetMailNoReq request, GetMailNoRes response) {
            // Both failure callbacks run the base handling first and then show the same no-waybill
            // toast. processNextItem is not called, so the batch waits here.
            super.onFalseMsg(request, response);
            ToastUtils.showToastSafe(UiMessages.noEWaybillInfo);
        }

        @Override
        public void onErrorMsg(GetMailNoReq request) {
            super.onErrorMsg(request);
            ToastUtils.showToastSafe(UiMessages.noEWaybillInfo);
        }

        // Needs both a mail number and print data, otherwise it shows a toast. The branch depends
        // on whether the current order already had a mail number. If it did, the new number and
        // data are stored and saveElectronicFace runs at once. If it did not (the usual case,
        // since requestMailNo is reached only then), they are stored and the order is bound on the
        // server first.
        private void saveMailNoData(GetMailNoReq request, GetMailNoRes response) {
            GetMailNoRes.ElecMail mResponse = response.getBody().getRes().getResponse();
            String mailNoTemp = mResponse.getMail_no();
            if (StringUtils2.isEmpty(mailNoTemp)) {
                ToastUtils.showToastSafe(UiMessages.noEWaybillInfo);
            } else {
                if (StringUtils2.isEmpty(mResponse.getPdf_info())) {
                    ToastUtils.showToastSafe(UiMessages.noEWaybillInfo);
                    return;
                }
                if (!StringUtils2.isEmpty(mResponse.getPdf_info())
                        && CommonUtils2.notNull(currentModel.getMailNo())) {
                    mailNo = mailNoTemp;
                    pdfInfo = mResponse.getPdf_info();
                    try {
                        JSONArray pdfArray = null;
                        // Newlines are removed before parsing. The parsed array is only checked
                        // here. A JSONException is logged and does not stop saveElectronicFace
                        // from running.
                        pdfArray = NBSJSONArrayInstrumentation.init(pdfInfo.replaceAll("\n", ""));
                        LogUtils2.i("", pdfInfo);
                        JSONArray pageArray = (JSONArray) pdfArray.get(0);
                    } catch (JSONException e) {
                        LogUtils2.e(TAG, "json parse error", e);
                    }
                    saveElectronicFace();
                } else {
                    mailNo = mailNoTemp;
                    pdfInfo = mResponse.getPdf_info();
                    // Both branches bind the same way. Only hasGrabTime differs, and it decides
                    // later whether grabSinglePrinted or printSingleOrder prints the order.
                    if (CommonUtils2.notNull(currentModel.getGrabbillTime())) {
                        hasGrabTime = true;
                        // 绑定电子面单和订单号
                        bindWaybill(currentModel.getOrderID(), mailNo);
                    } else {
                        hasGrabTime = false;
                        // 绑定电子面单和订单号
                        bindWaybill(currentModel.getOrderID(), mailNo);
                    }
                }
            }
        }
    };

    /**
     * 设置数据源
     *
     * @param receives 订单List
     */
    public void setData(List<ReceiveModel> receives) {
        // A null or empty list only shows a debug toast. No printer check or printing starts.
        if (ListUtils2.isEmpty(receives)) {
            ToastUtils.showToastDebug("批量打印数据是空的");
            return;
        }
        receiveList = receives;
        ensurePrinterConnected();
    }

    /**
     * With no connected Bluetooth device, or when checkRingScanner reports true, the printer list
     * screen opens and the batch does not start. The batch starts only when a connected device
     * with a non-null name is found.
     */
    private void ensurePrinterConnected() {
        if (!BluetoothManager.getInstance().isConnectedDevice()) {
            ToastUtils.showToastSafe("");
            Intent intent = new Intent(activity, PrinterListActivity.class);
            activity.startActivity(intent);
        } else if (BluetoothManager.getInstance() != null
                && BluetoothManager.getInstance().getConnectedDevice() != null
                && BluetoothManager.getInstance().getConnectedDevice().getName() != null) {
            if (BluetoothManager.getInstance().checkRingScanner()) {
                ToastUtils.showToastSafe("");
                Intent intent = new Intent(activity, PrinterListActivity.class);
                activity.startActivity(intent);
            } else {
                processNextItem();
            }
        }
    }


    private void processNextItem() {
        // The size is logged before the empty check, so receiveList must already be set by
        // setData.
        LogUtils2.i("receiveSeletedList", receiveList.size() + "");
        if (ListUtils2.isEmpty(receiveList)) {
            LogUtils2.i("receiveSeletedList1", receiveList.size() + "");
            //打印结束 刷新待接单列表
            EventBus.getDefault().post(new TitledContent<>("refreshNotReceiveOrderList", "refreshNotReceiveOrderList"));
        } else {
            currentModel = receiveList.get(0);
            if (currentModel != null) {
                // Example: flag 0, a mail number that passes the barcode check, and empty
                // position, bigpen and lattice fields give true, so the order goes to
                // printReceivedItem and then printLocalPdf. The same order with a position value
                // gives false and goes to printOrFetchMailNo.
                if (1 == currentModel.getIsPrinted()) {
                    isPrinted = true;
                } else {
                    boolean isMailNo = BarCodeChecker.checkBarCode(currentModel.getMailNo());
                    isPrinted = isMailNo &&
                            StringUtils2.isEmpty(currentModel.getPosition()) &&
                            StringUtils2.isEmpty(currentModel.getBigpen_code()) &&
                            StringUtils2.isEmpty(currentModel.getLattice_mouth_no());
                }
            }
            if (isPrinted) {
                printReceivedItem();
            } else {
                printOrFetchMailNo();
            }
        }
    }


    /**
     * With no locker fields, printing goes through printLocalPdf, which handles removal and moving
     * on itself, possibly after a network fetch. With any locker field, the row is reloaded by
     * order ID and printed from it. The two counter events are posted and the batch moves on right
     * away. The reload uses the first match, so a row for the order must exist.
     */
    private void printReceivedItem() {
        // 检查是否有快递柜插位信息
        if (StringUtils2.isEmpty(currentModel.getPosition()) &&
                StringUtils2.isEmpty(currentModel.getBigpen_code()) &&
                StringUtils2.isEmpty(currentModel.getLattice_mouth_no())) {
            printLocalPdf();
        } else {
            // 根据订单号查详情
            ReceiveModel model = orderReceiveService
                    .queryReceiveByOrderId(currentModel.getOrderID())
                    .get(0);
            //打印
            printOrder6(OrderPrintHelper.getPrintModel(model));
            EventBus.getDefault().post(new TitledContent<>("receivedatachange", 1));
            EventBus.getDefault().post(new TitledContent<>("receiveAndSignSize", 1));
            receiveList.remove(0);
            processNextItem();
        }
        // 更新订单打印次数
        String printTime = DateUtils.getCurrentDate(DateUtils.DATE_FORMAT);
        boolean isSuccess = orderReceiveService.updatePrintTimes(currentModel.getMailNo(), printTime);
        if (isSuccess) {
            SharedPrefs.getInstance().setBooleanValue("needRefresh", true);
        } else {
            LogUtils2.i("SingleFaceMakeUp", "");
        }
    }

    /**
     * Needs a mail number plus at least one locker field to print here. That path prints, sends
     * feedback, saves the real-name records, updates the row and moves on. With no mail number, a
     * new waybill is requested only when a Wi-Fi or mobile network is connected.
     */
    private void printOrFetchMailNo() {
        if (CommonUtils2.notNull(currentModel.getMailNo())) {
            if (currentModel != null &&
                    (!StringUtils2.isEmpty(currentModel.getPosition()) ||
                            !StringUtils2.isEmpty(currentModel.getBigpen_code()) ||
                            !StringUtils2.isEmpty(currentModel.getLattice_mouth_no()))) {
                printOrder6(OrderPrintHelper.getPrintModel(currentModel));

                String current = DateUtils.getCurrentDate(DateUtils.DATE_FORMAT);
                // Feedback goes out for each order printed on this path. It is keyed by order ID,
                // and the mail number is sent alongside.
                sendPrintFeedback(currentModel.getOrderID(), currentModel.getMailNo(), "");
                if (!StringUtils2.isEmpty(currentModel.getMailNo())) {
                    //保存实名数据
                    saveRealNameInfo(currentModel, currentModel.getMailNo());
                    // 实名状态保存到数据库
                    RealNameSaveModel realNameSaveModel = buildRealNameSave(currentModel);
                    if (CommonUtils2.notNull(realNameSaveModel)) {
                        realNameSaveDao.saveAllData(realNameSaveModel);
                    }
                }
                //更新打印状态
                orderReceiveService.updateReceiveModelByOrderId(
                        currentModel.getOrderID(),
                        currentModel.getMailNo(),
                        0,
                        0,
                        current,
                        "0",
                        1,
                        "");//更新打印状态和打印次数
                // Each printed order posts these two events with a count of 1, the same as the
                // locker branch of printReceivedItem.
                EventBus.getDefault().post(new TitledContent<>("receivedatachange", 1));
                EventBus.getDefault().post(new TitledContent<>("receiveAndSignSize", 1));
                receiveList.remove(0);
                processNextItem();
            }
        } else {
            if (isNetworkAvailable(activity)) {
                requestMailNo();
            } else {
                ToastUtils.showToastSafe("");
            }
        }
    }


    //重新执行获取电子面单的方法
    private void requestMailNo() {
        // Needs an order ID or an order code, otherwise it shows a toast and sends nothing. The
        // serial number and the customer order number are both the ID with the code appended.
        // Example: ID "A1" with a null code gives "A1", and with code "X" gives "A1X".
        GetMailNoReq.MailOrder req = new GetMailNoReq.MailOrder();

        // 合同号和订单号
        if (StringUtils2.isEmpty(currentModel.getOrderID()) && StringUtils2.isEmpty(currentModel.getOrderCode())) {
            ToastUtils.showToastSafe(UiMessages.wrongSerialEwaybill);
        } else {
            req.setOrder_serial_no(currentModel.getOrderID() + (currentModel.getOrderCode() == null ? "" : currentModel.getOrderCode()));
            // 签收工号
            req.setNbckh(currentUser.getEmpid());
            // 客户订单号
            req.setKhddh(currentModel.getOrderID() + (currentModel.getOrderCode() == null ? "" : currentModel.getOrderCode()));
            // 是否国际单标识
            if ("1".equals(currentModel.getIsInterParts())) {
                interParts = true;
            }
            // 订单类型
            if (interParts) {
                req.setOrder_type("common");
                req.setReceiver_id(StringUtils2.isEmpty(currentModel.getReceiver_country()) ? "" : currentModel.getReceiver_country());
                req.setSpecial(currentModel.getProduct_type());
            } else {
                req.setOrder_type(currentModel.getOrderType() == null ? "" : currentModel.getOrderType());
            }

            // 寄件人信息
            Customer sender = new Customer(currentModel.getSendName(),
                    currentModel.getSendCity(),
                    currentModel.getSendCity() + "," + currentModel.getSendStreet(),
                    StringUtils2.isEmpty(currentModel.getSendMobile()) ? currentModel.getSendPhone() : currentModel.getSendMobile());
            req.setSender(sender);

            // 收件人信息
            Customer receiver = new Customer(currentModel.getRecName(),
                    currentModel.getRecCity(),
                    currentModel.getRecCity() + "," + currentModel.getRecStreet(),
                    StringUtils2.isEmpty(currentModel.getRecMobile()) ? currentModel.getRecPhone() : currentModel.getRecMobile());
            req.setReceiver(receiver);

            // 重量
            req.setWeight(currentModel.getWeight());
            // 是否保密
            req.setIsProtectPrivacy(currentModel.getIsProtectPrivacy());
            req.setCus_area1("");
            // 物品信息
            List<Item> items = new ArrayList<Item>();
            Item item = new Item("");
            items.add(item);
            req.setItems(items);

            GetMailNoReq.GetMailNoRequestBean getMailNo = new GetMailNoReq.GetMailNoRequestBean(req);
            GetMailNoReq.GetMailNoRequest getMailNoRequest = new GetMailNoReq.GetMailNoRequest(currentUser.getCompany(), currentUser.getEmpid(), getMailNo);
            GetMailNoReq request = new GetMailNoReq();
            request.setData(getMailNoRequest);
            // The reply arrives in mailNoRequest.onTrueMsg, which calls saveMailNoData when the
            // reply is valid.
            mailNoRequest.sendPostStringAsyncRequest("", request, true);
        }
    }

    // 绑定电子面单和订单号
    private void bindWaybill(String grabbill_no, String mailno) {
        // Links the current order ID to the newly issued mail number on the server. The reply is
        // handled by bindHwbRequest, which goes on to saveElectronicFace.
        OrderBindHwbReq orderBindHwbReq = new OrderBindHwbReq();

        OrderBindHwbReq.OrderInfo orderInfo = new OrderBindHwbReq
                .OrderInfo(grabbill_no, mailno);

        OrderBindHwbReq.OrderBindHwbRequestBean orderBindHwbRequestBean =
                new OrderBindHwbReq.OrderBindHwbRequestBean(currentUser.getEmpid(), currentUser.getCompany(), orderInfo);

        OrderBindHwbReq.OrderBindHwbRequest orderBindHwbRequest = new OrderBindHwbReq.OrderBindHwbRequest(orderBindHwbRequestBean);

        orderBindHwbReq.setData(orderBindHwbRequest);
        bindHwbRequest.sendPostStringAsyncRequest("", orderBindHwbReq, true);
    }

    /**
     * Callback for bindWaybill. On success it first stores the real-name records for the new
     * mailNo, then runs saveElectronicFace. Otherwise it shows the server remark, or the
     * bind-failure string when the remark is empty, and the batch stops at this order.
     */
    private final HttpTask2<OrderBindHwbReq, OrderBindHwbRes> bindHwbRequest = new HttpTask2<OrderBindHwbReq, OrderBindHwbRes>(activity) {

        @Override
        public void onTrueMsg(OrderBindHwbReq request, OrderBindHwbRes response) {
            OrderBindHwbRes.OrderBindHwbResponseBean res = response.getBody().getRes();
            if (res.getResult().equals("true") ||
                    res.getRemark().equals("")) {
                // 运单号不为null
                if (!StringUtils2.isEmpty(mailNo)) {
                    //保存实名数据
                    saveRealNameInfo(currentModel, mailNo);
                    // 实名状态保存到数据库
                    RealNameSaveModel realNameSaveModel = buildRealNameSave(currentModel);
                    if (CommonUtils2.notNull(realNameSaveModel)) {
                        realNameSaveDao.saveAllData(realNameSaveModel);
                    }
                }
                saveElectronicFace();
            } else {
                ToastUtils.showToastSafe(StringUtils2.isEmpty(res.getRemark()) ?
                        activity.getResources().getString(R.string.bind_waybill_failure) : res.getRemark());
            }
        }

    };

    // 电子面单打印
    private void saveElectronicFace() {
        // Each of the four branches writes the same row update: order ID, new mailNo, pdfInfo,
        // current time, 1, "0". Only hasGrabTime really changes the next step. When the update
        // succeeds, true sends status feedback and runs grabSinglePrinted, and false sends
        // feedback and runs printSingleOrder. A failed update only logs. getOrderType() must not
        // be null because equalsIgnoreCase is called on it.
        if (currentModel.getOrderType().equalsIgnoreCase("reverse")
                && CommonUtils2.notNull(currentModel.getMailNo())) {
            if (hasGrabTime) {
                String current = DateUtils.getCurrentDate(DateUtils.DATE_FORMAT);
                boolean result = orderReceiveService.updateReceiveModelByOrderId(
                        currentModel.getOrderID(),
                        mailNo,
                        pdfInfo,
                        current,
                        1,
                        "0",
                        "");
                if (result) {
                    requestFeedBackStatus(currentModel.getOrderID());
                    grabSinglePrinted();
                } else {
                    LogUtils2.i("EleOrdiAbnoFeedActivity", "");
                }
            } else {
                String current = DateUtils.getCurrentDate(DateUtils.DATE_FORMAT);
                boolean result = orderReceiveService.updateReceiveModelByOrderId(
                        currentModel.getOrderID(),
                        mailNo,
                        pdfInfo,
                        current,
                        1,
                        "0",
                        "");
                if (result) {
                    if (currentModel.getOrderType().equalsIgnoreCase("reverse")) {
                        requestFeedBackStatus(currentModel.getOrderID());
                        printSingleOrder(mailNo); /*判断打印机连接状态*/
                    }
                } else {
                    LogUtils2.i("EleOrdiAbnoFeedActivity", "");
                }
            }
        } else {
            if (hasGrabTime) {
                String current = DateUtils.getCurrentDate(DateUtils.DATE_FORMAT);
                boolean result = orderReceiveService.updateReceiveModelByOrderId(
                        currentModel.getOrderID(),
                        mailNo,
                        pdfInfo,
                        current,
                        1,
                        "0",
                        "");//更新本地面单号
                if (result) {
                    requestFeedBackStatus(currentModel.getOrderID());
                    grabSinglePrinted();
                } else {
                    LogUtils2.i("EleOrdiAbnoFeedActivity", "");
                }
            } else {
                String current = DateUtils.getCurrentDate(DateUtils.DATE_FORMAT);
                boolean result = orderReceiveService.updateReceiveModelByOrderId(
                        currentModel.getOrderID(),
                        mailNo,
                        pdfInfo,
                        current,
                        1,
                        "0",
                        "");
                if (result) {
                    requestFeedBackStatus(currentModel.getOrderID());
                    printSingleOrder(mailNo); /*判断打印机连接状态*/
                } else {
                    LogUtils2.i("EleOrdiAbnoFeedActivity", "");
                }
            }
        }
        //刷新待接单列表
        SharedPrefs.getInstance().setBooleanValue("needRefresh", true);
        LogUtils2.i("netPdfInfo", mailNo + "    " + pdfInfo);
    }

    /**
     * Writes the shorter five-argument update and ignores its result, then prints through
     * printLocalPdf.
     */
    public void grabSinglePrinted() {
        String current = DateUtils.getCurrentDate(DateUtils.DATE_FORMAT);
        boolean result = orderReceiveService.updateReceiveModelByOrderId(
                currentModel.getOrderID(),
                mailNo,
                0,
                0,
                current);
        printLocalPdf();
        //刷新待接单列表
        SharedPrefs.getInstance().setBooleanValue("needRefresh", true);
    }

    // 判断打印机连接状态
    private void printSingleOrder(String mailNo) {
        // The mailNo parameter hides the field of the same name, and the caller passes that field.
        // After a successful update a local broadcast asks the list screen to refresh. With no
        // connected printer only a toast is shown and processNextItem is not called. Otherwise it
        // prints and updates the print count.
        String current = DateUtils.getCurrentDate(DateUtils.DATE_FORMAT);
        boolean result = orderReceiveService.updateReceiveModelByOrderId(
                currentModel.getOrderID(),
                mailNo,
                0,
                0,
                current);//更新打印状态和打印次数
        if (result) {
            // 刷新列表状态
            Intent intent = new Intent("com.prisalin.NOT_EMBRACE_PARTS_IS_OK_REFRESH");
            LocalBroadcastManager.getInstance(BaseApplication.getApplication()).sendBroadcast(intent);

            if (!BluetoothManager.getInstance().isConnectedDevice()) {
                ToastUtils.showToastSafe("打印机未连接，请手动打印订单");
            } else {
                printLocalPdf();
                result = orderReceiveService.updatePrintTimes(mailNo, current);
                if (!result) {
                    LogUtils2.i("EleOrdiAbnoFeedActivity", "");
                } else {
                    LogUtils2.i("EleOrdiAbnoFeedActivity", "ElectronOrdinaryAbnormalFeedbackActivity更新打印次数成功");
                }
            }
        } else {
            LogUtils2.i("EleOrdiAbnoFeedActivity", "ElectronOrdinaryAbnormalFeedbackActivity电子面单揽件更新揽件表失败");
        }
    }

    //打印
    private void printLocalPdf() {
        // Parses the order's stored print data and takes the first object of the first inner
        // array, for example [[{...}]] gives {...}. A JSONException, including an empty inner
        // array, leaves object null, and then the waybill is fetched instead.
        if (CommonUtils2.notNull(currentModel)) {
            JSONArray pdfArray;
            JSONObject object = null;
            try {
                pdfArray = NBSJSONArrayInstrumentation.init(currentModel.getPdfInfo().replaceAll("\n", ""));
                object = (JSONObject) ((JSONArray) pdfArray.get(0)).get(0);
                LogUtils2.i("from", "try/object = (JSONObject) a2.get(0);");
            } catch (JSONException e) {
                e.printStackTrace();
                LogUtils2.i("from", " e.printStackTrace();");
            }


            OrderInfo orderInfo = orderReceiveService.convertDBModelToInfo(currentModel);

            // Created before the branch because the fetch methods called from fetchElectronicFace
            // read it.
            orderPrinter = new OrderMailNoPrinter(orderInfo, currentModel.getObjectName(), activity, "myorderdetail", currentModel);

            if (null != object) {
                LogUtils2.i("from", "null != object");
                printOrder6(new WaybillPrinter().getPrintModel(object, currentModel.getObjectName(), "MyOrderDetailActivity", currentModel));
                // Removes by reference. This is the same element as index 0, since currentModel
                // was taken from the head.
                receiveList.remove(currentModel);
                processNextItem();
            } else {
                LogUtils2.i("from", "本地没有打印信息，调用获取面单信息接口");
                fetchElectronicFace();
            }
        }
    }

    private void fetchElectronicFace() {
        // An existing mail number means the waybill is fetched by that number. Without one, a new
        // waybill is requested from the order details. Both paths print and move on in their
        // callbacks.
        if (CommonUtils2.notNull(currentModel.getMailNo())) {
            requestMailwithno(currentModel);
        } else {
            requestMailNoByOrder();
        }
    }

    //获取电子面单接口，参数为运单号
    private void requestMailwithno(ReceiveModel obj) {
        GetMailwithnoReq request = new GetMailwithnoReq();
        // If orderPrinter returns no request body, nothing is sent and the batch stops at this
        // order.
        GetMailwithnoReq.MailOrder mailOrder = orderPrinter.GetMailwithnoInfo(obj);
        if (CommonUtils2.notNull(mailOrder)) {
            GetMailwithnoReq.GetMailNoRequestBean mailRequest = new GetMailwithnoReq.GetMailNoRequestBean(mailOrder);
            GetMailwithnoReq.GetMailwithnoReqBean mailNoRequest = new GetMailwithnoReq.GetMailwithnoReqBean(currentUser.getCompany(), currentUser.getEmpid(), mailRequest);
            request.setData(mailNoRequest);
            mailwithnoRequest.sendPostStringAsyncRequest("", request, true);
        }
    }

    /**
     * Callback for requestMailwithno. If the body, res or response level is missing, nothing
     * happens and no toast is shown. The mail number in the reply must equal the mailno field
     * inside the first page object. Example: "123" and "123" update the row, print and move on;
     * "123" and "124" show the mismatch toast and stop.
     */
    private final HttpTask2<GetMailwithnoReq, GetMailwithnoRes> mailwithnoRequest = new HttpTask2<GetMailwithnoReq, GetMailwithnoRes>(activity) {
        @Override
        public void onTrueMsg(GetMailwithnoReq request, GetMailwithnoRes response) {
            if (CommonUtils2.notNull(response.getBody()) && CommonUtils2.notNull(response.getBody().getRes()) && CommonUtils2.notNull(response.getBody().getRes().getResponse())) {
                GetMailwithnoRes.GetMailwithnoResBean.ResEntity.ResponseEntity mResponse = response.getBody().getRes().getResponse();
                if (CommonUtils2.notNull(mResponse)) {
                    if (StringUtils2.isEmpty(mResponse.getMail_no())) {
                        LogUtils2.i("from", "");
                        ToastUtils.showToastSafe(UiMessages.noWaybillNo + " " + mResponse.getMsg());
                    } else {
                        if (StringUtils2.isEmpty(mResponse.getPdf_info())) {
                            LogUtils2.i("from", "没有获取到电子面单信息");
                            ToastUtils.showToastSafe(UiMessages.noEWaybillInfo);
                        } else {
                            try {
                                LogUtils2.i("from", "");
                                JSONArray pdfArray = NBSJSONArrayInstrumentation.init(mResponse.getPdf_info().replaceAll("\n", ""));
                                LogUtils2.i("", mResponse.getPdf_info());
                                JSONArray pageArray = (JSONArray) pdfArray.get(0);
                                JSONObject object = (JSONObject) pageArray.get(0);
                                String mailno = object.getString("mailno");
                                if (StringUtils2.isEmpty(mailno)) {
                                    ToastUtils.showToastSafe(UiMessages.eWaybillNoWaybillNo);
                                } else {
                                    if (StringUtils2.equals(mResponse.getMail_no(), mailno)) {
                                        // The row is updated with the fetched print data and flag
                                        // 1 before printing, so the data is on hand locally next
                                        // time.
                                        String nowTime = DateUtils.getCurrentDate(DateUtils.DATE_FORMAT);
                                        //更新面单信息,更新打印状态
                                        orderReceiveService.updateReceiveModelByOrderId(
                                                currentModel.getOrderID(),
                                                currentModel.getMailNo(),
                                                mResponse.getPdf_info(),
                                                nowTime,
                                                1,
                                                "",
                                                "");
                                        if (null != object) {
                                            WaybillPrinter mWaybillPrinter = new WaybillPrinter();
                                            OrderPrintInfo mPrintModel2 = null;
                                            LogUtils2.i("from", "MY_ORDER_DETAIL_ACTIVITY");

                                            mPrintModel2 = mWaybillPrinter.getPrintModel(object, currentModel.getObjectName(), "MyOrderDetailActivity", currentModel);
                                            printOrder6(mPrintModel2);

                                        }
                                        receiveList.remove(currentModel);
                                        processNextItem();
                                    } else {
                                        ToastUtils.showToastSafe(UiMessages.waybillNoMismatch);
                                    }
                                }
                            } catch (JSONException e) {
                                LogUtils2.e(TAG, "json parse error", e);
                                ToastUtils.showToastSafe(UiMessages.eWaybillFetchError);
                            }
                        }
                    }
                } else {
                    LogUtils2.i("from", "TIP_MAIL_NO_ERROR1");
                    ToastUtils.showToastSafe(UiMessages.noWaybillNo);
                }
            }
        }

        @Override
        public void onFalseMsg(GetMailwithnoReq request, GetMailwithnoRes response) {
            // Both failure callbacks show the fetch-error toast and do not advance the batch.
            ToastUtils.showToastSafe(UiMessages.eWaybillFetchError);
        }

        @Override
        public void onErrorMsg(GetMailwithnoReq request) {
            ToastUtils.showToastSafe(UiMessages.eWaybillFetchError);
        }

    };


    /**
     * Same shape as requestMailwithno, but asks for a new waybill built from the order itself
     * through orderPrinter.getMailOrder. A null body sends nothing.
     */
    private void requestMailNoByOrder() {
        GetMailNoReq request = new GetMailNoReq();
        GetMailNoReq.MailOrder mailOrder = orderPrinter.getMailOrder(currentModel);
        LogUtils2.i("from", "mailOrder-" + mailOrder);
        if (CommonUtils2.notNull(mailOrder)) {
            LogUtils2.i("from", "mailOrder");
            GetMailNoReq.GetMailNoRequestBean mailNoRequest = new GetMailNoReq.GetMailNoRequestBean(mailOrder);
            request.setData(new GetMailNoReq.GetMailNoRequest(currentUser.getCompany(), currentUser.getEmpid(), mailNoRequest));
            mailNoPrintRequest.sendPostStringAsyncRequest("", request, true);
        }
    }

    /**
     * Same checks and mail number comparison as mailwithnoRequest. On a match it also writes the
     * new number into currentModel before updating the row, so the in-memory order and the
     * database agree. It then prints and moves on.
     */
    private final HttpTask2<GetMailNoReq, GetMailNoRes> mailNoPrintRequest = new HttpTask2<GetMailNoReq, GetMailNoRes>(activity) {
        @Override
        public void onTrueMsg(GetMailNoReq request, GetMailNoRes response) {
            if (CommonUtils2.notNull(response.getBody()) && CommonUtils2.notNull(response.getBody().getRes()) && CommonUtils2.notNull(response.getBody().getRes().getResponse())) {
                GetMailNoRes.ElecMail mResponse = response.getBody().getRes().getResponse();
                if (CommonUtils2.notNull(mResponse)) {
                    if (StringUtils2.isEmpty(mResponse.getMail_no())) {
                        LogUtils2.i("from", "");
                        ToastUtils.showToastSafe(UiMessages.noWaybillNo + " " + mResponse.getMsg());
                    } else {
                        if (StringUtils2.isEmpty(mResponse.getPdf_info())) {
                            LogUtils2.i("from", "没有获取到电子面单信息");
                            ToastUtils.showToastSafe(UiMessages.noEWaybillInfo);
                        } else {
                            try {
                                LogUtils2.i("from", "");
                                JSONArray pdfArray = NBSJSONArrayInstrumentation.init(mResponse.getPdf_info().replaceAll("\n", ""));
                                LogUtils2.i("", mResponse.getPdf_info());
                                JSONArray pageArray = (JSONArray) pdfArray.get(0);
                                JSONObject object = (JSONObject) pageArray.get(0);
                                String mailno = object.getString("mailno");
                                if (StringUtils2.isEmpty(mailno)) {
                                    ToastUtils.showToastSafe(UiMessages.eWaybillNoWaybillNo);
                                } else {
                                    if (StringUtils2.equals(mResponse.getMail_no(), mailno)) {
                                        currentModel.setMailNo(mResponse.getMail_no());
                                        String nowTime = DateUtils.getCurrentDate(DateUtils.DATE_FORMAT);
                                        //更新面单信息,更新打印状态
                                        orderReceiveService.updateReceiveModelByOrderId(
                                                currentModel.getOrderID(),
                                                currentModel.getMailNo(),
                                                mResponse.getPdf_info(),
                                                nowTime,
                                                1,
                                                "",
                                                "");
                                        if (null != object) {
                                            WaybillPrinter mWaybillPrinter = new WaybillPrinter();
                                            OrderPrintInfo mPrintModel2 = null;
                                            LogUtils2.i("from", "MY_ORDER_DETAIL_ACTIVITY");
                                            mPrintModel2 = mWaybillPrinter.getPrintModel(object, currentModel.getObjectName(), "MyOrderDetailActivity", currentModel);
                                            printOrder6(mPrintModel2);
                                        }
                                        receiveList.remove(currentModel);
                                        processNextItem();
                                    } else {
                                        ToastUtils.showToastSafe(UiMessages.waybillNoMismatch);
                                    }
                                }
                            } catch (JSONException e) {
                                LogUtils2.e(TAG, "json parse error", e);
                                ToastUtils.showToastSafe(UiMessages.eWaybillFetchError);
                            }
                        }
                    }
                } else {
                    LogUtils2.i("from", "TIP_MAIL_NO_ERROR1");
                    ToastUtils.showToastSafe(UiMessages.noWaybillNo);
                }
            }
        }

        @Override
        public void onFalseMsg(GetMailNoReq request, GetMailNoRes response) {
            ToastUtils.showToastSafe(UiMessages.eWaybillFetchError);
        }

        @Override
        public void onErrorMsg(GetMailNoReq request) {
            ToastUtils.showToastSafe(UiMessages.eWaybillFetchError);
        }
    };

    // region 执行实名

    /**
     * 生成实名制联系人信息
     */
    private RealNameSaveModel buildRealNameSave(ReceiveModel mModel) {
        // Returns null when the order has no ID data, and callers then skip saving. The ID is
        // Base64-decoded and then decrypted. The local idCardNo hides the field, so the field is
        // left unchanged. The decrypted value must be at least 14 characters long, or substring
        // throws.
        RealNameSaveModel mRealNameSaveModel = null;
        if (CommonUtils2.notNull(mModel.getIdcard())) {
            String idCardNo = CryptoUtils.HloveyRC4(CryptoUtils.getFromBase64(mModel.getIdcard()), "");

            mRealNameSaveModel = new RealNameSaveModel();
            mRealNameSaveModel.setName(mModel.getSendName()); //姓名
            mRealNameSaveModel.setLoginAccount(currentUser.getMobile());//登录账号
            try {
                // If encoding fails, the exception is only printed. The model is still returned
                // with its other fields filled in and the ID field unset.
                mRealNameSaveModel.setIdCard(IdCardEncryptor.encodeIdCard(activity, String.valueOf(idCardNo)));//证件号
            } catch (Exception e) {
                e.printStackTrace();
            }
            mRealNameSaveModel.setIdCardType("大陆居民身份证");//证件类型
            mRealNameSaveModel.setSex("");//性别
            // For an 18-character mainland ID, positions 6 to 13 hold the birth date as yyyyMMdd.
            mRealNameSaveModel.setBirthday(idCardNo.substring(6, 14));//生日
            mRealNameSaveModel.setCardAddress("");//地址
            mRealNameSaveModel.setCardFrom("");//发证机关
            mRealNameSaveModel.setEncryptIdCard(cleanIdCard(idCardNo));
            // The last six characters come from length minus six, so this needs at least six
            // characters.
            mRealNameSaveModel.setFinallySixIdCard(idCardNo.substring(idCardNo.length() - 6, idCardNo.length()));//证件号后6位
            mRealNameSaveModel.setIsLoad("0");//是否已经上传到服务器
        }
        return mRealNameSaveModel;
    }

    private String cleanIdCard(String idcard) {
        String striped = idcard.replaceAll("", "");
        return striped;
    }

    /**
     * 反馈打印状态 每打印成功一单 接口反馈一次
     *
     * @param mailno 订单号
     */
    private void sendPrintFeedback(String mailno, String mailNo, String pringTime) {
        // The first parameter is the one checked for emptiness, and it is sent as order_id. The
        // second is sent as mailno and the third as type. print_time is always the current time,
        // not the third argument. Without a network it shows a toast and returns, with no retry.
        LogUtils2.i("feedBackPrintStatus", mailno);
        if (StringUtils2.isEmpty(mailno)) {
            //如果订单号是空的,方法返回
        } else {
            if (!NetworkUtils.isNetworkConnected(activity)) {
                ToastUtils.showToastSafe("当前网络不可用,请稍后再试");
                return;
            }

            String time = DateUtils.getCurrentDate(DateUtils.DATE_FORMAT);

            NewFeedBackPrintReq.OrdersEntity entity = new NewFeedBackPrintReq.OrdersEntity();
            entity.setOrder_id(mailno);
            entity.setMailno(mailNo);
            entity.setType(pringTime);
            entity.setPrint_time(time);

            List<NewFeedBackPrintReq.OrdersEntity> tempList = new ArrayList<>();
            tempList.add(entity);

            NewFeedBackPrintReq request = new NewFeedBackPrintReq();
            request.setData(new NewFeedBackPrintReq.NewFeedBackPrintRequest(tempList));

            feedBackPrintRequest.sendPostStringAsyncRequest("", request, true);
        }
    }

    /**
     * Callback for sendPrintFeedback. Only when both the top-level result and the first data entry
     * are "true" does it reload the row by the order ID taken from the request and set is_feedback
     * to "1". Using the request keeps the update tied to the order that was sent, even if
     * currentModel has moved on. A row for that ID must exist.
     */
    private final HttpTask2<NewFeedBackPrintReq, NewFeedBackPrintRes> feedBackPrintRequest = new HttpTask2<NewFeedBackPrintReq, NewFeedBackPrintRes>(activity) {

        @Override
        public void onTrueMsg(NewFeedBackPrintReq request, NewFeedBackPrintRes response) {
            NewFeedBackPrintRes.NewFeedBackPrintResponse res = response.getBody();
            if (!CommonUtils2.notNull(res)) {
                LogUtils2.i("feedBackPrintStatus", "");
                return;
            }

            String result = res.getResult();
            if ("true".equals(result)) {
                List<NewFeedBackPrintRes.DataEntity> data = res.getData();
                if (ListUtils2.isEmpty(data)) {
                    LogUtils2.i("feedBackPrintStatus", "返回结果为空");
                    return;
                }

                NewFeedBackPrintRes.DataEntity dataEntity = data.get(0);
                if ("true".equals(dataEntity.getResult())) {
                    //发送反馈成功之后改订单的is_feedback状态 将其置为1
                    NewFeedBackPrintReq.OrdersEntity ordersEntity = request.getData().getOrders().get(0);
                    String orderId = ordersEntity.getOrder_id();
                    //先查询 在更新
                    List<ReceiveModel> list = orderReceiveService.queryReceiveByOrderId(orderId);
                    ReceiveModel model = list.get(0);
                    model.setIs_feedback("1");
                    //更新接单表中订单的反馈信息
                    orderReceiveService.updateOrderReceiveModel(model);
                } else {
                    LogUtils2.i("feedBackPrintStatus", "");
                }
            } else {
                LogUtils2.i("feedBackPrintStatus", "返回结果为空");
            }
        }

        @Override
        public void onFalseMsg(NewFeedBackPrintReq request, NewFeedBackPrintRes response) {
            // Shows the server message, or the generic failure text when that message is empty.
            ToastUtils.showToastSafe(StringUtils2.isEmpty(response.getMsg()) ? UiMessages.requestDataFailed : response.getMsg());
            LogUtils2.i("feedBackPrintStatus", "");
        }

        @Override
        public void onErrorMsg(NewFeedBackPrintReq request) {
            super.onErrorMsg(request);
            LogUtils2.i("feedBackPrintStatus", "");
        }
    };

    /**
     * 保存实名制数据
     *
     * @param model   接单model
     * @param mailnos 运单号
     */
    private void saveRealNameInfo(ReceiveModel model, String mailnos) {
        // Unlike buildRealNameSave, this writes the idCardNo field. The birthday is taken from
        // positions 6 to 13 of the decrypted ID, so that value needs at least 14 characters.
        String birthday = "";
        if (!StringUtils2.isEmpty(model.getIdcard())) {
            idCardNo = CryptoUtils.HloveyRC4(CryptoUtils.getFromBase64(model.getIdcard()), "");
            birthday = idCardNo.substring(6, 14);
        } else {
            // 没有证件号时不沿用上一单的证件号
            idCardNo = "";
        }
        RealNameModel realNameModel = new RealNameModel();
        realNameModel.setLoginAccount(currentUser.getMobile());
        realNameModel.setUser(currentUser.getEmpid());
        realNameModel.setCompany(currentUser.getCompany());
        try {
            if (!StringUtils2.isEmpty(idCardNo)) {
                // The ID is stored encoded. If encoding throws, the exception is only printed and
                // the model stays without an ID.
                realNameModel.setId_card(StringUtils2.encodeIdCard(idCardNo));
            } else {
                realNameModel.setId_card("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } // 身份证号，密文传输
        realNameModel.setSex(""); // 性别
        realNameModel.setBirthday(birthday); // 出生日期
        realNameModel.setScan_time(DateUtils.getCurrentDate(DateUtils.DATE_FORMAT));// 实名制上传时间
        realNameModel.setName(model.getRecName()); //收件人姓名
        realNameModel.setMailnos(mailnos); // 运单号
        realNameModel.setGoods_name("");//商品名称(默认为空)
        realNameModel.setGoods_num("1");//商品数量(默认为1)
        // The numeric object type goes to its description and then to its code, and the result is
        // stored as the product type.
        String prod_type = ObjectType.getCode(ObjectType.getDes(String.valueOf(model.getObjectType())));
        realNameModel.setProd_type(StringUtils2.equals("", prod_type) ? "" : prod_type);//快递物品类型查询
        realNameModel.setCheck_method("01"); // 验证方式
        realNameModel.setSender_city(model.getSendCity()); //寄件人城市
        List<RealNameReceiveInfoModel> _list = new ArrayList<>();

        RealNameReceiveInfoModel realNameReceiveInfoModel = new RealNameReceiveInfoModel();
        realNameReceiveInfoModel.setReceiver_city(model.getRecCity()); //收件人城市
        realNameReceiveInfoModel.setReceiver_address(model.getRecStreet()); //收件人地址
        realNameReceiveInfoModel.setReceiver_mobile(StringUtils2.isEmpty(model.getRecMobile()) ? model.getRecPhone() : model.getRecMobile()); //收件人电话
        realNameReceiveInfoModel.setReceiver_name(model.getRecName()); //收件人姓名
        realNameReceiveInfoModel.setMailno(mailnos);
        realNameReceiveInfoModel.setLoginAccount(currentUser.getMobile());
        realNameReceiveInfoModel.setUser(currentUser.getEmpid());

        realNameModel.setSender_address(model.getSendStreet()); // 寄件人地址
        realNameModel.setSender_mobile(StringUtils2.isEmpty(model.getSendMobile()) ? model.getSendPhone() : model.getSendMobile());  // 寄件人电话
        realNameModel.setIs_upload(0); // 是否已经上传过实名制
        realNameModel.setReal_name_time(DateUtils.getCurrentDate(DateUtils.DATE_FORMAT));//实名制完成时间

        _list.add(realNameReceiveInfoModel);

        // Both records are stored locally first. Then the same objects are handed to the uploader
        // and the upload starts.
        realNameReceiveInfoDao.create(realNameReceiveInfoModel);
        realNameDao.create(realNameModel);

        uploadManager.initData(realNameModel, _list);
        uploadManager.upload();
    }
    //endregion


    //region 打印相关

    private boolean printOrder6(OrderPrintInfo printinfo) {
        // Returns false without printing when there is no print model or no printer. Otherwise it
        // returns the printer's result for the "common" template.
        if (null != printinfo && null != PrinterManager.getInstance().getPrinter()) {
            return PrinterManager.getInstance().getPrinter().printOrder(printinfo, "common");
        }
        return false;
    }

    /**
     * Returns true as soon as any network of Wi-Fi or mobile type is CONNECTED. Other network
     * types are ignored. A missing service or a null info array gives false.
     */
    private boolean isNetworkAvailable(Context context) {
        boolean isConnect = false;
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE); // 构建ConnectivityManager对象
        if (null == cm) {
            return false;
        }
        NetworkInfo[] info = cm.getAllNetworkInfo(); // 获取所有网络连接的信息
        if (CommonUtils2.notNull(info)) {
            for (NetworkInfo anInfo : info) {
                if (anInfo.getState() == NetworkInfo.State.CONNECTED) {
                    if (anInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        isConnect = true;
                        break;
                    } else if (anInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                        isConnect = true;
                        break;
                    }
                }
            }
        } else {
            isConnect = false;
        }
        return isConnect;
    }
    // region 打印逻辑

    /**
     * 反馈打印状态
     *
     * @param orderID 订单号
     */
    private void requestFeedBackStatus(String orderID) {
        // Sends only the order ID and does nothing for an empty one. Unlike sendPrintFeedback it
        // has no network check, and its reply changes no local data.
        LogUtils2.i("feedBackPrintStatus", orderID);
        if (StringUtils2.isEmpty(orderID)) {
            //如果订单号是空的,方法返回
        } else {

            FeedBackPrintStatusReq.OrdersEntity entity = new FeedBackPrintStatusReq.OrdersEntity();
            entity.setOrder_id(orderID);

            List<FeedBackPrintStatusReq.OrdersEntity> tempList = new ArrayList<>();
            tempList.add(entity);

            FeedBackPrintStatusReq request = new FeedBackPrintStatusReq();
            request.setData(new FeedBackPrintStatusReq.FeedBackPrintStatusRequest(tempList));

            feedBackStatusRequest.sendPostStringAsyncRequest("", request, true);
        }
    }

    /**
     * Callback for requestFeedBackStatus. Success and failure results are only logged. A failed
     * call also shows the server message, or the generic failure text when that message is empty.
     */
    private final HttpTask2<FeedBackPrintStatusReq, FeedBackPrintStatusRes> feedBackStatusRequest = new HttpTask2<FeedBackPrintStatusReq, FeedBackPrintStatusRes>(activity) {

        @Override
        public void onTrueMsg(FeedBackPrintStatusReq request, FeedBackPrintStatusRes response) {
            FeedBackPrintStatusRes.FeedBackPrintStatusResponse res = response.getBody();
            if (!CommonUtils2.notNull(res)) {
                LogUtils2.i("feedBackPrintStatus", "");
                return;
            }

            String result = res.getResult();
            if ("true".equals(result)) {
                List<FeedBackPrintStatusRes.DataEntity> data = res.getData();
                if (ListUtils2.isEmpty(data)) {
                    LogUtils2.i("feedBackPrintStatus", "返回结果为空");
                    return;
                }

                FeedBackPrintStatusRes.DataEntity dataEntity = data.get(0);
                if ("true".equals(dataEntity.getResult())) {
                    LogUtils2.i("feedBackPrintStatus", "反馈打印状态成功");
                } else {
                    LogUtils2.i("feedBackPrintStatus", "");
                }
            } else {
                LogUtils2.i("feedBackPrintStatus", "返回结果为空");
            }
        }

        @Override
        public void onFalseMsg(FeedBackPrintStatusReq request, FeedBackPrintStatusRes response) {
            ToastUtils.showToastSafe(StringUtils2.isEmpty(response.getMsg()) ? UiMessages.requestDataFailed : response.getMsg());
            LogUtils2.i("feedBackPrintStatus", "");
        }

        @Override
        public void onErrorMsg(FeedBackPrintStatusReq request) {
            super.onErrorMsg(request);
            LogUtils2.i("feedBackPrintStatus", "");
        }
    };
    //endregion

}
