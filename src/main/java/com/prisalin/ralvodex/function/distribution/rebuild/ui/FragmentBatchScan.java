/*
 * Batch-scan tab hosted by RebuildDistributeActy that borrows the activity's shared scan views
 * rather than owning them. Each time it is shown, it hands its tap area and flash checkbox to the
 * activity, opens the camera, and moves the activity's toolbar and list layout into its own tools
 * and container frames. When hidden, it empties those frames. It also keeps a take-photo toggle
 * whose state is stored in SPController and which works only while the distributePhotoFlag
 * preference is true.
 */
package com.prisalin.ralvodex.function.distribution.rebuild.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.function.base.BaseVisibilityFragment;
import com.prisalin.ralvodex.function.distribution.rebuild.views.ScanFuncToolBar;

public class FragmentBatchScan extends BaseVisibilityFragment {

    /**
     * The host activity; the cast in onAttach throws ClassCastException if this fragment is
     * attached to any other activity.
     */
    private RebuildDistributeActy context;
    private FrameLayout fl_click_view;
    private CheckBox iv_switch_flash;
    private CheckBox iv_switch_take_photo;
    private TextView tv_photo;
    private FrameLayout tools;
    /**
     * True only when distributePhotoFlag is on and the stored scan photo setting equals 1.
     */
    private boolean isOpenPhoto = false;
    private FrameLayout container;

    @Override
    protected int layoutId() {
        return R.layout.distribute_fragment_two;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = (RebuildDistributeActy) getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isOpenPhoto = SPController.getInstance().getBooleanValue("distributePhotoFlag", false)
                && 1 == SPController.getInstance().getValueint(SPController.PreferenceKeys.isOpenPhotoOrSignature_Scan, 0);
    }

    @Override
    protected void initView(View view) {
        fl_click_view = view.findViewById(R.id.fl_click_view);
        tools = view.findViewById(R.id.tools);
        iv_switch_flash = view.findViewById(R.id.iv_switch_flash);
        iv_switch_take_photo = view.findViewById(R.id.iv_switch_take_photo);
        tv_photo = view.findViewById(R.id.tv_photo);
        // 设置拍照按钮显示隐藏
        if(!SPController.getInstance().getBooleanValue("distributePhotoFlag", false)) {
            iv_switch_take_photo.setVisibility(View.INVISIBLE);
            tv_photo.setVisibility(View.INVISIBLE);
        }
        container = view.findViewById(R.id.container);
        // This hand-off is repeated in onHiddenChanged and onVisibilityChanged, so the activity
        // points at this fragment's views again whenever the tab is shown.
        context.setClickScanView(fl_click_view);
        context.setFlashCheckBox(iv_switch_flash);
        iv_switch_take_photo.setChecked(isOpenPhoto);
        iv_switch_take_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, FragmentBatchScan.class);
                // Taps do nothing while distributePhotoFlag is off, so the stored value changes
                // only when photo taking is allowed; the new state is saved as 1 or 0.
                if(SPController.getInstance().getBooleanValue("distributePhotoFlag", false)) {
                    isOpenPhoto = !isOpenPhoto;
                    iv_switch_take_photo.setChecked(isOpenPhoto);
                    SPController.getInstance().setValueint(SPController.PreferenceKeys.isOpenPhotoOrSignature_Scan,
                            isOpenPhoto ? 1 : 0);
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
            // Re-reads the stored setting into isOpenPhoto, so the box and later taps follow the saved
            // value each time the tab is shown.
            isOpenPhoto = SPController.getInstance().getBooleanValue("distributePhotoFlag", false)
                    && 1 == SPController.getInstance().getValueint(SPController.PreferenceKeys.isOpenPhotoOrSignature_Scan, 0);
            iv_switch_take_photo.setChecked(isOpenPhoto);
            context.setClickScanView(fl_click_view);
            context.setFlashCheckBox(iv_switch_flash);
            context.openOrCloseCamera(true);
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
        if (isVisible) {
            context.setClickScanView(fl_click_view);
            context.setFlashCheckBox(iv_switch_flash);
        }

        // The camera follows visibility in both directions, while the views are handed to the
        // activity only when the tab becomes visible.
        context.openOrCloseCamera(isVisible);
    }

    @Override
    protected void initData(Context context) {
        bindRecyclerView(true);
        bindToolFuncBar(true);
    }

    //绑定顶部工具视图
    private void bindToolFuncBar(boolean isBind) {
        if (isBind) {
            // Clears the old frame content, then detaches the shared toolbar from its current
            // parent, since a view can have only one parent and addView would otherwise throw
            // IllegalStateException; that old parent is emptied completely, not just of the
            // toolbar.
            tools.removeAllViews();
            ScanFuncToolBar toolFuncBar = context.getToolFuncBar();
            toolFuncBar.changeWhite(true);
            if (toolFuncBar.getParent() != null && toolFuncBar.getParent() instanceof ViewGroup) {
                ((ViewGroup) toolFuncBar.getParent()).removeAllViews();
            }
            tools.addView(toolFuncBar);
        } else {
            // tools may still be null if the tab is hidden before initView has run.
            if (null != tools) {
                tools.removeAllViews();
            }
        }
    }

    //绑定列表视图
    private void bindRecyclerView(boolean isBind) {
        if (isBind)  // 显示
        {
            container.removeAllViews();
            RecyclerView recyclerView = context.getRecyclerView();
            View recyclerLayout = context.getRecyclerLayout();
            // Same reparenting rule as for the toolbar: the list layout's former parent is emptied
            // before it is added here.
            if (recyclerLayout != null && recyclerLayout.getParent() != null && recyclerLayout.getParent() instanceof ViewGroup) {
                ((ViewGroup) recyclerLayout.getParent()).removeAllViews();
            }
            container.addView(recyclerLayout);
            // A fresh vertical LinearLayoutManager is set on each bind, before the activity
            // attaches the adapter.
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            context.bindAdapater(true);
        } else {
            // container may still be null if the tab is hidden before initView has run.
            if (null != container) {
                container.removeAllViews();
            }
        }

    }
}
