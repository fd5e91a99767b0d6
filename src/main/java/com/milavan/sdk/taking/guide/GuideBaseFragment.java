/*
 * Base class for the guide pages. replaceFragment swaps the page shown in the host activity's
 * R.id.guide_layout. The lifecycle overrides report each page to NBS tracing, keyed by its class
 * name: tracing starts in onCreate, a session opens in onStart, and it closes in onPause together
 * with the page's visibility.
 */
package com.milavan.sdk.taking.guide;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.milavan.sdk.taking.R;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

/**
 * Fragment as the base root fragment to describe guide methods(For replacing the fragments).
 */
@NBSInstrumented
public class GuideBaseFragment extends Fragment{
    void replaceFragment(Fragment fragment) {
        // getActivity() must be non-null here, so this only works while the fragment is attached.
        final FragmentManager fm = getActivity().getSupportFragmentManager();
        final FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.guide_layout, fragment);
        // commitAllowingStateLoss does not throw after the activity has saved its state, but the
        // change can be lost if the activity is later restored from that state.
        ft.commitAllowingStateLoss();
    }
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        NBSTraceEngine.startTracing(getClass().getName());
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionStopped(getClass().getName(),this.isVisible());
       super.onPause();

    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName());
        super.onStart();
    }
}
