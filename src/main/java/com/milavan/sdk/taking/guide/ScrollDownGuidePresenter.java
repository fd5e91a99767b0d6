package com.milavan.sdk.taking.guide;

import com.milavan.sdk.CourierSDK;

/**
 * The taking guide shown as one page the courier scrolls down: once it has been opened it
 * counts as shown (preference {@link GuideActivity#HAS_SHOWN_GUIDE}), so it does not open by
 * itself again.
 */
public class ScrollDownGuidePresenter {

    public void start() {
        CourierSDK.instance().preferences().edit()
                .putBoolean(GuideActivity.HAS_SHOWN_GUIDE, true)
                .apply();
    }
}
