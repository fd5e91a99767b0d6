package com.milavan.sdk.taking.entity;

/**
 * One row of the order list: a task with the group and category bars drawn around it.
 */
public class TaskWrapper {
    public Task task;
    public String name;
    public String address;
    public String category;
    public boolean isCompleted;
    public boolean isSubItem;
    public boolean showCategory;
    public boolean showGroupBar;
    public boolean showBottomMargin;
}
