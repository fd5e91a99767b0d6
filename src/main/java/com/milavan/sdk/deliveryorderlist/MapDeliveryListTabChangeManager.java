package com.milavan.sdk.deliveryorderlist;

import java.util.ArrayList;
import java.util.List;

/**
 * The tabs of the order list of a map group: tells the list and every tab row which tab was
 * picked.
 */
public class MapDeliveryListTabChangeManager {

    private final List<MapDeliveryListTabPresenter> presenters = new ArrayList<>();
    private TabChangeManager.TabChangeListener listener;

    public void addPresenter(MapDeliveryListTabPresenter presenter) {
        presenters.add(presenter);
        presenter.setTabChangeManager(this);
    }

    public void setTabChangeListener(TabChangeManager.TabChangeListener listener) {
        this.listener = listener;
    }

    public void onTabClick(int position) {
        if (listener != null) {
            listener.onTabChanged(position);
        }
        for (MapDeliveryListTabPresenter presenter : presenters) {
            presenter.setTabSelected(position);
        }
    }
}
