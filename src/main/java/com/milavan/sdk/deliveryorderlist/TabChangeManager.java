/*
 * Keeps a list of tab presenters and passes tab selection and order counts to each one, plus one
 * optional listener.
 */
package com.milavan.sdk.deliveryorderlist;

import java.util.ArrayList;

public class TabChangeManager {

    private ArrayList<DeliveryTabPresenter> deliveryTabPresenterArrayList = new ArrayList<>();

    public void addPresenter(DeliveryTabPresenter deliveryTabPresenter){
        deliveryTabPresenterArrayList.add(deliveryTabPresenter);
        // The presenter gets a reference back to this manager; adding the same presenter twice
        // makes it receive every call twice.
        deliveryTabPresenter.setTabChangeManager(this);
    }

    private TabChangeListener mTabChangeListener;

    public void onTabClick(int position){
        // The listener is told first, then each presenter receives the same position in the order
        // it was added.
        if (mTabChangeListener != null) {
            mTabChangeListener.onTabChanged(position);
        }

        for(int i=0,count=deliveryTabPresenterArrayList.size();i<count;i++) {
            DeliveryTabPresenter tabPresenter = deliveryTabPresenterArrayList.get(i);

            tabPresenter.setTabSelected(position);
        }
    }

    public void setTabChangeListener(TabChangeListener tabChangeListener){
        mTabChangeListener = tabChangeListener;
    }

    public interface TabChangeListener{
        void onTabChanged(int position);
    }

    public void setOrderCount(int unSendCount,int sendingCount,int unContactedCount,int promiseCount){
        for(int i=0,count=deliveryTabPresenterArrayList.size();i<count;i++) {
            DeliveryTabPresenter tabPresenter = deliveryTabPresenterArrayList.get(i);

            tabPresenter.setOrderCount(unSendCount,sendingCount,unContactedCount,promiseCount);
        }
    }
}
