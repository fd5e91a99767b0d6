/*
 * Dials the phone number last given through setPhone when the bound view is tapped. onClick only
 * logs an error when no number is set. Otherwise it reads the "is_ali_phone_first_use_for_orders"
 * preference. While that flag is still true, it shows a tips dialog whose button clears the flag
 * and then dials. Once the flag is false, later taps dial at once. Dialing starts an ACTION_VIEW
 * intent on a "tel:" URI built from the number.
 */
package com.milavan.sdk.taking.neworders.tool;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.milavan.sdk.common.util.Log;
import com.milavan.sdk.common.util.PreferencesUtils;
import com.milavan.sdk.common.widget.CustomDialog;
import com.milavan.sdk.taking.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class OnCallPhoneClickListener implements View.OnClickListener{

    private static final String TAG = OnCallPhoneClickListener.class.getSimpleName();

    private final Context context;
    private String phone;

    public OnCallPhoneClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        // Every exit path must pair this enter with onClickEventExit, so the early return below
        // calls the exit itself before leaving.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        if (null == phone || phone.isEmpty()) {
            Log.e(TAG, "[3804] Phone number is null.");
            NBSEventTraceEngine.onClickEventExit();
            return;
        }

        // The default of true means a device with no stored value sees the tips dialog on its
        // first tap.
        boolean isFirstUse = PreferencesUtils.getBoolean("is_ali_phone_first_use_for_orders", true);

        if(isFirstUse){
            // Back and outside touches can't close the dialog, so its one button is the only way
            // on, and that button both clears the flag and dials.
            CustomDialog tipsDialog = new CustomDialog.Builder(context).setTitle("沟通须知")
                        .setMessage(context.getString(R.string.cn_aliphone_tips))
                        .setCancelable(false)
                        .setCanceledOnTouchOutside(false)
                        .setTitleIcon(R.drawable.cn_icon_error).setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        // The flag is cleared only on confirm, so it stays true until the dialog's
                        // button is pressed.
                        PreferencesUtils.putBoolean("is_ali_phone_first_use_for_orders", false);
                        callPhone(phone);
                    }
                }).create();
            tipsDialog.show();
        }else{
            callPhone(phone);
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    private void callPhone(String phone) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + phone));
        context.startActivity(intent);
    }

    /**
     * The listener is reused across rebinds, so this must run on each bind; a null or empty value
     * makes the next tap only log.
     */
    public void setPhone(String phone) {
        this.phone = phone;
    }
}
