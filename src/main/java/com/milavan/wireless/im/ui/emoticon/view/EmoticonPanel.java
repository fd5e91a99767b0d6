/*
 * Fills the abstract panel with the base emoticons from EmoticonFactory, split into pages of a
 * fixed cell count whose last cell acts as a delete key. The constructors run onPreInit, which
 * sets the shared cell size and builds the page lists, before initView, because the pager height
 * and page count read that data. Each grid cell becomes an ImageView, and clicks turn into
 * OnEmotionItemClickListener calls carrying the emoticon or the delete flag.
 */
package com.milavan.wireless.im.ui.emoticon.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.milavan.wireless.im.ui.R;
import com.milavan.wireless.im.ui.emoticon.Emoticon;
import com.milavan.wireless.im.ui.emoticon.EmoticonFactory;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;

/**
 * 类描述：表情面板
 */
public class EmoticonPanel extends AbsEmoticonPanel<Emoticon> {
	public interface OnEmotionItemClickListener {
		public void onItemClick(Emoticon emotion, boolean deleteFunction);
	}

	private ArrayList<ArrayList<Emoticon>> emotionsItems;
	private OnEmotionItemClickListener mOnEmotionItemClickListener;

	/**
	 * Default cells per page: 27 emoticons plus the delete cell, laid out as 4 rows of 7 columns.
	 */
	private static final int PAGE_MAX_ITEM_NUMBER = 28;
	private static final int ITEM_NUMBER = 7;
	/**
	 * Cell size in pixels, static so it is computed once from the first context's density and
	 * shared by every panel.
	 */
	private static int sItemWidth = -1;
	private static int sItemHeight = -1;

	private int mMaxPageItemNumber = PAGE_MAX_ITEM_NUMBER;

	public EmoticonPanel(Context context) {
		super(context);
		onPreInit(context, null);
		initView(context);
	}
	
	/**
	 * maxPageItemNumber is stored before onPreInit so page splitting uses it; zero or less falls
	 * back to 28 in loadPagerItems, while getMaxPageItemNumber still returns the stored value.
	 */
	public EmoticonPanel(Context context, int maxPageItemNumber) {
		super(context);
		mMaxPageItemNumber = maxPageItemNumber;
		onPreInit(context, null);
		initView(context);
	}

	public EmoticonPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
		onPreInit(context, attrs);
		initView(context);
	}

	protected void onPreInit(Context context, AttributeSet attrs) {
		if (sItemWidth <= 0) {
		    sItemWidth = EmoticonUtils.dp2px(context, 32);
		}
		if (sItemHeight <= 0) {
            sItemHeight = EmoticonUtils.dp2px(context, 42);
        }
		loadPagerItems();
	}

	/**
	 * Rebuilds emotionsItems in place. Each page takes up to pageItemNumber - 1 emoticons and is
	 * padded with nulls to pageItemNumber, so the final slot is null and becomes the delete cell.
	 * Example: 60 emoticons at 28 per page give pages of 27, 27 and 6 emoticons, the last padded
	 * with 22 nulls; with no emoticons there are no pages.
	 */
	private void loadPagerItems() {
		if (emotionsItems != null) {
			emotionsItems.clear();
		} else {
			emotionsItems = new ArrayList<ArrayList<Emoticon>>();
		}

		final int totalCount = EmoticonFactory.getInstance().getBaseEmoticons().size();
		
		final int pageItemNumber;
		if (mMaxPageItemNumber > 0) {
		    pageItemNumber = mMaxPageItemNumber;
		}else {
		    pageItemNumber = PAGE_MAX_ITEM_NUMBER;
		}

		for (int i = 0; i < totalCount;) {
			ArrayList<Emoticon> list = new ArrayList<Emoticon>();
			Emoticon itemArr[] = new Emoticon[pageItemNumber - 1];

			for (int j = 0; j < pageItemNumber - 1 && i < totalCount; i++, j++) {
				itemArr[j] = EmoticonFactory.getInstance().getBaseEmoticons().get(i);
				list.add(itemArr[j]);
			}

			while (list.size() < pageItemNumber) {
			    list.add(null);
			}

			emotionsItems.add(list);
		}
	}
	
	public void setOnEmotionItemClickListener(OnEmotionItemClickListener listener) {
		mOnEmotionItemClickListener = listener;
	}

	@Override
	protected int getPageSize() {
		return emotionsItems == null ? 0 : emotionsItems.size();
	}

	@Override
	protected int getGridViewColumnWidth() {
		return sItemWidth;
	}

	@Override
	protected int getGridViewColumnHeight() {
	    return sItemHeight;
	}

	@Override
	protected ArrayList<Emoticon> getEmotionItems(int index) {
		return emotionsItems != null && emotionsItems.size() > index ? emotionsItems.get(index) : null;
	}

    @Override
    protected AdapterView.OnItemClickListener getGridItemClickListener(int pageIndex) {
        return new InnerOnItemClickListener(pageIndex);
    }

	@Override
	protected int getMaxPageItemNumber() {
	    return mMaxPageItemNumber;
	}

    /**
     * Reuses convertView as an ImageView and makes it non-clickable and non-focusable so the
     * GridView handles item clicks. A null item in the last position, where position + 1 equals
     * the page's item count, shows the delete drawable; other nulls show a transparent color.
     * Errors while setting the image are swallowed and the view is returned as is.
     */
    @Override
    protected View getGridItemView(int pageIndex, int position, int totalCount, View convertView, Emoticon item) {
        ImageView iv;
        if (convertView == null) {
            iv = new ImageView(getContext());
        } else {
            iv = (ImageView) convertView;
        }

        iv.setClickable(false);
        iv.setFocusable(false);
        iv.setFocusableInTouchMode(false);

        try {
            if (item == null) {
                int defaultResId;
                if (position + 1 == totalCount) {
                    // 表情删除按钮
                    defaultResId = R.drawable.im_emoticon_delete_bg;
                } else {
                    // 空表情
                    defaultResId = R.color.background_transparent;
                }
                iv.setImageResource(defaultResId);
            } else {
                iv.setImageResource(item.getResId());
            }
        } catch (Throwable e) {

        }
        
        return iv;
    }

    @Override
    protected int getGridViewNumColumns() {
        return ITEM_NUMBER;
    }
    
    @NBSInstrumented
    private class InnerOnItemClickListener implements AdapterView.OnItemClickListener {
        private int pageIndex;

        public InnerOnItemClickListener(int pageIndex) {
            super();
            this.pageIndex = pageIndex;
        }

        /**
         * Looks up the page's list at click time; the last position is the delete cell, whose item
         * is null, so the listener gets (null, true), while padding cells with a null item and no
         * delete flag are ignored, as are all clicks when no listener is set.
         */
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            NBSEventTraceEngine.onItemClickEnter(view, position, this);
            ArrayList<Emoticon> items = emotionsItems.get(pageIndex);
            Emoticon emotion = items.get(position);

            boolean deleteBtn = false;
            // 最后一个位置是 表情删除按钮
            if (position + 1 == items.size()) {
                deleteBtn = true;
            } else {
                deleteBtn = false;
            }

            if ((emotion != null || deleteBtn) && mOnEmotionItemClickListener != null) {
                mOnEmotionItemClickListener.onItemClick(emotion, deleteBtn);
            }
            NBSEventTraceEngine.onItemClickExit();
        }
    }
}
