package com.prisalin.ralvodex.function.account.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.net.io.bankcardlist.BankCardRes.BankCardResBean.DataBean;
import com.prisalin.ralvodex.common.ui.adapter.BaseListAdapter;
import com.prisalin.ralvodex.common.util.CommonUtils2;

/**
 * 银行卡选择列表适配器
 */
public class BankCardAdapter extends BaseListAdapter<DataBean> {
    /**
     * -1 means no row is selected. It changes only through setSelectPosition on an item click.
     */
    private int selectedPosition = -1;

    public BankCardAdapter(Context ctx) {
        super(ctx);
    }

    public void setSelectPosition(int position) {
        this.selectedPosition = position;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_withdraw_pop;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected View bindView(int position, View convertView, ViewGroup parent, ViewHolder2 holder) {
        TextView bankName = (TextView) holder.findView(convertView, R.id.tv_bk_name);
        TextView cardTail = (TextView) holder.findView(convertView, R.id.tv_card);
        ImageView bankIcon = (ImageView) holder.findView(convertView, R.id.iv_card);
        ImageView chooseIcon = (ImageView) holder.findView(convertView, R.id.iv_choose);
        if (-1 != selectedPosition && position == selectedPosition) {
            // 设置背景颜色
            convertView.setBackgroundResource(R.color.prisalin_orange_pressed);
            // 显示图标
            chooseIcon.setVisibility(View.VISIBLE);

        } else {
            // 设置背景颜色
            convertView.setBackgroundResource(R.color.white);
            // 隐藏图标
            chooseIcon.setVisibility(View.INVISIBLE);
        }

        DataBean data = this.getItem(position);

        // 设置银行名称
        bankName.setText(data.getBankname());
        // 显示银行尾号
        if (CommonUtils2.notNull(data.getCardno()) && 4 < data.getCardno().length()) {
            String tail = data.getCardno().substring(data.getCardno().length() - 4, data.getCardno().length());
            cardTail.setText(context.getResources().getString(R.string.tail_number) + tail);
        } else {
            cardTail.setText(context.getResources().getString(R.string.tail_number));
        }
        // 设置银行icon
        String bankid = data.getBankid();
        // A null bankid gives the name "banknull". getIdentifier returns 0 when no drawable
        // has the given name.
        int bankIconResId = getBankIconResId("bank" + bankid);
        bankIcon.setImageResource(bankIconResId);

        return convertView;
    }

    private int getBankIconResId(String bankid) {
        Context ctx = context;
        int resId = context.getResources().getIdentifier(bankid, "drawable", ctx.getPackageName());
        return resId;
    }
}
