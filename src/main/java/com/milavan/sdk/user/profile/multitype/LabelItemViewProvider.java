/*
 * Renders LabelItem rows. Binding sets the name and value text and colours the value from the
 * item's colour string or from default colours captured when the holder was built. It also shows
 * or hides the top gap. The holder keeps the URL from its latest bind, and the click listener,
 * created once in the constructor, navigates to that URL through Phoenix.
 */
package com.milavan.sdk.user.profile.multitype;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milavan.phoenix.Phoenix;
import com.milavan.sdk.user.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import me.drakeet.multitype.ItemViewProvider;

/**
 * description: present {@link LabelItem} data
 */
public class LabelItemViewProvider extends ItemViewProvider<LabelItem, LabelItemViewProvider
        .ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup
            parent) {
        View view = inflater.inflate(R.layout.cn_item_label, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull LabelItem item) {
        holder.itemKey.setText(item.name);
        holder.itemValue.setText(item.value);
        if (item.valueColor != null) {
            // Color.parseColor accepts forms like "#RRGGBB" or "#AARRGGBB" and throws
            // IllegalArgumentException on text it cannot parse.
            holder.itemValue.setTextColor(Color.parseColor(item.valueColor));
        } else {
            // The captured defaults are restored because a recycled holder may still carry a
            // colour set for an earlier item.
            holder.itemValue.setTextColor(holder.defaultValueColors);
        }
        // The click listener reads this field at tap time, so it always opens the URL of the
        // currently bound item.
        holder.url = item.url;
        holder.gap.setVisibility(item.marginTop ? View.VISIBLE : View.GONE);
    }



    static class ViewHolder extends RecyclerView.ViewHolder {
        private View gap;
        private RelativeLayout itemContainer;
        private TextView itemKey;
        private TextView itemValue;
        private ColorStateList defaultValueColors;
        private String url;

        ViewHolder(View view) {
            super(view);
            gap = view.findViewById(R.id.gap);
            itemContainer = (RelativeLayout) view.findViewById(R.id.item_container);
            itemKey = (TextView) view.findViewById(R.id.item_key);
            itemValue = (TextView) view.findViewById(R.id.item_value);
            // The defaults are captured before any bind changes the colour, so they reflect the
            // layout's own styling.
            defaultValueColors = itemValue.getTextColors();

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The enter and exit trace calls bracket the navigation so the tap is recorded
                    // as a single click event.
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    Phoenix.navigation(v.getContext(), url).start();
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
    }
}
