/*
 * Shows the user's wallet. After the views are bound it posts a wallet query and fills the
 * yesterday-income, yesterday-outcome, account and deposit labels from the reply. The withdraw,
 * recharge and bank-card taps each post their own request first, and open the next screen only
 * when that request succeeds. A failure with code "-7001" opens a dialog that leads to identity
 * authentication, and any other failure shows the server's remark as a toast. The activity
 * registers with EventBus in init, unregisters in onDestroy, and reloads the wallet when a
 * recharge or withdraw success event arrives.
 */
package com.prisalin.clddst.function.wallet.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.basecommon.ui.activity.YDPBaseActivity;
import com.prisalin.clddst.basecommon.utils.YDPUIUtils;
import com.prisalin.clddst.common.manager.YDPActivityStartManger;
import com.prisalin.clddst.common.manager.YDPSPManager;
import com.prisalin.clddst.common.net.YDPCHttpTask;
import com.prisalin.clddst.common.ui.YDPMyDialog;
import com.prisalin.clddst.function.home.event.YDPMessageEvent;
import com.prisalin.clddst.function.login.bean.YDPUserInfo;
import com.prisalin.clddst.function.my.activity.YDPIdentityAuthenticationActivity;
import com.prisalin.clddst.function.wallet.net.YDPMyWalletReq;
import com.prisalin.clddst.function.wallet.net.YDPMyWalletRes;
import com.prisalin.clddst.function.wallet.net.YDPToBankRes;
import com.prisalin.clddst.function.wallet.net.YDPToBankreq;
import com.prisalin.clddst.function.wallet.net.YDPToRechargeReq;
import com.prisalin.clddst.function.wallet.net.YDPToRechargeRes;
import com.prisalin.clddst.function.wallet.net.YDPToWithDrawReq;
import com.prisalin.clddst.function.wallet.net.YDPToWithDrawRes;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的钱包
 */
public class YDPMyWalletActivity extends YDPBaseActivity{
    /**
     * Bound in initView. The four amount labels are written only by mMyWalletTask, while the other
     * five views act as tap targets.
     */
    private TextView tv_in_out_record,tv_withdraw,tv_recharge,tv_compensation_money,tv_card,tv_account_money,tv_deposit,tv_yesterday_in,tv_yesterday_out;
    /**
     * Read from shared preferences in init. Every request builder reads its deliveryManId, so it
     * must be loaded before any request is built.
     */
    private YDPUserInfo userInfo;
    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.ydp_activity_my_wallet);
        // Paired with the unregister in onDestroy, so the bus does not keep calling a destroyed
        // activity.
        EventBus.getDefault().register(this);
        userInfo = YDPSPManager.getInstance().getUser();
    }
    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.ydp_common_top_bar);
        setTopTitleAndLeftAndRight("我的钱包");
    }
    @Override
    protected void initView() {
        super.initView();
        tv_in_out_record=(TextView)findViewById(R.id.tv_in_out_record);
        tv_withdraw=(TextView)findViewById(R.id.tv_withdraw);
        tv_recharge=(TextView)findViewById(R.id.tv_recharge);
        tv_compensation_money=(TextView)findViewById(R.id.tv_compensation_money);
        tv_card=(TextView)findViewById(R.id.tv_card);
        tv_account_money=(TextView)findViewById(R.id.tv_account_money);
        tv_deposit=(TextView)findViewById(R.id.tv_deposit);
        tv_yesterday_in=(TextView)findViewById(R.id.tv_yesterday_in);
        tv_yesterday_out=(TextView)findViewById(R.id.tv_yesterday_out);
        // Listeners and the first wallet query come after every findViewById, because the query's
        // callback writes into the labels bound above.
        initEvent();
        myWalletByHttp();
    }
    private void initEvent() {
        tv_in_out_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //收支记录
                startActivity(new Intent(YDPMyWalletActivity.this,YDPRecordCalendarListActivity.class));
            }
        });
        // A withdraw tap does not open a screen by itself. It asks the server first, and
        // mToWithDrawTask opens the withdraw screen on success.
        tv_withdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //去提现
                toWithdrawByHttp();
            }
        });
        tv_recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //去充值
                toRechargeByHttp();
            }
        });
        tv_compensation_money.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //补偿金
                YDPActivityStartManger.goToCompensationActivity(mContext);
            }
        });
        // A bank-card tap follows the same pattern: it posts a request, and mToBankTask decides
        // whether the bank screen opens.
        tv_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //银行卡
                toBankByHttp();
            }
        });
    }
    /**
     * On success each number is concatenated with "" to become label text. If data is null the
     * labels keep their old text, and a failed wallet query changes nothing on screen.
     */
    public YDPCHttpTask mMyWalletTask = new YDPCHttpTask<YDPMyWalletReq, YDPMyWalletRes>() {
        @Override
        public void onTrueMsg(YDPMyWalletReq req, YDPMyWalletRes res) {
            YDPMyWalletRes.Response response = res.getBody().getData();
            if (null != response) {
                tv_yesterday_in.setText("" + response.getIncome());
                tv_yesterday_out.setText("" + response.getOutcome());
                tv_account_money.setText(""+response.getAccount_amount());
                tv_deposit.setText(""+response.getDeposit_amount());
            }
        }

        @Override
        public void onFalseMsg(YDPMyWalletReq req, YDPMyWalletRes res) {

        }
    };
    public YDPCHttpTask mToWithDrawTask = new YDPCHttpTask<YDPToWithDrawReq,YDPToWithDrawRes>() {
        @Override
        public void onTrueMsg(YDPToWithDrawReq req, YDPToWithDrawRes res) {
            YDPToWithDrawRes.Response response=res.getBody().getData();
            if (null!=response){
                // The service charge from the reply is handed to the withdraw screen, so that
                // screen gets it from this call.
                YDPActivityStartManger.goToWithDrawActivity(mContext,response.getService_charge());
            }
        }

        @Override
        public void onFalseMsg(YDPToWithDrawReq req, YDPToWithDrawRes res) {
            // Code "-7001" shows the authentication dialog, with "提现" as the action word in its
            // message. Every other failure code shows the body's remark as a toast instead.
            if (res.getBody().getCode().equals("-7001")){
                showCheckInfoDialog("提现");
            }else {
                YDPUIUtils.showToastSafe(res.getBody().getRemark());
            }
        }
    };
    public YDPCHttpTask mToRechargeTask = new YDPCHttpTask<YDPToRechargeReq, YDPToRechargeRes>() {
        @Override
        public void onTrueMsg(YDPToRechargeReq req, YDPToRechargeRes res) {
            YDPToRechargeRes.Response response = res.getBody().getData();
            if (null != response) {
                // The three amounts are passed as returned. The sign flag is turned into a String
                // by concatenating it with "", which is the form this launcher takes.
                YDPActivityStartManger.goToRechargeActivity(mContext, response.getNeed_deposit_amount(), response.getDeposit_amount(), response.getAvailable_amount(), response.getSign_flag()+"");
            }
        }

        @Override
        public void onFalseMsg(YDPToRechargeReq req, YDPToRechargeRes res) {
            // This uses the same split as withdraw: "-7001" opens the dialog with "充值", and any
            // other code shows a toast of the remark.
            if (res.getBody().getCode().equals("-7001")) {
                showCheckInfoDialog("充值");
            } else {
                YDPUIUtils.showToastSafe(res.getBody().getRemark());
            }
        }
    };
    public YDPCHttpTask mToBankTask = new YDPCHttpTask<YDPToBankreq, YDPToBankRes>() {
        @Override
        public void onTrueMsg(YDPToBankreq req, YDPToBankRes res) {
            // The success body is never read here, so any successful reply opens the bank screen.
            YDPActivityStartManger.goToBankActivity(mContext);
        }

        @Override
        public void onFalseMsg(YDPToBankreq req, YDPToBankRes res) {
            // This uses the same split again: "-7001" opens the dialog with "银行卡", and any other
            // code shows a toast of the remark.
            if (res.getBody().getCode().equals("-7001")) {
                showCheckInfoDialog("银行卡");
            } else {
                YDPUIUtils.showToastSafe(res.getBody().getRemark());
            }
        }
    };
    /**
     * All four builders have the same shape: they wrap deliveryManId in a Request, set an action
     * name and version "V1.0", then post. This wallet query is the only one that calls no
     * initDialog before posting.
     */
    private void myWalletByHttp() {
        YDPMyWalletReq req = new YDPMyWalletReq();
        YDPMyWalletReq.Request request = new YDPMyWalletReq.Request();
        request.setDeliveryManId(userInfo.getDeliveryManId());
        req.setData(request);
        req.setVersion("V1.0");
        req.setAction("capp.wxBank.myWalletSDK");
        // The call is asynchronous, so the labels are filled later in mMyWalletTask.onTrueMsg and
        // not here.
        mMyWalletTask.postStringAsync(req, true);
    }

    private void toWithdrawByHttp() {
        YDPToWithDrawReq req = new YDPToWithDrawReq();
        YDPToWithDrawReq.Request request = new YDPToWithDrawReq.Request();
        request.setDeliveryManId(userInfo.getDeliveryManId());
        req.setData(request);
        req.setAction("capp.wxBank.toWithdrawSDK");
        req.setVersion("V1.0");
        // The task is given this activity before the post, as is done for each of the three action
        // requests.
        mToWithDrawTask.initDialog(this);
        mToWithDrawTask.postStringAsync(req, true);
    }

    private void toRechargeByHttp() {
        YDPToRechargeReq req = new YDPToRechargeReq();
        YDPToRechargeReq.Request request = new YDPToRechargeReq.Request();
        request.setDeliveryManId(userInfo.getDeliveryManId());
        req.setData(request);
        req.setAction("capp.wxBank.toRechargeSDK");
        req.setVersion("V1.0");
        mToRechargeTask.initDialog(this);
        mToRechargeTask.postStringAsync(req, true);
    }
    private void toBankByHttp() {
        YDPToBankreq req = new YDPToBankreq();
        YDPToBankreq.Request request = new YDPToBankreq.Request();
        request.setDeliveryManId(userInfo.getDeliveryManId());
        req.setData(request);
        req.setAction("capp.wxBank.toBindCardSDK");
        req.setVersion("V1.0");
        mToBankTask.initDialog(this);
        mToBankTask.postStringAsync(req, true);
    }
    /**
     * The message ends with the action word passed in by the failing task, so one dialog serves
     * withdraw, recharge and bank card.
     */
    private void showCheckInfoDialog(String action){
        final YDPMyDialog myDialog = new YDPMyDialog(YDPMyWalletActivity.this);
        myDialog.setMessage("身份认证未通过，通过后才可"+action);
        myDialog.setAttributes(0.78);
        myDialog.setTopLine();
        myDialog.setLine();
        myDialog.setPositiveButton("去认证", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
                startActivity(new Intent(YDPMyWalletActivity.this, YDPIdentityAuthenticationActivity.class));
                // Finishing takes the wallet off the back stack, so Back from the authentication
                // screen does not return here.
                finish();
            }
        });
        myDialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only dismisses the dialog and leaves the wallet screen as it was.
                myDialog.dismiss();
            }
        });
    }
    /**
     * MAIN thread mode makes the handler run on the UI thread, which it needs because
     * myWalletByHttp's callback updates the labels.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final YDPMessageEvent event) {
        if (YDPUIUtils.notNull(event)) {
            if ("recharge_success".equals(event.getTitle())) {
                // After a recharge success the reload waits 500 ms, while after a withdraw success
                // it reloads at once.
                YDPUIUtils.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        myWalletByHttp();
                    }
                },500L);
            }else if ("withdraw_success".equals(event.getTitle())){
                myWalletByHttp();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy means no event reaches the activity during or after
        // its teardown.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
