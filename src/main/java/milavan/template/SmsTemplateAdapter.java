/*
 * RecyclerView adapter that lists saved message templates, followed by one footer. Each item
 * holder receives its template plus the order ids and send listener stored on the adapter, so
 * setOrderIds and setSendMsgListener take effect for rows bound after they are called. The footer
 * shows an example image and title only while the list is empty, and it always offers a button
 * leading to the editsmstemplate route.
 */
package milavan.template;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import milavan.base.BaseViewHolder;
import milavan.base.adapter.ListRecyclerViewAdapter;
import milavan.constants.CNUrls;
import milavan.cpsdk.R;
import milavan.module.ResultList;
import milavan.module.SmsTemplate;

import java.util.TreeMap;

import org.json.JSONObject;

/**
 * Description: 短信模板列表适配器
 */
public class SmsTemplateAdapter extends ListRecyclerViewAdapter<SmsTemplate> {

    @Override
    protected BaseViewHolder onCreateItemViewHolder(Context context, ViewGroup parent) {
        return new SmsTemplateViewHolder(context, parent, R.layout.cn_sms_template_item);
    }

    @Override
    protected void onBindItemViewHolder(BaseViewHolder baseViewHolder, int position) {
        if (baseViewHolder instanceof SmsTemplateViewHolder) {
            ((SmsTemplateViewHolder) baseViewHolder).setSmsTemplate(getList().get(position));
            ((SmsTemplateViewHolder) baseViewHolder).setOrderIds(mOrderIds);
            ((SmsTemplateViewHolder) baseViewHolder).setSendMsglistener(listener);
        }
    }

    /**
     * The three request hooks return null, so this adapter supplies no URL, parameters or parsed
     * results of its own.
     */
    @Override
    protected String getResponseUrl() {
        return null;
    }

    @Override
    protected ResultList<SmsTemplate> parseJSONObject2ResultList(JSONObject jsonObject) {
        return null;
    }

    @Override
    protected TreeMap<String, String> getRequestParams(long l) {
        return null;
    }

    /**
     * Exactly one footer follows the items, so an empty list still shows the add button.
     */
    @Override
    protected int getFooterViewCount() {
        return 1;
    }

    @Override
    protected BaseViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(parent.getContext(),parent,R.layout.cn_template_list_footer_view);
    }

    @Override
    protected void onBindFooterViewHolder(final BaseViewHolder holder, int position) {
        View addTemplateBtn = holder.findViewById(R.id.add_template_btn);
        // Visibility is set in both branches because a footer holder can be bound again after the
        // list size changes.
        if (getList().size() > 0) {
            holder.findViewById(R.id.template_example_img).setVisibility(View.GONE);
            holder.findViewById(R.id.template_example_title).setVisibility(View.GONE);
        } else {
            holder.findViewById(R.id.template_example_img).setVisibility(View.VISIBLE);
            holder.findViewById(R.id.template_example_title).setVisibility(View.VISIBLE);
        }
        addTemplateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the editor goes through CNUrls.nav2Page with the footer's own context.
                CNUrls.nav2Page(holder.getContext(),"cp://editsmstemplate");
            }
        });
    }

    private String[] mOrderIds;

    public void setOrderIds(String[] orderIds) {
        this.mOrderIds = orderIds;
    }
    private SendMsgListener listener;
    public void setSendMsgListener(final SendMsgListener listener) {
        this.listener=listener;
    }

}
