package milavan.statement;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import milavan.base.BaseViewHolder;
import milavan.cpsdk.R;
import milavan.helper.WVNavhelper;
import milavan.module.Account;

public class StatementHeaderViewHolder extends BaseViewHolder {

    private TextView mMoneyTV;
    private TextView mTodayIncomeTV;
    private TextView mTotalIncomeTV;
    private TextView mFrozenIncomeTV;
    private Button mTakeMoneyBtn;

    private Account mAccount;

    /**
     * This constructor skips setupViews, so every view field stays null; setAccount can only be
     * used on holders built with the three-argument constructor.
     */
    public StatementHeaderViewHolder(View view) {
        super(view);
    }

    public StatementHeaderViewHolder(Context context, ViewGroup parent, int layoutId) {
        super(context, parent, layoutId);
        setupViews();
    }

    private void setupViews() {
        mMoneyTV = (TextView) findViewById(R.id.money_tv);
        mTodayIncomeTV = (TextView) findViewById(R.id.today_income_tv);
        mTotalIncomeTV = (TextView) findViewById(R.id.total_income_tv);
        mFrozenIncomeTV = (TextView) findViewById(R.id.frozen_income_tv);
        mTakeMoneyBtn = (Button) findViewById(R.id.take_money_btn);
        mTakeMoneyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("cp://takemoney"));
                // If the button is tapped before any account has been bound, the intent carries no
                // extra, and TakeMoneyActivity then keeps a limit of 0.
                if (mAccount != null) {
                    intent.putExtra("CAN_TAKE_MONEY", mAccount.getTotalDeposit());
                }
                // The tap is passed to BaseViewHolder's startActivity.
                startActivity(intent);
            }
        });

        findViewById(R.id.frozen_question_lay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WVNavhelper.gotoWVWebView(getContext(),"http://h5.m.shop.example/h5-static-freeze.html","待结算收益");
            }
        });
    }

    public void setAccount(Account account) {
        // A null account is ignored, leaving the previous figures and the previous mAccount in
        // place.
        if (account != null) {
            this.mAccount = account;
            mMoneyTV.setText(account.getTotalDeposit());
            mTotalIncomeTV.setText(account.getTotalIncome());
            mTodayIncomeTV.setText(account.getDayIncome());
            mFrozenIncomeTV.setText(account.getFreezeSubsidyIncome());
        }
    }
}
