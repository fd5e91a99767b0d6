/*
 * Camera-scan tab of the sign screen. It hands its tap area, scan prompt and flash checkbox to the
 * host activity, which drives the camera. Like the manual-input tab, it borrows the host's shared
 * recycler layout and tool bar, moving them in when shown and emptying its containers when hidden.
 * A photo switch stores whether photo capture is on, but only while the "signPhotoFlag" preference
 * is set. When shown, the fragment may open the camera on its own, and as the tool bar's listener
 * it closes a running camera when a tool position is chosen.
 */
package com.prisalin.ralvodex.function.sign.rebuild.ui;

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
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.function.base.BaseVisibilityFragment;
import com.prisalin.ralvodex.function.distribution.rebuild.views.ScanFuncToolBar;
import com.prisalin.ralvodex.function.distribution.rebuild.views.ScanToolsBarForFragmentListener;

public class FragmentSignleScan extends BaseVisibilityFragment implements View.OnClickListener, ScanToolsBarForFragmentListener {
    private FrameLayout fl_click_view;
    private TextView tv_click_scan;
    private RebuildSignScanActivity context;
    private FrameLayout container, tools;
    private CheckBox iv_switch_take_photo;
    private CheckBox iv_switch_flash;
    private TextView tv_photo;

    /**
     * True only when "signPhotoFlag" is true and the stored scan setting equals 1; with both
     * preferences missing, the defaults give false.
     */
    private boolean isOpenPhoto = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = (RebuildSignScanActivity) getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Computed in onCreate so that initView can already set the switch from it.
        isOpenPhoto = (SPController.getInstance()
                .getBooleanValue("signPhotoFlag", false)
                && SPController.getInstance().getValueint(SPController.PreferenceKeys.isOpenPhotoOrSignature_Scan, 0) == 1);
    }

    @Override
    protected void initView(View showView) {
        fl_click_view = ((FrameLayout) showView.findViewById(R.id.fl_click_view));
        tv_click_scan = ((TextView) showView.findViewById(R.id.tv_click_scan));
        tv_photo = ((TextView) showView.findViewById(R.id.tv_photo));
        iv_switch_flash = ((CheckBox) showView.findViewById(R.id.iv_switch_flash));
        iv_switch_take_photo = ((CheckBox) showView.findViewById(R.id.iv_switch_take_photo));

        // INVISIBLE rather than GONE, so the switch and its label keep their space in the layout.
        if (!SPController.getInstance().getBooleanValue("signPhotoFlag", false)) {
            iv_switch_take_photo.setVisibility(View.INVISIBLE);
            tv_photo.setVisibility(View.INVISIBLE);
        }

        fl_click_view.setOnClickListener(this);
        tv_click_scan.setOnClickListener(this);

        container = (FrameLayout) showView.findViewById(R.id.container);

        // The views are registered with the host again on each show or visibility change, because
        // the sibling fragment registers its own views with the same host.
        context.setClickScanView(fl_click_view, tv_click_scan, false);
        context.setFlashCheckBox(iv_switch_flash);

        tools = (FrameLayout) showView.findViewById(R.id.tools);
        tools.setOnClickListener(this);

        iv_switch_take_photo.setChecked(isOpenPhoto);
        // The state flips and is saved as 1 or 0 only while "signPhotoFlag" is set. Whenever photo
        // ends up off, the host's photo is cleared. Example: isOpenPhoto true, tap, false, 0
        // stored, clearPhoto called.
        iv_switch_take_photo.setOnClickListener(view -> {
            Boolean signFlag = SPController.getInstance().getBooleanValue("signPhotoFlag", false);
            if (signFlag) {
                isOpenPhoto = !isOpenPhoto;
                iv_switch_take_photo.setChecked(isOpenPhoto);
                SPController.getInstance().setValueint(SPController.PreferenceKeys.isOpenPhotoOrSignature_Scan, isOpenPhoto ? 1 : 0);
            }
            if (!isOpenPhoto) {
                context.clearPhoto();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {
        super.onVisibilityChanged(isVisible);

        // Skipped while the host reports the camera open, so a scan in progress is not reset.
        if (isVisible && !context.isOpen()) {
            context.setClickScanView(fl_click_view, tv_click_scan, false);
            context.setFlashCheckBox(iv_switch_flash);
            changeCamerByChoose();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (!hidden) {
            Boolean signFlag = SPController.getInstance().getBooleanValue("signPhotoFlag", false);
            // The switch is refreshed from the preferences each time the tab is shown again.
            isOpenPhoto = signFlag && SPController.getInstance().getValueint(SPController.PreferenceKeys.isOpenPhotoOrSignature_Scan, 0) == 1;
            iv_switch_take_photo.setChecked(isOpenPhoto);
            context.setClickScanView(fl_click_view, tv_click_scan, false);
            context.setFlashCheckBox(iv_switch_flash);

            changeCamerByChoose();

            bindRecyclerView(true);
            bindToolFuncBar(true);
        } else {
            bindRecyclerView(false);
            bindToolFuncBar(false);
        }
    }

    /**
     * Opens the camera only when "opencamera" is set (default true), the device type is Mobile and
     * the host's sign-type view is GONE; otherwise it does nothing.
     */
    private void changeCamerByChoose() {
        boolean openCamera = SPController.getInstance().getBooleanValue("opencamera", true);
        if (openCamera) {
            if (DeviceType.getType() == DeviceType.Mobile) {
                if (context.getTv_type_sign_scan().getVisibility() == View.GONE) {
                    context.openOrCloseCamera(true);
                }
            }
        }
    }

    @Override
    protected void initData(Context mContext) {
        bindRecyclerView(true);
        bindToolFuncBar(true);
    }

    /**
     * Same re-parenting as in the manual-input tab, but this fragment also becomes the bar's
     * listener, so selectPos calls reach the tab that holds the bar.
     */
    private void bindToolFuncBar(boolean flag) {
        if (flag) {
            tools.removeAllViews();
            ScanFuncToolBar pttBar = context.getToolFuncBar();
            pttBar.changeWhite(false);
            pttBar.setScanFragmentListener(this);

            if (pttBar.getParent() != null && pttBar.getParent() instanceof ViewGroup) {
                ((ViewGroup) pttBar.getParent()).removeAllViews();
            }
            tools.addView(pttBar);
        } else {
            if (tools != null)
                tools.removeAllViews();
        }
    }

    @Override
    public void onClick(View view) {
        MethodInfo.onClickEventEnter(view, FragmentSignleScan.class);
        // A hidden prompt is taken to mean the camera is running, so a tap on the area closes it,
        // while a tap on the prompt opens it.
        if (view.getId() == R.id.fl_click_view) {
            if (tv_click_scan.getVisibility() != View.VISIBLE) {
                context.openOrCloseCamera(false);
            }
        } else if (view.getId() == R.id.tv_click_scan) {
            context.openOrCloseCamera(true);
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    //绑定swiperecyclerivew
    private void bindRecyclerView(boolean flag) {
        if (flag) {
            container.removeAllViews();

            RecyclerView ry = context.getRecyclerView();
            View ry_layout = context.getRecyclerLayout();
            if (ry_layout != null && ry_layout.getParent() != null && ry_layout.getParent() instanceof ViewGroup) {
                ((ViewGroup) ry_layout.getParent()).removeAllViews();
            }
            container.addView(ry_layout);
            ry.setLayoutManager(new LinearLayoutManager(context));
            //添加适配器
            context.bindAdapter(false);

        } else {
            if (container != null) {
                container.removeAllViews();
            }
        }
    }

    @Override
    public void selectPos(int pos) {
        if (tv_click_scan.getVisibility() != View.VISIBLE) {
            context.openOrCloseCamera(false);
        }
    }

    @Override
    protected int layoutId() {
        return R.layout.sign_scan_fragment_one;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Releases through CommonUtil with the host activity after the base teardown.
        CommonUtil.release(context);
    }

}
