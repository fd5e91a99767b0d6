/*
 * Lists contacts (MyContacts) by name and phone, highlighting the part of each number that matches
 * the search text held in mFuzzy.
 */
package com.prisalin.sms_sdk.call.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.base.view.MyBaseAdapter;
import com.prisalin.sms_sdk.msg.db.MyContacts;
import com.prisalin.sms_sdk.msg.util.StringUtils;

/**
 * @Desprition 网电通讯录列表适配器
 */
public class InternetCallRecordAdapter extends MyBaseAdapter<MyContacts> {

    /**
     * Search text; empty means no highlight. setFuzzy only stores it, so rows pick it up the next
     * time they are bound.
     */
    private String mFuzzy = "";

    public InternetCallRecordAdapter(Context context) {
        super(context);
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.rh_adapter_internet_call_record_new;
    }

    @Override
    protected View getView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
        TextView tv_phone_num = (TextView) holder.findView(convertView, R.id.tv_phone_num);
        TextView tv_name = (TextView) holder.findView(convertView, R.id.tv_name);


        MyContacts item = mList.get(position);
        changeColor(tv_phone_num, item.phone, false);
        tv_name.setText(item.name);
        return convertView;
    }

    public void setFuzzy(String fuzzy) {
        mFuzzy = fuzzy;
    }

    /**
     * An empty search shows the full number. A number containing the search text gets its first
     * match colored prisalin_yellow1: "1234" in "13812345678" is found at index 3, so characters 3 to
     * 6 are colored. Any other number is masked through StringUtils.secretPhone. A null or empty
     * phone clears the text and returns early.
     */
    private void changeColor(TextView textView, String phone, boolean isRecord) {
        if (!StringUtils.strNotNull(phone)) {
            textView.setText("");
            return;
        }
        if (StringUtils.isEmpty(mFuzzy)) {
            textView.setText(phone);
        } else if (phone.contains(mFuzzy)) {
            SpannableStringBuilder style = new SpannableStringBuilder(phone);
            style.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.prisalin_yellow1)), phone.indexOf(mFuzzy), phone.indexOf(mFuzzy) + mFuzzy.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            textView.setText(style);
        } else {
            textView.setText(StringUtils.secretPhone(phone));
        }
    }


}
