/*
 * Fetches the beginner-guide tip text for one user and session and passes it to the guide-done
 * view. The constructor stores the credentials and registers itself as the view's presenter.
 * start() builds the request from the method name and credentials and queues it on the SDK's
 * shared request queue. On success the "data" string goes to the view; on failure it is only
 * logged.
 */
package com.milavan.sdk.taking.guide;

import com.android.volley.toolbox.JsonObjectRequest;
import com.milavan.sdk.CourierSDK;
import com.milavan.sdk.common.base.CPJsonObjectRequest;
import com.milavan.sdk.common.module.SimpleMsg;
import com.milavan.sdk.common.util.Log;

import java.util.TreeMap;

import org.json.JSONObject;

public class GuideDonePresenter implements CPJsonObjectRequest.RequestHandler, GuideDoneContract.Presenter{

    private static final String TAG = GuideDonePresenter.class.getSimpleName();

    String mUserId;
    String mSessionCode;
    GuideDoneContract.View mGuideDoneView;


    public GuideDonePresenter(String userId,String sessionCode,GuideDoneContract.View view ){
        mUserId = userId;
        mSessionCode = sessionCode;
        mGuideDoneView = view;

        view.setPresenter(this);
    }


    @Override
    public void start() {
        JsonObjectRequest request = CPJsonObjectRequest.generatorLKJsonObjectRequest("milavan_yima_rookie_content_get_response", getParams(), this);
        // With caching off, each start() goes to the server instead of reusing a stored tip.
        request.setShouldCache(false);
        CourierSDK.instance().requestQueue().add(request);
    }

    /**
     * The TreeMap keeps the parameters sorted by key (method, session_code, user_id), whatever
     * order they are put in.
     */
    private TreeMap<String, String> getParams(){
        TreeMap<String, String> params = new TreeMap<>();
        params.put("method", "milavan.yima.rookie.content.get");
        params.put("user_id", mUserId);
        params.put("session_code", mSessionCode);
        return params;
    }

    @Override
    public void onResponseSuccess(JSONObject data) {
        // optString returns an empty string when "data" is absent, so the view gets "" rather than
        // null.
        String tips = data.optString("data");
        Log.v(TAG,tips);
        mGuideDoneView.onTipReceived(tips);

    }

    @Override
    public void onResponseFailed(SimpleMsg simpleMsg) {
        // The view gets no callback on failure; only the log records it.
        Log.e(TAG,simpleMsg);
    }
}
