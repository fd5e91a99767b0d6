/*
 * Base fragment that gives subclasses shortcuts to the CourierSDK singleton's request queue,
 * preferences, account service and local broadcasts. It also reaches the host activity's display
 * helper and toolbar. The host must be a ToolbarActivity, because onAttach casts to that type.
 */
package com.milavan.sdk.common.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;

import com.android.volley.RequestQueue;
import com.milavan.sdk.CourierSDK;
import com.milavan.sdk.user.account.AccountService;

public class BaseFragment extends Fragment {
    protected final RequestQueue requestQueue() {
        return CourierSDK.instance().requestQueue();
    }

    private ToolbarActivity mBaseActivity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that is not a ToolbarActivity throws ClassCastException here.
        mBaseActivity = (ToolbarActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Whether the fragment is attached to an activity that is not finishing, so its views and
     * activity may be used.
     */
    public boolean isPresent() {
        return isAdded() && getActivity() != null && !getActivity().isFinishing();
    }

    protected void setTitle(String title) {
        // getActivity() is null when the fragment is detached, so call this only while isPresent()
        // holds.
        getActivity().setTitle(title);
    }

    protected SharedPreferences preferences() {
        return CourierSDK.instance().preferences();
    }

    public AccountService accountService() {
        return CourierSDK.instance().accountService();
    }

    protected Display getDisplay() {
        // Depends on mBaseActivity, which is set in onAttach, so this is usable only after
        // attachment.
        return mBaseActivity.getDisplayHelper();
    }

    protected void registerLocalReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        CourierSDK.instance().registerLocalReceiver(receiver, filter);
    }

    protected void unregisterLocalReceiver(BroadcastReceiver receiver) {
        CourierSDK.instance().unregisterReceiver(receiver);
    }

    public Toolbar getToolbar() {
        // Reads the toolbar from the current activity rather than the cached field, with the same
        // ToolbarActivity requirement.
        return ((ToolbarActivity) getActivity()).getDisplayHelper().getToolbar();
    }
}
