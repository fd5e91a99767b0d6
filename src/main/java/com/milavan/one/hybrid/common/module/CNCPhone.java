/*
 * Starts a phone call for Weex and H5 pages through PhoneUtils.requestCall. Both bridges share
 * doCall for validation and for building the response.
 */
package com.milavan.one.hybrid.common.module;

import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.nebula.util.H5Utils;
import com.milavan.one.hybrid.annotation.CNCHybridModule;
import com.milavan.one.hybrid.common.base.BaseCNCHybridModule;
import com.milavan.one.hybrid.common.base.HybridResponse;
import com.milavan.one.hybrid.common.utils.PhoneUtils;
import com.milavan.one.hybrid.common.utils.StringUtil;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 打电话模块
 */
@CNCHybridModule
public class CNCPhone extends BaseCNCHybridModule {

    private static final String ACTION_TEL = "call";

    @JSMethod
    public void call(String phoneNo, final JSCallback callback) {
        try{
            sendResultToWeex(callback,doCall(phoneNo));
        }catch (Exception e){
            handleWeexException(e,callback,HybridResponse.newFailResponse(1006,"Native-Exception!"));
        }
    }

    /**
     * A blank number gives a 1004 failure without calling PhoneUtils. Otherwise success is
     * reported as soon as requestCall returns, so it only means the request was issued without
     * throwing. On the Weex path a throw becomes a 1006 failure.
     */
    private HybridResponse doCall(String phoneNo){
        HybridResponse response;
        if (StringUtil.isBlank(phoneNo)) {
            response=HybridResponse.newFailResponse(1004,"phoneNo is null!");
        }else{
            PhoneUtils.requestCall(getActivity(),phoneNo);
            response=HybridResponse.newSuccessResponse();
        }
        return response;
    }

    @Override
    public List<String> geH5PluginActions() {
        List<String> actions=new ArrayList<>();
        actions.add(ACTION_TEL);
        return actions;
    }

    /**
     * Reads the number from the "phoneNo" parameter and answers synchronously. The method name is
     * not checked, so every event is handled as the call action, and true is returned.
     */
    @Override
    protected boolean onH5Event(H5Event event, H5BridgeContext bridgeContext) {
        String phoneNo=H5Utils.getString(event.getParam(),"phoneNo");
        HybridResponse response=doCall(phoneNo);
        sendResultToH5(bridgeContext,response);
        return true;
    }
}
