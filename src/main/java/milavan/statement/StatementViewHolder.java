/*
 * Renders one statement row by choosing among three view groups by the statement's type string:
 * send (description, amount, icon, sender name), reward, and take. Each of the four recognised
 * types hides the groups it does not use before showing its own, because holders are recycled and
 * would otherwise keep the last row's visibility. Amounts get a sign prefix unless they already
 * have one: "-" for withdrawals and "+" for income. The occurrence time is formatted to the minute
 * or cleared.
 */
package milavan.statement;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import milavan.base.BaseViewHolder;
import milavan.cpsdk.R;
import milavan.module.AccountStatement;
import milavan.module.OrderReward;

import java.text.SimpleDateFormat;

public class StatementViewHolder extends BaseViewHolder {
    private TextView mSendMoneyTv;
    private TextView mSendMoneyNumTv;
    private View mSendMoneyImg;
    private TextView mRewardMoneyTV;
    private TextView mRewardMoneyNumTV;
    private View mRewardMoneyImg;
    private TextView mTakeMoneyTV;
    private TextView mTakeMoneyNumTV;
    private View mTakeMoneyImg;
    private TextView mTimeTV;
    private TextView mUserNameTV;

    /**
     * Type strings matched against AccountStatement.getType(). A type matching none of them leaves
     * every group's visibility and text as the recycled holder last set them.
     */
    private static String STATEMENT_TYPE_ORDER = "ORDER";
    private static String STATEMENT_TYPE_CASH = "CASH";
    private static String STATEMENT_TYPE_REWARD = "OTHER_REWARD";
    private static String STATEMENT_TYPE_FACE_PAY = "FACE_PAY";

    public StatementViewHolder(View itemView) {
        super(itemView);
    }

    public StatementViewHolder(Context context, ViewGroup parent, int layoutId) {
        super(context, parent, layoutId);
        setupViews();
    }

    public void setStatement(AccountStatement statement) {
        // A withdrawal shows only the take group, with its amount negated by handleTakeMoney.
        if (STATEMENT_TYPE_CASH.equals(statement.getType())) {
            hideRewardMoneyView();
            hideSendMoneyView();
            showTakeMoneyView(statement);
        }

        // An order shows the send group with the sender name. The reward group was hidden above,
        // so it only reappears when the order carries an OrderReward.
        if (STATEMENT_TYPE_ORDER.equals(statement.getType())) {
            hideRewardMoneyView();
            hideTakeMoneyView();
            showSendMoneyView(statement);
            if (statement.getOrderReward() != null) {
                showOrderRewardMoneyView(statement.getOrderReward());
            }
        }

        // Other rewards reuse the reward group with the statement's own description and basic
        // income, and hide the sender name with the send group.
        if (STATEMENT_TYPE_REWARD.equals(statement.getType())) {
            hideSendMoneyView();
            hideTakeMoneyView();
            showRewardMoneyView(statement);
        }

        // Face-pay rows are laid out exactly like ORDER rows.
        if (STATEMENT_TYPE_FACE_PAY.equals(statement.getType())) {
            hideRewardMoneyView();
            hideTakeMoneyView();
            showSendMoneyView(statement);
            if (statement.getOrderReward() != null) {
                showOrderRewardMoneyView(statement.getOrderReward());
            }
        }

        // A missing time is cleared rather than skipped, so a recycled row never shows the
        // previous statement's time.
        if (statement.getOccurTime() != null) {
            // The pattern gives minute precision, formatted in the device's default time zone; a
            // new formatter is built on each bind.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            mTimeTV.setText(formatter.format(statement.getOccurTime()));
        } else {
            mTimeTV.setText("");
        }
    }

    /**
     * Runs only from the three-argument constructor, so holders built from a bare View have null
     * view fields and cannot be used with setStatement.
     */
    private void setupViews() {
        mSendMoneyTv = (TextView) findViewById(R.id.send_money_tv);
        mSendMoneyNumTv = (TextView) findViewById(R.id.send_money_num_tv);
        mSendMoneyImg = findViewById(R.id.send_money_img);
        mRewardMoneyTV = (TextView) findViewById(R.id.reward_money_tv);
        mRewardMoneyNumTV = (TextView) findViewById(R.id.reward_money_num_tv);
        mRewardMoneyImg = findViewById(R.id.reward_money_img);
        mTakeMoneyTV = (TextView) findViewById(R.id.take_money_tv);
        mTakeMoneyNumTV = (TextView) findViewById(R.id.take_money_num_tv);
        mTakeMoneyImg = findViewById(R.id.take_money_img);
        mTimeTV = (TextView) findViewById(R.id.time_tv);
        mUserNameTV = (TextView) findViewById(R.id.user_name_tv);
    }

    /**
     * The sender name is shown and hidden together with this group, so only ORDER and FACE_PAY
     * rows display it.
     */
    private void showSendMoneyView(AccountStatement statement) {
        mSendMoneyTv.setVisibility(View.VISIBLE);
        mSendMoneyTv.setText(statement.getDescription());
        mSendMoneyNumTv.setVisibility(View.VISIBLE);
        mSendMoneyNumTv.setText(handleRewardMoney(statement.getBasicIncome()));
        mSendMoneyImg.setVisibility(View.VISIBLE);

        mUserNameTV.setVisibility(View.VISIBLE);
        mUserNameTV.setText(statement.getSenderName());
    }

    private void showOrderRewardMoneyView(OrderReward reward) {
        mRewardMoneyTV.setVisibility(View.VISIBLE);
        mRewardMoneyTV.setText(reward.getDescription());
        mRewardMoneyNumTV.setVisibility(View.VISIBLE);
        mRewardMoneyNumTV.setText(handleRewardMoney(reward.getReward()));
        mRewardMoneyImg.setVisibility(View.VISIBLE);
    }

    private void showRewardMoneyView(AccountStatement statement) {
        mRewardMoneyTV.setVisibility(View.VISIBLE);
        mRewardMoneyTV.setText(statement.getDescription());
        mRewardMoneyNumTV.setVisibility(View.VISIBLE);
        mRewardMoneyNumTV.setText(handleRewardMoney(statement.getBasicIncome()));
        mRewardMoneyImg.setVisibility(View.VISIBLE);
    }

    private void showTakeMoneyView(AccountStatement statement) {
        mTakeMoneyTV.setVisibility(View.VISIBLE);
        mTakeMoneyTV.setText(statement.getDescription());
        mTakeMoneyNumTV.setVisibility(View.VISIBLE);
        mTakeMoneyNumTV.setText(handleTakeMoney(statement.getBasicIncome()));
        mTakeMoneyImg.setVisibility(View.VISIBLE);
    }

    /**
     * Adds a minus sign to unsigned amounts: "12.50" becomes "-12.50", while "+3", "-3", an empty
     * string and null are returned unchanged.
     */
    private String handleTakeMoney(String money) {
        if (TextUtils.isEmpty(money) || money.startsWith("-") || money.startsWith("+")) {
            return money;
        } else {
            return "-" + money;
        }
    }

    /**
     * Same rule with a plus sign: "8" becomes "+8", and already signed or empty values pass
     * through.
     */
    private String handleRewardMoney(String money) {
        if (TextUtils.isEmpty(money) || money.startsWith("-") || money.startsWith("+")) {
            return money;
        } else {
            return "+" + money;
        }
    }

    /**
     * Also hides the sender name, which belongs to the send group.
     */
    private void hideSendMoneyView() {
        mSendMoneyTv.setVisibility(View.GONE);
        mSendMoneyNumTv.setVisibility(View.GONE);
        mSendMoneyImg.setVisibility(View.GONE);
        mUserNameTV.setVisibility(View.GONE);
    }

    private void hideRewardMoneyView() {
        mRewardMoneyTV.setVisibility(View.GONE);
        mRewardMoneyNumTV.setVisibility(View.GONE);
        mRewardMoneyImg.setVisibility(View.GONE);
    }

    private void hideTakeMoneyView() {
        mTakeMoneyTV.setVisibility(View.GONE);
        mTakeMoneyNumTV.setVisibility(View.GONE);
        mTakeMoneyImg.setVisibility(View.GONE);
    }
}
