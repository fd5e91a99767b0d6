package com.milavan.sdk.taking.api;

import android.app.Activity;

import com.milavan.sdk.top.model.TopDataWrap;
import com.milavan.sdk.user.ApiHandler;
import com.milavan.sdk.user.api.ApiBaseParam;

import workflow.ErrorCallback;
import workflow.Flow;
import workflow.branch.SinkFlow;

/**
 * Requests of the cabinet-send pages.
 */
public class HttpUtils {

    private static final HttpUtils INSTANCE = new HttpUtils();

    public interface Callback<T extends GetCabinetCodeResponse> {
        void onSuccess(T response);

        void onFail(Throwable e);
    }

    public static HttpUtils getInstance() {
        return INSTANCE;
    }

    /**
     * Asks for a new code to reopen the cabinet of the order; the answer comes on the UI thread.
     */
    public void getCabinetCode(Activity activity, String orderId, final Callback<GetCabinetCodeResponse> callback) {
        Flow.make().sub(new GetCabinetCodeParam(orderId).startAction())
                .ui(new SinkFlow<TopDataWrap<GetCabinetCodeResponse>>() {
                    @Override
                    public void end(TopDataWrap<GetCabinetCodeResponse> result) {
                        if (result.isDataOk()) {
                            callback.onSuccess(result.data);
                        } else {
                            callback.onFail(new IllegalStateException(result.status_message));
                        }
                    }
                })
                .onError(new ErrorCallback() {
                    @Override
                    public void onError(Throwable t) {
                        callback.onFail(t);
                    }
                })
                .cancelWhen(ApiHandler.defaultCancelable(activity))
                .flow();
    }

    static class GetCabinetCodeParam extends ApiBaseParam<GetCabinetCodeResponse> {
        public String order_id;

        GetCabinetCodeParam(String orderId) {
            this.order_id = orderId;
        }

        @Override
        public String methodName() {
            return "milavan.guoguo.graborder.cabinetcode.get";
        }
    }
}
