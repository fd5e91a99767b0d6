/*
 * Reports a list of messages in a conversation as read and tells the listener which ones were
 * reported. One flow sends the read request. Its sink separates accepted responses from rejected
 * ones, and a separate error listener handles transport failures.
 */
package com.milavan.sdk.im.read;

import com.milavan.sdk.top.model.TopDataWrap;
import com.milavan.sdk.user.ApiHandler;
import com.milavan.wireless.im.message.rpc.MessageReadRPC;
import com.milavan.wireless.im.message.rpc.ReadRPCListener;

import java.util.List;

import workflow.ErrorListener;
import workflow.Flow;
import workflow.branch.SinkFlow;

/**
 *
 * IM上报消息已读
 *
 */
public class TopMessageReadRPC implements MessageReadRPC {

    @Override
    public void read( long conversationId, List<Long> msgIds, final  ReadRPCListener readRPCListener) {
        Flow.make()
                .sub(new ReadRequest(conversationId, msgIds).startAction())
                .next(new SinkFlow<TopDataWrap<ReadResponse>>() {
                    @Override
                    public void end(final TopDataWrap<ReadResponse> wrap) {
                        if (wrap.isDataOk()) {
                            if (readRPCListener != null){
                                // The success callback returns the caller's own msgIds, not ids
                                // from the server, so it treats the whole batch as accepted.
                                readRPCListener.onSuccess(msgIds);
                            }
                        } else {
                            if (readRPCListener != null){
                                readRPCListener.onError(wrap.status_code, wrap.status_message);
                            }
                        }
                    }
                })
                .onError(new ErrorListener() {
                    @Override
                    public void onError(Throwable e) {
                        if (readRPCListener != null){
                            // Transport errors use the fixed code "Net ERROR", unlike the "0" that
                            // the load and account helpers use, and also reach the shared
                            // exception handler.
                            readRPCListener.onError("Net ERROR", e.toString());
                        }
                        ApiHandler.createExceptionHandler(true).handleException(e);
                    }
                }
                )
                .flow();

    }

}
