/*
 * Keeps one process-wide HttpEngine in a static field, either supplied directly or built from an
 * app key looked up by index in the secure store. The built engine defaults to POST against
 * CNApis' HTTPS base URL and signs parameters with the same auth code and app key.
 */
package com.milavan.sdk.top;

import android.content.Context;

import com.litesuits.http.request.param.HttpMethods;
import com.milavan.sdk.common.constants.CNApis;

import java.util.TreeMap;

public class TopManager {
	private static HttpEngine httpEngine = null;

	public static void init(HttpEngine topEngine) {
		httpEngine = topEngine;
	}

	public static void init(final Context context, boolean isDebug,
			final int appKeyIndex, final String authCode) {
		final BlackBoxes3RD blackBoxes3RD = new BlackBoxes3RD(authCode);
		// May be null if the lookup fails; the engine is still created and installed with it.
		final String appKey = blackBoxes3RD.getAppKeyByIndex(context,
				appKeyIndex);
		HttpEngine httpEngine = new HttpEngine(context, appKey);
		httpEngine
				.httpConfig()
				.setDefaultHttpMethod(HttpMethods.Post)
				.setDebugged(isDebug)
				.setBaseUrl(CNApis.getHttpsUrl());
		httpEngine.setTopSign(new ITopSign() {
			@Override
			public String sign(TreeMap<String, String> params) {
				return blackBoxes3RD.sign(context, appKey, params);
			}
		});
		init(httpEngine);
	}

	public static HttpEngine getHttpEngine() {
		return httpEngine;
	}

}
