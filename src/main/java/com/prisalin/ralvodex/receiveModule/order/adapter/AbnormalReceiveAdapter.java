/*
 * Binds each ReceiveModel in the adapter's list to one row of the abnormal pickup list and sends
 * row clicks back to the screen that owns the adapter. getView fills the sender, receiver,
 * address, exception type and waybill number, and redraws the label strip through
 * LabelShowManager. Clicking the waybill number opens a search through a LongClickManager that all
 * rows share, and the copy icon copies the number straight away. Row, phone and SMS clicks are
 * only forwarded to the OnClickLister set with setOnItemClickLister. If no listener is set, those
 * clicks do nothing.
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
import com.prisalin.ralvodex.receiveModule.utils.AbnormalFragmentType;
import com.prisalin.ralvodex.receiveModule.utils.AppManager;

/**
 * 描述：异常揽件adapter
 */
public class AbnormalReceiveAdapter extends MyBaseAdapter<ReceiveModel> {
    /** 上下文 */
    private Context context;
    /** 监听器 */
    private OnClickLister lister;
    /** 长按、复制、搜索弹窗管理者 */
    private LongClickManager manager;
    /** 标签展示管理者 */
    private LabelShowManager mLabelShowManager;

    /**
     * The base class keeps its own context, and this class keeps a second reference for creating
     * LongClickManager later. LabelShowManager is built once here and reused for every row.
     */
    public AbnormalReceiveAdapter(Context context) {
        super(context);
        this.context = context;
        mLabelShowManager = new LabelShowManager(context);
    }

    @Override
    protected int setLayoutRes() {
        // MyBaseAdapter inflates this layout for each row. Every id looked up in getView must
        // exist in it.
        return R.layout.item_abnormal_receiver;
    }

    /**
     * The handlers below capture position and receiveModel as they were when the row was bound. A
     * row that is bound again gets new handlers, which replace these ones.
     */
    @Override
    protected View getView(final int position, View convertView, ViewGroup parent, ViewHolder holder) {
        /** 操作布局 */
        RelativeLayout rl_layout_opr = (RelativeLayout) holder.findView(convertView, R.id.rl_item);
        /** 寄件人姓名 */
        TextView tv_name_abnormal_receiver = (TextView) holder.findView(convertView, R.id.tv_name_abnormal_receiver);
        /** 寄件人电话 */
        TextView tv_phone_abnormal_receiver = (TextView) holder.findView(convertView, R.id.tv_phone_abnormal_receiver);
        /** 收件人姓名 */
        TextView tv_name_receiver_abnormal_receiver = (TextView) holder.findView(convertView, R.id.tv_name_receiver_abnormal_receiver);
        /** 寄件人地址 */
        TextView tv_address_abnormal_receiver = (TextView) holder.findView(convertView, R.id.tv_address_abnormal_receiver);
        /** 异常类型 */
        TextView tv_abnormal_type = (TextView) holder.findView(convertView, R.id.tv_abnormal_type);
        /** 运单号 */
        final TextView tv_mail_no_abnormal_receiver = (TextView) holder.findView(convertView, R.id.tv_mail_no_abnormal_receiver);
        /** 复制 */
        ImageView iv_copy_abnormal_receiver = (ImageView) holder.findView(convertView, R.id.iv_copy_abnormal_receiver);
        /** 发短信 */
        ImageView iv_sms = (ImageView) holder.findView(convertView, R.id.iv_sms);
        /** 打电话 */
        ImageView iv_phone = (ImageView) holder.findView(convertView, R.id.iv_phone);
        /** 标签、网点直投 */
        BGAFlowLayout fl_type = (BGAFlowLayout) holder.findView(convertView, R.id.fl_type);
        /** 当前数据模型 */
        final ReceiveModel receiveModel = mList.get(position);
        //增加数据先移除全部view的操作
        fl_type.removeAllViews();
        //展示标签
        mLabelShowManager.showLabels(fl_type,receiveModel);
        //设置寄件人姓名
        tv_name_abnormal_receiver.setText(CommonUtil.notNull(receiveModel.getRealName())?receiveModel.getRealName():receiveModel.getSenderName());
        //设置寄件人电话
        tv_phone_abnormal_receiver.setText(StringUtils.getSendAndReceivePhone(receiveModel.getSenderMobile()));
        //设置收件人姓名
        tv_name_receiver_abnormal_receiver.setText(receiveModel.getReceiverName());
        //寄件人地址
        tv_address_abnormal_receiver.setText(receiveModel.getSenderAddress());
        //异常类型
        tv_abnormal_type.setText(AbnormalFragmentType.getAbnormalContent(receiveModel.getExceptionType()));
        //运单号
        tv_mail_no_abnormal_receiver.setText(receiveModel.getMailNo());
        //点击运单号，设置数据并搜索
        tv_mail_no_abnormal_receiver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, AbnormalReceiveAdapter.class);
                // The manager is created on the first waybill click and then shared by all rows of
                // this adapter. The position of the row is not involved.
                if (manager == null) {
                    manager = new LongClickManager(context);
                }
                // The mail number is read again from mList at click time. If the list changed
                // after binding, the search uses whatever model is now at that position, not the
                // captured receiveModel.
                manager.setData(tv_mail_no_abnormal_receiver, mList.get(position).getMailNo());
                manager.doSearch(mList.get(position).getMailNo());
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        //复制运单号
        iv_copy_abnormal_receiver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, AbnormalReceiveAdapter.class);
                //运单号一键复制
                AppManager.getInstance().paste(mContext,receiveModel.getMailNo());
                // Every handler pairs onClickEventEnter with onClickEventEnd around its body. Keep
                // the pair intact when adding early returns.
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        //item点击事件
        rl_layout_opr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, AbnormalReceiveAdapter.class);
                // No listener means the tap is dropped silently.
                if(null != lister){
                    lister.onClickItem(position,receiveModel);
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //电话点击事件
        iv_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, AbnormalReceiveAdapter.class);
                if(null != lister){
                    lister.onPlayPhone(position,receiveModel);
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //短信点击事件
        iv_sms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, AbnormalReceiveAdapter.class);
                if(null != lister){
                    lister.onSms(position,receiveModel);
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The same convertView is returned after being filled, so the base adapter can show it.
        return convertView;
    }

    /**
     * Replaces any previous listener. Only one receiver at a time gets row, phone and SMS
     * callbacks.
     */
    public void setOnItemClickLister(OnClickLister lister){
        this.lister = lister;
    }

    /**
     * Copying and searching are handled inside the adapter, so this interface only covers the
     * actions the host screen decides on.
     */
    public interface  OnClickLister{
        /**
         * 点击事件的回调
         * @param detaRuleModel
         */
        public void onClickItem(int position, ReceiveModel detaRuleModel);
        /**
         * item电话点击事件
         * @param position
         * @param detaRuleModel
         */
        public void onPlayPhone(int position, ReceiveModel detaRuleModel);
        /**
         * item中发短信点击事件
         * @param position
         * @param detaRuleModel
         */
        public void onSms(int position, ReceiveModel detaRuleModel);
    }
}
