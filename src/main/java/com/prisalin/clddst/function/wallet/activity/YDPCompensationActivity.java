/*
 * Queries the courier's amounts from the server when the view is built and shows three of the
 * returned values, each formatted to two decimals by m2. The request reads userInfo from init, so
 * init must run before initView.
 */
package com.prisalin.clddst.function.wallet.activity;

import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.basecommon.ui.activity.YDPBaseActivity;
import com.prisalin.clddst.basecommon.utils.YDPStringUtils;
import com.prisalin.clddst.common.manager.YDPSPManager;
import com.prisalin.clddst.common.net.YDPCHttpTask;
import com.prisalin.clddst.function.login.bean.YDPUserInfo;
import com.prisalin.clddst.function.wallet.net.YDPCheckMoneyReq;
import com.prisalin.clddst.function.wallet.net.YDPCheckMoneyRes;

import java.text.DecimalFormat;

/**
 * 功能：赔偿金额
 */

public class YDPCompensationActivity extends YDPBaseActivity{
    private TextView tv_money,tv_deliery_money,tv_withdraw_money;
    private YDPUserInfo userInfo;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_ydp_compensation);
        userInfo = YDPSPManager.getInstance().getUser();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.ydp_common_top_bar);
        setTopTitleAndLeftAndRight(getResources().getString(R.string.ydp_compensation_money));
    }

    @Override
    protected void initView() {
        super.initView();
        tv_money = (TextView) findViewById(R.id.tv_money);
        tv_deliery_money = (TextView) findViewById(R.id.tv_deliery_money);
        tv_withdraw_money = (TextView) findViewById(R.id.tv_withdraw_money);
        checkMoneyByHttp();
    }
    /**
     * On success with non-null data, fills the three text views. A failure or null data leaves
     * them as laid out and shows no message.
     */
    public YDPCHttpTask mCheckMoneyTask = new YDPCHttpTask<YDPCheckMoneyReq, YDPCheckMoneyRes>() {

        @Override
        public void onTrueMsg(YDPCheckMoneyReq req, YDPCheckMoneyRes result) {
            YDPCheckMoneyRes.Response response = result.getBody().getData();
            if (response != null){
                // cnt goes to tv_money, the unavailable amount to tv_deliery_money and the audited
                // available amount to tv_withdraw_money.
                tv_money.setText(m2(response.getCnt()));
                tv_deliery_money.setText(m2(response.getUnavailable_amount()));
                tv_withdraw_money.setText(m2(response.getAvailable_amount_audit()));
            }
        }

        @Override
        public void onFalseMsg(YDPCheckMoneyReq req, YDPCheckMoneyRes result) {
        }
    };

    /**
     * 功能：查询金额
     */
    private void checkMoneyByHttp(){
        YDPCheckMoneyReq req = new YDPCheckMoneyReq();
        YDPCheckMoneyReq.Request request = new YDPCheckMoneyReq.Request();
        request.setDeliveryManId(userInfo.getDeliveryManId());
        req.setData(request);
        req.setVersion("V1.0");
        req.setAction("capp.wxBank.auditAmountSDK");
        mCheckMoneyTask.postStringAsync(req,true);
    }
    /**
     * 功能：金额格式化
     */
    public String m2(double money ) {
        // Returns "0.00" when YDPStringUtils.notNull rejects the value. Otherwise "#0.00" keeps at
        // least one integer digit and exactly two decimals, so 0.5 gives "0.50" and 12 gives
        // "12.00".
        String num = "0.00";
        if (YDPStringUtils.notNull(money)){
            DecimalFormat df = new DecimalFormat("#0.00");
            num =  df.format(money);
        }
        return num;
    }

}
