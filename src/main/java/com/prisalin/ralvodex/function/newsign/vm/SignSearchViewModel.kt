/*
 * Holds the search state for a sign-off list: the chosen search type code, the keyword, and
 * LiveData flags for a search request and a switch back to the normal state. Two popups show the
 * search types as a horizontal row, one for normal and one for abnormal sign-off. Each popup is
 * built on its first show with the Context passed then, and reused while that Context is passed; the
 * Activity drops both in onDestroy through releaseSearchType, so a recreated one builds them anew. Picking an item
 * writes its type code into the shared selectedType and sets the keyboard of the given EditText.
 * Until a popup has been shown, its adapter is null, so the highlight calls below do nothing.
 */
package com.prisalin.ralvodex.function.newsign.vm

import android.app.Activity
import android.app.Application
import android.content.Context
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.PopupWindow
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.prisalin.ralvodex.R
import com.prisalin.ralvodex.common.ui.view.HorizontalItemDecoration
import com.prisalin.ralvodex.function.newsign.adapter.PopSignSearchTypeAdapter
import com.prisalin.ralvodex.function.newsign.rebuild.bean.SignSearchType
import com.prisalin.sms_sdk.msg.util.ScreenUtil

class SignSearchViewModel(application: Application) : AndroidViewModel(application) {
    companion object {
        const val SEARCH_SCAN = 1
        /**
         * 刷新签收列表
         */
        const val SIGN_REFRESH = "sign_refresh"
    }

    // 正常签收分页
    private var popupWindow: PopupWindow? = null

    /**
     * Stays null until showNormalPop runs for the first time, and again after releaseSearchType;
     * the dismiss and highlight methods skip it while it is null.
     */
    private var typeAdapter: PopSignSearchTypeAdapter? = null


    /**
     * Filled only while the normal popup is being built, so later shows reuse the same five
     * entries.
     */
    private val typeList = mutableListOf<SignSearchType>()


    // 异常签收分页
    private var popupWindowAbnormalSign: PopupWindow? = null

    private var typeAdapterAbnormal: PopSignSearchTypeAdapter? = null


    /**
     * Holds the first four types of the normal list, without the fifth; its positions 0 to 3 carry
     * the same codes as the normal list.
     */
    private val typeListAbnormal = mutableListOf<SignSearchType>()

    /**
     * 选择类型:1:电话4位,2:运单号,3:地址,4:姓名,5:签收人
     */
    var selectedType = ""

    /**
     * 搜索关键字
     */
    var searchKeyWord: String? = ""

    /**
     * 点击搜索
     */
    var startSearch = MutableLiveData<Boolean>()

    /**
     * The flag only picks which popup to show. Both popups write the same selectedType, so the
     * last click in either one wins.
     */
    fun showSignSearchType(cxt: Context, target: View, etSearch:EditText,abnormalSign:Boolean) {
        if (abnormalSign){
            showAbnormalPop(cxt,target,etSearch)
        }else {
            showNormalPop(cxt,target,etSearch)
        }
    }

    private fun showNormalPop(cxt: Context, target: View, etSearch:EditText) {
        // All building happens inside this check, so the list, adapter and click listener are set
        // up again whenever a different Context is passed.
        if (popupWindow == null || popupWindow?.contentView?.context !== cxt) {
            typeList.clear()
            typeList.add(SignSearchType("电话后4位", "1"))
            typeList.add(SignSearchType("运单号", "2"))
            typeList.add(SignSearchType("地址", "3"))
            typeList.add(SignSearchType("姓名", "4"))
            typeList.add(SignSearchType("签收人", "5"))
            val infalter = LayoutInflater.from(cxt)
            val view = infalter.inflate(R.layout.pop_sign_search, null)
            val rvSearchType = view.findViewById<RecyclerView>(R.id.rv_pop_sign_search)
            rvSearchType.layoutManager = LinearLayoutManager(cxt, RecyclerView.HORIZONTAL, false)
            typeAdapter = PopSignSearchTypeAdapter(typeList)
            rvSearchType.adapter = typeAdapter
            rvSearchType.addItemDecoration(HorizontalItemDecoration(10,cxt))
            typeAdapter?.apply {
                setOnItemClickListener { _, _, position ->
                    typeAdapter?.selectedPosition = position
                    typeAdapter?.notifyDataSetChanged()
                    // Example: a click on position 1 stores typeList[1].type, which is "2". The
                    // fallback to "" applies only when the adapter reports -1 after the position
                    // was set.
                    selectedType = if (typeAdapter?.selectedPosition == -1) "" else typeList[position].type
                    //切换软键盘模式
                    if (selectedType == "1" || selectedType == "2") {
                        etSearch.inputType = InputType.TYPE_CLASS_NUMBER
                    } else {
                        etSearch.inputType = InputType.TYPE_CLASS_TEXT
                    }
                }
            }
            // The width is the screen width minus twice dp2px(16f). Example: with a width of 1080
            // and dp2px(16f) of 48, the popup is 984 wide. The 48 x-offset in showAsDropDown then
            // leaves 48 on each side.
            popupWindow = PopupWindow(view, ScreenUtil.getScreenWidth(cxt) - ScreenUtil.dp2px(cxt,16f)*2,
                ViewGroup.LayoutParams.WRAP_CONTENT)
            popupWindow!!.setBackgroundDrawable(cxt.resources.getDrawable(R.drawable.bg_transparent)) //设置空白背景
            popupWindow!!.isOutsideTouchable = false
            popupWindow!!.isFocusable = false
            popupWindow!!.isTouchable = true//这个属性会拦截View的点击事件
        }

        // The popup is shown only for a finishing-free Activity context. Any other Context type
        // skips the show.
        if (cxt is Activity) {
            if (!cxt.isFinishing) {//判断Activity是否已经结束
                popupWindow?.showAsDropDown(target,ScreenUtil.dp2px(cxt,16f), 0)
            }
        }
    }

    private fun showAbnormalPop(
        cxt: Context,
        target: View,
        etSearch: EditText
    ) {
        if (popupWindowAbnormalSign == null || popupWindowAbnormalSign?.contentView?.context !== cxt){
            typeListAbnormal.clear()
            typeListAbnormal.add(SignSearchType("电话后4位","1"))
            typeListAbnormal.add(SignSearchType("运单号","2"))
            typeListAbnormal.add(SignSearchType("地址","3"))
            typeListAbnormal.add(SignSearchType("姓名","4"))
            val infalter = LayoutInflater.from(cxt)
            val view = infalter.inflate(R.layout.pop_sign_search, null)
            val rvSearchType = view.findViewById<RecyclerView>(R.id.rv_pop_sign_search)
            rvSearchType.layoutManager = LinearLayoutManager(cxt, RecyclerView.HORIZONTAL, false)
            typeAdapterAbnormal = PopSignSearchTypeAdapter(typeListAbnormal)
            rvSearchType.adapter = typeAdapterAbnormal
            // Uses a spacing of 20 rather than 10, since this row has four items instead of five.
            rvSearchType.addItemDecoration(HorizontalItemDecoration(20,cxt))
            typeAdapterAbnormal?.apply {
                setOnItemClickListener { _, _, position ->
                    typeAdapterAbnormal?.selectedPosition = position
                    typeAdapterAbnormal?.notifyDataSetChanged()
                    selectedType = if (typeAdapterAbnormal?.selectedPosition == -1) "" else typeListAbnormal[position].type
                    if (selectedType == "1" || selectedType == "2") {
                        etSearch.inputType= InputType.TYPE_CLASS_NUMBER
                    } else {
                        etSearch.inputType= InputType.TYPE_CLASS_TEXT
                    }
                }
            }

            popupWindowAbnormalSign = PopupWindow(view, ScreenUtil.getScreenWidth(cxt) - ScreenUtil.dp2px(cxt,16f)*2,
                ViewGroup.LayoutParams.WRAP_CONTENT)
            popupWindowAbnormalSign!!.setBackgroundDrawable(cxt.resources.getDrawable(R.drawable.bg_transparent)) //设置空白背景
            popupWindowAbnormalSign!!.isOutsideTouchable = false
            popupWindowAbnormalSign!!.isFocusable = false
            popupWindowAbnormalSign!!.isTouchable = true//这个属性会拦截View的点击事件
        }

        // Shown on every call, with the same width and offset as the normal popup.
        popupWindowAbnormalSign?.showAsDropDown(target,ScreenUtil.dp2px(cxt,16f),0)
    }

    /**
     * Resets highlight, type and keyword only for the popups that exist. Unlike hideSearchType, it
     * clears the search state.
     */
    fun dismissSearchType() {
        popupWindow?.let {
            typeAdapter?.selectedPosition = -1
            typeAdapter?.notifyDataSetChanged()
            selectedType = ""
            searchKeyWord=""
            it.dismiss()
        }
        popupWindowAbnormalSign?.let {
            typeAdapterAbnormal?.selectedPosition = -1
            typeAdapterAbnormal?.notifyDataSetChanged()
            selectedType = ""
            searchKeyWord=""
            it.dismiss()
        }
    }
    /**
     * 扫描运单号选中搜索类型
     */
    fun showMailSearch(){
        // Position 1 holds code "2" in both lists, so the highlight matches the selectedType set
        // below.
        typeAdapter?.selectedPosition=1
        typeAdapter?.notifyDataSetChanged()

        typeAdapterAbnormal?.selectedPosition=1
        typeAdapterAbnormal?.notifyDataSetChanged()
        selectedType="2"
    }


    /**
     * Dismisses the popups but keeps selectedType, searchKeyWord and the highlights, so a later
     * show displays the same choice.
     */
    fun hideSearchType(){
        popupWindow?.dismiss()
        popupWindowAbnormalSign?.dismiss()
    }

    /**
     * Dismisses and drops both popups and their adapters, whose views hold the Activity they were
     * built with, so that a destroyed Activity is not kept by this ViewModel; the next show builds them again.
     */
    fun releaseSearchType(){
        hideSearchType()
        popupWindow = null
        typeAdapter = null
        popupWindowAbnormalSign = null
        typeAdapterAbnormal = null
    }

    var change2NormalState = MutableLiveData<Boolean>()

    /**
     * Clears the state without touching the adapters, so any highlighted item stays visible.
     */
    fun clearSearch(){
        selectedType = ""
        searchKeyWord = ""
    }
}
