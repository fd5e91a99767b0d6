/*
 * Renders full-size rows for orders not yet completed: the compact row's content plus colored tags
 * and a call button. The holder extends the compact holder. It registers TagViewProvider without a
 * preset color, so each tag uses its own color. It attaches one OnCallPhoneClickListener to the
 * call button. Each bind runs the compact binding first, then decides whether the button shows and
 * gives the listener the sender's number.
 */
package com.milavan.sdk.taking.neworders.type;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.milavan.sdk.taking.R;
import com.milavan.sdk.taking.entity.Task;
import com.milavan.sdk.taking.neworders.tool.OnCallPhoneClickListener;

import me.drakeet.multitype.ItemViewProvider;
import me.drakeet.multitype.MultiTypeAdapter;

public class UncompletedOrderViewProvider extends ItemViewProvider<UncompletedOrder, UncompletedOrderViewProvider.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent) {
        return new ViewHolder(layoutInflater.inflate(R.layout.cn_item_orders_uncompleted, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull UncompletedOrder task) {
        holder.setTask(task);
    }

    static class ViewHolder extends TinyUncompletedOrderViewProvider.ViewHolder {
        private ImageView callPhone;
        private OnCallPhoneClickListener onCallPhoneClickListener;

        ViewHolder(View itemView) {
            super(itemView);
            callPhone = (ImageView) itemView.findViewById(R.id.call_phone);
            onCallPhoneClickListener = new OnCallPhoneClickListener(itemView.getContext());
            // The listener is created once per holder; each bind only swaps its number.
            callPhone.setOnClickListener(onCallPhoneClickListener);
        }

        @SuppressWarnings("unchecked")
        @Override
        void onSetupExtraTagFlows(RecyclerView extraTagFlows, MultiTypeAdapter adapter) {
            // This runs from the base constructor before callPhone and the listener are assigned
            // here, so it uses only its arguments.
            adapter.register(Task.OrderTags.Tag.class, new TagViewProvider());
            extraTagFlows.setAdapter(adapter);
        }

        @Override
        @SuppressLint("DefaultLocale")
        void setTask(Task task) {
            super.setTask(task);

            /*
             * WAIT_FOR_SUBMIT_MAIL_NO 和 WAIT_FOR_TIMEOUT_CLOSE 状态隐藏拨号按钮。
             */
            if (task.statusCode == Task.StatusCode.WAIT_FOR_SUBMIT_MAIL_NO.value
                    || task.statusCode == Task.StatusCode.WAIT_FOR_TIMEOUT_CLOSE.value) {
                // The first rule hides the button for orders awaiting mail-number submission or
                // awaiting timeout close.
                callPhone.setVisibility(View.GONE);
            } else {
                callPhone.setVisibility(View.VISIBLE);
            }
            /*
             * 有寄件人隐私号时才显示拨号按钮。
             */

            if(callPhone.getVisibility() == View.VISIBLE
                    && task.senderAliPhone != null && !task.senderAliPhone.isEmpty()){
                // The second rule keeps the button only if the first left it visible and
                // senderAliPhone is non-empty. For example, an order waiting for pickup with an
                // empty number hides it.
                callPhone.setVisibility(View.VISIBLE);
            }else{
                callPhone.setVisibility(View.GONE);
            }

            // The number is set even when the button is hidden, so a recycled row never keeps the
            // previous task's number.
            onCallPhoneClickListener.setPhone(task.senderAliPhone);
        }
    }
}
