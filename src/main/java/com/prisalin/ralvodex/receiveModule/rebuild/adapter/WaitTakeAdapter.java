/*
 * Adapter for a RecyclerView list of pending pickup orders. Each row shows the order's status,
 * waybill number, sender name, address and phone, label tags, and up to two live countdowns: a
 * pickup deadline and a contact deadline. `setData` supplies the list and the group-view flags,
 * and `onBindViewHolder` fills a row and caches its countdown inputs on the holder. The shared
 * `ICountDownCenter` then notifies every registered holder on each tick, and holders whose last
 * bound position lies in the notified range redraw their countdowns. Row clicks, call taps and
 * group-expand taps are forwarded to `OnItemClickLister`.
 */
package com.prisalin.ralvodex.receiveModule.rebuild.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.ui.view.BGAFlowLayout;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.function.sign.bean.Center;
import com.prisalin.ralvodex.function.sign.bean.ICountDownCenter;
import com.prisalin.ralvodex.receiveModule.rebuild.Utils.CheckFreightUtils;
import com.prisalin.ralvodex.receiveModule.rebuild.Utils.DateFormatUtils;
import com.prisalin.ralvodex.receiveModule.rebuild.Utils.LabelShowManagerRebuild;
import com.prisalin.ralvodex.receiveModule.rebuild.net.OrderDataBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * Holders double as observers of the countdown center, so countdown text refreshes on each tick
 * without re-binding the whole list.
 */
public class WaitTakeAdapter extends RecyclerView.Adapter<WaitTakeAdapter.ViewHolder> {
    /**
     * 上下文
     */
    private Context mContext;
    /**
     * 数据
     */
    private List<OrderDataBean> mDataBeanXList;
    /**
     * Receives row, call and group-expand clicks; each click handler checks it for null, so it may
     * stay unset.
     */
    private OnItemClickLister lister;

    private final RelativeLayout.LayoutParams layoutParam;

    /**
     * A single flag shared by all rows: it picks the eye icon on bind, and any row's eye tap flips
     * it for the whole adapter. `setData` resets it to false.
     */
    private boolean eyeIsOpen;

    private LabelShowManagerRebuild labelShowManager;

    /**
     * Supplied by the caller; it is never created here. Holders are registered with it as
     * observers, and it pushes the visible position range on each tick.
     */
    private ICountDownCenter countDownCenter;
    /**
     * True when the list shows one sender's expanded order group; the last row then shows a footer
     * telling whether all of the group's orders are listed.
     */
    private boolean isGroupSpread;
    /**
     * Order count used only by that footer: below 100 it says the whole group is shown, otherwise
     * that only the first 100 are shown.
     */
    private int total;

    /**
     * 构造
     */
    public WaitTakeAdapter(Context context, ICountDownCenter countDownCenter) {
        this.mContext = context;
        this.countDownCenter = countDownCenter;
        this.labelShowManager = new LabelShowManagerRebuild(context);
        layoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParam.setMargins(5, 16, 5, 0);
    }

    @Override
    public WaitTakeAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflates with `attachToRoot` false because RecyclerView attaches the item view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_wait_take_group, viewGroup, false);
        ViewHolder holder = new ViewHolder(view);
        // Each new holder subscribes at creation and the countdown is (re)started, so ticks begin
        // as soon as the first row exists.
        countDownCenter.addObserver(holder);
        countDownCenter.startCountdown();
        return holder;
    }

    /**
     * Renders the pickup deadline countdown from a date string parsed by
     * `DateFormatUtils.dateToLong` and compared against the current wall-clock time.
     */
    private void bindCountView(TextView xTextView, String target) {
        long curTime = System.currentTimeMillis();

        long tarTime = DateFormatUtils.dateToLong(target);

        long offsetTime = tarTime - curTime;

        // More than two hours left (over 7,200,000 ms): the countdown is hidden.
        if (offsetTime > (7200L * 1000)) {
            xTextView.setVisibility(View.GONE);
        } else {
            xTextView.setVisibility(View.VISIBLE);
            // Between one and two hours left, the text comes from `DateFormatUtils.format` in
            // orange and normal weight. For example, 90 minutes left falls in this branch.
            if (offsetTime > (60L * 60 * 1000)) {
                xTextView.setText(DateFormatUtils.format(offsetTime));
                xTextView.setTextColor(mContext.getResources().getColor(R.color.color_FD8904));
                xTextView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            } else {
                // One hour or less left: the text is shown as minutes and seconds, or as the
                // timed-out text once the offset reaches zero or below.
                String time = DateFormatUtils.getDateTime(offsetTime, "mm:ss");


                if (offsetTime <= 0) {
                    xTextView.setText("已超时");
                } else {
                    xTextView.setText(time);
                }
                // Colour depends on the minute part of `time`. For example, "45:00" parses to 45,
                // which is over 30, so the text is orange and normal. "10:00" gives 10, so the
                // text is red and bold.
                if (Double.parseDouble(time.substring(0, time.indexOf(":"))) > (double) 30) {
                    xTextView.setTextColor(mContext.getResources().getColor(R.color.color_FD8904));
                    xTextView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                } else {
                    xTextView.setTextColor(mContext.getResources().getColor(R.color.color_FF5151));
                    xTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
            }
        }

        // Final override: whatever branch ran above, timed-out text always ends up red and bold.
        if ("已超时".equals(xTextView.getText())) {
            xTextView.setTextColor(mContext.getResources().getColor(R.color.color_FF5151));
            xTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
    }

    @Override
    public void onBindViewHolder(final WaitTakeAdapter.ViewHolder holder, final int position) {
        // Records the bound position; the holder's `update` compares it with the tick's first/last
        // range to decide whether to redraw.
        holder.lastBindPositon = position;
        final OrderDataBean bean = mDataBeanXList.get(position);

        // The mobile guide banner can only appear on the first row, and only until the stored
        // preference flag is set by the close button.
        if (position == 0) {
            //提示
            if (!SPController.getInstance().getBooleanValue(SPController.PreferenceKeys.isShowMobileGuide, false)) {
                holder.ll_guide_show.setVisibility(View.VISIBLE);
            } else {
                holder.ll_guide_show.setVisibility(View.GONE);
            }
        } else {
            holder.ll_guide_show.setVisibility(View.GONE);
        }

        // A row with more than one order in its group shows as a collapsed group card: group
        // background, bottom padding of 12, an expand toggle and an "N orders" count. The
        // end-of-group footer is hidden on such rows.
        if (bean.getGroupCount() > 1) {
            holder.rl_order_group.setPadding(0, 0, 0, 12);
            holder.rl_item.setBackground(mContext.getResources().getDrawable(R.drawable.bj_order_group));
            holder.tv_up_down.setVisibility(View.VISIBLE);
            holder.tv_count.setVisibility(View.VISIBLE);
            holder.tv_count.setText("一人多单(" + bean.getGroupCount() + "单)");
            holder.rl_content.setVisibility(View.GONE);
        } else {
            holder.tv_up_down.setVisibility(View.GONE);
            holder.tv_count.setVisibility(View.GONE);
            holder.rl_order_group.setPadding(0, 0, 0, 0);
            holder.rl_item.setBackground(mContext.getResources().getDrawable(R.drawable.white_corner_shape));
            // The footer goes only on the last row, and only while an expanded group is displayed.
            if (isGroupSpread && position == mDataBeanXList.size() - 1) {
                holder.rl_content.setVisibility(View.VISIBLE);

                if (total < 100) {
                    holder.tv_content.setText("已展示该组全部订单");
                } else {
                    holder.tv_content.setText("仅展示前100单，完成上述订单后展示更多");
                }

            } else {
                holder.rl_content.setVisibility(View.GONE);
            }
        }

        //是否点击提示
        if (bean.getIsHandled() == 0) {
            holder.tv_newest.setVisibility(View.VISIBLE);
        } else {
            holder.tv_newest.setVisibility(View.GONE);
        }

        //订单状态
        int orderStatus = bean.getStatus();
        // Maps status codes 10 through 60 to status text. Any other code clears the text.
        if (10 == orderStatus) {
            holder.tv_order_status.setText("待实名");
        } else if (20 == orderStatus) {
            holder.tv_order_status.setText("待核价");
        } else if (30 == orderStatus) {
            holder.tv_order_status.setText("待打印");
        } else if (40 == orderStatus) {
            holder.tv_order_status.setText("已打印");
        } else if (50 == orderStatus) {
            holder.tv_order_status.setText("已揽件");
        } else if (60 == orderStatus) {
            holder.tv_order_status.setText("异常单");
        } else {
            holder.tv_order_status.setText("");
        }

        //运单号
        String mailNo = bean.getMailno();

        if (StringUtils.isEmpty(mailNo)) {
            holder.tv_mail_no_rebuild.setVisibility(View.GONE);
        } else {
            holder.tv_mail_no_rebuild.setVisibility(View.VISIBLE);
            holder.tv_mail_no_rebuild.setText("运单号:" + mailNo);
        }

        //待取收件地址
        String senderAddress = bean.getSenderAddress();
        if (StringUtils.isEmpty(senderAddress)) {
            holder.tv_send_address.setText("-");
        } else {
            holder.tv_send_address.setText(senderAddress);
        }

        //联系标签
        holder.telStatus = bean.getTelStatus();
        if (holder.telStatus == 0) {
            holder.iv_call_rebuild.setImageResource(R.drawable.rebuild_call);
        } else {
            holder.iv_call_rebuild.setImageResource(R.drawable.rebuild_is_call);
        }

        //寄件人
        String senderName = bean.getSenderName();
        if (StringUtils.isEmpty(senderName)) {
            holder.tv_nick_name.setText("-");
        } else {
            holder.tv_nick_name.setText(senderName);
        }

        //寄件人电话
        String sendMobile = bean.getSenderMobile();
        String sendPhone = bean.getSenderPhone();
        final String phone;
        // The mobile number wins; the landline is used only when the mobile is empty. The `final`
        // result is captured by the eye-toggle handler below.
        if (StringUtils.isEmpty(sendMobile)) {
            phone = sendPhone;

        } else {
            phone = sendMobile;

        }
        if (StringUtils.isEmpty(phone)) {
            holder.tv_send_mobile.setText("-");
            holder.iv_send_eye.setVisibility(View.GONE);
        } else {
            holder.iv_send_eye.setVisibility(View.VISIBLE);
            // Shown in full while `eyeIsOpen` is set, and otherwise in the form returned by
            // `StringUtils.getSendAndReceivePhone`.
            holder.tv_send_mobile.setText(eyeIsOpen ? phone : StringUtils.getSendAndReceivePhone(phone));
        }

        //快递标签
        holder.fl_type_label_rebuild.setVisibility(View.VISIBLE);
        // Clears old tags first, since the flow layout is reused across orders and `showLabels`
        // adds views.
        holder.fl_type_label_rebuild.removeAllViews();
        labelShowManager.showLabels(holder.fl_type_label_rebuild, bean);

        // Re-subscribes a holder that the countdown center no longer holds, so a recycled holder
        // keeps receiving ticks.
        if (!countDownCenter.containHolder(holder)) {
            countDownCenter.addObserver(holder);
        }

        // Cached copies let `ViewHolder.update` redraw countdowns on a tick without looking the
        // order up again.
        holder.gotDeadlineTime = bean.getGotDeadlineTime();
        holder.smileOrderType = bean.getSmileOrderType();
        holder.bands = bean.getBands();
        holder.partnerId = bean.getPartnerId();
        holder.feedFreightTime = bean.getFeedFreightTime();
        holder.showTelCountdown = bean.getShowTelCountdown();
        holder.telCountdownTime = bean.getTelCountdownTime();

        //揽件超时
        if (CheckFreightUtils.isKwaiReverse(bean)) {
            // 快递反向：有运费不显示揽件倒计时，无运费显示揽件倒计时
            if (CommonUtil.notNull(bean.getFeedFreightTime())) {
                // When the freight time is set, the pickup countdown is hidden. When both freight
                // time and deadline are empty, it is hidden as well.
                holder.tv_not_receive_count_down.setVisibility(View.GONE);
            } else if (!StringUtils.isEmpty(bean.getGotDeadlineTime())) {
                // No freight yet but a deadline exists: show the pickup countdown.
                holder.tv_not_receive_count_down.setVisibility(View.VISIBLE);
                bindCountView(holder.tv_not_receive_count_down, bean.getGotDeadlineTime());
            } else {
                holder.tv_not_receive_count_down.setVisibility(View.GONE);
            }
        } else {
            // Otherwise the pickup countdown needs `bands` other than 1, `smileOrderType` "1", and
            // a non-empty deadline.
            if (1 != bean.getBands() && StringUtils.equals("1", bean.getSmileOrderType()) && !StringUtils.isEmpty(bean.getGotDeadlineTime())) {
                holder.tv_not_receive_count_down.setVisibility(View.VISIBLE);
                bindCountView(holder.tv_not_receive_count_down, holder.gotDeadlineTime);
            } else {
                holder.tv_not_receive_count_down.setVisibility(View.GONE);
            }
        }

        //联系超时
        if (StringUtils.equals("1", bean.getShowTelCountdown()) && holder.telStatus == 0 && !StringUtils.isEmpty(bean.getTelCountdownTime())) {
            // The contact countdown needs the show flag "1", an uncontacted status (`telStatus` 0)
            // and a countdown time. It is still hidden when `isKwaiReverse` is true and freight
            // time is set.
            if (CheckFreightUtils.isKwaiReverse(bean) && CommonUtil.notNull(bean.getFeedFreightTime())) {
                holder.tv_call_count_down.setVisibility(View.GONE);
            } else {
                holder.tv_call_count_down.setVisibility(View.VISIBLE);
                holder.telCountdownTime = bean.getTelCountdownTime();
                bindCountViewTwo(holder.tv_call_count_down, holder.telCountdownTime, holder.telStatus);
            }
        } else {
            holder.tv_call_count_down.setVisibility(View.GONE);
        }

        // The lambda captures `bean` and `position` from this bind; the current bind replaces any
        // listener from earlier binds.
        holder.rl_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, WaitTakeAdapter.class);
                if (lister != null) {
                    lister.onClickItem(bean.getReceiveOrderId(), position);
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        holder.iv_call_rebuild.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, WaitTakeAdapter.class);
                if (lister != null) {
                    // Recomputes the phone with the same mobile-first rule as the display code
                    // above.
                    String phone;
                    String sendMobile = bean.getSenderMobile();
                    String sendPhone = bean.getSenderPhone();
                    if (StringUtils.isEmpty(sendMobile)) {
                        phone = sendPhone;
                    } else {
                        phone = sendMobile;
                    }
                    lister.onPlayPhoneInList(bean.getReceiveOrderId(), phone, bean.getMailno(), position);
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The group toggle passes the sender's identity and group size so the listener can load
        // that sender's orders.
        holder.tv_up_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, WaitTakeAdapter.class);
                if (lister != null) {
                    lister.orderGroupSpread(bean.getSenderName(), bean.getSenderMobile(), bean.getSenderPhone(), bean.getSenderAddress(),
                            bean.getGroupCount(), position);
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The eye icon reflects the shared `eyeIsOpen` flag at bind time, not a per-row state.
        if (eyeIsOpen) {
            holder.iv_send_eye.setImageDrawable(mContext.getResources().getDrawable(R.drawable.eye_open));
        } else {
            holder.iv_send_eye.setImageDrawable(mContext.getResources().getDrawable(R.drawable.eye_close));
        }
        holder.iv_send_eye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, WaitTakeAdapter.class);
                // Tapping toggles between the masked and full number for this row and flips the
                // shared flag. Other visible rows keep their text until re-bound.
                if (eyeIsOpen) {
                    if (StringUtils.isEmpty(phone)) {
                        holder.tv_send_mobile.setText("-");
                    } else {
                        holder.tv_send_mobile.setText(StringUtils.getSendAndReceivePhone(phone));
                    }
                    holder.iv_send_eye.setImageDrawable(mContext.getResources().getDrawable(R.drawable.eye_close));
                    eyeIsOpen = false;
                } else {
                    eyeIsOpen = true;
                    if (StringUtils.isEmpty(phone)) {
                        holder.tv_send_mobile.setText("-");
                    } else {
                        holder.tv_send_mobile.setText(phone);
                    }

                    holder.iv_send_eye.setImageDrawable(mContext.getResources().getDrawable(R.drawable.eye_open));
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Closing the guide stores the preference flag, so later first-row binds keep the banner
        // hidden.
        holder.iv_guide_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, WaitTakeAdapter.class);
                SPController.getInstance().setBooleanValue(SPController.PreferenceKeys.isShowMobileGuide, true);
                holder.ll_guide_show.setVisibility(View.GONE);
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * A null list is replaced with an empty one and 0 is returned. A later `onBindViewHolder`
     * therefore never reads a null list once the count has been queried.
     */
    @Override
    public int getItemCount() {
        if (mDataBeanXList != null) {
            return mDataBeanXList.size();
        } else {
            mDataBeanXList = new ArrayList<>();
        }

        return 0;
    }

    /**
     * Replaces the list and group-view state, then redraws everything with `notifyDataSetChanged`.
     * The list is stored by reference, not copied.
     */
    public void setData(List<OrderDataBean> dataBeanXList, boolean isGroupSpread, int total) {
        // Each new data set starts with phone numbers masked.
        eyeIsOpen = false;
        this.mDataBeanXList = dataBeanXList;
        this.isGroupSpread = isGroupSpread;
        this.total = total;
        notifyDataSetChanged();
    }

    /**
     * Holds the row views plus a snapshot of the order's countdown fields. As an `Observer` it
     * redraws its countdowns when the countdown center publishes a position range.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements Observer {
        private TextView tv_newest, tv_order_status,
                tv_not_receive_count_down, tv_not_get_mail_no, tv_send_address, tv_call_count_down, tv_nick_name, tv_send_mobile, tv_mail_no_rebuild;
        private ImageView iv_call_rebuild;
        private BGAFlowLayout fl_type_label_rebuild;

        private RelativeLayout rl_item;
        private RelativeLayout rl_wait_take, rl_order_group;
        private TextView tv_count, tv_up_down;

        private ImageView iv_send_eye;

        private LinearLayout ll_guide_show;
        private ImageView iv_guide_close;
        private TextView tv_content;
        private RelativeLayout rl_content;

        /**
         * A value of -1 until first bound, so an unbound holder never matches a tick range.
         */
        int lastBindPositon = -1;
        /**
         * Countdown inputs copied from the bean in `onBindViewHolder`.
         */
        private String partnerId, smileOrderType, feedFreightTime, telCountdownTime, showTelCountdown;
        private int bands, telStatus;
        private String gotDeadlineTime;

        /**
         * 构造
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
            rl_wait_take = (RelativeLayout) itemView.findViewById(R.id.rl_wait_take);
            rl_order_group = (RelativeLayout) itemView.findViewById(R.id.rl_order_group);
            tv_count = (TextView) itemView.findViewById(R.id.tv_count);
            tv_up_down = (TextView) itemView.findViewById(R.id.tv_up_down);
            iv_send_eye = (ImageView) itemView.findViewById(R.id.iv_send_eye);
            iv_guide_close = (ImageView) itemView.findViewById(R.id.iv_guide_close);
            ll_guide_show = (LinearLayout) itemView.findViewById(R.id.ll_guide_show);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            rl_content = (RelativeLayout) itemView.findViewById(R.id.rl_content);
        }

        /**
         * Called by the countdown center. Only a `Center.PostionFL` argument is handled; anything
         * else is ignored.
         */
        @Override
        public void update(Observable o, Object arg) {
            if (null != arg && arg instanceof Center.PostionFL) {
                Center.PostionFL fl = (Center.PostionFL) arg;
                // Redraws only when this holder's last bound position lies within the inclusive
                // first..last range. For example, with range 3..8, a holder bound at 5 redraws and
                // one bound at 10 does not.
                if (lastBindPositon >= fl.frist && lastBindPositon <= fl.last) {

                    //揽件倒计时
                    if (StringUtils.equals("20119910029", partnerId)) {
                        // Matching partner: freight time set hides the countdown; otherwise a
                        // non-empty deadline shows and recomputes it.
                        if (CommonUtil.notNull(feedFreightTime)) {
                            tv_not_receive_count_down.setVisibility(View.GONE);
                        } else if (!StringUtils.isEmpty(gotDeadlineTime)) {
                            tv_not_receive_count_down.setVisibility(View.VISIBLE);
                            bindCountView(tv_not_receive_count_down, gotDeadlineTime);
                        }
                    } else if (1 != bands && StringUtils.equals("1", smileOrderType) && !StringUtils.isEmpty(gotDeadlineTime)) {
                        // Same `bands`/`smileOrderType`/deadline rule as in `onBindViewHolder` for
                        // the non-matching branch.
                        tv_not_receive_count_down.setVisibility(View.VISIBLE);
                        bindCountView(tv_not_receive_count_down, gotDeadlineTime);
                    } else {
                        tv_not_receive_count_down.setVisibility(View.GONE);
                    }

                    //联系倒计时
                    if (StringUtils.equals("1", showTelCountdown) && telStatus == 0 && !StringUtils.isEmpty(telCountdownTime)) {
                        // The contact countdown is hidden for the matching partner when freight
                        // time is set; otherwise it is recomputed with the cached `telStatus`.
                        if (StringUtils.equals("20119910029", partnerId) && CommonUtil.notNull(feedFreightTime)) {
                            tv_call_count_down.setVisibility(View.GONE);
                        } else {
                            tv_call_count_down.setVisibility(View.VISIBLE);
                            bindCountViewTwo(tv_call_count_down, telCountdownTime, telStatus);
                        }
                    } else {
                        tv_call_count_down.setVisibility(View.GONE);
                    }

                }
            }
        }

    }

    /**
     * Contact countdown: the window runs 30 minutes after the target time. The offset is the
     * target plus 1,800,000 ms, minus now.
     */
    private void bindCountViewTwo(TextView xTextView, String targetTwo, int telStatus) {
        long curTime = System.currentTimeMillis();

        long tarTime = DateFormatUtils.dateToLong(targetTwo);

        // `30 * 60 * 1000` is 1,800,000, which fits in an int before being widened to long.
        long tarTimeTwo = tarTime + (30 * 60 * 1000);

        long offsetTime = tarTimeTwo - curTime;

        // An offset over 30 minutes means the target is still in the future, so the view is
        // hidden. For example, a target 10 minutes ago gives 20 minutes left, shown as "20:00".
        if (offsetTime > (30 * 60 * 1000)) {
            xTextView.setVisibility(View.GONE);
        } else {
            xTextView.setVisibility(View.VISIBLE);
            String time = DateFormatUtils.getDateTime(offsetTime, "mm:ss");

            // Once the window has passed, the timed-out text shows only for uncontacted orders
            // (`telStatus` 0). Otherwise the text is cleared but the view stays visible.
            if (offsetTime <= 0) {
                if (telStatus == 0) {
                    xTextView.setText("已超时");
                } else {
                    xTextView.setText("");
                }
            } else {
                xTextView.setText(time);
            }
        }
    }

    /**
     * 条目点击回调
     */
    public interface OnItemClickLister {
        /**
         * Row tap, with the order's receive id and the bound position.
         */
        void onClickItem(String id, int position);

        // 打电话
        void onPlayPhoneInList(String id, String phone, String mailNo, int position);

        /**
         * Group-expand tap, carrying the sender's name, both phones, address and the group's order
         * count.
         */
        void orderGroupSpread(String senderName, String senderMobile, String senderPhone, String senderAddress, int orderCount, int position);
    }


    /**
     * 设置点击回调
     */
    public void setOnItemClickLister(OnItemClickLister lister) {
        // Replaces any previous listener. Pass null to stop click callbacks.
        this.lister = lister;
    }


}
