/*
 * Lists the user's SMS templates, marking the selected one and offering an edit and a delete
 * action on each row. getView fills a row and applies the type-specific colouring. For longer text
 * it registers a one-shot layout listener, which inserts line breaks to fit the measured width and
 * styles the wrapped text again. A shared holder field and two template fields carry the row being
 * styled between getView, applyTemplateStyle and that listener. A delete posts a request, and on
 * success removes the row at the stored position and asks the host activity to reload its
 * templates.
 */
package com.prisalin.ralvodex.function.smsGroup.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.net.request.HttpTask2;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.ListUtils2;
import com.prisalin.ralvodex.common.util.StringUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.function.sign.net.DeleteTemReq;
import com.prisalin.ralvodex.function.sign.net.DeleteTemRes;
import com.prisalin.ralvodex.function.sign.net.GetYwySelfTemRes;
import com.prisalin.ralvodex.function.smsGroup.activity.EditSmsTempActivity;
import com.prisalin.ralvodex.function.smsGroup.activity.MassNotificationActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：短信模板列表 adapter
 */

public class SmsTemplateAdapter extends BaseAdapter
{

    /**
     * Starts empty so getCount works before setData; a null list passed to setData would make
     * getCount throw.
     */
    private List<GetYwySelfTemRes.GetYwySelfTemResBean.DataBean> templates = new ArrayList<>();

    private Context context;

    /**
     * -1 means no template is selected, so no row shows the check icon.
     */
    private int clickPosition = -1;

    private UserInfo userInfo;

    public SmsTemplateAdapter(Context context)
    {
        this.context = context;
        // The current user supplies the mobile, company and employee id for delete requests.
        this.userInfo = CommonUtils2.getCurrentUser();
        // Created here rather than at its declaration because field initializers run before
        // this.context is assigned, so the task would otherwise get a null context.
        this.deleteRequest = createDeleteRequest();
    }

    public void setData(List<GetYwySelfTemRes.GetYwySelfTemResBean.DataBean> mTemplates)
    {
        this.templates = mTemplates;
        notifyDataSetChanged();
    }

    public int getClickPosition()
    {
        return clickPosition;
    }

    public void setClickPosition(int clickPosition)
    {
        this.clickPosition = clickPosition;
        notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        return templates.size();
    }

    @Override
    public Object getItem(int i)
    {
        // Returns null for an empty list or a position past the end instead of throwing.
        if (!ListUtils2.isEmpty(templates) && i < templates.size())
        {
            return templates.get(i);
        }
        return null;
    }

    @Override
    public long getItemId(int i)
    {
        return i;
    }

    /**
     * This is a field, not a local. applyTemplateStyle writes through it; TemplateLayoutListener
     * points it back at its own row before re-applying the style.
     */
    private ViewHolder2 holder = null;

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup)
    {
        // 装载布局文件
        if (convertView == null)
        {
            // The new holder goes into the shared field, which applyTemplateStyle writes through.
            holder = new ViewHolder2();
            convertView =
                LayoutInflater.from(context).inflate(R.layout.item_sms_template, null);
            // 短信模板标题
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_sms_tem_title);
            // 短信模板内容
            holder.contentView = (TextView) convertView.findViewById(R.id.tv_template_content);
            // 短信模板选中状态标识
            holder.chooseIcon = (ImageView) convertView.findViewById(R.id.template_choose);
            // 编辑短信模板
            holder.editView = (TextView) convertView.findViewById(R.id.tv_template_edit);
            holder.deleteView = (TextView) convertView.findViewById(R.id.tv_template_delete);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder2) convertView.getTag();
        }

        // 设置item中各组件值
        final GetYwySelfTemRes.GetYwySelfTemResBean.DataBean template = templates.get(position);
        // The layout listener later re-applies only the content and never the title.
        holder.titleView.setText(template.getSubtitle());

        // templateType and templateExpandField are stored before the style is applied. The layout
        // listener captures these two fields to re-apply the style to the wrapped text.
        this.templateType = template.getType();
        this.templateExpandField = template.getExpand_field1();
        applyTemplateStyle(template.getContent(), template.getType(), template.getExpand_field1());
        // Only the row at clickPosition shows the check icon; INVISIBLE keeps its space so row
        // layouts line up.
        if (clickPosition == position)
        {
            holder.chooseIcon.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.chooseIcon.setVisibility(View.INVISIBLE);
        }
        holder.editView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                Intent intent = new Intent(context, EditSmsTempActivity.class);
                Bundle bundle = new Bundle();
                // The tapped template is passed as a Parcelable under the key etit_tem.
                bundle.putParcelable("etit_tem", templates.get(position));
                intent.putExtras(bundle);
                context.startActivity(intent);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        holder.deleteView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Only the most recent delete click is remembered, so a second click before the
                // first response changes which row is removed on success.
                deletePosition = position;
                deleteTemplate(templates.get(position).getId());
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        return convertView;
    }

    private String templateType;

    private String templateExpandField;

    /**
     * The placeholder is replaced by expand_field1. changeTextColor then gets a fixed start offset
     * per type (20, 16 or 13) and the length of expand_field1. The offsets assume the
     * placeholder's position in the server template. type must not be null, because a switch on a
     * null String throws. For other types s stays empty and the content is shown unstyled.
     */
    private void applyTemplateStyle(String content, String type, String expand_field1)
    {
        String s = "";
        int only = 0;
        switch (type) {
            case "ser_deli":// {配送信息发送通知}
                s = content.replace("${sendTime}", expand_field1);
                only = 20;// 取值获取相应内容的起始坐标
                break;
            case "ser_pick":// {上门取件通知}
                s = content.replace("${sendPlace}", expand_field1).replaceAll("【#########】", "【】");
                only = 16;// 取值获取相应内容的起始坐标
                break;
            case "ser_pro":
                s = content.replace("${failedReason}", expand_field1);
                only = 13;// 取值获取相应内容的起始坐标
                break;
        }

        // Text of 20 characters or fewer is set unstyled and not re-wrapped.
        if (!StringUtils2.isEmpty(s) && 20 < s.length()) {
            // Each styled set adds a new listener, which removes itself after one layout pass.
            holder.contentView.setText(StringUtils2.changeTextColor(s, only, expand_field1.length(), "#fc9026"));
            holder.contentView.getViewTreeObserver().addOnGlobalLayoutListener(new TemplateLayoutListener());
        } else {
            // Shows the substituted text, or the raw content when no substitution happened.
            holder.contentView.setText(StringUtils2.isEmpty(s) ? content : s);
        }
    }

    /**
     * Inserts line breaks so that each line fits the view's width minus padding, measured with the
     * view's own Paint. It needs a laid-out view, which is why it runs from the layout listener.
     * Input lines that fit are copied whole; longer ones are filled character by character. With a
     * 100-pixel width and 30-pixel characters, three fit (90), the fourth reaches 120, a break is
     * appended and j-- retries that character on the new line.
     */
    private String wrapTextToWidth(TextView view) {
        String text = view.getText().toString();
        Paint textPaint = view.getPaint();
        float viewWidth = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
        String[] chunks = text.replaceAll("\r", "").split("\n");
        StringBuilder result = new StringBuilder();
        for (String chunk : chunks) {
            float textHeight = textPaint.measureText(chunk);
            if (textHeight <= viewWidth) {
                result.append(chunk);
            } else {
                String lineChar = "";
                // 记录每行的长度
                float flag = 0;
                for (int j = 0; j != chunk.length(); ++j) {
                    lineChar = String.valueOf(chunk.charAt(j));
                    float charLength = textPaint.measureText(lineChar);
                    flag += charLength;
                    // The flag == charLength test keeps a character wider than the whole view on a
                    // line of its own instead of breaking before it endlessly.
                    if (flag <= viewWidth || flag == charLength) {
                        result.append(chunk.charAt(j));
                    } else {
                        result.append("\n");
                        j--;
                        flag = 0;
                    }
                }
            }
            // Each chunk ends with a newline; the last one is removed below unless the original
            // text ended with one.
            result.append("\n");
        }
        //去掉最后的一个换行
        if (!text.endsWith("\n"))
            result.deleteCharAt(result.length() - 1);
        return result.toString();
    }

    /**
     * Set by the delete click and read when the delete succeeds, to choose which row to remove.
     */
    private int deletePosition;

    /**
     * Its fields copy the shared holder and template fields when it is created in
     * applyTemplateStyle, so the later callback styles its own row even after other rows have been
     * bound.
     */
    private class TemplateLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
    {

        private final ViewHolder2 rowHolder = holder;

        private final String rowType = templateType;

        private final String rowExpandField = templateExpandField;

        @Override
        public void onGlobalLayout()
        {
            // Removed first so each registration runs once; applyTemplateStyle adds a fresh
            // listener if it styles the text again.
            rowHolder.contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            // Re-wrapping already wrapped text gives back the same text, which ends the cycle of
            // styling and wrapping.
            String wrap = wrapTextToWidth(rowHolder.contentView);
            // Text that is already wrapped is left as it is.
            if (!StringUtils2.isEmpty(wrap) && !wrap.equals(rowHolder.contentView.getText().toString()))
            {
                holder = rowHolder;
                templateType = rowType;
                templateExpandField = rowExpandField;
                // The wrapped text no longer contains the placeholder, so only the colouring and
                // the bracket replacement for pickup notices take effect.
                applyTemplateStyle(wrap, rowType, rowExpandField);
            }
        }
    }

    /**
     * Builds the delete request from the template id and the user's mobile, company and employee
     * id, and posts it as operation C130.
     */
    private void deleteTemplate(String id)
    {
        DeleteTemReq deleteTemReq = new DeleteTemReq();
        DeleteTemReq.DeleteTemReqBean deleteTemReqBean =
            new DeleteTemReq.DeleteTemReqBean(id, userInfo.getMobile(), userInfo.getCompany(),
                userInfo.getEmpid());
        deleteTemReq.setData(deleteTemReqBean);
        deleteRequest.sendPostStringAsyncRequest("C130", deleteTemReq, true);
    }

    /**
     * Assigned in the constructor once context is set.
     */
    private final HttpTask2<DeleteTemReq, DeleteTemRes> deleteRequest;

    private HttpTask2<DeleteTemReq, DeleteTemRes> createDeleteRequest()
    {
        return new HttpTask2<DeleteTemReq, DeleteTemRes>(
        context)
    {
        @Override
        public boolean isShowLoading()
        {
            return super.isShowLoading();
        }

        @Override
        public void onTrueMsg(DeleteTemReq request, DeleteTemRes response)
        {
            DeleteTemRes.DeleteTemResBean body = response.getBody();
            if (CommonUtils2.notNull(body) && body.isResult())
            {
                // 刷新数据列表
                MassNotificationActivity act = (MassNotificationActivity) context;
                // The host must be a MassNotificationActivity, or this cast throws; the activity
                // is asked to reload the templates.
                act.getSmsTemplateHttpReq();
                ToastUtils.showToastSafe("删除成功!");
                // The row at deletePosition is also removed at once, so the list changes before
                // the reload returns.
                templates.remove(deletePosition);
                notifyDataSetChanged();
            }
            else
            {
                ToastUtils.showToastSafe("删除短信模板请求失败!");
            }
        }

        @Override
        public void onFalseMsg(DeleteTemReq request, DeleteTemRes response)
        {
            // Failure and error responses are left to the base task's own handling.
            super.onFalseMsg(request, response);
        }

        @Override
        public void onErrorMsg(DeleteTemReq response)
        {
            super.onErrorMsg(response);
        }
    };
    }

    /**
     * Caches the views of one template row; the shared holder field points at one of these at a
     * time.
     */
    class ViewHolder2
    {
        TextView titleView;

        TextView contentView;

        ImageView chooseIcon;

        TextView editView;

        TextView deleteView;
    }
}
