/*
 * Shows a list of goods type tags as tappable labels and tracks one selected tag. Selection is
 * matched by the tag's type string, not by position. A tap stores the tapped tag, reports its
 * title through CommonUtil, and calls notifyDataSetChanged, so every row rebinds and restyles
 * itself against the new selection. The selection passed to the constructor is styled the same way
 * on the first bind. The host reads the choice back through getSelTypeTag.
 */
package com.prisalin.ralvodex.receivescan.rebuild.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.receiveModule.TypeTag;

import java.util.List;

/**
 * 物品类型
 */

public class GoodsInfoAdapter extends RecyclerView.Adapter<GoodsInfoAdapter.ViewHolder> {

    private List<TypeTag> typeTags;

    /**
     * Selected tag. When it is null, no row matches. When a row matches during binding, this field
     * is replaced with that row's own list element.
     */
    private TypeTag selTypeTag;

    private int mPosition;

    private Context mContext;

    public GoodsInfoAdapter(Context context, List<TypeTag> data, TypeTag selTypeTag) {
        mContext = context;
        this.typeTags = data;
        setSelTypeTag(selTypeTag);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods_info, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bindData(typeTags.get(holder.getAdapterPosition()), position);
    }

    @Override
    public int getItemCount() {
        return typeTags.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_name);
        }

        public void bindData(final TypeTag gooLabelListGroup, final int position) {
            name.setText(gooLabelListGroup.getTitle());
            name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MethodInfo.onClickEventEnter(v, GoodsInfoAdapter.class);
                    setSelTypeTag(gooLabelListGroup);
                    CommonUtil.showMobclickAgent(mContext, gooLabelListGroup.getTitle());
                    // Rebinds every row rather than just two, because the previously selected
                    // row's position is never stored.
                    notifyDataSetChanged();
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // Sentinel used when nothing is selected, so only a tag whose type is exactly "-1"
            // would be highlighted in that case.
            String type = "-1";
            if (CommonUtil.notNull(getSelTypeTag())) {
                type = getSelTypeTag().getType();
            }

            // If several tags share the same type, all of them are highlighted, and selTypeTag
            // ends up as whichever of them was bound last.
            if (gooLabelListGroup.getType().equals(type)) {
                selTypeTag = gooLabelListGroup;
                name.setTextColor(Color.parseColor("#FD8A07"));
                name.setBackgroundResource(R.drawable.btn_bg_orange_receive);
            } else {
                name.setTextColor(Color.parseColor("#222222"));
                name.setBackgroundResource(R.drawable.btn_bg_white_receive);
            }
        }
    }

    public TypeTag getSelTypeTag() {
        return selTypeTag;
    }

    public void setSelTypeTag(TypeTag selTypeTag) {
        this.selTypeTag = selTypeTag;
    }
}
