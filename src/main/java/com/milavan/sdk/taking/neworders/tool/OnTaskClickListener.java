/*
 * Routes a tap on an order row to the page that fits the order's state. The row holder creates one
 * listener and calls setTask on every bind. onClick ignores taps when no task is set or the task
 * is being reassigned, records a "cellClick" statistic, and then chooses a destination. Orders
 * waiting for pickup, mail-number submission or checkout go to the cabinet send page when
 * packageSendType is 1, or else to the sender detail page. Any other status opens the order detail
 * page, and every route passes order_id.
 */
package com.milavan.sdk.taking.neworders.tool;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.milavan.phoenix.Phoenix;
import com.milavan.sdk.common.helper.CNStatisticHelper;
import com.milavan.sdk.common.util.Log;
import com.milavan.sdk.router.routes.URLMaps;
import com.milavan.sdk.taking.entity.Task;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class OnTaskClickListener implements View.OnClickListener {

    private static final String TAG = OnTaskClickListener.class.getSimpleName();

    private final Context context;
    private Task task;

    public OnTaskClickListener(Context context) {
        this.context = context;
    }

    public void setTask(Task task) {
        this.task = task;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        if (null == task) {
            Log.e(TAG, "[3802]");
            NBSEventTraceEngine.onClickEventExit();
            return;
        }

        // Rows being reassigned take no taps, and this check comes before the statistic hit, so
        // such taps are not counted.
        if(task.assignStatus == Task.ReassignStatus.REASSIGNING.value) {
            Log.d(TAG, "改派中，无法点击响应");
            NBSEventTraceEngine.onClickEventExit();
            return;
        }

        CNStatisticHelper.customHit("Page_CNDTakingSDK_OrderList", "cellClick");

        int statusCode = task.statusCode;
        // packageSendType only matters inside the three pre-pickup statuses below; other statuses
        // ignore it.
        int packageSendType = task.packageSendType;
        // 以下三种状态跳转寄件详情或自提柜发货页，其他状态跳转订单详情
        if (statusCode == Task.StatusCode.WAIT_FOR_TAKE_ORDER.value
                || statusCode == Task.StatusCode.WAIT_FOR_SUBMIT_MAIL_NO.value
                || statusCode == Task.StatusCode.WAIT_FOR_CHECKOUT_ORDER.value) {
            if (packageSendType == 1) {
                // 自提柜发货时打开自提柜发货页
                Phoenix.navigation(view.getContext(), URLMaps.getTakingCabinetSendPage())
                        .appendQueryParameter("order_id", task.orderId)
                        .start();
            } else {
                // Only this route also carries the whole task, serialized to JSON under
                // "task_json", next to order_id.
                Phoenix.navigation(view.getContext(), "taking_sender_detail")
                        .appendQueryParameter("order_id", task.orderId)
                        .thenExtra().putString("task_json", JSON.toJSONString(task))
                        .start();
            }

        } else {
            Phoenix.navigation(view.getContext(), "taking_order_detail")
                    .appendQueryParameter("order_id", task.orderId)
                    .start();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
