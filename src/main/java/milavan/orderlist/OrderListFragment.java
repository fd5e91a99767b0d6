/*
 * Shows the order list in a pull-to-refresh RecyclerView and keeps it current from two sources: an
 * adapter reset on every resume and every swipe, and pushed messages. The push listener is
 * registered in onCreateView after mAdapter is built, and unregistered in onDestroyView, so the
 * adapter exists for every push the listener handles. A push with messageType 1 carrying an order
 * of type 11 is added at the top of the list. If the list is empty, it triggers a reset with
 * reload instead.
 */
package milavan.orderlist;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import milavan.base.BaseFragment;
import milavan.cpsdk.R;
import milavan.module.Order;

import com.alibaba.fastjson.JSON;
import com.alibaba.wukong.WKManager;
import com.alibaba.wukong.push.CustomData;
import com.alibaba.wukong.push.WKPushListener;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private RecyclerView recyclerView;
    private OrderListAdapter mAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Only the first CustomData of each delivery is read. Its bytes are decoded as UTF-8 and
     * parsed as JSON.
     */
    private WKPushListener pushListener = new WKPushListener() {
        @Override
        public void onReceived(List<CustomData> list) {
            String msg = null;
            try {
                msg = new String(list.get(0).getContent(), "UTF-8");
                Log.e("message", msg);

                JSONObject jsonObject = new JSONObject(msg);
                if (jsonObject.has("messageType")) {
                    switch (jsonObject.getInt("messageType")) {
                        case 1:
                            if (jsonObject.has("order")) {
                                Order order = JSON.parseObject(
                                        jsonObject.getJSONObject("order").toString(), Order.class);
                                if (order.getOrderType() == 11) {
                                    // With an empty list, the adapter is reset with reload rather
                                    // than given the item. Otherwise the order goes in at position
                                    // 0 and the whole list is redrawn.
                                    if (mAdapter.getList().size() == 0) {
                                        mAdapter.reset(true);
                                    } else {
                                        mAdapter.insertItem(order, 0);
                                        mAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                            break;
                        default:
                            break;
                    }
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            Log.v("message", msg);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cn_pickorder_layout, container, false);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // A new adapter is created for each view and is handed the refresh layout and the
        // empty-state text before being attached.
        mAdapter = new OrderListAdapter();
        mAdapter.setSwipeRefreshLayout(swipeRefreshLayout);
        mAdapter.setEmptyMsg("您还没有抢到订单");
        recyclerView.setAdapter(mAdapter);
        // Registered only after mAdapter is assigned, because the listener calls into it.
        WKManager.registerListener(pushListener);

        return view;
    }

    @Override
    public void onDestroyView() {
        WKManager.unregisterListener(pushListener);
        super.onDestroyView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onRefresh() {
        // A swipe resets the adapter with false, as onResume does. The push path is the only
        // caller in this class that passes true.
        mAdapter.reset(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreateView, so returning to this
        // screen rebuilds the list state and both indices.
        mAdapter.reset(false);
    }


}
