/*
 * URL interceptor that WVWebviewActivity registers with WindVane's intercept service when it
 * builds its web view; doURLIntercept answers false for every URL.
 */
package milavan.cpsdk;

import android.content.Context;
import android.taobao.windvane.urlintercept.WVURLInterceptData;
import android.taobao.windvane.urlintercept.WVURLIntercepterHandler;
import android.taobao.windvane.webview.IWVWebView;

//URL拦截器
public class WVURLIntercepterHandlerImp implements WVURLIntercepterHandler {

    private Context mContext;

    public WVURLIntercepterHandlerImp(Context context) {
        super();
        this.mContext = context;
    }

    @Override
    public boolean doURLIntercept(Context activity, IWVWebView webView, String url, WVURLInterceptData.URLInfo requestInfo) {
        return false;
    }


}
