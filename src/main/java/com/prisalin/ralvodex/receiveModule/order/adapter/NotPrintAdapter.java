/*
 * Binds ReceiveModel entries to the rows of the awaiting-print list, where each row can be ticked
 * for selection. getView draws the tick icon from the model's isCheck flag, styles the real-name
 * badge from realnameStatues, shortens names through StringUtils.getSendAndReceiveName, and
 * redraws labels through LabelShowManager. Copying the waybill number and sending an SMS are done
 * directly in the adapter. The waybill search uses a LongClickManager that is created on first use
 * and shared. Ticking, row taps, phone taps and badge taps go to the OnSigleCickLister. The
 * adapter only reads isCheck, so the host has to update the model and refresh the list for a tick
 * to show.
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
import com.prisalin.ralvodex.receiveModule.order.commonlogic.SendMessageManager;
import com.prisalin.ralvodex.receiveModule.order.db.ReceiveModel;
import com.prisalin.ralvodex.receiveModule.utils.AppManager;

/**
 * 描述：待打印adapter
 */
public class NotPrintAdapter extends MyBaseAdapter<ReceiveModel> {
    /**上下文*/
    private Context mContext;
    /**待打印监听器*/
    private OnSigleCickLister lister;
    /** 长按、复制、搜索弹窗管理者 */
    private LongClickManager manager;
    /** 标签展示管理者 */
    private LabelShowManager mLabelShowManager;

    /**
     * The context is stored in this class's own mContext field, which is used for resources, the
     * search manager, copying and SMS.
     */
    public NotPrintAdapter(Context context) {
        super(context);
        this.mContext = context;
        mLabelShowManager = new LabelShowManager(context);
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.item_not_print;
    }

    /**
     * The tick icon, badge text, background and colour are all set in both branches. A reused row
     * view therefore always matches its current model.
     */
    @Override
    protected View getView(final int position, View convertView, ViewGroup parent, ViewHolder holder) {
        /** 操作标识*/
        View rl_choose = holder.findView(convertView, R.id.rl_choose);
        /** 操作布局*/
        RelativeLayout rl_item = (RelativeLayout) holder.findView(convertView, R.id.rl_item);
        /** 选中图标*/
        ImageView iv_choose = (ImageView) holder.findView(convertView, R.id.iv_choose);
        /** 寄件人姓名*/
        TextView tv_send_name = (TextView) holder.findView(convertView,R.id.tv_send_name);
        /** 寄件人电话*/
        TextView tv_send_phone = (TextView) holder.findView(convertView,R.id.tv_send_phone);
        /** 收件人姓名*/
        TextView tv_receiver_name_not_print = (TextView) holder.findView(convertView,R.id.tv_receiver_name);
        /** 收件人地址*/
        TextView tv_receive_address = (TextView) holder.findView(convertView,R.id.tv_receive_address);
        /** 运单号*/
        final TextView tv_mail_no = (TextView) holder.findView(convertView,R.id.tv_mail_no);
        /** 复制单号*/
        View iv_copy_mail_no = holder.findView(convertView,R.id.iv_copy_mail_no);
        /** 电话图标*/
        View iv_phone = holder.findView(convertView,R.id.iv_phone);
        /** 发送短信图标 */
        View iv_sms = holder.findView(convertView,R.id.iv_sms);
        /** 实名认证*/
        TextView tv_is_real_name_not_print = (TextView) holder.findView(convertView,R.id.tv_is_real_name_not_print);
        /** 标签、网点直投 */
        BGAFlowLayout fl_type = (BGAFlowLayout) holder.findView(convertView,R.id.fl_type);
        /** 当前数据模型 */
        final ReceiveModel receiveModel = mList.get(position);
        //增加数据先移除全部view的操作
        fl_type.removeAllViews();
        //展示标签
        mLabelShowManager.showLabels(fl_type,receiveModel);
        //设置操作图标
        if (1 == receiveModel.getIsCheck()) {
            // Only an isCheck value of 1 shows the chosen icon. Every other value shows the
            // unchosen icon. A tap on rl_choose does not change the value here; it only calls
            // onSingleCick.
            iv_choose.setImageDrawable(mContext.getResources().getDrawable(R.drawable.choose));
        } else {
            iv_choose.setImageDrawable(mContext.getResources().getDrawable(R.drawable.unchoose));
        }
        //设置是否实名认证
        if (StringUtils.equals(receiveModel.getRealnameStatues(), "1")) {
            // A realnameStatues of "1" means the sender is verified, and the badge gets the
            // neutral background and black text.
            tv_is_real_name_not_print.setText("已实名");
            tv_is_real_name_not_print.setBackground(mContext.getResources().getDrawable(R.drawable.shape_background));
            tv_is_real_name_not_print.setTextColor(mContext.getResources().getColor(R.color.black));
        } else {
            // Any other status, including a missing one, shows the unverified badge with its own
            // background and text colour. The badge can still be tapped to call onGoRealName.
            tv_is_real_name_not_print.setText("未实名");
            tv_is_real_name_not_print.setBackground(mContext.getResources().getDrawable(R.drawable.shape_real_name_bg));
            tv_is_real_name_not_print.setTextColor(mContext.getResources().getColor(R.color.adapter_real_name));
        }
        //寄件人姓名
        tv_send_name.setText(StringUtils.getSendAndReceiveName(StringUtils.isEmpty(receiveModel.getSenderName())?receiveModel.getRealName():receiveModel.getSenderName(), 4));
        //寄件人电话
        tv_send_phone.setText(StringUtils.getSendAndReceivePhone(receiveModel.getSenderMobile()));
        //收件人姓名
        tv_receiver_name_not_print.setText(StringUtils.getSendAndReceiveName(receiveModel.getReceiverName(), 4));
        //收件人地址
        tv_receive_address.setText(receiveModel.getReceiverAddress());
        //运单号
        tv_mail_no.setText(receiveModel.getMailNo());
        //点击运单号，设置数据并搜索
        tv_mail_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, NotPrintAdapter.class);
                // The search manager is created only on the first waybill click and then reused by
                // every row.
                if (manager == null) {
                    manager = new LongClickManager(mContext);
                }
                // The number is read from mList at click time instead of the model captured at
                // binding.
                manager.setData(tv_mail_no, mList.get(position).getMailNo());
                manager.doSearch(mList.get(position).getMailNo());
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //item点击事件
        rl_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, NotPrintAdapter.class);
                // CommonUtil.notNull guards every listener call, so taps do nothing until
                // setOnSigleCickLister has been called.
                if(CommonUtil.notNull(lister)){
                    lister.onClickItem(position, receiveModel);
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        //勾选操作
        rl_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, NotPrintAdapter.class);
                if(CommonUtil.notNull(lister)){
                    // The tick area reports to the listener with the bind-time position and model.
                    // The host decides what the tick does.
                    lister.onSingleCick(position,receiveModel);
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        //复制运单号
        iv_copy_mail_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, NotPrintAdapter.class);
                // Copying works without any listener. It uses the context given to the
                // constructor.
                AppManager.getInstance().paste(mContext,receiveModel.getMailNo());
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //电话点击操作回调
        iv_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, NotPrintAdapter.class);
                // Phone taps are forwarded and never handled by the adapter itself.
                if(CommonUtil.notNull(lister)){
                    lister.onPlayPhone(position,receiveModel);
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        //实名认证点击操作回调
        tv_is_real_name_not_print.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, NotPrintAdapter.class);
                if(CommonUtil.notNull(lister)){
                    // Taps on the real-name badge are forwarded whether the badge currently shows
                    // verified or unverified.
                    lister.onGoRealName(position,receiveModel);
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        //发送短信
        iv_sms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, NotPrintAdapter.class);
                // The SMS goes straight through SendMessageManager with this row's model, which is
                // why the listener interface has no SMS callback.
                SendMessageManager.sendMessage(mContext,receiveModel);
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The bound convertView goes back to the base adapter for display.
        return convertView;
    }

    /**
     * Sets the single receiver for tick, row, phone and real-name callbacks, replacing any earlier
     * one.
     */
    public void setOnSigleCickLister(OnSigleCickLister lister){
        this.lister = lister;
    }

    /**
     * 待打印单件操作
     */
    public interface  OnSigleCickLister{
        /**
         * 勾选点击的回调
         * @param position
         * @param detaRuleModel
         */
        public void onSingleCick(int position, ReceiveModel detaRuleModel);
        /**
         * 打电话的回调
         * @param position
         * @param detaRuleModel
         */
        public void onPlayPhone(int position, ReceiveModel detaRuleModel);
        /**
         * 去实名认证的回调
         * @param position
         * @param detaRuleModel
         */
        public void onGoRealName(int position, ReceiveModel detaRuleModel);
        /**
         * 点击item的回调（相当于点击整个条目）
         * @param position
         * @param detaRuleModel
         */
        void onClickItem(int position, ReceiveModel detaRuleModel);
    }
}
