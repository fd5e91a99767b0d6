/*
 * Asks the server to assemble a template from an id, a list of missing properties and a property
 * string, then delivers the resulting string array through `Callback`. Exactly one of `onSuccess`
 * or `onError` is called for a normal response. A thrown error is also reported through `onError`
 * and then passed to the API exception handler.
 */
package com.milavan.sdk.im.template.rpc.send;

import com.milavan.sdk.top.model.TopDataWrap;
import com.milavan.sdk.user.ApiHandler;

import java.util.List;

import workflow.ErrorAction;
import workflow.Flow;
import workflow.branch.SinkFlow;

public class TopAmsTemplateRPC {

    public interface Callback {
        void onSuccess(String[] list);
        void onError(Throwable t);
    }


    /**
     * `listener` is called with no null check, so callers must pass one.
     */
    public static void assemble(long templateId, List<String> lackPropert, String propertyStr, final Callback listener) {
        Flow.make().sub(new AmsTemplateRequest(templateId, lackPropert, propertyStr).startAction())
                .ui(new SinkFlow<TopDataWrap<AmsTemplateResponse>>() {
                    @Override
                    public void end(TopDataWrap<AmsTemplateResponse> wrapper) {
                        // Success needs all three: an OK response, a non-null body and a non-null
                        // list. Otherwise the server's status message becomes the error text.
                        if (wrapper.isDataOk() && wrapper.data != null&& wrapper.data.getList() != null) {
                            listener.onSuccess(wrapper.data.getList());
                        } else {
                            listener.onError(new RuntimeException(wrapper.status_message));
                        }

                    }
                }).onError(new ErrorAction() {
            @Override
            public void onError(Throwable t) {
                listener.onError(t);
                // The listener hears about the error first, and only then does the shared
                // exception handler run.
                ApiHandler.createExceptionHandler(true)
                        .handleException(t);
            }
        }).flow();

    }

}
