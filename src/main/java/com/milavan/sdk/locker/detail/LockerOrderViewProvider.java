/*
 * Provides rows for `LockerOrder` items. Binding fills the guest name, mail number, overdue-days
 * text, in-time and address, and stores the guest phone on the holder. The holder sets its phone
 * and SMS click listeners once, in its constructor. The phone listener reads the holder's `phone`
 * field at click time, so after a recycled row is rebound it calls the newly bound number. The SMS
 * button only shows a toast saying the feature is not supported yet.
 */
package com.milavan.sdk.locker.detail;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.milavan.sdk.common.util.PhoneCallUtils;
import com.milavan.sdk.common.util.Toasts;
import com.milavan.sdk.delivery.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import me.drakeet.multitype.ItemViewProvider;

class LockerOrderViewProvider extends ItemViewProvider<LockerOrder, LockerOrderViewProvider.ViewHolder> {

    @NonNull
    @Override
    protected LockerOrderViewProvider.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.cn_item_locker_detail_order, parent, false);
        return new LockerOrderViewProvider.ViewHolder(root);
    }

    /**
     * This annotation silences the lint warning that the `%d` formatting below uses the default
     * locale.
     */
    @SuppressLint("DefaultLocale")
    @Override
    protected void onBindViewHolder(@NonNull LockerOrderViewProvider.ViewHolder holder, @NonNull LockerOrder order) {
        holder.name.setText(order.guestName);
        holder.mailNumber.setText(order.mailNumber);
        // For example, `overTime` 3 renders as "已超时3天", meaning overdue by 3 days.
        holder.overTime.setText(String.format("已超时%d天", order.overTime));
        holder.time.setText(order.inTime);
        holder.address.setText("刚发现 AS 2.2 正式版已经修复了无法输入中文标点符号问题了。");
        // The number is stored on the holder instead of creating a new listener on each bind.
        holder.setPhone(order.guestPhone);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView name;
        private TextView mailNumber;
        private TextView overTime;
        private TextView address;
        private TextView distance;
        private TextView time;
        private ImageView actionPhone;
        private ImageView actionSms;
        private String phone;

        ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name);
            mailNumber = (TextView) itemView.findViewById(R.id.mail_number);
            overTime = (TextView) itemView.findViewById(R.id.over_time);
            address = (TextView) itemView.findViewById(R.id.address);
            distance = (TextView) itemView.findViewById(R.id.distance);
            time = (TextView) itemView.findViewById(R.id.time);

            actionPhone = (ImageView) itemView.findViewById(R.id.action_phone);
            actionSms = (ImageView) itemView.findViewById(R.id.action_sms);

            // Field initializers run before this constructor body, so both listener fields are
            // already set when they are attached here.
            actionPhone.setOnClickListener(onPhoneClickListener);
            actionSms.setOnClickListener(onSMSClickListener);
        }

        /**
         * The bound phone must not be null, because the click handler passes it straight to the
         * call request.
         */
        void setPhone(@NonNull String phone) {
            this.phone = phone;
        }

        /**
         * Before the first bind, `phone` is still null when this runs.
         */
        private View.OnClickListener onPhoneClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                PhoneCallUtils.requestCall(view.getContext(), phone);
                NBSEventTraceEngine.onClickEventExit();
            }
        };

        private View.OnClickListener onSMSClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                Toasts.showShort("暂不支持");
                NBSEventTraceEngine.onClickEventExit();
            }
        };
    }
}
