package com.milavan.sdk.taking.neworders.tool;

import com.milavan.sdk.taking.entity.Task;
import com.milavan.sdk.taking.neworders.type.UncompletedTaskGroup;

import java.util.Comparator;

/**
 * Orders open tasks and groups by the end of their pickup window, soonest first; rows that are no
 * task go last. A group counts by its soonest task.
 */
public class OrderComparator implements Comparator<Object> {

    @Override
    public int compare(Object lhs, Object rhs) {
        Task l = taskOf(lhs);
        Task r = taskOf(rhs);
        if (l == null || r == null) {
            return l == null ? (r == null ? 0 : 1) : -1;
        }
        return compareTasks(l, r);
    }

    protected int compareTasks(Task l, Task r) {
        return Long.compare(l.carryoutEndTime, r.carryoutEndTime);
    }

    protected Task taskOf(Object item) {
        if (item instanceof Task) {
            return (Task) item;
        }
        if (item instanceof UncompletedTaskGroup) {
            Task first = null;
            for (Task task : ((UncompletedTaskGroup) item).tasks) {
                if (first == null || compareTasks(task, first) < 0) {
                    first = task;
                }
            }
            return first;
        }
        return null;
    }
}
