/*
 * Wraps the SecurityGuard static data store and secure signature components behind one auth code,
 * fetching app keys by index, extra data by name, and signatures for request parameters. Each call
 * looks up SecurityGuardManager for the given context afresh; no manager is cached. Security
 * library failures are printed and become a null result rather than an exception, so callers must
 * handle null.
 */
package com.milavan.sdk.top;

import android.content.Context;

import com.alibaba.wireless.security.open.SecException;
import com.alibaba.wireless.security.open.SecurityGuardManager;
import com.alibaba.wireless.security.open.SecurityGuardParamContext;
import com.alibaba.wireless.security.open.securesignature.ISecureSignatureComponent;
import com.alibaba.wireless.security.open.staticdatastore.IStaticDataStoreComponent;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

class BlackBoxes3RD {
	/**
	 * Passed with every store lookup and signing call; set once by the constructor.
	 */
	String authCode = null;
	public BlackBoxes3RD(String authCode){
		this.authCode = authCode;
	}
	public String getAppKeyByIndex(Context context, int index){
		String appKey = null;
		try {
			// Null when the manager cannot be obtained, in which case appKey stays null.
			IStaticDataStoreComponent component = this.getStaticDataStoreComp(context);
			if (component != null) {
				appKey = component.getAppKeyByIndex(index, this.authCode);
			}
		} catch (SecException e) {
			e.printStackTrace();
		}
		return appKey;
	}

	public String getExtraData(Context context, String keyName){
		String extraData = null;
		try {
			IStaticDataStoreComponent component = this.getStaticDataStoreComp(context);
			if (component != null) {
				extraData = component.getExtraData(keyName, this.authCode);
			}
		} catch (SecException e) {
			e.printStackTrace();
		}
		return extraData;
	}

	/**
	 * Returns null when the manager cannot be obtained or signRequest throws; otherwise returns
	 * the string signRequest produces for the concatenated parameters.
	 */
	public String sign(Context context, String appKey, TreeMap<String, String> beforeSign){
		String signedData = null;

    	SecurityGuardManager securityGuardManager = null;
    	try {
			securityGuardManager = SecurityGuardManager.getInstance(context);
		} catch (SecException e1) {
			e1.printStackTrace();
			return signedData;
		}
    	ISecureSignatureComponent signComponent = securityGuardManager.getSecureSignatureComp();
        // Parameters are flattened into key-value text in key order and sent under the single
        // "INPUT" entry.
        StringBuffer stringSign = getBeforeSign(beforeSign,new StringBuffer());

        Map<String, String> map = new HashMap<String, String>();
        map.put("INPUT",stringSign.toString());
		SecurityGuardParamContext paramContext = new SecurityGuardParamContext();
		paramContext.appKey = appKey;
		paramContext.paramMap = map;
		paramContext.requestType = 2;
		try {
			signedData = signComponent.signRequest(paramContext,authCode);
		} catch (SecException e) {
			e.printStackTrace();
		}
		return signedData;
	}
	private IStaticDataStoreComponent getStaticDataStoreComp(Context context)  {
        SecurityGuardManager securityGuardManager = null;
		try {
			securityGuardManager = SecurityGuardManager.getInstance(context);
			if (securityGuardManager == null) {
				return null;
			}
		} catch (SecException se) {
			se.printStackTrace();
			return null;
		}
		return securityGuardManager.getStaticDataStoreComp();
	}
    /**
     * Appends each key followed by its value, in ascending key order of a fresh TreeMap copy; for
     * {b=2, a=1} it appends "a1b2". A null value appears as "null" via String.valueOf, and null
     * params return null without touching sb.
     */
    public static StringBuffer getBeforeSign(TreeMap<String, String> params, StringBuffer sb){
        if(null==params){
            return null;
        }
        Map<String , String> treeMap =new TreeMap<String, String> ();
        treeMap.putAll(params);
        Iterator<String> it = treeMap.keySet().iterator();
        
        while(it.hasNext()){
            String temp=it.next();
            sb.append(temp).append(String.valueOf(params.get(temp)));
        }
        return sb;
    }
}
