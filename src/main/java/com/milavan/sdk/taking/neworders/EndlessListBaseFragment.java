package com.milavan.sdk.taking.neworders;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.milavan.sdk.taking.R;
import com.milavan.sdk.taking.neworders.type.Empty;
import com.milavan.sdk.taking.neworders.type.EmptyViewProvider;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * A pull-to-refresh list of mixed rows that loads more when scrolled to its end. Subclasses load
 * the data in {@link #onLoadData(boolean)}.
 */
public abstract class EndlessListBaseFragment extends Fragment implements SwipeRefreshDelegate.OnSwipeRefreshListener {

    protected Items items = new Items();
    protected MultiTypeAdapter adapter = new MultiTypeAdapter(items);
    protected RecyclerView recyclerView;
    private final SwipeRefreshDelegate swipeRefreshDelegate = new SwipeRefreshDelegate(this);
    private boolean loading;

    {
        adapter.register(Empty.class, new EmptyViewProvider());
    }

    /**
     * Loads rows; clear is true when the list starts anew.
     */
    protected abstract void onLoadData(boolean clear);

    /**
     * Whether loading more is to be skipped, e.g. after the last page.
     */
    protected boolean onInterceptLoadMore() {
        return false;
    }

    /**
     * Called before a pull-to-refresh reloads the list.
     */
    protected void onBeforeSwipeRefresh() {
    }

    /**
     * Called each second by the ticker of a subclass that runs one.
     */
    public void onTick() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cn_fragment_endless_list, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                if (dy > 0 && !loading && !onInterceptLoadMore()
                        && layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
                    onLoadData(false);
                }
            }
        });
        swipeRefreshDelegate.attach(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        requestRefresh();
    }

    @Override
    public void onSwipeRefresh() {
        onBeforeSwipeRefresh();
        onLoadData(true);
    }

    /**
     * Reloads the list from its start.
     */
    public void requestRefresh() {
        onBeforeSwipeRefresh();
        setRefresh(true);
        onLoadData(true);
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setRefresh(boolean refresh) {
        swipeRefreshDelegate.setRefresh(refresh);
    }
}
