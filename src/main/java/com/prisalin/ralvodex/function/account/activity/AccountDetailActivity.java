package com.prisalin.ralvodex.function.account.activity;

import android.widget.TextView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.net.request.HttpTask2;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.StringUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.function.account.net.request.AccountInfoReq;
import com.prisalin.ralvodex.function.account.net.response.AccountInfoRes;

/**
 * 账户详情 -- 网点的账号详情(含支付宝、银行卡等信息)
 */
public class AccountDetailActivity extends BaseActivity {
    private TextView tvAccountName, tvAccountCode, tvBranchCode, tvBranch, tvIdentityCard, tvAlipay, tvBindBlank;
    private UserInfo user;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_account_detail);
        user = CommonUtils2.getCurrentUser();
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft("账户详情");
    }

    @Override
    protected void initViews() {
        super.initViews();
        tvAccountName = (TextView) findViewById(R.id.tv_account_name);
        tvAccountCode = (TextView) findViewById(R.id.tv_account_code);
        tvBranchCode = (TextView) findViewById(R.id.tv_branch_code);
        tvBranch = (TextView) findViewById(R.id.tv_branch);
        tvIdentityCard = (TextView) findViewById(R.id.tv_identity_card);
        tvAlipay = (TextView) findViewById(R.id.tv_alipay);
        tvBindBlank = (TextView) findViewById(R.id.tv_bind_blank);
        requestAccountInfo();
    }

    /**
     * 发送请求，查询网点账户详情
     */
    private void requestAccountInfo() {
        AccountInfoReq req = new AccountInfoReq();
        req.setData(new AccountInfoReq.AccountInfoReqBean(user.getNoteAccountId(), user.getMobile(), user.getCompany(), user.getEmpid()));
        accountInfoRequest.sendPostStringAsyncRequest("C102", req, true);
    }

    private final HttpTask2<AccountInfoReq, AccountInfoRes> accountInfoRequest = new HttpTask2<AccountInfoReq, AccountInfoRes>(this) {
        @Override
        public void onTrueMsg(AccountInfoReq req, AccountInfoRes res) {
            AccountInfoRes.AccountInfoResBean body = res.getBody();
            if (CommonUtils2.notNull(body) && body.isResult() && CommonUtils2.notNull(body.getData())) {
                setText(body.getData());
            }
        }

        @Override
        public void onFalseMsg(AccountInfoReq req, AccountInfoRes res) {
            ToastUtils.showToastSafe("获取账户详情失败!");
        }
    };

    private void setText(AccountInfoRes.AccountInfoResBean.DataBean dataBean) {
        tvAccountName.setText(trim(dataBean.getName()));
        tvAccountCode.setText(trim(dataBean.getUser()));
        tvBranchCode.setText(trim(dataBean.getCompcode()));
        tvBranch.setText(trim(dataBean.getCompany()));
        tvIdentityCard.setText(trim(dataBean.getIdcard()));
        tvAlipay.setText(trim(dataBean.getAlipayacct()));
        // 银行卡号在第一行，银行名称在第二行
        tvBindBlank.setText(trim(dataBean.getBankcard()) + "\r\n" + "         " + trim(dataBean.getBankname()));
    }

    private static String trim(String s) {
        return StringUtils2.isEmpty(s) ? "" : s.trim();
    }
}
