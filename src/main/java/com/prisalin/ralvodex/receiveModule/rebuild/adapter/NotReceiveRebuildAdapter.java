/*
 * Binds the list of pending pickup orders into RecyclerView rows and keeps two countdowns per row
 * ticking. Each ViewHolder observes the shared ICountDownCenter: onCreateViewHolder registers it
 * and starts the countdown, and onBindViewHolder re-registers it if missing, records the bound
 * position and copies the countdown inputs from the order. On each tick, update() redraws only
 * holders whose last bound position falls inside the notified Center.PostionFL range, using
 * bindCountView and bindCountViewTwo. setData must supply the list before layout, and row and
 * call-icon clicks go to the OnItemClickLister.
 */
package com.prisalin.ralvodex.receiveModule.rebuild.adapter;

import android.content.Context;
import android.graphics.Typeface;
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
import com.prisalin.ralvodex.common.ui.view.BGAFlowLayout;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.function.sign.bean.Center;
import com.prisalin.ralvodex.function.sign.bean.ICountDownCenter;
import com.prisalin.ralvodex.receiveModule.rebuild.Utils.CheckFreightUtils;
import com.prisalin.ralvodex.receiveModule.rebuild.Utils.DateFormatUtils;
import com.prisalin.ralvodex.receiveModule.rebuild.Utils.LabelShowManagerRebuild;
import com.prisalin.ralvodex.receiveModule.rebuild.net.OrderDataBean;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * * @描述 揽件
 **/
public class NotReceiveRebuildAdapter extends RecyclerView.Adapter<NotReceiveRebuildAdapter.ViewHolder> {

    /**
     * Rows to display. It is set only through setData, and getItemCount reads it without a null
     * check, so it must be set before the list is laid out.
     */
    private List<OrderDataBean> mDataBeanXList;
    private Context mContext;
    /**
     * Shared tick source; every holder created or bound here registers with it as an Observer.
     */
    private ICountDownCenter countDownCenter;
    /**
     * Created once per adapter and reused to fill every row's label flow layout.
     */
    private LabelShowManagerRebuild labelShowManager;


    public NotReceiveRebuildAdapter(Context mContext, ICountDownCenter countDownCenter) {
        this.mContext = mContext;
        this.countDownCenter = countDownCenter;
        labelShowManager = new LabelShowManagerRebuild(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_not_receive_rebuild, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        // Registering on creation lets a new holder receive ticks from the start; onBindViewHolder
        // checks containHolder so binding does not register it twice.
        countDownCenter.addObserver(viewHolder);
        //开启心跳
        countDownCenter.startCountdown();
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Recorded so update() can ignore ticks for holders outside the position range the
        // countdown center reports.
        holder.lastBindPositon = position;
        OrderDataBean data = mDataBeanXList.get(position);
        // The tv_newest marker shows only for orders whose handled flag is 0.
        if (data.getIsHandled() == 0) {
            holder.tv_newest.setVisibility(View.VISIBLE);
        } else {
            holder.tv_newest.setVisibility(View.GONE);
        }
        //状态
        int status = data.getStatus();
        // Status codes 10 through 60 map to fixed labels; any other value clears the text.
        if (10 == status) {
            holder.tv_order_status.setText("待实名");
        } else if (20 == status) {
            holder.tv_order_status.setText("待核价");
        } else if (30 == status) {
            holder.tv_order_status.setText("待打印");
        } else if (40 == status) {
            holder.tv_order_status.setText("已打印");
        } else if (50 == status) {
            holder.tv_order_status.setText("已揽件");
        } else if (60 == status) {
            holder.tv_order_status.setText("异常单");
        } else {
            holder.tv_order_status.setText("");
        }
        String titleMailNo = "运单号:";
        String mailno = data.getMailno();
        // With no waybill number the line is hidden; otherwise the number gets the 运单号 prefix,
        // e.g. 1234 shows 运单号:1234.
        if (StringUtils.isEmpty(mailno)) {
            holder.tv_mail_no_rebuild.setVisibility(View.GONE);
        } else {
            holder.tv_mail_no_rebuild.setVisibility(View.VISIBLE);
            holder.tv_mail_no_rebuild.setText(titleMailNo + mailno);
        }
        String senderAddress = data.getSenderAddress();
        if (StringUtils.isEmpty(senderAddress)) {
            holder.tv_send_address.setText("-");
        } else {
            holder.tv_send_address.setText(senderAddress);
        }
        //电话状态 0 未拨打 1 已拨打
        holder.telStatus = data.getTelStatus();
        // telStatus is kept on the holder because the call countdown in update() also depends on
        // it; 0 shows the not-yet-called icon.
        if (holder.telStatus == 0) {
            holder.iv_call_rebuild.setImageResource(R.drawable.rebuild_call);
        } else {
            holder.iv_call_rebuild.setImageResource(R.drawable.rebuild_is_call);
        }
        String senderName = data.getSenderName();
        if (StringUtils.isEmpty(senderName)) {
            holder.tv_nick_name.setText("-");
        } else {
            holder.tv_nick_name.setText(senderName);
        }
        //处理寄件人电话
        String senderPhone = "";
        // The mobile number takes priority and the landline is used only when the mobile is empty;
        // a dash is shown when both are empty.
        String senderMobile = data.getSenderMobile();
        if (StringUtils.isEmpty(senderMobile)) {
            //如果无手机号显示固话
            senderPhone = data.getSenderPhone();
        } else {
            senderPhone = data.getSenderMobile();
        }
        if (StringUtils.isEmpty(senderPhone)) {
            holder.tv_send_mobile.setText("-");
        } else {
            //展示号码
            holder.tv_send_mobile.setText(StringUtils.getSendAndReceivePhone(senderPhone));
        }

        // Clearing the flow layout before adding labels stops labels from an order bound earlier
        // from piling up in a recycled row.
        holder.fl_type_label_rebuild.setVisibility(View.VISIBLE);
        holder.fl_type_label_rebuild.removeAllViews();
        //展示标签
        labelShowManager.showLabels(holder.fl_type_label_rebuild, data);


        // Avoids a duplicate observer registration, since onCreateViewHolder already registered
        // this holder and binding repeats many times.
        if (!countDownCenter.containHolder(holder)) {
            countDownCenter.addObserver(holder);
        }

        // These copies let update() recompute both countdowns on each tick without access to the
        // order bean.
        holder.gotDeadlineTime = data.getGotDeadlineTime();
        holder.smileOrderType = data.getSmileOrderType();
        holder.bands = data.getBands();
        holder.showTelCountdown = data.getShowTelCountdown();
        holder.telCountdownTime = data.getTelCountdownTime();
        holder.showPickupCountdown = false;
        holder.showCallCountdown = false;
        //揽件倒计时
        if (!CheckFreightUtils.isKwaiReverse(data) && (1 == data.getBands()
                || !StringUtils.equals("1", data.getSmileOrderType()) || StringUtils.isEmpty(data.getGotDeadlineTime()))) {
            // Orders that are not Kwai reverse hide the pickup countdown when bands is 1,
            // smileOrderType is not "1", or the deadline is empty.
            holder.tv_not_receive_count_down.setVisibility(View.GONE);
        } else if (CheckFreightUtils.isKwaiReverse(data) && CommonUtil.notNull(data.getFeedFreightTime())) {
            // A Kwai-reverse order that already has a feed freight time hides it. Any other
            // Kwai-reverse order falls through to the else branch and shows the countdown
            // regardless of bands or smileOrderType.
            holder.tv_not_receive_count_down.setVisibility(View.GONE);
        } else {
            // bindCountView can still hide the view when the deadline is more than two hours away.
            holder.tv_not_receive_count_down.setVisibility(View.VISIBLE);
            holder.showPickupCountdown = true;
            bindCountView(holder.tv_not_receive_count_down, holder.gotDeadlineTime);
        }

        // The call countdown needs all three: the show flag equal to "1", no call made yet
        // (telStatus 0) and a non-empty start time.
        if (StringUtils.equals("1", data.getShowTelCountdown()) && data.getTelStatus() == 0 && !StringUtils.isEmpty(data.getTelCountdownTime())) {
            //拨打电话倒计时 显示并且未拨打
            if (CheckFreightUtils.isKwaiReverse(data) && CommonUtil.notNull(data.getFeedFreightTime())) {
                holder.tv_call_count_down.setVisibility(View.GONE);
            } else {
                holder.tv_call_count_down.setVisibility(View.VISIBLE);
                holder.showCallCountdown = true;
                holder.telCountdownTime = data.getTelCountdownTime();
                // bindCountViewTwo adds thirty minutes to this start time to get the call
                // deadline.
                bindCountViewTwo(holder.tv_call_count_down, holder.telCountdownTime, holder.telStatus);
            }
        } else {
            holder.tv_call_count_down.setVisibility(View.GONE);
        }

        // The listener captures the order and the position as of this bind. A click forwards the
        // receive order id, and the MethodInfo and SensorsData calls wrap the click for tracking.
        holder.rl_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, NotReceiveRebuildAdapter.class);
                if (lister != null) {
                    lister.onClickItem(data.getReceiveOrderId(), position);
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        holder.iv_call_rebuild.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, NotReceiveRebuildAdapter.class);
                // Picks the number with the same mobile-first, landline-fallback rule used for
                // display, so the callback gets the same number the row shows.
                if (lister != null) {
                    String mobile = "";
                    String senderMobile = data.getSenderMobile();
                    if (StringUtils.isEmpty(senderMobile)) {
                        //如果无手机号显示固话
                        mobile = data.getSenderPhone();
                    } else {
                        mobile = data.getSenderMobile();
                    }

                    lister.onPlayPhoneInList(data.getReceiveOrderId(), mobile, data.getMailno(), position);
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

    }

    /**
     * Draws the pickup countdown from the milliseconds left between now and the parsed deadline;
     * visibility, text, colour and weight all depend on that remainder.
     */
    private void bindCountView(final TextView tv_count_down, String time) {
        long aLong = System.currentTimeMillis();
        long bLong = DateFormatUtils.dateToLong(time);

        // Negative once the deadline has passed.
        long countDown = (bLong - aLong);

        //倒计时大于两小时 隐藏
        if (countDown > 2 * 60 * 60 * 1000) {
            tv_count_down.setVisibility(View.GONE);
            //倒计时大于1小时 展示 时分秒
        } else {
            tv_count_down.setVisibility(View.VISIBLE);
            // Between one and two hours left, the text comes from DateFormatUtils.format, and
            // the colour is FD8904 in normal weight.
            if (countDown > 1 * 60 * 60 * 1000) {
                String timeStr1 = DateFormatUtils.format(countDown);
                tv_count_down.setText(timeStr1);
                tv_count_down.setTextColor(mContext.getResources().getColor(R.color.color_FD8904));
                tv_count_down.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            } else {
                //小于等于1小时 展示 分秒
                String timeStr = DateFormatUtils.getDateTime(countDown, "mm:ss");
                // At or below zero the text becomes 已超时, yet timeStr is still computed and its
                // minutes parsed below for the colour.
                if (countDown <= 0) {
                    tv_count_down.setText("已超时");
                } else {
                    tv_count_down.setText(timeStr);
                }
                // The minutes before the colon pick the colour. For example, 45 minutes left is
                // 2,700,000 ms, giving 45:00; 45 > 30 gives colour FD8904 in normal weight. 20
                // minutes left gives red FF5151 in bold.
                String substringTime = timeStr.substring(0, timeStr.indexOf(":"));
                double minuteFontY = Double.parseDouble(substringTime);
                if (minuteFontY > 30) {
                    //字体颜色设置 FD8904 已超时 FF5151
                    tv_count_down.setTextColor(mContext.getResources().getColor(R.color.color_FD8904));
                    tv_count_down.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                } else {
                    tv_count_down.setTextColor(mContext.getResources().getColor(R.color.color_FF5151));
                    tv_count_down.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }

            }

        }
        // Runs after every branch, so an overdue countdown always ends red and bold whatever the
        // minute parse chose.
        if ("已超时".equals(tv_count_down.getText())) {
            //已超时 都是红色
            tv_count_down.setTextColor(mContext.getResources().getColor(R.color.color_FF5151));
            tv_count_down.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
    }

    @Override
    public int getItemCount() {
        // Throws if setData has not been called, since the list field starts out null.
        return mDataBeanXList.size();
    }


    /**
     * Keeps the caller's list reference and redraws every row.
     */
    public void setData(List<OrderDataBean> dataXES) {
        this.mDataBeanXList = dataXES;
        notifyDataSetChanged();
    }


    /**
     * Holds one row's views plus the countdown inputs copied at bind time. As an Observer it
     * redraws both countdowns when the countdown center notifies.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements Observer {
        private TextView tv_newest;
        private TextView tv_order_status;
        private TextView tv_not_receive_count_down;
        private TextView tv_not_get_mail_no;
        private TextView tv_send_address;
        private TextView tv_call_count_down;
        private TextView tv_nick_name;
        private TextView tv_send_mobile;
        private TextView tv_mail_no_rebuild;
        private ImageView iv_call_rebuild;
        private BGAFlowLayout fl_type_label_rebuild;
        private RelativeLayout rl_item;
        /**
         * Call state copied from the order; 0 means not called, which keeps 已超时 as the overdue
         * call text.
         */
        private int telStatus;

        //上次绑定的位置
        int lastBindPositon = -1;
        //揽件超时时间
        private String gotDeadlineTime;
        /**
         * Together with bands, decides whether the pickup countdown may show; only the value "1"
         * allows it.
         */
        private String smileOrderType;
        private int bands;
        //是否显示拨打倒计时
        private String showTelCountdown;
        //拨打电话超时时间
        private String telCountdownTime;
        private boolean showPickupCountdown;
        private boolean showCallCountdown;


        /**
         * Looks up every view once, so binding never searches the hierarchy again.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            tv_newest = (TextView) itemView.findViewById(R.id.tv_newest);
            tv_order_status = (TextView) itemView.findViewById(R.id.tv_order_status);
            tv_not_receive_count_down = (TextView) itemView.findViewById(R.id.tv_not_receive_count_down);
            tv_not_get_mail_no = (TextView) itemView.findViewById(R.id.tv_not_get_mail_no);
            tv_send_address = (TextView) itemView.findViewById(R.id.tv_send_address);
            tv_call_count_down = (TextView) itemView.findViewById(R.id.tv_call_count_down);
            tv_nick_name = (TextView) itemView.findViewById(R.id.tv_nick_name);
            tv_send_mobile = (TextView) itemView.findViewById(R.id.tv_send_mobile);
            tv_mail_no_rebuild = (TextView) itemView.findViewById(R.id.tv_mail_no_rebuild);
            iv_call_rebuild = (ImageView) itemView.findViewById(R.id.iv_call_rebuild);
            fl_type_label_rebuild = (BGAFlowLayout) itemView.findViewById(R.id.fl_type_label_rebuild);
            rl_item = (RelativeLayout) itemView.findViewById(R.id.rl_item);
        }

        @Override
        public void update(Observable observable, Object o) {
            // Ignores any argument that is not a Center.PostionFL. A holder last bound at 12 with
            // a range of 3 to 9 returns without redrawing, and a never-bound holder keeps -1, so
            // any range starting at 0 or above skips it.
            if (o != null && o instanceof Center.PostionFL) {
                Center.PostionFL p = (Center.PostionFL) o;
                if (lastBindPositon < p.frist || lastBindPositon > p.last) {
                    return;
                }
                // Applies the pickup countdown visibility decided at bind time.
                if (!showPickupCountdown) {
                    tv_not_receive_count_down.setVisibility(View.GONE);
                } else {
                    tv_not_receive_count_down.setVisibility(View.VISIBLE);
                    bindCountView(tv_not_receive_count_down, gotDeadlineTime);
                }

                // Applies the call countdown visibility decided at bind time; telStatus is passed
                // on so bindCountViewTwo can blank the overdue text after a call.
                if (!showCallCountdown) {
                    tv_call_count_down.setVisibility(View.GONE);
                } else {
                    tv_call_count_down.setVisibility(View.VISIBLE);
                    bindCountViewTwo(tv_call_count_down, telCountdownTime, telStatus);
                }
            }
        }
    }

    //绑定拨打电话倒计时
    private void bindCountViewTwo(final TextView tv_count_down, String time, int status) {
        // The call deadline is thirty minutes after telCountdownTime. A start ten minutes ago
        // leaves 1,200,000 ms and shows 20:00. A start forty minutes ago gives -600,000 ms and
        // shows 已超时 when telStatus is 0, or empty text otherwise.
        long aLong = System.currentTimeMillis();
        long bLong = DateFormatUtils.dateToLong(time) + 30 * 60 * 1000;//倒计时30分钟

        long countDown = (bLong - aLong);

        //倒计时大于30分钟 隐藏
        if (countDown > 30 * 60 * 1000) {
            tv_count_down.setVisibility(View.GONE);
            //倒计时小于30分钟
        } else {
            tv_count_down.setVisibility(View.VISIBLE);
            String timeStr = DateFormatUtils.getDateTime(countDown, "mm:ss");
            if (countDown <= 0) {
                if (status == 0) {
                    tv_count_down.setText("已超时");
                } else {
                    tv_count_down.setText("");
                }
            } else {
                //大于0和小于30分钟展示分秒
                tv_count_down.setText(timeStr);
            }
        }
    }


    /**
     * Callbacks for row clicks and call-icon clicks; both receive the position captured when the
     * row was bound.
     */
    public interface OnItemClickLister {
        void onClickItem(String receiveOrderId, int position);

        void onPlayPhoneInList(String orderId, String mobile, String mailNo, int position);
    }

    /**
     * Optional; when it is null, the click handlers only run the tracking calls.
     */
    private OnItemClickLister lister;

    public void setOnItemClickLister(OnItemClickLister lister) {
        this.lister = lister;
    }


}
