/*
 * Half-screen continuous-scan base activity. It puts the camera preview and a tap-to-scan overlay
 * on its own layout, and gives subclasses a result area below it. It also shows the
 * printer/Bluetooth status in a bottom strip. Tapping the strip opens PrinterListActivity with
 * request code 17. When that screen returns result 17, the activity refreshes the status and
 * starts or stops the ring scanner. Ring-scanner data arrives through the shared WeakHandlerNew as
 * message 100 and is passed to ringScannerResult. onDestroy stops the ring scanner.
 */
package com.prisalin.ralvodex.common.base.scan;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvodex.print.manager.BluetoothManager;
import com.ralvodex.print.util.WeakHandlerNew;
import com.bonree.agent.android.engine.external.ActivityInfo;
import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.enumeration.ZBarScanType;
import com.prisalin.ralvodex.common.printer.printer.manager.PrinterManager;
import com.prisalin.ralvodex.function.print.activity.PrinterListActivity;

/**
 * @ClassName BaseZBarHalfScanCurrentActivity
 * @Description 半屏续扫
 */
public class BaseZBarHalfScanCurrentActivity extends BaseZBarScannerActivity {
    private TextView tv_toast;
    /**
     * Left false by this class until a printer-list round trip ends with no ring scanner in use;
     * subclasses read it to decide whether printing is allowed.
     */
    protected boolean isCanPrint = false;
    /**
     * Handed to BluetoothManager.initRingScanner, so ring-scanner reads come back here. Only what
     * 100 is handled, and msg.obj must be non-null because toString() is called on it.
     */
    private WeakHandlerNew handler = new WeakHandlerNew(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            //续扫
            switch (msg.what) {
                case 100:
                    ringScannerResult(msg.obj.toString());
                    break;
            }
            return false;
        }
    });

    @Override
    protected void init() {
        super.init();
        // Sets the layout before the view lookups in initView, since every findViewById in this
        // class depends on activity_half_current_scan.
        setContentView(R.layout.activity_half_current_scan);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
    }

    @Override
    protected void initView() {
        super.initView();
        //设置点击扫描点(遮罩层)
        setClickScanView(findViewById(R.id.fl_click_view));
        //设置点击扫描字段提示TextView
        //点击底部布局跳转到打印机列表
        setClickScanTextView(findViewById(R.id.tv_click_scan));
        // The whole bottom strip is the click target; tv_toast inside it only carries the status
        // text set by showPrinterConnectToast.
        LinearLayout ll_toast = (LinearLayout) findViewById(R.id.ll_toast);
        tv_toast = (TextView) findViewById(R.id.tv_toast);
        ll_toast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, BaseZBarHalfScanCurrentActivity.class);
                Intent intent = new Intent(mContext, PrinterListActivity.class);
                // Request code 17 must match the check in onActivityResult, which also expects
                // PrinterListActivity to return result code 17.
                startActivityForResult(intent, 17);
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Each call inflates the layout with no parent and appends it to ll_result_content. Repeated
     * calls stack several result views rather than replacing the old one.
     */
    protected void setResultContentView(int layout) {
        ViewGroup result_view = (ViewGroup) LayoutInflater.from(this).inflate(layout, null);
        LinearLayout ll_content = (LinearLayout) findViewById(R.id.ll_result_content);
        ll_content.addView(result_view);
    }

    /**
     * color is a color resource id, resolved through getResources().getColor, not an ARGB value.
     */
    protected void setResultContentBgColor(int color) {
        LinearLayout ll_content = (LinearLayout) findViewById(R.id.ll_result_content);
        ll_content.setBackgroundColor(getResources().getColor(color));
    }

    /**
     * 检查打印机的连接
     */
    public void checkPrinterEnable() {
        // Printer ready means the "connected to" text can be shown (false); otherwise the
        // Bluetooth hint is forced (true).
        if (PrinterManager.getInstance().checkPrinterEnable()) {
            showPrinterConnectToast(false);
        } else {
            showPrinterConnectToast(true);
        }
    }

    /**
     * 显示打印机连接提示
     *
     * @param is_Show 是否显示连接蓝牙的提示
     */
    private void showPrinterConnectToast(boolean is_Show) {
        // The hint also shows when is_Show is false but BluetoothManager has no connected device.
        // This guards the getName() call on the next branch.
        if (is_Show || BluetoothManager.getInstance().getConnectedDevice() == null) {
            tv_toast.setText(getResources().getString(R.string.hint_connect_bluetooth));
        } else {
            String name = BluetoothManager.getInstance().getConnectedDevice().getName();
            tv_toast.setText("已连接设备:" + name);

            //指纹戒指
            if (BluetoothManager.getInstance().checkRingScanner()) {
                BluetoothManager.getInstance().initRingScanner(handler);
                BluetoothManager.getInstance().startRingScanner();
            }
        }
    }

    /**
     * 指纹戒指连接后续扫
     *
     * @param data
     */
    public void ringScannerResult(String data) {
        // Only logs the data; subclasses override this to act on ring-scanner barcodes.
        Log.d("RingScanner", data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        //半屏续扫
        mZBarScanner.setScanType(ZBarScanType.Scan_InCurrent_HALF);
        // Connects the preview surface and scan frame of this layout to the scanner. For M7
        // devices the surface id is only stored until the camera is switched on.
        setScanViewConfig(R.id.sf_surface_view, R.id.rl_scan_view);
        ActivityInfo.endTraceActivity(getClass().getName());
    }


    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(getClass().getName());
        super.onResume();
        // Runs on every resume, so the status text refreshes when the user returns from Bluetooth
        // settings or another screen.
        checkPrinterEnable();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must be 17; a cancel or any other result leaves the status and ring scanner
        // as they were.
        if (resultCode == 17 && requestCode == 17) {
            showPrinterConnectToast(false);
            if (BluetoothManager.getInstance().getConnectedDevice() != null && BluetoothManager.getInstance().checkRingScanner()) {
                BluetoothManager.getInstance().initRingScanner(handler);
                BluetoothManager.getInstance().startRingScanner();
            } else {
                // With no connected ring scanner, any running ring scanner is stopped and printing
                // is enabled for subclasses.
                BluetoothManager.getInstance().stopRingScanner();
                isCanPrint = true;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BluetoothManager.getInstance().stopRingScanner();
    }
}
