/*
 * Feeds a RecyclerView with message templates framed by placeholder rows. The backing list holds
 * an optional header entry at index 0, the templates, and a footer entry at the end, all as
 * DelivererMsgTemplate objects. getItemViewType derives each row's type from its position alone,
 * onCreateViewHolder inflates the matching layout, and only content rows get their text bound.
 * Content rows forward clicks and long clicks to the registered listeners, and the footer opens
 * the template list route.
 */
package com.milavan.sdk.im.template;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milavan.phoenix.Phoenix;
import com.milavan.sdk.common.helper.CNStatisticHelper;
import com.milavan.sdk.im.template.orm.DelivererMsgTemplate;
import com.milavan.sdk.user.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

public class SmsTemplateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * These view type codes are returned by getItemViewType and switched on in both
     * onCreateViewHolder and onBindViewHolder, so they must stay distinct.
     */
    private static final int FOOTER_VIEW_TYPE = 3;
    private static final int CONTENT_VIEW_TYPE = 2;
    private static final int HEADER_VIEW_TYPE = 1;

    /**
     * Placeholders live in the same list as real templates, so list indexes equal adapter
     * positions and the item count includes them.
     */
    private List<DelivererMsgTemplate> list = new ArrayList<>();
    private boolean hasHeader;

    public interface OnContentClickListener {
        void onClick(DelivererMsgTemplate template);
    }

    public interface OnContentLongClickListener {
        void onLongClick(Context context, DelivererMsgTemplate template);
    }

    private OnContentClickListener contentClickListener;
    public void setContentClickListener(OnContentClickListener listener) {
        contentClickListener = listener;
    }

    private OnContentLongClickListener contentLongClickListener;
    public void setContentLongClickListener(OnContentLongClickListener listener) {
        contentLongClickListener = listener;
    }

    public SmsTemplateAdapter(boolean hasHeader) {
        this.hasHeader = hasHeader;
        // Called before any data is bound, so an empty adapter already shows its footer, and its
        // header when enabled. That gives a count of 2 with a header and 1 without.
        makeHeadAndFooter();
    }

    public void bind(List<DelivererMsgTemplate> data) {
        // data must be non-null. Clearing also drops the old placeholders, and makeHeadAndFooter
        // re-adds them around the new items. For example, three templates with a header give five
        // rows: header, three contents, footer.
        list.clear();
        list.addAll(data);
        makeHeadAndFooter();
        notifyDataSetChanged();
    }

    private void makeHeadAndFooter() {
        if (hasHeader) {
            DelivererMsgTemplate header = new DelivererMsgTemplate();
            header.title = "this is header";
            list.add(0, header);
        }

        DelivererMsgTemplate footer = new DelivererMsgTemplate();
        footer.title = "this is footer";
        list.add(footer);
    }

    /**
     * List.remove matches by equals and removes only the first match, then the whole list is
     * refreshed.
     */
    public void remove(DelivererMsgTemplate template) {
        list.remove(template);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Only the three known type codes assign a holder; any other viewType would return null.
        RecyclerView.ViewHolder holder = null;

        switch (viewType) {
            case HEADER_VIEW_TYPE:
                View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.im_sms_header_item, parent, false);
                holder = new HeaderViewHolder(headerView);
                break;
            case CONTENT_VIEW_TYPE:
                View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.im_sms_content_item, parent, false);
                holder = new ContentViewHolder(contentView);
                break;
            case FOOTER_VIEW_TYPE:
                View footerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.im_sms_footer_item, parent, false);
                holder = new FooterViewHolder(footerView);
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The entry is fetched for every row, placeholders included, but only bindContent reads
        // it.
        DelivererMsgTemplate template = list.get(position);

        switch (getItemViewType(position)) {
            case HEADER_VIEW_TYPE:
                bindHeader(((HeaderViewHolder) holder), template);
                break;
            case CONTENT_VIEW_TYPE:
                bindContent(((ContentViewHolder) holder), template);
                break;
            case FOOTER_VIEW_TYPE:
                bindFooter(((FooterViewHolder) holder), template);
                break;
        }

    }

    private void bindContent(final ContentViewHolder holder, DelivererMsgTemplate template) {
        holder.textView.setText(template.title);
    }

    private void bindHeader(final HeaderViewHolder holder, DelivererMsgTemplate template) {

    }

    private void bindFooter(final FooterViewHolder holder, DelivererMsgTemplate template) {

    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        int type;

        // The header check comes first, so row 0 is the header whenever hasHeader is set.
        // Otherwise the last index is the footer. For example, with five entries and a header: 0
        // is the header, 1 to 3 are content and 4 is the footer. Without a header and with no
        // templates, row 0 is the footer.
        if (hasHeader && position == 0) {
            type = HEADER_VIEW_TYPE;
        } else {
            type = position == (list.size() - 1) ? FOOTER_VIEW_TYPE : CONTENT_VIEW_TYPE;
        }

        return type;
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    class ContentViewHolder extends RecyclerView.ViewHolder {

        TextView textView;

        public ContentViewHolder(View itemView) {
            super(itemView);
            textView = ((TextView) itemView.findViewById(R.id.text));

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    // getAdapterPosition returns -1 while the holder has no valid position, and
                    // such clicks are ignored. Because list indexes match positions, the position
                    // reads the template directly.
                    int position = getAdapterPosition();

                    if (position != -1 && contentClickListener != null) {
                        DelivererMsgTemplate template = list.get(position);
                        contentClickListener.onClick(template);
                        CNStatisticHelper.customHit("Page_CustomerInteraction_IMConversation", "Page_CustomerInteraction_IMConversation-templateClick");

                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int position = getAdapterPosition();

                    boolean result = false;

                    if (position != -1 && contentLongClickListener != null) {
                        DelivererMsgTemplate template = list.get(position);
                        contentLongClickListener.onLongClick(v.getContext(), template);
                        // True marks the long click as consumed only when a listener handled it;
                        // otherwise false leaves the event unconsumed.
                        result = true;
                    }

                    return result;
                }
            });
        }
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {

        public FooterViewHolder(View itemView) {
            super(itemView);
            // Footer clicks always open the "delivery_msg_template_list" route and log a
            // manage-template statistics hit, regardless of the registered listeners.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    Phoenix.navigation(v.getContext(), "delivery_msg_template_list").start();
                    CNStatisticHelper.customHit("Page_CustomerInteraction_IMConversation", "Page_CustomerInteraction_IMConversation-manageTemp");
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
    }
}
