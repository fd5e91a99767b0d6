/*
 * Binds one send record to a list row: template color and name, title, $-marked rich content,
 * creation time, an optional date section header and, when enabled, a failed/total sent summary.
 * Child views are looked up once in the three-argument constructor, and needStatus must be called
 * before setRecord because setRecord reads that flag. Section and status visibility is set again
 * on each bind since rows are reused for different records.
 */
package milavan.sendrecord;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import milavan.base.BaseViewHolder;
import milavan.cpsdk.R;
import milavan.module.SendRecord;
import milavan.smsrecord.SmsNotificationDetailActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 带有状态的模版记录
 */
public class SendRecordStatusViewHolder extends BaseViewHolder {

    private TextView mSectionTv;
    private TextView mTemplateTitleTV;
    private SendRecordRichTextView mTemplateContentTV;
    private ImageView mTemplateTypeImg;
    private TextView mTemplateTypeTV;
    private ImageView mSendMsgErrorImg;
    private TextView mSendMsgErrorCountTv;
    private TextView mSendMsgDescTv;
    private TextView mSendMsgInfoTv;
    private TextView mTimeTv;
    private View mSendRecordStatusLay;

    /**
     * Set by needStatus; false hides the status area, the section header and the status divider
     * line.
     */
    private boolean mNeedStatus;


    /**
     * Only the three-argument constructor runs setupViews; a holder built here has no child views
     * bound, and setRecord needs them.
     */
    public SendRecordStatusViewHolder(View itemView) {
        super(itemView);

    }

    public SendRecordStatusViewHolder(Context context, ViewGroup parent,int res){
        super(context,parent,res);
        setupViews();
    }

    public void needStatus(boolean needStatus){
        mNeedStatus = needStatus;
    }

    private void setupViews(){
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

    public void setRecord(final SendRecord record){
        mTemplateTypeImg.setBackgroundColor(record.getTemplateColor());

        mTemplateTypeTV.setText(record.getTemplateName());

        if (!TextUtils.isEmpty(record.getTemplateTitle())){
            mTemplateTitleTV.setText(record.getTemplateTitle());
        }else{
            mTemplateTitleTV.setText("");
        }

        if (!TextUtils.isEmpty(record.getContext())){
            mTemplateContentTV.setRichText(record.getContext());
        }else{
            // Plain setText clears the content without going through the $ parsing of setRichText.
            mTemplateContentTV.setText("");
        }
        //格式化成模版要求的日期格式
        Date time = new Date(record.getCreateTime());
        Date todday = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yy-MM-dd");
        // Comparing the day strings picks the format: a record created today at 09:05 shows
        // "09:05", while one from another day also shows the full year, month and day before the
        // time.
        if (sdf.format(time).equals(sdf.format(todday))){
            sdf = new SimpleDateFormat("HH:mm");
        }else{
            sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        }
        mTimeTv.setText(sdf.format(time));

        //查看详细信息
        mSendMsgInfoTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is replaced on each bind and captures this record, so a reused row
                // opens the record it currently shows.
                SmsNotificationDetailActivity.startActivity(getContext(),record);
            }
        });


        if(record.isSection()){
            mSectionTv.setVisibility(View.VISIBLE);
            mSectionTv.setText(record.getTimeDesc());
        }else{
            mSectionTv.setVisibility(View.GONE);
        }

        if (mNeedStatus){
            mSendRecordStatusLay.setVisibility(View.VISIBLE);
            // With failures the count view shows the number and the description follows it,
            // reading like "3条发送失败 / 已发送10条"; with none only the total is shown.
            if (record.getFailedNum() > 0){
                mSendMsgErrorImg.setVisibility(View.VISIBLE);
                mSendMsgErrorCountTv.setVisibility(View.VISIBLE);
                mSendMsgErrorCountTv.setText(String.valueOf(record.getFailedNum()));
                mSendMsgDescTv.setText("条发送失败 / 已发送" + record.getTotalNum() + "条");
            }else{
                mSendMsgErrorImg.setVisibility(View.GONE);
                mSendMsgErrorCountTv.setVisibility(View.GONE);
                mSendMsgDescTv.setText("已发送" + record.getTotalNum() + "条");
            }
        }else{
            mSendRecordStatusLay.setVisibility(View.GONE);
            // The section header is hidden here even when record.isSection() is true, overriding
            // the earlier branch.
            mSectionTv.setVisibility(View.GONE);
            findViewById(R.id.send_record_status_line).setVisibility(View.GONE);
        }
    }

}
