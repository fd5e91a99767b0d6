package com.prisalin.ralvodex.function.grabSingles.pinnedheaderlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;

import com.prisalin.ralvodex.common.ui.view.pulltorefresh.pullableview.PullableListView;

/**
 * 可下拉刷新的分组列表，当前分组的组头固定显示在列表顶部
 */
public class PinnedHeaderListView extends PullableListView implements AbsListView.OnScrollListener {
    private SectionedBaseAdapter mAdapter;
    private View mCurrentHeader;
    private int mCurrentSection = -1;
    private float mHeaderOffset;

    public PinnedHeaderListView(Context context) {
        super(context);
        super.setOnScrollListener(this);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(this);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        mAdapter = adapter instanceof SectionedBaseAdapter ? (SectionedBaseAdapter) adapter : null;
        mCurrentHeader = null;
        mCurrentSection = -1;
        super.setAdapter(adapter);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        int position = firstVisibleItem - getHeaderViewsCount();
        if (mAdapter == null || mAdapter.getCount() == 0 || position < 0) {
            mCurrentHeader = null;
            invalidate();
            return;
        }
        int section = mAdapter.getSectionForPosition(position);
        if (section != mCurrentSection || mCurrentHeader == null) {
            mCurrentHeader = mAdapter.getSectionHeaderView(section, null, this);
            mCurrentSection = section;
            int widthSpec = MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY);
            mCurrentHeader.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            mCurrentHeader.layout(0, 0, mCurrentHeader.getMeasuredWidth(), mCurrentHeader.getMeasuredHeight());
        }
        // 下一组的组头顶上来时把当前组头推出去
        mHeaderOffset = 0;
        int headerHeight = mCurrentHeader.getMeasuredHeight();
        for (int i = 0; i < visibleItemCount; i++) {
            int p = position + i;
            if (p < mAdapter.getCount() && p > position && mAdapter.isSectionHeader(p)) {
                View next = getChildAt(i);
                if (next != null && next.getTop() < headerHeight) {
                    mHeaderOffset = next.getTop() - headerHeight;
                }
                break;
            }
        }
        invalidate();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mCurrentHeader != null) {
            canvas.save();
            canvas.translate(0, mHeaderOffset);
            mCurrentHeader.draw(canvas);
            canvas.restore();
        }
    }
}
