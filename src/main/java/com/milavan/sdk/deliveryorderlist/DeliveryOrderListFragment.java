/*
 * Shows the orders of one delivery-map group as a dialog anchored to the bottom of the screen.
 * onCreateView reads the group and its index from the arguments and builds the adapter over a
 * MapMarkerIndexPair. It also hooks a tab presenter that displays the uncompleted, completed and
 * user-word counts and the group name. A receiver registered in onCreateView and unregistered in
 * onDestroy applies order-finished broadcasts to the adapter. The host activity must be a
 * DeliveryMapActivity.
 */
package com.milavan.sdk.deliveryorderlist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.milavan.sdk.common.helper.CNStatisticHelper;
import com.milavan.sdk.common.util.Log;
import com.milavan.sdk.common.util.ScreenUtils;
import com.milavan.sdk.delivery.R;
import com.milavan.sdk.deliverydatasource.DeliveryOrderListContract;
import com.milavan.sdk.deliverymap.DeliveryMapActivity;
import com.milavan.sdk.deliverymap.domain.MapMarkerIndexPair;
import com.milavan.sdk.deliverymap.domain.OrderGroup;
import com.milavan.sdk.module.DeliveryOrder;

public class DeliveryOrderListFragment extends DialogFragment implements DeliveryOrderListContract.View{
    public static final String TAG = "DeliveryOrderListFragment";
    public static final String ARG_MAP_MARKER_DOMAIN = "mapMarkerDomain";

    /**
     * Broadcast actions handled by this fragment; an ORDER_FINISHED intent carries the order id in
     * its "order_id" extra.
     */
    public static final String ORDER_FINISHED = "order_finished";
    public static final String ALL_ORDER_FINISHED = "all_order_finished";
    /**
     * Argument key for the group's index, defaulting to 0.
     */
    public static final String GROUP_INDEX = "groupIndex";
    public static final String ORDER_POSITION = "orderPosition";
    public static final String ORDER_CHECK_STATE_CHANGED = "order_check_state_changed";
    public static final int ORDER_DETAIL_REQUEST = 1002;

    private DeliveryOrderListContract.Presenter mPresenter;

    /**
     * Counts shown in the header are re-read from this object after an order is finished.
     */
    private OrderGroup orderGroup;
    /**
     * Index of this group; updateMessagePackage ignores calls made for any other index.
     */
    private int position;

    private RecyclerView mRecyclerView;
    public LinearLayoutManager linearLayoutManager;
    public MapDeliveryOrderListTabAdapter mAdapter;

    private MapDeliveryListTabPresenter deliveryTabPresenter;
    public RelativeLayout proxy;
    private ImageView closeBtn;

    @Override
    public void onStart() {
        super.onStart();
        Log.e(TAG, "onStart");
        // Sizes the window to the full screen width, with dip2px(130) pixels left uncovered at the
        // top. For example, a screen 1920 tall with a 390 margin gives a height of 1530.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        int width = ScreenUtils.getScreenSize().x;
        int height = ScreenUtils.getScreenSize().y;
        int headImgMargin = ScreenUtils.dip2px(130);
        attributes.width = width;
        attributes.height = height - headImgMargin;
        attributes.gravity = Gravity.BOTTOM;
        setAllowReturnTransitionOverlap(true);
        setAllowEnterTransitionOverlap(true);
        setReenterTransition(null);
        getDialog().getWindow().setWindowAnimations(R.style.Dialog_anim);
        // The changed width, height and gravity take effect only once the attributes are written
        // back with setAttributes.
        getDialog()
            .getWindow()
            .setAttributes(attributes);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set in onCreate, before the dialog is built.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CNCustomdialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.cn_fragment_deliveryorderlist, container, false);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        proxy = (RelativeLayout)view.findViewById(R.id.proxy);
        closeBtn = (ImageView)proxy.findViewById(R.id.down_arrow);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        deliveryTabPresenter = new MapDeliveryListTabPresenter(proxy, DeliveryOrderListFragment.this);
        if(getArguments() != null) {
            orderGroup = getArguments().getParcelable(ARG_MAP_MARKER_DOMAIN);
            position = getArguments().getInt(GROUP_INDEX, 0);
            // The count header is filled from the group as soon as the arguments are read.
            deliveryTabPresenter.setOrderCount(orderGroup.unCompleteCount, orderGroup.completeCount, orderGroup.usrWordCount, orderGroup.groupName);
        }

        MapMarkerIndexPair mapMarkerIndexPair = new MapMarkerIndexPair(orderGroup, position);

        // The activity is cast to DeliveryMapActivity, so any other host throws ClassCastException
        // here.
        mAdapter = new MapDeliveryOrderListTabAdapter(mapMarkerIndexPair, (DeliveryMapActivity)getActivity());
        mRecyclerView.setAdapter(mAdapter);

        // Registering the tab presenter with the adapter's change manager is what links adapter
        // changes to the count header.
        mAdapter.mapDeliveryListTabChangeManager.addPresenter(deliveryTabPresenter);
        CNStatisticHelper.customHit("Page_CNDDeliverSDK_List", "upglide");
        initBroadcastReceiver();
        return view;
    }

    private void close(){
        // The fragment does not dismiss itself. It broadcasts this action through the activity,
        // and whatever listens for it does the closing.
        Intent intent = new Intent("intent.action.close.fragment");
        getActivity().sendBroadcast(intent);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        Log.e(TAG, "onDismiss");
        // Reports the map list page name once the dialog goes away.
        CNStatisticHelper.updatePageName(getActivity(), "Page_CNDDeliverSDK_MapList");
    }

    @Override
    public void setPresenter(DeliveryOrderListContract.Presenter presenter) {
        mPresenter = presenter;
    }

    private BroadcastReceiver mBroadcastReceiver;
    private void initBroadcastReceiver() {
        // The receiver is created once and reused, but it is registered again on each call.
        if(mBroadcastReceiver == null) {

            mBroadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Intents with no action are ignored.
                    if(intent == null || intent.getAction() == null) {
                        return;
                    }

                    if(ORDER_FINISHED.equals(intent.getAction())) {
                        String orderId = intent.getStringExtra("order_id");
                        finishOrder(orderId);
                    } else if(ALL_ORDER_FINISHED.equals(intent.getAction())) {
                        finishOrders();
                    }
                }
            };
        }

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ORDER_FINISHED);
        intentFilter.addAction(ALL_ORDER_FINISHED);
        getActivity().registerReceiver(mBroadcastReceiver, intentFilter);
    }

    private void removeBroadcastReceiver() {
        // The receiver is unregistered only if it was created.
        if(mBroadcastReceiver != null) {
            getActivity().unregisterReceiver(mBroadcastReceiver);
        }
    }

    private void finishOrder(String orderId) {
        if(mAdapter != null) {
            mAdapter.finishOrder(orderId);
            // After the adapter marks the order, the header is refreshed from orderGroup's current
            // counts.
            deliveryTabPresenter.setOrderCount(orderGroup.unCompleteCount, orderGroup.completeCount, orderGroup.usrWordCount, orderGroup.groupName);
        }
    }

    private void finishOrders() {
        if(mAdapter != null) {
            // Unlike finishOrder, this does not refresh the count header.
            mAdapter.finishOrders();
        }
    }

    /**
     * Acts only when parentPosition equals this group's index. The header shows usrWordCount plus
     * one (a stored 2 displays as 3), but orderGroup itself is not changed by this call.
     */
    public void updateMessagePackage(int parentPosition, DeliveryOrder selectedOrder){
        if(parentPosition == this.position){
            this.mAdapter.updateMessagePackage(selectedOrder);
            deliveryTabPresenter.setOrderCount(orderGroup.unCompleteCount, orderGroup.completeCount, orderGroup.usrWordCount+1, orderGroup.groupName);
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        removeBroadcastReceiver();
    }

    public void updateOrderCount(){
        // The decrement is followed by a redraw of the whole list.
        orderGroup.noPhoneCount -- ;
        mAdapter.notifyDataSetChanged();
    }
}
