/*
 * Lets the user pick a printer. A Bluetooth search fills a device list, and a cloud printer is
 * shown only when a status query through the view model reports it available. Bluetooth results
 * arrive from BluetoothManager as messages on a main-looper handler. The handler stops the search
 * animation and timeout timer, then either refreshes the list or closes the screen with result 17
 * after a connect. Every successful choice ends in changePrinter, which records the printer type
 * in PrinterConnectManager and saves or clears the stored Bluetooth address. A print button, shown
 * only when a rePrint extra is present, reprints the passed-in order on the connected Bluetooth
 * printer.
 */
package com.prisalin.ralvodex.function.print.activity;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ralvodex.common.SPController;
import com.ralvodex.print.info.OrderPrintInfo;
import com.ralvodex.print.interfaze.CallBackResult;
import com.ralvodex.print.manager.BluetoothManager;
import com.ralvodex.print.util.WeakHandlerNew;
import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.ToastTip;
import com.prisalin.ralvodex.common.base.YDBaseActivity;
import com.prisalin.ralvodex.common.printer.printer.manager.PrinterConnectManager;
import com.prisalin.ralvodex.common.printer.printer.manager.PrinterManager;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.databinding.ActivityPrintListBinding;
import com.prisalin.ralvodex.databinding.CommonTopBarBinding;
import com.prisalin.ralvodex.function.print.HMBluetoothHelper;
import com.prisalin.ralvodex.function.print.PrinterRemindDialogFragment;
import com.prisalin.ralvodex.function.print.RemotePrinterViewModel;
import com.prisalin.ralvodex.function.print.adapter.MyPrinterListAdapter;
import com.prisalin.ralvodex.function.sign.net.RePrintRes;
import com.prisalin.ralvodex.receivescan.rebuild.rebuildNetWorkRequest.RemotePrinterStatusRes;

import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 打印机设备选择
 */
public class PrinterListActivity extends YDBaseActivity<CommonTopBarBinding, ActivityPrintListBinding, RemotePrinterViewModel> implements View.OnClickListener, MyPrinterListAdapter.OnItemClickListener {

    /**
     * Assigned in startAnim and stopped in stopAnim; because every handler message calls stopAnim,
     * a search must have started before the first message is handled.
     */
    private AnimationDrawable animationDrawable;
    private BluetoothManager mBluetoothManager;
    private MyPrinterListAdapter myPrinterListAdapter;
    /**
     * Milliseconds the search timer waits before posting message 8, which reports a search
     * timeout.
     */
    private static final int TIME_OUT = 10000;
    private Timer timer;
    private TimerTask timerTask;
    private PrinterRemindDialogFragment printerRemindDialogFragment;
    /**
     * Cloud printer name from the last status response, or empty when the query failed or returned
     * no data; pushed to PrinterConnectManager by isShowRemotePrinter and changePrinter.
     */
    private String remotePrinterName = "";
    /**
     * Last status payload, kept so the unavailable-printer dialog can receive it as the "data"
     * argument.
     */
    private RemotePrinterStatusRes.RemotePrinterStatusResponse.DataBean data;
    /**
     * Set when the cloud printer is chosen while a non-HanYin Bluetooth printer is connected; the
     * next message 1 completes the switch and clears it.
     */
    private boolean isConnectRemote = false;
    /**
     * Remark from a failed status response, passed to the remind dialog as "remark".
     */
    private String errorRemark = "";
    /**
     * Null when the extra is absent, which keeps the print button hidden.
     */
    private String rePrint = "";
    private String Mailno = "";
    private Button btn_print;
    /**
     * Order details from the "printInfo" extra, used only by the print button.
     */
    private RePrintRes.Response.DataBean dataBean;

    /**
     * 主线程Handler
     */
    private final WeakHandlerNew mHandler = new WeakHandlerNew(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            stopAnim();
            switch (msg.what) {
                case 1:
                    // Message 1 does something only while a cloud switch is pending; otherwise it
                    // only ends the search animation.
                    if (isConnectRemote) {
                        hideDialog();
                        //刷新列表
                        myPrinterListAdapter.refreshData(handleList(mBluetoothManager.getDeviceInfoList()));
                        isConnectRemote = false;
                        UIUtils.showToastSafe("云打印机连接成功");
                        changePrinter("1");
                        Intent intent = new Intent();
                        // Result code 17 is set on every successful selection path in this class
                        // before finishing.
                        setResult(17, intent);
                        finish();
                    }
                    break;

                // 更新设备信息集合,未连接设备的集合
                case 7:
                    // Unnamed devices are stripped on every refresh, so the list shows only named
                    // devices.
                    myPrinterListAdapter.refreshData(handleList(mBluetoothManager.getDeviceInfoList()));
                    break;

                // 连接打印机成功
                case 4:
                    hideDialog();
                    UIUtils.showToastSafe("打印机连接成功");
                    Intent intent2 = new Intent();
                    setResult(17, intent2);
                    changePrinter("0");
                    finish();
                    break;

                // 连接打印机失败
                case 5:
                    hideDialog();
                    UIUtils.showToastSafe("打印机连接失败");
                    break;

                // 蓝牙搜索超时
                case 8:
                    UIUtils.showToastSafe("蓝牙搜索超时");
                    break;

                default:
                    break;
            }
            return false;
        }
    });

    @Override
    protected void init() {
        super.init();
        // Stored in fields for the print button.
        rePrint = getIntent().getStringExtra("rePrint");
        Mailno = getIntent().getStringExtra("Mailno");
        dataBean = getIntent().getParcelableExtra("printInfo");
        initBluetooth();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setTopTitleAndLeft(getResources().getString(R.string.printer_device));
    }

    @Override
    protected void initObserve() {
        viewModel.getMRemotePrinterStatus().observe(this, new Observer<RemotePrinterStatusRes.RemotePrinterStatusResponse>() {
            @Override
            public void onChanged(RemotePrinterStatusRes.RemotePrinterStatusResponse response) {
                if (response != null) {
                    // "00000000" is the only code treated as success. Any other code, a null
                    // payload or a null response clears the name and hides the cloud printer; only
                    // non-null responses supply a remark.
                    if ("00000000".equals(response.getCode())) {
                        data = response.getData();
                        if (data != null) {
                            boolean printerStatus = data.isPrinterStatus();
                            //如果接口返回了打印机名称，那么就把远程打印机名称赋值
                            remotePrinterName = data.getPcPrinterName();
                            // Even on success the row is shown only when isPrinterStatus is true.
                            isShowRemotePrinter(printerStatus);
                        } else {
                            remotePrinterName = "";
                            errorRemark = response.getRemark();
                            isShowRemotePrinter(false);
                        }
                    } else {
                        remotePrinterName = "";
                        errorRemark = response.getRemark();
                        isShowRemotePrinter(false);
                    }
                } else {
                    remotePrinterName = "";
                    isShowRemotePrinter(false);
                }
            }
        });
        // The query starts after the observer is attached, so its result is always delivered here.
        viewModel.queryRemotePrinterStatus();
    }

    /**
     * 是否显示遥打
     */
    private void isShowRemotePrinter(boolean printerStatus) {
        // The name is pushed even when the printer is hidden, so a failed query sets an empty name
        // in the manager.
        PrinterConnectManager.getInstance().setRemotePrinterName(remotePrinterName);
        if (printerStatus) {
            binding.llPrintRemoteUnavailable.setVisibility(View.GONE);
            binding.layoutPrintRemote.llPrintRemote.setVisibility(View.VISIBLE);
            binding.layoutPrintRemote.tvName.setText(remotePrinterName);

            // The status text is changed only when the cloud printer is already the active
            // printer; otherwise it keeps whatever text it last had.
            if (PrinterConnectManager.getInstance().isRemotePrinter()) {
                binding.layoutPrintRemote.tvPrintRemoteStatus.setText("已连接");
                binding.layoutPrintRemote.tvPrintRemoteStatus.setTextColor(getResources().getColor(R.color.color_FD8904));
            }
        } else {
            binding.llPrintRemoteUnavailable.setVisibility(View.VISIBLE);
            binding.layoutPrintRemote.llPrintRemote.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        initPrinterListView();
        binding.llPrintBluetoothSearch.setOnClickListener(this);
        binding.layoutPrintRemote.llPrintRemote.setOnClickListener(this);
        binding.layoutPrintRemote.tvPrintRemoteStatus.setOnClickListener(this);
        binding.tvPrintBlueConnectError.setOnClickListener(this);
        binding.tvPrintConnectError.setOnClickListener(this);
        binding.tvPrintSupprotBluePrinter.setOnClickListener(this);
        binding.tvPrintRemoteRemind.setOnClickListener(this);
        binding.llPrintRemoteUnavailable.setOnClickListener(this);

        btn_print = findViewById(R.id.btn_print);
        // The button exists only for reprints: visible exactly when the rePrint extra is non-null.
        btn_print.setVisibility(CommonUtil.notNull(rePrint) ? View.VISIBLE : View.GONE);
        btn_print.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, PrinterListActivity.class);
                // Bluetooth connection is checked before any order is built; the cloud printer
                // does not count here.
                if (!BluetoothManager.getInstance().isConnectedDevice()){
                    UIUtils.showToastSafe("打印机未连接,请先连接打印机");
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Without order data the click does nothing beyond the tracking calls.
                if (CommonUtil.notNull(dataBean)) {
                    OrderPrintInfo orderPrintInfo = new OrderPrintInfo();
                    orderPrintInfo.setSenderName(dataBean.getSenderName());
                    orderPrintInfo.setSenderMobile(dataBean.getSenderMobile());
                    orderPrintInfo.setSender_sendAddress(dataBean.getSenderAddress());
                    // Fields the reprint data lacks are filled with empty strings, a price of
                    // "0.0" and no sign-return.
                    orderPrintInfo.setSender_recOfAddress("");
                    orderPrintInfo.setReceiver_sendAddress("");
                    orderPrintInfo.setReceiver_recOfAddress(dataBean.getReceiverAddress());
                    orderPrintInfo.setReceiverName(dataBean.getReceiverName());
                    orderPrintInfo.setReceiverMobile(dataBean.getReceiverMobile());
                    orderPrintInfo.setObject_name(dataBean.getGoods());
                    orderPrintInfo.setWeight(dataBean.getGoodsWeight());
                    orderPrintInfo.setSignReturn(false);
                    orderPrintInfo.setMailno(Mailno);
                    orderPrintInfo.setSelectpack("");
                    orderPrintInfo.setPrice("0.0");
                    orderPrintInfo.setExtraRequirement("");
                    // The three tier codes are carried in the start_address, num_now and
                    // lattice_mouth_no fields of the print info.
                    orderPrintInfo.setStart_address(dataBean.getOneTierCode());//一层编码
                    orderPrintInfo.setNum_now(dataBean.getTwoTierCode());//二层编码
                    orderPrintInfo.setLattice_mouth_no(dataBean.getThreeTierCode());//三层编码
                    PrinterManager.getInstance().getPrinter().printOrder(orderPrintInfo, "common");
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void initBluetooth() {
        mBluetoothManager = BluetoothManager.getInstance();
        // Uses the application context; onDestroy cancels this registration.
        mBluetoothManager.initBluetoothBroadcast(getApplicationContext());
        // The handler is registered before the search starts, so no search result can be missed.
        mBluetoothManager.initHandler(mHandler);
        searchBlueTooth();
    }

    private void initPrinterListView() {
        myPrinterListAdapter = new MyPrinterListAdapter(this);
        binding.rlPrinterList.setLayoutManager(new LinearLayoutManager(this));
        binding.rlPrinterList.setAdapter(myPrinterListAdapter);
        myPrinterListAdapter.setOnItemClickListener(this);

        // One dialog instance is reused for every tap on the unavailable row.
        printerRemindDialogFragment = new PrinterRemindDialogFragment();
    }

    @Override
    protected void onDestroy() {
        // Cancels the pending timeout task so it cannot post message 8 after the screen is gone.
        stopTimer();
        if (CommonUtil.notNull(mBluetoothManager)) {
            mBluetoothManager.cancelBluetoothBroadcast();
        }
        super.onDestroy();
    }

    /**
     * 去掉没有名称的设备,倒序遍历以免删除后漏掉元素
     *
     * @param list 显示设备集合
     * @return list数据
     */
    private List<BluetoothManager.DeviceInfo> handleList(List<BluetoothManager.DeviceInfo> list) {
        // Removes entries in place from the list it is given and returns that same list. With
        // names [A, "", B]: i=2 keeps B, i=1 removes "", i=0 keeps A, giving [A, B].
        for (int i = list.size() - 1; i >= 0; i--) {
            if (StringUtils.isEmpty(list.get(i).getDevice().getName())) {
                list.remove(i);
            }
        }
        return list;
    }

    /**
     * 搜索蓝牙
     */
    private void searchBlueTooth() {
        // The animation and timeout start in both branches, so if Bluetooth is off and no message
        // arrives, message 8 still fires after 10 seconds.
        startAnim();
        if (mBluetoothManager.isBluetoothOpen()) {// 蓝牙打开
            mBluetoothManager.startSearch();
        } else {// 蓝牙关闭
            mBluetoothManager.openBluetooth(this);
        }
    }


    private void startAnim() {
        startTimer();
        binding.tvPrintBluetoothSearch.setText("搜索中");
        // A fresh drawable is loaded on each search and kept so stopAnim can stop it.
        animationDrawable = (AnimationDrawable) getResources().getDrawable(R.drawable.anim_bluetooth_search);
        binding.ivPrintSearch.setImageDrawable(animationDrawable);
        animationDrawable.start();
        // The search row is disabled while searching so a second search, and a second timer,
        // cannot start until stopAnim re-enables it.
        binding.llPrintBluetoothSearch.setClickable(false);
    }

    private void stopAnim() {
        stopTimer();
        binding.tvPrintBluetoothSearch.setText("搜索蓝牙");
        // Restores the idle label and icon and re-enables the row.
        animationDrawable.stop();
        binding.ivPrintSearch.setImageResource(R.mipmap.icon_todo_title_search);
        binding.llPrintBluetoothSearch.setClickable(true);
    }

    @Override
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.ll_print_bluetooth_search:
                searchBlueTooth();
                break;
            // Cloud printer row. If the cloud printer is already active, this only shows a toast.
            // A connected HanYin printer is disconnected synchronously and the switch finishes at
            // once. Any other Bluetooth printer is disconnected and the switch waits for message
            // 1. With no printer connected, the cloud printer is chosen directly.
            case R.id.layout_print_remote:
                if (PrinterConnectManager.getInstance().isRemotePrinter()) {
                    UIUtils.showToastSafe(ToastTip.TIP_PRINTER_HAS_CONNECTED);
                } else {
                    if (PrinterConnectManager.getInstance().isBluetoothPrinter()) {
                        if (PrinterManager.getInstance().isHanYinPrinter(BluetoothManager.getInstance().getConnectedDevice())) {
                            // If the HanYin disconnect returns false, the tap has no visible
                            // effect.
                            if (HMBluetoothHelper.disconnectHanYinPrinter()) {//当前打印机断开
                                BluetoothManager.getInstance().hanYinPrinterToDisconnect();
                                myPrinterListAdapter.refreshData(handleList(mBluetoothManager.getDeviceInfoList()));
                                isConnectRemote = false;
                                UIUtils.showToastSafe("云打印机连接成功");
                                changePrinter("1");
                                Intent intent = new Intent();
                                setResult(17, intent);
                                finish();
                            }
                        } else {
                            mBluetoothManager.disConnectDevice();
                            showDialog(getResources().getString(R.string.connecting_printer));
                            // Set after the disconnect call; the handler acts only when this flag
                            // is already true as message 1 is handled.
                            isConnectRemote = true;
                        }
                    } else {
                        UIUtils.showToastSafe("云打印机连接成功");
                        changePrinter("1");
                        Intent intent = new Intent();
                        setResult(17, intent);
                        finish();
                    }
                }

                break;
            case R.id.ll_print_remote_unavailable:
                Bundle bundle = new Bundle();
                if (data != null) {
                    bundle.putParcelable("data", data);
                }
                // The remark is always passed, even when empty; data is added only if a status
                // payload arrived.
                bundle.putString("remark", errorRemark);
                printerRemindDialogFragment.setArguments(bundle);
                // The reused fragment is removed before being shown again with the new arguments.
                getSupportFragmentManager().beginTransaction().remove(printerRemindDialogFragment).commit();
                printerRemindDialogFragment.show(getSupportFragmentManager(), "printerRemind");
                break;
            case R.id.tv_print_remote_remind:
                // Each help link opens the same H5 project; only the type value differs.
                goH5("printState");
                break;
            case R.id.tv_print_supprot_blue_printer:
                goH5("supportBluetooth");
                break;
            case R.id.tv_print_blue_connect_error:
                goH5("unableBluetooth");
                break;
            case R.id.tv_print_connect_error:
                goH5("unableConnect");
                break;
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void goH5(String type) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("from", "commonQuestion");
        map.put("type", type);
        CommonUtil.GoH5NoEmp("ybx-projects-h5", map);
    }

    @Override
    public void onItemClick(int i, BluetoothManager.DeviceInfo device) {
        // The row is looked up again by position, and a missing entry ends the click.
        BluetoothManager.DeviceInfo item = myPrinterListAdapter.getItem(i);
        if (item == null) {
            return;
        }
        if (CommonUtil.notNull(item)) {
            // Taps within 2500 ms under the "lv_find" key are refused, so a connect cannot start
            // twice.
            if (CommonUtil.isFastDoubleClick(2500, "lv_find")) {
                UIUtils.showToastSafe(ToastTip.FAST_DOUBLE_CLICK);
                return;
            }
            // Tapping the already-connected device only shows a toast.
            if (BluetoothManager.DeviceConnectStatus.ConnectSuccess == item.getStatus()) {
                UIUtils.showToastSafe(ToastTip.TIP_PRINTER_HAS_CONNECTED);
                return;
            }
            // A device name is required because connectBluetoothPrinter chooses the connect method
            // by name.
            if (CommonUtil.notNull(item.getDevice()) && CommonUtil.notNull(item.getDevice().getName())) {
                showDialog(getResources().getString(R.string.connecting_printer));
                connectBluetoothPrinter(item);
            }
        }
    }

    /**
     * 连接打印机
     */
    private void connectBluetoothPrinter(BluetoothManager.DeviceInfo deviceInfo) {
        // Any current connection is dropped first. If the HanYin disconnect fails, the dialog is
        // closed and the switch is abandoned, leaving the old printer connected.
        BluetoothDevice connectedDevice = BluetoothManager.getInstance().getConnectedDevice();
        if (connectedDevice != null) {
            if (PrinterManager.getInstance().isHanYinPrinter(connectedDevice)) {//当前连接的是汉印的打印机
                if (HMBluetoothHelper.disconnectHanYinPrinter()) {//当前打印机断开
                    BluetoothManager.getInstance().hanYinPrinterToDisconnect();
                } else {
                    hideDialog();
                    UIUtils.showToastSafe("打印机切换失败。。。");
                    return;
                }
            } else {
                BluetoothManager.getInstance().disConnectDevice();
            }
        }
        // HanYin printers report through the callback in connectHanYinPrinter. The other connect
        // calls below report through handler messages 4 and 5.
        if (PrinterManager.getInstance().isHanYinPrinter(deviceInfo.getDevice())) {
            connectHanYinPrinter(deviceInfo);
        } else {
            // Name rules are checked in order. Names containing RingScanner, UR, NETUM or SEUIC,
            // or made of exactly four digits such as "1234" (not "12345"), use connectRingScanner.
            // So "HPRT-UR1" takes this branch before the HPRT check.
            if (deviceInfo.getDevice().getName().contains("RingScanner")
                    || deviceInfo.getDevice().getName().contains("UR")
                    || deviceInfo.getDevice().getName().contains("NETUM")
                    || deviceInfo.getDevice().getName().matches("[0-9]{4}")
                    || deviceInfo.getDevice().getName().contains("SEUIC")) {
                mBluetoothManager.connectRingScanner(deviceInfo);
            } else if (deviceInfo.getDevice().getName().contains("HPRT")) {
                mBluetoothManager.connectedHprt(deviceInfo);
            } else {
                mBluetoothManager.connectDevice(deviceInfo);
            }
        }
    }

    /**
     * 连接汉印打印机
     */
    private void connectHanYinPrinter(BluetoothManager.DeviceInfo deviceInfo) {
        HMBluetoothHelper.connectHanYinPrinter(deviceInfo, new CallBackResult<String>() {
            @Override
            public void onResult(int code, String content) {
                // The helper's message is shown for both success and failure; code 0 means
                // connected.
                UIUtils.showToastSafe(content);
                if (code == 0) {
                    BluetoothManager.getInstance().hanYinPrinterToConnect(deviceInfo, true);
                    Intent intent = new Intent();
                    setResult(17, intent);
                    changePrinter("0");
                    finish();
                }
                // The dialog is closed in both outcomes, after finish has been requested on
                // success.
                hideDialog();
            }
        });
    }


    /**
     * 连接打印机后更换对应的蓝牙或云打印机
     *
     * @param printerType 0：蓝牙打印机 1：云打印
     */
    private void changePrinter(String printerType) {
        // For Bluetooth, the type is set, the cloud name is cleared, the row shows not connected,
        // and the address is saved only if a connected device is known.
        if ("0".equals(printerType)) {//蓝牙打印机
            PrinterConnectManager.getInstance().setPrinterType("BLUETOOTH_printer");
            PrinterConnectManager.getInstance().setRemotePrinterName("");
            binding.layoutPrintRemote.tvPrintRemoteStatus.setText("未连接");
            binding.layoutPrintRemote.tvPrintRemoteStatus.setTextColor(getResources().getColor(R.color.color_222222));
            BluetoothManager.DeviceInfo deviceInfo = BluetoothManager.getInstance().getConnectedDeviceInfo();
            if (deviceInfo != null) {
                SPController.getInstance().setValue("bluetooth_printer_address", deviceInfo.getDevice().getAddress());
            }
        } else {
            PrinterConnectManager.getInstance().setPrinterType("remote_printer");
            PrinterConnectManager.getInstance().setRemotePrinterName(remotePrinterName);
            binding.layoutPrintRemote.tvPrintRemoteStatus.setText("已连接");
            binding.layoutPrintRemote.tvPrintRemoteStatus.setTextColor(getResources().getColor(R.color.color_FD8904));
            // Choosing the cloud printer clears the saved Bluetooth address.
            SPController.getInstance().setValue("bluetooth_printer_address", "");
        }
    }


    private void startTimer() {
        // Each call creates a new Timer; the task posts message 8 to the main handler from the
        // timer's thread.
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                mHandler.obtainMessage(8).sendToTarget();
            }
        };
        timer.schedule(timerTask, TIME_OUT);
    }

    private void stopTimer() {
        // Cancelling the task and then the timer ends the timer's thread; both
        // references are cleared so a repeat call is harmless.
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }

        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Layout ids handed to the base class for the page content and the title bar.
     */
    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_print_list;
    }

    @Override
    protected int initTitleView(Bundle savedInstanceState) {
        return R.layout.common_top_bar;
    }
}
