/*
 * Lets the user find Bluetooth devices, connect to one, then finish with an operation for the
 * calling screen. initView wires the views, registers the manager's broadcast and handler, and
 * either starts a search or asks to enable Bluetooth. Search and connect outcomes arrive as
 * messages on mHandler, which refreshes the list or closes the progress dialog. A tapped row is
 * routed to a connect method by its device name, and the save and print buttons finish with
 * RESULT_OK and an operationType extra.
 */
package com.prisalin.ralvodex.function.print.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvodex.print.manager.BluetoothManager;
import com.ralvodex.print.util.WeakHandlerNew;
import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.ToastTip;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.printer.printer.manager.PrinterManager;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.print.adapter.PrinterListAdapter;

/**
 * 描    述：蓝牙链接页面
 */
public class BluePrintActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private ListView lvBlue;
    private TextView tvSearch;
    private Button btnSave;
    private Button btnPrinter;

    private BluetoothManager mBluetoothManager;
    private PrinterListAdapter mAdapter;

    /**
     * Receives the messages BluetoothManager posts once initHandler has been called; only the
     * three what codes below are acted on, any other passes through untouched.
     */
    private final WeakHandlerNew mHandler = new WeakHandlerNew(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {

            switch (msg.what) {
                // 搜索到设备
                case 7:
                    // Re-reads the whole device list from the manager instead of appending, so the
                    // adapter always mirrors the manager's current list.
                    mAdapter.setData(mBluetoothManager.getDeviceInfoList());
                    break;

                // 连接成功
                case 4:
                    hideDialog();
                    UIUtils.showToastSafe("打印机连接成功");
                    Intent intent = new Intent();

                    // Sets result code 17 without finishing, so the user stays on this screen and
                    // a later setResult from saveOrder or printerOrder overwrites it before the
                    // activity closes.
                    setResult(17, intent);
                    break;
                // 连接失败
                case 5:
                    hideDialog();
                    UIUtils.showToastSafe("打印机连接失败");
                    break;
            }

            return false;
        }
    });

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_blue_print);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft(getResources().getString(R.string.printer_device));
    }

    @Override
    protected void initView() {
        super.initView();
        lvBlue = (ListView) findViewById(R.id.lv_blue);
        btnSave = (Button) findViewById(R.id.btn_save);
        btnPrinter = (Button) findViewById(R.id.btn_printer);
        tvSearch = (TextView) findViewById(R.id.tv_search);
        tvSearch.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        btnPrinter.setOnClickListener(this);
        lvBlue.setOnItemClickListener(this);

        // Must run before initPrinterListView, which reads the device list from mBluetoothManager
        // and would hit a null manager otherwise.
        initBluetooth();
        initPrinterListView();

    }

    private void initBluetooth() {
        // 初始化蓝牙打印机
        mBluetoothManager = BluetoothManager.getInstance();
        mBluetoothManager.initBluetoothBroadcast(getApplicationContext());
        mBluetoothManager.initHandler(mHandler);
        if (mBluetoothManager.isBluetoothOpen()) {
            mBluetoothManager.startSearch();
        } else {
            // When Bluetooth is off, only a request to open it is made and no search begins on
            // this path.
            mBluetoothManager.openBluetooth(this);
        }

    }

    private void initPrinterListView() {
        mAdapter = new PrinterListAdapter(this);
        lvBlue.setAdapter(mAdapter);
        mAdapter.setData(mBluetoothManager.getDeviceInfoList());

    }

    @Override
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.tv_search:
                searchBlue();
                break;
            case R.id.btn_save:
                saveOrder();
                break;
            case R.id.btn_printer:
                printerOrder();
                break;
            default:
                break;
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void searchBlue() {
        // Clears and redraws the list first so devices from an earlier search do not linger while
        // the new search runs.
        mAdapter.clear();
        mAdapter.notifyDataSetChanged();
        if (mBluetoothManager.isBluetoothOpen()) {
            UIUtils.showToastSafe(ToastTip.TIP_SEARCHING_BLUETOOTH_PRINTER);
            mBluetoothManager.startSearch();
        } else {
            mBluetoothManager.openBluetooth(this);
        }
    }

    private void saveOrder() {
        Intent intent = new Intent();
        intent.putExtra("operationType", "saveOrder");
        // Both buttons report RESULT_OK and differ only in the operationType extra, "saveOrder"
        // here and "printOrder" below.
        setResult(RESULT_OK, intent);
        finish();

    }

    private void printerOrder() {
        // Without an enabled printer the activity stays open and only a toast is shown, so no
        // printOrder result is set.
        if (PrinterManager.getInstance().checkPrinterEnable()) {
            Intent intent = new Intent();
            intent.putExtra("operationType", "printOrder");
            setResult(RESULT_OK, intent);
            finish();
        } else {
            UIUtils.showToastSafe("蓝牙未连接!");
            return;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long arg3) {
        MethodInfo.onItemClickEnter(view, position, this);
        BluetoothManager.DeviceInfo item = mAdapter.getItem(position);
        if (CommonUtil.notNull(item)) {
            // Taps that isFastDoubleClick flags for the 2500 window under the key lv_find are
            // rejected before any connect attempt; each early return repeats the MethodInfo end
            // and tracking calls so they stay paired with the enter call at the top.
            if (CommonUtil.isFastDoubleClick(2500, "lv_find")) {
                UIUtils.showToastSafe(ToastTip.FAST_DOUBLE_CLICK);
                MethodInfo.onItemClickEnd();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                return;
            }

            if (BluetoothManager.DeviceConnectStatus.ConnectSuccess == item.getStatus()) {
                UIUtils.showToastSafe(ToastTip.TIP_PRINTER_HAS_CONNECTED);
                MethodInfo.onItemClickEnd();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                return;
            } else {
                if (CommonUtil.notNull(item.getDevice()) && CommonUtil.notNull(item.getDevice().getName())) {
                    // The order of checks matters: scanner markers are tested first, so a name
                    // like "HPRT-UR1" goes to connectRingScanner, not connectedHprt. matches needs
                    // the whole name to be four digits, so "1234" qualifies while "P1234" does not
                    // and falls through to connectDevice.
                    if (item.getDevice().getName().contains("RingScanner") || item.getDevice().getName().contains("UR") ||
                            item.getDevice().getName().contains("NETUM") || item.getDevice().getName().matches("[0-9]{4}") || item.getDevice().getName().contains("SEUIC")) {
                        mBluetoothManager.connectRingScanner(item);
                    } else if (item.getDevice().getName().contains("HPRT")) {
                        mBluetoothManager.connectedHprt(item);
                    } else {
                        mBluetoothManager.connectDevice(item);

                    }
                }

            }
        }

        // The dialog is closed only by the handler's connect success or failure messages.
        showDialog(getResources().getString(R.string.connecting_printer));
        MethodInfo.onItemClickEnd();
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    @Override
    protected void onDestroy() {
        if (CommonUtil.notNull(mBluetoothManager)) {
            // Undoes the broadcast registration made in initBluetooth before the base class tears
            // down; the null check covers a destroy that happens before initView ran.
            mBluetoothManager.cancelBluetoothBroadcast();
        }
        super.onDestroy();
    }

}
