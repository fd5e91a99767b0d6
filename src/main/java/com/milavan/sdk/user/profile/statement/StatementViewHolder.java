/*
 * Binds one account statement to a list row that has three money blocks (send, reward and take),
 * plus a time, a description line, a mail number and a navigation arrow. setStatement first resets
 * the row to the send block, adding the order reward block when the statement has one. The
 * statement type then decides which blocks stay visible, so blocks left from a previous binding of
 * a recycled row are reset. Amount strings get a leading sign from handleRewardMoney or
 * handleTakeMoney. The click listener and the arrow are set on each binding from the order id, the
 * type and whether the navigation route has a target. setupViews must run before any binding, and
 * only the three-argument constructor calls it.
 */
package com.milavan.sdk.user.profile.statement;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.milavan.phoenix.Phoenix;
import com.milavan.sdk.common.base.BaseViewHolder;
import com.milavan.sdk.user.R;
import com.milavan.sdk.user.entity.AccountStatement;
import com.milavan.sdk.user.entity.OrderReward;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.text.SimpleDateFormat;

public class StatementViewHolder extends BaseViewHolder {

    /**
     * These values are compared with AccountStatement.getType(). Any other type keeps the default
     * layout built at the start of setStatement: the send block, the order reward block if
     * present, and the send icon.
     */
    private static String STATEMENT_TYPE_ORDER = "ORDER";
    private static String STATEMENT_TYPE_CASH = "CASH";
    private static String STATEMENT_TYPE_REWARD = "OTHER_REWARD";
    private static String STATEMENT_TYPE_FACE_PAY = "FACE_PAY";
    private static String STATEMENT_TYPE_DELIVERY_SERVICE_FEE = "DELIVERY_SERVICE_FEE";

    /** 发件金额 */
    private TextView sendMoney;
    /** 发件金额 - 数额 */
    private TextView sendMoneyNum;
    /** 发件金额 - 图标 */
    private ImageView sendMoneyImage;
    /** 奖励金额 */
    private TextView rewardMoney;
    /** 奖励金额 - 数额 */
    private TextView rewardMoneyNum;
    /** 奖励金额 - 图标 */
    private View rewardMoneyImage;
    /** 提现金额 */
    private TextView takeMoney;
    /** 提现金额 - 数额 */
    private TextView takeMoneyNum;
    /** 提现金额 - 图标 */
    private View takeMoneyImage;
    /** 时间 */
    private TextView time;
    /** 寄件人、金币数 */
    private TextView moneyDesc;
    /** 运单号 */
    private TextView mailNumber;
    /** 箭头图标 */
    private View arrow;

    /**
     * Leaves the view fields unset. Only the other constructor calls setupViews, which
     * setStatement relies on.
     */
    public StatementViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Passes the context, parent and layout id to BaseViewHolder, then caches the child views, so
     * the layout must contain every id that setupViews reads.
     */
    public StatementViewHolder(Context context, ViewGroup parent, int resId) {
        super(context, parent, resId);
        setupViews();
    }

    /**
     * Order matters here. The reset calls at the top run before the type checks, and each type
     * branch hides and shows its own blocks again. Example: a CASH statement that has an order
     * reward first shows the send and reward blocks, then the CASH branch hides both and shows
     * only the take block.
     */
    public void setStatement(final AccountStatement accountStatement) {
        String statementType = accountStatement.getType();
        hideRewardMoneyView();
        hideTakeMoneyView();
        showSendMoneyView(accountStatement);

        if (accountStatement.getOrderReward() != null) {
            showOrderRewardMoneyView(accountStatement.getOrderReward());
        }

        setupStatementOnClickListener(itemView, accountStatement);

        // The send icon is reset on every bind. The DELIVERY_SERVICE_FEE if/else below overwrites
        // it for every type, choosing the service fee icon only for that type.
        sendMoneyImage.setImageResource(R.drawable.cn_icon_send_money);
        if (STATEMENT_TYPE_CASH.equals(statementType)) {
            hideRewardMoneyView();
            hideSendMoneyView();

            showTakeMoneyView(accountStatement);
        }
        if (STATEMENT_TYPE_ORDER.equals(statementType)) {
            hideRewardMoneyView();
            hideTakeMoneyView();

            showSendMoneyView(accountStatement);
            if (accountStatement.getOrderReward() != null) {
                showOrderRewardMoneyView(accountStatement.getOrderReward());
            }
        }
        // Shows the same blocks as ORDER but with the service fee icon. Its else branch runs for
        // every other type and sets the send icon again.
        if (STATEMENT_TYPE_DELIVERY_SERVICE_FEE.equals(statementType)) {
            hideRewardMoneyView();
            hideTakeMoneyView();

            showSendMoneyView(accountStatement);
            if (accountStatement.getOrderReward() != null) {
                showOrderRewardMoneyView(accountStatement.getOrderReward());
            }
            sendMoneyImage.setImageResource(R.drawable.cn_ic_service_fee);
        } else {
            sendMoneyImage.setImageResource(R.drawable.cn_icon_send_money);
        }
        // A reward statement shows its own description and basic income in the reward block, with
        // the coin label as moneyDesc.
        if (STATEMENT_TYPE_REWARD.equals(statementType)) {
            hideSendMoneyView();
            hideTakeMoneyView();

            showRewardMoneyView(accountStatement);
        }
        if (STATEMENT_TYPE_FACE_PAY.equals(statementType)) {
            // FACE_PAY 刷脸下单
            hideRewardMoneyView();
            hideTakeMoneyView();
            showSendMoneyView(accountStatement);

            if (accountStatement.getOrderReward() != null) {
                showOrderRewardMoneyView(accountStatement.getOrderReward());
            }
        }

        // A new SimpleDateFormat is built per bind and uses the device's default locale and time
        // zone. A null occurrence time blanks the field, so a recycled row shows no old date.
        if (accountStatement.getOccurTime() != null) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            time.setText(sdf.format(accountStatement.getOccurTime()));
        } else {
            time.setText("");
        }

        // A null mail number blanks the text for the same reason as the time.
        if (accountStatement.getMailNo() != null) {
            mailNumber.setText(String.format("运单号 %s", accountStatement.getMailNo()));
        } else {
            mailNumber.setText("");
        }
    }

    /**
     * Decides on each binding whether the row is clickable. Without an order id, the listener is
     * cleared and the arrow hidden. Otherwise the route depends on the type: delivery_order_detail
     * for the service fee, taking_order_detail for the rest. The route is wired only when Phoenix
     * reports a target for it. Clearing the listener in every negative case keeps a recycled row
     * from opening the previous row's order.
     */
    private void setupStatementOnClickListener(View itemView, final AccountStatement accountStatement) {
        // Captured as finals so the anonymous listeners use this binding's values.
        final String orderId = accountStatement.getOrderId();
        final String mailNo = accountStatement.getMailNo();
        if (orderId == null || orderId.isEmpty()) {
            itemView.setOnClickListener(null);
            // INVISIBLE rather than GONE keeps the arrow's space, so rows do not shift between the
            // clickable and non-clickable states.
            arrow.setVisibility(View.INVISIBLE);
        } else {
            if (STATEMENT_TYPE_DELIVERY_SERVICE_FEE.equals(accountStatement.getType())) {
                if (Phoenix.navigation(getContext(), "delivery_order_detail").hasTarget()) {
                    arrow.setVisibility(View.VISIBLE);
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSEventTraceEngine.onClickEventEnter(v, this);
                            // Sends the order id and mail number both as query parameters and as
                            // extras, plus extra_turn_to_origin_page set to true. The mail number
                            // may be null here.
                            Phoenix.navigation(getContext(), "delivery_order_detail")
                                    .appendQueryParameter("order_id", orderId)
                                    .appendQueryParameter("mail_number", mailNo)
                                    .thenExtra()
                                    .putString("order_id", orderId)
                                    .putString("mail_number", mailNo)
                                    .putBoolean("extra_turn_to_origin_page", true)
                                    .start();
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    });
                } else {
                    itemView.setOnClickListener(null);
                    arrow.setVisibility(View.INVISIBLE);
                }
            } else {
                if (Phoenix.navigation(getContext(), "taking_order_detail").hasTarget()) {
                    arrow.setVisibility(View.VISIBLE);
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSEventTraceEngine.onClickEventEnter(v, this);
                            Phoenix.navigation(getContext(), "taking_order_detail")
                                    .appendQueryParameter("order_id", orderId)
                                    .start();
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    });
                } else {
                    itemView.setOnClickListener(null);
                    arrow.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * The casts assume these view types: the send, reward and take labels and amounts are
     * TextViews, and send_money_img is an ImageView. The reward and take icons and the arrow are
     * kept as plain Views because only their visibility changes.
     */
    private void setupViews() {
        sendMoney = (TextView) findViewById(R.id.send_money);
        sendMoneyNum = (TextView) findViewById(R.id.send_money_num);
        sendMoneyImage = (ImageView) findViewById(R.id.send_money_img);

        rewardMoney = (TextView) findViewById(R.id.reward_money);
        rewardMoneyNum = (TextView) findViewById(R.id.reward_money_num);
        rewardMoneyImage = findViewById(R.id.reward_money_img);

        takeMoney = (TextView) findViewById(R.id.take_money);
        takeMoneyNum = (TextView) findViewById(R.id.take_money_num);
        takeMoneyImage = findViewById(R.id.take_money_img);

        time = (TextView) findViewById(R.id.time);
        moneyDesc = (TextView) findViewById(R.id.money_desc);
        mailNumber = (TextView) findViewById(R.id.mail_number);
        arrow = findViewById(R.id.arrow);
    }

    /**
     * Shows the description and the signed basic income. It also fills moneyDesc with the sender
     * name, which the reward and take blocks may overwrite.
     */
    private void showSendMoneyView(AccountStatement accountStatement) {
        sendMoney.setVisibility(View.VISIBLE);
        sendMoney.setText(accountStatement.getDescription());

        sendMoneyNum.setVisibility(View.VISIBLE);
        sendMoneyNum.setText(handleRewardMoney(accountStatement.getBasicIncome()));

        sendMoneyImage.setVisibility(View.VISIBLE);

        moneyDesc.setVisibility(View.VISIBLE);
        moneyDesc.setText(accountStatement.getSenderName());
    }

    /**
     * Fills the reward block from the nested OrderReward and leaves moneyDesc untouched, so the
     * sender name from the send block stays.
     */
    private void showOrderRewardMoneyView(OrderReward orderReward) {
        rewardMoney.setVisibility(View.VISIBLE);
        rewardMoney.setText(orderReward.getDescription());

        rewardMoneyNum.setVisibility(View.VISIBLE);
        rewardMoneyNum.setText(handleRewardMoney(orderReward.getReward()));

        rewardMoneyImage.setVisibility(View.VISIBLE);
    }

    /**
     * Uses the same reward views as showOrderRewardMoneyView, but takes its text from the
     * statement itself and sets moneyDesc to the coin label.
     */
    private void showRewardMoneyView(AccountStatement accountStatement) {
        rewardMoney.setVisibility(View.VISIBLE);
        rewardMoney.setText(accountStatement.getDescription());

        rewardMoneyNum.setVisibility(View.VISIBLE);
        rewardMoneyNum.setText(handleRewardMoney(accountStatement.getBasicIncome()));

        rewardMoneyImage.setVisibility(View.VISIBLE);

        moneyDesc.setVisibility(View.VISIBLE);
        moneyDesc.setText(R.string.cn_gg_coin);
    }

    /**
     * moneyDesc depends on the coin and cash values. Coins with zero cash show the coin label,
     * coins with cash above zero show both through the formatted string, and zero coins hide it. A
     * coin count below zero matches no branch and leaves moneyDesc as it was.
     */
    private void showTakeMoneyView(AccountStatement accountStatement) {
        takeMoney.setVisibility(View.VISIBLE);
        takeMoney.setText(accountStatement.getDescription());

        takeMoneyNum.setVisibility(View.VISIBLE);
        takeMoneyNum.setText(handleTakeMoney(accountStatement.getBasicIncome()));

        takeMoneyImage.setVisibility(View.VISIBLE);

        if (accountStatement.getGgCoin() > 0 && accountStatement.getCash() == 0) {
            moneyDesc.setVisibility(View.VISIBLE);
            moneyDesc.setText(R.string.cn_gg_coin);
        }

        if (accountStatement.getGgCoin() > 0 && accountStatement.getCash() > 0) {
            moneyDesc.setVisibility(View.VISIBLE);
            // getCash and getGgCoin fill the string resource's placeholders in that order.
            moneyDesc.setText(String.format(getContext().getString(R.string.cn_cash_and_gg_coin),
                    accountStatement.getCash(), accountStatement.getGgCoin()));
        }

        if (accountStatement.getGgCoin() == 0) {
            moneyDesc.setVisibility(View.GONE);
        }
    }

    /**
     * Prefixes '-' to an unsigned amount, so "12.50" becomes "-12.50". "+3" and "-3" pass through
     * unchanged, and an empty or null value is returned as is.
     */
    private String handleTakeMoney(String takeMoney) {
        if (!TextUtils.isEmpty(takeMoney) && !takeMoney.startsWith("-") && !takeMoney.startsWith("+")) {
            return "-" + takeMoney;
        }
        return takeMoney;
    }

    /**
     * Works like handleTakeMoney but with '+', so "5" becomes "+5".
     */
    private String handleRewardMoney(String rewardMoney) {
        if (!TextUtils.isEmpty(rewardMoney) && !rewardMoney.startsWith("-") && !rewardMoney.startsWith("+")) {
            return "+" + rewardMoney;
        }
        return rewardMoney;
    }

    /**
     * Also hides moneyDesc, because the send block is the one that normally fills it. The reward
     * and take hide methods leave moneyDesc alone.
     */
    private void hideSendMoneyView() {
        sendMoney.setVisibility(View.GONE);
        sendMoneyNum.setVisibility(View.GONE);
        sendMoneyImage.setVisibility(View.GONE);
        moneyDesc.setVisibility(View.GONE);
    }

    private void hideRewardMoneyView() {
        rewardMoney.setVisibility(View.GONE);
        rewardMoneyNum.setVisibility(View.GONE);
        rewardMoneyImage.setVisibility(View.GONE);
    }

    private void hideTakeMoneyView() {
        takeMoney.setVisibility(View.GONE);
        takeMoneyNum.setVisibility(View.GONE);
        takeMoneyImage.setVisibility(View.GONE);
    }
}
