/*
 * Displays a balance page hosted in MyWalletActivity, with a balance figure fetched from the
 * server, links to cash withdrawal and a detail list, and four question rows whose answers fold
 * open and shut. Each load runs loadData, which posts a balance request built from the current
 * user's note account id and then calls show(check(1)). A successful reply is written to
 * SharedPrefs under "balance_total_hf" and into the host activity's amountText, and the withdraw
 * click later reads that same key back. The four answerNShown flags are the only record of which
 * answers are open, and each initView call resets them through initIcons.
 */
package com.prisalin.ralvodex.function.mine.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseLoadingFragment;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.db.SharedPrefs;
import com.prisalin.ralvodex.common.net.request.HttpTask2;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.function.mine.activity.MyHfDetailActivity;
import com.prisalin.ralvodex.function.mine.activity.MyWalletActivity;
import com.prisalin.ralvodex.function.mine.activity.WithdrawCashActivity;
import com.prisalin.ralvodex.function.mine.net.HfBalanceReq;
import com.prisalin.ralvodex.function.mine.net.HfBalanceRes;

@NBSInstrumented
public class MyHfFragment extends BaseLoadingFragment implements View.OnClickListener {
    /**
     * 兑现
     */
    private TextView exchangeView;
    /**
     * 明细
     */
    private TextView detailView;
    /**
     * 问题一
     */
    private TextView question1View;
    /**
     * 答案一
     */
    private TextView answer1View;
    /**
     * 问题二
     */
    private TextView question2View;
    /**
     * 答案二
     */
    private TextView answer2View;
    /**
     * 问题三
     */
    private TextView question3View;
    /**
     * 答案三
     */
    private TextView answer3View;
    /**
     * 问题四
     */
    private TextView question4View;
    /**
     * 答案四
     */
    private TextView answer4View;


    /**
     * 箭头向下的图标
     */
    private Drawable showIcon;
    /**
     * 箭头向上的图标
     */
    private Drawable closeIcon;

    /**
     * 出现答案1
     */
    private boolean answer1Shown;
    /**
     * 出现答案2
     */
    private boolean answer2Shown;
    /**
     * 出现答案3
     */
    private boolean answer3Shown;
    /**
     * 出现答案4
     */
    private boolean answer4Shown;


    /**
     * 用户信息
     */
    private UserInfo userInfo;


    /**
     * 余额请求
     */
    private final HttpTask2<HfBalanceReq, HfBalanceRes> balanceRequest = new HttpTask2<HfBalanceReq, HfBalanceRes>(mContext) {

        // Runs on a reply the task counts as a success. A null body is dropped without any
        // message. A body whose result flag is false, or whose data is null, only shows a debug
        // toast, so the stored balance and the amount on screen stay as they were.
        @Override
        public void onTrueMsg(HfBalanceReq req, HfBalanceRes res) {
            HfBalanceRes.HfBalanceResponseBean body = res.getBody();
            if (CommonUtils2.notNull(body)) {
                if (body.isResult() && CommonUtils2.notNull(body.getData())) {
                    String hfBalance = body.getData().getHfBalance();
                    // The balance is stored as the raw server string so the withdraw click can
                    // pass it on unchanged. The cast on the next line assumes the host is
                    // MyWalletActivity and throws ClassCastException for any other host.
                    SharedPrefs.getInstance().setValue("balance_total_hf", hfBalance);
                    ((MyWalletActivity) mContext).amountText.setText(hfBalance);
                } else {
                    ToastUtils.showToastDebug("获取余额请求失败! false");
                }
            }

        }

        // A failed reply only raises a debug toast. The prefs value from any earlier success stays
        // in place, so the withdraw screen can still be handed that older balance.
        @Override
        public void onFalseMsg(HfBalanceReq req, HfBalanceRes res) {
            ToastUtils.showToastDebug("获取余额请求失败!");
        }

        @Override
        public void onErrorMsg(HfBalanceReq req) {
            // Adds nothing beyond the task's own error handling, and unlike onFalseMsg it shows no
            // toast.
            super.onErrorMsg(req);
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    /**
     * Inflates a fresh fragment_hf view on each call by going through setContentView.
     */
    @Override
    protected View createLoadedView() {
        return setContentView();
    }

    @Override
    protected void load() {
        loadData();
    }

    /**
     * Fixed to true. load has no guard of its own, so each load the base class triggers sends a
     * new C209 balance request.
     */
    @Override
    protected boolean isNeedLoadEveryTime() {
        return true;

    }

    @Override
    protected void init() {
        // requestBalance reads userInfo, so this must run before load. A null current user
        // would fail there at getNoteAccountId.
        userInfo = CommonUtils2.getCurrentUser();
    }

    @Override
    protected View setContentView() {
        return ToastUtils.inflate(getActivity(), R.layout.fragment_hf);
    }

    /**
     * Every view is looked up before initIcons runs, because initIcons sets drawables and
     * visibility on the question and answer rows. All six clickable views send their clicks to
     * this fragment's onClick.
     */
    @Override
    protected void initView(View view) {
        exchangeView = (TextView) view.findViewById(R.id.tv_tael_exchange);
        detailView = (TextView) view.findViewById(R.id.tv_tael_detail);

        question1View = (TextView) view.findViewById(R.id.tv_question1);
        answer1View = (TextView) view.findViewById(R.id.tv_answer1);
        question2View = (TextView) view.findViewById(R.id.tv_question2);
        answer2View = (TextView) view.findViewById(R.id.tv_answer2);
        question3View = (TextView) view.findViewById(R.id.tv_question3);
        answer3View = (TextView) view.findViewById(R.id.tv_answer3);
        question4View = (TextView) view.findViewById(R.id.tv_question4);
        answer4View = (TextView) view.findViewById(R.id.tv_answer4);

        exchangeView.setOnClickListener(this);
        detailView.setOnClickListener(this);
        question1View.setOnClickListener(this);
        question2View.setOnClickListener(this);
        question3View.setOnClickListener(this);
        question4View.setOnClickListener(this);

        initIcons();
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // The request is asynchronous, so show(check(1)) runs before any reply arrives, and
        // onTrueMsg fills in the amount later.
        requestBalance();
        show(check(1));
    }

    private void initIcons() {
        //实例化箭头图标
        showIcon = getResources().getDrawable(R.drawable.mywallet_show_button);
        closeIcon = getResources().getDrawable(R.drawable.mywallet_close_button);
        /// 这一步必须要做,否则不会显示.
        showIcon.setBounds(0, 0, showIcon.getMinimumWidth(), showIcon.getMinimumHeight());
        closeIcon.setBounds(0, 0, closeIcon.getMinimumWidth(), closeIcon.getMinimumHeight());
        // Every answer starts hidden under the down arrow, and the answerNShown flags are reset
        // to false to match.
        answer1Shown = false;
        answer2Shown = false;
        answer3Shown = false;
        answer4Shown = false;
        question1View.setCompoundDrawables(null, null, showIcon, null);
        answer1View.setVisibility(View.GONE);
        question2View.setCompoundDrawables(null, null, showIcon, null);
        answer2View.setVisibility(View.GONE);
        question3View.setCompoundDrawables(null, null, showIcon, null);
        answer3View.setVisibility(View.GONE);
        question4View.setCompoundDrawables(null, null, showIcon, null);
        answer4View.setVisibility(View.GONE);
    }

    /**
     * 请求余额
     */
    private void requestBalance() {
        HfBalanceReq req = new HfBalanceReq();
        HfBalanceReq.HfBalanceReqBean dataBean = new HfBalanceReq.HfBalanceReqBean();
        // Reads the userInfo stored by init. The request body carries only this account id.
        dataBean.setNoteAccountId(userInfo.getNoteAccountId());
        req.setData(dataBean);
        // Posted under the C209 code. The reply lands in balanceRequest's onTrueMsg, onFalseMsg or
        // onErrorMsg.
        balanceRequest.sendPostStringAsyncRequest("C209", req, true);
    }

    @Override
    public void onClick(View v) {
        // Every case ends in break rather than return, so the trace exit call at the end is
        // reached for each click, including ids that fall to default. A new case must keep that
        // shape.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.tv_tael_exchange:
                //兑换
                Intent intent = new Intent(mContext, WithdrawCashActivity.class);
                Bundle bundle = new Bundle();
                // Hands over the balance last stored by onTrueMsg. If the key has never been
                // written, for example because every request so far has failed, the withdraw
                // screen gets "0.00".
                bundle.putString("totalTaels", SharedPrefs.getInstance().getValue("balance_total_hf", "0.00"));
                intent.putExtras(bundle);
                ((MyWalletActivity) mContext).setChangeHf(true);
                startActivityForResult(intent, 33);
                break;
            case R.id.tv_tael_detail:
                //明细
                Intent detailIntent = new Intent(mContext, MyHfDetailActivity.class);
                // Started through the context with no request code, so the detail screen returns
                // no result here.
                mContext.startActivity(detailIntent);
                break;
            case R.id.tv_question1:
                // Each question row toggles its own answer. When answer1Shown is false, a tap
                // swaps in the up arrow, shows the answer and sets the flag to true, and the next
                // tap reverses all three. The flag, the arrow and the visibility must change
                // together, or later taps will show the wrong state.
                if (answer1Shown) {
                    question1View.setCompoundDrawables(null, null, showIcon, null);
                    answer1View.setVisibility(View.GONE);
                    answer1Shown = false;
                } else {
                    question1View.setCompoundDrawables(null, null, closeIcon, null);
                    answer1View.setVisibility(View.VISIBLE);
                    answer1Shown = true;
                }
                break;
            case R.id.tv_question2:
                // Same toggle as question one, on the second row's flag and views.
                if (answer2Shown) {
                    question2View.setCompoundDrawables(null, null, showIcon, null);
                    answer2View.setVisibility(View.GONE);
                    answer2Shown = false;
                } else {
                    question2View.setCompoundDrawables(null, null, closeIcon, null);
                    answer2View.setVisibility(View.VISIBLE);
                    answer2Shown = true;
                }
                break;
            case R.id.tv_question3:
                // Same toggle, on the third row's flag and views.
                if (answer3Shown) {
                    question3View.setCompoundDrawables(null, null, showIcon, null);
                    answer3View.setVisibility(View.GONE);
                    answer3Shown = false;
                } else {
                    question3View.setCompoundDrawables(null, null, closeIcon, null);
                    answer3View.setVisibility(View.VISIBLE);
                    answer3Shown = true;
                }
                break;
            case R.id.tv_question4:
                // Same toggle, on the fourth row's flag and views.
                if (answer4Shown) {
                    question4View.setCompoundDrawables(null, null, showIcon, null);
                    answer4View.setVisibility(View.GONE);
                    answer4Shown = false;
                } else {
                    question4View.setCompoundDrawables(null, null, closeIcon, null);
                    answer4View.setVisibility(View.VISIBLE);
                    answer4Shown = true;
                }
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }


}
