/*
 * Shows the signed-in user's bound bank cards and lets the user add a first card or unbind one
 * after an SMS check. Each time the screen resumes it posts request C109 with the user's identity
 * fields, and bankCardCallback swaps between the card list, the help text and the page states of
 * pageManager. Swiping a row opens an unbind dialog, and a fresh one is built on every swipe. In
 * that dialog a valid mobile number enables the SMS button, request C158 returns a sequence id and
 * starts a 60-second countdown, and a 6-digit code enables unbinding through request C159. The
 * dialog widgets, mobile, smsSeqId and hasBoundCard are fields shared by the watchers, the click
 * handler and the three callbacks.
 */
package com.prisalin.ralvodex.function.account.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.UiMessages;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.db.SharedPrefs;
import com.prisalin.ralvodex.common.manager.PageStateHolder;
import com.prisalin.ralvodex.common.net.io.bankcardlist.BankCardReq;
import com.prisalin.ralvodex.common.net.io.bankcardlist.BankCardRes;
import com.prisalin.ralvodex.common.net.request.HttpTask2;
import com.prisalin.ralvodex.common.ui.adapter.BaseListAdapter;
import com.prisalin.ralvodex.common.ui.view.CustomDialog2;
import com.prisalin.ralvodex.common.ui.view.swipemenulistview.SwipeMenu;
import com.prisalin.ralvodex.common.ui.view.swipemenulistview.SwipeMenuCreator;
import com.prisalin.ralvodex.common.ui.view.swipemenulistview.SwipeMenuItem;
import com.prisalin.ralvodex.common.ui.view.swipemenulistview.SwipeMenuListView;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.LogUtils2;
import com.prisalin.ralvodex.common.util.StringUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.common.validate.BarCodeChecker;
import com.prisalin.ralvodex.function.mine.net.GetShortMsgReq;
import com.prisalin.ralvodex.function.mine.net.GetShortMsgRes;
import com.prisalin.ralvodex.function.mine.net.UnBindCardReq;
import com.prisalin.ralvodex.function.mine.net.UnBindCardRes;

import java.util.List;

/**
 * Description:我的银行卡
 */
@NBSInstrumented
public class MyBankCardActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Rebuilt on every successful list response that has at least one card; stays null until then.
     */
    private BaseListAdapter<BankCardRes.BankCardResBean.DataBean> cardAdapter;
    private SwipeMenuListView cardListView;
    private UserInfo userInfo;
    private TextView addHelpText;
    /**
     * Wraps the root FrameLayout and switches it between the card list, set as its success view,
     * and other page states chosen by number.
     */
    private PageStateHolder pageManager;

    //======================解绑弹框控件声明开始=========================================
    private Button sendSmsButton;
    /**
     * This and the dialog widgets below are looked up again from each newly inflated unbind
     * dialog, so they always point at the most recent dialog.
     */
    private EditText mobileEdit;
    /**
     * Trimmed text of mobileEdit, refreshed on every keystroke by MobileWatcher; both the SMS
     * request and the unbind request send this value.
     */
    private String mobile;
    private EditText codeEdit;
    private Button unbindButton;
    private Button backButton;
    private CustomDialog2 unbindDialog;
    /**
     * Sequence id from the last successful SMS request; onClick refuses to unbind while it is
     * empty, and unbindCard sends it along with the code.
     */
    private String smsSeqId;
    //======================解绑弹框控件声明结束=========================================

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_my_bank_card);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight("我的银行卡");
        setTopRightImage(R.drawable.common_add_highlight);
        // The top-right add icon goes through addBankCard, which only opens the add screen when no
        // card is bound.
        topRightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                addBankCard();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        cardListView = (SwipeMenuListView) findViewById(R.id.left_swip);
        addHelpText = (TextView) findViewById(R.id.tv_add_help);
        FrameLayout root = (FrameLayout) findViewById(R.id.fl_root);
        pageManager = new PageStateHolder(root);
        pageManager.setSuccessView(cardListView);
        // The error view's reload text repeats the list request, so a failed load can be retried
        // without leaving the screen.
        final View errorView = pageManager.getErrorView();

        TextView textView = (TextView) errorView.findViewById(R.id.tv_reload);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                requestBankCardList();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // userInfo must be loaded here because onResume, which follows onCreate, already uses it
        // to build the list request.
        loadCurrentUser();
        // Relies on cardListView having been found by initView, the only place it is assigned.
        initSwipeMenu();
        swipItemClick();
    }

    private void addBankCard() {
        LogUtils2.i("ZL***", "--- httpReq()");
        // Only one card is allowed: hasBoundCard comes from the last list response, so before the
        // first response arrives it is still false and the add screen opens.
        if (hasBoundCard) {
            ToastUtils.showToastSafe("暂不支持第二张银行卡");
        } else {
            ToastUtils.showToastSafe("添加您的第一张银行卡");
            startActivity(new Intent(this, AddBankCardActivity.class));
        }

    }

    /**
     * Description:加载当前用户
     */
    private void loadCurrentUser() {
        userInfo = CommonUtils2.getCurrentUser();
    }

    /**
     * 方法描述：请求银行卡列表
     */
    private void requestBankCardList() {
        // The request carries the user's mobile, company, employee id and note account id, in that
        // order, as the constructor expects.
        BankCardReq req = new BankCardReq();
        req.setData(new BankCardReq.BankCardReqBean(userInfo.getMobile(), userInfo.getCompany(),
                userInfo.getEmpid(), userInfo.getNoteAccountId()));
        // Sent under request code C109; its result arrives in bankCardCallback.
        bankCardCallback.sendPostStringAsyncRequest("C109", req, true);
        LogUtils2.i("--", "--- httpReq()");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from AddBankCardActivity or from an unbind reloads
        // the list.
        requestBankCardList();
    }

    /**
     * Set by the list and unbind callbacks and read by addBankCard to block a second card.
     */
    private boolean hasBoundCard = false;
    /**
     * Handles the card list response without the shared loading indicator, since isShowLoading
     * returns false.
     */
    private final HttpTask2<BankCardReq, BankCardRes> bankCardCallback = new HttpTask2<BankCardReq, BankCardRes>(
            this) {
        @Override
        public boolean isShowLoading() {
            return false;
        }

        @Override
        public void onTrueMsg(BankCardReq bankCardReq, BankCardRes bankCardRes) {
            BankCardRes.BankCardResBean body = bankCardRes.getBody();
            // Success needs a non-null body, a true result flag and a non-null data list; an empty
            // list still counts as success.
            if (CommonUtils2.notNull(body) && body.isResult() && CommonUtils2.notNull(body.getData())) {
                pageManager.showPageSafe(5);
                List<BankCardRes.BankCardResBean.DataBean> data = body.getData();
                LogUtils2.i("ZL", data.toString());
                // Stores the card count for other screens, for example 1 after one bound card and
                // 0 for an empty list.
                SharedPrefs.getInstance().setValueint("exist_card_num", data.size());
                // With cards, the list shows and the help text hides; with none, the help text
                // invites adding one.
                if (data.size() > 0) {
                    hasBoundCard = true;
                    cardListView.setVisibility(View.VISIBLE);
                    addHelpText.setVisibility(View.INVISIBLE);
                    showBankCards(data);
                    LogUtils2.i("ZL", "---MyBankCardActivity:data:" + data);
                } else {
                    LogUtils2.i("ZL", "---MyBankCardActivity:" + data);
                    hasBoundCard = false;
                    addHelpText.setVisibility(View.VISIBLE);
                    cardListView.setVisibility(View.INVISIBLE);
                }
            } else {
                // A body that is null, flagged false or without data is handled like onFalseMsg:
                // toast, page state 4, and both the list and help text hidden.
                ToastUtils.showToastSafe("获取绑定银行卡列表请求失败!");
                pageManager.showPageSafe(4);
                addHelpText.setVisibility(View.INVISIBLE);
                cardListView.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onFalseMsg(BankCardReq bankCardReq, BankCardRes bankCardRes) {
            ToastUtils.showToastSafe("获取绑定银行卡列表请求失败!");
            pageManager.showPageSafe(4);
            addHelpText.setVisibility(View.INVISIBLE);
            cardListView.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onErrorMsg(BankCardReq bankCardReq) {
            // A request error shows page state 3 without a toast, which shows the error view whose
            // reload text retries.
            pageManager.showPageSafe(3);
            addHelpText.setVisibility(View.INVISIBLE);
            cardListView.setVisibility(View.INVISIBLE);
        }
    };

    private void showBankCards(List<BankCardRes.BankCardResBean.DataBean> result) {
        // A new adapter is made for each response rather than reusing cardAdapter, so each
        // response's list replaces the old one entirely.
        cardAdapter = new BaseListAdapter<BankCardRes.BankCardResBean.DataBean>(this) {

            @Override
            protected int getLayoutId() {
                return R.layout.item_bankcard_name;
            }

            @Override
            protected View bindView(int position, View view, ViewGroup parent,
                                    BaseListAdapter.ViewHolder2 viewHolder) {
                TextView tv_bank_name = (TextView) viewHolder.findView(view, R.id.tv_bank_name);
                TextView tv_card_no = (TextView) viewHolder.findView(view, R.id.tv_card_no);
                TextView tv_card_tp = (TextView) viewHolder.findView(view, R.id.tv_card_tp);
                ImageView iv_card_log = (ImageView) viewHolder.findView(view, R.id.iv_card_log);
                BankCardRes.BankCardResBean.DataBean bankCard = getItem(position);
                String bankid = bankCard.getBankid();
                // Rows are recycled, so the background and every text and image are set again for
                // each position.
                view.setBackgroundResource(R.color.white);
                //根据银行卡编号设置银行logo
                iv_card_log.setImageResource(getBankLogoResId("bank" + bankid));
                // The card number is shown exactly as the server returned it, with no masking done
                // here.
                tv_bank_name.setText(bankCard.getBankname());
                tv_card_no.setText(bankCard.getCardno());
                return view;
            }
        };
        // The adapter is attached first and then filled; notifyDataSetChanged makes the list
        // redraw with the new data.
        cardListView.setAdapter(cardAdapter);
        cardAdapter.setData(result);
        cardAdapter.notifyDataSetChanged();
    }

    /**
     * 根据名称获取银行的logo资源ID
     */
    private int getBankLogoResId(String imgName) {
        // Looks the logo up by resource name at run time, e.g. bankid "03" gives the name
        // "bank03"; Resources.getIdentifier returns 0 when no drawable has that name.
        Context ctx = getBaseContext();
        return getResources().getIdentifier(imgName, "drawable", ctx.getPackageName());
    }

    /**
     * 方法描述：侧滑列表的设置
     */
    private void initSwipeMenu() {
        // Each row gets one red menu item 90dp wide titled with the unbind label, so the menu
        // index passed to the click listener is always 0.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem openItem = new SwipeMenuItem(
                        getApplicationContext());
                openItem.setBackground(R.drawable.btn_bg_red);
                openItem.setWidth(ToastUtils.dip2px(mContext, 90.0F));
                openItem.setTitle("解绑");
                openItem.setTitleSize(20);
                openItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(openItem);
            }
        };
        cardListView.setMenuCreator(creator);
    }

    /**
     * 方法描述：侧滑按钮的响应设置 ,解绑银行卡按钮响应
     */
    private void swipItemClick() {
        cardListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // A new dialog and new widget lookups on every swipe click; the position of the
                // swiped card is not used, since the unbind request identifies the card by user
                // fields and smsSeqId.
                unbindDialog = new CustomDialog2(MyBankCardActivity.this);
                View dialogView = LayoutInflater.from(MyBankCardActivity.this).inflate(R.layout.dialog_card_unband, null);
                unbindDialog.setContentView(dialogView);
                initDialogView(dialogView);
                // Buttons start disabled and grey until the watchers below judge the input, and
                // must be set up after initDialogView has found them.
                initButtonClick();
                mobileEdit.addTextChangedListener(new MobileWatcher());
                codeEdit.addTextChangedListener(new SmsCodeWatcher());
                unbindDialog.show();
                return false;
            }
        });
    }

    /**
     * Resets the three dialog buttons: only the back button starts enabled, and the activity
     * itself handles all three clicks.
     */
    private void initButtonClick() {
        sendSmsButton.setEnabled(false);
        unbindButton.setEnabled(false);
        backButton.setEnabled(true);
        backButton.setTextColor(getResources().getColor(R.color.prisalin_text_brownness));
        sendSmsButton.setTextColor(getResources().getColor(R.color.prisalin_text_gray));
        unbindButton.setTextColor(getResources().getColor(R.color.prisalin_text_gray));
        backButton.setOnClickListener(this);
        sendSmsButton.setOnClickListener(this);
        unbindButton.setOnClickListener(this);
    }

    /**
     * Description:手机号输入监听器
     */
    private class MobileWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Any edit to the mobile field disables unbinding, even with a complete code already
            // entered, until the code field changes again.
            mobile = mobileEdit.getText().toString().trim();
            // A valid number enables the SMS button in the highlight colour; an invalid one greys
            // out both buttons.
            if (BarCodeChecker.checkMobile(mobile, false)) {
                sendSmsButton.setEnabled(true);
                unbindButton.setEnabled(false);
                sendSmsButton.setTextColor(getResources().getColor(R.color.card_background));
                unbindButton.setTextColor(getResources().getColor(R.color.prisalin_text_gray));
            } else {
                sendSmsButton.setEnabled(false);
                sendSmsButton.setTextColor(getResources().getColor(R.color.prisalin_text_gray));
                unbindButton.setEnabled(false);
                unbindButton.setTextColor(getResources().getColor(R.color.prisalin_text_gray));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * Description:验证码输入监听器
     */
    private class SmsCodeWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String code = codeEdit.getText().toString().trim();
            // The code must be non-empty, numeric and exactly 6 characters, e.g. "123456" enables
            // unbinding while "12345" or "12a456" keeps it disabled.
            if (CommonUtils2.notNull(code) && BarCodeChecker.isNumber(code) && 6 == code.length()) {
                unbindButton.setEnabled(true);
                unbindButton.setTextColor(getResources().getColor(R.color.prisalin_text_brownness));
            } else {
                unbindButton.setEnabled(false);
                unbindButton.setTextColor(getResources().getColor(R.color.prisalin_text_gray));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * 方法描述：初始化dialogView
     */
    private void initDialogView(View dialogView) {
        mobileEdit = (EditText) dialogView.findViewById(R.id.et_band_mobile);
        codeEdit = (EditText) dialogView.findViewById(R.id.et_verification_number);
        sendSmsButton = (Button) dialogView.findViewById(R.id.et_verification_send_sms);
        backButton = (Button) dialogView.findViewById(R.id.btn_back);
        unbindButton = (Button) dialogView.findViewById(R.id.btn_unbind_confirm);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Handles the three dialog buttons; the view ids identify which one was tapped.
        switch (v.getId()) {
            case R.id.btn_back: //返回
                // Closing the dialog also stops the countdown, so onTick no longer writes to the
                // dismissed dialog's button.
                unbindDialog.dismiss();
                //取消验证码倒计时
                if (CommonUtils2.notNull(smsCountDownTimer)) {
                    smsCountDownTimer.cancel();
                }
                break;
            case R.id.et_verification_send_sms: //短信验证码
                requestSmsCode();
                break;
            case R.id.btn_unbind_confirm://解绑
                String smsCode = codeEdit.getText().toString().trim();
                // The server sequence id is checked before the code, so the user is first told to
                // request an SMS.
                if (StringUtils2.isEmpty(smsSeqId)) {
                    ToastUtils.showToastSafe("请获取短信验证码");
                    // Each early return closes the click trace itself, keeping every
                    // onClickEventEnter paired with one exit.
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                if (StringUtils2.isEmpty(smsCode)) {
                    ToastUtils.showToastSafe("请输入验证码");
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                unbindCard(smsCode);
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Description:获取短信验证码
     */
    private void requestSmsCode() {
        // A progress dialog shows while sending; each smsCallback outcome hides it.
        showDialog("发送中，请耐心等待");
        GetShortMsgReq req = new GetShortMsgReq();
        // The request sends the user's own mobile, company and employee id plus the number typed
        // in the dialog and the purpose tag "CardUnbindReq".
        req.setData(new GetShortMsgReq.GetShortMsgReqBean(userInfo.getMobile(), userInfo.getCompany(), userInfo.getEmpid(),
                mobile, "CardUnbindReq"));
        smsCallback.sendPostStringAsyncRequest("C158", req, true);
    }

    /**
     * Handles the SMS response; the countdown and sequence id are set only when the body reports
     * success.
     */
    private final HttpTask2<GetShortMsgReq, GetShortMsgRes> smsCallback = new HttpTask2<GetShortMsgReq, GetShortMsgRes>(this) {
        @Override
        public boolean isShowLoading() {
            return false;
        }

        @Override
        public void onTrueMsg(GetShortMsgReq getShortMsgReq, GetShortMsgRes getShortMsgRes) {
            hideDialog();
            GetShortMsgRes.GetShortMsgResponseBean body = getShortMsgRes.getBody();
            if (CommonUtils2.notNull(body)) {
                if (body.isResult()) {
                    // The countdown starts on server success even when data is null, in which case
                    // smsSeqId keeps any earlier value.
                    smsCountDownTimer.start();
                    if (CommonUtils2.notNull(body.getData())) {
                        smsSeqId = body.getData().getSysSeqId();
                    }
                } else {
                    String remark = body.getRemark();
                    // Falls back to a generic failure message when the server gives no remark.
                    ToastUtils.showToastSafe(StringUtils2.isEmpty(remark) ? UiMessages.requestDataFailed : remark);
                }
            } else {
                ToastUtils.showToastSafe(UiMessages.networkError);
            }
        }

        @Override
        public void onFalseMsg(GetShortMsgReq getShortMsgReq, GetShortMsgRes getShortMsgRes) {
            hideDialog();
            ToastUtils.showToastSafe("超时请重新发送");
        }

        @Override
        public void onErrorMsg(GetShortMsgReq getShortMsgReq) {
            hideDialog();
            ToastUtils.showToastSafe("超时请重新发送");
        }
    };

    /**
     * Description: 发送短信计时器
     */
    private final CountDownTimer smsCountDownTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        @SuppressLint("SetTextI18n")
        public void onTick(long millisUntilFinished) {
            // Ticks once per second over 60 seconds and shows the whole seconds left, e.g. 59500
            // ms remaining shows "(59)"; the button stays enabled but not clickable while
            // counting.
            sendSmsButton.setText("重新发送(" + millisUntilFinished / 1000 + ")");
            sendSmsButton.setClickable(false);
        }

        @Override
        public void onFinish() {
            // When the countdown ends the button is clickable again and its original label and
            // colour return.
            sendSmsButton.setClickable(true);
            sendSmsButton.setEnabled(true);
            sendSmsButton.setTextColor(
                    getResources().getColor(R.color.card_background));
            sendSmsButton.setText(getResources().getString(R.string.send_sms_verification));
        }
    };

    private void unbindCard(String smsCode) {
        // Sends the user's identity fields, the entered code, the dialog's mobile number, the note
        // account id and smsSeqId together under request code C159.
        showDialog("解绑中，请耐心等待");
        UnBindCardReq req = new UnBindCardReq();
        req.setData(new UnBindCardReq.UnBindCardReqBean(userInfo.getMobile(),
                userInfo.getCompany(), userInfo.getEmpid(), smsCode, mobile, userInfo.getNoteAccountId(), smsSeqId));
        unbindCallback.sendPostStringAsyncRequest("C159", req, true);
    }

    /**
     * Handles the unbind response; the progress dialog is hidden on every outcome.
     */
    private final HttpTask2<UnBindCardReq, UnBindCardRes> unbindCallback = new HttpTask2<UnBindCardReq, UnBindCardRes>(this) {
        @Override
        public boolean isShowLoading() {
            return false;
        }

        @Override
        public void onTrueMsg(UnBindCardReq unBindCardReq, UnBindCardRes unBindCardRes) {
            hideDialog();
            UnBindCardRes.UnBindCardResResponseBean body = unBindCardRes.getBody();
            // Only a non-null body with a true result counts as unbound; otherwise the server
            // remark, or a generic message, is shown and the dialog stays open for another try.
            if (CommonUtils2.notNull(body) && body.isResult()) {
                LogUtils2.i("Mybank", body.toString());
                // The dialog is closed and the countdown stopped before the UI switches to the
                // no-card state.
                unbindDialog.dismiss();
                //取消验证码倒计时
                if (CommonUtils2.notNull(smsCountDownTimer)) {
                    smsCountDownTimer.cancel();
                }
                //更新UI
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Marks the user as having no card, so the add icon opens the add screen
                        // again, and stores a card count of 0.
                        hasBoundCard = false;
                        addHelpText.setVisibility(View.VISIBLE);
                        cardListView.setVisibility(View.INVISIBLE);
                        SharedPrefs.getInstance().setValueint("exist_card_num", 0);
                    }
                });
            } else {
                // Guards against a null body so a failure with no body still shows the generic
                // message.
                String remark = CommonUtils2.notNull(body) ? body.getRemark() : null;
                ToastUtils.showToastSafe(StringUtils2.isEmpty(remark) ? UiMessages.requestDataFailed : remark);
            }
        }

        @Override
        public void onFalseMsg(UnBindCardReq unBindCardReq, UnBindCardRes unBindCardRes) {
            hideDialog();
            ToastUtils.showToastSafe("请求超时，请重新解绑");
        }

        @Override
        public void onErrorMsg(UnBindCardReq unBindCardReq) {
            hideDialog();
            ToastUtils.showToastSafe("请求超时，请重新解绑");
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it cannot touch dialog buttons after the activity is gone, then
        // closes any open dialog so its window is not left attached to a destroyed activity.
        smsCountDownTimer.cancel();
        if (unbindDialog != null) {
            unbindDialog.dismiss();
        }
        unbindDialog = null;
    }
}
