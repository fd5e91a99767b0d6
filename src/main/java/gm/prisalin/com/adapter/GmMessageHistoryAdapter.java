/*
 * Binds SMS history rows to list items, showing item number, recipient phone, send time, content
 * and a colored status label, plus a checkbox on each row. A checkbox click writes the choice into
 * that row's bean and adjusts a running count of selected rows kept by the adapter. That count
 * drives the host screen's select-all checkbox and the resend button's background. The count is
 * never recounted from the beans, so a host that changes selection in bulk sets the matching value
 * through setSelectCount.
 */
package gm.prisalin.com.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import gm.prisalin.com.R;
import gm.prisalin.com.http.GetSmsContentRes;
import gm.prisalin.com.utils.DateFormatUtils;
import gm.prisalin.com.view.MyBaseAdapter;

import java.util.List;

public class GmMessageHistoryAdapter extends MyBaseAdapter<GetSmsContentRes.GetSmsContentResBean.DataBean> {
    private CheckBox check_all;
    private TextView btn_resend;
    /**
     * Number of checked rows; it starts at zero and changes only by a click delta of plus or minus
     * one, or through setSelectCount.
     */
    private int selectCount = 0;
    private final String mCurrentDate;

    /**
     * check_all and btn_resend belong to the host screen; the adapter only changes their checked
     * state and background.
     */
    public GmMessageHistoryAdapter(Context context, CheckBox check_all, TextView btn_resend){
        super(context);
        this.check_all = check_all;
        this.btn_resend = btn_resend;
        mCurrentDate = DateFormatUtils.getCurrentDate(DateFormatUtils.dateFormatdd);
    }

    /**
     * Keeps the counter in step after bulk changes, for example 0 after clearing every row or
     * data.size() after selecting all, so the next click compares against the right total.
     */
    public void setSelectCount(int selectCount) {
        this.selectCount = selectCount;
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.gm_item_message_history;
    }

    @Override
    protected View getView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
        TextView tv_goodsNo = (TextView) holder.findView(convertView, R.id.tv_good_no);
        TextView tv_phone = (TextView) holder.findView(convertView, R.id.tv_phone_num);
        TextView tv_send_time = (TextView) holder.findView(convertView, R.id.tv_send_time);
        TextView tv_status = (TextView) holder.findView(convertView, R.id.tv_send_status);
        TextView tv_smsContent = (TextView) holder.findView(convertView, R.id.tv_sms_content);
        final CheckBox cb_select = (CheckBox) holder.findView(convertView, R.id.cb_select);

        // The list is captured once per bind, and the click listener compares the count against
        // this list's size.
        final List<GetSmsContentRes.GetSmsContentResBean.DataBean> data = getData();
        final GetSmsContentRes.GetSmsContentResBean.DataBean bean = data.get(position);

        tv_goodsNo.setText(bean.getArtno());
        tv_phone.setText(bean.getReceiverMobile());
        tv_send_time.setText(bean.getSendTime());

        // The status is logged at debug level, with the literal text null in place of a missing
        // value.
        String s = "null";
        if (bean.getStatus() != null) {
            s = bean.getStatus();
        }
        Log.d("tag", s);


        // A null status leaves the label empty and skips the color call, so the text keeps
        // whatever color the reused view last had.
        String content = "";
        if (bean.getStatus() != null) {
            // Code "0" means a failed send and is shown in red; "1" (sent), "2" (sending), "3"
            // (replied) and any other code (unknown) are shown in gray3.
            switch (bean.getStatus()) {
                case "0":
                    content = "发送失败";
                    tv_status.setTextColor(mContext.getResources().getColor(R.color.red));
                    break;
                case "1":
                    content = "发送成功";
                    tv_status.setTextColor(mContext.getResources().getColor(R.color.prisalin_gray3));
                    break;
                case "2":
                    content = "发送中";
                    tv_status.setTextColor(mContext.getResources().getColor(R.color.prisalin_gray3));
                    break;
                case "3":
                    content = "已回复";
                    tv_status.setTextColor(mContext.getResources().getColor(R.color.prisalin_gray3));
                    break;
                default:
                    content = "未知";
                    tv_status.setTextColor(mContext.getResources().getColor(R.color.prisalin_gray3));
                    break;
            }
        }
        tv_status.setText(content);

        tv_smsContent.setText(bean.getContent());

        // The checked state comes from the bean and not from the view, so a recycled row shows its
        // own selection.
        cb_select.setChecked(bean.isSelect());
        // A click listener is used instead of a change listener, so the setChecked call above does
        // not change selectCount while rows are bound.
        cb_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                // When onClick runs, the checkbox has already toggled, so isChecked gives the new
                // state.
                bean.setSelect(cb_select.isChecked());
                if (cb_select.isChecked()) {
                    selectCount++;
                } else {
                    selectCount--;
                }
                // With 5 rows, checking the fifth brings the count to 5 and checks select-all;
                // unchecking any row drops it to 4 and clears select-all.
                if (selectCount == data.size()) {
                    check_all.setChecked(true);
                } else {
                    check_all.setChecked(false);
                }
                // The resend button's color tells whether at least one row is selected.
                if (selectCount > 0) {
                    btn_resend.setBackgroundColor(mContext.getResources().getColor(R.color.F18C2C));
                } else {
                    btn_resend.setBackgroundColor(mContext.getResources().getColor(R.color.gray));
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        return convertView;
    }

}
