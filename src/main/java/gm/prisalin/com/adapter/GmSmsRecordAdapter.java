/*
 * Shows a conversation of SMS records, and each row is drawn either as an outgoing message or as a
 * reply, depending on the sender field. Only one of the two containers is visible per row. A
 * status of "0" shows an indicator icon on whichever container is visible.
 */
package gm.prisalin.com.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import gm.prisalin.com.R;
import gm.prisalin.com.http.GetMessageRecordRes;
import gm.prisalin.com.utils.StringUtils;
import gm.prisalin.com.view.MyBaseAdapter;

public class GmSmsRecordAdapter extends MyBaseAdapter<GetMessageRecordRes.GetMessageRecordResBean.DataBean> {

    /**
     * This is the same context that is passed to the base constructor.
     */
    Context mcontext;

    public GmSmsRecordAdapter(Context context) {
        super(context);
        mcontext = context;
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.gm_item_sms_record;
    }

    @Override
    protected View getView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
        RelativeLayout rel_mygoos = (RelativeLayout) holder.findView(convertView, R.id.rel_salesman);
        TextView tv_sendtime = (TextView) holder.findView(convertView, R.id.tv_date_time);
        ImageView tv_status= (ImageView) holder.findView(convertView, R.id.iv_status);
        TextView tv_mycontent= (TextView) holder.findView(convertView, R.id.tv_content);
        RelativeLayout rel_reply = (RelativeLayout) holder.findView(convertView, R.id.rel_reply);
        TextView tv_reply_time = (TextView) holder.findView(convertView, R.id.tv_reply_time);
        ImageView iv_reply_status= (ImageView) holder.findView(convertView, R.id.iv_reply_status);
        TextView tv_recontent= (TextView) holder.findView(convertView, R.id.tv_reply_content);


        // Sender "0" marks a message sent from this side; any other value is drawn as a reply.
        GetMessageRecordRes.GetMessageRecordResBean.DataBean bean = getData().get(position);
        if (StringUtils.equals(bean.getSender(), "0")) {
            // Both containers get an explicit visibility on every bind, because the reused view
            // may last have shown the other kind of message.
            rel_mygoos.setVisibility(View.VISIBLE);
            rel_reply.setVisibility(View.GONE);
            tv_sendtime.setText(bean.getSendTime());
            tv_mycontent.setText(bean.getContent());
            // Status "0" shows the icon and any other value hides it; this is set in each branch
            // so a recycled view never keeps a stale icon.
            if (StringUtils.equals(bean.getStatus(), "0")) {
                tv_status.setVisibility(View.VISIBLE);
            } else {
                tv_status.setVisibility(View.GONE);
            }
        } else {
            rel_reply.setVisibility(View.VISIBLE);
            rel_mygoos.setVisibility(View.GONE);
            tv_reply_time.setText(bean.getSendTime());
            tv_recontent.setText(bean.getContent());
            if (StringUtils.equals(bean.getStatus(), "0")) {
                iv_reply_status.setVisibility(View.VISIBLE);
            } else {
                iv_reply_status.setVisibility(View.GONE);
            }
        }
        return convertView;
    }
}
