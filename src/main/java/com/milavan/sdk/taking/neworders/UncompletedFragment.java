/*
 * Shows the uncompleted orders and task groups, and always reloads the full list instead of
 * paging. A load builds a new Items list in a process step. The UI step then sorts it, gives it to
 * the adapter and posts the payload count to OrdersTabsFragment in a CountMail. While resumed, a
 * ticker created with 1000 re-sorts the list and toggles a tip shown from 21:00. Refreshes are
 * requested on resume, on status pushes and on a HomeActivity.RefreshMail. The sort order depends
 * on whether the current hour is before 21.
 */
package com.milavan.sdk.taking.neworders;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.milavan.sdk.common.util.Log;
import com.milavan.sdk.taking.R;
import com.milavan.sdk.taking.home.HomeActivity;
import com.milavan.sdk.taking.neworders.request.UncompletedOrdersRequest;
import com.milavan.sdk.taking.neworders.tool.After21hOrderComparator;
import com.milavan.sdk.taking.neworders.tool.CountDownTicker;
import com.milavan.sdk.taking.neworders.tool.OrderComparator;
import com.milavan.sdk.taking.neworders.tool.StatusPushListener;
import com.milavan.sdk.taking.neworders.type.Empty;
import com.milavan.sdk.taking.neworders.type.UncompletedOrder;
import com.milavan.sdk.taking.neworders.type.UncompletedOrderViewProvider;
import com.milavan.sdk.taking.neworders.type.UncompletedTaskGroup;
import com.milavan.sdk.taking.neworders.type.UncompletedTaskGroupViewProvider;
import com.milavan.sdk.top.model.TopDataWrap;
import com.milavan.sdk.user.ApiHandler;
import com.milavan.sdk.user.push.ACCSPushManager;

import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import me.drakeet.mailotto.Mail;
import me.drakeet.mailotto.Mailbox;
import me.drakeet.mailotto.OnMailReceived;
import me.drakeet.multitype.Items;

import workflow.branch.ProcessFlow;
import workflow.branch.SinkFlow;
import workflow.branch.Transform;
import workflow.ErrorHandler;
import workflow.Flow;

public class UncompletedFragment extends EndlessListBaseFragment
        implements CountDownTicker.Callback, StatusPushListener.Callback {
    private static final String TAG = UncompletedFragment.class.getSimpleName();

    private CountDownTicker      countDownTicker;
    /**
     * Registered with ACCSPushManager only while resumed, and it forwards pushes to
     * onPushReceived.
     */
    private StatusPushListener statusPushListener = new StatusPushListener(this);

    /**
     * One shared placeholder row. checkOrdersTip looks for this exact instance to tell an empty or
     * failed list from real content.
     */
    private final Empty empty = new Empty();

    private View ordersTipLayout;

    /**
     * Set after the first successful load and never cleared, so ticks do not re-sort the initial
     * loading row.
     */
    private boolean startTicker;

    /**
     * Volatile because the process step writes this list and the UI step reads it, and these may
     * run on different threads.
     */
    private volatile Items loadedItems;

    public UncompletedFragment() {
        super();
    }

    public static UncompletedFragment newInstance() {
        final UncompletedFragment fragment = new UncompletedFragment();
        final Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    private void parseArguments() {
        final Bundle args = getArguments();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter.register(UncompletedOrder.class, new UncompletedOrderViewProvider());
        adapter.register(UncompletedTaskGroup.class, new UncompletedTaskGroupViewProvider());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // Loading placeholder shown until the first load replaces the whole list.
        items.add(new Empty(getString(R.string.cn_loading)));
        assert v != null;
        ordersTipLayout = v.findViewById(R.id.orders_tip_layout);
        return v;
    }

    @Override
    protected boolean onInterceptLoadMore() {
        // Always true, since each load fetches the whole list without a cursor.
        return true;
    }

    @Override
    protected void onLoadData(final boolean clear) {
        Log.d(TAG, "[onLoadData]" + clear);

        setLoading(true);
        Flow.make()
                .sub(new UncompletedOrdersRequest().startAction())
                .next(new Transform<TopDataWrap<UncompletedOrdersRequest.ResponseData>, UncompletedOrdersRequest.ResponseData>() {
                    @Override
                    public UncompletedOrdersRequest.ResponseData call(TopDataWrap<UncompletedOrdersRequest.ResponseData> topData) {
                        return topData.data;
                    }
                })
                .next(new ProcessFlow<UncompletedOrdersRequest.ResponseData>() {
                    @Override
                    public void process(UncompletedOrdersRequest.ResponseData data) {
                        // Every load rebuilds the whole list and ignores clear. The list is built
                        // in this step as a new list and the UI step then takes it over.
                        final Items items = new Items();
                        List uncompletedOrders = data.getUncompletedOrders();
                        // A response with no orders becomes a single empty-state row, which reuses
                        // the shared placeholder with its text set.
                        if (items.size() == 0 && uncompletedOrders.size() == 0) {
                            empty.text = getString(R.string.cn_orders_empty);
                            items.add(empty);
                        } else {
                            items.addAll(uncompletedOrders);
                        }
                        loadedItems = items;
                    }
                })
                .ui(new SinkFlow<UncompletedOrdersRequest.ResponseData>() {
                    @Override
                    public void end(UncompletedOrdersRequest.ResponseData data) {
                        // Takes over the list built in the process step and sorts it here, before
                        // the adapter sees it.
                        items = loadedItems;
                        sortItems(items);
                        adapter.setItems(items);
                        adapter.notifyDataSetChanged();

                        // From now on onTick may re-sort the list.
                        startTicker = true;

                        setRefresh(false);
                        setLoading(false);

                        // Only orders and groups are counted, so two orders and one group give 3.
                        // OrdersTabsFragment shows this number in the tab label.
                        Mailbox.getInstance().post(new CountMail(getPayloadCount()));
                    }
                })
                .onError(new ErrorHandler() {
                    @Override
                    public void onError(Throwable throwable) {
                        // On failure the list becomes only the shared placeholder with a fixed
                        // retry message. Because it is the shared instance, the tip is hidden too.
                        items = new Items(1);
                        empty.text = "加载失败，请重试";
                        items.add(empty);
                        adapter.setItems(items);
                        adapter.notifyDataSetChanged();
                        setRefresh(false);
                        setLoading(false);
                        ApiHandler.defaultErrorListener().onError(throwable);
                    }
                })
                .cancelWhen(ApiHandler.defaultCancelable(this))
                .flow();
    }

    /**
     * Sorts each group's tasks first and then the top-level rows, using a comparator chosen for
     * the current hour. The sort is in place, so callers pass a list the adapter is about to
     * receive.
     */
    void sortItems(Items items) {
        for (Object item : items) {
            if (item instanceof UncompletedTaskGroup) {
                Collections.sort(((UncompletedTaskGroup) item).tasks, newOrderComparator());
            }
        }

        Collections.sort(items, newOrderComparator());
    }

    @Override
    public void onTick() {
        // The tip is checked on every tick, so it follows the clock across 21:00 without a reload.
        checkOrdersTip();

        if (!startTicker || items.size() == 0) {
            return;
        }

        // The empty process step only leads to the UI step. There a copy of the list is re-sorted,
        // so the order can change when the hour crosses 21.
        Flow.make()
                .sub(new ProcessFlow<Void>() {
                    @Override
                    public void process(Void param) {
                        // nothing to do before the UI step
                    }
                })
                .ui(new SinkFlow<Void>() {
                    @Override
                    public void end(Void result) {
                        items = new Items(items);
                        sortItems(items);
                        adapter.setItems(items);
                        adapter.notifyDataSetChanged();
                    }
                })
                .cancelWhen(ApiHandler.defaultCancelable(this))
                .flow();
    }

    @Override
    public void onResume() {
        Log.d(TAG, "onResume");
        super.onResume();

        // Each resume reloads the list unless a load is already running.
        if (!isLoading()) {
            requestRefresh();
        }

        if (adapter != null) {
            // A new ticker is made on each resume and cancelled in onPause.
            countDownTicker = new CountDownTicker(this, 1000);
            countDownTicker.start();
        }

        ACCSPushManager.registerListener(statusPushListener);

        // Register mailbox
        Mailbox.getInstance().atHome(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (countDownTicker != null) {
            countDownTicker.cancel();
        }
        ACCSPushManager.unregisterListener(statusPushListener);

        // Unregister mailbox
        Mailbox.getInstance().leave(this);
    }

    Comparator<Object> newOrderComparator() {
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        Comparator<Object> comparator;
        // Hours 21 to 23 use After21hOrderComparator. At 20:59 the hour is 20, which gives
        // OrderComparator; at 21:00 it gives After21hOrderComparator.
        if (hour >= 21) {
            comparator = new After21hOrderComparator();
        } else {
            comparator = new OrderComparator();
        }
        return comparator;
    }

    void checkOrdersTip() {
        Calendar calendar = Calendar.getInstance();
        // The tip shows only when the list holds real rows and the hour is 21 or later. The shared
        // placeholder, an empty list or an earlier hour hides it.
        if (items.contains(empty) || items.size() <= 0 || calendar.get(Calendar.HOUR_OF_DAY) < 21) {
            ordersTipLayout.setVisibility(View.GONE);
            return;
        }

        ordersTipLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPushReceived(StatusPushListener.StatusPushType type) {
        requestRefresh();
    }

    @OnMailReceived
    public void onMailReceived(Mail mail) {
        if (mail instanceof HomeActivity.RefreshMail) {
            requestRefresh();
        }
    }

    /**
     * Counts each order and each task group once, not the tasks inside a group.
     */
    private int getPayloadCount() {
        int i = 0;

        for (Object item : items) {
            if (item instanceof UncompletedOrder || item instanceof UncompletedTaskGroup) {
                i++;
            }
        }

        return i;
    }

    /**
     * Addressed to OrdersTabsFragment, whose onUpdateUncompletedOrderCount reads the Integer
     * content.
     */
    class CountMail extends Mail {
        CountMail(Integer count) {
            super(count, OrdersTabsFragment.class);
        }
    }
}
