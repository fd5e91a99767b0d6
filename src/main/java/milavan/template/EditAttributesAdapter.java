/*
 * Adapter for the list of editable attributes of the chosen template. Each SmsTemplateAttribute
 * row is inflated from cn_attribute_edit_view and wired, through AttributeEditView.setAttribute,
 * to the listener passed to the constructor; any other item yields an empty View.
 * resetAttributeList replaces the contents when another template is picked, and callers then call
 * notifyDataSetChanged.
 */
package milavan.template;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import milavan.cpsdk.R;
import milavan.module.SmsTemplateAttribute;

import java.util.ArrayList;
import java.util.List;

public class EditAttributesAdapter extends BaseAdapter {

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
        Object object = getItem(position);
        View view = null;
        if (object != null && object instanceof SmsTemplateAttribute) {
            final SmsTemplateAttribute smsTemplateAttribute = (SmsTemplateAttribute) object;
            // Each call inflates a new row and binds it, so the input shows the attribute's
            // current stored value.
            view = (AttributeEditView) LayoutInflater.from(parent.getContext()).inflate(R.layout.cn_attribute_edit_view, parent, false);
            ((AttributeEditView) view).setAttribute(smsTemplateAttribute, mOnAttributeChangedListener);
        } else {
            view = new View(parent.getContext());
        }

        return view;
    }

    private ArrayList<SmsTemplateAttribute> smsTemplates = new ArrayList<>();

    private int mSelectItemId = -1;

    private OnAttributeChangedListener mOnAttributeChangedListener;
    /**
     * The listener is fixed at construction and handed to every row built in getView.
     */
    public EditAttributesAdapter(OnAttributeChangedListener listener) {
        this.mOnAttributeChangedListener = listener;
    }
    public void setSelectedItemId(int selectedItemId) {
        this.mSelectItemId = selectedItemId;
    }

    public int getSelectItemId() {
        return mSelectItemId;
    }

    public void addAttributeList(List<SmsTemplateAttribute> templateAttributeList) {
        smsTemplates.addAll(templateAttributeList);
    }

    /**
     * Clears first so rows of the previously selected template do not remain.
     */
    public void resetAttributeList(List<SmsTemplateAttribute> templateAttributeList) {
        smsTemplates.clear();
        addAttributeList(templateAttributeList);
    }
}
