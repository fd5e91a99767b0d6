/*
 * Runs a runtime permission request for its host and reports the outcome to one
 * PermissionListener. A caller sets the listener and then calls requestPermissions. The platform
 * answers in onRequestPermissionsResult, which checks the permissions again and calls onSucceed or
 * onFailed. The listener field is the only state these steps share, and onDestroy clears it. The
 * other lifecycle overrides wrap each superclass call in ActivityInfo start and end calls, and
 * some are followed by a FragmentTrackHelper call.
 */
package com.prisalin.ralvodex.common.permission;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bonree.agent.android.engine.external.ActivityInfo;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;

public class PermissionFragment extends Fragment {
    /**
     * Sent with every request; results that carry any other request code are ignored.
     */
    private static final int REQUESTCODE = 0x42;

    private static final int REQUEST_PERMISSION_SETTING = 0x37;

    /**
     * Receives the outcome; it is null before setPermissionListener and after onDestroy, and while
     * it is null results are dropped without notice.
     */
    private PermissionListener mPermissionListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startCreateFragment(getActivity(), this);
        super.onCreate(savedInstanceState);
        // Keeps this instance across configuration changes, so the listener set before the request
        // is still held when the result comes back.
        setRetainInstance(true);
        ActivityInfo.endCreateFragment(getActivity(), this);
    }

    public void setPermissionListener(PermissionListener permissionListener) {
        mPermissionListener = permissionListener;
    }

    /**
     * The listener must be set before the result arrives, because the outcome goes only to the
     * listener held at that moment.
     */
    public void requestPermissions(Activity activity, String[] permissions) {
        requestPermissions(permissions, REQUESTCODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUESTCODE) {
            // The grantResults array is not read; PermissionUtils.getDeniedList checks the
            // requested permissions again against the activity, and a single denied entry is
            // enough to report failure.
            if (permissions.length == 0 || PermissionUtils.getDeniedList(getActivity(), permissions).size() > 0) {
                onFailed();
            } else {
                onSucceed();
            }
        }
    }

    private void onSucceed() {
        if (mPermissionListener != null) mPermissionListener.onSucceed();
    }

    private void onFailed() {
        if (mPermissionListener != null) mPermissionListener.onFailed();
    }

    private void openSetting() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, REQUEST_PERMISSION_SETTING);
    }

    /**
     * Clearing the listener first means no result that arrives later can reach it.
     */
    public void onDestroy() {
        mPermissionListener = null;
        super.onDestroy();
    }

    /**
     * This and the following lifecycle overrides keep the superclass call between the paired
     * ActivityInfo start and end calls, and any FragmentTrackHelper call comes after them.
     */
    @Override public void onActivityCreated(Bundle savedInstanceState) {
        ActivityInfo.startOnActivityCreated(getActivity(), getClass().getName());
        super.onActivityCreated(savedInstanceState);
        ActivityInfo.endOnActivityCreated(getActivity(), getClass().getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Adds no view of its own, so the fragment has no UI and exists only to carry the request
        // and its callback.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override public void onDestroyView() {
        ActivityInfo.startOnDestroyView(getActivity(), getClass().getName());
        super.onDestroyView();
        ActivityInfo.endOnDestroyView(getActivity(), getClass().getName());
    }

    @Override public void onHiddenChanged(boolean hidden) {
        ActivityInfo.startOnHiddenChanged(getActivity(), this, hidden);
        super.onHiddenChanged(hidden);
        ActivityInfo.endOnHiddenChanged(getActivity(), this, hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override public void onPause() {
        ActivityInfo.pauseFragment(getActivity(), this);
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override public void onResume() {
        ActivityInfo.startOnResumeFragment(getActivity(), this);
        super.onResume();
        ActivityInfo.endOnResumeFragment(getActivity(), this);
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override public void onStart() {
        ActivityInfo.startOnStartFragment(getActivity(), this);
        super.onStart();
        ActivityInfo.endOnStartFragment(getActivity(), this);
    }

    /**
     * Unlike the other overrides, only one ActivityInfo call follows super here, with no matching
     * start call.
     */
    @Override public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        ActivityInfo.startOnViewCreated(getActivity(), getClass().getName());
        super.onViewCreated(view, savedInstanceState);
        ActivityInfo.endOnViewCreated(getActivity(), getClass().getName());
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override public void setUserVisibleHint(boolean isVisibleToUser) {
        ActivityInfo.startUserVisibleHint(getActivity(), this, isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
        ActivityInfo.endUserVisibleHint(getActivity(), this, isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
