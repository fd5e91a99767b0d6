/*
 * Recycler adapter for the template list in edit mode: each row is a SmsTemplateViewHolder
 * switched into edit mode and given the adapter's template-changed listener. When the list is
 * empty, one footer row is shown with its add button, divider and reminder hidden. Rows come from
 * the owner through the base adapter's insert calls, while the network loader returns null from
 * each of its methods.
 */
package com.milavan.sdk.common.template.editmode;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.milavan.sdk.common.base.BaseViewHolder;
import com.milavan.sdk.common.base.adapter.ListRecyclerViewAdapter;
import com.milavan.sdk.common.base.adapter.VolleyLoader;
import com.milavan.sdk.common.model.SmsTemplate;
import com.milavan.sdk.common.module.ResultList;
import com.milavan.sdk.common.template.OnTemplateChangedListener;
import com.milavan.sdk.common.template.SmsTemplateViewHolder;
import com.milavan.sdk.user.R;

import java.util.TreeMap;

import org.json.JSONObject;

public class SmsTemplateEditAdapter extends ListRecyclerViewAdapter<SmsTemplate> {
    private OnTemplateChangedListener listener;

    @Override
    protected BaseViewHolder onCreateItemViewHolder(Context context, ViewGroup parent) {
        return new SmsTemplateViewHolder(context, parent, R.layout.cn_sms_template_item);
    }

    @Override
    protected void onBindItemViewHolder(BaseViewHolder viewHolder, int position) {
        // Holders of any other type are left unbound.
        if (viewHolder instanceof SmsTemplateViewHolder) {
            ((SmsTemplateViewHolder) viewHolder).setIsEditMode(true);
            ((SmsTemplateViewHolder) viewHolder).setOnTemplateChangedListener(listener);
            ((SmsTemplateViewHolder) viewHolder).setSmsTemplate(getList().get(position));
        }
    }

    @Override
    protected int getFooterViewCount() {
        // One footer row when the list is empty, none otherwise: 0 items give 1 and 5 items give
        // 0.
        return getList().size() > 0 ? 0 : 1;
    }

    @Override
    protected BaseViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        // The footer layout is shared with other lists, so the parts that do not apply in edit
        // mode are hidden.
        BaseViewHolder viewholder =  new BaseViewHolder(parent.getContext(), parent, R.layout.cn_template_list_footer_view);
        viewholder.findViewById(R.id.add_template_btn).setVisibility(View.GONE);
        viewholder.findViewById(R.id.line).setVisibility(View.GONE);
        viewholder.findViewById(R.id.template_choose_remind).setVisibility(View.GONE);
        return viewholder;
    }

    @Override
    public VolleyLoader getNetworkLoader() {
        return new VolleyLoader() {
            @Override
            public TreeMap<String, String> getRequestParams(long lastId) {
                return null;
            }

            @Override
            public String getRequestMethod() {
                return null;
            }

            @Override
            public ResultList parseJSONObject2ResultList(JSONObject jsonObject) {
                return null;
            }
        };
    }

    public void setOntemplateChangedListener(OnTemplateChangedListener listener) {
        this.listener = listener;
    }
}
