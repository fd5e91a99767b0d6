/*
 * Shows Bluetooth printer devices in a RecyclerView. refreshData swaps in a new list and redraws
 * every row. onBindViewHolder shows each device's name and status text, highlights a connected
 * device, and saves that device's address under "bluetooth_printer_address". A tap on a row's
 * llPrintRemote view passes its position and device to the listener set through
 * setOnItemClickListener, then reports the click to SensorsData tracking.
 */
package com.prisalin.ralvodex.function.print.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.ralvodex.common.SPController
import com.ralvodex.print.manager.BluetoothManager
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.prisalin.ralvodex.R
import com.prisalin.ralvodex.databinding.ItemPrinterListBinding

/**
 * 蓝牙打印列表的适配器
 *
 * <p>
 * @Package: com.prisalin.ralvodex.function.print.adapter
 */
class MyPrinterListAdapter(var mContext: Context) : RecyclerView.Adapter<MyPrinterListAdapter.PrinterListViewHolder>() {
    /**
     * Holds the caller's list reference as given, not a copy, and refreshData replaces it whole;
     * it starts empty, so the adapter shows no rows until refreshData runs.
     */
    private var mPrinterList: List<BluetoothManager.DeviceInfo> = ArrayList()
    private var mItemClickListener: OnItemClickListener? = null

    /**
     * 刷新列表
     *
     * @param list         打印机数据集合
     */
    fun refreshData(list: List<BluetoothManager.DeviceInfo>) {
        mPrinterList = list
        notifyDataSetChanged()
    }

    /**
     * 根据位置获取元素
     *
     * @param position 位置
     */
    fun getItem(position: Int): BluetoothManager.DeviceInfo? {
        // Any index outside 0..size-1 returns null, so on a 3-item list both -1 and 3 give null.
        return if (position < 0 || position > mPrinterList.size - 1) {
            null
        } else {
            mPrinterList[position]
        }
    }

    /**
     * 设置列表点击事件
     */
    fun setOnItemClickListener(listener: OnItemClickListener) {
        mItemClickListener = listener
    }

    override fun getItemCount(): Int {
        return mPrinterList.size
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, id: Int): PrinterListViewHolder {
        val inflate = LayoutInflater.from(mContext)
        val itemPrinterListBinding: ItemPrinterListBinding = DataBindingUtil.inflate(inflate, R.layout.item_printer_list, viewGroup, false)
        return PrinterListViewHolder(itemPrinterListBinding)
    }

    override fun onBindViewHolder(viewHolder: PrinterListViewHolder, position: Int) {
        val deviceInfo = mPrinterList[position]
        viewHolder.bindView.tvName.text = deviceInfo.device.name
        viewHolder.bindView.tvPrintRemoteStatus.text = deviceInfo.status.des
        // Only ConnectSuccess gets the orange color and the saved address; every other status sets
        // the dark color back, because a recycled row keeps the color from its last bind.
        if (BluetoothManager.DeviceConnectStatus.ConnectSuccess.getCode() == deviceInfo.status.code) {
            viewHolder.bindView.tvPrintRemoteStatus.setTextColor(mContext.resources.getColor(R.color.color_FD8904))
            // This write happens on every bind of a connected row, so scrolling writes the same
            // value again, and if several rows are connected, the row bound last wins.
            SPController.getInstance().setValue("bluetooth_printer_address", deviceInfo.device.address)
        } else {
            viewHolder.bindView.tvPrintRemoteStatus.setTextColor(mContext.resources.getColor(R.color.color_222222))
        }
        viewHolder.bindView.llPrintRemote.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (null != mItemClickListener) {
                    // The listener is read when the tap happens, not at bind time, so a listener
                    // set after binding still gets clicks; position is the value captured when the
                    // row was bound.
                    mItemClickListener!!.onItemClick(position, deviceInfo)
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }

        })
    }

    /**
     * 列表 Holder
     */
    class PrinterListViewHolder(var bindView: ItemPrinterListBinding) : RecyclerView.ViewHolder(bindView.root)

    /**
     * 定义列表的点击接口
     */
    interface OnItemClickListener {
        fun onItemClick(position: Int, deviceInfo: BluetoothManager.DeviceInfo)
    }

}
