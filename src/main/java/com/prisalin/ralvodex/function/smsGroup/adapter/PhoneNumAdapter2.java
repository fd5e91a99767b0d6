/*
 * Shows recipient phone numbers, each with a goods-number label and its value, using the usual
 * holder pattern so that recycled rows reuse their looked-up views. The list passed in, or later
 * passed to freshNums, is indexed directly for every count, item and row.
 */
package com.prisalin.ralvodex.function.smsGroup.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.function.smsGroup.bean.PhoneNum;

import java.util.List;

/**
 * 类描述：群发短信收件人手机号码adapter
 */
public class PhoneNumAdapter2 extends BaseAdapter{

    private Context context;
    private List<PhoneNum> phoneNums;

    public PhoneNumAdapter2(Context context, List<PhoneNum> phoneNums){
        this.context = context;
        this.phoneNums = phoneNums;
    }

    /**
     * 更新数据
     * @param phoneNums 接收的数据
     */
    public void freshNums(List<PhoneNum> phoneNums){
        // Only replaces the list reference; the visible rows change once notifyDataSetChanged is
        // called on this adapter.
        this.phoneNums = phoneNums;
    }

    @Override public int getCount() {
        // phoneNums must be non-null; getItem and getView index it without a bounds check, so an
        // out-of-range position throws.
        return phoneNums.size();
    }

    @Override public PhoneNum getItem(int position) {
        return phoneNums.get(position);
    }

    @Override public long getItemId(int position) {
        return position;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder2 holder;
        if (convertView == null) {
            holder = new ViewHolder2();
            // The row is inflated without a parent, and its holder is stored in the tag so that a
            // recycled convertView skips findViewById.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_phone_list, null);
            holder.phoneView = (TextView) convertView.findViewById(R.id.tv_phone_lists);
            holder.goodsLabel = (TextView) convertView.findViewById(R.id.num);
            holder.goodsNumView = (TextView) convertView.findViewById(R.id.goos_num);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder2) convertView.getTag();
        }
        PhoneNum phoneNum = phoneNums.get(position);
        holder.phoneView.setText(phoneNum.getPhoneNum());
        holder.goodsLabel.setText("货号：");
        // A goods number of -1 marks a missing value and is shown as an empty string; any other
        // value, including 0, is shown as its digits.
        String goodNum = -1 != phoneNum.getGoodNum() ? String.valueOf(phoneNum.getGoodNum()) : "";
        holder.goodsNumView.setText(goodNum);
        return convertView;
    }

    /**
     * Caches the three TextViews of one row so they are looked up once per inflated view.
     */
    class ViewHolder2 {
        TextView phoneView;
        TextView goodsLabel;
        TextView goodsNumView;
    }

}
