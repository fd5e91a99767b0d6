package com.milavan.sdk.deliveryorderlist;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.milavan.sdk.common.helper.CNStatisticHelper;
import com.milavan.sdk.delivery.R;

/**
 * The tab row of the order list of a map group: the group name and three tabs, orders to
 * deliver, delivered, and with a receiver's word. Views are found by name plus index, e.g.
 * "tab_count_tv_1", so the layout must define tab_rl_, tab_title_tv_, tab_count_tv_ and
 * subscript_ for indices 0 to 2, and group_name_tv.
 */
public class MapDeliveryListTabPresenter {

    private static final int TAB_COUNT = 3;
    private final TextView[] tabTitles = new TextView[TAB_COUNT];
    private final TextView[] tabCounts = new TextView[TAB_COUNT];
    private final View[] tabSubscripts = new View[TAB_COUNT];
    private final TextView groupName;
    private final Context mContext;
    private MapDeliveryListTabChangeManager mTabChangeManager;

    public MapDeliveryListTabPresenter(View tabRootView, DeliveryOrderListFragment fragment) {
        mContext = tabRootView.getContext();
        groupName = (TextView) tabRootView.findViewById(R.id.group_name_tv);
        for (int i = 0; i < TAB_COUNT; i++) {
            final int index = i;
            tabTitles[i] = (TextView) tabRootView.findViewById(id("tab_title_tv_" + i));
            tabCounts[i] = (TextView) tabRootView.findViewById(id("tab_count_tv_" + i));
            tabSubscripts[i] = tabRootView.findViewById(id("subscript_" + i));
            tabRootView.findViewById(id("tab_rl_" + i)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CNStatisticHelper.customHit(DeliveryOrderListFragment.TAG, "tab" + index);
                    if (mTabChangeManager != null) {
                        mTabChangeManager.onTabClick(index);
                    }
                }
            });
        }
        setTabSelected(0);
    }

    private int id(String name) {
        return mContext.getResources().getIdentifier(name, "id", mContext.getPackageName());
    }

    void setTabChangeManager(MapDeliveryListTabChangeManager manager) {
        this.mTabChangeManager = manager;
    }

    public void setTabSelected(int selectIndex) {
        for (int i = 0; i < TAB_COUNT; i++) {
            int color = mContext.getResources().getColor(i == selectIndex ? R.color.cn_blue_toolbar : R.color.cn_text_gray);
            tabSubscripts[i].setVisibility(i == selectIndex ? View.VISIBLE : View.INVISIBLE);
            tabTitles[i].setTextColor(color);
            tabCounts[i].setTextColor(color);
        }
    }

    public void setOrderCount(int unComplete, int complete, int userWord, String name) {
        tabCounts[0].setText(String.valueOf(unComplete));
        tabCounts[1].setText(String.valueOf(complete));
        tabCounts[2].setText(String.valueOf(userWord));
        groupName.setText(name);
    }
}
