/*
 * Binds each row of the pending-signature list on the detail screen: recipient, address, phone
 * state, order-type badges, intercept or reservation status and notice count. It also wires the
 * row's checkbox and its SMS, voice, call and add-phone actions. The Context is cast to
 * ConfirmSignDetailActivity, which receives add-phone requests, the template screens' results and
 * notice refreshes. Checkbox clicks recount the selected items across the whole data list and
 * write the "selected/total" text and the select-all state into views the caller passes in. A call
 * tap increments the stored send count and places the call through CallHelper; on success the
 * tapped button is locked for a 20-unit countdown.
 */
package com.prisalin.ralvodex.function.sign.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.UiMessages;
import com.prisalin.ralvodex.common.bean.info.InterceptNewInfo;
import com.prisalin.ralvodex.common.bean.model.DistributeModel;
import com.prisalin.ralvodex.common.db.InterceptInfoDao;
import com.prisalin.ralvodex.common.net.request.HttpTask2;
import com.prisalin.ralvodex.common.ui.adapter.BaseListAdapter;
import com.prisalin.ralvodex.common.util.CallHelper;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.DateUtils2;
import com.prisalin.ralvodex.common.util.ListUtils2;
import com.prisalin.ralvodex.common.util.MailNoClickHandler;
import com.prisalin.ralvodex.common.util.StringUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.function.sign.activity.ConfirmSignDetailActivity;
import com.prisalin.ralvodex.function.sign.activity.SmsTemplatesActivity;
import com.prisalin.ralvodex.function.sign.activity.VoiceTemActivity;
import com.prisalin.ralvodex.function.sign.db.ConfirmSignDao;
import com.prisalin.ralvodex.function.sign.db.ConfirmSignModel;
import com.prisalin.ralvodex.function.sign.net.MobileCallReq;
import com.prisalin.ralvodex.function.sign.net.MobileCallRes;

import java.util.ArrayList;
import java.util.List;

/**
 * 签收详情待签收列表
 */
public class ConfirmSignDetailAdapter extends BaseListAdapter<ConfirmSignModel> {
    /**
     * Response handler for a mobile-call request. A true result marks callPhoneView as dialling
     * and makes it unclickable, then starts a 20-unit countdown that restores the label and
     * clickability at zero. A false result shows the network-error toast, and a null body does
     * nothing. It reads callPhoneView, so that field must already point at a button when the
     * response arrives.
     */
    private final HttpTask2<MobileCallReq, MobileCallRes> callPhoneRequest = new HttpTask2<MobileCallReq, MobileCallRes>(context) {

        @Override
        public void onTrueMsg(MobileCallReq request, MobileCallRes response) {
            MobileCallRes.MobileCallBeanRes baseDataBean = response.getBody();
            if (CommonUtils2.notNull(baseDataBean)) {
                if (baseDataBean.isResult()) {
                    ToastUtils.showToastSafe("拨打电话成功");
                    callPhoneView.setText("拨打中");
                    callPhoneView.setClickable(false);
                    // Assigning countDownHelper keeps a reference only to the newest countdown.
                    // The zero callback writes to whichever view callPhoneView holds when it
                    // fires.
                    countDownHelper = new DateUtils2(new DateUtils2.CountdownListener() {

                        @Override
                        public void zeroListener(int time) {
                            callPhoneView.setText("打电话");
                            callPhoneView.setClickable(true);
                        }

                        @Override
                        public void running(int time) {

                        }
                    });
                    countDownHelper.downTime(20);
                } else {
                    ToastUtils.showToastSafe(UiMessages.networkError);
                }
            }
        }
    };
    private ConfirmSignDao signDao;
    private InterceptInfoDao interceptDao;
    /**
     * Both views belong to the hosting screen; the adapter only sets their checked state and
     * "count/total" text.
     */
    private CheckBox selectAllBox;
    private TextView selectCountView;
    /**
     * Cached result of the last recount; setData resets it to 0, and getSelectCount and checkbox
     * clicks overwrite it.
     */
    private int selectedCount;
    private DateUtils2 countDownHelper;
    /**
     * One field shared by all rows: it holds the call button of the row whose call was started
     * most recently.
     */
    private TextView callPhoneView;
    /**
     * One handler instance serves every row; each bind points it at the current row's mail-number
     * view.
     */
    private final MailNoClickHandler mailNoLongClickHelper;
    private ConfirmSignDetailActivity detailActivity;

    /**
     * The context is cast to ConfirmSignDetailActivity, so any other Context makes construction
     * throw ClassCastException.
     */
    public ConfirmSignDetailAdapter(Context context, TextView selectCountView, CheckBox selectAllBox) {
        super(context);
        this.detailActivity = (ConfirmSignDetailActivity) context;
        this.signDao = new ConfirmSignDao();
        this.interceptDao = new InterceptInfoDao();
        this.selectCountView = selectCountView;
        this.selectAllBox = selectAllBox;
        this.mailNoLongClickHelper = new MailNoClickHandler();
    }

    /**
     * Clears the cached count before the base adapter takes the new rows. The counter text is not
     * refreshed until getSelectCount or a checkbox click runs.
     */
    @Override
    public void setData(List<ConfirmSignModel> data) {
        selectedCount = 0;
        super.setData(data);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_confirm_sign_detail;
    }

    /**
     * Counts items flagged as selected, writes "count/total" to the counter view and caches the
     * count. For example, 2 selected out of 5 shows "2/5" and returns 2, and an empty list shows
     * "0/0".
     */
    public int getSelectCount() {
        int count = 0;
        for (ConfirmSignModel model : data) {
            if (model.isSelect()) {
                count++;
            }
        }
        selectCountView.setText(count + "/" + data.size());
        selectedCount = count;
        return selectedCount;
    }

    /**
     * Runs for each visible row, so every listener below is recreated on each bind and captures
     * this position's item.
     */
    @Override
    protected View bindView(int position, View convertView, ViewGroup parent, ViewHolder2 viewHolder) {
        TextView sendCount = (TextView) viewHolder.findView(convertView, R.id.tv_send_count);
        final CheckBox checkBox = (CheckBox) viewHolder.findView(convertView, R.id.ck_message);
        final LinearLayout llMessage = (LinearLayout) viewHolder.findView(convertView, R.id.ll_message);
        final TextView mailNoView = (TextView) viewHolder.findView(convertView,
                R.id.tv_mail_no);
        ImageView daofuView = (ImageView) viewHolder.findView(convertView, R.id.iv_daofu);
        ImageView daishouView = (ImageView) viewHolder.findView(convertView, R.id.iv_daishou);
        ImageView lanjieView = (ImageView) viewHolder.findView(convertView, R.id.iv_lanjie);
        TextView nameView = (TextView) viewHolder.findView(convertView, R.id.tv_name);
        TextView addressView = (TextView) viewHolder.findView(convertView, R.id.tv_address);
        ViewGroup phoneNormal = (ViewGroup) viewHolder.findView(convertView, R.id.rela_hasphone);
        ViewGroup phoneInpupt = (ViewGroup) viewHolder.findView(convertView, R.id.rela_nophone);
        final TextView smsView = (TextView) viewHolder.findView(convertView, R.id.tv_sms);
        final TextView voiceView = (TextView) viewHolder.findView(convertView, R.id.tv_voice);
        TextView reserveTimeView = (TextView) viewHolder.findView(convertView, R.id.tv_reserve_time);
        final TextView callPhoneBtn = (TextView) viewHolder.findView(convertView, R.id.tv_call_phone);
        final TextView addPhoneView = (TextView) viewHolder.findView(convertView, R.id.tv_addphone);
        final TextView protectPrivacyView = (TextView) viewHolder.findView(convertView, R.id.tv_protect_privacy);

        // Final so the click listeners below act on this row's model even after the view is
        // recycled.
        final ConfirmSignModel item = getItem(position);
        mailNoView.setText(item.getMailNo());
        if (!TextUtils.isEmpty(item.getRecName())) {
            nameView.setText(item.getRecName());
        } else {
            nameView.setText("未知收件人");
        }
        if (!TextUtils.isEmpty(item.getRecAddress())) {
            addressView.setText(item.getRecAddress());
        } else {
            addressView.setText("未知收件人地址");
        }
        addPhoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                ConfirmSignDetailActivity.popNoticeEnabled = false;
                detailActivity.showAddPhonePop(item.getMailNo());
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // A flag of 0 with no stored number shows the phone-input area. A flag of 1 or a non-empty
        // number shows the normal phone area. A flag other than 0 or 1 with an empty number
        // matches neither branch, so the recycled view keeps its earlier visibility.
        if (item.getIsPhone() == 0 && StringUtils2.isEmpty(item.getRecTel())) {
            phoneNormal.setVisibility(View.GONE);
            phoneInpupt.setVisibility(View.VISIBLE);
        } else if (1 == item.getIsPhone() || !StringUtils2.isEmpty(item.getRecTel())) {
            phoneNormal.setVisibility(View.VISIBLE);
            phoneInpupt.setVisibility(View.GONE);
        }
        // TextUtils.equals accepts null, so a null order type hides both the "cod" badge and the
        // "topay" badge.
        if (TextUtils.equals(item.getOrderType(), "cod")) {
            daishouView.setVisibility(View.VISIBLE);
        } else {
            daishouView.setVisibility(View.GONE);
        }
        if (TextUtils.equals(item.getOrderType(), "topay")) {
            daofuView.setVisibility(View.VISIBLE);
        } else {
            daofuView.setVisibility(View.GONE);
        }

        // Two database lookups run on every bind. An intercept record wins over a reservation.
        // With neither, both views are hidden.
        List<InterceptNewInfo> interceptList = interceptDao.findInterceptInfo(item.getMailNo());
        List<InterceptNewInfo> reserveList = interceptDao.findReserveInfo(item.getMailNo());
        if (!ListUtils2.isEmpty(interceptList)) {
            lanjieView.setVisibility(View.VISIBLE);
            reserveTimeView.setVisibility(View.GONE);
        } else {
            if (!ListUtils2.isEmpty(reserveList)) {
                reserveTimeView.setVisibility(View.VISIBLE);
                // Only the first reservation record's remark goes into the time text.
                reserveTimeView.setText("预约时间：" + reserveList.get(0).getRemarkInfo() + "  奖励3元  " +
                        "未按时将罚款10元");
                lanjieView.setVisibility(View.GONE);
            } else {
                reserveTimeView.setVisibility(View.GONE);
                lanjieView.setVisibility(View.GONE);
            }
        }

        sendCount.setText("已发通知" + item.getSendFrequency() + "次");
        // The checked state is restored from the model because recycled rows still carry the
        // previous item's state.
        checkBox.setChecked(item.isSelect());
        // Copies the box state to the item, then recounts the whole list instead of adjusting the
        // count by one, so the count stays exact. Select-all is ticked only when every row is
        // selected, for example 5 of 5; 4 of 5 unticks it.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                item.setSelect(checkBox.isChecked());
                int count = 0;
                for (ConfirmSignModel model : data) {
                    if (model.isSelect()) {
                        count++;
                    }
                }
                selectedCount = count;
                selectCountView.setText(count + "/" + data.size());
                if (count == data.size()) {
                    selectAllBox.setChecked(true);
                } else {
                    selectAllBox.setChecked(false);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // Sends a one-element list to the SMS template screen: this mail number plus the phone
        // read from the DAO, not from the bound item. The result comes back to the detail activity
        // with request code 0.
        smsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                Intent intent = new Intent(context, SmsTemplatesActivity.class);
                intent.setAction("confirmSms");
                ArrayList<DistributeModel> listSms = new ArrayList<DistributeModel>();
                DistributeModel model = new DistributeModel();
                model.setMailNo(item.getMailNo());
                model.setRecTel(signDao.queryRecepPhone(item.getMailNo()));
                listSms.add(model);
                Bundle bundle = new Bundle();
                // The "intentflag" extra tells the template screen which list started it. The
                // voice action does not send it.
                bundle.putString("intentflag", "itemConfirmSign");
                intent.putParcelableArrayListExtra("sms_list", listSms);
                intent.putExtras(bundle);
                detailActivity.startActivityForResult(intent, 0);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        callPhoneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Repeated call taps are blocked for 10000 ms under this key string.
                // ConfirmSignPopAdapter passes the same key.
                if (CommonUtils2.isFastDoubleClick(10000, "tv_call_phone_notsignadapter")) {
                    ToastUtils.showToastSafe(UiMessages.tapTooFast);
                } else {
                    // 改变按钮状态，20秒之后恢复
                    callPhoneView = callPhoneBtn;
                    // The send count is raised in the database from the stored record before the
                    // call is placed, whatever the call's outcome; for example, a stored 2 becomes
                    // 3. With no stored record, nothing is incremented.
                    List<ConfirmSignModel> listModels = signDao.queryModelByMailNo(item.getMailNo());
                    if (!ListUtils2.isEmpty(listModels)) {
                        ConfirmSignModel model = listModels.get(0);
                        int frequence = model.getSendFrequency();
                        frequence++;
                        signDao.updateSmsCount(model, frequence);
                    }
                    // A null recipient phone is passed as an empty string; the two literal strings
                    // go to CallHelper unchanged.
                    CallHelper.callPhone(context, item.getOrderID(), item.getMailNo(), item.getRecTel() == null ? "" : item.getRecTel(), "delivery", "kddelivery", new CallHelper.CallCallback() {
                        @Override
                        public void callSuccess() {
                            ToastUtils.showToastSafe("拨打电话成功");
                            callPhoneView.setText("拨打中");
                            callPhoneView.setClickable(false);
                            // The countdown restores callPhoneBtn, captured from this bind, while
                            // the lock above went to callPhoneView.
                            countDownHelper = new DateUtils2(new DateUtils2.CountdownListener() {

                                @Override
                                public void zeroListener(int time) {
                                    callPhoneBtn.setText("打电话");
                                    callPhoneBtn.setClickable(true);
                                }

                                @Override
                                public void running(int time) {

                                }
                            });
                            // At zero, zeroListener restores the label and clickability; running
                            // is left empty, so nothing changes while it counts.
                            countDownHelper.downTime(20);
                        }

                        @Override
                        public void callFailed() {

                        }
                    });


                    // Runs right after the call is requested, without waiting for callSuccess, so
                    // the refresh sees the incremented stored count.
                    detailActivity.updateNoticeInfo();
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // Same payload as the SMS action, without the intentflag bundle, sent to the voice
        // template screen.
        voiceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                Intent intent = new Intent(context, VoiceTemActivity.class);
                intent.setAction("confirmVoice");
                ArrayList<DistributeModel> listSms = new ArrayList<DistributeModel>();
                DistributeModel model = new DistributeModel();
                model.setMailNo(item.getMailNo());
                model.setRecTel(signDao.queryRecepPhone(item.getMailNo()));
                listSms.add(model);
                intent.putParcelableArrayListExtra("sms_list", listSms);
                detailActivity.startActivityForResult(intent, 0);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // 为运单号添加下划线
        mailNoView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // Paint.setFlags replaces every paint flag and so clears anti-aliasing; that is why it is
        // switched back on here.
        mailNoView.getPaint().setAntiAlias(true);
        // The shared handler is pointed at this row's view and mail number, then attaches its
        // long-click listener.
        mailNoLongClickHelper.setData(context, mailNoView, item.getMailNo());
        mailNoLongClickHelper.setOnLongClick();

        return convertView;
    }

}
