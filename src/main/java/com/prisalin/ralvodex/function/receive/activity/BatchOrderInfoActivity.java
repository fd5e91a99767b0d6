/*
 * Batch waybill screen: it takes a sender and a list of selected receivers from the launching
 * intent, collects weight, express type, order type, goods name and freight, plus a real-name
 * identity for the sender and an optional photo of the parcel contents, and hands everything to
 * BatchPrintTask. The identity can arrive from activity results (told apart by result code), from
 * EventBus TitledContent events, or from values restored from SharedPrefs. Every one of these
 * sources writes the shared fields realNameIdCard, cardFrom and cardNo/cardName and the two
 * identity TextViews. The print button guards against incomplete input, repeat taps and a missing
 * printer, then sets isPrinting, which the PrintCallback methods getMailNo and printFail clear
 * again. On success the order data is stored and uploaded, a real-name record is saved and the
 * photo is reset; onDestroy persists the current identity so initViews can show it next time.
 */
package com.prisalin.ralvodex.function.receive.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minovel.sidcarddemo.IdCardRecogniActivity;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import cn.nornero.init.OpenApiInitializer;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.enumeration.DeviceType;
import com.prisalin.ralvodex.common.app.enumeration.ObjectType;
import com.prisalin.ralvodex.common.app.enumeration.OrderType;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.base.BaseApplication;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.db.SharedPrefs;
import com.prisalin.ralvodex.common.event.TitledContent;
import com.prisalin.ralvodex.common.util.ImageUtils;
import com.prisalin.ralvodex.common.util.StringUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.InputTextHelper;
import com.prisalin.ralvodex.common.util.LogUtils2;
import com.prisalin.ralvodex.common.util.IdCardEncryptor;
import com.prisalin.ralvodex.common.louiscustomcamerademo.CameraActivity;
import com.prisalin.ralvodex.common.louiscustomcamerademo.BitmapUtils2;
import com.prisalin.ralvodex.common.manager.BluetoothManager;
import com.prisalin.ralvodex.common.manager.PrinterManager;
import com.prisalin.ralvodex.common.ui.PostCameraActivity;
import com.prisalin.ralvodex.common.ui.view.CustomDialog2;
import com.prisalin.ralvodex.common.ui.view.FlowLayout;
import com.prisalin.ralvodex.common.ui.view.SwitchButton;
import com.prisalin.ralvodex.function.main.activity.ScanForHomeActivity;
import com.prisalin.ralvodex.function.main.info.AlipayInfo;
import com.prisalin.ralvodex.function.main.info.PostOfficeInfo;
import com.prisalin.ralvodex.function.nfc.NFCActivity;
import com.prisalin.ralvodex.function.print.activity.PrinterListActivity;
import com.prisalin.ralvodex.function.realname.activity.RealNameClientChooseActivity;
import com.prisalin.ralvodex.function.realname.db.dao.RealNameOrderDataDao;
import com.prisalin.ralvodex.function.realname.db.dao.RealNameSaveDao;
import com.prisalin.ralvodex.function.realname.db.model.RealNameOrderDataModel;
import com.prisalin.ralvodex.function.realname.db.model.RealNameSaveModel;
import com.prisalin.ralvodex.function.realname.net.UploadRealNameOrderDataTask;
import com.prisalin.ralvodex.function.realname.popup.GetMethodChooser;
import com.prisalin.ralvodex.function.receive.PrintCallback;
import com.prisalin.ralvodex.function.receive.BatchPrintTask;
import com.prisalin.ralvodex.function.receive.db.InspectInteriorTempDao;
import com.prisalin.ralvodex.function.receive.db.RealNameDao;
import com.prisalin.ralvodex.function.receive.db.ReceAndSendUserInfo;
import com.prisalin.ralvodex.function.sign.activity.PhotographForSignActivity;
import com.yunmai.cc.idcard.vo.IdCardInfo;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 用途：批量打单界面
 */
@NBSInstrumented
public class BatchOrderInfoActivity extends BaseActivity implements PrintCallback {
    private EditText etWeight;
    private EditText etExpressType;
    private EditText etOrderType;
    private EditText etOrderGoods;
    private EditText etOrderFreight;
    private Button btnPrintWaybill;
    private UserInfo userInfo;
    /**
     * Currently highlighted option in the choice popup. showChoicePopup first points it at the
     * target EditText when that field already holds a value, and each option click swaps it,
     * un-highlighting the previous one.
     */
    private TextView selectedTypeView;
    /**
     * Pending popup choice; reset to the empty string after confirm, cancel or delete, so it never
     * carries over between popups.
     */
    private String selectedType; // 弹框中选中的类型
    /**
     * Set only when the express-type popup is confirmed, by parsing ObjectType.getCode of the
     * chosen text as an int; stays 0 until then and is passed to the print task.
     */
    private int expressTypeCode; // 快件类型编码
    /**
     * Set from OrderType.getCode when the order-type popup is confirmed; null until then and
     * passed to the print task.
     */
    private String orderTypeCode; // 订单类型编码
    private View rootView; // 顶级布局
    private ReceAndSendUserInfo sendUserInfo = new ReceAndSendUserInfo(); //寄件人信息
    private ArrayList<ReceAndSendUserInfo> selectedReceivers = new ArrayList<ReceAndSendUserInfo>();// 被选中的收件人数据
    /**
     * Receivers handed to the running print job; filled when a job is submitted and cleared in
     * getMailNo, but left as is by printFail.
     */
    private ArrayList<ReceAndSendUserInfo> printedReceivers = new ArrayList<ReceAndSendUserInfo>();// 已经打印的收件人数据
    private BatchPrintTask printTask;
    private BatchOrderInfoActivity activity;
    private File compressedFile; //压缩后的图片文件
    private String phoneModel; //手机类型
    /**
     * photoBase64 is filled by the photo broadcast receiver and sent with every print job through
     * setPrintInfo.
     */
    private String photoPicId, photoPath, photoBase64; //图片ID，图片地址,图片压缩成字符串存储
    private ImageView ivInterCheck; //检视内件
    private TextView tvIdentifyNo; //底部输入身份证号码处
    private SwitchButton realNameSwitch; //底部实名认证
    private String envInitResult; //离线插件初始化结果
    /**
     * Plain ID number of the current identity. It is restored from SharedPrefs and replaced by
     * each identity source. fillRealName empties it so that the chosenIdCard path takes over, and
     * onDestroy persists it again.
     */
    private String realNameIdCard; //实名身份证号
    private RealNameDao realNameDao;
    /**
     * True only when OpenApiInitializer.initialEnv returned an empty string; gates the OCR camera
     * option in the scan-type chooser.
     */
    private boolean envInitSuccess = false; //离线插件是否初始化成功
    private LinearLayout llRealNameIdentify;
    private TextView idCardNameText;
    private boolean isInspected = false; //检视内件 是否为真
    /**
     * Set true by an inputType event whose content is scan; nothing in this class sets it back,
     * and buildOrderData uses it to pick the check_method code.
     */
    private boolean isScanRealName = false; //是否是使用扫一扫实名制
    private String broadcastFlag = "";
    private ImageView ivChooseScanType;
    private GetMethodChooser scanTypeChooser;
    /**
     * Source label of the current identity (ocr, ayd, alipay, or the label from a 400 result),
     * written into the real-name record and persisted in onDestroy.
     */
    private String cardFrom;
    /**
     * True from the moment a job is submitted until getMailNo or printFail runs; a second tap
     * meanwhile only shows a toast.
     */
    private boolean isPrinting = false;
    private TextView tvNfc;
    private RealNameSaveDao realNameSaveDao;
    private RealNameOrderDataDao realNameOrderDataDao;
    private UploadRealNameOrderDataTask uploadRealNameOrderDataTask;
    private InspectInteriorTempDao inspectInteriorTempDao; // 检视内件数据库操作Dao
    private String resultCardFrom; // 返回的身份证来源
    private PostOfficeInfo postOfficeInfo;
    private AlipayInfo scannedAlipayInfo;
    /**
     * chosen* fields come from a 300 result; cardNo and cardName come from a 400 result or from ID
     * events; saveRealNameRecord reads cardNo and cardName.
     */
    private String cardNo, cardName, chosenRealName, encryptIdCard, chosenIdCard, chosenBirthday; // id_card,name
    /**
     * Kept so that a new photo request first removes the previous receiver and so that onDestroy
     * can unregister it.
     */
    private BroadcastReceiver photoReceiver; // 当前注册的拍照结果接收器

    /**
     * 方法说明：设置窗口属性、布局
     */
    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_batch_order_info);
        phoneModel = Build.MODEL;
        realNameDao = new RealNameDao();
        inspectInteriorTempDao = new InspectInteriorTempDao();
        // Registered for the whole life of the activity so onEvent receives identity events;
        // onDestroy unregisters it.
        EventBus.getDefault().register(this);
        // initialEnv returns a message string: an empty result counts as success, and any other
        // text is kept and shown in the toast when the OCR camera is chosen.
        envInitResult = OpenApiInitializer.initialEnv(context);
        if (envInitResult.equals("")) {
            envInitSuccess = true;
        }
        scanTypeChooser = new GetMethodChooser();
        realNameSaveDao = new RealNameSaveDao();
        realNameOrderDataDao = new RealNameOrderDataDao();
        uploadRealNameOrderDataTask = new UploadRealNameOrderDataTask();
    }

    /**
     * 方法说明：设置顶部title
     */
    @Override
    protected void initTopBar() {
        super.initTopBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft(getString(R.string.receive_batch_Print_list));
    }

    /**
     * 方法说明：初始化主界面
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * 方法说明：初始化组件
     */

    @Override
    protected void initViews() {
        super.initViews();
        rootView = findViewById(R.id.rl_parent);
        etWeight = (EditText) findViewById(R.id.et_weight);
        etExpressType = (EditText) findViewById(R.id.et_express_type);
        etOrderType = (EditText) findViewById(R.id.et_order_type);
        etOrderGoods = (EditText) findViewById(R.id.et_order_goods);
        // Goods name is capped at 10 characters.
        etOrderGoods.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        etOrderFreight = (EditText) findViewById(R.id.et_order_freight);
        btnPrintWaybill = (Button) findViewById(R.id.tv_print_waybill);
        ivInterCheck = (ImageView) findViewById(R.id.iv_inter_check);
        LinearLayout iv_inter_check = (LinearLayout) findViewById(R.id.iv_inspection_Internal_parts);
        ImageView open_camera = (ImageView) findViewById(R.id.open_camera);
        ImageView open_ocr_camera = (ImageView) findViewById(R.id.open_ocr_camera);
        ivChooseScanType = (ImageView) findViewById(R.id.iv_choose_scan_type);
        tvIdentifyNo = (TextView) findViewById(R.id.et_identify_no);
        tvNfc = (TextView) findViewById(R.id.tv_nfc);
        idCardNameText = (TextView) findViewById(R.id.et_identify_name);
        realNameSwitch = (SwitchButton) findViewById(R.id.sb_check);
        llRealNameIdentify = (LinearLayout) findViewById(R.id.ll_real_name_identify);
        LinearLayout ll_nfc = (LinearLayout) findViewById(R.id.ll_nfc);
        iv_inter_check.setOnClickListener(viewClickListener);
        open_camera.setOnClickListener(viewClickListener);
        open_ocr_camera.setOnClickListener(viewClickListener);
        tvNfc.setOnClickListener(viewClickListener);
        // Restore the identity persisted by onDestroy; every key defaults to the empty string.
        realNameIdCard = SharedPrefs.getInstance().getValue("real_name_info_code", "");
        cardFrom = SharedPrefs.getInstance().getValue("real_name_info_card_from", "");
        encryptIdCard = SharedPrefs.getInstance().getValue("real_name_info_encrypt_id_card", "");
        // A stored number longer than 18 characters is displayed through the stored encrypted text
        // instead of being masked; otherwise maskIdCard keeps the first 3 and last 4 characters.
        if (realNameIdCard.length() > 18) {
            tvIdentifyNo.setText(encryptIdCard);
        } else {
            tvIdentifyNo.setText(maskIdCard(realNameIdCard));
        }
        idCardNameText.setText(SharedPrefs.getInstance().getValue("real_name_info_name", ""));
        tvIdentifyNo.setOnClickListener(viewClickListener);
        idCardNameText.setOnClickListener(viewClickListener);
        ivChooseScanType.setOnClickListener(viewClickListener);
        // Real name starts on. Turning it off asks for confirmation; cancelling turns the switch
        // back on, which runs the else branch and shows the identity row again.
        realNameSwitch.setChecked(true);
        realNameSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (!isChecked) {
                    showRealNameOffDialog();
                } else {
                    llRealNameIdentify.setVisibility(View.VISIBLE);
                }

            }
        });
        // The NFC row stays visible only on the M7 and I6200S device types.
        if (DeviceType.getType() != DeviceType.M7 && DeviceType.getType() != DeviceType.I6200S) {
            ll_nfc.setVisibility(View.GONE);
        }
        // initData has to run after the views are bound because it attaches listeners to them.
        initData();
    }

    private void initData() {
        // The launching intent must carry the sendUserInfo and selRecUserInfo extras; both replace
        // the field defaults.
        sendUserInfo = getIntent().getExtras().getParcelable("sendUserInfo");
        selectedReceivers = getIntent().getExtras().getParcelableArrayList("selRecUserInfo");
        userInfo = CommonUtils2.getCurrentUser();
        // context and activity both point at this instance; showChoicePopup dims the window
        // through activity.
        context = this;
        activity = (BatchOrderInfoActivity) context;
        // One BatchPrintTask serves every print from this screen; setPrintInfo passes this
        // activity in as its PrintCallback.
        printTask = new BatchPrintTask(userInfo, context);

        etWeight.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Caps weight at 60 and at two decimals by deleting the last typed character. The
            // deletion edits the Editable again, so this runs once more on the shortened text.
            // Example: 61 becomes 6, and 1.234 becomes 1.23. Empty text or a lone dot fails to
            // parse and returns before the decimal check.
            @Override
            public void afterTextChanged(Editable s) {
                double numDou; //定义一个值来存储输入的货物重量
                String s1 = s.toString();
                try {
                    numDou = Double.valueOf(s1);
                    if (60 < numDou) { //当输入货物重量为大于60时
                        s.delete(s1.length() - 1, s1.length()); //不让它输入
                    }
                } catch (NumberFormatException e) {
                    return;
                }
                String s2 = s.toString();
                int posDot = s2.indexOf("."); //获取到.的位置
                if (posDot < 0) {
                    return; //如果当前位置没有.时
                }
                try {
                    if (2 < s2.length() - posDot - 1) { //如果.后面的小数超过2位时
                        s.delete(s2.length() - 1, s2.length()); //不让它输入
                    }
                } catch (Exception e) {
                    ToastUtils.showToastSafe(0);
                    e.printStackTrace();
                }
            }
        });
        etOrderFreight.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Same rule as the weight field, with a ceiling of 500: typing 501 leaves 50, and
            // 12.345 becomes 12.34.
            @Override
            public void afterTextChanged(Editable s) {
                double numDou; //定义一个值来存储输入运费
                String s1 = s.toString();
                try {
                    numDou = Double.valueOf(s1);
                    if (500 < numDou) { //当输入运费大于500时
                        s.delete(s1.length() - 1, s1.length()); //不让它输入
                    }
                } catch (NumberFormatException e) {
                    return;
                }
                String s2 = s.toString();
                int posDot = s2.indexOf("."); //获取到.的位置
                if (posDot < 0) {
                    return; //如果当前位置没有.时
                }
                try {
                    if (2 < s2.length() - posDot - 1) { //如果.后面的小数超过2位时
                        s.delete(s2.length() - 1, s2.length()); //不让它输入
                    }
                } catch (Exception e) {
                    ToastUtils.showToastSafe(0);
                    e.printStackTrace();
                }
            }
        });
        // 快件类型
        etExpressType.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Every ObjectType description is offered and every one is selectable.
                ArrayList<String> list = ObjectType.getDesList();

                showChoicePopup(list, etExpressType, "快件类型");
            }
        });

        // 订单类型
        etOrderType.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // In this list only 普通 and 到付 get click listeners; see showChoicePopup.
                ArrayList<String> list = OrderType.getSiteReceiveDesList();
                showChoicePopup(list, etOrderType, "订单类型");

            }
        });

        btnPrintWaybill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String goodsweight = etWeight.getText().toString().trim();
                String expressType = etExpressType.getText().toString().trim();
                String orderType = etOrderType.getText().toString().trim();
                String goodsname = etOrderGoods.getText().toString().trim();
                String goodsfreight = etOrderFreight.getText().toString().trim();

                // Weight, both types and the goods name are required. Freight may be empty, but
                // both goods name and freight go through the emoji check, and the click stops if
                // either one fails it.
                if (CommonUtils2.notNull(goodsweight) && CommonUtils2.notNull(expressType) && CommonUtils2.notNull(orderType) && CommonUtils2.notNull(goodsname)) {
                    if (InputTextHelper.hasEmoji("物品名称", goodsname) || InputTextHelper.hasEmoji("运费", goodsfreight)) {
                        return;
                    }
                } else {
                    ToastUtils.showToastSafe("请输入完整信息");
                    return;
                }

                // Guards run in this order: a job already in progress, a 5-second repeat-tap
                // window keyed on batch_order_info, a name match, ID validity, and then printer
                // availability.
                if (isPrinting) {
                    ToastUtils.showToastSafe("正在打印中...请勿重复打印");
                    return;
                }
                if (CommonUtils2.isFastDoubleClick(5 * 1000, "batch_order_info")) {
                    ToastUtils.showToastSafe("小哥，您点击过快了，请5秒后再试！");
                    return;
                }
                // With real name on, the trimmed identity name must equal the sender name exactly.
                // With it off this check is skipped, but isIdCardInvalid below still runs.
                if (realNameSwitch.isChecked() && !TextUtils.equals(sendUserInfo.getUserName(), idCardNameText.getText().toString().trim())) {
                    ToastUtils.showToastSafe("实名信息与寄件人信息不一致，请修改");
                    return;
                }

                if (isIdCardInvalid()) {
                    ToastUtils.showToastSafe("身份证信息有误，请重新实名认证");
                    return;
                }
                // When a Bluetooth device is connected and checkRingScanner reports true, printing
                // stops with a prompt to connect a Bluetooth printer.
                if (BluetoothManager.getInstance().getConnectedDevice() != null) {
                    if (BluetoothManager.getInstance().checkRingScanner()) {
                        ToastUtils.showToastSafe("请连接蓝牙打印设备");
                        return;
                    }
                }
                // buildOrderData is evaluated here, so the identity and form values are captured
                // at tap time. isPrinting and the dialog stay until getMailNo or printFail.
                if (PrinterManager.getInstance().checkPrinterEnable()) {
                    printTask.setPrintInfo(goodsweight, expressType, orderType, goodsname, goodsfreight, sendUserInfo, selectedReceivers,
                            expressTypeCode, orderTypeCode, realNameSwitch.isChecked(), BatchOrderInfoActivity.this, buildOrderData(), isInspected, photoBase64);
                    printedReceivers.addAll(selectedReceivers);
                    showDialog("打印中");
                    isPrinting = true;
                } else {
                    ToastUtils.showToastSafe(getResources().getString(R.string.hint_connect_bluetooth));
                    Intent intent = new Intent(context, PrinterListActivity.class);
                    startActivity(intent); //跳入蓝牙连接界面
                }
            }
        });
    }

    /**
     * 描述：判断身份证信息是否有错
     */
    private boolean isIdCardInvalid() {
        // Prefers realNameIdCard, encoded by StringUtils2.encodeIdCard; an encoding exception
        // leaves idCardNo empty. Without realNameIdCard it falls back to chosenIdCard from a 300
        // result. The result is the negated CommonUtils2.notNull of that value.
        String idCardNo = "";
        if (!StringUtils2.isEmpty(realNameIdCard)) {
            try {
                idCardNo = StringUtils2.encodeIdCard(realNameIdCard);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils2.e("real_name", "加密错误");
            }
        } else {
            idCardNo = chosenIdCard;
        }
        return !CommonUtils2.notNull(idCardNo);
    }

    /**
     * 功能描述： 弹出实名制关闭 弹框
     */
    private void showRealNameOffDialog() {
        final CustomDialog2 dialog = new CustomDialog2(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_real_name, null);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tvConfirm = (TextView) view.findViewById(R.id.tv_confirm);
        dialog.setContentView(view);
        // Outside touches cannot close it, so only one of the two buttons settles the switch.
        dialog.setCanceledOnTouchOutside(false);

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Confirm keeps the switch off and hides the identity row.
                llRealNameIdentify.setVisibility(View.GONE);
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Cancel turns the switch back on; the change listener then shows the identity row
                // again.
                realNameSwitch.setChecked(true);
            }
        });
        dialog.show();
    }

    /**
     * 方法说明：弹出相应的控件的数据
     */
    private void showChoicePopup(List<String> list, final EditText editText, final String typeTitle) {
        //以下为自定义popupwindow
        View contentView = ToastUtils.inflate(context, R.layout.pop_window_choose_type);
        final PopupWindow popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        popupWindow.setOutsideTouchable(true);//点击外部
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        FlowLayout flowLayout = (FlowLayout) contentView.findViewById(R.id.flow_type);
        TextView tv_cancel = (TextView) contentView.findViewById(R.id.tv_cancel);
        final TextView tv_confirm = (TextView) contentView.findViewById(R.id.tv_confirm);
        Button btn_delete = (Button) contentView.findViewById(R.id.btn_delete);
        final RelativeLayout rl_sel_type = (RelativeLayout) contentView.findViewById(R.id.rl_sel_type);
        final TextView tv_sel_type = (TextView) contentView.findViewById(R.id.tv_sel_type);
        int padding = ToastUtils.dip2px(context, 10f);
        flowLayout.setHorizontalSpacing(ToastUtils.dip2px(context, 15f));
        flowLayout.setVerticalSpacing(padding);

        // A value already in the field is shown as the current selection, and selectedTypeView
        // points at the EditText so that the first option click or delete un-highlights it.
        String oldType = editText.getText().toString().trim();
        if (StringUtils2.isEmpty(oldType)) {
            rl_sel_type.setVisibility(View.GONE);
        } else {
            rl_sel_type.setVisibility(View.VISIBLE);
            tv_sel_type.setText(oldType);
            selectedTypeView = editText;
        }

        for (int i = 0; i < list.size(); i++) {
            final TextView tv = new TextView(context);
            tv.setBackgroundResource(R.drawable.text_yellow_selector);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(padding, padding, padding, padding);
            tv.setText(list.get(i));
            // For order type, options other than 普通 and 到付 stay gray and get no click listener, so
            // they cannot be chosen.
            if (("订单类型").equals(typeTitle)) {
                tv.setTextColor(getResources().getColor(R.color.prisalin_text_gray));
                if (("普通").equals(list.get(i)) || "到付".equals(list.get(i))) {
                    tv.setTextColor(getResources().getColor(R.color.prisalin_text_gray_dark));
                    // Single select: the previous highlight is cleared, this option is
                    // highlighted, and its text is copied into tv_sel_type, which drives the
                    // confirm button's look.
                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            rl_sel_type.setVisibility(View.VISIBLE);
                            if (selectedTypeView != null) {
                                selectedTypeView.setSelected(false);
                                selectedTypeView.setTextColor(getResources().getColor(R.color.prisalin_text_gray_dark));
                            }
                            tv.setSelected(true);
                            tv.setTextColor(getResources().getColor(R.color.prisalin_text_brownness));
                            tv_sel_type.setText(tv.getText().toString().trim());
                            selectedTypeView = tv;
                        }
                    });
                }
            } else {
                // Express-type options are all selectable, with the same single-select handling.
                tv.setTextColor(getResources().getColor(R.color.prisalin_text_gray_dark));
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rl_sel_type.setVisibility(View.VISIBLE);
                        if (selectedTypeView != null) {
                            selectedTypeView.setSelected(false);
                            selectedTypeView.setTextColor(getResources().getColor(R.color.prisalin_text_gray_dark));
                        }
                        tv.setSelected(true);
                        tv.setTextColor(getResources().getColor(R.color.prisalin_text_brownness));
                        tv_sel_type.setText(tv.getText().toString().trim());
                        selectedTypeView = tv;
                    }
                });
            }
            flowLayout.addView(tv);
        }
        //通过文本TextView的变化来更改输入框的颜色及是否可以点击
        tv_sel_type.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Confirm looks enabled only while tv_sel_type holds text; its click handler still
                // checks for emptiness itself.
                if ("".equals(s.toString())) {
                    tv_confirm.setSelected(false); //设置不可以下一步按钮
                    int textColor = context.getApplicationContext().getResources().getColor(R.color.prisalin_text_gray);
                    tv_confirm.setTextColor(textColor); //设置按钮颜色
                } else {
                    tv_confirm.setSelected(true); //设置可以下一步按钮
                    int textColor = context.getApplicationContext().getResources().getColor(R.color.prisalin_text_new);
                    tv_confirm.setTextColor(textColor); //设置按钮颜色
                }
            }
        });
        //删除选择的类型按钮
        btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the shown selection and un-highlights whichever view selectedTypeView
                // points at.
                rl_sel_type.setVisibility(View.GONE);
                selectedTypeView.setSelected(false);//当前被选择的TextView设置为不选择
                selectedTypeView.setTextColor(getResources().getColor(R.color.prisalin_text_gray_dark));
                tv_sel_type.setText("");
                selectedType = "";
            }
        });
        // 选择确定按钮
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtils2.notNull(popupWindow)) {
                    // An empty selection shows a toast and keeps the popup open. Otherwise the
                    // matching code field is updated before the text is written back, so the code
                    // and the visible text come from the same choice.
                    selectedType = tv_sel_type.getText().toString().trim();
                    if (StringUtils2.isEmpty(selectedType)) {
                        ToastUtils.showToastSafe(typeTitle + "不能为空");
                        return;
                    }
                    rl_sel_type.setVisibility(View.VISIBLE);
                    if (StringUtils2.equals(typeTitle, "快件类型")) {
                        // The express-type code is stored as an int, so ObjectType.getCode must
                        // return digits for the chosen text.
                        expressTypeCode = Integer.parseInt(ObjectType.getCode(selectedType));
                    } else {
                        orderTypeCode = OrderType.getCode(selectedType);
                    }
                    editText.setText(selectedType);
                    selectedType = "";
                    popupWindow.dismiss();
                }
            }
        });
        // 选择取消按钮
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtils2.notNull(popupWindow)) {
                    // Cancel drops the pending choice and leaves the field and both code fields
                    // unchanged.
                    rl_sel_type.setVisibility(View.GONE);
                    selectedType = "";
                    popupWindow.dismiss();
                }
            }
        });
        // The popup is shown at the bottom of rootView and the window is dimmed to half alpha. The
        // dismiss listener restores full alpha however the popup closes, including by an outside
        // touch.
        popupWindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        this.activity.backgroundAlpha(0.5f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                activity.backgroundAlpha(1f);
            }
        });
    }

    /**
     * 打开相机拍摄检视内件
     */
    private void openPhotographCamera() {
        Intent intent;
        // Devices whose Build.MODEL contains MX use PhotographForSignActivity and all others use
        // CameraActivity; the empty Bundle adds no extras.
        if (phoneModel.contains("MX")) {
            intent = new Intent(context, PhotographForSignActivity.class);
        } else {
            intent = new Intent(context, CameraActivity.class);
        }
        Bundle bdn = new Bundle();
        intent.putExtras(bdn);
        startActivity(intent);

        // The photo comes back as a local broadcast rather than an activity result; the receiver
        // acts only on the IS_PHOTOGRAPH_FINISHED action with is_photograph_finish equal to TRUE.
        BroadcastReceiver mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String intentAction = intent.getAction();
                if (intentAction.equals("com.prisalin.IS_PHOTOGRAPH_FINISHED")) {
                    if ("TRUE".equals(intent.getStringExtra("is_photograph_finish"))) {
                        photoPicId = intent.getStringExtra("PhotoPicID");
                        photoPath = intent.getStringExtra("photoPathss");
                        // A missing path or file ends here with a toast, and the previous photo
                        // state is kept.
                        if (StringUtils2.isEmpty(photoPath) || (!new File(photoPath).exists())) {
                            ToastUtils.showToastSafe("图片加载失败");
                            return;
                        }
                        File oldFile = new File(photoPath);
                        // Compresses the photo to at most 320×240 as JPEG at quality 75 into the
                        // public Pictures directory, then encodes it as Base64 for the print task.
                        compressedFile = new Compressor.Builder(BatchOrderInfoActivity.this.context)
                                .setMaxWidth(320).setMaxHeight(240)
                                .setQuality(75)
                                .setCompressFormat(Bitmap.CompressFormat.JPEG)
                                .setDestinationDirectoryPath(
                                        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                                                .getAbsolutePath()
                                )
                                .build()
                                .compressToFile(oldFile);
                        Bitmap oldBitmap = ImageUtils.decodeBitmap(compressedFile);
                        photoBase64 = BitmapUtils2.bitmapToBase64(oldBitmap);
                        // The preview is decoded from the Base64 string, so isInspected becomes
                        // true only when that string yields a bitmap.
                        Bitmap newBitmap = ImageUtils.stringtoBitmap(photoBase64);
                        if (newBitmap != null) {
                            ivInterCheck.setImageBitmap(newBitmap);
                            isInspected = true;
                        }
                        if (!oldBitmap.isRecycled()) {
                            oldBitmap.isRecycled();
                        }
                        if (newBitmap != null && !newBitmap.isRecycled()) {
                            newBitmap.isRecycled();
                        }
                    } else {
                        ToastUtils.showToastSafe("请重新拍照!");
                    }
                }
            }
        };

        IntentFilter mFilter = new IntentFilter("com.prisalin.IS_PHOTOGRAPH_FINISHED");
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(BaseApplication.getApplication());
        // Only one receiver is registered at a time: the one from an earlier request is removed
        // first, and the new one is kept in photoReceiver for onDestroy.
        if (photoReceiver != null) {
            manager.unregisterReceiver(photoReceiver);
        }
        photoReceiver = mReceiver;
        manager.registerReceiver(mReceiver, mFilter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are told apart by resultCode alone; the request codes 110, 111 and 112 used at
        // launch are not checked. The 200, 201, 300 and 400 blocks are independent ifs, so the
        // debug toasts of the first two blocks also appear for the other codes.
        if (resultCode == 200){
            if (data != null){
                IdCardInfo idCardInfo = (IdCardInfo) data.getSerializableExtra("idcardinfo");
                if (idCardInfo != null) {
                    //扫描的姓名和身份证号都在idCardInfo中
                    try {
                        // The card bytes are decoded as GBK into JSON whose Name and Num fields
                        // are themselves JSON strings holding a value field; any decoding or parse
                        // error ends in the rescan toast.
                        byte[] tmpByte = idCardInfo.getCharInfo();
                        String jsonStr = new String(tmpByte, "gbk").trim();

                        JSONObject dataNameObj = new JSONObject(jsonStr);
                        JSONObject dataNumObj = new JSONObject(dataNameObj.getString("Name"));
                        String idName = dataNumObj.getString("value");

                        JSONObject dataNumberObj = new JSONObject(dataNameObj.getString("Num"));
                        String idNumber = dataNumberObj.getString("value");

                        // The recognised name and number go to IdCardRecogniConfirmActivity
                        // instead of straight into the identity fields.
                        Intent intent = new Intent(context, IdCardRecogniConfirmActivity.class);
                        intent.putExtra("idName",idName);
                        intent.putExtra("idNumber",idNumber);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.showToastSafe("身份证识别失败，请重新扫描");
                    }

                } else {
                    ToastUtils.showToastDebug("idCardInfo is null");
                }
            } else {
                ToastUtils.showToastDebug("data is null");
            }
        } else {
            ToastUtils.showToastDebug("resultCode == " + resultCode);
        }

        if (resultCode == 201) {
            // The source is marked before the extra is read. realNameIdCard is set here and again
            // inside fillAlipayInfo, and the kept object is read later by saveRealNameRecord.
            cardFrom = "alipay";
            scannedAlipayInfo = data.getParcelableExtra("extra_aliay_scan_order_info");
            if (CommonUtils2.notNull(scannedAlipayInfo)) {// 身份证
                realNameIdCard = scannedAlipayInfo.getCert_no();
                fillAlipayInfo(scannedAlipayInfo);
            } else {
                ToastUtils.showToastDebug("data is null");
            }
        } else {
            ToastUtils.showToastDebug("resultCode == " + resultCode);
        }
        if (300 == resultCode) {
            // A 300 result carries a chosen saved identity. The encrypted text is shown, and
            // fillRealName clears realNameIdCard, so chosenIdCard and chosenBirthday feed the ID
            // check and the order data.
            chosenRealName = data.getStringExtra("realname");
            encryptIdCard = data.getStringExtra("EncryptIdCard");
            chosenIdCard = data.getStringExtra("IdCard");
            chosenBirthday = data.getStringExtra("birthday");
            fillRealName(chosenRealName, encryptIdCard, chosenIdCard);
        }
        if (400 == resultCode) {
            // A 400 result carries a plain number, which becomes realNameIdCard; resultCardFrom is
            // kept so that saveRealNameRecord can label the record.
            cardName = data.getStringExtra("name");
            cardNo = data.getStringExtra("cardNo");
            resultCardFrom = data.getStringExtra("cardFrom");
            cardFrom = resultCardFrom;
            realNameIdCard = cardNo;
            tvIdentifyNo.setText(maskIdCard(cardNo));
            idCardNameText.setText(cardName);
        }
    }

    /**
     * 功能描述：填充真实数据
     */
    private void fillRealName(String realname, String EncryptIdCard, String IdCard) {
        // All three values must be non-empty; otherwise it only logs, and the previous identity
        // stays in place.
        if (StringUtils2.isEmpty(realname) || StringUtils2.isEmpty(EncryptIdCard) || StringUtils2.isEmpty(IdCard)) {
            LogUtils2.i("ChooseRealNameInfo", "Choose_real_name_info_is_null");
            return;
        }
        // Clearing realNameIdCard switches isIdCardInvalid and buildOrderData over to
        // chosenIdCard.
        realNameIdCard = "";
        idCardNameText.setText(realname);
        tvIdentifyNo.setText(EncryptIdCard);
    }

    /**
     * 功能描述：填充支付宝数据
     */
    private void fillAlipayInfo(AlipayInfo alipayInfo) {
        // Shows the masked certificate number and the name, and stores the plain number as
        // realNameIdCard.
        if (CommonUtils2.notNull(alipayInfo)) {
            tvIdentifyNo.setText(maskIdCard(alipayInfo.getCert_no()));
            idCardNameText.setText(alipayInfo.getUser_name());
            realNameIdCard = alipayInfo.getCert_no();
        } else {
            ToastUtils.showToastDebug("alipayInfo == " + alipayInfo);
        }
    }

    // 监听事件
    private final View.OnClickListener viewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                // 检视内件
                case R.id.iv_inspection_Internal_parts:
                    openPhotographCamera();
                    break;
                // Tapping the number or name field only explains that manual entry is not allowed.
                case R.id.et_identify_no:
                    ToastUtils.showToastSafe("目前不允许手输身份证号和姓名,请点击右方拍照按钮进行身份证扫描");
                    break;
                case R.id.iv_choose_scan_type:
                    // The chooser's click listener is set again each time the chooser is opened.
                    scanTypeChooser.showPopWindow(context, ivChooseScanType);
                    scanTypeChooser.setOnOcrCameraClickLister(new GetMethodChooser.PopupClickListener() {
                        @Override
                        public void openOcrCamera(View parent, PopupWindow popupWindow) {
                            // The OCR camera starts only when the offline environment initialised;
                            // otherwise the stored init message is shown.
                            if (envInitSuccess) {
                                startActivityForResult(new Intent(context, PostCameraActivity.class), 110);

                            } else {
                                ToastUtils.showToastSafe("插件初始化失败:" + envInitResult);
                            }
                            popupWindow.dismiss();
                        }

                        @Override
                        public void openCamera(View parent, PopupWindow popupWindow) {
                            // Started without startActivityForResult, so onActivityResult receives
                            // nothing from this screen.
                            startActivity(new Intent(context, IdCardRecogniActivity.class));
                            popupWindow.dismiss();
                        }

                        @Override
                        public void getQr(View parent, PopupWindow popupWindow) {
                            Intent intent = new Intent(context, ScanForHomeActivity.class);
                            intent.putExtra("isShow", "0");
                            startActivityForResult(intent, 111);
                            popupWindow.dismiss();
                        }

                        @Override
                        public void chooseRealNameClientInfo(View paret, PopupWindow popupWindow) {
                            startActivityForResult(new Intent(context, RealNameClientChooseActivity.class), 111);
                            popupWindow.dismiss();
                        }
                    });
                    break;
                case R.id.et_identify_name:
                    ToastUtils.showToastSafe("目前不允许手输身份证号和姓名,请点击右方拍照按钮进行身份证扫描");
                    break;
                case R.id.tv_nfc:
                    startActivityForResult(new Intent(context, NFCActivity.class), 112);
                    break;
            }
        }
    };

    /**
     * 功能描述：接收事件
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TitledContent event) {
        // Runs on the main thread, so it can update the views directly; titles not listed here are
        // ignored.
        if (!CommonUtils2.notNull(event)) {
            return;
        }
        String title = event.getTitle();
        switch (title) {
            case "idcardinfo":
                // idcardinfo sets the number and the source ocr. usernamer sets the name
                // separately, so a full identity needs both events.
                cardNo = (String) event.getContent();
                realNameIdCard = cardNo;
                tvIdentifyNo.setText(maskIdCard(cardNo));
                cardFrom = "ocr";
                break;
            case "usernamer":
                cardName = (String) event.getContent();
                idCardNameText.setText(cardName);
                break;
            case "inputType":
                String type = (String) event.getContent();
                // Only the value scan sets the flag; any other value leaves it as it was.
                if (TextUtils.equals(type, "scan")) {
                    isScanRealName = true;
                }
                break;
            case "mPostOfficeInfo":
                // Fills number, name and source ayd from PostOfficeInfo, and keeps the object for
                // saveRealNameRecord.
                postOfficeInfo = (PostOfficeInfo) event.getContent();
                tvIdentifyNo.setText(maskIdCard(postOfficeInfo.getSid()));
                idCardNameText.setText(postOfficeInfo.getName());
                cardFrom = "ayd";
                realNameIdCard = postOfficeInfo.getSid();
                break;
        }

    }

    /**
     * 描述 替换中间位数
     */
    private String maskIdCard(String idCard) {
        // Keeps the first 3 and last 4 characters and replaces everything between them with
        // exactly nine asterisks, whatever its length: 12345678901234567X becomes
        // 123*********567X. Input with fewer than 8 word characters does not match and comes back
        // unchanged.
        String regex = "(\\w{3})(\\w+)(\\w{4})";
        return idCard.replaceAll(regex, "$1*********$3");
    }

    /**
     * 方法说明：Activity销毁时取消EventBus的注册关系
     */
    @Override
    protected void onDestroy() {
        // The receiver lists are cleared before the base class tears down.
        selectedReceivers.clear();
        printedReceivers.clear();
        EventBus.getDefault().unregister(this);
        if (photoReceiver != null) {
            LocalBroadcastManager.getInstance(BaseApplication.getApplication()).unregisterReceiver(photoReceiver);
            photoReceiver = null;
        }
        // Both DAOs created in init are handed to CommonUtils2.release.
        CommonUtils2.release(realNameDao);
        CommonUtils2.release(inspectInteriorTempDao);
        // The identity shown at exit is persisted under the same four keys that initViews reads,
        // including cardFrom and the encrypted text.
        SharedPrefs.getInstance().setValue("real_name_info_name", idCardNameText.getText().toString());
        SharedPrefs.getInstance().setValue("real_name_info_code", realNameIdCard);
        SharedPrefs.getInstance().setValue("real_name_info_card_from", cardFrom);
        SharedPrefs.getInstance().setValue("real_name_info_encrypt_id_card", encryptIdCard);
        super.onDestroy();
    }

    /**
     * 清除图片
     */
    private void resetPhoto() {
        // Called after a successful print; the placeholder image is restored only if a photo had
        // been shown.
        photoPath = "";
        if (isInspected)
            ivInterCheck.setImageResource(R.drawable.icon_uncomple); //照片显示成没照的图片
        isInspected = false;
    }

    /**
     * 描述：组建实名制信息
     */
    private RealNameOrderDataModel buildOrderData() {
        // Birthday defaults to the value from a 300 result and is replaced by characters 6–13 of
        // realNameIdCard when that is set. For example, 12345678901234567X gives 78901234. The
        // substring needs at least 14 characters.
        String birthday = chosenBirthday;
        String IdCardNo = "";
        String name = idCardNameText.getText().toString().trim();
        if (!StringUtils2.isEmpty(realNameIdCard)) {
             birthday = realNameIdCard.substring(6, 14);
        }
        RealNameOrderDataModel model = new RealNameOrderDataModel();
        model.setLoginAccount(userInfo.getMobile());
        model.setGoods_name(etOrderGoods.getText().toString().trim());
        model.setGoods_num(etWeight.getText().toString().trim());
        String freight = etOrderFreight.getText().toString().trim();
        // value is set only when freight is non-empty, and the text must then parse as a double.
        if (!StringUtils2.isEmpty(freight)) {
            model.setValue(Double.parseDouble(freight));
        }

        // Uses the ObjectType code of the shown express-type text, or 物品 when that code is empty.
        String type = ObjectType.getCode(etExpressType.getText().toString().trim());
        model.setProd_type(StringUtils2.equals("", type) ? "物品" : type);

        model.setCheck_method(isScanRealName ? "08" : "01");
        // The ID is sent encoded when realNameIdCard is set and as chosenIdCard otherwise; if
        // encoding throws, the plain realNameIdCard is used instead.
        try {
            if (!StringUtils2.isEmpty(realNameIdCard)) {
                IdCardNo = StringUtils2.encodeIdCard(realNameIdCard);
                model.setId_card(IdCardNo);
            } else {
                model.setId_card(chosenIdCard);
            }
        } catch (Exception e) {
            if (!StringUtils2.isEmpty(realNameIdCard)) {
                model.setId_card(realNameIdCard);
            } else {
                model.setId_card(chosenIdCard);
            }
        }
        model.setName(name);
        model.setSex("未定");
        model.setBirthday(birthday);
        model.setCard_address("");
        model.setSender_company("");
        model.setSender_postcode("");
        return model;
    }

    /**
     * 获取运单号成功后返回
     *
     * @param list 实名制运单数据
     */
    @Override
    public void getMailNo(List<RealNameOrderDataModel> list) {
        // Success path: store and upload the order data, save the real-name record, then clear the
        // job state so that the next print is allowed.
        realNameOrderDataDao.saveRealNameData(list);
        uploadRealNameOrderDataTask.uploadData(list);
        saveRealNameRecord();
        printedReceivers.clear();
        resetPhoto(); //清空照片并换成没拍照的图片
        hideDialog();
        isPrinting = false;
    }

    /**
     * 描述：打印失败
     */

    @Override
    public void printFail() {
        // Only releases the print guard and the dialog; printedReceivers, the photo and the
        // identity are kept.
        isPrinting = false;
        hideDialog();
    }


    /**
     * 描述：保存实名制记录
     */

    private void saveRealNameRecord() {
        // Four sources are checked in turn: the 201 result, PostOfficeInfo, cardNo with cardName,
        // and then realNameIdCard with the shown name. Each matching block overwrites the same
        // fields, so the last match decides the saved record.
        RealNameSaveModel model = new RealNameSaveModel();
        if (CommonUtils2.notNull(scannedAlipayInfo)) {
            String cardno = scannedAlipayInfo.getCert_no();
            // An empty certificate number returns at once and skips all later sources; the same
            // holds for an empty PostOfficeInfo sid below.
            if (StringUtils2.isEmpty(cardno)) {
                return;
            }
            String name = scannedAlipayInfo.getUser_name();
            model.setName(name);
            model.setLoginAccount(userInfo.getMobile());
            try {
                // If encoding throws, the ID field keeps any value set earlier or stays empty.
                model.setIdCard(IdCardEncryptor.encodeIdCard(context, String.valueOf(cardno)));
            } catch (Exception e) {
                e.printStackTrace();
            }
            model.setIdCardType("大陆居民身份证");
            model.setSex("未定");
            // Birthday is characters 6–13 and the last six characters are stored separately. For
            // 12345678901234567X these are 78901234 and 34567X, and the masked form is
            // 123*********567X.
            model.setBirthday(cardno.substring(6, 14));
            model.setCardAddress("");
            model.setCardFrom("alipay");
            model.setEncryptIdCard(maskIdCard(cardno));
            model.setFinallySixIdCard(cardno.substring(cardno.length() - 6, cardno.length()));
            model.setIsLoad("0");
        }
        if (CommonUtils2.notNull(postOfficeInfo)) {
            String cardno_2 = postOfficeInfo.getSid();
            if (StringUtils2.isEmpty(cardno_2)) {
                return;
            }
            model.setName(postOfficeInfo.getName());
            model.setLoginAccount(userInfo.getMobile());
            try {
                model.setIdCard(IdCardEncryptor.encodeIdCard(context, String.valueOf(cardno_2)));
            } catch (Exception e) {
                e.printStackTrace();
            }
            model.setIdCardType("大陆居民身份证");
            model.setSex("未定");
            model.setBirthday(cardno_2.substring(6, 14));
            model.setCardAddress(postOfficeInfo.getCard_address());
            model.setCardFrom("ayd");
            model.setEncryptIdCard(maskIdCard(cardno_2));
            model.setFinallySixIdCard(cardno_2.substring(cardno_2.length() - 6, cardno_2.length()));
            model.setIsLoad("0");
        }
        if (!StringUtils2.isEmpty(cardNo) && !StringUtils2.isEmpty(cardName)) {
            model.setName(cardName);
            model.setLoginAccount(userInfo.getMobile());
            try {
                model.setIdCard(IdCardEncryptor.encodeIdCard(context, String.valueOf(cardNo)));
            } catch (Exception e) {
                e.printStackTrace();
            }
            model.setIdCardType("大陆居民身份证");
            model.setSex("未定");
            model.setBirthday(cardNo.substring(6, 14));
            model.setCardAddress("");
            // resultCardFrom from a 400 result takes precedence; without it the source is ocr.
            if (StringUtils2.isEmpty(resultCardFrom)) {
                model.setCardFrom("ocr");
            } else {
                model.setCardFrom(resultCardFrom);
            }
            model.setEncryptIdCard(maskIdCard(cardNo));
            model.setFinallySixIdCard(cardNo.substring(cardNo.length() - 6, cardNo.length()));
            model.setIsLoad("0");
        }
        String name2 = idCardNameText.getText().toString();
        // Uses the currently shown name, and cardFrom as the source label, so the last identity
        // written by any path decides this block.
        if (!StringUtils2.isEmpty(realNameIdCard) && !StringUtils2.isEmpty(name2)) {
            model.setName(name2);
            model.setLoginAccount(userInfo.getMobile());
            try {
                model.setIdCard(IdCardEncryptor.encodeIdCard(context, String.valueOf(realNameIdCard)));
            } catch (Exception e) {
                e.printStackTrace();
            }
            model.setIdCardType("大陆居民身份证");
            model.setSex("未定");
            model.setBirthday(realNameIdCard.substring(6, 14));
            model.setCardAddress("");
            model.setCardFrom(cardFrom);
            model.setEncryptIdCard(maskIdCard(realNameIdCard));
            model.setFinallySixIdCard(realNameIdCard.substring(realNameIdCard.length() - 6, realNameIdCard.length()));
            model.setIsLoad("0");
        }
        // Saved only when some block set both an encoded ID and a name; if no encoded ID was ever
        // set, nothing is stored.
        if (!CommonUtils2.notNull(model) || StringUtils2.isEmpty(model.getIdCard()) || StringUtils2.isEmpty(model.getName())) {
            return;
        }
        realNameSaveDao.saveAllData(model);
    }
}
