/*
 * Builds and shows confirmation dialogs for batch signing of parcels. There are two kinds, a plain
 * one and a collection-point one, and each has a rich-text form and a simple HTML form. The
 * rich-text form also reports the items that cannot be batched, while the HTML form only shows a
 * count. Every method inflates the same dialog_batch_sign_tip layout, binds it, fills tvContent,
 * wires Cancel and OK, and shows the dialog only when the passed context is a live Activity. The
 * view model keeps no state between calls, and callers learn the user's choice only through the
 * optional callback.
 */
package com.prisalin.ralvodex.function.newsign.rebuild.vm

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.content.Context
import android.graphics.Color
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.util.Pair
import android.view.View
import android.view.Window
import androidx.lifecycle.AndroidViewModel
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.prisalin.ralvodex.R
import com.prisalin.ralvodex.common.bean.model.DistributeModel
import com.prisalin.ralvodex.common.utils.CommonUtil
import com.prisalin.ralvodex.databinding.DialogBatchSignTipBinding
import com.prisalin.ralvodex.receiveModule.utils.UIUtils

/**
 * Holds no fields, and the Application handed to the superclass is not used here; every dialog is
 * built from the caller's context instead.
 */
class BatchSignViewModel(application: Application) : AndroidViewModel(application) {
    /**
     *  普通批量签收
     */
    fun showNormal(pairData:Pair<List<DistributeModel>,List<DistributeModel>>,context: Context?,block: (() -> Unit)? = null){
        // pairData.first is the selected list and pairData.second is the part of it that can be
        // batch signed. The difference in their sizes is reported as label items needing single
        // signing. With a null context nothing happens and block is never called.
        if(context != null){

            // Example: 10 selected and 7 signable give "已经选择10个快件…其中3单 标签件不能批量…".
            val contentText = String.format("已经选择%d个快件，请认真核对你将要签收的运单号，谨防发生虚假签收情况！其中%d单 标签件不能批量，请单票签收",pairData.first.size,pairData.first.size-pairData.second.size)
            val spannableString = SpannableString(contentText)
            val colorSpan = ForegroundColorSpan(Color.RED)
            // Start 4 is the length of the "已经选择" prefix, so in the example above the red span
            // covers indexes 4 to 6, the digits "10".
            spannableString.setSpan(colorSpan, 4, contentText.indexOf("个快件，请认真核对你将要签收的运单号"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            val colorSpan2 = ForegroundColorSpan(Color.RED)
            // Starts two characters after "其中" and stops before "单", so only the unbatchable
            // count, "3" in the example, turns red.
            spannableString.setSpan(colorSpan2, contentText.indexOf("其中")+2, contentText.indexOf("单 标签件不能批量"),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            val colorSpan3: ForegroundColorSpan = ForegroundColorSpan(Color.parseColor("#999999"))
            // The phrase 标签件不能批量 is greyed, and the image and click spans below reuse the same
            // start index.
            spannableString.setSpan(colorSpan3, contentText.indexOf("标签件不能批量"), contentText.indexOf("标签件不能批量") + "标签件不能批量".length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            val drawable = context.resources.getDrawable(R.drawable.icon_batch_sign_tip)
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)//必须设置图片大小，否则不显示

            val imageSpan = ImageSpan(drawable)
            // The icon covers the single character right after the phrase, the full-width comma,
            // so that comma is drawn as the tip icon.
            spannableString.setSpan(imageSpan, contentText.indexOf("标签件不能批量")+"标签件不能批量".length,
                contentText.indexOf("标签件不能批量")+"标签件不能批量".length +1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            //点击
            val clickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // Tapping the greyed phrase opens an H5 page through CommonUtil.GoH5 with
                    // these three fixed arguments, then reports the click to Sensors analytics.
                    CommonUtil.GoH5(
                        "ybx-projects-h5",
                        "from",
                        "feeGuide"
                    )
                    SensorsDataAutoTrackHelper.trackViewOnClick(widget)
                }
            }
            // The clickable range matches the grey range exactly, so the icon after it does not
            // respond to taps.
            spannableString.setSpan(clickableSpan,contentText.indexOf("标签件不能批量"),contentText.indexOf("标签件不能批量")+"标签件不能批量".length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)


            val dialogView = UIUtils.inflate(R.layout.dialog_batch_sign_tip)
            val dialog = AlertDialog.Builder(context, R.style.BDAlertDialog).create()
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setView(dialogView)
            // Neither the back key nor a touch outside closes the dialog, so it ends only through
            // one of the two buttons.
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)

            val binding = DialogBatchSignTipBinding.bind(dialogView)
            //共多少件
            binding.tvContent.text = spannableString
            // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpan.
            binding.tvContent.movementMethod = LinkMovementMethod.getInstance()
            binding.btnCancel.setOnClickListener {
                // Cancel only dismisses and never invokes block, so the caller gets no signal when
                // the user backs out.
                dialog.dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
            binding.btnOk.setOnClickListener {
                // OK is the only path that runs block, and block runs before the dialog is
                // dismissed.
                block?.invoke()
                dialog.dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
            // A finishing Activity, or any context that is not an Activity, leaves the dialog
            // unshown and the callback never called. An exception from show is caught and dropped
            // with the same result.
            if (context is Activity && !context.isFinishing) {
                try {
                    dialog.show()
                    // Done after show, once the window is set up; the zero alpha makes the window
                    // background fully transparent so only the inflated layout is visible.
                    dialog.window?.decorView?.setBackgroundColor(Color.parseColor("#00000000"))
                } catch (ex: Exception) {

                }
            }
        }
    }
    /**
     * Same dialog as showNormal but without the unbatchable-count text or the tip icon. dataList
     * is a count, not a list, and is inserted as red HTML text. Cancel only dismisses, and OK runs
     * block and then dismisses.
     */
    fun showNormalOne(dataList:Int,context: Context?,block: (() -> Unit)? = null){
        if(context != null){
            val contentText = "已选择<font color='#FF0000'>$dataList</font>个快件，请认真核对你将要签收的运单号，谨防发生虚假签收情况！"



            val dialogView = UIUtils.inflate(R.layout.dialog_batch_sign_tip)
            val dialog = AlertDialog.Builder(context, R.style.BDAlertDialog).create()
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setView(dialogView)
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)

            val binding = DialogBatchSignTipBinding.bind(dialogView)

            // Html.fromHtml turns the font tag into a red colour span around the count.
            binding.tvContent.text = Html.fromHtml(contentText)
            binding.tvContent.movementMethod = LinkMovementMethod.getInstance()
            binding.btnCancel.setOnClickListener {
                dialog.dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
            binding.btnOk.setOnClickListener {
                block?.invoke()
                dialog.dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
            if (context is Activity && !context.isFinishing) {
                try {
                    dialog.show()
                    dialog.window?.decorView?.setBackgroundColor(Color.parseColor("#00000000"))
                } catch (ex: Exception) {

                }
            }
        }
    }
    /**
     * 代收点批量签收
     */
    fun showCollect(selectedList:List<DistributeModel>,canSignList:List<DistributeModel>,context: Context?,collectName:String?,block: ((type:Int) -> Unit)? = null){
        // Like showNormal, but the text names the collection point and block reports the choice, 0
        // for Cancel and 1 for OK, both before dismissing. Subtracting canSignList.size from
        // selectedList.size gives the count that must be signed one by one.
        if(context != null){
            // collectName is passed to the format as an argument, and a null
            // name appears as "null". Example: 5 selected, 4 signable and the name A give
            // "已经选择5个快件将在代收点名称-“A”进行批量代签收…其中1单…".
            val contentText = String.format("已经选择%d个快件将在代收点名称-“%s”进行批量代签收，谨防发生虚假签收情况！其中%d单 标签件不能批量，请单票签收",selectedList.size,collectName,selectedList.size-canSignList.size)
            val spannableString = SpannableString(contentText)
            val colorSpan = ForegroundColorSpan(Color.RED)
            spannableString.setSpan(colorSpan, 4, contentText.indexOf("个快件将在代收点名称"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            val colorSpan0 = ForegroundColorSpan(Color.RED)
            // Starts four characters after "快件将在" and ends before "进行批量代签收", so in the example the
            // red span covers 代收点名称-“A” including the quotes.
            spannableString.setSpan(colorSpan0, contentText.indexOf("快件将在")+4, contentText.indexOf("进行批量代签收"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            val colorSpan2 = ForegroundColorSpan(Color.RED)
            spannableString.setSpan(colorSpan2, contentText.indexOf("其中")+2, contentText.indexOf("单 标签件不能批量"),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)


            val colorSpan3: ForegroundColorSpan = ForegroundColorSpan(Color.parseColor("#999999"))
            spannableString.setSpan(colorSpan3, contentText.indexOf("标签件不能批量"), contentText.indexOf("标签件不能批量") + "标签件不能批量".length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)


            val drawable = context.resources.getDrawable(R.drawable.icon_batch_sign_tip)
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)//必须设置图片大小，否则不显示

            val imageSpan = ImageSpan(drawable)
            spannableString.setSpan(imageSpan, contentText.indexOf("标签件不能批量")+"标签件不能批量".length,
                contentText.indexOf("标签件不能批量")+"标签件不能批量".length +1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)


            //点击
            val clickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    CommonUtil.GoH5(
                        "ybx-projects-h5",
                        "from",
                        "feeGuide"
                    )
                    SensorsDataAutoTrackHelper.trackViewOnClick(widget)
                }
            }
            spannableString.setSpan(clickableSpan,contentText.indexOf("标签件不能批量"), contentText.indexOf("标签件不能批量")+"标签件不能批量".length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)


            val dialogView = UIUtils.inflate(R.layout.dialog_batch_sign_tip)
            val dialog = AlertDialog.Builder(context, R.style.BDAlertDialog).create()
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setView(dialogView)
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)

            val binding = DialogBatchSignTipBinding.bind(dialogView)
            //共多少件
            binding.tvContent.text = spannableString
            binding.tvContent.movementMethod = LinkMovementMethod.getInstance()
            binding.btnCancel.setOnClickListener {
                // Cancel also reports through block, passing 0, whereas in showNormal Cancel gives
                // no callback.
                block?.invoke(0)
                dialog.dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
            binding.btnOk.setOnClickListener {
                block?.invoke(1)
                dialog.dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
            if (context is Activity && !context.isFinishing) {
                try {
                    dialog.show()
                    dialog.window?.decorView?.setBackgroundColor(Color.parseColor("#00000000"))
                } catch (ex: Exception) {

                }
            }
        }
    }
    /**
     * HTML variant of showCollect in which the count and the quoted collection-point name are both
     * red. block gets 0 on Cancel and 1 on OK, and there is no unbatchable-count text or tip icon.
     */
    fun showCollectOne(bacthSignListSize:Int,context: Context?,collectName:String?,block: ((type:Int) -> Unit)? = null){
        if(context != null){
            val contentText = "已选择<font color='#FF0000'>$bacthSignListSize</font>个快件将在<font color='#FF0000'>代收点名称—“$collectName“</font>进行批量代签收，请认真核对你将要签收的运单号，谨防发生虚假签收情况！"

            val dialogView = UIUtils.inflate(R.layout.dialog_batch_sign_tip)
            val dialog = AlertDialog.Builder(context, R.style.BDAlertDialog).create()
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setView(dialogView)
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)

            val binding = DialogBatchSignTipBinding.bind(dialogView)

            binding.tvContent.text = Html.fromHtml(contentText)
            binding.tvContent.movementMethod = LinkMovementMethod.getInstance()
            binding.btnCancel.setOnClickListener {
                block?.invoke(0)
                dialog.dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
            binding.btnOk.setOnClickListener {
                block?.invoke(1)
                dialog.dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
            if (context is Activity && !context.isFinishing) {
                try {
                    dialog.show()
                    dialog.window?.decorView?.setBackgroundColor(Color.parseColor("#00000000"))
                } catch (ex: Exception) {

                }
            }
        }
    }


}
