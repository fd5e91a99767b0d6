/*
 * Binds picked-up order rows into a RecyclerView: each row shows status text, mail number, sender
 * details, type labels, a pickup-deadline countdown and a call countdown. Every ViewHolder is an
 * Observer of the shared ICountDownCenter. When the center sends a Center.PostionFL range, holders
 * bound inside that range recompute both countdowns from the values cached at their last bind. Row
 * and call-icon taps go to an optional OnItemClickLister. A single adapter-wide flag decides
 * whether sender numbers are shown in full or in their formatted form.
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

import androidx.annotation.NonNull;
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
 * 重构， 已取件
 */
public class HasTakeAdapter extends RecyclerView.Adapter<HasTakeAdapter.ViewHolder> {
    /**
     * Used for inflation, resources and the label manager.
     */
    private Context mContext;
    /**
     * Supplied by the caller. Every created holder is added to it as an observer, and it is asked
     * to start counting each time a holder is created.
     */
    private ICountDownCenter countDownCenter;
    /**
     * Held by reference from setData without copying. While it is null, getItemCount reports 0.
     */
    private List<OrderDataBean> mDataBeanXList;
    /**
     * Optional. Both click handlers skip the callback while it is null.
     */
    private OnItemClickLister lister;
    private LabelShowManagerRebuild labelShowManager;
    /**
     * One flag shared by all rows rather than one per row. A tap on any row's eye icon flips it,
     * and setData resets it to false.
     */
    private boolean eyeIsOpen;

    public HasTakeAdapter(Context context, ICountDownCenter countDownCenter) {
        mContext = context;
        this.countDownCenter = countDownCenter;
        labelShowManager = new LabelShowManagerRebuild(mContext);
    }

    /**
     * Besides its views, it caches the countdown inputs of the order it last bound. update() can
     * then redraw the countdowns on each notification without going back to the data list.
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
        private ImageView iv_send_eye;

        /**
         * Adapter position from the last onBindViewHolder. It stays -1 until the first bind, so
         * update() ignores any range notification that arrives before then.
         */
        int lastBindPositon = -1;

        /**
         * These fields are copied from the bound OrderDataBean in onBindViewHolder and read only
         * by update().
         */
        private String gotDeadlineTime;
        private String telCountdownTime;
        private String smileOrderType;
        private int bands;
        private int telStatus;
        private String partnerId;
        private String feedFreightTime;
        private String showTelCountdown;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_newest = itemView.findViewById(R.id.tv_newest);
            tv_order_status = itemView.findViewById(R.id.tv_order_status);
            tv_not_receive_count_down = itemView.findViewById(R.id.tv_not_receive_count_down);
            tv_not_get_mail_no = itemView.findViewById(R.id.tv_not_get_mail_no);
            tv_send_address = itemView.findViewById(R.id.tv_send_address);
            tv_call_count_down = itemView.findViewById(R.id.tv_call_count_down);
            tv_nick_name = itemView.findViewById(R.id.tv_nick_name);
            tv_send_mobile = itemView.findViewById(R.id.tv_send_mobile);
            tv_mail_no_rebuild = itemView.findViewById(R.id.tv_mail_no_rebuild);
            iv_call_rebuild = itemView.findViewById(R.id.iv_call_rebuild);
            fl_type_label_rebuild = itemView.findViewById(R.id.fl_type_label_rebuild);
            rl_item = itemView.findViewById(R.id.rl_item);
            iv_send_eye = itemView.findViewById(R.id.iv_send_eye);
        }

        /**
         * Responds only to Center.PostionFL arguments. Any other payload, including null, does
         * nothing.
         */
        @Override
        public void update(Observable o, Object arg) {
            if (null != arg && arg instanceof Center.PostionFL) {
                Center.PostionFL p = (Center.PostionFL) arg;
                // only refresh holders that are currently visible
                if (lastBindPositon >= p.frist && lastBindPositon <= p.last) {
                    // The pickup countdown is hidden unless the partner id equals the literal and
                    // the order qualifies: bands is not 1, smileOrderType is "1" and a deadline is
                    // present. Unlike onBindViewHolder, this check compares partnerId instead of
                    // calling CheckFreightUtils.isKwaiReverse.
                    if (!StringUtils.equals("20119910029", partnerId) && (1 == bands || !StringUtils.equals("1", smileOrderType) || StringUtils.isEmpty(gotDeadlineTime))) {
                        tv_not_receive_count_down.setVisibility(View.GONE);
                    } else if (StringUtils.equals("20119910029", partnerId) && CommonUtil.notNull(feedFreightTime)) {
                        tv_not_receive_count_down.setVisibility(View.GONE);
                    } else if (!StringUtils.isEmpty(gotDeadlineTime)) {
                        tv_not_receive_count_down.setVisibility(View.VISIBLE);
                        bindCountView(tv_not_receive_count_down, gotDeadlineTime);
                    }

                    // Shows the call countdown only when showTelCountdown is "1" and a countdown
                    // start time exists, unless the partner id matches and feedFreightTime is set.
                    // Like onBindViewHolder, it also requires telStatus to be 0.
                    if (StringUtils.equals("1", showTelCountdown) && 0 == telStatus && !StringUtils.isEmpty(telCountdownTime) && (!StringUtils.equals("20119910029", partnerId) || !CommonUtil.notNull(feedFreightTime))) {
                        tv_call_count_down.setVisibility(View.VISIBLE);
                        bindCountViewTwo(tv_call_count_down, telCountdownTime, telStatus);
                    } else {
                        tv_call_count_down.setVisibility(View.GONE);
                    }
                }
            }
        }
    }


    /**
     * Every new holder is registered as an observer, which means the center's notifications reach
     * update().
     */
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_not_receive_rebuild, parent, false);
        ViewHolder holder = new ViewHolder(view);
        countDownCenter.addObserver(holder);
        // Called on every holder creation, not just once per adapter.
        countDownCenter.startCountdown();
        return holder;
    }

    /**
     * Fills the row from the data list and caches the countdown inputs on the holder. The eye-icon
     * click handler also reads and writes the shared eyeIsOpen flag.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Must be set before any notification arrives, because update() filters on it.
        holder.lastBindPositon = position;
        final OrderDataBean data = mDataBeanXList.get(position);
        // An isHandled value of 0 marks the order as not yet handled and shows the "newest" badge.
        if (data.getIsHandled() == 0) {
            holder.tv_newest.setVisibility(View.VISIBLE);
        } else {
            holder.tv_newest.setVisibility(View.GONE);
        }
        // Status codes 10 through 60 each map to a fixed label. Any other value clears the text.
        int status = data.getStatus();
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


        String mailno = data.getMailno();
        if (StringUtils.isEmpty(mailno)) {
            holder.tv_mail_no_rebuild.setVisibility(View.GONE);
        } else {
            holder.tv_mail_no_rebuild.setVisibility(View.VISIBLE);
            holder.tv_mail_no_rebuild.setText("运单号:" + mailno);
        }

        String senderAddress = data.getSenderAddress();
        if (StringUtils.isEmpty(senderAddress)) {
            holder.tv_send_address.setText("-");
        } else {
            holder.tv_send_address.setText(senderAddress);
        }

        // Cached on the holder because bindCountViewTwo needs it during later refreshes. A value
        // of 0 selects the call icon, and any other value selects the already-called icon.
        holder.telStatus = data.getTelStatus();
        if (0 == holder.telStatus) {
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

        // The mobile number wins. The landline-style senderPhone is used only when the mobile is
        // empty, the same rule the call-icon handler applies.
        String senderPhone;
        if (StringUtils.isEmpty(data.getSenderMobile())) {
            senderPhone = data.getSenderPhone();
        } else {
            senderPhone = data.getSenderMobile();
        }

        // With no number at all, the eye toggle is hidden, since there is nothing to reveal.
        if (StringUtils.isEmpty(senderPhone)) {
            holder.tv_send_mobile.setText("-");
            holder.iv_send_eye.setVisibility(View.GONE);
        } else {
            holder.iv_send_eye.setVisibility(View.VISIBLE);
            // Writes the full number while eyeIsOpen is set, and the formatted form otherwise.
            holder.tv_send_mobile.setText(eyeIsOpen ? senderPhone : StringUtils.getSendAndReceivePhone(senderPhone));
        }


        holder.fl_type_label_rebuild.setVisibility(View.VISIBLE);
        // The label flow layout is cleared before labels are added, so a recycled row does not
        // keep the previous order's labels.
        holder.fl_type_label_rebuild.removeAllViews();
        labelShowManager.showLabels(holder.fl_type_label_rebuild, data);

        // Re-registers a holder the center no longer contains, and does not add it a second time
        // if it is already there.
        if (!countDownCenter.containHolder(holder)) {
            countDownCenter.addObserver(holder);
        }
        holder.gotDeadlineTime = data.getGotDeadlineTime();
        holder.smileOrderType = data.getSmileOrderType();
        holder.bands = data.getBands();
        holder.partnerId = data.getPartnerId();
        holder.feedFreightTime = data.getFeedFreightTime();
        holder.showTelCountdown = data.getShowTelCountdown();
        holder.telCountdownTime = data.getTelCountdownTime();

        // Hidden when the order is not isKwaiReverse and bands is 1, or smileOrderType is not "1",
        // or the deadline is empty. For example, bands=2, smileOrderType="1" and a non-empty
        // deadline falls through to the later branches.
        if (!CheckFreightUtils.isKwaiReverse(data) && (1 == data.getBands() || !StringUtils.equals("1", data.getSmileOrderType()) || StringUtils.isEmpty(data.getGotDeadlineTime()))) {
            holder.tv_not_receive_count_down.setVisibility(View.GONE);
        } else if (CheckFreightUtils.isKwaiReverse(data) && CommonUtil.notNull(data.getFeedFreightTime())) {
            holder.tv_not_receive_count_down.setVisibility(View.GONE);
        } else {
            // Even once it is made visible here, bindCountView hides it again when more than two
            // hours remain.
            if (!StringUtils.isEmpty(data.getGotDeadlineTime())) {
                holder.tv_not_receive_count_down.setVisibility(View.VISIBLE);
                bindCountView(holder.tv_not_receive_count_down, holder.gotDeadlineTime);
            } else {
                holder.tv_not_receive_count_down.setVisibility(View.GONE);
            }
        }

        // Like update(), this check also requires telStatus to be 0 before the call countdown is
        // shown.
        if (!StringUtils.equals("1", data.getShowTelCountdown()) || 0 != data.getTelStatus() || StringUtils.isEmpty(data.getTelCountdownTime())) {
            holder.tv_call_count_down.setVisibility(View.GONE);
        } else {
            if (CheckFreightUtils.isKwaiReverse(data) && CommonUtil.notNull(data.getFeedFreightTime())) {
                holder.tv_call_count_down.setVisibility(View.GONE);
            } else {
                holder.tv_call_count_down.setVisibility(View.VISIBLE);
                holder.telCountdownTime = data.getTelCountdownTime();
                bindCountViewTwo(holder.tv_call_count_down, holder.telCountdownTime, holder.telStatus);
            }
        }

        // Both listeners capture the position from bind time and report it to the callback.
        holder.rl_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, HasTakeAdapter.class);
                if (lister != null) {
                    lister.onClickItem(data.getReceiveOrderId(), position);
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        holder.iv_call_rebuild.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, HasTakeAdapter.class);
                if (lister != null) {
                    // Uses the same mobile-first fallback as the displayed number.
                    String phone = StringUtils.isEmpty(data.getSenderMobile()) ? data.getSenderPhone() : data.getSenderMobile();
                    lister.onPlayPhoneInList(data.getReceiveOrderId(), phone, data.getMailno(), position);
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // getDrawable(int) on Resources is deprecated on newer API levels but still returns the
        // drawable.
        if (eyeIsOpen) {
            holder.iv_send_eye.setImageDrawable(mContext.getResources().getDrawable(R.drawable.eye_open));
        } else {
            holder.iv_send_eye.setImageDrawable(mContext.getResources().getDrawable(R.drawable.eye_close));
        }

        // Copied into a final local so the anonymous listener can capture it.
        final String sendMobile = senderPhone;
        holder.iv_send_eye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, HasTakeAdapter.class);
                // Toggles the shared flag but rewrites only this row's text and icon. Other rows
                // change their icon only when they are bound again.
                if (eyeIsOpen) {
                    if (StringUtils.isEmpty(sendMobile)) {
                        holder.tv_send_mobile.setText("-");
                    } else {
                        holder.tv_send_mobile.setText(StringUtils.getSendAndReceivePhone(sendMobile));
                    }
                    holder.iv_send_eye.setImageDrawable(mContext.getResources().getDrawable(R.drawable.eye_close));
                    eyeIsOpen = false;
                } else {
                    eyeIsOpen = true;
                    if (StringUtils.isEmpty(sendMobile)) {
                        holder.tv_send_mobile.setText("-");
                    } else {
                        holder.tv_send_mobile.setText(sendMobile);
                    }
                    holder.iv_send_eye.setImageDrawable(mContext.getResources().getDrawable(R.drawable.eye_open));
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Pickup-deadline display. The time left until the deadline parsed from count decides whether
     * the view is shown, and also its text, color and weight.
     */
    private void bindCountView(TextView view, String count) {
        long endTimestamp = System.currentTimeMillis();
        long endTimestampLong = DateFormatUtils.dateToLong(count);
        // Remaining milliseconds. A negative value means the deadline has passed.
        long l = endTimestampLong - endTimestamp;
        // More than 7,200,000 ms (two hours) left hides the view.
        if (l > 7200000L) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            // Between one and two hours left, the text comes from DateFormatUtils.format, in
            // color_FD8904 normal weight. For example, 5,400,000 ms takes this branch.
            if (l > 3600000L) {
                view.setText(DateFormatUtils.format(l));
                view.setTextColor(mContext.getResources().getColor(R.color.color_FD8904));
                view.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            } else {
                // At one hour or less, the text is formatted as mm:ss. For example, 2,700,000 ms
                // gives "45:00".
                String date = DateFormatUtils.getDateTime(l, "mm:ss");
                if (l <= 0) {
                    view.setText("已超时");
                } else {
                    view.setText(date);
                }
                // The minutes before the colon pick the style. For "45:00", 45 > 30 gives
                // color_FD8904 in normal weight; for "20:00", 20 ≤ 30 gives color_FF5151 in bold.
                if (Double.parseDouble(date.substring(0, date.indexOf(":"))) > 30) {
                    view.setTextColor(mContext.getResources().getColor(R.color.color_FD8904));
                    view.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                } else {
                    view.setTextColor(mContext.getResources().getColor(R.color.color_FF5151));
                    view.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
            }
        }

        // The timed-out text always ends in color_FF5151 bold, whatever the branches above set.
        if ("已超时".equals(view.getText())) {
            view.setTextColor(mContext.getResources().getColor(R.color.color_FF5151));
            view.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }


    }

    @Override
    public int getItemCount() {
        return mDataBeanXList == null ? 0 : mDataBeanXList.size();
    }

    /**
     * Replaces the list reference, resets the eye flag to closed and redraws every row.
     */
    public void setData(List<OrderDataBean> hasTakepieceList) {
        eyeIsOpen = false;
        mDataBeanXList = hasTakepieceList;
        notifyDataSetChanged();
    }

    /**
     * 电话倒计时
     */
    private void bindCountViewTwo(TextView view, String count, int telStatus) {
        // The call countdown runs for 1,800,000 ms (30 minutes) from the time parsed from count.
        long startTimestamp = System.currentTimeMillis();
        long startTimestampLong = DateFormatUtils.dateToLong(count);
        // For example, a start 10 minutes ago gives 1,800,000 − 600,000 = 1,200,000 ms, shown as
        // "20:00".
        long l = startTimestampLong + 1800000L - startTimestamp;

        // A remaining value above 30 minutes can only come from a start time in the future, and it
        // hides the view.
        if (l > 1800000L) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            String date = DateFormatUtils.getDateTime(l, "mm:ss");
            // Once time has run out, the text is "已超时" when telStatus is 0 and empty for any other
            // status.
            if (l <= 0) {
                if (telStatus == 0) {
                    view.setText("已超时");
                } else {
                    view.setText("");
                }
            } else {
                view.setText(date);
            }

        }
    }


    /**
     * Passing null turns off both click callbacks.
     */
    public void setOnItemClickLister(OnItemClickLister lister) {
        this.lister = lister;
    }

    /**
     * Callbacks for row taps and call-icon taps. The position given is the adapter position at
     * bind time.
     */
    public interface OnItemClickLister {
        public void onClickItem(String receiveId, int position);

        /**
         * phoneNum is the sender mobile, or the sender phone when the mobile is empty. Either one
         * may itself be empty.
         */
        public void onPlayPhoneInList(String receiveId, String phoneNum, String mailNo, int postion);
    }
}
