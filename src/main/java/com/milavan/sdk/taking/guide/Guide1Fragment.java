/*
 * Second guide page, which holds two steps in one layout. A click on target0 hides step_0 and
 * shows step_1, and a click on target1 moves on to Guide2Fragment. Each handler is wrapped in NBS
 * trace enter and exit calls.
 */
package com.milavan.sdk.taking.guide;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.milavan.sdk.taking.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class Guide1Fragment extends GuideBaseFragment {
    public static Guide1Fragment newInstance() {
        Guide1Fragment fragment = new Guide1Fragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    private void parseArguments() {
        Bundle args = getArguments();
    }

    public Guide1Fragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.cn_fragment_guide_1, container, false);
        View target0View = rootView.findViewById(R.id.target0);
        View target1View = rootView.findViewById(R.id.target1);
        // The step views are final so the anonymous listeners can capture them. In this code
        // visibility only ever goes from step_0 to step_1, never back.
        final View step0 = rootView.findViewById(R.id.step_0);
        final View step1 = rootView.findViewById(R.id.step_1);

        target0View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                step0.setVisibility(View.GONE);
                step1.setVisibility(View.VISIBLE);
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        target1View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // This handler replaces the page whichever step is currently visible; it does not
                // check step state itself.
                replaceFragment(Guide2Fragment.newInstance());
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
