/*
 * Shows the completed-orders list as pages fetched with a task-id cursor. Each onLoadData call
 * requests the page after nextTaskId and stores the cursor the server returns. On the UI step it
 * then replaces or extends the item list and hands it to the adapter. A returned cursor of -1 sets
 * isEnd, which onInterceptLoadMore reports, and a swipe refresh resets both the cursor and isEnd
 * first. While resumed, the fragment is registered with the Mailbox, so a HomeActivity.RefreshMail
 * triggers requestRefresh.
 */
package com.milavan.sdk.taking.neworders;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.milavan.sdk.common.util.Log;
import com.milavan.sdk.taking.R;
import com.milavan.sdk.taking.home.HomeActivity;
import com.milavan.sdk.taking.neworders.request.CompletedOrdersRequest;
import com.milavan.sdk.taking.neworders.type.CompletedOrder;
import com.milavan.sdk.taking.neworders.type.CompletedOrderViewProvider;
import com.milavan.sdk.taking.neworders.type.Empty;
import com.milavan.sdk.top.model.TopDataWrap;
import com.milavan.sdk.user.ApiHandler;

import java.util.List;

import me.drakeet.mailotto.Mail;
import me.drakeet.mailotto.Mailbox;
import me.drakeet.mailotto.OnMailReceived;
import me.drakeet.multitype.Items;

import workflow.branch.SinkFlow;
import workflow.branch.Transform;
import workflow.ErrorHandler;
import workflow.Flow;

public class CompletedFragment extends EndlessListBaseFragment {
    private static final String TAG = CompletedFragment.class.getSimpleName();

    /**
     * Cursor sent with the next request. After a reset it is -1 for the first page, and a -1
     * returned by the server means no further page exists.
     */
    private long nextTaskId;
    /**
     * Set from the last response and true once the server returned -1 as the next id. It is
     * cleared only by onBeforeSwipeRefresh.
     */
    private boolean isEnd;

    public CompletedFragment() {
        super();
    }

    public static CompletedFragment newInstance() {
        final CompletedFragment fragment = new CompletedFragment();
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

        // Completed orders must be bound to their view provider before any list data reaches the
        // adapter.
        adapter.register(CompletedOrder.class, new CompletedOrderViewProvider());

        resetNextOrderIndex();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Placeholder row shown until the first response replaces or extends the list.
        items.add(new Empty(getString(R.string.cn_loading)));
    }

    @Override
    protected void onLoadData(final boolean clear) {
        setLoading(true);
        Flow.make()
                .sub(new CompletedOrdersRequest(nextTaskId).startAction())
                .next(new Transform<TopDataWrap<CompletedOrdersRequest.ResponseData>, CompletedOrdersRequest.ResponseData>() {
                    @Override
                    public CompletedOrdersRequest.ResponseData call(TopDataWrap<CompletedOrdersRequest.ResponseData> topData) {
                        // This step runs before the UI step, so the cursor is already advanced
                        // when the list changes. A failed request leaves both fields as they were.
                        nextTaskId = topData.data.nextTaskId;
                        isEnd = topData.data.nextTaskId == -1;
                        return topData.data;
                    }
                })
                .ui(new SinkFlow<CompletedOrdersRequest.ResponseData>() {

                    @Override
                    public void end(CompletedOrdersRequest.ResponseData data) {
                        // Both branches build a new Items object, so the adapter always gets a
                        // fresh list. With clear the list starts empty; otherwise the current rows
                        // are copied and the page is appended.
                        if (clear) {
                            items = new Items();
                        } else {
                            items = new Items(items);
                        }

                        final List<CompletedOrder> completedOrders = data.getCompletedOrders();
                        // The empty-state row is added only when nothing is shown yet and the page
                        // is empty. An empty later page simply appends nothing.
                        if (items.size() == 0 && completedOrders.size() == 0) {
                            items.add(new Empty(getString(R.string.cn_orders_completed_empty)));
                        } else {

                            items.addAll(completedOrders);
                        }

                        adapter.setItems(items);
                        adapter.notifyDataSetChanged();

                        setLoading(false);
                        setRefresh(false);
                    }
                })
                .onError(new ErrorHandler() {
                    @Override
                    public void onError(Throwable throwable) {
                        // The spinners are stopped here as well as on success, so neither stays on
                        // after a failed request.
                        setLoading(false);
                        setRefresh(false);
                        ApiHandler.defaultErrorListener().onError(throwable);
                    }
                })
                .cancelWhen(ApiHandler.defaultCancelable(this))
                .flow();
    }

    @Override
    protected void onBeforeSwipeRefresh() {
        // Resets the cursor and isEnd so that the refresh starts from the first page and further
        // pages can load again.
        resetNextOrderIndex();
        isEnd = false;
    }

    @OnMailReceived
    public void onMailReceived(Mail mail) {
        if (mail instanceof HomeActivity.RefreshMail) {
            requestRefresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");
        // Register mailbox
        Mailbox.getInstance().atHome(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, "onPause");
        // Unregister mailbox
        Mailbox.getInstance().leave(this);
    }

    @Override
    protected boolean onInterceptLoadMore() {
        // Reports true once the last response carried -1, meaning no page remains.
        return isEnd;
    }

    private void resetNextOrderIndex() {
        nextTaskId = -1;
    }
}
