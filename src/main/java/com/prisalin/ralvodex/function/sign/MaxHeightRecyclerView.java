/*
 * A RecyclerView whose height is capped, so that extra rows scroll instead of growing the view.
 * The XML constructors read the maxRatio and maxHeight attributes before init turns them into one
 * pixel cap based on the screen height. onMeasure then clamps every height spec to that cap.
 */
package com.prisalin.ralvodex.function.sign;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.RecyclerView;

import com.prisalin.ralvodex.R;

/**
 * Describe:<br>
 * <ul>
 * <li>
 * 继承RecyclerView，可以设置最大高度，超出范围需要滚动进行查看
 * </li>
 * </ul>
 * <br>
 */
public class MaxHeightRecyclerView extends RecyclerView {
    /**
     * 默认最大高度倍比
     */
    private static final float DEFAULT_MAX_RATIO = 0.6f;

    /**
     * 默认最大高度 0
     */
    private static final float DEFAULT_MAX_HEIGHT = 0;

    /**
     * 最大高度倍比
     */
    private float mMaxRatio = DEFAULT_MAX_RATIO;

    /**
     * 最大高度
     */
    private float mMaxHeight = DEFAULT_MAX_HEIGHT;

    public MaxHeightRecyclerView(Context context) {
        super(context);
        init();
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
        init();
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs,
                                 int defStyle) {
        super(context, attrs, defStyle);
        initAttrs(context, attrs);
        init();
    }

    /**
     * Only attributes actually present in XML are visited, so an absent one keeps its default.
     */
    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.MaxHeightView);
        int n = typedArray.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = typedArray.getIndex(i);
            if (attr == R.styleable.MaxHeightView_maxRatio) {
                mMaxRatio = typedArray.getFloat(attr, DEFAULT_MAX_RATIO);
            } else if (attr == R.styleable.MaxHeightView_maxHeight) {
                mMaxHeight = typedArray.getDimension(attr, DEFAULT_MAX_HEIGHT);
            }
        }
        typedArray.recycle();
    }

    /**
     * Must run after initAttrs. With a 2000px screen and ratio 0.6, no maxHeight gives 1200. A
     * maxHeight of 1500 gives min(1500, 1200) = 1200, and 800 stays 800.
     */
    private void init() {
        //计算高度
        //设置的最大高度一旦超出屏幕高度即使用最大检测高度作为最大高度
        if (mMaxHeight <= 0) {
            //最大高度小于0 用户没有设置具体的尺寸 以倍比尺寸作为最大高度
            mMaxHeight = getScreenHeight(getContext()) * mMaxRatio;
        } else{
            //最大高度大于0 用户设置了具体的尺寸 如果倍比尺寸小于用户设置的尺寸 取倍比尺寸为最大高度 否则就是用户设置的尺寸为最大高度
            mMaxHeight = Math.min(mMaxHeight,
                    getScreenHeight(getContext()) * mMaxRatio);
        }
    }

    /**
     * EXACTLY and AT_MOST sizes are clamped with their mode kept; UNSPECIFIED becomes AT_MOST the
     * cap. A parent offering AT_MOST
     * 1800 against a 1200 cap passes AT_MOST 1200 to the superclass.
     */
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        //处理高度计算问题
        int max = (int) mMaxHeight;

        int mode = MeasureSpec.getMode(heightSpec);
        int size = MeasureSpec.getSize(heightSpec);

        if (mode == MeasureSpec.EXACTLY) {
            size = size <= max ? size : max;
        }
        if(mode == MeasureSpec.UNSPECIFIED){
            size = max;
            mode = MeasureSpec.AT_MOST;
        }
        if (mode == MeasureSpec.AT_MOST) {
            size = size <= max ? size : max;
        }
        super.onMeasure(widthSpec,
                MeasureSpec.makeMeasureSpec(size, mode));
    }

    /**
     * 获取屏幕的高度
     *
     * @param context 上下文
     * @return 屏幕的高度
     */

    private int getScreenHeight(Context context) {
        // Returns the display height in pixels, the same unit that getDimension gives for
        // maxHeight, so the two can be compared directly.
        return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getHeight();
    }

}
