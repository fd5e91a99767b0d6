/*
 * Shows the tools layout and provides three public handlers that take a View. Each handler starts
 * one screen: the fee query, the waybill query or BigPenQuery. The class itself sets no listeners
 * for them.
 */
package com.prisalin.ralvodex;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.prisalin.ralvodex.base.ActivityBase;

public class MyToolsActivity extends ActivityBase {

    @Override
    protected void initData2(Bundle savedInstanceState) {
        // Only sets the content view; no views are bound and no requests are sent here.
        super.initData2(savedInstanceState);
        setContentView(R.layout.activity_my_tools);
    }


    /**
     * 运费查询
     *
     * @param v
     */
    public void toQueryFee(View v) {
        startActivity(new Intent(this, QueryFeeActivity.class));
    }

    /**
     * 查询运单
     *
     * @param v
     */
    public void toQueryMailNo(View v) {
        startActivity(new Intent(this, QueryExpressActivity.class));
    }

    /**
     * 大笔代缴款查询
     *
     * @param v
     */
    public void toQueryBig(View v) {
        startActivity(new Intent(this, BigPenQuery.class));
    }

}
