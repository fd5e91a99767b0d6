// Stand-in for the WindVane web view: a plain Android WebView (the container is not rebuilt).
package android.taobao.windvane.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class WVWebView extends WebView implements IWVWebView {

    private final WVUIModel uiModel = new WVUIModel(this);

    public WVWebView(Context context) {
        super(context);
    }

    public WVWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WVUIModel getWvUIModel() {
        return uiModel;
    }
}
