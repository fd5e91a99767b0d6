/*
 * Provides the batch-scan page of RebuildSignScanActivity, which owns the camera, the scan list
 * and the tool bar; this fragment only gives them a place on screen. Each time it is shown, it
 * moves the activity's list layout and ScanFuncToolBar into its own containers, registers its tap
 * area and flash box, and may open the camera. When hidden, it empties those containers again. A
 * photo switch stores its state in the isOpenPhotoOrSignature_Scan preference and takes effect
 * only while the signPhotoFlag preference is true.
 */
package com.prisalin.ralvodex.function.sign.rebuild.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.function.base.BaseVisibilityFragment;
import com.prisalin.ralvodex.function.distribution.rebuild.views.ScanFuncToolBar;

public class FragmentBatchScan extends BaseVisibilityFragment {


    /**
     * Host activity. The cast in onAttach throws if the fragment is attached to any other
     * activity.
     */
    private RebuildSignScanActivity context;
    private FrameLayout container, fl_click_view, tools;
    private CheckBox iv_switch_flash, iv_switch_take_photo;

    /**
     * 是否打开拍照功能
     */
    private boolean isOpenPhoto = false;

    private TextView tv_photo;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = (RebuildSignScanActivity) getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The switch starts on only when signPhotoFlag allows photos and the stored value is 1.
        // Any other stored value counts as off.
        if (SPController.getInstance().getBooleanValue("signPhotoFlag", false) &&
                1 == SPController.getInstance().getValueint(SPController.PreferenceKeys.isOpenPhotoOrSignature_Scan, 0)) {
            isOpenPhoto = true;
        }
    }

    @Override
    protected int layoutId() {
        return R.layout.sign_scan_fragment_two;
    }

    @Override
    protected void initView(View rootView) {
        fl_click_view = rootView.findViewById(R.id.fl_click_view);
        tools = rootView.findViewById(R.id.tools);
        iv_switch_flash = rootView.findViewById(R.id.iv_switch_flash);
        iv_switch_take_photo = rootView.findViewById(R.id.iv_switch_take_photo);
        tv_photo = rootView.findViewById(R.id.tv_photo);
        // Without signPhotoFlag, the switch and its label are made invisible but still take up
        // their space.
        if (!SPController.getInstance().getBooleanValue("signPhotoFlag", false)) {
            iv_switch_take_photo.setVisibility(View.INVISIBLE);
            tv_photo.setVisibility(View.INVISIBLE);
        }
        container = rootView.findViewById(R.id.container);
        context.setClickScanView(fl_click_view);
        context.setFlashCheckBox(iv_switch_flash);
        iv_switch_take_photo.setChecked(isOpenPhoto);
        // A tap flips the stored value between 1 and 0 only when photos are allowed. Whenever the
        // resulting state is off, the activity's taken photo is cleared.
        iv_switch_take_photo.setOnClickListener(v -> {
            if (SPController.getInstance().getBooleanValue("signPhotoFlag", false)) {
                isOpenPhoto = !isOpenPhoto;
                iv_switch_take_photo.setChecked(isOpenPhoto);
                SPController.getInstance().setValueint(
                        SPController.PreferenceKeys.isOpenPhotoOrSignature_Scan, isOpenPhoto ? 1 : 0);
            }
            if (!isOpenPhoto) {
                context.clearPhoto();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    protected void initData(Context context) {
        // List first, then tool bar, the same order used when the page is shown again.
        bindRecyclerView(true);
        bindToolFuncBar(true);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            isOpenPhoto = false;
            // Rereads the stored setting into the field, so the checkbox and later taps follow it.
            if (SPController.getInstance().getBooleanValue("signPhotoFlag", false) &&
                    1 == SPController.getInstance().getValueint(SPController.PreferenceKeys.isOpenPhotoOrSignature_Scan, 0)) {
                isOpenPhoto = true;
            }
            iv_switch_take_photo.setChecked(isOpenPhoto);
            context.setClickScanView(fl_click_view);
            context.setFlashCheckBox(iv_switch_flash);
            // The camera is opened only while the activity's type label is GONE.
            if (context.getTv_type_sign_scan().getVisibility() == View.GONE) {
                context.openOrCloseCamera(true);
            }
            bindRecyclerView(true);
            bindToolFuncBar(true);
        } else {
            bindRecyclerView(false);
            bindToolFuncBar(false);
        }

    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {
        super.onVisibilityChanged(isVisible);
        // Covers becoming visible without a hidden change. Nothing happens while the activity's
        // isOpen() returns true.
        if (isVisible && !context.isOpen()) {
            context.setClickScanView(fl_click_view);
            context.setFlashCheckBox(iv_switch_flash);
            if (context.getTv_type_sign_scan().getVisibility() == View.GONE) {
                context.openOrCloseCamera(isVisible);
            }
        }
    }

    private void bindToolFuncBar(boolean isDisplaying) {
        if (isDisplaying) {
            tools.removeAllViews();
            ScanFuncToolBar toolFuncBar = context.getToolFuncBar();
            toolFuncBar.changeWhite(true);
            // Calling removeAllViews on the old parent detaches every child there, not only the
            // bar.
            if (toolFuncBar.getParent() != null && toolFuncBar.getParent() instanceof ViewGroup) {
                ((ViewGroup) toolFuncBar.getParent()).removeAllViews();
            }
            tools.addView(toolFuncBar);
        } else {
            if (tools != null) {
                tools.removeAllViews();
            }
        }
    }

    private void bindRecyclerView(boolean isDisplaying) {
        if (isDisplaying) {
            // The activity owns a single list layout. It is detached from wherever it sits and
            // added here, and a new LinearLayoutManager is set each time before the adapter is
            // bound.
            container.removeAllViews();
            RecyclerView rcLayout = context.getRecyclerView();
            View recyclerLayout = context.getRecyclerLayout();
            if (recyclerLayout != null && recyclerLayout.getParent() != null && recyclerLayout.getParent() instanceof ViewGroup) {
                ((ViewGroup) recyclerLayout.getParent()).removeAllViews();
            }
            container.addView(recyclerLayout);
            rcLayout.setLayoutManager(new LinearLayoutManager(context));
            context.bindAdapter(true);
        } else {
            if (container != null) {
                container.removeAllViews();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CommonUtil.release(context);
    }
}
