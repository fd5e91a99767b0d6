/*
 * Shows the settlement card chosen for direct settlement and lets the user swap it for another.
 * The card position arrives as an Intent extra in initActionBar. initView uses it to pick an entry
 * from the wallet info list held by GetUserWalletInfoManager, and hides the card views when no
 * position was given. The right action-bar button opens SetSettlementCardActivity for a result,
 * and onActivityResult maps the returned bank code to a local drawable and shows the returned card
 * number. The lifecycle overrides only wrap the superclass calls in tracing calls.
 */
package com.prisalin.ralvodex.function.mine.walletfunc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bonree.agent.android.engine.external.ActivityInfo;
import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.function.mine.walletfunc.GetUserWalletInfoManager;
import com.prisalin.ralvodex.function.mine.walletfunc.UserWalletInfoData;

import java.util.HashMap;

/**
 * 直接结算
 *
 */

public class DirectSettlementActivity extends WalletBaseActivity implements View.OnClickListener {

    private ImageView bankCardImg;
    private TextView bankCardNum;
    // 钱包卡片列表中的位置
    private int cardType = -1;
    /**
     * Bank code to drawable resource, filled in initView and read in onActivityResult; codes not
     * in this map are never shown.
     */
    private HashMap<String,Integer> bankCodeImg;
    /**
     * Last card number and bank code returned by SetSettlementCardActivity, kept even when the
     * code has no drawable.
     */
    private String bankResultNum;
    private String bankResultCode;
    // SetSettlementCardActivity请求码
    private final int REQUEST_CODE = 100;
    // SetSettlementCardActivity结果码
    private final int RESULT_CODE = 101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Start and end tracing calls bracket super.onCreate so the measured span covers the base
        // class setup.
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    protected void initActionBar() {
        super.initActionBar();
        // 如果Intent存在并且传了卡片位置参数就获取其值
        if (getIntent() != null && getIntent().hasExtra("card_position")) {
            // The default of -1 means no card was passed, which makes initView hide the card image
            // and number.
            cardType = getIntent().getIntExtra("card_position", -1);
        }
    }

    /**
     * 设置右侧title
     *
     * @param title 按钮标题
     */
    public void setTopRightTitle(String title)
    {
        // 导航栏右侧点击View
        View mTopRightClickView = mRootView.findViewById(R.id.rl_more);
        // The lookup can find nothing, so the title is set only when both views exist; the click
        // is routed to this activity's onClick.
        if (mTopRightClickView != null)
        {
            TextView textView = (TextView) mTopRightClickView.findViewById(R.id.tv_more);
            if (textView != null)
            {
                textView.setText(title);
            }
            mTopRightClickView.setOnClickListener(this::onClick);
        }
    }

    protected void init() {
        super.init();
        setContentView(R.layout.activity_direct_settlement);
    }

    protected void initView() {
        super.initView();
        LogUtils.d(TAG, "initView cardType: "+cardType);
        setCenterTitle("直接结算");

        setRightBtnText("更换结算卡");
        bankCardImg = findViewById(R.id.imageView);
        bankCardNum = findViewById(R.id.settle_bank_card_num);

        // A non-negative cardType must be a valid index into the wallet info list; for example, 0
        // shows the first card's bank drawable and its starred card number.
        if(cardType >= 0){
            bankCardImg.setImageResource(GetUserWalletInfoManager.getInstance().getWalletInfoList().get(cardType).getBankDrawable());
            bankCardNum.setText(GetUserWalletInfoManager.getInstance().getWalletInfoList().get(cardType).getCardNoStar());
        }else {
            bankCardImg.setVisibility(View.GONE);
            bankCardNum.setVisibility(View.GONE);
        }

        bankCodeImg = new HashMap<String,Integer>();
        bankCodeImg.put("BOC",R.drawable.direct_settle_bank_china);
        bankCodeImg.put("ABC",R.drawable.direct_settle_bank_farm);
        bankCodeImg.put("ICBC",R.drawable.direct_settle_bank_business);
        bankCodeImg.put("CCB",R.drawable.direct_settle_bank_construct);
        bankCodeImg.put("BC",R.drawable.direct_settle_bank_traffic);
        bankCodeImg.put("PSBC",R.drawable.direct_settle_bank_postal);


    }

    @Override
    protected void initActionBarClick() {
        super.initActionBarClick();
        if (null != mTopRightClickView)
        {
            mTopRightClickView.setOnClickListener(this::onClick);
        }
    }

    @Override
    protected void onRestart() {
        ActivityInfo.onReStartTrace(getClass().getName());
        super.onRestart();
        ActivityInfo.endReStartTrace(getClass().getName());
    }

    @Override
    protected void onStart() {
        ActivityInfo.onStartTrace(getClass().getName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getName());
    }

    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    protected void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
        ActivityInfo.endPauseActivity(getClass().getName());
    }

    @Override
    protected void onStop() {
        ActivityInfo.stopActivity();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, this);
        // Only the right text button reacts: it asks SetSettlementCardActivity for a result under
        // REQUEST_CODE and passes the title that page should show.
        if (v.getId() == R.id.right_txt_view){
            // 设置SettlementCardActivity标题
            Intent intent = new Intent(this, SetSettlementCardActivity.class);
            intent.putExtra("settle_name", "更换结算卡");
            startActivityForResult(intent, REQUEST_CODE);
        }
        MethodInfo.onClickEventEnd();
        // Analytics tracking runs for every click, whichever view it came from.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both codes must match, so a result for another request or a cancelled child leaves the
        // card display unchanged.
        if (REQUEST_CODE == requestCode && RESULT_CODE == resultCode){
            bankResultNum = data.getStringExtra("currentOpenBankNum");
            bankResultCode = data.getStringExtra("currentOpenBankCode");

            // For example, code CCB maps to its bank drawable and the returned number replaces the
            // text. An unknown code updates nothing on screen.
            if (bankCodeImg.containsKey(bankResultCode) && bankCardImg != null  && bankCardNum != null){
                bankCardImg.setImageResource(bankCodeImg.get(bankResultCode));
                bankCardNum.setText(bankResultNum);
                bankCardImg.setVisibility(View.VISIBLE);
                bankCardNum.setVisibility(View.VISIBLE);
            }
        }
    }
}
