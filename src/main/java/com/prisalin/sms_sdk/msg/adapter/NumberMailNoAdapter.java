package com.prisalin.sms_sdk.msg.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.base.view.MyBaseAdapter;
import com.prisalin.sms_sdk.msg.db.MsgInfoListBean;

import java.util.List;

/**
 * 发送短信页的收件列表：每行手机号、运单号（模板含编号时带编号），可删除，条数显示在 tv_number_count。
 */
public class NumberMailNoAdapter extends MyBaseAdapter<MsgInfoListBean> {

    private final TextView tv_number_count;
    private final int sourceType;//0 手动录入 1 外部带入
    private boolean hasNumber;//模板是否含编号

    public NumberMailNoAdapter(Context context, TextView tv_number_count, int sourceType, boolean hasNumber) {
        super(context);
        this.tv_number_count = tv_number_count;
        this.sourceType = sourceType;
        this.hasNumber = hasNumber;
    }

    public void setHasNumber(boolean hasNumber) {
        this.hasNumber = hasNumber;
        notifyDataSetChanged();
    }

    public boolean hasMailNo(String mailNo) {
        for (MsgInfoListBean bean : mList) {
            if (!TextUtils.isEmpty(mailNo) && TextUtils.equals(mailNo, bean.getMailNo())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setData(List<MsgInfoListBean> list) {
        super.setData(list);
        refreshCount();
    }

    @Override
    public void add(MsgInfoListBean item) {
        super.add(item);
        refreshCount();
    }

    @Override
    public void remove(MsgInfoListBean item) {
        super.remove(item);
        refreshCount();
    }

    @Override
    public void clear() {
        super.clear();
        refreshCount();
    }

    public void refreshCount() {
        if (tv_number_count != null) {
            tv_number_count.setText("共" + mList.size() + "条");
        }
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.rh_adapter_msg_scan_list;
    }

    @Override
    protected View getView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
        final MsgInfoListBean item = getItem(position);
        TextView tv_count = (TextView) holder.findView(convertView, R.id.tv_count);
        TextView tv_number = (TextView) holder.findView(convertView, R.id.tv_number);
        TextView tv_mailno = (TextView) holder.findView(convertView, R.id.tv_mailno);
        ImageView iv_delete = (ImageView) holder.findView(convertView, R.id.iv_delete);
        tv_count.setText(hasNumber && !TextUtils.isEmpty(item.getArtNo()) ? item.getArtNo() : String.valueOf(position + 1));
        tv_number.setText(item.getNumber());
        tv_mailno.setText(item.getMailNo());
        tv_mailno.setVisibility(TextUtils.isEmpty(item.getMailNo()) ? View.GONE : View.VISIBLE);
        iv_delete.setOnClickListener(v -> remove(item));
        return convertView;
    }
}
