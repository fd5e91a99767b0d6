/*
 * Runs the withdrawal screen. On creation it binds views, pre-inflates the card-chooser and
 * password popups, then sends the withdraw-info and bank-card-list requests. Responses come back
 * in OnTrigger, which matches them to the stored request ids and fills the limit and fee text,
 * flowId and the card list. The confirm button checks the typed amount against totalTaels (an
 * intent extra) and limitAmount (from the info response) before it shows the password popup. A
 * complete password is hashed and sent together with cardId and flowId. The outcome screen then
 * opens and the registered activities are finished.
 */
package com.prisalin.ralvodex;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jungly.gridpasswordview.GridPasswordView;
import com.jungly.gridpasswordview.PasswordType;
import com.prisalin.ralvodex.data.BankCardInfo;
import com.prisalin.ralvodex.adapter.CommonAdapter;
import com.prisalin.ralvodex.adapter.ViewHolder;
import com.prisalin.ralvodex.app.MyApplication;
import com.prisalin.ralvodex.user.UserInfo;
import com.prisalin.ralvodex.base.ActivityBase;
import com.prisalin.ralvodex.base.http.message.ResponseWrapper;
import com.prisalin.ralvodex.base.http.net.RequestCaller;
import com.prisalin.ralvodex.base.event.TriggerEvent;
import com.prisalin.ralvodex.common.CommonUtils;
import com.prisalin.ralvodex.common.NetworkUtils;
import com.prisalin.ralvodex.io.SureWithDraw.SureWithDrawReq;
import com.prisalin.ralvodex.io.SureWithDraw.SureWithDrawRes;
import com.prisalin.ralvodex.io.bankcardlist.BankCardReq;
import com.prisalin.ralvodex.io.bankcardlist.BankCardRes;
import com.prisalin.ralvodex.io.withdraw.WithDrawReq;
import com.prisalin.ralvodex.io.withdraw.WithDrawRes;
import com.prisalin.ralvodex.view.LccEditText;
import com.prisalin.ralvodex.view.TopBar;
import com.prisalin.ralvodex.widget.MessageDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 提现主页的Activity
 */

public class WithDrawActivity extends ActivityBase {
    @Bind(R.id.topbar)//顶部的标题
            TopBar topbar;
    @Bind(R.id.et_withdraw_money)//输入提现的金额
            LccEditText etWithdrawMoney;
    @Bind(R.id.can_withdraw)//当前的银票可提现金额
            TextView canWithdraw;
    @Bind(R.id.btn_all_withdraw)//提现所有的钱
            Button btnAllWithdraw;
    @Bind(R.id.but_sure_withdraw)//确认提现
            Button butSureWithdraw;
    @Bind(R.id.tv_arrive_money)//实际到账显示的金额
            TextView tv_arrive_money;
    /**
     * Null until the card-list response arrives; showBankCardList creates a fresh adapter each
     * time and the row-click listener reads from it.
     */
    private CommonAdapter<BankCardRes.BankCardResBean.DataBean> bankCardAdapter;
    @Bind(R.id.iv_bank_logo) //显示银行卡Logo
            ImageView ivBankLogo;
    @Bind(R.id.tv_bk_na) //银行卡
            TextView tvBkNa;
    @Bind(R.id.tv_card_nm) //银行卡尾号
            TextView tvCardNm;
    @Bind(R.id.tv_card_tp) //银行卡类型
            TextView tvCardTp;
    @Bind(R.id.iv_arrow)//隐藏的箭头
    ImageView iv_arrow;
    @Bind(R.id.rela_card)
            RelativeLayout relaCard;
    /**
     * Reused for every screen this activity starts; each navigation overwrites it.
     */
    private Intent intent;

    //应该到账说明的文字
    private String arriveTimeText;
    //可提现金额
    private String totalTaels;
    /**
     * Request ids returned by RequestCaller; OnTrigger compares the incoming wrapper's reqID
     * against this and the other two ids to decide which response it is handling.
     */
    private int withDrawRequestId;


    /**
     * Taken from the withdraw-info response and sent back unchanged in the confirm request; null
     * until that response arrives.
     */
    private String flowId;
    /**
     * Set by fillBankCard from whichever card is shown in the header; the confirm request sends
     * this value.
     */
    private String cardId;
    private PopupWindow alipayPopupWindow;
    /**
     * Holds the window most recently built by createPopupWindow; showPopupWindow's parameter of
     * the same name shadows it.
     */
    private PopupWindow popupWindow;
    private View alipayView;
    private View chooseCardView;
    private ImageView closeAlipayImage;
    private GridPasswordView passwordView;
    private Button forgetButton;
    /**
     * Minimum withdrawal amount from the info response. While it is null, the confirm button
     * returns without showing anything.
     */
    private String limitAmount;

    private UserInfo currentUser;
    private int sureWithDrawRequestId;

    private PopupWindow chooseCardPopupWindow;
    private ImageView closeChooseCardImage;
    /**
     * Overwritten by every inflateLayout call, so after onCreate it refers to the last layout
     * inflated.
     */
    private View inflatedView;
    private ListView cardListView;
    private int bankCardRequestId;
    private ImageView chooseImage;
    private View popItemView;
    private BankCardRes.BankCardResBean.DataBean selectedCard = new BankCardRes.BankCardResBean.DataBean();
    /**
     * Days until arrival, from the info response; passed to the completion screen as the int extra
     * "arrtime".
     */
    private int days;

    /**
     * The order matters. setContentView must precede ButterKnife.bind; initData needs the bound
     * topbar and loads currentUser, which the requests use; initChooseCardView finds cardListView,
     * which bindCardListClick needs. Each popup window is created before its listeners are set.
     */
    @Override
    protected void initData2(Bundle savedInstanceState) {
        super.initData2(savedInstanceState);
        setContentView(R.layout.activity_withdraw);
        ButterKnife.bind(this);

        /**
         * 因为所需要的布局在整个界面的外边，是个弹出框
         * 在此先加载出来了
         */
        alipayView = inflateLayout(R.layout.popupwindow_aplipay);

        chooseCardView = inflateLayout(R.layout.popup_withdraw);
        popItemView = inflateLayout(R.layout.item_withdraw_pop);


        // Expects the launching intent to carry extras, because getExtras() is dereferenced
        // directly to read "totalTaels".
        initData();

        initAmountWatcher();

        etWithdrawMoney.limitInputNum(15);
        // Both popups share the configuration applied in createPopupWindow.
        alipayPopupWindow = createPopupWindow(alipayView);
        //对支付界面的控制进行初始化
        initAppliayView(alipayView);

        chooseCardPopupWindow = createPopupWindow(chooseCardView);
        initChooseCardView(chooseCardView);

        initPopItemView(popItemView);

        //请求提现信息
        if (NetworkUtils.isNetworkConnected(WithDrawActivity.this)) {
            // Both requests are asynchronous and may answer in either order. When offline neither
            // is sent, so limitAmount and flowId stay null and the confirm button stays inert.
            requestWithDraw();
            requestBankCards();
        } else {
            Toast.makeText(WithDrawActivity.this, "网络异常,请检查您的网络设置", Toast.LENGTH_LONG).show();
        }

        //控制popupWindow消失时，外界的透明度变化
        onPopMissListen(chooseCardPopupWindow);
        // Dismissing either popup restores full window opacity, undoing the 0.3 dimming applied in
        // showPopupWindow.
        onPopMissListen(alipayPopupWindow);

        bindCardListClick();


    }

    /**
     * 填充银行卡信息
     */
    private void fillBankCard(BankCardRes.BankCardResBean.DataBean filDate) {

        // Shows the last four characters of the card number, e.g. "...1234" gives "尾号:1234"; a
        // number shorter than four characters throws StringIndexOutOfBoundsException.
        tvCardNm.setText("尾号:" + filDate.getCardno().substring(filDate.getCardno().length() - 4, filDate.getCardno().length()));
        // This cardId is what the confirm request sends, so whichever card is shown here is the
        // one withdrawn to.
        cardId = filDate.getCardid();
        tvBkNa.setText(filDate.getBankname().toString());
        // The logo drawable is resolved by the name "bank" plus the bank id; getIdentifier returns
        // 0 when no drawable has that name.
        int resID = getResourceId("bank" + filDate.getBankid());
        ivBankLogo.setImageResource(resID);

    }

    public int getResourceId( String name){
        Context baseContext =  getBaseContext();
        return getResources().getIdentifier(name,"drawable",baseContext.getPackageName());
    }

    private void initPopItemView(View popItemView) {
        chooseImage = (ImageView) popItemView.findViewById(R.id.iv_choose);
    }


    private void bindCardListClick() {
        // Tapping a row passes its position to the adapter's selection, redraws the rows and
        // copies that card into the header, which also replaces cardId.
        cardListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                bankCardAdapter.setSelectItem(position);
                bankCardAdapter.notifyDataSetChanged();

                BankCardRes.BankCardResBean.DataBean dataBean = (BankCardRes.BankCardResBean.DataBean) bankCardAdapter.getItem(position);
                fillBankCard(dataBean);

            }
        });
    }

    /**
     * 加载出Popuwindow的布局
     */
    private View inflateLayout(int parseInt) {
        LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // Inflating with a null root means the XML root's layout params are not applied; the
        // popup's size comes from createPopupWindow instead.
        inflatedView = mLayoutInflater.inflate(parseInt, null);

        return inflatedView;
    }

    /**
     * 给界面中需要用到的控件都进行初始化
     * 并进行配置
     */
    private void initAppliayView(View alipayView) {
        closeAlipayImage = (ImageView) alipayView.findViewById(R.id.iv_cls_popup);/*获取对应的ID*/
        closeAlipayImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alipayPopupWindow != null && alipayPopupWindow.isShowing()) {
                    alipayPopupWindow.dismiss();
                }
            }
        });

        forgetButton = (Button) alipayView.findViewById(R.id.btn_forget);


        // The password grid lives in the popup layout, not the activity layout, so it is found
        // from alipayView.
        passwordView = (GridPasswordView) alipayView.findViewById(R.id.et_psw);


        passwordView.setPasswordType(PasswordType.NUMBER);
        Log.i("--", "onInputFinish:");
        passwordView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {
                Log.i("--", " onTextChanged:");

            }

            @Override
            public void onInputFinish(String psw) {
                Log.i("--", "---onInputFinish:");
                String encryption = encryptPassword(psw);

                //请求执行结果
                requestSureWithDraw(encryption);

            }


        });


        /**
         * 忘记密码
         */
        forgetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //调起身份验证页面
                intent = new Intent(WithDrawActivity.this, IdentityTestForget.class);
                startActivity(intent);

            }
        });

    }


    public void inPut(final EditText view) {
        // A new Timer thread is created per call, and it requests the soft keyboard 180 ms later.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) view.getContext().getSystemService(INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(view, 0);

            }
        }, 180);
    }

    /**
     * 将用户输入的密码进行多次加密
     */
    private String encryptPassword(String fristPsw) {

        //进行第一次加密计算
        String firstPas = CommonUtils.doMD5X32Encrypt(fristPsw);

        //进行第二次加密计算
        String securtyPsw = CommonUtils.doSHAR1Encrypt(firstPas);//获得第一次加密
        // The result is MD5 of SHA-1 of MD5 of the typed digits, each step hashing the previous
        // step's string output; reordering the steps changes what is sent.
        securtyPsw = CommonUtils.doMD5X32Encrypt(securtyPsw);//对第一次加密在进行一次加密

        return securtyPsw;
    }

    /**
     * 对popupWindow布局中的控件进行监听
     */
    private void initChooseCardView(View chooseCardView) {
        closeChooseCardImage = (ImageView) chooseCardView.findViewById(R.id.iv_close_popup);
        closeChooseCardImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chooseCardPopupWindow != null && chooseCardPopupWindow.isShowing()) {
                    chooseCardPopupWindow.dismiss();
                }
            }
        });

        // cardListView must exist before bindCardListClick and showBankCardList run, which is why
        // initData2 calls this first.
        cardListView = (ListView) chooseCardView.findViewById(R.id.pop_lv);

    }

    /**
     * 初始化界面中的数据
     * 具体的数据还需等网络请求返回数据
     * 在进行绑定
     */
    private void initData() {
        // Registering here lets finishActivitys(), called after a confirm result, close this
        // screen along with the other registered ones.
        MyApplication.getInstance().addActivity(this);

        currentUser = CommonUtils.getCurrentUser();

        topbar.setTitle("提现");

        //获取传递过来的参数
        Bundle extras = getIntent().getExtras();
        // Kept as a string; onClick parses it with Float.parseFloat and the "all" button copies it
        // verbatim into the input.
        totalTaels = extras.getString("totalTaels");
    }

    /**
     * 对金额输入进行侦听，不能输入大于两位小数
     */
    private void initAmountWatcher() {

        etWithdrawMoney
                .addTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                        // Runs on every edit, including the programmatic setText from the "all"
                        // button.
                        etWithdrawMoney.remainTwoDecimal(s);
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count,
                                                  int after) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
    }


    /**
     * topbar, et_withdraw_money, can_withdraw, iv_bank_logo and iv_arrow are listed here but have
     * no case below, so taps on them do nothing.
     */
    @OnClick({R.id.topbar, R.id.et_withdraw_money, R.id.can_withdraw, R.id.btn_all_withdraw, R.id.but_sure_withdraw, R.id.rela_card, R.id.iv_bank_logo, R.id.iv_arrow})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.rela_card:
                showPopupWindow(chooseCardPopupWindow);
                break;
            case R.id.btn_all_withdraw:  //提现全部的银票金额
                // Copies the balance text unchanged into the input, so confirm then checks the
                // full balance against limitAmount.
                etWithdrawMoney.setText(totalTaels);

                break;

            case R.id.but_sure_withdraw: //确认提现，并在一定的条件下弹出支付宝密码的dialog

                //判断的网络是否正常
                if (!NetworkUtils.isNetworkConnected(WithDrawActivity.this)) {
                    Toast.makeText(WithDrawActivity.this, "网络异常,请检查您的网络设置", Toast.LENGTH_LONG).show();
                    return;
                }
                // Returns if the amount, the balance or the limit is missing. Only a blank amount
                // shows a toast, so tapping confirm before the info response arrives gives no
                // feedback.
                if (!CommonUtils.notNull(etWithdrawMoney.getText().toString())
                        || !CommonUtils.notNull(totalTaels) || !CommonUtils.notNull(limitAmount)) {

                    if ("".equals(etWithdrawMoney.getText().toString().trim())) {
                        Toast.makeText(WithDrawActivity.this, "亲，请输入提现金额", Toast.LENGTH_LONG).show();
                    }
                    return;
                }

                // Example: a balance of "50" with a limit of "100" matches 0 ≤ 50 < 100, so the
                // insufficient-balance toast is shown. A negative balance skips this check and
                // then returns silently in the else branch below.
                if (0.0f <= Float.parseFloat(totalTaels) && Float.parseFloat(totalTaels) < Float.parseFloat(limitAmount)) {
                    Toast.makeText(WithDrawActivity.this, "亲，您的账户余额不足,请核实后提现", Toast.LENGTH_LONG).show();
                    return;
                }

                if (Float.parseFloat(totalTaels) >= Float.parseFloat(limitAmount)) {//可提现大于最小提现金额
                    // Example: with a balance of "500" and a limit of "100", an amount of "80"
                    // gets the below-minimum toast, while "150" goes on to the password popup.
                    if (Float.parseFloat(limitAmount) > Float.parseFloat(etWithdrawMoney.getText().toString())) {//输入提现金额小于最小提现金额
                        Toast.makeText(WithDrawActivity.this, "亲，您的提现金额小于" + limitAmount + "两,请核实后提现", Toast.LENGTH_LONG).show();
                        return;
                    }
                } else {
                    return;
                }


                // The password popup is anchored below the amount field and dims the window to
                // 0.3.
                showPopupWindow(alipayPopupWindow);
                // 切换软键盘(非强制)
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

                break;


        }
    }

    /**
     * 请求提现信息
     */
    private void requestWithDraw() {
        WithDrawReq withDrawReq = new WithDrawReq();
        WithDrawReq.WithDrawReqBean withDrawReqBean = new WithDrawReq.WithDrawReqBean(currentUser.getMobile(), currentUser.getCompany(), currentUser.getEmpid());
        withDrawReq.setData(withDrawReqBean);
        // Stores the id so OnTrigger can recognise the reply; "C104" is the request code passed to
        // RequestCaller.
        withDrawRequestId = RequestCaller.getCaller().call("C104", withDrawReq, true);
    }

    /**
     * 确认提现时请求数据
     */
    private void requestSureWithDraw(String psw) {
        SureWithDrawReq sureWithDrawHttpReq = new SureWithDrawReq();

        Log.i("--", "---sureDrawHttpReq:cardId:");
        Log.i("--", "---sureDrawHttpReq:bankName:");
        // The amount is sent as the raw input text, the bank name is read back from the header
        // TextView, and cardId and flowId come from the earlier responses.
        SureWithDrawReq.SureWithDrawReqBean sureWithDrawReqBean = new SureWithDrawReq.SureWithDrawReqBean(
                currentUser.getCompany(), currentUser.getEmpid(), currentUser.getMobile(),
                etWithdrawMoney.getText().toString(),
                cardId,
                flowId,
                psw,
                tvBkNa.getText().toString(),
                currentUser.getNoteAccountId());
        sureWithDrawHttpReq.setData(sureWithDrawReqBean);
        //发送请求
        sureWithDrawRequestId = RequestCaller.getCaller().call("C105", sureWithDrawHttpReq, true);
    }

    /**
     * 请求银行卡列表
     */
    private void requestBankCards() {
        BankCardReq bankCardReq = new BankCardReq();

        BankCardReq.BankCardReqBean dataBean = new BankCardReq.BankCardReqBean(currentUser.getMobile(), currentUser.getCompany(), currentUser.getEmpid(), currentUser.getNoteAccountId());
        bankCardReq.setData(dataBean);

        // The reply is routed to the bankCardRequestId branch of OnTrigger.
        bankCardRequestId = RequestCaller.getCaller().call("C109", bankCardReq, true);
        Log.i("--", "--- httpReq()");
    }


    @Override
    public void OnTrigger(int requestId, TriggerEvent trigger) {
        super.OnTrigger(requestId, trigger);
        // Every trigger is cast to ResponseWrapper; a trigger whose reqID matches none of the
        // three stored ids falls through all branches untouched.
        ResponseWrapper wrapper = (ResponseWrapper) trigger.getObjParam();

        Log.i("--", "--- OnTrigger");
        //提现信息
        if (withDrawRequestId == wrapper.getReqID()) {
            if (wrapper.getParam() != null && wrapper.getParam().isSuccess()) {
                WithDrawRes.WithDrawResBean bean = (WithDrawRes.WithDrawResBean) wrapper.getParam().getBody();
                if (bean.isResult()) {
                    WithDrawRes.WithDrawResBean.DataBean filData = bean.getData();

                    if (CommonUtils.notNull(filData)) {
                        fillWithDrawInfo(filData);
                        // flowId is stored only when the response carries data, which the confirm
                        // request depends on.
                        flowId = filData.getFlowid();
                        // Also copied into the static BankCardInfo.days, which outlives this
                        // activity.
                        BankCardInfo.days = filData.getDays();
                    }
                }
            }
        } else if (sureWithDrawRequestId == wrapper.getReqID()) {//确认提现
            Log.i("--", "---确认提现返回结果1:");
            if (wrapper.getParam() != null && wrapper.getParam().isSuccess()) {
                Log.i("--", "---确认提现返回结果2:");
                SureWithDrawRes.SureWithDrawResBean sureWithDrawResultBean = (SureWithDrawRes.SureWithDrawResBean) wrapper.getParam().getBody();

                if (sureWithDrawResultBean.isResult()) {
                    Log.i("--", "---确认提现返回结果3:");
                    // Passes days as an int under "arrtime", and "complete" under "iscomplete",
                    // for the completion screen.
                    intent = new Intent(WithDrawActivity.this, WithDrawCompleteActivity.class);
                    intent.putExtra("iscomplete", "complete");
                    intent.putExtra("arrtime", days);
                    Log.i("--", "---确认提现返回结果4:");
                    startActivity(intent);

                    MyApplication.getInstance().finishActivitys();
                } else { //失败
                    // Clearing the grid lets the user type again. On code "fin.e03" the screen
                    // stays open with the popup; any other failure code opens the completion
                    // screen with "fail" and the server's remark.
                    passwordView.clearPassword();
                    Log.i("--", "---确认提现返回结果else1:");
                    if ("fin.e03".equals(sureWithDrawResultBean.getCode())) {//密码输入错误
                        Toast.makeText(WithDrawActivity.this, sureWithDrawResultBean.getRemark(), Toast.LENGTH_LONG).show();
                        Log.i("--", "---确认提现返回结果else2:");
                    } else {

                        Toast.makeText(WithDrawActivity.this, sureWithDrawResultBean.getRemark(), Toast.LENGTH_LONG).show();
                        intent = new Intent(WithDrawActivity.this, WithDrawCompleteActivity.class);
                        intent.putExtra("iscomplete", "fail");
                        intent.putExtra("remark", sureWithDrawResultBean.getRemark());//返回失败的原因

                        startActivity(intent);

                        MyApplication.getInstance().finishActivitys();

                    }
                }


            }
        } else if (bankCardRequestId == wrapper.getReqID()) {//请求银行卡信息
            if (wrapper.getParam() != null && wrapper.getParam().isSuccess()) {
                BankCardRes.BankCardResBean bankCardBean = (BankCardRes.BankCardResBean) wrapper.getParam().getBody();
                if (bankCardBean.isResult()) {
                    List<BankCardRes.BankCardResBean.DataBean> bankInfo = bankCardBean.getData();
                    // A non-empty list fills the chooser and preselects the first card. An empty
                    // list shows a dialog that either opens AddBankCardActivity or closes this
                    // screen.
                    if (bankInfo.size() > 0) {
                        showBankCardList(bankInfo);
                    } else {
                        final MessageDialog dialog = new MessageDialog(this);
                        dialog.setTitle("温馨提示");
                        dialog.setMessage("还未绑定银行卡，不能提现");
                        dialog.setPositiveButton("前去绑定银行卡", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                intent = new Intent(WithDrawActivity.this, AddBankCardActivity.class);
                                startActivity(intent);
                            }
                        });
                        dialog.setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                finish();
                            }
                        });
                        dialog.show();
                        hideDialog();

                    }
                }
            } else {
                // Only the bank-card branch reports a failed response; failures in the other two
                // branches show nothing.
                Toast.makeText(this, "网络连接失败", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * 填充提现信息界面
     */
    private void fillWithDrawInfo(WithDrawRes.WithDrawResBean.DataBean bean) {
        days = bean.getDays(); //到账时间
        String flowid = bean.getFlowid();//流水号
        limitAmount = bean.getLimit();//最小提现金额

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar calendar = Calendar.getInstance();
        // The arrival time is now plus days, to the second; for example, days = 2 gives exactly 48
        // hours from the moment the response is handled.
        calendar.add(Calendar.DATE, days);
        arriveTimeText = "预计" + simpleDateFormat.format(calendar.getTime()) + "前到账";
        String feemin = bean.getFeemin();
        String feemax = bean.getFeemax();
        String s = "";
        if (CommonUtils.notNull(feemax)) {
            s = "最大手续费" + feemax;
        }
        // The rate is converted to per mille for display; for example, "0.006" becomes 6.0 and is
        // shown as "6.0‰". A null or non-numeric rate throws NumberFormatException.
        float feerate = Float.parseFloat(bean.getFeerate()) * 1000;//手续费比例


        if (CommonUtils.notNull("" + days)) {
            tv_arrive_money.setText(arriveTimeText + ",提现需按" + feerate + "‰收取手续费,且手续费不到" + feemin + "元均按" + feemin + "元收取。"
                    + s);
        } else {
            tv_arrive_money.setText("");
        }


        if (CommonUtils.notNull("" + limitAmount)) {
            etWithdrawMoney.setHint("提现金额大于" + limitAmount + "两");
        } else {
            etWithdrawMoney.setText("");
        }

        if (CommonUtils.notNull(totalTaels)) {
            canWithdraw.setText("当前银票" + totalTaels + "两");
        } else {
            canWithdraw.setText("");
        }


    }

    /**
     * 创建一个PopupWindow
     */
    private PopupWindow createPopupWindow(View view) {
        // Full width and content height. Being focusable lets the password grid take keyboard
        // input, and ADJUST_RESIZE lets the popup shrink when the keyboard appears.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setSoftInputMode ( WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED | WindowManager.LayoutParams. SOFT_INPUT_ADJUST_RESIZE );
        ColorDrawable dw = new ColorDrawable(0xb0000000);// 点击外面的控件也可以使得PopUpWindow dimiss
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);//设置动画
        return popupWindow;
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        // Dims the whole activity window; 0.3 is used while a popup shows and 1 when it is
        // dismissed.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * popupWindow隐藏时
     */
    public void onPopMissListen(PopupWindow popWindow) {

        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                backgroundAlpha(1f);

            }
        });
    }

    /**
     * 根据需要，选择明细显示的位置
     */
    private void showPopupWindow(PopupWindow popupWindow) {

        // Matches by reference against the two stored windows; any other PopupWindow passed in is
        // not shown.
        if (popupWindow == alipayPopupWindow) {
            popupWindow.showAsDropDown(etWithdrawMoney);
            backgroundAlpha(0.3f);
        } else if (popupWindow == chooseCardPopupWindow) {
            // findViewById here returns the same view as etWithdrawMoney; with Gravity.BOTTOM the
            // popup sits at the bottom of that view's window.
            popupWindow.showAtLocation(findViewById(R.id.et_withdraw_money), Gravity.BOTTOM, 0, 0);
            backgroundAlpha(0.3f);

        }
    }


    private void showBankCardList(List<BankCardRes.BankCardResBean.DataBean> data) {

        bankCardAdapter = new CommonAdapter<BankCardRes.BankCardResBean.DataBean>(WithDrawActivity.this, data, R.layout.item_withdraw_pop) {
            @Override
            public void convert(ViewHolder helper, BankCardRes.BankCardResBean.DataBean item, int position) {
                helper.setText(R.id.tv_bk_name, item.getBankname());
                helper.setText(R.id.tv_card, "尾号" + item.getCardno().substring(item.getCardno().length() - 4, item.getCardno().length()));

                String bankId = item.getBankid();
                // These two ids map to the drawables bank01050000 and bank01020000, which are the
                // same names the getResourceId lookup builds, resolved here at compile time
                // instead.
                if ("01050000".equals(bankId)) {
                    helper.setImageResource(R.id.iv_card, R.drawable.bank01050000);
                } else if ("01020000".equals(bankId)) {
                    helper.setImageResource(R.id.iv_card, R.drawable.bank01020000);
                } else {
                    helper.setImageResource(R.id.iv_card, getResourceId("bank" + bankId));
                }
            }
        };

        cardListView.setAdapter(bankCardAdapter);

        // Preselects the first card so cardId is set without a tap; this depends on the caller
        // passing only a non-empty list.
        BankCardRes.BankCardResBean.DataBean dataBean = (BankCardRes.BankCardResBean.DataBean) bankCardAdapter.getItem(0);

        fillBankCard(dataBean);


        bankCardAdapter.notifyDataSetChanged();
    }

}
