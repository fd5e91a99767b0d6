/*
 * Presenter for the delivery order detail screen: loadOrderByMailNo fetches an order through a
 * workflow chain and reports back to the view, while the call and message actions pass straight to
 * PhoneCallUtils and SendMessageUtils. The request's response is unwrapped to its data and
 * delivered on the UI thread; null data and any error both count as a load failure, and errors
 * also go to the default API error listener. start does nothing.
 */
package com.milavan.sdk.deliveryorderdetail;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

import com.milavan.sdk.api.DeliveryOrderDetailRequest;
import com.milavan.sdk.common.util.PhoneCallUtils;
import com.milavan.sdk.module.DeliveryOrder;
import com.milavan.sdk.top.model.TopDataWrap;
import com.milavan.sdk.user.ApiHandler;
import com.milavan.sdk.util.SendMessageUtils;

import workflow.ErrorHandler;
import workflow.Flow;
import workflow.branch.SinkFlow;
import workflow.branch.Transform;

public class DeliveryOrderDetailPresenter implements DeliveryOrderDetailContract.Presenter {
    @Override
    public void start() {
    }


    public DeliveryOrderDetailPresenter(DeliveryOrderDetailContract.View view) {
        this.view = view;
    }

    @Override
    public void loadOrderByMailNo(final @NonNull String mailNo) {
        Flow.make()
                .sub(new DeliveryOrderDetailRequest(mailNo).startAction())
                .next(new Transform<TopDataWrap<DeliveryOrder>, DeliveryOrder>() {
                    @Override
                    public DeliveryOrder call(TopDataWrap<DeliveryOrder> deliveryOrderTopResponse) {
                        // Only the payload moves on, so a response whose data is null reaches the
                        // sink as null and is reported as a failure.
                        return deliveryOrderTopResponse.data;
                    }
                })
                .ui(new SinkFlow<DeliveryOrder>() {
                    @Override
                    public void end(DeliveryOrder deliveryOrder) {
                        if (deliveryOrder != null)
                            view.onOrderLoaded(deliveryOrder);
                        else
                            view.onOrderLoadedFailed();
                    }
                })
                .onError(new ErrorHandler() {
                    @Override
                    public void onError(Throwable throwable) {
                        // The view is told first; then the shared default handler gets the
                        // throwable for its own reporting.
                        view.onOrderLoadedFailed();
                        ApiHandler.defaultErrorListener().onError(throwable);
                    }
                })
                .flow();
    }

    @Override
    public void callPhone(Context context, String tel) {
        PhoneCallUtils.requestCall(context, tel);
    }

    @Override
    public boolean sendMessage(Activity activity, DeliveryOrder deliveryOrder) {
        return SendMessageUtils.sendMessage(activity, deliveryOrder);
    }


    /**
     * Set in the constructor; each callback from the load chain reports to this view.
     */
    DeliveryOrderDetailContract.View view;
}
