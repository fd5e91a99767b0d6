/*
 * Shows the goods of an insured parcel, one PolicyArticleModel per item_ins_inside_goods row with
 * its name and count; the order detail screen fills it with the goods found by ship ID.
 */
package com.prisalin.ralvodex.function.guarantee.sign.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.ui.adapter.BaseListAdapter;
import com.prisalin.ralvodex.function.guarantee.receive.db.model.PolicyArticleModel;

/**
 * Description   :保险包裹详情Adapter
 */
public class InsInsideGoodsAdapter extends BaseListAdapter<PolicyArticleModel> {
    /**
     * Both fields are reassigned on each bindView call, so they hold the views of the last row
     * bound.
     */
    private TextView goodsNameView;
    private TextView goodsCountView;

    public InsInsideGoodsAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_ins_inside_goods;
    }

    @Override
    protected View bindView(int position, View convertView, ViewGroup viewGroup,
                            ViewHolder2 holder) {
        goodsNameView = (TextView) holder.findView(convertView, R.id.tv_goods_name);
        goodsCountView = (TextView) holder.findView(convertView, R.id.tv_goods_count);

        PolicyArticleModel policyArticleModel = getData().get(position);

        goodsCountView.setText(policyArticleModel.getArticle_number());
        goodsNameView.setText(policyArticleModel.getArticle_name());
        return convertView;
    }
}
