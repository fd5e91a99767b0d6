/*
 * Loads up to count messages of a conversation, starting from beginTime, and gives the message
 * list or an error to the supplied LoadRPCListener. The request runs in one flow. Its sink
 * separates accepted responses from rejected ones, and a separate error listener catches transport
 * failures.
 */
package com.milavan.sdk.im.load;

import com.milavan.sdk.top.model.TopDataWrap;
import com.milavan.sdk.user.ApiHandler;
import com.milavan.wireless.im.message.rpc.LoadRPCListener;
import com.milavan.wireless.im.message.rpc.MessageLoaderRPC;

import workflow.ErrorListener;
import workflow.Flow;
import workflow.branch.SinkFlow;

public class TopMessageLoadRPC implements MessageLoaderRPC {

    @Override
    public void load(long convId, long beginTime, int count, final LoadRPCListener loadRPCListener) {
        Flow.make().sub(new LoadRequest(convId,beginTime,count).startAction())
                .next(new SinkFlow<TopDataWrap<MsgLoadResponse>>() {

                    @Override
                    public void end(final TopDataWrap<MsgLoadResponse> wrap) {
                        // Only a response that passes isDataOk is unwrapped; otherwise the
                        // server's status code and message are passed on unchanged.
                        if (wrap.isDataOk()) {
                            MsgLoadResponse msgLoadResponse = wrap.data;
                            if (loadRPCListener != null){
                                loadRPCListener.onSuccess(msgLoadResponse.getMessages());
                            }
                        } else {
                            if (loadRPCListener != null){
                                loadRPCListener.onError(wrap.status_code, wrap.status_message);
                            }
                        }
                    }
                })
                .onError(new ErrorListener() {
                     @Override
                     public void onError(Throwable e) {
                         if (loadRPCListener != null){
                             // Transport failures report code "0" and the exception message, which
                             // may be null, and then also reach the shared exception handler.
                             loadRPCListener.onError("0", e.getMessage());
                         }
                         ApiHandler.createExceptionHandler(true).handleException(e);
                     }
                 }
                )
                .flow();
    }
}
