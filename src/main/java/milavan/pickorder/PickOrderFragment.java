/*
 * Hosts the grab-order screen: a RecyclerView fed by a PickOrderAdapter tied to a
 * SwipeRefreshLayout, plus a reward-tip banner fetched from the server. A push listener keeps the
 * live list current by inserting new orders at the top or removing taken ones. It is registered in
 * onCreateView and unregistered in onDestroyView, so it only acts while the view exists. A pull to
 * refresh resets the adapter and fetches the tip again, and every tip fetch also asks the location
 * service to update.
 */
package milavan.pickorder;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import milavan.base.BaseFragment;
import milavan.base.CPJsonObjectRequest;
import milavan.cpsdk.CNSDK;
import milavan.cpsdk.R;
import milavan.helper.WVNavhelper;
import milavan.module.Order;
import milavan.module.SimpleMsg;
import milavan.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.wukong.WKManager;
import com.alibaba.wukong.push.CustomData;
import com.alibaba.wukong.push.WKPushListener;
import com.android.volley.toolbox.JsonObjectRequest;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PickOrderFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private RecyclerView recyclerView;
    private PickOrderAdapter mAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private JsonObjectRequest mPickoderTipsRequest;

    /**
     * The tip banner; it is made visible only when a response carries reward_tip.
     */
    private View mTipsView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cn_pickorder_layout, container, false);
        mTipsView = view.findViewById(R.id.cn_pickorder_tips);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        // The adapter keeps this fragment to reach its activity for dialogs and to start the
        // wait-collect screen.
        mAdapter = new PickOrderAdapter(this);
        mAdapter.setSwipeRefreshLayout(swipeRefreshLayout);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mAdapter);
        // Registered after mAdapter is assigned because the listener writes to it.
        WKManager.registerListener(pushListener);
        getPickorderTips();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        WKManager.unregisterListener(pushListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    private WKPushListener pushListener = new WKPushListener() {
        @Override
        public void onReceived(List<CustomData> dataList) {
            // Remains null if decoding or parsing fails before it is set.
            String msg = null;
            try {
                // Only the first entry of the pushed batch is read, decoded as UTF-8 JSON.
                msg = new String(dataList.get(0).getContent(), "UTF-8");
                Log.e("message", msg);
                JSONObject messageJson = new JSONObject(msg);
                if (messageJson.has("messageType")) {
                    // Type 1 may add an order; types 2, 4 and 5 take the same path and remove the
                    // given order; any other type is ignored.
                    switch (messageJson.getInt("messageType")) {
                        case 1:
                            if (messageJson.has("order")) {
                                Order order = JSON.parseObject(messageJson.getJSONObject("order").toString(), Order.class);
                                // Only orders of type 10 are added. On an empty list the adapter
                                // reloads from the server with the refresh indicator, rather than
                                // inserting one row.
                                if (order.getOrderType() == 10) {
                                    if (mAdapter.getList().size() == 0) {
                                        mAdapter.reset(true);
                                    } else {
                                        mAdapter.insertItem(order, 0);
                                    }
                                }
                            }
                            break;
                        case 2:
                            if (messageJson.has("order")) {
                                Order order = JSON.parseObject(messageJson.getJSONObject("order").toString(), Order.class);
                                mAdapter.removeItem(order);
                            }
                            break;
                        case 4:
                            if (messageJson.has("order")) {
                                Order order = JSON.parseObject(messageJson.getJSONObject("order").toString(), Order.class);
                                mAdapter.removeItem(order);
                            }
                            break;
                        case 5:
                            if (messageJson.has("order")) {
                                Order order = JSON.parseObject(messageJson.getJSONObject("order").toString(), Order.class);
                                mAdapter.removeItem(order);
                            }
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
    public void onRefresh() {
        // Reloads the list from its start and then fetches the tip again.
        mAdapter.reset(false);
        getPickorderTips();
    }


    private void getPickorderTips() {
        mPickoderTipsRequest = CPJsonObjectRequest.generatorLKJsonObjectRequest("milavan_guoguo_courier_getrewardtip_response", getPickorderTipsParams(), new CPJsonObjectRequest.RequestHandler() {
            @Override
            public void onResponseSuccess(JSONObject response) {
                try {
                    if (response.has("reward_tip")) {
                        mTipsView.setVisibility(View.VISIBLE);
                        ((TextView) mTipsView.findViewById(R.id.cn_tips)).setText(response.getString("reward_tip"));
                        // The listener keeps the response and reads reward_tip_link only when
                        // tapped; without a link a tap does nothing.
                        mTipsView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (response.has("reward_tip_link")) {
                                    try {
                                        WVNavhelper.gotoWVWebView(getActivity(), response.getString("reward_tip_link"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onResponseFailed(SimpleMsg error) {

            }
        });
        mPickoderTipsRequest.setShouldCache(false);
        CNSDK.instance().requestQueue().add(mPickoderTipsRequest);
        // Runs on creation and on each refresh, so the latest location used for row distances is
        // renewed with the list.
        CNSDK.instance().locationService().updateLocation();
    }

    private TreeMap<String, String> getPickorderTipsParams() {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("method", "milavan.guoguo.courier.getrewardtip");
        return params;
    }


}
