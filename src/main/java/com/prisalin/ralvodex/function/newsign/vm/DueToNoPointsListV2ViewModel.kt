/*
 * Backs a screen that lists waybills from a paged server query, drops every waybill that already
 * has a local scan record (queried with code 24), and publishes the rest through LiveData. getList
 * builds a request from the current user, fragment type, frequency type and page counter, then
 * filters the page off the main thread. If a page filters down to nothing, getList moves to the
 * next page until it finds a non-empty page or reaches the last one. distribute splits the chosen
 * waybills by rule validation and asks for confirmation, then doInsert writes local records and
 * raises needRefreshList.
 */
package com.prisalin.ralvodex.function.newsign.vm

import android.app.Application
import android.content.Context
import android.text.Html

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.prisalin.ralvodex.common.bean.model.ScanModel
import com.prisalin.ralvodex.common.bean.model.UserProfileModel
import com.prisalin.ralvodex.common.db.SPController
import com.prisalin.ralvodex.common.net.okhttp.HttpTask
import com.prisalin.ralvodex.common.utils.CommonUtil
import com.prisalin.ralvodex.common.utils.NetWorkUtil
import com.prisalin.ralvodex.common.utils.UIUtils
import com.prisalin.ralvodex.common.utils.rx.RxUtils
import com.prisalin.ralvodex.function.base.scan.ScanModelDao
import com.prisalin.ralvodex.function.distribution.rebuild.manager.SignChangeModelManager
import com.prisalin.ralvodex.function.distribution.rebuild.utils.RebuildDialogUtils
import com.prisalin.ralvodex.function.mine.net.CommonRequestBean
import com.prisalin.ralvodex.function.mine.net.FrequencyBigData
import com.prisalin.ralvodex.function.mine.net.FrequencyBigRequest
import com.prisalin.ralvodex.function.mine.net.FrequencyBigResponse
import com.prisalin.ralvodex.function.mine.net.FrequencyListBean
import com.prisalin.ralvodex.function.mine.net.FrequencyListData
import com.prisalin.ralvodex.function.mine.net.FrequencyListRequest
import com.prisalin.ralvodex.function.mine.net.FrequencyListResponse
import com.prisalin.ralvodex.function.newsign.bean.DueToNoPointsData
import com.prisalin.ralvodex.function.newsign.fragment.DueToNoPointsBigMailBottomSheet
import com.prisalin.ralvodex.function.newsign.net.DueToNoPointsRes
import com.prisalin.ralvodex.function.upload.activity.UploadDataRealNew
import com.prisalin.ralvodex.function.user.db.UserProfileDao
import com.calvorio.waybillcenter.common.ShipIdRuleUtil

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

import org.greenrobot.eventbus.EventBus

class DueToNoPointsListV2ViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Recomputed from each page's filter result: it is true when at least one waybill was dropped.
     * It is cleared at the start of every getList call and again once doUpload(0) has started.
     */
    var shouldUpload: Boolean = false
    /**
     * Read only by distribute, which iterates over it, so callers replace the whole list before
     * distributing.
     */
    var chooseData: MutableList<FrequencyListBean> = ArrayList()           // 选中的单子
    /**
     * Sent as dateType and also carried in the DueToNoPointsData event.
     */
    var fragmentType = "1"
    /**
     * Sent as frequencyNum and also carried in the DueToNoPointsData event.
     */
    var frequencyType = "1"   // 频率类型
    /**
     * One-based page sent as current. getList increments it itself when a whole page is filtered
     * out, and the event's first-page flag is currentPageSize == 1.
     */
    var currentPageSize = 1
    /**
     * Captured once when the ViewModel is built, so every request uses that user's company,
     * device, mobile and employee number.
     */
    var userInfo = CommonUtil.getCurrentUser()
    /**
     * Filled by distribute with waybills that fail ShipIdRuleUtil validation; its size is shown in
     * the mixed-result dialog.
     */
    val errorList: MutableList<FrequencyListBean> = arrayListOf()  // 不合规单号
    val correctList: MutableList<FrequencyListBean> = arrayListOf()// 合规单号

    /**
     * Lazy, so the DAO is first created inside the Rx filter step rather than at construction.
     */
    private val scanNewDao: ScanModelDao by lazy { ScanModelDao() }
    private val signChangeModelManager: SignChangeModelManager by lazy { SignChangeModelManager() }

    private val uploadDataRealNew: UploadDataRealNew by lazy { UploadDataRealNew() }

    private val disposables = CompositeDisposable()

    /**
     * Supplies deliveryCode as threeTierCode. It stays null when the user has no empid, and an
     * empty string is sent in that case.
     */
    var userProfileByUserID: UserProfileModel? = null
    /**
     * Read once from SPController in init, so a later change to the stored flag is only seen by a
     * new ViewModel.
     */
    var distributePermission: Boolean = false


    var dueToNoPointData = MutableLiveData<FrequencyListData>()
    /**
     * Set to true on every path that ends a request or a distribute attempt, so the view can hide
     * its loading state.
     */
    var dismissLoading = MutableLiveData<Boolean>()
    var frequencyBigData = MutableLiveData<FrequencyBigData>()
    /**
     * Set to true only after doInsert has written every record.
     */
    var needRefreshList = MutableLiveData<Boolean>()

    init {
        if (userInfo?.empid != null) {
            userProfileByUserID = UserProfileDao().getUserProfileByUserID(userInfo.empid)
        }
        // 获取分发按钮请求的权限
        distributePermission = SPController.getInstance().getBooleanValue("arriveUndistributeBatchFlag", false);
    }

    /**
     * Without a network this returns after a toast and never sets dismissLoading, so any loading
     * state shown by the caller stays up.
     */
    fun getList(cxt: Context) {
        if (!NetWorkUtil.isNetworkConnected(cxt)) {
            UIUtils.showToastSafe("暂无网络请连接网络后重试")
            return
        }

        shouldUpload = false

        val request = CommonRequestBean<FrequencyListRequest>().apply {
            data = FrequencyListRequest().apply {
                companyNo = userInfo.company
                deviceNo = userInfo.dev1
                mobile = userInfo.mobile
                userNo = userInfo.empid
                dateType = fragmentType
                frequencyNum = frequencyType
                current = currentPageSize
                threeTierCode = userProfileByUserID?.deliveryCode ?: ""
            }
        }
        object : HttpTask<CommonRequestBean<FrequencyListRequest>, FrequencyListResponse>(cxt) {
            override fun onTrueMsg(bean: CommonRequestBean<FrequencyListRequest>?, response: FrequencyListResponse?) {
                val array = ArrayList<FrequencyListBean>()
                // body is non-null only when the response reports result true. In that branch ob
                // becomes the subscription; otherwise it stays null, and the check after the when
                // block handles the failure.
                var ob = when (val body = response?.body?.takeIf { it.result }) {
                    null -> null
                    else -> {
                        // Observable.just(1) only triggers the chain, so the per-waybill DAO
                        // lookups run inside the composed Rx pipeline. The subscribe block sets
                        // LiveData values with .value, which LiveData requires on the main thread.
                        Observable.just(1)
                                .map {
                                    body.data?.list?.forEach {
                                        // Keeps a waybill only when no local scan record exists
                                        // for it; kept items stay in server order.
                                        if (!CommonUtil.notNull(scanNewDao.queryScanInfo(it.waybillNo, 24))) {
                                            array.add(it)
                                        }
                                    }
                                }.compose(RxUtils.applyIO2MainThread()).doOnError {
                                    dismissLoading.value = true
                                }.subscribe {
                                    body.data?.let { data ->
                                        data.list?.let {
                                            // The event carries the server total and the number of
                                            // dropped waybills. Example: a page of 20 with 3
                                            // already scanned leaves array with 17 items, the
                                            // event reports 3, and shouldUpload becomes true.
                                            EventBus.getDefault().post(DueToNoPointsData(
                                                    currentPageSize == 1, fragmentType, frequencyType,
                                                    body.data?.total ?: 0L, it.size - array.size
                                            ))
                                            shouldUpload = it.size != array.size
                                        }
                                    }
                                    body.data?.let { data ->
                                        if (array.isEmpty()) {
                                            // Rather than publishing an empty page, the next page
                                            // is requested. Example: pageNum 1 of 3 pages sets
                                            // currentPageSize to 2 and calls getList again, and
                                            // the empty page is never shown.
                                            if (data.pageNum < data.pages) {
                                                // 查询下一页
                                                currentPageSize++
                                                getList(cxt)
                                            } else {
                                                // On the last page an empty list is still published,
                                                // so the view can show its empty state.
                                                data.list = array
                                                dueToNoPointData.value = body.data
                                                dismissLoading.value = true
                                                if (shouldUpload) {
                                                    uploadDataRealNew.doUpload(0)
                                                    shouldUpload = false
                                                }
                                            }
                                        } else {
                                            // At least one waybill survived, so the filtered page
                                            // replaces the server list before it is published.
                                            data.list = array
                                            dueToNoPointData.value = body.data
                                            dismissLoading.value = true
                                            if (shouldUpload) {
                                                uploadDataRealNew.doUpload(0)
                                                shouldUpload = false
                                            }
                                        }
                                    } ?: run {
                                        // Reached only when body.data is null, so the value
                                        // published here is null.
                                        body.data?.list = array
                                        dueToNoPointData.value = body.data
                                        dismissLoading.value = true
                                        if (shouldUpload) {
                                            uploadDataRealNew.doUpload(0)
                                            shouldUpload = false
                                        }
                                    }
                                }.also { disposables.add(it) }

                    }
                }
                // A response without result true ends here: loading is dismissed and the server
                // remark is shown, or a generic message when the remark is missing.
                if (ob == null) {
                    dismissLoading.value = true
                    UIUtils.showToastSafe(response?.body?.remark ?: "服务异常请稍后重试")
                }
            }

            override fun onFalseMsg(request: CommonRequestBean<FrequencyListRequest>?, response: FrequencyListResponse?) {
                super.onFalseMsg(request, response)
                dismissLoading.value = true
            }

            override fun onErrorMsg(request: CommonRequestBean<FrequencyListRequest>?) {
                super.onErrorMsg(request)
                dismissLoading.value = true
            }

        }.sendPostJsonAsyncRequest("C527", request, true)
    }

    /**
     * Applies the same local-scan filter to one big pack's yourList. This path has no paging, no
     * EventBus event and no upload.
     */
    fun queryBigPackDetail(cxt: Context, bigMail: String?, bigDate: String?) {
        if (!NetWorkUtil.isNetworkConnected(cxt)) {
            UIUtils.showToastSafe("暂无网络请连接网络后重试")
            return
        }

        val request = CommonRequestBean<FrequencyBigRequest>().apply {
            data = FrequencyBigRequest().apply {
                companyNo = userInfo.company
                deviceNo = userInfo.dev1
                mobile = userInfo.mobile
                userNo = userInfo.empid
                frequencyTm = bigDate
                bigPackNo = bigMail
                threeTierCode = userProfileByUserID?.deliveryCode ?: ""
            }
        }
        object : HttpTask<CommonRequestBean<FrequencyBigRequest>, FrequencyBigResponse>(cxt) {
            override fun onTrueMsg(bean: CommonRequestBean<FrequencyBigRequest>?, response: FrequencyBigResponse?) {
                // Loading is dismissed as soon as the response arrives, before the filtering below
                // has finished.
                dismissLoading.value = true
                // When result is false, nothing is published and no toast is shown.
                when (val body = response?.body?.takeIf { it.result }) {
                    null -> null
                    else -> {
                        val array = ArrayList<FrequencyListBean>()
                        Observable.just(1)
                                .map {
                                    body.data?.yourList?.forEach {
                                        if (!CommonUtil.notNull(scanNewDao.queryScanInfo(it.waybillNo, 24))) {
                                            array.add(it)
                                        }
                                    }
                                }.compose(RxUtils.applyIO2MainThread()).subscribe {
                                    body.data?.let {
                                        it.yourList = array
                                    }
                                    // The filtered list replaces yourList before the detail data
                                    // is published.
                                    frequencyBigData.value = body.data
                                }

                    }
                }
            }

            override fun onFalseMsg(request: CommonRequestBean<FrequencyBigRequest>?, response: FrequencyBigResponse?) {
                super.onFalseMsg(request, response)
                dismissLoading.value = true
            }

            override fun onErrorMsg(request: CommonRequestBean<FrequencyBigRequest>?) {
                super.onErrorMsg(request)
                dismissLoading.value = true
            }

        }.sendPostJsonAsyncRequest("C528", request, true)
    }

    // 准备分发操作
    fun distribute(cxt: Context) {
        // 清空数据
        errorList.clear()
        correctList.clear()
        // If chooseData is empty, both lists stay empty, the else branch emits an empty list, and
        // subscribe only dismisses loading.
        Observable.just(1)
                .flatMap {
                    // 区分单号是否合规
                    chooseData.forEach {
                        // Sorts each chosen waybill into correctList or errorList by the
                        // ShipIdRuleUtil result.
                        if (ShipIdRuleUtil.validate(it.waybillNo).isValidate) {
                            correctList.add(it)
                        } else {
                            errorList.add(it)
                        }
                    }
                    when {
                        // 单号全部不合规时只提示，不分发
                        correctList.isEmpty() && errorList.isNotEmpty() -> {
                            // When every waybill is invalid, the lists are cleared and an empty
                            // list is emitted, so no dialog appears and loading is dismissed.
                            UIUtils.showToastSafeCenter("单号错误，不能分发")
                            errorList.clear()
                            correctList.clear()
                            Observable.just(ArrayList())
                        }
                        // Only valid waybills are converted; each ShipListBean copies the waybill
                        // number and the back, change-address and outlet-suspended flags.
                        correctList.isNotEmpty() -> {
                            Observable.just(ArrayList<DueToNoPointsRes.Response.DataBean.ShipListBean>().apply {
                                correctList.forEach {
                                    this.add(DueToNoPointsRes.Response.DataBean.ShipListBean().apply {
                                        this.shipId = it.waybillNo
                                        this.backTag = it.back
                                        this.changeAddrTag = it.changeAddr
                                        this.outletsSuspendedTag = it.outletsSusp
                                    })
                                }
                            })
                        }
                        else -> Observable.just(ArrayList())
                    }
                }.compose(RxUtils.applyIO2MainThread()).subscribe { list ->
                    if (list.isNotEmpty()) {
                        // Without invalid waybills a plain confirmation is shown. Otherwise the
                        // message reports the invalid count; for example, 5 chosen with 2 invalid
                        // shows 2, and continuing distributes the other 3. Cancelling only
                        // dismisses loading.
                        if (errorList.isEmpty()) {
                            // 合规的单子
                            RebuildDialogUtils.creatDialog(cxt, "温馨提示", "确保选择的单子都是你本人的，是否继续分发", "继续分发", "取消", { doInsert(list) }, { dismissLoading.value = true }).show()
                        } else {
                            // 合规和不合规单子混到一起 弹窗提示
                            RebuildDialogUtils.creatDialog(cxt, "温馨提示", "", "继续分发", "取消", { doInsert(list) }, { dismissLoading.value = true }).setMessage(Html.fromHtml("<font color='#111111'>请确保选择的单子都是你本人的，查询到</font><font color='#FF7E00'>${errorList.size}</font><font color='#111111'>个不合规单号，是否继续分发合规的单号</font>")).show()
                        }
                    } else dismissLoading.value = true
                }.also { disposables.add(it) }
    }

    // 执行分发流程
    private fun doInsert(params: List<DueToNoPointsRes.Response.DataBean.ShipListBean>) {
        // Runs through the same Rx composition as the other DAO work, and raises needRefreshList
        // only after every record is saved.
        Observable.just(params).map {
            params.forEach {
                // 基于已有记录更新
                val item = scanNewDao.queryScanInfo(it.shipId, 24) ?: ScanModel()
                // The existing local record is reused when one is found; otherwise a new ScanModel
                // is filled by initDistribute.
                signChangeModelManager.initDistribute(item, userInfo, it.shipId)
                // Only the first matching flag counts, checked in the order back, change address,
                // outlet suspended. When no flag is "1" the SMS notify type is set to an empty
                // string.
                when {
                    "1" == it.backTag -> item.setSMSNtfyTyp("L1")
                    "1" == it.changeAddrTag -> item.setSMSNtfyTyp("L2")
                    "1" == it.outletsSuspendedTag -> item.setSMSNtfyTyp("L7")
                    else -> item.setSMSNtfyTyp("")
                }

                // createOrUpdate saves a new record or overwrites the existing one, so
                // distributing the same waybill twice still leaves one record.
                scanNewDao.createOrUpdate(item)
            }
        }.compose(RxUtils.applyIO2MainThread()).subscribe {
            // 刷新数据列表
            needRefreshList.value = true
        }
    }

    /**
     * Shows the big-pack bottom sheet under the fragment tag "BIG_MAIL".
     */
    fun showBigMailDetail(bigMail: String?, bigDate: String?, supportFragmentManager: FragmentManager) {
        DueToNoPointsBigMailBottomSheet.getInstance(bigMail, bigDate).show(supportFragmentManager, "BIG_MAIL")
    }

    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }
}
