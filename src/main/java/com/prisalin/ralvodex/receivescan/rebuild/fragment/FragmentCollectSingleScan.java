/*
 * Hosts the single collect-scan screen inside RebuildCollectScanActivity and shares the activity's
 * camera, scanned-items list layout and scan tool bar with the batch fragment. When shown, it
 * registers its tap area, start-scan label and flash checkbox with the activity, then moves the
 * shared list layout and tool bar into its own frames. Hiding the fragment empties those frames.
 * Unlike the batch screen, scanning here starts when the user taps the label. It stops on a tap on
 * the scan area or on the tool bar's tab callback. The camera opens automatically only on the
 * first visibility on a mobile device. The take-photo toggle follows the same collectPhotoFlag and
 * shared preference rules as the batch screen.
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
import com.prisalin.ralvodex.common.app.enumeration.DeviceType;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.function.base.BaseVisibilityFragment;
import com.prisalin.ralvodex.function.distribution.rebuild.views.ScanFuncToolBar;
import com.prisalin.ralvodex.function.distribution.rebuild.views.ScanToolsBarForFragmentListener;
import com.prisalin.ralvodex.receivescan.rebuild.activity.RebuildCollectScanActivity;

/**
 * 类描述：单个扫描界面
 */
public class FragmentCollectSingleScan extends BaseVisibilityFragment implements View.OnClickListener, ScanToolsBarForFragmentListener {

    /**
     * Host activity, cast in onAttach. Any other host type throws ClassCastException.
     */
    private RebuildCollectScanActivity context;

    private FrameLayout fl_click_view;

    private TextView tv_click_scan;

    private CheckBox iv_switch_flash;

    private FrameLayout container;

    private FrameLayout tools;

    private CheckBox iv_switch_take_photo;

    private TextView tv_photo;

    private boolean isOpenPhoto;

    /**
     * Set to false after the first automatic camera open, so later visibility changes leave the
     * camera alone.
     */
    private boolean isFirst = true;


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
        return R.layout.collect_fragment_one;
    }

    @Override
    protected void initView(View view) {
        fl_click_view = (FrameLayout) view.findViewById(R.id.fl_click_view);
        tv_click_scan = (TextView) view.findViewById(R.id.tv_click_scan);
        tv_photo = (TextView) view.findViewById(R.id.tv_photo);
        iv_switch_flash = (CheckBox) view.findViewById(R.id.iv_switch_flash);
        iv_switch_take_photo = (CheckBox) view.findViewById(R.id.iv_switch_take_photo);
        fl_click_view.setOnClickListener(this);
        tv_click_scan.setOnClickListener(this);

        // 判断是否开启揽收拍照
        if (!SPController.getInstance().getBooleanValue("collectPhotoFlag", false)) {
            iv_switch_take_photo.setVisibility(View.INVISIBLE);
            tv_photo.setVisibility(View.INVISIBLE);
        }

        container = (FrameLayout) view.findViewById(R.id.container);
        context.setClickScanView(fl_click_view, tv_click_scan, false);
        context.setFlashCheckBox(iv_switch_flash);

        tools = (FrameLayout) view.findViewById(R.id.tools);
        // A tap on the tools frame reaches onClick, which matches neither handled id and only
        // records the click event.
        tools.setOnClickListener(this);

        iv_switch_take_photo.setChecked(isOpenPhoto);
        iv_switch_take_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, FragmentCollectSingleScan.class);
                if (SPController.getInstance().getBooleanValue("collectPhotoFlag", false)) {
                    isOpenPhoto = !isOpenPhoto;
                    iv_switch_take_photo.setChecked(isOpenPhoto);
                    // Stored as 1 or 0 under the same key the batch fragment reads. The tap is
                    // ignored entirely when collectPhotoFlag is off.
                    SPController.getInstance().setValueint(SPController.PreferenceKeys.isOpenPhotoOrSignature_Scan, isOpenPhoto ? 1 : 0);
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        if (visible) {
            context.setClickScanView(fl_click_view, tv_click_scan, false);
            context.setFlashCheckBox(iv_switch_flash);
            // Opens the camera once, on the first visible event when DeviceType reports Mobile. On
            // other device types this fragment never opens the camera without a tap on the label.
            if (isFirst && DeviceType.getType() == DeviceType.Mobile) {
                isFirst = false;
                context.openOrCloseCamera(true);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (!hidden) {
            // Re-reads the stored setting, which the batch fragment may have changed while this
            // one was hidden. Unlike the batch fragment, showing this fragment does not reopen the
            // camera.
            isOpenPhoto = SPController.getInstance().getBooleanValue("collectPhotoFlag", false) && 1 == SPController.getInstance().getValueint(SPController.PreferenceKeys.isOpenPhotoOrSignature_Scan, 0);
            iv_switch_take_photo.setChecked(isOpenPhoto);
            context.setClickScanView(fl_click_view, tv_click_scan, false);
            context.setFlashCheckBox(iv_switch_flash);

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

    private void bindToolFuncBar(boolean needBind) {
        if (needBind) {
            tools.removeAllViews();
            ScanFuncToolBar scanFuncToolBar = context.getToolFuncBar();
            // Passing false gives the shared bar this screen's look. Registering this fragment as
            // the listener routes tab selections to selectPos.
            scanFuncToolBar.changeWhite(false);
            scanFuncToolBar.setScanFragmentListener(this);
            if (scanFuncToolBar.getParent() != null && scanFuncToolBar.getParent() instanceof ViewGroup) {
                ((ViewGroup) scanFuncToolBar.getParent()).removeAllViews();
            }
            tools.addView(scanFuncToolBar);
        } else {
            if (tools != null) tools.removeAllViews();
        }
    }


    @Override
    public void onClick(View view) {
        MethodInfo.onClickEventEnter(view, FragmentCollectSingleScan.class);
        if (view.getId() == R.id.fl_click_view) {
            // tv_click_scan 不可见表示在扫描，点击屏幕则停止扫描
            if (tv_click_scan.getVisibility() != View.VISIBLE) {
                context.openOrCloseCamera(false);
            }
        } else if (view.getId() == R.id.tv_click_scan) {
            // Opens the camera. Whether a scan is running is judged from the label's visibility,
            // not from a flag kept in this fragment.
            context.openOrCloseCamera(true);
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void bindRecyclerView(boolean needBind) {
        if (needBind) {
            container.removeAllViews();
            RecyclerView recyclerView = context.getRecyclerView();
            View view = context.getRecyclerLayout();
            // The list layout is one view owned by the activity, and a view can have only one
            // parent. It is detached from its current parent before being added here, which also
            // clears that parent's other children.
            if (view != null && view.getParent() != null && view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeAllViews();
            }
            container.addView(view);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            // Passes false to bindAdapater, whereas the batch fragment passes true. A fresh
            // LinearLayoutManager is set on every bind.
            context.bindAdapater(false);
        } else {
            if (container != null) container.removeAllViews();
        }
    }

    /**
     * 回调扫描tab index
     *
     * @param index
     */
    @Override
    public void selectPos(int index) {
        // tv_click_scan 不可见表示在扫描，则停止扫描
        if (tv_click_scan.getVisibility() != View.VISIBLE) {
            // The index is ignored: any tab selection made while scanning closes the camera.
            context.openOrCloseCamera(false);
        }
    }
}
