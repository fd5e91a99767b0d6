/*
 * Shows the pending-order list in a RecyclerView and keeps two per-item countdowns running,
 * updated once a second. A Timer task moves onto the UI thread and recomputes each item's
 * remaining milliseconds to its deadline and to its phone-reminder time. It writes both values
 * back into the list items as strings and asks for those rows to be rebound. Each WaitHandleHolder
 * loads the receive records for its item: several records collapse into an expandable address
 * list, and a single record gets labels, a status icon and action buttons. Clicks go to one static
 * OnClickLister shared by every adapter instance, and data must be swapped through setDatas so the
 * timer is rebuilt.
 */
package com.prisalin.ralvodex.receiveModule.order.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.ui.view.BGAFlowLayout;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.DateFormatUtils;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.receiveModule.db.prenster.ReceiveModelDaoUtils;
import com.prisalin.ralvodex.receiveModule.order.commonlogic.HdcodeCheckManager;
import com.prisalin.ralvodex.receiveModule.order.commonlogic.LabelShowManager;
import com.prisalin.ralvodex.receiveModule.order.db.ReceiveModel;
import com.prisalin.ralvodex.receiveModule.order.db.WaitPrintListModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The adapter owns the timer, and its Context must be an Activity because each tick casts it to
 * post work onto the UI thread.
 */
public class WaitHandleAdapter extends RecyclerView.Adapter<WaitHandleAdapter.WaitHandleHolder> {
    private final Context mContext;
    /**
     * The timer task changes these items in place; getDatas returns this same list, so callers see
     * the stored countdown strings the tick writes.
     */
    private List<WaitPrintListModel> mDatas;
    /**
     * Static, so the last listener set through any adapter instance receives clicks from the rows
     * of every instance; while it is null, clicks are ignored.
     */
    private static OnClickLister lister;
    /**
     * Both are null whenever the timer is stopped; stopTimer clears them because a cancelled Timer
     * or TimerTask cannot be scheduled again, so startTimer can then build fresh ones.
     */
    private Timer mTimer;
    private TimerTask mTimerTask;
    /**
     * 定时停止标志
     */
    private boolean isStopTime = false;

    public List<WaitPrintListModel> getDatas() {
        return mDatas;
    }

    /**
     * Cancels the running timer before starting a new one; calling startTimer while a task is
     * still scheduled would make schedule throw IllegalStateException, since a TimerTask can run
     * under only one Timer. Then rebinds every row.
     */
    public void setDatas(List<WaitPrintListModel> mDatas) {
        this.mDatas = mDatas;
        stopTimer();
        startTimer();
        notifyDataSetChanged();
    }

    /**
     * Starts ticking before any data is set; the first tick sees an empty list and stops the
     * timer, and setDatas starts it again later.
     */
    public WaitHandleAdapter(Context context) {
        this.mContext = context;
        //开启定时器
        startTimer();
    }

    /**
     * 开启定时器倒计时
     */
    private void startTimer() {
        // Existing objects are reused only while still present; after stopTimer both are null and
        // are recreated here.
        if (mTimer == null) {
            mTimer = new Timer();
        }
        if (mTimerTask == null) {
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    //在UI线程中
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The screen is closing, so no row will be shown again.
                            Activity activity = (Activity) mContext;
                            if (activity.isFinishing() || activity.isDestroyed()) {
                                stopTimer();
                                return;
                            }
                            //时间计时
                            if (!ListUtils.isEmpty(mDatas)) {
                                // One clock reading per tick, so every row in a pass counts down
                                // from the same instant.
                                long currentTime = System.currentTimeMillis();
                                // Counts the items whose deadline and phone reminder have both
                                // passed.
                                int finishedCount = 0;
                                for (int i = 0; i < mDatas.size(); i++) {
                                    // A negative result means the time has passed; for example, a
                                    // deadline 90,000 ms after now stores "90000".
                                    long remainingTime = DateFormatUtils.dateToLong(mDatas.get(i).getGotDeadlineTime()) - currentTime;
                                    long phoneTime = DateFormatUtils.dateToLong(mDatas.get(i).getTelCountdownTime()) - currentTime;
                                    // Stored as strings on the items so that bindData can read
                                    // them back; the list items are the only place the countdown
                                    // values are kept.
                                    mDatas.get(i).setProReceiTime(remainingTime + "");//存储预约揽件时间
                                    mDatas.get(i).setProTelTime(phoneTime + "");//存储电话倒计时间
                                    // The payloads have no special effect because only the
                                    // two-argument onBindViewHolder is overridden, so each call
                                    // rebinds the whole row.
                                    notifyItemChanged(i, R.id.tv_appointment_time);
                                    notifyItemChanged(i, R.id.tv_phone_count_down);
                                    //根据关键字判断终止标志
                                    if (remainingTime <= 0 && phoneTime <= 0) {
                                        finishedCount++;
                                        isStopTime = true;//关闭时钟
                                    } else {
                                        isStopTime = false;
                                    }
                                }
                                // Stops only when every item is finished: with three items all
                                // past both times, finishedCount reaches 3 and the timer ends; if
                                // one item still has time left, finishedCount stays below the size
                                // and ticking continues.
                                if (isStopTime && mDatas.size() == finishedCount) {
                                    //已经完成却还有定时器在进行 关闭定时器
                                    stopTimer();
                                }
                            } else {
                                //列表为空
                                stopTimer();
                            }
                        }
                    });
                }
            };
        }
        // Both are non-null here after the blocks above; schedule runs the task at once and then
        // every 1000 ms on the timer's background thread.
        if (mTimer != null && mTimerTask != null) {
            mTimer.schedule(mTimerTask, 0, 1000);//启动定时器
        } else {
            //定时器不可用 关闭定时器
            stopTimer();
        }
    }

    /**
     * 停止
     */
    private void stopTimer() {
        // Can be called repeatedly; each part is cancelled and nulled only if it is present.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    @Override
    public WaitHandleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent but not attached, since RecyclerView attaches rows itself;
        // the holder gets the adapter's Context for its resources and helpers.
        return new WaitHandleHolder(LayoutInflater.from(mContext).inflate(R.layout.item_wait_handle, parent, false), mContext);
    }

    @Override
    public void onBindViewHolder(WaitHandleHolder holder, int position) {
        // The item is looked up by the bind position, which is also the value that the click
        // callbacks later report.
        holder.bindData(mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return CommonUtil.notNull(mDatas) ? mDatas.size() : 0;
    }


    /**
     * Holds one row's views and helpers; a holder is reused across items, so anything a bind sets
     * stays until a later bind changes it.
     */
    public static class WaitHandleHolder extends RecyclerView.ViewHolder {

        private RelativeLayout rl_item;// 外部布局
        private TextView tv_sender_name;// 寄件人
        private TextView tv_sender_real_name_status;// 寄件人 --- 实名状态
        private TextView tv_sender_phone;// 寄件人电话
        private TextView tv_sender_address;// 寄件人地址
        private ImageView iv_phone;// 拨打电话
        private ImageView iv_sms;// 发送短信
        private ImageView iv_arrow;// 右箭头
        private TextView tv_phone_count_down;// 距离下次提醒打电话时间
        private BGAFlowLayout fl_type;// 收件人信息 : 收件地址 ++ 收件电话
        private BGAFlowLayout fl_type_label;// 标签列表 : 标签列表
        private ImageView tv_status;// 订单状态
        private RelativeLayout rl_show_operation;// 展示操作按钮
        private TextView tv_appointment_time;// 预约时间
        private TextView tv_fast_print_or_receive;// 快速打印/揽件 (根据状态)
        private TextView tv_save_before_print;// 打印前保存至派件列表
        private TextView tv_hacode_check; //tackCode校验

        private RelativeLayout rl_show_statu;// 展开收起状态
        private TextView tv_show_statu;// 展开收起状态文字

        private Drawable icon_get_receive;// 取件列表
        private Drawable icon_receive;// 收件列表

        /**
         * Kept per holder, not per item, so the expanded state follows a recycled holder to
         * whichever item it shows next.
         */
        private boolean isRetract = true;// 是否收起
        private Context mContext;// 传过来的上下文

        /**
         * Replaced on every bind with the records queried for the current item, and read when the
         * row click callback fires.
         */
        private List<ReceiveModel> receiveModelList = new ArrayList<>();// 收货信息list
        /**
         * 标签显示管理类
         */
        private final LabelShowManager labelShowManager;
        /**
         * Set from CommonUtil.getShowStatus only when a single-record item is bound; it is -1
         * until then, keeps its last value for multi-record items, and is read when callbacks
         * fire.
         */
        private int showStatus = -1;
        /**
         * tackCode校验
         */
        private HdcodeCheckManager hdcodeCheckManager;
        /**
         * 数据库操作工具类
         */
        private ReceiveModelDaoUtils mReceiveModelDaoUtils;

        public WaitHandleHolder(View itemView, Context mContext) {
            super(itemView);
            this.mContext = mContext;
            rl_item = itemView.findViewById(R.id.rl_item);
            tv_sender_name = itemView.findViewById(R.id.tv_sender_name);
            tv_sender_phone = itemView.findViewById(R.id.tv_sender_phone);
            tv_sender_real_name_status = itemView.findViewById(R.id.tv_sender_real_name_status);
            tv_sender_address = itemView.findViewById(R.id.tv_sender_address);
            iv_phone = itemView.findViewById(R.id.iv_phone);
            iv_sms = itemView.findViewById(R.id.iv_sms);
            iv_arrow = itemView.findViewById(R.id.iv_arrow);
            tv_phone_count_down = itemView.findViewById(R.id.tv_phone_count_down);
            fl_type = itemView.findViewById(R.id.fl_type);
            fl_type_label = itemView.findViewById(R.id.fl_type_label);
            tv_status = itemView.findViewById(R.id.tv_status);
            rl_show_operation = itemView.findViewById(R.id.rl_show_operation);
            tv_appointment_time = itemView.findViewById(R.id.tv_appointment_time);
            tv_fast_print_or_receive = itemView.findViewById(R.id.tv_fast_print_or_receive);
            tv_save_before_print = itemView.findViewById(R.id.tv_save_before_print);
            tv_hacode_check = itemView.findViewById(R.id.tv_hacode_check);

            rl_show_statu = itemView.findViewById(R.id.rl_show_statu);
            tv_show_statu = itemView.findViewById(R.id.tv_show_statu);

            // Loaded once per holder and reused as the left icon of the appointment-time text for
            // the order types that show one.
            icon_get_receive = this.mContext.getResources().getDrawable(R.drawable.icon_get_receive);
            icon_receive = this.mContext.getResources().getDrawable(R.drawable.icon_receive);

            // Each holder builds its own label, code-check and database helpers from the Context.
            labelShowManager = new LabelShowManager(this.mContext);
            hdcodeCheckManager = new HdcodeCheckManager(this.mContext);
            mReceiveModelDaoUtils = new ReceiveModelDaoUtils(this.mContext);
        }


        public void bindData(WaitPrintListModel dataBean, final int position) {
            // A null item binds nothing, so the row keeps what it showed last.
            if (CommonUtil.notNull(dataBean)) {
                receiveModelList.clear();
                // Queried by the item's remark id on every bind, and each timer tick triggers a
                // rebind, so while the timer runs this query repeats for every visible row each
                // second.
                receiveModelList = mReceiveModelDaoUtils.selectWhere(dataBean.getRemarkId());
                // With no records, the row keeps whatever an earlier bind showed.
                if (!ListUtils.isEmpty(receiveModelList)) {
                    tv_sender_name.setText(dataBean.getReceiveName());
                    tv_sender_phone.setText(StringUtils.getSendAndReceivePhone(dataBean.getReceiveMobile()));
                    tv_sender_address.setText(dataBean.getReceiveAddress());

                    // Only the string "0" shows the not-verified badge; any other value, including
                    // null, shows the verified style.
                    if ("0".equals(dataBean.getIsRealName())) {
                        tv_sender_real_name_status.setText("未实名");
                        tv_sender_real_name_status.setBackground(mContext.getResources().getDrawable(R.drawable.shape_real_name_bg));
                        tv_sender_real_name_status.setTextColor(mContext.getResources().getColor(R.color.adapter_real_name));
                    } else {
                        tv_sender_real_name_status.setText("已实名");
                        tv_sender_real_name_status.setBackground(mContext.getResources().getDrawable(R.drawable.shape_background));
                        tv_sender_real_name_status.setTextColor(mContext.getResources().getColor(R.color.bg_black));
                    }

                    // The first record drives the single-record layout and every click callback,
                    // even when several records exist.
                    ReceiveModel receiveModel = receiveModelList.get(0);
                    // With several records, the operations, labels and status icon are hidden, and
                    // the addresses are rebuilt into fl_type, which is shown or hidden by this
                    // holder's isRetract.
                    if (receiveModelList.size() > 1) {
                        rl_show_operation.setVisibility(View.GONE);
                        rl_show_statu.setVisibility(View.VISIBLE);
                        fl_type_label.setVisibility(View.INVISIBLE);
                        fl_type.setVisibility(isRetract ? View.GONE : View.VISIBLE);
                        // Cleared first so that rebinds, which come every second while the timer
                        // runs, don't stack duplicate rows.
                        fl_type.removeAllViews();
                        setFlType(receiveModelList);
                        tv_status.setVisibility(View.GONE);
                    } else {
                        rl_show_operation.setVisibility(View.VISIBLE);
                        rl_show_statu.setVisibility(View.GONE);
                        fl_type.setVisibility(View.GONE);
                        fl_type_label.setVisibility(View.VISIBLE);
                        fl_type_label.removeAllViews();
                        //设置标签列表
                        labelShowManager.showLabels(fl_type_label, receiveModel);
                        // 设置预约时间
                        tv_appointment_time.setText(DateFormatUtils.getSubscribeTime(receiveModel.getSendStartTime(), receiveModel.getSendEndTime()));
                        // Computed before showOperateBtn and kept in the field so the code-check
                        // success handler and the click callbacks can use it.
                        showStatus =CommonUtil.getShowStatus(receiveModel);
                        showOperateBtn(showStatus, receiveModel);
                        // Placed after showOperateBtn so that it overrides the buttons: these
                        // orders show only the code-check button until a check succeeds.
                        if (CommonUtil.isTackCode(receiveModel) || CommonUtil.isPddNX(receiveModel)) {
                            tv_hacode_check.setVisibility(View.VISIBLE);
                            tv_fast_print_or_receive.setVisibility(View.GONE);
                            tv_save_before_print.setVisibility(View.GONE);
                        }
                    }
                    // Listeners are replaced on each bind so they capture this bind's record,
                    // position and item.
                    rl_show_statu.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MethodInfo.onClickEventEnter(v, WaitHandleAdapter.class);
                            // Switches the text, the arrow icon and the address list together,
                            // then flips isRetract so the next tap reverses the change.
                            if (isRetract) {
                                tv_show_statu.setText("收起");
                                Drawable drawable = mContext.getResources().getDrawable(R.drawable.double_arrow_up);
                                tv_show_statu.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                                tv_show_statu.setCompoundDrawablePadding(5);
                                fl_type.setVisibility(View.VISIBLE);
                            } else {
                                tv_show_statu.setText("展开");
                                Drawable drawable = mContext.getResources().getDrawable(R.drawable.double_arrow_down);
                                tv_show_statu.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                                tv_show_statu.setCompoundDrawablePadding(5);
                                fl_type.setVisibility(View.GONE);
                            }
                            isRetract = !isRetract;
                            MethodInfo.onClickEventEnd();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    tv_hacode_check.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MethodInfo.onClickEventEnter(v, WaitHandleAdapter.class);
                            hdcodeCheckManager.showTakeCodeDialog(receiveModel);
                            // The success listener is registered after the dialog is shown; on
                            // success, showOperateBtn hides the check button again and restores
                            // the status buttons.
                            hdcodeCheckManager.setOnHdCodeClickLister(new HdcodeCheckManager.HdCodeOnClickLister() {
                                @Override
                                public void success(String code) {
                                    showOperateBtn(showStatus, receiveModel);
                                }
                            });
                            MethodInfo.onClickEventEnd();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    // 快速打印
                    tv_fast_print_or_receive.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            MethodInfo.onClickEventEnter(view, WaitHandleAdapter.class);
                            // All the row callbacks do nothing until a listener is set through
                            // setOnItemClickLister.
                            if (null != lister) {
                                lister.onClickFastPrintOrReceive(position, receiveModel, showStatus);
                            }
                            MethodInfo.onClickEventEnd();
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }
                    });
                    // 打印前保存至待派件列表
                    tv_save_before_print.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            MethodInfo.onClickEventEnter(view, WaitHandleAdapter.class);
                            if (null != lister) {
                                lister.onClickSaveBeforePrinting(position, receiveModel);
                            }
                            MethodInfo.onClickEventEnd();
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }
                    });
                    // item点击事件
                    rl_item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            MethodInfo.onClickEventEnter(view, WaitHandleAdapter.class);
                            if (null != lister) {
                                // Passes the whole record list, so the receiver sees every record
                                // of a multi-record item.
                                lister.onClickItem(position,dataBean, receiveModelList,showStatus);
                            }
                            MethodInfo.onClickEventEnd();
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }
                    });
                    // 打电话
                    iv_phone.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MethodInfo.onClickEventEnter(v, WaitHandleAdapter.class);
                            if (lister != null) {
                                lister.onPlayPhoneInList(position, v, receiveModel,dataBean);
                            }
                            MethodInfo.onClickEventEnd();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    // 发送短信
                    iv_sms.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MethodInfo.onClickEventEnter(v, WaitHandleAdapter.class);
                            if (lister != null) {
                                lister.onSms(position, v, receiveModel);
                            }
                            MethodInfo.onClickEventEnd();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });

                    // 按下单类型显示预约时间或揽件倒计时
                    if (StringUtils.equals("4", receiveModel.getSmileOrderType()) || StringUtils.equals("5", receiveModel.getSmileOrderType())) {
                        tv_appointment_time.setVisibility(View.VISIBLE);
                        icon_get_receive.setBounds(0, 0, icon_get_receive.getMinimumWidth(), icon_get_receive.getMinimumHeight());
                        tv_appointment_time.setCompoundDrawables(icon_get_receive, null, null, null);

                        String subscribeTime = DateFormatUtils.getSubscribeTime(receiveModel.getSendStartTime(), receiveModel.getSendEndTime());
                        if ("已超时".equals(subscribeTime)) {
                            tv_appointment_time.setTextColor(mContext.getResources().getColor(R.color.red_prisalin));
                        } else {
                            tv_appointment_time.setTextColor(mContext.getResources().getColor(R.color.prisalin_bg));
                        }
                        tv_appointment_time.setText(subscribeTime);
                    } else if (StringUtils.equals("1", receiveModel.getSmileOrderType()) && 0 != DateFormatUtils.dateToLong(dataBean.getGotDeadlineTime())) {
                        icon_receive.setBounds(0, 0, icon_receive.getMinimumWidth(), icon_receive.getMinimumHeight());
                        tv_appointment_time.setCompoundDrawables(icon_receive, null, null, null);
                        tv_appointment_time.setTextColor(mContext.getResources().getColor(R.color.red_prisalin));
                        // Shown only within the last hour, (0, 3,600,000] ms: with "1800000" left,
                        // it shows formatMillis of 1,800,000; at zero or below, it shows the
                        // timed-out text; beyond an hour, it is hidden.
                        if (DateFormatUtils.dateToLong(dataBean.getProReceiTime()) > 0 && DateFormatUtils.dateToLong(dataBean.getProReceiTime()) <= 60 * 60 * 1000) {
                            tv_appointment_time.setVisibility(View.VISIBLE);
                            tv_appointment_time.setText(com.prisalin.ralvodex.receiveModule.utils.DateFormatUtils.formatMillis(DateFormatUtils.dateToLong(dataBean.getProReceiTime())));
                        } else if ((DateFormatUtils.dateToLong(dataBean.getProReceiTime())) <= 0) {
                            tv_appointment_time.setVisibility(View.VISIBLE);
                            tv_appointment_time.setText("已超时");
                        } else {
                            tv_appointment_time.setVisibility(View.GONE);
                        }

                    } else {
                        tv_appointment_time.setVisibility(View.GONE);
                    }

                    // 有提醒电话倒计时
                    if (0 == DateFormatUtils.dateToLong(dataBean.getTelCountdownTime()) || 30 * 60 * 1000 == DateFormatUtils.dateToLong(dataBean.getTelCountdownTime()) || !CommonUtil.notNull(dataBean.getProTelTime())) {
                        iv_arrow.setVisibility(View.GONE);
                        tv_phone_count_down.setVisibility(View.GONE);
                    } else {
                        // Otherwise shown only within the last 30 minutes: "600000" left shows
                        // formatMillis of 600,000, zero or less shows the timed-out text, and more
                        // than 1,800,000 hides both the arrow and the text.
                        if (DateFormatUtils.dateToLong(dataBean.getProTelTime()) > 0 && DateFormatUtils.dateToLong(dataBean.getProTelTime()) <= 30 * 60 * 1000) {
                            iv_arrow.setVisibility(View.VISIBLE);
                            tv_phone_count_down.setVisibility(View.VISIBLE);
                            tv_phone_count_down.setTextColor(mContext.getResources().getColor(R.color.white));
                            tv_phone_count_down.setText(com.prisalin.ralvodex.receiveModule.utils.DateFormatUtils.formatMillis(DateFormatUtils.dateToLong(dataBean.getProTelTime())));
                        } else if ((DateFormatUtils.dateToLong(dataBean.getProTelTime())) <= 0) {
                            iv_arrow.setVisibility(View.VISIBLE);
                            tv_phone_count_down.setVisibility(View.VISIBLE);
                            tv_phone_count_down.setTextColor(mContext.getResources().getColor(R.color.white));
                            tv_phone_count_down.setText("已超时");
                        } else {
                            iv_arrow.setVisibility(View.GONE);
                            tv_phone_count_down.setVisibility(View.GONE);
                        }
                    }

                }

            }

        }

        /**
         * 根据不同状态展现不同的附加功能
         */
        private void showOperateBtn(int state, ReceiveModel receiveModel) {
            // Resets the status icon to visible and the code-check button to hidden before
            // choosing by state; a caller that needs the check button must set it after this call.
            tv_status.setVisibility(View.VISIBLE);
            tv_hacode_check.setVisibility(View.GONE);
            // State 1 shows both buttons, states 2 and 3 show only the fast button, and state 3
            // relabels it; any other state hides just the status icon and leaves both buttons as
            // an earlier bind set them.
            if (1 == state) {
                tv_status.setImageResource(R.drawable.item_carry_printer);
                tv_save_before_print.setVisibility(View.VISIBLE);
                tv_fast_print_or_receive.setVisibility(View.VISIBLE);
                tv_fast_print_or_receive.setText("快速打印");
            } else if (2 == state) {
                tv_status.setImageResource(R.drawable.item_have_mailno);
                tv_save_before_print.setVisibility(View.GONE);
                tv_fast_print_or_receive.setVisibility(View.VISIBLE);
                tv_fast_print_or_receive.setText("快速打印");
            } else if (3 == state) {
                tv_status.setImageResource(R.drawable.item_have_printed);
                tv_save_before_print.setVisibility(View.GONE);
                tv_fast_print_or_receive.setVisibility(View.VISIBLE);
                tv_fast_print_or_receive.setText("  揽 件  ");
            } else {
                tv_status.setVisibility(View.GONE);
            }
        }

        /**
         * 设置流式布局
         */
        private void setFlType(List<ReceiveModel> receiveModelList) {
            // Builds one row per record: an icon, then the address text at zero width and weight 1
            // so it fills the space left beside the phone, wrapped to two lines with an ellipsis.
            for (ReceiveModel receiveModel : receiveModelList) {
                LinearLayout linearLayout = new LinearLayout(mContext);
                ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                linearLayout.setLayoutParams(layoutParams);
                ImageView imageView = new ImageView(mContext);
                imageView.setPadding(0, 3, 5, 3);
                imageView.setBackgroundResource(R.drawable.receive);
                TextView textView = new TextView(mContext);
                LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
                textView.setLayoutParams(layoutParams1);
                textView.setTextColor(ContextCompat.getColor(mContext, R.color.text_3));
                textView.setTextSize(13);
                textView.setPadding(5, 2, 5, 2);
                textView.setMaxLines(2);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                // City and address are joined with a space; a null part appears as the text
                // "null".
                textView.setText(receiveModel.getReceiverCity() + " " + receiveModel.getReceiverAddress());
                TextView textViewPhone = new TextView(mContext);
                textViewPhone.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_11));
                textViewPhone.setTextSize(14);
                textViewPhone.setPadding(5, 2, 5, 2);
                textViewPhone.setText(StringUtils.getSendAndReceivePhone(receiveModel.getReceiverMobile()));
                linearLayout.addView(imageView);
                linearLayout.addView(textView);
                linearLayout.addView(textViewPhone);
                ViewGroup.MarginLayoutParams layoutParams2 = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Rows are only appended, so callers clear fl_type first.
                fl_type.addView(linearLayout, layoutParams2);
            }
        }
    }


    /**
     * Writes the static field, so this listener applies to the rows of every adapter instance.
     */
    public void setOnItemClickLister(OnClickLister onItemClickLister){
        lister = onItemClickLister;
    }

    /**
     * 点击事件监听器
     */
    public interface OnClickLister {
        /**
         * 打电话
         */
        void onPlayPhoneInList(int position, View v, ReceiveModel receiveModel, WaitPrintListModel waitPrintListModel);

        /**
         * 发送短信
         */
        void onSms(int position, View v, ReceiveModel receiveModel);

        /**
         * 快速打印
         */
        void onClickFastPrintOrReceive(int position, ReceiveModel receiveModel, int showStatus);

        /**
         * 打印前保存至待派件列表
         */
        void onClickSaveBeforePrinting(int position, ReceiveModel receiveModel);

        /**
         * item 点击事件
         */
        void onClickItem(int position, WaitPrintListModel dataBean, List<ReceiveModel> receiveModelList, int showStatus);
    };
}
