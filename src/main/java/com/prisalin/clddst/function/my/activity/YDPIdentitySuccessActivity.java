/*
 * Shows the identity-verification success screen by setting its own layout and a shared top bar
 * titled 身份认证, with no behaviour of its own beyond the base activity's hooks.
 */
package com.prisalin.clddst.function.my.activity;

import android.os.Bundle;
import android.os.PersistableBundle;

import com.prisalin.clddst.R;
import com.prisalin.clddst.basecommon.ui.activity.YDPBaseActivity;

/**
 *
 * <p>Title: 身份认证</p>
 *
 */
public class YDPIdentitySuccessActivity extends YDPBaseActivity{

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.ydp_activity_identity_success);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.ydp_common_top_bar);
        setTopTitleAndLeft("身份认证");
    }

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);

    }

    @Override
    protected void initView() {
        super.initView();
    }


}
