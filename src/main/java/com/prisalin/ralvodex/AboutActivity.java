/*
 * Shows the app version and three tappable rows. The version row opens VersionIntroduce, and the
 * two link rows both open PrisalinNewsActivity with a web address in the "url" extra, chosen by
 * which row was tapped.
 */
package com.prisalin.ralvodex;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prisalin.ralvodex.base.ActivityBase;
import com.prisalin.ralvodex.base.util.DeviceUtil;
import com.prisalin.ralvodex.view.TopBar;

/**
 * <p>
 * 功能描述：关于我们界面
 * <p>
 */
public class AboutActivity extends ActivityBase implements View.OnClickListener {

    private TopBar topBar;

    /** 关于我们条目中的版本信息 */
    private TextView versionText;

    /** 官网信息栏节点 */
    LinearLayout accountLayout;
    LinearLayout account1Layout;


    LinearLayout versionsLayout;

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        setContentView(R.layout.activity_about);
        initViews();
    }

    /**
     * 方法描述：获取界面布局对象
     *
     * @method initViews
     */
    private void initViews() {
        topBar = (TopBar) findViewById(R.id.topbar);
        topBar.setTitle(getResources().getString(R.string.aboutus));
        versionText = (TextView) findViewById(R.id.tv_app_version);

        // The version string from DeviceUtil is appended to a localized label.
        String version = DeviceUtil.GetVersion(this);
        versionText.setText(getString(R.string.versin)+version);

        accountLayout = (LinearLayout) findViewById(R.id.linear_account);
        accountLayout.setOnClickListener(this);
        account1Layout = (LinearLayout) findViewById(R.id.linear_account1);
        account1Layout.setOnClickListener(this);

        versionsLayout = (LinearLayout) findViewById(R.id.linear_versions);
        // The version row has its own listener, so the activity's onClick only has to handle the
        // two link rows.
        versionsLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AboutActivity.this, VersionIntroduce.class);
                AboutActivity.this.startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Starts empty, so a view id that matches neither case would open the news screen with an
        // empty address.
        String URLString = "";
        Intent intent = new Intent(this, PrisalinNewsActivity.class);

        switch (v.getId()) {

            case R.id.linear_account:
                // 官网的链接
                URLString = "http://www.courier.example";
                break;

            case R.id.linear_account1:
                URLString = "http://weibo.com/expressofficial";
                break;
            default:
                break;
        }

        // The chosen address is passed under the "url" key.
        intent.putExtra("url", URLString);
        startActivity(intent);
    }

}
