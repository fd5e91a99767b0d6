/*
 * Adapter for the grid of selectable templates: it holds a list of SmsTemplate objects and renders
 * each one as a single-line centred TextView showing the template title. The single selected
 * position is kept here, and getView paints it with the selected background and white text.
 * Callers change the selection with setSelectedItemId and must call notifyDataSetChanged to
 * repaint.
 */
package milavan.template;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import milavan.cpsdk.CNSDK;
import milavan.cpsdk.R;
import milavan.module.SmsTemplate;
import milavan.util.CPUtil;

import java.util.ArrayList;
import java.util.List;

public class ChooseTemplateAdapter extends BaseAdapter {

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
        // New cells are built in code at 34dp height; a recycled convertView is reused as is, and
        // only its colours and text are reset below.
        if (convertView == null) {
            textView = new TextView(CNSDK.instance().getApplicationContext());
            textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    CPUtil.dip2px(CNSDK.instance().getApplicationContext(),34)));
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(14);
            textView.setSingleLine();
        } else {
            textView = (TextView) convertView;
        }

        if (mSelectItemId == position) {
            textView.setTextColor(0xffffffff);
            textView.setBackgroundResource(R.drawable.cn_choose_template_type_bg_selected);
        } else {
            textView.setTextColor(0xff000000);
            textView.setBackgroundResource(R.drawable.cn_choose_template_type_bg_normal);
        }

        textView.setText(smsTemplates.get(position).getTitle());
        return textView;
    }

    private ArrayList<SmsTemplate> smsTemplates = new ArrayList<>();

    /**
     * -1 matches no position, so no cell is highlighted until a selection is set.
     */
    private int mSelectItemId = -1;

    public void setSelectedItemId(int selectedItemId) {
        this.mSelectItemId = selectedItemId;
    }

    public int getSelectItemId() {
        return mSelectItemId;
    }

    /**
     * Appends rather than replaces, so calling it twice shows both lists.
     */
    public void addTemplateList(List<SmsTemplate> smsTemplateList) {
        smsTemplates.addAll(smsTemplateList);
    }
}
