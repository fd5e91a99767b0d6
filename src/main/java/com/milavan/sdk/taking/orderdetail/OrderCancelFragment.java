/*
 * Shows the cancelled-order panel. It inflates a fixed layout, and once the view exists it makes
 * the wave-line strip's bitmap background repeat across the strip's width instead of being drawn
 * once to fit it. It reads no arguments and holds no state.
 */
package com.milavan.sdk.taking.orderdetail;

import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.milavan.sdk.common.base.BaseFragment;
import com.milavan.sdk.taking.R;

public class OrderCancelFragment extends BaseFragment {
    public OrderCancelFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.cn_order_cancel_fragment_layout, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View bottomView = view.findViewById(R.id.cn_order_detail_cancel_fragment_dropdown_wave_line);
        // Only a BitmapDrawable can take a tile mode. If the view is missing, has no background or
        // uses any other drawable type, the strip stays as the layout draws it.
        if (bottomView != null && bottomView.getBackground() != null &&
                bottomView.getBackground() instanceof BitmapDrawable) {
            // repeat the wave line bitmap horizontally
            BitmapDrawable bottomLinePattern = (BitmapDrawable) bottomView.getBackground();
            // mutate gives this view its own drawable state, so the tile mode does not spread to
            // other drawables loaded from the same resource.
            bottomLinePattern.mutate();
            bottomLinePattern.setTileModeX(Shader.TileMode.REPEAT);
        }
    }
}
