/*
 * Shows the cash-on-delivery service contract from a bundled HTML asset in a WebView and lets the
 * user toggle their agreement with it. init loads the current user, then initView binds the views,
 * restores the saved state through showCodStatus and wires a click toggle. The state lives in
 * preferences keyed by the user's mobile under "cod_contract_status". isAgree mirrors that stored
 * value, so each tap flips both the icon and the saved value together.
 */
package com.prisalin.ralvodex.function.mine.activity;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.smtt.sdk.WebView;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.helper.ShaPreHelper;
import com.prisalin.ralvodex.common.utils.CommonUtil;

/**
 * <p/>
 * 代收货款服务电子合同
 */
public class ContractActivity extends BaseActivity {

    /**
     * Set in init and read by every preference access, so it must be non-null before initView
     * runs.
     */
    private UserInfo userInfo;                 //登陆者信息
    private TextView tv_agree;                   //同意
    private WebView tv_content;                 //内容
    private Drawable drawableIsAgree;            //是否同意
    private Drawable drawableNoAgree;            //是否不同意
    private boolean isAgree;                   //点击同意
    private String codStatus;                    //是否同意代收货款服务电子合同

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_contract);
        //登录者信息
        userInfo = CommonUtil.getCurrentUser();
    }

    /**
     * 获取是否同意代收货款服务电子合同信息
     */
    private void showCodStatus() {
        //不同意
        drawableNoAgree = getResources().getDrawable(R.drawable.contract_no_select);
        // Bounds are required because setCompoundDrawables, unlike the intrinsic-bounds variant,
        // draws nothing for a drawable without them; here they come from the drawable's minimum
        // size.
        drawableNoAgree.setBounds(0, 0, drawableNoAgree.getMinimumWidth(),
                drawableNoAgree.getMinimumHeight());
        //同意
        drawableIsAgree = getResources().getDrawable(R.drawable.contract_is_select);
        drawableIsAgree.setBounds(0, 0, drawableIsAgree.getMinimumWidth(),
                drawableIsAgree.getMinimumHeight());

        // "0" means not agreed and is also the default when nothing is stored; any other stored
        // value counts as agreed.
        codStatus = ShaPreHelper.readShaPre(userInfo.getMobile(), "cod_contract_status", "0");
        if ("0".equals(codStatus)) {
            //未同意状态
            isAgree = false;
            tv_agree.setCompoundDrawables(drawableNoAgree, null, null, null);
        } else {
            //已同意状态
            isAgree = true;
            tv_agree.setCompoundDrawables(drawableIsAgree, null, null, null);
        }
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft("代收货款服务电子合同");
    }

    @Override
    protected void initView() {
        super.initView();
        tv_content = findViewById(R.id.tv_content);
        tv_agree = findViewById(R.id.tv_agree);
        // Must follow the findViewById calls, since showCodStatus sets a drawable on tv_agree and
        // also creates both drawables that the click listener reuses.
        showCodStatus();
        tv_content.loadUrl("file:android_asset/CodContract.html");
        SensorsDataAutoTrackHelper.loadUrl2(tv_content, "file:android_asset/CodContract.html");

        tv_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, ContractActivity.class);
                //是否点击同意
                if (isAgree) {
                    //同意变成不同意
                    isAgree = false;
                    tv_agree.setCompoundDrawables(drawableNoAgree, null, null, null);
                    // Written on every tap, so the choice persists without a confirm step; "0" and
                    // "1" are the only values this screen writes.
                    ShaPreHelper.writeShaPre(userInfo.getMobile(), "cod_contract_status", "0");
                } else {
                    //点击同意：不同意变成同意
                    isAgree = true;
                    tv_agree.setCompoundDrawables(drawableIsAgree, null, null, null);
                    ShaPreHelper.writeShaPre(userInfo.getMobile(), "cod_contract_status", "1");
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
