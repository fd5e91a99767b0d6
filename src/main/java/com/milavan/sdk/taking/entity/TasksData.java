package com.milavan.sdk.taking.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of the courier's tasks: open and done groups of tasks by sender and address.
 */
public class TasksData {

    @JSONField(name = "is_end")
    public boolean isEnd;

    @JSONField(name = "next_start_id")
    public long nextStartId;

    @JSONField(name = "uncompleted_list")
    public ListWrapper uncompletedListWrapper = new ListWrapper();

    @JSONField(name = "completed_list")
    public ListWrapper completedListWrapper = new ListWrapper();

    public static class ListWrapper {
        @JSONField(name = "task_groups")
        public List<TaskGroup> taskGroups = new ArrayList<>();
    }

    public static class TaskGroup {
        @JSONField(name = "sender_name")
        public String senderName;

        @JSONField(name = "address")
        public String address;

        @JSONField(name = "tasks_wrapper")
        public TasksWrapper tasksWrapper = new TasksWrapper();
    }

    public static class TasksWrapper {
        @JSONField(name = "tasks")
        public List<Task> tasks = new ArrayList<>();
    }

    public int uncompletedGroupsFlatLength() {
        return uncompletedListWrapper == null || uncompletedListWrapper.taskGroups == null ? 0
                : uncompletedListWrapper.taskGroups.size();
    }

    public int completedGroupsFlatLength() {
        return completedListWrapper == null || completedListWrapper.taskGroups == null ? 0
                : completedListWrapper.taskGroups.size();
    }
}
