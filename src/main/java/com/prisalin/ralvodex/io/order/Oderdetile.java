/*
 * Simple holder pairing a task name with yundannumber, both kept as plain strings.
 */
package com.prisalin.ralvodex.io.order;

public class Oderdetile {
    private String taskname ;
    private String yundannumber ;

    public Oderdetile(String taskname, String yundannumber) {
        // Both values are stored as given, without checks.
        this.taskname = taskname;
        this.yundannumber = yundannumber;
    }

    /**
     * Leaves both fields null until the setters are called.
     */
    public Oderdetile() {
    }

    public String getTaskname() {
        return taskname;
    }

    public void setTaskname(String taskname) {
        this.taskname = taskname;
    }

    public String getYundannumber() {
        return yundannumber;
    }

    public void setYundannumber(String yundannumber) {
        this.yundannumber = yundannumber;
    }
}
