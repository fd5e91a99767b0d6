/*
 * Runs an on-site batch order. For each queued receiver it requests a waybill from the server,
 * prints the returned label and records the result, then moves on to the next receiver.
 * setPrintInfo stores the shared order details and starts the chain through requestNextOrder.
 * requestNextOrder sends a C180 request for the head of receiverList and then moves that entry
 * into receiver. The success handler validates and prints the label, saves the scan, optionally
 * records real-name and inspection data, and sends a C179 print-status feedback. It then calls
 * requestNextOrder again after a one-second pause. Any failure calls printFail and stops the
 * chain. An emptied queue hands the collected real-name records to getMailNo when feedbackEnabled
 * is set.
 */
package com.prisalin.ralvodex.function.receive;

import android.content.Context;

import com.milavan.sdk.common.util.StringUtil;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.prisalin.ralvodex.common.app.constant.UiMessages;
import com.prisalin.ralvodex.common.app.enumeration.ObjectType;
import com.prisalin.ralvodex.common.app.enumeration.OrderType;
import com.ralvodex.print.info.OrderPrintInfo;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.db.AddressDatabase;
import com.prisalin.ralvodex.common.db.SharedPrefs;
import com.prisalin.ralvodex.common.manager.PrinterManager;
import com.prisalin.ralvodex.common.net.request.HttpTask2;
import com.prisalin.ralvodex.common.printer.label.WaybillPrinter;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.DateUtils;
import com.prisalin.ralvodex.common.util.ListUtils2;
import com.prisalin.ralvodex.common.util.LogUtils2;
import com.prisalin.ralvodex.common.util.StringUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.function.order.net.biz.ItemsEntity;
import com.prisalin.ralvodex.function.order.net.biz.ReceiverEntity;
import com.prisalin.ralvodex.function.order.net.biz.SenderEntity;
import com.prisalin.ralvodex.function.order.net.request.FeedBackPrintStatusReq;
import com.prisalin.ralvodex.function.order.net.request.OrderSpotorderReq;
import com.prisalin.ralvodex.function.order.net.request.OrderSpotorderReq.OrdersEntity;
import com.prisalin.ralvodex.function.order.net.response.FeedBackPrintStatusRes;
import com.prisalin.ralvodex.function.order.net.response.OrderSpotorderRes;
import com.prisalin.ralvodex.function.realname.db.dao.RealNameOrderDataDao;
import com.prisalin.ralvodex.function.realname.db.model.RealNameOrderDataModel;
import com.prisalin.ralvodex.function.receive.db.InspectInteriorTempDao;
import com.prisalin.ralvodex.function.receive.db.InspectInteriorTempInfo;
import com.prisalin.ralvodex.function.receive.db.ReceAndSendUserInfo;
import com.prisalin.ralvodex.function.receive.db.ReceiveScanService;
import com.prisalin.ralvodex.function.upload.db.service.ScanGPSInfoService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description : 现场下单逻辑处理类
 */
public class BatchPrintTask {

    private Context context;
    // 现场下单相关信息
    private String weight;// 重量
    private String specialType;// （是否寄托物）
    private String orderType;// 产品类型
    private String orderValue;// 保价
    private String itemName;// 物品名称
    // 寄件人信息
    private ReceAndSendUserInfo sender;
    // 当前收件人信息
    private ReceAndSendUserInfo receiver;
    // 收件人信息列表
    private ArrayList<ReceAndSendUserInfo> receiverList = new ArrayList<>();
    // 请求网络控制类
    private final HttpTask2<OrderSpotorderReq, OrderSpotorderRes> orderSpotHttp;
    //请求网络控制类，反馈打印状态
    private final HttpTask2<FeedBackPrintStatusReq, FeedBackPrintStatusRes> feedBackPrintStatusHttp;
    private final ReceiveScanService receiveScanService;// 接收件扫描数据库操作类对象
    private UserInfo currentUser;// 当前用户信息
    /**
     * Passed unchanged to AddSiteReceiveModelByOrder for every order in the batch.
     */
    private int scanCount;
    /**
     * May arrive null from setPrintInfo. In that case the first successful print derives it from
     * orderType and keeps it for the later orders.
     */
    private String orderTypeCode;
    /**
     * Gates only the real-name record, the inspection row and the final getMailNo call. The C179
     * print-status request is sent whatever this flag holds.
     */
    private boolean feedbackEnabled = false; // 是否反馈打印状态到驿站
    /**
     * Maps a city name to region codes when building real-name records.
     */
    private AddressDatabase regionDao;
    private RealNameOrderDataDao realNameOrderDataDao;
    /**
     * Overwritten by buildOrderEntity for every request and read back in the success handler. It
     * therefore matches the order being answered only as long as no other request is built in
     * between.
     */
    private String orderSerialNo;
    private PrintCallback printCallback;
    /**
     * Template whose identity, goods and sender-company fields are copied into each real-name
     * record. Names, addresses and phone numbers come from sender and receiver instead.
     */
    private RealNameOrderDataModel realNameOrder;
    /**
     * Read only inside recordRealNameOrder, so inspection rows are written only when
     * feedbackEnabled is also set.
     */
    private boolean needInspect;//是否需要内检
    private String batchId;

    private final InspectInteriorTempDao inspectInteriorTempDao;
    /**
     * Gains one record per successfully printed order while feedbackEnabled is set. It is handed
     * to getMailNo when receiverList runs out and is never cleared in this class.
     */
    private final List<RealNameOrderDataModel> realNameModels;

    /**
     * 初始化传值
     *
     * @param user 当前用户信息
     */
    public BatchPrintTask(UserInfo user, Context activity) {
        // 注意：此处 context 尚未赋值
        /** 现场下单结果回调通知 */
        orderSpotHttp = new HttpTask2<OrderSpotorderReq, OrderSpotorderRes>(context) {
            @Override
            public void onTrueMsg(OrderSpotorderReq reqBean, OrderSpotorderRes resBean) {
                // 接口调用成功，无论业务成功与否
                if (CommonUtils2.notNull(resBean.getBody()) && !ListUtils2.isEmpty(resBean.getBody().getData()) && "true".equals(resBean.getBody().getResult())) { // 设置实体数据
                    // Only the first entry is read, matching the single order each request
                    // carries.
                    OrderSpotorderRes.DataEntity dataEntity = resBean.getBody().getData().get(0);
                    LogUtils2.i("getMailNoPrintInfoTask0", dataEntity.getOrder_serial_no() + " " + dataEntity.getOrder_code() + " " + dataEntity.getOrder_id() + " " + dataEntity.getResult());
                    if (CommonUtils2.notNull(dataEntity)) {
                        // Both the mail number and the label data must be present. Missing either
                        // one shows a toast, calls printFail and returns without requesting the
                        // next order.
                        if (StringUtils2.isEmpty(dataEntity.getMail_no())) {
                            ToastUtils.showToastSafe(UiMessages.noWaybillNo + " " + dataEntity.getMsg());
                            printCallback.printFail();
                            return;
                        } else if (StringUtils2.isEmpty(dataEntity.getPdf_info())) {
                            ToastUtils.showToastSafe(UiMessages.noEWaybillInfo);
                            printCallback.printFail();
                            return;
                        }
                        try {
                            // Newlines are stripped before parsing. The label must be an array
                            // whose first element is an array whose first element is the object
                            // holding "mailno".
                            JSONArray jsonArray = NBSJSONArrayInstrumentation.init(dataEntity.getPdf_info().replaceAll("\n", ""));
                            LogUtils2.i("dddddddd......", dataEntity.getPdf_info());
                            JSONObject printObject = (JSONObject) ((JSONArray) jsonArray.get(0)).get(0);
                            String mailNo = printObject.getString("mailno");
                            if (StringUtils2.isEmpty(mailNo)) {
                                ToastUtils.showToastSafe(UiMessages.eWaybillNoWaybillNo);
                                printCallback.printFail();
                                return;
                            }
                            // The label's mailno must equal the mail_no of the same response
                            // entry. A mismatch fails the order instead of printing a label for a
                            // different waybill.
                            if (!StringUtils2.equals(dataEntity.getMail_no(), mailNo)) {
                                ToastUtils.showToastSafe(UiMessages.waybillNoMismatch);
                                printCallback.printFail();
                                return;
                            }
                            WaybillPrinter waybillPrinter = new WaybillPrinter();
                            //添加到缓存
                            SharedPrefs.getInstance().setValue("singleComplement", "isBatch");
                            //批打系列  补打类型参数为null
                            boolean printFeedback = printOrderInfo(waybillPrinter.getPrintModel(printObject, orderValue, "BatchOrderInfoActivity"
                                    , null, itemName));
                            // printOrderInfo returns false when there is no model or no printer,
                            // so both cases end up here as a failed print.
                            if (!printFeedback) {
                                ToastUtils.showToastSafe(UiMessages.printFailed);
                                printCallback.printFail();
                            } else {
                                String currentTime = DateUtils.getCurrentDate(DateUtils.DATE_FORMAT);
                                // Example: with orderTypeCode null and orderType set,
                                // OrderType.getCode(orderType) runs once. Later orders reuse the
                                // stored code, because this branch is skipped once the field is
                                // set.
                                if (orderTypeCode == null) {
                                    orderTypeCode = OrderType.getCode(orderType);
                                }
                                // 添加成功，与后台进行数据交互
                                boolean ret = receiveScanService.AddSiteReceiveModelByOrder(copyOrderEntity
                                        (reqBean.getData().getOrders().get(0)), dataEntity, orderSerialNo, currentTime, scanCount, orderTypeCode, "0", itemName);
                                // The scan record is saved from a copy of the request's single
                                // order and the serial number made for it. Only when that save
                                // returns true does the order count as done and the chain
                                // continue.
                                if (ret) {
                                    // 保存实名制信息
                                    if (feedbackEnabled) {
                                        // receiver still holds the entry removed when this request
                                        // was sent, so the real-name record pairs this waybill
                                        // with the recipient it was ordered for.
                                        recordRealNameOrder(orderSerialNo, dataEntity.getMail_no());
                                    }
                                    Context context = ToastUtils.getContext();
                                    ScanGPSInfoService scanGPSInfoService = new ScanGPSInfoService(context);
                                    // Written for every saved order, whether or not
                                    // feedbackEnabled is set.
                                    scanGPSInfoService.addScanGPSInfo(dataEntity.getMail_no(), "14");
                                    //调用接口反馈打印状态
                                    sendPrintStatusFeedback(dataEntity.getOrder_id());
                                    try {
                                        // Waits one second before the next order is requested. An
                                        // interruption is caught and the chain carries on.
                                        Thread.sleep(1000);
                                    } catch (Exception e) {
                                        e.getStackTrace();
                                    }
                                    // The next request is sent only from this point. Every failure
                                    // path therefore leaves the remaining receivers queued and
                                    // unsent.
                                    requestNextOrder();
                                } else {
                                    // A failed local save ends the batch even though the label was
                                    // already printed.
                                    printCallback.printFail();
                                }
                            }
                        } catch (JSONException e) {
                            // A malformed label is logged and reported through printFail. No next
                            // order is requested.
                            LogUtils2.e(TAG, "json parse error", e);
                            // Any JSON error stops the batch here.
                            printCallback.printFail();
                        }

                    } else {
                        ToastUtils.showToastSafe(UiMessages.noWaybillNo);
                        printCallback.printFail();
                    }

                } else {
                    if (CommonUtils2.notNull(resBean.getBody())) {
                        ToastUtils.showToastDebug(resBean.getBody().getCode());
                    }
                    // printFail runs for every rejected reply. The two null checks only guard the
                    // debug toast and the log line.
                    printCallback.printFail();
                    if (CommonUtils2.notNull(resBean.getBody())) {
                        LogUtils2.i("getMailNoPrintInfoTask1", resBean.getBody().getCode() + "  " + resBean.getBody().getResult() + " " + resBean.getBody().getRemark());
                    }
                }
            }

            @Override
            public void onFalseMsg(OrderSpotorderReq reqBean, OrderSpotorderRes resBean) {
                // The two failure handlers end the batch the same way, with a toast and printFail,
                // leaving the remaining receivers in receiverList.
                super.onFalseMsg(reqBean, resBean);
                ToastUtils.showToastSafe(UiMessages.eWaybillFetchError);
                printCallback.printFail();
                LogUtils2.i("getMailNoPrintInfoTask1", "接口失败");
            }

            @Override
            public void onErrorMsg(OrderSpotorderReq reqBean) {
                super.onErrorMsg(reqBean);
                ToastUtils.showToastSafe(UiMessages.eWaybillFetchError);
                printCallback.printFail();
                LogUtils2.i("getMailNoPrintInfoTask1", "接口失败");
            }
        };
        //初始化反馈打印状态的请求
        feedBackPrintStatusHttp = new HttpTask2<FeedBackPrintStatusReq, FeedBackPrintStatusRes>(context) {
            @Override
            public void onTrueMsg(FeedBackPrintStatusReq reqBean, FeedBackPrintStatusRes resBean) {
                FeedBackPrintStatusRes.FeedBackPrintStatusResponse body = resBean.getBody();
                if (!CommonUtils2.notNull(body)) {
                    LogUtils2.i("feedBackPrintStatus", "接口错误");
                    return;
                }
                if ("true".equals(body.getResult())) {
                    //反馈打印状态成功
                    List<FeedBackPrintStatusRes.DataEntity> dataEntities = body.getData();
                    if (ListUtils2.isEmpty(dataEntities)) {
                        LogUtils2.i("feedBackPrintStatus", "返回结果为空");
                        return;
                    } else {
                        // The first entry's own result is checked separately, because an outer
                        // "true" can still carry a failed entry.
                        if ("true".equals(dataEntities.get(0).getResult())) {
                            LogUtils2.i("feedBackPrintStatus", "反馈打印状态成功");
                        } else {
                            LogUtils2.i("feedBackPrintStatus", "反馈打印状失败0");
                        }
                    }
                } else {
                    LogUtils2.i("feedBackPrintStatus", "返回结果为空");
                }
            }

            @Override
            public void onFalseMsg(FeedBackPrintStatusReq reqBean, FeedBackPrintStatusRes resBean) {
                super.onFalseMsg(reqBean, resBean);
                // Falls back to the generic network message when no response object is present.
                ToastUtils.showToastSafe(CommonUtils2.notNull(resBean) ? resBean.getMsg() : UiMessages.networkError);
                LogUtils2.i("feedBackPrintStatus", "反馈打印状态失败1");
            }

            @Override
            public void onErrorMsg(FeedBackPrintStatusReq reqBean) {
                super.onErrorMsg(reqBean);
                LogUtils2.i("feedBackPrintStatus", "反馈打印状态失败2");
            }
        };
        currentUser = user;
        context = activity;
        /** 初始化扫描操作和数据库操作相关类对象 */
        receiveScanService = new ReceiveScanService(context);
        realNameModels = new ArrayList<>();
        // 初始化实名订单数据操作类
        if (realNameOrderDataDao == null) {
            realNameOrderDataDao = new RealNameOrderDataDao();
        }
        regionDao = AddressDatabase.getInstance(context);
        inspectInteriorTempDao = new InspectInteriorTempDao();


    }


    /**
     * 初始化传值
     *
     * @param weight        重量
     * @param specialType   寄托物
     * @param orderType     快递类型
     * @param orderValue    保价
     * @param itemName      物品名称
     * @param sender        寄件人信息
     * @param receiverList  收件人信息
     */
    public void setPrintInfo(String weight, String specialType, String orderType,
                             String orderValue, String itemName, ReceAndSendUserInfo sender, ArrayList<ReceAndSendUserInfo> receiverList,
                             int scanCount, String orderTypeCode, boolean feedbackEnabled, PrintCallback printCallback, RealNameOrderDataModel
            realNameOrder, boolean needInspect, String batchId) {
        this.weight = weight;
        this.specialType = specialType;
        this.orderType = orderType;
        this.orderValue = orderValue;
        this.itemName = itemName;
        this.sender = sender;
        this.scanCount = scanCount;
        this.orderTypeCode = orderTypeCode;
        this.feedbackEnabled = feedbackEnabled;
        this.printCallback = printCallback;
        this.realNameOrder = realNameOrder;
        this.needInspect = needInspect;
        this.batchId = batchId;
        // This appends rather than replaces, so receivers left over from an earlier call stay
        // queued ahead of the new ones. A null list throws here.
        this.receiverList.addAll(receiverList);
        // Starts the chain. With an empty list and feedbackEnabled set, getMailNo fires at once
        // with whatever realNameModels holds.
        requestNextOrder();
    }


    /**
     * 设置发寄件人信息，使其转变为现场下单网络请求所需参数形式
     *
     * @param sender 寄件人信息实体
     * @return Sender对象
     */
    private SenderEntity toSenderEntity(ReceAndSendUserInfo sender) {
        // The full address is city and street joined by a comma, and the city is also passed on
        // its own. Example: city "A" and address "B 12" give "A,B 12".
        SenderEntity senderEntity = new SenderEntity(sender.getUserName(),
                sender.getUserCity(), sender.getUserCity() + ","
                + sender.getUserAddress(), sender.getUserMobile());
        return senderEntity;
    }

    /**
     * 设置收寄人信息，使其转变为现场下单网络请求所需参数形式
     *
     * @return Receiver对象
     */
    private ReceiverEntity buildReceiverEntity() {
        // Reads the head of the queue without removing it. requestNextOrder calls this only after
        // checking the list is non-empty, and removes the head itself after sending.
        ReceAndSendUserInfo receiver=receiverList.get(0);
        ReceiverEntity receiverEntity = new ReceiverEntity(receiver.getUserName(), receiver.getUserCity(),
                receiver.getUserCity() + "," + receiver.getUserAddress(), receiver.getUserMobile());

        return receiverEntity;
    }

    /**
     * 生成流水号
     *
     * @return 流水号
     */
    private String generateOrderSerialNo() {
        // 公司代号 + 配送员工号 + 系统当前时间戳 + 9个随机数字之和

        return currentUser.getCompany() + currentUser.getEmpid() +
                System.currentTimeMillis() + randomDigitSum();
    }

    /**
     * 获取到随机数9位数的和
     *
     * @return 9位数的和
     */
    private int randomDigitSum() {
        // Nine draws of floor(random × 10) each give a digit from 0 to 9, so the sum lies between
        // 0 and 81. The += narrows each double to int.
        int sum = 0;
        int count = 0;
        while (count < 9) {
            sum += Math.floor(Math.random() * 10);
            count++;
        }

        return sum;
    }

    /**
     * 创建取件对象
     *
     * @param weight       重量
     * @param specialType  寄托物类型代码
     * @param orderType    快递类型代码
     * @param orderValue   保价
     * @param senderEntity 发件人信息
     * @return 下单实体类
     */
    private OrdersEntity buildOrderEntity
    (String weight, String specialType, String orderType, String orderValue,
     String itemName, SenderEntity senderEntity, ReceiverEntity receiverEntity) {
        OrdersEntity ordersEntity = new OrdersEntity();
        //生成

        orderSerialNo = generateOrderSerialNo();
        // The serial is company + empid + current milliseconds + the random digit sum. Example:
        // "C" + "E7" + "1000" + 45 gives "CE7100045". Storing it in the field lets the success
        // handler reuse it for the scan and real-name records.
        ordersEntity.setOrder_serial_no(orderSerialNo);
        ordersEntity.setKhddh(orderSerialNo);// 客户订单号与订单流水号相同

        ordersEntity.setNbckh(currentUser.getEmpid()); // 内部参考码为配送员工号
        // The display type is converted to its code through OrderType. This is the same value
        // orderTypeCode is derived from later.
        ordersEntity.setOrder_type(OrderType.getType(orderType).getCode());// 快递类型代码
        ordersEntity.setServer_type("");

        ordersEntity.setSender(senderEntity);
        ordersEntity.setReceiver(receiverEntity);

        ordersEntity.setWeight(weight);

        ordersEntity.setValue(orderValue);// 保价

        //寄托物中代码
        ordersEntity.setSpecial(ObjectType.getType(specialType).getCode());

        //订单的物品列表是一个数组，只传递一个物品
        List<ItemsEntity> itemsEntities = new ArrayList<ItemsEntity>();
        // Each order carries exactly one item, named by itemName.
        itemsEntities.add(new ItemsEntity(itemName));
        ordersEntity.setItems(itemsEntities);

        return ordersEntity;
    }

    /**
     * 电面信息获取
     */
    private void requestNextOrder(
    ) {
        LogUtils2.i("getMailNoPrintInfoTask.....",receiverList.size()+"");
        // An empty queue ends the batch. getMailNo is called only when feedbackEnabled is set;
        // otherwise the chain just stops.
        if (!ListUtils2.isEmpty(receiverList)) {
            List<OrdersEntity> orderS = new ArrayList<>();
            // 设置订单数据
            orderS.add(buildOrderEntity(
                    weight,
                    specialType,//物品类型
                    orderType,//快递类型
                    orderValue,
                    itemName,
                    toSenderEntity(sender),
                    buildReceiverEntity()));
            // 网络请求对象的创建与赋值
            OrderSpotorderReq reqBean = new OrderSpotorderReq();
            reqBean.setData(new OrderSpotorderReq.OrderSpotorderRequest(currentUser.getCompany(), currentUser.getEmpid(), "0", orderS));
            // Sent with the reply handled by orderSpotHttp above. The head of receiverList is
            // still in place at this point.
            orderSpotHttp.sendPostStringAsyncRequest("C180", reqBean, true);
            LogUtils2.i("getMailNoPrintInfoTask", "获取现场下单打印信息");

            // The head is removed only after the request is built and sent, and kept in receiver
            // for the success handler. The next call then targets the following entry. For
            // example, receivers [R1, R2] leave [R2] queued and receiver = R1.
            if (receiverList.size() > 0) {
                receiver=receiverList.get(0);
                receiverList.remove(0);
            }
        } else {
            LogUtils2.i("getMailNoPrintInfoTask.....", feedbackEnabled+"");
            if (feedbackEnabled) {
                printCallback.getMailNo(realNameModels);
            }
        }

    }


    /**
     * 请求反馈打印状态
     */
    private void sendPrintStatusFeedback(String orderId) {
        LogUtils2.i("feedBackPrintStatus", orderId);
        // A null or empty order id skips the feedback request silently.
        if (!StringUtils2.isEmpty(orderId)) {
            //包括打印信息订单对象
            FeedBackPrintStatusReq.OrdersEntity ordersEntity = new FeedBackPrintStatusReq.OrdersEntity();
            //设置返回数据的订单Id
            ordersEntity.setOrder_id(orderId);
            List<FeedBackPrintStatusReq.OrdersEntity> ordersEntityList = new ArrayList<>();
            ordersEntityList.add(ordersEntity);
            //构建网络请求对象，并发送网络请求
            FeedBackPrintStatusReq reqBean = new FeedBackPrintStatusReq();
            FeedBackPrintStatusReq.FeedBackPrintStatusRequest request = new FeedBackPrintStatusReq.FeedBackPrintStatusRequest(ordersEntityList);
            reqBean.setData(request);
            feedBackPrintStatusHttp.sendPostStringAsyncRequest("C179", reqBean, true);
        }
    }

    /**
     * 复制一份下单对象，用于建立数据库记录
     *
     * @param ordersEntity 下单对象，用于复制
     * @return 副本对象
     */
    private OrdersEntity copyOrderEntity(OrdersEntity ordersEntity) {
        // A null input yields a blank entity rather than null.
        OrdersEntity copy = new OrdersEntity();
        if (CommonUtils2.notNull(ordersEntity)) {
            copy.setCollection_value(ordersEntity.getCollection_value());
            copy.setCallback_id(ordersEntity.getCallback_id());
            copy.setCus_area1(ordersEntity.getCus_area1());
            copy.setCus_area2(ordersEntity.getCus_area2());
            copy.setItems(ordersEntity.getItems());
            copy.setValue(ordersEntity.getValue());
            copy.setKhddh(ordersEntity.getKhddh());
            copy.setNbckh(ordersEntity.getNbckh());
            copy.setOrder_serial_no(ordersEntity.getOrder_serial_no());
            copy.setOrder_type(ordersEntity.getOrder_type());
            copy.setServer_type(ordersEntity.getServer_type());
            copy.setReceiver(ordersEntity.getReceiver());
            copy.setRemark(ordersEntity.getRemark());
            copy.setSender(ordersEntity.getSender());
            copy.setSize(ordersEntity.getSize());
            copy.setSpecial(ordersEntity.getSpecial());
            copy.setWave_no(ordersEntity.getWave_no());
            copy.setWeight(ordersEntity.getWeight());
        }
        return copy;
    }

    /**
     * 保存实名制信息到数据库
     *
     * @param orderSerialNo 普通下单订单流水号
     * @param mailNo        运单号
     */
    private void recordRealNameOrder(String orderSerialNo, String mailNo) {
        // Without a stored receiver nothing is recorded, including the inspection row.
        if (CommonUtils2.notNull(receiver)) {
            RealNameOrderDataModel sendRealNameOrderDataModel = new RealNameOrderDataModel();
            sendRealNameOrderDataModel.setLoginAccount(realNameOrder.getLoginAccount());
            sendRealNameOrderDataModel.setSerial_no(orderSerialNo);
            sendRealNameOrderDataModel.setMailno(mailNo);
            sendRealNameOrderDataModel.setGoods_name(realNameOrder.getGoods_name());
            sendRealNameOrderDataModel.setGoods_num(realNameOrder.getGoods_num());
            sendRealNameOrderDataModel.setProd_type(realNameOrder.getProd_type());
            sendRealNameOrderDataModel.setCheck_method(realNameOrder.getCheck_method());
            sendRealNameOrderDataModel.setId_card(realNameOrder.getId_card());
            sendRealNameOrderDataModel.setName(sender.getUserName());
            sendRealNameOrderDataModel.setSex(realNameOrder.getSex());
            sendRealNameOrderDataModel.setBirthday(realNameOrder.getBirthday());
            sendRealNameOrderDataModel.setCard_address(realNameOrder.getCard_address());
            // getCode is indexed 0, 1 and 2 for the province, city and county fields, and is
            // looked up by the sender's city name.
            String[] senderCode = regionDao.getCode(sender.getUserCity());
            sendRealNameOrderDataModel.setSender_province(senderCode[0]);
            sendRealNameOrderDataModel.setSender_city(senderCode[1]);
            sendRealNameOrderDataModel.setSender_country(senderCode[2]);
            sendRealNameOrderDataModel.setSender_address(sender.getUserAddress());
            String senderMobile = sender.getUserMobile();
            // A number starting with "1" goes to the mobile field with an empty phone. Any other
            // value, including an empty one, goes to the phone field with an empty mobile.
            // Example: "1xx" becomes mobile, "0xx" becomes phone.
            if (!StringUtils2.isEmpty(senderMobile) && "1".equals(senderMobile.substring(0, 1))) {
                sendRealNameOrderDataModel.setSender_mobile(senderMobile);
                sendRealNameOrderDataModel.setSender_phone("");
            } else {
                sendRealNameOrderDataModel.setSender_mobile("");
                sendRealNameOrderDataModel.setSender_phone(senderMobile);
            }
            sendRealNameOrderDataModel.setSender_company(realNameOrder.getSender_company());
            sendRealNameOrderDataModel.setSender_postcode(realNameOrder.getSender_postcode());
            sendRealNameOrderDataModel.setReceiver_name(receiver.getUserName());
            String[] receiverCode = regionDao.getCode(receiver.getUserCity());
            sendRealNameOrderDataModel.setReceiver_province(receiverCode[0]);
            sendRealNameOrderDataModel.setReceiver_city(receiverCode[1]);
            sendRealNameOrderDataModel.setReceiver_country(receiverCode[2]);
            sendRealNameOrderDataModel.setReceiver_address(receiver.getUserAddress());
            String receiverMobile = receiver.getUserMobile();
            // The same split is applied to the receiver's number.
            if (!StringUtil.isEmpty(receiverMobile) && "1".equals(receiverMobile.substring(0, 1))) {
                sendRealNameOrderDataModel.setReceiver_phone("");
                sendRealNameOrderDataModel.setReceiver_mobile(receiverMobile);
            } else {
                sendRealNameOrderDataModel.setReceiver_phone(receiverMobile);
                sendRealNameOrderDataModel.setReceiver_mobile("");
            }
            sendRealNameOrderDataModel.setReceiver_company("");
            sendRealNameOrderDataModel.setReceiver_postcode("");
            sendRealNameOrderDataModel.setScan_type("site_receive_batch");
            // A 14-digit timestamp from year down to second.
            sendRealNameOrderDataModel.setOperate_time(DateUtils.getStringByFormat((System.currentTimeMillis()), "yyyyMMddHHmmss"));
            // 0 marks the record as not yet uploaded. UploadRealNameOrderDataTask passes 1 to
            // updateIsUploadedByMailno after a confirmed upload.
            sendRealNameOrderDataModel.setIsUploaded(0);
            realNameOrderDataDao.cutRealNameModel(sendRealNameOrderDataModel);
            // Kept in memory as well, for the getMailNo call at the end of the batch.
            realNameModels.add(sendRealNameOrderDataModel);
            //插入数据内检抽检数据
            if (needInspect) {
                // The inspection row is keyed by batchId and this waybill number. Its outcome only
                // shows a debug toast and never fails the order.
                InspectInteriorTempInfo inspectInteriorTempInfo = new InspectInteriorTempInfo(batchId,0,mailNo, DateUtils.getCurrentDate(DateUtils.DATE_FORMAT));
                boolean res  = inspectInteriorTempDao.addInspectInteriorTempInfo(inspectInteriorTempInfo);
                if(res){
                    ToastUtils.showToastDebug("插入成功");
                }else{
                    ToastUtils.showToastDebug("插入失败");
                }
            }
        }
    }

    /**
     * 调用打印机打印订单信息
     *
     * @param printModel   打印信息
     */
    private boolean printOrderInfo(OrderPrintInfo printModel) {
        // Returns false when the model or the printer is missing. Otherwise it returns whatever
        // the printer's printOrder reports.
        return printModel != null && PrinterManager.getInstance().getPrinter() != null ? PrinterManager.getInstance().getPrinter().printOrder(printModel, "common") : false;
    }

}
