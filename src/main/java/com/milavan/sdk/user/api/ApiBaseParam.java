package com.milavan.sdk.user.api;

import com.milavan.sdk.CourierSDK;
import com.milavan.sdk.top.ITopSign;
import com.milavan.sdk.top.model.ApiParam;
import com.milavan.sdk.top.model.TopDataWrap;
import com.milavan.sdk.user.account.AccountService;
import com.milavan.sdk.user.entity.Session;

import java.util.Map;

import workflow.branch.StartFlow;
import workflow.branch.Transform;

/**
 * A TOP call of the courier SDK: sent with the session of the logged-in courier (the one named by
 * the extra parameter "bizSessionType", if any).
 */
public abstract class ApiBaseParam<D> extends ApiParam<D> {

    public String session;

    /**
     * Lets a call copy values from the session just before it is sent.
     */
    public void hookBuild(Session session) {
    }

    @Override
    public Map<String, String> buildParams(String appKey, ITopSign topSign) {
        Session current = currentSession();
        if (current != null) {
            this.session = current.getSession();
            hookBuild(current);
        }
        return super.buildParams(appKey, topSign);
    }

    private Session currentSession() {
        AccountService accountService = CourierSDK.instance().accountService();
        if (accountService == null) {
            return null;
        }
        String type = getExtraMap() != null ? getExtraMap().get("bizSessionType") : null;
        return type != null ? accountService.session(type) : accountService.session();
    }

    /**
     * The call as the first step of a flow; it runs on the thread that starts it.
     */
    public StartFlow<TopDataWrap<D>> startAction() {
        return CourierSDK.instance().getHttpEngine().createDataAction(this);
    }

    /**
     * The call as a later step of a flow; the prior step's value is not used.
     */
    public <T> Transform<T, TopDataWrap<D>> action() {
        return new Transform<T, TopDataWrap<D>>() {
            @Override
            public TopDataWrap<D> call(T t) {
                return CourierSDK.instance().getHttpEngine().connectOptData(ApiBaseParam.this);
            }
        };
    }

    @Override
    public String toString() {
        return "ApiBaseParam{session='" + session + "'} " + super.toString();
    }
}
