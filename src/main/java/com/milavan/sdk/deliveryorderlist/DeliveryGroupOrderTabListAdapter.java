package com.milavan.sdk.deliveryorderlist;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.milavan.sdk.common.base.BaseViewHolder;
import com.milavan.sdk.common.helper.CNStatisticHelper;
import com.milavan.sdk.delivery.R;

/**
 * The grouped delivery list under three header rows: the dispatch tip (when there is one), the
 * search box with the scan button, and the tabs (see
 * {@link com.milavan.sdk.deliverydatasource.DeliveryOrderTabListDataSource}). The screen keeps a
 * floating copy of the tabs that it shows once the tab row has scrolled away.
 */
public class DeliveryGroupOrderTabListAdapter extends DeliveryGroupOrderListAdapter {

    private static final int TYPE_TIP = TYPE_HEADER + 1;
    private static final int TYPE_FINDER = TYPE_HEADER + 2;
    private static final int TYPE_TABS = TYPE_HEADER + 3;

    /** The dispatch tip shown above the list; null for none. */
    public Tip mTip;

    private final DeliveryOrderListActivity mActivity;

    public DeliveryGroupOrderTabListAdapter(DeliveryOrderListActivity activity) {
        super(activity);
        mActivity = activity;
        tabChangeManager.setTabChangeListener(new TabChangeManager.TabChangeListener() {
            @Override
            public void onTabChanged(int position) {
                CNStatisticHelper.customHit("Page_CNDDeliverSDK_PackageList", "tab" + position);
                cancelSelectAll();
                dataSource.currentIndex = position;
                setResultList(dataSource.buildRows());
                notifyCheckStateChanged();
            }
        });
    }

    @Override
    public int getHeaderViewCount() {
        return (mTip != null ? 1 : 0) + 2;
    }

    @Override
    protected int getHeaderType(int position) {
        if (mTip != null && position == 0) {
            return TYPE_TIP;
        }
        return position == getHeaderViewCount() - 1 ? TYPE_TABS : TYPE_FINDER;
    }

    @Override
    protected BaseViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_TIP) {
            MarqueeTextView tipView = new MarqueeTextView(parent.getContext());
            tipView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new DeliveryTipViewHolder(tipView, mTip);
        } else if (viewType == TYPE_FINDER) {
            DeliveryOrderFinder finder = new DeliveryOrderFinder(parent.getContext());
            finder.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            finder.setController(mActivity);
            // The box only opens the search screen, which does the searching.
            finder.getEditText().setFocusable(false);
            finder.getEditText().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CNStatisticHelper.customHit("Page_CNDDeliverSDK_PackageList", "searchbox");
                    mActivity.startActivity(new Intent(mActivity, DeliverySearchOrderActivity.class));
                }
            });
            return new BaseViewHolder(finder);
        }
        View tabs = LayoutInflater.from(parent.getContext()).inflate(R.layout.cn_delivery_order_tabs, parent, false);
        DeliveryTabPresenter presenter = new DeliveryTabPresenter(tabs);
        tabChangeManager.addPresenter(presenter);
        presenter.setTabSelected(dataSource.currentIndex);
        dataSource.updateTabCounts();
        return new BaseViewHolder(tabs);
    }

    @Override
    protected void onBindHeaderViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof DeliveryTipViewHolder && mTip != null) {
            ((MarqueeTextView) holder.itemView).setText(mTip.dispatchTip);
        }
    }
}
