/*
 * Single-scan page of the distribution screen, hosted by RebuildDistributeActy. It does not own
 * its list or tool bar. It borrows the host's recycler layout and its one ScanFuncToolBar, moves
 * them into its own containers while shown, and empties those containers when hidden. Camera and
 * flash are driven through the host. The scan-photo switch is stored in SPController:
 * "distributePhotoFlag" decides whether the feature exists, and isOpenPhotoOrSignature_Scan (1 or
 * 0) records whether the user turned it on.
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
import com.prisalin.ralvodex.common.app.enumeration.DeviceType;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.function.base.BaseVisibilityFragment;
import com.prisalin.ralvodex.function.distribution.rebuild.views.ScanFuncToolBar;
import com.prisalin.ralvodex.function.distribution.rebuild.views.ScanToolsBarForFragmentListener;

public class FragmentSignleScan extends BaseVisibilityFragment implements View.OnClickListener, ScanToolsBarForFragmentListener {
    private FrameLayout fl_click_view;
    private CheckBox iv_switch_flash;
    private CheckBox iv_switch_take_photo;
    private TextView tv_click_scan;
    private TextView tv_photo;
    /**
     * Host activity, cast in onAttach. Hosting this fragment in any other activity throws
     * ClassCastException there.
     */
    private RebuildDistributeActy context;
    private FrameLayout container;
    private FrameLayout tools;


    //设置是否开启扫件拍照
    private boolean isOpenPhoto = false;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = (RebuildDistributeActy) getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both preferences must agree. For example, flag true with the stored int 0 gives false,
        // and flag false gives false whatever the int holds.
        isOpenPhoto = SPController.getInstance().getBooleanValue("distributePhotoFlag", false) && 1 == SPController.getInstance().getValueint(SPController.PreferenceKeys.isOpenPhotoOrSignature_Scan, 0);
    }

    @Override
    protected int layoutId() {
        return R.layout.distribute_fragment_one;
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
        // INVISIBLE rather than GONE keeps the space these views take in the layout while the
        // photo feature is off.
        if (!SPController.getInstance().getBooleanValue("distributePhotoFlag", false)) {
            iv_switch_take_photo.setVisibility(View.INVISIBLE);
            tv_photo.setVisibility(View.INVISIBLE);
        }
        container = (FrameLayout) view.findViewById(R.id.container);
        context.setClickScanView(fl_click_view, tv_click_scan, false);
        context.setFlashCheckBox(iv_switch_flash);

        tools = (FrameLayout) view.findViewById(R.id.tools);
        tools.setOnClickListener(this);

        // The switch starts from the value read in onCreate. The listener below keeps isOpenPhoto
        // and the stored int in step with it.
        iv_switch_take_photo.setChecked(isOpenPhoto);
        iv_switch_take_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, FragmentSignleScan.class);
                if (SPController.getInstance().getBooleanValue("distributePhotoFlag", false)) {
                    // Calling setChecked after flipping the field overrides the CheckBox's own
                    // click toggle, so the box always shows isOpenPhoto. When the flag is off,
                    // nothing is stored.
                    isOpenPhoto = !isOpenPhoto;
                    iv_switch_take_photo.setChecked(isOpenPhoto);
                    SPController.getInstance().setValueint(SPController.PreferenceKeys.isOpenPhotoOrSignature_Scan, isOpenPhoto ? 1 : 0);
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {
        super.onVisibilityChanged(isVisible);
        if (isVisible) {
            // 当页面可见的时候处理如下逻辑
            context.setClickScanView(fl_click_view, tv_click_scan, false);
            context.setFlashCheckBox(iv_switch_flash);
            // The camera reopens automatically only on Mobile devices, and only while "opencamera"
            // is true (its default). Tapping the preview area sets it to false.
            if (SPController.getInstance().getBooleanValue("opencamera", true) && DeviceType.getType() == DeviceType.Mobile)
                context.openOrCloseCamera(true);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Checks only the host's visibility, not whether the view and host references have been
        // set yet.
        if (!hidden) {
            //控制是否显示拍照信息
            isOpenPhoto = SPController.getInstance().getBooleanValue("distributePhotoFlag", false) && 1 == SPController.getInstance().getValueint(SPController.PreferenceKeys.isOpenPhotoOrSignature_Scan, 0);
            iv_switch_take_photo.setChecked(isOpenPhoto);
            //控制摄像头和灯光
            context.setClickScanView(fl_click_view, tv_click_scan, false);
            context.setFlashCheckBox(iv_switch_flash);
            if (SPController.getInstance().getBooleanValue("opencamera", true) && DeviceType.getType() == DeviceType.Mobile)
                context.openOrCloseCamera(true);
            // Shown again: reclaim the shared list and tool bar. When hidden, they are released so
            // another page can attach them.
            bindRecyclerView(true);
            bindToolFuncBar(true);
        } else {
            bindRecyclerView(false);
            bindToolFuncBar(false);
        }
    }

    @Override
    protected void initData(Context context) {
        bindRecyclerView(true);
        bindToolFuncBar(true);
    }

    @Override
    public void onClick(View view) {
        MethodInfo.onClickEventEnter(view, FragmentSignleScan.class);
        // A tap on the preview area only acts while the "tap to scan" prompt is not visible. It
        // closes the camera and saves "opencamera" false, which stops the visibility and hidden
        // handlers from reopening it. The prompt's own click reopens the camera but leaves the
        // preference unchanged.
        if (view.getId() == R.id.fl_click_view) {
            if (tv_click_scan.getVisibility() != View.VISIBLE) {
                context.openOrCloseCamera(false);
                SPController.getInstance().setBooleanValue("opencamera", false);
            }

        } else if (view.getId() == R.id.tv_click_scan) {
            context.openOrCloseCamera(true);
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void selectPos(int pos) {
        // Called back by the tool bar, because this fragment registers itself as its listener. The
        // position is ignored; choosing any entry closes the camera unless the scan prompt is
        // showing.
        if (tv_click_scan.getVisibility() != View.VISIBLE) {
            context.openOrCloseCamera(false);
        }
    }

    /**
     * 绑定底部工具栏
     */
    private void bindToolFuncBar(boolean b) {
        // The host returns one shared tool bar. A view can have only one parent, so it is detached
        // from its current parent before addView; otherwise addView throws IllegalStateException.
        // removeAllViews on that parent also drops any sibling views it holds.
        if (b) {
            tools.removeAllViews();
            ScanFuncToolBar tool = context.getToolFuncBar();
            tool.changeWhite(false);
            tool.setScanFragmentListener(this);
            if (tool.getParent() != null && tool.getParent() instanceof ViewGroup) {
                ViewGroup v = (ViewGroup) tool.getParent();
                v.removeAllViews();
            }
            tools.addView(tool);
        } else {
            // The null check covers a hide that happens before initView has looked up the
            // container.
            if (tools != null)
                tools.removeAllViews();
        }
    }


    /**
     * 绑定列表方块-只做加载显示，不包含监听
     */
    private void bindRecyclerView(boolean b) {
        // The host's list layout is shared across pages, so it is moved here the same way as the
        // tool bar. A fresh LinearLayoutManager is set on every bind, and then the host binds its
        // adapter.
        if (b) {
            container.removeAllViews();
            RecyclerView recyclerView = context.getRecyclerView();
            View layout = context.getRecyclerLayout();
            if (layout != null && layout.getParent() != null && layout.getParent() instanceof ViewGroup) {
                ViewGroup v = (ViewGroup) layout.getParent();
                v.removeAllViews();
            }
            container.addView(layout);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            context.bindAdapater(false);
        } else {
            if (container != null)
                container.removeAllViews();
        }
    }


}
