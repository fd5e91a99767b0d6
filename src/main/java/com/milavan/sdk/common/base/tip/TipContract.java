package com.milavan.sdk.common.base.tip;

import android.app.Activity;

import com.milavan.sdk.common.BasePresenter;

/**
 * A tip bar over a screen, filled by a presenter.
 */
public interface TipContract {

    interface View {
        void setPresenter(Presenter presenter);

        Activity getActivity();

        void setTip(String tip);

        void setTipOnClickListener(android.view.View.OnClickListener listener);

        void setTipVisibility(int visibility);

        int getTipVisibility();
    }

    interface Presenter extends BasePresenter {
        void getPickOrderTips();
    }
}
