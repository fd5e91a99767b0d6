/*
 * Wraps a VoiceInputView as a Weex container component and passes its taps and speech results to
 * the JS side as events. initComponentHostView builds the view and attaches all listeners, and
 * createViewImpl then hides the soft keyboard. cancelVoice from JS, the next tap and destroy all
 * go through cancelVoiceIfNeeded, which fires cancelvoiceinput.
 */
package com.milavan.sdk.cnvoiceinput.weexcomponent

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.alibaba.fastjson.JSON
import com.milavan.sdk.cnvoiceinput.voiceanimation.AnimationFrameLayout
import com.milavan.sdk.cnvoiceinput.voiceanimation.VoiceInputView
import com.taobao.weex.WXSDKInstance
import com.taobao.weex.annotation.JSMethod
import com.taobao.weex.dom.WXDomObject
import com.taobao.weex.ui.component.WXVContainer

/**
 * 公共页面版语音控件
 */
class CommonVoiceInputComponent(instance: WXSDKInstance, node: WXDomObject, parent: WXVContainer<*>) : WXVContainer<VoiceInputView>(instance, node, parent) {

    /**
     * Set in initComponentHostView; the !! uses below assume that method has already run.
     */
    private var voiceInputView: VoiceInputView? = null
    private var inputMethodManager: InputMethodManager? = null

    init {
        inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    }

    override fun initComponentHostView(context: Context): VoiceInputView {
        voiceInputView = VoiceInputView(context)
        // Starts on tip 0, the same value onStopListen restores, while onStartListen switches it
        // to 1.
        voiceInputView?.updateCommonTip(0)
        voiceInputView?.setCancelListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // The boolean result gates the event, so cancelvoiceinput fires only when the
                // view's cancel returns false.
                if (!voiceInputView!!.cancelVoiceIfNeeded()) {
                    fireEvent("cancelvoiceinput")
                }
            }
        })
        // Unlike the cancel tap above, this path fires cancelvoiceinput every time, whatever the
        // view's cancel returns.
        voiceInputView?.setNextListener(View.OnClickListener { cancelVoiceIfNeeded() })
        voiceInputView?.setRecognizingCallback(object : AnimationFrameLayout.RecognizingResultCallback {
            override fun onSuccess(asrOut: String) {
                // Example: {"status":1,"result":"hi"} fires getvoiceresult with voiceResult "hi",
                // while a status of 0 or below fires nothing.
                val obj = JSON.parseObject(asrOut)
                if (obj.getInteger("status") > 0) {
                    val params = HashMap<String, Any>()
                    params.put("voiceResult", obj.getString("result"))
                    fireEvent("getvoiceresult", params)
                }

            }

            override fun onFail(failTip: String) {
                val params = HashMap<String, Any>()
                params.put("voiceFailTip", failTip)
                fireEvent("getvoicefailtip", params)
            }
        })
        voiceInputView?.setVoiceInputListener(object : AnimationFrameLayout.VoiceInputListener {
            override fun onStartListen() {
                voiceInputView?.updateCommonTip(1)
            }

            override fun onStopListen() {
                voiceInputView?.updateCommonTip(0)
            }
        })
        return voiceInputView!!
    }

    @JSMethod
    fun cancelVoice() {
        cancelVoiceIfNeeded()
    }

    private fun cancelVoiceIfNeeded() {
        voiceInputView!!.cancelVoiceIfNeeded()
        fireEvent("cancelvoiceinput")
    }

    override fun destroy() {
        super.destroy()
        cancelVoiceIfNeeded()
    }

    override fun createViewImpl() {
        super.createViewImpl()
        hideSoftKeyboard()
    }

    private fun hideSoftKeyboard() {
        // The 16 ms delay reads the window token later on the view's queue, and a null hostView
        // skips the call.
        hostView?.postDelayed(object : Runnable {
            override fun run() {
                inputMethodManager?.hideSoftInputFromWindow(hostView.windowToken, 0)
            }
        }, 16)
    }
}
