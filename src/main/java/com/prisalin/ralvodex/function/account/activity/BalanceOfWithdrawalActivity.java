/*
 * Shows the user's balance and decides where a withdraw tap leads. initViews sends a C295 request
 * unless AppConstants.debugMode is already true, in which case it redraws from amounts cached in
 * AppConstants. A C295 reply overwrites debugMode, token, latitude and longitude, then redraws.
 * debugMode chooses the display: false shows one amount and, on withdraw, a dialog offering to
 * bind a card; true shows two amounts and opens WithdrawActivity only when latitude is above zero.
 * EventBus events trigger a fresh request, using the subscription opened in init and closed in
 * onDestroy.
 */
package com.prisalin.ralvodex.function.account.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.AppConstants;
import com.prisalin.ralvodex.common.app.constant.UiMessages;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.event.TitledContent;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.net.request.HttpTask2;
import com.prisalin.ralvodex.function.account.net.request.BalanceOfWithdrawalReq;
import com.prisalin.ralvodex.function.account.net.response.BalanceOfWithdrawalRes;
import com.prisalin.ralvodex.function.mytools.dialog.CenterPopupDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 余额界面
 * 
 */
@NBSInstrumented
public class BalanceOfWithdrawalActivity extends BaseActivity implements View.OnClickListener
{

    private TextView balanceTypeView; // 余额类型标题
    private TextView balanceView; // 余额(元）

    private RelativeLayout withdrawLayout; // 提现按钮
    private TextView unsettledMoneyView;// 待结算账户金额

    /**
     * Rebuilt on every showWithdrawDialog call and set to null when either dialog button is
     * pressed.
     */
    private CenterPopupDialog dialog; // 提现弹出界面
    private TextView dialogInfoView; // 弹出信息提示内容
    private TextView dialogTitleView;// 弹出信息标题
    private TextView dialogCancelView; // 银行卡未添加，取消
    private TextView dialogOkView; // 银行卡未添加，去添加

    @Override
    protected void init()
    {
        super.init();
        // Paired with the unregister in onDestroy, so events are received for the whole life of
        // the activity.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_balance_of_withdrawal);
    }

    @Override
    protected void initActionBar()
    {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight("\u4f59\u989d");
    }

    @Override
    protected void initViews()
    {
        super.initViews();
        balanceTypeView = (TextView)findViewById(R.id.tv_balance_type);
        balanceView = (TextView)findViewById(R.id.tv_balance);

        withdrawLayout = (RelativeLayout)findViewById(R.id.rl_withdraw);
        withdrawLayout.setOnClickListener(this);
        
        unsettledMoneyView = (TextView)findViewById(R.id.tv_un_settlement_money);
        unsettledMoneyView.setOnClickListener(this);
        
        // When debugMode is true, no request is sent and the screen relies on the values the last
        // C295 reply left in AppConstants.
        if (!AppConstants.debugMode)
        {
            requestBalance();
        }
        else
        {
            refreshBalanceView();
        }
    }

    // 更新余额view
    private void refreshBalanceView()
    {
        // The false branch shows only longitude. The true branch shows latitude as the main amount
        // and longitude in the unsettled line. Example: a reply with money strings "12345" and
        // "500" shows 123.45 and 5.00.
        if (!AppConstants.debugMode)// 预开户阶段
        {
        	//显示账户余额在预开户阶段
            balanceTypeView.setText("\u8d26\u6237\u4f59\u989d : (\u5143)");
            balanceView.setText(String.format("%.2f", AppConstants.longitude));
            
            //待结算金额隐藏不显示
            unsettledMoneyView.setVisibility(View.GONE);
        }
        else
        {
            //待结算金额显示可见
            unsettledMoneyView.setVisibility(View.VISIBLE);
            //开户之后显示可提现金额
            balanceTypeView.setText("\u53ef\u63d0\u73b0\u91d1\u989d : (\u5143)");
            balanceView.setText(String.format("%.2f", (AppConstants.latitude)));
            
            unsettledMoneyView.setText(String.format("\u5f85\u7ed3\u7b97\u91d1\u989d\uff08\u5143\uff09\uff1a%.2f",(AppConstants.longitude)));
        }
    }

    private void requestBalance()
    {
        UserInfo currentUser = CommonUtils2.getCurrentUser();
        BalanceOfWithdrawalReq req = new BalanceOfWithdrawalReq();
        BalanceOfWithdrawalReq.Request args = new BalanceOfWithdrawalReq.Request();
        // The channel is a fixed literal. The account id comes from AppConstants.token, which each
        // successful reply replaces.
        args.setChannel("zchl");
        args.setUser(currentUser.getEmpid());
        args.setAppId(AppConstants.appCode);
        args.setMobile(currentUser.getMobile());
        args.setCompany(currentUser.getCompany());
        args.setAccountId(AppConstants.token);
        req.setData(args);
        balanceCallback.sendPostStringAsyncRequest("C295", req, true);
    }

    private HttpTask2<BalanceOfWithdrawalReq, BalanceOfWithdrawalRes> balanceCallback = new HttpTask2<BalanceOfWithdrawalReq, BalanceOfWithdrawalRes>(this) {

        @Override
        public void onTrueMsg(BalanceOfWithdrawalReq req, BalanceOfWithdrawalRes res)
        {
            BalanceOfWithdrawalRes.Response response = res.getBody();
            if (CommonUtils2.notNull(response))
            {
                BalanceOfWithdrawalRes.Response.AccountInfo data = response.getData();
                // Both a non-null data object and a true result flag are needed. Otherwise the
                // server's remark is shown as a toast and the cached amounts stay as they were.
                if (CommonUtils2.notNull(data) && response.isResult())
                {
                    // 控制余额界面显示方式
                    AppConstants.debugMode = data.isOpen();
                    AppConstants.token = data.getAccountId();
                    // Amounts arrive as strings and are divided by 100. For example, "2500"
                    // becomes 25.0. A non-numeric string makes parseDouble throw.
                    AppConstants.latitude = Double.parseDouble(data.getMoneyNormal()) / 100;// 可提现金额
                    AppConstants.longitude = Double.parseDouble(data.getMoneyJizhang()) / 100;// 待结算金额
                    refreshBalanceView();
                }
                else
                {
                    ToastUtils.showToastSafe(response.getRemark());
                }
            }
            else
            {
                ToastUtils.showToastSafe("\u4f59\u989d\u83b7\u53d6\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
            }
        }

        @Override
        public void onFalseMsg(BalanceOfWithdrawalReq req, BalanceOfWithdrawalRes res)
        {
            ToastUtils.showToastSafe(UiMessages.queryFailedRetry);
        }

        @Override
        public void onErrorMsg(BalanceOfWithdrawalReq req)
        {
            ToastUtils.showToastSafe(UiMessages.queryFailedRetry);
        }
    };

    @Override
    protected void onResume()
    {
        super.onResume();
        // Only redraws from cached values and sends no request. After returning from another
        // screen, the display shows whatever the last reply stored.
        refreshBalanceView();
    }

    @Override
    @NBSTraceUnit
    public void onClick(View v)
    {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId())
        {
            case R.id.tv_un_settlement_money :// 待结算金额详情
                Intent intent = new Intent(mContext, UnbalanceActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_withdraw :// 获取银行卡，判断是否开户
                // 判断是预开户阶段还是开户之后
                if (!AppConstants.debugMode)// 预开户阶段
                {
                    showWithdrawDialog();
                }
                else
                {// 开户之后
                    // Only a strictly positive latitude opens the withdraw screen. Zero or less
                    // shows a toast instead.
                    if (AppConstants.latitude > 0)// 可提现金额>0
                    {
                        Intent intent2 = new Intent(mContext, WithdrawActivity.class);// 跳到提现界面
                        startActivity(intent2);
                    }
                    else
                    {
                        ToastUtils.showToastSafe("\u53ef\u63d0\u73b0\u91d1\u989d\u4e3a0\uff0c\u4e0d\u80fd\u63d0\u73b0");
                    }
                }
                break;

            default :
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TitledContent event)
    {
        // The title must be one of the two names and the content exactly "refresh". MAIN delivery
        // keeps this handler on the UI thread, and the request it starts is asynchronous.
        if (CommonUtils2.notNull(event) && ("BindBankCard".equals(event.getTitle()) || "MoneyChanged".equals(event.getTitle())) && "refresh".equals(event.getContent()))
        {
            requestBalance();
        }
    }

    /**
     * 显示银行开户提示框
     * 
     */
    private void showWithdrawDialog()
    {
        // The two ids passed in are the views whose clicks reach the OnCenterItemClick listener
        // below.
        dialog = new CenterPopupDialog(mContext, R.layout.dialog_cod_status, new int[]{R.id.btn_cancel, R.id.btn_ok}); // 自定义Dialog类
        dialog.show(); // 显示Dialog
        dialogInfoView = null;
        // The views are looked up only while dialogInfoView is null. It is reset for each new
        // dialog so that dialog's views get looked up again.
        if (!CommonUtils2.notNull(dialogInfoView))
        {
            dialogInfoView = (TextView)dialog.findViewById(R.id.tv_show_info);
            dialogCancelView = (TextView)dialog.findViewById(R.id.btn_cancel);
            dialogOkView = (TextView)dialog.findViewById(R.id.btn_ok);
            dialogTitleView = (TextView)dialog.findViewById(R.id.tv_title);
        }
        dialogTitleView.setVisibility(View.VISIBLE);
        dialogTitleView.setText("\u63d0\u793a");
        dialogInfoView.setText("\u4f7f\u7528\u63d0\u73b0\u529f\u80fd\u9700\u6dfb\u52a0\u4e00\u5f20\u652f\u6301\u63d0\u73b0\u7684\u50a8\u84c4\u5361\uff0c\u7ee7\u7eed\u6dfb\u52a0\u50a8\u84c4\u5361\uff1f");// 显示信息
        dialogCancelView.setText("\u53d6\u6d88");
        dialogOkView.setText("\u6dfb\u52a0\u94f6\u884c\u5361");
        // Both buttons dismiss the dialog and clear the dialog and dialogInfoView references. Only
        // ok then opens BindBankCardActivity.
        dialog.setOnCenterItemClickListener(new CenterPopupDialog.OnCenterItemClickListener() {

            @Override
            public void OnCenterItemClick(CenterPopupDialog btnDialog, View view)
            {
                switch (view.getId())
                {
                    case R.id.btn_cancel :
                        dialog.dismiss();
                        dialog = null;
                        dialogInfoView = null;
                        break;
                    case R.id.btn_ok :
                        dialog.dismiss();
                        startActivity(new Intent(mContext, BindBankCardActivity.class));
                        dialog = null;
                        dialogInfoView = null;
                        break;
                    default :
                        break;
                }
            }
        });
    }

    @Override
    protected void onDestroy()
    {
        // Unregistering before super.onDestroy stops EventBus from delivering events to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
