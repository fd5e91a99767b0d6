/*
 * Runs the waybill tracking lookup and keeps the user's search history for the inquiry screen.
 * doSearch builds a request from the current user and the waybill, sends it asynchronously, and on
 * a successful result saves the waybill to history and opens the tracking detail activity with the
 * returned data. Each outcome posts to LiveData fields the fragment observes: dialogFinish when a
 * search ends, and clearText only on success. getHistory loads the history through an Rx chain and
 * deleteHistory clears it, both publishing to searchHistoryModelList.
 */
package com.prisalin.ralvodex.function.mytools.vm

import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import com.prisalin.ralvodex.common.bean.info.UserInfo
import com.prisalin.ralvodex.common.net.okhttp.HttpTask
import com.prisalin.ralvodex.common.utils.CommonUtil
import com.prisalin.ralvodex.common.utils.DateFormatUtils
import com.prisalin.ralvodex.common.utils.StringUtils
import com.prisalin.ralvodex.common.utils.UIUtils
import com.prisalin.ralvodex.common.utils.rx.RxUtils
import com.prisalin.ralvodex.function.mytools.activity.RebuildGoodTrackActivity
import com.prisalin.ralvodex.function.mytools.db.SearchHistoryModel
import com.prisalin.ralvodex.function.mytools.db.SearchHistoryService
import com.prisalin.ralvodex.function.mytools.net.GoodTrackReq
import com.prisalin.ralvodex.function.mytools.net.GoodTrackRes
import io.reactivex.Observable
import java.io.Serializable

class ExpressInquiryViewModel(application: Application) : AndroidViewModel(application), LifecycleObserver {
    /**
     * The user is read once when the view model is built, so requests and history lookups use that
     * user for the view model's whole life.
     */
    private var userInfo: UserInfo = CommonUtil.getCurrentUser()
    private val searchHistoryService = SearchHistoryService()
    var dialogFinish = MutableLiveData<Boolean>()
    var clearText = MutableLiveData<Boolean>()
    var searchHistoryModelList = MutableLiveData<List<SearchHistoryModel>>()


    /**
     * 查询物流信息
     */
    fun doSearch(waybill: String, cxt: Context) {
        val req = GoodTrackReq()
        val request = GoodTrackReq.GoodTrackRequest()
        request.companyNo = userInfo.company
        request.userNo = userInfo.empid
        request.mobile = userInfo.mobile
        request.deviceNo = userInfo.dev1
        request.mailNo = waybill
        req.data = request
        // Built-in loading UI is turned off because the fragment shows its own dialog.
        // dialogFinish is posted by the failure and error callbacks and by every outcome of the
        // success callback.
        object : HttpTask<GoodTrackReq, GoodTrackRes>(cxt) {
            override fun onFalseMsg(request: GoodTrackReq?, response: GoodTrackRes?) {
                super.onFalseMsg(request, response)
                var msg: String? = null
                // A blank server message falls back to a fixed no-record text.
                msg = if (StringUtils.isEmpty(response?.getMsg())) {
                    "查询物流信息无记录！"
                } else {
                    response?.getMsg()
                }
                UIUtils.showToastSafe(msg)
                dialogFinish.value = true
            }

            override fun onErrorMsg(request: GoodTrackReq?) {
                super.onErrorMsg(request)
                UIUtils.showToastSafe("查询物流信息无记录！")
                dialogFinish.value = true
            }

            override fun isShowLoading(): Boolean {
                return false
            }

            override fun onTrueMsg(req: GoodTrackReq, response: GoodTrackRes?) {
                val found = response?.body?.takeIf { it.isResult }
                if (found == null) {
                    UIUtils.showToastSafe("查询物流信息无记录！")
                    dialogFinish.value = true
                }
                if (response != null) {
                    val body = response.body
                    if (body != null) {
                        // Only a body whose isResult flag is true is treated as tracking data.
                        val result = if (response.body.isResult) response.body else null
                        if (null != result) {
                            //获取数据
                            val data = result.data
                            //保存数据至历史记录
                            searchHistoryService.addQueryHistoryModel(waybill, userInfo.mobile, 0, DateFormatUtils.getCurrentDate(DateFormatUtils.dateFormatYMDHMS))
                            val intent = Intent(cxt, RebuildGoodTrackActivity::class.java)
                            intent.putExtra("orderStatus", data.orderStatus)
                            val traceList = data.traceList
                            // traceList is added only when it is non-empty, so an empty or null
                            // list sends no traceList extra at all. The list and orderInfo travel
                            // as Serializable extras.
                            if (traceList != null && !traceList.isEmpty()) {
                                intent.putExtra("traceList", traceList as Serializable)
                            }
                            intent.putExtra("mailNo", data.mailNo)
                            intent.putExtra("hasPermission", data.isHasPermission)
                            intent.putExtra("orderInfo", data.orderInfo as Serializable?)
                            cxt.startActivity(intent)
                            dialogFinish.setValue(true)
                            clearText.value = true
                        }
                    }
                }
            }
        }.sendPostJsonAsyncRequest("C471", req, true)
    }

    fun getHistory(){
        //加锁
        synchronized(ExpressInquiryViewModel::class.java) {
            // Observable.just only starts the chain. The database read runs inside flatMap when
            // the chain is subscribed, and applyIO2MainThread sets the threads for that read and
            // for delivering the list.
            Observable.just("")
                    .flatMap {
                        val list = searchHistoryService.queryByloginAccountSearchHistoryList(userInfo.mobile,0)
                        Observable.just(list)
                    }
                    .compose(RxUtils.applyIO2MainThread())
                    .subscribe({ list ->
                        searchHistoryModelList.value = list
                    })
        }
    }
    fun deleteHistory(){
        // The shown list is emptied only when the delete reports success; a failed delete leaves
        // the current history in place.
        if(searchHistoryService.deleteQueryHistoryModel(0)){
            searchHistoryModelList.value = ArrayList()
        }
    }
}
