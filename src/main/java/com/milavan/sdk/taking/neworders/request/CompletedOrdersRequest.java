package com.milavan.sdk.taking.neworders.request;

import com.alibaba.fastjson.annotation.JSONField;
import com.milavan.sdk.taking.neworders.type.CompletedOrder;
import com.milavan.sdk.user.api.ApiBaseParam;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of the courier's done tasks, from a task id on (-1 for the first page).
 */
public class CompletedOrdersRequest extends ApiBaseParam<CompletedOrdersRequest.ResponseData> {

    public long start_task_id;
    public int page_size = 20;

    public CompletedOrdersRequest(long startTaskId) {
        this.start_task_id = startTaskId;
    }

    @Override
    public String methodName() {
        return "milavan.guoguo.graborder.querycompletedorders";
    }

    public static class ResponseData {

        /**
         * Where the next page starts; -1 when this was the last page.
         */
        @JSONField(name = "next_task_id")
        public long nextTaskId = -1;

        @JSONField(name = "tasks")
        public List<CompletedOrder> completedOrders;

        public List<CompletedOrder> getCompletedOrders() {
            return completedOrders != null ? completedOrders : new ArrayList<CompletedOrder>();
        }
    }
}
