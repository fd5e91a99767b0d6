/*
 * Third guide page. It inflates cn_fragment_guide_2, and a click on the target view replaces it
 * with Guide3Fragment through replaceFragment, with the handler wrapped in NBS trace enter and
 * exit calls. Unlike the pages around it, it does not override onViewCreated.
 */
package com.milavan.sdk.taking.guide;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.milavan.sdk.taking.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class Guide2Fragment extends GuideBaseFragment {
    public static Guide2Fragment newInstance() {
        Guide2Fragment fragment = new Guide2Fragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    private void parseArguments() {
        Bundle args = getArguments();
    }

    public Guide2Fragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.cn_fragment_guide_2, container, false);
        // Inflating with attachToRoot false returns the page's own root view; the fragment manager
        // attaches it to the container later.
        rootView.findViewById(R.id.target).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                replaceFragment(Guide3Fragment.newInstance());
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        return rootView;
    }

}
