/*
 * Renders compact rows for orders not yet completed and reports each unread order as read the
 * first time it is bound. After the base binding, ViewHolder.setTask hides all three status texts,
 * reports read state and toggles the reassign cover. It then turns the status code and the time
 * left before carryoutEndTime into left, center and right texts, their colors and the row
 * background. Each setter shows its text again, so any text not set during a bind stays hidden.
 */
package com.milavan.sdk.taking.neworders.type;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milavan.sdk.common.util.Log;
import com.milavan.sdk.common.util.Times;
import com.milavan.sdk.taking.R;
import com.milavan.sdk.taking.entity.Task;
import com.milavan.sdk.taking.neworders.ReportReadStateRequest;
import com.milavan.sdk.top.model.TopDataWrap;

import me.drakeet.multitype.ItemViewProvider;
import me.drakeet.multitype.MultiTypeAdapter;

import workflow.ErrorHandler;
import workflow.Flow;
import workflow.branch.SinkFlow;

public class TinyUncompletedOrderViewProvider extends ItemViewProvider<UncompletedOrder, TinyUncompletedOrderViewProvider.ViewHolder> {
    private static final String TAG = TinyUncompletedOrderViewProvider.class.getSimpleName();

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent) {
        return new ViewHolder(layoutInflater.inflate(R.layout.cn_item_orders_uncompleted_tiny, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull TinyUncompletedOrderViewProvider.ViewHolder holder, @NonNull UncompletedOrder task) {
        holder.setTask(task);
    }

    static class ViewHolder extends BaseTaskViewHolder {
        /**
         * Colors in ARGB form, with full alpha.
         */
        private static final int BLACK = 0xFF333333;
        private static final int LITE_RED = 0xFFFF551E;
        private static final int DEEP_RED = 0xFFF44336;

        private TextView leftStatusText = (TextView) findViewById(R.id.left_status_text);
        private TextView centerStatusText = (TextView) findViewById(R.id.center_status_text);
        private TextView rightStatusText = (TextView) findViewById(R.id.right_status_text);
        /**
         * The cover may be absent from a layout; updateAssignCover checks for null.
         */
        private final LinearLayout assigningCover =(LinearLayout)findViewById(R.id.assigning_cover);

        ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        @SuppressLint("DefaultLocale")
        void setTask(Task task) {
            super.setTask(task);
            /*
             * 待接单状态下，在提醒期内用红色显示剩余时间，
             * 超过截止时间后显示超时并改变背景色。
             */
            long now = System.currentTimeMillis();
            boolean timeout = false;

            // Holders are recycled, so without this the texts from the previously bound task would
            // stay visible.
            resetStatusTexts();

            reportReadStateIfNeed(task);

            updateAssignCover(task);

            // Milliseconds until carryoutEndTime; the value is negative once that time has passed.
            long carryoutTimeRemaining = task.carryoutEndTime - now;
            // For example 3,725,000 ms splits into 1 h, 2 min and 5 s and displays as "01:02:05".
            int hRemaining = (int) (carryoutTimeRemaining / 1000 / 60 / 60);
            int mRemaining = (int) (carryoutTimeRemaining / 1000 / 60 % 60);
            int sRemaining = (int) (carryoutTimeRemaining / 1000 % 60 % 60);
            // All three parts truncate toward zero, so this holds exactly when less than one full
            // second remains, including any negative remainder.
            if (hRemaining <= 0 && mRemaining <= 0 && sRemaining <= 0) {
                timeout = true;
            }
            // Inside the warning interval, an order waiting for pickup shows its countdown in
            // light red.
            if (!timeout && carryoutTimeRemaining < task.timeoutWarningInterval &&
                    task.statusCode == Task.StatusCode.WAIT_FOR_TAKE_ORDER.value) {
                setCenterStatusText(String.format("%02d:%02d:%02d", hRemaining, mRemaining, sRemaining), LITE_RED);
            }
            // Outside the interval, an order waiting for pickup shows its described start-to-end
            // window in black before the window opens, and a black countdown after it opens.
            if (!timeout && carryoutTimeRemaining > task.timeoutWarningInterval &&
                    task.statusCode == Task.StatusCode.WAIT_FOR_TAKE_ORDER.value) {
                if (now < task.carryoutStartTime) {
                    setLeftStatusText(Times.described(task.carryoutStartTime, task.carryoutEndTime), BLACK);
                } else {
                    setCenterStatusText(String.format("%02d:%02d:%02d", hRemaining, mRemaining, sRemaining), BLACK);
                }
            }
            // Only a timed-out order waiting for pickup gets the timeout text and tinted
            // background; every other row resets to white, which recycled rows need.
            if (timeout && task.statusCode == Task.StatusCode.WAIT_FOR_TAKE_ORDER.value) {
                setCenterStatusText(getString(R.string.cn_timeout), DEEP_RED);
                itemView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.cn_orders_timeout));
            } else {
                itemView.setBackgroundColor(0xFFFFFFFF);
            }
            /*
             * 待补款且没有金额时，右侧显示状态文案。
             */
            if (task.statusCode == Task.StatusCode.NO_PAYED.value && null == task.realPrice) {
                // This tests realPrice for null only, so an empty price string takes the
                // three-part branch below.
                setRightStatusText(task.statusDesc, BLACK);
            }
            /*
             * 待补款且有金额时，依次显示状态文案、金额和单位。
             */
            if (task.statusCode == Task.StatusCode.NO_PAYED.value && null != task.realPrice) {
                // The three texts read the status in black, then the price and the yuan unit in
                // light red.
                setLeftStatusText(task.statusDesc, BLACK);
                setCenterStatusText(task.realPrice, LITE_RED);
                setRightStatusText(getString(R.string.cn_yuan), LITE_RED);
            }
            /*
             * 待反馈订单左侧显示状态文案，右侧显示待反馈。
             */
            if (task.statusCode == Task.StatusCode.WAIT_FOR_TIMEOUT_CLOSE.value) {
                setLeftStatusText(task.statusDesc, BLACK);
                setRightStatusText(getString(R.string.cn_wait_for_feedback), DEEP_RED);
            }
            /*
             * 其他状态左侧文案取自task.statusDesc。
             */
            if (task.statusCode != Task.StatusCode.WAIT_FOR_TAKE_ORDER.value
                    && task.statusCode != Task.StatusCode.NO_PAYED.value
                    && task.statusCode != Task.StatusCode.WAIT_FOR_TIMEOUT_CLOSE.value) {
                // Catch-all: any status other than the three handled above shows only its
                // description on the left.
                setLeftStatusText(task.statusDesc, BLACK);
            }
        }

        /**
         * Reassigning rows show the cover, and any other assign status hides it.
         */
        private void updateAssignCover(Task task){
            if(assigningCover != null){
                if(task.assignStatus == Task.ReassignStatus.REASSIGNING.value){
                    assigningCover.setVisibility(View.VISIBLE);
                }else{
                    assigningCover.setVisibility(View.GONE);
                }
            }
        }

        private void reportReadStateIfNeed(final Task task) {
            // 未读时上报已读状态
            final String orderId = task.orderId;
            // The flag is set before the request so a rebind while it is pending sends no second
            // report. The response then stores its success value, so a false reply allows a retry
            // on a later bind. An error only logs and leaves the flag true.
            if (!task.hasBeenRead) {
                task.hasBeenRead = true;
                Flow.make().sub(new ReportReadStateRequest(orderId).startAction())
                        .next(new SinkFlow<TopDataWrap<ReportReadStateRequest.ResponseData>>() {
                            @Override
                            public void end(TopDataWrap<ReportReadStateRequest.ResponseData> dataWrap) {
                                task.hasBeenRead = dataWrap.data.success;
                            }
                        })
                        .onError(new ErrorHandler() {
                            @Override
                            public void onError(Throwable throwable) {
                                Log.e(TAG, "[3808]", throwable);
                            }
                        })
                        .flow();
            }
        }

        /**
         * Each setter only shows and fills its own text, so resetStatusTexts must run first in
         * every bind.
         */
        void setLeftStatusText(String leftStatusText, int color) {
            this.leftStatusText.setVisibility(View.VISIBLE);
            this.leftStatusText.setText(leftStatusText);
            this.leftStatusText.setTextColor(color);
        }

        void setCenterStatusText(String centerStatusText, int color) {
            this.centerStatusText.setVisibility(View.VISIBLE);
            this.centerStatusText.setText(centerStatusText);
            this.centerStatusText.setTextColor(color);
        }

        void setRightStatusText(String rightStatusText, int color) {
            this.rightStatusText.setVisibility(View.VISIBLE);
            this.rightStatusText.setText(rightStatusText);
            this.rightStatusText.setTextColor(color);
        }

        void resetStatusTexts() {
            leftStatusText.setVisibility(View.GONE);
            rightStatusText.setVisibility(View.GONE);
            centerStatusText.setVisibility(View.GONE);
        }

        /**
         * Left empty here, so the tag flow gets no adapter; the full-size subclass overrides this
         * to attach one.
         */
        @Override
        void onSetupExtraTagFlows(RecyclerView extraTagFlows, MultiTypeAdapter adapter) {
            // No need to setup
        }
    }
}
