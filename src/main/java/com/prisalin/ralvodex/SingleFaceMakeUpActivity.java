/*
 * Shows the detail of one collected waybill, passed in the intent under
 * "com.prisalin.ORDER_DETAIL_INFO", and lets the user reprint its label. initData2 loads the
 * detail, the order type names and the two DAOs, then showOrderDetail fills the views and sets up
 * the reprint button. A reprint must pass the count checks, a Bluetooth connection check and a
 * five-digit code dialog. On a matching code, printByOrderId reads the stored waybill JSON and
 * printOrder copies its fields into an Order for the current printer; then the stored reprint
 * count is raised and the screen closes.
 */
package com.prisalin.ralvodex;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.prisalin.ralvodex.base.ActivityBase;
import com.prisalin.ralvodex.base.util.ToastUtil;
import com.prisalin.ralvodex.base.db.dao.ReceiveInfoDao;
import com.prisalin.ralvodex.base.db.dao.ScanInfoDao;
import com.prisalin.ralvodex.base.db.bean.ReceiveInfo;
import com.prisalin.ralvodex.base.db.bean.ScanInfo;
import com.prisalin.ralvodex.base.db.model.OrderDetailInfo;
import com.prisalin.ralvodex.io.order.Order;
import com.prisalin.ralvodex.print.BluetoothManager;
import com.prisalin.ralvodex.print.DeviceListActivity;
import com.prisalin.ralvodex.print.printer.Printer;
import com.prisalin.ralvodex.print.PrinterManager;
import com.prisalin.ralvodex.view.TopBar;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 单面快件补打
 */
@ContentView(R.layout.activity_single_face_make_up)
public class SingleFaceMakeUpActivity extends ActivityBase {
    @ViewInject(R.id.topbar)
    private TopBar topBar;
    @ViewInject(R.id.tv_sender_name)
    private TextView senderNameText;
    @ViewInject(R.id.tv_sender_phone)
    private TextView senderPhoneText;
    @ViewInject(R.id.tv_sender_address)
    private TextView senderAddressText;
    @ViewInject(R.id.tv_receiver_name)
    private TextView receiverNameText;
    @ViewInject(R.id.tv_receive_phone)
    private TextView receiverPhoneText;
    @ViewInject(R.id.tv_receiver_address)
    private TextView receiverAddressText;
    @ViewInject(R.id.tv_order_number)
    private TextView orderNumberText;
    @ViewInject(R.id.tv_waybill_num)
    private TextView waybillNumText;
    @ViewInject(R.id.tv_order_type)
    private TextView orderTypeText;
    @ViewInject(R.id.tv_order_weight)
    private TextView orderWeightText;
    @ViewInject(R.id.tv_embrace_parts_time)
    private TextView embracePartsTimeText;
    @ViewInject(R.id.tv_upload_time)
    private TextView uploadTimeText;
    @ViewInject(R.id.tv_commit)
    private TextView commitButton;


    /**
     * Detail passed in by the starting intent; every view and both DAO lookups use its WaybillNum
     * or orderId.
     */
    private OrderDetailInfo orderDetail;
    private ReceiveInfoDao receiveInfoDao;
    private ScanInfoDao scanInfoDao;
    /**
     * Display names from R.array.order_type_convert, read by fixed index in convertOrderType, so
     * the array needs at least ten entries.
     */
    private String[] orderTypeNames;


    @Override
    protected void initData2(Bundle bundle) {
        super.initData2(bundle);
        orderDetail = new OrderDetailInfo();
        orderDetail = (OrderDetailInfo) getIntent().getSerializableExtra("com.prisalin.ORDER_DETAIL_INFO");
        orderTypeNames = getResources().getStringArray(R.array.order_type_convert);
        receiveInfoDao = new ReceiveInfoDao(this);
        scanInfoDao = new ScanInfoDao(this);
        // Injection runs before showOrderDetail because that method uses the annotated view fields
        // at once.
        x.view().inject(this);
        showOrderDetail();
    }

    /**
     * 显示详细的订单信息
     * 并判断如果不可以补打就隐藏补打按钮
     * 补打时检查打印机连接并校验验证码
     */
    private void showOrderDetail() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date();

        //topBar title
        topBar.setTitle(getString(R.string.signle_face_detail));

        // A stored receive record whose order source is "real_name" (any case) hides the reprint
        // button; with no stored record the button keeps its layout visibility.
        if (receiveInfoDao.queryReceiveInfo(orderDetail.WaybillNum) != null) {
            if ("real_name".equalsIgnoreCase(receiveInfoDao.queryReceiveInfo(orderDetail.WaybillNum).getOrderFrom())) {
                commitButton.setVisibility(View.GONE);
            } else {
                commitButton.setVisibility(View.VISIBLE);
            }
        }

        //commit button
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The limit is read from the stored receive record, so a count of 10 or more
                // blocks; a stored count of 9 still allows one more reprint, which raises it to
                // 10.
                if (receiveInfoDao.queryReceiveInfo(orderDetail.WaybillNum).getRePrintCount() > 9) {
                    //不能补打
                    ToastUtil.showToastSafe("补打次数已超过10次,不可再补打");
                } else {
                    // A second block comes from the detail passed in: a RePrintCount of exactly 11
                    // marks a plain-label collection that cannot be reprinted.
                    if (11 == orderDetail.RePrintCount) {
                        //不能补打
                        showToast("普通面单揽件不支持补打", Toast.LENGTH_LONG);
                    } else {
                        // A missing printer opens the device list with request code 0x22.
                        // The verification dialog is then not shown.
                        if (!BluetoothManager.getInstance().isConnectedDevice()) {
                            showToast("打印机未连接,请先连接打印机", Toast.LENGTH_LONG);
                            Intent intent1 = new Intent(SingleFaceMakeUpActivity.this, DeviceListActivity.class);
                            startActivityForResult(intent1, 0x22);
                            return;
                        }
                        //弹出验证码对话框
                        AlertDialog.Builder builder = new AlertDialog.Builder(SingleFaceMakeUpActivity.this);
                        builder.setTitle(R.string.verify_title);
                        View verifyView = LayoutInflater.from(SingleFaceMakeUpActivity.this).inflate(R.layout.verify_view, null);
                        builder.setView(verifyView);
                        final EditText verifyEdit = (EditText) verifyView.findViewById(R.id.verify_et);
                        final TextView verifyText = (TextView) verifyView.findViewById(R.id.verify_tv);
                        // nextInt(89999) returns 0 to 89998, so the shown code is a five-digit
                        // number from 10000 to 99998.
                        int verifyCode = new Random().nextInt(89999) + 10000;
                        verifyText.setText(R.string.verifycode);
                        verifyText.setText(String.valueOf(verifyCode));
                        builder.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The typed text must equal the shown code exactly; then the label
                                // is printed, the reprint count raised and the screen closed, in
                                // that order. A wrong code only shows a toast, and the dialog
                                // closes as usual for its positive button.
                                if (verifyEdit.getText().toString() != null && verifyText.getText().toString().equals(verifyEdit.getText().toString())) {
                                    printByOrderId(orderDetail.orderId);
                                    receiveInfoDao.addPrintTimes(orderDetail.WaybillNum);
                                    SingleFaceMakeUpActivity.this.finish();
                                } else {
                                    showToast("验证码不正确", Toast.LENGTH_LONG);
                                }
                            }
                        });

                        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                            }
                        });
                        builder.show();
                    }
                }
            }
        });

        //sender data
        senderNameText.setText("" + orderDetail.SendName);
        senderPhoneText.setText("" + orderDetail.SendTel);
        senderAddressText.setText("" + orderDetail.SendCity + " " + orderDetail.SendStreet);

        //receiver data
        receiverNameText.setText("" + orderDetail.RecName);
        receiverPhoneText.setText("" + orderDetail.RecTel);
        receiverAddressText.setText(orderDetail.RecCity + " " + orderDetail.RecStreet);

        //order id && waybill number
        orderNumberText.setText(orderDetail.orderId);
        waybillNumText.setText("" + orderDetail.WaybillNum);

        //order type
        String orderTypeTemp = orderDetail.OrderType;
        // A null type is shown as ordinary, the same as "pt" and an empty string; any code not
        // listed below gets the "other" name.
        if (orderTypeTemp == null)
            orderTypeTemp = "pt";
        switch (orderTypeTemp) {
            case "pt":
                orderTypeTemp = getString(R.string.order_type_ordinary);
                break;
            case "cod":
                orderTypeTemp = getString(R.string.order_type_cod);
                break;
            case "ensure":
                orderTypeTemp = getString(R.string.order_type_express);
                break;
            case "insured":
                orderTypeTemp = getString(R.string.order_type_insured);
                break;
            case "limit":
                orderTypeTemp = getString(R.string.order_type_time_limit);
                break;
            case "oto":
                orderTypeTemp = getString(R.string.order_type_oto);
                break;
            case "reverse":
                orderTypeTemp = getString(R.string.order_type_reverse);
                break;
            case "topay":
                orderTypeTemp = getString(R.string.order_type_topay);
                break;
            case "bland":
                orderTypeTemp = getString(R.string.order_type_line);
                break;
            case "":
                orderTypeTemp = getString(R.string.order_type_ordinary);
                break;
            default:
                orderTypeTemp = getString(R.string.order_type_other);
        }
        orderTypeText.setText(orderTypeTemp);

        //order weight
        orderWeightText.setText(orderDetail.Weight + " kg");

        //embrace parts time
        embracePartsTimeText.setText(orderDetail.EmbracePartsTime);

        //upload time
        ScanInfo scanInfo = scanInfoDao.queryScanInfo(orderDetail.WaybillNum, 14);
        if (scanInfo != null && scanInfo.getUploadTime() != null && !"".equals(scanInfo.getUploadTime())) {
            uploadTimeText.setText(scanInfo.getUploadTime());
        } else {
            uploadTimeText.setText("未上传");
        }
    }

    /**
     * 打印面单 by orderId
     */
    private void printByOrderId(String orderId) {
        // The stored receive record is found here by orderId, not by WaybillNum as in
        // showOrderDetail.
        ReceiveInfo receiveInfo = receiveInfoDao.queryReceiveInfoByOrderId(orderId);
        JSONObject waybill = null;
        try {
            // The stored PDF info is a JSON array whose first element is itself an array, and the
            // first object in that inner array is the waybill. Newlines are stripped before
            // parsing; a parse failure leaves waybill null, so the error toast is shown.
            JSONArray pdfArray = new JSONArray(receiveInfo.getPdfInfo().replaceAll("\n", ""));
            JSONArray waybillArray = (JSONArray) pdfArray.get(0);
            waybill = (JSONObject) waybillArray.get(0);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (waybill != null) {
            printOrder(waybill);
        } else {
            showToast("面单信息有误", Toast.LENGTH_LONG);
        }
    }

    /**
     * 打印方法
     */
    private void printOrder(JSONObject waybill) {
        try {
            Order order = new Order();

            // Each getString throws JSONException when its key is missing, which skips the rest of
            // the mapping and the print.
            order.setBarcodenum(waybill.getString("package_wd"));
            order.setStart_site(waybill.getString("sender_branch_jc"));
            order.setSelectpack(waybill.getString("package_wdjc"));
            order.setReceiverName(waybill.getString("receiver_name"));
            order.setReceiverPhone(waybill.getString("receiver_phone"));
            order.setReceiverMobile(waybill.getString("receiver_mobile"));
            // The send-address parts are set empty; the full receiver and sender addresses go into
            // the rec-of-address fields.
            order.setReceiver_sendAddress("");
            order.setReceiver_recOfAddress(waybill.getString("receiver_address"));
            order.setSenderName(waybill.getString("sender_name"));
            order.setSenderPhone(waybill.getString("sender_phone"));
            order.setSenderMobile(waybill.getString("sender_mobile"));
            order.setSender_sendAddress("");
            order.setSender_recOfAddress(waybill.getString("sender_address"));
            // The time value needs at least 19 characters: for a "yyyy-MM-dd HH:mm:ss" string,
            // characters 0 to 9 give the date and 10 to 18 give a leading space plus the clock
            // time.
            order.setPrintDate(waybill.getString("time").substring(0, 10));
            order.setPrintTime(waybill.getString("time").substring(10, 19));
            order.setWeight(waybill.getString("weight"));
            // A mail number longer than two characters that starts with "39" is printed with the
            // name for an empty type, index 0 of orderTypeNames, whatever its order_type says.
            if (waybill.getString("mailno").length() > 2
                    && waybill.getString("mailno").substring(0, 2).equalsIgnoreCase("39")) {
                order.setOrdertype(convertOrderType(""));
            } else {
                order.setOrdertype(convertOrderType(waybill.getString("order_type")));
            }
            order.setMailno(waybill.getString("mailno"));
              order.setNum_now(waybill.getString("bigpen_code"));
            order.setStart_address(waybill.getString("position"));


            // When PrinterManager holds no printer, nothing is printed and no message is shown.
            Printer mPrinter = PrinterManager.getInstance().getPrinter();
            if (mPrinter != null) {
                mPrinter.printOrder(order);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 将面单中的业务类型转换为显示名称
     */
    private String convertOrderType(String str) {
        // Maps a type code to orderTypeNames by position: "pt" and "" give index 0, the eight
        // other listed codes give 1 to 8, and null or any unknown code gives index 9.
        String type;
        if (str == null) {
            type = orderTypeNames[9];
        } else {
            switch (str) {
                case "pt":
                    type = orderTypeNames[0];
                    break;
                case "bland":
                    type = orderTypeNames[1];
                    break;
                case "cod":
                    type = orderTypeNames[2];
                    break;
                case "limit":
                    type = orderTypeNames[3];
                    break;
                case "ensure":
                    type = orderTypeNames[4];
                    break;
                case "reverse":
                    type = orderTypeNames[5];
                    break;
                case "oto":
                    type = orderTypeNames[6];
                    break;
                case "insured":
                    type = orderTypeNames[7];
                    break;
                case "topay":
                    type = orderTypeNames[8];
                    break;
                case "":
                    type = orderTypeNames[0];
                    break;
                default:
                    type = orderTypeNames[9];
            }
        }
        return type;
    }
}
