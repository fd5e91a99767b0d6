/*
 * Feeds guide images into a horizontal pager, one page per resource id. The last page gets a
 * button that records the guide as seen and opens the delivery map.
 */
package com.milavan.sdk.guide;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.milavan.sdk.CNCourierSDK;
import com.milavan.sdk.common.util.PreferencesUtils;
import com.milavan.sdk.delivery.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

public class MapGuideAdapter extends RecyclerView.Adapter<MapGuideAdapter.SimpleViewHolder> {

    private List<Integer> mImgResList;
    private Activity mContext;

    public MapGuideAdapter(Activity ctx, List<Integer> list) {
        mImgResList = list;
        mContext = ctx;
    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.cn_item_guide_map, parent, false);
        return new SimpleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SimpleViewHolder holder, final int position) {
        int resId = mImgResList.get(position).intValue();
        // Ids of zero or below skip setImageResource, so a recycled view keeps the image it
        // already had.
        if (resId > 0) {
            holder.img.setImageResource(resId);
        }

        // With four images only position 3 shows the button. Other positions hide it again because
        // holders are reused between pages.
        if (position == mImgResList.size() - 1) {
            holder.btn.setVisibility(View.VISIBLE);
            holder.btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    // The "map_guide" flag is saved before navigating, and the guide activity is
                    // finished afterward so that back does not return to it.
                    PreferencesUtils.putBoolean("map_guide", true);
                    CNCourierSDK.instance().navigateToDeliveryMap(mContext);
                    mContext.finish();
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        } else {
            holder.btn.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mImgResList.size();
    }

    public static class SimpleViewHolder extends RecyclerView.ViewHolder {
        public ImageView img;
        public Button btn;

        public SimpleViewHolder(View view) {
            super(view);
            img = (ImageView) view.findViewById(R.id.image);
            btn = (Button) view.findViewById(R.id.btn);
        }
    }
}
