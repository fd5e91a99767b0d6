/*
 * First page of the guide flow. It inflates its layout, and a click on the view with id target
 * replaces it with Guide1Fragment through GuideBaseFragment.replaceFragment. The handler is
 * wrapped in NBS trace enter and exit calls so the click is recorded. Its arguments are an empty
 * Bundle.
 */
package com.milavan.sdk.taking.guide;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.milavan.sdk.taking.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class Guide0Fragment extends GuideBaseFragment {
    public static Guide0Fragment newInstance() {
        Guide0Fragment fragment = new Guide0Fragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    private void parseArguments() {
        Bundle args = getArguments();
    }

    public Guide0Fragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.cn_fragment_guide_0, container, false);
        rootView.findViewById(R.id.target).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // replaceFragment commits with state loss allowed, so a click that lands after the
                // activity has saved its state still switches pages.
                replaceFragment(Guide1Fragment.newInstance());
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
