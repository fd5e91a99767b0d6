package com.milavan.sdk.common.base.adapter;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milavan.sdk.common.base.BaseViewHolder;
import com.milavan.sdk.common.base.CPJsonObjectRequest;
import com.milavan.sdk.common.module.ResultList;
import com.milavan.sdk.common.module.SimpleMsg;
import com.milavan.sdk.common.util.MessageUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * A list loaded page by page from the server: header rows, the items, and footer rows (by
 * default one that shows the empty message). The next page is asked for when the footer comes
 * into view.
 */
public abstract class ListRecyclerViewAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    protected static final int TYPE_HEADER = 1000;
    protected static final int TYPE_ITEM = 2000;
    protected static final int TYPE_FOOTER = 3000;

    private final List<T> mList = new ArrayList<>();
    private boolean isEnd;
    private long nextIndex;
    private boolean isRequesting;
    private boolean requestFinished;
    private String emptyMsg;
    private SwipeRefreshLayout swipeRefreshLayout;

    protected abstract BaseViewHolder onCreateItemViewHolder(Context context, ViewGroup parent);

    protected abstract void onBindItemViewHolder(BaseViewHolder holder, int position);

    /**
     * How pages are loaded; by default through {@link #getResponseUrl()},
     * {@link #getRequestParams(long)} and {@link #parseJSONObject2ResultList(JSONObject)}.
     */
    public VolleyLoader getNetworkLoader() {
        return new VolleyLoader() {
            @Override
            public String getRequestMethod() {
                return null;
            }

            @Override
            public TreeMap<String, String> getRequestParams(long nextIndex) {
                return ListRecyclerViewAdapter.this.getRequestParams(nextIndex);
            }

            @Override
            public ResultList parseJSONObject2ResultList(JSONObject jsonObject) {
                return ListRecyclerViewAdapter.this.parseJSONObject2ResultList(jsonObject);
            }

            @Override
            public String getResponseUrl(TreeMap<String, String> params) {
                String url = ListRecyclerViewAdapter.this.getResponseUrl();
                return url != null ? url : super.getResponseUrl(params);
            }
        };
    }

    protected String getResponseUrl() {
        return null;
    }

    protected TreeMap<String, String> getRequestParams(long nextIndex) {
        return null;
    }

    protected ResultList<T> parseJSONObject2ResultList(JSONObject jsonObject) {
        return null;
    }

    public List<T> getList() {
        return mList;
    }

    public boolean isEmpty() {
        return mList.isEmpty();
    }

    public long getNextIndex() {
        return nextIndex;
    }

    public boolean isEnd() {
        return isEnd;
    }

    public void setEnd(boolean end) {
        isEnd = end;
    }

    public boolean isRequestFinished() {
        return requestFinished;
    }

    public void setEmptyMsg(String emptyMsg) {
        this.emptyMsg = emptyMsg;
    }

    public void setSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    /**
     * Drops the list and loads the first page; showLoading shows the refresh spinner meanwhile.
     */
    public void reset(boolean showLoading) {
        mList.clear();
        nextIndex = 0;
        isEnd = false;
        requestFinished = false;
        notifyDataSetChanged();
        if (showLoading && swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(true);
        }
        loadNext();
    }

    /**
     * Asks for the next page unless the last one came or a request is running.
     *
     * @return whether a request was sent
     */
    public boolean loadNext() {
        if (isEnd || isRequesting) {
            return false;
        }
        VolleyLoader loader = getNetworkLoader();
        if (loader == null) {
            return false;
        }
        isRequesting = true;
        loader.load(nextIndex, new CPJsonObjectRequest.RequestHandler() {
            @SuppressWarnings("unchecked")
            @Override
            public void onResponseSuccess(JSONObject jsonObject) {
                isRequesting = false;
                ResultList<T> result = loader2Result(jsonObject);
                if (result != null) {
                    if (result.getListData() != null) {
                        mList.addAll(Arrays.asList(result.getListData()));
                    }
                    isEnd = result.isEnd();
                    nextIndex = result.getNextIndex();
                } else {
                    isEnd = true;
                }
                onRequestFinished();
                notifyDataSetChanged();
            }

            @Override
            public void onResponseFailed(SimpleMsg simpleMsg) {
                isRequesting = false;
                onRequestFinished();
                notifyDataSetChanged();
                if (simpleMsg != null) {
                    MessageUtils.showToast(simpleMsg.getMsg());
                }
            }

            private ResultList<T> loader2Result(JSONObject jsonObject) {
                return getNetworkLoader().parseJSONObject2ResultList(jsonObject);
            }
        });
        return true;
    }

    /**
     * Called when a page request has ended, with or without data.
     */
    protected void onRequestFinished() {
        requestFinished = true;
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Shows the items of the result in place of the list.
     */
    public void setResultList(ResultList<T> resultList) {
        mList.clear();
        if (resultList != null && resultList.getListData() != null) {
            mList.addAll(Arrays.asList(resultList.getListData()));
        }
        notifyDataSetChanged();
    }

    public void insertItems(Collection<? extends T> items, int position) {
        mList.addAll(position, items);
        notifyDataSetChanged();
    }

    public void clearItems() {
        mList.clear();
        notifyDataSetChanged();
    }

    /**
     * Puts the item at the position and redraws every row.
     */
    public void insertItemWithRefreshAllItem(T item, int position) {
        mList.add(position, item);
        notifyDataSetChanged();
    }

    public void removeItem(T item) {
        int index = mList.indexOf(item);
        if (index >= 0) {
            mList.remove(index);
            notifyItemRemoved(index + getHeaderViewCount());
        }
    }

    public void updateItem(T item, int position) {
        mList.set(position, item);
        notifyItemChanged(position + getHeaderViewCount());
    }

    protected int getHeaderViewCount() {
        return 0;
    }

    protected int getFooterViewCount() {
        return 1;
    }

    protected BaseViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    protected void onBindHeaderViewHolder(BaseViewHolder holder, int position) {
    }

    protected BaseViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        TextView text = new TextView(parent.getContext());
        text.setGravity(Gravity.CENTER);
        int padding = (int) (16 * parent.getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new BaseViewHolder(text);
    }

    /**
     * The default footer shows the empty message once an empty list has loaded, and asks for the
     * next page when it comes into view.
     */
    protected void onBindFooterViewHolder(BaseViewHolder holder, int position) {
        if (holder.itemView instanceof TextView) {
            ((TextView) holder.itemView).setText(mList.isEmpty() && requestFinished ? emptyMsg : null);
        }
        if (!isEnd && !mList.isEmpty()) {
            loadNext();
        }
    }

    @Override
    public int getItemCount() {
        return getHeaderViewCount() + mList.size() + getFooterViewCount();
    }

    @Override
    public int getItemViewType(int position) {
        int headers = getHeaderViewCount();
        if (position < headers) {
            return TYPE_HEADER;
        } else if (position < headers + mList.size()) {
            return TYPE_ITEM;
        }
        return TYPE_FOOTER;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return onCreateHeaderViewHolder(parent, viewType);
        } else if (viewType == TYPE_FOOTER) {
            return onCreateFooterViewHolder(parent, viewType);
        }
        return onCreateItemViewHolder(parent.getContext(), parent);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        int headers = getHeaderViewCount();
        int type = getItemViewType(position);
        if (type == TYPE_HEADER) {
            onBindHeaderViewHolder(holder, position);
        } else if (type == TYPE_ITEM) {
            onBindItemViewHolder(holder, position - headers);
        } else {
            onBindFooterViewHolder(holder, position - headers - mList.size());
        }
    }
}
