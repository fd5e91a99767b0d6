package com.milavan.sdk.taking.takelist;

import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.annotation.JSONField;
import com.milavan.sdk.taking.R;
import com.milavan.sdk.taking.neworders.EndlessListBaseFragment;
import com.milavan.sdk.taking.neworders.type.Empty;
import com.milavan.sdk.taking.neworders.type.UncompletedOrder;
import com.milavan.sdk.taking.neworders.type.UncompletedOrderViewProvider;
import com.milavan.sdk.top.model.TopDataWrap;
import com.milavan.sdk.user.ApiHandler;
import com.milavan.sdk.user.api.ApiBaseParam;

import java.util.List;

import me.drakeet.multitype.Items;
import workflow.ErrorCallback;
import workflow.Flow;
import workflow.branch.SinkFlow;

/**
 * The orders near the courier that are waiting to be taken.
 */
public class TakingOrderFragment extends EndlessListBaseFragment {

    private final Empty empty = new Empty("");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter.register(UncompletedOrder.class, new UncompletedOrderViewProvider());
    }

    @Override
    protected boolean onInterceptLoadMore() {
        return true;
    }

    @Override
    protected void onLoadData(boolean clear) {
        setLoading(true);
        Flow.make().sub(new GrabOrdersRequest().startAction())
                .ui(new SinkFlow<TopDataWrap<GrabOrders>>() {
                    @Override
                    public void end(TopDataWrap<GrabOrders> result) {
                        items = new Items();
                        List<UncompletedOrder> orders = result.isDataOk() ? result.data.tasks : null;
                        if (orders == null || orders.isEmpty()) {
                            empty.text = getString(R.string.cn_orders_empty);
                            items.add(empty);
                        } else {
                            items.addAll(orders);
                        }
                        adapter.setItems(items);
                        adapter.notifyDataSetChanged();
                        setLoading(false);
                        setRefresh(false);
                    }
                })
                .onError(new ErrorCallback() {
                    @Override
                    public void onError(Throwable t) {
                        setLoading(false);
                        setRefresh(false);
                        ApiHandler.handleException(t);
                    }
                })
                .cancelWhen(ApiHandler.defaultCancelable(this))
                .flow();
    }

    public static class GrabOrders {
        @JSONField(name = "tasks")
        public List<UncompletedOrder> tasks;
    }

    static class GrabOrdersRequest extends ApiBaseParam<GrabOrders> {
        @Override
        public String methodName() {
            return "milavan.guoguo.graborder.querygraborders";
        }
    }
}
