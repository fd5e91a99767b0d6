/*
 * Contact list adapter with letter headers and check boxes. getView binds a reused row to one
 * CustomerAddressInfo, shows the letter bar only on the first row of each sort-key group, and
 * draws a colored round avatar with up to two characters of the name. Ids in checkedAddressIds
 * show as checked, disabled and with their own icon; other rows follow each item's check flag,
 * which the check box listener writes back. updateListView must run before the first draw, because
 * getView reads checkedAddressIds.
 */
package com.prisalin.ralvodex.function.myClient.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.util.StringUtils;
import com.prisalin.ralvodex.common.ui.view.CircleTextImageView;
import com.prisalin.ralvodex.function.address.info.CustomerAddressInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录列表适配器
 */
public class ContactsAdapter extends BaseAdapter implements SectionIndexer {
    private Context context = null;
    private List<CustomerAddressInfo> addresses = null;
    /**
     * Ids of addresses that are already chosen; null until updateListView is called.
     */
    private ArrayList<String> checkedAddressIds;

    public ContactsAdapter(Context context, List<CustomerAddressInfo> addresses) {
        this.context = context;
        this.addresses = addresses;
    }

    /**
     * 当ListView数据发生变化时,调用此方法来更新ListView
     */
    public void updateListView(List<CustomerAddressInfo> addresses, ArrayList<String> checkedAddresses) {
        // Replaces both references without calling notifyDataSetChanged, so the caller must
        // refresh the list afterwards.
        this.addresses = addresses;
        this.checkedAddressIds = checkedAddresses;
    }

    @Override
    public int getCount() {
        return addresses.size();
    }

    @Override
    public Object getItem(int position) {
        return addresses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.adapter_contacts_item1, null);
            viewHolder.nameView = (TextView) convertView
                    .findViewById(R.id.tv_name);
            viewHolder.letterView = (TextView) convertView
                    .findViewById(R.id.tv_letter);
            viewHolder.photoView = (CircleTextImageView) convertView
                    .findViewById(R.id.ctiv_UserPhoto);
            viewHolder.checkBox = (CheckBox) convertView
                    .findViewById(R.id.cb_member);
            viewHolder.contentLayout = (LinearLayout) convertView.findViewById(R.id.ll);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        CustomerAddressInfo info = addresses.get(position);
        // 获得当前item的section名
        int prevSection = getSectionForPosition(position);
        // A new listener is set on every bind because reused rows change position; it captures
        // this position and writes the flag into that item. It is attached before the state is
        // restored below, so those setChecked calls also run it.
        viewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {
                    addresses.get(position).setCheck(true);
                } else {
                    addresses.get(position).setCheck(false);
                }
                notifyDataSetChanged();
            }
        });
        final ViewHolder clickHolder = viewHolder;
        viewHolder.contentLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Assumes the check box is the first child of the row's content layout; toggling
                // it runs the check box listener, which updates the item.
                CheckBox cb = (CheckBox) clickHolder.contentLayout.getChildAt(0);
                if (cb.isChecked()) {
                    cb.setChecked(false);
                } else {
                    cb.setChecked(true);
                }
                notifyDataSetChanged();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // 只有该分组的第一个才显示字母栏
        if (position == getPositionForSection(prevSection)) {
            // Reached only on the first row whose key starts with this character: with keys A, A,
            // B, rows 0 and 2 show bars. The bar shows the whole sort key.
            viewHolder.letterView.setVisibility(View.VISIBLE);
            viewHolder.letterView.setText(info.getSortKey());
        } else {
            viewHolder.letterView.setVisibility(View.GONE);
        }
        viewHolder.nameView.setText(info.getName());
        String colorhead = info.getHeadColor();
        // An empty head color falls back to a fixed fill; otherwise the stored hex gets a #
        // prefix, and Color.parseColor throws IllegalArgumentException if the result is not a
        // valid color string.
        if (StringUtils.isEmpty(colorhead)) {
            viewHolder.photoView.setFillColor(Color.parseColor("#dec663"));
        } else {
            colorhead = "#" + colorhead;
            viewHolder.photoView.setFillColor(Color.parseColor(colorhead));
        }
        // Names of three or more characters show their last two on the avatar, so ABCD gives CD
        // and ABC gives BC; shorter names show in full. A null name throws here.
        if (info.getName().length() >= 4) {
            viewHolder.photoView.setText(info.getName().substring(info.getName().length() - 2, info.getName().length()));
        } else if (info.getName().length() >= 3 && info.getName().length() < 4) {
            viewHolder.photoView.setText(info.getName().substring(1, 3));

        } else {
            viewHolder.photoView.setText(info.getName());
        }
        // Already-chosen addresses are locked: checked, disabled and drawn with their own icon,
        // whatever their check flag says.
        if (checkedAddressIds.contains(addresses.get(position).getAddressId())) {
            viewHolder.checkBox.setChecked(true);
            viewHolder.checkBox.setEnabled(false);
            viewHolder.checkBox.setButtonDrawable(context.getResources().getDrawable(R.drawable.express_default_icon));
        } else {
            viewHolder.checkBox.setEnabled(true);
            boolean checked = addresses.get(position).isCheck();
            viewHolder.checkBox.setChecked(checked);
            if (checked) {
                viewHolder.checkBox.setButtonDrawable(context.getResources().getDrawable(R.drawable.common_check_highlight));
            } else {
                viewHolder.checkBox.setButtonDrawable(context.getResources().getDrawable(R.drawable.common_check_normal));
            }
        }
        return convertView;
    }

    @Override
    public int getSectionForPosition(int position) {
        // The section is the character code of the sort key's first character, so key B gives 66;
        // an empty key throws StringIndexOutOfBoundsException.
        return addresses.get(position).getSortKey().charAt(0);
    }

    @Override
    public int getPositionForSection(int section) {
        // Linear scan for the first row whose upper-cased first sort-key character equals section,
        // returning -1 if none matches; it runs once for each bound row.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = addresses.get(i).getSortKey();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        return -1;
    }

    @Override
    public Object[] getSections() {

        return null;
    }

    public static class ViewHolder {
        TextView nameView;
        TextView letterView;
        CircleTextImageView photoView;
        CheckBox checkBox;
        LinearLayout contentLayout;
    }
}
