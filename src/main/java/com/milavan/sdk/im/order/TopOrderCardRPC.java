/*
 * Sends an order card request built by the caller and gives the response or an error to a callback
 * passed with each call. Success is judged only by whether response data is present, not by the
 * status check that the other RPC helpers use. No handle is kept, so a started request cannot be
 * cancelled through this class.
 */
package com.milavan.sdk.im.order;

import android.util.Log;

import com.milavan.sdk.top.model.TopDataWrap;
import com.milavan.sdk.user.ApiHandler;

import workflow.ErrorListener;
import workflow.Flow;
import workflow.branch.SinkFlow;

/**
 *
 * 发送订单的扩展业务语
 *
 */
public class TopOrderCardRPC {

    public interface OrderCardCallback {
        void onSuccess(OrderCardResponse orderCardResponse);

        void onError(String code, String errorMsg, Throwable e);
    }

    public void request(OrderCardRequest request, final OrderCardCallback callback) {
        Flow.make()
                .sub(request.startAction())
                .next(new SinkFlow<TopDataWrap<OrderCardResponse>>() {
                    @Override
                    public void end(TopDataWrap<OrderCardResponse> wrap) {
                        // A wrap that carries data counts as success even if its status reports a
                        // failure; a null wrap or null data gives code "0" with a fixed message.
                        if (wrap != null && wrap.data != null) {
                            OrderCardResponse orderCardResponse = wrap.data;
                            if(callback != null){
                                callback.onSuccess(orderCardResponse);
                            }
                        } else {
                            if(callback != null){
                                callback.onError("0", "No response data.", new Throwable("No response data."));
                            }
                        }
                    }
                })
                .onError(new ErrorListener() {
                             @Override
                             public void onError(Throwable e) {
                                 // Transport failures are logged, reported with code "0", and then
                                 // given to the shared exception handler.
                                 Log.e("MilavanIM", "Failed to request the order card.");
                                 if(callback != null){
                                     callback.onError("0", e.getMessage(), e);
                                 }
                                 ApiHandler.createExceptionHandler(true).handleException(e);
                             }
                         }
                )
                .flow();
    }

}
