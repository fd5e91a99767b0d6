/*
 * Shows a centered, cancellable dialog that lists reasons a remote printer cannot be used and lets
 * the user copy a printer login URL. onCreateView inflates the layout, then initView creates the
 * adapter before initData fills it, so that order must hold. initData reads two optional
 * arguments: a Parcelable "data" bean carrying the login URL and error reasons, and a "remark"
 * string. The copy button puts the stored URL on the clipboard, shows a toast and closes the
 * dialog.
 */
package com.prisalin.ralvodex.function.print

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Parcelable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.prisalin.ralvodex.R
import com.prisalin.ralvodex.common.utils.UIUtils
import com.prisalin.ralvodex.databinding.DialogFragmentRemotePrinterRemindBinding
import com.prisalin.ralvodex.function.print.adapter.PrinterRemindDialogAdapter
import com.prisalin.ralvodex.receivescan.rebuild.rebuildNetWorkRequest.RemotePrinterStatusRes
import com.prisalin.sms_sdk.msg.util.StringUtils

class PrinterRemindDialogFragment : DialogFragment(), View.OnClickListener {

    private lateinit var viewBinding: DialogFragmentRemotePrinterRemindBinding

    private lateinit var mList: ArrayList<String>

    private lateinit var printerRemindDialogAdapter: PrinterRemindDialogAdapter

    /**
     * Filled from the "data" argument in initData and read by onClick when the copy button is
     * tapped.
     */
    private var printerLoginUrl = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onStart() {
        super.onStart()

        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
        // The window is sized here from two fixed dimension resources, so the dialog keeps that
        // size instead of wrapping its content, and its background is made see-through.
        dialog?.window?.run {
            // 设置背景完全透明
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val layoutParams = attributes!!
            layoutParams.gravity = Gravity.CENTER
            layoutParams.width = resources.getDimension(R.dimen.dimen_270).toInt()
            layoutParams.height = resources.getDimension(R.dimen.dimen_230).toInt()
            this.attributes = layoutParams
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewBinding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.dialog_fragment_remote_printer_remind,
            container,
            false
        )
        initView()
        initData()
        return viewBinding.root


    }

    private fun initView() {
        viewBinding.rlPrinterRemind.layoutManager = LinearLayoutManager(context)
        // Created here so that initData can call refreshData on it right after this method
        // returns.
        printerRemindDialogAdapter = PrinterRemindDialogAdapter(context!!)
        viewBinding.rlPrinterRemind.adapter =  printerRemindDialogAdapter

        viewBinding.tvPrinterRemindCopy.setOnClickListener(this)
    }

    private fun initData() {
        mList = ArrayList()
        if (arguments != null) {
            arguments?.run {
                if (containsKey("data")) {
                    // "data" must hold this DataBean; any other type, or a missing value, makes
                    // the cast throw.
                    val data = getParcelable<Parcelable>(
                        "data"
                    ) as RemotePrinterStatusRes.RemotePrinterStatusResponse.DataBean
                    printerLoginUrl = data.printerLoginUrl
                    mList.addAll(data.printerErrorReasons)
                }
                // A non-empty remark is appended after the error reasons. For example, two reasons
                // plus a remark give three rows in that order.
                if (containsKey("remark")) {
                    val remark = getString("remark")
                    if (!StringUtils.isEmpty(remark)) {
                        mList.add(remark!!)
                    }
                }
                // Runs whenever arguments exist, even when neither key is present; in that case
                // the adapter gets an empty list.
                printerRemindDialogAdapter.refreshData(mList)
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_printer_remind_copy -> {
                StringUtils.copyStr(context, printerLoginUrl)
                UIUtils.showToastSafe("已复制到剪切板")
                dismiss()
            }
        }

    }
}
