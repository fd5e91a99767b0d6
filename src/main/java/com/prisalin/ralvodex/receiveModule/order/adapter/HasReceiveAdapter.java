/*
 * Fills the rows of the accepted-order list from ReceiveModel entries and hands the user's actions
 * to the host screen. getView resolves each display field with fallbacks: a placeholder for a
 * missing name and a blank for a missing address. It shows an upload-status marker when the
 * record's isUpload flag is "0", redraws the label strip, and attaches click handlers. A waybill
 * search through a lazily created, shared LongClickManager is the only action handled here.
 * Reprint, copy, phone, SMS and whole-row taps all go to the OnClickLister, and do nothing until
 * setOnItemClickLister has been called.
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

/**
 * 描述：已接单
 */
public class HasReceiveAdapter extends MyBaseAdapter<ReceiveModel> {
    /** item使用 */
    private OnClickLister lister;
    /** 长按、复制、搜索弹窗管理者 */
    private LongClickManager manager;
    /** 标签展示管理者 */
    private LabelShowManager mLabelShowManager;
    /** 上下文 */
    private Context context;

    /**
     * The context is kept for the LongClickManager that the first waybill click creates. The label
     * manager is shared by all rows.
     */
    public HasReceiveAdapter(Context context) {
        super(context);
        this.context = context;
        mLabelShowManager = new LabelShowManager(context);
    }

    @Override
    protected int setLayoutRes() {
        // Layout inflated per row. It must contain every id that getView looks up, including the
        // reprint and upload-status views.
        return R.layout.item_has_receiver;
    }

    /**
     * Every branch below sets each text and visibility value explicitly. A row that is bound again
     * therefore never keeps a value from its earlier model.
     */
    @Override
    protected View getView(final int position, View convertView, ViewGroup parent, ViewHolder holder) {
        /** item布局 */
        RelativeLayout rl_item = (RelativeLayout) holder.findView(convertView,R.id.rl_item);
        /** 寄件人姓名 */
        TextView tv_name_has_receiver = (TextView) holder.findView(convertView,R.id.tv_name_has_receiver);
        /** 补打 */
        TextView tv_reprint_has_receive_fragment = (TextView) holder.findView(convertView,R.id.tv_reprint_has_receive_fragment);
        /** 寄件人电话 */
        TextView tv_phone_has_receiver = (TextView) holder.findView(convertView,R.id.tv_phone_has_receiver);
        /** 收件人姓名 */
        TextView tv_name_receiver_has_receiver = (TextView) holder.findView(convertView,R.id.tv_name_receiver_has_receiver);
        /** 寄件人地址 */
        TextView tv_address_has_receiver = (TextView) holder.findView(convertView,R.id.tv_address_has_receiver);
        /** 运单号 */
        final TextView tv_mail_no = (TextView) holder.findView(convertView,R.id.tv_mail_no);
        /** 复制运单号 */
        ImageView iv_copy_has_receiver = (ImageView) holder.findView(convertView,R.id.iv_copy_has_receiver);
        /** 上传状态 */
        TextView tv_upload_status = (TextView) holder.findView(convertView,R.id.tv_upload_status);
        /** 揽件时间 */
        TextView tv_collect_time = (TextView) holder.findView(convertView,R.id.tv_collect_time);
        /** 发短信 */
        ImageView iv_sms = (ImageView) holder.findView(convertView,R.id.iv_sms);
        /** 打电话 */
        ImageView iv_phone = (ImageView) holder.findView(convertView,R.id.iv_phone);
        /** 标签、网点直投 */
        BGAFlowLayout fl_type = (BGAFlowLayout) holder.findView(convertView,R.id.fl_type);
        /** 当前数据模型 */
        final ReceiveModel receiveModel = mList.get(position);
        //增加数据先移除全部view的操作
        fl_type.removeAllViews();
        //展示标签
        mLabelShowManager.showLabels(fl_type,receiveModel);
        //设置寄件人姓名
        String realName = receiveModel.getRealName();
        // The sender name falls back in order: realName, then senderName, then a placeholder. For
        // example, an empty realName with senderName "Li" shows "Li", and if both are empty the
        // placeholder text is shown.
        if (!StringUtils.isEmpty(realName)) {
            tv_name_has_receiver.setText(realName);
        } else {
            String senderName = receiveModel.getSenderName();
            if (!StringUtils.isEmpty(senderName)) {
                tv_name_has_receiver.setText(senderName);
            } else {
                // This placeholder appears only when neither name field has content.
                tv_name_has_receiver.setText("寄件人信息带录入");
            }
        }
        //揽件时间
        tv_collect_time.setText(CommonUtil.getFormatTime(receiveModel.getGotTime()));
        //设置寄件人电话
        tv_phone_has_receiver.setText(StringUtils.getSendAndReceivePhone(receiveModel.getSenderMobile()));
        //设置收件人姓名
        String receiverName = receiveModel.getReceiverName();
        // An empty receiver name is replaced by a fixed placeholder, so the field is never left
        // blank.
        if (!StringUtils.isEmpty(receiverName)) {
            tv_name_receiver_has_receiver.setText(receiverName);
        } else {
            tv_name_receiver_has_receiver.setText("收件人信息带录入");
        }
        //寄件人地址
        String senderAddress = receiveModel.getSenderAddress();
        if (!StringUtils.isEmpty(senderAddress)) {
            tv_address_has_receiver.setText(senderAddress);
        } else {
            // An empty address is written as "" rather than skipped. This clears any address left
            // in the TextView from an earlier binding.
            tv_address_has_receiver.setText("");
        }
        //运单号
        tv_mail_no.setText(receiveModel.getMailNo());
        //判断该条数据是否已经上传成功
        if ("0".equals(receiveModel.getIsUpload())) {
            // The marker appears only when isUpload is exactly "0". Because the call is
            // "0".equals(...), a null value causes no error; null and every other value hide the
            // marker at the line below.
            tv_upload_status.setVisibility(View.VISIBLE);
        } else {
            tv_upload_status.setVisibility(View.GONE);
        }
        //点击运单号，设置数据并搜索
        tv_mail_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, HasReceiveAdapter.class);
                // A single manager is created on demand and reused for every later waybill click
                // in any row.
                if (manager == null) {
                    manager = new LongClickManager(context);
                }
                // The number is looked up in mList again at click time, not taken from the
                // receiveModel captured at binding.
                manager.setData(tv_mail_no, mList.get(position).getMailNo());
                manager.doSearch(mList.get(position).getMailNo());
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //触发整个item的点击事件
        rl_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, HasReceiveAdapter.class);
                // Whole-row tap. It is forwarded only when a listener is present.
                if(null != lister){
                    lister.onClickItem(position,receiveModel);
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //补打
        tv_reprint_has_receive_fragment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, HasReceiveAdapter.class);
                if(null != lister){
                    // Reprinting is decided entirely by the listener. The adapter passes only the
                    // position and the model.
                    lister.onClickRePrinting(position,receiveModel);
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        //复制
        iv_copy_has_receiver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, HasReceiveAdapter.class);
                // Unlike the other two order adapters, copying here is delegated to the listener
                // instead of writing the number directly.
                if(null != lister){
                    lister.onCopyMailNumber(position,receiveModel);
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //电话
        iv_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, HasReceiveAdapter.class);
                if(null != lister){
                    lister.onPlayPhone(position,receiveModel);
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //短信
        iv_sms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, HasReceiveAdapter.class);
                if(null != lister){
                    lister.onSms(position,receiveModel);
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The filled convertView is handed back to the base adapter.
        return convertView;
    }

    /**
     * Only one listener is kept. A later call replaces the earlier one for all rows.
     */
    public void setOnItemClickLister(OnClickLister lister){
        this.lister = lister;
    }

    /**
     * A host must implement all five callbacks. Each one receives the bind-time position and model
     * of the tapped row.
     */
    public interface  OnClickLister{
        /**
         * 打电话的回调
         * @param detaRuleModel
         */
        public void onPlayPhone(int position, ReceiveModel detaRuleModel);
        /**
         * 发短信的回调
         * @param position
         * @param detaRuleModel
         */
        public void onSms(int position, ReceiveModel detaRuleModel);
        /**
         * 复制运单号的回调
         * @param position
         * @param detaRuleModel
         */
        public void onCopyMailNumber(int position, ReceiveModel detaRuleModel);
        /**
         * 补打
         * @param position
         * @param detaRuleModel
         */
        public void onClickRePrinting(int position, ReceiveModel detaRuleModel);
        /**
         * 点击item整条的操作
         * @param position
         * @param detaRuleModel
         */
        public void onClickItem(int position, ReceiveModel detaRuleModel);
    }
}
