/*
 * Binds saved SMS drafts to rows showing batch name, creation time, draft count and template
 * content, and passes row taps and delete-icon taps to a ModelCallback as the row's position. The
 * adapter changes no data itself; opening and deleting are left to the callback. setInterface must
 * be called before the first tap, since both listeners call the callback with no null check.
 */
package com.prisalin.sms_sdk.msg.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.ModelCallback;
import com.prisalin.sms_sdk.msg.base.BaseQuickAdapter;
import com.prisalin.sms_sdk.msg.base.BaseViewHolder;
import com.prisalin.yysmsnewsdk.bean.GetSmsDraftRes;

public class DraftListAdapter extends BaseQuickAdapter<GetSmsDraftRes.Response.DataBean.ReqBean> {

    /**
     * Receives onItemClicked and onModelDelete with the bound position; set through setInterface.
     */
    private ModelCallback mModelCallback;

    public void setInterface(ModelCallback modelCallback) {
        this.mModelCallback = modelCallback;
    }

    public DraftListAdapter(Context context) {
        super(context);
    }

    @Override
    protected int setLayoutRes(int viewType) {
        return R.layout.rh_adapter_draft;
    }

    @Override
    protected void convert(BaseViewHolder holder, GetSmsDraftRes.Response.DataBean.ReqBean item, final int position) {
        LinearLayout ll_item = (LinearLayout) holder.getView(R.id.ll_item);
        ImageView iv_delete = (ImageView) holder.getView(R.id.iv_delete);
        TextView tv_creat_time = holder.getTextView(R.id.tv_creat_time);
        TextView tv_msg_count = holder.getTextView(R.id.tv_msg_count);
        TextView tv_draft_name = holder.getTextView(R.id.tv_draft_name);
        TextView tv_template_content = holder.getTextView(R.id.tv_template_content);
        // The callback gets the position captured at bind time, not the draft itself, so it has to
        // look the draft up in its own data.
        ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, DraftListAdapter.class);
                // 条目被点击
                mModelCallback.onItemClicked(position);
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, DraftListAdapter.class);
                //删除草稿
                mModelCallback.onModelDelete(position);
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        //赋值
        tv_draft_name.setText(item.getBatchName());
        tv_creat_time.setText(item.getCreateTime());
        // The draft count is followed by a fixed suffix, e.g. 5 shows as "5条数据".
        tv_msg_count.setText(item.getDraftCount() + "条数据");
        tv_template_content.setText(item.getTemplateContent());
    }
}
