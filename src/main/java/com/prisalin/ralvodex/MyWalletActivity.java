/*
 * Wallet screen that opens the account, balance and bank-card screens through onClick. The
 * integral entry is found by hand, and a tap on it sends a C143 request with the user's company,
 * employee id and mobile. The response comes back through the handler field. It is matched against
 * the stored request id and, when it carries a URL, opens MyIntegralActivity with that URL.
 */
package com.prisalin.ralvodex;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prisalin.ralvodex.base.ActivityBase;
import com.prisalin.ralvodex.base.net.request.RequestCaller;
import com.prisalin.ralvodex.base.net.response.ResponseWrapper;
import com.prisalin.ralvodex.common.CommonUtils;
import com.prisalin.ralvodex.io.MyIntegralReq;
import com.prisalin.ralvodex.io.MyIntegralRes;
import com.prisalin.ralvodex.model.UserInfo;
import com.prisalin.ralvodex.view.TopBar;

public class MyWalletActivity extends ActivityBase {

    private TextView tvMyIntegral;
    @Bind(R.id.topbar)
    TopBar topbar;
    @Bind(R.id.tv_tales)
    TextView tvTales;
    @Bind(R.id.tv_my_blank_card)
    TextView tvMyBlankCard;
    private Intent intent;
    @Bind(R.id.but_account)
    Button butAccount;
    private int integralReqId;
    private UserInfo currentUser;

    @Override
    protected void initData2(Bundle savedInstanceState) {
        super.initData2(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        // currentUser is loaded here and read later by the integral click listener, which does not
        // check it for null.
        currentUser = CommonUtils.getCurrentUser();
        ButterKnife.bind(this);

        initTopBar();
        // This view is not bound through ButterKnife, so it is looked up and given a listener
        // directly.
        tvMyIntegral = (TextView) findViewById(R.id.tv_my_integral);
        tvMyIntegral.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyIntegralReq req = new MyIntegralReq();
                req.setData(new MyIntegralReq.MyIntegralRequrest(currentUser.getCompany(),
                        currentUser.getEmpid(), currentUser.getMobile()));
                // Passes the handler field as the response target. Field initializers run before
                // initData2, so the handler is already set. Each tap overwrites integralReqId, so
                // only the newest request's response is accepted.
                integralReqId = RequestCaller.getCaller().call("C143", req, handler, true);

            }
        });
    }

    private void initTopBar() {
        topbar.setTitle("我的钱包");
    }

    /**
     * topbar is bound to this method but has no case, so its clicks reach default and do nothing.
     */
    @OnClick({R.id.but_account, R.id.tv_tales, R.id.tv_my_blank_card,R.id.topbar})
    public void onClick(View view) {
        switch (view.getId()) {
            //我的账户
            case R.id.but_account:
                intent = new Intent(MyWalletActivity.this, AccountInfoActivity.class);
                startActivity(intent);
                break;
            //我的银票
            case R.id.tv_tales:
                intent = new Intent(MyWalletActivity.this, MyTaelsActivity.class);
                startActivity(intent);
                break;
            //我的银行卡
            case R.id.tv_my_blank_card:
                intent = new Intent(MyWalletActivity.this, MyBankCardActivity.class);
                startActivity(intent);
                break;
            default:
                break;





        }
    }
    /**
     * Receives C143 responses as Message objects whose obj is a ResponseWrapper.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ResponseWrapper rw = (ResponseWrapper) msg.obj;
            if (integralReqId == rw.getReqID()) {
                if (rw.getParam() != null) {
                    if (rw.getParam().isSuccess()) {
                        //解析返回
                        MyIntegralRes.MyIntegralResponse integralResponse = (MyIntegralRes.MyIntegralResponse) rw.getParam().getBody();
                        String url = integralResponse.getData().getUrl();
                        // When no URL is returned nothing is shown, so the tap appears to have no
                        // effect.
                        if (url != null) {
                            Intent intent = new Intent(MyWalletActivity.this, MyIntegralActivity.class);
                            intent.putExtra("url", url);
                            startActivity(intent);
                        }
                    }
                }
            }
        }
    };
}
