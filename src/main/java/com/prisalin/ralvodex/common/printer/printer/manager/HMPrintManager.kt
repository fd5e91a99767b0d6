/*
 * Fetches the printer configuration switch from the server and reports it as a Boolean through
 * CallBackResult. The request is sent asynchronously under "C530". Each of the three HttpTask
 * outcomes (success, error and false message) calls the callback once with code 0, so the caller
 * always gets an answer, which defaults to false.
 */
package com.prisalin.ralvodex.common.printer.printer.manager

import android.content.Context
import com.ralvodex.print.interfaze.CallBackResult
import com.prisalin.ralvodex.common.net.okhttp.HttpTask
import com.prisalin.ralvodex.common.printer.printer.bean.HMConfigReq
import com.prisalin.ralvodex.common.printer.printer.bean.HMConfigRes

/**
 * <pre>
 *     @desc   :  汉印打印配置开关管理
 * </pre>
 **/
object HMPrintManager {

    /**
     * 汉印打印机配置
     */
    @JvmStatic
    fun getHMConfig(mContext: Context, callBack: CallBackResult<Boolean>) {
        val request = HMConfigReq()
        request.data = HMConfigReq.HMConfigRequest()

        //汉印打印机的设置
        object : HttpTask<HMConfigReq?, HMConfigRes?>(mContext) {
            override fun onTrueMsg(request: HMConfigReq?, response: HMConfigRes?) {
                //汉印打印机配置
                try {
                    // A null response, body or field yields null, which parseBoolean turns into
                    // false; only the text "true", in any letter case, gives true.
                    val hma300 = response?.body?.getHMA300()
                    val bool = java.lang.Boolean.parseBoolean(hma300)
                    callBack.onResult(0, bool)
                } catch (e: Exception) {
                    e.printStackTrace()
                    callBack.onResult(0, false)
                }
            }

            // Runs the base error handling first and then reports false.
            override fun onErrorMsg(request: HMConfigReq?) {
                super.onErrorMsg(request)
                callBack.onResult(0, false)
            }

            // Runs the base handling for a false message first and then reports false.
            override fun onFalseMsg(request: HMConfigReq?, response: HMConfigRes?) {
                super.onFalseMsg(request, response)
                callBack.onResult(0, false)
            }

        }.sendPostJsonAsyncRequest("C530", request, true, true)
    }

}
