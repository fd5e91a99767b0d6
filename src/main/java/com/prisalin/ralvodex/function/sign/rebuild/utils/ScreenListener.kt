/*
 * Turns the system screen-on, screen-off and user-present broadcasts into calls on one
 * ScreenStateListener. begin stores the listener, registers the inner receiver on the given
 * context, and then reports the current screen state once through PowerManager. This way the
 * caller learns the state right away instead of waiting for the next broadcast. unregisterListener
 * releases the receiver from the same context.
 */
package com.prisalin.ralvodex.function.sign.rebuild.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.PowerManager
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper

class ScreenListener(val mContext: Context) {
    private lateinit var mScreenReceiver: ScreenBroadcastReceiver
    private var mScreenStateListener: ScreenStateListener? = null

    interface ScreenStateListener {
        fun onScreenOn()
        fun onScreenOff()
        fun onUserPresent()
    }

    /**
     * screen状态广播接收者
     */
    private inner class ScreenBroadcastReceiver : BroadcastReceiver() {
        private var action: String? = null

        override fun onReceive(context: Context, intent: Intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
            action = intent.action
            // Any action other than the three added in registerListener is ignored.
            if (Intent.ACTION_SCREEN_ON == action) { // 开屏
                mScreenStateListener!!.onScreenOn()
            } else if (Intent.ACTION_SCREEN_OFF == action) { // 锁屏
                mScreenStateListener!!.onScreenOff()
            } else if (Intent.ACTION_USER_PRESENT == action) { // 解锁
                mScreenStateListener!!.onUserPresent()
            }
        }
    }

    init {
        mScreenReceiver = ScreenBroadcastReceiver()
    }

    /**
     * 启动screen状态广播接收器
     */
    fun begin(listener: ScreenStateListener?) {
        mScreenStateListener = listener
        registerListener()
        getScreenState()
    }

    /**
     * 获取screen状态
     */
    private fun getScreenState() {
        val manager: PowerManager = mContext.getSystemService(Context.POWER_SERVICE) as PowerManager
        // Exactly one of onScreenOn or onScreenOff fires here, based on the interactive state at
        // call time. Neither fires if the listener is null.
        if (manager.isScreenOn) {
            if (mScreenStateListener != null) {
                mScreenStateListener?.onScreenOn()
            }
        } else {
            mScreenStateListener?.onScreenOff()
        }
    }

    /**
     * 停止screen状态广播接收器
     */
    fun unregisterListener() {
        // The platform throws if this receiver was never registered, so call this only after
        // begin.
        mContext.unregisterReceiver(mScreenReceiver)
    }

    private fun registerListener() {
        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_SCREEN_ON)
        filter.addAction(Intent.ACTION_SCREEN_OFF)
        filter.addAction(Intent.ACTION_USER_PRESENT)
        // No handler is passed, so onReceive runs on the main thread.
        mContext.registerReceiver(mScreenReceiver, filter)
    }
}
