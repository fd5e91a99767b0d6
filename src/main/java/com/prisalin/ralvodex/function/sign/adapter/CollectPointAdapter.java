/*
 * Lists collection points (saved sign-for locations) with name, type, code, full address and a
 * highlight for the selected point. Data and selection arrive through setData or setSelectPosition
 * and are matched by collect code, not by index. Delete, edit and row clicks all go to one
 * OperaListener with the position and model. The isMine flag decides whether the delete and edit
 * icons are visible.
 */
package com.prisalin.ralvodex.function.sign.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.bean.model.SignTypeListModel;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.function.sign.db.AllCollectionInfoModel;
import com.prisalin.ralvodex.function.sign.interfacedir.OperaListener;

import java.util.ArrayList;
import java.util.List;

public class CollectPointAdapter extends RecyclerView.Adapter {
    OperaListener mListener;
    /**
     * When false, the delete and edit icons are INVISIBLE, not GONE, so the row layout keeps its
     * spacing.
     */
    private boolean isMine = true;
    private List<AllCollectionInfoModel> mData = new ArrayList<>();
    /**
     * Local sign-type list used to turn a numeric collect type into a name by index.
     */
    private List<SignTypeListModel> signTypeListModels = new ArrayList<>();
    /**
     * Holds a collect code, not a list position. Null or empty means no row is highlighted.
     */
    private String selectedCode = null;
    private Context mContext;

    public CollectPointAdapter(Context context, boolean isMine, List<SignTypeListModel> signTypeListModels) {
        this.isMine = isMine;
        mContext = context;
        this.signTypeListModels = signTypeListModels;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_collcet_sign_type, parent, false);
        MyHolder holder = new MyHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyHolder collectHolder = (MyHolder) holder;
        collectHolder.iv_delete.setVisibility(isMine ? View.VISIBLE : View.INVISIBLE);
        collectHolder.iv_modify.setVisibility(isMine ? View.VISIBLE : View.INVISIBLE);

        final AllCollectionInfoModel model = mData.get(position);
        collectHolder.tv_collection_name.setText(model.getCollectName());
        if (CommonUtil.notNull(model.getCollectType())) {
            // Numeric types index into signTypeListModels, clamped to the list bounds. With 5
            // types, "7" clamps to index 4 and "2" shows the name at index 2. A non-numeric type,
            // or an empty type list, is shown as raw text. A null type clears the field.
            if (StringUtils.isNumeric(model.getCollectType()) && signTypeListModels.size() > 0) {
                int collectNameCode = Integer.parseInt(model.getCollectType());
                if (collectNameCode > signTypeListModels.size() - 1) {
                    collectNameCode = signTypeListModels.size() - 1;
                } else if (collectNameCode < 0) {
                    collectNameCode = 0;
                }
                //按类型编号显示本地签收类型名称，编号越界时取首尾项
                collectHolder.tv_collection_type.setText(signTypeListModels.get(collectNameCode).getSignType());
            } else {
                collectHolder.tv_collection_type.setText(model.getCollectType());
            }
        } else {
            collectHolder.tv_collection_type.setText("");
        }
        //设置收藏点编号
        collectHolder.tv_collection_code.setText(model.getCollectCode());

        //显示收藏点所在省市区县和详细地址
        collectHolder.tv_collection_address.setText(String.format("%s%s%s%s%s",
                CommonUtil.notNull(model.getProvince()) ? model.getProvince() : "",
                CommonUtil.notNull(model.getCity()) ? model.getCity() : "",
                CommonUtil.notNull(model.getCounty()) ? model.getCounty() : "",
                CommonUtil.notNull(model.getCollectAddress()) ? model.getCollectAddress() : "",
                CommonUtil.notNull(model.getStreet_detail()) ? model.getStreet_detail() : ""));
        // Selected rows get the clicked icon and the check mark. All others are reset explicitly,
        // because views are recycled.
        if (!TextUtils.isEmpty(selectedCode) && selectedCode.equals(model.getCollectCode())) {
            collectHolder.iv_icon.setImageResource(R.drawable.collection_stationclick_butt);
            collectHolder.iv_cellect.setVisibility(View.VISIBLE);

        } else {
            collectHolder.iv_icon.setImageResource(R.drawable.collection_stationnormal_butt);
            collectHolder.iv_cellect.setVisibility(View.GONE);
        }

        // All three listeners pass the bind-time position together with the model, so the handler
        // can identify the point by model even if the index has moved.
        collectHolder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, CollectPointAdapter.class);
                if (mListener != null) {
                    mListener.deletePoint(position, model);
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        collectHolder.iv_modify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, CollectPointAdapter.class);
                if (mListener != null) {
                    mListener.editPoint(position, model);
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        collectHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, CollectPointAdapter.class);
                if (mListener != null) {
                    mListener.clickPoint(position, model);
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * Copies into the adapter's own list, so later changes to the caller's list don't show until
     * setData is called again.
     */
    public void setData(List<AllCollectionInfoModel> list) {
        mData.clear();
        mData.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Replaces the data and the selection in one call, with a single refresh.
     */
    public void setData(List<AllCollectionInfoModel> list, String code) {
        mData.clear();
        mData.addAll(list);
        selectedCode = code;
        notifyDataSetChanged();
    }

    /**
     * Despite the name, this takes a collect code and highlights every row whose code matches it.
     */
    public void setSelectPosition(String code) {
        selectedCode = code;
        notifyDataSetChanged();
    }

    public void clear() {
        mData.clear();
        notifyDataSetChanged();

    }

    public class MyHolder extends RecyclerView.ViewHolder {
        public final ImageView iv_icon;
        public final TextView tv_collection_code;
        public final TextView tv_collection_tel;
        public final TextView tv_collection_type;
        public final TextView tv_collection_name;
        public final TextView tv_collection_address;
        public final ImageView iv_cellect;
        public final ImageView iv_delete;
        public final ImageView iv_modify;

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

    public void setOperateListener(OperaListener listener) {
        mListener = listener;
    }
}
