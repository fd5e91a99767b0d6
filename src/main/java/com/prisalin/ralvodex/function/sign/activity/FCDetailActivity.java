/*
 * Shows the details of one pickup point passed as the "selectCollect" parcelable, titling the
 * screen by its collect type and filling the name, street and service-time views.
 */
package com.prisalin.ralvodex.function.sign.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.function.sign.net.ProxyCollect;

public class FCDetailActivity extends BaseActivity {

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_fcdetail);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
    }

    @Override
    protected void initView() {
        super.initView();

        Intent intent = getIntent();

        Bundle bundle = intent.getExtras();
        // The extras and this parcelable must be present; a missing one leads to a
        // NullPointerException below.
        ProxyCollect proxyCollect = bundle.getParcelable("selectCollect");

        // A null type throws NullPointerException in this string switch; any value other than "1"
        // or "2" gets the default title.
        switch (proxyCollect.getCollectType()) {

            case "1":
                setTopTitleAndLeftAndRight("快递柜详情");
                break;

            case "2":
                setTopTitleAndLeftAndRight("驿站详情");
                break;

            default:
                setTopTitleAndLeftAndRight("代收点详情");
                break;
        }

        // 代收点名称
        ((TextView) findViewById(R.id.tv_collect_name)).setText(proxyCollect.getCollectName());

        // 代取点地点
        ((TextView) findViewById(R.id.tv_collect_addr)).setText(proxyCollect.getStreet());


        ((TextView) findViewById(R.id.tv_service_time)).setText(proxyCollect.getServiceTime());

        ((TextView) findViewById(R.id.tv_service_time)).setText("营业时间：" + proxyCollect.getServiceTime());
    }
}
