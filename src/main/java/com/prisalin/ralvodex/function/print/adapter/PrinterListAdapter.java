/*
 * Binds each Bluetooth printer entry into a list row, showing the device name and the description
 * of its status; the base adapter supplies the row layout named by setLayoutRes and the view
 * holder used to look up the row's views.
 */
package com.prisalin.ralvodex.function.print.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvodex.print.manager.BluetoothManager;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.ui.adapter.MyBaseAdapter;

/**
 * 打印机列表状态适配器
 */
public class PrinterListAdapter extends MyBaseAdapter<BluetoothManager.DeviceInfo> {


    public PrinterListAdapter(Context context) {
        super(context);
    }

    @Override
    protected View getView(int position, View convertView, ViewGroup parent, ViewHolder holder) {

        TextView tvName = holder.findView(convertView, R.id.tv_name);
        TextView tvStatus = holder.findView(convertView, R.id.tv_print_remote_status);

        // The entry is fetched by position from the adapter's data, so a reused row always shows
        // the item now at that index.
        BluetoothManager.DeviceInfo item = getItem(position);

        tvName.setText(item.getDevice().getName());
        tvStatus.setText(item.getStatus().getDes());

        return convertView;
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.item_printer_list;
    }
}
