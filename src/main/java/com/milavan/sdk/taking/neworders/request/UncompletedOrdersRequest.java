package com.milavan.sdk.taking.neworders.request;

import com.alibaba.fastjson.annotation.JSONField;
import com.milavan.sdk.taking.neworders.type.UncompletedTaskGroup;
import com.milavan.sdk.user.api.ApiBaseParam;

import java.util.ArrayList;
import java.util.List;

/**
 * All open tasks of the courier, grouped by sender and address.
 */
public class UncompletedOrdersRequest extends ApiBaseParam<UncompletedOrdersRequest.ResponseData> {

    @Override
    public String methodName() {
        return "milavan.guoguo.graborder.queryuncompletedorders";
    }

    public static class ResponseData {

        @JSONField(name = "task_groups")
        public List<UncompletedTaskGroup> taskGroups;

        /**
         * The rows to show: the task of a group of one, else the group.
         */
        public List<Object> getUncompletedOrders() {
            List<Object> rows = new ArrayList<>();
            if (taskGroups != null) {
                for (UncompletedTaskGroup group : taskGroups) {
                    if (group.tasks == null || group.tasks.isEmpty()) {
                        continue;
                    }
                    rows.add(group.tasks.size() == 1 ? group.tasks.get(0) : group);
                }
            }
            return rows;
        }
    }
}
