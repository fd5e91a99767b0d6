/*
 * A LinearLayout row of ImageView dots that mirrors a ViewPager's pages. setViewPager takes the
 * page count from the adapter, and dispatchDraw creates one ImageView per page on the first draw
 * after that; onPageSelected then moves the selected bitmap to the current dot. The bitmaps come
 * from styled drawables, or, when those are absent, from rounded rectangles drawn in the styled
 * colors and sizes. Page events go to an optional listener of the view's own OnPageChangeListener
 * type after the dots update. The dots are never rebuilt once created.
 */
package com.prisalin.ralvodex.receiveModule.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.prisalin.ralvodex.R;

public class IndicatorView extends LinearLayout implements ViewPager.OnPageChangeListener {

    private ViewPager mViewPager;
    /**
     * Bitmap for the current page's dot, from the styled drawable or generated in init.
     */
    private Bitmap selectBp;
    private Bitmap normalBp;

    private int selectColor;//选中色
    private  int normalColor; //未选中色
    private int selectWidth; //选中时的宽度
    private int normalWidth; //未选中时的宽度
    private  int selectHeight; //选中时的高度
    private int normalHeight; //未选中时的高度
    private int mInterval;  // Item间距
    private float mRadius;  //圆角半径

    /**
     * Width and height of the selected bitmap, used for wrap-content measuring where each dot
     * counts as mWidth + mInterval.
     */
    private int mWidth; //选中 bitmap 宽
    private int mHeight;//选中 bitmap 高

    private OnPageChangeListener mListener;

    /**
     * Set from the adapter count in setViewPager; it stays zero until then, so no dots are
     * created.
     */
    private int childViewCount = 0; //ViewPager itemView 数量
    /**
     * Changed only by setViewPager(pager, ints); it picks the dot highlighted when the dots are
     * first built.
     */
    private int mCurrentPostion = 0; //当前viewpoage 的位置

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Attributes are read by index from the VPIndicatorView styleable, and the dimension defaults
     * are raw pixels, not dp. The array is recycled before init, which uses the colors and sizes
     * read here.
     */
    public IndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
//        获取自定义属性
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.VPIndicatorView);
        normalBp = drawableToBitamp(ta.getDrawable(3));
        selectBp = drawableToBitamp(ta.getDrawable(7));

        mInterval = ta.getDimensionPixelOffset(0, 10);

        normalColor =  ta.getColor(2,context.getResources().getColor(R.color.color_EEE));
        selectColor = ta.getColor(6,context.getResources().getColor(R.color.color_FABE00));

        normalWidth = (int) ta.getDimension(5,  16);
        normalHeight = (int) ta.getDimension(4, 12);
        selectWidth = (int) ta.getDimension(9, 20);
        selectHeight = (int) ta.getDimension(8, 12);
        mRadius = ta.getDimension(1, 80f);
        ta.recycle();
        init();
    }

    //    初始化 bitmap
    private void init() {

        //     未设置 drawable 时生成默认的bitmap
        if (normalBp == null) {
            // Runs only when no drawable was styled, so a styled drawable wins over the color and
            // size attributes.
            normalBp = makeIndicatorBp(normalColor ,normalWidth, normalHeight, mRadius);
        }

        if (selectBp == null) {
            selectBp = makeIndicatorBp(selectColor ,selectWidth, selectHeight, mRadius);
        }
        // Measuring uses the selected bitmap's size, while the dots are laid out at the normal
        // bitmap's size.
        mWidth = selectBp.getWidth();
        mHeight = selectBp.getHeight();

    }

    //   测量自身 也就是ViewGroup
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int mWidthMode = MeasureSpec.getMode(widthMeasureSpec);
        int mHeightMode = MeasureSpec.getMode(heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // EXACTLY specs are kept; otherwise width is (mWidth + mInterval) per page and height is
        // mHeight. E.g. 3 pages with the 20px default selected width and 10px interval give (20 +
        // 10) * 3 = 90px.
        setMeasuredDimension(mWidthMode == MeasureSpec.EXACTLY ? width : (mWidth + mInterval) * childViewCount, mHeightMode == MeasureSpec.EXACTLY ? height : mHeight);
    }

    /*
    绘制Child View 列表只绘制一次
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
//        还没有创建任何 Child View 时按 ViewPager 的数量创建，已创建就不会重新创建了
        if (getChildCount() < childViewCount) {
            // Dots are built here because childViewCount is known only after setViewPager, whose
            // invalidate schedules this draw. The getChildCount() == 0 check blocks any rebuild,
            // so a later adapter count change is not reflected.
            if (getChildCount() == 0) {
                for (int i = 0; i < childViewCount; i++) {
                    addView(makeIndicatorItem());
                }
                // Highlights mCurrentPostion only once the dots exist, since setIndicatorState on
                // an empty row changes nothing.
                setIndicatorState(mCurrentPostion);
            }
        }
        super.dispatchDraw(canvas);
    }

    //    register ViewPager OnpageChangeListener
    public void setViewPager(ViewPager pager) {
        // A null pager is ignored; a pager without an adapter throws, because the page count comes
        // from the adapter.
        if (pager == null) {
            return;
        }

        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter.");
        }

        mViewPager = pager;
        // Adds a listener and removes none, so calling this twice registers this view twice on the
        // pager.
        pager.addOnPageChangeListener(this);
        childViewCount = pager.getAdapter().getCount();
        invalidate();

    }

    /**
     * register ViewPage OnPagerChangeListener
     * formatter viewpageView current position
     *
     * @param ints InitCurrentPostion
     */
    public void setViewPager(ViewPager pager, int ints) {
        if (pager == null) {
            return;
        }

        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter.");
        }
        mViewPager = pager;
        pager.addOnPageChangeListener(this);
        childViewCount = pager.getAdapter().getCount();
        // ints is stored without checks; a value outside 0..count-1 leaves every dot unselected.
        mCurrentPostion = ints;
        invalidate();
    }

    //    make indicator item view
    private View makeIndicatorItem() {
        ImageView imgItem = new ImageView(getContext());
        // MATCH_PARENT is replaced at once by the normal bitmap's size; rightMargin spaces the
        // dots, so the last dot also gets trailing space.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.width = normalBp.getWidth();
        params.height = normalBp.getHeight();
        params.rightMargin = mInterval;
        imgItem.setImageBitmap(normalBp);
        imgItem.setLayoutParams(params);
        return imgItem;
    }

    /**
     * create  Indicator  Bitmap
     *
     * @param bpWidth    Bp Width
     * @param bpHeight   Bp Height
     * @param Raious     Radius
     * @param bgRedColor Bitmap color
     * @return rtBp
     */
    private Bitmap makeIndicatorBp(int bgRedColor, int bpWidth, int bpHeight, float Raious) {
        // Fills a transparent ARGB_8888 bitmap of the given size with an anti-aliased rounded
        // rectangle in the given color.
        Bitmap rtBp = Bitmap.createBitmap(bpWidth, bpHeight, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(bgRedColor);
//        画圆角矩形
        RectF rect = new RectF(0, 0, bpWidth, bpHeight);
        new Canvas(rtBp).drawRoundRect(rect, Raious, Raious, paint);
        return rtBp;
    }

    // drawable convert bitmap
    private Bitmap drawableToBitamp(Drawable drawable) {
        if (drawable == null)
            return null;

        // A BitmapDrawable hands back its own bitmap rather than a new one.
        if (drawable instanceof BitmapDrawable)
            return ((BitmapDrawable) drawable).getBitmap();

        // Other drawables are drawn at their intrinsic size; Bitmap.createBitmap throws when that
        // size is not positive, as with a plain ColorDrawable.
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        Bitmap bpImg = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bpImg);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bpImg;
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Passed through as is; the dots themselves react only to selection.
        if (null != mListener)
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        //        监听 当前 ViewPager ItemView Position
        setIndicatorState(position);
        // Dots update before the listener is called, so a listener that reads this view sees the
        // new state.
        if (null != mListener)
            mListener.onPageSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (null != mListener)
            mListener.onPageScrollStateChanged(state);
    }

    /**
     * @param position : viewPageItemView Position
     */
    public void setIndicatorState(int position) {
        // Every child is taken to be an ImageView built by makeIndicatorItem; each dot is reset,
        // so exactly one is selected for an in-range position and none otherwise.
        for (int i = 0; i < getChildCount(); i++) {
            if (i == position) {
                ((ImageView) getChildAt(i)).setImageBitmap(selectBp);
            } else {
                ((ImageView) getChildAt(i)).setImageBitmap(normalBp);
            }
        }

    }

    /**
     * Only one listener is kept: a new call replaces it, and null stops forwarding.
     */
    public void setOnPageChangeListener(OnPageChangeListener pageChangeListener) {
        this.mListener = pageChangeListener;
    }

    /**
     * ViewPager相同的 OnPagerChangerListener
     */
    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset,
                            int positionOffsetPixels);

        void onPageScrollStateChanged(int state);

        void onPageSelected(int position);
    }



}
