package com.milavan.sdk.deliverydatasource;

import com.milavan.sdk.common.BasePresenter;
import com.milavan.sdk.module.DeliveryOrder;

/**
 * A delivery order row and what it asks of the server: setting the receiver's phone.
 */
public interface DeliveryOrderContract {

    interface View {
        void setPresenter(Presenter presenter);

        void onUpdatePhoneSuccess(DeliveryOrder order);

        void onUpdatePhoneFailed(String msg);
    }

    interface Presenter extends BasePresenter {
        void updatePhone(DeliveryOrder order);
    }
}
