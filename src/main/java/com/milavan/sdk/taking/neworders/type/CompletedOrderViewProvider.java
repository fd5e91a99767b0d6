/*
 * Renders finished-order rows in a multi-type list. The provider inflates the completed-order
 * layout and hands each CompletedOrder to its holder. The holder lets the base class bind the
 * address, province, goods tag and tags, then shows the end time and a result line. Tags in these
 * rows get a fixed secondary-color frame.
 */
package com.milavan.sdk.taking.neworders.type;

import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milavan.sdk.taking.R;
import com.milavan.sdk.taking.entity.Task;

import me.drakeet.multitype.ItemViewProvider;
import me.drakeet.multitype.MultiTypeAdapter;

public class CompletedOrderViewProvider extends ItemViewProvider<CompletedOrder, CompletedOrderViewProvider.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent) {
        return new CompletedOrderViewProvider.ViewHolder(layoutInflater.inflate(R.layout.cn_item_orders_completed, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull CompletedOrderViewProvider.ViewHolder holder, @NonNull CompletedOrder task) {
        holder.setTask(task);
    }

    static class ViewHolder extends BaseTaskViewHolder {
        /**
         * Unlike the base fields, these two are used without null checks, so the completed layout
         * must contain both ids.
         */
        private TextView time = (TextView) findViewById(R.id.time);
        private TextView result = (TextView) findViewById(R.id.result);

        ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        void setTask(Task task) {
            super.setTask(task);
            time.setText(task.endTimeDesc);
            // For FINISHED tasks the result joins status, price and pay type. Status "Done", price
            // "12.5" and pay type "Cash" give "Done 12.5 元(Cash)". An empty price or pay type is
            // left out.
            if (task.statusCode == Task.StatusCode.FINISHED.value) {
                StringBuilder builder = new StringBuilder(task.statusDesc);
                if (!TextUtils.isEmpty(task.realPrice)) {
                    builder.append(String.format(" %s 元", task.realPrice));
                }

                if (!TextUtils.isEmpty(task.payTypeDesc)) {
                    builder.append(String.format("(%s)", task.payTypeDesc));
                }

                result.setText(builder.toString());
            } else {
                result.setText(task.statusDesc);
            }
        }

        @Override
        void onSetupExtraTagFlows(RecyclerView extraTagFlows, MultiTypeAdapter adapter) {
            // Passing a preset color makes TagViewProvider tint only the frame, so tag text keeps
            // the layout's color.
            adapter.register(Task.OrderTags.Tag.class, new TagViewProvider(ContextCompat.getColor(extraTagFlows.getContext(), R.color.text_secondary)));
            extraTagFlows.setAdapter(adapter);
        }
    }
}
