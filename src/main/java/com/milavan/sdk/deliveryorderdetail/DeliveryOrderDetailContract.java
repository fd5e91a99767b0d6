package com.milavan.sdk.deliveryorderdetail;

import android.app.Activity;
import android.content.Context;

import com.milavan.sdk.common.BasePresenter;
import com.milavan.sdk.module.DeliveryOrder;

/**
 * The detail of a delivery order: loading it, calling and messaging its receiver.
 */
public interface DeliveryOrderDetailContract {

    interface View {
        void setPresenter(Presenter presenter);

        void onOrderLoaded(DeliveryOrder order);

        void onOrderLoadedFailed();
    }

    interface Presenter extends BasePresenter {
        void loadOrderByMailNo(String mailNo);

        void callPhone(Context context, String tel);

        boolean sendMessage(Activity activity, DeliveryOrder deliveryOrder);
    }
}
