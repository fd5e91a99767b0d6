/*
 * Deletes a message template on the server and, when the server confirms it, removes the same
 * template from the local store before reporting the result. The request's action starts the flow.
 * The `next` step does the local deletion, and the `ui` step works out the success flag again and
 * hands it to the caller. Errors go to the default API error listener, and nothing runs until
 * `flow()` is called.
 */
package com.milavan.sdk.im.template.rpc.delete;

import com.milavan.sdk.im.template.orm.DelivererMsgTemplateStore;
import com.milavan.sdk.top.model.TopDataWrap;
import com.milavan.sdk.user.ApiHandler;

import workflow.Flow;
import workflow.branch.ProcessFlow;
import workflow.branch.SinkFlow;

public class TopMsgTemplateDeleteRPC {

    public static void delete(final long templateId, final SinkFlow<Boolean> endAction) {

        Flow.make().sub(new MsgTemplateDeleteRequest(templateId).startAction())
                .next(new ProcessFlow<TopDataWrap<Boolean>>() {
                    @Override
                    public void process(TopDataWrap<Boolean> wrapper) {
                        // The local record is removed only when the response is OK and its data is
                        // true, so a failed or refused delete leaves the local copy in place.
                        if (wrapper.isDataOk() && wrapper.data == true) {
                            new DelivererMsgTemplateStore().delete(templateId);
                        }
                    }
                }).ui(new SinkFlow<TopDataWrap<Boolean>>() {
            @Override
            public void end(TopDataWrap<Boolean> wrapper) {
                boolean isOk = wrapper.isDataOk() && wrapper.data == true;
                // `endAction` is optional, and a null value just drops the result.
                if (endAction != null) {
                    endAction.call(isOk);
                }
            }
        }).onError(ApiHandler.defaultErrorListener())
                .flow();
    }

}
