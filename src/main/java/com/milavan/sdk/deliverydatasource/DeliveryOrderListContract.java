package com.milavan.sdk.deliverydatasource;

import com.milavan.sdk.common.BasePresenter;

/**
 * The delivery order list and its presenter.
 */
public interface DeliveryOrderListContract {

    interface View {
        void setPresenter(Presenter presenter);
    }

    interface Presenter extends BasePresenter {
    }
}
