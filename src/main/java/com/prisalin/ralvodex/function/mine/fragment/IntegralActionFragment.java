/*
 * Fetches two URLs from the server and opens one of two activities with its URL when the matching
 * image is tapped. init stores the current user, load calls requestAddress, which posts request
 * code C210 asynchronously, and each addressRequest callback stores what arrived and then calls
 * showLoadState. That method lets the base class's check decide the page state from exchangeUrl
 * alone. The two URL fields are the only state shared between the network callbacks and the click
 * handler.
 */
package com.prisalin.ralvodex.function.mine.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseLoadingFragment;
import com.prisalin.ralvodex.common.base.LoadingLayout;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.net.request.HttpTask2;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.StringUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.function.mine.activity.IntegralExchangeActivity;
import com.prisalin.ralvodex.function.mine.activity.IntegralLotteryActivity;
import com.prisalin.ralvodex.function.mine.net.GetIntegralAddressReq;
import com.prisalin.ralvodex.function.mine.net.GetIntegralAddressRes;

/**
 * Description： 积分商城 <br>
 */

@NBSInstrumented
public class IntegralActionFragment extends BaseLoadingFragment implements View.OnClickListener {

    /**
     * Both stay null until a successful response carries them; failure callbacks never clear them,
     * so a later failed reload keeps the last good values.
     */
    private String exchangeUrl, lotteryUrl;
    private UserInfo userInfo;

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
    }

    @Override
    protected View createLoadedView() {
        // Each call inflates a new layout through setContentView.
        return setContentView();
    }

    @Override
    protected void load() {
        requestAddress();
    }

    @Override
    protected boolean isNeedLoadEveryTime() {
        return true;
    }

    @Override
    protected void init() {
        // requestAddress reads userInfo without a null check, so this has to be set before
        // load runs.
        userInfo = CommonUtils2.getCurrentUser();
    }

    @Override
    protected View setContentView() {
        return ToastUtils.inflate(getActivity(), R.layout.activity_integral_action);
    }

    @Override
    protected void initView(View view) {
        // Both images send taps to onClick, which tells them apart by view id.
        ImageView ivIntegralAction = (ImageView) view.findViewById(R.id.iv_integral_action);
        ImageView ivIntegralDetail = (ImageView) view.findViewById(R.id.iv_integral_detail);
        ivIntegralAction.setOnClickListener(this);
        ivIntegralDetail.setOnClickListener(this);
    }

    /**
     * 请求积分商城地址
     */
    private void requestAddress() {
        GetIntegralAddressReq request = new GetIntegralAddressReq();
        GetIntegralAddressReq.GetIntegralAddressReqBean body = new GetIntegralAddressReq.GetIntegralAddressReqBean();
        body.setCompany(userInfo.getCompany());
        body.setMobile(userInfo.getMobile());
        body.setUser(userInfo.getEmpid());
        request.setData(body);
        // Results arrive later in addressRequest's callbacks; the URL fields are not touched here.
        addressRequest.sendPostStringAsyncRequest("C210", request, true);
    }

    /**
     * 获取积分商城地址网络请求
     */
    private final HttpTask2<GetIntegralAddressReq, GetIntegralAddressRes> addressRequest = new HttpTask2<GetIntegralAddressReq, GetIntegralAddressRes>(mContext) {

        @Override
        public boolean isShowLoading() {
            // False keeps the task from requesting its own loading display; the page state is set
            // through showLoadState instead.
            return false;
        }

        @Override
        public void onTrueMsg(GetIntegralAddressReq request, GetIntegralAddressRes response) {
            GetIntegralAddressRes.GetIntegralAddressResponseBean body = response.getBody();
            // Three outcomes: a null body toasts 请求数据为空, a body with result false toasts its
            // remark or 请求错误, and a true result with null data leaves both URLs as they were.
            if (CommonUtils2.notNull(body)) {
                if (body.isResult()) {
                    GetIntegralAddressRes.GetIntegralAddressResponseBean.DataBean data = body.getData();
                    if (CommonUtils2.notNull(data)) {
                        exchangeUrl = data.getIntegral_exchange_url();
                        lotteryUrl = data.getIntergral_lottery_url();
                    }
                } else {
                    ToastUtils.showToastSafe(StringUtils2.isEmpty(body.getRemark()) ? "请求错误" : body.getRemark());
                }
            } else {
                ToastUtils.showToastSafe("请求数据为空");
            }
            // Every answer refreshes the load state; without an exchange URL it shows the error.
            showLoadState();
        }

        @Override
        public void onFalseMsg(GetIntegralAddressReq request, GetIntegralAddressRes response) {
            // A false answer toasts the response message, or 请求错误 when it is empty, and leaves the
            // URLs unchanged.
            ToastUtils.showToastSafe(StringUtils2.isEmpty(response.getMsg()) ? "请求错误" : response.getMsg());
            showLoadState();
        }

        @Override
        public void onErrorMsg(GetIntegralAddressReq request) {
            super.onErrorMsg(request);
            showLoadState();
        }

    };

    @Override
    public void onClick(View v) {
        // Every case ends in break, so the matching onClickEventExit call below is always reached.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        Intent intent;
        switch (v.getId()) {
            case R.id.iv_integral_action:
                // With no exchange URL the tap does nothing and shows no message.
                if (!StringUtils2.isEmpty(exchangeUrl)) {
                    intent = new Intent(mContext, IntegralExchangeActivity.class);
                    intent.putExtra("integral_exchange_url", exchangeUrl);
                    startActivity(intent);
                }
                break;
            case R.id.iv_integral_detail:
                if (!StringUtils2.isEmpty(lotteryUrl)) {
                    intent = new Intent(mContext, IntegralLotteryActivity.class);
                    // The extra key is spelled as it stands here; the activity reading it must use
                    // the same string.
                    intent.putExtra("intergral_lottery_url", lotteryUrl);
                    startActivity(intent);
                    break;
                }
                // Reached only when the lottery URL is empty, because the branch above breaks
                // after starting the activity.
                ToastUtils.showToastSafe("正在开发中,敬请期待!");
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    private void showLoadState() {
        ToastUtils.runInMainThread(new Runnable() {
            public void run() {
                // Only exchangeUrl decides the state, so a missing lotteryUrl still allows the
                // loaded view; runInMainThread keeps the view switch on the UI thread whichever
                // thread the callback ran on.
                LoadingLayout.LoadResult result = check(exchangeUrl);
                show(result);
            }
        });
    }
}
