/*
 * Renders one personal-center row from a CpPersonCenterItem and handles taps on it. setObject
 * fills the title, subtitle, arrow, gap, checkbox and title alignment, and stores the item as the
 * container's tag. The shared click listener reads that tag back to log a statistic by item type,
 * navigate by URL scheme, and, for type 3, ask the user to confirm logout. When the checkbox is
 * shown, it mirrors and writes the "free_phone" preference.
 */
package com.milavan.sdk.personcenter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milavan.sdk.CourierSDK;
import com.milavan.sdk.common.base.BaseViewHolder;
import com.milavan.sdk.common.helper.CNStatisticHelper;
import com.milavan.sdk.common.helper.WVNavhelper;
import com.milavan.sdk.common.util.PreferencesUtils;
import com.milavan.sdk.common.widget.CustomDialog;
import com.milavan.sdk.delivery.R;
import com.milavan.sdk.user.profile.viewmodel.CpPersonCenterItem;
import com.milavan.sdk.user.push.ACCSPushManager;

public class PersonCenterViewHolder extends BaseViewHolder{

    private View mContainer;
    private View mGap;
    private TextView mTitle;
    private CheckBox mCheckBox;
    private TextView mSubTitle;
    private View mArrow;

    /**
     * One listener instance serves every bind of this holder. It relies on setObject having put
     * the current item in the container's tag.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try{
                CpPersonCenterItem data = (CpPersonCenterItem) view.getTag();
                if(data != null) {
                    // Types 4 to 7 each log a custom hit under the same page name. Any other type
                    // logs nothing.
                    if (6 == data.getType()) {
                        CNStatisticHelper.customHit("Page_CNDDeliverSDK_PackageList", "STATS");
                    } else if (5 == data.getType()) {
                        CNStatisticHelper.customHit("Page_CNDDeliverSDK_PackageList", "noticeList");
                    } else if (4 == data.getType()) {
                        CNStatisticHelper.customHit("Page_CNDDeliverSDK_PackageList", "SMSTemplate");
                    } else if (7 == data.getType()) {
                        CNStatisticHelper.customHit("Page_CNDDeliverSDK_PackageList", "PackageList_request");
                    }

                    String navUrl = data.getNavUrl();
                    if(navUrl != null) {
                        if(navUrl.startsWith("cp://")){
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(navUrl));
                            startActivity(intent);
                        }else if(navUrl.startsWith("http")){
                            WVNavhelper.gotoWVWebView(getContext(), navUrl, data.getTitle());
                        }else{
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(navUrl));
                            startActivity(intent);
                        }
                    }
                    // This check runs after navigation. The logout row has a null URL, so it only
                    // shows the dialog.
                    if(data.getType() == 3){
                        showLogoutDialog();
                    }
                }
            }catch (Exception ex){
                // Any failure, such as no activity being able to handle the intent, is printed and
                // the tap has no further effect.
                ex.printStackTrace();
            }
        }
    };

    public PersonCenterViewHolder(View itemView) {
        super(itemView);
    }

    public PersonCenterViewHolder(Context parent, ViewGroup viewType, int id) {
        super(parent, viewType, id);
        setupViews();
    }

    public PersonCenterViewHolder(Context parent, ViewGroup viewType) {
        // Always uses the fixed item layout returned by getLayoutId.
        super(parent, viewType, getLayoutId());
        setupViews();
    }

    private void setupViews() {
        mContainer = findViewById(R.id.cn_person_center_fragment_item_container);
        mGap = findViewById(R.id.cn_person_center_fragment_item_gap);
        mTitle = (TextView) findViewById(R.id.cn_person_center_fragment_item_title);
        mCheckBox = (CheckBox) findViewById(R.id.cn_person_center_fragment_item_checkbox);
        mSubTitle = (TextView) findViewById(R.id.cn_person_center_fragment_item_subtitle);
        mArrow = findViewById(R.id.cn_person_center_fragment_item_arrow);
    }

    @Override
    public void setObject(Object object) {
        super.setObject(object);
        if (object != null && object instanceof CpPersonCenterItem) {
            CpPersonCenterItem data = (CpPersonCenterItem) object;
            // The logout row has no arrow and every other type shows one. Visibility is set in
            // both branches because holders are reused across rows.
            if(3 == data.getType()){
                mArrow.setVisibility(View.GONE);
            }else {
                mArrow.setVisibility(View.VISIBLE);
            }
            mTitle.setText(Html.fromHtml(data.getTitle()));
            // The subtitle is hidden when it is null or empty.
            if (!TextUtils.isEmpty(data.getSubTitle())) {
                mSubTitle.setVisibility(View.VISIBLE);
                mSubTitle.setText(Html.fromHtml(data.getSubTitle()));
            } else {
                mSubTitle.setVisibility(View.GONE);
            }
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mTitle.getLayoutParams();
            // Passing 0 as a rule's value removes that rule. Each branch therefore clears the
            // opposite alignment left over from an earlier bind before adding its own.
            if (data.isDisplayCenter()) {
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                mTitle.setLayoutParams(params);
            } else {
                params.addRule(RelativeLayout.CENTER_IN_PARENT, 0);
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                mTitle.setLayoutParams(params);
            }
            mGap.setVisibility(data.isShowGap() ? View.VISIBLE : View.GONE);
            mContainer.setTag(data);
            mContainer.setOnClickListener(clickListener);
            mCheckBox.setVisibility(data.isShowCheckbox() ? View.VISIBLE : View.GONE);
            if(data.isShowCheckbox()){
                // The checkbox defaults to checked when the preference has never been written.
                boolean freePhone = preferences().getBoolean("free_phone",true);
                mCheckBox.setChecked(freePhone);
                mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        updateFreePhoneSettings(b);
                    }
                });
            }
        }
    }

    private void updateFreePhoneSettings(boolean b) {
        // Stores the new checkbox state under the same key that setObject reads.
        PreferencesUtils.putBoolean("free_phone",b);
    }

    private static int getLayoutId(){
        return R.layout.cn_delivery_person_center_item;
    }

    private void showLogoutDialog(){
        CustomDialog.Builder builder = new CustomDialog.Builder(getContext());
        builder.setTitle("裹裹包裹侠")
                .setMessage("确认退出应用吗？")
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        logout();
                    }
                })
                .create().show();
    }

    private void logout(){
        CourierSDK.instance().logout();
        // The SDK logout runs first, and the push manager is notified after it.
        ACCSPushManager.logoutAndSendToApp(1);
    }
}
