/*
 * Runs a cash withdrawal screen: the user enters an amount, picks one of their bound bank cards
 * from a bottom popup list, and confirms with a numeric password typed into a second popup, which
 * posts the amount, card and hashed password. After the views are set up, onCreate builds both
 * popups and, when online, sends two async requests. One reply fills the arrival-time and balance
 * texts. The other loads the bound cards and preselects the first, or shows a dialog that ends the
 * screen when there are none. showBankCard writes cardId, which sureWithdraw later sends, and
 * totalAmount from the starting intent bounds the amount check and fills the withdraw-all button.
 * The rest of onCreate reads moneyEdit and the inflated popup views, so it needs initViews to have
 * run first.
 */
package com.prisalin.ralvodex.function.mine.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jungly.gridpasswordview.GridPasswordView;
import com.jungly.gridpasswordview.PasswordType;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.UiMessages;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.db.SharedPrefs;
import com.prisalin.ralvodex.common.net.request.HttpTask2;
import com.prisalin.ralvodex.common.net.io.bankcardlist.BankCardReq;
import com.prisalin.ralvodex.common.net.io.bankcardlist.BankCardRes;
import com.prisalin.ralvodex.common.ui.adapter.BaseListAdapter;
import com.prisalin.ralvodex.common.ui.view.CustomDialog2;
import com.prisalin.ralvodex.common.ui.view.LccEditText;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.LogUtils2;
import com.prisalin.ralvodex.common.util.NetworkUtils;
import com.prisalin.ralvodex.common.util.StringUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.common.util.ViewUtils;
import com.prisalin.ralvodex.function.account.activity.AddBankCardActivity;
import com.prisalin.ralvodex.function.account.activity.IdentityTestForget;
import com.prisalin.ralvodex.function.mine.net.SureWithDrawReq;
import com.prisalin.ralvodex.function.mine.net.SureWithDrawRes;
import com.prisalin.ralvodex.function.mine.net.WithDrawReq;
import com.prisalin.ralvodex.function.mine.net.WithDrawRes;

import java.util.List;

/**
 * 提现
 */
@NBSInstrumented
public class WithdrawCashActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Filled by showResult with the balance line, or cleared when totalAmount is empty.
     */
    private TextView canWithdrawText; //可提现
    /**
     * Shows the expected arrival text built from post_time in the withdrawal-serial reply, or is
     * cleared when post_time is null.
     */
    private TextView arriveMoneyText;
    private ImageView bankLogoImage; //银行卡图片
    private TextView bankNameText; //银行名
    private TextView cardNumberText;//卡号
    /**
     * The amount field: at most 15 characters and two decimals, its text enables sureButton and is
     * sent unchanged as the amount string.
     */
    private LccEditText moneyEdit;
    /**
     * Clickable only while moneyEdit holds at least one character, as switched by the watcher in
     * addAmountWatcher.
     */
    private TextView sureButton;
    private PopupWindow passwordPopup; //输入密码的pop
    private PopupWindow cardChoosePopup;//银行卡列表的pop

    /**
     * The numeric grid inside passwordPopup; filling it submits, and a failed submit clears it so
     * the user must type it again.
     */
    private GridPasswordView passwordView;
    /**
     * Stays null until a card is shown by showBankCard, and is sent with the confirm request.
     */
    private String cardId; //提现卡的id
    /**
     * Forwarded to the completion screen as the arrtime extra on success.
     */
    private int arrivalTime; //提现到账时间
    /**
     * Inflated once in initViews without a parent, then wrapped by the popups built in onCreate.
     */
    private View cardChooseView, popItemView, passwordPopupView;
    private UserInfo userInfo;
    /**
     * Read from the totalTaels extra; may be empty, in which case no upper bound is checked and no
     * balance text is shown.
     */
    private String totalAmount; //可提现总额
    private ListView cardListView;
    /**
     * Created only when the card reply holds no cards; dismissed in onDestroy.
     */
    private CustomDialog2 tipDialog;
    /**
     * Null until the first non-empty card reply arrives, since showBankCards creates a fresh
     * adapter for each such reply.
     */
    private BankCardAdapter cardAdapter;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_withdraw);
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft("提现");
    }

    @Override
    protected void initViews() {
        super.initViews();
        RelativeLayout cardLayout = (RelativeLayout) findViewById(R.id.rela_card);
        moneyEdit = (LccEditText) findViewById(R.id.et_withdraw_money);
        canWithdrawText = (TextView) findViewById(R.id.can_withdraw);
        arriveMoneyText = (TextView) findViewById(R.id.tv_arrive_money);
        TextView allWithdraw = (TextView) findViewById(R.id.tv_all_withdraw);
        sureButton = (TextView) findViewById(R.id.tv_sure_withdraw);
        ImageView arrowImage = (ImageView) findViewById(R.id.iv_arrow);
        bankLogoImage = (ImageView) findViewById(R.id.iv_bank_logo);
        bankNameText = (TextView) findViewById(R.id.tv_bk_na);
        cardNumberText = (TextView) findViewById(R.id.tv_card_nm);
        TextView cardType = (TextView) findViewById(R.id.tv_card_tp);

        // Every row view routes clicks to onClick, but only rela_card, tv_all_withdraw and
        // tv_sure_withdraw have cases there; the others fall to default and do nothing.
        cardLayout.setOnClickListener(this);
        moneyEdit.setOnClickListener(this);
        canWithdrawText.setOnClickListener(this);
        arriveMoneyText.setOnClickListener(this);
        allWithdraw.setOnClickListener(this);
        sureButton.setOnClickListener(this);
        arrowImage.setOnClickListener(this);
        bankLogoImage.setOnClickListener(this);
        bankNameText.setOnClickListener(this);
        cardNumberText.setOnClickListener(this);
        cardType.setOnClickListener(this);
        cardLayout.setOnClickListener(this);

        // Inflated with a null root so they can become PopupWindow content; the layout root's own
        // layout params are therefore not applied.
        passwordPopupView = inflateView(R.layout.popupwindow_aplipay);
        cardChooseView = inflateView(R.layout.popup_withdraw);
        popItemView = inflateView(R.layout.item_withdraw_pop);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any request, since the requests read userInfo and showResult reads
        // totalAmount.
        initData();
        addAmountWatcher();
        moneyEdit.limitInputNum(15);//控制输入数字最大长度
        // 初始化pop 弹框
        passwordPopup = createPopupWindow(passwordPopupView);
        initAppliayView(passwordPopupView);
        cardChoosePopup = createPopupWindow(cardChooseView);
        initChooseCardView(cardChooseView);
        initPopItemView(popItemView);
        // Offline, only a toast appears: no serial or card request is sent, so cardId stays null
        // and the texts stay empty.
        if (NetworkUtils.isNetworkConnected(WithdrawCashActivity.this)) {
            requestWithdrawSerial(); // 请求生成提现流水号
            // 获取银行卡
            requestBankCards();
        } else {
            ToastUtils.showToastSafe("网络异常,请检查您的网络设置");
        }
        // Showing either popup dims the window to 0.3, and these listeners restore it to 1.0
        // however the popup closes.
        addDismissResetAlpha(cardChoosePopup);//给PopupWindow设置消失监听
        addDismissResetAlpha(passwordPopup);

        // Must follow initChooseCardView, which assigns cardListView.
        initCardListClick();//选择银行卡列表点击事件
        // Starts not clickable until the watcher sees text in moneyEdit.
        sureButton.setClickable(false);
    }

    /**
     * 显示选中的银行卡
     */
    @SuppressLint("SetTextI18n")
    private void showBankCard(BankCardRes.BankCardResBean.DataBean card) {
        if (CommonUtils2.notNull(card)) {
            // Takes the last four characters of the card number, so cardno "12345678" shows
            // "尾号:5678    储蓄卡"; every card is labelled 储蓄卡.
            cardNumberText.setText("尾号:" + card.getCardno()
                    .substring(card.getCardno().length() - 4, card.getCardno().length()) + "" + "    " + "储蓄卡");
            // Stored for sureWithdraw, so the card whose number is shown is the one the confirm
            // request names.
            cardId = card.getCardid();
            bankNameText.setText(card.getBankname());
            // The logo is resolved by the name "bank" plus bankid; getIdentifier returns 0 when no
            // drawable has that name.
            int logoId = getDrawableIdByName("bank" + card.getBankid());
            bankLogoImage.setImageResource(logoId);
        }
    }

    /**
     * Looks up a drawable resource id by its name in this app's package, returning 0 when none
     * matches.
     */
    private int getDrawableIdByName(String imageName) {
        Context mContext = getBaseContext();
        Resources res = getResources();
        return res.getIdentifier(imageName, "drawable", mContext.getPackageName());
    }

    private void initPopItemView(View v) {
        ImageView imageView = (ImageView) v.findViewById(R.id.iv_choose);
    }

    /**
     * 选择银行卡列表点击事件
     */
    private void initCardListClick() {
        // A tap records the row as selected, redraws the list so the highlight moves, shows that
        // card on the page and closes the popup.
        cardListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each handler is bracketed by enter and exit trace calls, and the exit call must
                // be reached on every path.
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                //记录选中项
                cardAdapter.setSelectPostion(position);
                //刷新UI
                cardAdapter.notifyDataSetChanged();
                showBankCard(cardAdapter.getItem(position));
                cardChoosePopup.dismiss();
                NBSEventTraceEngine.onItemClickExit();
            }
        });
    }

    private View inflateView(int resId) {
        LayoutInflater factory = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        return factory.inflate(resId, null);
    }

    /**
     * Wires the password popup: a close icon, the numeric grid that submits on completion, and a
     * forget button that opens the reset screen.
     */
    private void initAppliayView(View v) {
        ImageView closeImage = (ImageView) v.findViewById(R.id.iv_cls_popup);
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Dismisses only when the popup exists and is showing, so tapping close on a
                // hidden popup does nothing.
                if (CommonUtils2.notNull(passwordPopup) && passwordPopup.isShowing()) {
                    passwordPopup.dismiss();
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        Button forgetButton = (Button) v.findViewById(R.id.btn_forget);
        passwordView = (GridPasswordView) v.findViewById(R.id.et_psw);
        passwordView.setPasswordType(PasswordType.NUMBER);//设置密码类型为纯数字密码
        LogUtils2.i("--", "onInputFinish:" + passwordView.getPassWord());
        passwordView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {
                LogUtils2.i("--", " onTextChanged");
            }

            // Fires when the grid is full, and each completed entry immediately hashes and sends a
            // confirm request without any further button press.
            @Override
            public void onInputFinish(String psw) {
                //进行加密处理
                LogUtils2.i("--", "---onInputFinish");
                String password = encryptPassword(psw);
                sureWithdraw(password); //确认提现
            }
        });
        forgetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                startActivity(new Intent(WithdrawCashActivity.this, IdentityTestForget.class)); //重置密码
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    //加密密码
    private String encryptPassword(String psw) {
        String firstEncrypt = CommonUtils2.doMD5X32Encrypt(psw);
        String secondEncrypt = CommonUtils2.doSHAR1Encrypt(firstEncrypt);
        return CommonUtils2.doMD5X32Encrypt(secondEncrypt);
    }

    /**
     * Besides wiring the close icon, this assigns cardListView, which initCardListClick and
     * showBankCards both need.
     */
    private void initChooseCardView(View v) {
        ImageView closePopupImg = (ImageView) v.findViewById(R.id.iv_close_popup);
        closePopupImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (CommonUtils2.notNull(cardChoosePopup) && cardChoosePopup.isShowing()) {
                    cardChoosePopup.dismiss();
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        cardListView = (ListView) v.findViewById(R.id.pop_lv);
    }

    /**
     * Expects the starting intent to carry extras; totalTaels is read as a string and may be
     * absent or empty.
     */
    private void initData() {
        userInfo = CommonUtils2.getCurrentUser();
        totalAmount = getIntent().getExtras().getString("totalTaels");
    }

    private void addAmountWatcher() {
        moneyEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every change so the amount never keeps more than two decimal places.
                moneyEdit.remainTwoDecimal(s); //对金额进行保留两位小数处理
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field disables the button and sets its normal background; any text
                // re-enables it and sets the pressed background.
                if (s.length() > 0) { //输入不为空则设置按钮为可用状态
                    sureButton.setBackgroundResource(R.drawable.btn_new_pressed);
                    sureButton.setClickable(true);
                } else {
                    sureButton.setBackgroundResource(R.drawable.btn_new_normal);
                    sureButton.setClickable(false);
                }
            }
        });
    }

    /**
     * 获取提现流水号
     */
    private void requestWithdrawSerial() {
        // Sends mobile, company and empid from the current user; the reply is handled by
        // withdrawCallback, which calls showResult.
        WithDrawReq withDrawReq = new WithDrawReq();
        withDrawReq.setData(new WithDrawReq.WithDrawReqBean(userInfo.getMobile(), userInfo.getCompany(), userInfo.getEmpid()));
        withdrawCallback.sendPostStringAsyncRequest("C208", withDrawReq, true);
    }

    /**
     * 确认提现
     */
    private void sureWithdraw(String password) {
        // The amount is the raw field text, and the bank name is whatever bankNameText currently
        // shows; neither is re-validated here.
        SureWithDrawReq sureDrawHttpReq = new SureWithDrawReq();
        LogUtils2.i("--", "---sureDrawHttpReq:cardId:");
        LogUtils2.i("--", "---sureDrawHttpReq:bankName:");
        sureDrawHttpReq.setData(new SureWithDrawReq.SureWithDrawReqBean(userInfo.getNoteAccountId(), userInfo.getEmpid(),
                userInfo.getMobile(), moneyEdit.getText().toString(), cardId, bankNameText.getText().toString(), password));
        sureWithdrawCallback.sendPostStringAsyncRequest("C215", sureDrawHttpReq, true);
    }

    /**
     * 获取商户绑定的银行卡
     */
    private void requestBankCards() {
        // The reply goes to bankCardCallback, which either lists the cards or shows the no-card
        // dialog.
        BankCardReq bankCardReq = new BankCardReq();
        bankCardReq.setData(new BankCardReq.BankCardReqBean(userInfo.getMobile(), userInfo.getCompany(), userInfo.getEmpid(),
                userInfo.getNoteAccountId()));
        bankCardCallback.sendPostStringAsyncRequest("C109", bankCardReq, true);//会显示dialog
        LogUtils2.i("--", "--- httpReq()");
    }

    @SuppressLint("SetTextI18n")
    private void showResult(WithDrawRes.WithDrawResBean.DataBean data) {
        // One buffer is reused for both texts, which is why it is cleared before the balance text
        // is built.
        StringBuffer sBuffer = new StringBuffer();
        if (CommonUtils2.notNull(data.getPost_time())) {
            // For a post_time of "X", the text becomes "预计X前到账".
            arriveMoneyText.setText(sBuffer.append("预计").append(data.getPost_time()).append("前到账"));
        } else {
            arriveMoneyText.setText("");
        }
        if (StringUtils2.isEmpty(totalAmount)) {
            canWithdrawText.setText("");
        } else {
            // Without this delete, the balance text would begin with the arrival text still held
            // in the buffer.
            sBuffer.delete(0, sBuffer.length());
            // The same totalAmount appears twice, so "100.50" gives "当前余额100.50元,可提现100.50元".
            canWithdrawText.setText(sBuffer.append("当前余额").append(totalAmount).append("元").append(",可提现")
                    .append(totalAmount).append("元").toString());
        }
    }

    /**
     * Builds a full-width, content-height popup; focusable so it takes key and touch input, with a
     * translucent black background and the shared slide animation.
     */
    private PopupWindow createPopupWindow(View v) {
        PopupWindow popupWindow = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);// 取得焦点
        // 注意 要是点击外部空白处弹框消息 那么必须给弹框设置一个背景色 不然是不起作用的
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style); // 设置animation
        return popupWindow;
    }

    @Override
    public void backgroundAlpha(float bgAlpha) {
        // Changes the whole activity window's alpha; 1.0 is fully opaque, and showPopup uses 0.3
        // to dim the page behind a popup.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * 添加PopupWindow的关闭监听
     *
     * @param window popupWindow
     */
    private void addDismissResetAlpha(PopupWindow window) {
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // popupWindow隐藏时恢复屏幕正常透明度
                backgroundAlpha(1.0f);
            }
        });
    }

    /**
     * 根据传递的PopupWindow来显示不同的popup
     *
     * @param popupWindow 要显示的popup
     */
    private void showPopup(PopupWindow popupWindow) {
        // Chooses the placement by object identity: the password popup drops below the amount
        // field, and the card list sits at the window bottom using that field only for its window.
        // Any other popup is ignored.
        if (popupWindow == passwordPopup) {
            popupWindow.showAsDropDown(moneyEdit);
            backgroundAlpha(0.3f); //弹出后设置背景的透明度
        } else if (popupWindow == cardChoosePopup) {
            popupWindow.showAtLocation((View) findViewById(R.id.et_withdraw_money), Gravity.BOTTOM, 0, 0);
            backgroundAlpha(0.3f); //弹出后设置背景的透明度
        }
    }

    /**
     * 显示银行卡列表
     *
     * @param data 银行卡bean
     */
    private void showBankCards(List<BankCardRes.BankCardResBean.DataBean> data) {
        // Preselects the first card for display only; selectedPosition stays -1, so no row is
        // highlighted until the user taps one.
        cardAdapter = new BankCardAdapter(this);
        cardListView.setAdapter(cardAdapter);
        cardAdapter.setData(data);
        // Safe from an empty list here because the caller passes only a list with at least one
        // item.
        showBankCard(cardAdapter.getItem(0));
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.rela_card: //显示所有银行卡列表
                showPopup(cardChoosePopup);
                break;
            case R.id.tv_all_withdraw: //全部提现
                // Fills in the full balance, and the watcher then enables the confirm button when
                // totalAmount is non-empty.
                moneyEdit.setText(totalAmount);
                break;
            case R.id.tv_sure_withdraw:  //确认提现
                StringBuffer sb = new StringBuffer();
                // Checks run in order (network, empty amount, amount above zero, amount within
                // balance), and the first failure toasts and returns before the password popup
                // appears.
                if (!NetworkUtils.isNetworkConnected(this)) {
                    ToastUtils.showToastSafe("网络异常,请检查您的网络设置");
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                } else {
                    String drawMoneyStr = moneyEdit.getText().toString().trim();
                    if (StringUtils2.isEmpty(drawMoneyStr)) {
                        ToastUtils.showToastSafe("亲，请输入提现金额");
                        NBSEventTraceEngine.onClickEventExit();
                        return;
                    }
                    double drawMoney = Double.parseDouble(drawMoneyStr);
                    if (0.00 >= drawMoney) {
                        ToastUtils.showToastSafe("亲，请输入大于零提现金额");
                        NBSEventTraceEngine.onClickEventExit();
                        return;
                    }
                    // Compared as floats, so with a balance of "100" an amount of "100.01" is
                    // rejected; an empty totalAmount skips this bound.
                    if (!StringUtils2.isEmpty(totalAmount)) {
                        if (Float.parseFloat(drawMoneyStr) > Float.parseFloat(totalAmount)) {
                            ToastUtils.showToastSafe("亲，您的账户余额不足,请核实后提现");
                            NBSEventTraceEngine.onClickEventExit();
                            return;
                        }
                    }
                    // Opens the password popup and then toggles the soft keyboard so the grid can
                    // be typed into.
                    showPopup(passwordPopup);
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0,
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
                break;
            default:
                break;
        }
        // Exit trace call for the paths that reach the end of the switch; the early returns above
        // make their own.
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 请求提现流水号的回调
     */
    private final HttpTask2<WithDrawReq, WithDrawRes> withdrawCallback = new HttpTask2<WithDrawReq, WithDrawRes>(this) {

        // Updates the page only when the body is non-null, its result flag is true and the data is
        // non-null; otherwise nothing changes and no toast is shown.
        @Override
        public void onTrueMsg(WithDrawReq req, WithDrawRes res) {
            WithDrawRes.WithDrawResBean resData = res.getBody();
            if (CommonUtils2.notNull(resData) && resData.isResult()) {
                WithDrawRes.WithDrawResBean.DataBean data = resData.getData();
                if (CommonUtils2.notNull(data)) {
                    showResult(data);
                }
            }
        }

        // A failed serial request only toasts, leaving the arrival and balance texts empty.
        @Override
        public void onFalseMsg(WithDrawReq req, WithDrawRes res) {
            ToastUtils.showToastSafe("获取生成提现流水号请求失败!");
        }

        @Override
        public void onErrorMsg(WithDrawReq req) {
            ToastUtils.showToastSafe(UiMessages.networkError);
        }
    };

    /**
     * 确认提现回调
     */
    private final HttpTask2<SureWithDrawReq, SureWithDrawRes> sureWithdrawCallback = new
            HttpTask2<SureWithDrawReq, SureWithDrawRes>(this) {

                // Success needs a non-null body with a true result and non-null data. A true
                // result with null data only toasts, and every other case clears the password grid
                // before choosing an outcome.
                @Override
                public void onTrueMsg(SureWithDrawReq req, SureWithDrawRes res) {
                    SureWithDrawRes.SureWithDrawResBean resData = res.getBody();
                    if (CommonUtils2.notNull(resData) && resData.isResult()) {
                        SureWithDrawRes.SureWithDrawResBean.DataBean data = resData.getData();
                        if (CommonUtils2.notNull(data)) {
                            //返回succ
                            LogUtils2.i("--", "---确认提现返回结果3:");
                            Intent intent = new Intent(WithdrawCashActivity.this, WithDrawCompleteActivity.class);
                            intent.putExtra("iscomplete", "complete");
                            intent.putExtra("arrtime", arrivalTime);
                            LogUtils2.i("--", "---确认提现返回结果4:");
                            startActivity(intent);
                            // Saves the returned balance under balance_total_hf, then returns
                            // result code 35 so the calling screen can react before this one
                            // finishes.
                            SharedPrefs.getInstance().setValue("balance_total_hf", data.getBalance());
                            setResult(35); //返回结果码通知上一页面
                            finish();
                        } else {
                            ToastUtils.showToastSafe("获取确认提现请求失败!");
                        }
                    } else {
                        passwordView.clearPassword();
                        LogUtils2.i("--", "---确认提现返回结果else1:");
                        if (resData == null) {
                            ToastUtils.showToastSafe("获取确认提现请求失败!");
                        } else if ("fin.e03".equals(resData.getCode())) {
                            ToastUtils.showToastSafe(resData.getRemark());
                            LogUtils2.i("--", "---确认提现返回结果else2:");
                        } else {
                            // Any other failure code shows the remark, opens the completion screen
                            // in fail mode with that remark, and closes this screen.
                            ToastUtils.showToastSafe(resData.getRemark());
                            Intent intent = new Intent(WithdrawCashActivity.this, WithDrawCompleteActivity.class);
                            intent.putExtra("iscomplete", "fail");
                            intent.putExtra("remark", resData.getRemark());
                            startActivity(intent);
                            finish();
                        }
                    }
                }

                @Override
                public void onFalseMsg(SureWithDrawReq req, SureWithDrawRes res) {
                    ToastUtils.showToastSafe("获取确认提现请求失败!");
                }

                @Override
                public void onErrorMsg(SureWithDrawReq req) {
                    ToastUtils.showToastSafe(UiMessages.networkError);
                }
            };

    /**
     * 获取银行卡列表的回调
     */
    private final HttpTask2<BankCardReq, BankCardRes> bankCardCallback = new HttpTask2<BankCardReq, BankCardRes>(this) {

        // A body with a true result and a non-empty card list fills the list; a true result with
        // no cards shows the tip dialog instead.
        @Override
        public void onTrueMsg(BankCardReq req, BankCardRes res) {
            BankCardRes.BankCardResBean resData = res.getBody();
            if (CommonUtils2.notNull(resData) && resData.isResult()) {
                List<BankCardRes.BankCardResBean.DataBean> card_data = resData.getData();
                //判断是否绑定了银行卡
                if (CommonUtils2.notNull(card_data) && card_data.size() > 0) {
                    showBankCards(card_data);
                } else {
                    //未绑定银行卡，不能提现
                    tipDialog = new CustomDialog2(WithdrawCashActivity.this);
                    tipDialog.setTitle("温馨提示");
                    tipDialog.setMessage("还未绑定银行卡，不能提现");
                    //前去绑定银行卡
                    tipDialog.setPositiveButton("前去绑定银行卡", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSEventTraceEngine.onClickEventEnter(v, this);
                            tipDialog.dismiss();
                            startActivity(new Intent(WithdrawCashActivity.this, AddBankCardActivity.class));
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    });
                    tipDialog.setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSEventTraceEngine.onClickEventEnter(v, this);
                            tipDialog.dismiss();
                            // Cancel closes this screen without opening anything.
                            finish();
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    });
                    tipDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            finish();
                        }


                    });
                    tipDialog.show();
                    hideDialog();
                }
            }
        }

        @Override
        public void onFalseMsg(BankCardReq req, BankCardRes res) {
            ToastUtils.showToastSafe("获取银行卡列表请求失败!");
        }

        @Override
        public void onErrorMsg(BankCardReq req) {
            ToastUtils.showToastSafe(UiMessages.networkError);
        }
    };

    /**
     * Backs the card list popup; selectedPosition -1 means no row is highlighted.
     */
    private class BankCardAdapter extends BaseListAdapter<BankCardRes.BankCardResBean.DataBean> {
        private int selectedPosition = -1;//默认不选择

        public BankCardAdapter(Context context) {
            super(context);
        }

        public void setSelectPostion(int selectPostion) {
            selectedPosition = selectPostion;
        }

        @Override
        protected int getLayoutId() {
            return R.layout.item_withdraw_pop;
        }

        @SuppressLint("SetTextI18n")
        @Override
        protected View bindView(int position, View v, ViewGroup parent, ViewHolder2 holder) {
            TextView nameText = (TextView) holder.findView(v, R.id.tv_bk_name);//银行名
            TextView cardTypeText = (TextView) holder.findView(v, R.id.tv_card);//卡号尾号
            ImageView logoImg = (ImageView) holder.findView(v, R.id.iv_card); //银行logo
            ImageView chooseImg = (ImageView) holder.findView(v, R.id.iv_choose); //选中框
            // Only the selected row gets the pressed colour and a visible check mark; the other
            // rows are reset to white with the check hidden, since row views are reused.
            if (-1 != selectedPosition && position == selectedPosition) {
                v.setBackgroundResource(R.color.prisalin_orange_pressed);
                chooseImg.setVisibility(View.VISIBLE);
            } else {
                v.setBackgroundResource(R.color.white);
                chooseImg.setVisibility(View.INVISIBLE);
            }
            BankCardRes.BankCardResBean.DataBean data = getItem(position);
            nameText.setText(data.getBankname());
            // Shows the last four characters of the card number after 尾号, for example "5678" for
            // "12345678".
            cardTypeText.setText("尾号" + data.getCardno().substring(data.getCardno().length() - 4, data.getCardno().length()));
            String id = data.getBankid();
            // Two bank ids map to fixed drawables, and any other id is resolved by name through
            // getDrawableIdByName.
            if ("01050000".equals(id)) {
                logoImg.setImageResource(R.drawable.bank01050000);
            } else if ("01020000".equals(id)) {
                logoImg.setImageResource(R.drawable.bank01020000);
            } else {
                logoImg.setImageResource(getDrawableIdByName("bank" + id));
            }
            return v;
        }
    }

    /***
     * 退出将所有保存的值清空
     */
    @Override
    protected void onDestroy() {
        // Dismisses the tip dialog and any showing password popup before the activity's window
        // goes away; after that the popup fields are cleared and the logo image and user info are
        // released.
        if (tipDialog != null) {
            tipDialog.dismiss();
            tipDialog = null;
        }
        if (passwordPopup != null && passwordPopup.isShowing()) {
            passwordPopup.dismiss();
        }
        super.onDestroy();
        passwordPopup = null;
        cardChoosePopup = null;
        ViewUtils.releaseImageView(bankLogoImage);
        CommonUtils2.release(userInfo);
    }

}
