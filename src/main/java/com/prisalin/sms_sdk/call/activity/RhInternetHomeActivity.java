/*
 * Hosts a set of pages, supplied by InternetHomePageAdapter, in a ViewPager linked to an
 * XTabLayout, plus a top-bar action that opens CallSettingActivity. Intent extras read in init
 * decide what initView does: with callReceiver true it at once places a call through
 * RhAiCallManager using the passed number and mailno. Otherwise, on devices that are not M7, it
 * builds a bottom dialog and shows it when the floating-window permission check fails. onPause
 * posts a closeTransparentActivity event on the default EventBus, and screen sizing uses 720dp
 * measured along the height because isBaseOnWidth returns false.
 */
package com.prisalin.sms_sdk.call.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.bonree.agent.android.engine.external.MethodInfo;
import com.lzf.easyfloat.interfaces.OnPermissionResult;
import com.lzf.easyfloat.permission.PermissionUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.call.adapter.InternetHomePageAdapter;
import com.prisalin.sms_sdk.msg.RhAiCallManager;
import com.prisalin.ralvodex.common.app.enumeration.DeviceType;
import com.prisalin.sms_sdk.msg.base.view.BaseActivity;
import com.prisalin.sms_sdk.msg.util.MessageEvent;

import java.util.ArrayList;

import me.jessyan.autosize.internal.CustomAdapt;

import org.greenrobot.eventbus.EventBus;

public class RhInternetHomeActivity extends BaseActivity implements CustomAdapt, View.OnClickListener {

    private ViewPager view_pager;
    private InternetHomePageAdapter adapter;
    /**
     * Defaults to false when the extra is absent, so a plain launch takes the permission-check
     * path.
     */
    private boolean isCallReceiver;
    private String callNumber;
    private String callMailNo;
    private Dialog bottomDialog;

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.rh_msg_top_tab_bar);
        setTopTitleAndLeftAndRight("");
        setTopRightText("设置");
        this.mTopRightText.setOnClickListener(this);
    }

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.rh_activity_internet_home);

        // Read in init because initView branches on them; number and mailno stay null if not
        // supplied.
        isCallReceiver = getIntent().getBooleanExtra("callReceiver",false);
        callNumber = getIntent().getStringExtra("number");
        callMailNo = getIntent().getStringExtra("mailno");
    }

    @Override
    protected void initView() {
        super.initView();

        XTabLayout tab_layout = (XTabLayout) findViewById(R.id.tab_layout);
        tab_layout.setTabTextColors(ContextCompat.getColor(mContext, R.color.black), ContextCompat.getColor(mContext, R.color.black));
        tab_layout.setSelectedTabIndicatorColor(ContextCompat.getColor(mContext, R.color.black));

        view_pager = findViewById(R.id.view_pager);

        adapter = new InternetHomePageAdapter(getSupportFragmentManager());
        view_pager.setAdapter(adapter);
        // 预加载1个页面
        view_pager.setOffscreenPageLimit(1);

        // Links tabs and pages so that selecting either one moves the other.
        tab_layout.setupWithViewPager(view_pager);

        if (isCallReceiver) {
            // On this branch initDialog is never called, so bottomDialog stays null; the null
            // checks in onClick cover that.
            RhAiCallManager.getInstance().callPhone(mContext,"",callNumber,
                    "","",callMailNo,"","",4,"",null,new ArrayList<>(),"","0");
        } else {
            // 非M7设备检查悬浮窗权限，未开启时弹出提示
            if (DeviceType.getType() != DeviceType.M7) {
                // The dialog is built on every non-M7 launch but shown only when the permission is
                // missing.
                initDialog();
                if (!PermissionUtils.checkPermission(mContext)) {
                    bottomDialog.show();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    private void initDialog() {
        bottomDialog = new Dialog(this, R.style.DialogTheme);
        View contentView = View.inflate(mContext, R.layout.rh_dialog_call_in, null);
        bottomDialog.setContentView(contentView);
        Window window = bottomDialog.getWindow();
        //设置弹出位置
        window.setGravity(Gravity.BOTTOM);
        // 设置对话框大小
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView tv_permission = bottomDialog.findViewById(R.id.tv_permission);
        TextView tv_cancel = bottomDialog.findViewById(R.id.tv_cancel);
        // Both dialog buttons route into this activity's onClick, which tells them apart by view
        // id and dismisses the dialog.
        tv_permission.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);

    }


    @Override
    protected void onPause() {
        // Posted before super.onPause on every pause, including when settings or the permission
        // screen is opened from here.
        EventBus.getDefault().post(new MessageEvent<>("closeTransparentActivity","closeTransparentActivity"));
        super.onPause();

    }

    @Override
    public float getSizeInDp() {
        return 720;
    }

    @Override
    public boolean isBaseOnWidth() {
        return false;
    }

    @Override
    public void onClick(View view) {
        MethodInfo.onClickEventEnter(view, RhInternetHomeActivity.class);
        if (view.getId() == R.id.tv_right) {
            startActivity(new Intent(this, CallSettingActivity.class));
        } else if (view.getId() == R.id.tv_permission) { // 跳转悬浮窗
            if (bottomDialog != null) {
                bottomDialog.dismiss();
            }
            // The result callback is empty, so the permission is not checked again and the dialog
            // is not re-shown here after the user returns.
            PermissionUtils.requestPermission(mContext, new OnPermissionResult() {
                @Override
                public void permissionResult(boolean isOpen) {

                }
            });
        } else if (view.getId() == R.id.tv_cancel) {
            if (bottomDialog != null) {
                bottomDialog.dismiss();
            }
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
