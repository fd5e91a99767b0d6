package com.milavan.sdk.common.security;

import android.content.Context;

import com.alibaba.wireless.security.open.SecException;
import com.alibaba.wireless.security.open.SecurityGuardManager;
import com.alibaba.wireless.security.open.SecurityGuardParamContext;
import com.alibaba.wireless.security.open.securesignature.ISecureSignatureComponent;
import com.milavan.sdk.common.util.Log;
import com.milavan.sdk.common.util.TopUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Signs calls in the security guard, with the app key's secret that the guard keeps; null when the
 * guard cannot sign.
 */
public class BlackBoxSignature implements Signature {

    private static final String TAG = "BlackBoxSignature";

    private final Context context;
    private final String appKey;

    public BlackBoxSignature(Context context, String appKey) {
        this.context = context.getApplicationContext();
        this.appKey = appKey;
    }

    @Override
    public String sign(TreeMap<String, String> params) {
        try {
            ISecureSignatureComponent component = SecurityGuardManager.getInstance(context).getSecureSignatureComp();
            Map<String, String> map = new HashMap<>();
            map.put("INPUT", TopUtil.getBeforeSign(params, new StringBuffer()).toString());
            SecurityGuardParamContext paramContext = new SecurityGuardParamContext();
            paramContext.appKey = appKey;
            paramContext.paramMap = map;
            paramContext.requestType = 2;
            return component.signRequest(paramContext, null);
        } catch (SecException e) {
            Log.e(TAG, "sign failed", e);
            return null;
        }
    }
}
