package com.milavan.sdk.common.base.adapter;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.android.volley.toolbox.JsonObjectRequest;
import com.milavan.sdk.CourierSDK;
import com.milavan.sdk.common.base.BaseViewHolder;
import com.milavan.sdk.common.base.CPJsonObjectRequest;
import com.milavan.sdk.common.module.ResultList;
import com.milavan.sdk.common.module.SimpleMsg;
import com.milavan.sdk.common.util.MessageUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * A list set from local rows, with header rows, that one request can refresh.
 */
public abstract class GroupRecyclerViewAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    protected static final int TYPE_HEADER = 1000;
    protected static final int TYPE_ITEM = 2000;

    private final List<T> mList = new ArrayList<>();
    private SwipeRefreshLayout swipeRefreshLayout;

    protected abstract String getResponseUrl();

    protected abstract TreeMap<String, String> getRequestParams();

    /**
     * The rows in the answer, or null when the answer brings no rows.
     */
    protected abstract ResultList<T> parseJSONObject2ResultList(JSONObject jsonObject);

    protected abstract BaseViewHolder onCreateItemViewHolder(Context context, ViewGroup parent);

    protected abstract void onBindItemViewHolder(BaseViewHolder holder, int position);

    public List<T> getList() {
        return mList;
    }

    public void setData(T[] data) {
        mList.clear();
        if (data != null) {
            mList.addAll(Arrays.asList(data));
        }
        notifyDataSetChanged();
    }

    public void updateItem(T item, int position) {
        mList.set(position, item);
        notifyItemChanged(position + getHeaderViewCount());
    }

    public void setSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    /**
     * Asks the server again.
     */
    public void reset() {
        getData();
    }

    /**
     * Sends the request; rows it brings replace the list.
     *
     * @return whether a request was sent
     */
    public boolean getData() {
        TreeMap<String, String> params = getRequestParams();
        if (params == null) {
            return false;
        }
        JsonObjectRequest request = CPJsonObjectRequest.generatorLKJsonObjectRequest(getResponseUrl(), params,
                new CPJsonObjectRequest.RequestHandler() {
                    @Override
                    public void onResponseSuccess(JSONObject jsonObject) {
                        stopRefreshing();
                        ResultList<T> result = parseJSONObject2ResultList(jsonObject);
                        if (result != null) {
                            setData(result.getListData());
                        }
                    }

                    @Override
                    public void onResponseFailed(SimpleMsg simpleMsg) {
                        stopRefreshing();
                        if (simpleMsg != null) {
                            MessageUtils.showToast(simpleMsg.getMsg());
                        }
                    }
                });
        request.setShouldCache(false);
        CourierSDK.instance().requestQueue().add(request);
        return true;
    }

    private void stopRefreshing() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    protected int getHeaderViewCount() {
        return 0;
    }

    protected BaseViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    protected void onBindHeaderViewHolder(BaseViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return getHeaderViewCount() + mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position < getHeaderViewCount() ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return onCreateHeaderViewHolder(parent, viewType);
        }
        return onCreateItemViewHolder(parent.getContext(), parent);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (position < getHeaderViewCount()) {
            onBindHeaderViewHolder(holder, position);
        } else {
            onBindItemViewHolder(holder, position - getHeaderViewCount());
        }
    }
}
