/*
 * Drives the transfer-print screen: a waybill number, typed or scanned, is validated, sent in a
 * request for print data, printed on a USB or Bluetooth label printer, and then recorded locally
 * and added to the on-screen list. Control runs printInfo → connection check → getMailNo →
 * addTransferPrintInfo → getMailNoPrintInfoTask → mGettransferMailInfoTask.onTrueMsg →
 * printOrderInfo → addOrUpdateMailNoPrintInfo. Shared state includes mMailNo, set before each
 * request and read again when the response arrives, and advert_code, chosen in the advert dialog
 * and sent with every request. The template text in et_order_type, set from the popup, decides
 * which print template is used.
 */
package com.prisalin.ralvodex.function.transfer.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralvodex.print.info.OrderPrintInfo;
import com.ralvodex.print.manager.BluetoothManager;
import com.ralvodex.print.printer.GuoGuoPrinterTemplate;
import com.ralvodex.print.printer.XBYPCPrinterTemplate;
import com.bonree.agent.android.engine.external.ActivityInfo;
import com.bonree.agent.android.engine.external.JSONObjectInstrumentation;
import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.snbc.sdk.barcode.BarInstructionImpl.BarPrinter;
import com.snbc.sdk.barcode.enumeration.InstructionType;
import com.snbc.sdk.connect.connectImpl.USBConnect;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.PrisaLinRALVODEX;
import com.prisalin.ralvodex.common.app.constant.ToastTip;
import com.prisalin.ralvodex.common.base.scan.BaseZBarHalfScanCurrentActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.bean.model.TransferPrintModel;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.helper.CheckHelper;
import com.prisalin.ralvodex.common.net.io.biz.GettransferMailInfoReq;
import com.prisalin.ralvodex.common.net.io.biz.GettransferMailInfoRes;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.printer.printer.manager.PrinterManager;
import com.prisalin.ralvodex.common.printer.printer.manager.UsbConnectState;
import com.prisalin.ralvodex.common.ui.adapter.MyBaseAdapter;
import com.prisalin.ralvodex.common.ui.view.ListViewForScrollView;
import com.prisalin.ralvodex.common.ui.view.MaterialDialog;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.DateFormatUtils;
import com.prisalin.ralvodex.common.utils.DialogUtils;
import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.download.activity.DownloadNewActivity;
import com.prisalin.ralvodex.function.download.db.Advertiseinfo;
import com.prisalin.ralvodex.function.download.db.AdvertisementDao;
import com.prisalin.ralvodex.function.print.activity.PrinterListActivity;
import com.prisalin.ralvodex.function.transfer.db.TransferPrintDao;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 中转打印界面
 *
 */
public class TransferPrintNewActivity extends BaseZBarHalfScanCurrentActivity implements View.OnClickListener, BluetoothManager.OnHtrpSuccessLister {

    /**
     * Rows shown in the list, newest first; it is handed to mAdapter, so changes to it appear only
     * after notifyDataSetChanged.
     */
    private List<TransferPrintModel> mPrintList = new ArrayList<TransferPrintModel>(); //打印列表

    private TextView tv_print;//发送打印
    private TextView tv_print_num;
    /**
     * Holds the waybill number that getMailNo reads; the scan callbacks write the trimmed code
     * here.
     */
    private EditText et_mail_no;//运单号码
    /**
     * Not typed into: only the popup buttons in onClick write one of two fixed template names
     * here, and printOrderInfo and the pre-print checks compare against that text.
     */
    private EditText et_order_type;//面单模板
    /**
     * Shows the chosen advert name, and its tag holds the 1-based position of that choice; the
     * advert code that is actually sent goes into advert_code.
     */
    private EditText et_ad;//广告
    private View ll_main;
    /**
     * Built in initPopupWin from onCreate and shown by the et_order_type click listener, so that
     * listener needs initPopupWin to have run first.
     */
    private PopupWindow popupWindow;

    private UserInfo mUserInfo;
    /**
     * Read once in init from preferences; when true, a camera scan keeps the camera running for
     * the next code instead of switching it off.
     */
    private boolean mIsOpenCntinuousScan;

    private MyBaseAdapter<TransferPrintModel> mAdapter;
    /**
     * The number being processed: set only by getMailNo after validation, then used by the
     * duplicate check, the request, the response handler and the saved record.
     */
    private String mMailNo;
    private TransferPrintDao mTransferPrintDao;
    /**
     * Kept as a field so the item and cancel handlers can dismiss it and onDestroy can dismiss it
     * if it is still showing.
     */
    private MaterialDialog materialDialog;

    /**
     * Sets the layout and loads the DAO, the current user (its mobile, name and devst are used in
     * requests and records) and the continuous-scan preference.
     */
    @Override
    protected void init() {
        super.init();
        setResultContentView(R.layout.activity_transfer_print_new);
        mTransferPrintDao = new TransferPrintDao();
        mUserInfo = CommonUtil.getCurrentUser();
        mIsOpenCntinuousScan = SPController.getInstance().getBooleanValue("is_open_cntinuous_scan", false);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight(UIUtils.getString(R.string.title_transfer_print));
        setTopRightText(UIUtils.getString(R.string.transfer_print_list));
    }

    /**
     * Binds the views and listeners, wires the list adapter to mPrintList, and registers this
     * activity for UR20 scan callbacks through OnHtrpSuccess.
     */
    @Override
    protected void initView() {
        super.initView();
        ll_main = findViewById(R.id.ll_main);//主布局
        et_mail_no = (EditText) findViewById(R.id.et_mail_no);//运单号码
        tv_print = (TextView) findViewById(R.id.tv_print);//发送打印
        et_order_type = (EditText) findViewById(R.id.et_order_type);//打印模板类型
        et_ad = (EditText) findViewById(R.id.et_ad);//广告
        TextView tv_right = (TextView) findViewById(R.id.tv_right);//列表
        tv_print_num = (TextView) findViewById(R.id.tv_print_num);//打印数量
        ListView lv_transfer_print = (ListView) findViewById(R.id.lv_transfer_print);//中转打印列表
        //设置控件的点击事件
        tv_right.setOnClickListener(mClickListener);//列表
        tv_print.setOnClickListener(mClickListener);//发送打印
        et_ad.setOnClickListener(mClickListener);//广告
        /**
         * 监听文字输入框变化
         */
        et_mail_no.addTextChangedListener(new TextWatcher() {
            // Any edit to the waybill field highlights the print button; afterTextChanged grays it
            // again only when the field becomes empty.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tv_print.setSelected(true);
                int color = mContext.getResources().getColor(R.color.prisalin_text_new);
                tv_print.setTextColor(color);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if ("".equals(s.toString())) {
                    tv_print.setSelected(false);
                    int color = mContext.getResources().getColor(R.color.prisalin_text_gray);
                    tv_print.setTextColor(color);
                }

            }
        });
        //创建适配器
        mAdapter = new MyBaseAdapter<TransferPrintModel>(TransferPrintNewActivity.this) {

            // Each row shows only the ship ID; the row's delete button is hidden, so rows cannot
            // be removed here.
            @Override
            protected View getView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
                TextView tv_exp_no = (TextView) holder.findView(convertView, R.id.tv_exp_no);
                Button btn_delete = (Button) holder.findView(convertView, R.id.btn_delete);
                btn_delete.setVisibility(View.INVISIBLE);
                TransferPrintModel transferPrintInfo = getItem(position);
                tv_exp_no.setText(transferPrintInfo.getShipID());
                return convertView;
            }

            @Override
            protected int setLayoutRes() {
                return R.layout.mlistview;
            }
        };
        // Clicking the template field opens the full-screen popup at the bottom of ll_main; the
        // choice comes back through onClick.
        et_order_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, TransferPrintNewActivity.class);
                popupWindow.showAtLocation(ll_main, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });//模板类型
        lv_transfer_print.setAdapter(mAdapter);
        mAdapter.setData(mPrintList);
        setResultContentBgColor(R.color.white);
        // Registers this activity for UR20 scan results, which arrive in OnHtrpSuccess and only
        // fill the waybill field.
        BluetoothManager.getInstance().setOnHtrpSuccessLister(this);
    }

    /**
     * initPrinter runs after super.onCreate, so the startup connection attempt uses the state
     * PrisaLinRALVODEX already holds, and initPopupWin must finish before the template field can be
     * clicked.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        initPrinter();
        initPopupWin();
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    /**
     * 初始化 PopupWindow
     */
    private void initPopupWin() {

        // The popup is focusable and touchable outside, with a tinted background, so a tap outside
        // or the cancel button closes it without changing the template.
        View contentView = getLayoutInflater().inflate(R.layout.pop_select_order_type, null);
        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        popupWindow.setBackgroundDrawable(dw);
        View btn_cancel_order = contentView.findViewById(R.id.btn_cancel_order);  //取消
        View btn_milavan = contentView.findViewById(R.id.btn_milavan);          //菜鸟
        View btn_qr_code = contentView.findViewById(R.id.btn_qr_code);          //二维码

        // All three buttons go to this activity's onClick, which writes the template text or only
        // dismisses.
        btn_cancel_order.setOnClickListener(this);
        btn_milavan.setOnClickListener(this);
        btn_qr_code.setOnClickListener(this);
    }

    /**
     * 1、验证数据
     * 2、使用接口请求数据
     * 3、处理数据打印
     * 4、存入数据表
     */
    private void printInfo() {
        /**验证数据**/
        if (!UsbConnectState.checkInputDataValid(et_mail_no, et_ad)) {
            return;
        }
        // USB is used only when both the app-wide flag and the live check agree. Otherwise the
        // Bluetooth path needs isCanPrint, and when it is false the user is prompted and
        // checkPrinterEnable runs instead of printing.
        if (PrisaLinRALVODEX.getInstance().isUsbPrinterConnected && UsbConnectState.isUsbPrinterConnected()) {
            UIUtils.showToastSafe(getResources().getString(R.string.start_print));
            getMailNo();
        } else {
            if (isCanPrint) {
                /**
                 * 分开判断  扫描枪和 UR20是否连接
                 */
                if (BluetoothManager.getInstance().getConnectedDevice() != null) {
                    // A connected Bluetooth device whose name contains "RingScanner" or "UR" is a
                    // scanner and not a printer, so printing stops here; for example, a device
                    // named "UR20" is turned away.
                    if (BluetoothManager.getInstance().getConnectedDevice().getName().contains("RingScanner") || BluetoothManager.getInstance().getConnectedDevice().getName().contains("UR")) {
                        UIUtils.showToastSafe("请连接蓝牙打印设备");
                        return;
                    }
                }
                /**
                 * 验证并打印
                 */
                checkPreparePrint();

            } else {
                //请先连接蓝牙打印机
                UIUtils.showToastSafe("请先连接蓝牙打印机");
                /**
                 * 检查是否可以打印
                 */
                checkPrinterEnable();
            }
        }
    }

    /**
     * 选择广告类型对话框
     */
    private void doSelectAdType(final List<Advertiseinfo> adlist) {

        // A second call within 800 ms is ignored and only logged, so a double tap cannot open two
        // dialogs.
        if (CommonUtil.isFastDoubleClick(800, "doSelectAdType")) {
            LogUtils.d("TAG", "TAG");
        } else {
            hideKeyBoard();
            final ListViewForScrollView listView = new ListViewForScrollView(TransferPrintNewActivity.this);
            listView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            final ArrayList<String> advertTypesArrayList = new ArrayList<String>();
            // The names list keeps the same order as adlist, so a clicked position indexes both
            // lists.
            for (int i = 0; i < adlist.size(); i++) {
                advertTypesArrayList.add(adlist.get(i).getAdvName());
            }
            ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, advertTypesArrayList) {
                @Override
                public View getView(final int position, View convertView, ViewGroup parent) {
                    final TextView view = (TextView) super.getView(position, convertView, parent);
                    view.setTextSize(17);
                    return view;
                }
            };
            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            // The dialog's content is a list of advert names; choosing one fills et_ad, stores the
            // code, and closes the dialog.
            materialDialog = new MaterialDialog(TransferPrintNewActivity.this);
            materialDialog.setTitle("请选择广告类型:");       //对话框标题
            materialDialog.setContentView(listView);         //对话框内容
            materialDialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() { //取消按钮
                @Override
                public void onClick(View v) {
                    MethodInfo.onClickEventEnter(v, TransferPrintNewActivity.class);
                    materialDialog.dismiss();
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            materialDialog.show();
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    MethodInfo.onItemClickEnter(view, position, TransferPrintNewActivity.class);
                    // For example, choosing the second entry shows its name, stores
                    // adlist.get(1)'s code in advert_code and sets the tag to "2".
                    et_ad.setText(advertTypesArrayList.get(position));
                    advert_code = adlist.get(position).getAdvCode();
                    et_ad.setTag(position + 1 + "");
                    materialDialog.dismiss();
                    MethodInfo.onItemClickEnd();
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                }
            });
        }
    }

    /**
     * Opens the printer list for result with request code 17; this activity defines no result
     * handler for it.
     */
    private void goToPrinterConnectSetting() {
        Intent intent = new Intent(mContext, PrinterListActivity.class);
        startActivityForResult(intent, 17);
    }

    /**
     * 检查是否可以打印
     */
    private void checkPreparePrint() {
        // Goes on to getMailNo only when PrinterManager reports a usable printer; otherwise it
        // only shows a toast.
        if (PrinterManager.getInstance().checkPrinterEnable()) {
            UIUtils.showToastSafe(getResources().getString(R.string.start_print));
            getMailNo();
        } else {
            UIUtils.showToastSafe("请先连接蓝牙！");
        }
    }

    /**
     * Set either from the app-wide connection in initPrinter or by usbConnect; printByUsb writes
     * to it directly.
     */
    private USBConnect usbConnect;
    private BarPrinter mPrinter;

    /**
     * 初始化打印机
     */
    private void initPrinter() {
        //判断数据线是否连接
        if (PrisaLinRALVODEX.getInstance().isUsbPrinterConnected) {
            //如果是连接
            if (UsbConnectState.isUsbPrinterConnected()) {
                // When a USB printer is already connected app-wide, its printer and connection are
                // reused instead of opening a new connection.
                UIUtils.showToastSafe(ToastTip.TIP_PRINTER_CONNECTED);
                mPrinter = PrisaLinRALVODEX.getInstance().getPrinter();
                usbConnect = PrisaLinRALVODEX.getInstance().getConnect();
            } else {
                //连接usb
                usbConnect();
            }
        } else {
            //链接蓝牙
            checkPrinterEnable();
        }
    }

    /**
     * Re-validates the field text even after a scan, because the user may have edited it; only a
     * valid code becomes mMailNo.
     */
    private void getMailNo() {
        String mailStr = et_mail_no.getText().toString().trim();
        if (!CheckHelper.checkBarCode(mailStr)) {
            UIUtils.showToastSafe(ToastTip.TIP_MAIL_NO_INVALID);
            return;
        }
        mMailNo = mailStr;
        addTransferPrintInfo();
    }

    /**
     * Camera scan path: unlike the hardware-scanner callbacks, this one prints as soon as the code
     * is valid and passes the template check.
     */
    @Override
    protected void processScanResult(String codeinfo, boolean isCan) {
        super.processScanResult(codeinfo, isCan);
        // Continuous mode restarts scanning right away; otherwise the camera is turned off and
        // processing is cleared before the code is checked.
        if (mIsOpenCntinuousScan) {
            continuousScanning();
        } else {
            switchOffCamera();
            setProcessing(false);
        }
        if (!CheckHelper.checkBarCode(codeinfo)) { // 检验条码
            UIUtils.showToastSafe(ToastTip.TIP_MAIL_NO_INVALID);
            return;
        }
        String scanResult = codeinfo;
        // Any valid code whose length is not 15 is cut to its first 13 characters; for example, an
        // 18-character code keeps only its leading 13.
        if (codeinfo.length() != 15) {
            scanResult = codeinfo.substring(0, 13);
        }
        et_mail_no.setText(scanResult);
        // The non-QR template accepts only numbers starting with "39". Because any string ends
        // with "", an empty template field also triggers this check.
        if (("菜鸟面单模板").endsWith(et_order_type.getText().toString()) && !(et_mail_no.getText().toString().startsWith("39"))) {
            UIUtils.showToastSafe(getResources().getString(R.string.toast_waybill_wrong));
        } else {
            printInfo();
        }
    }

    /**
     * 扫描枪输出调用的方法
     */
    @Override
    public void ringScannerResult(String codeinfo) {
        //检查扫描结果
        if (!CheckHelper.checkBarCode(codeinfo)) {
            playSoundOrVibrate("wrong", true, true);
            UIUtils.showToastSafe(ToastTip.TIP_MAIL_NO_INVALID);
            return;
        }
        //判断是否是运单
        if (CheckHelper.checkIsExpOrder(codeinfo)) {
            // Rejects codes that checkIsExpOrder accepts, with sound or vibration as feedback.
            // Unlike a camera scan, this path only fills the field and never prints.
            UIUtils.showToastSafe("单号不正确");
            playSoundOrVibrate("wrong", true, true);
            return;
        }
        String scanResult = codeinfo;
        if (codeinfo.length() != 15) {
            scanResult = codeinfo.substring(0, 13);
        }
        // Setting the text fires the TextWatcher, which highlights the print button; the user then
        // taps it to print.
        et_mail_no.setText(scanResult);
    }

    /**
     * UR20 扫描结果回调
     */
    @Override
    public void OnHtrpSuccess(String onHtrpScanResponse) {
        //检查扫描结果
        if (!CheckHelper.checkBarCode(onHtrpScanResponse)) {
            // Same checks as ringScannerResult, applied to codes from the UR20 callback registered
            // in initView.
            playSoundOrVibrate("wrong", true, true);
            UIUtils.showToastSafe(ToastTip.TIP_MAIL_NO_INVALID);
            return;
        }
        //判断是否是运单
        if (CheckHelper.checkIsExpOrder(onHtrpScanResponse)) {
            UIUtils.showToastSafe("单号不正确");
            playSoundOrVibrate("wrong", true, true);
            return;
        }
        String scanResult = onHtrpScanResponse;
        // Same trimming rule as the other scan paths: any length other than 15 is cut to 13
        // characters.
        if (onHtrpScanResponse.length() != 15) {
            scanResult = onHtrpScanResponse.substring(0, 13);
        }
        et_mail_no.setText(scanResult);
    }

    /**
     * Empty until an advert is picked, and sent as is with every print request.
     */
    private String advert_code = "";

    /**
     * Handles the advert field, the print button and the list link in the top bar.
     */
    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            MethodInfo.onClickEventEnter(v, TransferPrintNewActivity.class);
            switch (v.getId()) {
                case R.id.et_ad://广告
                    // Advert types come from the local table; when it is empty, the user is sent
                    // to the download screen through reminderDialog.
                    List<Advertiseinfo> adlist = new AdvertisementDao().listAdvertisement();
                    if (adlist.size() > 0) {
                        doSelectAdType(adlist);
                    } else {
                        reminderDialog();
                    }
                    break;
                case R.id.tv_print://打印
                    // Same template check as a camera scan: with the non-QR template, a number
                    // that does not start with "39" is refused before any printing.
                    if ("菜鸟面单模板".endsWith(et_order_type.getText().toString()) && !(et_mail_no.getText().toString().startsWith("39"))) {
                        UIUtils.showToastSafe(getResources().getString(R.string.toast_waybill_wrong));
                    } else {
                        printInfo();
                    }
                    break;
                case R.id.tv_right:
                    // Opens TransferListActivity, the separate list screen.
                    Intent intent = new Intent(TransferPrintNewActivity.this, TransferListActivity.class);
                    startActivity(intent);
                    break;
            }
            MethodInfo.onClickEventEnd();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    /**
     * 添加中转打印信息记录
     */
    private void addTransferPrintInfo() {
        // A number already in the local table is not requested again without asking; the dialog
        // lets the user reprint it.
        TransferPrintModel mailNoModel = mTransferPrintDao.queryTransferPrintByShipId(mMailNo);
        if (CommonUtil.notNull(mailNoModel)) {
            showMailNoExist(mailNoModel.getShipID());
        } else {
            //获取打印信息
            getMailNoPrintInfoTask();
        }
    }

    /**
     * 显示运单信息已存在提示
     *
     * @param mailNo 运单号码
     */
    private void showMailNoExist(String mailNo) {
        // Runs only on confirm: the old rows are removed from the list, the stored record's update
        // time is set, and the print data is fetched again, so a reprint shows up as a single row.
        String message = "扫描信息已存在，是否继续？" + "\n" + mailNo;
        DialogUtils.createDialog(mContext, getString(R.string.tip), message,
                getString(R.string.sure), getString(R.string.cancel),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MethodInfo.onClickEventEnter(v, TransferPrintNewActivity.class);
                        //更新PrintList
                        Iterator<TransferPrintModel> printListIterator = mPrintList
                                .iterator();
                        // Uses the iterator's remove so rows can be deleted while looping; every
                        // row with this ship ID is removed, not just the first.
                        while (printListIterator.hasNext()) {
                            TransferPrintModel printInfo = printListIterator
                                    .next();
                            if (mMailNo.equals(printInfo.getShipID())) {
                                printListIterator.remove();
                            }
                        }
                        // The time string comes from DateFormatUtils.dateFormatHMS, while new
                        // records use "yyyy-MM-dd HH:mm:ss" in addOrUpdateMailNoPrintInfo.
                        String updateTime = DateFormatUtils
                            .getStringByFormat(System.currentTimeMillis(),
                                DateFormatUtils.dateFormatHMS);

                        //将重复的运单记录更新时间补齐
                        mTransferPrintDao.updateTransferPrintInfoByShipId(mMailNo, updateTime, mUserInfo.getMobile());
                        //获取打印信息
                        getMailNoPrintInfoTask();
                        MethodInfo.onClickEventEnd();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }, null).show();
    }

    /**
     * Response handler for the print-data request; the record is saved and the list updated only
     * when printing returns true.
     */
    private final HttpTask mGettransferMailInfoTask = new HttpTask<GettransferMailInfoReq, GettransferMailInfoRes>(this) {
        @Override
        public void onTrueMsg(GettransferMailInfoReq request, GettransferMailInfoRes response) {
            GettransferMailInfoRes.GettransferMailInfoponse body = response.getBody();
            // Body, data and pdf_info must all be non-null before isResult is checked, so a failed
            // result without data shows the generic failure toast instead of the remark.
            if (CommonUtil.notNull(body) && CommonUtil.notNull(body.getData()) && CommonUtil.notNull(body.getData().getPdf_info())) {
                GettransferMailInfoRes.Data data = response.getBody().getData();

                if (body.isResult()) {
                    String pdf_info = data.getPdf_info();

                    // mMailNo is read when the response arrives, so it refers to the last number
                    // validated by getMailNo.
                    if (StringUtils.isEmpty(mMailNo)) {
                        UIUtils.showToastSafe(ToastTip.TIP_MAIL_NO_ERROR1);
                        return;
                    }
                    if (StringUtils.isEmpty(pdf_info)) {
                        UIUtils.showToastSafe(ToastTip.TIP_MAIL_NO_ERROR2);
                        return;
                    }

                    try {
                        // pdf_info is expected to be a nested JSON array with newlines removed;
                        // the order object is the first element of the first inner array, as in
                        // [[{...}]]. A different shape throws and is only logged, so nothing
                        // prints and nothing is saved.
                        String pdf = data.getPdf_info().replaceAll("\n", "");
                        //解析JSON
                        JSONArray jrr = new JSONArray(pdf);
                        JSONArray jo = (JSONArray) jrr.get(0);
                        JSONObject jb = (JSONObject) jo.get(0);
                        UIUtils.showToastDebug("11111" + JSONObjectInstrumentation.toString(jb));
                        //打印小面单打印方法
                        if (printOrderInfo(jb)) {

                            // Runs only after a successful print, so a failed print leaves no new
                            // row or record.
                            addOrUpdateMailNoPrintInfo();
                        }
                    } catch (Exception ex) {
                        LogUtils.e(TAG, "json parse error", ex);
                        ex.printStackTrace();
                    }
                } else {
                    // The body reported a failed result; its remark is shown after the failure
                    // text.
                    UIUtils.showToastSafe("打印失败" + response.getBody().getRemark());
                }
            } else {
                UIUtils.showToastSafe("获取打印信息失败");
            }
        }

        @Override
        public void onFalseMsg(GettransferMailInfoReq request, GettransferMailInfoRes response) {
            // Shows a toast only when the response has a body; otherwise the failure is silent.
            if (response.getBody() != null)
                UIUtils.showToastSafe("打印失败" + response.getMsg());
        }

        @Override
        public void onErrorMsg(GettransferMailInfoReq request) {
            // Error callback of the request: shows the fixed ToastTip message and records nothing.
            UIUtils.showToastSafe(ToastTip.TIP_LOGIN_FAIL);
        }
    };

    /**
     * 获取打印运单信息
     */
    private void getMailNoPrintInfoTask() {
        // The request carries the user's mobile, the order built from mMailNo, the current
        // advert_code and the user's devst; "C025" is passed with it as the request code.
        GettransferMailInfoReq req = new GettransferMailInfoReq();
        req.setData(new GettransferMailInfoReq.TransferMailInfoRequest(mUserInfo.getMobile(),
            new GettransferMailInfoReq.TransferMailInfoRequest.Order(mMailNo), advert_code,
            mUserInfo.getDevst()));
        mGettransferMailInfoTask.sendPostStringAsyncRequest("C025", req, true);
    }

    private void addOrUpdateMailNoPrintInfo() {

        // Builds a new record each time with print count 1 and the same time for create and
        // update, then hands it to the DAO.
        TransferPrintModel printInfo = new TransferPrintModel();
        printInfo.setLoginAccount(mUserInfo.getMobile());
        printInfo.setShipID(mMailNo);
        printInfo.setPrintcount(1);
        printInfo.setComment("");
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss");
        printInfo.setCreateTime(simpleDateFormat.format(System
            .currentTimeMillis()));
        printInfo.setCreatePerson(mUserInfo.getName());
        printInfo.setUpdateTime(simpleDateFormat.format(System
            .currentTimeMillis()));
        printInfo.setUpdatePerson(mUserInfo.getName());
        mTransferPrintDao.updateTransferPrint(printInfo);
        // Inserted at index 0 so the newest print is on top; for example, with three rows already
        // present the counter reads "中转打印列表  (4)".
        mPrintList.add(0, printInfo);
        String printNum = "中转打印列表  ($)".replace("$", String.valueOf(mPrintList.size()));
        tv_print_num.setText(printNum);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 连接打印机
     *
     */
    private void usbConnect() {
        // Connect to printer
        showDialog(ToastTip.TIP_CONNECTING);
        // Opens the USB connection with the app's decode type, builds a BarPrinter with the "BPLZ"
        // instruction type, and stores both on PrisaLinRALVODEX so later screens and initPrinter can
        // reuse them.
        try {
            usbConnect = new USBConnect(mContext);
            PrisaLinRALVODEX app = PrisaLinRALVODEX.getInstance();
            usbConnect.DecodeType(app.getDecodeType());
            usbConnect.connect();
            // Create printer
            BarPrinter.BarPrinterBuilder builder = new BarPrinter.BarPrinterBuilder();
            builder.buildDeviceConnenct(usbConnect);
            builder.buildInstruction(InstructionType.valueOf("BPLZ"));
            mPrinter = builder.getBarPrinter();
            app.setPrinter(mPrinter);
            app.setConnect(usbConnect);//保存连接
            PrisaLinRALVODEX.getInstance().getConnect();
            UsbConnectState.updateOSFSetting(app, mPrinter);
            hideDialog();
        } catch (Exception e) {
            e.printStackTrace();
            hideDialog();
            // If connecting or building the printer fails, the dialog is hidden and the screen
            // closes.
            finish();
        }
    }

    /**
     * Converts the order JSON into OrderPrintInfo and returns whether printing succeeded; the
     * caller records the waybill only when this returns true.
     */
    private boolean printOrderInfo(JSONObject jsonObject) {
        OrderPrintInfo orderInfo = UsbConnectState.convertNetInfoToPrintInfo(jsonObject);

        //判断是否是usb在线打印
        String order_type = et_order_type.getText().toString().trim();
        // Only the exact QR-template text chooses the QR template; any other text, including
        // empty, uses the other template on both the USB and Bluetooth paths.
        if (PrisaLinRALVODEX.getInstance().isUsbPrinterConnected && UsbConnectState.isUsbPrinterConnected()) {
            if (TextUtils.equals(order_type, "二维码面单模板")) {
                return printByUsb(orderInfo, 0);
            } else {
                return printByUsb(orderInfo, 1);
            }
        } else {
            // On Bluetooth the template is chosen by the is_guo_guo flag, and the order is printed
            // through PrinterManager's printer with "common".
            if (TextUtils.equals(order_type, "二维码面单模板")) {
                orderInfo.setIs_guo_guo(false);
            } else {
                orderInfo.setIs_guo_guo(true);
            }
            return PrinterManager.getInstance().getPrinter().printOrder(orderInfo, "common");
        }
    }

    /**
     * USB 打印
     *
     * @param orderInfo 打印信息
     * @param type      0 为二维码面单模板，其余为菜鸟面单模板
     */
    private boolean printByUsb(OrderPrintInfo orderInfo, int type) {

        // The "^CI28" bytes are written to the connection before every USB print; an encoding or
        // write failure is only logged and printing still goes ahead.
        byte[] CI28 = new byte[0];
        try {
            CI28 = "^CI28".getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        try {
            usbConnect.write(CI28);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        //如果是二维码模板
        if (type == 0) {
            //二维码面单模板
            return new XBYPCPrinterTemplate(orderInfo, mPrinter).printTemplate();
        } else {
            //菜鸟面单模板
            return new GuoGuoPrinterTemplate(orderInfo, mPrinter).printTemplate();
        }
    }

    /**
     * Shown when no advert types are stored; "前往更新" opens DownloadNewActivity, and cancel only
     * closes the dialog.
     */
    private void reminderDialog() {
        DialogUtils.createDialog(mContext,
                getString(R.string.tip),
                "无法获取广告类型，请在我的页面-->下载资料-->下载电子面单广告类型",
                "前往更新",
                getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MethodInfo.onClickEventEnter(v, TransferPrintNewActivity.class);
                        Intent intent = new Intent(mContext, DownloadNewActivity.class);
                        startActivity(intent);
                        MethodInfo.onClickEventEnd();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }, null).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BluetoothManager.getInstance().setOnHtrpSuccessLister(null);
        // Dismisses an advert dialog that is still open so it is not left attached to a destroyed
        // screen.
        if (materialDialog != null) {
            materialDialog.dismiss();
            materialDialog = null;
        }
    }

    /**
     * Popup buttons: two of them write a fixed template name into et_order_type, and every button
     * closes the popup.
     */
    @Override
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.btn_milavan:
                et_order_type.setText("菜鸟面单模板");
                popupWindow.dismiss();
                break;
            case R.id.btn_cancel_order:
                popupWindow.dismiss();
                break;
            case R.id.btn_qr_code:
                et_order_type.setText("二维码面单模板");
                popupWindow.dismiss();
                break;
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private boolean isFirst = true;
}
