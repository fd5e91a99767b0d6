/*
 * Shows a price breakdown as rows, each with a description, a price and a money label, taken from
 * PriceDetailsDto entries. The list is held by reference in the public mData field, and a null
 * list gives no rows.
 */
package com.prisalin.ralvodex.receiveModule.rebuild.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.receiveModule.rebuild.dto.PriceDetailsDto;

import java.util.List;

public class PriceDetailsAdpter extends RecyclerView.Adapter {
    private Context mContext;
    public List<PriceDetailsDto> mData;

    public PriceDetailsAdpter(Context context, List<PriceDetailsDto> data) {
        this.mContext = context;
        this.mData = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_pricedetails, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyHolder myHolder = (MyHolder) holder;
        // The description and price text come straight from the DTO, with no null handling here.
        PriceDetailsDto priceDetailsDto = mData.get(position);
        myHolder.tv_title.setText(priceDetailsDto.getPriceDes());
        myHolder.tv_price.setText(priceDetailsDto.getPrice());

        // Type 0 makes all three labels size 18 in black_11. Types 1 and 2 both make them size 14
        // in color_66. Any other type leaves size and colour as they were.
        if (priceDetailsDto.getType() == 0) {
            myHolder.tv_title.setTextSize(18);
            myHolder.tv_price.setTextSize(18);
            myHolder.tv_money.setTextSize(18);
            myHolder.tv_title.setTextColor(mContext.getResources().getColor(R.color.black_11));
            myHolder.tv_price.setTextColor(mContext.getResources().getColor(R.color.black_11));
            myHolder.tv_money.setTextColor(mContext.getResources().getColor(R.color.black_11));
        } else if (priceDetailsDto.getType() == 1) {
            myHolder.tv_title.setTextSize(14);
            myHolder.tv_price.setTextSize(14);
            myHolder.tv_money.setTextSize(14);
            myHolder.tv_title.setTextColor(mContext.getResources().getColor(R.color.color_66));
            myHolder.tv_price.setTextColor(mContext.getResources().getColor(R.color.color_66));
            myHolder.tv_money.setTextColor(mContext.getResources().getColor(R.color.color_66));
        } else if (priceDetailsDto.getType() == 2) {
            myHolder.tv_title.setTextSize(14);
            myHolder.tv_price.setTextSize(14);
            myHolder.tv_money.setTextSize(14);
            myHolder.tv_title.setTextColor(mContext.getResources().getColor(R.color.color_66));
            myHolder.tv_price.setTextColor(mContext.getResources().getColor(R.color.color_66));
            myHolder.tv_money.setTextColor(mContext.getResources().getColor(R.color.color_66));
        }
    }

    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }

    /**
     * Holds the three labels of a row; tv_money is given size and colour here but never text.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        public TextView tv_title;
        public TextView tv_money;
        public TextView tv_price;

        public MyHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_money = itemView.findViewById(R.id.tv_money);
            tv_price = itemView.findViewById(R.id.tv_price);
        }


    }
}
