/*
 * Hosts DeliveryDetailFragment for the mail number passed in the intent. On back it returns the
 * order's list position and last SMS status to the caller, unless the intent asked to go back to
 * the origin page.
 */
package com.milavan.sdk.deliveryorderdetail;

import android.content.Intent;
import android.os.Bundle;

import com.milavan.sdk.common.base.ToolbarActivity;
import com.milavan.sdk.delivery.R;

public class DeliveryDetailActivity extends ToolbarActivity {

    private static final String TAG = "DeliveryDetailActivity";
    private int mPosition;
    private boolean turnToOriginPage;
    DeliveryDetailFragment  deliveryDetailFragment ;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Is -1 when the caller gave no position, and is sent back unchanged.
        mPosition = getIntent().getIntExtra("orderPosition", -1);
        String mailNo = getIntent().getStringExtra("mail_number");
        turnToOriginPage = getIntent().getBooleanExtra("extra_turn_to_origin_page", false);
        // After recreation the fragment manager has already restored the fragment into
        // frameContent. Reusing it here avoids adding a second copy.
        if (savedInstanceState != null) {
            deliveryDetailFragment = (DeliveryDetailFragment) getSupportFragmentManager().findFragmentById(R.id.frameContent);
        }
        if (deliveryDetailFragment == null) {
         deliveryDetailFragment = DeliveryDetailFragment.newInstance(mailNo);
        getSupportFragmentManager().beginTransaction().add(R.id.frameContent, deliveryDetailFragment).commitAllowingStateLoss();
        }

        getToolbar().setNavigationIcon(R.drawable.cn_icon_white_back);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.cn_activity_delivery_order_detail;
    }

    @Override
    public void onBackPressed() {
        // With turnToOriginPage no result is set. Otherwise RESULT_OK carries the position and
        // getLastMsgStatus, which is 0 before an order loads and -1 when there are no messages.
        if (turnToOriginPage){
            super.onBackPressed();
        }else{
            Intent data = new Intent();
            data.putExtra("orderPosition", mPosition);
            data.putExtra("lastSmsStatus", deliveryDetailFragment.getLastMsgStatus());
            setResult(RESULT_OK, data);
            super.onBackPressed();
        }

    }

    @Override
    public String getPageName() {
        return "Page_CNDDeliverSDK_Details";
    }
}
