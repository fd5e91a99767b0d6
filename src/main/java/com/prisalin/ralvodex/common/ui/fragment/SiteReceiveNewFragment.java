/*
 * Runs an on-site parcel intake screen: it collects the sender's real-name identity, the sender
 * and receiver addresses, weight, express and order types, item name and freight, then requests an
 * electronic waybill and prints it on a connected Bluetooth printer. Identity comes in three ways:
 * activity results, EventBus TitledContent events, and static fields on the host
 * ReceiveScanNewActivity. All of it is written into shared fields such as idCardNo, idCardRaw,
 * alipayInfo, postOfficeInfo and checkMethod. The print button validates the form and posts the
 * order through orderSpotRequestHelper. That helper's success callback checks the returned waybill
 * number and prints. It then stores the order locally, reports print status through
 * feedBackRequestHelper, saves and uploads the real-name record, and resets the form.
 */
package com.prisalin.ralvodex.common.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milavan.sdk.common.util.StringUtil;
import com.minovel.sidcarddemo.IdCardRecogniActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.UiMessages;
import com.prisalin.ralvodex.common.app.enumeration.DeviceType;
import com.prisalin.ralvodex.common.app.enumeration.ObjectType;
import com.prisalin.ralvodex.common.app.enumeration.OrderType;
import com.prisalin.ralvodex.common.base.BaseApplication;
import com.prisalin.ralvodex.common.base.BaseFragment;
import com.ralvodex.print.info.OrderPrintInfo;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.db.AddressDatabase;
import com.prisalin.ralvodex.common.db.SharedPrefs;
import com.prisalin.ralvodex.common.event.TitledContent;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.DateUtils;
import com.prisalin.ralvodex.common.util.ImageUtils;
import com.prisalin.ralvodex.common.util.InputTextHelper;
import com.prisalin.ralvodex.common.util.IdCardEncryptor;
import com.prisalin.ralvodex.common.util.ListUtils2;
import com.prisalin.ralvodex.common.util.LogUtils2;
import com.prisalin.ralvodex.common.util.StringUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.common.louiscustomcamerademo.BitmapUtils2;
import com.prisalin.ralvodex.common.louiscustomcamerademo.CameraActivity;
import com.prisalin.ralvodex.common.manager.BluetoothManager;
import com.prisalin.ralvodex.common.manager.PrinterManager;
import com.prisalin.ralvodex.common.net.request.HttpTask2;
import com.prisalin.ralvodex.common.printer.label.WaybillPrinter;
import com.prisalin.ralvodex.common.ui.PostCameraActivity;
import com.prisalin.ralvodex.common.ui.view.FlowLayout;
import com.prisalin.ralvodex.common.ui.view.MaxLengthWatcher;
import com.prisalin.ralvodex.function.address.activity.ChooseCustomerAddressActivity;
import com.prisalin.ralvodex.function.address.info.CustomerAddressInfo;
import com.prisalin.ralvodex.function.grabSingles.activity.ConfirmFreightActivity;
import com.prisalin.ralvodex.function.main.activity.ScanForHomeActivity;
import com.prisalin.ralvodex.function.main.info.AlipayInfo;
import com.prisalin.ralvodex.function.main.info.OrderScanInfo;
import com.prisalin.ralvodex.function.main.info.PostOfficeInfo;
import com.prisalin.ralvodex.function.nfc.NFCActivity;
import com.prisalin.ralvodex.function.order.db.OrderReceiveService;
import com.prisalin.ralvodex.function.order.net.biz.ItemsEntity;
import com.prisalin.ralvodex.function.order.net.biz.ReceiverEntity;
import com.prisalin.ralvodex.function.order.net.biz.SenderEntity;
import com.prisalin.ralvodex.function.order.net.request.FeedBackPrintStatusReq;
import com.prisalin.ralvodex.function.order.net.request.OrderSpotorderReq;
import com.prisalin.ralvodex.function.order.net.response.FeedBackPrintStatusRes;
import com.prisalin.ralvodex.function.order.net.response.OrderSpotorderRes;
import com.prisalin.ralvodex.function.print.activity.PrinterListActivity;
import com.prisalin.ralvodex.function.realname.popup.GetMethodChooser;
import com.prisalin.ralvodex.function.realname.activity.RealNameClientChooseActivity;
import com.prisalin.ralvodex.function.realname.db.dao.RealNameOrderDataDao;
import com.prisalin.ralvodex.function.realname.db.dao.RealNameSaveDao;
import com.prisalin.ralvodex.function.realname.db.model.RealNameOrderDataModel;
import com.prisalin.ralvodex.function.realname.db.model.RealNameSaveModel;
import com.prisalin.ralvodex.function.realname.net.UploadRealNameOrderDataTask;
import com.prisalin.ralvodex.function.receive.activity.IdCardRecogniConfirmActivity;
import com.prisalin.ralvodex.function.receive.activity.ReceiveScanNewActivity;
import com.prisalin.ralvodex.function.receive.db.InspectInteriorTempDao;
import com.prisalin.ralvodex.function.receive.db.InspectInteriorTempInfo;
import com.prisalin.ralvodex.function.receive.db.RealNameDao;
import com.prisalin.ralvodex.function.receive.db.ReceiveModel;
import com.prisalin.ralvodex.function.receive.db.ReceiveScanService;
import com.prisalin.ralvodex.function.sign.activity.PhotographForSignActivity;
import com.yunmai.cc.idcard.vo.IdCardInfo;

import cn.nornero.init.OpenApiInitializer;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields fall into three groups: views bound in initView, services and DAOs created in init, and
 * identity and order state. The click, result and event handlers write that state, and the print
 * flow reads it.
 */
@NBSInstrumented
public class SiteReceiveNewFragment extends BaseFragment {

    private UserInfo userInfo;
    private ReceiveScanService receiveScanService;
    /**
     * Scratch value for the choice popup's current text. Confirm and cancel reset it to empty, and
     * the print callback reuses it when orderTypeCode is still null.
     */
    private String selectedValue;
    /**
     * Numeric express type code, set when the express type popup is confirmed and passed to the
     * local order store after printing. clearForm does not reset it, so it carries over to the
     * next parcel.
     */
    private int expressTypeCode;
    /**
     * Order type code from the popup. Null means no order type was confirmed since the last
     * clearForm, and the print callback then derives the code from orderTypeEdit's text.
     */
    private String orderTypeCode;
    /**
     * Serial number generated by buildOrderEntity for the latest request, read back by the print
     * callback when it stores the order.
     */
    private String orderSerialNo;
    private OrderReceiveService orderReceiveService;
    /**
     * Text returned by OpenApiInitializer.initialEnv in init; it is appended to the failure toast
     * when the OCR camera is picked while pluginReady is false.
     */
    private String initResult;
    /**
     * Full ID number taken from OCR events, alipayInfo, postOfficeInfo or the client result.
     * fillRealNameFromChoice empties it, and then isIdCardInvalid and saveRealNameOrderData use
     * idCardRaw instead.
     */
    private String idCardNo;
    private TextView identifyNoView;
    private TextView identifyNameView;
    private String photoId;
    private String photoPath;
    private File compressedPhotoFile;
    /**
     * Base64 of the compressed inspection photo, written by the photo receiver and stored with the
     * mail number when highValueChecked is set.
     */
    private String photoBase64;
    private String deviceModel;
    private ImageView inspectImage;
    private RealNameDao realNameDao;
    private LinearLayout realNameIdentifyLayout;
    private LinearLayout picLayout;
    private TextView toastText;
    private ImageView chooseScanTypeIcon;
    private GetMethodChooser ocrPopupHelper;
    private PostOfficeInfo postOfficeInfo;
    private String cardName;
    private String cardNumber;
    private RealNameSaveDao realNameSaveDao;
    /**
     * ID value returned by the real-name choice screen (result code 300), used in place of
     * idCardNo whenever idCardNo is empty.
     */
    private String idCardRaw;
    private String realName;
    private String encryptIdCard;
    private String birthday;
    private InspectInteriorTempDao inspectTempDao;
    private AlipayInfo alipayInfo;
    private TextView nfcView;
    /**
     * Source label from the client result (code 400); saveRealNameInfo falls back to "ocr" when it
     * is empty.
     */
    private String cardFrom;
    private EditText freightEdit;
    private AddressDatabase areaCodeDb;
    private RealNameOrderDataDao realNameOrderDao;
    private UploadRealNameOrderDataTask uploadTask;
    /**
     * Card address from an mPostOfficeInfo event or from saveRealNameInfo, copied into the
     * real-name order record.
     */
    private String cardAddress;
    /**
     * Check method code written into each real-name order record. Results 300 and 400 and
     * saveRealNameInfo overwrite it, and nothing resets it between parcels.
     */
    private String checkMethod = "01";
    /**
     * One click handler for every view wired in initView, dispatched by view id. Each early return
     * calls onClickEventExit itself, so every onClickEventEnter is matched by exactly one exit.
     */
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            switch (v.getId()) {
                case R.id.ll_toast:
                    openPrinterList();
                    break;
                case R.id.tv_print_waybill:
                    // This first check uses the cached flag last set by onVisible, onResume or the
                    // printer list result; the flag is re-read later, just before sending.
                    if (!printerConnected) {
                        ToastUtils.showToastSafe("请先连接蓝牙！");
                        NBSEventTraceEngine.onClickEventExit();
                        return;
                    }
                    // When checkRingScanner reports that the connected Bluetooth device is a ring
                    // scanner, that device is not accepted for printing and the tap stops here.
                    if (BluetoothManager.getInstance().getConnectedDevice() != null &&
                            BluetoothManager.getInstance().checkRingScanner()) {
                        ToastUtils.showToastSafe("请连接蓝牙打印设备");
                        NBSEventTraceEngine.onClickEventExit();
                        return;
                    }
                    // senderInfo is read from the sender address view and receiverInfo from the
                    // receiver name view. A sender without an address or a receiver without a name
                    // therefore blocks printing.
                    String senderInfo = senderAddressView.getText().toString();
                    String receiverInfo = receiverNameView.getText().toString();
                    if (StringUtils2.isEmpty(senderInfo)) {
                        ToastUtils.showToastSafe("寄件人信息不能为空");
                        NBSEventTraceEngine.onClickEventExit();
                        return;
                    }
                    if (StringUtils2.isEmpty(receiverInfo)) {
                        ToastUtils.showToastSafe("收件人信息不能为空");
                        NBSEventTraceEngine.onClickEventExit();
                        return;
                    }
                    // The sender name must equal the real-name name exactly. fillSenderInfo and
                    // the identity fills copy the real name into the sender name view to satisfy
                    // this.
                    if (!TextUtils.equals(senderNameView.getText().toString(),
                            identifyNameView.getText().toString())) {
                        ToastUtils.showToastSafe("实名信息与寄件人信息不符");
                        NBSEventTraceEngine.onClickEventExit();
                        return;
                    }
                    // validateInputs shows its own toast for each failure except an unparseable
                    // weight, so no message is added here when it returns false.
                    if (validateInputs(weightEdit, expressTypeEdit, orderTypeEdit, goodsEdit, inspectImage)) {
                        if (StringUtils2.isEmpty(identifyNoView.getText().toString().trim())
                                || StringUtils2.isEmpty(identifyNameView.getText().toString().trim())) {
                            ToastUtils.showToastSafe("请填写完整实名信息");
                            hideDialog();
                            NBSEventTraceEngine.onClickEventExit();
                            return;
                        }
                        // isIdCardInvalid checks the encoded form of idCardNo, or idCardRaw when
                        // idCardNo is empty.
                        if (isIdCardInvalid()) {
                            ToastUtils.showToastSafe("身份证信息有误，请重新实名认证");
                            NBSEventTraceEngine.onClickEventExit();
                            return;
                        }
                        // isFastDoubleClick gets a 5000 ms window keyed on this button; when it
                        // reports a repeat tap, no order request is sent and a wait message is
                        // shown instead.
                        if (!CommonUtils2.isFastDoubleClick(5000, "tv_print_waybill")) {
                            // Printer state is read again just before sending. If the printer
                            // dropped since the last refresh, nothing is sent and no toast
                            // appears.
                            refreshPrinterState();
                            if (printerConnected) {
                                // The isLoad flag is "1" only when postOfficeInfo was set by an
                                // mPostOfficeInfo event, and "0" otherwise.
                                if (CommonUtils2.notNull(postOfficeInfo)) {
                                    requestPrintOrder("1");
                                } else {
                                    requestPrintOrder("0");
                                }
                            }
                        } else {
                            ToastUtils.showToastSafe("小哥，您点击过快了，请5秒后再试！");
                            NBSEventTraceEngine.onClickEventExit();
                            return;
                        }
                    }
                    break;
                case R.id.et_order_type:
                    // Both type pickers share showChoicePopup. Its title string decides whether
                    // confirming writes orderTypeCode or expressTypeCode.
                    ArrayList<String> orderTypeList = OrderType.getSiteReceiveDesList();
                    showChoicePopup(orderTypeList, orderTypeEdit, "订单类型");
                    break;
                case R.id.et_express_type:
                    ArrayList<String> expressTypeList = ObjectType.getDesList();
                    showChoicePopup(expressTypeList, expressTypeEdit, "快件类型");
                    break;
                case R.id.ll_sender_all:
                    // Both address rows need a connected printer and a filled ID number before the
                    // chooser opens. Results come back through onActivityResult with request code
                    // 16 for the sender and 15 for the receiver.
                    SharedPrefs.getInstance().setBooleanValue("is_show_contacts",true);
                    refreshPrinterState();
                    if (printerConnected) {
                        if (!StringUtils2.isEmpty(identifyNoView.getText().toString().trim())) {
                            chooseSenderAddress();
                        } else {
                            ToastUtils.showToastSafe("请先填写实名信息！");
                        }
                    } else {
                        ToastUtils.showToastSafe("请先连接蓝牙！");
                    }
                    break;
                case R.id.ll_receiver_all:
                    SharedPrefs.getInstance().setBooleanValue("is_show_contacts",true);
                    refreshPrinterState();
                    if (printerConnected) {
                        if (!StringUtils2.isEmpty(identifyNoView.getText().toString().trim())) {
                            chooseReceiverAddress();
                        } else {
                            ToastUtils.showToastSafe("请先填写实名信息！");
                        }
                    } else {
                        ToastUtils.showToastSafe("请先连接蓝牙！");
                    }
                    break;
                case R.id.iv_inspection_Internal_parts:
                    startPhotograph();
                    break;
                case R.id.iv_choose_scan_type:
                    // The listener is set again on every tap, replacing the previous one. Each
                    // option dismisses the popup after starting its screen.
                    ocrPopupHelper.showPopWindow(activity, chooseScanTypeIcon);
                    ocrPopupHelper.setOnOcrCameraClickLister(new GetMethodChooser.PopupClickListener() {
                        @Override
                        public void openOcrCamera(View view, PopupWindow popupWindow) {
                            // The OCR camera needs pluginReady from init. The host's camera
                            // surface is closed before the camera screen starts with request code
                            // 110.
                            if (pluginReady) {
                                receiveScanActivity.closeSurface();
                                if (CommonUtils2.isCameraCanUse()) {
                                    startActivityForResult(new Intent(activity, PostCameraActivity.class), 110);
                                } else {
                                    ToastUtils.showToastSafe("没有相机摄像头权限,请再设置里面手动打开");
                                }
                            } else {
                                ToastUtils.showToastSafe("插件初始化失败:" + initResult);
                            }
                            popupWindow.dismiss();
                        }

                        @Override
                        public void openCamera(View view, PopupWindow popupWindow) {
                            // Started with startActivity, so this launch never reaches
                            // onActivityResult.
                            startActivity(new Intent(activity, IdCardRecogniActivity.class));
                            popupWindow.dismiss();
                        }

                        @Override
                        public void getQr(View view, PopupWindow popupWindow) {
                            // The QR scan and the saved-client choice both use request code 111.
                            // onActivityResult branches on result code only, so the two are told
                            // apart by the result codes they return (201 and 300).
                            Intent intent = new Intent(activity, ScanForHomeActivity.class);
                            intent.putExtra("isShow", "0");
                            startActivityForResult(intent, 111);
                            popupWindow.dismiss();
                        }

                        @Override
                        public void chooseRealNameClientInfo(View view, PopupWindow popupWindow) {
                            startActivityForResult(new Intent(activity, RealNameClientChooseActivity.class), 111);
                            popupWindow.dismiss();
                        }
                    });
                    break;
                // The ID number and name views are display-only; a tap explains that they can only
                // be filled by scanning.
                case R.id.et_identify_no:
                    ToastUtils.showToastSafe("目前不允许手输身份证号和姓名,请点击右方拍照按钮进行身份证扫描");
                    break;
                case R.id.et_identify_name:
                    ToastUtils.showToastSafe("目前不允许手输身份证号和姓名,请点击右方拍照按钮进行身份证扫描");
                    break;

                case R.id.tv_nfc:
                    // NFC reading uses request code 112. initView hides the NFC row on devices
                    // other than M7 and I6200S.
                    startActivityForResult(new Intent(activity, NFCActivity.class), 112);
                    break;
                default:
                    break;
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    };
    private TextView senderHint;
    private TextView receiverHint;
    private LinearLayout senderInfoLayout;
    private TextView senderNameView;
    private TextView senderPhoneView;
    private TextView senderAddressView;
    private TextView senderDetailView;
    private TextView receiverPhoneView;
    private LinearLayout receiverInfoLayout;
    private TextView receiverNameView;
    private TextView receiverAddressView;
    private TextView receiverDetailView;
    /**
     * Passed to ToastUtils.showToastSafe when the decimal-trimming step in a numeric watcher
     * throws.
     */
    public final int defaultMode = 0;
    /**
     * 封装的请求帮助类
     */
    private final HttpTask2<OrderSpotorderReq, OrderSpotorderRes> orderSpotRequestHelper =
            new HttpTask2<OrderSpotorderReq, OrderSpotorderRes>(getActivity()) {
        // The library spinner is off because requestPrintOrder shows its own "打印中" dialog, and
        // every exit path of the callbacks below closes it.
        @Override
        public boolean isShowLoading() {
            return false;
        }

        // Handles a reply that reached the server. Printing happens only when the body's result is
        // "true" and data is non-empty. The first data entry is used, and its mail number must
        // match the mailno inside pdf_info before anything is printed or stored.
        @Override
        public void onTrueMsg(OrderSpotorderReq request, OrderSpotorderRes response) {

            if (CommonUtils2.notNull(response.getBody()) && !ListUtils2.isEmpty(response.getBody().getData()) &&
                    ("true").equals(response.getBody().getResult())) {
                OrderSpotorderRes.DataEntity dataEntity = response.getBody().getData().get(0);
                LogUtils2.d("zhangsan>>>>" + response.getBody().getData());
                LogUtils2.i("getMailNoPrintInfoTask0", dataEntity.getOrder_serial_no() + " " + dataEntity.getOrder_code() + " "
                        + dataEntity.getOrder_id() + " " + dataEntity.getResult());
                if (CommonUtils2.notNull(dataEntity)) {
                    if (StringUtils2.isEmpty(dataEntity.getMail_no())) {
                        ToastUtils.showToastSafe(UiMessages.noWaybillNo + " " + dataEntity.getMsg());
                    } else if (StringUtils2.isEmpty(dataEntity.getPdf_info())) {
                        ToastUtils.showToastSafe(UiMessages.noEWaybillInfo);
                    } else {
                        JSONArray jsonTidy = null;
                        JSONObject jsonObj = null;

                        try {
                            // Newlines are removed before parsing. pdf_info is read as an array
                            // whose first element is itself an array holding the waybill object,
                            // so "[[{...}]]" yields that object. A missing index or key throws
                            // JSONException, which is handled below.
                            jsonTidy = NBSJSONArrayInstrumentation.init(dataEntity.getPdf_info().replaceAll("\n", ""));
                            LogUtils2.i("dddddddd......", dataEntity.getPdf_info());
                            jsonObj = (JSONObject) ((JSONArray) jsonTidy.get(0)).get(0);
                            String mailno = jsonObj.getString("mailno");
                            if (StringUtils2.isEmpty(mailno)) {
                                ToastUtils.showToastSafe(UiMessages.eWaybillNoWaybillNo);
                                hideDialog();
                                return;
                            }
                            // When the number in the response and the number inside the print data
                            // differ, the flow stops before printing. A label therefore never
                            // carries a number other than the one returned for this order.
                            if (!StringUtils2.equals(dataEntity.getMail_no(), mailno)) {
                                ToastUtils.showToastSafe(UiMessages.waybillNoMismatch);
                                hideDialog();
                                return;
                            }
                            // Records "siteReceive" under the "singleComplement" key in
                            // SharedPrefs before printing.
                            SharedPrefs.getInstance().setValue("singleComplement", "siteReceive");
                            WaybillPrinter waybillPrinter = new WaybillPrinter();
                            String articleType = goodsEdit.getText().toString().trim();
                            String freight = freightEdit.getText().toString().trim();
                            // The print model combines the waybill object with the trimmed item
                            // name and freight from the form. This class name is passed as the
                            // source tag.
                            OrderPrintInfo orderPrintInfo = waybillPrinter.getPrintModel(jsonObj, articleType, "SiteReceiveNewFragment", null, freight);
                            // When printing fails, nothing is stored, no status is reported and
                            // the form keeps its values, so the user can tap print again.
                            boolean printSuccess = printOrder(orderPrintInfo);
                            if (!printSuccess) {
                                ToastUtils.showToastSafe(UiMessages.printFailed);
                                hideDialog();
                                return;
                            }
                            String orderTime = DateUtils.getCurrentDate(DateUtils.DEFAULT_FORMAT);
                            // orderTypeCode is null after clearForm or when no type was confirmed.
                            // The code is then looked up from the displayed text, for example the
                            // default "普通" set by clearForm.
                            if (orderTypeCode == null) {
                                selectedValue = orderTypeEdit.getText().toString().trim();
                                orderTypeCode = OrderType.getCode(selectedValue);
                            }

                            // The local record is built from a copy of the entity that was sent,
                            // plus the serial number, current time, type codes, the fixed "1" and
                            // the freight. Its boolean result decides whether the follow-up steps
                            // run.
                            boolean success = receiveScanService.AddSiteReceiveModelByOrder(copyOrderEntity(request.getData().getOrders().get(0)),
                                    dataEntity, orderSerialNo,
                                    orderTime, expressTypeCode,
                                    orderTypeCode == null ? "" : orderTypeCode, "1", freight);
                            if (success) {
                                // Print status is reported to the server only after the local
                                // store succeeds.
                                sendFeedBackPrintStatus(dataEntity.getOrder_id(), dataEntity.getMail_no());
                                // The confirm-freight screen opens only if the stored order can be
                                // read back by its id.
                                List<ReceiveModel> receiveOrders = orderReceiveService.queryReceiveByOrderId(dataEntity.getOrder_id());
                                if (receiveOrders.size() > 0) {

                                    openConfirmFreight(dataEntity.getMail_no(), receiveOrders.get(0), freight);
                                }
                                // saveRealNameInfo must come first because it sets checkMethod,
                                // which saveRealNameOrderData then writes into the record.
                                saveRealNameInfo();
                                saveRealNameOrderData(dataEntity.getOrder_id(), dataEntity.getMail_no());
                            }
                            // The form is reset last. saveRealNameOrderData reads weight, goods,
                            // types and highValueChecked, which clearForm and resetHighValueFlag
                            // overwrite.
                            hideDialog();
                            clearForm();
                            resetHighValueFlag();
                        } catch (JSONException e) {
                            LogUtils2.e(TAG, "json parse error", e);
                            ToastUtils.showToastSafe(UiMessages.eWaybillFetchError);
                        }
                    }
                } else {
                    ToastUtils.showToastSafe(UiMessages.noWaybillNo);
                }
            } else if (!CommonUtils2.notNull(response.getBody())) {
                ToastUtils.showToastDebug(UiMessages.requestDataFailed);
            } else {
                ToastUtils.showToastDebug(StringUtils2.isEmpty(response.getBody().getCode()) ? UiMessages.requestDataFailed : response.getBody().getCode());
                LogUtils2.i("getMailNoPrintInfoTask1", response.getBody().getCode() + " " + response.getBody().getResult() + " " + response.getBody().getRemark());

            }
            // Reached after every branch above that does not return early. The early returns
            // inside the try close the dialog themselves.
            hideDialog();

        }

        @Override
        public void onFalseMsg(OrderSpotorderReq request, OrderSpotorderRes response) {
            super.onFalseMsg(request, response);
            hideDialog();
            ToastUtils.showToastSafe(UiMessages.eWaybillFetchError);
            LogUtils2.i("getMailNoPrintInfoTask1", "接口失败");
        }

        @Override
        public void onErrorMsg(OrderSpotorderReq request) {
            super.onErrorMsg(request);
            hideDialog();
            ToastUtils.showToastSafe(UiMessages.eWaybillFetchError);
            LogUtils2.i("getMailNoPrintInfoTask1", "接口失败");
        }
    };
    private CustomerAddressInfo receiverCustomerInfo;
    private CustomerAddressInfo senderCustomerInfo;
    private EditText weightEdit;
    private EditText orderTypeEdit;
    private EditText expressTypeEdit;
    private EditText goodsEdit;
    private TextView selectedTypeText;
    private TextView printWaybillView;
    private Activity activity;
    private LinearLayout toastLayout;
    /**
     * Cached printer state used by the click handler. refreshPrinterState sets it, and the printer
     * list result sets it to true.
     */
    private boolean printerConnected = false;
    private ReceiveScanNewActivity receiveScanActivity;


    @Override
    public void init() {
        activity = getActivity();
        EventBus.getDefault().register(this);
        receiveScanActivity = (ReceiveScanNewActivity) activity;
        userInfo = CommonUtils2.getCurrentUser();
        deviceModel = Build.MODEL;
        // ReceiveScanService is built on the host's application context and stays null when the
        // host or that context is null.
        if (null != receiveScanActivity && null != receiveScanActivity.getApplicationContext()) {
            receiveScanService = new ReceiveScanService(receiveScanActivity.getApplicationContext());
        }
        orderReceiveService = new OrderReceiveService(activity);
        realNameDao = new RealNameDao();
        inspectTempDao = new InspectInteriorTempDao();
        // pluginReady becomes true only when initialEnv returns an empty string. Any other text is
        // kept in initResult for the failure toast.
        initResult = OpenApiInitializer.initialEnv(activity);
        if (initResult.equals("")) {
            pluginReady = true;
        }
        ocrPopupHelper = new GetMethodChooser();
        realNameSaveDao = new RealNameSaveDao();
        areaCodeDb = AddressDatabase.getInstance(activity);
        realNameOrderDao = new RealNameOrderDataDao();
        uploadTask = new UploadRealNameOrderDataTask();
    }

    @Override
    protected View setContentView() {
        return ToastUtils.inflate(getActivity(), R.layout.fragment_site_receive);
    }

    @Override
    protected void initView(View rootView) {
        // Binds views, caps text lengths and wires the shared click listener, then fills the form
        // from scan, post-office or alipayInfo data the host already holds. Names are capped at 10
        // and detail addresses at 35 characters by MaxLengthWatcher; the item name is capped at 10
        // by a LengthFilter.
        LinearLayout senderLayout = (LinearLayout) rootView.findViewById(R.id.ll_sender_all);
        senderHint = (TextView) rootView.findViewById(R.id.tv_input_sender);
        senderInfoLayout = (LinearLayout) rootView.findViewById(R.id.ll_sender_info);
        senderNameView = (TextView) rootView.findViewById(R.id.tv_sender_name);
        senderNameView.addTextChangedListener(new MaxLengthWatcher(senderNameView, 10));
        senderAddressView = (TextView) rootView.findViewById(R.id.tv_sender_address);
        senderDetailView = (TextView) rootView.findViewById(R.id.tv_sender_detail_address);
        senderPhoneView = (TextView) rootView.findViewById(R.id.tv_sender_phone);
        receiverPhoneView = (TextView) rootView.findViewById(R.id.tv_receiver_phone);
        LinearLayout receiverLayout = (LinearLayout) rootView.findViewById(R.id.ll_receiver_all);
        receiverHint = (TextView) rootView.findViewById(R.id.tv_input_receiver);
        receiverInfoLayout = (LinearLayout) rootView.findViewById(R.id.ll_receiver_info);
        receiverNameView = (TextView) rootView.findViewById(R.id.tv_receiver_name);
        receiverNameView.addTextChangedListener(new MaxLengthWatcher(receiverNameView, 10));
        receiverAddressView = (TextView) rootView.findViewById(R.id.tv_receiver_address);
        receiverDetailView = (TextView) rootView.findViewById(R.id.tv_receiver_detail_address);

        weightEdit = (EditText) rootView.findViewById(R.id.et_weight);
        expressTypeEdit = (EditText) rootView.findViewById(R.id.et_express_type);
        orderTypeEdit = (EditText) rootView.findViewById(R.id.et_order_type);
        goodsEdit = (EditText) rootView.findViewById(R.id.et_order_goods);
        freightEdit = (EditText) rootView.findViewById(R.id.et_freight);
        InputFilter[] filters = new InputFilter[1];
        filters[0] = new InputFilter.LengthFilter(10);
        goodsEdit.setFilters(filters);

        printWaybillView = (TextView) rootView.findViewById(R.id.tv_print_waybill);
        toastLayout = (LinearLayout) rootView.findViewById(R.id.ll_toast);
        chooseScanTypeIcon = (ImageView) rootView.findViewById(R.id.iv_choose_scan_type);
        identifyNoView = (TextView) rootView.findViewById(R.id.et_identify_no);

        identifyNameView = (TextView) rootView.findViewById(R.id.et_identify_name);
        inspectImage = (ImageView) rootView.findViewById(R.id.iv_inter_check);
        toastText = (TextView) rootView.findViewById(R.id.tv_toast);
        LinearLayout viewLayout = (LinearLayout) rootView.findViewById(R.id.iv_inspection_Internal_parts);
        realNameIdentifyLayout = (LinearLayout) rootView.findViewById(R.id.ll_real_name_identify);
        LinearLayout nfcLayout = (LinearLayout) rootView.findViewById(R.id.ll_nfc);
        nfcView = (TextView) rootView.findViewById(R.id.tv_nfc);
        picLayout = (LinearLayout) rootView.findViewById(R.id.ll_pic);
        toastText.setText(getResources().getString(R.string.hint_connect_bluetooth));

        senderDetailView.addTextChangedListener(new MaxLengthWatcher(senderDetailView, 35));
        receiverDetailView.addTextChangedListener(new MaxLengthWatcher(receiverDetailView, 35));

        chooseScanTypeIcon.setOnClickListener(clickListener);
        identifyNoView.setOnClickListener(clickListener);
        identifyNameView.setOnClickListener(clickListener);
        toastLayout.setOnClickListener(clickListener);
        expressTypeEdit.setOnClickListener(clickListener);
        orderTypeEdit.setOnClickListener(clickListener);
        printWaybillView.setOnClickListener(clickListener);
        viewLayout.setOnClickListener(clickListener);
        senderLayout.setOnClickListener(clickListener);
        receiverLayout.setOnClickListener(clickListener);
        nfcView.setOnClickListener(clickListener);
        // These fills run in order, and each can overwrite sender fields set by the one before it.
        // setAlipayCotent also clears both address blocks when alipayInfo is present.
        setScanContent();
        setScanRealContent();
        setAlipayCotent();
        if (CommonUtils2.notNull(alipayInfo)) {
            fillAlipayInfo(alipayInfo);
        }
        // NFC reading is offered only on M7 and I6200S devices.
        if (DeviceType.getType() != DeviceType.M7 && DeviceType.getType() != DeviceType.I6200S) {
            nfcLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onVisible() {
        // The printer banner and flag are refreshed each time the fragment becomes visible. The
        // toastLayout check skips this until initView has bound the views.
        super.onVisible();
        if (null != toastLayout) {
            refreshPrinterState();
        }
    }

    @Override
    protected void onInVisible() {
        super.onInVisible();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Same refresh on resume, which covers returning from the printer list or the camera.
        if (null != toastLayout) {
            refreshPrinterState();
        }
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initCreated(Bundle savedInstanceState) {
        if (null != toastLayout) {

            if (receiveScanActivity.equals(SiteReceiveNewFragment.class)) {
                refreshPrinterState();
            }
        }
        // Watchers are attached here, after initView has bound the edit fields.
        addInputWatchers();
    }

    /**
     * 定义TextWatcher来实时检查输入的内容是否合法
     */
    private void addInputWatchers() {
        // Weight is capped at 60 with at most two decimals. Each delete re-fires the watcher until
        // the text is valid; typing "65" deletes the "5" and leaves "6", and "1.234" becomes
        // "1.23".
        weightEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                try {
                    if (60d < Double.valueOf(str)) {
                        s.delete(str.length() - 1, str.length());
                    }
                } catch (NumberFormatException nfe) {
                    return;
                }
                String strNew = s.toString();
                int dot = strNew.indexOf(".");
                if (dot >= 0) {
                    try {

                        // Counts the characters after the dot: in "2.345" the dot is at 1 and the
                        // length is 5, so 5 - 1 - 1 = 3 is more than 2 and the last digit is
                        // removed.
                        if (2 < strNew.length() - dot - 1) {
                            s.delete(strNew.length() - 1, strNew.length());
                        }
                    } catch (Exception e) {
                        ToastUtils.showToastSafe(defaultMode);
                        e.printStackTrace();
                    }
                }
            }
        });
        // Same rules as the weight watcher but capped at 500; typing "5001" deletes the "1" and
        // leaves "500".
        freightEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                try {
                    if (500d < Double.valueOf(str)) {
                        s.delete(str.length() - 1, str.length());
                    }
                } catch (NumberFormatException nfe) {
                    return;
                }
                String strNew = s.toString();
                int dot = strNew.indexOf(".");
                if (dot >= 0) {
                    try {

                        if (2 < strNew.length() - dot - 1) {
                            s.delete(strNew.length() - 1, strNew.length());
                        }
                    } catch (Exception e) {
                        ToastUtils.showToastSafe(defaultMode);
                        e.printStackTrace();
                    }
                }
            }
        });
        goodsEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The print button is highlighted only while weight, order type and item name are
                // all filled. It turns grey again when the item name is cleared.
                if (!StringUtils2.isEmpty(weightEdit.getText().toString()) &&
                        !StringUtils2.isEmpty(orderTypeEdit.getText().toString()) &&
                        !StringUtils2.isEmpty(goodsEdit.getText().toString())) {
                    printWaybillView.setSelected(true);
                    if (null != receiveScanActivity && null != receiveScanActivity.getApplicationContext()) {
                        int yel = receiveScanActivity.getApplicationContext().getResources().getColor(R.color.prisalin_text_new);
                        printWaybillView.setTextColor(yel);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if ("".equals(s.toString())) {
                    printWaybillView.setSelected(false);
                    int gray = ContextCompat.getColor(receiveScanActivity, R.color.prisalin_text_gray);
                    printWaybillView.setTextColor(gray);
                }
            }
        });


    }

    /**
     * 刷新打印机链接状态
     */
    private void refreshPrinterState() {
        // updateConnectionText takes a disable flag, so an enabled printer passes false and the
        // banner shows the connected device name.
        boolean bOpen = PrinterManager.getInstance().checkPrinterEnable();
        if (bOpen) {
            updateConnectionText(false);
            printerConnected = true;
        } else {
            updateConnectionText(true);
            printerConnected = false;
        }
    }

    /**
     * True only when initialEnv returned an empty result in init; gates the OCR camera option.
     */
    private boolean pluginReady = false;
    /**
     * Set to true by an inputType event whose content is "scan".
     */
    private boolean scanInput = false;

    /**
     * Returns true when there is no usable ID value. idCardNo is encoded when present, otherwise
     * idCardRaw is used. If encoding throws, the initial empty string is what CommonUtils2.notNull
     * checks.
     */
    private boolean isIdCardInvalid() {
        String tmpIdCard = "";
        if (!StringUtils2.isEmpty(idCardNo)) {
            try {
                tmpIdCard = StringUtils2.encodeIdCard(idCardNo);
            } catch (Exception ex) {
                ex.printStackTrace();
                LogUtils2.e("real_name", "加密错误");
            }
        } else {
            tmpIdCard = idCardRaw;
        }
        return !CommonUtils2.notNull(tmpIdCard);
    }

    private void openPrinterList() {
        // Uses request code 17; onActivityResult treats the result as a connected printer only
        // when the result code is also 17.
        startActivityForResult(new Intent(activity, PrinterListActivity.class), 17);
    }

    private OrderSpotorderReq.OrdersEntity buildOrderEntity() {
        // Builds the single order sent by requestPrintOrder from the current form. It also
        // overwrites orderSerialNo, which the success callback uses when storing the order.
        OrderSpotorderReq.OrdersEntity entity = new OrderSpotorderReq.OrdersEntity();
        orderSerialNo = generateOrderSerialNo();
        entity.setOrder_serial_no(orderSerialNo);
        entity.setKhddh(orderSerialNo);
        // The employee id goes into nbckh, and the new serial fills both order_serial_no and
        // khddh.
        entity.setNbckh(userInfo.getEmpid());
        // Type codes are looked up from the displayed texts, so the fields must hold texts known
        // to OrderType and ObjectType.
        entity.setOrder_type(OrderType
                .getType(orderTypeEdit.getText().toString().trim())
                .getCode());
        entity.setServer_type("");
        entity.setSender(buildSender());
        entity.setReceiver(buildReceiver());
        entity.setWeight(weightEdit.getText().toString().trim());
        entity.setSpecial(ObjectType.getType(expressTypeEdit.getText().toString().trim()).getCode());
        // The item name is sent both as cus_area1 and as the only item entry, and the freight text
        // is sent as the order value.
        entity.setCus_area1(goodsEdit.getText().toString());
        entity.setValue(freightEdit.getText().toString());
        List<ItemsEntity> items = new ArrayList<>();
        items.add(new ItemsEntity(goodsEdit.getText().toString()));
        entity.setItems(items);
        return entity;
    }

    private SenderEntity buildSender() {
        // The third field joins the region text and the detail with a comma, so "A B C" and "Room
        // 5" give "A B C,Room 5".
        return new SenderEntity(
                senderNameView.getText().toString(),
                senderAddressView.getText().toString(),
                senderAddressView.getText().toString() + "," + senderDetailView.getText().toString(),
                senderPhoneView.getText().toString());
    }

    private ReceiverEntity buildReceiver() {
        // Same layout as buildSender, built from the receiver views.
        return new ReceiverEntity(
                receiverNameView.getText().toString(),
                receiverAddressView.getText().toString(),
                receiverAddressView.getText().toString() + "," + receiverDetailView.getText().toString(),
                receiverPhoneView.getText().toString());
    }

    private String generateOrderSerialNo() {
        // Concatenates company, employee id, millisecond time and randomDigitSum. Company "C",
        // employee "E9", time T and a sum of 37 give "CE9" + T + "37".
        return userInfo.getCompany() + userInfo.getEmpid() + System.currentTimeMillis() + randomDigitSum();
    }

    private int randomDigitSum() {
        // Adds nine random digits, each from 0 to 9, so the result ranges from 0 to 81 and is one
        // or two characters long.
        int digitCount = 9;
        int sum = 0;
        for (int i = 0; i < digitCount; ++i) {
            sum += Math.floor(Math.random() * 10);
        }
        return sum;
    }

    private void requestPrintOrder(String isLoad) {
        // Opens the progress dialog that the orderSpotRequestHelper callbacks close. It then posts
        // a request holding one order, the user's company and employee id, and the isLoad flag
        // under code "C180".
        showDialog("打印中");
        List<OrderSpotorderReq.OrdersEntity> orders = new ArrayList<>();
        OrderSpotorderReq.OrdersEntity ordersEntity = buildOrderEntity();
        orders.add(ordersEntity);
        OrderSpotorderReq spotorderReq = new OrderSpotorderReq();
        spotorderReq.setData(new OrderSpotorderReq.OrderSpotorderRequest(userInfo.getCompany(), userInfo.getEmpid(), isLoad, orders));
        orderSpotRequestHelper.sendPostStringAsyncRequest("C180", spotorderReq, true);
        LogUtils2.i("getMailNoPrintInfoTask", "获取现场下单打印信息");
    }

    private void saveRealNameOrderData(String order_serial_no, String mailnoNo) {
        // Builds the real-name order record for a printed parcel, saves it and starts its upload.
        // The caller passes the order id as the first argument, and it is stored as serial_no.
        String birthdataStr = "";
        if (!StringUtils2.isEmpty(idCardNo)) {
            // Characters 7 to 14 of an 18-digit ID form the birth date, so "123456199001017890"
            // gives "19900101". Without idCardNo, the birthday from the real-name choice result is
            // used.
            birthdataStr = idCardNo.substring(6, 14);
        } else {
            birthdataStr = birthday;
        }

        RealNameOrderDataModel realNameOrderData = new RealNameOrderDataModel();
        realNameOrderData.setLoginAccount(CommonUtils2.getCurrentUser().getMobile());
        realNameOrderData.setSerial_no(order_serial_no);
        realNameOrderData.setMailno(mailnoNo);
        realNameOrderData.setGoods_name(goodsEdit.getText().toString().trim());
        realNameOrderData.setGoods_num(weightEdit.getText().toString().trim());
        String prodType = ObjectType.getCode(expressTypeEdit.getText().toString().trim());
        // When the express type text has no code, the product type falls back to "物品".
        realNameOrderData.setProd_type(StringUtils2.equals("", prodType) ? "物品" : prodType);
        try {
            // The encoded number is stored when one is available. If encoding throws, the ID is
            // left empty rather than storing the plain number.
            if (!StringUtils2.isEmpty(idCardNo)) {
                realNameOrderData.setId_card(StringUtils2.encodeIdCard(idCardNo));
            } else {
                realNameOrderData.setId_card(idCardRaw);
            }
        } catch (Exception ex) {
            if (!StringUtils2.isEmpty(idCardNo)) {
                realNameOrderData.setId_card("");
            } else {
                realNameOrderData.setId_card(idCardRaw);
            }
        }
        realNameOrderData.setName(identifyNameView.getText().toString().trim());
        realNameOrderData.setSex("未定");
        realNameOrderData.setBirthday(birthdataStr);
        realNameOrderData.setCard_address(cardAddress);

        // getCode maps the space-separated region text to an array whose first three entries fill
        // province, city and county.
        String[] senderArea = areaCodeDb.getCode(senderAddressView.getText().toString());
        realNameOrderData.setSender_province(senderArea[0]);
        realNameOrderData.setSender_city(senderArea[1]);
        realNameOrderData.setSender_country(senderArea[2]);
        realNameOrderData.setSender_address(senderDetailView.getText().toString());
        String senderPhone = senderPhoneView.getText().toString();
        // A number starting with "1" is stored as mobile and anything else as phone: "13800000000"
        // goes to mobile, "010-1234567" to phone. An empty number goes to phone.
        if (!StringUtils2.isEmpty(senderPhone) && ("1").equals(senderPhone.substring(0, 1))) {
            realNameOrderData.setSender_mobile(senderPhone);
            realNameOrderData.setSender_phone("");
        } else {
            realNameOrderData.setSender_mobile("");
            realNameOrderData.setSender_phone(senderPhone);
        }
        realNameOrderData.setSender_company("");
        realNameOrderData.setSender_postcode("");

        realNameOrderData.setReceiver_name(receiverNameView.getText().toString());

        String[] receiverArea = areaCodeDb.getCode(receiverAddressView.getText().toString());
        realNameOrderData.setReceiver_province(receiverArea[0]);
        realNameOrderData.setReceiver_city(receiverArea[1]);
        realNameOrderData.setReceiver_country(receiverArea[2]);
        realNameOrderData.setReceiver_address(receiverDetailView.getText().toString());

        // 收件人来自扫描时没有选择的地址信息，取界面上的电话
        String receiverPhoneStr = receiverCustomerInfo != null
                ? receiverCustomerInfo.phone : receiverPhoneView.getText().toString();
        if (!StringUtil.isEmpty(receiverPhoneStr) && ("1").equals(receiverPhoneStr.substring(0, 1))) {
            realNameOrderData.setReceiver_phone("");
            realNameOrderData.setReceiver_mobile(receiverPhoneStr);
        } else {
            realNameOrderData.setReceiver_phone(receiverPhoneStr);
            realNameOrderData.setReceiver_mobile("");
        }

        realNameOrderData.setReceiver_company("");
        realNameOrderData.setReceiver_postcode("");
        realNameOrderData.setScan_type("site_receive");
        realNameOrderData.setOperate_time(DateUtils.getStringByFormat(System.currentTimeMillis(), "yyyyMMddHHmmss"));
        realNameOrderData.setCheck_method(checkMethod);
        // Weight was validated as a number in (0, 60] before the request was sent, so this parse
        // follows that check.
        realNameOrderData.setWeight(Double.valueOf(weightEdit.getText().toString().trim()));
        // 0 未上传
        realNameOrderData.setIsUploaded(0);
        // The model is passed through cutRealNameModel, then saved locally with isUploaded 0, then
        // handed to the upload task.
        realNameOrderDao.cutRealNameModel(realNameOrderData);
        realNameOrderDao.saveRealNameData(realNameOrderData);

        uploadTask.uploadData(realNameOrderData);
        // For high-value parcels, the inspection photo's base64 is stored with the mail number and
        // current time; the result shows only as a debug toast.
        if (highValueChecked) {
            if (inspectTempDao.addInspectInteriorTempInfo(new InspectInteriorTempInfo(photoBase64, 0, mailnoNo, DateUtils.getCurrentDate(DateUtils.DEFAULT_FORMAT)))) {
                ToastUtils.showToastDebug("插入成功");
            } else {
                ToastUtils.showToastDebug("插入失败");
            }
        }

    }

    private void clearForm() {
        // Resets weight to "1", express type to "其他类型" and order type to "普通", and clears the item
        // name. Identity, addresses, freight and expressTypeCode are kept for the next parcel.
        weightEdit.setText("1");
        expressTypeEdit.setText("其他类型");
        orderTypeEdit.setText("普通");
        goodsEdit.setText("");
        orderTypeCode = null;
    }

    private void resetHighValueFlag() {
        // Clears the photo path, and the inspection image and flag only if a photo had been taken,
        // so the next high-value order needs a new photo.
        photoPath = "";
        if (highValueChecked) {
            inspectImage.setImageResource(R.drawable.icon_uncomple);
            highValueChecked = false;
        }
    }

    private void sendFeedBackPrintStatus(String orderId, String mailNo) {
        LogUtils2.i("feedBackPrintStatus", orderId);
        // Without an order id, nothing is sent.
        if (StringUtils2.isEmpty(orderId)) return;
        DateUtils.getCurrentDate(DateUtils.DEFAULT_FORMAT);
        FeedBackPrintStatusReq.OrdersEntity orderEntity = new FeedBackPrintStatusReq.OrdersEntity();
        orderEntity.setOrder_id(orderId);
        List<FeedBackPrintStatusReq.OrdersEntity> orders = new ArrayList<>();
        orders.add(orderEntity);
        FeedBackPrintStatusReq feedBackPrintStatusReq = new FeedBackPrintStatusReq();
        feedBackPrintStatusReq.setData(new FeedBackPrintStatusReq.FeedBackPrintStatusRequest(orders));
        // Posts a request holding the single order id under code "C179"; the reply only affects
        // the log.
        feedBackRequestHelper.sendPostStringAsyncRequest("C179", feedBackPrintStatusReq, true);
    }

    /**
     * 封装的请求帮助类
     */
    private final HttpTask2<FeedBackPrintStatusReq, FeedBackPrintStatusRes> feedBackRequestHelper =
            new HttpTask2<FeedBackPrintStatusReq, FeedBackPrintStatusRes>(activity) {
                @Override
                public void onTrueMsg(FeedBackPrintStatusReq request, FeedBackPrintStatusRes response) {

                    FeedBackPrintStatusRes.FeedBackPrintStatusResponse body = response.getBody();
                    if (CommonUtils2.notNull(body)) {
                        if (("true").equals(body.getResult())) {
                            List<FeedBackPrintStatusRes.DataEntity> data = body.getData();
                            if (!ListUtils2.isEmpty(data)) {
                                if (("true").equals(data.get(0).getResult())) {
                                    LogUtils2.i("feedBackPrintStatus", "反馈打印状态成功");
                                } else {
                                    LogUtils2.i("feedBackPrintStatus", "反馈打印状失败0");
                                }
                            } else {
                                LogUtils2.i("feedBackPrintStatus", "返回结果为空");
                            }
                        } else {
                            LogUtils2.i("feedBackPrintStatus", "返回结果为空");

                        }

                    } else {
                        LogUtils2.i("feedBackPrintStatus", "接口错误");

                    }
                }

                @Override
                public void onFalseMsg(FeedBackPrintStatusReq request, FeedBackPrintStatusRes response) {
                    super.onFalseMsg(request, response);
                    // Shows the server message when a response exists, otherwise the network error
                    // text.
                    ToastUtils.showToastSafe(CommonUtils2.notNull(response) ? response.getMsg() : UiMessages.networkError);
                    LogUtils2.i("feedBackPrintStatus", "反馈打印状态失败1");
                }

                @Override
                public void onErrorMsg(FeedBackPrintStatusReq request) {
                    super.onErrorMsg(request);
                    //反馈打印的的状态错误
                    LogUtils2.i("feedBackPrintStatus", "反馈打印状态失败2");

                }
            };


    private OrderSpotorderReq.OrdersEntity copyOrderEntity(OrderSpotorderReq.OrdersEntity ordersEntity) {
        // Copies the order's fields one by one into a new entity; a null argument yields a new
        // entity with no fields set.
        OrderSpotorderReq.OrdersEntity copiedEntity = new OrderSpotorderReq.OrdersEntity();
        if (!CommonUtils2.notNull(ordersEntity)) {
            return copiedEntity;
        }
        copiedEntity.setCollection_value(ordersEntity.getCollection_value());
        copiedEntity.setCallback_id(ordersEntity.getCallback_id());
        copiedEntity.setCus_area1(ordersEntity.getCus_area1());
        copiedEntity.setCus_area2(ordersEntity.getCus_area2());
        copiedEntity.setItems(ordersEntity.getItems());
        copiedEntity.setValue(ordersEntity.getValue());
        copiedEntity.setKhddh(ordersEntity.getKhddh());
        copiedEntity.setNbckh(ordersEntity.getNbckh());
        copiedEntity.setOrder_serial_no(ordersEntity.getOrder_serial_no());
        copiedEntity.setOrder_type(ordersEntity.getOrder_type());
        copiedEntity.setServer_type(ordersEntity.getServer_type());
        copiedEntity.setReceiver(ordersEntity.getReceiver());
        copiedEntity.setRemark(ordersEntity.getRemark());
        copiedEntity.setSender(ordersEntity.getSender());
        copiedEntity.setSize(ordersEntity.getSize());
        copiedEntity.setSpecial(ordersEntity.getSpecial());
        copiedEntity.setWave_no(ordersEntity.getWave_no());
        copiedEntity.setWeight(ordersEntity.getWeight());
        return copiedEntity;
    }

    private boolean validateInputs(EditText weightEdit, EditText expressTypeEdit,
                                   EditText orderTypeEdit, EditText goodsEdit, ImageView pictureView) {
        if (weightEdit != null) {
            String weightVal = weightEdit.getText().toString().trim();
            if (StringUtils2.isEmpty(weightVal)) {
                ToastUtils.showToastSafe(UiMessages.weightEmpty);
                weightEdit.requestFocus();
                return false;
            }

            double weight;
            try {

                // An unparseable weight returns false without a toast.
                weight = Double.parseDouble(weightVal);
            } catch (NumberFormatException nfe) {
                return false;
            }

            // Weight must lie in (0, 60]: 0 and 60.5 fail, 60 passes.
            if (60d < weight || 0 > weight || 0 == weight) {
                ToastUtils.showToastSafe(UiMessages.weightInvalid);
                return false;
            }
        }
        if (expressTypeEdit != null) {
            String expressTypeVal = expressTypeEdit.getText().toString().trim();
            if (StringUtils2.isEmpty(expressTypeVal)) {
                ToastUtils.showToastSafe(UiMessages.expressTypeNotSelected);
                return false;
            }
        }
        if (orderTypeEdit != null) {
            String orderTypeVal = orderTypeEdit.getText().toString().trim();
            if (StringUtils2.isEmpty(orderTypeVal)) {
                ToastUtils.showToastSafe(UiMessages.orderTypeNotSelected);
                return false;
            }

            // The high-value order type needs an inspection photo, tracked by highValueChecked,
            // before printing.
            if (StringUtils2.equals(orderTypeVal, "高价值普通面单(金额>=1000元)") && !highValueChecked) {
                ToastUtils.showToastSafe(("高价值面单,请录入“验视内件”"));
                return false;
            }
        }
        if (goodsEdit != null) {
            String itemVal = goodsEdit.getText().toString().trim();
            if (StringUtils2.isEmpty(itemVal)) {
                ToastUtils.showToastSafe(UiMessages.itemNameEmpty);
                weightEdit.requestFocus();
                return false;
            }
            // The item name is rejected when hasEmoji reports an emoji for the "物品名称" field.
            if (InputTextHelper.hasEmoji("物品名称", itemVal)) {
                return false;
            }
        }
        return true;
    }

    private void chooseSenderAddress() {
        // Opens the address chooser in sender mode with request code 16, passing the last chosen
        // sender so the chooser can start from it.
        Intent intentChoose = new Intent(activity, ChooseCustomerAddressActivity.class);
        intentChoose.putExtra("extra_customer_type", "type_sender");
        if (senderCustomerInfo != null) {
            intentChoose.putExtra("extra_sender_customer_info", senderCustomerInfo);
        }
        startActivityForResult(intentChoose, 16);
    }

    private void chooseReceiverAddress() {
        // Receiver counterpart of chooseSenderAddress, using request code 15.
        Intent intentChoose = new Intent(activity,
                ChooseCustomerAddressActivity.class);
        intentChoose.putExtra("extra_customer_type", "type_receiver");
        if (receiverCustomerInfo != null) {
            intentChoose.putExtra("extra_receive_customer_info", receiverCustomerInfo);
        }
        startActivityForResult(intentChoose, 15);
    }

    private void fillSenderInfo() {
        // Shows the sender block. The name is copied from the real-name field rather than from the
        // chosen address, which keeps the print-time name check satisfied. ASCII and full-width
        // commas in the address become spaces, so "A,B，C" shows as "A B C".
        senderInfoLayout.setVisibility(View.VISIBLE);
        senderHint.setVisibility(View.INVISIBLE);
        if (senderCustomerInfo != null) {
            senderNameView.setText(identifyNameView.getText().toString().trim());
            senderAddressView.setText(senderCustomerInfo.address
                    .replace(",", " ").replace("，", " "));
            senderDetailView.setText(senderCustomerInfo.detailAddress);
            senderPhoneView.setText(senderCustomerInfo.phone);
        }
    }

    private void fillReceiverInfo() {
        // Shows the receiver block and fills it from the chosen receiver, with the same
        // comma-to-space replacement as fillSenderInfo.
        receiverInfoLayout.setVisibility(View.VISIBLE);
        receiverHint.setVisibility(View.INVISIBLE);
        if (receiverCustomerInfo != null) {
            receiverNameView.setText(receiverCustomerInfo.name);
            receiverAddressView.setText(receiverCustomerInfo.address
                    .replace(",", " ").replace("，", " "));
            receiverDetailView.setText(receiverCustomerInfo.detailAddress);
            receiverPhoneView.setText(receiverCustomerInfo.phone);
        }
    }

    private void updateConnectionText(boolean disable) {
        // Shows the device name only when not disabled and a device is connected; otherwise the
        // connect hint is restored.
        if (!disable && BluetoothManager.getInstance().getConnectedDevice() != null) {
            toastText.setText("已连接设备:" + BluetoothManager.getInstance().getConnectedDevice().getName());
        } else {
            // The isAdded check avoids calling getResources while the fragment is detached, which
            // would throw.
            if (isAdded())
                toastText.setText(getResources().getString(R.string.hint_connect_bluetooth));
        }
    }

    /**
     * 用已连接的打印机打印面单
     */
    private boolean printOrder(OrderPrintInfo mPrintModel) {
        // Returns false without printing when there is no model or no current printer; otherwise
        // the printer's own result is returned.
        if (null != mPrintModel && null != PrinterManager.getInstance().getPrinter()) {
            return PrinterManager.getInstance().getPrinter().printOrder(mPrintModel, "common");
        }
        return false;
    }


    private void showChoicePopup(final List<String> nameList, final EditText tv, String title) {
        // Shows a bottom popup listing the given names as selectable tags for the target field.
        // Confirming writes the chosen text into the field and sets orderTypeCode or
        // expressTypeCode depending on the title.
        View popupWindow_view = ToastUtils.inflate(getActivity(), R.layout.pop_window_choose_type);
        final PopupWindow popupWindow = new PopupWindow(popupWindow_view, LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        FlowLayout flowLayoutStayType = (FlowLayout) popupWindow_view .findViewById(R.id.flow_type);
        final TextView cancelText = (TextView) popupWindow_view .findViewById(R.id.tv_cancel);
        final TextView confirmText = (TextView) popupWindow_view.findViewById(R.id.tv_confirm);
        Button btnDelete = (Button) popupWindow_view.findViewById(R.id.btn_delete);
        final RelativeLayout rl_sel_type = (RelativeLayout) popupWindow_view
                .findViewById(R.id.rl_sel_type);
        final TextView tv_sel_type = (TextView) popupWindow_view.findViewById(R.id.tv_sel_type);
        final int leftRightPadding = ToastUtils.dip2px(activity, 10);
        flowLayoutStayType.setHorizontalSpacing(ToastUtils.dip2px(activity, 15));
        flowLayoutStayType.setVerticalSpacing(leftRightPadding);

        // When the field already has text, it is shown as the current choice. selectedTypeText
        // then points at the field itself, so the first tag tap clears the field's selected state
        // and color.
        String strStayType = tv.getText().toString().trim();
        if (StringUtils2.isEmpty(strStayType)) {
            rl_sel_type.setVisibility(View.GONE);
        } else {
            rl_sel_type.setVisibility(View.VISIBLE);
            tv_sel_type.setText(strStayType);
            //默认选中
            selectedTypeText = tv;
        }
        for (int i = 0; i < nameList.size(); i++) {
            final TextView textView = new TextView(activity);
            textView.setBackgroundResource(R.drawable.text_yellow_selector);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(leftRightPadding, leftRightPadding, leftRightPadding, leftRightPadding);
            textView.setText(nameList.get(i));
            // In the order type list, only "普通", entries containing "高价值普通面单" and "到付" get a click
            // listener; every other entry stays gray and cannot be chosen.
            if ("订单类型".equals(title)) {
                textView.setTextColor(getResources().getColor(R.color.prisalin_text_gray));
                if ("普通".equals(nameList.get(i)) || nameList.get(i).contains("高价值普通面单") || "到付".equals(nameList.get(i))) {
                    textView.setTextColor(getResources().getColor(R.color.prisalin_text_gray_dark));
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSEventTraceEngine.onClickEventEnter(v, this);
                            rl_sel_type.setVisibility(View.VISIBLE);
                            // The previously selected tag is reset before the new one is marked.
                            // selectedTypeText is a fragment field, so the highlight follows the
                            // last tap.
                            if (SiteReceiveNewFragment.this.selectedTypeText != null) {
                                SiteReceiveNewFragment.this.selectedTypeText.setSelected(false);
                                SiteReceiveNewFragment.this.selectedTypeText.setTextColor(getResources().
                                        getColor(R.color.prisalin_text_gray_dark));

                            }
                            textView.setSelected(true);
                            textView.setTextColor(getResources().getColor(R.color.prisalin_text_brownness));
                            tv_sel_type.setText(textView.getText().toString().trim());
                            SiteReceiveNewFragment.this.selectedTypeText = textView;
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    });
                }
            } else {
                textView.setTextColor(getResources().getColor(R.color.prisalin_text_gray_dark));
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        rl_sel_type.setVisibility(View.VISIBLE);
                        if (SiteReceiveNewFragment.this.selectedTypeText != null) {
                            SiteReceiveNewFragment.this.selectedTypeText.setSelected(false);
                            SiteReceiveNewFragment.this.selectedTypeText.setTextColor(getResources().getColor(R.color.prisalin_text_gray_dark));
                        }
                        textView.setSelected(true);
                        textView.setTextColor(getResources().getColor(R.color.prisalin_text_brownness));
                        tv_sel_type.setText(textView.getText().toString().trim());
                        SiteReceiveNewFragment.this.selectedTypeText = textView;
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
            }
            flowLayoutStayType.addView(textView);
        }
        // The confirm button turns active whenever the chosen text changes and grey again when it
        // is emptied.
        tv_sel_type.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                int red = ContextCompat.getColor(receiveScanActivity, R.color.prisalin_text_new);
                confirmText.setSelected(true);
                confirmText.setTextColor(red);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if ("".equals(s.toString())) {
                    confirmText.setSelected(false);
                    int gray = ContextCompat.getColor(receiveScanActivity, R.color.prisalin_text_gray);
                    confirmText.setTextColor(gray);
                }
            }
        });
        // Clears the current choice and resets the highlighted tag; confirm then refuses with
        // "<title>不能为空".
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                rl_sel_type.setVisibility(View.GONE);
                SiteReceiveNewFragment.this.selectedTypeText.setSelected(false);
                SiteReceiveNewFragment.this.selectedTypeText.setTextColor(getResources().getColor(R.color.prisalin_text_gray_dark));
                tv_sel_type.setText("");
                selectedValue = "";
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // An empty choice shows an error and keeps the popup open.
        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (CommonUtils2.notNull(popupWindow)) {
                    selectedValue = tv_sel_type.getText().toString().trim();
                    if (StringUtils2.isEmpty(selectedValue)) {
                        ToastUtils.showToastSafe(title + "不能为空");
                        NBSEventTraceEngine.onClickEventExit();
                        return;
                    }
                    rl_sel_type.setVisibility(View.VISIBLE);
                    // Only the express type title produces a numeric code; any other title is
                    // treated as an order type.
                    if (StringUtils2.equals(title, "快件类型")) {
                        expressTypeCode = Integer.parseInt(ObjectType.getCode(selectedValue));

                    } else {
                        orderTypeCode = OrderType.getCode(selectedValue);
                    }
                    tv.setText(selectedValue);
                    selectedValue = "";
                    popupWindow.dismiss();
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // Cancel leaves the target field unchanged.
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (CommonUtils2.notNull(popupWindow)) {
                    //点击取消按钮

                    rl_sel_type.setVisibility(View.GONE);
                    selectedValue = "";
                    popupWindow.dismiss();
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // The host background is dimmed to half alpha while the popup is shown, and restored to
        // full alpha by the dismiss listener.
        popupWindow.showAtLocation(mView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        receiveScanActivity.backgroundAlpha(0.5f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                receiveScanActivity.backgroundAlpha(1.0f);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Dispatches on result code, and checks the request code only for the address and printer
        // results. The branches are independent ifs, so a given result code can match more than
        // one block.
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 14 means an address was chosen; request 15 fills the receiver and 16 fills
        // the sender.
        if (14 == resultCode) {
            switch (requestCode) {
                case 15:
                    receiverCustomerInfo = data
                            .getParcelableExtra("extra_customer_info");
                    fillReceiverInfo();
                    break;
                case 16:
                    senderCustomerInfo = data
                            .getParcelableExtra("extra_customer_info");
                    fillSenderInfo();
                    break;
            }
        }
        //选择打印机返回
        if (17 == resultCode && 17 == requestCode) {
            updateConnectionText(false);
            printerConnected = true;
        }
        //支付宝扫描结果
        if (resultCode == 201) {
            alipayInfo = data.getParcelableExtra("extra_aliay_scan_order_info");
            if (CommonUtils2.notNull(alipayInfo)) {
                idCardNo = alipayInfo.getCert_no();
                fillAlipayInfo(alipayInfo);
            }
        }

        // Result 200 carries OCR card info. Its character bytes are decoded as GBK into JSON whose
        // "Name" and "Num" entries are JSON strings holding "value". The name and number are then
        // sent to IdCardRecogniConfirmActivity.
        if (resultCode == 200) {
            //照相获取到身份证数据
            if (data != null) {
                IdCardInfo idCardInfo = (IdCardInfo) data
                        .getSerializableExtra("idcardinfo");
                String name = "";
                String num = "";
                if (idCardInfo != null) {
                    try {
                        byte[] tmpValue = idCardInfo.getCharInfo();
                        String information = new String(tmpValue, "gbk").trim();
                        JSONObject infoJson = NBSJSONObjectInstrumentation.init(information);
                        JSONObject nameInfo = NBSJSONObjectInstrumentation.init(infoJson.getString("Name"));
                        name = nameInfo.getString("value");
                        JSONObject numInfo = NBSJSONObjectInstrumentation.init(infoJson.getString("Num"));
                        num = numInfo.getString("value");


                        Activity context = activity;
                        Intent intent = new Intent(context, IdCardRecogniConfirmActivity.class);
                        intent.putExtra("idName", name);
                        intent.putExtra("idNumber", num);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.showToastSafe("身份证信息识别失败,请重新扫描");
                    }
                } else {
                    ToastUtils.showToastDebug("idCardInfo is null");
                }
            } else {
                ToastUtils.showToastDebug("data is null");
            }
        } else {
            // Every result code other than 200 reaches this debug toast, including the ones
            // handled by the other blocks.
            ToastUtils.showToastDebug("resultCode == " + resultCode);
        }

        //实名信息选择确认
        if (300 == resultCode) {
            // A chosen saved real-name entry sets check method "05" and fills the form through
            // fillRealNameFromChoice.
            checkMethod = "05";
            realName = data.getStringExtra("realname");
            encryptIdCard = data.getStringExtra("EncryptIdCard");
            idCardRaw = data.getStringExtra("IdCard");
            birthday = data.getStringExtra("birthday");
            fillRealNameFromChoice(realName, encryptIdCard, idCardRaw);
        }

        //客户端跳转flag
        if (400 == resultCode) {
            // A client result sets check method "07". The unmasked number goes into idCardNo, and
            // the view shows the masked form.
            checkMethod = "07";
            cardName = data.getStringExtra("name");
            cardNumber = data.getStringExtra("cardNo");
            cardFrom = data.getStringExtra("cardFrom");
            idCardNo = cardNumber;
            identifyNoView.setText(maskIdCard(cardNumber));
            identifyNameView.setText(cardName);
            senderInfoLayout.setVisibility(View.VISIBLE);
            senderNameView.setText(cardName);
        }
    }

    private void fillRealNameFromChoice(String realname, String encryptIdCard, String idCardRaw) {
        // Does nothing unless name, display ID and raw ID are all present. Otherwise it fills the
        // identity and sender name and clears both address blocks. idCardNo is emptied so later
        // checks use idCardRaw.
        if (StringUtils2.isEmpty(realname) || StringUtils2.isEmpty(encryptIdCard) || StringUtils2.isEmpty(idCardRaw)) {
            LogUtils2.i("ChooseRealNameInfo", "Choose_real_name_info_is_null");
            return;
        }
        senderInfoLayout.setVisibility(View.VISIBLE);
        senderHint.setVisibility(View.VISIBLE);
        senderNameView.setText(realname);
        identifyNameView.setText(realname);
        identifyNoView.setText(encryptIdCard);
        idCardNo = "";
        senderAddressView.setText("");
        senderDetailView.setText("");
        senderPhoneView.setText("");
        receiverInfoLayout.setVisibility(View.VISIBLE);
        receiverNameView.setText("");
        receiverAddressView.setText("");
        receiverDetailView.setText("");
        receiverPhoneView.setText("");
    }

    private void fillAlipayInfo(AlipayInfo alipayInfo) {
        // Fills identity and sender name from alipayInfo with the number masked, and clears both
        // address blocks.
        if (CommonUtils2.notNull(alipayInfo)) {
            senderInfoLayout.setVisibility(View.VISIBLE);
            senderNameView.setText(alipayInfo.getUser_name());
            identifyNameView.setText(alipayInfo.getUser_name());
            identifyNoView.setText(maskIdCard(alipayInfo.getCert_no()));
            senderAddressView.setText("");
            senderDetailView.setText("");
            senderPhoneView.setText("");
            receiverInfoLayout.setVisibility(View.VISIBLE);
            receiverNameView.setText("");
            receiverAddressView.setText("");
            receiverDetailView.setText("");
            receiverPhoneView.setText("");
        }
    }

    /**
     * 打开确认运费界面
     */
    private void openConfirmFreight(String mailNo, ReceiveModel orderInfo, String freight) {

        // Passes the stored order's weight, grab time, id, settlement mode and type, plus the mail
        // number and the typed freight as price, with isFromHasRece set to "true".
        Intent intent = new Intent(activity, ConfirmFreightActivity.class);
        intent.putExtra("mailNo", mailNo);
        intent.putExtra("weight", orderInfo.getWeight());
        intent.putExtra("grabbilltime", orderInfo.getGrabbillTime());
        intent.putExtra("orderID", orderInfo.getOrderID());
        intent.putExtra("payment", orderInfo.getSettleMentmodes());
        intent.putExtra("OrderType", orderInfo.getOrderType());
        intent.putExtra("isFromHasRece", "true");
        intent.putExtra("price", freight);
        startActivity(intent);
    }

    public int getMark() {
        // mark is private and assigned only at its declaration, so this returns 1.
        return mark;
    }

    /**
     * Set by the photo receiver once an inspection image displays. validateInputs requires it for
     * the high-value order type, and resetHighValueFlag clears it.
     */
    private Boolean highValueChecked = false;

    private int mark = 1;

    /**
     * The one photo-finished receiver currently registered; replaced on each new photo and
     * unregistered in onDestroy.
     */
    private BroadcastReceiver photoReceiver;

    //打开拍照界面
    private void startPhotograph() {
        // Starts the camera and listens for its finish broadcast. The photo is compressed,
        // base64-encoded for storage and shown as the inspection image.
        Intent intent;
        // Device models containing "MX" use PhotographForSignActivity; all others use
        // CameraActivity.
        if (deviceModel.contains("MX")) {
            intent = new Intent(activity, PhotographForSignActivity.class);
        } else {
            intent = new Intent(activity, CameraActivity.class);
        }
        Bundle data = new Bundle();
        intent.putExtras(data);
        startActivity(intent);

        /**
         * 设置广播
         */
        BroadcastReceiver broadcastReceiver;
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only a finish flag of "TRUE" is processed; any other value asks the user to take
                // the photo again.
                if (intent.getAction().equals("com.prisalin.IS_PHOTOGRAPH_FINISHED")) {
                    if (("TRUE").equals(intent.getStringExtra("is_photograph_finish"))) {
                        photoId = intent.getStringExtra("PhotoPicID");
                        photoPath = intent.getStringExtra("photoPathss");
                        // A missing path or a file that no longer exists stops processing, and
                        // highValueChecked stays unchanged.
                        if (StringUtils2.isEmpty(photoPath)) {
                            ToastUtils.showToastSafe("图片加载失败");
                            return;
                        }
                        if (!new File(photoPath).exists()) {
                            ToastUtils.showToastSafe("图片加载失败");
                            return;
                        }
                        File file = new File(photoPath);
                        // Compresses to at most 320×240 JPEG at quality 75 in the public Pictures
                        // directory, so the base64 stored with the order stays small.
                        compressedPhotoFile = new Compressor.Builder(activity).
                                setMaxWidth(320)
                                .setMaxHeight(240).setQuality(75)
                                .setCompressFormat(Bitmap.CompressFormat.JPEG)
                                .setDestinationDirectoryPath(Environment.getExternalStoragePublicDirectory(
                                        Environment.DIRECTORY_PICTURES).getAbsolutePath()).build()
                                .compressToFile(file);
                        Bitmap bitmap = ImageUtils.decodeBitmap(compressedPhotoFile);
                        // The base64 string is decoded back into a bitmap for display, and
                        // highValueChecked is set only when that decode succeeds.
                        photoBase64 = BitmapUtils2.bitmapToBase64(bitmap);
                        Bitmap returnBitmap = ImageUtils.stringtoBitmap(photoBase64);
                        if (returnBitmap != null) {
                            inspectImage.setImageBitmap(returnBitmap);
                            highValueChecked = true;
                        }
                        // The intermediate bitmap is recycled once encoded; the displayed image is
                        // a separate bitmap.
                        if (bitmap != null) {
                            if (!bitmap.isRecycled()) {
                                bitmap.recycle();
                            }
                        }
                    } else {
                        ToastUtils.showToastSafe("请重新拍照!");
                    }
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter("com.prisalin.IS_PHOTOGRAPH_FINISHED");
        // Any earlier receiver is unregistered first, so repeated taps never leave two receivers
        // registered.
        if (photoReceiver != null) {
            LocalBroadcastManager.getInstance(BaseApplication.getApplication()).unregisterReceiver(photoReceiver);
        }
        photoReceiver = broadcastReceiver;
        LocalBroadcastManager.getInstance(BaseApplication.getApplication()).registerReceiver(broadcastReceiver, intentFilter);
    }

    public void setScanContent() {
        // Copies sender and receiver addresses from the host's static order scan info. The sender
        // name is taken from the identity field as it stands at that moment.
        if (null != ReceiveScanNewActivity.orderScanInfo) {
            OrderScanInfo orderScanInfo = ReceiveScanNewActivity.orderScanInfo;

            senderInfoLayout.setVisibility(View.VISIBLE);
            senderHint.setVisibility(View.INVISIBLE);
            senderNameView.setText(identifyNameView.getText().toString().trim());
            senderAddressView.setText(orderScanInfo.getSender_province() + " " +
                    orderScanInfo.getSender_city() + " " +
                    orderScanInfo.getSender_county());
            senderDetailView.setText(orderScanInfo.getSender_address());
            senderPhoneView.setText(orderScanInfo.getSender_mobile());

            receiverInfoLayout.setVisibility(View.VISIBLE);
            receiverHint.setVisibility(View.INVISIBLE);
            receiverNameView.setText(orderScanInfo.getReceiver_name());
            receiverAddressView.setText(orderScanInfo.getReceiver_province() + " " +
                    orderScanInfo.getReceiver_city() + " " +
                    orderScanInfo.getReceiver_county());
            receiverDetailView.setText(orderScanInfo.getReceiver_address());
            receiverPhoneView.setText(orderScanInfo.getReceiver_mobile());
        }
    }

    public void setScanRealContent() {
        // Fills identity and both addresses from the host's static post-office info. Phone numbers
        // pass through matchingNumAndGang. The local variable shadows the postOfficeInfo field, so
        // this path leaves the field unchanged.
        if (null != ReceiveScanNewActivity.postOfficeInfo) {
            PostOfficeInfo postOfficeInfo = ReceiveScanNewActivity.postOfficeInfo;
            senderInfoLayout.setVisibility(View.VISIBLE);
            senderHint.setVisibility(View.INVISIBLE);
            senderNameView.setText(postOfficeInfo.getName());
            identifyNameView.setText(postOfficeInfo.getName());
            identifyNoView.setText(maskIdCard(postOfficeInfo.getSid()));
            idCardNo = postOfficeInfo.getSid();
            senderAddressView.setText(postOfficeInfo.getProvince() + " " +
                    postOfficeInfo.getCity() + " " +
                    postOfficeInfo.getDistrict());
            senderDetailView.setText(postOfficeInfo.getAddress());
            String senderPhone = postOfficeInfo.getPhone().trim();
            senderPhoneView.setText(StringUtils2.matchingNumAndGang(senderPhone));

            receiverInfoLayout.setVisibility(View.VISIBLE);
            receiverHint.setVisibility(View.INVISIBLE);
            receiverNameView.setText(postOfficeInfo.getReceiver_name());
            receiverAddressView.setText(postOfficeInfo.getReceiver_province() + " " +
                    postOfficeInfo.getReceiver_city() + " " +
                    postOfficeInfo.getReceiver_district());
            receiverDetailView.setText(postOfficeInfo.getReceiver_address());
            String receiverPhone = postOfficeInfo.getReceiver_phone().trim();
            receiverPhoneView.setText(StringUtils2.matchingNumAndGang(receiverPhone));
        }
    }

    public void setAlipayCotent() {
        // Copies the host's static alipayInfo into the field. When present, it fills the identity
        // with a masked number and clears both address blocks.
        alipayInfo = ReceiveScanNewActivity.alipayInfo;
        if (!CommonUtils2.notNull(alipayInfo)) {
            ToastUtils.showToastDebug("alipayInfo信息为空");
            return;
        }
        idCardNo = alipayInfo.getCert_no();
        if (null != alipayInfo) {
            senderInfoLayout.setVisibility(View.VISIBLE);
            senderNameView.setText(alipayInfo.getUser_name());
            identifyNameView.setText(alipayInfo.getUser_name());
            identifyNoView.setText(maskIdCard(alipayInfo.getCert_no()));
            senderAddressView.setText("");
            senderDetailView.setText("");
            senderPhoneView.setText("");
            receiverInfoLayout.setVisibility(View.VISIBLE);
            receiverNameView.setText("");
            receiverAddressView.setText("");
            receiverDetailView.setText("");
            receiverPhoneView.setText("");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TitledContent event) {
        if (!CommonUtils2.notNull(event)) {
            return;
        }
        if (receiveScanActivity.receivePageType == 0) {

            switch (event.getTitle()) {
                case "idcardinfo":
                    cardNumber = (String) event.getContent();
                    idCardNo = cardNumber;
                    identifyNoView.setText(maskIdCard(cardNumber));
                    break;
                case "usernamer":
                    cardName = (String) event.getContent();
                    identifyNameView.setText(cardName);
                    senderInfoLayout.setVisibility(View.VISIBLE);
                    senderNameView.setText(cardName);
                    break;
                case "inputType":
                    if (TextUtils.equals((String) event.getContent(), "scan")) {
                        scanInput = true;
                    }
                    break;
                case "mPostOfficeInfo":
                    postOfficeInfo = (PostOfficeInfo) event.getContent();
                    idCardNo = postOfficeInfo.getSid();
                    identifyNoView.setText(maskIdCard(postOfficeInfo.getSid()));
                    identifyNameView.setText(postOfficeInfo.getName());
                    senderInfoLayout.setVisibility(View.VISIBLE);
                    senderNameView.setText(postOfficeInfo.getName());
                    cardAddress = postOfficeInfo.getCard_address();
                    break;
            }
        }
    }

    /**
     * 保存实名信息到实名信息中
     */
    private void saveRealNameInfo() {
        // Saves one real-name entry for the printed parcel from alipayInfo, postOfficeInfo or card
        // data. The checks run in that order and fill the same model, so a later source overwrites
        // an earlier one. With alipayInfo and card data both present, the card values and check
        // method "08" win.
        RealNameSaveModel realNameSaveModel = new RealNameSaveModel();
        if (CommonUtils2.notNull(alipayInfo)) {

            String cert_no = alipayInfo.getCert_no();
            // An empty certificate number returns at once, which also skips the post-office and
            // card sources.
            if (StringUtils2.isEmpty(cert_no)) {
                return;
            }
            realNameSaveModel.setName(alipayInfo.getUser_name());
            realNameSaveModel.setLoginAccount(userInfo.getMobile());
            try {

                realNameSaveModel.setIdCard(IdCardEncryptor.encodeIdCard(activity, String.valueOf(cert_no)));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            realNameSaveModel.setIdCardType("大陆居民身份证");
            realNameSaveModel.setSex("未定");
            realNameSaveModel.setBirthday(cert_no.substring(6, 14));
            realNameSaveModel.setCardAddress("");
            realNameSaveModel.setCardFrom("allipay");
            realNameSaveModel.setEncryptIdCard(maskIdCard(cert_no));
            // The last six characters of the ID are stored separately, so "123456199001017890"
            // gives "017890".
            realNameSaveModel.setFinallySixIdCard(cert_no.substring(cert_no.length() - 6, cert_no.length()));
            realNameSaveModel.setIsLoad("0");
            checkMethod = "02";
        }
        if (CommonUtils2.notNull(postOfficeInfo)) {
            String sid = postOfficeInfo.getSid();
            if (StringUtils2.isEmpty(sid)) {
                return;
            }
            realNameSaveModel.setName(postOfficeInfo.getName());
            realNameSaveModel.setLoginAccount(userInfo.getMobile());
            try {
                realNameSaveModel.setIdCard(IdCardEncryptor.encodeIdCard(activity, String.valueOf(sid)));
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            realNameSaveModel.setIdCardType("大陆居民身份证");
            realNameSaveModel.setSex("未定");
            realNameSaveModel.setBirthday(sid.substring(6, 14));
            realNameSaveModel.setCardAddress(postOfficeInfo.getCard_address());
            realNameSaveModel.setCardFrom("ayd");
            realNameSaveModel.setEncryptIdCard(maskIdCard(sid));
            realNameSaveModel.setFinallySixIdCard(sid.substring(sid.length() - 6, sid.length()));
            realNameSaveModel.setIsLoad("0");
            cardAddress = postOfficeInfo.getCard_address();
            checkMethod = "08";
        }
        // Card data needs both number and name. The source label falls back to "ocr" when no
        // cardFrom was received.
        if (!StringUtils2.isEmpty(cardNumber) && !StringUtils2.isEmpty(cardName)) {

            realNameSaveModel.setName(cardName);
            realNameSaveModel.setLoginAccount(userInfo.getMobile());
            try {
                realNameSaveModel.setIdCard(IdCardEncryptor.encodeIdCard(activity, String.valueOf(cardNumber)));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            realNameSaveModel.setIdCardType("大陆居民身份证");
            realNameSaveModel.setSex("未定");
            realNameSaveModel.setBirthday(cardNumber.substring(6, 14));
            realNameSaveModel.setCardAddress("");
            if (StringUtils2.isEmpty(cardFrom)) {
                realNameSaveModel.setCardFrom("ocr");
            } else {
                realNameSaveModel.setCardFrom(cardFrom);
            }
            realNameSaveModel.setEncryptIdCard(maskIdCard(cardNumber));
            realNameSaveModel.setFinallySixIdCard(cardNumber.substring(cardNumber.length() - 6, cardNumber.length()));
            realNameSaveModel.setIsLoad("0");
            checkMethod = "08";
        }

        // Saves only when at least one source was present.
        if (CommonUtils2.notNull(alipayInfo) || CommonUtils2.notNull(postOfficeInfo)
                || (!StringUtils2.isEmpty(cardNumber) && !StringUtils2.isEmpty(cardName))) {
            realNameSaveDao.saveAllData(realNameSaveModel);
        }
    }

    /**
     * 身份证号脱敏显示
     */
    private String maskIdCard(String idCardFull) {
        // Keeps the first three and last four word characters and puts nine stars in between, so
        // "123456789012345678" becomes "123*********5678". Input with fewer than eight word
        // characters does not match and is returned unchanged. A null argument throws.
        return idCardFull.replaceAll("(\\w{3})(\\w+)(\\w{4})", "$1*********$3");
    }

    @Override
    public void onDestroy() {
        CommonUtils2.release(receiveScanService);
        CommonUtils2.release(receiveScanActivity);
        CommonUtils2.release(realNameDao);
        CommonUtils2.release(uploadTask);
        if (photoReceiver != null) {
            LocalBroadcastManager.getInstance(BaseApplication.getApplication()).unregisterReceiver(photoReceiver);
            photoReceiver = null;
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
