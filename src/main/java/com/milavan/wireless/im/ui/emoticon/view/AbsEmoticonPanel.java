/*
 * Builds a paged grid panel: a vertical LinearLayout holding a ViewPager whose pages are
 * GridViews, plus a cursor image showing one dot per page with the current one highlighted. A
 * subclass supplies the page count, per-page item lists, grid geometry, cell views and click
 * listeners through the abstract methods, and must call initView itself, since the constructors
 * here do not. initView inflates the layout and sizes the pager from the grid geometry;
 * loadViewPagerData, or showPage on first use, then attaches EmotionPagerAdapter, which builds
 * each page with createPagerItemView and a GridViewAdapter. mCurrentPage is shared by the
 * page-change callback and showPage so the panel can return to the last page shown.
 */
package com.milavan.wireless.im.ui.emoticon.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.milavan.wireless.im.ui.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsEmoticonPanel<T> extends LinearLayout {
    private ViewPager mViewPager;
    private ImageView cursorImage;

    /**
     * Starting values only; initView replaces dp180 with 132dp and dp10 with 10dp, both converted
     * to pixels for the current display density.
     */
    private int dp180 = 160;
    private int dp10 = 10;

    /**
     * Cached pager height; -1 means not yet computed, and once getEmotionViewPagerHeight stores a
     * positive value it is returned unchanged on later calls.
     */
    private int mViewPagerHeight = -1;
    /**
     * When true, getEmotionViewPagerHeight returns dp180 without reading the grid geometry.
     */
    private boolean isFixedHeight = false;

    private int mCurrentPage = 0;

    /**
     * Does nothing to pages, so they slide with the default motion; registering it with
     * setPageTransformer(true, ...) still switches the pager to reverse child drawing order.
     */
    private ViewPager.PageTransformer mTransformer = new ViewPager.PageTransformer() {
        @Override
        public void transformPage(View page, float position) {
        }
    };
    
    protected ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float arg1, int arg2) {

        }

        // Redraws the dots and records the selected page so showCurrentPage can return to it; the
        // trace engine enter and exit calls bracket this work.
        @Override
        public void onPageSelected(int arg0) {
            NBSEventTraceEngine.onPageSelectedEnter(arg0, this);
            showNavigator(arg0);
            mCurrentPage = arg0;
            NBSEventTraceEngine.onPageSelectedExit();
        }
    };

    public AbsEmoticonPanel(Context context) {
        super(context);
    }

    public AbsEmoticonPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbsEmoticonPanel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Jumps to pageIndex without animation, attaching the adapter first if none is set yet, then
     * redraws the dots; initView must have run first, as mViewPager is read unconditionally.
     */
    public void showPage(int pageIndex) {
        if (mCurrentPage != pageIndex) {
            mCurrentPage = pageIndex;
        }
        if (mViewPager.getAdapter() == null) {
            loadViewPagerData();
        }
        
        if (mViewPager != null) {
            mViewPager.setCurrentItem(pageIndex, false);
        }

        showNavigator(pageIndex);
    }

    /**
     * Re-shows the remembered page; when the view is attached and has a handler the call is posted
     * 10 ms later on its message queue, after work already queued there, and when detached it runs
     * at once.
     */
    public void showCurrentPage() {
        Handler handler = getHandler();
        if (handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showPage(mCurrentPage);
                }
            }, 10);
        } else {
            showPage(mCurrentPage);
        }
    }

    /**
     * Must be called once by the subclass after its item data and geometry are ready, because it
     * calls getEmotionViewPagerHeight, which reads the abstract size methods and caches the
     * result.
     */
    protected void initView(Context context) {
        dp180 = EmoticonUtils.dp2px(context, 132);
        dp10 = EmoticonUtils.dp2px(context, 10);

        this.setGravity(Gravity.CENTER);
        this.setOrientation(VERTICAL);

        LayoutInflater.from(getContext()).inflate(R.layout.im_emotion_panel, this);

        mViewPager = (ViewPager) findViewById(R.id.vPager);
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setOnPageChangeListener(mOnPageChangeListener);

        mViewPager.setPageTransformer(true, mTransformer);

        cursorImage = (ImageView) findViewById(R.id.cursor);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mViewPager.getLayoutParams();
        int emotionViewPagerHeight = getEmotionViewPagerHeight();

        // A computed height of zero or less falls back to dp180, that is 132dp in pixels.
        if (emotionViewPagerHeight <= 0) {
            emotionViewPagerHeight = dp180;
        }
        // Params are created only if the inflated layout supplied none; either way the height is
        // replaced below.
        if (layoutParams == null) {
            layoutParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        }
        layoutParams.height = emotionViewPagerHeight;
        mViewPager.setLayoutParams(layoutParams);
    }

    /**
     * Sets a new adapter, so every page is built again from the abstract data methods, and redraws
     * the dots with the first page marked.
     */
    public void loadViewPagerData() {
        mViewPager.setAdapter(new EmotionPagerAdapter());

        showNavigator(0);
    }
    
    /**
     * Page objects are the GridViews themselves, so isViewFromObject is an identity check and
     * setPrimaryItem can keep the visible grid in mCurrentView. saveState returns null and
     * restoreState ignores its input, so pages are rebuilt rather than restored.
     */
    protected class EmotionPagerAdapter extends PagerAdapter {
        private View mCurrentView;

        public EmotionPagerAdapter() {

        }

        @Override
        public int getCount() {
            return getPageSize();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return object instanceof View && view == (View)object;
        }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(View container) {
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            if (object instanceof View) {
                setmCurrentView((View) object);
            }
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @SuppressWarnings("deprecation")
		@Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Pages are looked up by tag so an existing grid is reused
            String gridTag = "page#" + position;
            // findViewWithTag searches only the pager's current children, so a grid is reused only
            // while still attached; once destroyItem has removed it, that position gets a fresh
            // grid.
            GridView grid = (GridView) container.findViewWithTag(gridTag);

            if (grid == null) {
                grid = createPagerItemView(position);
                grid.setTag(gridTag);

                // New grids fill the pager and are inserted at child index 0 rather than appended.
                ViewPager.LayoutParams params = new ViewPager.LayoutParams();
                params.gravity = Gravity.CENTER;
                params.height = LayoutParams.FILL_PARENT;
                params.width = LayoutParams.FILL_PARENT;
                ((ViewPager) container).addView(grid, 0, params);
            }
            return grid;
        }

		/**
		 * Detaches the page and empties it of children; errors while clearing the drawing cache or
		 * children are swallowed so the pager keeps working.
		 */
		@Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (object instanceof View) {
                View itemView = (View) object;

                ((ViewPager) container).removeView(itemView);
                try {
                    itemView.destroyDrawingCache();
                    if (itemView instanceof ViewGroup) {
                        ((ViewGroup) itemView).removeAllViews();
                    }
                } catch (Throwable e) {
                }
            }
        }

        public View getmCurrentView() {
            return mCurrentView;
        }

        public void setmCurrentView(View mCurrentView) {
            this.mCurrentView = mCurrentView;
        }
    }

    /**
     * Example: 28 items per page, 7 columns and a 42dp column height at density 2 give 28 / 7 = 4
     * rows with no remainder, so the height is 20 + 4 × 84 = 356 px. getGridViewNumColumns must
     * return a positive value for the division, and the local pages holds the item count per page.
     */
    protected int getEmotionViewPagerHeight() {
        if (isFixedHeight) {
            return dp180;
        }
        if (mViewPagerHeight > 0) {
            return mViewPagerHeight;
        }
        int pages = getMaxPageItemNumber();
        int viewVMargin = dp10;
        int maxItemsInRow = getGridViewNumColumns();
        int maxRowsInPage = pages / maxItemsInRow;
        // A partly filled last row still needs space, e.g. 30 items in 7 columns give 4 full rows
        // plus 1, so 5 rows.
        if (pages % maxItemsInRow != 0) {
            maxRowsInPage += 1;
        }
        mViewPagerHeight = viewVMargin + maxRowsInPage * getGridViewColumnHeight();
        return mViewPagerHeight;
    }

    /**
     * drawNavigator takes a 1-based index, hence pageIndex + 1; the dot count is read from
     * getPageSize on each call, so it follows the current page count.
     */
    protected void showNavigator(int pageIndex) {
        if (cursorImage != null) {

            Bitmap bitmap = EmoticonUtils.drawNavigator(getContext(), getPageSize(), pageIndex + 1, R.drawable.slide_dot_unselected, R.drawable.slide_dot_selected);
            cursorImage.setImageBitmap(bitmap);
        }
    }

    /**
     * Builds the grid for page i: columns stretch to fill the width, the selector is transparent,
     * and each page gets its own GridViewAdapter over a copy of getEmotionItems(i) plus its own
     * listener from getGridItemClickListener(i).
     */
    protected GridView createPagerItemView(int i) {
        GridView grid = createAEmptyGridView();
        grid.setGravity(Gravity.CENTER);
        grid.setColumnWidth(getGridViewColumnWidth());
        grid.setNumColumns(getGridViewNumColumns());
        
        grid.setSelected(false);
        grid.setClickable(true);
        grid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        grid.setScrollContainer(false);
        grid.setSelector(android.R.color.transparent);
        
        // The adapter forces every cell to this column width and height in getView.
        GridViewAdapter adapter = new GridViewAdapter(getGridViewColumnWidth(), getGridViewColumnHeight());
        adapter.pageIndex = i;
        adapter.setList(getEmotionItems(i));
        grid.setAdapter(adapter);

        grid.setNumColumns(getGridViewNumColumns());

        grid.setOnItemClickListener(getGridItemClickListener(i));

        return grid;
    }
    
    /**
     * Overridable factory; createPagerItemView applies all grid settings to whatever it returns.
     */
    protected GridView createAEmptyGridView() {
        return new GridView(getContext());
    }
    
    /**
     * Adapter for one page. mList belongs to the adapter: setList copies the given elements into
     * it, and a null list leaves it empty.
     */
    protected class GridViewAdapter extends BaseAdapter {
        protected List<T> mList;
        protected Context mContext;
        /**
         * mCurrentPos and mCurrentView remember the position and view built by the last rebuild in
         * getView.
         */
        private int mCurrentPos = -1;
        private View mCurrentView;

        private int pageIndex;
        
        /**
         * Item count handed to getGridItemView; -1 until the first rebuild fills it from getCount,
         * and setCopyList does not reset it.
         */
        private int totalCount = -1;

        private int mItemWidth;
        private int mItemHeight;

        public GridViewAdapter(int itemWidth, int itemHeight) {
            mItemWidth = itemWidth;
            mItemHeight = itemHeight;
        }

        @Override
        public int getCount() {
            return mList != null ? mList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return mList == null ? null : mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Consecutive calls for the same position skip the rebuild only when convertView is
            // the view built by the previous call.
            boolean hasChange = (mCurrentPos != position) || convertView != mCurrentView;
            mCurrentPos = position;

            if (hasChange) {
                // Read once; a count of zero or less is read again on the next rebuild.
                if (totalCount <= 0) {
                    totalCount = getCount();
                }

                T item = mList.get(position);
                convertView = getGridItemView(pageIndex, position, totalCount, convertView, item);

                // Every cell gets the fixed item size, overriding whatever params getGridItemView
                // set.
                convertView.setLayoutParams(new AbsListView.LayoutParams(mItemWidth, mItemHeight));
                mCurrentView = convertView;
            }
            return convertView;
        }

        public void setList(List<T> list) {
            setCopyList(list);
        }

        /**
         * Clears and refills the same list object instead of replacing it, then notifies the grid
         * so it redraws.
         */
        public void setCopyList(List<T> list) {
            if (mList != null) {
                mList.clear();
            } else {
                mList = new ArrayList<T>();
            }

            if (list != null) {
                mList.addAll(list);
            }
            notifyDataSetChanged();
        }
    }
    
    /**
     * Number of pager pages, which is also the number of navigator dots.
     */
    protected abstract int getPageSize();

    /**
     * Most items one page holds; here it feeds only the pager height calculation.
     */
    protected abstract int getMaxPageItemNumber();

    protected abstract int getGridViewColumnWidth();

    protected abstract int getGridViewColumnHeight();

    protected abstract int getGridViewNumColumns();

    /**
     * Items for one page; null leaves that page with no cells.
     */
    protected abstract ArrayList<T> getEmotionItems(int index);

    protected abstract AdapterView.OnItemClickListener getGridItemClickListener(int pageIndex);

    /**
     * Returns the cell view for item, reusing convertView when given; totalCount is the page's
     * item count, which lets the subclass recognise the last cell.
     */
    protected abstract View getGridItemView(int pageIndex, int position, int totalCount, View convertView, T item);
}
