/*
 * Shows a native action sheet dialog for both bridges. Weex calls showActionSheet directly, while
 * H5 pages reach onH5Event under the single action name listed by geH5PluginActions. Each path
 * gets a config and hands it to showDialog, together with a callback that forwards the dialog's
 * HybridResponse through the matching sender, sendResultToWeex or sendResultToH5.
 */
package com.milavan.one.hybrid.common.module;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Event;
import com.milavan.one.hybrid.annotation.CNCHybridModule;
import com.milavan.one.hybrid.common.base.BaseCNCHybridModule;
import com.milavan.one.hybrid.common.base.HybridResponse;
import com.milavan.one.hybrid.common.base.IHybridCallback;
import com.milavan.one.hybrid.common.view.CNActionSheetDialog;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;

import java.util.ArrayList;
import java.util.List;

@CNCHybridModule
public class CNCActionSheet extends BaseCNCHybridModule {
    public static final String ACTION_SHOWACTIONSHEET = "showActionSheet";
    public static final String TAG = "CNCActionSheet";

    @JSMethod
    public void showActionSheet(final CNActionSheetDialog.CNWXActionConfig config, final JSCallback callback) {
        try {
            // A null config is answered at once with failure code 1004, and no dialog is shown.
            if (config == null) {
                sendResultToWeex(callback, HybridResponse.newFailResponse(1004, "config is null!"));
                return;
            }
            showDialog(config, new IHybridCallback() {
                @Override
                public void onResult(HybridResponse response) {
                    sendResultToWeex(callback, response);
                }
            });
        } catch (Exception e) {
            // An exception thrown while building or showing the dialog is reported through the
            // same callback as failure 1006.
            handleWeexException(e, callback, HybridResponse.newFailResponse(1006, "Native-Exception!"));
        }
    }

    private void showDialog(CNActionSheetDialog.CNWXActionConfig config, IHybridCallback callback) {
        // The one callback is passed both to the constructor with the buttons and to
        // setCancelButton, so the page has a single channel to listen on.
        CNActionSheetDialog dialog = new CNActionSheetDialog(getActivity(), config.buttons, callback);
        dialog.setCancelButton(config.cancelButton, callback);
        dialog.show();
    }

    @Override
    public List<String> geH5PluginActions() {
        List<String> actionList = new ArrayList<>();
        actionList.add(ACTION_SHOWACTIONSHEET);
        return actionList;
    }

    @Override
    protected boolean onH5Event(H5Event event, final H5BridgeContext bridgeContext) {
        JSONObject param = getH5Data(event);
        if (param == null) {
            sendResultToH5(bridgeContext, HybridResponse.newFailResponse(1004, "param is null!"));
            return false;
        }
        // fastjson maps the event's JSON onto the config type. A null result is rejected with
        // 1004, the same code used for missing params.
        CNActionSheetDialog.CNWXActionConfig config = JSON.toJavaObject(param, CNActionSheetDialog.CNWXActionConfig.class);
        if (config == null) {
            sendResultToH5(bridgeContext, HybridResponse.newFailResponse(1004, "config is null!"));
            return false;
        }
        showDialog(config, new IHybridCallback() {
            @Override
            public void onResult(HybridResponse response) {
                sendResultToH5(bridgeContext, response);
            }
        });
        // True only marks the event as handled. The page's result comes from the dialog callback,
        // not from this return value.
        return true;
    }
}
