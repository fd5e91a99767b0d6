/*
 * Base fragment that reaches shared services (request queue, preferences, account service, local
 * broadcast registration) through the CNSDK singleton. It also reaches the host activity's Display
 * and toolbar, which requires the host to be a ToolbarActivity.
 */
package milavan.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;

import milavan.cpsdk.CNSDK;
import milavan.services.account.AccountService;

import com.android.volley.RequestQueue;

public class BaseFragment extends Fragment {
    private ToolbarActivity mBaseActivity;

    protected final RequestQueue requestQueue() {
        return CNSDK.instance().requestQueue();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host activity is not a ToolbarActivity.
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

    protected void setTitle(String title){
        getActivity().setTitle(title);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    protected SharedPreferences preferences() {
        return CNSDK.instance().preferences();
    }

    public AccountService accountService(){
        return CNSDK.instance().accountService();
    }

    /**
     * Relies on mBaseActivity from onAttach; calling it before the fragment is attached throws
     * NullPointerException.
     */
    protected Display getDisplay() {
        return mBaseActivity.getDisplay();
    }

    protected void registerLocalReceiver(BroadcastReceiver receiver, IntentFilter filter){
        CNSDK.instance().registerLocalReceiver(receiver,filter);
    }

    protected void unregisterLocalReceiver(BroadcastReceiver receiver) {
        CNSDK.instance().unregisterReceiver(receiver);
    }

    public Toolbar getToolbar(){
        // Reads the current activity at each call, and returns null whenever the display has no
        // toolbar set.
        ToolbarActivity baseActivity = (ToolbarActivity) getActivity();
        return baseActivity.getDisplay().getToolbar();
    }
}
