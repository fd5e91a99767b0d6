/*
 * Hosts the batch collect-scan screen inside RebuildCollectScanActivity. The activity owns the
 * camera, the scanned-items list layout and the scan tool bar, and this fragment only lends them
 * containers. Whenever the fragment is shown, it registers its tap area and flash checkbox with
 * the activity, opens the camera, and moves the shared list layout and tool bar into its own
 * container and tools frames. When it is hidden, it empties those frames. The take-photo toggle
 * works only when the collectPhotoFlag preference is on, and its state lives in a shared int
 * preference.
 */
package com.prisalin.ralvodex.receivescan.rebuild.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.function.base.BaseVisibilityFragment;
import com.prisalin.ralvodex.function.distribution.rebuild.views.ScanFuncToolBar;
import com.prisalin.ralvodex.receivescan.rebuild.activity.RebuildCollectScanActivity;

/**
 * 类描述：批量扫描界面
 *
 */
public class FragmentCollectBatchScan extends BaseVisibilityFragment {
    /**
     * Host activity, cast in onAttach. Attaching to any other activity type throws
     * ClassCastException.
     */
    private RebuildCollectScanActivity context;

    private FrameLayout fl_click_view;

    private CheckBox iv_switch_flash;

    private FrameLayout container;


    private FrameLayout tools;


    private CheckBox iv_switch_take_photo;

    private TextView tv_photo;

    /**
     * True only when collectPhotoFlag is on and the stored scan photo value is 1.
     */
    private boolean isOpenPhoto;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = (RebuildCollectScanActivity) getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        isOpenPhoto = SPController.getInstance().getBooleanValue("collectPhotoFlag", false) && 1 == SPController.getInstance().getValueint(SPController.PreferenceKeys.isOpenPhotoOrSignature_Scan, 0);

    }

    @Override
    protected int layoutId() {
        return R.layout.collect_fragment_two;
    }

    @Override
    protected void initView(View view) {
        fl_click_view = (FrameLayout) view.findViewById(R.id.fl_click_view);
        tools = (FrameLayout) view.findViewById(R.id.tools);
        iv_switch_flash = (CheckBox) view.findViewById(R.id.iv_switch_flash);

        iv_switch_take_photo = (CheckBox) view.findViewById(R.id.iv_switch_take_photo);
        tv_photo = (TextView) view.findViewById(R.id.tv_photo);
        // 判断是否开启揽收拍照
        if (!SPController.getInstance().getBooleanValue("collectPhotoFlag", false)) {
            iv_switch_take_photo.setVisibility(View.INVISIBLE);
            tv_photo.setVisibility(View.INVISIBLE);
        }

        container = (FrameLayout) view.findViewById(R.id.container);
        context.setClickScanView(fl_click_view);
        context.setFlashCheckBox(iv_switch_flash);

        iv_switch_take_photo.setChecked(isOpenPhoto);
        iv_switch_take_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, FragmentCollectBatchScan.class);
                // The tap does nothing when the feature is off, so the preference is never written
                // in that case.
                if (SPController.getInstance().getBooleanValue("collectPhotoFlag", false)) {
                    isOpenPhoto = !isOpenPhoto;
                    iv_switch_take_photo.setChecked(isOpenPhoto);
                    // Persists the choice as 1 or 0 under the same key the single-scan fragment
                    // reads when it is shown.
                    SPController.getInstance().setValueint(SPController.PreferenceKeys.isOpenPhotoOrSignature_Scan, isOpenPhoto ? 1 : 0);
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (!hidden) {
            // Re-reads the stored setting because the other scan fragment may have changed it
            // while this one was hidden.
            isOpenPhoto = SPController.getInstance().getBooleanValue("collectPhotoFlag", false) && 1 == SPController.getInstance().getValueint(SPController.PreferenceKeys.isOpenPhotoOrSignature_Scan, 0);
            iv_switch_take_photo.setChecked(isOpenPhoto);
            context.setClickScanView(fl_click_view);
            context.setFlashCheckBox(iv_switch_flash);
            // Unlike the single-scan fragment, the batch screen opens the camera every time it is
            // shown.
            context.openOrCloseCamera(true);
            bindRecyclerView(true);
            bindToolFuncBar(true);
            return;
        }

        bindRecyclerView(false);
        bindToolFuncBar(false);
    }

    @Override
    protected void initData(Context context) {
        bindRecyclerView(true);
        bindToolFuncBar(true);
    }


    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        if (visible) {
            context.setClickScanView(fl_click_view);
            context.setFlashCheckBox(iv_switch_flash);
        }
        // The camera follows visibility directly: it is opened when the fragment is visible and
        // closed when it is not.
        context.openOrCloseCamera(visible);
    }

    private void bindRecyclerView(boolean needBind) {
        if (needBind) {
            container.removeAllViews();
            RecyclerView recyclerView = context.getRecyclerView();
            View view = context.getRecyclerLayout();
            // The list layout and tool bar are single view instances owned by the activity, and a
            // view can have only one parent. It is therefore detached from whichever frame holds
            // it before being added here. removeAllViews also clears any other children of that
            // former parent.
            if (view != null && view.getParent() != null && view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeAllViews();
            }
            container.addView(view);
            // A new LinearLayoutManager is set on every bind. bindAdapater receives true here,
            // whereas the single-scan fragment passes false.
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            context.bindAdapater(true);
        } else {
            if (container != null) container.removeAllViews();
        }
    }


    private void bindToolFuncBar(boolean needBind) {
        if (needBind) {
            tools.removeAllViews();
            ScanFuncToolBar scanFuncToolBar = context.getToolFuncBar();
            // Passes changeWhite(true) here versus false in the single-scan fragment, so the
            // shared bar's look is reset on every bind.
            scanFuncToolBar.changeWhite(true);
            if (scanFuncToolBar.getParent() != null && scanFuncToolBar.getParent() instanceof ViewGroup) {
                ((ViewGroup) scanFuncToolBar.getParent()).removeAllViews();
            }
            tools.addView(scanFuncToolBar);
        } else {
            if (tools != null) tools.removeAllViews();
        }
    }


}
