/*
 * Shows the signed-in user's account screen: the bound bank card, the bound pay account, and entry
 * points to account details and password reset. On create it builds a drop-down popup for choosing
 * a card, wires the click listeners, and asks the server for the card list. The card-list response
 * fills the header with the first card and backs the popup's adapter. The stored list then decides
 * whether tapping the card row opens the popup or the card-binding screen. On every resume the pay
 * account is reread from shared preferences and shown masked, and tapping reset-password first
 * asks the server whether a financial account exists.
 */
package com.prisalin.ralvodex.function.account.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.db.SharedPrefs;
import com.prisalin.ralvodex.common.net.request.HttpTask2;
import com.prisalin.ralvodex.common.net.io.bankcardlist.BankCardReq;
import com.prisalin.ralvodex.common.net.io.bankcardlist.BankCardRes;
import com.prisalin.ralvodex.common.net.io.bankcardlist.BankCardRes.BankCardResBean;
import com.prisalin.ralvodex.common.net.io.bankcardlist.BankCardRes.BankCardResBean.DataBean;
import com.prisalin.ralvodex.common.net.io.finanaccount.FinanReq;
import com.prisalin.ralvodex.common.net.io.finanaccount.FinanRes;
import com.prisalin.ralvodex.common.net.io.finanaccount.FinanRes.FinanResBean;
import com.prisalin.ralvodex.common.ui.adapter.BaseListAdapter;
import com.prisalin.ralvodex.common.ui.view.CustomDialog2;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.ListUtils2;
import com.prisalin.ralvodex.common.util.LogUtils2;
import com.prisalin.ralvodex.common.util.StringUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.common.util.ViewUtils;
import com.prisalin.ralvodex.common.validate.BarCodeChecker;
import com.prisalin.ralvodex.function.account.adapter.BankCardAdapter;

import java.util.List;

/**
 * 账户信息界面
 */
@NBSInstrumented
public class AccountInfoActivity extends BaseActivity implements OnClickListener {
    /**
     * cardNumberView and boundCardNoView are looked up from the same id, as are bankNameView and
     * boundBankNameView, so the list response and a popup pick both write to the same two
     * TextViews.
     */
    private TextView accountDetailView, resetPasswordView, cardNumberView, bankNameView, boundCardNoView, boundBankNameView, payAccountView, bindBankHintView;
    private ImageView tieOnCardImage, tieImage;
    private RelativeLayout bindBankCardLayout, payLayout;
    /**
     * Raw pay account read from preferences; empty means none is bound, which onClick uses to
     * choose between binding a new one and modifying the existing one.
     */
    private String payAccount;
    private BankCardAdapter cardAdapter;
    private UserInfo userInfo;
    private PopupWindow chooseCardPopup;
    /**
     * Cards from the last successful list response; left unchanged when the response is empty or
     * fails, so in that case the card row opens the binding screen instead of the popup.
     */
    private List<DataBean> bankCards;
    /**
     * List inside the popup, assigned in initChooseCardView and given an adapter only once cards
     * arrive.
     */
    private ListView cardListView;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_account_information);
        // Read once; both server requests build their bodies from this user's mobile, company,
        // empid and note account id.
        userInfo = CommonUtils2.getCurrentUser();
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft("账户信息");
    }

    /**
     * The suppression covers the repeated lookups of tv_bankcard and tv_bankname below, which
     * intentionally bind two fields to each view.
     */
    @SuppressLint("CutPasteId")
    @Override
    protected void initViews() {
        super.initViews();
        cardNumberView = (TextView) findViewById(R.id.tv_bankcard);
        bankNameView = (TextView) findViewById(R.id.tv_bankname);
        bindBankHintView = (TextView) findViewById(R.id.tv_bind_bank);


        accountDetailView = (TextView) findViewById(R.id.tv_account_detail);
        resetPasswordView = (TextView) findViewById(R.id.reset_secupassword);
        boundCardNoView = (TextView) findViewById(R.id.tv_bankcard);
        boundBankNameView = (TextView) findViewById(R.id.tv_bankname);
        tieOnCardImage = (ImageView) findViewById(R.id.tie_on_card);
        bindBankCardLayout = (RelativeLayout) findViewById(R.id.rl_Bindbankcard);
        payLayout = (RelativeLayout) findViewById(R.id.rl_pay);
        payAccountView = (TextView) findViewById(R.id.pay_account);
        tieImage = (ImageView) findViewById(R.id.tie);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on the view fields being assigned by the time super.onCreate returns, since
        // listeners are attached to them here. The popup and cardListView must exist before the
        // request goes out, because the response handler sets the adapter on cardListView.
        initPopupAndListeners();
        requestBankCardList(); // 获取绑定银行卡
    }

    /**
     * 初始化选择银行卡的popupWindow和各个条目的监听器
     */
    private void initPopupAndListeners() {
        View popupView = ToastUtils.inflate(this, R.layout.popup_withdraw);
        // Order matters: initChooseCardView assigns cardListView, which setCardItemClickListener
        // uses, and the popup must be created before its dismiss listener is attached.
        initChooseCardView(popupView);
        chooseCardPopup = createPopupWindow(popupView);
        setCardItemClickListener();
        setPopupDismissListener(chooseCardPopup);
        accountDetailView.setOnClickListener(this);
        resetPasswordView.setOnClickListener(this);
        bindBankCardLayout.setOnClickListener(this);
        payLayout.setOnClickListener(this);
    }

    /**
     * 选择银行卡的下拉条目监听
     */
    private void setCardItemClickListener() {
        cardListView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                // Marks the tapped row as selected and redraws the list, then copies that card
                // into the header views before closing the popup.
                cardAdapter.setSelectPosition(position);
                cardAdapter.notifyDataSetChanged();
                DataBean bdb = cardAdapter.getItem(position);
                showSelectedCard(bdb);

                chooseCardPopup.dismiss(); // 关闭展示popupWindow
                NBSEventTraceEngine.onItemClickExit();
            }
        });
    }

    private void showSelectedCard(DataBean card) {
        // An empty card number or bank name is shown as empty text.
        cardNumberView.setText(StringUtils2.isEmpty(card.getCardno()) ? "" : card.getCardno());
        bankNameView.setText(StringUtils2.isEmpty(card.getBankname()) ? "" : card.getBankname());

    }

    /**
     * popupWindow dismiss listener
     */
    private void setPopupDismissListener(PopupWindow popupWindow) {
        if (null != popupWindow) {
            popupWindow.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Undoes the 0.3 dim set in showPopupWindow; it runs on every dismiss path:
                    // item pick, close icon, or outside touch.
                    backgroundAlpha(1f); // 回复原来的背景透明度
                }
            });
        }
    }

    /**
     * 选择银行卡   初始化完成要选择的银行卡类表
     */
    private void initChooseCardView(View popupView) {
        ImageView closePopup = (ImageView) popupView.findViewById(R.id.iv_close_popup);
        closePopup.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Skips the dismiss when the popup is already closed or was cleared in onDestroy.
                if (chooseCardPopup != null && chooseCardPopup.isShowing()) {
                    chooseCardPopup.dismiss();
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        cardListView = (ListView) popupView.findViewById(R.id.pop_lv);

    }

    private PopupWindow createPopupWindow(View popupView) {
        // 创建PopupWindow对象，指定宽度: 全屏;高度: 自适应
        final PopupWindow popupWindow = new PopupWindow(popupView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // 需要设置一下此参数，点击外边可消失
        popupWindow.setFocusable(true); //popupWindow显示时焦点集中在内部
        //设置软键盘的输入模式
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        // The later call replaces the earlier mode, so the popup ends up with adjust-resize only.
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // A background drawable together with setFocusable(true) is what lets a touch outside the
        // popup dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        return popupWindow;
    }

    private void requestBankCardList() {
        BankCardReq req = new BankCardReq();
        String company = userInfo.getCompany();
        BankCardReq.BankCardReqBean bankCardReqBean = new BankCardReq.BankCardReqBean(userInfo.getMobile(), company, userInfo.getEmpid(), userInfo.getNoteAccountId());
        req.setData(bankCardReqBean);
        // The reply is handled asynchronously by the bankCardRequest callbacks below.
        bankCardRequest.sendPostStringAsyncRequest("C109", req, true); // 获取绑定银行卡列表
        LogUtils2.i("--", "--- httpReq()");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rereading on every resume means a pay account bound or changed on another screen shows
        // up on return; the card list, by contrast, is fetched only in onCreate.
        refreshPayAccount();
    }

    private void refreshPayAccount() {
        payAccount = SharedPrefs.getInstance().getValue("pay_account", "");
        if (StringUtils2.isEmpty(payAccount)) {
            payAccountView.setVisibility(View.GONE);
            tieImage.setVisibility(View.VISIBLE);
        } else {
            String temp = payAccount;
            // For a mobile number the middle four of eleven digits are hidden, e.g. 13812345678
            // becomes 138****5678.
            if (BarCodeChecker.checkMobile(payAccount, false)) {
                temp = payAccount.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
            } else if (BarCodeChecker.checkEmail(payAccount)) {
                int index = payAccount.indexOf("@");
                if (4 < index) {
                    temp = payAccount.replaceAll("(\\w{2})(\\w+)(\\w{2})(@\\w+)", "$1***$3$4");
                }
            }
            payAccountView.setVisibility(View.VISIBLE);
            payAccountView.setText(temp);
            tieImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.rl_Bindbankcard:
                // With no stored cards the user is sent to bind one; otherwise the popup lists the
                // cards already loaded.
                if (ListUtils2.isEmpty(bankCards)) {
                    startActivity(new Intent(AccountInfoActivity.this, MyBankCardActivity.class)); //没有数据跳转到绑定信息界面
                } else {
                    showPopupWindow(chooseCardPopup);
                }
                break;
            case R.id.tv_account_detail:
                startActivity(new Intent(AccountInfoActivity.this, AccountDetailActivity.class));  //账户明细
                break;
            case R.id.reset_secupassword:
                // Opens nothing directly; the finanRequest reply decides between the reset screen
                // and a prompt to add a card.
                requestFinanAccount();  //获取是否开通过金融账户
                break;
            case R.id.rl_pay:
                LogUtils2.i("--", "--apliy_count:" + payAccount);
                // An empty stored account starts the binding flow; a bound one opens the modify
                // screen.
                if (StringUtils2.isEmpty(payAccount)) {
                    AliPayAccountBinder mBinder = new AliPayAccountBinder(this);
                    mBinder.getAliPayAuthCodeFromNet(); // 绑定支付宝账号
                } else {
                    startActivity(new Intent(AccountInfoActivity.this, ModifyAlipayActivity.class)); // 已经绑定支付宝账号，进入修改界面
                }
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    private void showPopupWindow(PopupWindow chooseCardPopup) {
        if (null != chooseCardPopup) {
            // Drops the popup just below the card row and dims the background; the dismiss
            // listener restores it.
            chooseCardPopup.showAsDropDown(bindBankCardLayout);  //默认全屏,第一个是相对的视图
            backgroundAlpha(0.3f);
        }

    }

    /**
     * 获取绑定银行卡列表的请求
     */
    private final HttpTask2<BankCardReq, BankCardRes> bankCardRequest = new HttpTask2<BankCardReq, BankCardRes>(this) {
        // Success needs a non-null body, a true result and a non-empty card list. The list is kept
        // for onClick, fed to the popup, and the first card is shown in the header while the bind
        // icon is hidden.
        @Override
        public void onTrueMsg(BankCardReq req, BankCardRes res) {
            BankCardResBean body = res.getBody();
            if (CommonUtils2.notNull(body) && body.isResult() && !ListUtils2.isEmpty(body.getData())) {
                bankCards = body.getData();
                LogUtils2.i("ZL", bankCards.toString());
                showCardList(bankCards);
                LogUtils2.i("ZL", "---MyBankCardActivity:data:" + bankCards);
                DataBean bdb = bankCards.get(0);
                boundCardNoView.setText(bdb.getCardno());  //显示第一张银行卡
                boundBankNameView.setText(bdb.getBankname());
                tieOnCardImage.setVisibility(View.GONE);
            } else {
                // On an empty or unsuccessful reply the card text is hidden and the bind icon and
                // hint appear; bankCards keeps its previous value.
                LogUtils2.i("ZL", "---MyBankCardActivity:" + bankCards);
                boundCardNoView.setVisibility(View.GONE);
                boundBankNameView.setVisibility(View.GONE);
                tieOnCardImage.setVisibility(View.VISIBLE);
                bindBankHintView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onFalseMsg(BankCardReq req, BankCardRes res) {
            ToastUtils.showToastSafe("获取绑定银行卡列表请求失败!");
        }

        @Override
        public void onErrorMsg(BankCardReq req) {
            // A transport error runs the base handling first and then shows the same toast as a
            // rejected reply.
            super.onErrorMsg(req);
            ToastUtils.showToastSafe("获取绑定银行卡列表请求失败!");
        }
    };

    private void showCardList(List<DataBean> cardRes) {
        // Each successful reply builds a fresh adapter, so any earlier selection is discarded.
        cardAdapter = new BankCardAdapter(this);
        cardListView.setAdapter(cardAdapter);
        cardAdapter.setData(cardRes);
    }

    /**
     * 金融账户是否开通请求
     */
    private final HttpTask2<FinanReq, FinanRes> finanRequest = new HttpTask2<FinanReq, FinanRes>(context) {
        // A true result means the financial account exists and password reset can proceed; any
        // other body prompts the user to add a bank card first.
        @Override
        public void onTrueMsg(FinanReq req, FinanRes res) {

            FinanResBean body = res.getBody();
            if (CommonUtils2.notNull(body) && body.isResult()) {
                startActivity(new Intent(AccountInfoActivity.this, ResetPswdActivity.class));
                LogUtils2.i("--", "---是否开通过金融账户返回结果if:" + body.isResult());
            } else {
                final CustomDialog2 dialog = new CustomDialog2(AccountInfoActivity.this);
                dialog.setTitle("提示");
                dialog.setMessage("您当前还未绑定银行卡,是否前往绑定?");
                dialog.setPositiveButton("确定", new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        // Confirm closes the dialog and opens the add-card screen; cancel only
                        // closes it.
                        dialog.dismiss();
                        Intent intent = new Intent(AccountInfoActivity.this, AddBankCardActivity.class);
                        startActivity(intent);
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
                dialog.setNegativeButton("取消", new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        dialog.dismiss();
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
                dialog.show();
            }
        }

        @Override
        public void onFalseMsg(FinanReq req, FinanRes res) {
            ToastUtils.showToastSafe("获取金融账户请求失败!");
        }

        @Override
        public void onErrorMsg(FinanReq req) {
            super.onErrorMsg(req);
            ToastUtils.showToastSafe("获取金融账户请求失败!");
        }
    };

    private void requestFinanAccount() {

        FinanReq req = new FinanReq();
        FinanReq.FinanReqBean finanReqBean = new FinanReq.FinanReqBean(userInfo.getMobile(), userInfo.getCompany(), userInfo.getEmpid(), userInfo.getNoteAccountId());
        req.setData(finanReqBean);
        // The reply is handled asynchronously by the finanRequest callbacks above.
        finanRequest.sendPostStringAsyncRequest("C112", req, true);


    }

    @Override
    protected void onDestroy() {
        // Dismisses the popup before the activity is destroyed so its window does not outlive the
        // activity; clearing the field also makes the close icon's check skip it.
        if (chooseCardPopup != null && chooseCardPopup.isShowing()) {
            chooseCardPopup.dismiss();
        }
        chooseCardPopup = null;
        ViewUtils.releaseImageView(tieOnCardImage);
        ViewUtils.releaseImageView(tieImage);
        ListUtils2.releaseList(bankCards);
        super.onDestroy();
    }

}
