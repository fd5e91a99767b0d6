/*
 * Binds four tab headers, each with a title, a count, a subscript view and a clickable layout.
 * View ids are looked up by name with the tab index appended; for example, tab_title_tv_2 belongs
 * to the third tab. Clicks are forwarded to the TabChangeManager with the tab index.
 * setTabSelected and setOrderCount only repaint views, and the presenter keeps no current-tab
 * state.
 */
package com.milavan.sdk.deliveryorderlist;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milavan.sdk.delivery.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class DeliveryTabPresenter {
    /**
     * Every id prefix must exist in the layout with suffixes 0 to 3.
     */
    private static final int TAB_COUNT = 4;
    private TextView[] tabTitles = new TextView[TAB_COUNT];
    private TextView[] tabCounts = new TextView[TAB_COUNT];
    private View[] tabSubscripts = new View[TAB_COUNT];
    private RelativeLayout[] tabLayouts = new RelativeLayout[TAB_COUNT];
    private Context mContext;
    public TabChangeManager mTabChangeManager;


    public DeliveryTabPresenter(View tabRootView) {
        mContext = tabRootView.getContext();
        for (int i = 0; i < TAB_COUNT; i++) {
            // getIdentifier returns 0 when no id has the given name, in which case findViewById
            // yields null for that slot.
            tabTitles[i] = (TextView) tabRootView.findViewById(getResourceId("tab_title_tv_" + i,
                    tabRootView.getContext()));
            tabCounts[i] = (TextView) tabRootView.findViewById(getResourceId("tab_count_tv_" + i,
                    tabRootView.getContext()));
            tabSubscripts[i] = tabRootView.findViewById(getResourceId("subscript_" + i,
                    tabRootView.getContext()));
            tabLayouts[i] = (RelativeLayout) tabRootView.findViewById(getResourceId("tab_rl_" + i, mContext));
        }
        initClickListener();
    }

    /**
     * Resolves an id by name within the context's own package.
     */
    private int getResourceId(String resourceName, Context context) {
        return context.getResources().getIdentifier(resourceName, "id",
                context.getPackageName());
    }

    private void initClickListener(){
        for(int i = 0 ; i < TAB_COUNT ; i++){
            // Copied to a final local so each listener reports its own index.
            final int finalI = i;
            tabLayouts[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    // Clicks that happen before a manager is set are ignored.
                    if(mTabChangeManager != null){
                        mTabChangeManager.onTabClick(finalI);
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
    }

    public void setTabSelected(int selectIndex) {
        for (int i = 0; i < TAB_COUNT; i++) {
            // Only the tab at the matching index is highlighted; an index outside 0 to 3 greys out
            // all four.
            if (i == selectIndex) {
                tabSubscripts[i].setVisibility(View.VISIBLE);
                tabTitles[i].setTextColor(mContext.getResources().getColor(R.color.cn_blue_toolbar));
                tabCounts[i].setTextColor(mContext.getResources().getColor(R.color.cn_blue_toolbar));
            } else {
                tabSubscripts[i].setVisibility(View.INVISIBLE);
                tabTitles[i].setTextColor(mContext.getResources().getColor(R.color.cn_text_gray));
                tabCounts[i].setTextColor(mContext.getResources().getColor(R.color.cn_text_gray));
            }
        }
    }

    /**
     * The argument order is fixed: pending, all, auth and feedback fill tabs 0 to 3.
     */
    public void setOrderCount(int pending,int all,int auth,int feedback) {
        tabCounts[0].setText(String.valueOf(pending));
        tabCounts[1].setText(String.valueOf(all));
        tabCounts[2].setText(String.valueOf(auth));
        tabCounts[3].setText(String.valueOf(feedback));
    }

    public void setTabChangeManager(TabChangeManager manager){
        this.mTabChangeManager = manager;
    }
}
