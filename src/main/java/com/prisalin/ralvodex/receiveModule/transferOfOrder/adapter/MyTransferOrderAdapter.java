/*
 * Shows a list of orders, each with sender details and a live countdown. The constructor starts a
 * timer that fires once a second. On the UI thread it takes 1000 ms off each bean's remaining time
 * while that time is above one second, then asks for those rows to be rebound. Binding formats the
 * remaining time as HH:MM:SS and hides it once it drops to one second or less. Row clicks hand the
 * bound bean to the listener registered through setItemClickListener.
 */
package com.prisalin.ralvodex.receiveModule.transferOfOrder.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.ParseException;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.receiveModule.transferOfOrder.TransferOfOrderBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MyTransferOrderAdapter extends RecyclerView.Adapter<MyTransferOrderAdapter.ViewHolder> {
    /**
     * The timer callback and binding both read this list, and both run on the UI thread. Because
     * setData stores the caller's list itself, the countdown changes the caller's beans in place.
     */
    private List<TransferOfOrderBean> mTimeDownBeanList = new ArrayList<>();
    private Context mContext;
    public OnItemClickListener itemClickListener;

    public MyTransferOrderAdapter(Context context) {
        this.mContext = context;
        // The countdown starts before any data arrives, so ticks before setData find an empty list
        // and return.
        startTime();
    }

    /**
     * Keeps the reference instead of copying it. The rows then show and count down the same bean
     * objects the caller holds.
     */
    public void setData(List<TransferOfOrderBean> mTimeDownBeanList) {
        this.mTimeDownBeanList = mTimeDownBeanList;

        notifyDataSetChanged();

    }

    private void startTime(){
        // A delay of 0 and a period of 1000 ms make the first tick run at once and later ones
        // every second. The cast to Activity means the context passed to the constructor must be
        // an Activity.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
                           @Override
                           public void run() {
                               if (((Activity) mContext).isFinishing()
                                       || ((Activity) mContext).isDestroyed()) {
                                   timer.cancel();
                                   return;
                               }
                               ((Activity)mContext).
                                       runOnUiThread(new Runnable() {
                                           @Override
                                           public void run() {
                                               if (ListUtils.isEmpty(mTimeDownBeanList)){
                                                   return;
                                               }
                                               for (int i=0;i<mTimeDownBeanList.size();i++){
                                                   long time = mTimeDownBeanList.get(i).getTime();
                                                   // Times of 1000 ms or less are left alone, so the
                                                   // countdown stops below one second. For example,
                                                   // 3500 becomes 2500, then 1500, then 500, and then
                                                   // stays at 500.
                                                   if (time>1000L){
                                                       long time1=time-1000L;
                                                       mTimeDownBeanList.get(i).setTime(time1);
                                                       // Both branches call notifyItemChanged, so every row
                                                       // that was decremented is rebound on every tick. The
                                                       // flag is cleared only on the tick that takes the
                                                       // time to 1000 or less, for example 1500 to 500. In
                                                       // every other case it is set.
                                                       if ((time1 <= 1000L) &&
                                                       mTimeDownBeanList.get(i).isTimeFlag()){
                                                           mTimeDownBeanList.get(i).setTimeFlag(false);
                                                           notifyItemChanged(i);
                                                       }else{
                                                           mTimeDownBeanList.get(i).setTimeFlag(true);
                                                           notifyItemChanged(i);
                                                       }
                                                   }
                                               }
                                           }
                                       });
                           }
                       }

                , 0L,(1000L));
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.count_down_item, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int i) {

        if (holder instanceof ViewHolder) {
            final TransferOfOrderBean timeDownBean = mTimeDownBeanList.get(i);
            holder.tv_send_name.setText(timeDownBean.getSendName());
            holder.tv_send_city.setText(timeDownBean.getSendCity());
            holder.tv_send_address.setText(timeDownBean.getSendAddress());
            try {
                // setTime looks the bean up again by position rather than reusing timeDownBean.
                setTime(holder, i);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // The bean is captured at bind time, and itemClickListener is read when the click
            // happens, so a listener set after binding still receives clicks.
            holder.rl_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The monitoring and analytics hooks wrap the callback, whether or not a
                    // listener is set.
                    MethodInfo.onClickEventEnter(v, MyTransferOrderAdapter.class);
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(timeDownBean);
                    }
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }


    /**
     * 设置展示的时间格式  如：01:05:20
     */
    private void setTime(ViewHolder holder, int i) throws ParseException {
        TransferOfOrderBean timeDownBean = mTimeDownBeanList.get(i);
        // Uses the same 1000 ms threshold as the timer. A bean sitting at 500 ms therefore has its
        // time view hidden.
        if (timeDownBean.getTime()>1000L) {
            holder.timeTv.setVisibility(View.VISIBLE);
            // Whole seconds are passed and the remainder is dropped. For example, 65999 ms becomes
            // 65.
            setTimeShow(timeDownBean.getTime() / 1000L, holder);
        }else{
            holder.timeTv.setVisibility(View.GONE);
        }


    }



    private void setTimeShow(long intTime, ViewHolder holder) {
        // Hours are not wrapped at 24, so 90000 seconds gives H = 25.
        int H = (int) (intTime / 3600);
        int M = (int) (intTime / 60 % 60);
        int S = (int) (intTime % 60);
        long leftday = H / 24;
        // shows one second less than the remaining time, borrowing from minutes and hours
        S--;
        if (S < 0) {
            M--;
            if (M < 0) {
                H--;
                S = 59;
                M = 59;
            } else {
                S = 59;
            }
        }
        String strHour;
        String strMin;
        String strSec;
        // Pads only single digits, so an hour count of 100 or more is shown with all its digits.
        if (H < 10) {
            strHour = "0";
        } else {
            strHour = "";
        }
        strHour = strHour + H + ":";
        if (M < 10) {
            strMin = "0";
        } else {
            strMin = "";
        }
        strMin = strMin + M + ":";

        if (S < 10) {
            strSec = "0";
        } else {
            strSec = "";
        }
        strSec = strSec + S;
        holder.timeTv.setText(strHour + strMin + strSec);
    }

    @Override
    public int getItemCount() {
        // The null check matters because setData can store whatever reference it is given.
        return mTimeDownBeanList != null ? mTimeDownBeanList.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_send_name, tv_send_city,tv_send_address,timeTv;
        private RelativeLayout rl_click;

        private ViewHolder(View view) {
            super(view);
            init(view);
        }

        private void init(View view) {
            tv_send_name = view.findViewById(R.id.tv_send_name);
            tv_send_city = view.findViewById(R.id.tv_send_city);
            tv_send_address= view.findViewById(R.id.tv_send_address);
            timeTv= view.findViewById(R.id.tv_time);
            rl_click=view.findViewById(R.id.rl_click);
        }
    }
    /**
     * Receives the bean that was bound to the clicked row.
     */
    public interface OnItemClickListener {
        //RecyclerView的item的点击事件监听接口

        void onItemClick( TransferOfOrderBean bean);
    }
    //定义监听器
    public void setItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }


}
