package com.milavan.sdk.common.base.adapter;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
 * A list loaded page by page from the server: header rows, the items (or, once a load has
 * ended with none, one row with the empty picture, message and button), and footer rows. The
 * next page is asked for when the footer comes into view.
 */
public abstract class ListRecyclerViewAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    protected static final int TYPE_HEADER = 1000;
    protected static final int TYPE_ITEM = 2000;
    protected static final int TYPE_FOOTER = 3000;
    protected static final int TYPE_EMPTY = 4000;

    private final List<T> mList = new ArrayList<>();
    private boolean isEnd;
    private long nextIndex;
    private boolean isRequesting;
    private int requestGeneration;
    private boolean requestFinished;
    private String emptyMsg;
    private int emptyImageRes;
    private int emptyButtonText;
    private View.OnClickListener emptyButtonListener;
    private SwipeRefreshLayout swipeRefreshLayout;

    protected abstract BaseViewHolder onCreateItemViewHolder(Context context, ViewGroup parent);

    protected abstract void onBindItemViewHolder(BaseViewHolder holder, int position);

    /**
     * The view type of the item at the position (within the items); lists with several kinds of
     * rows return their own types, which {@link #onCreateItemViewHolder(Context, ViewGroup, int)}
     * receives. Types must not be TYPE_HEADER, TYPE_FOOTER or TYPE_EMPTY.
     */
    protected int getItemType(int position) {
        return TYPE_ITEM;
    }

    /**
     * The view type of the header row at the position; lists with several kinds of headers
     * return their own types between TYPE_HEADER and TYPE_ITEM, which
     * {@link #onCreateHeaderViewHolder(ViewGroup, int)} receives.
     */
    protected int getHeaderType(int position) {
        return TYPE_HEADER;
    }

    protected BaseViewHolder onCreateItemViewHolder(Context context, ViewGroup parent, int viewType) {
        return onCreateItemViewHolder(context, parent);
    }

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

    /**
     * The picture the empty list shows above its message; 0 for none.
     */
    public void setEmptyImageRes(int emptyImageRes) {
        this.emptyImageRes = emptyImageRes;
    }

    /**
     * A button the empty list shows under its message.
     */
    public void setEmptyButton(int textRes, View.OnClickListener listener) {
        this.emptyButtonText = textRes;
        this.emptyButtonListener = listener;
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
        requestGeneration++;
        isRequesting = false;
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
        final int generation = requestGeneration;
        loader.load(nextIndex, new CPJsonObjectRequest.RequestHandler() {
            @SuppressWarnings("unchecked")
            @Override
            public void onResponseSuccess(JSONObject jsonObject) {
                if (generation != requestGeneration) {
                    return;
                }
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
                if (generation != requestGeneration) {
                    return;
                }
                isRequesting = false;
                onRequestFinished();
                if (mList.isEmpty()) {
                    notifyDataSetChanged();
                }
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
            if (isShowingEmptyView()) {
                notifyDataSetChanged();
            } else {
                notifyItemRemoved(index + getHeaderViewCount());
            }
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
        return new BaseViewHolder(new View(parent.getContext()));
    }

    /**
     * The default footer asks for the next page when it comes into view (and for the first page
     * while none has been asked for since the last reset).
     */
    protected void onBindFooterViewHolder(BaseViewHolder holder, int position) {
        if (!isEnd && (!mList.isEmpty() || !requestFinished)) {
            loadNext();
        }
    }

    /**
     * Whether the empty row (picture, message, button) stands in place of the items: once a
     * load has ended without items.
     */
    protected boolean isShowingEmptyView() {
        return mList.isEmpty() && requestFinished;
    }

    protected BaseViewHolder onCreateEmptyViewHolder(ViewGroup parent) {
        Context context = parent.getContext();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int padding = (int) (32 * parent.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        layout.addView(new ImageView(context));
        TextView text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        layout.addView(text);
        layout.addView(new Button(context));
        return new BaseViewHolder(layout);
    }

    protected void onBindEmptyViewHolder(BaseViewHolder holder) {
        LinearLayout layout = (LinearLayout) holder.itemView;
        ImageView image = (ImageView) layout.getChildAt(0);
        image.setVisibility(emptyImageRes != 0 ? View.VISIBLE : View.GONE);
        if (emptyImageRes != 0) {
            image.setImageResource(emptyImageRes);
        }
        ((TextView) layout.getChildAt(1)).setText(emptyMsg);
        Button button = (Button) layout.getChildAt(2);
        button.setVisibility(emptyButtonText != 0 ? View.VISIBLE : View.GONE);
        if (emptyButtonText != 0) {
            button.setText(emptyButtonText);
            button.setOnClickListener(emptyButtonListener);
        }
    }

    /**
     * Items, or the one empty row.
     */
    private int bodyCount() {
        return isShowingEmptyView() ? 1 : mList.size();
    }

    @Override
    public int getItemCount() {
        return getHeaderViewCount() + bodyCount() + getFooterViewCount();
    }

    @Override
    public int getItemViewType(int position) {
        int headers = getHeaderViewCount();
        if (position < headers) {
            return getHeaderType(position);
        } else if (position < headers + bodyCount()) {
            return isShowingEmptyView() ? TYPE_EMPTY : getItemType(position - headers);
        }
        return TYPE_FOOTER;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType >= TYPE_HEADER && viewType < TYPE_ITEM) {
            return onCreateHeaderViewHolder(parent, viewType);
        } else if (viewType == TYPE_FOOTER) {
            return onCreateFooterViewHolder(parent, viewType);
        } else if (viewType == TYPE_EMPTY) {
            return onCreateEmptyViewHolder(parent);
        }
        return onCreateItemViewHolder(parent.getContext(), parent, viewType);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        int headers = getHeaderViewCount();
        if (position < headers) {
            onBindHeaderViewHolder(holder, position);
        } else if (position < headers + bodyCount()) {
            if (isShowingEmptyView()) {
                onBindEmptyViewHolder(holder);
            } else {
                onBindItemViewHolder(holder, position - headers);
            }
        } else {
            onBindFooterViewHolder(holder, position - headers - bodyCount());
        }
    }
}
