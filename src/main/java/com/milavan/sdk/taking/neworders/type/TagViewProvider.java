/*
 * Binds one order tag as a framed text label showing the tag's name. With a preset color, only the
 * frame takes it. Without one, both frame and text take the tag's own color.
 */
package com.milavan.sdk.taking.neworders.type;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.milavan.sdk.taking.R;
import com.milavan.sdk.taking.entity.Task;
import com.milavan.sdk.taking.neworders.widget.FrameTextView;

import me.drakeet.multitype.ItemViewProvider;

public class TagViewProvider extends ItemViewProvider<Task.OrderTags.Tag, TagViewProvider.ViewHolder> {
    /**
     * Boxed so that null can mean "no preset"; only the int constructor sets it.
     */
    @Nullable
    private Integer presetColor;

    public TagViewProvider(int presetColor) {
        this.presetColor = presetColor;
    }

    public TagViewProvider() {
        // Empty Constructor
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent) {
        return new ViewHolder(layoutInflater.inflate(R.layout.cn_item_orders_extra_flow_tag, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull Task.OrderTags.Tag tag) {
        // presetColor is fixed per provider instance, so all rows of one provider take the same
        // branch, and a text color set in the other branch never carries over.
        if (null != presetColor) {
            holder.tagView.setFrameColor(presetColor);
        } else {
            holder.tagView.setFrameColor(tag.color);
            holder.tagView.setTextColor(tag.color);
        }
        holder.tagView.setText(tag.name);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        FrameTextView tagView;

        ViewHolder(View itemView) {
            super(itemView);
            tagView = (FrameTextView) itemView.findViewById(R.id.tag);
        }
    }
}
