/*
 * Base RecyclerView adapter for paged lists whose last position is always a footer row showing
 * loading, error or end-of-list state. Subclasses report the item count, which must include the
 * footer, create holders and bind ordinary rows. The adapter inflates the footer layout for the
 * last position and chooses what the footer shows from the error text and maxListItem. Both must
 * be set before the list is refreshed, so the next footer bind uses them.
 */
package com.prisalin.ralvodex.function.mine.walletfunc;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;

public abstract class CommonAdapter <T extends CommonViewHolder> extends RecyclerView.Adapter<T>
{
    private final String TAG = "CommonAdapter";

    private String     requestError;// 分页控件请求发生错误

    /**
     * Compared with maxListItem when the list is complete, to decide whether an end-of-list notice
     * is worth showing.
     */
    public static final String MAX_PER_PAGE_SIZE = "6";// 分页请求一页默认的最大数量

    /**
     * The number of ordinary rows expected in total. It is matched against the item count minus
     * the footer to detect that everything is loaded, and 0 means the list is empty.
     */
    private int                maxListItem; // 列表项最大数量

    private int                item_layout_id; // 子项布局ID

    public CommonAdapter (int itemId) {
        this.item_layout_id = itemId;
        this.maxListItem = 0;// 初始化一定为0
    }

    public abstract int getListItemCount ();

    public abstract void onBindListViewHolder (T holder, int position);

    /**
     * Receives the inflated row. The casts in onCreateViewHolder mean both the item layout and the
     * footer layout must have a ConstraintLayout root, or inflation ends in a ClassCastException.
     */
    public abstract T onCreatHolder (View RecyclerView, int viewType);

    @Override
    public T onCreateViewHolder (ViewGroup parent, int viewType) {
        ConstraintLayout root_view;
        // Type 0 is an ordinary row and any other type is the footer; getItemViewType only returns
        // 1 for the last position.
        if (viewType == 0) {
            root_view = (ConstraintLayout)LayoutInflater.from(parent.getContext()).inflate(item_layout_id, parent, false);
        } else {
            root_view =
                (ConstraintLayout)LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_load, parent, false);
        }

        return onCreatHolder(root_view, viewType);
    }

    @Override
    public void onBindViewHolder (T holder, int position) {
        if (holder.currentViewType == 0) {
            onBindListViewHolder(holder, position);
        } else {

            // An error message takes priority over the loaded and loading states, and it stays on
            // the footer until it is replaced by a value StringUtils.isEmpty accepts.
            if (!StringUtils.isEmpty(requestError)) {
                holder.loading_complete.setVisibility(View.GONE);
                holder.loading_text.setVisibility(View.GONE);
                holder.loading_icon.setVisibility(View.GONE);
                holder.loading_error.setVisibility(View.VISIBLE);
                holder.loading_error.setText(requestError);
                holder.root_view.setVisibility(View.VISIBLE);
                LogUtils.d(TAG, "onBindViewHolder load error");
            } else if (getItemCount() - 1 == this.maxListItem) {

                // Reached when the rows shown, which is the count minus the footer, equal
                // maxListItem, so every item is loaded; with no data at all the footer is hidden.
                if (maxListItem == 0) {
                    holder.root_view.setVisibility(View.GONE);
                    LogUtils.d(TAG, "onBindViewHolder load none data");
                } else {
                    // Example: 10 items against a page size of 6 shows the complete notice, while
                    // 4 items fit on one page and the footer is hidden instead.
                    if (maxListItem >= Integer.valueOf(MAX_PER_PAGE_SIZE)) {
                        holder.loading_text.setVisibility(View.GONE);
                        holder.loading_icon.setVisibility(View.GONE);
                        holder.loading_error.setVisibility(View.GONE);
                        holder.loading_complete.setVisibility(View.VISIBLE);
                        holder.root_view.setVisibility(View.VISIBLE);
                    } else {
                        holder.root_view.setVisibility(View.GONE);
                    }
                    LogUtils.d(TAG, "onBindViewHolder load complete");
                }
            } else {
                // Not every item is loaded yet, so the footer shows the spinner and text while the
                // next page is fetched.
                LogUtils.d(TAG, "onBindViewHolder load more");
                holder.root_view.setVisibility(View.VISIBLE);
                holder.loading_text.setVisibility(View.VISIBLE);
                holder.loading_icon.setVisibility(View.VISIBLE);
                holder.loading_error.setVisibility(View.GONE);
                holder.loading_complete.setVisibility(View.GONE);
                holder.root_view.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount () {
        return getListItemCount();
    }

    @Override
    public int getItemViewType (int position) {
        int viewType = 0;
        // Example: a count of 7 makes position 6 the footer (type 1) and positions 0 to 5 ordinary
        // rows; a count of 0 matches no position.
        if (position == getItemCount() - 1) {
            viewType = 1;
        }
        return viewType;
    }

    public void setMaxListItem (int max) {
        maxListItem = max;
    }

    public void setRequestError (String error) {
        this.requestError = error;
    }

}
