/*
 * Backs a list of frequencies and turns each item's freq code "1" to "10" into a Chinese ordinal
 * label. It also marks at most one row as selected. Data arrives through setFrequencyItemList and
 * the selection through setmSelect, and both trigger a redraw. Until a list is set, the null
 * checks make the adapter report zero rows and a null item.
 */
package com.prisalin.ralvodex.function.sign.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.function.sign.net.Frequency;

import java.util.List;

public class FrequencyAdapter extends BaseAdapter {
    private List<Frequency.DataBean> mFrequencyItemList;

    private Context mContext;
    /**
     * -1 means no row is selected, since no position ever equals it.
     */
    private int mSelect = -1;

    public FrequencyAdapter(Context context) {
        this.mContext = context;
    }

    public void setmSelect(int select) {
        this.mSelect = select;
        // Uses notifyDataSetInvalidated so the attached list redraws its rows with the new
        // selection state.
        notifyDataSetInvalidated();
    }

    public void setFrequencyItemList(List<Frequency.DataBean> frequencyItemList) {
        this.mFrequencyItemList = frequencyItemList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return null == mFrequencyItemList ? 0 : mFrequencyItemList.size();
    }

    @Override
    public Frequency.DataBean getItem(int position) {
        // A position outside the list's range still throws from List.get; only a missing list is
        // handled.
        return null == mFrequencyItemList ? null : mFrequencyItemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return null == mFrequencyItemList ? 0 : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.frequency_item, parent, false);
            holder = new ViewHolder();
            holder.frequency_name = convertView.findViewById(R.id.tv_frequency_name);
            holder.order_count = convertView.findViewById(R.id.tv_order_count);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A code outside "1" to "10" matches no case and sets no text, so the label keeps its
        // inflated text or the text last bound on a reused row.
        switch (mFrequencyItemList.get(position).getFreq()) {
            case "1":
                holder.frequency_name.setText("一频次");
                break;
            case "2":
                holder.frequency_name.setText("二频次");
                break;
            case "3":
                holder.frequency_name.setText("三频次");
                break;
            case "4":
                holder.frequency_name.setText("四频次");
                break;
            case "5":
                holder.frequency_name.setText("五频次");
                break;
            case "6":
                holder.frequency_name.setText("六频次");
                break;
            case "7":
                holder.frequency_name.setText("七频次");
                break;
            case "8":
                holder.frequency_name.setText("八频次");
                break;
            case "9":
                holder.frequency_name.setText("九频次");
                break;
            case "10":
                holder.frequency_name.setText("十频次");
                break;
        }

        // Both branches set the state because rows are reused; without the false branch, a reused
        // row could keep the selected look of an earlier position.
        if (position==mSelect){
            holder.frequency_name.setSelected(true);
        }else {
            holder.frequency_name.setSelected(false);
        }

        return convertView;
    }

    class ViewHolder {
        private TextView frequency_name;
        private TextView order_count;
    }
}
