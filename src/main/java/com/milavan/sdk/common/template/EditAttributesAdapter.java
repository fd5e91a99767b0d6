/*
 * Feeds a template's editable attributes to a list, one AttributeEditView per row, and routes
 * every row's text changes to the single listener given at construction. getView inflates a fresh
 * row on every call instead of reusing convertView, so each row gets exactly one text watcher, and
 * its value is reloaded from the attribute object. resetAttributeList swaps in another template's
 * attributes; callers call notifyDataSetChanged afterwards to redraw.
 */
package com.milavan.sdk.common.template;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.milavan.sdk.common.model.SmsTemplateAttribute;
import com.milavan.sdk.user.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 模板属性列表的数据适配器
 * <p/>
 */
public class EditAttributesAdapter extends BaseAdapter {

    private ArrayList<SmsTemplateAttribute> smsTemplates;

    private int mSelectItemId = -1;
    private OnAttributeChangedListener mOnAttributeChangedListener;

    public EditAttributesAdapter(OnAttributeChangedListener listener) {
        smsTemplates = new ArrayList<>();
        mOnAttributeChangedListener = listener;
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
        View view;

        Object obj = getItem(position);
        // An item that is not an attribute still gets a view, an empty placeholder, so every
        // position has something to show.
        if (obj != null && (obj instanceof SmsTemplateAttribute)) {
            SmsTemplateAttribute attribute = (SmsTemplateAttribute) obj;
            AttributeEditView attributeEditView = (AttributeEditView) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.cn_attribute_edit_view, parent, false);
            attributeEditView.setAttribute(attribute, mOnAttributeChangedListener);
            view = attributeEditView;
        } else {
            view = new View(parent.getContext());
        }

        return view;
    }

    public void setSelectedItemId(int position) {
        mSelectItemId = position;
    }

    public int getSelectItemId() {
        return mSelectItemId;
    }

    public void addAttributeList(List<SmsTemplateAttribute> attributes) {
        smsTemplates.addAll(attributes);
    }

    /**
     * Clears before appending so rows from the previously chosen template do not remain in the
     * list.
     */
    public void resetAttributeList(List<SmsTemplateAttribute> attributes) {
        smsTemplates.clear();
        addAttributeList(attributes);
    }
}
