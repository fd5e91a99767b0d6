package com.prisalin.sms_sdk.msg.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 简单表格：一行表头加若干内容行，每格等宽，内容设置后调用 refreshTable 重绘。
 */
public class TableView extends LinearLayout {

    private String[] header = new String[0];
    private final List<String[]> contents = new ArrayList<>();

    public TableView(Context context) {
        this(context, null);
    }

    public TableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public TableView clearTableContents() {
        contents.clear();
        return this;
    }

    public TableView setHeader(String... header) {
        this.header = header;
        return this;
    }

    public TableView addContent(String... content) {
        contents.add(content);
        return this;
    }

    public void refreshTable() {
        removeAllViews();
        addRow(header, true);
        for (String[] row : contents) {
            addRow(row, false);
        }
    }

    private void addRow(String[] cells, boolean isHeader) {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        row.setBackgroundColor(isHeader ? Color.parseColor("#F5F5F5") : Color.WHITE);
        for (String cell : cells) {
            TextView tv = new TextView(getContext());
            tv.setText(cell);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(0, 24, 0, 24);
            tv.setTextColor(isHeader ? Color.parseColor("#333333") : Color.parseColor("#666666"));
            row.addView(tv, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        addView(row, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
