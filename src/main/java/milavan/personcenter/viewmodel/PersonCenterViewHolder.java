/*
 * Binds a CpPersonCenterItem to one row of the person-center list. The row has a right-side panel,
 * a title, an optional gap, an optional checkbox and optional tap navigation. The checkbox mirrors
 * a boolean preference whose stored value is the opposite of the checked state. When the row has a
 * navUrl, the item is put in the container's tag. One shared clickListener then reads it back and
 * routes by URL prefix.
 */
package milavan.personcenter.viewmodel;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import milavan.base.BaseViewHolder;
import milavan.cpsdk.R;
import milavan.helper.WVNavhelper;

public class PersonCenterViewHolder extends BaseViewHolder {

    /**
     * Preference key shared by the read in setObject and the write in the checkbox listener. A
     * missing key counts as false, which shows the box checked.
     */
    private static final String PRE_KEY_DISALLOW_DISTURBE = "voiceStatus";
    private View mContainer;
    private View mGap;
    private TextView mTitle;
    private TextView mMoney;
    private View mMoneyViewLayout;
    private TextView mTxtRight;
    private CheckBox mCheckBox;
    private View mArrow;

    public PersonCenterViewHolder(View itemView) {
        super(itemView);
    }

    public PersonCenterViewHolder(Context context, ViewGroup parent, int layoutId){
        super(context, parent, layoutId);
        setupViews();
    }

    /**
     * getLayoutId is static so it can be called inside the super(...) arguments, before the
     * instance exists.
     */
    public PersonCenterViewHolder(Context context, ViewGroup parent){
        super(context, parent, getLayoutId());
        setupViews();
    }

    private void setupViews() {
        mContainer = findViewById(R.id.cn_person_center_fragment_item_container);
        mGap = findViewById(R.id.cn_person_center_fragment_item_gap);
        mTitle = (TextView)findViewById(R.id.cn_person_center_fragment_item_title);
        mMoneyViewLayout = findViewById(R.id.cn_person_center_fragment_item_money_layout);
        mMoney = (TextView)findViewById(R.id.cn_person_center_fragment_item_money);
        mTxtRight = (TextView)findViewById(R.id.cn_person_center_fragment_item_txt_right);
        mCheckBox = (CheckBox)findViewById(R.id.cn_person_center_fragment_item_checkbox);
        mArrow = findViewById(R.id.cn_person_center_fragment_item_arrow);
    }

    @Override
    public void setObject(Object object) {
        super.setObject(object);
        if (object != null && object instanceof CpPersonCenterItem) {
            CpPersonCenterItem item = (CpPersonCenterItem)object ;

            if (CpPersonCenterItem.TYPE_MONEY.equals(item.getType())) {
                mTxtRight.setVisibility(View.GONE);
                mMoneyViewLayout.setVisibility(View.VISIBLE);
                mArrow.setVisibility(View.VISIBLE);
                mMoney.setText(item.getTxtInfo());
            } else if (CpPersonCenterItem.TYPE_TEL.equals(item.getType())) {
                mTxtRight.setVisibility(View.VISIBLE);
                mMoneyViewLayout.setVisibility(View.GONE);
                mArrow.setVisibility(View.GONE);
                mTxtRight.setText(item.getTxtInfo());
            } else {
                mArrow.setVisibility(View.VISIBLE);
                mMoneyViewLayout.setVisibility(View.GONE);
                mTxtRight.setVisibility(View.GONE);
            }

            mTitle.setText(item.getTitle());
            // Visibility is set on every bind, so a reused row never keeps a previous item's gap.
            mGap.setVisibility(item.isShowGap() ? View.VISIBLE : View.GONE);

            // Rows with an empty navUrl have their tag and listener cleared here.
            if(!TextUtils.isEmpty(item.getNavUrl())){
                // The tag is how the shared clickListener learns which item was tapped.
                mContainer.setTag(item);
                mContainer.setOnClickListener(clickListener);
            } else {
                // Clearing both is needed because holders are reused. A row without a URL would
                // otherwise keep the last item's tag and stay clickable.
                mContainer.setTag(null);
                mContainer.setOnClickListener(null);
            }

            mCheckBox.setVisibility(item.isShowCheckbox() ? View.VISIBLE : View.GONE);
            if (item.isShowCheckbox()){
                boolean voiceStatus = preferences().getBoolean(PRE_KEY_DISALLOW_DISTURBE, false);			// true 在cp关闭语音播放 false ->打开语音播放
                // The checkbox is the inverse of the stored value: stored false or missing means
                // checked, stored true means unchecked.
                mCheckBox.setChecked(!voiceStatus);
                mCheckBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Unchecking stores true and checking stores false. commit writes
                        // synchronously before returning.
                        preferences().edit().putBoolean(PRE_KEY_DISALLOW_DISTURBE, !isChecked).commit();
                    }
                });
            }
        }
    }

    private static int getLayoutId() {
        return R.layout.cn_person_center_fragment_item;
    }

    /**
     * The URL is read from the tagged item at tap time, so a later setNavUrl changes where the tap
     * goes. Any exception, such as a tag of another type or no activity for the intent, is caught
     * and printed.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                CpPersonCenterItem centerItem = (CpPersonCenterItem) v.getTag();
                if (centerItem != null) {

                    String navUrl = centerItem.getNavUrl();
                    if(navUrl != null){
                        if(navUrl.startsWith("cp://")){
                            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(navUrl));
                            startActivity(intent);
                        }else if(navUrl.startsWith("http")){
                            WVNavhelper.gotoWVWebView(getContext(), navUrl, centerItem.getTitle());
                        }else{
                            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(navUrl));
                            startActivity(intent);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };
}
