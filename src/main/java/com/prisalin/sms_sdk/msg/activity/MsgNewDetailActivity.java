/*
 * Shows one sent message, which arrives in the intent as "item_data", together with its replies. A
 * resend button and a call action are also offered. init reads the message into msgInfo, and
 * initActionBar then picks the title from its send mode. initView binds the views and the reply
 * adapter, then asks for the detail by message id. In the response, the item whose sender is "0"
 * fills the header fields and becomes dataBean; items whose sender is "1" are replies added to
 * mData. The status code picks the status icon and the time text, and decides whether resend is
 * shown. Resend builds its request from dataBean and disables itself once a resend succeeds.
 */
package com.prisalin.sms_sdk.msg.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.RhAiCallManager;
import com.prisalin.sms_sdk.msg.adapter.MsgDetailAdapter;
import com.prisalin.sms_sdk.msg.base.view.BaseActivity;
import com.prisalin.sms_sdk.msg.util.CommonUtil;
import com.prisalin.sms_sdk.msg.util.StringUtils;
import com.prisalin.sms_sdk.msg.util.UIUtils;
import com.prisalin.yysmsnewsdk.bean.SendSmsAgainReq;
import com.prisalin.yysmsnewsdk.bean.SendSmsAgainRes;
import com.prisalin.yysmsnewsdk.bean.SmsDetailReq;
import com.prisalin.yysmsnewsdk.bean.SmsDetailRes;
import com.prisalin.yysmsnewsdk.bean.SmsListRes;
import com.prisalin.yysmsnewsdk.core.YYSmsSdk;
import com.prisalin.yysmsnewsdk.interfaze.YYSmsResultListener;

import java.util.ArrayList;
import java.util.List;

public class MsgNewDetailActivity extends BaseActivity implements View.OnClickListener {

    private ListView lv_custom_list;
    private TextView tv_phone_num;
    private TextView tv_mail_no;
    private TextView tv_count;
    private TextView tv_resend;
    private ImageView iv_arrow;
    private TextView tv_send_msg;
    private TextView tv_send_time;
    private TextView tv_sendFailureCause;
    private View v_line;
    private ImageView iv_copy;
    private ImageView iv_send_status;
    private LinearLayout ll_expose_info;
    private LinearLayout ll_mailno_item;
    private MsgDetailAdapter adapter;
    /**
     * True while ll_expose_info is visible. Tapping iv_arrow toggles both the flag and the
     * visibility.
     */
    private boolean isExpose = true;
    /**
     * Summary item from the intent. It supplies the detail id, the title's send mode, the delayed
     * send time, extra1 and the mobile number used for calls.
     */
    private SmsListRes.Response.DataBean msgInfo;
    /**
     * The outgoing record (sender "0") from the detail response. It stays null until initData
     * receives a successful response, and resend reads every field it sends from here.
     */
    private SmsDetailRes.Response.DataBean dataBean;
    private LinearLayout ll_feedback;
    private LinearLayout ll_polymer;
    private TextView tv_polymer_count;
    /**
     * Replies shown in the list. The adapter is given this same list instance.
     */
    private List<SmsDetailRes.Response.DataBean> mData = new ArrayList<>();


    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.rh_common_top_bar);
        // Send mode "0" gets the message-detail title and anything else gets the voice-detail
        // title. This reads msgInfo, so init must already have run.
        boolean isMsg = TextUtils.equals(msgInfo.getSendMode(), "0");
        setTopTitleAndLeft(isMsg ? "短信详情" : "语音详情");
    }

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.rh_activity_msg_new_detail);
        // initActionBar and initData both dereference msgInfo, so the extra must be present.
        msgInfo = getIntent().getParcelableExtra("item_data");
    }

    @Override
    protected void initView() {
        super.initView();
        lv_custom_list = (ListView) findViewById(R.id.lv_custom_list);
        tv_phone_num = (TextView) findViewById(R.id.tv_phone_num);
        tv_mail_no = (TextView) findViewById(R.id.tv_mail_no);
        tv_count = (TextView) findViewById(R.id.tv_count);
        iv_arrow = (ImageView) findViewById(R.id.iv_arrow);
        tv_send_msg = (TextView) findViewById(R.id.tv_send_msg);
        tv_send_time = (TextView) findViewById(R.id.tv_send_time);
        v_line=findViewById(R.id.v_line);
        tv_sendFailureCause = (TextView) findViewById(R.id.tv_sendFailureCause);
        tv_resend = (TextView) findViewById(R.id.tv_resend);
        iv_send_status = (ImageView) findViewById(R.id.iv_send_status);
        ll_expose_info = (LinearLayout) findViewById(R.id.ll_expose_info);
        ll_mailno_item = (LinearLayout) findViewById(R.id.ll_mailno_item);
        ll_feedback = (LinearLayout) findViewById(R.id.ll_feedback);
        ll_polymer = (LinearLayout) findViewById(R.id.ll_polymer);
        tv_polymer_count = (TextView) findViewById(R.id.tv_polymer_count);
        iv_copy = (ImageView) findViewById(R.id.iv_copy);
        iv_copy.setOnClickListener(this);
        tv_resend.setOnClickListener(this);
        iv_arrow.setOnClickListener(this);
        adapter = new MsgDetailAdapter(mContext);
        adapter.setData(mData);
        lv_custom_list.setAdapter(adapter);
        initData();
    }

    private void initData() {
        SmsDetailReq.Request request = new SmsDetailReq.Request();
        // The detail is looked up by the id of the item that was passed in.
        request.setSmsId(msgInfo.getId());
        YYSmsSdk.getInstance().getSmsDetail(this, request, new YYSmsResultListener<SmsDetailRes.Response>() {

            @Override
            public void onSuccess(SmsDetailRes.Response response) {
                if (!response.isResult()) {
                    UIUtils.showToastSafe("获取短信详情失败");
                } else {
                    List<SmsDetailRes.Response.DataBean> data = response.getData();
                    // Each item is either the outgoing record (sender "0") or a reply (sender
                    // "1"). Items with any other sender are ignored.
                    for (SmsDetailRes.Response.DataBean user : data) {
                        String sender = user.getSender();
                        if (TextUtils.equals(sender, "0")) {
                            dataBean = user;
                            tv_send_time.setText(user.getSendTime());
                            tv_send_msg.setText(user.getContent());
                            tv_phone_num.setText(user.getSecretMobile());
                            // The mail-number row is hidden when empty, but its text is still set
                            // below. Copying reads that text.
                            if (TextUtils.isEmpty(user.getMailNo())){
                                ll_mailno_item.setVisibility(View.GONE);
                            }
                            tv_mail_no.setText(user.getMailNo());
                            tv_count.setText(user.getSmsCounts() + "条");
                            List<String> mailNoList = user.getMailNoList();
                            // The merged-numbers row appears only when there are at least two
                            // numbers. The joined string loses its trailing comma: ["A","B"] gives
                            // "A,B," and then "A,B".
                            if(mailNoList!=null&&mailNoList.size()>1){
                                ll_polymer.setVisibility(View.VISIBLE);
                                StringBuffer stringBuffer=new StringBuffer();
                                for (String mailNo:mailNoList){
                                    stringBuffer.append(mailNo).append(",");
                                }
                                tv_polymer_count.setText(stringBuffer.substring(0,stringBuffer.length()-1));
                            }
                            String status = user.getStatus();
                            // Status "0" means failed: it shows the failure icon and the resend
                            // button, plus the failure cause and its divider when the cause is
                            // non-empty.
                            if(TextUtils.equals(status,"0")){//失败
                                if(user.getSendTime()!=null){
                                    tv_send_time.setText(user.getSendTime());
                                }else {
                                    tv_send_time.setText("发送失败");
                                }
                                // When the record's sendStatus is "1" and msgInfo has a delayed
                                // time, that time replaces the send time set just above.
                                if(TextUtils.equals(user.getSendStatus(),"1")){
                                    if(msgInfo.getDelaySendTime()!=null){
                                        tv_send_time.setText(msgInfo.getDelaySendTime());
                                    }
                                }
                                iv_send_status.setImageDrawable(mContext.getResources().getDrawable(R.drawable.msg_send_fail));
                                tv_resend.setVisibility(View.VISIBLE);
                                String sendFailureCause = user.getSendFailureCause();
                                if(!TextUtils.isEmpty(sendFailureCause)){
                                    v_line.setVisibility(View.VISIBLE);
                                    tv_sendFailureCause.setVisibility(View.VISIBLE);
                                    tv_sendFailureCause.setText(sendFailureCause);
                                }
                            }else if(TextUtils.equals(status,"1")){//成功
                                // Success shows the delayed time only when msgInfo's numeric
                                // sendStatus is 1 and the delayed time is non-null. Otherwise it
                                // shows the record's own send time.
                                if(msgInfo.getSendStatus()==1&&msgInfo.getDelaySendTime()!=null){
                                    tv_send_time.setText(msgInfo.getDelaySendTime());
                                }else {
                                    tv_send_time.setText(user.getSendTime());
                                }
                                iv_send_status.setImageDrawable(mContext.getResources().getDrawable(R.drawable.msg_send_succeed));
                            }else if(TextUtils.equals(status,"2")){//发送中
                                iv_send_status.setImageDrawable(mContext.getResources().getDrawable(R.drawable.msg_sending));
                            }else if(TextUtils.equals(status,"3")){//定时发送
                                if(msgInfo.getDelaySendTime()!=null){
                                    tv_send_time.setText(msgInfo.getDelaySendTime());
                                }
                                iv_send_status.setImageDrawable(mContext.getResources().getDrawable(R.drawable.msg_sending));
                            }else if(TextUtils.equals(status,"4")){
                                tv_resend.setVisibility(View.VISIBLE);
                                iv_send_status.setImageDrawable(mContext.getResources().getDrawable(R.drawable.msg_send_fail));
                            }else {//其他
                                if(user.getSendTime()!=null){
                                    tv_send_time.setText(user.getSendTime());
                                }else {
                                    tv_send_time.setText("发送失败");
                                }
                                tv_resend.setVisibility(View.VISIBLE);
                                iv_send_status.setImageDrawable(mContext.getResources().getDrawable(R.drawable.msg_send_fail));
                            }
                        } else if(TextUtils.equals(sender, "1")){
                            // mData is never cleared, so this only stays correct because initData
                            // runs once, from initView.
                            mData.add(user);
                        }
                    }
                    // extra1 "2" marks the message as already resent. The button is shown as done
                    // and its listener is removed, whatever the status branches decided.
                    if(TextUtils.equals(msgInfo.getExtra1(),"2")){
                        tv_resend.setVisibility(View.VISIBLE);
                        tv_resend.setText("已重发");
                        tv_resend.setTextColor(getResources().getColor(R.color.green_4AB211));
                        tv_resend.setOnClickListener(null);
                    }
                    // Resets the adapter's data with mData, which now holds the replies.
                    adapter.setData(mData);
                }
            }

            @Override
            public void onFalse(SmsDetailRes.Response response) {
                UIUtils.showToastSafe("获取短信详情失败");
            }

            @Override
            public void onError(String e) {
                UIUtils.showToastSafe(e);
            }
        });
    }


    @Override
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, MsgNewDetailActivity.class);
        int id = v.getId();
        // Collapses or expands the extra info block. isExpose is flipped after the visibility
        // change so that it matches the new state.
        if (id == R.id.iv_arrow) {//伸缩
            if (isExpose) {
                ll_expose_info.setVisibility(View.GONE);
            } else {
                ll_expose_info.setVisibility(View.VISIBLE);
            }
            isExpose = !isExpose;
        } else if (id == R.id.tv_resend) {//重发
            SendSmsAgainReq.Request request = new SendSmsAgainReq.Request();
            request.setSource(4);
            List<SendSmsAgainReq.Request.ReqBean> list = new ArrayList<>();
            // A single-item list built from dataBean. The artno is set twice with the same value.
            SendSmsAgainReq.Request.ReqBean bean = new SendSmsAgainReq.Request.ReqBean();
            bean.setArtno(dataBean.getArtno());
            bean.setContent(dataBean.getContent());
            bean.setReceiverMobile(dataBean.getReceiverMobile());
            bean.setSendMode(dataBean.getSendMode()+"");
            bean.setId(dataBean.getId());
            bean.setTemplateId(dataBean.getTemplateId());
            bean.setMailNo(dataBean.getMailNo());
            bean.setArtno(dataBean.getArtno());
            list.add(bean);
            request.setReq(list);
            YYSmsSdk.getInstance().sendSmsAgain(mContext, request, new YYSmsResultListener<SendSmsAgainRes.Response>() {
                @Override
                public void onSuccess(SendSmsAgainRes.Response response) {
                    // A successful resend disables the button the same way as the extra1 "2" case,
                    // so it cannot be resent twice from this screen.
                    if(response.isResult()){
                        UIUtils.showToastSafe("已重发");
                        tv_resend.setText("已重发");
                        tv_resend.setTextColor(getResources().getColor(R.color.green_4AB211));
                        tv_resend.setOnClickListener(null);
                    }else {
                        UIUtils.showToastSafe(response.getRemark());
                    }
                }

                @Override
                public void onFalse(SendSmsAgainRes.Response response) {
                    // Falls back to a generic failure text when the server gives no remark.
                    String remark = response.getRemark();
                    if(TextUtils.isEmpty(remark)){
                        remark = "发送失败";
                    }
                    UIUtils.showToastSafe(remark);
                }

                @Override
                public void onError(String e) {
                    UIUtils.showToastSafe(e);
                }
            });
        } else if(id == R.id.iv_call_phone){//拨打电话
            // Calls are throttled under the "iv_call_phone" key with a 5000 ms window, which
            // matches the five-second wait in the toast.
            if (!CommonUtil.isFastDoubleClick(5000, "iv_call_phone")) {
                RhAiCallManager.getInstance().callPhone(mContext, "", msgInfo.getReceiverMobile(), "", "", "", "", "", 4, "",
                        null, new ArrayList<>(), "", "0");

            } else {
                UIUtils.showToastSafe("小哥，您点击过快了，请5秒后再试！");
            }
        }else if(id == R.id.iv_copy){//复制运单号
            // Copies the label's current text, which is empty if the detail has not loaded or had
            // no mail number.
            String trim = tv_mail_no.getText().toString();
            StringUtils.copyStr(mContext,trim);
            UIUtils.showToastSafe("复制成功");
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
