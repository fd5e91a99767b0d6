/*
 * Lists waybill records for checking, each row showing a 1-based index, the waybill number and an
 * editable phone number, with a delete icon that removes the row from the backing list. As the
 * user edits a number, a watcher marks the bean checked or unchecked and colours the text black or
 * red. The host reads the result of the check from each bean's checked flag.
 */
package com.prisalin.sms_sdk.msg.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.base.view.MyBaseAdapter;
import com.prisalin.sms_sdk.msg.db.MsgInfoListBean;
import com.prisalin.sms_sdk.msg.util.CommonUtil;

public class MailNoCheckAdapter extends MyBaseAdapter<MsgInfoListBean> {
    public MailNoCheckAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.rh_mailno_check_adatper;
    }

    @Override
    protected View getView(final int position, View convertView, ViewGroup parent, ViewHolder holder) {
        final MsgInfoListBean bean   = mList.get(position);
        TextView              tv_no  = (TextView) holder.findView(convertView, R.id.tv_no);
        TextView              tv_mail_no  = (TextView) holder.findView(convertView, R.id.tv_mail_no);
        EditText              et_phone_number  = (EditText) holder.findView(convertView, R.id.et_phone_number);
        ImageView             iv_delete  = (ImageView) holder.findView(convertView, R.id.iv_delete);
        // The index is 1-based, e.g. position 0 shows "1".
        tv_no.setText("" + (position + 1));
        tv_mail_no.setText(bean.getMailNo());
        Object oldWatcher = et_phone_number.getTag(R.id.et_phone_number);
        if (oldWatcher instanceof TextWatcher) {
            et_phone_number.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        et_phone_number.setText(bean.getNumber());
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, MailNoCheckAdapter.class);
                //点击删除按钮 删除条目
                mList.remove(position);
                MailNoCheckAdapter.this.notifyDataSetChanged();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        //号码输入框文本监听
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String str=editable.toString().trim();
                // A number passes only if it is exactly 11 characters after trimming and either
                // satisfies CommonUtil.checkMsgMobile or contains an asterisk, as in a masked
                // number. A passing number is stored in the bean and marked checked.
                if (str.length()==11){
                    if (CommonUtil.checkMsgMobile(str)||str.contains("*")){
                        et_phone_number.setTextColor(mContext.getResources().getColor(R.color.black));
                        bean.setNumber(str);
                        bean.setNumChecked(true);
                        return;
                    }
                }
                // Any other text, including an empty box, turns red and clears the flag; the bean
                // keeps the number it had before.
                et_phone_number.setTextColor(mContext.getResources().getColor(R.color.red));
                bean.setNumChecked(false);
            }
        };
        et_phone_number.addTextChangedListener(watcher);
        et_phone_number.setTag(R.id.et_phone_number, watcher);
        return convertView;
    }
}
