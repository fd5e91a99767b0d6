/*
 * Sends a revoke request built from a message's id and session id and reports the outcome to an
 * optional RevokeRPCListener. An OK response passes the server's cancel_result to onSuccess, and a
 * non-OK response still calls onSuccess, but with false. A thrown error calls onError with code
 * "0" and the throwable's message, then goes to the shared API exception handler.
 */
package com.milavan.sdk.im.revoke;

import com.milavan.sdk.top.model.TopDataWrap;
import com.milavan.sdk.user.ApiHandler;
import com.milavan.wireless.im.message.Message;
import com.milavan.wireless.im.message.rpc.MessageRevokeRPC;

import workflow.ErrorHandler;
import workflow.Flow;
import workflow.branch.SinkFlow;

public class TopMessageRevokeRPC implements MessageRevokeRPC {

	@Override
	public void revoke(final Message message, final RevokeRPCListener callback) {

		Flow.make()
				.sub(new RevokeRequest(message.getMsgId(), message.getSessionId()).startAction())
				.next(new SinkFlow<TopDataWrap<RevokeResponse>>() {

					@Override
					public void end(TopDataWrap<RevokeResponse> revokeResponseTopDataWrap) {
						if (revokeResponseTopDataWrap.isDataOk()) {
							RevokeResponse revokeResponse = revokeResponseTopDataWrap.data;
							if (callback != null)
							callback.onSuccess(revokeResponse.cancel_result, message);
						} else {
							if (callback != null)
							callback.onSuccess(false, message);
						}
					}
				}).onError(new ErrorHandler() {
			@Override
			public void onError(Throwable throwable) {
				if (callback != null)
				callback.onError("0", throwable.getMessage());
				ApiHandler.createExceptionHandler(true).handleException(throwable);
			}
		}).flow();
	}
}
