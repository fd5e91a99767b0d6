/*
 * Lets the user pick how to reset the security password, then opens IdentityTestActivity1 for
 * someone who remembers the old password or IdentityTestForget for someone who forgot it. The
 * fields are filled by ButterKnife.bind through ResetPswdActivity$$ViewBinder, which also routes
 * both text views' clicks to onClick, so the fields must stay non-private.
 */
package com.prisalin.ralvodex;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prisalin.ralvodex.app.MyApplication;
import com.prisalin.ralvodex.base.ActivityBase;
import com.prisalin.ralvodex.view.TopBar;

public class ResetPswdActivity extends ActivityBase {

    @Bind(R.id.topbar)
    TopBar topbar;
    @Bind(R.id.tv_rember_pswd)
    TextView tvRemberPswd;
    @Bind(R.id.tv_forget_pswd)
    TextView tvForgetPswd;

    /**
     * Reused for each click and replaced each time.
     */
    private Intent intent;
    @Override
    protected void initData2(Bundle savedInstanceState) {
        super.initData2(savedInstanceState);
        setContentView(R.layout.activity_reset_pswd);
        // Must run after setContentView, because the binder looks up views in the inflated layout.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        // Registers this activity with the application's MyApplication instance.
        MyApplication.getInstance().addActivity(this);
        topbar.setTitle("重置安全密码");
    }
    @OnClick({R.id.tv_rember_pswd, R.id.tv_forget_pswd})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_rember_pswd://记得之前密码
                intent=new Intent(ResetPswdActivity.this, IdentityTestActivity1.class);
                startActivity(intent);
                break;
            case R.id.tv_forget_pswd://忘记密码
                intent=new Intent(ResetPswdActivity.this, IdentityTestForget.class);
                startActivity(intent);
                break;
        }
    }
}
