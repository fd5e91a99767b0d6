/*
 * Backs the sign-in reminder settings screen. It loads the three reminder times from the server,
 * lets the user pick a new time for one slot in a wheel dialog, and posts all three times back.
 * Results reach observers through LiveData: signRemindData holds the current settings,
 * refreshFinish fires when any request ends, and showLoading marks the start of an update. The
 * dialog is built on the first showTimePick call for each context and reused after that, while the adapter,
 * selection and click listeners are set again on every call.
 */
package com.prisalin.ralvodex.function.mine.vm

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.widget.TextView
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.prisalin.ralvodex.R
import com.prisalin.ralvodex.common.net.okhttp.HttpTask
import com.prisalin.ralvodex.common.ui.view.wheelview.WheelView
import com.prisalin.ralvodex.common.ui.view.wheelview.adapters.ArrayWheelAdapter
import com.prisalin.ralvodex.common.utils.CommonUtil
import com.prisalin.ralvodex.common.utils.LogUtils
import com.prisalin.ralvodex.function.mine.bean.SignRemindData
import com.prisalin.ralvodex.function.mine.net.QueryRequestBean
import com.prisalin.ralvodex.function.mine.net.QueryRequestData
import com.prisalin.ralvodex.function.mine.net.SignFrequencyQueryData
import com.prisalin.ralvodex.function.mine.net.SignFrequencyQueryResponseBean
import com.prisalin.ralvodex.function.mine.net.SignFrequencyUpdateData
import com.prisalin.ralvodex.function.mine.net.SignFrequencyUpdateRequestBean

class SignRemindViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Set true in every success, failure and error callback of both requests, so observers learn
     * that a request has ended whatever the outcome.
     */
    var refreshFinish: MutableLiveData<Boolean> = MutableLiveData() // 刷新完毕

    var showLoading = MutableLiveData<Boolean>()

    /**
     * Read once, when the view model is created; its dev1, mobile, company and empid identify the
     * user in both requests.
     */
    private var userInfo = CommonUtil.getCurrentUser()
    /**
     * After a query this holds the server's data; after an update it is rebuilt from the values
     * that were sent.
     */
    var signRemindData: MutableLiveData<SignFrequencyQueryData> = MutableLiveData()
    private var timePicker: WheelView? = null


    /**
     * Stays empty until the first showTimePick call loads it from the string array.
     */
    private var timeList: List<String> = ArrayList()


    private var cancel: TextView? = null
    private var sure: TextView? = null
    private var mDialog: Dialog? = null
    private var mDialogCxt: Context? = null

    fun showTimePick(cxt: Context, list: List<SignRemindData>, position: Int) {
        // The first call for a context creates the views and loads timeList; later calls reuse them.
        if (mDialog == null || mDialogCxt !== cxt) {
            mDialogCxt = cxt
            timeList = cxt.resources.getStringArray(R.array.sign_remind_time).toMutableList()
            // 创建dialog
            mDialog = Dialog(cxt, R.style.Theme_dialog)
            val inflater = LayoutInflater.from(cxt)
            val view = inflater.inflate(R.layout.dialog_sign_remind_time_pick, null)
            mDialog?.setContentView(view)
            cancel = view.findViewById(R.id.btn_cancel)
            sure = view.findViewById(R.id.btn_ok)

            timePicker = view.findViewById(R.id.time_picker)

            // The cast requires cxt to be an Activity. The dialog window is then sized to the full
            // display.
            val display = (cxt as Activity).windowManager.defaultDisplay
            val lp = mDialog?.window?.attributes
            lp?.width = display.width
            lp?.height = display.height
            mDialog?.window?.attributes = lp
        }

        timePicker?.let {
            it.viewAdapter = ArrayWheelAdapter<String>(cxt, timeList.toTypedArray())
        }

        // A null or empty reminder time selects the first wheel entry.
        if (TextUtils.isEmpty(list[position].remindTime)) {
            timePicker?.currentItem = 0
        } else {
            // 定位到当前已设置的时间，未找到时保持原位置
            for (index in timeList.indices) {
                if (timeList[index] == list[position].remindTime) {
                    timePicker?.currentItem = index
                    break
                }
            }
        }

        cancel?.setOnClickListener {
            mDialog?.dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        // Replaced on every call, so it captures this call's list and position.
        sure?.setOnClickListener {


            //修改时间
            when (position) {
                // Only the slot at position changes; the other two are copied from list, so list
                // needs at least three entries. For example, with position 1 the request sends
                // list[0], the picked time, then list[2]. Any position above 1 replaces the third
                // slot.
                0 -> {
                    updateSetting(cxt, true, timeList[timePicker?.currentItem
                            ?: 0], list[1].remindTime, list[2].remindTime)
                }
                1 -> {
                    updateSetting(cxt, true, list[0].remindTime, timeList[timePicker?.currentItem
                            ?: 0], list[2].remindTime)
                }
                else -> {
                    updateSetting(cxt, true, list[0].remindTime, list[1].remindTime, timeList[timePicker?.currentItem
                            ?: 0])
                }
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        mDialog?.show()
    }


    /**
     * 查询签到提醒
     */
    fun querySetting(cxt: Context) {
        val bean = QueryRequestBean()

        // The query carries only the user's identity fields.
        bean.data = QueryRequestData(userInfo.dev1, userInfo.mobile, userInfo.company, userInfo.empid)

        object : HttpTask<QueryRequestBean, SignFrequencyQueryResponseBean>(cxt) {
            override fun onTrueMsg(request: QueryRequestBean?, response: SignFrequencyQueryResponseBean?) {
                LogUtils.d("======")
                refreshFinish.value = true
                response?.let {
                    // signRemindData changes only when the body reports success; otherwise the
                    // earlier value stays.
                    if (it.body != null && it.body!!.result) {
                        signRemindData.value = it.body!!.data
                    }
                }
            }

            override fun onFalseMsg(request: QueryRequestBean?, response: SignFrequencyQueryResponseBean?) {
                super.onFalseMsg(request, response)
                LogUtils.d("======")
                refreshFinish.value = true
            }

            override fun onErrorMsg(request: QueryRequestBean?) {
                super.onErrorMsg(request)
                LogUtils.d("======")
                refreshFinish.value = true
            }

        }.sendPostJsonAsyncRequest("C518", bean, true)
    }


    /**
     * 修改设置
     */
    fun updateSetting(cxt: Context, open: Boolean, time1: String?, time2: String?, time3: String?) {
        // When all three times are empty, nothing happens: the dialog stays open and no LiveData
        // is set. A time picked from the dialog is a wheel entry, so this return applies to direct
        // callers.
        if (TextUtils.isEmpty(time1) && TextUtils.isEmpty(time2) && TextUtils.isEmpty(time3)) {
            return
        }
        // The dialog closes before the request is sent, so the user never sees it with a loading
        // state behind it.
        mDialog?.dismiss()
        showLoading.value = true
        val bean = SignFrequencyUpdateRequestBean()

        bean.data = SignFrequencyUpdateData(userInfo.dev1, userInfo.mobile, userInfo.company, userInfo.empid, open, time1, time2, time3)

        object : HttpTask<SignFrequencyUpdateRequestBean, SignFrequencyQueryResponseBean>(cxt) {
            override fun onTrueMsg(request: SignFrequencyUpdateRequestBean?, response: SignFrequencyQueryResponseBean?) {
                LogUtils.d("======")
                refreshFinish.value = true
                response?.let {
                    if (it.body != null && it.body!!.result) {
                        // Rebuilt from the sent values instead of the response, so the screen
                        // shows the new times without a new query.
                        signRemindData.value = SignFrequencyQueryData(open, time1, time2, time3)
                    }
                }
            }

            // On failure or error, only completion is signalled; signRemindData keeps its previous
            // settings.
            override fun onFalseMsg(request: SignFrequencyUpdateRequestBean?, response: SignFrequencyQueryResponseBean?) {
                super.onFalseMsg(request, response)
                LogUtils.d("======")
                refreshFinish.value = true
            }

            override fun onErrorMsg(request: SignFrequencyUpdateRequestBean?) {
                super.onErrorMsg(request)
                LogUtils.d("======")
                refreshFinish.value = true
            }

        }.sendPostJsonAsyncRequest("C519", bean, true)
    }
}
