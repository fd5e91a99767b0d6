/*
 * Binds the detail list's row layout inside a partial-sign popup: recipient, address, phone state,
 * order-type badges, intercept or reservation status and notice count for each parcel. Checkbox
 * clicks change the selection flag on entries of a separate list given to setData, matched by mail
 * number, and update no counter views. The Context must be ConfirmSignDetailActivity, which
 * handles add-phone requests and template-screen results. A call tap increments the stored send
 * count, places the call, and has the activity refresh both the popup and main notice info.
 */
package com.prisalin.ralvodex.function.sign.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.prisalin.ralvodex.common.ui.adapter.BaseListAdapter;
import com.prisalin.ralvodex.common.util.CallHelper;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.ListUtils2;
import com.prisalin.ralvodex.common.util.StringUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.function.sign.activity.ConfirmSignDetailActivity;
import com.prisalin.ralvodex.function.sign.activity.SmsTemplatesActivity;
import com.prisalin.ralvodex.function.sign.activity.VoiceTemActivity;
import com.prisalin.ralvodex.function.sign.db.ConfirmSignDao;
import com.prisalin.ralvodex.function.sign.db.ConfirmSignModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 部分签收
 */
public class ConfirmSignPopAdapter extends BaseListAdapter<ConfirmSignModel> {

    /**
     * Set on each accepted call tap to the button of the row being called.
     */
    private TextView callPhoneView;
    private ConfirmSignDetailActivity detailActivity;
    private ConfirmSignDao signDao;
    private InterceptInfoDao interceptDao;
    /**
     * The list whose selection flags checkbox clicks change; it is supplied together with the rows
     * in setData.
     */
    private List<ConfirmSignModel> selectableList;


    /**
     * The cast means construction throws ClassCastException for any Context other than
     * ConfirmSignDetailActivity.
     */
    public ConfirmSignPopAdapter(Context context) {
        super(context);
        this.detailActivity = (ConfirmSignDetailActivity) context;
        this.signDao = new ConfirmSignDao();
        this.interceptDao = new InterceptInfoDao();
    }

    /**
     * Rows to display and the list whose flags the checkboxes edit are passed separately and
     * linked only by mail number.
     */
    public void setData(List<ConfirmSignModel> data, List<ConfirmSignModel> selectListFrom) {
        super.setData(data);
        this.selectableList = selectListFrom;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_confirm_sign_detail;
    }

    /**
     * Runs for each visible row; the two DAO lookups and every listener are redone on each bind.
     */
    @Override
    protected View bindView(int position, View convertView, ViewGroup parent, BaseListAdapter.ViewHolder2 viewHolder) {
        TextView sendCount = (TextView) viewHolder.findView(convertView, R.id.tv_send_count);
        final CheckBox checkBox = (CheckBox) viewHolder.findView(convertView, R.id.ck_message);
        LinearLayout llMessage = (LinearLayout) viewHolder.findView(convertView, R.id.ll_message);
        TextView mailNoView = (TextView) viewHolder.findView(convertView,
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
        TextView addPhoneView = (TextView) viewHolder.findView(convertView, R.id.tv_addphone);
        final TextView protectPrivacyView = (TextView) viewHolder.findView(convertView, R.id.tv_protect_privacy);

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
        List<InterceptNewInfo> interceptList = interceptDao.findInterceptInfo(item.getMailNo());
        List<InterceptNewInfo> reserveList = interceptDao.findReserveInfo(item.getMailNo());
        // An intercept record hides the reservation text. A reservation shows only when there is
        // no intercept, and its text uses the first record's remark.
        if (!ListUtils2.isEmpty(interceptList)) {
            lanjieView.setVisibility(View.VISIBLE);
            reserveTimeView.setVisibility(View.GONE);
        } else {
            if (!ListUtils2.isEmpty(reserveList)) {
                reserveTimeView.setVisibility(View.VISIBLE);
                reserveTimeView.setText("预约时间：" + reserveList.get(0).getRemarkInfo() + "  奖励3元  " +
                        "未按时将罚款10元");
                lanjieView.setVisibility(View.GONE);
            } else {
                lanjieView.setVisibility(View.GONE);
                reserveTimeView.setVisibility(View.GONE);
            }
        }
        addPhoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Sets the activity's static popNoticeEnabled to true before opening the add-phone
                // pop; the detail adapter sets it to false on the same path.
                ConfirmSignDetailActivity.popNoticeEnabled = true;
                detailActivity.showAddPhonePop(item.getMailNo());
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // A flag of 0 with an empty number shows the input area. A flag of 1 or any stored number
        // shows the normal area. Any other flag with an empty number leaves the recycled
        // visibility as it was.
        if (item.getIsPhone() == 0 && StringUtils2.isEmpty(item.getRecTel())) {
            phoneNormal.setVisibility(View.GONE);
            phoneInpupt.setVisibility(View.VISIBLE);
        } else if (1 == item.getIsPhone() || !StringUtils2.isEmpty(item.getRecTel())) {
            phoneNormal.setVisibility(View.VISIBLE);
            phoneInpupt.setVisibility(View.GONE);
        }
        // TextUtils.equals accepts null, so an order type that is null, or neither "cod" nor
        // "topay", hides both badges.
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
        sendCount.setText("已发通知" + item.getSendFrequency() + "次");
        // The shown state comes from the bound item, not from selectableList.
        checkBox.setChecked(item.isSelect());
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Every entry with an equal mail number gets the new state, so duplicates all
                // change. An item absent from selectableList changes nothing.
                for (ConfirmSignModel model : selectableList) {
                    if (TextUtils.equals(model.getMailNo(), item.getMailNo())) {
                        model.setSelect(checkBox.isChecked());
                    }
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // Sends a one-element list to the SMS template screen, with the phone read from the DAO.
        // The "intentflag" marks the item-level origin, and the result returns under request code
        // 0.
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
                // Same 10000 ms throttle key as the detail adapter's call button.
                if (CommonUtils2.isFastDoubleClick(10000, "tv_call_phone_notsignadapter")) {
                    ToastUtils.showToastSafe(UiMessages.tapTooFast);
                } else {
                    callPhoneView = callPhoneBtn;
                    // The stored send count is incremented before dialling, whether or not the
                    // call succeeds; a missing record skips the increment.
                    List<ConfirmSignModel> listModels = signDao.queryModelByMailNo(item.getMailNo());
                    if (!ListUtils2.isEmpty(listModels)) {
                        ConfirmSignModel model = listModels.get(0);
                        int frequence = model.getSendFrequency();
                        frequence++;
                        signDao.updateSmsCount(model, frequence);
                    }

                    // Both callbacks are empty, so this button is never locked or relabelled after
                    // a call. A null phone becomes an empty string.
                    CallHelper.callPhone(context, item.getOrderID(), item.getMailNo(), item.getRecTel() == null ? "" : item.getRecTel(), "delivery", "kddelivery", new CallHelper.CallCallback() {
                        @Override
                        public void callSuccess() {
                        }

                        @Override
                        public void callFailed() {

                        }
                    });

                    // Both refreshes run as soon as the call is requested, so the popup and the
                    // main screen both pick up the incremented stored count.
                    detailActivity.updatePopNoticeInfo();
                    detailActivity.updateNoticeInfo();
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // Same payload as SMS, without the intentflag bundle, sent to the voice template screen.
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

        return convertView;
    }

}
