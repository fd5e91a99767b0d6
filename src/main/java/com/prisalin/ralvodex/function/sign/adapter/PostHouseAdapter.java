/*
 * Shows post house entries in a RecyclerView, each with phone, name, leader, tail address and tail
 * code. It marks the entry whose tail code equals selectedCode. Optional text fields are hidden
 * when empty, and the icon, delete and modify views of the item layout are always hidden.
 * setSelectCode moves the marker and redraws every row, and a row tap hands the full model to a
 * ClickItemListener.
 */
package com.prisalin.ralvodex.function.sign.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.bean.model.PostHouseModel;
import com.prisalin.ralvodex.common.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class PostHouseAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<PostHouseModel> mData;
    /**
     * Each model's tail code is compared against this value. The constructor overwrites the empty
     * default with whatever code it is given.
     */
    private String selectedCode = "";
    ClickItemListener mListener;


    public PostHouseAdapter(Context context, List<PostHouseModel> data, String selectCode) {
        this.mContext = context;
        this.mData = data;
        this.selectedCode = selectCode;
    }

    /**
     * When mData is null (the constructor was given none) a fresh list is made first. The elements
     * of list are then copied into mData in place of its old ones.
     */
    public void setData(List<PostHouseModel> list) {
        if (mData == null) {
            mData = new ArrayList<>();
        }
        mData.clear();
        mData.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.item_collcet_sign_type, viewGroup, false);
        return new PostHouseAdapter.MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyHolder myHolder = ((MyHolder) holder);
        // These three views are hidden on every bind, so a reused holder never shows them in this
        // list.
        myHolder.iv_modify.setVisibility(View.GONE);
        myHolder.iv_delete.setVisibility(View.GONE);
        myHolder.iv_icon.setVisibility(View.GONE);
        PostHouseModel model = mData.get(position);
        // Each optional field sets its text and visibility together. Holders are reused, so the
        // GONE branch is needed to hide a view that an earlier row made visible.
        if (!TextUtils.isEmpty(model.getPhone())) {
            myHolder.tv_collection_tel.setText(model.getPhone());
            myHolder.tv_collection_tel.setVisibility(View.VISIBLE);
        } else {
            myHolder.tv_collection_tel.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(model.getName())) {
            myHolder.tv_collection_name.setText(model.getName());
            myHolder.tv_collection_name.setVisibility(View.VISIBLE);
        } else {
            myHolder.tv_collection_name.setVisibility(View.GONE);

        }
        // The leader value is shown in the view named tv_collection_type.
        if (!TextUtils.isEmpty(model.getLeader())) {
            myHolder.tv_collection_type.setText(model.getLeader());
            myHolder.tv_collection_type.setVisibility(View.VISIBLE);
        } else {
            myHolder.tv_collection_type.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(model.getTailAddress())) {
            myHolder.tv_collection_address.setText(model.getTailAddress());
            myHolder.tv_collection_address.setVisibility(View.VISIBLE);
        } else {
            myHolder.tv_collection_address.setVisibility(View.GONE);
        }
        // The tail code is always shown in parentheses, so "A12" becomes "(A12)". A null code
        // prints "(null)" through string concatenation.
        myHolder.tv_collection_code.setText("(" + model.getTailCode() + ")");
        myHolder.tv_collection_code.setVisibility(View.VISIBLE);


        // Only a row whose tail code matches selectedCode shows the iv_cellect marker; every other
        // row hides it, which also clears the marker on reused holders.
        if (StringUtils.equals(model.getTailCode(), selectedCode)) {
            myHolder.iv_cellect.setVisibility(View.VISIBLE);
        } else {
            myHolder.iv_cellect.setVisibility(View.GONE);
        }

        myHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, PostHouseAdapter.class);
                if (mListener != null) {
                    // Hands the listener the model read from mData when this row was bound.
                    mListener.clickItem(model);
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reports zero rows when no list was supplied, so an adapter built with null data shows
        // nothing.
        return mData == null ? 0 : mData.size();
    }

    public void setSelectCode(String selectCode) {
        selectedCode = selectCode;
        // Redraws all rows because the marker may move from any row to any other.
        notifyDataSetChanged();
    }

    public void clear() {
        // Empties mData in place. Before any setData call this is the constructor's list; after
        // one, it is the adapter's own copy.
        mData.clear();
        notifyDataSetChanged();
    }

    public void setListener(ClickItemListener l) {
        mListener = l;
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        public ImageView iv_icon;
        public TextView tv_collection_code;
        public TextView tv_collection_tel;
        public TextView tv_collection_type;
        public TextView tv_collection_name;
        public TextView tv_collection_address;
        public ImageView iv_cellect;
        public ImageView iv_delete;
        public ImageView iv_modify;

        public MyHolder(View itemView) {
            super(itemView);
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tv_collection_code = (TextView) itemView.findViewById(R.id.tv_collection_code);
            tv_collection_tel = (TextView) itemView.findViewById(R.id.tv_collection_tel);
            tv_collection_type = (TextView) itemView.findViewById(R.id.tv_collection_type);
            tv_collection_name = (TextView) itemView.findViewById(R.id.tv_collection_name);
            tv_collection_address = (TextView) itemView.findViewById(R.id.tv_collection_address);
            iv_cellect = (ImageView) itemView.findViewById(R.id.iv_cellect);
            iv_delete = (ImageView) itemView.findViewById(R.id.iv_delete);
            iv_modify = (ImageView) itemView.findViewById(R.id.iv_modify);
        }
    }


    public interface ClickItemListener {
        void clickItem(PostHouseModel model);
    }
}
