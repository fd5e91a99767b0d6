/*
 * Lists the users an order can be transferred to, one row per UserProfileModel. Each user name is
 * expected in the form "name(phone)". Binding splits it so the name and the phone go into separate
 * views, with the user ID shown alongside. A row click passes the model to the listener, and the
 * phone icon passes the extracted phone text instead.
 */
package com.prisalin.ralvodex.receiveModule.transferOfOrder.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.bean.model.UserProfileModel;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请转单的转单员适配器
 */
public class TransferOfOrderAdapter extends RecyclerView.Adapter<TransferOfOrderAdapter.MyViewHolder> {

    private Context context;
    /**
     * The adapter owns this list. setData copies the caller's items into it, so later changes to
     * the caller's list only show after another setData.
     */
    private List<UserProfileModel> mList=new ArrayList<>();
    private OnItemClickListener listener;

    public TransferOfOrderAdapter(Context context) {
        this.context=context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_transfer_of_order_adapter, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The whole bind runs inside this try. If a name has no "(", split[1] throws and the
        // exception is printed. That row's phone and ID are then cleared and its click listeners
        // removed, so a recycled holder does not keep what it showed before.
        try {
            final UserProfileModel model=mList.get(position);
            // Splitting "Name(123)" on the escaped "(" gives ["Name", "123)"], and splitting the
            // second part on ")" gives ["123"].
            final String[] split = model.getUserName().split("\\(");
            holder.tv_adapter_name.setText(split[0]);
            LogUtils.e("onBindViewHolder==========",split[0]+"======="+split[1]);
            String[] strings = split[1].split("\\)");
            // For "Name()", the second part is ")", and splitting it yields an empty array because
            // String.split drops trailing empty strings. In that case the phone view is cleared.
            if (CommonUtil.notNull(strings)&&strings.length!=0){
                holder.tv_adapter_phone.setText(strings[0]);
            }else{
                holder.tv_adapter_phone.setText("");
            }
            // The third text view shows the user ID, not a value taken from the name.
            holder.tv_adapter_emp.setText(model.getUserID());
            holder.rl_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MethodInfo.onClickEventEnter(v, TransferOfOrderAdapter.class);
                    if (listener!=null){
                        listener.onItemClick(model);
                    }
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            holder.iv_play_phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MethodInfo.onClickEventEnter(v, TransferOfOrderAdapter.class);
                    if (listener!=null){
                        // Works out the phone from the captured split in the same way as the bind
                        // does, so it passes the same text the phone view shows.
                        listener.onPlayPhone(strings.length != 0 ? strings[0] : "");
                    }
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            holder.tv_adapter_phone.setText("");
            holder.tv_adapter_emp.setText("");
            holder.rl_click.setOnClickListener(null);
            holder.iv_play_phone.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Clearing before adding replaces the contents instead of appending to them.
     */
    public void setData(ArrayList<UserProfileModel> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Separates a row selection from a request to call the user's phone.
     */
    public interface OnItemClickListener {
        //RecyclerView的item的点击事件监听接口

       void onItemClick(UserProfileModel model);
       void onPlayPhone(String phone);
    }

    //定义监听器
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener=listener;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private final RelativeLayout rl_click;
        private final TextView tv_adapter_name;
        private final TextView tv_adapter_phone;
        private final TextView tv_adapter_emp;
        private final ImageView iv_play_phone;

        public MyViewHolder(View itemView) {
            super(itemView);
            rl_click = itemView.findViewById(R.id.rl_click);
            tv_adapter_name = itemView.findViewById(R.id.tv_adapter_name);
            tv_adapter_phone = itemView.findViewById(R.id.tv_adapter_phone);
            tv_adapter_emp = itemView.findViewById(R.id.tv_adapter_emp);
            iv_play_phone = itemView.findViewById(R.id.iv_play_phone);

        }
    }
}
