/*
 * Binds a list of ReceiveModel orders to RecyclerView rows that show the receiver, weight,
 * freight, goods, labels, a deadline countdown and up to three action buttons whose labels depend
 * on order status. A java.util.Timer ticks every second on a background thread and hops to the UI
 * thread. On each tick it recomputes each order's time left to its pickup deadline, stores that in
 * the model and refreshes the row, and it stops once every order is past its deadline. Clicks go
 * to one static OnItemClickLister. The plain-label button first queries StopAreaManager, whose
 * StopAreaSuccess callback decides whether a warning dialog precedes forwarding.
 */
package com.prisalin.ralvodex.receiveModule.order.adapter;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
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
import com.prisalin.ralvodex.common.ui.view.BGAFlowLayout;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.DialogUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.receiveModule.order.commonlogic.HdcodeCheckManager;
import com.prisalin.ralvodex.receiveModule.order.commonlogic.LabelShowManager;
import com.prisalin.ralvodex.receiveModule.order.commonlogic.StopAreaManager;
import com.prisalin.ralvodex.receiveModule.order.db.ReceiveModel;
import com.prisalin.ralvodex.receiveModule.utils.DateFormatUtils;
import com.prisalin.ralvodex.receiveModule.utils.ListUtils;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as the StopAreaManager callback, so stop-area results come back with the row position that
 * was passed into getStopArea.
 */
public class NotPlayOrderDetailAdapter extends RecyclerView.Adapter<NotPlayOrderDetailAdapter.NotPlayOrderDetailHolder> implements StopAreaManager.StopAreaOnClickLister {

    /**
     * Must be an Activity whenever the timer runs, because each tick casts it to Activity to reach
     * runOnUiThread.
     */
    private Context mContext;
    /**
     * Null until a list is supplied; getItemCount then reports 0, so no rows are bound.
     */
    private List<ReceiveModel> mDatas;
    /**
     * Decides whether the operation bar is visible, and whether blank weight, freight and goods
     * show as empty or as a single space.
     */
    private boolean mIsPlayOrder;
    private Timer mTimer;
    private TimerTask mTimerTask;
    /**
     * Static, so every adapter instance and every holder share the listener that was set last.
     */
    private static OnItemClickLister lister;
    /**
     * Handed to each holder in onCreateViewHolder, so a row's plain-label button reaches the
     * manager of its own adapter.
     */
    private StopAreaManager stopAreaManager;
    /**
     * Reflects only the last item examined in a tick; the stop decision also needs stopCount to
     * equal the list size.
     */
    private boolean isStopTime = false;

    /**
     * Stores the list directly and creates neither the timer nor a StopAreaManager, so
     * mIsPlayOrder stays false.
     */
    public NotPlayOrderDetailAdapter(Context context, List<ReceiveModel> dataList) {
        this.mContext = context;
        this.mDatas = dataList;
    }

    /**
     * No list is set here, so the timer keeps ticking with nothing to update until setData
     * supplies one.
     */
    public NotPlayOrderDetailAdapter(Context context, boolean isPlayOrder) {
        this.mContext = context;
        this.mIsPlayOrder = isPlayOrder;
        // Registers this adapter as the callback so that StopAreaSuccess receives the outcome of a
        // getStopArea call made by a row.
        stopAreaManager = new StopAreaManager(context);
        stopAreaManager.StopAreaOnClickLister(this);
        startTimer();
    }

    /**
     * Reuses an existing Timer or TimerTask when one is present, then schedules the task with no
     * delay and a 1000 ms period.
     */
    private void startTimer() {
        if (mTimer == null) {
            mTimer = new Timer();
        }
        if (mTimerTask == null) {
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Activity activity = (Activity) mContext;
                            if (activity.isFinishing() || activity.isDestroyed()) {
                                stopTimer();
                                return;
                            }
                            // Skips the whole tick while there are no orders, leaving the timer
                            // running for a later setData.
                            if (!ListUtils.isEmpty(mDatas)) {
                                long currTime = System.currentTimeMillis();
                                int stopCount = 0;
                                for (int i = 0; i < mDatas.size(); i++) {
                                    // Holds the milliseconds left to the deadline, negative once
                                    // it has passed; for example, a deadline 90,000 ms ahead gives
                                    // "90000", which is stored as the order's proReceiTime for
                                    // bindData to read.
                                    long outTime = DateFormatUtils.dateToLong(mDatas.get(i).getGotDeadlineTime()) - currTime;
                                    mDatas.get(i).setProReceiTime(outTime + "");
                                    // Because onBindViewHolder with payloads is not overridden,
                                    // RecyclerView's default rebinds the whole row through
                                    // bindData, so the payload only marks the change.
                                    notifyItemChanged(i, R.id.tv_out_time);
                                    if (outTime > 0) {
                                        isStopTime = false;
                                    } else {
                                        stopCount++;
                                        isStopTime = true;
                                    }
                                }
                                // Cancels the timer only when every order has zero or negative
                                // time left; with 3 orders and stopCount 3 it stops, and with
                                // stopCount 2 it keeps ticking.
                                if (isStopTime && mDatas.size() == stopCount) {
                                    stopTimer();
                                }
                            }
                        }
                    });
                }
            };
        }
        // Both references are non-null at this point, because any missing object was created just
        // above.
        if (mTimer != null && mTimerTask != null)
            mTimer.schedule(mTimerTask, 0, 1000);
    }

    /**
     * Cancels the Timer and the task and then nulls both, so the next startTimer builds new ones.
     */
    private void stopTimer() {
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
    public NotPlayOrderDetailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Hands each holder the adapter's context, play-order flag and stop-area manager, because
        // the static holder cannot read the adapter's fields.
        NotPlayOrderDetailHolder holder = new NotPlayOrderDetailHolder(LayoutInflater.from(mContext).inflate(R.layout.item_receive_not_play_order, parent, false), mContext, mIsPlayOrder);
        holder.stopAreaManager = stopAreaManager;
        return holder;
    }

    @Override
    public void onBindViewHolder(NotPlayOrderDetailHolder holder, int position) {
        // Reads the model at the bind position and passes it on, and the click listeners capture
        // that bind position.
        holder.bindData(mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a missing list, so the status-flag constructor shows no rows before
        // setData is called.
        return CommonUtil.notNull(mDatas) ? mDatas.size() : 0;
    }

    /**
     * Replaces the list reference without copying it, so later changes to the caller's list show
     * up on the next tick or rebind.
     */
    public void setData(List<ReceiveModel> datas) {
        this.mDatas = datas;
        // Stops the timer before restarting it, so a new Timer and TimerTask are created, because
        // java.util.Timer rejects a cancelled timer or a task that was already scheduled.
        stopTimer();
        startTimer();
        notifyDataSetChanged();
    }

    public List<ReceiveModel> getData() {
        return mDatas;
    }

    @Override
    public void StopAreaSuccess(int type, String stopMessage, int mPosition) {
        // Any non-zero type shows a one-button dialog with stopMessage, and commonReceive runs
        // only when the user confirms it.
        if (type != 0) {
            DialogUtils.createDialog(mContext, "停发提醒", stopMessage, "我知道了", "", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MethodInfo.onClickEventEnter(v, NotPlayOrderDetailAdapter.class);
                    if (lister != null)
                        lister.commonReceive(mPosition, mDatas.get(mPosition));
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }, null).show();
        } else {
            // Type 0 forwards to commonReceive at once, with no dialog.
            if (lister != null)
                lister.commonReceive(mPosition, mDatas.get(mPosition));
        }
    }

    /**
     * Caches every view of one order row along with helpers for labels, take-code checks and the
     * clipboard, and rewires all click listeners on each bind.
     */
    static class NotPlayOrderDetailHolder extends RecyclerView.ViewHolder {
        private final LinearLayout mRlMrak;
        // 查到所有的控件
        private final ImageView mIv_single_check;
        private final TextView mTv_receive_name, mTv_reveive_address, mTv_weight, tv_out_time;
        private final TextView mTv_freight, mTv_goods_name, mTv_mail_no, mTv_vouchers;
        private final TextView tv_operate_one, tv_operate_two, tv_operate_three;
        private final BGAFlowLayout mFl_type;
        private final RelativeLayout mRl_address_item, rl_item_operation;
        private final ImageView tv_copy, mIv_phone, mIv_sms;

        private Context mContext;
        /**
         * mRecovery is recomputed at every bind and replaces the freight value with a placeholder
         * for recovery orders.
         */
        private boolean mIsPlayOrder, mRecovery;
        private LabelShowManager mLabelShowManager;
        private ClipboardManager cm;
        private HdcodeCheckManager hdcodeCheckManager;
        private StopAreaManager stopAreaManager;

        /**
         * All findViewById lookups happen once here, so later rebinds only change text, visibility
         * and listeners.
         */
        NotPlayOrderDetailHolder(View itemView, Context context, boolean isPlayOrder) {
            super(itemView);
            mContext = context;
            mIsPlayOrder = isPlayOrder;
            tv_out_time = itemView.findViewById(R.id.tv_out_time);
            mIv_single_check = itemView.findViewById(R.id.iv_sigle_check_item_receive_not_play_order);
            mTv_receive_name = itemView.findViewById(R.id.tv_name_item_receive_not_play_order);
            mFl_type = itemView.findViewById(R.id.fl_type_item_receive_not_play_order);
            mRl_address_item = itemView.findViewById(R.id.rl_address_item_receive_not_play_order);
            mTv_reveive_address = itemView.findViewById(R.id.tv_address_not_play_order_fragment);

            mTv_weight = itemView.findViewById(R.id.tv_weight);
            mTv_freight = itemView.findViewById(R.id.tv_freight);
            mTv_goods_name = itemView.findViewById(R.id.tv_goods_name);

            mTv_mail_no = itemView.findViewById(R.id.tv_mail_num_item_receive_not_play_order);
            mTv_vouchers = itemView.findViewById(R.id.tv_vouchers);
            tv_copy = itemView.findViewById(R.id.tv_copy);
            tv_operate_one = itemView.findViewById(R.id.tv_operate_one);
            tv_operate_two = itemView.findViewById(R.id.tv_operate_two);
            tv_operate_three = itemView.findViewById(R.id.tv_operate_three);

            mRlMrak = itemView.findViewById(R.id.rl_mark1);
            mRlMrak.setClickable(false);
            mIv_phone = itemView.findViewById(R.id.iv_phone_not_play_order_adapter);
            mIv_sms = itemView.findViewById(R.id.iv_sms_not_play_order_adapter);
            rl_item_operation = itemView.findViewById(R.id.rl_item_operation);
            mLabelShowManager = new LabelShowManager(context);
            hdcodeCheckManager = new HdcodeCheckManager(context);
            // Takes the clipboard service once per holder so the copy button can put the mail
            // number on it.
            cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        }

        /**
         * Fills every view from the model and then installs fresh listeners that capture this
         * model and position. A recycled holder therefore never fires actions for its previous
         * order.
         */
        private void bindData(final ReceiveModel receiveModel, int position) {
            mRecovery = CommonUtil.isRecovery(receiveModel);//是否回收订单处理标记
            if (mIsPlayOrder) {
                rl_item_operation.setVisibility(View.VISIBLE);
            } else {
                rl_item_operation.setVisibility(View.INVISIBLE);
            }
            mTv_receive_name.setText(receiveModel.getReceiverName());
            mTv_reveive_address.setText(receiveModel.getReceiverCity() + " " + receiveModel.getReceiverAddress());
            // showStatus chooses the button set in showOperateBtn and is also passed to
            // onItemClick.
            final int showStatus = CommonUtil.getShowStatus(receiveModel);//根据状态判断显示的内容
            final String mailNo = receiveModel.getMailNo();
            showOperateBtn(showStatus, mailNo, receiveModel);
            // Runs after showOperateBtn and overrides its buttons for take-code orders: status 1
            // keeps the take-code and exception buttons, and any other status keeps only the
            // take-code button.
            if (CommonUtil.isTackCode(receiveModel)) {//取件码
                if (showStatus == 1) {
                    tv_operate_one.setVisibility(View.GONE);
                    tv_operate_two.setVisibility(View.VISIBLE);
                    tv_operate_three.setVisibility(View.VISIBLE);
                    tv_operate_two.setText("请输入取件码");
                    tv_operate_three.setText("异常反馈");
                } else {
                    tv_operate_one.setVisibility(View.GONE);
                    tv_operate_two.setVisibility(View.GONE);
                    tv_operate_three.setVisibility(View.VISIBLE);
                    tv_operate_three.setText("请输入取件码");
                }
            }
            if (receiveModel.getIsCheck() == 1) {
                mIv_single_check.setImageDrawable(mContext.getDrawable(R.drawable.choose));
            } else {
                mIv_single_check.setImageDrawable(mContext.getDrawable(R.drawable.unchoose));
            }

            // Shows an empty string in play-order mode and a single space otherwise, so the field
            // is never set to null text.
            if (TextUtils.isEmpty(receiveModel.getWeight())) {
                mTv_weight.setText(mIsPlayOrder ? "" : " ");
            } else {
                mTv_weight.setText(receiveModel.getWeight());
            }
            // Recovery orders show a fixed placeholder for freight and ignore the stored freight
            // value.
            if (mRecovery) {
                mTv_freight.setText("--");
                mTv_goods_name.setText(TextUtils.isEmpty(receiveModel.getGoodsName()) ? " " : receiveModel.getGoodsName());
            } else {
                if (TextUtils.isEmpty(receiveModel.getFreight())) {
                    mTv_freight.setText(mIsPlayOrder ? "" : " ");
                } else {
                    mTv_freight.setText(receiveModel.getFreight());
                }
                if (TextUtils.isEmpty(receiveModel.getGoodsName())) {
                    mTv_goods_name.setText(mIsPlayOrder ? "" : " ");
                } else {
                    mTv_goods_name.setText(receiveModel.getGoodsName());
                }
            }
            mTv_vouchers.setVisibility(View.GONE);

            //先移除再添加，避免重复添加
            mFl_type.removeAllViews();
            mLabelShowManager.showLabels(mFl_type, receiveModel);

            // Smile types 4 and 5 show the booking window from getSubscribeTime, in red when the
            // result equals the timed-out text and in the normal colour otherwise.
            if (StringUtils.equals("4", receiveModel.getSmileOrderType()) || StringUtils.equals("5", receiveModel.getSmileOrderType())) {//smileType 4、5显示预约时间
                tv_out_time.setVisibility(View.VISIBLE);
                tv_out_time.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.icon_get_receive, null), null, null, null);
                String subTime = com.prisalin.ralvodex.common.utils.DateFormatUtils.getSubscribeTime(receiveModel.getSendStartTime(), receiveModel.getSendEndTime());
                if ("已超时".equals(subTime)) {
                    tv_out_time.setTextColor(mContext.getResources().getColor(R.color.red_prisalin));
                } else {
                    tv_out_time.setTextColor(mContext.getResources().getColor(R.color.prisalin_bg));
                }
                tv_out_time.setText(subTime);
            } else if (StringUtils.equals("1", receiveModel.getSmileOrderType()) && 0 != DateFormatUtils.dateToLong(receiveModel.getGotDeadlineTime())) {//smileType 1显示揽收时间
                tv_out_time.setTextColor(mContext.getResources().getColor(R.color.red_prisalin));
                tv_out_time.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.icon_receive, null), null, null, null);
                // Shows a countdown only when 0 < remaining <= 3,600,000 ms (one hour): 1,800,000
                // ms is formatted, 0 or less shows the timed-out text, and more than an hour hides
                // the view.
                if (DateFormatUtils.dateToLong(receiveModel.getProReceiTime()) > 0 && DateFormatUtils.dateToLong(receiveModel.getProReceiTime()) <= 1000 * 60 * 60) {
                    tv_out_time.setVisibility(View.VISIBLE);
                    tv_out_time.setText(DateFormatUtils.formatMillis(DateFormatUtils.dateToLong(receiveModel.getProReceiTime())));
                } else if (DateFormatUtils.dateToLong(receiveModel.getProReceiTime()) <= 0) {
                    tv_out_time.setVisibility(View.VISIBLE);
                    tv_out_time.setText("已超时");
                } else {
                    tv_out_time.setVisibility(View.GONE);
                }
            } else {
                tv_out_time.setVisibility(View.GONE);
            }
            //事件处理
            mIv_single_check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MethodInfo.onClickEventEnter(v, NotPlayOrderDetailAdapter.class);
                    if (lister != null)
                        lister.onChooseClick(position, receiveModel);
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // Tapping the address area passes showStatus along, so the receiver can tell which
            // button set the row was showing.
            mRl_address_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MethodInfo.onClickEventEnter(v, NotPlayOrderDetailAdapter.class);
                    if (lister != null)
                        lister.onItemClick(position, receiveModel, showStatus);
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // Copies the mail number captured at bind time, not the text currently shown, and then
            // confirms the copy with a toast.
            tv_copy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MethodInfo.onClickEventEnter(v, NotPlayOrderDetailAdapter.class);
                    ClipData mClipData = ClipData.newPlainText("mailo", mailNo);
                    cm.setPrimaryClip(mClipData);
                    UIUtils.showToastSafe("运单号复制成功");
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // This button always triggers fastPrint, whatever label showOperateBtn gave it.
            tv_operate_one.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MethodInfo.onClickEventEnter(v, NotPlayOrderDetailAdapter.class);
                    if (lister != null)
                        lister.fastPrint(position, receiveModel);
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            tv_operate_two.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MethodInfo.onClickEventEnter(v, NotPlayOrderDetailAdapter.class);
                    // Chooses the action by the label currently shown, so any label change in
                    // showOperateBtn or bindData must match these case strings or the tap does
                    // nothing.
                    switch (tv_operate_two.getText().toString()) {
                        case "请输入取件码":
                            hdcodeCheckManager.showTakeCodeDialog(receiveModel);
                            hdcodeCheckManager.setOnHdCodeClickLister(new HdcodeCheckManager.HdCodeOnClickLister() {
                                @Override
                                public void success(String receiveCode) {
                                    // After a successful take-code check, showOperateBtn reruns
                                    // and restores the status-based buttons. The take-code
                                    // override from bindData is not reapplied until the next bind.
                                    showOperateBtn(showStatus, mailNo, receiveModel);
                                }
                            });
                            break;
                        case "普通面单":
                            // Sends sender and receiver city-plus-address strings along with the
                            // position; the answer comes back through StopAreaSuccess on the
                            // adapter.
                            stopAreaManager.getStopArea(position, receiveModel.getSenderCity() + receiveModel.getSenderAddress(), receiveModel.getReceiverCity() + receiveModel.getReceiverAddress());
                            break;
                        case "面单补打":
                            if (lister != null)
                                lister.rePrint(position, receiveModel);
                            break;
                    }
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            tv_operate_three.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MethodInfo.onClickEventEnter(v, NotPlayOrderDetailAdapter.class);
                    // Uses the same label-driven dispatch as the second button; in status 2 this
                    // button can carry either the fast-print label or the exception label.
                    switch (tv_operate_three.getText().toString()) {
                        case "异常反馈":
                            if (lister != null)
                                lister.abnormalReceive(position, receiveModel);
                            break;
                        case "快速打印":
                            if (lister != null)
                                lister.fastPrint(position, receiveModel);
                            break;
                        case "请输入取件码":
                            hdcodeCheckManager.showTakeCodeDialog(receiveModel);
                            hdcodeCheckManager.setOnHdCodeClickLister(new HdcodeCheckManager.HdCodeOnClickLister() {
                                @Override
                                public void success(String receiveCode) {
                                    showOperateBtn(showStatus, mailNo, receiveModel);
                                }
                            });
                            break;
                        case "揽件":
                            if (lister != null)
                                lister.toReceive(position, receiveModel);
                            break;
                    }
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            mIv_phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MethodInfo.onClickEventEnter(v, NotPlayOrderDetailAdapter.class);
                    if (lister != null)
                        lister.playPhone(position, receiveModel);
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            mIv_sms.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MethodInfo.onClickEventEnter(v, NotPlayOrderDetailAdapter.class);
                    if (lister != null)
                        lister.sendMessage(position, receiveModel);
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        //根据运单状态，显示对应按钮操作
        private void showOperateBtn(int showStatus, String mailNo, ReceiveModel receiveModel) {
            // Status 1 shows the mark row and hides the mail number; statuses 2 and 3 show the
            // mail number and its copy button only when it is non-empty. Any other status changes
            // nothing, so a recycled holder keeps the previous row's state.
            if (1 == showStatus) {
                mRlMrak.setVisibility(View.VISIBLE);
                mTv_mail_no.setVisibility(View.GONE);
                tv_operate_one.setVisibility(View.VISIBLE);
                // Hides the plain-label button for inter-parts orders and for order types
                // containing the sign-return text; the fast-print and exception buttons stay
                // visible.
                if (CommonUtil.isInterParts(receiveModel, -1) || CommonUtil.getOrderType(receiveModel).contains("签单返回")) {
                    tv_operate_two.setVisibility(View.GONE);//隐藏“普通面单”按钮
                } else {
                    tv_operate_two.setVisibility(View.VISIBLE);//其他显示
                }
                tv_operate_three.setVisibility(View.VISIBLE);
                tv_operate_one.setText("快速打印");
                tv_operate_two.setText("普通面单");
                tv_operate_three.setText("异常反馈");
            } else if (2 == showStatus) {
                // In play-order mode the mark row is hidden for status 2; otherwise it stays
                // visible.
                mRlMrak.setVisibility(mIsPlayOrder ? View.GONE : View.VISIBLE);
                //显示单号
                if (!StringUtils.isEmpty(mailNo)) {
                    mTv_mail_no.setVisibility(View.VISIBLE);
                    mTv_mail_no.setText(mailNo);
                    tv_copy.setVisibility(View.VISIBLE);
                } else {
                    mTv_mail_no.setVisibility(View.GONE);
                    tv_copy.setVisibility(View.GONE);
                }
                // Merchant mail, or a mail number starting with the prefix 530001, gets both
                // fast-print and exception buttons; other status-2 orders keep only the third
                // button, relabelled as fast print.
                if (CommonUtil.isMerchantMail(receiveModel) || (CommonUtil.notNull(receiveModel) && CommonUtil.notNull(receiveModel.getMailNo()) && receiveModel.getMailNo().startsWith("530001"))) {
                    tv_operate_one.setVisibility(View.VISIBLE);
                    tv_operate_two.setVisibility(View.GONE);
                    tv_operate_three.setVisibility(View.VISIBLE);
                    tv_operate_one.setText("快速打印");
                    tv_operate_three.setText("异常反馈");
                } else {
                    tv_operate_one.setVisibility(View.GONE);
                    tv_operate_two.setVisibility(View.GONE);
                    tv_operate_three.setVisibility(View.VISIBLE);
                    tv_operate_three.setText("快速打印");

                }
            } else if (3 == showStatus) {
                // Status 3 shows only the reprint and receive buttons, which the second and third
                // click handlers map to rePrint and toReceive.
                mRlMrak.setVisibility(mIsPlayOrder ? View.GONE : View.VISIBLE);
                //显示单号
                if (!StringUtils.isEmpty(mailNo)) {
                    mTv_mail_no.setVisibility(View.VISIBLE);
                    mTv_mail_no.setText(mailNo);
                    tv_copy.setVisibility(View.VISIBLE);
                } else {
                    mTv_mail_no.setVisibility(View.GONE);
                    tv_copy.setVisibility(View.GONE);
                }
                tv_operate_one.setVisibility(View.GONE);
                tv_operate_two.setVisibility(View.VISIBLE);
                tv_operate_three.setVisibility(View.VISIBLE);
                tv_operate_two.setText("面单补打");
                tv_operate_three.setText("揽件");
            }
        }
    }

    /**
     * Receives every row action along with the bind-time position and the order model; each call
     * is skipped while no listener has been set.
     */
    public interface OnItemClickLister {
        void onItemClick(int position, ReceiveModel receiveModel, int showStatus);

        void onChooseClick(int position, ReceiveModel receiveModel);

        void fastPrint(int position, ReceiveModel receiveModel);

        void commonReceive(int position, ReceiveModel receiveModel);

        void rePrint(int position, ReceiveModel receiveModel);

        void abnormalReceive(int position, ReceiveModel receiveModel);

        void playPhone(int position, ReceiveModel receiveModel);

        void sendMessage(int position, ReceiveModel receiveModel);

        void onInputWightAndFreightAndGoods(int position, ReceiveModel receiveModel);

        void toReceive(int position, ReceiveModel receiveModel);
    }

    /**
     * Stores the listener in the static field, so the most recent call applies to every adapter
     * instance.
     */
    public void setOnItemClickLister(OnItemClickLister listers) {
        lister = listers;
    }
}
