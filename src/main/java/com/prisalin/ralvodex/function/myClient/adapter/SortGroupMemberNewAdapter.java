/*
 * RecyclerView contact list built on BaseQuickAdapter. Each row shows the name and phone, a
 * colored initials avatar, and a letter header on the first contact of each sort-key letter.
 * Clicks on the delete button and the row layout are not handled here. addOnClickListener
 * registers them, so they reach the adapter's child-click listener.
 */
package com.prisalin.ralvodex.function.myClient.adapter;

import android.graphics.Color;
import android.widget.SectionIndexer;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.ui.view.CircleTextImageView;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.function.address.info.CustomerAddressInfo;

import java.util.List;

public class SortGroupMemberNewAdapter extends BaseQuickAdapter<CustomerAddressInfo, BaseViewHolder> implements SectionIndexer {

    /**
     * recyclerview 构造函数
     *
     * @param data 数据源
     */
    public SortGroupMemberNewAdapter(List<CustomerAddressInfo> data) {
        super(R.layout.adapter_contacts_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CustomerAddressInfo item) {
        CircleTextImageView ctiv_UserPhoto = helper.getView(R.id.ctiv_UserPhoto);

        CustomerAddressInfo mListViewItem = item;
        // 获取位置的首字母的char ascii值
        int section = getSectionForPosition(helper.getAdapterPosition());
        // 通过首字母确定索引值
        if (helper.getAdapterPosition() == getPositionForSection(section)) {
            // The header shows only when this row is the first one whose upper-cased key starts
            // with the row's own first character.
            helper.setVisible(R.id.tv_letter,true);
            helper.setText(R.id.tv_letter,mListViewItem.getSortKey());

        } else {
            helper.setVisible(R.id.tv_letter,false);
        }

        // Name and phone are joined by three spaces; StringBuffer.append writes a null phone as
        // "null".
        helper.setText(R.id.tv_name,new StringBuffer().append(mListViewItem.getName()).append("   ").append(mListViewItem.getPhone()).toString());
        String headColor = mListViewItem.getHeadColor();
        if(StringUtils.isEmpty(headColor)) {
            ctiv_UserPhoto.setFillColor(Color.parseColor("#" + "dec663"));
        } else {
            ctiv_UserPhoto.setFillColor(Color.parseColor("#" + headColor));
        }
        // Same initials rule as the list adapters: "ABCD" shows "CD", a three-character name shows
        // its last two characters, and shorter names show in full.
        if (mListViewItem.getName().length() >= 4) {
            ctiv_UserPhoto.setText(mListViewItem.getName().substring(mListViewItem.getName().length() - 2,
                    mListViewItem.getName().length()));
        } else if (mListViewItem.getName().length() == 3) {
            ctiv_UserPhoto.setText(mListViewItem.getName().substring(1, 3));
        } else {
            ctiv_UserPhoto.setText(mListViewItem.getName());
        }

        helper.addOnClickListener(R.id.tv_delete);
        helper.addOnClickListener(R.id.ll);
    }

    @Override
    public int getItemCount() {
        // Counts only the data list, so the scan in getPositionForSection covers exactly
        // getData().
        return getData().size();
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    /**
     * 根据section找到内容首字母是section的第一个item,
     * 找不到返回-1
     *
     * @param section 首字母的char值
     * @return 第一个匹配的位置
     */
    @Override
    public int getPositionForSection(int section) {
        for (int i = 0; i < getItemCount(); i++) {
            String sortStr = getData().get(i).getSortKey();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }


    /**
     * 根据position得到section的值,
     * position对应的item内容
     */
    @Override
    public int getSectionForPosition(int position) {
        // Returns the raw first character of the sort key, so every key must be non-empty.
        return getData().get(position).getSortKey().charAt(0);
    }
}
