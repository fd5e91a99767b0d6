/*
 * Binds the wallet header: balances and coin totals, a tip line and one action button that works
 * in either withdraw mode or bind-Alipay mode. setPresenter must be called first, because it
 * triggers setupViews, which looks up every view, starts the presenter and picks the button mode
 * from the SDK user info's isAlipayBound flag. setAccount later fills the numbers and redraws the
 * button mode using the account's withdraw fields. Presenter callbacks switch modes: a successful
 * bind moves to withdraw mode and a failed one moves back to bind mode. setActivity must be given
 * a ToolbarActivity before the presenter asks for a progress dialog.
 */
package com.milavan.sdk.user.profile.statement;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.milavan.phoenix.Navigation;
import com.milavan.phoenix.Phoenix;
import com.milavan.sdk.CourierSDK;
import com.milavan.sdk.common.base.BaseViewHolder;
import com.milavan.sdk.common.base.ToolbarActivity;
import com.milavan.sdk.common.helper.CNStatisticHelper;
import com.milavan.sdk.common.helper.WVNavhelper;
import com.milavan.sdk.user.R;
import com.milavan.login.api.HighLightError;
import com.milavan.sdk.user.entity.Account;
import com.milavan.login.api.AlipayAuthResult;
import com.milavan.sdk.user.face.FaceAuthHelper;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class StatementHeaderViewHolder extends BaseViewHolder implements BindAlipayContract.View {

    private TextView moneyView;
    private TextView todayIncome;
    private TextView deliveryFee;
    private TextView tip;
    private TextView totalGgCoin;
    private TextView freezeIncome;
    private Button actionButton;
    private TextView freezeGgCoin;
    private TextView depositGgCoin;
    private TextView serviceFee;
    /**
     * Null until setAccount is called with a non-null account; alipayBound reads it and treats
     * null as not able to withdraw.
     */
    private Account account;

    /**
     * Returned to the presenter by provideActivity and cast to ToolbarActivity for progress
     * dialogs.
     */
    private Activity activity;
    private BindAlipayContract.Presenter presenter;


    /**
     * This is the holder's real setup entry point; calling setAccount before it would use view
     * fields that are still null.
     */
    @Override
    public void setPresenter(BindAlipayContract.Presenter presenter) {
        this.presenter = presenter;
        setupViews();
    }

    public StatementHeaderViewHolder(View itemView) {
        super(itemView);
    }

    public StatementHeaderViewHolder(Context context, ViewGroup parent, int layoutResId) {
        super(context, parent, layoutResId);
    }

    private void setupViews() {
        moneyView = (TextView) findViewById(R.id.money);
        todayIncome = (TextView) findViewById(R.id.today_income);
        deliveryFee = (TextView) findViewById(R.id.delivery_fee);
        totalGgCoin = (TextView) findViewById(R.id.total_gg_coin);
        tip = (TextView) findViewById(R.id.tip);
        depositGgCoin = (TextView) findViewById(R.id.deposit_gg_coin);
        freezeGgCoin = (TextView) findViewById(R.id.freeze_gg_coin);
        freezeIncome = (TextView) findViewById(R.id.freeze_income);
        serviceFee = (TextView) findViewById(R.id.service_fee);
        // initAction runs before the help-link listeners are attached, and it already needs tip
        // and actionButton to be found.
        initAction();

        findViewById(R.id.frozen_question).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The enter and exit trace calls wrap the handler body, so any new early return
                // placed between them would skip the exit call.
                NBSEventTraceEngine.onClickEventEnter(v, this);
                CNStatisticHelper.customHit("Page_CNDTakingSDK_Wallet", "rewardHelp");
                WVNavhelper.gotoWVWebView(getContext(), "http://h5.courier.example/static-freeze.html", "待结算收益");
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        findViewById(R.id.month_fee_question).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                WVNavhelper.gotoWVWebView(getContext(), "http://h5.courier.example/act/jijianfei.html", "寄件费冻结说明");
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    private void initAction() {
        actionButton = (Button) findViewById(R.id.action);
        // The presenter is started before the first refresh of the button mode, so the button is
        // drawn from the SDK's current bound flag.
        presenter.start();
        refreshAlipayStatus();
    }

    public void setAccount(Account account) {
        // A null account is ignored, so the header keeps showing whatever it showed before.
        if (account != null) {
            this.account = account;
            // Redraws the tip and action button from the binding state and this account's withdraw fields.
            refreshAlipayStatus();
            //账户信息
            moneyView.setText(account.getTotalDeposit());
            // %.2f rounds to two decimals; for example, 12.5 shows as "12.50" and 3.456 shows as
            // "3.46".
            deliveryFee.setText(String.format("%.2f", account.getDeliveryFee()));
            todayIncome.setText(account.getDayIncome());
            totalGgCoin.setText(String.format("%.2f", account.getTotalGgCoin()));
            serviceFee.setText(String.format("%.2f", account.getServiceFee()));
            // Only a positive amount shows this line; zero or a negative amount hides it, so the
            // layout collapses.
            if (this.account.getDepositGgCoin() > 0) {
                depositGgCoin.setVisibility(View.VISIBLE);
                depositGgCoin.setText(String.format(getContext().getString(R.string.cn_deposit_gg_coin), this.account.getDepositGgCoin()));
            } else {
                depositGgCoin.setVisibility(View.GONE);
            }

            if (this.account.getFreezeGgCoin() > 0) {
                freezeGgCoin.setVisibility(View.VISIBLE);
                freezeGgCoin.setText(String.format(getContext().getString(R.string.cn_freeze_money), this.account.getFreezeGgCoin()));
            } else {
                freezeGgCoin.setVisibility(View.GONE);
            }

            if (this.account.getFreezeIncome() > 0) {
                freezeIncome.setVisibility(View.VISIBLE);
                freezeIncome.setText(String.format(getContext().getString(R.string.cn_freeze_money), this.account.getFreezeIncome()));
            } else {
                freezeIncome.setVisibility(View.GONE);
            }


        }
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public Activity provideActivity() {
        return activity;
    }

    @Override
    public void onAlipayNoBound() {
        alipayNoBound();
    }

    private void refreshAlipayStatus() {
        if (CourierSDK.instance().accountService().userInfo().isAlipayBound()) {
            alipayBound();
        } else {
            alipayNoBound();
        }
    }

    /**
     * Withdraw mode. When no account has arrived yet, as when initAction runs before setAccount,
     * the tip is empty and the button is disabled.
     */
    public void alipayBound() {

        boolean canWithdraw = account != null && account.isCanWithdraw();
        String withdrawDateTip = account != null ? account.getWithdrawDateTip() : "";

        tip.setText(withdrawDateTip);

        actionButton.setText(R.string.withdraw);
        setActionEnable(canWithdraw);
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                CNStatisticHelper.customHit("Page_CNDTakingSDK_Wallet", "withdraw");
                Navigation navigation = Phoenix.navigation(getContext()
                        , "draw_money");
                // With an account, the deposit and the daily limit tip go both as query parameters
                // and as intent extras; without one, the page opens with no data.
                if (null != account) {

                    navigation.appendQueryParameter("total_deposit", account.getTotalDeposit())
                            .appendQueryParameter("daily_withdraw_limit", account.getDailyWithdrawLimitTip())
                            .thenExtra()
                            .putString("total_deposit", account.getTotalDeposit())
                            .putString("daily_withdraw_limit", account.getDailyWithdrawLimitTip())
                            .start();
                } else {
                    navigation.start();
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    /**
     * Bind mode. The button is always enabled here, whatever the account says.
     */
    public void alipayNoBound() {
        tip.setText(R.string.tip_bind_alipay);

        actionButton.setText(R.string.bind_self_alipay);
        setActionEnable(true);
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                CNStatisticHelper.customHit("Page_CNDTakingSDK_Wallet", "bindAlipay");
                // The presenter reports back through onBoundSuccess, onBoundFailed or
                // onRequestError.
                presenter.bindAlipay();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

    }

    @Override
    public void onAuthSuccess(AlipayAuthResult authResult) {

    }

    @Override
    public void setProgressDialogVisibility(boolean visibility) {
        // The activity must be a ToolbarActivity and must already be set; the cast is not checked.
        if(visibility) {
            ((ToolbarActivity)activity).showProgressDialog("请稍候...");
        } else {
            ((ToolbarActivity)activity).dismissProgressDialog();
        }
    }

    @Override
    public void onRequestError(String errorMessage) {
        // A null message shows nothing, so the user gets no feedback in that case.
        if(errorMessage != null){
            Toast.makeText(getContext(), errorMessage, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onBoundSuccess(String alipayAccount) {
        // The header switches to withdraw mode right away, without waiting for the SDK user info
        // to change.
        alipayBound();
        new FaceAuthHelper(getContext(), null).requestAuthWhenAlipayChangedIfEnable();
    }

    @Override
    public boolean onBoundFailed(HighLightError errorMessage) {
        // A failed bind always puts the button back into bind mode, so the user can try again.
        onAlipayNoBound();
        return false;
    }

    @SuppressLint("NewApi")
    @TargetApi(11)
    public void setActionEnable(boolean enable) {
        actionButton.setEnabled(enable);
        // API 11 and up dims the button with alpha, 1.0 when enabled and 0.5 when disabled; older
        // devices only change the text colour. Both paths still call setEnabled.
        if (Build.VERSION.SDK_INT >= 11) {
            if (enable) {
                actionButton.setAlpha(1.f);
            } else {
                actionButton.setAlpha(0.5f);
            }
        } else {
            if (enable) {
                actionButton.setTextColor(Color.WHITE);
            } else {
                actionButton.setTextColor(Color.LTGRAY);
            }
        }
    }
}
