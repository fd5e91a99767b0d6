/*
 * Shows one cash-on-delivery record, passed in the Intent, as a read-only detail page. init reads
 * the record and a flag telling whether the page was opened from sign details, and finishes the
 * activity when the record is missing. initView copies each field into its label, shows an extra
 * note only in the sign-details case, and colors the payment status.
 */
package com.prisalin.ralvodex.function.mytools.activity;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.function.mytools.net.CodMailNoInfoRes;

public class ShowCodInfoActy extends BaseActivity {
    private CodMailNoInfoRes.Response.DataBean codinfo;
    private boolean isFromSignDetails;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.acty_code_mailinfo);
        // A missing extra yields null, which the check below turns into finish().
        codinfo = (CodMailNoInfoRes.Response.DataBean) getIntent().getSerializableExtra("codinfo");
        isFromSignDetails = getIntent().getBooleanExtra("isFromSignDetails", false);
        if (!CommonUtil.notNull(codinfo)) {
            finish();
        }
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft("COD详情");
    }

    @Override
    protected void initView() {
        super.initView();
        TextView tv_codnum = (TextView) findViewById(R.id.tv_codnum);
        TextView tv_codamount = (TextView) findViewById(R.id.tv_codamount);
        TextView tv_codstate = (TextView) findViewById(R.id.tv_codstate);
        TextView tv_codcustomertype = (TextView) findViewById(R.id.tv_codcustomertype);
        TextView tv_codreceiver = (TextView) findViewById(R.id.tv_codreceiver);
        TextView tv_codrecvphone = (TextView) findViewById(R.id.tv_codrecvphone);
        TextView tv_codrecvarea = (TextView) findViewById(R.id.tv_codrecvarea);
        TextView tv_coddetailsaddress = (TextView) findViewById(R.id.tv_coddetailsaddress);
        TextView tv_des_cod = (TextView) findViewById(R.id.tv_des_cod);
        // The note is shown only when the caller set isFromSignDetails; the flag defaults to
        // false.
        tv_des_cod.setVisibility(isFromSignDetails ? View.VISIBLE : View.GONE);
        tv_codnum.setText(codinfo.getTicktId());
        // The amount gets the 元 unit appended, so "30" shows as 30元.
        tv_codamount.setText(codinfo.getGoodsProxyAmt() + "元");
        tv_codstate.setText(codinfo.getPayStatus());
        tv_codcustomertype.setText(codinfo.getCustType());
        tv_codreceiver.setText(codinfo.getReceiver());
        tv_codrecvphone.setText(codinfo.getReceTel());
        tv_codrecvarea.setText(codinfo.getReceAddinfo());
        tv_coddetailsaddress.setText(codinfo.getReceAddr());

        // A status containing 未 turns red; any other status, including an empty or null one, uses
        // the dark default color.
        if (!TextUtils.isEmpty(codinfo.getPayStatus()) && codinfo.getPayStatus().contains("未")) {
            tv_codstate.setTextColor(Color.RED);
        } else {
            tv_codstate.setTextColor(Color.parseColor("#001A33"));
        }
    }
}
