/*
 * Binds each ReceiveModel in the inherited mList to a row of the item_new_not_receive layout,
 * filling in sender, receiver, address, waybill number and elapsed time, and drawing order labels
 * through LabelShowManager. Taps on the row, the reprint text and the phone, SMS and copy icons go
 * to a single OnClickLister set through setOnItemClickLister, with the row position and the bound
 * model. A tap on the waybill number is handled here instead, through one LongClickManager that is
 * built lazily. Every click handler is wrapped in MethodInfo enter and end calls and then reported
 * to SensorsDataAutoTrackHelper.
 */
package com.prisalin.ralvodex.receiveModule.order.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.ui.view.BGAFlowLayout;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.LongClickManager;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.receiveModule.order.baseAdapter.adapter.MyBaseAdapter;
import com.prisalin.ralvodex.receiveModule.order.commonlogic.LabelShowManager;
import com.prisalin.ralvodex.receiveModule.order.db.ReceiveModel;
import com.prisalin.ralvodex.receiveModule.utils.DateFormatUtils;

public class NotReceiveAdapter extends MyBaseAdapter<ReceiveModel> {
    /**
     * Created on the first waybill tap and then kept, so every row of this adapter shares one
     * instance that is pointed at whichever waybill view was tapped last.
     */
    private LongClickManager manager;
    private LabelShowManager mLabelShowManager;

    /**
     * Row action callbacks; each gets the adapter position and the model captured when the row was
     * bound, not a fresh lookup at click time.
     */
    public interface OnClickLister {
        void onClickItem(int pos, ReceiveModel item);

        void onClickRePrinting(int pos, ReceiveModel item);

        void onPlayPhone(int pos, ReceiveModel item);

        void onCopyMailNumber(int pos, ReceiveModel item);

        void onSms(int pos, ReceiveModel item);
    }

    private OnClickLister lister;

    public void setOnItemClickLister(OnClickLister paramLister) {
        lister = paramLister;
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.item_new_not_receive;
    }

    public NotReceiveAdapter(Context context) {
        super(context);
        // One label manager per adapter, built with the same context and reused for every row in
        // getView.
        mLabelShowManager = new LabelShowManager(context);
    }

    /**
     * Looks up every child view through holder.findView, then rebinds all text and installs new
     * click listeners on each call, so a recycled row never keeps the callbacks of the position it
     * showed before.
     */
    @Override
    protected View getView(final int position, View convertView, ViewGroup parent, ViewHolder holder) {
        RelativeLayout rl_item = (RelativeLayout) holder.findView(convertView, R.id.rl_item);
        final TextView tv_send_name = (TextView) holder.findView(convertView, R.id.tv_send_name_not_receive_fragment);//发件人姓名
        TextView tv_send_phone = (TextView) holder.findView(convertView, R.id.tv_send_phone_not_receive_fragment);//发件人电话
        TextView tv_time = (TextView) holder.findView(convertView, R.id.tv_time_not_play_order_fragment);
        final TextView tv_receive_name = (TextView) holder.findView(convertView, R.id.tv_receive_name_not_receive_fragment);//收件人姓名
        final TextView tv_reprint = (TextView) holder.findView(convertView, R.id.tv_reprint_not_receive_fragment);//补打印
        TextView tv_address = (TextView) holder.findView(convertView, R.id.tv_address_not_receive_fragment);//详细地址
        final TextView tv_mail_number = (TextView) holder.findView(convertView, R.id.tv_mail_number_not_receive_fragment);//订单的运单号
        ImageView iv_copy = (ImageView) holder.findView(convertView, R.id.iv_copy_not_receive_fragment);//复制图标
        ImageView iv_phone = (ImageView) holder.findView(convertView, R.id.iv_phone_not_receive_fragment);//打电话图标
        ImageView iv_sms = (ImageView) holder.findView(convertView, R.id.iv_sms_not_receive_fragment);//发短信图标
        BGAFlowLayout blTypeLayout = (BGAFlowLayout) holder.findView(convertView, R.id.fl_type);

        final ReceiveModel item = mList.get(position);
        // A null entry returns the view untouched, so a recycled row keeps the text and listeners
        // of whatever row it last showed.
        if (item == null) {
            return convertView;
        }

        //设置发件人姓名  真实姓名为空时显示发件人姓名
        if (StringUtils.isEmpty(item.getRealName())) {
            // The real name wins when present; either name goes through getSendAndReceiveName with
            // 4 as its second argument.
            tv_send_name.setText(StringUtils.getSendAndReceiveName(item.getSenderName(), 4));
        } else {
            tv_send_name.setText(StringUtils.getSendAndReceiveName(item.getRealName(), 4));

        }

        //显示订单标签
        blTypeLayout.removeAllViews();
        // Runs after removeAllViews so the labels of a recycled row are replaced rather than
        // appended to those of the previous row.
        mLabelShowManager.showLabels(blTypeLayout, item);


        //设置发件人电话
        tv_send_phone.setText(StringUtils.getSendAndReceivePhone(item.getSenderMobile()));
        //设置详细地址
        tv_address.setText(item.getSenderAddress());
        //收件人姓名
        tv_receive_name.setText(item.getReceiverName());
        //运单号
        tv_mail_number.setText(item.getMailNo());
        //设置时间
        String currentTime = DateFormatUtils.getCurrentDate(DateFormatUtils.dateFormatYMDHMS);
        // Elapsed time runs from the send end time to now, formatted as dateFormatYMDHMS; when the
        // end time is empty this block is skipped and tv_time stays empty.
        tv_time.setText("");
        if (CommonUtil.notNull(item) && !StringUtils.isEmpty(item.getSendEndTime()) && !StringUtils.isEmpty(currentTime)) {
            long timeDifference = DateFormatUtils.getDistanceTimes(item.getSendEndTime(), currentTime);
            // Both branches show formatDuring2 text; a zero difference is passed in as the literal
            // 0.
            if (0 != timeDifference) {
                tv_time.setText(DateFormatUtils.formatDuring2(timeDifference));
            } else {
                tv_time.setText(DateFormatUtils.formatDuring2(0));
            }
        }
        // Unlike the other handlers, this one reads mList again at click time with the captured
        // position, so it sees the list as it stands when tapped.
        tv_mail_number.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, NotReceiveAdapter.class);
                // Lazy creation with the adapter's context; later taps on any row reuse the stored
                // manager.
                if (manager == null) {
                    manager = new LongClickManager(mContext);
                }
                // setData attaches the manager to the tapped view and its number before doSearch
                // runs with that same number.
                manager.setData(tv_mail_number, mList.get(position).getMailNo());
                manager.doSearch(mList.get(position).getMailNo());
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        //点击每个item
        rl_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, NotReceiveAdapter.class);
                // Taps are ignored while no listener has been set; the same check guards the
                // reprint, phone, SMS and copy handlers.
                if (lister != null) {
                    lister.onClickItem(position, item);
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //点击补打印
        tv_reprint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, NotReceiveAdapter.class);
                if (lister != null) {
                    lister.onClickRePrinting(position, item);
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //点击打电话图标
        iv_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, NotReceiveAdapter.class);
                if (lister != null) {
                    lister.onPlayPhone(position, item);
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //点击发短信
        iv_sms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, NotReceiveAdapter.class);
                if (lister != null) {
                    lister.onSms(position, item);
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Nothing is copied here; the position and item are only handed to onCopyMailNumber.
        iv_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, NotReceiveAdapter.class);
                if (lister != null) {
                    lister.onCopyMailNumber(position, item);
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        return convertView;
    }
}
