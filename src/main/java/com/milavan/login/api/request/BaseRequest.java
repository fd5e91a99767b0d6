package com.milavan.login.api.request;

import com.milavan.login.LoginManager;
import com.milavan.login.data.Session;
import com.milavan.sdk.top.ITopSign;
import com.milavan.sdk.top.model.ApiParam;
import com.milavan.sdk.top.model.TopDataWrap;
import com.litesuits.http.request.param.HttpParam;

import java.util.Map;

import workflow.branch.StartFlow;

/**
 * 登录 SDK 的 TOP 请求，经 LoginManager 的 HttpEngine 发出。未给出 session 时带上当前主账号的会话
 */
public abstract class BaseRequest<T> extends ApiParam<T> {

    @HttpParam("session")
    public String session;

    @Override
    public Map<String, String> buildParams(String appKey, ITopSign topSign) {
        if (session == null) {
            Session current = LoginManager.instance().getSession();
            if (current != null && current.getPrimaryAccount() != null && current.getPrimaryAccount().sessionDO != null) {
                session = current.getPrimaryAccount().sessionDO.session_code;
            }
        }
        return super.buildParams(appKey, topSign);
    }

    /**
     * 作为流程的第一步发出
     */
    public StartFlow<TopDataWrap<T>> startAction() {
        return LoginManager.instance().getHttpEngine().createDataAction(this);
    }
}
