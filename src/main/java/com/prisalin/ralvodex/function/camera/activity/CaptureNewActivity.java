/*
 * Runs a camera barcode scan screen on the ZBar base activity in one of two modes, chosen by the
 * problemIntent extra. When the extra equals "problemIntent", the screen shows its own flash and
 * manual-entry buttons, and manual entry returns the typed number to the caller through setResult.
 * Otherwise the top bar carries a flash button and a back button; the back button switches the
 * camera off, posts an EventBus message and closes the page. initActionBar reads the extra into
 * problemIntent and initView branches on that field, so the action bar must be set up before the
 * views for the mode to be right.
 */
package com.prisalin.ralvodex.function.camera.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bonree.agent.android.engine.external.ActivityInfo;
import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.enumeration.DeviceType;
import com.prisalin.ralvodex.common.base.scan.BaseZBarFullScanCurrentActivity;
import com.prisalin.ralvodex.common.event.MessageEvent;
import com.prisalin.ralvodex.common.scanner.camera.CameraManager;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 类描述：扫码页面
 */
public class CaptureNewActivity extends BaseZBarFullScanCurrentActivity {
    private ImageView iv_input;
    private RelativeLayout rl_problem;
    private LinearLayout ll_problem;
    private ImageView iv_flash;
    /**
     * Copied from the launching intent in initActionBar; any value other than the exact mode
     * string selects the normal barcode mode.
     */
    private String problemIntent;

    @Override
    public void onCreate(Bundle bundle) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(bundle);
        // Registers the camera surface and the scan frame by their IDs in activity_capture_demo,
        // the layout set in init.
        setScanViewConfig(R.id.sf_surface_view, R.id.rl_scan_view);
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_capture_demo);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        problemIntent = getIntent().getStringExtra("problemIntent");
        // The extra is compared with its own key name, and only an exact match selects the
        // problem-item mode.
        if (StringUtils.equals("problemIntent", problemIntent)) {
            setTopTitleAndLeftAndRight("问题件");
        } else {
            //将标题栏和返回按钮设置给程序
            setTopTitleAndLeftAndRight("条形码");
            setTopRightImage(R.drawable.largeamountquery_flash);
            // Replaces the default back handling: the camera is switched off at once, and the
            // event post and finish run 200 ms later on the button's message queue.
            mTopLeft.setOnClickListener(v -> {
                switchOffCamera();
                //延迟后通知并关闭页面
                mTopLeft.postDelayed(() -> {
                    // Sends a MessageEvent with QueryNotSignRebuildActivity as both arguments to
                    // the EventBus subscribers before the page closes.
                    EventBus.getDefault().post(new MessageEvent<>("QueryNotSignRebuildActivity", "QueryNotSignRebuildActivity"));
                    this.finish();
                }, 200);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }

    @Override
    protected void initView() {
        super.initView();
        rl_problem = findViewById(R.id.rl_problem);
        ll_problem = findViewById(R.id.ll_problem);
        //设置扫描包裹视图，可以选择要局部扫描的视图，也可以不设置全屏扫描
        setClickScanView(findViewById(R.id.fl_click_view));
        setClickScanTextView(findViewById(R.id.tv_click_scan));
        ImageView ivRight = (ImageView) findViewById(R.id.iv_right);

        // Depends on problemIntent having already been set by initActionBar. In problem mode, the
        // top-right image gets no listener, and the flash is driven from iv_flash instead.
        if (StringUtils.equals("problemIntent", problemIntent)) {
            //问题件调过来的
            ll_problem.setVisibility(View.VISIBLE);
            iv_flash = findViewById(R.id.iv_flash);
            iv_input = findViewById(R.id.iv_input);
            iv_flash.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MethodInfo.onClickEventEnter(v, CaptureNewActivity.class);
                    OpenFlash();
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            iv_input.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MethodInfo.onClickEventEnter(v, CaptureNewActivity.class);
                    showInputDialog();
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            ll_problem.setVisibility(View.GONE);
            ivRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MethodInfo.onClickEventEnter(v, CaptureNewActivity.class);
                    //开关灯
                    OpenFlash();
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        // Non-phone devices wait 500 ms before the camera is switched on, while phones switch it
        // on at once. In both cases this happens after all views and listeners are set.
        if (DeviceType.getType() != DeviceType.Mobile) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    //非手机设备延迟打开相机
                    switchOnCamera();
                }
            }, 500);
        } else {
            switchOnCamera();
        }
    }

    private void showInputDialog() {
        //PopWindow实现弹窗效果
        LayoutInflater layoutInflater = (LayoutInflater) this
                .getSystemService(this.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.pop_distribute_input,
                null);
        // A full-screen, focusable popup, so the edit field can take keyboard input. The resize
        // soft-input mode keeps the content above the keyboard, and the colour drawable dims the
        // scan view behind it.
        PopupWindow mPropertyWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mPropertyWindow.setFocusable(true);
        mPropertyWindow.setOutsideTouchable(true);
        ColorDrawable color = new ColorDrawable(0xb0000000);
        mPropertyWindow.setBackgroundDrawable(color);
        mPropertyWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // rl_problem only anchors the popup to this window; with MATCH_PARENT and CENTER, the
        // popup covers the whole screen.
        mPropertyWindow.showAtLocation(rl_problem, Gravity.CENTER, 0, 0);
        final TextView cancelView = (TextView) view.findViewById(R.id.tv_cancel);
        final TextView trueView = (TextView) view.findViewById(R.id.tv_true);
        final EditText et_input_distribute = (EditText) view.findViewById(R.id.et_input_distribute);
        showKeyBoard(et_input_distribute);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, CaptureNewActivity.class);
                hideKeyBoard();
                mPropertyWindow.dismiss();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        trueView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, CaptureNewActivity.class);
                String s = et_input_distribute.getText().toString().trim();
                // An empty or whitespace-only entry is rejected with a toast, and the popup stays
                // open. The end and click-report calls are repeated here so they still pair with
                // the enter call.
                if (StringUtils.isEmpty(s)) {
                    UIUtils.showToastSafe("单号不能为空");
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                Intent mIntent = new Intent();
                mIntent.putExtra("scan_result", s);
                // 设置结果，并进行传送
                CaptureNewActivity.this.setResult(11, mIntent);
                hideKeyBoard();
                mPropertyWindow.dismiss();
                finish();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 开关闪光灯
     */
    private void OpenFlash() {
        try {
            // Does nothing when the scanner or its camera manager is missing, so a tap before the
            // camera is ready has no effect. Any exception while toggling is only shown as a debug
            // toast instead of propagating.
            if (mZBarScanner == null) {
                return;
            }
            CameraManager c = mZBarScanner.getCameraManager();
            if (c == null) {
                return;
            }
            c.flashHandlers();
        } catch (Exception e) {
            UIUtils.showToastDebug(e.toString());
        }
    }

}
