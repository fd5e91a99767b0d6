package com.milavan.sdk.locker.detail;

/**
 * A row of the locker detail: a box category with its activated count and total (-1 when none).
 */
public class Category {

    public int icon;
    public String title;
    public int activated;
    public int hint;
}
