/*
 * Shows the rules screen: initData2 sets the layout, binds the topbar and gives it a fixed title,
 * and clicks on the bar reach an empty handler.
 */
package com.prisalin.ralvodex;

import android.os.Bundle;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prisalin.ralvodex.base.ActivityBase;
import com.prisalin.ralvodex.view.TopBar;

public class RuleActivity extends ActivityBase {

    @Bind(R.id.topbar)
    TopBar topbar;

    @Override
    protected void initData2(Bundle savedInstance) {
        super.initData2(savedInstance);
        setContentView(R.layout.activity_rule);
        // Must follow setContentView, since binding looks up the topbar in that layout.
        ButterKnife.bind(this);
        initTitle();
    }

    private void initTitle() {
        topbar.setTitle("规则");
    }

    @OnClick(R.id.topbar)
    public void onClick() {
    }
}
