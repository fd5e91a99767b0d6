/*
 * Lists network lines, one row per TestNetBean, each labelled "线路" with its 1-based index. The IP
 * is shown only after showIp has been called, and startTestNet is called on the row's
 * DelayTextview with that IP on every bind. A row tap reports its index to an optional listener.
 * setData copies the given entries into the adapter's own list and triggers a full refresh.
 */
package com.prisalin.ralvodex.function.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.function.user.DelayTextview;
import com.prisalin.ralvodex.function.user.bean.TestNetBean;

import java.util.ArrayList;
import java.util.List;

public class TestNetAdapter extends RecyclerView.Adapter {
    private Context mcontext;
    private List<TestNetBean> mData;
    OnClickLineListener mListener;
    /**
     * Starts false so IP views stay INVISIBLE; showIp sets it true and nothing in this class
     * resets it.
     */
    private boolean isShowIp = false;

    public TestNetAdapter(Context context) {
        this.mcontext = context;
        mData = new ArrayList<>();
    }

    public void setData(List<TestNetBean> list) {

        // The entries are copied rather than the argument being kept, so later changes to the
        // caller's list are not seen until setData is called again.
        if (mData != null) {
            mData.clear();
            mData.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void showIp() {
        isShowIp = true;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mcontext).inflate(R.layout.item_test_net, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        TestNetBean bean = mData.get(position);

        MyHolder myHolder = (MyHolder) holder;
        // Labels are 1-based: position 0 shows "线路1".
        myHolder.tv_line.setText("线路" + (position + 1));
        myHolder.tv_ip.setText(bean.getIp());
        // INVISIBLE rather than GONE keeps the row layout the same whether or not IPs are shown.
        myHolder.tv_ip.setVisibility(isShowIp ? View.VISIBLE : View.INVISIBLE);
        // Runs on every bind, so scrolling, setData and showIp all call startTestNet again for the
        // rows being bound.
        myHolder.tv_delay.startTestNet(bean.getIp());
        myHolder.rl_item_net.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, TestNetAdapter.class);
                if (mListener != null) {
                    // Uses the position captured at bind time; this class only issues full
                    // refreshes, so it stays equal to the data index.
                    mListener.clickIndex(position);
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


    public class MyHolder extends RecyclerView.ViewHolder {
        public View view_color;
        public TextView tv_ip;
        public TextView tv_line;
        public DelayTextview tv_delay;
        public RelativeLayout rl_item_net;

        public MyHolder(View itemView) {
            super(itemView);
            view_color = itemView.findViewById(R.id.view_color);
            tv_ip = itemView.findViewById(R.id.tv_ip);
            tv_line = itemView.findViewById(R.id.tv_line);
            tv_delay = itemView.findViewById(R.id.tv_delay);
            rl_item_net = itemView.findViewById(R.id.rl_item_net);
        }
    }

    /**
     * Optional; row taps are ignored while no listener is set.
     */
    public void setLitener(OnClickLineListener listener) {
        this.mListener = listener;
    }

    public interface OnClickLineListener {
        void clickIndex(int index);
    }
}
