/*
 * Supplies the template choices to a spinner, drawing each one as a black 16sp TextView showing
 * the template title. It also stores a position that a caller marks as selected; the adapter only
 * keeps it, and the editing screen reads it back to index its own template list. Templates are
 * only ever appended through addTemplateList.
 */
package com.milavan.sdk.common.template;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.milavan.sdk.CourierSDK;
import com.milavan.sdk.common.model.SmsTemplate;

import java.util.ArrayList;
import java.util.List;

/**
 * Spinner的数据适配器
 * <p/>
 */
public class ChooseTemplateAdapter extends BaseAdapter {

    private ArrayList<SmsTemplate> smsTemplates;

    /**
     * Stays -1 until a caller sets it; the editing screen indexes a list with this value, so it
     * must be set to a real position first.
     */
    private int mSelectItemId = -1;

    public ChooseTemplateAdapter() {
        smsTemplates = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return smsTemplates.size();
    }

    @Override
    public Object getItem(int position) {
        return smsTemplates.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;

        if (convertView == null) {
            // New rows are created from the application context rather than from parent; text size
            // and colour are then set explicitly on both new and recycled rows.
            textView = new TextView(CourierSDK.instance().getApplicationContext());
        } else {
            textView = (TextView) convertView;
        }

        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setTextColor(Color.parseColor("#000000"));
        SmsTemplate smsTemplate = smsTemplates.get(position);
        textView.setText(smsTemplate.getTitle());

        return textView;
    }

    public void setSelectedItemId(int position) {
        mSelectItemId = position;
    }

    public int getSelectItemId() {
        return mSelectItemId;
    }

    public void addTemplateList(List<SmsTemplate> templates) {
        smsTemplates.addAll(templates);
    }
}
