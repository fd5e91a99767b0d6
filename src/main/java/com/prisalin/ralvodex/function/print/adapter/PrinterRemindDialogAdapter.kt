/*
 * Shows a list of plain reminder strings in a RecyclerView, one text row per string. refreshData
 * replaces the list and redraws all rows, and getItem reads from that same list without throwing.
 */
package com.prisalin.ralvodex.function.print.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.prisalin.ralvodex.R
import com.prisalin.ralvodex.databinding.ItemDialogFragmentPrinterRemindBinding

/**
 * 连接打印机提醒的适配器
 * <p>
 * @Package: com.prisalin.ralvodex.function.print.adapter
 */
class PrinterRemindDialogAdapter(var mContext: Context) : RecyclerView.Adapter<PrinterRemindDialogAdapter.PrinterRemindViewHolder>() {
    /**
     * Starts empty, so getItemCount is 0 and no rows show until refreshData is called; the list
     * passed in is kept as given, not copied.
     */
    private var mDataList: List<String> = ArrayList()

    /**
     * 刷新列表
     *
     * @param list         数据集合
     */
    fun refreshData(list: List<String>) {
        mDataList = list
        notifyDataSetChanged()
    }

    /**
     * 根据位置获取元素
     *
     * @param position 位置
     */
    fun getItem(position: Int): String? {
        // Any index outside 0..size-1 gives null instead of throwing, so on a 2-item list both -1
        // and 2 return null.
        return if (position < 0 || position > mDataList.size - 1) {
            null
        } else {
            mDataList[position]
        }
    }

    override fun getItemCount(): Int {
        return mDataList.size
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, id: Int): PrinterRemindViewHolder {
        val inflate = LayoutInflater.from(mContext)
        val printerRemindBinding: ItemDialogFragmentPrinterRemindBinding = DataBindingUtil.inflate(inflate, R.layout.item_dialog_fragment_printer_remind, viewGroup, false)
        return PrinterRemindViewHolder(printerRemindBinding)
    }

    override fun onBindViewHolder(viewHolder: PrinterRemindViewHolder, position: Int) {
        // RecyclerView only binds positions below getItemCount, so this direct index stays inside
        // the list.
        val data = mDataList[position]
        viewHolder.bindView.tvItemPrinterRemind.text = data
    }

    /**
     * 打印机提醒 Holder
     */
    class PrinterRemindViewHolder(var bindView: ItemDialogFragmentPrinterRemindBinding) : RecyclerView.ViewHolder(bindView.root)

}
