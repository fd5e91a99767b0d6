/*
 * Shows batch-print orders in a RecyclerView list. Each row has a status, a masked sender phone,
 * labels and two countdowns: one to the pickup deadline and one to the callback deadline. Every
 * ViewHolder is an Observer of the ICountDownCenter passed in, and is registered when it is
 * created and again on bind if it is missing. bindData draws the row and caches the countdown
 * inputs in the holder, so update() can redraw only the countdown text on each tick without
 * reading the list. Taps on the call icon and the checkbox go to the OnItemClickLister. The
 * show/hide phone flag is one state for the whole adapter, and setData resets it.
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
 * 批量打印Adapter
 */
public class BatchPrintAdapter extends RecyclerView.Adapter<BatchPrintAdapter.ViewHolder> {

    private Context mContext;
    private List<OrderDataBean> mDataBeanXList;
    /**
     * Shared by all rows, not kept per row. A tap on any row's eye flips it for every row. It
     * decides which eye icon later binds draw and which way the next tap on any row toggles. Bound
     * text is always masked whatever this flag is.
     */
    private boolean eyeIsOpen = false;
    private OnItemClickLister lister;
    /**
     * Built once from the context and reused to fill every row's label flow layout.
     */
    private LabelShowManagerRebuild labelShowManager;
    private ICountDownCenter countDownCenter;

    public BatchPrintAdapter(Context context, ICountDownCenter centerOb) {
        this.mContext = context;
        this.countDownCenter = centerOb;
        labelShowManager = new LabelShowManagerRebuild(context);
    }

    /**
     * Keeps the caller's list reference rather than a copy and redraws every row. Resetting the
     * eye flag means new data starts with phones hidden.
     */
    public void setData(List<OrderDataBean> dataBeanXList) {
        eyeIsOpen = false;
        this.mDataBeanXList = dataBeanXList;
        notifyDataSetChanged();
    }

    public List<OrderDataBean> getData() {
        return mDataBeanXList;
    }

    @Override
    public BatchPrintAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item_view = LayoutInflater.from(mContext).inflate(R.layout.item_batch_print, parent, false);
        ViewHolder viewHolder = new ViewHolder(item_view);
        // Each new holder joins the countdown center before it is returned, and startCountdown is
        // called on every creation so that ticks run once rows exist.
        countDownCenter.addObserver(viewHolder);
        countDownCenter.startCountdown();
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BatchPrintAdapter.ViewHolder holder, int position) {
        // addObserver
        if (!countDownCenter.containHolder(holder)) {
            countDownCenter.addObserver(holder);
        }

        // The bean is fetched by getAdapterPosition(). The position parameter is still what
        // bindData stores in lastBindPositon and hands to the click callbacks.
        OrderDataBean dataBean = mDataBeanXList.get(holder.getAdapterPosition());
        holder.bindData(dataBean, position);
    }

    @Override
    public int getItemCount() {
        // Before the first setData the list is null, and it counts as empty.
        if (mDataBeanXList == null) return 0;
        return mDataBeanXList.size();
    }

    /**
     * A single field on the adapter. bindData and update() use the ViewHolder's own telStatus
     * instead, so each row keeps its callback status.
     */
    private int telStatus;

    /**
     * onSingleClick receives the checkbox tap with the bound position and bean. onPlayPhoneInList
     * receives the call tap with the order id, the phone chosen in bindData, the waybill number,
     * the sender name and the position.
     */
    public static interface OnItemClickLister {
        void onSingleClick(int position, OrderDataBean data);

        void onPlayPhoneInList(String orderId, String mobile, String mailno, String senderName, int position);
    }

    public void setOnItemClickLister(OnItemClickLister lister) {
        this.lister = lister;

    }

    public class ViewHolder extends RecyclerView.ViewHolder implements Observer {

        /**
         * Position from the most recent bindData, and -1 before any bind. update() checks it
         * against the range of each tick to decide whether this holder redraws.
         */
        int lastBindPositon = -1;

        private TextView tv_order_status;
        private TextView tv_not_get_mail_no;
        private TextView tv_send_address;
        private TextView tv_nick_name;
        private TextView tv_send_mobile;
        private TextView tv_mail_no_rebuild;
        private ImageView iv_call_rebuild;
        private ImageView iv_sigle_check;
        private BGAFlowLayout fl_type_label_rebuild;
        private RelativeLayout rl_item;
        private ImageView iv_send_eye;
        private TextView tv_not_receive_count_down;
        private TextView tv_call_count_down;
        /**
         * These fields copy the bean's countdown inputs in bindData, so update() can recompute the
         * countdowns on later ticks from the holder alone.
         */
        private String gotDeadlineTime;
        private String partnerId;
        private String smileOrderType;
        private int bands;
        private String feedFreightTime;
        private String showTelCountdown;
        private String telCountdownTime;
        private int telStatus;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_order_status = (TextView) itemView.findViewById(R.id.tv_order_status);
            tv_not_get_mail_no = (TextView) itemView.findViewById(R.id.tv_not_get_mail_no);
            tv_send_address = (TextView) itemView.findViewById(R.id.tv_send_address);
            tv_nick_name = (TextView) itemView.findViewById(R.id.tv_nick_name);
            tv_send_mobile = (TextView) itemView.findViewById(R.id.tv_send_mobile);
            tv_mail_no_rebuild = (TextView) itemView.findViewById(R.id.tv_mail_no_rebuild);
            iv_call_rebuild = (ImageView) itemView.findViewById(R.id.iv_call_rebuild);
            fl_type_label_rebuild = (BGAFlowLayout) itemView.findViewById(R.id.fl_type_label_rebuild);
            iv_sigle_check = (ImageView) itemView.findViewById(R.id.iv_sigle_check);
            rl_item = (RelativeLayout) itemView.findViewById(R.id.rl_item);
            tv_not_receive_count_down = (TextView) itemView.findViewById(R.id.tv_not_receive_count_down);
            tv_call_count_down = (TextView) itemView.findViewById(R.id.tv_call_count_down);
            iv_send_eye = (ImageView) itemView.findViewById(R.id.iv_send_eye);
        }


        /**
         * Redraws every view of a recycled holder from one bean and rebinds all three click
         * listeners, so that they capture this row's bean and position. It ends by caching the
         * countdown inputs and drawing both countdowns once.
         */
        public void bindData(final OrderDataBean data, final int position) {
            lastBindPositon = position;
            // An isCheck of 1 draws the selected box. Any other value draws the unselected one.
            if (1 == data.getIsCheck()) {
                iv_sigle_check.setImageDrawable(mContext.getResources().getDrawable(R.drawable.rebuild_select));
            } else {
                iv_sigle_check.setImageDrawable(mContext.getResources().getDrawable(R.drawable.rebuild_unselect));
            }
            int status = data.getStatus();
            // Status codes map to labels: 10 awaiting real-name, 20 awaiting price check, 30
            // awaiting print, 40 printed.
            if (10 == status) {
                tv_order_status.setText("待实名");
            } else if (20 == status) {
                tv_order_status.setText("待核价");
            } else if (30 == status) {
                tv_order_status.setText("待打印");
            } else if (40 == status) {
                tv_order_status.setText("已打印");
            } else {
                tv_order_status.setText("");
            }


            String mailno = data.getMailno();
            // The warning about no waybill number appears only for status 30 with an empty mailno.
            if (30 == status && StringUtils.isEmpty(mailno)) {
                tv_not_get_mail_no.setVisibility(View.VISIBLE);
            } else {
                tv_not_get_mail_no.setVisibility(View.GONE);
            }

            if (StringUtils.isEmpty(mailno)) {
                tv_mail_no_rebuild.setVisibility(View.GONE);
            } else {
                tv_mail_no_rebuild.setVisibility(View.VISIBLE);
                tv_mail_no_rebuild.setText("运单号:" + mailno);
            }

            String senderAddress = data.getSenderAddress();
            if (StringUtils.isEmpty(senderAddress)) {
                tv_send_address.setText("-");
            } else {
                tv_send_address.setText(senderAddress);
            }

            telStatus = data.getTelStatus();//回访状态
            // A telStatus of 0 draws the plain call icon. Any other value draws the already-called
            // icon.
            if (telStatus == 0) {
                iv_call_rebuild.setImageResource(R.drawable.rebuild_call);
            } else {
                iv_call_rebuild.setImageResource(R.drawable.rebuild_is_call);
            }
            String senderName = data.getSenderName();
            if (StringUtils.isEmpty(senderName)) {
                tv_nick_name.setText("-");
            } else {
                tv_nick_name.setText(senderName);
            }

            String senderMobile;
            //优先取senderMobile
            if (CommonUtil.notNull(data.getSenderMobile())) {
                senderMobile = data.getSenderMobile();
            } else {
                senderMobile = data.getSenderPhone();
            }
            // When both the mobile and the phone are empty, a dash is shown and the eye is hidden
            // because there is nothing to reveal.
            if (StringUtils.isEmpty(senderMobile)) {
                tv_send_mobile.setText("-");
                iv_send_eye.setVisibility(View.GONE);
            } else {
                tv_send_mobile.setText(eyeIsOpen ? senderMobile : StringUtils.maskPhoneNum(senderMobile));
                iv_send_eye.setVisibility(View.VISIBLE);
            }

            fl_type_label_rebuild.setVisibility(View.VISIBLE);
            // A recycled holder still holds the previous row's labels, so they are removed before
            // showLabels adds this row's labels.
            fl_type_label_rebuild.removeAllViews();
            labelShowManager.showLabels(fl_type_label_rebuild, data);

            // A final copy lets the call and eye listeners use the same number that this row
            // displays.
            final String sendMobile = senderMobile;
            iv_call_rebuild.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // MethodInfo enter/end wraps the handler and SensorsDataAutoTrackHelper
                    // records the click. Every listener in both adapters follows this same
                    // pattern.
                    MethodInfo.onClickEventEnter(view, BatchPrintAdapter.class);
                    if (null != lister) {
                        lister.onPlayPhoneInList(data.getOrderId(), sendMobile, data.getMailno(), data.getSenderName(), position);
                    }
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

            if (eyeIsOpen) {//眼睛状态显示
                iv_send_eye.setImageDrawable(mContext.getResources().getDrawable(R.drawable.eye_open));
            } else {
                iv_send_eye.setImageDrawable(mContext.getResources().getDrawable(R.drawable.eye_close));
            }

            iv_sigle_check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MethodInfo.onClickEventEnter(view, BatchPrintAdapter.class);
                    if (CommonUtil.notNull(lister)) {
                        lister.onSingleClick(position, data);
                    }
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

            // Each tap flips the adapter-wide flag but rewrites only this row's text and icon.
            // Opening shows the full number and closing masks it again. Other rows keep their text
            // until they are rebound.
            iv_send_eye.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MethodInfo.onClickEventEnter(v, BatchPrintAdapter.class);
                    if (eyeIsOpen) {//关闭眼睛
                        if (StringUtils.isEmpty(sendMobile)) {
                            tv_send_mobile.setText("-");
                        } else {
                            tv_send_mobile.setText(StringUtils.maskPhoneNum(sendMobile));
                        }
                        iv_send_eye.setImageDrawable(mContext.getResources().getDrawable(R.drawable.eye_close));
                        eyeIsOpen = false;
                    } else {//打开眼睛
                        eyeIsOpen = true;
                        if (StringUtils.isEmpty(sendMobile)) {
                            tv_send_mobile.setText("-");
                        } else {
                            tv_send_mobile.setText(sendMobile);
                        }
                        iv_send_eye.setImageDrawable(mContext.getResources().getDrawable(R.drawable.eye_open));
                    }
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });


            // Cached here because update() runs later with no bean and recomputes the countdowns
            // from these fields.
            gotDeadlineTime = data.getGotDeadlineTime();
            smileOrderType = data.getSmileOrderType();
            bands = data.getBands();
            partnerId = data.getPartnerId();
            feedFreightTime = data.getFeedFreightTime();
            showTelCountdown = data.getShowTelCountdown();
            telCountdownTime = data.getTelCountdownTime();

            //待揽件倒计时
            if (!CheckFreightUtils.isKwaiReverse(data) && (1 == data.getBands() || !StringUtils.equals("1", data.getSmileOrderType()) || StringUtils.isEmpty(data.getGotDeadlineTime()))) {
                // Stays hidden unless isKwaiReverse is true, or unless bands is not 1,
                // smileOrderType is "1" and a deadline exists. For example, bands 1 with a
                // non-reverse order is always hidden.
                tv_not_receive_count_down.setVisibility(View.GONE);
            } else {
                // A reverse order that already has feedFreightTime hides the pickup countdown.
                // Otherwise a deadline is needed before bindCountView can draw it.
                if (CheckFreightUtils.isKwaiReverse(data) && CommonUtil.notNull(data.getFeedFreightTime())) {
                    tv_not_receive_count_down.setVisibility(View.GONE);
                } else if (!StringUtils.isEmpty(data.getGotDeadlineTime())) {
                    tv_not_receive_count_down.setVisibility(View.VISIBLE);
                    bindCountView(tv_not_receive_count_down, gotDeadlineTime);
                } else {
                    tv_not_receive_count_down.setVisibility(View.GONE);
                }
            }

            //回访倒计时
            if (StringUtils.equals("1", data.getShowTelCountdown()) && data.getTelStatus() == 0 && !StringUtils.isEmpty(data.getTelCountdownTime())) {
                // Reached only when showTelCountdown is "1", telStatus is 0 and a countdown time
                // exists. The same isKwaiReverse plus feedFreightTime rule hides it.
                if (CheckFreightUtils.isKwaiReverse(data) && CommonUtil.notNull(data.getFeedFreightTime())) {
                    tv_call_count_down.setVisibility(View.GONE);
                } else {
                    tv_call_count_down.setVisibility(View.VISIBLE);
                    telCountdownTime = data.getTelCountdownTime();
                    bindCountViewTwo(tv_call_count_down, telCountdownTime, telStatus);
                }
            } else {
                tv_call_count_down.setVisibility(View.GONE);
            }
        }


        @Override
        public void update(Observable o, Object arg) {
            // Tick notifications whose argument is null or not a Center.PostionFL are ignored.
            if (arg == null || !(arg instanceof Center.PostionFL)) {
                return;
            }


            Center.PostionFL posFL = (Center.PostionFL) arg;
            // The range is inclusive at both ends. For example, with frist 3 and last 8, the
            // holder bound at 8 redraws and the one at 9 returns without changes.
            if (lastBindPositon < posFL.frist || lastBindPositon > posFL.last)

                return;


            //待揽件倒计时
            if (!StringUtils.equals("20119910029", partnerId) && (1 == bands || !StringUtils.equals("1", smileOrderType) || StringUtils.isEmpty(gotDeadlineTime))) {
                // Applies bindData's pickup rule to the cached fields, with the partnerId compared
                // to a fixed string where bindData calls isKwaiReverse.
                tv_not_receive_count_down.setVisibility(View.GONE);
            } else {
                if (StringUtils.equals("20119910029", partnerId) && CommonUtil.notNull(feedFreightTime)) {
                    tv_not_receive_count_down.setVisibility(View.GONE);
                } else if (!StringUtils.isEmpty(gotDeadlineTime)) {
                    tv_not_receive_count_down.setVisibility(View.VISIBLE);
                    bindCountView(tv_not_receive_count_down, gotDeadlineTime);
                }
            }
            //回访倒计时
            if (StringUtils.equals("1", showTelCountdown) && telStatus == 0 && !StringUtils.isEmpty(telCountdownTime)) {
                // On a tick the callback countdown is shown when showTelCountdown is "1", telStatus
                // is 0 and a time exists, unless that partnerId matches and feedFreightTime is set.
                // This holder's telStatus is passed for the timeout text.
                if (!StringUtils.equals("20119910029", partnerId) || !CommonUtil.notNull(feedFreightTime)) {
                    tv_call_count_down.setVisibility(View.VISIBLE);
                    bindCountViewTwo(tv_call_count_down, telCountdownTime, telStatus);
                } else {
                    tv_call_count_down.setVisibility(View.GONE);
                }
            } else {
                tv_call_count_down.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Counts down to datetime. More than 2 hours left hides the view, more than 1 hour uses
     * DateFormatUtils.format, and anything less shows mm:ss, or "已超时" once the time is up. For
     * example, 45 minutes left gives 2,700,000 ms and "45:00" in orange.
     */
    private void bindCountView(TextView typeTv, String datetime) {
        long currentTimeMillis = System.currentTimeMillis();
        long timeMillis = DateFormatUtils.dateToLong(datetime) - currentTimeMillis;

        if (timeMillis > 2 * 60 * 60 * 1000) {
            typeTv.setVisibility(View.GONE);
        } else {
            typeTv.setVisibility(View.VISIBLE);
            if (timeMillis > 60 * 60 * 1000) {
                typeTv.setText(DateFormatUtils.format(timeMillis));
                typeTv.setTextColor(mContext.getResources().getColor(R.color.color_FD8904));
                typeTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            } else {
                String dateTime = DateFormatUtils.getDateTime(timeMillis, "mm:ss");
                if (timeMillis <= 0) {
                    typeTv.setText("已超时");//倒计时结束
                } else {
                    typeTv.setText(dateTime);
                }

                //分钟数
                String time = dateTime.substring(0, dateTime.indexOf(":"));

                // The minute part decides the styling. For example, "45:00" gives 45 > 30, so
                // orange and normal weight. "25:10" gives 25, so red and bold.
                if (Double.parseDouble(time) > 30) {
                    typeTv.setTextColor(mContext.getResources().getColor(R.color.color_FD8904));
                    typeTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));//让字体变回原状
                } else {
                    typeTv.setTextColor(mContext.getResources().getColor(R.color.color_FF5151));
                    typeTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));//字体加粗
                }
            }
        }
        // Runs after every branch. Timed-out text is always red and bold, whatever colour the
        // minute check chose.
        if ("已超时".equals(typeTv.getText())) {
            typeTv.setTextColor(mContext.getResources().getColor(R.color.color_FF5151));
            typeTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));//字体加粗
        }
    }

    /**
     * 倒计时结束后未通话显示已超时；已经有通话就不提示文字内容
     */
    private void bindCountViewTwo(TextView typeTv, String datetime, int telStatus) {
        long currentTimeMillis = System.currentTimeMillis();

        // The deadline is telCountdownTime plus 30 minutes. More than 30 minutes left means
        // telCountdownTime has not yet passed, so the view is hidden. For example, 10 minutes
        // after telCountdownTime gives 20 minutes left and "20:00".
        long timeMillis = DateFormatUtils.dateToLong(datetime) + 30 * 60 * 1000 - currentTimeMillis;

        if (timeMillis > 30 * 60 * 1000) {
            typeTv.setVisibility(View.GONE);
        } else {
            typeTv.setVisibility(View.VISIBLE);
            String dateTime = DateFormatUtils.getDateTime(timeMillis, "mm:ss");
            if (timeMillis <= 0) {
                if (telStatus == 0) {
                    typeTv.setText("已超时");//没有通话显示文字“已超时”;有通话显示空字符串
                } else {
                    typeTv.setText("");//没有通话显示文字“已超时”;有通话显示空字符串
                }
            } else {
                typeTv.setText(dateTime);
            }
        }
    }
}
