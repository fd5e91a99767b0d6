/*
 * Shows one order's details, with a sender header above a fragment container. The order either
 * arrives whole in the launching intent or arrives as an id. With an id, the cached copy is shown
 * at once and a server query follows; its answer updates the cache and replaces the fragment.
 * showOrderFragment picks one of three fragments by the order's status and passes the order in the
 * fragment's arguments. The pending query is kept in mRequest, which blocks a second query and is
 * cancelled when the screen is destroyed.
 */
package com.milavan.sdk.taking.orderdetail;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.milavan.sdk.common.base.CPJsonObjectRequest;
import com.milavan.sdk.common.base.ImageCacheManager;
import com.milavan.sdk.common.base.ToolbarActivity;
import com.milavan.sdk.CourierSDK;
import com.milavan.sdk.taking.R;
import com.milavan.sdk.common.helper.OrderCacheHelper;
import com.milavan.sdk.common.model.Custom;
import com.milavan.sdk.common.model.Order;
import com.milavan.sdk.common.model.OrderDetail;
import com.milavan.sdk.common.module.SimpleMsg;
import com.milavan.sdk.common.widget.CircleImageView;

import com.alibaba.fastjson.JSON;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.TreeMap;

import org.json.JSONObject;

public class OrderDetailActivity extends ToolbarActivity {

    /**
     * Intent extra keys. PARAMS_ORDER is also the bundle key under which each fragment is handed
     * its order.
     */
    public static final String PARAMS_ORDER = "order";
    public static final String PARAMS_ORDER_ID = "order_id";

    private static final String REQUEST_TAG = "order_detail_request";

    private CircleImageView mAvatar;
    private TextView mName;
    private ImageView mCallPhoneButton;
    /**
     * The server query in flight, or null when none is pending. Both callbacks and onDestroy set
     * it back to null.
     */
    private JsonObjectRequest mRequest;
    private OrderDetailFragment mOrderDetailFragment;
    private OrderCancelFragment mOrderCancelFragment;
    private OrderRejectFragment mOrderRejectFragment;
    /**
     * The last non-null order shown. updateCabinetCode edits this object and writes it back to the
     * cache.
     */
    private Order mOrder;

    /**
     * Status code of an order the receiver rejected.
     */
    private static final int STATUS_CODE_REJECTED = 9;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears the window background, so only the layout's own drawing shows behind the content.
        getWindow().setBackgroundDrawable(null);
        mAvatar = (CircleImageView) findViewById(R.id.cn_order_detail_activity_header_avatar);
        mName = (TextView) findViewById(R.id.cn_order_detail_activity_header_name);
        mCallPhoneButton = (ImageView) findViewById(R.id.cn_order_detail_activity_header_phone);
        // Both checks must pass: the extra exists and it unparcels as an Order. Anything else goes
        // down the id path.
        if (getIntent().hasExtra(PARAMS_ORDER) &&
                getIntent().getParcelableExtra(PARAMS_ORDER) instanceof Order) {
            showOrderFragment((Order) getIntent().getParcelableExtra(PARAMS_ORDER));
        } else {
            String orderId = getIntentStringValueFromParam(getIntent(), PARAMS_ORDER_ID);
            // The cached order may be null when nothing is cached for this id. showOrderFragment
            // then shows no fragment until the server reply arrives.
            showOrderFragment(OrderCacheHelper.instance().getOrder(orderId));
            requestRemoteData(orderId);
        }
    }

    /**
     * The header is refreshed before the null check, but updateHeaderInfo ignores a null order. A
     * null order leaves the current fragment in place. A fragment already shown takes no new
     * arguments, so a later copy of the order (the server's after the cached one) gets a new one.
     */
    private void showOrderFragment(Order order) {
        updateHeaderInfo(order);
        Bundle bundle = new Bundle();
        bundle.putParcelable(PARAMS_ORDER, order);
        if (order != null) {
            mOrder = order;
            // status -1 marks a cancelled order
            if (order.getStatusCode() == STATUS_CODE_REJECTED) {
                if (mOrderRejectFragment == null || mOrderRejectFragment.isAdded()) {
                    mOrderRejectFragment = new OrderRejectFragment();
                }
                mOrderRejectFragment.setArguments(bundle);
                showFragment(mOrderRejectFragment);
            } else if (order.getOrderStatus() != -1L) {
                if (mOrderDetailFragment == null || mOrderDetailFragment.isAdded()) {
                    mOrderDetailFragment = new OrderDetailFragment();
                }
                mOrderDetailFragment.setArguments(bundle);
                showFragment(mOrderDetailFragment);
            } else {
                if (mOrderCancelFragment == null || mOrderCancelFragment.isAdded()) {
                    mOrderCancelFragment = new OrderCancelFragment();
                }
                mOrderCancelFragment.setArguments(bundle);
                showFragment(mOrderCancelFragment);
            }
        }
    }

    private void showFragment(Fragment fragment) {
        // replace removes whatever fragment is in the container, so one panel shows at a time.
        // commit runs the transaction later on the main thread, not at once.
        getSupportFragmentManager().beginTransaction().replace(R.id.cn_order_detail_fragment_container, fragment).commit();
    }

    private void updateHeaderInfo(Order order) {
        // Without a sender, the header keeps what it showed before, including the old call
        // listener.
        if (order != null && order.getSender() != null) {
            Custom sender = order.getSender();
            mAvatar.setImageUrl(sender.getAvatarUrl(), ImageCacheManager.getInstance().getImageLoader());
            mName.setText(sender.getName());
            // The number is captured now. A later header update installs a new listener with that
            // update's number.
            final String phone = sender.getPhone();
            mCallPhoneButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty or null phone makes the button do nothing. Otherwise a phone of
                    // 12345 opens the dialer on tel:12345.
                    if (!TextUtils.isEmpty(phone)) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + phone));
                        startActivity(intent);
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling before super stops Volley from delivering the reply to this finished screen
        // and its views.
        if (mRequest != null) {
            mRequest.cancel();
            mRequest = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.cn_order_detail_layout;
    }

    private void requestRemoteData(String orderId) {
        // When a query is already in flight this call does nothing, so at most one request is
        // pending.
        if (mRequest == null) {
            showProgressDialog("加载中...");
            mRequest = CPJsonObjectRequest.
                    generatorLKJsonObjectRequest(getResponseUrl(),
                            getRequestParams(orderId),
                            new CPJsonObjectRequest.RequestHandler() {
                                @Override
                                public void onResponseSuccess(JSONObject jsonObject) {
                                    // Cleared first, so a later call can start a new query.
                                    mRequest = null;
                                    dismissProgressDialog();
                                    try {
                                        // The whole response object is mapped onto OrderDetail. A
                                        // null result changes nothing. The order info is written
                                        // to the cache before it is shown. Any parse or display
                                        // exception lands in the catch and shows a short
                                        // load-failed toast, after the dialog is already closed.
                                        OrderDetail orderDetailResult =
                                                JSON.parseObject(jsonObject.toString(), OrderDetail.class);
                                        if (orderDetailResult != null) {
                                            OrderCacheHelper.instance().updateOrderStatus(
                                                    orderDetailResult.getOrderInfo());
                                            showOrderFragment(orderDetailResult.getOrderInfo());
                                        }
                                    } catch (Exception e) {
                                        Toast.makeText(OrderDetailActivity.this, "加载失败",
                                                Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onResponseFailed(SimpleMsg simpleMsg) {
                                    // On failure only the dialog closes. A cached order, if one
                                    // was shown, stays on screen.
                                    mRequest = null;
                                    dismissProgressDialog();
                                }
                            });
            // The tag names the request in the shared queue. setShouldCache(false) makes Volley
            // skip its response cache, so each query reaches the server.
            mRequest.setTag(REQUEST_TAG);
            mRequest.setShouldCache(false);
            CourierSDK.instance().requestQueue().add(mRequest);
        }
    }

    /**
     * Keeps the new code of the order's cabinet, which a reopen request gave.
     */
    public void updateCabinetCode(String code) {
        // With no order shown yet, the new code is dropped.
        if (mOrder != null) {
            mOrder.setBoxOpenCode(code);
            OrderCacheHelper.instance().updateOrderStatus(mOrder);
        }
    }

    protected TreeMap<String, String> getRequestParams(String orderId) {
        // TreeMap iterates keys in sorted order, so method comes before order_id whatever order
        // they are put in.
        TreeMap<String, String> params = new TreeMap<>();
        params.put("method", "milavan.guoguo.graborder.queryorderdetailinfo");
        params.put("order_id", orderId);
        return params;
    }

    private String getResponseUrl() {
        // Not a URL. It is the method value with dots turned into underscores and _response added,
        // passed as the first argument of the request builder.
        return "milavan_guoguo_graborder_queryorderdetailinfo_response";
    }
}
