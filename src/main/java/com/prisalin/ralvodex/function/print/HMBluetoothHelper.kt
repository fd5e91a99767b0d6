/*
 * Connects to and disconnects from a HanYin Bluetooth printer. The connect call runs the blocking
 * HanYinPrinter.connectBluePrinter on a new background thread, then turns its integer result into
 * a code and message that reach the callback on the main thread.
 */
package com.prisalin.ralvodex.function.print

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.ralvodex.print.interfaze.CallBackResult
import com.ralvodex.print.manager.BluetoothManager
import com.prisalin.ralvodex.common.app.PrisaLinRALVODEX
import com.prisalin.ralvodex.common.printer.printer.HanYinPrinter

object HMBluetoothHelper {
    @JvmStatic
    fun connectHanYinPrinter(info: BluetoothManager.DeviceInfo, callback: CallBackResult<String>) {
        // A fresh thread per call keeps the blocking connect off the caller's thread.
        object : Thread() {
            override fun run() {
                super.run()
                val mContext: Context = PrisaLinRALVODEX.getApplication().applicationContext
                val address = info.device.address
                val code = HanYinPrinter.connectBluePrinter(mContext, address)
                // Report the connection result on the main thread
                Handler(Looper.getMainLooper()).post {
                    // Only 0 is passed through as success. Every other result reaches the callback
                    // as -1, with a message naming the case; for example -3 gives (-1, SDK
                    // mismatch message). Callers can therefore only test for 0.
                    when (code) {
                        0 -> {
                            callback.onResult(0, "打印机连接成功")
                        }
                        -1 -> {
                            callback.onResult(-1, "连接超时")
                        }
                        -2 -> {
                            callback.onResult(-1, "参数错误")
                        }
                        -3 -> {
                            callback.onResult(-1, "打印机与SDK不匹配")
                        }
                        else -> {
                            callback.onResult(-1, "连接失败")
                        }
                    }
                }
            }
        }.start()
    }

    @JvmStatic
    fun disconnectHanYinPrinter() :Boolean{
        // Returns whatever closeBluePrinter reports, synchronously on the calling thread.
        return HanYinPrinter.closeBluePrinter()
    }
}
