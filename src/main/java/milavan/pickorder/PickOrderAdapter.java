/*
 * Lists the orders a courier can grab and lets them claim one. The base list adapter drives
 * paging: getRequestParams names the API method, getResponseUrl names the response key, and
 * parseJSONObject2ResultList turns each response into a ResultList. Each row's pick button carries
 * its Order as a view tag, and one shared listener sends a tap to pickOrderIfCan. For service type
 * 0 that first shows a confirmation dialog with a five-second countdown run on the shared Handler;
 * any other type is claimed at once. pickOrderImmediately sends the claim, removes the row on
 * success, caches the returned order and opens the wait-collect screen.
 */
package milavan.pickorder;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import milavan.base.BaseViewHolder;
import milavan.base.CPJsonObjectRequest;
import milavan.base.adapter.ListRecyclerViewAdapter;
import milavan.cpsdk.CNSDK;
import milavan.cpsdk.R;
import milavan.helper.OrderCacheHelper;
import milavan.module.Order;
import milavan.module.ResultList;
import milavan.module.SimpleMsg;
import milavan.util.PorgressBarHelper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.List;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PickOrderAdapter extends ListRecyclerViewAdapter<Order> {

    /**
     * Created on the first confirmation and reused for every later one; the countdown runnable
     * also reads its seconds view.
     */
    private Dialog pickDialog;
    private JsonObjectRequest mPickOrderRequest;
    private PorgressBarHelper progress;
    private PickOrderFragment fragment;
    /**
     * Seconds left on the confirmation countdown; restarDialogSeconds resets it to 5 and each
     * pickTimer run lowers it by one.
     */
    private int pickTimeCount = 5;
    /**
     * Bound to the looper of the thread that builds the adapter, which is the fragment's
     * onCreateView, so countdown ticks run on the main thread.
     */
    private Handler handler = new Handler();

    public PickOrderAdapter(PickOrderFragment fragment) {
        this.fragment = fragment;
        progress = new PorgressBarHelper(fragment.getActivity());
    }


    @Override
    protected ResultList<Order> parseJSONObject2ResultList(JSONObject response) {
        // Stays null when the response has no list_result or parsing throws, and null is then
        // returned.
        ResultList<Order> order = null;
        if (response.has("list_result")) {
            try {
                order = JSON.parseObject(response.getJSONObject("list_result").toString(), new TypeReference<ResultList<Order>>() {
                });
                // Paging fields come from list_result itself, but the rows are re-read from
                // list.order_info and replace the listData of the first parse; for example
                // order_info [a, b] gives listData [a, b].
                if (response.has("list_result") && response.getJSONObject("list_result").has("list") &&
                        response.getJSONObject("list_result").getJSONObject("list").has("order_info")) {
                    JSONArray orders = response.getJSONObject("list_result").getJSONObject("list").getJSONArray("order_info");
                    List<Order> orderInfos = JSON.parseArray(orders.toString(), Order.class);
                    order.setListData(orderInfos.toArray(new Order[0]));
                }
                // Set only after a response with list_result has parsed without throwing.
                setEmptyMsg("订单已被抢光啦～");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return order;
    }

    @Override
    protected TreeMap<String, String> getRequestParams(long currentPosition) {
        TreeMap<String, String> params = new TreeMap<>();
        // No paging value is added, so currentPosition does not change the request and every load
        // asks for the same list.
        params.put("method", "milavan.guoguo.graborder.getavailableorderlist");
        return params;
    }

    @Override
    protected BaseViewHolder onCreateItemViewHolder(Context context, ViewGroup parent) {
        return new PickOrderViewHolder(context, parent, R.layout.cn_pick_order_item);
    }

    @Override
    protected void onBindItemViewHolder(BaseViewHolder holder, int position) {
        Order order = getList().get(position);
        // The order is stored as the button's tag so the single shared listener can tell which row
        // was tapped.
        if (holder instanceof PickOrderViewHolder) {
            ((PickOrderViewHolder) holder).setOrder(order);
            ((PickOrderViewHolder) holder).getPickOrderView().setTag(order);
            ((PickOrderViewHolder) holder).getPickOrderView().setOnClickListener(pickOrderListener);
        }
    }

    @Override
    protected String getResponseUrl() {
        return "milavan_guoguo_graborder_getavailableorderlist_response";
    }

    /**
     * Public so the fragment can reload the list from a push message or a pull to refresh.
     */
    public void reset(boolean showRedresh) {
        super.reset(showRedresh);
    }

    public boolean loadNext() {
        return super.loadNext();
    }

    /**
     * One instance serves every row; it reads the order back from the tapped view's tag and
     * ignores a view without one.
     */
    View.OnClickListener pickOrderListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Order order = (Order) v.getTag();
            if (order != null) {
                pickOrderIfCan(order);
            }
        }
    };

    @Override
    protected int getHeaderViewCount() {
        // One header row sits above the orders; onCreateHeaderViewHolder fills it with an empty
        // plain View.
        return 1;
    }

    @Override
    protected BaseViewHolder onCreateHeaderViewHolder(ViewGroup container, int headerViewType) {
        return new BaseViewHolder(new View(container.getContext()));
    }

    private void pickOrderIfCan(final Order order) {
        // Only service type 0 asks the courier to confirm; every other type is claimed without a
        // dialog.
        if (order.getServiceType() == 0) {
            if (pickDialog == null) {
                pickDialog = new Dialog(fragment.getActivity(), R.style.CNCustomdialog);
                pickDialog.setContentView(R.layout.cn_custom_dialog_pick_sure);
            } else if (pickDialog.isShowing()) {
                pickDialog.dismiss();
            }
            // Rebind on every show so the confirm button picks the order that was just tapped
            pickDialog.findViewById(R.id.positiveButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pickDialog.dismiss();
                    pickOrderImmediately(order);
                }
            });
            pickDialog.show();
            // Called after show so each showing starts its own countdown from 5.
            restarDialogSeconds();
        } else {
            pickOrderImmediately(order);
        }
    }

    private void restarDialogSeconds() {
        pickTimeCount = 5;
        // Dropping every pending callback stops the tick from an earlier countdown, so only one
        // countdown runs at a time.
        handler.removeCallbacksAndMessages(null);
        handler.post(pickTimer);
    }

    Runnable pickTimer = new Runnable() {
        @Override
        public void run() {
            // Once the fragment is gone the countdown stops and all queued ticks are cleared.
            if (fragment == null || fragment.isDetached() || fragment.getActivity() == null) {
                handler.removeCallbacksAndMessages(null);
                return;
            }
            // Trace from 5: runs show 5, 4, 3, 2, 1 one second apart; the sixth run sees 0, closes
            // the dialog and posts nothing more, so the dialog lasts about five seconds.
            if (pickTimeCount <= 0) {
                if (pickDialog != null && pickDialog.isShowing()) {
                    pickDialog.dismiss();
                }
            } else {
                TextView seconds = (TextView) pickDialog.findViewById(R.id.cn_dialog_seconds);
                seconds.setText(String.valueOf(pickTimeCount));
                handler.postDelayed(pickTimer, 1000);
            }
            pickTimeCount--;
        }
    };

    private void pickOrderImmediately(final Order order) {
        // Both the success and failure paths below close this progress dialog.
        progress.showProgressDialog("抢单中...");
        mPickOrderRequest = CPJsonObjectRequest.generatorLKJsonObjectRequest("milavan_guoguo_graborder_applyorder_response", getParams(order), new CPJsonObjectRequest.RequestHandler() {
            @Override
            public void onResponseSuccess(JSONObject response) {
                try {
                    if (response.has("success")) {
                        if (response.getBoolean("success")) {
                            // The row is removed as soon as the server reports success, even if no
                            // order_info comes back.
                            removeItem(order);
                            if (response.has("order_info")) {
                                Order pickedOrder = JSON.parseObject(response.getJSONObject("order_info").toString(), Order.class);
                                OrderCacheHelper.instance().addOrder(pickedOrder);
                                // The wait-collect screen gets the claimed order's id and a marker
                                // saying the order came from grabbing.
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("cp://waitcollect"));
                                intent.putExtra("order_id", pickedOrder.getOrderId());
                                intent.putExtra("source_from", "source_from_grab_order");
                                // The response can arrive after the fragment has left its
                                // activity, so screens and toasts are only started while it is
                                // added.
                                if (fragment.isAdded()) {
                                    fragment.startActivity(intent);
                                }
                            }
                        } else if (fragment.isAdded()) {
                            Toast.makeText(fragment.getActivity(), response.getString("error_msg"), Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // In finally so the progress dialog closes even when reading the JSON throws.
                    progress.dismissProgressDialog();
                }
            }

            @Override
            public void onResponseFailed(SimpleMsg error) {
                if (fragment.isAdded()) {
                    Toast.makeText(fragment.getActivity(), "抢单失败", Toast.LENGTH_LONG).show();
                }
                progress.dismissProgressDialog();
            }
        });
        // Caching is off so every claim reaches the server.
        mPickOrderRequest.setShouldCache(false);
        CNSDK.instance().requestQueue().add(mPickOrderRequest);
    }


    /**
     * user_id is the order's sender id, and courier_session is the logged-in courier's ID from the
     * account session.
     */
    protected TreeMap<String, String> getParams(Order order) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("method", "milavan.guoguo.graborder.applyorder");
        params.put("user_id", order.getSenderId());
        params.put("courier_session", CNSDK.instance().accountService().session().getCnUserID());
        params.put("order_id", order.getOrderId());
        return params;
    }

}
