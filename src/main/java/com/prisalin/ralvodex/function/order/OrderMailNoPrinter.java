/*
 * Requests an electronic waybill for an order from the server, checks the returned label data,
 * saves it to the local receive record, prints it and then binds the waybill number to the order.
 * getMailNoPrintInfoTask picks one of two paths: C250 (built by GetMailwithnoInfo) when the order
 * already carries a mail number, or C032 (built by getMailOrder from the stored receiveModel) when
 * it does not. Both responses pass through the same chain of checks: mail_no present, pdf_info
 * present, pdf_info parsed, and its first object's mailno equal to mail_no. Only a full match
 * leads to the database update, the print call and the C009 bind request. All calls are
 * asynchronous, and every failure ends in a toast rather than an exception.
 */
package com.prisalin.ralvodex.function.order;

import android.content.Context;

import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.prisalin.ralvodex.common.app.constant.UiMessages;
import com.prisalin.ralvodex.common.bean.info.OrderInfo;
import com.ralvodex.print.info.OrderPrintInfo;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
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
import com.prisalin.ralvodex.common.util.DateUtils;
import com.prisalin.ralvodex.common.util.LogUtils2;
import com.prisalin.ralvodex.common.util.StringUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.function.order.db.OrderReceiveService;
import com.prisalin.ralvodex.function.order.net.request.GetMailwithnoReq;
import com.prisalin.ralvodex.function.order.net.response.GetMailwithnoRes;
import com.prisalin.ralvodex.function.receive.db.ReceiveModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderMailNoPrinter {
    /**
     * Read by both request builders and both response handlers; the C032 handler writes the
     * server's mail number back into its mailNo field, which the bind request then sends.
     */
    private OrderInfo orderInfo;
    /**
     * Passed unchanged to WaybillPrinter.getPrintModel for every label this instance prints.
     */
    private String printKey;
    private Context context;
    /**
     * Compared with "singleface" after a successful fetch to choose which screen name goes into
     * the print model; any other value, including null, selects the order-detail name.
     */
    private String source;
    /**
     * Read once, when the instance is created; its company and empid go into the C250, C032 and
     * C009 requests and decide whether an order code counts as the current user's own.
     */
    private UserInfo currentUser = CommonUtils2.getCurrentUser();
    /**
     * Used by the C032 builder and by every print model. The C250 builder uses the model passed to
     * getMailNoPrintInfoTask instead.
     */
    private ReceiveModel receiveModel;
    /**
     * Used only after a waybill has been fully checked, to store the mail number, raw pdf_info and
     * receive time against the order ID.
     */
    private final OrderReceiveService receiveService;

    public OrderMailNoPrinter(OrderInfo orderInfo, String printKey, Context context, String source, ReceiveModel receiveModel) {
        // Built from the given context before the other fields are assigned.
        receiveService = new OrderReceiveService(context);
        this.orderInfo = orderInfo;
        this.printKey = printKey;
        this.context = context;
        this.source = source;
        this.receiveModel = receiveModel;
    }

    /**
     * 获取运单号
     */
    public void getMailNoPrintInfoTask(ReceiveModel model) {
        // Entry point: a non-empty orderInfo.mailNo selects the C250 request for that existing
        // number; otherwise C032 asks the server to issue a new one. Results arrive later in the
        // matching HttpTask2 callbacks, not as a return value.
        LogUtils2.i("from", "获取现场下单打印信息");
        if (CommonUtils2.notNull(orderInfo.mailNo)) {
            mGetMailwithnoReq(model);
        } else {
            mGetMailnoInfoTask();
        }


    }

    /*
     * 获取邮件号打印信息--C250
     */
    public void mGetMailwithnoReq(ReceiveModel model) {

        // Wraps the order in three layers (request bean, then a bean carrying company and empid,
        // then the request object) and sends it as C250. The final true argument is passed to
        // HttpTask2 unchanged.
        GetMailwithnoReq mailNoReq = new GetMailwithnoReq();
        GetMailwithnoReq.MailOrder mailOrder = GetMailwithnoInfo(model);

        // 参数为空
        if (!CommonUtils2.notNull(mailOrder)) {
            return;
        }
        GetMailwithnoReq.GetMailNoRequestBean mailNoRequest = new GetMailwithnoReq.GetMailNoRequestBean(mailOrder);
        GetMailwithnoReq.GetMailwithnoReqBean mailNoReqBean = new GetMailwithnoReq.GetMailwithnoReqBean(currentUser.getCompany(), currentUser.getEmpid(), mailNoRequest);
        mailNoReq.setData(mailNoReqBean);
        mailwithnoRequest.sendPostStringAsyncRequest("C250", mailNoReq, true);
    }

    /*
     * 获取邮件号打印信息mGetMailnoInfoTask--C032
     */
    public void mGetMailnoInfoTask() {

        // Same layering as the C250 request, but the order is built from the receiveModel field
        // rather than a parameter, and the result goes to mailNoRequest.
        GetMailNoReq mailNoReq = new GetMailNoReq();
        GetMailNoReq.MailOrder mailOrder = getMailOrder(receiveModel);
        LogUtils2.i("from", "mailOrder-" + mailOrder);
        // 参数为空
        if (!CommonUtils2.notNull(mailOrder)) {
            return;
        }
        LogUtils2.i("from", "mailOrder");
        GetMailNoReq.GetMailNoRequestBean mailNoRequest = new GetMailNoReq.GetMailNoRequestBean(mailOrder);
        GetMailNoReq.GetMailNoRequest mailNoReqBean = new GetMailNoReq.GetMailNoRequest(currentUser.getCompany(), currentUser.getEmpid(), mailNoRequest);
        mailNoReq.setData(mailNoReqBean);
        this.mailNoRequest.sendPostStringAsyncRequest("C032", mailNoReq, true);
    }

    /*
     * 绑单请求
     */
    private void bindHwb(String orderSerialNo, String mailNo) {
        // Sends the order serial number and mail number as C009; the reply is handled by
        // bindHwbRequest.
        OrderBindHwbReq orderBindHwbReq = new OrderBindHwbReq();
        OrderBindHwbReq.OrderInfo orderInfo = new OrderBindHwbReq.OrderInfo(orderSerialNo, mailNo);
        OrderBindHwbReq.OrderBindHwbRequestBean orderBindHwbRequest = new OrderBindHwbReq.OrderBindHwbRequestBean(currentUser.getEmpid(), currentUser.getCompany(), orderInfo);
        orderBindHwbReq.setData(new OrderBindHwbReq.OrderBindHwbRequest(orderBindHwbRequest));
        bindHwbRequest.sendPostStringAsyncRequest("C009", orderBindHwbReq, true);
    }


    /**
     * 自动打印面单打印
     */

    private boolean printOrder4(OrderPrintInfo orderPrintInfo) {
        // Returns false without printing when there is no print info or PrinterManager has no
        // printer. Otherwise returns the printer's own result for the "common" template. Both
        // handlers ignore the return value.
        boolean result = false;
        if (orderPrintInfo == null || PrinterManager.getInstance().getPrinter() == null) {
            return false;
        }

        result = PrinterManager.getInstance().getPrinter().printOrder(orderPrintInfo, "common");
        return result;
    }

    /**
     * Handles the C250 reply, where the order already had a mail number, so orderInfo.mailNo is
     * not changed here.
     */
    private final HttpTask2<GetMailwithnoReq, GetMailwithnoRes> mailwithnoRequest = new HttpTask2<GetMailwithnoReq, GetMailwithnoRes>(context) {

        @Override
        public void onTrueMsg(GetMailwithnoReq req, GetMailwithnoRes res) {
            // Responses with a missing body, res or response pass silently with no toast; only the
            // inner else branch reports a missing response.
            if (CommonUtils2.notNull(res.getBody()) && CommonUtils2.notNull(res.getBody().getRes()) && CommonUtils2.notNull(res.getBody().getRes().getResponse())) {
                GetMailwithnoRes.GetMailwithnoResBean.ResEntity.ResponseEntity response = res.getBody().getRes().getResponse();
                if (CommonUtils2.notNull(response)) {
                    // An empty mail_no means no waybill was issued; the server's msg is appended
                    // to the toast.
                    if (StringUtils2.isEmpty(response.getMail_no())) {
                        LogUtils2.i("from", "获取运单号信息失败");
                        ToastUtils.showToastSafe(UiMessages.noWaybillNo + " " + response.getMsg());
                    } else {
                        // A mail number without pdf_info is reported separately, and nothing is
                        // stored, printed or bound.
                        if (StringUtils2.isEmpty(response.getPdf_info())) {
                            LogUtils2.i("from", "没有获取到电子面单信息");
                            ToastUtils.showToastSafe(UiMessages.noEWaybillInfo);
                        } else {
                            try {
                                LogUtils2.i("from", "try");
                                JSONArray jsonarray = NBSJSONArrayInstrumentation.init(response.getPdf_info().replaceAll("\n", ""));
                                LogUtils2.i("dddddddd......", response.getPdf_info());
                                // pdf_info must be a JSON array whose first element is itself an
                                // array, and only the first object of that inner array is used.
                                // Newlines are removed before parsing. A JSONException is logged
                                // and shown as a fetch error.
                                JSONArray jsonarray2 = (JSONArray) jsonarray.get(0);
                                JSONObject jo = (JSONObject) jsonarray2.get(0);

                                // getString throws JSONException when the key is absent, which
                                // lands in the catch below. An empty value is reported as a label
                                // that has no waybill number.
                                String mailno = jo.getString("mailno");
                                if (StringUtils2.isEmpty(mailno)) {
                                    ToastUtils.showToastSafe(UiMessages.eWaybillNoWaybillNo);
                                } else if (!StringUtils2.equals(response.getMail_no(), mailno)) {
                                    // A label whose mailno differs from the response's mail_no is
                                    // rejected, so a mismatched label is never stored or printed.
                                    ToastUtils.showToastSafe(UiMessages.waybillNoMismatch);
                                } else {
                                    // The status 1 and the two empty strings are stored with the
                                    // record alongside this formatted current time.
                                    String receiveTime = DateUtils.getCurrentDate(DateUtils.DATE_FORMAT);
                                    //获取电子面单成功
                                    receiveService.updateReceiveModelByOrderId(orderInfo.orderID,
                                        orderInfo.mailNo, response.getPdf_info(), receiveTime, 1, "",
                                        "");

                                    // getPrintModel receives the parsed object, printKey, the
                                    // screen name chosen from source, and receiveModel.
                                    if (jo != null) {
                                        WaybillPrinter printer = new WaybillPrinter();
                                        //设置打印请求
                                        if (StringUtils2.equals(source, "singleface")){
                                            LogUtils2.i("from", "singleface");
                                            printOrder4(printer.getPrintModel(jo, printKey,
                                                "SingleFaceMakeUpActivity", receiveModel));
                                        }else{
                                            LogUtils2.i("from", "MY_ORDER_DETAIL_ACTIVITY");
                                            printOrder4(printer.getPrintModel(jo, printKey,
                                                "MyOrderDetailActivity", receiveModel));
                                        }

                                    }
                                    // A match is followed by the C009 bind request, whether or
                                    // not printing succeeded.
                                    bindHwb(orderInfo.orderID, orderInfo.mailNo);
                                }
                            } catch (JSONException e) {
                                // Catches only JSONException; a ClassCastException from the two
                                // casts above is not caught here.
                                LogUtils2.e(TAG, "json parse error", e);
                                ToastUtils.showToastSafe(UiMessages.eWaybillFetchError);
                            }
                        }
                    }
                } else {
                    // Reached only when response is null after the outer check already passed.
                    LogUtils2.i("from", "TIP_MAIL_NO_ERROR1");
                    ToastUtils.showToastSafe(UiMessages.noWaybillNo);
                }
            }

        }

        @Override
        public void onFalseMsg(GetMailwithnoReq req, GetMailwithnoRes res) {
            // Both the server-declared failure and the transport error show the same fetch-error
            // toast.
            ToastUtils.showToastSafe(UiMessages.eWaybillFetchError);
        }

        @Override
        public void onErrorMsg(GetMailwithnoReq req) {
            ToastUtils.showToastSafe(UiMessages.eWaybillFetchError);
        }
    };

    /**
     * Handles the C032 reply; the checks and steps match the C250 handler except for the mail
     * number write-back below.
     */
    private final HttpTask2<GetMailNoReq, GetMailNoRes> mailNoRequest = new HttpTask2<GetMailNoReq, GetMailNoRes>(context) {

        @Override
        public void onTrueMsg(GetMailNoReq req, GetMailNoRes res) {
            if (CommonUtils2.notNull(res.getBody()) && CommonUtils2.notNull(res.getBody().getRes()) && CommonUtils2.notNull(res.getBody().getRes().getResponse())) {
                GetMailNoRes.ElecMail response = res.getBody().getRes().getResponse();
                if (CommonUtils2.notNull(response)) {
                    if (StringUtils2.isEmpty(response.getMail_no())) {
                        LogUtils2.i("from", "获取运单号信息失败");
                        ToastUtils.showToastSafe(UiMessages.noWaybillNo + " " + response.getMsg());
                    } else {
                        if (StringUtils2.isEmpty(response.getPdf_info())) {
                            LogUtils2.i("from", "没有获取到电子面单信息");
                            ToastUtils.showToastSafe(UiMessages.noEWaybillInfo);
                        } else {
                            try {
                                LogUtils2.i("from", "try");
                                JSONArray jsonarray = NBSJSONArrayInstrumentation.init(response.getPdf_info().replaceAll("\n", ""));
                                LogUtils2.i("dddddddd......", response.getPdf_info());
                                JSONArray jsonarray2 = (JSONArray) jsonarray.get(0);
                                JSONObject jo = (JSONObject) jsonarray2.get(0);

                                String mailno = jo.getString("mailno");
                                if (StringUtils2.isEmpty(mailno)) {
                                    ToastUtils.showToastSafe(UiMessages.eWaybillNoWaybillNo);
                                } else if (!StringUtils2.equals(response.getMail_no(), mailno)) {
                                    ToastUtils.showToastSafe(UiMessages.waybillNoMismatch);
                                } else {
                                    // Copies the newly issued number into orderInfo so that the
                                    // database update and bindHwb below use it; on later calls
                                    // getMailNoPrintInfoTask will then take the C250 path.
                                    orderInfo.mailNo = response.getMail_no();
                                    String receiveTime = DateUtils.getCurrentDate(DateUtils.DATE_FORMAT);
                                    //获取电子面单成功
                                    receiveService.updateReceiveModelByOrderId(orderInfo.orderID,
                                        orderInfo.mailNo, response.getPdf_info(), receiveTime, 1, "",
                                        "");

                                    if (jo != null) {
                                        WaybillPrinter printer = new WaybillPrinter();
                                        //设置打印请求
                                        if (StringUtils2.equals(source, "singleface")){
                                            LogUtils2.i("from", "singleface");
                                            printOrder4(printer.getPrintModel(jo, printKey,
                                                "SingleFaceMakeUpActivity", receiveModel));
                                        }else{
                                            LogUtils2.i("from", "MY_ORDER_DETAIL_ACTIVITY");
                                            printOrder4(printer.getPrintModel(jo, printKey,
                                                "MyOrderDetailActivity", receiveModel));
                                        }

                                    }
                                    // As in the C250 handler, the bind is sent after the print
                                    // attempt whatever its result.
                                    bindHwb(orderInfo.orderID, orderInfo.mailNo);
                                }
                            } catch (JSONException e) {
                                // The parse rules described in the C250 handler apply here too:
                                // newlines removed, first inner array, first object.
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
        public void onFalseMsg(GetMailNoReq req, GetMailNoRes res) {
            ToastUtils.showToastSafe(UiMessages.eWaybillFetchError);
        }

        @Override
        public void onErrorMsg(GetMailNoReq req) {
            ToastUtils.showToastSafe(UiMessages.eWaybillFetchError);
        }
    };

    /**
     * Only onTrueMsg is overridden, so a failed or errored bind shows nothing from this class.
     */
    private final HttpTask2<OrderBindHwbReq, OrderBindHwbRes> bindHwbRequest = new HttpTask2<OrderBindHwbReq, OrderBindHwbRes>(context) {

        @Override
        public void onTrueMsg(OrderBindHwbReq req, OrderBindHwbRes res) {
            // A result of exactly "false", or any missing layer, produces no toast; any other
            // result, including null, counts as success.
            if (CommonUtils2.notNull(res) && CommonUtils2.notNull(res.getBody()) && CommonUtils2.notNull(res.getBody().getRes()) && !StringUtils2.equals(res.getBody().getRes().getResult(), "false")) {
                // The server's remark, if present, replaces the default success text.
                if (StringUtils2.isEmpty(res.getBody().getRes().getRemark())) ToastUtils.showToastSafe("绑单成功");
                else ToastUtils.showToastSafe(res.getBody().getRes().getRemark());
            }
        }
    };

    public OrderMailNoPrinter() {
        // Leaves orderInfo, receiveModel and the other fields unset, so the request builders need
        // them before use.
        receiveService = new OrderReceiveService(context);
    }

    /**
     * Builds the C032 order. The serial number (khddh) becomes both order_serial_no and khddh, and
     * an empty result stops the request.
     */
    public GetMailNoReq.MailOrder getMailOrder(ReceiveModel model) {
        GetMailNoReq.MailOrder mailOrder = new GetMailNoReq.MailOrder();
        String khddh = "";
        if (CommonUtils2.notNull(model.getOrderCode())) {
            // The first six characters are compared with the user's company. Codes of six
            // characters or fewer give empty strings for both parts.
            String shcode = model.getOrderCode().length() > 6 ? model.getOrderCode().substring(0, 6) : "";
            // The empid part runs from index 6 to one before the last character. For an
            // 11-character code this takes characters 6 to 9, four characters, and leaves out the
            // final one.
            String empid = model.getOrderCode().length() > 6 ? model.getOrderCode().substring(6, model.getOrderCode().length() - 1) : "";
            // A code owned by the current user is used as is; otherwise the order ID is prefixed,
            // e.g. ID "A1" and code "X" give "A1X".
            if (shcode.equals(currentUser.getCompany()) && empid.equals(currentUser.getEmpid())) {
                khddh = model.getOrderCode();
                LogUtils2.d("company-----" + khddh);
                model.getOrderCode();
            } else {
                khddh = model.getOrderID() + model.getOrderCode();
                LogUtils2.d("company-----" + khddh);
                model.getOrderID();
            }
        } else {
            // With no order code, the order ID alone is the serial number.
            khddh = model.getOrderID();
            model.getOrderID();
        }
        // 参数为空
        if (StringUtils2.isEmpty(khddh)) {
            // The toast is shown here, so callers only need to check for null.
            ToastUtils.showToastSafe(UiMessages.wrongSerialEwaybill);
            return null;
        }
        mailOrder.setOrder_serial_no(khddh);
        mailOrder.setKhddh(khddh);
        mailOrder.setIsProtectPrivacy(this.orderInfo.isProtectPrivacy);
        mailOrder.setNbckh(currentUser.getEmpid());

        // The string "1" marks an international order: the type is forced to "common" and the
        // receiver country (empty if blank) and product type are added. Any other value sends
        // OrderType, with null becoming "".
        if ("1".equals(this.orderInfo.isInterParts)){
            mailOrder.setOrder_type("common");
            mailOrder.setReceiver_id(StringUtils2.isEmpty(orderInfo.receiverAddressInfo.country) ? "" : orderInfo.receiverAddressInfo.country);
            mailOrder.setSpecial(orderInfo.product_type);
        }else{
            mailOrder.setOrder_type(orderInfo.OrderType == null ? "" : orderInfo.OrderType);
        }

        // Each party's full address is joined as address, comma, detail address; the address field
        // alone is also passed separately.
        Customer sender = new Customer(orderInfo.senderAddressInfo.name, orderInfo.senderAddressInfo.address,
            orderInfo.senderAddressInfo.address + "," + orderInfo.senderAddressInfo.detailAddress, orderInfo.senderAddressInfo.phone);
        Customer receiver = new Customer(orderInfo.receiverAddressInfo.name, orderInfo.receiverAddressInfo.address,
            orderInfo.receiverAddressInfo.address + "," + orderInfo.receiverAddressInfo.detailAddress, orderInfo.receiverAddressInfo.phone);
        mailOrder.setSender(sender);
        mailOrder.setReceiver(receiver);
        mailOrder.setWeight(orderInfo.weight);

        // This goods list is built but not attached to mailOrder.
        List<Item> items = new ArrayList<Item>();
        items.add(new Item(orderInfo.orderGoods));

        return mailOrder;
    }

    /**
     * Builds the C250 order. It differs from getMailOrder in its code split, in sending the
     * existing mail number and in the tag code.
     */
    public GetMailwithnoReq.MailOrder GetMailwithnoInfo(ReceiveModel model) {
        GetMailwithnoReq.MailOrder mailOrder = new GetMailwithnoReq.MailOrder();
        String khddh = "";
        if (CommonUtils2.notNull(model.getOrderCode())) {
            // Only codes of at least ten characters are split. Shorter codes, like missing ones,
            // fall back to the order ID alone.
            if (model.getOrderCode().length() >= 10) {
                String shcode = model.getOrderCode().substring(0, 6);
                // The empid part is exactly characters 6 to 9, so a 12-character code
                // "ABCDEF1234XY" gives shcode "ABCDEF" and empid "1234", whatever follows.
                String empid = model.getOrderCode().substring(6, 10);
                if (shcode.equals(currentUser.getCompany()) && empid.equals(currentUser.getEmpid())) {
                    khddh = model.getOrderCode();
                    LogUtils2.d("company-----" + khddh);
                } else {
                    // When the split does not match the current user, the order ID is prefixed to
                    // the full code.
                    khddh = model.getOrderID() + model.getOrderCode();
                    LogUtils2.d("company-----" + khddh);
                }
            } else {
                khddh = model.getOrderID();
            }
        } else {
            khddh = model.getOrderID();
        }
        // 参数为空
        if (StringUtils2.isEmpty(khddh)) {
            ToastUtils.showToastSafe(UiMessages.wrongSerialEwaybill);
            return null;
        }
        // Same null-on-empty rule and toast as getMailOrder; the caller sends nothing on null.
        mailOrder.setOrder_serial_no(khddh);
        mailOrder.setKhddh(khddh);
        mailOrder.setIsProtectPrivacy(this.orderInfo.isProtectPrivacy);
        mailOrder.setNbckh(currentUser.getEmpid());
        if ("1".equals(this.orderInfo.isInterParts)){
            mailOrder.setOrder_type("common");
            mailOrder.setReceiver_id(StringUtils2.isEmpty(orderInfo.receiverAddressInfo.country) ? "" : orderInfo.receiverAddressInfo.country);
            mailOrder.setSpecial(orderInfo.product_type);
        }else{
            mailOrder.setOrder_type(orderInfo.OrderType == null ? "" : orderInfo.OrderType);
        }

        Customer sender = new Customer(orderInfo.senderAddressInfo.name, orderInfo.senderAddressInfo.address,
            orderInfo.senderAddressInfo.address + "," + orderInfo.senderAddressInfo.detailAddress, orderInfo.senderAddressInfo.phone);
        Customer receiver = new Customer(orderInfo.receiverAddressInfo.name, orderInfo.receiverAddressInfo.address,
            orderInfo.receiverAddressInfo.address + "," + orderInfo.receiverAddressInfo.detailAddress, orderInfo.receiverAddressInfo.phone);
        mailOrder.setSender(sender);
        mailOrder.setReceiver(receiver);
        // The existing mail number is sent, so the server returns label data for that number
        // instead of issuing a new one.
        mailOrder.setMailno(orderInfo.mailNo);
        mailOrder.setWeight(orderInfo.weight);
        // 一物一码
        if ("cn_oto".equals(model.getOrderType())){
            // The tag code is added only when the passed model's order type is "cn_oto".
            mailOrder.setTagCode(orderInfo.tagCode);
        }

        List<Item> items = new ArrayList<Item>();
        items.add(new Item(orderInfo.orderGoods));

        return mailOrder;
    }

}
