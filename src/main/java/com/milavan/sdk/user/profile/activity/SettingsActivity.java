/*
 * Shows the settings list, an auto-work checkbox and a version row, in a vertical RecyclerView,
 * with a logout button only in the courier app. Item values are read once at creation; the
 * checkbox takes the "auto_work" preference, which CheckBoxItemProvider writes after a successful
 * server update. Logout asks for confirmation, then logs out of the SDK and notifies the app
 * through the push manager.
 */
package com.milavan.sdk.user.profile.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.milavan.sdk.CourierSDK;
import com.milavan.sdk.common.SDKEnv;
import com.milavan.sdk.common.base.MTSimpleAdapter.adapter.RecyclerAdapter;
import com.milavan.sdk.common.base.MTSimpleAdapter.bean.IItemBean;
import com.milavan.sdk.common.base.ToolbarActivity;
import com.milavan.sdk.common.util.PreferencesUtils;
import com.milavan.sdk.common.widget.CustomDialog;
import com.milavan.sdk.user.R;
import com.milavan.sdk.user.push.ACCSPushManager;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

public class SettingsActivity extends ToolbarActivity {

    private RecyclerView mRecyclerView;
    private RecyclerAdapter mAdapter;
    private List<IItemBean> mList;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbar().setNavigationIcon(R.drawable.cn_icon_blue_back);
        // initData must come first, since initView builds the adapter over mList.
        initData();               //加载数据
        initView();
    }

    private void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapter = new RecyclerAdapter<IItemBean>(this, mList);
        // Both providers are registered so the two item types added in getSettingsData can be
        // drawn.
        mAdapter.addProvider(SettingItemProvider.class);
        mAdapter.addProvider(CheckBoxItemProvider.class);
        mRecyclerView.setAdapter(mAdapter);
        // Outside the courier app the logout bar keeps the visibility set in the layout.
        if (CourierSDK.instance().isCourierAPP()) {
            findViewById(R.id.bottom_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.logout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The enter and exit calls are paired around the whole click body for the
                    // tracing agent.
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    new CustomDialog.Builder(SettingsActivity.this).setTitle("快递助手")
                            .setMessage("确认退出应用吗？")
                            .setCancelable(true)
                            .setCanceledOnTouchOutside(true)
                            .setNegativeButton("取消", null)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // SDK logout runs before the push manager is told to log out
                                    // and notify the app.
                                    CourierSDK.instance().logout();
                                    ACCSPushManager.logoutAndSendToApp(1);
                                }
                            }).create().show();
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
    }

    private void initData() {
        mList = new ArrayList<>();
        getSettingsData();
    }

    private void getSettingsData() {
        // Defaults to true, so the box shows checked until a successful update stores false.
        boolean mIsAutoWork = PreferencesUtils.getBoolean("auto_work", true);
        mList.add(new CheckBoxItem("自动上班", "每天早上8点自动开始上班", mIsAutoWork));
        mList.add(new SettingItem("版本", getVersion()));
    }

    /**
     * Example: app version 3.2 with SDK 1.5 online gives "版本: 3.2(1.5)"; in any other environment
     * a "-" and the environment's string form are added.
     */
    private String getVersion() {
        String version = "版本: "
                + CourierSDK.instance().getAppVersion() + "("
                + CourierSDK.instance().getSdkVersion() + ")";
        if (CourierSDK.instance().getSdkEnv() != SDKEnv.ONLINE) {
            version += "-" + CourierSDK.instance().getSdkEnv();
        }
        return version;
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.cn_activity_setting;
    }
}
