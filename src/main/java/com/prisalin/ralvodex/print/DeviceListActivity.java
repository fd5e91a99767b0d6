/*
 * Lets the user pick a Bluetooth printer: it uses the shared BluetoothManager, lists the devices
 * it reports and connects to the one tapped. initBluetooth hands messageHandler to the manager,
 * then either asks to turn Bluetooth on or starts discovery, and onActivityResult starts a search
 * once Bluetooth has been enabled. Messages from the manager drive the screen: a list change
 * reloads the adapter from the manager's device list, and the two connection outcomes close the
 * progress dialog, with success returning result code 2.
 */
package com.prisalin.ralvodex.print;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.adapter.BaseListAdapter;
import com.prisalin.ralvodex.base.BaseActivity;

import java.util.ArrayList;

/**
 * 蓝牙选择列表打印机列表展示
 */
public class DeviceListActivity extends BaseActivity {
    private BluetoothManager bluetoothManager;

    private TextView findTextView;
    private ListView deviceListView;
    private DeviceAdapter adapter;
    private TextView searchTextView;

    /**
     * Binds each DeviceInfo to a row of name, address and status, reusing recycled rows through
     * the ViewHolder kept in the view tag.
     */
    public class DeviceAdapter extends BaseListAdapter<BluetoothManager.DeviceInfo> {

        public DeviceAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            BaseListAdapter.ViewHolder viewHolder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_device_list, null);
                viewHolder = new BaseListAdapter.ViewHolder();
                viewHolder.name = (TextView) convertView.findViewById(R.id.tv_name);
                viewHolder.address = (TextView) convertView.findViewById(R.id.tv_address);
                viewHolder.status = (TextView) convertView.findViewById(R.id.tv_status);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (BaseListAdapter.ViewHolder) convertView.getTag();
            }
            BluetoothManager.DeviceInfo deviceInfo = getItem(i);
            // A device with a null or empty name gets fixed placeholder text instead of a blank
            // row.
            if (TextUtils.isEmpty(deviceInfo.getDevice().getName())) {
                viewHolder.name.setText("未知");
            } else {
                viewHolder.name.setText(deviceInfo.getDevice().getName());
            }
            viewHolder.address.setText(deviceInfo.getDevice().getAddress());
            viewHolder.status.setText(deviceInfo.getStatus().getDes());
            return convertView;
        }
    }

    @Override
    protected void initRootView() {
        super.initRootView();
        setContentView(R.layout.activity_device_list);
    }

    @Override
    protected void initData() {
        super.initData();
        addActionBarLayout(R.layout.common_top_bar);
        setTopTitleAndLeft("蓝牙设备列表");
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        findTextView = (TextView) findViewById(R.id.tv_find);
        deviceListView = (ListView) findViewById(R.id.lv_find);
        searchTextView = (TextView) findViewById(R.id.tv_search);
        searchTextView.setOnClickListener(searchClickListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBluetooth();
        initListView();
    }

    private void initBluetooth() {
        bluetoothManager = BluetoothManager.getInstance();
        // Registers the manager's broadcast with this activity; onDestroy cancels it.
        bluetoothManager.initBluetoothBroadcast(this);
        // From here on the manager reports discovery and connection events through messageHandler.
        bluetoothManager.initHandler(messageHandler);
        adapter = new DeviceAdapter(this);
        // The adapter starts from the manager's current device list, so previously found devices
        // show before any new discovery.
        adapter.setData(bluetoothManager.getDeviceInfoList());
        // When Bluetooth is off, discovery waits until onActivityResult sees the enable request
        // succeed.
        if (!bluetoothManager.isBluetoothOpen()) {
            bluetoothManager.openBluetooth(this);
        } else {
            bluetoothManager.startDiscovery();
        }
    }

    /**
     * Relies on deviceListView having been assigned in initListeners before this runs.
     */
    private void initListView() {
        deviceListView
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent,
                                            View view, int position, long id) {
                        BluetoothManager.DeviceInfo deviceInfo = adapter.getItem(position);
                        if (deviceInfo != null) {
                            // Within 2500 ms of the last accepted tap, a second tap only shows a
                            // toast, so one connection attempt is not started twice.
                            if (isFastDoubleClick()) {
                                Toast.makeText(activity, "正在初始化,请稍候重试", Toast.LENGTH_SHORT).show();
                            } else {
                                bluetoothManager.connectDevice(deviceInfo);
                                // The dialog stays open until messageHandler receives one of the
                                // two connection messages.
                                showDialog("正在连接");
                            }
                        }
                    }
                });
        deviceListView.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bluetoothManager != null) {
            bluetoothManager.cancelBluetoothBroadcast();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code or result, such as the user refusing, leaves the list unchanged.
        if (requestCode == BluetoothManager.REQUEST_ENABLE_BT
                && resultCode == Activity.RESULT_OK) {
            bluetoothManager.startSearch();
        }
    }

    /**
     * Static, so the 2500 ms window is shared by every instance of this activity.
     */
    private static long lastClickTime;

    /**
     * Returns true when less than 2500 ms have passed since the last accepted click; only accepted
     * clicks move lastClickTime, so repeated rejected taps do not extend the window. Example: an
     * accepted click at 10000, then 11000 is rejected (gap 1000), and 12600 is accepted (gap
     * 2600). A zero or negative gap also counts as accepted.
     */
    public static boolean isFastDoubleClick() {
        boolean bool = false;
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < 2500) {
            bool = true;
        } else {
            lastClickTime = time;
        }
        return bool;
    }

    private View.OnClickListener searchClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_search:
                    // Clears the visible list before searching so stale devices disappear until a
                    // DEVICE_LIST_CHANGE refills it.
                    adapter.setData(new ArrayList<BluetoothManager.DeviceInfo>());
                    bluetoothManager.startSearch();
                    break;
                default:
                    break;
            }
        }
    };
    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // This message is treated as a failed connection: the dialog closes and a toast is
                // shown.
                case BluetoothManager.MESSAGE_DEVICE_NAME:
                    hideDialog();
                    Toast.makeText(DeviceListActivity.this, "打印机连接失败", Toast.LENGTH_SHORT).show();
                    break;
                // This message is treated as a successful connection: the caller receives result
                // code 2 with an empty intent and the screen closes.
                case BluetoothManager.MESSAGE_WRITE:
                    hideDialog();
                    Toast.makeText(DeviceListActivity.this,
                            "打印机连接成功", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent();
                    setResult(2, intent);
                    finish();
                    break;
                case BluetoothManager.DEVICE_LIST_CHANGE:
                    adapter.setData(bluetoothManager
                            .getDeviceInfoList());
                    break;
                default:
                    break;
            }
        }
    };

}
