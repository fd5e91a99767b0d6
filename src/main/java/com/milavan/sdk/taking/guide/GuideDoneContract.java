package com.milavan.sdk.taking.guide;

import com.milavan.sdk.common.BasePresenter;
import com.milavan.sdk.common.base.CPJsonObjectRequest;

/**
 * The last guide page and the tip it shows.
 */
public interface GuideDoneContract {

    interface View {
        void setPresenter(Presenter presenter);

        void onTipReceived(String tip);
    }

    interface Presenter extends BasePresenter, CPJsonObjectRequest.RequestHandler {
    }
}
