/*
 * Last guide page. onCreate reads the reward tip argument and builds a GuideDonePresenter from the
 * account's user id and session, with this fragment as its view. onViewCreated starts mPresenter,
 * and onTipReceived writes the resulting tip into the tip_reward text view. Clicking target closes
 * the host activity and records in SDK preferences that the guide has been shown.
 */
package com.milavan.sdk.taking.guide;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milavan.sdk.CourierSDK;
import com.milavan.sdk.taking.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class Guide4Fragment extends GuideBaseFragment
        implements GuideDoneContract.View {
    GuideDoneContract.Presenter mPresenter;
    private TextView mRewardTipView;
    private String mRewardTip;
    // Parameters
    public static final String ARG_REWARD_TIP = "arg_reward_tip";

    public static Guide4Fragment newInstance() {
        return newInstance("");
    }

    public static Guide4Fragment newInstance(String tip) {
        Guide4Fragment fragment = new Guide4Fragment();
        Bundle args = new Bundle();
        args.putString(ARG_REWARD_TIP, tip);
        fragment.setArguments(args);
        return fragment;
    }

    private void parseArguments() {
        Bundle args = getArguments();
        // Both newInstance variants put ARG_REWARD_TIP into the arguments, so for pages built
        // through them the key is always present; the no-argument form stores "".
        mRewardTip = args.getString(ARG_REWARD_TIP);
    }

    @Override
    public void setPresenter(GuideDoneContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        parseArguments();

        String userId = CourierSDK.instance().accountService().userInfo().getUserId();
        String session = CourierSDK.instance().accountService().session().getSession();
        // The presenter is not kept in a field here; the fragment holds it only once setPresenter
        // receives it, and onViewCreated needs that to have happened.
        new GuideDonePresenter(userId, session, this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.cn_fragment_guide_4, container, false);

        View targetView = rootView.findViewById(R.id.target);
        mRewardTipView = (TextView) rootView.findViewById(R.id.tip_reward);

        targetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                getActivity().finish();

                // Stored under GuideActivity.HAS_SHOWN_GUIDE, with apply writing it in the
                // background. This still runs after finish() because finish does not end the
                // method.
                CourierSDK.instance().preferences()
                        .edit()
                        .putBoolean(GuideActivity.HAS_SHOWN_GUIDE, true)
                        .apply();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPresenter.start();
    }

    @Override
    public void onTipReceived(String tip) {
        // Needs onCreateView to have run first, since that is where mRewardTipView is assigned.
        mRewardTipView.setText(tip);
    }
}
