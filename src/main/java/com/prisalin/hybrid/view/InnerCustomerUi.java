/*
 * Default ICustomizeUi for the hybrid container: it names the page layout, finds the web view's
 * FrameLayout inside it, has no extra setup step, and drops its Activity reference on destroy.
 */
package com.prisalin.hybrid.view;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.prisalin.hybrid.R;

public class InnerCustomerUi implements ICustomizeUi {

    private Activity mActivity;

    public InnerCustomerUi(Activity activity) {
        mActivity = activity;
    }
    @Override
    public int getContentView() {
        return R.layout.hybrid_activity_h5_container;
    }

    @Override
    public FrameLayout getWebContainer(View view) {
        // Expects the view inflated from getContentView; the cast fails if that id is not a
        // FrameLayout.
        return  (FrameLayout) view.findViewById(R.id.hybrid_h5_container);
    }

    @Override
    public void logical() {

    }
    @Override
    public void onActivityDestroy() {
        mActivity = null;
    }

}
