/*
 * Screen for resetting the security password that offers two paths: one for users who remember the
 * old password and one for users who forgot it. Tapping either row starts the matching identity
 * check activity, and the screen itself holds no other state.
 */
package com.prisalin.ralvodex.function.account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;

/**
 * Description:重置安全密码,包含二个选项：记得原密码和忘记密码
 */
@NBSInstrumented
public class ResetPswdActivity extends BaseActivity implements View.OnClickListener{
    /** 记得原密码/忘记密码 ViewGroup */
    private ViewGroup rememberPswdLayout, forgetPswdLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_reset_pswd);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft("重置安全密码");
    }
    @Override
    protected void initView() {
        super.initView();
        rememberPswdLayout = (ViewGroup) findViewById(R.id.rl_rember_psd);
        forgetPswdLayout = (ViewGroup) findViewById(R.id.rl_forget_psd);
        // Both rows share this activity's click handler, which tells them apart by view id.
        forgetPswdLayout.setOnClickListener(this);
        rememberPswdLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // The remembered-password row opens IdentityTestActivity and the forgotten-password row
        // opens IdentityTestForget; other ids do nothing.
        switch (view.getId()){
            case R.id.rl_rember_psd:
                startActivity(new Intent(this,IdentityTestActivity.class));
                break;
            case R.id.rl_forget_psd:
                startActivity(new Intent(this,IdentityTestForget.class));
                break;
            default:
                break;

        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
