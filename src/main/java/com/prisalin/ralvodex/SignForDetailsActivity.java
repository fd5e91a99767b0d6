/*
 * Shows one waybill's details, passed in the intent extra "waybillDetailInfo", and lets the user
 * go on to sign for it. xUtils injects the views from the ContentView layout, then each label is
 * filled by swapping the "XX" placeholder in a string resource for a field of the waybill. The
 * sign button opens SignForAffirmActivity with the waybill code under "waybillID" and request code
 * 9. Any result for that request code closes this screen.
 */
package com.prisalin.ralvodex;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.prisalin.ralvodex.base.FragmentActivityBase;
import com.prisalin.ralvodex.base.db.model.WaybillDetailInfo;
import com.prisalin.ralvodex.view.TopBar;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activtity_sign_for_details)
public class SignForDetailsActivity extends FragmentActivityBase {
    @ViewInject(R.id.topbar)
    private TopBar topbar;

    @ViewInject(R.id.tv_waybill_num)
    private TextView tvWaybillNum;//运单号

    @ViewInject(R.id.tv_reciver_address)
    private TextView tvReciverAddress;//收件人地址

    @ViewInject(R.id.tv_distribute_time)
    private TextView tvDistributeTime;//派件时间

    @ViewInject(R.id.goto_sign)
    private TextView gotoSign;//前去签收


    private WaybillDetailInfo waybillDetailInfo;//运单详情

    @Override
    protected void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        x.view().inject(this);
        // The new object is replaced at once by the extra, so waybillDetailInfo is null whenever
        // the intent lacks it.
        waybillDetailInfo=new WaybillDetailInfo();
        waybillDetailInfo = (WaybillDetailInfo) getIntent().getSerializableExtra("waybillDetailInfo");
        initView();
    }

    private void initView() {
        topbar.setTitle(getString(R.string.sign_for_details));

        if (waybillDetailInfo!=null){
            // replaceFirst swaps only the first "XX", e.g. a label "No. XX" with code 123 gives
            // "No. 123"; a null field is concatenated as the text "null".
            tvWaybillNum.setText(getString(R.string.waybill_num_).replaceFirst("XX", "" + waybillDetailInfo.waybillCode));
            tvReciverAddress.setText(getString(R.string.receiver_address_).replaceFirst("XX", "" + waybillDetailInfo.recipientAddress));
            tvDistributeTime.setText(getString(R.string.distribute_time_).replaceFirst("XX", "" + waybillDetailInfo.distributionTime));
        }


        gotoSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//前去签收
                // Without the extra there is no code to pass, so the click does nothing.
                if (waybillDetailInfo == null) {
                    return;
                }
                final Intent i = new Intent(SignForDetailsActivity.this, SignForAffirmActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("waybillID", waybillDetailInfo.waybillCode);
                i.putExtras(bundle);
                startActivityForResult(i, 9);
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 9://签收
                // Finishes whatever the resultCode is, so backing out of the confirm screen also
                // closes this one.
                finish();
                break;
            default:
                break;
        }
    }
}
