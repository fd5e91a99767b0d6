/*
 * Scroll listener that drives paged loading. On each scroll it checks whether the last loaded item
 * is on screen and whether fewer items than the total are loaded. If both hold, it computes the
 * next page number and posts onLoadMore through a Handler, so the callback runs after the scroll
 * callback returns. initScrollListener must be called before scrolling starts, because a page size
 * of 0 makes the page division throw ArithmeticException.
 */
package com.prisalin.ralvodex.function.mine.walletfunc;

import android.os.Handler;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerViewScrollListener extends RecyclerView.OnScrollListener
{

    public static final String TAG           = "RecyclerListener";

    private int                 currentPage;

    private int                 perPageItemCount;

    private int                 maxItemCount;

    private int                 maxPage;

    private int                 totalItemCount     = 0;

    private int                 visibleItemCount;

    private int                 firstVisibleItem;

    private Handler             handler;

    private LinearLayoutManager mLayoutManager;

    public abstract void onLoadMore (int page, int maxPage);

    public RecyclerViewScrollListener (LinearLayoutManager layoutManager){
        mLayoutManager = layoutManager;
        currentPage = 0;
        maxPage = 0;
        // Bound to the constructing thread's Looper, so the listener has to be built on a thread
        // that has one, normally the main thread.
        handler = new Handler();
    }

    public void initScrollListener (int maxItemCount, int pageItemCount) {
        this.maxItemCount = maxItemCount;
        this.perPageItemCount = pageItemCount;
        // Example: 20 items at 6 per page gives 3 + 1 = 4; an exact multiple still adds one, so 18
        // at 6 also gives 4.
        maxPage = (maxItemCount / pageItemCount) + 1;
    }

    @Override
    public void onScrolled (RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        visibleItemCount = recyclerView.getChildCount();
        totalItemCount = mLayoutManager.getItemCount();
        firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();
        // 判断滑到底部
        if (totalItemCount - visibleItemCount <= firstVisibleItem && (totalItemCount - 1) < maxItemCount) {
            // The check fires on every scroll event while the bottom is visible, so onLoadMore can
            // receive the same page more than once. Example: 7 items, 6 rows plus the footer, at 6
            // per page gives page 1.
            currentPage = totalItemCount / perPageItemCount;
            handler.post(new Runnable() {
                @Override
                public void run () {
                    onLoadMore(currentPage, maxPage);
                }
            });
        }
    }

}
