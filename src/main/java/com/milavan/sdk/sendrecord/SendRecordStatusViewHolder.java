/*
 * Binds one send record into a row: template colour and name, title, rich-text content, formatted
 * create time, an optional section header and, when enabled, the failed/total counts. The
 * three-argument constructor inflates the layout and looks up every child view once; the View
 * constructor skips that lookup, so setRecord relies on the first form. needStatus has to be set
 * before setRecord, because the flag is read at bind time. Tapping the info text opens the SMS
 * detail screen for the record last bound.
 */
package com.milavan.sdk.sendrecord;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.milavan.sdk.common.base.BaseViewHolder;
import com.milavan.sdk.common.helper.CNStatisticHelper;
import com.milavan.sdk.delivery.R;
import com.milavan.sdk.module.SendRecord;
import com.milavan.sdk.smsrecord.SmsNotificationDetailActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 发送状态记录Holder
 */

public class SendRecordStatusViewHolder extends BaseViewHolder {


    private ImageView mTemplateTypeImg;
    private TextView mTemplateTypeTV;
    private TextView mTemplateTitleTV;
    private SendRecordRichTextView mTemplateContentTV;
    private TextView mSectionTv;
    private ImageView mSendMsgErrorImg;
    private TextView mSendMsgErrorCountTv;
    private TextView mSendMsgDescTv;
    private TextView mSendMsgInfoTv;
    private TextView mTimeTv;
    private boolean mNeedStatus;

    private View mSendRecordStatusLay;

    /**
     * This constructor does not call setupViews, so every view field stays null.
     */
    public SendRecordStatusViewHolder(View itemView) {
        super(itemView);
    }

    public SendRecordStatusViewHolder(Context context, ViewGroup parent, int layoutId) {
        super(context, parent, layoutId);
        setupViews();
    }

    /**
     * Read only inside setRecord, so a change takes effect on the next bind.
     */
    public void needStatus(boolean needStatus) {
        mNeedStatus = needStatus;
    }


    private void setupViews() {
        mTemplateTypeImg = (ImageView) findViewById(R.id.template_type_img);
        mTemplateTypeTV = (TextView) findViewById(R.id.template_type_tv);
        mTemplateTitleTV = (TextView) findViewById(R.id.template_title_tv);
        mTemplateContentTV = (SendRecordRichTextView) findViewById(R.id.template_content_tv);
        mSectionTv = (TextView) findViewById(R.id.section_tv);
        mSendMsgErrorImg = (ImageView) findViewById(R.id.send_msg_error_img);
        mSendMsgErrorCountTv = (TextView) findViewById(R.id.send_msg_error_count_tv);
        mSendMsgDescTv = (TextView) findViewById(R.id.send_msg_desc_tv);
        mSendMsgInfoTv = (TextView) findViewById(R.id.send_msg_info_tv);
        mTimeTv = (TextView) findViewById(R.id.time_tv);
        mSendRecordStatusLay = findViewById(R.id.send_record_status_lay);
    }

    public void setRecord(final SendRecord sendRecord) {

        mTemplateTypeImg.setBackgroundColor(sendRecord.getTemplateColor());
        mTemplateTypeTV.setText(sendRecord.getTemplateName());
        // An empty title is cleared explicitly so a recycled row does not keep a previous record's
        // text; the content below is handled the same way.
        if (!TextUtils.isEmpty(sendRecord.getTemplateTitle())) {
            mTemplateTitleTV.setText(sendRecord.getTemplateTitle());
        } else {
            mTemplateTitleTV.setText("");
        }
        if (!TextUtils.isEmpty(sendRecord.getContext())) {
            mTemplateContentTV.setRichText(sendRecord.getContext());
        } else {
            mTemplateContentTV.setText("");
        }
        // The create time is treated as epoch milliseconds.
        Date sendRecordDate = new Date(sendRecord.getCreateTime());
        Date currentDate = new Date();
        SimpleDateFormat simpleDefaultYearFormat = new SimpleDateFormat("yy-MM-dd");
        // Despite the name, this is true only when the record and now fall on the same calendar
        // day in the default time zone. Such a record shows just "HH:mm", for example "09:05"; any
        // other record shows year, date and time.
        boolean isInner7Days = simpleDefaultYearFormat.format(sendRecordDate).equals(simpleDefaultYearFormat.format(currentDate));
        SimpleDateFormat simpleDateFormat;
        if (isInner7Days) {
            simpleDateFormat = new SimpleDateFormat("HH:mm");
        } else {
            simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        }
        mTimeTv.setText(simpleDateFormat.format(sendRecordDate));
        // The listener is replaced on every bind and captures the final sendRecord, so a recycled
        // row opens the record it currently shows.
        mSendMsgInfoTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                CNStatisticHelper.customHit("Page_CNDDeliverSDK_NoticeHistory", "review");
                SmsNotificationDetailActivity.startActivity(SendRecordStatusViewHolder.this.getContext(), sendRecord);
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        // Only records that the adapter marked as section heads show the header text.
        if (sendRecord.isSection()) {
            mSectionTv.setVisibility(View.VISIBLE);
            mSectionTv.setText(sendRecord.getTimeDesc());
        } else {
            mSectionTv.setVisibility(View.GONE);
        }

        if (mNeedStatus) {
            mSendRecordStatusLay.setVisibility(View.VISIBLE);
            // For example, failedNum 2 and totalNum 10 show "2" in the count view and "条发送失败 /
            // 已发送10条" beside it; with no failures, only "已发送10条" shows.
            if (sendRecord.getFailedNum() > 0) {
                mSendMsgErrorImg.setVisibility(View.VISIBLE);
                mSendMsgErrorCountTv.setVisibility(View.VISIBLE);
                mSendMsgErrorCountTv.setText(String.valueOf(sendRecord.getFailedNum()));
                mSendMsgDescTv.setText("条发送失败 / 已发送" + sendRecord.getTotalNum() + "条");
            } else {
                mSendMsgErrorImg.setVisibility(View.GONE);
                mSendMsgErrorCountTv.setVisibility(View.GONE);
                mSendMsgDescTv.setText("已发送" + sendRecord.getTotalNum() + "条");
            }
        } else {
            // With status off, the status block, the section header (even if it was shown just
            // above) and the split line are all hidden.
            mSendRecordStatusLay.setVisibility(View.GONE);
            mSectionTv.setVisibility(View.GONE);
            View splitLine = findViewById(R.id.send_record_status_line);
            splitLine.setVisibility(View.GONE);
        }

    }
}
