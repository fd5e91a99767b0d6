/*
 * Asks the server for the remote printer status and submits remote print jobs, publishing each
 * reply through LiveData for observers. Both methods build a request from the current user's
 * company, device, mobile and employee numbers, wrap it, and send it asynchronously as a JSON POST
 * through HttpTask. The onTrueMsg and onFalseMsg paths both publish the response body, while
 * onErrorMsg publishes null. Observers must therefore treat null as "no answer" and inspect the
 * body to tell the two reply paths apart.
 */
package com.prisalin.ralvodex.function.print

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.prisalin.ralvodex.common.db.SPController
import com.prisalin.ralvodex.common.net.okhttp.HttpTask
import com.prisalin.ralvodex.common.printer.printer.manager.PrinterConnectManager
import com.prisalin.ralvodex.common.utils.CommonUtil
import com.prisalin.ralvodex.receivescan.rebuild.rebuildNetWorkRequest.RemotePrintReq
import com.prisalin.ralvodex.receivescan.rebuild.rebuildNetWorkRequest.RemotePrintRes
import com.prisalin.ralvodex.receivescan.rebuild.rebuildNetWorkRequest.RemotePrinterStatusReq
import com.prisalin.ralvodex.receivescan.rebuild.rebuildNetWorkRequest.RemotePrinterStatusRes

class RemotePrinterViewModel(application: Application) :
    AndroidViewModel(application) {

    /**
     * Passed as the context to every HttpTask this model creates.
     */
    var mApplication = application

    companion object {
        const val REMOTE_PRINTER_UNAVAILABLE = "20000288"
    }

    /**
     * 远程打印机状态
     */
    val mRemotePrinterStatus =
        MutableLiveData<RemotePrinterStatusRes.RemotePrinterStatusResponse?>()

    /**
     * 远程打印
     */
    val mRemotePrint = MutableLiveData<RemotePrintRes.RemotePrintResponse?>()

    /**
     * 远程打印 查询远程打印机状态
     */
    fun queryRemotePrinterStatus() {
        val user = CommonUtil.getCurrentUser()
        val data = RemotePrinterStatusReq.RemotePrinterStatusRequest()
        data.setCompanyNo(user.company)
        data.setDeviceNo(user.dev1)
        data.setMobile(user.mobile)
        data.setUserNo(user.empid)

        val remotePrinterStatusReq = RemotePrinterStatusReq()
        remotePrinterStatusReq.setData(data)

        object :
            HttpTask<RemotePrinterStatusReq?, RemotePrinterStatusRes>(mApplication) {

            override fun onTrueMsg(
                request: RemotePrinterStatusReq?,
                response: RemotePrinterStatusRes?
            ) {
                // A null response leaves the LiveData untouched, so observers get no update at all
                // in that case.
                if (null != response) {
                    val dataBean: RemotePrinterStatusRes.RemotePrinterStatusResponse? = response?.getBody()

                    mRemotePrinterStatus.value = dataBean
                }

            }

            // value is set directly rather than posted, which LiveData only allows on the main
            // thread, so these callbacks must be delivered there.
            override fun onErrorMsg(request: RemotePrinterStatusReq?) {
                super.onErrorMsg(request)
                mRemotePrinterStatus.value = null
            }

            override fun onFalseMsg(
                request: RemotePrinterStatusReq?,
                response: RemotePrinterStatusRes?
            ) {
                super.onFalseMsg(request, response)
                // Publishes the body rather than null, so observers also see the server's payload
                // on this path.
                mRemotePrinterStatus.value = response?.getBody()
            }

        }.sendPostJsonAsyncRequest("C521", remotePrinterStatusReq, true)

    }

    /**
     * 远程打印
     */
    fun startRemotePrint(orderList: ArrayList<String>) {
        val data = RemotePrintReq.RemotePrintRequest()
        val user = CommonUtil.getCurrentUser()
        // The printer name comes from the currently connected device and is sent as null when no
        // device is connected.
        val connectedDevice =
            PrinterConnectManager.getInstance().getConnectedDevice()
        data.setCompanyNo(user.company)
        data.setDeviceNo(user.dev1)
        data.setMobile(user.mobile)
        data.setUserNo(user.empid)
        data.setPrintDevice(connectedDevice?.name)
        // The address is read from the stored location preference and falls back to an empty
        // string when unset.
        data.setPrintAddress(
            SPController.getInstance()
                .getValue("gps_location_address_bai_du", "")
        )
        // The order ids are sent exactly as given; an empty list is not rejected here.
        data.setReceiveOrderIds(orderList)

        val remotePrintReq = RemotePrintReq()
        remotePrintReq.setData(data)

        object : HttpTask<RemotePrintReq?, RemotePrintRes>(mApplication) {

            override fun onTrueMsg(request: RemotePrintReq?, response: RemotePrintRes?) {
                if (null != response) {
                    val dataBean: RemotePrintRes.RemotePrintResponse? = response?.getBody()

                    mRemotePrint.value = dataBean
                }

            }

            // Same split as the status query: a request error clears mRemotePrint to null, while
            // onFalseMsg below still publishes the body.
            override fun onErrorMsg(request: RemotePrintReq?) {
                super.onErrorMsg(request)
                mRemotePrint.value = null
            }

            override fun onFalseMsg(request: RemotePrintReq?, response: RemotePrintRes?) {
                super.onFalseMsg(request, response)
                mRemotePrint.value = response?.getBody()
            }

        }.sendPostJsonAsyncRequest("C522", remotePrintReq, true)

    }

}
