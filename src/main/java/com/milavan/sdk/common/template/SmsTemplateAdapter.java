/*
 * Turns SmsTemplate objects into a recycler list in which each template row is a
 * SmsTemplateViewNewHolder, followed by one footer row. The owner sets the order ids, the
 * send-message listener and the entrance type on the adapter, and every template row receives them
 * when it is bound, so they should be set before the rows bind. The footer always hides its add
 * button and divider, and it shows a sample image and title only when the list is empty. The
 * network loader returns null for its parsed result, its request method and its request params.
 */
package com.milavan.sdk.common.template;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.milavan.sdk.common.base.BaseViewHolder;
import com.milavan.sdk.common.base.adapter.ListRecyclerViewAdapter;
import com.milavan.sdk.common.base.adapter.VolleyLoader;
import com.milavan.sdk.common.model.SmsTemplate;
import com.milavan.sdk.common.module.ResultList;
import com.milavan.sdk.user.R;

import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 短信模板展示页列表的数据适配器
 * <p/>
 */
public class SmsTemplateAdapter extends ListRecyclerViewAdapter<SmsTemplate> {

    private String[] mOrderIds;
    private SendMsgListener listener;
    private int entranceType;

    @Override
    protected BaseViewHolder onCreateItemViewHolder(Context context, ViewGroup parent) {
            return new SmsTemplateViewNewHolder(context, parent, R.layout.cn_sms_template_item_new);
    }

    @Override
    protected void onBindItemViewHolder(BaseViewHolder holder, int position) {

        // Only template row holders are filled in here; a holder of any other type is left as it
        // was created.
        if (holder instanceof SmsTemplateViewNewHolder) {

            SmsTemplate smsTemplate = getList().get(position);
            ((SmsTemplateViewNewHolder)holder).setSmsTemplate(smsTemplate);
            ((SmsTemplateViewNewHolder) holder).setOrderIds(mOrderIds);
            ((SmsTemplateViewNewHolder) holder).setSendMsglistener(listener);
            ((SmsTemplateViewNewHolder) holder).setEntranceType(entranceType);
        }

    }

    @Override
    public VolleyLoader getNetworkLoader() {
        return new VolleyLoader() {
            @Override
            public ResultList parseJSONObject2ResultList(JSONObject jsonObject) {
                return null;
            }

            @Override
            public String getRequestMethod() {
                return null;
            }

            @Override
            public TreeMap<String, String> getRequestParams(long time) {
                return null;
            }
        };
    }

    @Override
    protected int getFooterViewCount() {
        // Exactly one footer row is present at all times, even when there are no templates.
        return 1;
    }

    @Override
    protected BaseViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(parent.getContext(), parent, R.layout.cn_template_list_footer_view);
    }

    @Override
    protected void onBindFooterViewHolder(BaseViewHolder holder, int position) {
        holder.findViewById(R.id.add_template_btn).setVisibility(View.GONE);
        holder.findViewById(R.id.line).setVisibility(View.GONE);
        // The sample image and title serve as an empty-state hint, so they are hidden as soon as
        // at least one template exists.
        if (getList().size() > 0) {
            holder.findViewById(R.id.template_example_img).setVisibility(View.GONE);
            holder.findViewById(R.id.template_example_title).setVisibility(View.GONE);
        } else {
            holder.findViewById(R.id.template_example_img).setVisibility(View.VISIBLE);
            holder.findViewById(R.id.template_example_title).setVisibility(View.VISIBLE);
        }
    }

    public void setOrderIds(String[] orderIds) {
        mOrderIds = orderIds;
    }

    public void setSendMsgListener(SendMsgListener listener) {
        this.listener = listener;
    }

    public int getEntranceType() {
        return entranceType;
    }

    public void setEntranceType(int entranceType) {
        this.entranceType = entranceType;
    }
}
