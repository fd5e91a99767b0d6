/*
 * Shows one order's details. onCreate takes the mail number from the arguments, or failing that
 * from saved state, and ends the activity when neither has it. onCreateView asks the presenter to
 * load the order and blocks the screen with a progress dialog. The presenter answers through
 * onOrderLoaded, which builds the adapter and hooks up pull-to-refresh, or through
 * onOrderLoadedFailed, which backs out. The phone and SMS buttons go through the presenter using
 * the loaded order.
 */
package com.milavan.sdk.deliveryorderdetail;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.milavan.sdk.common.base.BaseFragment;
import com.milavan.sdk.common.util.Log;
import com.milavan.sdk.common.util.Toasts;
import com.milavan.sdk.delivery.R;
import com.milavan.sdk.module.DeliveryOrder;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class DeliveryDetailFragment extends BaseFragment implements View.OnClickListener, DeliveryOrderDetailContract.View {
    private static final String TAG = "DeliveryDetailFragment";
    /**
     * The same key serves the arguments and the saved state, so onCreate's fallback finds what
     * onSaveInstanceState stored.
     */
    public static final String ARG_MAIL_NO = "arg_mail_no";
    private RecyclerView recyclerView;
    private DeliveryDetailAdapter adapter;
    private String mailNo;
    private DeliveryOrder order;
    private SwipeRefreshLayout swipeRefreshLayout;
    private AlertDialog progressDialog;
    private DeliveryOrderDetailContract.Presenter presenter;

    public static DeliveryDetailFragment newInstance(@Nullable String mailNo) {
        DeliveryDetailFragment fragment = new DeliveryDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_MAIL_NO, mailNo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void setPresenter(DeliveryOrderDetailContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mailNo = getArguments().getString(ARG_MAIL_NO);
        }
        // Saved state is read only when the arguments had no mail number.
        if (mailNo == null && savedInstanceState != null) {
            mailNo = savedInstanceState.getString(ARG_MAIL_NO);
            Log.w(TAG, "Order Data From -----------> " + savedInstanceState);
        }

        if (mailNo == null) {
            Log.e(TAG, "Order Data and mailNo is NULL !! ----------->");
            // finish() does not stop this method, so the presenter is still created. onCreateView
            // then skips loading because mailNo is null.
            getActivity().finish();
        }

        // The presenter gets this view and replies through onOrderLoaded or onOrderLoadedFailed.
        setPresenter(new DeliveryOrderDetailPresenter(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cn_fragment_delivery_order_detail, container, false);
        view.findViewById(R.id.clickPhone).setOnClickListener(this);
        view.findViewById(R.id.clickSMS).setOnClickListener(this);

        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        // The dialog can't be cancelled. It goes away only through onOrderLoaded,
        // onOrderLoadedFailed or onDestroyView.
        if (mailNo != null) {
            // Load order data if mailNo is NOT null.
            presenter.loadOrderByMailNo(mailNo);
            progressDialog = ProgressDialog.show(getContext(), null, getString(R.string.cn_loading));
            progressDialog.setCancelable(false);
        }
        return view;
    }

    @Override
    public void onOrderLoaded(DeliveryOrder order) {
        // Dismiss Dialog
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        // A new adapter is built for each load, and pull-to-refresh resets it to fetch the SMS
        // records again.
        this.order = order;
        adapter = new DeliveryDetailAdapter(order);
        adapter.setSwipeRefreshLayout(swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                adapter.reset(false);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onOrderLoadedFailed() {
        // Leaves the screen only while the dialog is still referenced. Once onDestroyView has
        // cleared it, only the toast appears.
        if (isPresent()) {
            Toasts.showLong(R.string.cn_delivery_detail_load_failed);
            if (progressDialog != null) {
                progressDialog.dismiss();
                getActivity().onBackPressed();
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter exists only after onOrderLoaded, so a resume before that does nothing here.
        // Later resumes fetch the records again, picking up messages sent meanwhile.
        if (adapter != null) {
            adapter.reset(false);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(ARG_MAIL_NO, mailNo);
    }

    @Override
    public void onDestroyView() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Set to null so onOrderLoadedFailed no longer tries to leave once the view is gone.
            progressDialog = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.clickPhone) {
            // An empty receiver phone shows a toast. The exit trace is called before the early
            // return so the enter and exit calls stay paired.
            if (TextUtils.isEmpty(order.getReceiverPhone())) {
                Toast.makeText(getContext(), R.string.cn_empty_receiver_phone, Toast.LENGTH_SHORT).show();
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            presenter.callPhone(getActivity(), order.getReceiverPhone());
        } else if (id == R.id.clickSMS) {
            presenter.sendMessage(getActivity(), order);
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    public int getLastMsgStatus(){
        // Returns 0 before any order has loaded. Otherwise it returns the adapter's value, which
        // is -1 when no records exist.
        return adapter == null ? 0 : adapter.getLastMsgStatus();
    }
}
