/*
 * Hosts a single web page inside a fragment: onCreateView inflates the layout, puts an
 * H5Page-built web view into the web_view container and loads a page with the current user's
 * details as parameters. The page is reloaded each time the fragment is unhidden while a network
 * is available. Lifecycle, activity-result and permission callbacks are forwarded to the H5Page,
 * and tracking hooks record visibility changes.
 */
package com.prisalin.ralvodex.function.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.utils.AppInfoUtil;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.NetWorkUtil;
import com.prisalin.ralvodex.common.utils.NewPlafromConfiguration;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.hybrid.extend.H5Page;
import com.prisalin.ydx5webview.jsbridge.YdWebView;

import java.util.HashMap;

/**
 * <p>功能描述：发现</p>
 */
public class RebuildDiscoveryFragment extends Fragment {

    private UserInfo userInfo;
    private H5Page mH5Page;
    private YdWebView mYdWebView;
    private FrameLayout fl_container;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: userInfo is read by loadPage, initView must find fl_container before
        // addWebView adds to it, and addWebView creates mH5Page before loadPage uses it.
        userInfo = CommonUtil.getCurrentUser();
        View mainView = inflater.inflate(R.layout.launcher_fragment_college,
                container, false);
        initView(mainView);
        addWebView();
        loadPage();
        return mainView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only showing triggers work; with no network a toast replaces the reload, and the
        // tracking call is repeated before the early return so every path reports the change.
        if (!hidden) {
            if (!NetWorkUtil.isNetworkConnected(getContext())) {
                UIUtils.showToastSafe("请检查网络");
                FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
                return;
            }
            loadPage();
        }
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    /**
     * 加载H5页面
     */
    private void loadPage() {
        // Parameters sent with the page: login token and password, app version and id, user and
        // company numbers, name, mobile, device number and the fixed source "findPage".
        HashMap<String, Object> h5Param = new HashMap<String, Object>();
        h5Param.put("token", userInfo.getToken());
        h5Param.put("appver", AppInfoUtil.GetVersion(getContext()));
        h5Param.put("appid", NewPlafromConfiguration.getNewPlaFromAPPID());
        h5Param.put("userNo", userInfo.getEmpid());
        h5Param.put("companyNo", userInfo.getCompany());
        h5Param.put("userName", userInfo.getName());
        h5Param.put("mobile", userInfo.getMobile());
        h5Param.put("deviceNo", userInfo.getDev1());
        h5Param.put("password", userInfo.getPass());
        h5Param.put("from", "findPage");
        mH5Page.loadH5ByDirectPush("ybx-projects-h5", true, h5Param, null);

    }

    private void addWebView() {
        mH5Page = new H5Page();
        mYdWebView = (YdWebView) mH5Page.createWebView(getActivity(), null);
        // The web view fills the container in both directions.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mYdWebView.setLayoutParams(params);
        fl_container.addView(mYdWebView);
    }
    /**
     * 初始化view
     *
     * @param mainView
     */
    private void initView(View mainView) {
        fl_container = (FrameLayout) mainView.findViewById(R.id.web_view);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // mH5Page exists by now because onCreateView runs before this and the later lifecycle
        // callbacks; each is passed on after the fragment's own handling.
        super.onActivityCreated(savedInstanceState);
        mH5Page.onActivityCreate();
    }

    @Override
    public void onStart() {
        super.onStart();
        mH5Page.onActivityStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        mH5Page.onActivityResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        mH5Page.onActivityStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mH5Page.onActivityDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mH5Page.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        mH5Page.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onPause() {
        // Pause is only tracked, not forwarded to mH5Page.
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

}
