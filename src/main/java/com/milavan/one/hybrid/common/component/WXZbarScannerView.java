package com.milavan.one.hybrid.common.component;

import android.content.Context;

import com.milavan.one.hybrid.common.base.Consts;
import com.milavan.wireless.zbar.Result;
import com.milavan.wireless.zbar.ZBarScannerView;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.dom.WXDomObject;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;

import java.util.HashMap;
import java.util.Map;

/**
 * cnc-scanner：扫码视图，识别到条码时发出 scan 事件（result、format），并继续扫描
 */
public class WXZbarScannerView extends WXComponent<ZBarScannerView> {

    public WXZbarScannerView(WXSDKInstance instance, WXDomObject dom, WXVContainer<?> parent) {
        super(instance, dom, parent);
    }

    @Override
    protected ZBarScannerView initComponentHostView(Context context) {
        final ZBarScannerView scannerView = new ZBarScannerView(context);
        scannerView.setResultHandler(new ZBarScannerView.ResultHandler() {
            @Override
            public void handleResult(Result rawResult) {
                Map<String, Object> params = new HashMap<>();
                params.put(Consts.Scanner.RESULT, rawResult.getContents());
                params.put("format", rawResult.getBarcodeFormat() == null ? null : rawResult.getBarcodeFormat().getName());
                fireEvent("scan", params);
                scannerView.startScan();
            }
        });
        scannerView.startCamera();
        return scannerView;
    }

    @Override
    public void destroy() {
        if (getHostView() != null) {
            getHostView().stopCamera();
        }
        super.destroy();
    }
}
