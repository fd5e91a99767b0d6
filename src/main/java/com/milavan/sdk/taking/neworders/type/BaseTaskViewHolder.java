/*
 * Shared base for order-row holders: it binds the fields common to all row layouts and wires the
 * row tap. The optional views are looked up in field initializers, which run after super(itemView)
 * has set itemView. Any of them can be null when a layout lacks that id, and setTask then skips
 * it. When the tag-flow list exists, the constructor builds its adapter and lets the subclass
 * register item types before any bind. Subclasses override setTask and call super first.
 */
package com.milavan.sdk.taking.neworders.type;

import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.milavan.sdk.taking.R;
import com.milavan.sdk.taking.entity.Task;
import com.milavan.sdk.taking.neworders.tool.OnTaskClickListener;
import com.milavan.sdk.taking.neworders.widget.FrameTextView;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

abstract class BaseTaskViewHolder extends RecyclerView.ViewHolder {
    @Nullable
    private TextView address = (TextView) findViewById(R.id.address);
    @Nullable
    private RecyclerView extraTagFlows = (RecyclerView) findViewById(R.id.extra_tag_flows);
    @Nullable
    private TextView province = (TextView) findViewById(R.id.province);
    @Nullable
    private FrameTextView orderTag = (FrameTextView) findViewById(R.id.order_tag);
    /**
     * A new list replaces this on every bind and reaches the adapter through setItems.
     */
    private Items items;
    private MultiTypeAdapter adapter;
    private OnTaskClickListener onTaskClickListener;

    BaseTaskViewHolder(View itemView) {
        super(itemView);
        if (null != extraTagFlows) {
            items = new Items();
            adapter = new MultiTypeAdapter(items);
            // This runs inside the base constructor, before subclass field initializers, so
            // overrides should rely only on their arguments.
            onSetupExtraTagFlows(extraTagFlows, adapter);
        }
        // One listener per holder, reused across binds, with only its task swapped.
        onTaskClickListener = new OnTaskClickListener(itemView.getContext());
        itemView.setOnClickListener(onTaskClickListener);
    }

    abstract void onSetupExtraTagFlows(RecyclerView extraTagFlows, MultiTypeAdapter adapter);

    @SuppressWarnings("unchecked")
    @CallSuper
    void setTask(Task task) {
        // This is done first so a recycled row never routes a tap to its previous task.
        onTaskClickListener.setTask(task);

        if (null != address) {
            address.setText(task.senderAddress);
        }

        if (null != province) {
            province.setText(task.receiverProvince);
        }

        if (null != orderTag) {
            orderTag.setText(task.goodsType);
        }

        if (null != extraTagFlows) {
            items = new Items();
            // A missing orderTags, a missing tag list or an empty one hides the flow and binds an
            // empty list.
            if (null == task.orderTags || null == task.orderTags.tags || task.orderTags.tags.isEmpty()) {
                extraTagFlows.setVisibility(View.GONE);
            } else {
                extraTagFlows.setVisibility(View.VISIBLE);
                items.addAll(task.orderTags.tags);
            }
            adapter.setItems(items);
            // Full refresh, because the whole list is replaced rather than edited.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Final helper that field initializers here and in subclasses can use, since itemView is
     * already set when they run.
     */
    final View findViewById(int id) {
        return itemView.findViewById(id);
    }

    final String getString(@StringRes int stringRes) {
        return itemView.getContext().getString(stringRes);
    }
}
