package com.milavan.sdk.locker.detail;

/**
 * A row of the locker detail: a box category with its activated count and total (-1 when none).
 */
public class Category {

    public int icon;
    public String title;
    public int activated;
    public int hint;

    public Category() {
    }

    public Category(int icon, String title, int activated, int hint) {
        this.icon = icon;
        this.title = title;
        this.activated = activated;
        this.hint = hint;
    }
}
