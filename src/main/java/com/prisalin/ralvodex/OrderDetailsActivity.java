/*
 * Shows one pickup work order received as an intent extra and lets the courier collect it either
 * through an electronic waybill that is printed over Bluetooth or through an ordinary scanned
 * waybill, and also edit the order or report an exception. On the electronic path, onClick sends a
 * request (C032 or C020), OnTrigger matches the response by request id, saves the mail number and
 * label data locally, then either binds the waybill (C009) or goes straight to recordScanAndPrint.
 * On the ordinary path, a scanned barcode arrives from onActivityResult or a local broadcast and
 * is confirmed in a dialog. The order is then bound locally, a ScanInfo row is written and a
 * refresh broadcast is sent. orderDetailInfo, batchId, currentUser and the two request-id fields
 * are shared state that these callbacks read and overwrite.
 */
package com.prisalin.ralvodex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.prisalin.ralvodex.base.ActivityBase;
import com.prisalin.ralvodex.base.event.TriggerEvent;
import com.prisalin.ralvodex.base.http.net.RequestCaller;
import com.prisalin.ralvodex.base.http.response.ResponseWrapper;
import com.prisalin.ralvodex.base.db.dao.ReceiveInfoDao;
import com.prisalin.ralvodex.base.db.dao.ScanInfoDao;
import com.prisalin.ralvodex.base.db.bean.ReceiveInfo;
import com.prisalin.ralvodex.base.db.bean.ScanInfo;
import com.prisalin.ralvodex.base.db.model.OrderDetailInfo;
import com.prisalin.ralvodex.common.CommonUtils;
import com.prisalin.ralvodex.common.Constants;
import com.prisalin.ralvodex.io.biz.BuildElecMailReq;
import com.prisalin.ralvodex.io.biz.BuildElecMailRes;
import com.prisalin.ralvodex.io.biz.Customer;
import com.prisalin.ralvodex.io.biz.GetMailNoReq;
import com.prisalin.ralvodex.io.biz.Item;
import com.prisalin.ralvodex.io.biz.OrderBindHwbReq;
import com.prisalin.ralvodex.io.biz.OrderBindHwbRes;
import com.prisalin.ralvodex.io.order.Order;
import com.prisalin.ralvodex.print.BluetoothManager;
import com.prisalin.ralvodex.print.DeviceListActivity;
import com.prisalin.ralvodex.print.PrinterManager;
import com.prisalin.ralvodex.print.printer.Printer;
import com.prisalin.ralvodex.user.UserInfo;
import com.prisalin.ralvodex.view.TopBar;
import com.prisalin.ralvodex.widget.MessageDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * <p>
 * 工单详情界面
 */
@ContentView(R.layout.activity_order_details)
public class OrderDetailsActivity extends ActivityBase implements View.OnClickListener {

    @ViewInject(R.id.topbar)
    private TopBar topBar;

    /***
     * 寄件人姓名
     */
    @ViewInject(R.id.tv_sender_name)
    private TextView senderName;

    /**
     * 寄件人联系方式
     */
    @ViewInject(R.id.tv_sender_phone)
    private TextView senderPhone;

    /**
     * 寄件人地址
     */
    @ViewInject(R.id.tv_sender_address)
    private TextView senderAddress;

    /***
     * 收件人姓名
     */
    @ViewInject(R.id.tv_receiver_name)
    private TextView receiverName;

    /**
     * 收件人联系方式
     */
    @ViewInject(R.id.tv_receive_phone)
    private TextView receiverPhone;

    /**
     * 收件人地址
     */
    @ViewInject(R.id.tv_receiver_address)
    private TextView receiverAddress;

    /**
     * 预约取件时间
     */
    @ViewInject(R.id.tv_appointment_time)
    private TextView appointmentTime;

    /**
     * Shows the order's CreateTime; after an edit the stored CreateTime is replaced with the
     * record's AllocTime, but this label is not redrawn.
     */
    @ViewInject(R.id.tv_signle_time)
    private TextView signTime;

    /**
     * 订单类型
     */
    @ViewInject(R.id.tv_order_type)
    private TextView orderType;

    /**
     * 寄件物品
     */
    @ViewInject(R.id.tv_articles_sent)
    private TextView articlesSent;

    /**
     * 重量
     */
    @ViewInject(R.id.tv_order_weight)
    private TextView orderWeight;


    /**
     * 电子面单揽件
     */
    @ViewInject(R.id.tv_electronic_surface_single_package)
    private TextView electronicSurfaceSinglePackage;

    /**
     * 普通单揽件
     */
    @ViewInject(R.id.tv_ordinary_signle_embrace_parts)
    private TextView ordinarySingleEmbraceParts;

    /**
     * 修改工单
     */
    @ViewInject(R.id.tv_modifty_order)
    private TextView modifyOrder;

    /**
     * 异常反馈
     */
    @ViewInject(R.id.tv_abnormal_feedback)
    private TextView abnormalFeedback;

    /**
     * Order being shown, read from the "com.prisalin.ORDER_DETAIL_INFO" extra; edits, a newly
     * received mail number and the back-button result all go through this one object.
     */
    private OrderDetailInfo orderDetailInfo;

    /**
     * Id returned by RequestCaller for the most recent C032 or C020 call; both request methods
     * write it, so OnTrigger only recognises the latest of the two.
     */
    private int mailNoRequestId;
    /**
     * Id of the pending C009 bind call, compared against incoming response ids in OnTrigger.
     */
    private int bindRequestId;

    /**
     * Logged-in user whose mobile, company and employee id fill every request envelope and
     * ScanInfo row; it is assumed non-null once initViews has run.
     */
    private UserInfo currentUser;

    /**
     * 扫描数据dao
     */
    private ScanInfoDao scanInfoDao;

    /**
     * Display names indexed 0 to 9 by convertOrderType, so the resource array needs at least ten
     * entries.
     */
    private String[] orderTypeNames;

    /**
     * Created and registered only when an order was supplied; OnDestroy unregisters it.
     */
    private BroadcastReceiver waybillReceiver;
    /**
     * Latest edited record returned by ModifyOrderActivity; its values are copied into
     * orderDetailInfo.
     */
    private ReceiveInfo receiveInfo;
    /**
     * Starts empty and is overwritten only when a barcode longer than 13 characters arrives, so
     * every ScanInfo row takes whatever value was set last.
     */
    private String batchId = "";

    /**
     * Views must be injected before initViews touches them, and the order and type names must be
     * loaded first because initViews reads both.
     */
    @Override
    protected void initData2(Bundle savedInstanceState) {
        super.initData2(savedInstanceState);
        x.view().inject(this);

        orderDetailInfo = new OrderDetailInfo();
        // getSerializableExtra returns null when the extra is absent, which replaces the object
        // created above; initViews then fills no fields and registers no receiver.
        orderDetailInfo = (OrderDetailInfo) getIntent().getSerializableExtra("com.prisalin.ORDER_DETAIL_INFO");
        orderTypeNames = getResources().getStringArray(R.array.order_type_convert);
        initViews();
    }

    /***
     * 方法描述：初始化各视图控件相关数据
     */
    private void initViews() {

        // Field DAO used later by recordScanAndPrint; the dialog callbacks build their own local
        // DAOs instead.
        scanInfoDao = new ScanInfoDao(this);

        currentUser = CommonUtils.getCurrentUser();

        topBar.setTitle(getString(R.string.order_details));

        // 设置标题条左侧按钮事件回调
        topBar.setClickLeftListener(new TopBar.OnClickLeftListener() {

            @Override
            public void onClickLeft() {
                // Back hands the possibly edited order to the caller under "receiveInfo" with
                // result code 2, so the caller's list can pick up changes.
                Intent intent = new Intent(OrderDetailsActivity.this, OrderDetailsActivity.class);
                intent.putExtra("receiveInfo", orderDetailInfo);
                setResult(2, intent);
                finish();

            }
        });

        // All four action labels share one listener and are told apart by view id in onClick.
        electronicSurfaceSinglePackage.setOnClickListener(this);
        ordinarySingleEmbraceParts.setOnClickListener(this);
        modifyOrder.setOnClickListener(this);
        abnormalFeedback.setOnClickListener(this);

        if (orderDetailInfo != null) {
            // Concatenating with "" turns the value into text, so a null field is displayed as the
            // word null instead of an empty label.
            senderName.setText("" + orderDetailInfo.SendName); // 寄件人姓名
            senderPhone.setText("" + orderDetailInfo.SendTel); // 寄件人手机号
            // City and street are joined with a comma, e.g. "CityA" and "Main St" give "CityA,Main
            // St"; the recipient line below uses the same format.
            senderAddress.setText(orderDetailInfo.SendCity + "," + orderDetailInfo.SendStreet); // 寄件人地址

            receiverName.setText("" + orderDetailInfo.RecName); // 收件人姓名
            receiverPhone.setText("" + orderDetailInfo.RecTel); // 收件人手机号
            receiverAddress.setText(orderDetailInfo.RecCity + "," + orderDetailInfo.RecStreet); // 收件人地址
            appointmentTime.setText(orderDetailInfo.sStartTime); // 预约取件时间

            signTime.setText(orderDetailInfo.CreateTime);

            // A switch on a null String throws NullPointerException, so null is turned into ""
            // first; "" and "pt" both show the ordinary label.
            String type = orderDetailInfo.OrderType; // 订单类型
            if (type == null) {
                type = "";
            }
            // Matching is case-sensitive, and any code not listed, including different
            // capitalisation, falls to the "other" label.
            switch (type) {
                case "":
                case "pt": // 一般运单
                    type = getString(R.string.order_type_ordinary);
                    break;
                case "bland":
                    type = getString(R.string.order_type_line);
                    break;
                case "ensure":
                    type = getString(R.string.order_type_express);
                    break;
                case "insured": // 保险运单
                    type = getString(R.string.order_type_insured);
                    break;
                case "cod":
                    type = getString(R.string.order_type_cod);
                    break;
                case "oto":
                    type = getString(R.string.order_type_oto);
                    break;
                case "reverse": // 退货
                    type = getString(R.string.order_type_reverse);
                    break;
                case "topay":
                    type = getString(R.string.order_type_topay);
                    break;
                case "limit": // 限时运单
                    type = getString(R.string.order_type_time_limit);
                    break;
                default:
                    type = getString(R.string.order_type_other);
                    break;
            }

            orderType.setText(type);


            articlesSent.setText("" + orderDetailInfo.ObjectName); // 寄件物品

            // Appends the unit to the raw value, e.g. "2.5" shows as "2.5kg"; a null weight shows
            // as "nullkg".
            orderWeight.setText(orderDetailInfo.Weight + "kg"); // 重量

            // Handles the ordinary-pickup success broadcast, whose "barcode" extra holds the
            // scanned code; it repeats the confirmation and save steps used for request code 2456
            // in onActivityResult.
            waybillReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent.getAction().equals("com.prisalin.ORDINARY_EMBRACE_PATRS_SUCCESS")) {
                        String mailNo = intent.getStringExtra("barcode");
                        // Codes longer than 13 characters carry a batch suffix: the batch id is
                        // taken from the full code and only the first 13 characters are kept, e.g.
                        // a 15-character code keeps characters 0 to 12. Shorter codes and null
                        // pass through unchanged.
                        if (mailNo != null && mailNo.length() > 13) {
                            batchId = CommonUtils.getBatchID(mailNo);
                            mailNo = mailNo.substring(0, 13);
                        }
                        // The anonymous button listener needs an effectively final copy of the
                        // trimmed number.
                        final String temp = mailNo;
                        // 提示订单绑定操作是否成功
                        final MessageDialog dialog = new MessageDialog(OrderDetailsActivity.this);
                        dialog.setTitle("提示");
                        dialog.setMessage("该订单号已绑定成功！\n" + temp);
                        // This dialog has only the OK button and ignores outside taps, so the bind
                        // and save below run once the user acknowledges it.
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setPositiveButton(getString(R.string.update_ok), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // 将本地的订单信息更新（包含运单号)
                                ReceiveInfoDao receiveInfoDao = new ReceiveInfoDao(OrderDetailsActivity.this);
                                // Writes the mail number onto the local order row identified by
                                // orderId.
                                receiveInfoDao.bindOrderWithMailNo(orderDetailInfo.orderId, temp);

                                // 记录扫描信息
                                ScanInfo scanInfo = new ScanInfo();
                                scanInfo.setShipID(temp);
                                scanInfo.setBtchID(batchId);
                                scanInfo.setLoginAccount(currentUser.getMobile());
                                // The row starts with upload flag 0 and an empty upload time, scan
                                // type 14 and an empty DelvEmp, the same values the other two
                                // ScanInfo builders use.
                                scanInfo.setIsUploaded(0);
                                scanInfo.setScanType(14);
                                scanInfo.setScanSite(currentUser.getCompany());
                                scanInfo.setScanEmp(currentUser.getEmpid());
                                scanInfo.setDelvEmp("");
                                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                // One formatted timestamp is stored as update time and then copied
                                // into create and scan time, so all three match to the second.
                                scanInfo.setUpdateTime(df.format(System.currentTimeMillis()));
                                scanInfo.setUploadTime("");
                                scanInfo.setCreateTime(scanInfo.getUpdateTime());
                                scanInfo.setScanTime(scanInfo.getUpdateTime());
                                // Local DAO that shadows the field of the same name.
                                ScanInfoDao scanInfoDao = new ScanInfoDao(OrderDetailsActivity.this);
                                scanInfoDao.addScanInfo(scanInfo);
                                // 发送广播，通知待上门待签收列表刷新
                                Intent intent = new Intent("com.prisalin.NOT_EMBRACE_PARTS_IS_OK_REFRESH");
                                LocalBroadcastManager.getInstance(OrderDetailsActivity.this).sendBroadcast(intent);
                                dialog.dismiss();
                                OrderDetailsActivity.this.finish();
                            }
                        });
                        dialog.show();
                    }
                }
            };
            // 注册接收揽件成功结果的广播
            LocalBroadcastManager.getInstance(this).registerReceiver(waybillReceiver, new IntentFilter("com.prisalin.ORDINARY_EMBRACE_PATRS_SUCCESS"));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_electronic_surface_single_package: // 电子面单揽件
                // Electronic pickup needs a connected Bluetooth printer; without one the device
                // list opens under request code 1, which onActivityResult does not handle, so the
                // user has to tap again after connecting.
                if (!BluetoothManager.getInstance().isConnectedDevice()) {
                    showToast("打印机未连接,请先连接打印机", 0);
                    Intent connectDeviceIntent = new Intent(this, DeviceListActivity.class);
                    startActivityForResult(connectDeviceIntent, 1);
                } else {
                    // Only checked on this path; the ordinary, edit and feedback actions open
                    // their screens without a network check.
                    if (checkNetworkAvailable(this)) {
                        String waybillNo = orderDetailInfo.WaybillNum;
                        // A reverse order (case-insensitive) that already has a waybill starting
                        // with "36" gets a label built for that existing number through C020;
                        // every other order asks C032 for a new number. regionMatches returns
                        // false when the number has fewer than two characters.
                        if ("reverse".equalsIgnoreCase(orderDetailInfo.OrderType) && waybillNo != null && !waybillNo.equalsIgnoreCase("") && waybillNo.regionMatches(0, "36", 0, 2)) {
                            requestElecMail();
                            Log.i("2222222", waybillNo);

                        } else {
                            requestMailNo();
                        }
                    } else {
                        showToast("网络未连接，请先链接网络", 1);
                    }
                }
                break;
            case R.id.tv_ordinary_signle_embrace_parts: // 普通揽件
                // The scan screen returns its barcode under "result" with request code 2456.
                Intent signInIntent = new Intent(this, OrdinarySingleEmbracePartsActivity.class);
                signInIntent.putExtra("orderId", orderDetailInfo.orderId);
                signInIntent.putExtra("orderweight", orderDetailInfo.Weight);
                startActivityForResult(signInIntent, 2456);
                break;
            case R.id.tv_modifty_order: // 修改工单
                // ModifyOrderActivity signals a saved edit with result code 2457, not RESULT_OK.
                Intent modifyIntent = new Intent(this, ModifyOrderActivity.class);
                modifyIntent.putExtra("com.prisalin.ORDER_DETAIL_INFO", orderDetailInfo);
                startActivityForResult(modifyIntent, 153);
                break;
            case R.id.tv_abnormal_feedback: // 异常反馈
                // Returning RESULT_OK under 2184 closes this screen and refreshes the lists.
                Intent abnormalIntent = new Intent(this, AbnormalFeedbackActivity.class);
                abnormalIntent.putExtra("com.prisalin.ORDER_DETAIL_INFO", orderDetailInfo);
                startActivityForResult(abnormalIntent, 2184);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 2456: // 扫描结果
                // With RESULT_OK the returned intent and its extras are expected to be present;
                // the barcode is trimmed to 13 characters as in the broadcast receiver.
                if (resultCode == RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    String scanResult = bundle.getString("result");
                    if (scanResult != null && scanResult.length() > 13) {
                        batchId = CommonUtils.getBatchID(scanResult);
                        scanResult = scanResult.substring(0, 13);
                    }
                    // 确认是否扫描该运单号
                    final String result = scanResult;
                    // Unlike the broadcast path, this dialog has a cancel button that dismisses it
                    // without binding or saving anything.
                    final MessageDialog dialog = new MessageDialog(this);
                    dialog.setTitle("提示");
                    dialog.setMessage("扫描该运单号？\n" + scanResult);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setPositiveButton(getString(R.string.update_ok), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 将本地的订单信息更新
                            ReceiveInfoDao receiveInfoDao = new ReceiveInfoDao(OrderDetailsActivity.this);
                            // Same local bind, ScanInfo row and refresh broadcast as in the
                            // broadcast receiver, followed by closing the screen.
                            receiveInfoDao.bindOrderWithMailNo(orderDetailInfo.orderId, result);

                            // 记录扫描信息

                            ScanInfo scanInfo = new ScanInfo();
                            scanInfo.setShipID(result);
                            scanInfo.setBtchID(batchId);
                            scanInfo.setLoginAccount(currentUser.getMobile());
                            scanInfo.setIsUploaded(0);
                            scanInfo.setScanType(14);
                            scanInfo.setScanSite(currentUser.getCompany());
                            scanInfo.setScanEmp(currentUser.getEmpid());
                            scanInfo.setDelvEmp("");
                            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            scanInfo.setUpdateTime(df.format(System.currentTimeMillis()));
                            scanInfo.setUploadTime("");
                            scanInfo.setCreateTime(scanInfo.getUpdateTime());
                            scanInfo.setScanTime(scanInfo.getUpdateTime());
                            ScanInfoDao scanInfoDao = new ScanInfoDao(OrderDetailsActivity.this);
                            scanInfoDao.addScanInfo(scanInfo);
                            // 发送广播，通知待上门待签收列表刷新
                            Intent intent = new Intent("com.prisalin.NOT_EMBRACE_PARTS_IS_OK_REFRESH");
                            LocalBroadcastManager.getInstance(OrderDetailsActivity.this).sendBroadcast(intent);

                            dialog.dismiss();
                            OrderDetailsActivity.this.finish();
                        }
                    });
                    dialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
                break;
            case 2184: // 异常反馈
                if (resultCode == RESULT_OK) {
                    // finish only schedules the close, so the broadcast below is still sent.
                    finish();
                    Intent intent = new Intent("com.prisalin.NOT_EMBRACE_PARTS_IS_OK_REFRESH");
                    LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                }
                break;
            case 153: // 修改结果
                // Copies the edited recipient, times, type, item and weight into the shared order
                // so later requests and the back result use them. Only the recipient, item and
                // weight labels are redrawn.
                if (resultCode == 2457) {
                    receiveInfo = (ReceiveInfo) data.getSerializableExtra("receiveInfo");
                    orderDetailInfo.RecName = receiveInfo.getRecName();
                    orderDetailInfo.RecTel = receiveInfo.getRecTel();
                    orderDetailInfo.RecCity = receiveInfo.getRecCity();
                    orderDetailInfo.RecStreet = receiveInfo.getRecStreet();
                    orderDetailInfo.sStartTime = receiveInfo.getsStartTime();
                    orderDetailInfo.CreateTime = receiveInfo.getAllocTime();
                    orderDetailInfo.OrderType = receiveInfo.getOrderType(); //订单类型
                    orderDetailInfo.ObjectName = receiveInfo.getObjectName(); //寄件物品
                    orderDetailInfo.Weight = receiveInfo.getWeight(); //重量


                    receiverName.setText("" + receiveInfo.getRecName()); // 收件人姓名
                    receiverPhone.setText("" + receiveInfo.getRecTel()); // 收件人手机号

                    receiverAddress.setText(receiveInfo.getRecCity() + "," + receiveInfo.getRecStreet()); // 收件人地址
                    articlesSent.setText("" + receiveInfo.getObjectName()); // 寄件物品

                    orderWeight.setText(receiveInfo.getWeight() + "kg");


                    // 发送广播，通知待上门待签收列表刷新
                    Intent intent = new Intent("com.prisalin.NOT_EMBRACE_PARTS_IS_OK_REFRESH");
                    LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

                }
                break;

            default:
                break;
        }
    }

    /***
     * 方法描述：请求运单号
     */
    private void requestMailNo() {
        // Builds a C032 request that asks for a new mail number; the response is handled in the
        // mailNoRequestId branch of OnTrigger, with the loading dialog shown until then.
        showDialog(Constants.LOADING_MESSAGE);
        GetMailNoReq getMailNoReq = new GetMailNoReq();
        GetMailNoReq.MailOrder mailOrder = new GetMailNoReq.MailOrder();
        // The order id fills both the serial-number and Khddh fields.
        mailOrder.setOrder_serial_no(orderDetailInfo.orderId);
        mailOrder.setKhddh(orderDetailInfo.orderId); //订单号

        // A null type is sent as "", which the label switch and convertOrderType both treat as
        // ordinary.
        String ordertype = ""; //订单类型，默认一般运单类型
        if (orderDetailInfo.OrderType == null) {
            ordertype = "";
        } else {
            ordertype = orderDetailInfo.OrderType;
        }
        mailOrder.setOrder_type(ordertype);
        // Customer takes name, city, "city,street" and phone in that order; the recipient below
        // uses the same layout.
        Customer sender = new Customer(orderDetailInfo.SendName,orderDetailInfo.SendCity,orderDetailInfo.SendCity +","+orderDetailInfo.SendStreet,orderDetailInfo.SendTel);
        mailOrder.setSender(sender);
        Customer receiver = new Customer(orderDetailInfo.RecName,orderDetailInfo.RecCity,orderDetailInfo.RecCity +","+ orderDetailInfo.RecStreet,orderDetailInfo.RecTel);

        mailOrder.setReceiver(receiver);
        mailOrder.setWeight(orderDetailInfo.Weight); //重量
        List<Item> items = new ArrayList<Item>();
        // Sends a single item named after ObjectName.
        items.add(new Item(orderDetailInfo.ObjectName));
        mailOrder.setItems(items);
        GetMailNoReq.GetMailNoRequestBean body = new GetMailNoReq.GetMailNoRequestBean(mailOrder);
        GetMailNoReq.GetMailNoRequest request = new GetMailNoReq.GetMailNoRequest(currentUser.getCompany(), body);
        getMailNoReq.setData(request);
        // The returned id is stored so OnTrigger can recognise this response.
        mailNoRequestId = RequestCaller.getCaller().call("C032", getMailNoReq, true);
    }

    /***
     * 方法描述：请求电子面单
     */
    private void requestElecMail() {
        // Builds a C020 request for an electronic label on the order's existing waybill number. It
        // writes mailNoRequestId as well, so its response takes the same branch of OnTrigger as
        // C032.
        showDialog(Constants.LOADING_MESSAGE);
        BuildElecMailReq req = new BuildElecMailReq();
        BuildElecMailReq.ReqBean.OrderBean order = new BuildElecMailReq.ReqBean.OrderBean();

        order.setOrder_serial_no(orderDetailInfo.orderId);
        order.setKhddh(orderDetailInfo.orderId); //订单号
        // Fixed code string sent with every label request.
        order.setNbckh("ralvodex-nexm");
        String ordertype = ""; //订单类型，默认一般运单类型
        if (orderDetailInfo.OrderType == null) {
            ordertype = "";
        } else {
            ordertype = orderDetailInfo.OrderType;
        }
        order.setOrder_type(ordertype);
        order.setMailno(orderDetailInfo.WaybillNum);
        Customer sender = new Customer(orderDetailInfo.SendName,orderDetailInfo.SendCity,orderDetailInfo.SendCity +","+orderDetailInfo.SendStreet,orderDetailInfo.SendTel);
        order.setSender(sender);
        Customer receiver = new Customer(orderDetailInfo.RecName,orderDetailInfo.RecCity,orderDetailInfo.RecCity +","+ orderDetailInfo.RecStreet,orderDetailInfo.RecTel);

        order.setReceiver(receiver);
        order.setWeight(orderDetailInfo.Weight); //重量
        // Optional fields are sent as empty strings.
        order.setSize("");
        order.setValue("");
        order.setCollection_value("");
        order.setSpecial("");
        List<Item> items = new ArrayList<Item>();

        items.add(new Item(orderDetailInfo.ObjectName));
        order.setItems(items);
        order.setRemark("");
        order.setCus_area1("");
        order.setCus_area2("");
        order.setCallback_id("");
        order.setWave_no("");

        BuildElecMailReq.ReqBean body = new BuildElecMailReq.ReqBean();
        body.setOrder(order);

        // This envelope carries company, employee id and mobile, while the C032 envelope carries
        // only the company.
        BuildElecMailReq.BuildElecMailRequest request = new BuildElecMailReq.BuildElecMailRequest(
                currentUser.getCompany(),
                currentUser.getEmpid(), currentUser.getMobile(), body);
        req.setData(request);
        mailNoRequestId = RequestCaller.getCaller().call("C020", req, true);
    }

    /***
     * 方法描述：运单绑定
     */
    private void bindWaybill() {
        // Sends orderId and WaybillNum to C009; OnTrigger sets WaybillNum from the mail-number
        // response before calling this.
        showDialog(getString(R.string.binding_waybill));
        OrderBindHwbReq req = new OrderBindHwbReq();
        OrderBindHwbReq.OrderInfo orders = new OrderBindHwbReq.OrderInfo(orderDetailInfo.orderId, orderDetailInfo.WaybillNum);
        OrderBindHwbReq.OrderBindHwbRequestBean body = new OrderBindHwbReq.OrderBindHwbRequestBean(currentUser.getEmpid(),
                currentUser.getCompany(), orders);
        OrderBindHwbReq.OrderBindHwbRequest data = new OrderBindHwbReq.OrderBindHwbRequest(body);
        req.setData(data);
        bindRequestId = RequestCaller.getCaller().call("C009", req, true);
    }

    /**
     * 从数据库中获取数据进行打印
     *
     * @param orderId 订单号
     */
    private void printByOrderId(String orderId) {
        // Reads the label JSON that OnTrigger stored through updatePdfInfoByOrderId. It expects an
        // array whose first element is an array whose first element is the waybill object, e.g.
        // [[{...}]] yields {...}.
        ReceiveInfoDao receiveInfoDao = new ReceiveInfoDao(this);
        ReceiveInfo receiveInfo = receiveInfoDao.queryReceiveInfoByOrderId(orderId);
        JSONObject orderFace = null;
        String pdf_info = receiveInfo.getPdfInfo();
        try {
            // Newlines are stripped from the stored text before it is parsed.
            pdf_info = pdf_info.replaceAll("\n", "");
            JSONArray jr = new JSONArray(pdf_info);
            JSONArray mm = (JSONArray) jr.get(0);
            orderFace = (JSONObject) mm.get(0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A JSON parse failure leaves orderFace null, which shows the error toast instead of
        // printing.
        if (orderFace != null) {
            printOrder(orderFace);
        } else {
            showToast("面单信息有误", 1);
        }
    }

    /***
     * 方法描述：根据订单信息打印出电子面单
     */
    private void printOrder(JSONObject response) {
        // Copies label fields into an Order; getString throws JSONException when a key is missing,
        // which the catch at the end logs, so nothing is printed.
        Order order = null;
        try {
            order = new Order();
            order.setBarcodenum(response.getString("package_wd"));
            order.setStart_site(response.getString("sender_branch_jc"));
            order.setSelectpack(response.getString("package_wdjc"));

            //收件人基本信息
            order.setReceiverName(response.getString("receiver_name"));
            order.setReceiverPhone(response.getString("receiver_phone"));
            order.setReceiverMobile(response.getString("receiver_mobile"));
            String receiverAddress = (response.getString("receiver_area_names"));
            order.setReceiver_sendAddress(receiverAddress);
            // The detailed address is the full address minus its leading area-name text, cut by
            // length, e.g. area "ABC" (3 chars) with address "ABC12 Road" gives "12 Road"; the
            // address must be at least as long as the area names.
            order.setReceiver_recOfAddress(response.getString("receiver_address")
                    .substring(order.getReceiver_sendAddress().length()));

            //寄件人基本信息
            order.setSenderName(response.getString("sender_name"));
            order.setSenderPhone(response.getString("sender_phone"));
            order.setSenderMobile(response.getString("sender_mobile"));
            String senderAddress = response.getString("sender_area_names");
            order.setSender_sendAddress(senderAddress);
            order.setSender_recOfAddress(response.getString("sender_address").substring(order.getSender_sendAddress().length()));

            // For a "yyyy-MM-dd HH:mm:ss" value, characters 0 to 9 are the date and 10 to 18 are
            // the space plus HH:mm:ss, so at least 19 characters are needed.
            order.setPrintDate(response.getString("time").substring(0, 10));
            order.setPrintTime(response.getString("time").substring(10, 19));
            order.setWeight(response.getString("weight"));
            // Mail numbers longer than two characters that start with "39" always print the
            // ordinary type name; all others map the response's order_type.
            if (response.getString("mailno").length() > 2 &&
                    response.getString("mailno").substring(0, 2).equalsIgnoreCase("39")) {
                order.setOrdertype(convertOrderType(""));
            } else {
                order.setOrdertype(convertOrderType(response.getString("order_type")));
            }
            order.setMailno(response.getString("mailno")); //运单编号
            order.setNum_now(response.getString("bigpen_code"));
            order.setStart_address(response.getString("position"));

            // Printing goes ahead only with a connected device and a printer instance; otherwise
            // the Order is built and then discarded.
            if (BluetoothManager.getInstance().getConnectedDevice() != null) {
                Printer printer = PrinterManager.getInstance().getPrinter();
                if (printer == null) {
                    return;
                }
                printer.printOrder(order);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 将数据库中的英文的订单类型换掉中文的订单类型名
     *
     * @param engType 要转换的有英文类型
     * @return 中文的订单名
     */
    private String convertOrderType(String engType) {
        // Maps a type code to an entry of orderTypeNames by fixed index: "" or pt 0, bland 1, cod
        // 2, limit 3, ensure 4, reverse 5, oto 6, insured 7, topay 8, and null or any other code
        // 9. Matching is case-sensitive, so "REVERSE" gives index 9.
        String type;
        if (engType == null) {
            type = orderTypeNames[9];
        } else {
            switch (engType) {
                case "":
                case "pt": //一般运单
                    type = orderTypeNames[0];
                    break;
                case "bland":
                    type = orderTypeNames[1];
                    break;
                case "cod":
                    type = orderTypeNames[2];
                    break;
                case "limit": //限时运单
                    type = orderTypeNames[3];
                    break;
                case "ensure":
                    type = orderTypeNames[4];
                    break;
                case "reverse": //退货
                    type = orderTypeNames[5];
                    break;
                case "oto":
                    type = orderTypeNames[6];
                    break;
                case "insured": //保险运单
                    type = orderTypeNames[7];
                    break;
                case "topay":
                    type = orderTypeNames[8];
                    break;
                default:
                    type = orderTypeNames[9];
                    break;
            }
        }
        return type;
    }

    /**
     * Routes responses by request id. Responses to both C032 and C020 are read as
     * BuildElecMailResponse. A missing mail number shows the server message and missing label data
     * shows a fixed message. Otherwise both are saved, and then either the bind runs or
     * recordScanAndPrint does. A null or unsuccessful response only hides the dialog.
     */
    @Override
    public void OnTrigger(int eventId, TriggerEvent event) {
        super.OnTrigger(eventId, event);
        // Every triggered event is assumed to carry a ResponseWrapper.
        ResponseWrapper wrapper = (ResponseWrapper) event.getObjParam();
        if (mailNoRequestId == wrapper.getReqID()) { //请求运单
            hideDialog();
            if (wrapper.getParam() != null && wrapper.getParam().isSuccess()) {
                BuildElecMailRes.BuildElecMailResponse response = ((BuildElecMailRes.BuildElecMailResponse) wrapper
                        .getParam().getBody());
                BuildElecMailRes.ElecMail res = response.getRes().getResponse();
                hideDialog();
                if (res.getMail_no() == null || "".equals(res.getMail_no())) {
                    showToast(res.getMsg(), 1);
                } else {
                    if (res.getPdf_info() == null || "".equals(res.getPdf_info())) {
                        showToast(Constants.EMPTY_PDF_INFO_MESSAGE, 1);
                    } else {
                        // 将订单信息更新（包含运单号)
                        orderDetailInfo.WaybillNum = res.getMail_no();
                        ReceiveInfoDao receiveInfoDao = new ReceiveInfoDao(this);
                        receiveInfoDao.updateReceiveInfoMailNoByOrderId(orderDetailInfo.orderId, orderDetailInfo.WaybillNum);
                        receiveInfoDao.updatePdfInfoByOrderId(orderDetailInfo.orderId, res.getPdf_info());

                        String waybillNo = orderDetailInfo.WaybillNum;
                        // Same reverse-and-"36" rule as in onClick, now applied to the returned
                        // number; when it holds, the C009 bind is skipped and the label prints at
                        // once.
                        if ("reverse".equalsIgnoreCase(orderDetailInfo.OrderType) && waybillNo != null && !waybillNo.equalsIgnoreCase("") && waybillNo.regionMatches(0, "36", 0, 2)) {
                            recordScanAndPrint();
                            Log.i("2222222", waybillNo + "....");
                        } else {
                            bindWaybill();
                        }
                    }
                }
            }
        } else if (bindRequestId == wrapper.getReqID()) { //单个绑定
            hideDialog();
            if (wrapper.getParam() != null && wrapper.getParam().isSuccess()) {
                OrderBindHwbRes.OrderBindHwbResponse response = (OrderBindHwbRes.OrderBindHwbResponse) wrapper
                        .getParam().getBody();
                String result = response.getRes().getResult();
                // The server reports success as the exact string "true".
                if (result.equals("true")) {
                    recordScanAndPrint(); // 记录扫描数据
                    // Printing has already been started inside recordScanAndPrint when the screen
                    // closes.
                    finish();
                } else {
                    showToast(getString(R.string.bind_waybill_failure), 1);
                }
            }
        }
    }

    /**
     * 记录扫描信息
     */
    private void recordScanAndPrint() {
        // 将本地的订单信息更新
        ReceiveInfoDao receiveInfoDao = new ReceiveInfoDao(this);
        // Sets the local order status to 1 and tells the list screens to refresh before the scan
        // row is written.
        receiveInfoDao.updateReceiveInfoStatusByOrderId(orderDetailInfo.orderId, 1);

        // 发送广播，通知待上门待签收列表刷新
        Intent intent = new Intent("com.prisalin.NOT_EMBRACE_PARTS_IS_OK_REFRESH");
        LocalBroadcastManager.getInstance(OrderDetailsActivity.this).sendBroadcast(intent);

        // 记录扫描信息
        ScanInfo scanInfo = new ScanInfo();
        // The ship id is the waybill number, and the batch id is whatever was set last, often
        // still empty on this path.
        scanInfo.setShipID(orderDetailInfo.WaybillNum);
        scanInfo.setBtchID(batchId);
        scanInfo.setLoginAccount(currentUser.getMobile());
        scanInfo.setIsUploaded(0);
        scanInfo.setScanType(14);
        scanInfo.setScanSite(currentUser.getCompany());
        scanInfo.setScanEmp(currentUser.getEmpid());
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        scanInfo.setUpdateTime(df.format(System.currentTimeMillis()));
        scanInfo.setUploadTime("");
        scanInfo.setCreateTime(scanInfo.getUpdateTime());
        scanInfo.setScanTime(scanInfo.getUpdateTime());
        // This builder also stores the freight weight, using "" when the order has none.
        scanInfo.setFrgtWgt(orderDetailInfo.Weight == null ? "" : orderDetailInfo.Weight);
        scanInfoDao.addScanInfo(scanInfo);
        // 现在将订单信息打印出来
        printByOrderId(orderDetailInfo.orderId);
        // 更新打印次数
        ReceiveInfoDao receiveInfoDao2 = new ReceiveInfoDao(this);
        // The print count is incremented after printByOrderId returns, whether or not a printer
        // actually received the order.
        receiveInfoDao2.addPrintTimes(orderDetailInfo.WaybillNum);
    }

    /**
     * 判断当前网络是否可用
     */
    public static boolean checkNetworkAvailable(Context context) {
        // Returns true when any network reported by getAllNetworkInfo is CONNECTED and is Wi-Fi or
        // mobile; other network types are ignored, and a null manager or list gives false.
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo[] networkInfo = cm.getAllNetworkInfo();
            if (networkInfo != null) {
                for (int i = 0; i < networkInfo.length; i++) {
                    if (networkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                        if (networkInfo[i].getType() == ConnectivityManager.TYPE_WIFI) {
                            return true;
                        }
                        if (networkInfo[i].getType() == ConnectivityManager.TYPE_MOBILE) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Only delegates to the base class; no resume-time work is done here.
     */
    @Override
    protected void onResumeHook() {
        super.onResumeHook();
    }

    /**
     * Removes the receiver registered in initViews so the broadcast manager no longer refers to
     * this activity.
     */
    @Override
    protected void OnDestroy() {
        super.OnDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(waybillReceiver);
    }
}
