/*
 * Hosts the order list in a swipe-to-refresh RecyclerView and keeps its countdowns moving.
 * onCreateView hides the work on/off and freeze controls and wires a new OrderListAdapter.
 * onResume reloads the list and starts a one-second timer that redraws the rows while the adapter
 * reports uncompleted tasks. onPause cancels that timer, and pull-to-refresh resets the adapter
 * without a loading view.
 */
package com.milavan.sdk.taking.orderlist;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.milavan.sdk.common.base.BaseFragment;
import com.milavan.sdk.common.util.Log;
import com.milavan.sdk.taking.R;

import java.lang.ref.WeakReference;

public class OrderListFragment extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener {


    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private OrderListAdapter mAdapter;

    private CountDownTimer countDownTimer;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState
    ) {

        View rootView = inflater.inflate(R.layout.cn_pickorder_layout, container, false);

        //remove freezenView
        rootView.findViewById(R.id.btn_work_on).setVisibility(View.GONE);
        rootView.findViewById(R.id.btn_work_off).setVisibility(View.GONE);
        rootView.findViewById(R.id.layout_freezen).setVisibility(View.GONE);


        this.swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        mAdapter = new OrderListAdapter();
        // The adapter drives the refresh spinner itself, and the empty message shows when no
        // orders come back.
        mAdapter.setSwipeRefreshLayout(swipeRefreshLayout);
        mAdapter.setEmptyMsg("您还没有抢到订单");
        recyclerView.setBackgroundColor(Color.WHITE);
        recyclerView.setAdapter(mAdapter);

        return rootView;
    }

    /**
     * Static and holding only a weak reference, so a running timer does not keep the adapter alive
     * once the fragment releases it.
     */
    private static final class OrderCountDownTimer extends CountDownTimer {

        private final WeakReference<OrderListAdapter> reference;
        OrderCountDownTimer(OrderListAdapter adapter, long countDownInterval) {
            // Integer.MAX_VALUE ms is about 24.8 days, so in practice the timer ticks until
            // onPause cancels it.
            super(Integer.MAX_VALUE, countDownInterval);
            reference = new WeakReference<>(adapter);
        }

        @Override
        public void onTick(long millisUntilFinished) {

            // notifyDataSetChanged rebinds the visible rows, and setOrderWrapper recomputes the
            // remaining time on each bind.
            if (reference.get() != null && reference.get().hasUncompletedTask()) {
                reference.get().notifyDataSetChanged();
            }
        }

        @Override
        public void onFinish() {

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    //刷新页面操作
    @Override
    public void onRefresh() {
        // The null check covers a refresh callback that arrives before onCreateView has built the
        // adapter.
        if (mAdapter != null) {
            mAdapter.reset(false);
        }
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onResume() {
        Log.d("OrderListFragment","onResume");
        super.onResume();
        // Assumes onCreateView has already created mAdapter.
        mAdapter.reset(false);

        //每秒刷新列表，更新剩余时间
        countDownTimer = new OrderCountDownTimer(mAdapter, 1000L);
        countDownTimer.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }



}
