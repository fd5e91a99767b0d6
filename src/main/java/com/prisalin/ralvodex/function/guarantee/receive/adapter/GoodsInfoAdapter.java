/*
 * Binds each goods item to a row with its name and number, and hides the whole row when both the
 * name and the number are empty.
 */
package com.prisalin.ralvodex.function.guarantee.receive.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.ui.adapter.BaseListAdapter;
import com.prisalin.ralvodex.common.util.StringUtils2;
import com.prisalin.ralvodex.function.guarantee.receive.db.model.PolicyArticleModel;

public class GoodsInfoAdapter extends BaseListAdapter<PolicyArticleModel> {

    public GoodsInfoAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_goods_name_and_num;
    }

    @Override
    protected View bindView(int position, View convertView, ViewGroup parent, ViewHolder2 holder) {
        TextView tvGoodsName = holder.findView(convertView, R.id.tv_goods_name);
        TextView tvGoodsNum = holder.findView(convertView, R.id.tv_goods_num);
        //货物信息
        RelativeLayout rlGoodsInfo = holder.findView(convertView, R.id.rl_goods_info);
        PolicyArticleModel mData = getItem(position);
       //货物名称和货物编号都是空的时候,才隐藏item
        if (StringUtils2.isEmpty(mData.getArticle_name()) && StringUtils2.isEmpty(mData.getArticle_number())) {
            rlGoodsInfo.setVisibility(View.GONE);
        } else {
            // VISIBLE is set explicitly because a recycled row may have been hidden by an earlier
            // bind.
            rlGoodsInfo.setVisibility(View.VISIBLE);
            tvGoodsName.setText(mData.getArticle_name());
            //商品编号可能是null,所以要判空一下
            if (mData.getArticle_number() != null) {
                // When the number is null, tvGoodsNum is cleared in this bind.
                tvGoodsNum.setText(mData.getArticle_number());
            } else {
                tvGoodsNum.setText("");
            }

        }
        return convertView;
    }
}
