package com.milavan.sdk.common.weex.extend.module;

import com.milavan.sdk.common.helper.CNStatisticHelper;
import com.milavan.sdk.common.util.Log;
import com.milavan.sdk.common.util.StringUtil;
import com.milavan.sdk.common.weex.base.WXContainerActivity;
import com.milavan.sdk.common.weex.base.WeexManager;
import com.milavan.sdk.common.weex.model.CNWXResponse;
import com.milavan.wireless.locus.Locus;
import com.milavan.wireless.locus.TrackParams;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.ut.mini.UTPageHitHelper;

import java.util.HashMap;
import java.util.Map;

public class CNWXUserTrackModule extends WXModule {

    private static final String TAG = "CNWXUserTrackModule";

    @JSMethod
    public void log(Map<String, Object> data) {
        utHitEvent(data, null, false);
    }
    /**
     *
     * @param data like {action : "click_setting", param : {"color" : "red"}, upload : true}
     *             action : [required], the event of the button
     *             param : [optional], the params
     *             upload : [optional], whether upload to server
     * @Description: Upload the event of user action
     */
    @JSMethod
    public void hit(Map<String, Object> data, JSCallback callback) {
        utHitEvent(data, callback, false);
    }

    /**
     *
     * @param data like {pageName : 'page', action : "click_setting", param : {"color" : "red"}, upload : true}
     *             pageName : [required], the page name
     *             action : [required], the event of the button
     *             param : [optional], the params
     *             upload : [optional], whether upload to server
     * @Description: Upload the event of user action
     */
    @JSMethod
    public void hitWithPageName(Map<String, Object> data, JSCallback callback) {
        utHitEvent(data, callback, true);
    }

    private void utHitEvent(Map<String, Object> data, JSCallback callback, boolean withPageName) {
        String action = (String) data.get("action");
        Boolean upload = (Boolean) data.get("upload");
        if (upload == null) {
            upload = false;
        }
        Map<String, String> param = new HashMap<>();
        if (data.get("param") != null) {
            Map p = (Map) data.get("param");
            if (p != null) {
                for (Object key : p.keySet()) {
                    param.put((String)key, String.valueOf(p.get(key)));
                }
            }
        }

        String pageName = null;
        if (withPageName) {
            pageName = (String) data.get("pageName");
        }
        if (StringUtil.isBlank(pageName)) {
            pageName = UTPageHitHelper.getInstance().getCurrentPageName();
        }
        if (StringUtil.isBlank(pageName) && mWXSDKInstance.getContext() instanceof WXContainerActivity) {
            pageName = ((WXContainerActivity) mWXSDKInstance.getContext()).getPageName();
        }

        CNWXResponse response = new CNWXResponse();
        if (!StringUtil.isBlank(pageName) && !StringUtil.isBlank(action)) {
            try {
                if (upload) {
                    TrackParams params = new TrackParams();
                    params.setEventId(CNStatisticHelper.UTControlHitBuilder.getFullControlName(pageName, action));
                    params.setEventParams(param);
                    Locus.reportEventParams(mWXSDKInstance.getContext(), params);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            CNStatisticHelper.customHit(pageName, action, param);

            response.success = true;
        } else {
            Log.e(TAG, "UT action error, pageName is " + pageName + " , action is " + action);
            response.success = false;
            response.error = response.message = "pageName or action is null.";
        }

        if (callback != null) {
            callback.invoke(WeexManager.getResponseMap(response));
        }
    }

}
