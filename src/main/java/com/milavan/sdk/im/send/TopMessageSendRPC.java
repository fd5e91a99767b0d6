/*
 * Sends a message through a request flow. On an OK response it writes the server's message id,
 * client unique key and session id back into the same Message, resets the read count to 0, marks
 * it SEND_SUCCESS and passes it to the listener. Non-OK responses report the wrapper's status code
 * and message. Thrown errors report "send error" with the throwable text and go to the shared API
 * exception handler.
 */
package com.milavan.sdk.im.send;

import com.milavan.sdk.top.model.TopDataWrap;
import com.milavan.sdk.user.ApiHandler;
import com.milavan.wireless.im.message.Message;
import com.milavan.wireless.im.message.MessageStatus;
import com.milavan.wireless.im.message.rpc.MessageSendRPC;
import com.milavan.wireless.im.message.rpc.SendRPCListener;

import workflow.ErrorHandler;
import workflow.Flow;
import workflow.FlowHandle;
import workflow.branch.SinkFlow;

public class TopMessageSendRPC implements MessageSendRPC {
	/**
	 * Each send overwrites this field, so cancel() stops only the most recent send's flow.
	 */
	private FlowHandle flow;
	@Override
	public void send(final Message message, final SendRPCListener sendRPCListener) {
		flow = Flow.make()
				.sub(new SendRequest(message).startAction())
				.next(new SinkFlow<TopDataWrap<SendResponse>>() {
					@Override
					public void end(TopDataWrap<SendResponse> tTopDataWrap) {
						// With no listener, the response is dropped and the Message is left
						// unmodified.
						if (sendRPCListener != null) {
							if (tTopDataWrap.isDataOk()) {
								SendResponse response = tTopDataWrap.data;
								message.setMsgId(response.getMsgId());
								message.setLocalUniqueKey(response.getClientUniqueKey());
								message.setReadCount(0);
								message.setStatus(MessageStatus.SEND_SUCCESS);
								message.setSessionId(response.getSessionId());
								sendRPCListener.onSuccess(message);
							} else {
								sendRPCListener.onError(tTopDataWrap.status_code, tTopDataWrap.status_message);
							}
						}
					}
				})
				.onError(new ErrorHandler() {
					@Override
					public void onError(Throwable throwable) {
						if (sendRPCListener != null) {
							sendRPCListener.onError("send error", throwable.toString());
						}
						ApiHandler.createExceptionHandler(true).handleException(throwable);
					}
				})
				.flow();
	}

	@Override
	public void cancel() {
		if (flow != null) {
			flow.cancelFlow();
		}
	}
}
