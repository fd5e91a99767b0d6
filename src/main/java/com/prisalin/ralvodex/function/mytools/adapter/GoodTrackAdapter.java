/*
 * Renders a shipment trace as a vertical timeline in a RecyclerView, one row per trace entry. The
 * host hands over the trace list through setData and then has to refresh the list itself, because
 * setData does not notify. Each bind reads the shared list by position, and the row's place in
 * that list decides the time color, the node icon and which connector lines show. Taps on the two
 * row icons go to an optional GoodTrackClickListener registered through setGoodTrackClickListener.
 */
package com.prisalin.ralvodex.function.mytools.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.function.mytools.net.GoodTrackRes;

import java.util.List;

public class GoodTrackAdapter extends RecyclerView.Adapter {
    private Context mContext;
    /**
     * Trace entries in display order: index 0 is drawn as the head of the timeline and the last
     * index as its tail. It stays null until setData is called, and until then getItemCount
     * reports 0.
     */
    private List<GoodTrackRes.GoodTrackResponse.DataDTO.TraceListDTO> mTraceList;
    /**
     * Optional listener; the click handlers check it for null when the tap happens, so it may be
     * registered before or after rows are bound.
     */
    private GoodTrackClickListener goodTrackClickListener;

    public GoodTrackAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_good_track_list, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyHolder mMyHolder = (MyHolder) holder;
        // Relies on setData having supplied a list; getItemCount keeps position inside its bounds.
        GoodTrackRes.GoodTrackResponse.DataDTO.TraceListDTO item = mTraceList.get(position);
        String volumeWeight = item.getVolumeWeight();
        // When StringUtils.isEmpty reports the weight empty, the row shows zero kilograms instead
        // of a blank, so an empty weight reads 重量:0公斤.
        if (StringUtils.isEmpty(item.getWeight())) {
            mMyHolder.tv_good_weight.setText("重量" + ":" + "0" + "公斤");
        } else {
            mMyHolder.tv_good_weight.setText("重量" + ":" + item.getWeight() + "公斤");
        }

        // The volumetric weight uses the same zero fallback as the weight above.
        if (StringUtils.isEmpty(volumeWeight)) {
            mMyHolder.tv_good_volume.setText("计泡" + ":" + "0" + "公斤");
        } else {
            mMyHolder.tv_good_volume.setText("计泡" + ":" + item.getVolumeWeight() + "公斤");
        }
        String grpShipId = item.getGrpShipId();
        // GONE rather than INVISIBLE, so a row without a group shipment id takes no space for the
        // bag-number line.
        if (StringUtils.isEmpty(grpShipId)) {
            mMyHolder.tv_good_big_mail_no.setVisibility(View.GONE);
        } else {
            mMyHolder.tv_good_big_mail_no.setVisibility(View.VISIBLE);
            mMyHolder.tv_good_big_mail_no.setText("大包号" + ":" + grpShipId);
        }
        try {
            // Split the scan time into its month/day part and the remainder
            String scanTime = item.getScanTime().replace("-", "/");
            // The fixed offsets expect a timestamp shaped yyyy-MM-dd HH:mm:ss. After the dash
            // replacement, characters 5 to 9 hold MM/dd, and the trimmed remainder holds HH:mm:ss.
            // A null or shorter time throws, and the catch clears the two time views.
            String substring = scanTime.substring(5, 10);
            String substring2 = scanTime.substring(10, scanTime.length());
            String stringtime = substring.trim();
            String detailtime = substring2.trim();
            mMyHolder.tv_logistics_time.setText(stringtime);
            mMyHolder.tv_logistics_time_second.setText(detailtime);
        } catch (Exception e) {
            mMyHolder.tv_logistics_time.setText("");
            mMyHolder.tv_logistics_time_second.setText("");
        }
        String sealId = item.getSealId();
        // The picture icon is shown only for these two seal ids, and its tap reports the row
        // position.
        if (StringUtils.equals("TP", sealId) || StringUtils.equals("CZTP", sealId)) {
            mMyHolder.iv_icon.setVisibility(View.VISIBLE);
        } else {
            mMyHolder.iv_icon.setVisibility(View.GONE);
        }
        String scanType = item.getScanType();
        // The message icon is shown only for scan types 10 and 14, and its tap passes the entry's
        // scan site to onImChatClick.
        if (StringUtils.equals("10", scanType) || StringUtils.equals("14", scanType)) {
            mMyHolder.iv_message_icon.setVisibility(View.VISIBLE);
        } else {
            mMyHolder.iv_message_icon.setVisibility(View.GONE);
        }
        mMyHolder.tv_good_address.setText(item.getTraceDesc());
        // The head row gets orange time text and a node icon chosen from the list size and scan
        // site. The tail row uses start_car, and any row between them uses node_normal.
        if (position == 0) {
            mMyHolder.tv_logistics_time.setTextColor(mContext.getResources().getColor(R.color.prisalin_text_orange));
            mMyHolder.tv_logistics_time_second.setTextColor(mContext.getResources().getColor(R.color.prisalin_text_orange));
            if (mTraceList.size() == 1) {
                mMyHolder.iv_address_detail_list.setImageResource(R.drawable.start_wl);
            } else {
                // Concatenating with an empty string turns the scan site into text so it can be
                // compared with SIGNED below.
                String s = "" + item.getScanSite();
                if (StringUtils.equals("SIGNED", s)) {
                    mMyHolder.iv_address_detail_list.setImageResource(R.drawable.start_end);
                } else {
                    mMyHolder.iv_address_detail_list.setImageResource(R.drawable.start_current);
                }
            }

        } else if (mTraceList.size() - 1 == position) {
            mMyHolder.tv_logistics_time.setTextColor(mContext.getResources().getColor(R.color.prisalin_text_gray));
            mMyHolder.tv_logistics_time_second.setTextColor(mContext.getResources().getColor(R.color.prisalin_text_gray));
            if (mTraceList.size() == 1) {
                mMyHolder.iv_address_detail_list.setImageResource(R.drawable.start_wl);
            } else {
                mMyHolder.iv_address_detail_list.setImageResource(R.drawable.start_car);
            }

        } else {
            mMyHolder.tv_logistics_time.setTextColor(mContext.getResources().getColor(R.color.prisalin_text_gray));
            mMyHolder.tv_logistics_time_second.setTextColor(mContext.getResources().getColor(R.color.prisalin_text_gray));

            mMyHolder.iv_address_detail_list.setImageResource(R.drawable.node_normal);
        }
        // For the connector lines, the head row hides its top line and also hides its bottom line
        // when it is the only entry, so a lone node draws no lines. Every later row shows its top
        // line.
        if (position == 0) {
            mMyHolder.line_top.setVisibility(View.INVISIBLE);
            if (1 == mTraceList.size()) {
                mMyHolder.line_bottom.setVisibility(View.INVISIBLE);
            } else {
                mMyHolder.line_bottom.setVisibility(View.VISIBLE);
            }

        } else {
            mMyHolder.line_top.setVisibility(View.VISIBLE);
        }

        // Both listeners are recreated on every bind and capture this bind's item and position, so
        // a tap reports the values from the holder's latest bind.
        mMyHolder.iv_message_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The enter and end calls bracket the callback for click instrumentation, and
                // trackViewOnClick records the tap after the callback has run.
                MethodInfo.onClickEventEnter(v, GoodTrackAdapter.class);
                if (goodTrackClickListener != null) {
                    goodTrackClickListener.onImChatClick(item.getScanSite());
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mMyHolder.iv_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, GoodTrackAdapter.class);
                if (goodTrackClickListener != null) {
                    goodTrackClickListener.onPictureClick(position);
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mTraceList != null ? mTraceList.size() : 0;
    }


    /**
     * Keeps the caller's list object itself, so later changes to that list show up on the next
     * bind.
     */
    public void setData(List<GoodTrackRes.GoodTrackResponse.DataDTO.TraceListDTO> mTraceList) {
        this.mTraceList = mTraceList;

    }

    /**
     * Looks up each row's views once when the holder is created, so binding does not search the
     * view hierarchy again.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        private TextView tv_logistics_time;
        private TextView tv_logistics_time_second;
        private TextView tv_good_address;
        private TextView tv_good_weight;
        private TextView tv_good_volume;
        private TextView tv_good_big_mail_no;
        public ImageView iv_address_detail_list;
        public ImageView iv_icon;
        public ImageView iv_message_icon;
        public View line_top;
        public View line_bottom;

        public MyHolder(View itemView) {
            super(itemView);
            tv_logistics_time = (TextView) itemView.findViewById(R.id.tv_logistics_time);
            tv_logistics_time_second = (TextView) itemView.findViewById(R.id.tv_logistics_time_second);
            iv_address_detail_list = (ImageView) itemView.findViewById(R.id.iv_address_detail_list);
            line_top = itemView.findViewById(R.id.line_top);
            line_bottom = itemView.findViewById(R.id.line_bottom);
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tv_good_address = (TextView) itemView.findViewById(R.id.tv_good_address);
            tv_good_weight = (TextView) itemView.findViewById(R.id.tv_good_weight);
            tv_good_volume = (TextView) itemView.findViewById(R.id.tv_good_volume);
            tv_good_big_mail_no = (TextView) itemView.findViewById(R.id.tv_good_big_mail_no);
            iv_message_icon = (ImageView) itemView.findViewById(R.id.iv_message_icon);
        }
    }

    public void setGoodTrackClickListener(GoodTrackClickListener listener) {
        this.goodTrackClickListener = listener;
    }

    /**
     * The message icon reports the tapped entry's scan site as an int, and the picture icon
     * reports the row position.
     */
    public interface GoodTrackClickListener {
        void onImChatClick(int scanSite);

        void onPictureClick(int position);
    }
}
