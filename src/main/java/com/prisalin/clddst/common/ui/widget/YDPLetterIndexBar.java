/*
 * Draws the letters A to Z stacked vertically, each in an equal slice of the view height minus a
 * bottom padding, and turns touches into letter choices. dispatchTouchEvent maps the touch y to an
 * index and stores it in mChoosePosition. It then notifies the listener, shows the optional
 * overlay TextView with that letter and invalidates, so onDraw highlights the letter and paints
 * the background while isShowBg is set. Lifting or cancelling the touch clears the choice, the
 * background and the overlay.
 */
package com.prisalin.clddst.common.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.basecommon.utils.YDPUIUtils;

/**
 * 描述：字母索引栏
 */
public class YDPLetterIndexBar extends View
{
    /**
     * Its length sets both the slice height in onDraw and the index mapping in dispatchTouchEvent,
     * so the drawn letters and the touched letters line up.
     */
    private static String[] mIndexArr = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    /**
     * -1 means no letter is chosen, so none is drawn highlighted.
     */
    private int mChoosePosition = -1;
    /**
     * Space at the bottom excluded from the letter slices in both drawing and hit testing.
     */
    private int mPaddingBottom = YDPUIUtils.dip2px(10);
    private TextView mOverlayTv;
    private Paint mPaint = new Paint();
    /**
     * True only between a press and its release or cancel.
     */
    private boolean isShowBg = false;

    private OnLetterChangedListener mLetterChangedListener;

    public YDPLetterIndexBar(Context context)
    {
        super(context, null);
    }

    public YDPLetterIndexBar(Context context, AttributeSet attrs)
    {
        super(context, attrs, 0);
    }

    public YDPLetterIndexBar(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    public void setOverlayTv(TextView overlayTv)
    {
        mOverlayTv = overlayTv;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        if( isShowBg ){
                canvas.drawColor(YDPUIUtils.getColor(R.color.divide_main_gray));
        }

        // Example: height 570 and padding 30 give 540, and 540 / 26 is 20 by integer division, so
        // the letters fill 520 px.
        int viewHeight = getHeight() - mPaddingBottom;
        int viewWidth = getWidth();
        //每个字母占的高度（(总高度-底部高度)/字母数量）
        int item_height = viewHeight / mIndexArr.length;

        for( int i = 0; i < mIndexArr.length; i++ )
        {
            //设置画笔
            mPaint.setTextSize(YDPUIUtils.getDimens(R.dimen.sp_18));
            mPaint.setColor(YDPUIUtils.getColor(R.color.text_main_gray));
            mPaint.setAntiAlias(true);

            //选中字母变色
            if( i == mChoosePosition )
            {
                mPaint.setColor(YDPUIUtils.getColor(R.color.text_main_black));
            }

            //计算x轴起始位置以便居中，y轴取该字母所占区域的底部
            float xPos = viewWidth / 2 - mPaint.measureText(mIndexArr[i]) / 2.0F;
            // The baseline sits at the bottom of the letter's slice, so letter i occupies the
            // space just above (i + 1) * item_height.
            float yPos = item_height * i + item_height;

            //画字母
            canvas.drawText(mIndexArr[i], xPos, yPos, mPaint);

            //重置
            mPaint.reset();
        }
    }

    /**
     * dispatchTouchEvent below does not call super, so this is not reached through it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        return super.onTouchEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event)
    {
        int action = event.getAction();
        float y = event.getY();
        int position = mChoosePosition;
        OnLetterChangedListener listener = mLetterChangedListener;
        //算点击在第几个字母上面
        int tempPosition = (int) (y / ((getHeight() - mPaddingBottom) / mIndexArr.length));

        switch( action )
        {
            case MotionEvent.ACTION_DOWN:
                // There is no break here, so a press also runs the MOVE branch and selects the
                // letter under the finger.
                isShowBg = true;
            case MotionEvent.ACTION_MOVE:
                // The callback fires only when the index changes, so dragging within one letter
                // does not repeat it; without a listener the choice and overlay never update.
                if( position != tempPosition && listener != null )
                {
                    // 防止越界
                    if( tempPosition >= 0 && tempPosition < mIndexArr.length)
                    {
                        listener.onLetterChanged(mIndexArr[tempPosition]);
                        mChoosePosition = tempPosition;
                        invalidate();

                        if( mOverlayTv != null )
                        {
                            mOverlayTv.setVisibility(View.VISIBLE);
                            mOverlayTv.setText(mIndexArr[tempPosition]);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                isShowBg = false;
                mChoosePosition = -1;
                invalidate();
                if( mOverlayTv != null )
                {
                    mOverlayTv.setVisibility(View.GONE);
                }
                break;
        }
        // Consuming every event keeps the later MOVE and UP events of the gesture coming to this
        // view.
        return true;
    }

    public void setOnLetterChangedListener(OnLetterChangedListener listener)
    {
        mLetterChangedListener = listener;
    }

    /**
     * Receives the chosen letter as a one-letter string from mIndexArr.
     */
    public interface OnLetterChangedListener
    {
        void onLetterChanged(String letter);
    }
}
