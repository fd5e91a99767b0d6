/*
 * Backs a list of SMS templates: each row shows the template name, its content, an audit label for
 * "other" templates, and a count of SMS parts when the content runs long. A row can be highlighted
 * as the selected one, and its edit link opens the editing screen with that row's template. Its
 * delete link opens a shared confirmation dialog, and confirming sends an asynchronous delete
 * request for the template at the remembered position. On success, that row is removed and the
 * highlight index is shifted so it still marks the same template.
 */
package gm.prisalin.com.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import gm.prisalin.com.R;
import gm.prisalin.com.activity.GmEditSmsTempActivity;
import gm.prisalin.com.db.UserInfo;
import gm.prisalin.com.http.DeleteTemReq;
import gm.prisalin.com.http.DeleteTemRes;
import gm.prisalin.com.http.GetYwySelfTemRes;
import gm.prisalin.com.okhttp.HttpTask;
import gm.prisalin.com.utils.DateFormatUtils;
import gm.prisalin.com.utils.GmCommonUtil;
import gm.prisalin.com.utils.UIUtils;
import gm.prisalin.com.view.MaterialDialog;

import java.util.ArrayList;
import java.util.List;

public class SmsTemAdapter extends BaseAdapter {

    private Context context;
    /**
     * Row data, replaced wholesale by setData; row index n in the list is also the item id
     * returned for that row.
     */
    private List<GetYwySelfTemRes.GetYwySelfTemResBean.DataBean> mSmsTemInfo = new ArrayList<>();
    /**
     * Index of the highlighted row, or -1 when none is highlighted; it is kept aligned with the
     * list after a delete.
     */
    private int clickPosition = -1;
    /**
     * Holder of the row being bound; initContent and addGoodsBitmap read it, so they are only
     * meaningful right after getView assigns it.
     */
    private ViewHolder holder = null;
    private MaterialDialog dialog;
    private UserInfo mCurrentUser;
    /**
     * Set when a row's delete link is tapped and read again by both the confirm button and the
     * success callback.
     */
    private int deletePosition;
    /**
     * Holds the content of whichever row getView bound most recently, not necessarily the
     * highlighted one.
     */
    private String smsContent;

    public SmsTemAdapter(Context context) {
        this.context = context;
        mCurrentUser = GmCommonUtil.getCurrentUser();
        // The task and the dialog are built once per adapter, so every row shares one delete
        // request path and one confirmation dialog.
        mDelSmsTemplateTask = createDelSmsTemplateTask(context);
        initDialogView(context);
    }

    public void setData(List<GetYwySelfTemRes.GetYwySelfTemResBean.DataBean> mSmsTemInfo) {
        this.mSmsTemInfo = mSmsTemInfo;
        notifyDataSetChanged();
    }


    public int getClickPosition() {
        return clickPosition;
    }

    public void setClickPosition(int clickPosition) {
        // Rebinds every visible row so the old highlight is cleared and the new one is painted.
        this.clickPosition = clickPosition;
        notifyDataSetChanged();
    }

    public String getSmsContent(){
        return smsContent;
    }

    @Override
    public int getCount() {
        return mSmsTemInfo.size();
    }

    @Override
    public Object getItem(int position) {
        return mSmsTemInfo.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Rows are inflated only when there is no recycled view; recycled views reuse the holder
        // stored in their tag.
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.gm_item_sms_template, null);
            holder.title = (TextView) convertView.findViewById(R.id.tv_sms_tem_title);
            holder.ll_main = (LinearLayout) convertView.findViewById(R.id.ll_main);
            holder.content = (TextView) convertView.findViewById(R.id.tv_template_content);
            holder.img_choose = (ImageView) convertView.findViewById(R.id.template_choose);
            holder.tv_template_edit = (TextView) convertView.findViewById(R.id.tv_template_edit);
            holder.tv_delete = (TextView) convertView.findViewById(R.id.tv_template_delete);
            holder.tv_audit_status = (TextView) convertView.findViewById(R.id.tv_audit_status);
            holder.tv_sms_num = (TextView) convertView.findViewById(R.id.tv_sms_num);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        GetYwySelfTemRes.GetYwySelfTemResBean.DataBean data = mSmsTemInfo.get(position);
        holder.title.setText(data.getTemplateName());
        // Must run after holder is set above, because initContent writes into the current holder's
        // views.
        initContent(data.getTemplateContent(), data.getTemplateType(), data.getAuditingStatus(), data.getUdf1());

        smsContent = data.getTemplateContent();
        // The edit link is hidden for "other" templates whose audit status is "1" or "2"; every
        // other type or status, including "0", keeps it visible.
        if (TextUtils.equals(data.getTemplateType(), "other")&&TextUtils.equals(data.getAuditingStatus(),"1")){
            holder.tv_template_edit.setVisibility(View.INVISIBLE);
        }else if (TextUtils.equals(data.getTemplateType(), "other")&&TextUtils.equals(data.getAuditingStatus(),"2")){
            holder.tv_template_edit.setVisibility(View.INVISIBLE);
        }else {
            holder.tv_template_edit.setVisibility(View.VISIBLE);
        }
        holder.tv_template_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                Intent intent = new Intent(context, GmEditSmsTempActivity.class);
                Bundle bundle = new Bundle();
                // The listener captures this row's position and reads the list when tapped, so it
                // sends whatever item sits at that index at click time.
                bundle.putParcelable("etit_tem", (Parcelable) mSmsTemInfo.get(position));
                intent.putExtras(bundle);
                context.startActivity(intent);
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        holder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                deletePosition = position;
                dialog.show();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // Views are recycled, so both branches set the background; otherwise a reused row could
        // keep a stale highlight.
        if (clickPosition == position) {
            holder.ll_main.setBackgroundColor(context.getResources().getColor(R.color.bg_yellow_select));
        } else {
            holder.ll_main.setBackgroundColor(context.getResources().getColor(R.color.white));
        }

        return convertView;
    }

    /**
     * Builds the single confirmation dialog; its two buttons are wired once here, not per row.
     */
    private void initDialogView(Context context) {
        dialog = new MaterialDialog(context);
        View contentView = LayoutInflater.from(context).inflate(R.layout.gm_dialog_empty, null);
        dialog.setContentView(contentView);
        TextView title = (TextView) contentView.findViewById(R.id.tv_title);
        TextView message = (TextView) contentView.findViewById(R.id.tv_message);
        // The button labelled cancel is found by the negative id and only dismisses; the one
        // labelled confirm triggers the delete.
        Button positive = (Button) contentView.findViewById(R.id.btn_sms_negative);
        Button negative = (Button) contentView.findViewById(R.id.btn_sms_positive);
        title.setText("提示");
        message.setText("是否确认删除");
        positive.setText("取消");
        negative.setText("确定");
        positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                dialog.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Deletes the template at the position stored by the last tapped delete link, then
                // closes the dialog without waiting for the response.
                deleteSmsTemplateHttpReq(mSmsTemInfo.get(deletePosition).getTemplateId());
                dialog.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    /**
     * Decides the audit label and the text shown; an unrecognised type blanks the content, so it
     * shows empty and counts as one SMS part.
     */
    private void initContent(String templateContent, String templateType, String auditingStatus, String udf1) {
        switch (templateType) {
            case "problem":
            case "pick":
            case "delivery":
                holder.tv_audit_status.setVisibility(View.GONE);
                break;
            case "other":
                holder.tv_audit_status.setVisibility(View.VISIBLE);
                // An audit status other than "1", "2" or "0" leaves the label text as it was,
                // which on a recycled row may belong to another template.
                switch (auditingStatus) {
                    case "1":
                        holder.tv_audit_status.setText("审核通过");
                        break;
                    case "2":
                        holder.tv_audit_status.setText("待审核");
                        break;
                    case "0":
                        holder.tv_audit_status.setText("审核不通过");
                        break;
                }
                holder.content.setText(templateContent);
                break;
            default:
                templateContent = "";
                break;
        }

        holder.content.setText(templateContent);
        // The part count is worked out from the displayed text, so a blanked default-type template
        // always yields 1 and hides the count.
        int sms_num = calculatePage(templateContent.length());
        if (sms_num > 1) {
            holder.tv_sms_num.setVisibility(View.VISIBLE);
            holder.tv_sms_num.setText(sms_num + "条短信");
        } else {
            holder.tv_sms_num.setVisibility(View.GONE);
        }
    }

    /**
     * Integer division plus one: lengths 0 to 70 give 1, 71 gives 2, 142 gives 3, so a part is
     * counted per 71 characters.
     */
    public int calculatePage(int length) {
        return length / 71 + 1;
    }

    /**
     * Wraps the six-character marker text in an image span covering all of it, then inserts it at
     * the content view's cursor or appends it when the cursor is not inside the text.
     */
    private SpannableString addGoodsBitmap() {
        Editable editable = holder.content.getEditableText();
        int mSelectionEnd = holder.content.getSelectionStart();
        String imageText = "{货号**}";
        //添加货号图片
        SpannableString ss = new SpannableString(imageText);
        ss.setSpan(new ImageSpan(context, R.drawable.common_check_highlight), 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //将选择的图片追加到EditText中光标所在位置
        if (mSelectionEnd >= 0 && mSelectionEnd < editable.length()) {
            editable.insert(mSelectionEnd, ss);//光标所在位置插入文字
        } else {
            editable.append(ss);//不在文字中间时，追加至文字后面
        }
        return ss;
    }

    class ViewHolder {
        LinearLayout ll_main;
        ImageView img_choose;
        TextView content;
        TextView title;
        TextView tv_template_edit;
        TextView tv_delete;
        TextView tv_audit_status;
        TextView tv_sms_num;
    }

    private void deleteSmsTemplateHttpReq(String templateId) {
        DeleteTemReq req = new DeleteTemReq();
        // The current time in yyyyMMddHHmmss form is sent as the fourth field of the request body
        // alongside the user's appid, mobile and the template id.
        String different = DateFormatUtils.getStringByFormat(System.currentTimeMillis(), "yyyyMMddHHmmss");
        req.setData(new DeleteTemReq.DeleteTemReqBean(
                mCurrentUser.getAppid(),
                mCurrentUser.getMobile(),
                templateId,
                different
        ));
        mDelSmsTemplateTask.sendPostStringAsyncRequest("yundabm.smssdk.deletesmstemplate", req, true, GmCommonUtil.httpVersion);
    }

    /**
     * Declared final and assigned in the constructor, so it always exists before any delete can be
     * confirmed.
     */
    private final HttpTask mDelSmsTemplateTask;

    private HttpTask createDelSmsTemplateTask(Context context) {
        return new HttpTask<DeleteTemReq, DeleteTemRes>(context) {
        @Override
        public boolean isShowLoading() {
            return super.isShowLoading();
        }

        @Override
        public void onTrueMsg(DeleteTemReq requestEntity, DeleteTemRes response) {
            DeleteTemRes.DeleteTemResBean body = response.getBody();
            if (GmCommonUtil.notNull(body) && body.isResult()) {
                UIUtils.showToastSafe("删除成功!");
                mSmsTemInfo.remove(deletePosition);
                // Keeps the highlight on the same template: deleting the highlighted row clears
                // it, and deleting an earlier row shifts it down, e.g. highlight 3 with row 1
                // deleted becomes 2.
                if (clickPosition == deletePosition) {
                    clickPosition = -1;
                } else if (clickPosition > deletePosition) {
                    clickPosition--;
                }
                notifyDataSetChanged();
            } else {
                UIUtils.showToastSafe("删除短信模板请求失败!");
            }
        }

        @Override
        public void onErrorMsg(DeleteTemReq requestEntity) {
            super.onErrorMsg(requestEntity);
        }

        @Override
        public void onFalseMsg(DeleteTemReq requestEntity, DeleteTemRes response) {
            super.onFalseMsg(requestEntity, response);
        }
    };
    }
}
