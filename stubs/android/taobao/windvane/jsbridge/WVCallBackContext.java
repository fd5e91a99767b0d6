// Stand-in for the WindVane JS bridge reply channel; fireEvent dispatches a document event, whose
// "param" is the data (parsed when it is JSON), in the page. A call's answer is such an event,
// named after the call it answers.
package android.taobao.windvane.jsbridge;

import android.taobao.windvane.webview.IWVWebView;

import org.json.JSONObject;

public class WVCallBackContext {

    private final IWVWebView webView;
    private final String callId;

    public WVCallBackContext(IWVWebView webView, String callId) {
        this.webView = webView;
        this.callId = callId;
    }

    public void success(String result) {
        fireEvent(webView, "WV.Success." + callId, result);
    }

    public void error(String result) {
        fireEvent(webView, "WV.Error." + callId, result);
    }

    public static void fireEvent(IWVWebView webView, String eventName, String data) {
        if (webView == null || eventName == null) {
            return;
        }
        String script = "javascript:(function(){var e=document.createEvent('Events');e.initEvent("
                + JSONObject.quote(eventName) + ",false,true);var d=" + JSONObject.quote(data == null ? "" : data)
                + ";try{e.param=JSON.parse(d);}catch(x){e.param=d;}document.dispatchEvent(e);})()";
        webView.loadUrl(script);
    }
}
