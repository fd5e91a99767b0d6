/*
 * Fourth guide page. It inflates cn_fragment_guide_3, and a click on the target view replaces it
 * with Guide4Fragment, the last page, through replaceFragment. The handler is wrapped in NBS trace
 * enter and exit calls.
 */
package com.milavan.sdk.taking.guide;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.milavan.sdk.taking.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class Guide3Fragment extends GuideBaseFragment {
    public static Guide3Fragment newInstance() {
        Guide3Fragment fragment = new Guide3Fragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    private void parseArguments() {
        Bundle args = getArguments();
    }

    public Guide3Fragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.cn_fragment_guide_3, container, false);
        rootView.findViewById(R.id.target).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // The no-argument Guide4Fragment.newInstance() delegates with "", so the final
                // page gets an empty string under ARG_REWARD_TIP.
                replaceFragment(Guide4Fragment.newInstance());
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
