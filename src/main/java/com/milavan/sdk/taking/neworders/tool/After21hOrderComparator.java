package com.milavan.sdk.taking.neworders.tool;

import com.milavan.sdk.taking.entity.Task;

/**
 * From 21:00 on, windows are for the next day: tasks are ordered by the start of their pickup
 * window, then by its end.
 */
public class After21hOrderComparator extends OrderComparator {

    @Override
    protected int compareTasks(Task l, Task r) {
        int byStart = Long.compare(l.carryoutStartTime, r.carryoutStartTime);
        return byStart != 0 ? byStart : Long.compare(l.carryoutEndTime, r.carryoutEndTime);
    }
}
