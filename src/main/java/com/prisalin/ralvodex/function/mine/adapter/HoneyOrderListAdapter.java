/*
 * Lists honey order products in a RecyclerView, one item_honey_order row per entry, each row with
 * a buy button. A click on that button passes the row's data and position to the listener set
 * through setListener. setNewData refills the list in place and redraws every row.
 */
package com.prisalin.ralvodex.function.mine.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.function.mine.net.GetHoneyOrderListRes;

import java.util.ArrayList;
import java.util.List;

public class HoneyOrderListAdapter extends RecyclerView.Adapter {

    Context mContext;
    /**
     * The list passed to the constructor is kept by reference, so setNewData clears and refills
     * that same list.
     */
    List<GetHoneyOrderListRes.Response.Data> mData;
    private  OnClickItemListener clickItemListener;//点击条目监听


    public  HoneyOrderListAdapter(Context mContext, List<GetHoneyOrderListRes.Response.Data> mData) {
        this.mData = mData;
        this.mContext = mContext;
    }

    public void setNewData(List<GetHoneyOrderListRes.Response.Data> data) {
        if (mData == null) {
            mData = new ArrayList<>();
        }
        mData.clear();
        mData.addAll(data);
        // Every row is redrawn because no changed range is tracked.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        //实例化条目布局
        view = LayoutInflater.from(mContext).inflate(R.layout.item_honey_order, parent, false);
        HoneyOrderListAdapter.MyHolder holder = new HoneyOrderListAdapter.MyHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HoneyOrderListAdapter.MyHolder myHolder = (HoneyOrderListAdapter.MyHolder) holder;
        GetHoneyOrderListRes.Response.Data data= mData.get(position);

        if (position == 0) {
            // The button at position 0 gets the trial label, and other positions keep the label
            // from the layout.
            myHolder.btn_buy.setText("试用");
        }
        myHolder.btn_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, HoneyOrderListAdapter.class);
                if (clickItemListener != null) {
                    // data and position are captured when the row is bound, so a click reports the
                    // values from that bind.
                    clickItemListener.clickItem(data, position);
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        myHolder.tv_des_order.setText(data.getProductName() + " " + data.getProductDesc());

        // A real price, when present, is shown crossed out above the current price; a real price
        // of 99, for example, shows "￥99" struck through.
        if(CommonUtil.notNull(data.getRealPrice())){
            myHolder.tv_real_price.setVisibility(View.VISIBLE);
            myHolder.tv_real_price.setText("￥"+data.getRealPrice());
            myHolder.tv_real_price.getPaint().setAntiAlias(true);//抗锯齿
            // setFlags replaces all paint flags, so anti-aliasing is included again in the same
            // mask.
            myHolder.tv_real_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }else{
            myHolder.tv_real_price.setVisibility(View.GONE);
        }

        myHolder.tv_price.setText("￥"+data.getPrice());

    }

    //初始化ViewHolder默认数据
    public class MyHolder extends RecyclerView.ViewHolder {
        public TextView tv_real_price, tv_price, tv_des_order, btn_buy;

        public MyHolder(View v) {
            super(v);
            tv_real_price = (TextView) v.findViewById(R.id.tv_real_price);
            tv_price = (TextView) v.findViewById(R.id.tv_price);
            tv_des_order = (TextView) v.findViewById(R.id.tv_des_order);
            btn_buy = (TextView) v.findViewById(R.id.btn_buy);

        }
    }

    //暴露接口
    public interface OnClickItemListener {
        /**
         * 点击
         *
         * @param data 条目数据
         * @param i    条目位置
         */
        void clickItem(GetHoneyOrderListRes.Response.Data data, int i);
    }

    public void setListener(OnClickItemListener clickItemListener) {
        this.clickItemListener = clickItemListener;
    }

    //获取条目数量
    @Override
    public int getItemCount() {
        // Returns zero when the list is null, for example when the adapter was built with null and
        // never filled.
        return mData == null ? 0 :mData.size();
    }

}
